/*
 * Tests what happens when a workflow hits an exception. An auto task that throws, or an exception
 * fired on a task, leaves the workflow in state 98. ScanWorkflowForExceptionHandle, or a manual
 * call through IComframeForException, then starts an exception workflow, either chosen by rule or
 * named by the caller, or runs the failed task again. Rules are saved through IExceptionMaintain
 * as code, relation, description and rule rows. Results are read back from VM_WORK_FLOW, its
 * history table and the exception records.
 */
package com.ai.comframe.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.service.ServiceFactory;
import com.ai.appframe2.vm.template.WorkflowTemplate;
import com.ai.appframe2.vm.workflow.WorkflowEngine;
import com.ai.appframe2.vm.workflow.WorkflowEngineFactory;
import com.ai.comframe.IComframeForException;
import com.ai.comframe.exception.db.ExceptionCodeBean;
import com.ai.comframe.exception.db.ExceptionDescBean;
import com.ai.comframe.exception.db.ExceptionRecordBean;
import com.ai.comframe.exception.db.ExceptionRelationBean;
import com.ai.comframe.exception.db.ExceptionRuleBean;
import com.ai.comframe.exception.service.interfaces.IExceptionMaintain;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ExceptionHandleTest {
	/**
	 * FAIL, WAIT, FIX and OTHER are template codes in this package, used both to start workflows
	 * and in rules.
	 */
	private static final String P = "com.ai.comframe.exception.", FAIL = P + "FailFlow", WAIT = P + "WaitFlow", FIX = P + "FixFlow",
			OTHER = P + "FixOther";

	/** the auto task of FailFlow: fails unless its input is "true" */
	public static class Risky {
		/**
		 * Static and never reset, so a test compares the count with the value it read before
		 * running.
		 */
		static int calls;

		public String run(String ok) {
			calls++;
			if (!"true".equals(ok))
				throw new IllegalStateException("bad input " + ok);
			return ok;
		}
	}

	private static WorkflowEngine engine() {
		return WorkflowEngineFactory.getInstance();
	}

	private static IExceptionMaintain maintain() {
		return (IExceptionMaintain) ServiceFactory.getService(IExceptionMaintain.class);
	}

	private static IComframeForException forException() {
		return (IComframeForException) ServiceFactory.getService("com.ai.comframe.IComframeForException");
	}

	/** a workflow created through the engine and run once as the "queue" queue runs it */
	private static long run(String code, Map vars) throws Exception {
		// Object type "T" is checked later as the exception workflow's WORKFLOW_OBJECT_TYPE_ID,
		// and the nanoTime suffix makes each object id distinct.
		long id = engine().createWorkflow(-1, code, -1, "tester", "T", "O" + System.nanoTime(), vars);
		engine().executeWorkflow(id);
		return id;
	}

	/**
	 * Returns the first row of a query with one long parameter as an array of column values, or
	 * null when there is no row.
	 */
	private static Object[] row(String sql, long id) throws Exception {
		Connection conn = ServiceManager.getSession().getConnection();
		try {
			PreparedStatement st = conn.prepareStatement(sql);
			st.setLong(1, id);
			ResultSet rs = st.executeQuery();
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

	private static int state(long id) throws Exception {
		Object[] r = row("select STATE from VM_WORK_FLOW where TASK_ID = ?", id);
		// A workflow that is missing from VM_WORK_FLOW is read from HIS_VM_WORK_FLOW instead.
		return ((Number) (r != null ? r : row("select STATE from HIS_VM_WORK_FLOW where TASK_ID = ?", id))[0]).intValue();
	}

	private static long currentTask(long id) throws Exception {
		// The current task id is held as a string and parsed into the task id that the other calls
		// take.
		return Long.parseLong(engine().getWorkflowBean(id).getCurrentTaskId());
	}

	/** code -> description -> rule of workflowCode naming nextCode; a null code leaves out code and relation */
	private static void rule(String code, String desc, String workflowCode, String nextCode) throws Exception {
		// With a code, the code and its link to the description are saved as well, so firing that
		// code can reach the rule. Without one, the rule ties only the description to the workflow
		// code.
		if (code != null) {
			ExceptionCodeBean c = new ExceptionCodeBean();
			c.setExceptionCode(code);
			c.setExceptionName("name of " + code);
			c.setState("U");
			maintain().saveExceptionCode(new ExceptionCodeBean[] { c });
			ExceptionRelationBean r = new ExceptionRelationBean();
			r.setExceptionCode(code);
			r.setExceptionDescCode(desc);
			r.setState("U");
			maintain().saveExceptionRela(new ExceptionRelationBean[] { r });
		}
		ExceptionDescBean d = new ExceptionDescBean();
		d.setExceptionDescCode(desc);
		d.setExceptionDescName("reason " + desc);
		d.setState("U");
		maintain().saveExceDesc(d);
		ExceptionRuleBean u = new ExceptionRuleBean();
		u.setExceptionDescCode(desc);
		u.setCurrentWorkFlowCode(workflowCode);
		u.setNextWorkFlowCode(nextCode);
		u.setState("U");
		maintain().saveExceptionRule(new ExceptionRuleBean[] { u });
	}

	/** runs the exception queue's task as the scheduler does until the workflow has left state 98 */
	private static void scan(long id) throws Exception {
		// The schedule server id includes the workflow id, and buckets 0 to 9 are passed as the
		// scheduler would pass them. The loop ends once the workflow leaves 98, or after 100
		// rounds.
		ScanWorkflowForExceptionHandle queue = new ScanWorkflowForExceptionHandle();
		queue.setScheduleServerId("K-" + id);
		List buckets = new ArrayList();
		for (int i = 0; i < 10; i++)
			buckets.add(new Integer(i));
		for (int i = 0; i < 100 && state(id) == 98; i++) {
			List ids = queue.queryTaskList(10, buckets, 10);
			for (int j = 0; j < ids.size(); j++)
				queue.execute(ids.get(j));
		}
	}

	private static Object[] exceptionWorkflow(long parentTaskId) throws Exception {
		// The exception workflow is found by PARENT_TASK_ID, the failed task of the original
		// workflow, and the result is null if none was started.
		return row("select TASK_TAG, IS_EXCEPTION_WORKFLOW, STATE, WORKFLOW_OBJECT_TYPE_ID from VM_WORK_FLOW where PARENT_TASK_ID = ?", parentTaskId);
	}

	@Test
	public void failedAutoTaskStartsTheWorkflowOfItsRuleThroughMain() throws Exception {
		rule(null, "D-FAIL-" + System.nanoTime(), FAIL, FIX);
		Map vars = new HashMap();
		vars.put("ok", "no");
		// ok "no" makes Risky.run throw, so the workflow stops in 98 with the failing task as its
		// current task.
		long id = run(FAIL, vars);
		assertEquals(98, state(id));
		long task = currentTask(id);

		// main is repeated until the state changes, at most 100 times.
		for (int i = 0; i < 100 && state(id) == 98; i++)
			ScanWorkflowForExceptionHandle.main(new String[0]);

		// After handling, the original waits in 5, and the FIX child carries IS_EXCEPTION_WORKFLOW
		// 2 and object type T. One record in "H" with rule owner "01" holds the exception's text
		// as remarks.
		assertEquals(5, state(id));
		Object[] fix = exceptionWorkflow(task);
		assertEquals(FIX, fix[0]);
		assertEquals(2, ((Number) fix[1]).intValue());
		assertEquals("T", fix[3]);
		ExceptionRecordBean[] records = forException().getExceptionRecordsByInstanceId(id);
		assertEquals(1, records.length);
		assertEquals(String.valueOf(task), records[0].getTaskId());
		assertEquals(FIX, records[0].getNextWorkflowCode());
		assertEquals("H", records[0].getState());
		assertEquals("01", records[0].getRuleOwner());
		assertEquals("java.lang.IllegalStateException: bad input no", records[0].getExceptionRemarks());
	}

	@Test
	public void exceptionWorkflowPickedByHandIsStartedForTheTask() throws Exception {
		rule(null, "D-PICK-" + System.nanoTime(), WAIT, FIX);
		long id = run(WAIT, null);
		long task = currentTask(id);
		// Picking FIX by hand, with retry false, starts it without any scan.
		forException().ExceptionHandleManual(task, FIX, false, new HashMap(), "picked");

		assertEquals(5, state(id));
		Object[] fix = exceptionWorkflow(task);
		assertEquals(FIX, fix[0]);
		assertEquals(2, ((Number) fix[1]).intValue());
	}

	@Test
	public void mainReachesAFailedWorkflowBehindMoreThanTenScheduledOnes() throws Exception {
		// Twelve WAIT workflows are created but not executed, so the failed one sits behind more
		// than ten others, and three main calls must still reach it.
		long[] waiting = new long[12];
		for (int i = 0; i < waiting.length; i++)
			waiting[i] = engine().createWorkflow(-1, WAIT, -1, "tester", "T", "O" + i, null);
		try {
			Map vars = new HashMap();
			vars.put("ok", "no");
			long id = run(FAIL, vars);
			for (int i = 0; i < 3 && state(id) == 98; i++)
				ScanWorkflowForExceptionHandle.main(new String[0]);
			assertEquals(5, state(id));
		} finally {
			// The waiting workflows are executed in finally whatever the assertions did, so they
			// do not stay pending for other tests.
			for (int i = 0; i < waiting.length; i++)
				engine().executeWorkflow(waiting[i]);
		}
	}

	@Test
	public void firedExceptionCodeChoosesTheRuleOfItsReason() throws Exception {
		String n = String.valueOf(System.nanoTime());
		rule("C1-" + n, "D1-" + n, WAIT, OTHER);
		rule("C2-" + n, "D2-" + n, WAIT, FIX);
		long id = run(WAIT, null);
		long task = currentTask(id);
		// Both rules for WAIT are offered for the task, OTHER first and then FIX.
		WorkflowTemplate[] choices = forException().getExceptionWorkFlowCodeArrayByTaskId(task);
		assertEquals(2, choices.length);
		assertEquals(OTHER, choices[0].getTaskTag());
		assertEquals(FIX, choices[1].getTaskTag());

		// Firing C2 leads through D2 to the rule toward FIX, and the remark becomes the record's
		// remarks.
		engine().fireWorkflowExceptionByTaskId(task, "tester", "C2-" + n, "customer left");
		assertEquals(98, state(id));
		scan(id);

		assertEquals(5, state(id));
		assertEquals(FIX, exceptionWorkflow(task)[0]);
		ExceptionRecordBean[] records = forException().getExceptionRecordsByInstanceId(id);
		assertEquals(1, records.length);
		assertEquals("C2-" + n, records[0].getExceptionCode());
		assertEquals("customer left", records[0].getExceptionRemarks());
		assertEquals("H", records[0].getState());
	}

	@Test
	public void exceptionWorkflowNamedByTheBusinessIsStartedWithoutRule() throws Exception {
		String n = String.valueOf(System.nanoTime());
		long id = run(WAIT, null);
		long task = currentTask(id);
		// This overload names OTHER directly, so no rule is needed and the record's rule owner is
		// "02".
		engine().fireWorkflowExceptionByTaskId(task, "tester", "C4-" + n, OTHER, "send back");
		scan(id);

		assertEquals(OTHER, exceptionWorkflow(task)[0]);
		ExceptionRecordBean[] records = forException().getExceptionRecordsByInstanceId(id);
		assertEquals(1, records.length);
		assertEquals("02", records[0].getRuleOwner());
		assertEquals("send back", records[0].getExceptionRemarks());
		assertEquals("H", records[0].getState());
	}

	@Test
	public void withoutRuleTheWorkflowWaitsForManualHandlingThenARuleIsStartedByHand() throws Exception {
		String n = String.valueOf(System.nanoTime());
		long id = run(WAIT, null);
		long task = currentTask(id);
		// C3 has no rule yet, so the scan leaves the workflow in 5 with no child and one record
		// still in "U".
		engine().fireWorkflowExceptionByTaskId(task, "tester", "C3-" + n, "no rule yet");
		scan(id);

		assertEquals(5, state(id));
		assertNull(exceptionWorkflow(task));
		ExceptionRecordBean[] records = forException().getExceptionRecordsByInstanceId(id);
		assertEquals(1, records.length);
		assertEquals("U", records[0].getState());
		// A manual call with a code that has no rule throws with the code in its message and adds
		// no record.
		try {
			forException().ExceptionHandleManual(task, "C3-" + n, false, new HashMap(), "by hand");
			fail("a code without rule started a workflow");
		} catch (Exception e) {
			assertTrue(e.getMessage().indexOf("C3-" + n) >= 0);
		}
		assertEquals(1, forException().getExceptionRecordsByInstanceId(id).length);

		// Once the C3 rule exists, the code is offered for the task and the manual call starts
		// OTHER. Both records are then marked "H", and the new one has owner "02".
		rule("C3-" + n, "D3-" + n, WAIT, OTHER);
		ExceptionCodeBean[] codes = forException().getExceptionCodeArrayByTaskId(task);
		boolean offered = false;
		for (int i = 0; i < codes.length; i++)
			offered |= codes[i].getExceptionCode().equals("C3-" + n);
		assertTrue(offered);
		forException().ExceptionHandleManual(task, "C3-" + n, false, new HashMap(), "by hand");
		assertEquals(OTHER, exceptionWorkflow(task)[0]);
		records = forException().getExceptionRecordsByInstanceId(id);
		assertEquals(2, records.length);
		assertEquals("H", records[0].getState());
		assertEquals("H", records[1].getState());
		assertEquals("02", records[1].getRuleOwner());
	}

	@Test
	public void resumedWorkflowsWaitingTaskCarriesNoFailureText() throws Exception {
		long id = run(WAIT, null);
		long task = currentTask(id);
		engine().fireWorkflowExceptionByTaskId(task, "tester", "C5-" + System.nanoTime(), "wrong address");
		scan(id);
		assertEquals(5, state(id));
		// Resuming puts the workflow back in 2 and the task in 5, and the fired exception's text
		// is gone from the task.
		engine().resumExceptionWorkflow(id);

		assertEquals(2, state(id));
		assertEquals(5, engine().getTaskBean(task).getState());
		assertNull(engine().getTaskBean(task).getErrorMessage());
	}

	@Test
	public void manualTryAgainRunsTheFailedTaskAgain() throws Exception {
		Map vars = new HashMap();
		vars.put("ok", "no");
		int before = Risky.calls;
		long id = run(FAIL, vars);
		assertEquals(98, state(id));
		long task = currentTask(id);

		Map fixed = new HashMap();
		fixed.put("ok", "true");
		// With retry true and ok corrected to "true", the workflow returns to 2. Executing it runs
		// Risky again, making two calls in all and ending in state 3.
		forException().ExceptionHandleManual(task, "RETRY", true, fixed, "input corrected");
		assertEquals(2, state(id));
		engine().executeWorkflow(id);

		assertEquals(3, state(id));
		assertEquals(before + 2, Risky.calls);
		ExceptionRecordBean[] records = forException().getExceptionRecordsByInstanceId(id);
		assertEquals(1, records.length);
		assertEquals("RETRY", records[0].getExceptionCode());
		assertEquals("input corrected", records[0].getExceptionRemarks());
		assertEquals("H", records[0].getState());
	}
}
