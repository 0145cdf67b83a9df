/*
 * Runs, on the EJB server, a method described by a ComframeRemoteCallDefine: it resolves the class
 * and the parameter types by name, invokes the method by reflection, and stores the outcome back
 * into the same define object, which it returns. The session-bean lifecycle methods only keep the
 * context.
 */
package com.ai.comframe.client.ejb;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.rmi.RemoteException;

import javax.ejb.EJBException;

/**
 * 代理EJB：在服务端按ComframeRemoteCallDefine的描述调用方法
 */
public class ComframeProxyEjbService implements javax.ejb.SessionBean {

	private javax.ejb.SessionContext ejbSessionContext = null;

	/** 基本类型的名称，Class.forName不能加载 */
	private static final Class[] PRIMITIVES = { boolean.class, byte.class, char.class, short.class, int.class,
			long.class, float.class, double.class };

	public void setSessionContext(javax.ejb.SessionContext ctx) throws EJBException, RemoteException {
		this.ejbSessionContext = ctx;
	}
	public void ejbCreate() throws javax.ejb.CreateException {}
	public void ejbRemove() {}
	public void ejbActivate() {}
	public void ejbPassivate() {}

	/**
	 * 调用callDefine描述的方法：静态方法不需要实例，否则用无参构造函数创建实例；
	 * 返回值设到returnObject，调用抛出的异常设到error，返回callDefine
	 */
	public Object callRemote(ComframeRemoteCallDefine callDefine) throws Exception, java.rmi.RemoteException {
		try {
			Class aClass = Class.forName(callDefine.getClassName());
			String[] names = callDefine.getParameterClassNames();
			// A null array of names means the method takes no parameters.
			Class[] types = new Class[names == null ? 0 : names.length];
			for (int i = 0; i < types.length; i++) {
				types[i] = loadClass(names[i]);
			}
			Method aMethod = aClass.getMethod(callDefine.getMethodName(), types);
			// Instance methods run on a new instance made through the no-arg constructor, so no
			// state carries over between calls.
			Object receiver = Modifier.isStatic(aMethod.getModifiers()) ? null : aClass.getDeclaredConstructor().newInstance();
			callDefine.setReturnObject(aMethod.invoke(receiver, callDefine.getParameterObjects()));
		} catch (InvocationTargetException e) {
			// The method's own exception is unwrapped from the reflection wrapper, so the caller
			// sees it directly.
			callDefine.setError(e.getTargetException());
		} catch (Exception e) {
			// Failures such as an unknown class or method are stored rather than thrown.
			callDefine.setError(e);
		}
		return callDefine;
	}

	private static Class loadClass(String name) throws ClassNotFoundException {
		// Class.forName cannot resolve primitive names, so "long" is matched here and returns
		// long.class.
		for (int i = 0; i < PRIMITIVES.length; i++) {
			if (PRIMITIVES[i].getName().equals(name)) {
				return PRIMITIVES[i];
			}
		}
		return Class.forName(name);
	}
}
