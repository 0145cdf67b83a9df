/*
 * Drives IComframeClient through each way it can be reached: in process through
 * ComframeWorkflowFactory, as an EJB looked up with JNDI settings from Config, through the proxy
 * bean, and over JBoss Remoting on a free local port. Most paths share orderFlow, which creates
 * ORDER_FLOW, runs it once through the workflow engine and finishes its approve task. Other tests
 * step a workflow on the external WPS engine forward with ScanTaskForOtherServer, check the
 * loader's error for an unknown template, and read Config defaults and route lookup. Helpers
 * capture System.out and always restore it.
 */
package com.ai.comframe.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ai.appframe2.vm.VMConst;
import com.ai.appframe2.vm.workflow.WorkflowEngineFactory;
import com.ai.comframe.ComframeWorkflowFactory;
import com.ai.comframe.client.ejb.ComframeClientService;
import com.ai.comframe.client.ejb.ComframeProxyEjbRemote;
import com.ai.comframe.client.ejb.ComframeProxyEjbRemoteHome;
import com.ai.comframe.client.ejb.ComframeRemoteCallDefine;
import com.ai.comframe.core.DefaultProcessRouteImpl;
import com.ai.comframe.core.ScanTaskForOtherServer;
import com.ai.comframe.core.ScheduleServerRoute;

import java.io.ByteArrayOutputStream;
import java.net.ServerSocket;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.naming.InitialContext;

import org.jboss.remoting.transporter.TransporterServer;
import org.junit.Test;

public class ComframeClientTest {
	static final String ORDER_FLOW = "com.ai.comframe.client.OrderFlow";
	static final String EXTERNAL_FLOW = "com.ai.comframe.client.ExternalFlow";

	/** a business program creates workflows, lists tasks and finishes its user task in-process */
	@Test
	public void businessProgramRunsWorkflowsInProcess() throws Exception {
		IComframeClient client = ComframeWorkflowFactory.getComframeClientInstance();
		// The object id is unique per run so the workflow's lookups do not meet earlier runs.
		long autoRun = client.createWorkflow("example.vm.template.AutoRun", "5001", "order", unique("auto"), new HashMap(), null, "auto run");
		schedule(autoRun);
		// AutoRun reaches state 3 after a single engine run, the same state orderFlow reaches only
		// after its user task is finished.
		assertEquals(3, client.getWorkflowInfo(autoRun).getState());
		orderFlow(client);
	}

	/** the same calls with the ejb call type go through JNDI and ComframeClientService */
	@Test
	public void sameCallsThroughTheEjb() throws Exception {
		String printed = printed(new Call() {
			public void run() throws Exception {
				orderFlow(ComframeClient.createComframeClientOfEJB(ejbProperties()));
			}
		});
		// The EJB path prints the client's interface while it runs, and the test checks for that
		// line.
		assertTrue(printed.contains("interface " + IComframeClient.class.getName()));
	}

	/** the proxy bean, looked up by PROXYEJB_JNDI, runs a described ComframeClient call and hands back its result or error */
	@Test
	public void proxyBeanRunsDescribedCalls() throws Exception {
		String objectId = unique("proxy");
		// The workflow is created in process so the proxy has exactly one workflow to find for
		// this object id.
		long id = ComframeWorkflowFactory.getComframeClientInstance().createWorkflow(ORDER_FLOW, "5001", "order", objectId, new HashMap(), null, "proxy");
		ComframeProxyEjbRemote proxy = ((ComframeProxyEjbRemoteHome) new InitialContext(ejbProperties())
				.lookup(ComframeProxyEjbRemote.PROXYEJB_JNDI)).create();
		ComframeRemoteCallDefine call = new ComframeRemoteCallDefine();
		call.setClassName(ComframeClient.class.getName());
		call.setMethodName("getWorkflowsByWorkflowObjectId");
		// Parameter types are given by class name, so the proxy resolves the method from its name
		// and these types.
		call.setParameterClassNames(new String[] { String.class.getName(), String.class.getName() });
		call.setParameterObjects(new Object[] { "order", objectId });
		// callRemote hands back the define filled with either the return value or the error, so
		// the result replaces the local object.
		call = (ComframeRemoteCallDefine) proxy.callRemote(call);
		assertNull(call.getError());
		// The unique object id has one workflow, so the returned long[] holds only its id.
		assertTrue(Arrays.equals(new long[] { id }, (long[]) call.getReturnObject()));

		// The earlier result is cleared so the null check below concerns only the failing call.
		call.setReturnObject(null);
		call.setMethodName("noSuchMethod");
		call = (ComframeRemoteCallDefine) proxy.callRemote(call);
		// An unknown method comes back in getError rather than being thrown.
		assertTrue(call.getError() instanceof NoSuchMethodException);
		assertNull(call.getReturnObject());
	}

