/*
 * Drives the WorkflowEngine service on H2 through the wfengine.Approve template, from creation on
 * the schedule table through user tasks to the history tables. Every test starts its own workflow
 * with a unique business key, then checks the numeric state codes of workflows and tasks and the
 * STATE column of VM_SCHEDULE. The helpers find the waiting task of a workflow, pick one
 * workflow's task out of a listing, read statistics, register event listeners, and run one-value
 * SQL queries over VMUtil connections. The tests cover suspension, termination, locking, sending
 * back, reassignment, failed runs and delayed starts.
 */
package com.ai.appframe2.vm.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ai.appframe2.vm.common.VMUtil;
import com.ai.appframe2.vm.common.WorkflowEventListener;
import com.ai.appframe2.vm.common.WorkflowEventManager;
import com.ai.appframe2.vm.db.TaskTransBean;
import com.ai.appframe2.vm.db.TaskViewBean;
import com.ai.appframe2.vm.db.WorkflowBean;
import com.ai.appframe2.vm.engine.Task;
import com.ai.comframe.core.ScheduleServerRoute;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

/**
 * The WorkflowEngine service, as its callers reach it (WorkflowEngineFactory), on H2.
 * wfengine.Approve: start, approve (user task of staff 2001: "pass" ends it, "reject" goes to rework), rework (station 3001), finish.
 */
public class WorkflowEngineImplTest {
	private static final String CODE = "wfengine.Approve";
	private final WorkflowEngine engine = WorkflowEngineFactory.getInstance();

	@Test
	public void userTaskFlowRunsFromTheScheduleToTheHistoryTables() throws Exception {
		// The statistics count is read before starting, so the check below holds in a shared
		// database.
		int finished = finishedInStat();
		long id = start(CODE);
		TaskViewBean task = of(engine.getTasksByStationIdAndStaffId(new long[0], "2001", CODE, null), id);
		assertEquals("approve", task.getTaskTag());
		engine.lockTask(task.getTaskId(), "2001");
		// Locking moves the task to state 9.
		assertEquals(9, engine.getTaskBean(task.getTaskId()).getState());
		// "pass" ends the workflow in state 3 and moves it into the history tables, so the history
		// count is 1 and the live count is 0.
		assertTrue(engine.finishUserTask(task.getTaskId(), "2001", "pass", map("amount", "7"), "同意"));
		assertEquals(3, engine.getWorkflowBean(id).getState());
		assertEquals(1, engine.getWorkflowHisCount("TASK_ID = :id", map("id", new Long(id))));
		assertEquals(0, engine.getWorkflowCount("TASK_ID = :id", map("id", new Long(id))));
		assertEquals("pass", engine.getTaskBean(task.getTaskId()).getDecisionResult());
		assertEquals("7", String.valueOf(engine.getWorkflowVars(id).get("amount")));
		// A finished workflow leaves no row in VM_SCHEDULE.
		assertNull(scheduleState(id));
		assertEquals(finished + 1, finishedInStat());
	}

