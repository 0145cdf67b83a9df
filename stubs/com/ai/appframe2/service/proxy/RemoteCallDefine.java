// Stand-in for the outside framework's description of a remote service call (class, method, parameter types and values).
package com.ai.appframe2.service.proxy;

import java.io.Serializable;

public class RemoteCallDefine implements Serializable {
	private String className;
	private String methodName;
	private String[] parameterClassNames;
	private Object[] parameterObjects;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public String[] getParameterClassNames() {
		return parameterClassNames;
	}

	public void setParameterClassNames(String[] parameterClassNames) {
		this.parameterClassNames = parameterClassNames;
	}

	public Object[] getParameterObjects() {
		return parameterObjects;
	}

	public void setParameterObjects(Object[] parameterObjects) {
		this.parameterObjects = parameterObjects;
	}
}
