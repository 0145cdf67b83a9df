// Stand-in for the outside framework's JMX remote client: connects over JMX-RMI with the JDK's JMXConnectorFactory.
package com.ai.monitor;

import com.ai.appframe2.jmx.AIRemoteMBeanServer;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.management.MBeanInfo;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

/**
 * Urls: blank = this JVM's MBean server; a JMX service url as it is; otherwise [rmi://]host:port[/name],
 * the connector bound under name (default jmxrmi) in the RMI registry at host:port. Connections are
 * kept per url and dropped when a call fails with an IOException or the connector has closed itself
 * (its heartbeat found the server gone); the next request connects anew.
 */
public class RMIClientManager {
	private static final Map CONNECTORS = new HashMap();

	public static AIRemoteMBeanServer getMBeanServer(String rmiUrl) {
		try {
			return wrap(rmiUrl, connection(rmiUrl));
		} catch (IOException e) {
			throw new RuntimeException("cannot connect to " + rmiUrl + ": " + e.getMessage(), e);
		}
	}

	public static MBeanInfo getMBeanInfo(String url, String mbean) throws Exception {
		return getMBeanServer(url).getMBeanInfo(new ObjectName(mbean));
	}

	public static Object getAttribute(String url, String mbean, String attr) throws Exception {
		return getMBeanServer(url).getAttribute(new ObjectName(mbean), attr);
	}

	public static Object invokeMBean(String url, String mbean, String op, Object[] params, String[] signature) throws Exception {
		return getMBeanServer(url).invoke(new ObjectName(mbean), op, params, signature);
	}

	static String toServiceUrl(String url) {
		url = url.trim();
		if (url.startsWith("service:jmx:"))
			return url;
		if (url.startsWith("rmi://"))
			url = url.substring("rmi://".length());
		return "service:jmx:rmi:///jndi/rmi://" + (url.indexOf('/') < 0 ? url + "/jmxrmi" : url);
	}

	private static synchronized MBeanServerConnection connection(String url) throws IOException {
		if (url == null || url.trim().length() == 0)
			return ManagementFactory.getPlatformMBeanServer();
		JMXConnector c = (JMXConnector) CONNECTORS.get(url);
		if (c != null) {
			try {
				return c.getMBeanServerConnection();
			} catch (IOException e) {
				drop(url);
			}
		}
		c = JMXConnectorFactory.connect(new JMXServiceURL(toServiceUrl(url)));
		CONNECTORS.put(url, c);
		return c.getMBeanServerConnection();
	}

	private static synchronized void drop(String url) {
		JMXConnector c = (JMXConnector) CONNECTORS.remove(url);
		try {
			if (c != null)
				c.close();
		} catch (IOException e) {
			// already broken
		}
	}

	private static AIRemoteMBeanServer wrap(final String url, final MBeanServerConnection conn) {
		return (AIRemoteMBeanServer) Proxy.newProxyInstance(AIRemoteMBeanServer.class.getClassLoader(),
				new Class[] { AIRemoteMBeanServer.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
						try {
							return m.invoke(conn, args);
						} catch (InvocationTargetException e) {
							if (e.getTargetException() instanceof IOException)
								drop(url);
							throw e.getTargetException();
						}
					}
				});
	}
}
