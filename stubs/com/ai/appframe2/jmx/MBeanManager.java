// Stand-in for the outside framework's MBean registry: registers beans on the JVM's platform MBean server.
package com.ai.appframe2.jmx;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;
import javax.management.ObjectName;

public class MBeanManager {
	/** Registers the bean under the name, replacing any bean registered under it before. */
	public static void registerMBean(String objectName, Object bean) {
		try {
			MBeanServer server = ManagementFactory.getPlatformMBeanServer();
			ObjectName name = new ObjectName(objectName);
			if (server.isRegistered(name))
				server.unregisterMBean(name);
			server.registerMBean(bean, name);
		} catch (Exception e) {
			throw new RuntimeException("cannot register MBean " + objectName, e);
		}
	}
}
