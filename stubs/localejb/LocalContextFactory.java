// Stand-in for the EJB container's JNDI naming: session beans of com.ai.comframe.client.ejb created in-process.
package localejb;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;

import javax.ejb.SessionBean;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

/**
 * A lookup of a bean class name "...XService" answers a home of the interface "...XRemoteHome";
 * its create() gives a Remote proxy that delegates each call to a new instance of the bean.
 */
public class LocalContextFactory implements InitialContextFactory {

	public Context getInitialContext(Hashtable env) {
		// Only lookup and close are answered; every other Context operation throws
		// OperationNotSupportedException, whereas a real naming context also binds, lists and
		// renames.
		return (Context) proxy(Context.class, new InvocationHandler() {
			public Object invoke(Object p, Method m, Object[] args) throws Exception {
				if (m.getName().equals("lookup"))
					return lookup(String.valueOf(args[0]));
				if (m.getName().equals("close"))
					return null;
				throw new OperationNotSupportedException(m.getName());
			}
		});
	}

	static Object lookup(String name) throws Exception {
		final Class beanClass, homeClass;
		try {
			beanClass = Class.forName(name);
			homeClass = Class.forName(name.replaceFirst("Service$", "RemoteHome"));
		} catch (ClassNotFoundException e) {
			throw new NameNotFoundException(name);
		}
		return proxy(homeClass, new InvocationHandler() {
			public Object invoke(Object home, Method m, Object[] args) throws Exception {
				if (!m.getName().equals("create"))
					throw new OperationNotSupportedException(m.getName());
				SessionBean bean = (SessionBean) beanClass.getDeclaredConstructor().newInstance();
				// An EJB container hands the bean a real SessionContext. Here the bean gets null,
				// so any use of its context inside the bean fails.
				bean.setSessionContext(null);
				beanClass.getMethod("ejbCreate").invoke(bean);
				return remote(m.getReturnType(), home, bean);
			}
		});
	}

	static Object remote(Class remoteClass, final Object home, final SessionBean bean) {
		return proxy(remoteClass, new InvocationHandler() {
			public Object invoke(Object p, Method m, Object[] args) throws Throwable {
				String n = m.getName();
				if (n.equals("getEJBHome"))
					return home;
				if (n.equals("isIdentical"))
					return Boolean.valueOf(p == args[0]);
				if (n.equals("remove")) {
					bean.ejbRemove();
					return null;
				}
				try {
					return bean.getClass().getMethod(n, m.getParameterTypes()).invoke(bean, args);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
		});
	}

	static Object proxy(Class c, final InvocationHandler h) {
		return Proxy.newProxyInstance(c.getClassLoader(), new Class[] { c }, new InvocationHandler() {
			public Object invoke(Object p, Method m, Object[] args) throws Throwable {
				return m.getDeclaringClass() == Object.class ? m.invoke(h, args) : h.invoke(p, m, args);
			}
		});
	}
}
