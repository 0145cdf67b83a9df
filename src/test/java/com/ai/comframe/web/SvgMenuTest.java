package com.ai.comframe.web;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** SVG diagrams and context menus through /WorkflowAction (template2Svg of a published template: TemplatePublishTest). */
public class SvgMenuTest {
    @Test
    public void instanceSvgAndTheMenusOfItsStates() throws Exception {
        long id = WebServer.start(null);
        String r = WebServer.get("/WorkflowAction?action=toSvg&TASK_ID=" + id);
        assertTrue(r, r.contains("<CustomProperty><SVGXML>") && r.contains("&lt;svg") && r.contains("&lt;title&gt;待处理&lt;/title&gt;"));
        r = WebServer.get("/WorkflowAction?action=workflowInst2Svg&workflow_id=" + id);
        assertTrue(r, r.startsWith("200 ") && r.contains("<svg") && r.contains("<title>待处理</title>"));

        r = WebServer.get("/WorkflowAction?action=getWorkflowPopMenu&flow_state=2");
        assertTrue(r, r.contains("<Info>[{id:'menu1',enable:'true',name:'挂起',func:'suspendWorkflow'},{id:'menu2',enable:'false',"));
        r = WebServer.get("/WorkflowAction?action=getWorkflowTaskPopMenu&flow_state=2&task_state=9");
        assertTrue(r, r.contains("{id:'menu2',enable:'false',name:'锁定任务',func:'lockTask'},{id:'menu3',enable:'true',name:'释放锁定'"));
        r = WebServer.get("/WorkflowAction?action=getWorkflowTaskTransPopMenu&flow_state=6&task_state=3");
        assertTrue(r, r.contains("<Info>[{id:'menu1',enable:'false'"));
    }

    @Test
    public void svgOfAMissingWorkflowIsAnError() throws Exception {
        String r = WebServer.get("/WorkflowAction?action=toSvg&TASK_ID=-42");
        assertTrue(r, r.contains("<Error>生成SVG失败!"));
        assertTrue(WebServer.get("/WorkflowAction?action=workflowInst2Svg").startsWith("500 "));
    }
}
