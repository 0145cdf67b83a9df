// Stand-in for the outside framework's remote MBean server handle: the JDK's MBean server connection.
package com.ai.appframe2.jmx;

import javax.management.MBeanServerConnection;

public interface AIRemoteMBeanServer extends MBeanServerConnection {
}
