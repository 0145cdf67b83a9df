/*
 * Serializable holder that describes one reflective call by class name, method name, parameter
 * type names and parameter values, and carries back either a return value or a Throwable in the
 * same object. Serialization succeeds only if every object stored in it is itself serializable.
 */
package com.ai.comframe.client.ejb;

import java.io.Serializable;

/**
 *	调用代理EJB的参数定义
 */
public class ComframeRemoteCallDefine implements Serializable{
	private String className;
	private String methodName;
	private String[] parameterClassNames;
	private Object[] parameterObjects;
	private Object returnObject;
	private Throwable error;
	public String getClassName(){
		return this.className;
	}
	public String getMethodName(){
		return this.methodName;
	}
	public String[] getParameterClassNames(){
		return this.parameterClassNames;
	}
	public Object[] getParameterObjects(){
		return this.parameterObjects;
	}
	public Object getReturnObject(){
		return this.returnObject;
	}
	public void setReturnObject(Object returnObject){
		this.returnObject = returnObject;
	}
	/**
	 * Setters store array references as given, so later changes to the caller's array show through
	 * the getters.
	 */
	public void setParameterObjects(Object[] parameterObjects){
		this.parameterObjects = parameterObjects;
	}
	public void setParameterClassNames(String[] parameterClassNames){
		this.parameterClassNames = parameterClassNames;
	}
	public void setMethodName(String methodName){
		this.methodName = methodName;
	}
	public void setClassName(String className){
		this.className = className;
	}
	public Throwable getError() {
		return error;
	}
	public void setError(Throwable error) {
		this.error = error;
	}
}