	/** the same calls with the jboss call type go over JBoss Remoting to the component's services */
	@Test
	public void sameCallsOverJBossRemoting() throws Exception {
		// Port 0 picks a free port; the socket is closed at once so the transporter server can
		// bind it.
		ServerSocket free = new ServerSocket(0);
		String locator = "socket://localhost:" + free.getLocalPort();
		free.close();
		// One server answers both interfaces, each registered under its interface name.
		TransporterServer server = TransporterServer.createTransporterServer(locator, ComframeWorkflowFactory.getComframeClientInstance(),
				IComframeClient.class.getName());
		server.addHandler(ComframeWorkflowFactory.getEngineCallComframeInstance(), IEngineCallComframeClient.class.getName());
		try {
			// The shared Config properties are changed in place, so the ComframeClient created
			// below uses the jboss call type and this locator.
			Properties config = Config.getConfigInfo();
			config.setProperty("server.type", "jboss");
			config.setProperty("jboss.remote.server", locator);
			orderFlow(new ComframeClient());
			assertEquals("测试成功", EngineCallComframeClient.createEngineCallComframeClientOfJBoss(locator).testServer());
		} finally {
			server.stop();
			Config.getConfigInfo();
		}
	}

	/** a WPS workflow runs on the external engine, whose callbacks come back through EngineCallComframeClient */
	@Test
	public void externalEngineDrivesItsWorkflow() throws Exception {
		IComframeClient client = ComframeWorkflowFactory.getComframeClientInstance();
		long id = client.createWorkflow(EXTERNAL_FLOW, "5002", "order", unique("ext"), new HashMap(), null, null);
		ScanTaskForOtherServer scan = new ScanTaskForOtherServer();
		scan.setDealState("W");
		assertTrue(scan.dealWorkflow(id)); // the start task runs
		assertTrue(scan.dealWorkflow(id)); // the engine creates its workflow and calls back createVMTaskInstance
		WorkflowInfo wf = client.getWorkflowInfo(id);
		assertEquals("WPS", wf.getEngineType());
		assertEquals(String.valueOf(id), wf.getEngineWorkflowId());
		assertTrue(scan.dealWorkflow(id)); // the engine's task becomes a user task
		TaskInfo handle = task(client.queryTaskInfosByWorkflowId(id), "handle");
		// State 5 marks the user task waiting for its staff, as with the approve task in
		// orderFlow.
		assertEquals(5, handle.getState());
		assertEquals("5002", handle.getTaskStaffId());
		assertTrue(client.finishUserTask(handle.getTaskId(), "5002", "", "done", new HashMap()));
		// After the user task is finished the workflow stays at state 2 until the next scan lets
		// the engine finish it.
		assertEquals(2, client.getWorkflowInfo(id).getState());
		assertTrue(scan.dealWorkflow(id)); // the engine hears of it and calls back finishVMWorkflowInstance
		assertEquals(3, client.getWorkflowInfo(id).getState());
		handle = task(client.queryTaskInfosByWorkflowId(id), "handle"); // closed by finishVMTaskInstance, as its staff left it
		assertEquals("5002", handle.getFinishStaffId());
		assertEquals("done", handle.getErrorMessage());
		assertEquals("N", handle.getIsCurrentTask());
		// The engine's callback client over EJB answers the same fixed text as over JBoss
		// Remoting.
		assertEquals("测试成功", EngineCallComframeClient.createEngineCallComframeClientOfEJB(ejbProperties()).testServer());
	}

	@Test
	public void unknownTemplateFailsWithTheLoadersMessage() throws Exception {
		try {
			ComframeClient.getDefaultComframeClient().createWorkflow("com.ai.comframe.client.NoSuchFlow", "5001", "order", unique("none"),
					new HashMap(), null, null);
			fail();
		} catch (Exception e) {
			// The loader's text may sit in a wrapped cause, so the whole cause chain is searched.
			assertTrue(messages(e), messages(e).contains("不能装载流程模版：com.ai.comframe.client.NoSuchFlow"));
		}
	}

	@Test
	public void serviceMainResolvesTheClient() throws Exception {
		String printed = printed(new Call() {
			public void run() throws Exception {
				ComframeClientService.main(new String[0]);
			}
		});
		assertTrue(printed.contains("interface " + IComframeClient.class.getName()));
	}

