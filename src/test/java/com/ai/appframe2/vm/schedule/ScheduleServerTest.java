/*
 * Starts the schedule server once for the class and checks that its queues pick up work written to
 * the test database. The cases cover scheduled workflows, absolute and relative timers,
 * external-engine rows for scanengine and scanbusi, overdue warnings and JMX control. Tests create
 * workflows through the comframe client and then poll the database with await until the expected
 * rows appear. A test that stops a queue restarts it in finally, so the shared server keeps every
 * queue running for the other tests. The row, num and exec helpers each take their own session
 * connection and bind parameters by position.
 */
package com.ai.appframe2.vm.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.vm.IWorkflowScheduleQueue;
import com.ai.appframe2.vm.ScheduleServer;
import com.ai.appframe2.vm.VMModuleInitial;
import com.ai.appframe2.vm.VMQueue;
import com.ai.appframe2.vm.workflow.AlarmUtil;
import com.ai.appframe2.vm.workflow.WorkflowScheduleQueueTask;
import com.ai.comframe.ComframeWorkflowFactory;
import com.ai.comframe.console.RMIWorkflowScheduleQueueFactory;
import com.ai.comframe.console.db.BOVmAlarmBean;
import com.ai.comframe.console.db.IBOVmAlarmValue;
import com.ai.monitor.RMIClientManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.management.remote.JMXConnectorServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The schedule server as started from vm.module, its queues running against the test database. */
public class ScheduleServerTest {
	private static final String P = "com.ai.appframe2.vm.schedule.";
	/**
	 * Synchronized so that alarm calls made by the warning queue and reads by the tests can
	 * overlap.
	 */
	private static final List alarms = Collections.synchronizedList(new ArrayList());
	private static int port;
	private static JMXConnectorServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which is released before the server binds it.
		ServerSocket s = new ServerSocket(0);
		port = s.getLocalPort();
		s.close();
		server = ScheduleServer.start(port);
		// Waits until each of the six task types reports the started state, failing after 30
		// seconds.
		await("every queue of vm.module started", () -> {
			for (String name : new String[] { "workflow", "timer", "scanengine", "scanbusi", "exception", "warning" })
				if (!"启动".equals(queue(name).getScheduleState()))
					return false;
			return true;
		});
	}

	@AfterClass
	public static void stopServer() throws Exception {
		// The queues are stopped before the JMX server, so none is left scheduling after the
		// class.
		for (VMQueue q : VMModuleInitial.getQueues())
			q.stopSchedule();
		server.stop();
	}

	/** called by the warning queue as the alarm's deal method */
	public static void alarm(long templateId, String templateTag, String taskTag, String staffId, String stationId, String objId,
			String objTypeId, int times) {
		// Each alarm is kept as taskTag:staffId:objId:times for the contains check in the warning
		// test.
		alarms.add(taskTag + ":" + staffId + ":" + objId + ":" + times);
	}

	@Test
	public void queueRunsAScheduledWorkflowToItsEnd() throws Exception {
		long id = create("example.vm.template.AutoRun", "auto");
		await("AutoRun finished", () -> num("select count(*) from HIS_VM_WORK_FLOW where TASK_ID = ? and STATE = 3", id) == 1);
		// The VM_SCHEDULE row is removed once the queue has run the workflow.
		assertEquals(0, num("select count(*) from VM_SCHEDULE where WORKFLOW_ID = ?", id));
	}

	/** an absolute time that has passed fires at the next scan */
	@Test
	public void timerQueueFinishesADueTimerTask() throws Exception {
		long id = create(P + "TimerAbs", "abs");
		await("timer flow finished", () -> num("select count(*) from HIS_VM_WORK_FLOW where TASK_ID = ? and STATE = 3", id) == 1);
		// The timer task is recorded as finished by the staff id Administrator.
		assertEquals("Administrator", row("select FINISH_STAFF_ID from HIS_VM_TASK where WORKFLOW_ID = ? and TASK_TAG = 'wait'", id)[0]);
	}

	/** a relative time is counted from the task's start and is not fired before it */
	@Test
	public void relativeTimerWaitsForItsTime() throws Exception {
		long id = create(P + "TimerRel", "rel");
		await("timer row written", () -> row("select RUNTIME from VM_DEAL_TASK where WORKFLOW_ID = ?", id) != null);
		Object[] deal = row("select RUNTIME, CREATE_DATE from VM_DEAL_TASK where WORKFLOW_ID = ?", id);
		Timestamp runtime = (Timestamp) deal[0];
		// The due time is exactly 3000 ms after the row's creation date, and the task must not
		// finish before it.
		assertEquals(3000, runtime.getTime() - ((Timestamp) deal[1]).getTime());
		await("timer flow finished", () -> num("select count(*) from HIS_VM_WORK_FLOW where TASK_ID = ? and STATE = 3", id) == 1);
		Timestamp finished = (Timestamp) row("select FINISH_DATE from HIS_VM_TASK where WORKFLOW_ID = ? and TASK_TAG = 'wait'", id)[0];
		assertTrue(finished + " before " + runtime, !finished.before(runtime));
	}

	/** scanengine drives a workflow of an external engine to its user task and, once that is done, to its end */
	@Test
	public void scanengineDrivesAnExternalWorkflow() throws Exception {
		long id = create(P + "External", "ext");
		long taskId = awaitTask(id, "handle");
		assertEquals("WPS", row("select ENGINE_TYPE from VM_WORK_FLOW where TASK_ID = ?", id)[0]);
		// Finishing the user task through the client lets scanengine drive the external workflow
		// on to its end.
		ComframeWorkflowFactory.getComframeClientInstance().finishUserTask(taskId, "7002", "done", null, new HashMap());
		await("external flow finished", () -> num("select count(*) from HIS_VM_WORK_FLOW where TASK_ID = ? and STATE = 3", id) == 1);
	}

	/** scanbusi takes the external-engine rows in state E */
	@Test
	public void scanbusiTakesRowsInStateE() throws Exception {
		VMQueue scanengine = queue("scanengine");
		// With scanengine stopped, only scanbusi can take the row once its state is set to E,
		// which the SCHEDULE_SERVER check confirms.
		scanengine.stopSchedule();
		try {
			long id = create(P + "External", "busi");
			exec("update VM_SCHEDULE set STATE = 'E' where WORKFLOW_ID = ?", id);
			awaitTask(id, "handle");
			assertEquals(queue("scanbusi").getScheduleServerId(), row("select SCHEDULE_SERVER from VM_SCHEDULE where WORKFLOW_ID = ?", id)[0]);
		} finally {
			scanengine.startSchedule();
		}
	}

	/** an overdue user task raises its alarm and gets its next warning time */
	@Test
	public void warningQueueRaisesAnOverdueUserTask() throws Exception {
		long id = create(P + "Approve", "warn");
		long taskId = awaitTask(id, "approve");
		BOVmAlarmBean config = new BOVmAlarmBean();
		config.setTemplateTag(P + "Approve");
		config.setTaskTag("approve");
		config.setAlarmDealMethod(ScheduleServerTest.class.getName() + ".alarm");
		config.setIsHoliday(0);
		config.setState('U');
		AlarmUtil.saveAlarmConfig(new IBOVmAlarmValue[] { config });
		// A DURATION of 60 and a warning date one minute in the past make the task overdue at the
		// next scan.
		exec("update VM_TASK set DURATION = 60, WARNING_DATE = ? where TASK_ID = ?", new Timestamp(System.currentTimeMillis() - 60000),
				taskId);
		await("alarm raised", () -> num("select nvl(WARNING_TIMES, 0) from VM_TASK where TASK_ID = ?", taskId) == 1);
		long next = ((Timestamp) row("select WARNING_DATE from VM_TASK where TASK_ID = ?", taskId)[0]).getTime() - System.currentTimeMillis();
		// The next warning is set about 60 minutes ahead; the lower bound of 58 allows for the
		// time spent waiting.
		assertTrue(String.valueOf(next), next > 58 * 60000 && next <= 60 * 60000);
		Object objectId = row("select WORKFLOW_OBJECT_ID from VM_WORK_FLOW where TASK_ID = ?", id)[0];
		assertTrue(alarms.toString(), alarms.contains("approve:7001:" + objectId + ":1"));
	}

	/** a warning without alarm configuration is cleared and not counted */
	@Test
	public void warningWithoutConfigurationIsCleared() throws Exception {
		long id = create(P + "Approve", "noconf");
		awaitTask(id, "approve");
		// With no alarm configured for this template, the warning date is cleared and the count of
		// 2 is left as it was.
		exec("update VM_WORK_FLOW set WARNING_DATE = ?, WARNING_TIMES = 2 where TASK_ID = ?", new Timestamp(System.currentTimeMillis() - 60000), id);
		await("warning cleared", () -> row("select WARNING_DATE from VM_WORK_FLOW where TASK_ID = ?", id)[0] == null);
		assertEquals(2, num("select WARNING_TIMES from VM_WORK_FLOW where TASK_ID = ?", id));
	}

	/** a timer row of an unknown deal type is marked failed and its task is not finished */
	@Test
	public void unknownDealTypeFailsTheTimerRow() throws Exception {
		long id = create(P + "TimerRel", "bogus");
		await("timer row written", () -> row("select TASK_ID from VM_DEAL_TASK where WORKFLOW_ID = ?", id) != null);
		long taskId = num("select TASK_ID from VM_DEAL_TASK where WORKFLOW_ID = ?", id);
		// A null RUNTIME makes the row due at once, and the unknown type then moves its state away
		// from 2.
		exec("update VM_DEAL_TASK set DEAL_TYPE = 'BOGUS', RUNTIME = null where TASK_ID = ?", taskId);
		await("timer row failed", () -> num("select STATE from VM_DEAL_TASK where TASK_ID = ?", taskId) != 2);
		assertEquals(0, num("select count(*) from VM_TASK where TASK_ID = ? and STATE = 3", taskId)
				+ num("select count(*) from HIS_VM_TASK where TASK_ID = ? and STATE = 3", taskId));
		// The union yields the live row or the history row, whichever exists, and num reads only
		// the first.
		assertTrue(num("select STATE from VM_WORK_FLOW where TASK_ID = ? union all select STATE from HIS_VM_WORK_FLOW where TASK_ID = ?", id, id) != 2);
	}

	/** the queue's id buckets: a row belongs to bucket WORKFLOW_ID mod the bucket count */
	@Test
	public void claimsSplitTheRowsByIdModTheBucketCount() throws Exception {
		VMQueue workflowQueue = queue("workflow");
		workflowQueue.stopSchedule();
		// base is a multiple of 4, so the four ids alternate between remainders 0 and 1 mod 2:
		// with base 8000000400 the ids end in 400, 401, 402 and 403 and fall in buckets 0, 1, 0
		// and 1.
		long base = 8000000000L + System.nanoTime() % 100000000L * 4;
		try {
			for (long i = base; i < base + 4; i++)
				exec("insert into VM_SCHEDULE (WORKFLOW_ID, QUEUE_ID, STATE, ADD_DATE, ENGINE_TYPE) values (?, 'SPLIT', 'W', sysdate, 'VM')", i);
			for (int bucket = 0; bucket < 2; bucket++) {
				WorkflowScheduleQueueTask task = new WorkflowScheduleQueueTask();
				task.setQueueId("SPLIT");
				task.setScheduleServerId("bucket" + bucket);
				// Each bucket claims its two rows and stamps them with its server id, which the
				// loop below checks against i mod 2.
				assertEquals(2, task.queryTaskList(2, Arrays.asList(Integer.valueOf(bucket)), 10).size());
			}
			for (long i = base; i < base + 4; i++)
				assertEquals("bucket" + (i % 2), row("select SCHEDULE_SERVER from VM_SCHEDULE where WORKFLOW_ID = ?", i)[0]);
		} finally {
			// The test rows are deleted and the workflow queue restarted even when an assertion
			// fails.
			exec("delete from VM_SCHEDULE where QUEUE_ID = 'SPLIT'");
			workflowQueue.startSchedule();
		}
	}

	/** over JMX-RMI the queues are listed, one is stopped (its work waits) and started again */
	@Test
	public void jmxStopsAndStartsAQueue() throws Exception {
		String url = "localhost:" + port;
		IWorkflowScheduleQueue[] queues = RMIWorkflowScheduleQueueFactory.getInstances(url);
		Set types = new HashSet();
		String timerBean = null;
		for (int i = 0; i < queues.length; i++) {
			types.add(queues[i].getDealType());
			if (queues[i].getTaskTypeName().equals("timer"))
				timerBean = queues[i].getBeanName();
		}
		// The deal types of all listed queues must be exactly these six.
		assertEquals(new HashSet(Arrays.asList("queue", "timer", "scanengine", "scanbusi", "exception", "warning")), types);
		assertEquals("VM", RMIClientManager.getAttribute(url, VMModuleInitial.S_MBeanName, "defaultqueue"));
		IWorkflowScheduleQueue timer = RMIWorkflowScheduleQueueFactory.getInstance(url, timerBean);
		timer.stopSchedule();
		try {
			assertEquals("停止", timer.getScheduleState());
			long id = create(P + "TimerAbs", "jmx");
			await("timer row written", () -> row("select TASK_ID from VM_DEAL_TASK where WORKFLOW_ID = ?", id) != null);
			// After the timer row exists, 2.5 seconds pass and the stopped queue must still have
			// left it untouched.
			Thread.sleep(2500);
			assertEquals(1, num("select count(*) from VM_DEAL_TASK where WORKFLOW_ID = ?", id));
			timer.startSchedule();
			assertEquals("启动", timer.getScheduleState());
			await("timer flow finished", () -> num("select count(*) from HIS_VM_WORK_FLOW where TASK_ID = ? and STATE = 3", id) == 1);
		} finally {
			// Restarts the timer queue if a failure left it stopped.
			if (timer.getScheduleState().equals("停止"))
				timer.startSchedule();
		}
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The listing that main prints is captured, and it must show the timer queue as running.
		System.setOut(new PrintStream(printed, true));
		try {
			RMIWorkflowScheduleQueueFactory.main(new String[] { url });
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString(), printed.toString().contains("timer - timer[") && printed.toString().contains(" running,"));
	}

	/** the service-registry smoke test runs against the shipped registry */
	@Test
	public void moduleMainLoadsTheServiceRegistry() throws Exception {
		VMModuleInitial.main(new String[0]);
	}

	private static VMQueue queue(String taskTypeName) {
		for (VMQueue q : VMModuleInitial.getQueues())
			if (q.getTaskTypeName().equals(taskTypeName))
				return q;
		throw new IllegalStateException("no queue " + taskTypeName);
	}

	/**
	 * nanoTime makes each workflow's object id unique across tests and runs.
	 */
	private static long create(String code, String tag) throws Exception {
		return ComframeWorkflowFactory.getComframeClientInstance().createWorkflow(code, "7000", "order", tag + System.nanoTime(),
				new HashMap(), null, null);
	}

	private static long awaitTask(long workflowId, String tag) throws Exception {
		String sql = "select TASK_ID from VM_TASK where WORKFLOW_ID = ? and TASK_TAG = ? and STATE = 5";
		// Waits for a user task of this workflow with the given tag in state 5, then returns its
		// id.
		await("user task " + tag, () -> row(sql, workflowId, tag) != null);
		return num(sql, workflowId, tag);
	}

	interface Check {
		boolean ok() throws Exception;
	}

	private static void await(String what, Check check) throws Exception {
		// Polls every 100 ms and fails after 30 seconds; a check that throws ends the wait with
		// that exception.
		for (long end = System.currentTimeMillis() + 30000; !check.ok();) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting: " + what);
			Thread.sleep(100);
		}
	}

	/**
	 * Returns the first row with all its columns, or null when the query finds nothing.
	 */
	private static Object[] row(String sql, Object... params) throws Exception {
		Connection conn = ServiceManager.getSession().getConnection();
		try {
			PreparedStatement ps = conn.prepareStatement(sql);
			for (int i = 0; i < params.length; i++)
				ps.setObject(i + 1, params[i]);
			ResultSet rs = ps.executeQuery();
			if (!rs.next())
				return null;
			Object[] r = new Object[rs.getMetaData().getColumnCount()];
			for (int i = 0; i < r.length; i++)
				r[i] = rs.getObject(i + 1);
			return r;
		} finally {
			conn.close();
		}
	}

	private static long num(String sql, Object... params) throws Exception {
		// Throws a NullPointerException when no row is found.
		return ((Number) row(sql, params)[0]).longValue();
	}

	private static void exec(String sql, Object... params) throws Exception {
		Connection conn = ServiceManager.getSession().getConnection();
		try {
			PreparedStatement ps = conn.prepareStatement(sql);
			for (int i = 0; i < params.length; i++)
				ps.setObject(i + 1, params[i]);
			ps.executeUpdate();
		} finally {
			conn.close();
		}
	}
}
