/*
 * Exercises the IServerMonitor service against a ScheduleServer started in this JVM on a free
 * port. It covers listing servers, reading each queue's attribute rows, stopping, starting,
 * creating and reconfiguring queues, reporting an unreachable server, and building call-statistics
 * trees from CALL_STAT_INFO rows. The schedule server starts once for the class, and every VM
 * queue is stopped before the server is closed. Queue data arrives as ServerInfoBean rows keyed by
 * QUEUE_ID and NAME. The helpers bean, value and row find one attribute by scanning a fresh
 * snapshot each time.
 */
package com.ai.comframe.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.service.ServiceFactory;
import com.ai.appframe2.util.tree.ITreeNodeValue;
import com.ai.appframe2.vm.ScheduleServer;
import com.ai.appframe2.vm.VMModuleInitial;
import com.ai.appframe2.vm.VMQueue;
import com.ai.appframe2.web.datamodel.CommonTreeModel;
import com.ai.comframe.console.impl.ServerInfoBean;
import com.ai.comframe.console.interfaces.IServerMonitor;

import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Set;

import javax.management.remote.JMXConnectorServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The schedule-server monitor (service com.ai.comframe.console.WorkflowServerMonitor) against the schedule server's JMX-RMI port. */
public class ServerMonitorTest {
	private static JMXConnectorServer server;
	private static String rmi;
	private final IServerMonitor monitor = (IServerMonitor) ServiceFactory.getService("com.ai.comframe.console.WorkflowServerMonitor");

	@BeforeClass
	public static void startScheduleServer() throws Exception {
		// Port 0 lets the OS choose a free port, and the socket is closed so that ScheduleServer
		// can bind that same port.
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		server = ScheduleServer.start(port);
		rmi = "rmi://localhost:" + port;
	}

	@AfterClass
	public static void stopScheduleServer() throws Exception {
		// Queues run on threads of their own, so each one is stopped before the JMX connector
		// server is shut down.
		VMQueue[] queues = VMModuleInitial.getQueues();
		for (int i = 0; i < queues.length; i++)
			queues[i].stopSchedule();
		server.stop();
	}

	/** the server list, then a queue of the running server is stopped and started, and a new one is created, changed and run */
	@Test
	public void monitorListsStopsStartsAndCreatesQueues() throws Exception {
		// The first node is the host and the second is the server beneath it, whose web URL
		// carries the rmiurl parameter.
		ITreeNodeValue[] servers = monitor.getScheduleUrlInfo(new HashMap());
		assertEquals("localhost", servers[0].getNodeName());
		assertEquals("schedule-server", servers[1].getNodeName());
		assertTrue(servers[1].getWebUrl().endsWith("rmiurl=rmi://localhost:1099"));

		String workflow = bean("workflow");
		// The workflow queue starts asynchronously, so its "调度状态" row is polled until it reads
		// "启动" before the stop and start round trip.
		waitFor(workflow, "启动");
		// While the queue runs, the TYPE column of its workflow row offers the opposite action
		// label "停  止", with two spaces inside. After stopQueue it offers "启  动" instead.
		assertTrue(row(monitor.getWorkflowScheduleInfo(rmi), workflow, workflow).get(ServerInfoBean.TYPE).toString().contains("停  止"));
		monitor.stopQueue(rmi, workflow);
		assertEquals("停止", value(workflow, "调度状态"));
		assertTrue(row(monitor.getWorkflowScheduleInfo(rmi), workflow, workflow).get(ServerInfoBean.TYPE).toString().contains("启  动"));
		monitor.startQueue(rmi, workflow);
		assertEquals("启动", value(workflow, "调度状态"));

		// The nanoTime suffix keeps the new queue type apart from queues created by earlier runs
		// or by the other test.
		String type = "mon" + System.nanoTime();
		// A new queue is expected to begin in "停止", with the given schedule type under "调度类型" and
		// the handler type under "处理类型".
		monitor.createNewWorkflowQueue(rmi, type, "timer", "JQ" + type);
		String created = bean(type);
		assertEquals("停止", value(created, "调度状态"));
		assertEquals("timer", value(created, "调度类型"));
		assertEquals("JQ" + type, value(created, "处理类型"));
		// reset takes a setter name and its argument. Reading back "队列说明" and "每次取的数据数" shows each
		// setter reached the queue, with the Integer 3 coming back as the string "3".
		monitor.reset(rmi, created, "setDesc", "测试队列");
		monitor.reset(rmi, created, "setEachFetchNum", new Integer(3));
		assertEquals("测试队列", value(created, "队列说明"));
		assertEquals("3", value(created, "每次取的数据数"));
		monitor.startQueue(rmi, created);
		assertEquals("启动", value(created, "调度状态"));
		monitor.stopQueue(rmi, created);
	}