	/** the shipped settings and the lookup rule of a per-template route */
	@Test
	public void configDefaultsAndRouteChoice() throws Exception {
		assertNull(Config.getProperty("no.such.key"));
		assertEquals("def", Config.getProperty("no.such.key", "def"));
		assertEquals("local", Config.getProperty("server.type"));
		assertEquals("Administrator", VMConst.getSystemUserId());
		assertEquals("VM", ScheduleServerRoute.getScheduleServer("any.Flow"));
		assertTrue(ScheduleServerRoute.isVMScheduleServer(ScheduleServerRoute.getScheduleServer("any.Flow")));
		assertEquals(VMConst.getDefaultQueueId(), ScheduleServerRoute.getQueueId("any.Flow"));
		assertEquals(0, ScheduleServerRoute.getRetryCount("any.Flow"));
		assertFalse(DefaultProcessRouteImpl.isAttrRecord("any"));
		// main prints the isAttrRecord answer, and trim drops the line break.
		assertEquals("false", printed(new Call() {
			public void run() throws Exception {
				DefaultProcessRouteImpl.main(new String[0]);
			}
		}).trim());

		Properties p = new Properties();
		// This key has no dot after "process.route", so parseProperties does not count it and only
		// the a.Flow key is found.
		p.setProperty("process.route", "VM");
		p.setProperty("process.route.a.Flow", "WPS,q2,true");
		List keys = Config.parseProperties(p, "process.route.");
		assertEquals(1, keys.size());
		assertEquals("WPS,q2,true", Config.findOut(p, "a.Flow", keys, "process.route."));
		assertNull(Config.findOut(p, "b.Flow", keys, "process.route."));
		// Without a key list, findOut finds nothing even for a listed template.
		assertNull(Config.findOut(p, "a.Flow", null, "process.route."));
	}

	/** creates the order flow, lets the schedule run it, and finishes its user task */
	private static void orderFlow(IComframeClient client) throws Exception {
		Map vars = new HashMap();
		// The amount is stored as a Long and compared as text, so "300" is expected whatever
		// number type comes back.
		vars.put("amount", new Long(300));
		long id = client.createWorkflow(ORDER_FLOW, "5001", "order", unique("order"), vars, null, "order");
		// One engine run takes the flow to its approve task.
		schedule(id);
		TaskInfo approve = task(client.queryTaskInfosByWorkflowId(id), "approve");
		assertEquals(5, approve.getState());
		assertEquals("5001", approve.getTaskStaffId());
		assertEquals("300", String.valueOf(client.getWorkflowVars(id).get("amount")));
		// Finishing the approve task ends both the task and the workflow at state 3.
		assertTrue(client.finishUserTask(approve.getTaskId(), "5001", "pass", "approved", new HashMap()));
		assertEquals(3, client.getWorkflowInfo(id).getState());
		assertEquals(3, client.getTaskInfo(approve.getTaskId()).getState());
	}

	/** what the schedule server's queue does with a scheduled workflow */
	private static void schedule(long workflowId) throws Exception {
		// Runs the workflow straight through the engine instead of waiting for the queue.
		WorkflowEngineFactory.getInstance().executeWorkflow(workflowId);
	}

	private static TaskInfo task(TaskInfo[] tasks, String tag) {
		for (int i = 0; i < tasks.length; i++)
			if (tag.equals(tasks[i].getTaskTag()))
				return tasks[i];
		// A missing task fails the test with its tag in the message.
		throw new AssertionError("no task " + tag);
	}

	private static Properties ejbProperties() throws Exception {
		Properties p = new Properties();
		p.put("java.naming.factory.initial", Config.getProperty("java.naming.factory.initial"));
		p.put("java.naming.provider.url", Config.getProperty("java.naming.provider.url"));
		return p;
	}

	interface Call {
		void run() throws Exception;
	}

	/** what the call prints on System.out */
	private static String printed(Call call) throws Exception {
		// The old stream is kept so the finally block can put it back even when the call throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush sends every println straight into the buffer.
		System.setOut(new PrintStream(printed, true));
		try {
			call.run();
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	private static String unique(String prefix) {
		return prefix + System.nanoTime();
	}

	private static String messages(Throwable e) {
		// Messages are joined along the cause chain; an exception "x" with cause "y" gives "x / y
		// / ", and a null message shows as "null".
		return e == null ? "" : e.getMessage() + " / " + messages(e.getCause());
	}
}
