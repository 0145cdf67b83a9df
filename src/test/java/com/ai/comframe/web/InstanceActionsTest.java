/*
 * Drives instance and task operations through /WorkflowAction and reads the results back from the
 * workflow engine's beans. One flow starts a workflow with variables, locks its user task and
 * finishes it with a result and new variables. Another flow suspends and resumes a second
 * workflow. The last test sends requests missing required values to get each handler's error
 * answer.
 */
package com.ai.comframe.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ai.appframe2.vm.workflow.WorkflowEngine;
import com.ai.appframe2.vm.workflow.WorkflowEngineFactory;

import org.junit.Test;

/** Instance and task operations through /WorkflowAction (the console service behind it). */
public class InstanceActionsTest {
    private final WorkflowEngine engine = WorkflowEngineFactory.getInstance();

    @Test
    public void startLockFinishSuspendAndResume() throws Exception {
        // The variables string "amount:9#x" sets amount, which reads back as "9".
        long id = WebServer.start("amount:9#x");
        assertEquals("9", String.valueOf(engine.getWorkflowVars(id).get("amount")));
        long taskId = WebServer.userTask(id);
        assertTrue(WebServer.get("/WorkflowAction?action=lockTask&TASK_ID=" + taskId).contains("<Info>锁定任务成功!</Info>"));
        // Locking puts the task in state 9.
        assertEquals(9, engine.getTaskBean(taskId).getState());
        String r = WebServer.get("/WorkflowAction?action=finishUserTask&taskId=" + taskId + "&result=pass&vars=amount:12");
        assertTrue(r, r.contains("<Info>回单成功!</Info>"));
        // Finishing the only user task with result pass leaves the workflow in state 3.
        assertEquals(3, engine.getWorkflowBean(id).getState());

        long other = WebServer.start(null);
        // The suspend and resume handlers take the workflow id in TASK_ID; suspend gives state 6,
        // resume gives 2.
        assertTrue(WebServer.get("/WorkflowAction?action=suspendWorkflow&TASK_ID=" + other).contains("<Info>暂停工作流成功!</Info>"));
        assertEquals(6, engine.getWorkflowBean(other).getState());
        assertTrue(WebServer.get("/WorkflowAction?action=resumeWorkflow&TASK_ID=" + other).contains("<Info>恢复工作流成功!</Info>"));
        assertEquals(2, engine.getWorkflowBean(other).getState());
    }

    @Test
    public void missingFieldsAndIdsGetTheHandlersErrorAnswers() throws Exception {
        // An empty TASK_TAG makes the handler answer with its error about an empty template code.
        String r = WebServer.postXml("/WorkflowAction?action=startWorkflow", WebServer.block(new String[] { "QUEUE_ID", "VM", "TASK_TAG", "" }));
        assertTrue(r, r.contains("<RootInfo><Error>工作流模板编号为空</Error></RootInfo>"));
        r = WebServer.get("/WorkflowAction?action=lockTask");
        // A missing TASK_ID still comes back with HTTP status 200, and the failure is reported
        // only in the Error element.
        assertTrue(r, r.startsWith("200 ") && r.contains("<Error>锁定任务失败!"));
        // A workflow that was never suspended cannot be resumed, so the handler answers with its
        // error.
        r = WebServer.get("/WorkflowAction?action=resumeWorkflow&TASK_ID=" + WebServer.start(null));
        assertTrue(r, r.contains("<Error>恢复工作流失败!"));
    }
}
