package com.ai.comframe.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ai.appframe2.vm.workflow.WorkflowEngineFactory;

import org.junit.Test;

/** The user's work items through /UserTaskServlet (requests run as the configured user, staff 1). */
public class UserTaskServletTest {
    @Test
    public void loadDataListsTheUsersTaskAndFinishClosesIt() throws Exception {
        long taskId = WebServer.userTask(WebServer.start(null));
        String list = WebServer.get("/UserTaskServlet?action=loadData");
        assertTrue(list, list.startsWith("200 <?xml") && list.contains("<RootInfo><DataBlock><Row>"));
        assertTrue(list, list.contains("<TASK_ID>" + taskId + "</TASK_ID>") && list.contains("<TASK_STAFF_ID>1</TASK_STAFF_ID>"));

        String done = WebServer.get("/UserTaskServlet?action=finish&taskid=" + taskId + "&result=pass&reason=ok");
        assertTrue(done, done.contains("<FLAG>Y</FLAG><MESSAGE>工作任务提交成功！</MESSAGE>"));
        assertEquals(3, WorkflowEngineFactory.getInstance().getTaskBean(taskId).getState());
        assertFalse(WebServer.get("/UserTaskServlet?action=loadData").contains("<TASK_ID>" + taskId + "</TASK_ID>"));
    }

    @Test
    public void finishingAFinishedOrMissingTaskAnswersN() throws Exception {
        long taskId = WebServer.userTask(WebServer.start(null));
        WebServer.get("/UserTaskServlet?action=finish&taskid=" + taskId + "&result=pass");
        String again = WebServer.get("/UserTaskServlet?action=finish&taskid=" + taskId + "&result=pass");
        assertTrue(again, again.contains("<FLAG>N</FLAG><MESSAGE>工作任务提交失败，出现异常！"));
        assertTrue(WebServer.get("/UserTaskServlet?action=finish").contains("<FLAG>N</FLAG>"));
        assertTrue(WebServer.get("/UserTaskServlet?action=nothing").startsWith("404 "));
    }
}