	/** with more queues than the module has attributes' room for, each queue's rows still appear once */
	@Test
	public void everyRowAppearsOnceWithManyQueues() throws Exception {
		// Queues are created until at least ten exist, so the snapshot must hold more than 140
		// rows. The identity set then shows that no ServerInfoBean instance is returned twice.
		while (VMModuleInitial.getQueues().length < 10)
			monitor.createNewWorkflowQueue(rmi, "many" + System.nanoTime(), "timer", "JQM");
		ServerInfoBean[] info = monitor.getWorkflowScheduleInfo(rmi);
		// An identity-based set counts one object once even where equals might treat distinct rows
		// as equal, so only a repeated instance lowers the size.
		Set rows = Collections.newSetFromMap(new IdentityHashMap());
		rows.addAll(Arrays.asList(info));
		assertEquals(info.length, rows.size());
		assertTrue(info.length > 14 * 10);
	}

	/** a server that does not answer is an error, not an empty list */
	@Test
	public void unreachableServerIsAnError() throws Exception {
		// The same free-port choice is used, but nothing listens on that port. The call must throw
		// a RuntimeException whose message names the address.
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		try {
			monitor.getWorkflowScheduleInfo("localhost:" + port);
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("localhost:" + port));
		}
	}

	/** call statistics by server, kind and name, with the names called from a name and the callers of a name */
	@Test
	public void callStatisticsTrees() throws Exception {
		// The unique server id keeps these rows apart from any other data in CALL_STAT_INFO.
		String srv = "srv" + System.nanoTime();
		Timestamp now = new Timestamp(System.currentTimeMillis());
		// The two SV rows of IOrder.create under web.OrderAction for today sum to 5, and the DAO
		// row under IOrder.create has 4. The SV row dated 2001 with 1 lies outside today's range.
		insertStat(srv, "SV", "IOrder.create", 11, "web.OrderAction", 21, 3, now);
		insertStat(srv, "SV", "IOrder.create", 11, "web.OrderAction", 21, 2, now);
		insertStat(srv, "DAO", "OrderDAO.save", 12, "IOrder.create", 11, 4, now);
		insertStat(srv, "SV", "IOrder.create", 11, "web.OrderAction", 21, 1, Timestamp.valueOf("2001-01-01 00:00:00"));
		// The first ten characters of Timestamp.toString are the yyyy-mm-dd date, used for both
		// ends of the range.
		String today = now.toString().substring(0, 10);

		HashMap p = new HashMap();
		p.put("startTime", today);
		p.put("endTime", today);
		assertTrue(names(monitor.getStatInfo(p)).contains("|" + srv + "|"));
		p.put("qryType", "statType");
		p.put(CommonTreeModel.PARENT_NODE_NAME, srv);
		// With qryType statType and the server as parent node, the two stat types come back in the
		// order DAO, SV.
		assertEquals("|DAO|SV|", names(monitor.getStatInfo(p)));
		p.put("qryType", "statName");
		p.put("serverId", srv);
		p.put(CommonTreeModel.PARENT_NODE_NAME, "SV");
		ITreeNodeValue[] names = monitor.getStatInfo(p);
		// Each node name starts with the summed FET_NUM, so 3 + 2 gives "5_IOrder.create". The
		// node id is the name hash 11, and the child parameter carries the server id.
		assertEquals("|5_IOrder.create|", names(names));
		assertEquals("11", names[0].getNodeId());
		assertEquals("qryType=child&serverId=" + srv, names[0].getChildNodeParam());
		p.put("qryType", "child");
		p.put(CommonTreeModel.PARENT_NODE_ID, "11");
		// The child query uses parent node id 11 as PARENT_HASH_CODE and returns OrderDAO.save
		// with its 4.
		assertEquals("|4_OrderDAO.save|", names(monitor.getStatInfo(p)));

		// getStatOppInfo goes the other way: the caller of hash 12 is IOrder.create, with the DAO
		// row's 4.
		p.put("qryType", "parent");
		p.put(CommonTreeModel.PARENT_NODE_ID, "12");
		ITreeNodeValue[] callers = monitor.getStatOppInfo(p);
		assertEquals("|4_IOrder.create|", names(callers));
		assertEquals("11", callers[0].getNodeId());
		p.put(CommonTreeModel.PARENT_NODE_ID, "11");
		assertEquals("|5_web.OrderAction|", names(monitor.getStatOppInfo(p)));
		// Without startTime the 2001 row is counted too, which raises web.OrderAction from 5 to 6.
		p.remove("startTime");
		assertEquals("|6_web.OrderAction|", names(monitor.getStatOppInfo(p)));
	}

	/** the bean name of the queue of that task type */
	private String bean(String taskType) throws Exception {
		// The queue of a task type is the row named "队列类型" whose VALUE equals that type. Its
		// QUEUE_ID is the bean name that every other lookup uses.
		ServerInfoBean[] info = monitor.getWorkflowScheduleInfo(rmi);
		for (int i = 0; i < info.length; i++)
			if ("队列类型".equals(info[i].get(ServerInfoBean.NAME)) && taskType.equals(info[i].get(ServerInfoBean.VALUE)))
				return (String) info[i].get(ServerInfoBean.QUEUE_ID);
		throw new AssertionError("no queue " + taskType);
	}

	/**
	 * A fresh snapshot is taken on every call, so the value reflects the server after the latest
	 * monitor action.
	 */
	private String value(String bean, String name) throws Exception {
		return (String) row(monitor.getWorkflowScheduleInfo(rmi), bean, name).get(ServerInfoBean.VALUE);
	}

	private static ServerInfoBean row(ServerInfoBean[] info, String bean, String name) {
		for (int i = 0; i < info.length; i++)
			if (bean.equals(info[i].get(ServerInfoBean.QUEUE_ID)) && name.equals(info[i].get(ServerInfoBean.NAME)))
				return info[i];
		throw new AssertionError("no " + name + " of " + bean);
	}

	/** the queues start on a thread of their own */
	private void waitFor(String bean, String state) throws Exception {
		// Polls at most 100 times, 50 ms apart, which is about five seconds. The final assert
		// makes a timeout fail with the last state seen.
		for (int i = 0; i < 100 && !state.equals(value(bean, "调度状态")); i++)
			Thread.sleep(50);
		assertEquals(state, value(bean, "调度状态"));
	}

	private static String names(ITreeNodeValue[] nodes) {
		// The bars around every name let an assertion match whole names, such as "|" + srv + "|",
		// instead of a prefix.
		StringBuffer sb = new StringBuffer("|");
		for (int i = 0; i < nodes.length; i++)
			sb.append(nodes[i].getNodeName()).append("|");
		return sb.toString();
	}

	private static void insertStat(String server, String type, String name, long hash, String parent, long parentHash, int num, Timestamp at)
			throws Exception {
		// The connection comes from the current appframe session and is closed in finally, even
		// when the insert fails.
		Connection conn = ServiceManager.getSession().getConnection();
		try {
			PreparedStatement st = conn.prepareStatement("insert into CALL_STAT_INFO (SERVER_ID, STAT_TYPE, STAT_NAME, NAME_HASH_CODE, PARENT, "
					+ "PARENT_HASH_CODE, FET_NUM, STAT_DATE) values (?, ?, ?, ?, ?, ?, ?, ?)");
			Object[] values = { server, type, name, new Long(hash), parent, new Long(parentHash), new Integer(num), at };
			for (int i = 0; i < values.length; i++)
				st.setObject(i + 1, values[i]);
			st.executeUpdate();
		} finally {
			conn.close();
		}
	}
}