	@Test
	public void suspendedWorkflowKeepsItsTaskUntilResumedThenTerminates() throws Exception {
		long id = start(CODE);
		long taskId = waiting(id).getTaskId();
		// While the workflow is stopped, finishing its task fails with a message about suspension,
		// and the task stays in state 5.
		engine.stopWorkflow(id, "op", "等材料");
		try {
			engine.finishUserTask(taskId, "2001", "pass", null, "");
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains("挂起"));
		}
		assertEquals(5, engine.getTaskBean(taskId).getState());
		engine.resumeWorkflow(id, "op", "材料已到");
		assertEquals(2, engine.getWorkflowBean(id).getState());
		engine.terminateWorkflow(id, "op", "不办了");
		// Terminating gives state 4 and moves the workflow into the history tables, just as
		// finishing does.
		assertEquals(4, engine.getWorkflowBean(id).getState());
		assertEquals(1, engine.getWorkflowHisCount("TASK_ID = :id", map("id", new Long(id))));
		assertNull(scheduleState(id));
	}

	@Test
	public void scheduledWorkflowWhoseTaskIsFinishedInTheCallerLeavesTheSchedule() throws Exception {
		long id = start(CODE);
		engine.stopWorkflow(id, "op", "");
		engine.resumeWorkflow(id, "op", "");
		// A stop and resume puts the workflow back on the schedule as W, yet finishing its task
		// directly still removes that row.
		assertEquals("W", scheduleState(id));
		engine.finishUserTask(waiting(id).getTaskId(), "2001", "pass", null, "");
		assertEquals(3, engine.getWorkflowBean(id).getState());
		assertNull(scheduleState(id));
	}

	@Test
	public void svgHasOneShapePerTaskColouredByState() throws Exception {
		String svg = engine.toSvg(start(CODE));
		assertTrue(svg.startsWith("<svg"));
		// Splitting on "<rect" gives one piece more than there are rectangles, so 4 means one
		// shape for each of the four tasks.
		assertEquals(4, svg.split("<rect").length - 1);
		assertTrue(svg.contains("id=\"task2\" x=\"100\" y=\"20\" width=\"80\" height=\"40\" rx=\"6\" fill=\"#ffc800\""));
	}

	@Test
	public void finishingAnUnknownTaskFailsAndChangesNothing() throws Exception {
		start(CODE);
		// Counts waiting tasks in state 5 before and after, to prove the failed call changed
		// nothing.
		int tasks = engine.getTaskAllCount("STATE = 5", new HashMap());
		try {
			engine.finishUserTask(-4711, "2001", "pass", null, "");
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains("-4711"));
		}
		assertEquals(tasks, engine.getTaskAllCount("STATE = 5", new HashMap()));
	}

	@Test
	public void assignedOrLockedTaskIsOnlyForItsHolderAndGoBackReturnsToTheApproval() throws Exception {
		long id = start(CODE);
		long approve = waiting(id).getTaskId();
		try {
			engine.claimTask(approve, "2999");
			fail();
		} catch (Exception e) {
			// The refusal names the staff the task is assigned to.
			assertTrue(e.getMessage(), e.getMessage().contains("2001"));
		}
		engine.lockTask(approve, "2001");
		try {
			engine.finishUserTask(approve, "2999", "pass", null, "");
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains("锁定"));
		}
		// "reject" leads to the rework task, which is assigned to station 3001.
		engine.finishUserTask(approve, "2001", "reject", null, "退回修改");
		TaskViewBean rework = of(engine.getTasksByStationId(3001, CODE, null), id);
		assertEquals("rework", rework.getTaskTag());
		assertTrue(engine.canExecuteTask(rework.getTaskId(), new long[] {3001}, 77));
		assertFalse(engine.canExecuteTask(rework.getTaskId(), new long[] {3002}, 77));
		// Sending the rework task back ends it in state 4 and makes approve the waiting task
		// again.
		assertTrue(engine.goBackToTask(rework.getTaskId(), null, "2001", "再审"));
		assertEquals(4, engine.getTaskBean(rework.getTaskId()).getState());
		assertEquals("approve", waiting(id).getTaskTag());
		assertEquals(1, engine.getWorkflowBean(id).getUserTaskCount());
	}

	@Test
	public void reAuthorizedTaskReplacesTheOldOneAndIsRecordedAsTransfer() throws Exception {
		long id = start(CODE);
		long old = waiting(id).getTaskId();
		List fired = new ArrayList();
		WorkflowEventListener created = listen(WorkflowEventListener.EVENT_TASKUSER_CREATE, fired),
				locked = listen(WorkflowEventListener.EVENT_TASKUSER_LOCK, fired);
		// Reassignment creates a new task for staff 2005; the old task gets state 21, and a
		// transfer record links it to the new one.
		long moved = engine.reAuthorizeTask(old, "2005", null, "op");
		engine.claimTask(moved, "2005");
		WorkflowEventManager.removeListener(WorkflowEventListener.EVENT_TASKUSER_CREATE, created);
		WorkflowEventManager.removeListener(WorkflowEventListener.EVENT_TASKUSER_LOCK, locked);
		// The create event fires during reassignment and the lock event during the claim, both for
		// the new task id.
		assertEquals(Arrays.asList(new String[] {"create " + moved, "lock " + moved}), fired);
		assertEquals(21, engine.getTaskBean(old).getState());
		assertEquals(moved, of(engine.getTasksByStationIdAndStaffId(null, "2005", CODE, null), id).getTaskId());
		TaskTransBean[] trans = engine.getTaskTransInfoByParentTaskId(old, id);
		assertEquals(1, trans.length);
		assertEquals(moved, trans[0].getTaskId());
		engine.finishUserTask(moved, "2005", "pass", null, "");
		assertEquals(3, engine.getWorkflowBean(id).getState());
	}

	@Test
	public void failedScheduledRunWaitsForExceptionHandlingAndCanBeResumedOrDropped() throws Exception {
		long id = engine.createWorkflow(-1, "wfengine.Broken", -1, "1", "ORDER", "O" + System.nanoTime(), null);
		engine.executeWorkflow(id);
		WorkflowBean wb = engine.getWorkflowBean(id);
		// A failed scheduled run leaves the workflow in state 98 with one error recorded and the
		// schedule row in state E.
		assertEquals(98, wb.getState());
		assertEquals(1, wb.getErrorCount());
		assertTrue(wb.getErrorMessage() != null);
		assertEquals("E", scheduleState(id));
		// Resuming puts state 2 and schedule W back; dropping deletes the workflow, so a later
		// lookup fails with its id in the message.
		engine.resumExceptionWorkflow(id);
		assertEquals(2, engine.getWorkflowBean(id).getState());
		assertEquals("W", scheduleState(id));
		engine.dropWorkflow(id);
		assertNull(scheduleState(id));
		try {
			engine.getWorkflowBean(id);
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage().contains(String.valueOf(id)));
		}
	}

	@Test
	public void laterStartWaitsForItsStartTime() throws Exception {
		long id = engine.createWorkflow(ScheduleServerRoute.getQueueId(CODE), -1, CODE, -1, "VM", "1", "ORDER", "O" + System.nanoTime(), null,
				new Timestamp(System.currentTimeMillis() + 3600000L), "明天办");
		// With a start time an hour ahead, the workflow is not scheduled; a STARTTIME deal task
		// holds it instead.
		assertNull(scheduleState(id));
		long startTask = Long.parseLong(query("select TASK_ID from VM_DEAL_TASK where WORKFLOW_ID = ? and DEAL_TYPE = 'STARTTIME'", id));
		// Finishing the deal task schedules the workflow and deletes every deal row of the
		// workflow.
		assertTrue(engine.finishTaskByStarttime(id, startTask));
		assertEquals("W", scheduleState(id));
		assertNull(query("select TASK_ID from VM_DEAL_TASK where WORKFLOW_ID = ?", id));
	}

	/** creates a workflow on the schedule and runs it as the "queue" queue does */
	private long start(String code) throws Exception {
		// The initial variable amount is 5; finishUserTask in the first test replaces it with 7.
		long id = engine.createWorkflow(-1, code, -1, "1", "ORDER", "O" + System.nanoTime(), map("amount", "5"));
		assertEquals("W", scheduleState(id));
		engine.executeWorkflow(id);
		return id;
	}

	/**
	 * Returns the first task in state 5 or 9, the two states in which the tests find a task
	 * waiting for a user.
	 */
	private TaskViewBean waiting(long workflowId) throws Exception {
		TaskViewBean[] tasks = engine.queryTaskByWorkflowId(workflowId);
		for (int i = 0; i < tasks.length; i++)
			if (tasks[i].getState() == 5 || tasks[i].getState() == 9)
				return tasks[i];
		throw new AssertionError("no waiting task in " + workflowId);
	}

	/**
	 * Listings hold tasks of other workflows as well, so the task is chosen by workflow id.
	 */
	private static TaskViewBean of(TaskViewBean[] tasks, long workflowId) {
		for (int i = 0; i < tasks.length; i++)
			if (tasks[i].getWorkflowId() == workflowId)
				return tasks[i];
		throw new AssertionError("no task of " + workflowId);
	}

	/** finished workflows of the template in the state statistics, as the console's chart reads them */
	private int finishedInStat() throws Exception {
		List rows = engine.getWorkflowStateStat(null, null, null, CODE, null);
		for (int i = 0; i < rows.size(); i++) {
			String[] row = (String[]) rows.get(i);
			// Each row holds the count, the label and the state code; the row wanted is the
			// template labelled 审批 in state 3. With no such row the count is 0.
			if ("审批".equals(row[1]) && "3".equals(row[2]))
				return Integer.parseInt(row[0]);
		}
		return 0;
	}

	/** registers a listener that records "create|lock taskId" */
	private static WorkflowEventListener listen(final long event, final List fired) {
		WorkflowEventListener l = new WorkflowEventListener() {
			public void execute(Task task) {
				// The same listener class serves both events, and the event code chooses the
				// prefix of the record.
				fired.add((event == WorkflowEventListener.EVENT_TASKUSER_LOCK ? "lock " : "create ") + task.getTaskId());
			}
		};
		WorkflowEventManager.addListener(event, l);
		return l;
	}

	private static HashMap map(String key, Object value) {
		HashMap m = new HashMap();
		m.put(key, value);
		return m;
	}

	private static String scheduleState(long workflowId) throws Exception {
		// Null when the workflow has no schedule row.
		return query("select STATE from VM_SCHEDULE where WORKFLOW_ID = ?", workflowId);
	}

	/**
	 * Returns the first column of the first row as a string, or null when there is no row; the
	 * connection is closed even when the query fails.
	 */
	private static String query(String sql, long id) throws Exception {
		Connection conn = VMUtil.getConnection();
		try {
			PreparedStatement st = conn.prepareStatement(sql);
			st.setLong(1, id);
			ResultSet rs = st.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		} finally {
			conn.close();
		}
	}
}
