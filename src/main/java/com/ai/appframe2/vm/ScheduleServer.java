/*
 * Starts the workflow scheduling module once per JVM, then publishes the platform MBean server
 * over JMX through an RMI registry bound to the loopback address. main works out the port, calls
 * start, and then blocks so the process stays up. start keeps the single VMModuleInitial in a
 * static field. The first call loads it from the configured file; later calls only restart it.
 * Every call creates a new registry and connector on the port it is given.
 */
package com.ai.appframe2.vm;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.RMIServerSocketFactory;
import java.util.HashMap;
import java.util.Map;

import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;
import javax.management.remote.rmi.RMIConnectorServer;

/**
 * 流程调度服务器：像模块装载器那样按 vm.module（工作目录或类路径；系统属性 Vm.Config.File 可换）建立调度模块，
 * 登记 MBean 并启动各队列，再把本 JVM 的 MBeanServer 以 JMX-RMI 发布在本机（只监听 localhost），地址
 * service:jmx:rmi:///jndi/rmi://localhost:&lt;port&gt;/jmxrmi；端口为第一个参数，或系统属性 vm.jmx.port，缺省1099。
 * 同一 JVM 中再次启动时，模块只有一个，重新启动其设置为启动的队列。
 */
public class ScheduleServer {
	/**
	 * Shared across calls to start. While it is null, the next call is the first start in this
	 * JVM; the class lock guards the check.
	 */
	private static VMModuleInitial module;

	public static void main(String[] args) throws Exception {
		// Example: with no argument and no vm.jmx.port the port is 1099. A non-numeric value makes
		// parseInt throw before anything starts.
		int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("vm.jmx.port", "1099"));
		JMXConnectorServer server = start(port);
		System.out.println("流程调度服务器已启动，JMX：" + server.getAddress());
		// Joining the current thread never returns, so main stays alive while the connector serves
		// requests.
		Thread.currentThread().join();
	}

	public static synchronized JMXConnectorServer start(int port) throws Exception {
		if (module == null) {
			module = new VMModuleInitial();
			module.setConfigFile(System.getProperty("Vm.Config.File", "vm.module"));
			module.initial();
		} else
			module.start();
		// Set only when absent, so a hostname given on the command line wins. It is the host
		// written into exported RMI stubs.
		if (System.getProperty("java.rmi.server.hostname") == null)
			System.setProperty("java.rmi.server.hostname", "localhost");
		// Binds every server socket to the loopback address. A backlog of 0 lets ServerSocket use
		// its default.
		RMIServerSocketFactory local = new RMIServerSocketFactory() {
			public ServerSocket createServerSocket(int p) throws IOException {
				return new ServerSocket(p, 0, InetAddress.getLoopbackAddress());
			}
		};
		// Creating a registry on a port already exported in this JVM throws, so each call needs a
		// port not yet in use.
		LocateRegistry.createRegistry(port, null, local);
		Map env = new HashMap();
		// Passing the same factory keeps the connector's own RMI objects on loopback, not only the
		// registry.
		env.put(RMIConnectorServer.RMI_SERVER_SOCKET_FACTORY_ATTRIBUTE, local);
		JMXConnectorServer server = JMXConnectorServerFactory.newJMXConnectorServer(
				new JMXServiceURL("service:jmx:rmi:///jndi/rmi://localhost:" + port + "/jmxrmi"), env,
				ManagementFactory.getPlatformMBeanServer());
		server.start();
		return server;
	}
}
