/*
 * Runs sample templates end to end through FlowFactory against a database. Each test checks both
 * the in-memory flow and the rows in the live tables (VM_WORK_FLOW, VM_TASK, VM_DEAL_TASK) and the
 * history tables. run builds the variable map, creates the workflow in the default queue and
 * executes it; row and num query through the connection chosen for an id. Flows that wait are
 * finished with TaskUserImpl or TaskTimerImpl, then reloaded and executed again. Listeners,
 * configuration properties and handles that a test registers are removed in a finally block.
 */
package com.ai.appframe2.vm.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ai.appframe2.common.AIEventObject;
import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.vm.SQLCache;
import com.ai.appframe2.vm.TableManagerFactory;
import com.ai.appframe2.vm.VMConst;
import com.ai.appframe2.vm.common.VMConnectionManager;
import com.ai.appframe2.vm.common.WorkflowEventListener;
import com.ai.appframe2.vm.common.WorkflowEventManager;
import com.ai.appframe2.vm.db.WorkflowBean;
import com.ai.appframe2.vm.engine.impl.TaskTimerImpl;
import com.ai.appframe2.vm.engine.impl.TaskUserImpl;
import com.ai.appframe2.vm.processflow.ProcessEngineFactory;
import com.ai.appframe2.vm.workflow.IWorkflowHandle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class WorkflowRunTest {
    /**
     * Name prefix of the templates kept beside this test's package; the AutoRun demo is named
     * without it.
     */
    private static final String P = "com.ai.appframe2.vm.engine.";

    /**
     * vars alternates names and values, so {"n", "5"} maps n to the text 5, which the flow
     * converts by the template's variable type. An odd length throws
     * ArrayIndexOutOfBoundsException.
     */
    private static Workflow run(String name, Object[] vars) throws Exception {
        Map map = new HashMap();
        for (int i = 0; i < vars.length; i += 2)
            map.put(vars[i], vars[i + 1]);
        Workflow w = FlowFactory.createWorkflow(VMConst.getDefaultQueueId(), -1, name, -1, "tester", "T", "O", map);
        w.executeWorkflow();
        return w;
    }

    /** the first row of the query (parameter: an id), or null */
    private static Object[] row(long id, String sql) throws Exception {
        // The connection is looked up by the id so that the query reaches the data source holding
        // that flow or task; it is closed in finally.
        Connection conn = VMConnectionManager.getConnectionByTaskId(id);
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

    private static long num(long id, String sql) throws Exception {
        // Expects at least one row; a query with no row throws NullPointerException here.
        return ((Number) row(id, sql)[0]).longValue();
    }

    @Test
    public void autoRunDemoRunsToHistory() throws Exception {
        Workflow w = run("example.vm.template.AutoRun", new Object[] { "limit", "5" });
        // 3 is the finished state, the one for which updateState also stamps a finish date.
        assertEquals(3, w.getState());
        // service ServiceTest and class DemoAutoTask each added one
        assertEquals(new Long(3), w.getWorkflowContext().get("count"));
        long id = w.getTaskId();
        // A finished flow is moved to history: its flow row and all five finished, non-current
        // tasks are found in the HIS tables, and none remain live.
        assertEquals(3, num(id, "select STATE from HIS_VM_WORK_FLOW where TASK_ID = ?"));
        assertTrue(((String) row(id, "select VARS from HIS_VM_WORK_FLOW where TASK_ID = ?")[0]).indexOf("count:3") >= 0);
        assertEquals(5, num(id, "select count(*) from HIS_VM_TASK where WORKFLOW_ID = ? and STATE = 3 and IS_CURRENT_TASK = 'N'"));
        assertEquals(0, num(id, "select count(*) from VM_WORK_FLOW where TASK_ID = ?"));
        assertEquals(0, num(id, "select count(*) from VM_TASK where WORKFLOW_ID = ?"));
    }

    @Test
    public void userTaskWaitsReloadsAndFinishes() throws Exception {
        final List fired = new ArrayList();
        WorkflowEventListener listener = new WorkflowEventListener() {
            public void execute(Task task) {
                fired.add(task);
            }
        };
        WorkflowEventManager.addListener(WorkflowEventListener.EVENT_TASKUSER_CREATE, listener);
        Workflow w;
        try {
            // note holds #, : and %23 to exercise the VARS escaping, and unset is null so it is
            // stored as a name alone.
            w = run(P + "UserFlow", new Object[] { "amount", "42", "note", "a#b:c%23", "unset", null });
        } finally {
            // Removed in finally so the listener cannot fire during later tests.
            WorkflowEventManager.removeListener(WorkflowEventListener.EVENT_TASKUSER_CREATE, listener);
        }
        long id = w.getTaskId();
        Task task = w.getCurrentTasks()[0];
        // Exactly one user task was created, and the listener got the same Task object the flow
        // reports as current.
        assertEquals(1, fired.size());
        assertSame(task, fired.get(0));
        assertEquals(new Integer(0), w.getWorkflowContext().get("limit")); // empty default, as the studio writes it
        // The flow stays in state 2 while its user task waits in state 5, counted once and
        // assigned to staff 1001.
        assertEquals(2, num(id, "select STATE from VM_WORK_FLOW where TASK_ID = ?"));
        assertEquals(1, num(id, "select USER_TASK_COUNT from VM_WORK_FLOW where TASK_ID = ?"));
        assertEquals(5, num(task.getTaskId(), "select STATE from VM_TASK where TASK_ID = ?"));
        assertEquals("1001", row(task.getTaskId(), "select TASK_STAFF_ID from VM_TASK where TASK_ID = ?")[0]);

        // Rebuilding from the stored row goes through VARS. amount returns as Long 42 by its
        // declared type, note round-trips its special characters, and unset comes back as a key
        // with no value.
        Workflow reloaded = FlowFactory.reloadForSchedule(id);
        assertEquals(new Long(42), reloaded.getWorkflowContext().get("amount"));
        assertEquals("a#b:c%23", reloaded.getWorkflowContext().get("note"));
        assertTrue(reloaded.getWorkflowContext().getParameters().containsKey("unset"));
        assertEquals(1, reloaded.getCurrentTasks().length);
        assertEquals(task.getTaskId(), reloaded.getCurrentTasks()[0].getTaskId());
        // Two task rows stay live while the flow waits.
        assertEquals(2, FlowFactory.getTaskBeansByWorkflowId(id, false).length);

        // Finishing records staff 1001 and decision ok; a second finish of the same task must fail
        // with a message naming the task id.
        TaskUserImpl.finish(id, task.getTaskId(), "1001", "ok", "done");
        try {
            TaskUserImpl.finish(id, task.getTaskId(), "1002", "ok", "again");
            fail("a finished user task was finished again");
        } catch (Exception e) {
            assertTrue(e.getMessage().indexOf(String.valueOf(task.getTaskId())) >= 0);
        }
        // Reloading and executing routes past the finished user task and completes the flow. The
        // flow then moves to history with no user task counted and three task rows.
        FlowFactory.reload(id, true).executeWorkflow();
        assertEquals(3, num(id, "select STATE from HIS_VM_WORK_FLOW where TASK_ID = ?"));
        assertEquals(0, num(id, "select USER_TASK_COUNT from HIS_VM_WORK_FLOW where TASK_ID = ?"));
        assertEquals(3, FlowFactory.getTaskBeansByWorkflowId(id, true).length);
        // The history keeps who finished the task and the decision result given to it.
        Object[] his = row(task.getTaskId(), "select FINISH_STAFF_ID, DECISION_RESULT from HIS_VM_TASK where TASK_ID = ?");
        assertEquals("1001", his[0]);
        assertEquals("ok", his[1]);
    }

    @Test
    public void timerTaskWritesItsDealRowAndWaits() throws Exception {
        // Taken before the run so that the timer's due time can be bounded from below.
        long before = System.currentTimeMillis();
        Workflow w = run(P + "TimerFlow", new Object[0]);
        Task task = w.getCurrentTasks()[0];
        assertEquals(5, task.getState());
        Object[] deal = row(task.getTaskId(), "select WORKFLOW_ID, DEAL_TYPE, STATE, RUNTIME from VM_DEAL_TASK where TASK_ID = ?");
        assertEquals(w.getTaskId(), ((Number) deal[0]).longValue());
        assertEquals("TIMER", deal[1]);
        assertEquals(2, ((Number) deal[2]).intValue());
        long runtime = ((Timestamp) deal[3]).getTime();
        // Due about one hour (3600000 ms) after creation, allowing one second either side.
        assertTrue(runtime >= before + 3600000 - 1000 && runtime <= System.currentTimeMillis() + 3600000 + 1000);

        TaskTimerImpl.finish(w.getTaskId(), task.getTaskId(), "sys");
        // Finishing the timer deletes its deal row, and the reloaded flow then runs to the end.
        assertEquals(0, num(task.getTaskId(), "select count(*) from VM_DEAL_TASK where TASK_ID = ?"));
        FlowFactory.reload(w.getTaskId(), true).executeWorkflow();
        assertEquals(3, num(w.getTaskId(), "select STATE from HIS_VM_WORK_FLOW where TASK_ID = ?"));
    }

    @Test
    public void loopRunsWhileItsConditionHoldsAndBreakLeavesIt() throws Exception {
        // With only n given, the trace collects every value from 1 to 5.
        Workflow w = run(P + "LoopFlow", new Object[] { "n", "5" });
        assertEquals(3, w.getState());
        assertEquals("12345", w.getWorkflowContext().get("trace"));
        // 2 is skipped by continue, break at 4 ends the loop before 5
        w = run(P + "LoopFlow", new Object[] { "n", "5", "skipAt", "2", "stopAt", "4" });
        assertEquals(3, w.getState());
        assertEquals("134", w.getWorkflowContext().get("trace"));
        assertEquals(new Integer(4), w.getWorkflowContext().get("i"));
    }

    @Test
    public void processFlowReturnsItsOutVariables() throws Exception {
        Map params = new HashMap();
        params.put("a", new Integer(21));
        // The process flow writes its out variable into the caller's own map, so b is 42 for an a
        // of 21 and the same map instance is returned.
        Map result = ProcessEngineFactory.getProcessEngine().executeProcess(P + "DoubleProcess", params);
        assertSame(params, result);
        assertEquals(new Integer(42), params.get("b"));
    }

    @Test
    public void badConditionPutsTheWorkflowIntoTheErrorState() throws Exception {
        // A null variable map is accepted; the template's condition has a syntax error, so
        // executeWorkflow must throw.
        Workflow w = FlowFactory.createWorkflow(VMConst.getDefaultQueueId(), -1, P + "BadCondition", -1, "tester", "T", "O", null);
        try {
            w.executeWorkflow();
            fail("a condition with a syntax error ran");
        } catch (Exception e) {
            // expected
        }
        // The stored bean is read back, so state 98 and a non-empty error message must have been
        // written despite the exception.
        WorkflowBean bean = FlowFactory.getWorkflowBean(w.getTaskId());
        assertEquals(98, bean.getState());
        assertNotNull(bean.getErrorMessage());
        assertTrue(bean.getErrorMessage().length() > 0);
    }

    @Test
    public void decisionLabelsDefaultBranchCaseOrderAndParallelJoin() throws Exception {
        Workflow w = run(P + "RouteFlow", new Object[] { "flag", "true", "x", "20" });
        // "true" label; x>10 is the first true case although x>5 holds too; both parallel branches, joined once
        assertEquals("A1pq", w.getWorkflowContext().get("path"));
        // The parallel branches meet at one task that runs once, so joined is 1.
        assertEquals(new Integer(1), w.getWorkflowContext().get("joined"));
        assertEquals(3, w.getState());
        // no "false" label: the unlabelled default branch
        assertEquals("B2pq", run(P + "RouteFlow", new Object[] { "flag", "false", "x", "7" }).getWorkflowContext().get("path"));
        // x=1 makes no case condition true, so the blank case branch is taken and adds 3.
        assertEquals("A3pq", run(P + "RouteFlow", new Object[] { "x", "1" }).getWorkflowContext().get("path"));
    }

    @Test
    public void childWorkflowReturnsItsVariablesToTheParentTask() throws Exception {
        // With x=4 the child workflow runs to the end inside the parent, and its result comes back
        // to the parent as y=5.
        Workflow parent = run(P + "ParentFlow", new Object[] { "x", "4" });
        assertEquals(3, parent.getState());
        assertEquals(new Integer(5), parent.getWorkflowContext().get("y"));
        // Finds the parent's workflow task, then the child flow whose PARENT_TASK_ID is that task.
        // It then checks the exception flag 1, the object id and the finished state.
        long taskId = ((Number) row(parent.getTaskId(), "select TASK_ID from HIS_VM_TASK where WORKFLOW_ID = ? and TASK_TYPE = 'workflow'")[0]).longValue();
        Object[] child = row(taskId, "select IS_EXCEPTION_WORKFLOW, WORKFLOW_OBJECT_ID, STATE from HIS_VM_WORK_FLOW where PARENT_TASK_ID = ?");
        assertEquals(1, ((Number) child[0]).intValue());
        assertEquals("child-object", child[1]);
        assertEquals(3, ((Number) child[2]).intValue());

        // the child waits on a user task; its finish completes the parent's task
        parent = run(P + "ParentFlow", new Object[] { "x", "9", "manual", "true" });
        // With manual the child stops at a user task, so the parent stays in state 2 with its
        // workflow task waiting in state 5.
        assertEquals(2, parent.getState());
        Task waiting = parent.getCurrentTasks()[0];
        assertEquals(5, waiting.getState());
        long childId = num(waiting.getTaskId(), "select TASK_ID from VM_WORK_FLOW where PARENT_TASK_ID = ?");
        long userTaskId = num(childId, "select TASK_ID from VM_TASK where WORKFLOW_ID = ? and STATE = 5");
        // Finishes the child's user task with null decision and message. Executing the reloaded
        // child completes it and then the parent, whose history VARS hold y:10.
        TaskUserImpl.finish(childId, userTaskId, "2002", null, null);
        FlowFactory.reload(childId, true).executeWorkflow();
        assertEquals(3, num(parent.getTaskId(), "select STATE from HIS_VM_WORK_FLOW where TASK_ID = ?"));
        assertTrue(((String) row(parent.getTaskId(), "select VARS from HIS_VM_WORK_FLOW where TASK_ID = ?")[0]).indexOf("y:10") >= 0);
    }

    @Test
    public void systemTasksRunAsPojoTargets() throws Exception {
        // Runs without variables; the system task must set sent to TRUE.
        Workflow w = run(P + "SysFlow", new Object[0]);
        assertEquals(3, w.getState());
        assertEquals(Boolean.TRUE, w.getWorkflowContext().get("sent"));
    }

    /**
     * Event listener named by class in the configuration; events is static, so it collects every
     * event sent to it in this JVM.
     */
    public static class Listener {
        static List events = new ArrayList();

        public void execute(AIEventObject event) {
            events.add(event);
        }
    }

    @Test
    public void serviceTaskCallsItsServiceAndEventTaskSendsTheContextObject() throws Exception {
        AIEventObject event = new AIEventObject("order");
        // Registers Listener for the event key for this test only; the finally block removes it.
        ServiceManager.getConfig().setProperty("event.engine.test", Listener.class.getName());
        try {
            // evt is passed as an object, not text, and must reach the listener as the same
            // instance; count 41 becomes Long 42.
            Workflow w = run(P + "ServiceEventFlow", new Object[] { "count", "41", "evt", event });
            assertEquals(3, w.getState());
            assertEquals(new Long(42), w.getWorkflowContext().get("count"));
            assertEquals(1, Listener.events.size());
            assertSame(event, Listener.events.get(0));
        } finally {
            ServiceManager.getConfig().remove("event.engine.test");
        }
    }

    @Test
    public void tasksShareTheirWorkflowsTablesAndDataSource() throws Exception {
        // UserFlow waits at its user task, so the task is still live for the lookups below.
        Workflow w = run(P + "UserFlow", new Object[0]);
        Task task = w.getCurrentTasks()[0];
        // A task id must resolve to the same table postfix, data source and VM_TASK table name as
        // its workflow's id and queue.
        assertEquals(TableManagerFactory.getTablePostfix(w.getTaskId()), TableManagerFactory.getTablePostfix(task.getTaskId()));
        assertEquals(TableManagerFactory.getDataSource(w.getTaskId()), TableManagerFactory.getDataSource(task.getTaskId()));
        assertEquals(TableManagerFactory.getTableName(w.getQueueId(), "VM_TASK"), TableManagerFactory.getTableName(task.getTaskId(), "VM_TASK"));
        String sql = SQLCache.getSQL(w.getTaskId(), SQLCache.FLOWFACTORY_SCHEDULE_TASK_SQL);
        // Repeated lookups with the same id must return the same String instance from the cache.
        assertSame(sql, SQLCache.getSQL(w.getTaskId(), SQLCache.FLOWFACTORY_SCHEDULE_TASK_SQL));
        // Run with the workflow id, the schedule query's first row is the waiting task.
        assertEquals(task.getTaskId(), ((Number) row(w.getTaskId(), sql)[0]).longValue());
    }

    /**
     * Workflow handle that records each callback as kind:id in a static list, compared in order by
     * the handle test.
     */
    public static class Handle implements IWorkflowHandle {
        static List calls = new ArrayList();

        public void onCreateInstance(long id, String code, String name, String user, String unit, WorkflowContext ctx, String domain, long templateId) {
            calls.add("create:" + id);
        }

        public void onFinishInstance(long id, String code, String name, String user, String unit, WorkflowContext ctx, long a, long b) {
            calls.add("finish:" + id);
        }

        public void onInstanceException(long id, String code, String name, String user, String unit, WorkflowContext ctx, Throwable e, long a, long b) {
            calls.add("error:" + id);
        }
    }

    @Test
    public void registeredHandlesHearCreateFinishAndError() throws Exception {
        // Handles are registered under service. plus the interface name, with the implementing
        // class name as the value.
        String key = "service." + IWorkflowHandle.class.getName();
        ServiceManager.getConfig().setProperty(key, Handle.class.getName());
        try {
            Workflow ok = run(P + "LoopFlow", new Object[] { "n", "1" });
            Workflow bad = FlowFactory.createWorkflow(VMConst.getDefaultQueueId(), -1, P + "BadCondition", -1, "tester", "T", "O", null);
            try {
                bad.executeWorkflow();
            } catch (Exception e) {
                // expected
            }
            // Callbacks arrive in run order: create and finish for the good flow, then create and
            // error for the failing one.
            assertEquals("[create:" + ok.getTaskId() + ", finish:" + ok.getTaskId() + ", create:" + bad.getTaskId() + ", error:" + bad.getTaskId() + "]",
                    Handle.calls.toString());
        } finally {
            ServiceManager.getConfig().remove(key);
        }
    }
}
