// Stand-in for the outside framework's service registry: service.<id>=<implementation class> in appframe.properties, one transactional proxy per id.
package com.ai.appframe2.service;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.common.Session;

public class ServiceFactory {
	private static final String PREFIX = "service.";
	private static final Map services = new HashMap();

	public static synchronized Object getService(String id) {
		Object service = services.get(id);
		if (service == null) {
			Class impl = getImplementation(id);
			Object target;
			try {
				target = impl.newInstance();
			} catch (Exception ex) {
				throw new RuntimeException("cannot create service " + id + " (" + impl.getName() + ")", ex);
			}
			Class[] intfs = getInterfaces(impl);
			service = intfs.length == 0 ? target
					: Proxy.newProxyInstance(impl.getClassLoader(), intfs, new TransactionHandler(target));
			services.put(id, service);
		}
		return service;
	}

	public static Object getService(Class intf) {
		return getService(intf.getName());
	}

	public static String[] getSeviceIds(String prefix) {
		List ids = new ArrayList();
		for (Object key : ServiceManager.getConfig().keySet()) {
			String k = (String) key;
			if (k.startsWith(PREFIX) && k.startsWith(prefix, PREFIX.length()))
				ids.add(k.substring(PREFIX.length()));
		}
		String[] result = (String[]) ids.toArray(new String[0]);
		Arrays.sort(result);
		return result;
	}

	/** The implementation's interface named like the id, else its first interface. */
	public static Class getSeviceInterface(String id) throws Exception {
		Class impl = getImplementation(id);
		Class[] intfs = getInterfaces(impl);
		for (int i = 0; i < intfs.length; i++) {
			if (intfs[i].getName().equals(id))
				return intfs[i];
		}
		return intfs.length > 0 ? intfs[0] : impl;
	}

	private static Class getImplementation(String id) {
		String className = ServiceManager.getConfig().getProperty(PREFIX + id);
		if (className == null)
			throw new RuntimeException("unknown service id: " + id);
		try {
			return Class.forName(className.trim());
		} catch (ClassNotFoundException ex) {
			throw new RuntimeException("service " + id + ": class not found " + className, ex);
		}
	}

	private static Class[] getInterfaces(Class impl) {
		Set intfs = new LinkedHashSet();
		for (Class c = impl; c != null; c = c.getSuperclass())
			intfs.addAll(Arrays.asList(c.getInterfaces()));
		return (Class[]) intfs.toArray(new Class[0]);
	}

	/** Runs each call in a transaction of the thread's session unless one is already open. */
	private static class TransactionHandler implements InvocationHandler {
		private final Object target;

		TransactionHandler(Object target) {
			this.target = target;
		}

		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			if (method.getDeclaringClass() == Object.class)
				return method.invoke(target, args);
			Session session = ServiceManager.getSession();
			boolean own = !session.isStartTransaction();
			if (own)
				session.startTransaction();
			Object result;
			try {
				result = method.invoke(target, args);
			} catch (Throwable ex) {
				if (own)
					session.rollbackTransaction();
				throw ex instanceof InvocationTargetException ? ((InvocationTargetException) ex).getTargetException() : ex;
			}
			if (own)
				session.commitTransaction();
			return result;
		}
	}
}
