package com.ai.comframe.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ai.appframe2.service.ServiceFactory;
import com.ai.comframe.console.db.IBOVmEngineTemplateValue;
import com.ai.comframe.console.db.IBOVmTemplateValue;
import com.ai.comframe.console.interfaces.IWorkflowConsole;

import org.junit.Test;

/** Template upload and publish through /WorkflowAction, then the published template's diagram (template2Svg). */
public class TemplatePublishTest {
    private final IWorkflowConsole console = (IWorkflowConsole) ServiceFactory.getService("com.ai.comframe.console.WorkflowConsole");

    @Test
    public void uploadedAndClasspathTemplatesArePublished() throws Exception {
        String tag = "web.Upload" + System.nanoTime();
        String wvm = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<workflow tasktag=\"" + tag + "\" type=\"workflow\" label=\"上传\">\n"
                + "  <task id=\"1\" type=\"start\" tasktag=\"start\" label=\"开始\" uiinfo=\"20,20,40,40\"/>\n"
                + "  <task id=\"2\" type=\"finish\" tasktag=\"finish\" label=\"结束\" uiinfo=\"120,20,40,40\"/>\n  <join from=\"1\" to=\"2\"/>\n</workflow>\n";
        String r = WebServer.upload("/WorkflowAction?action=templateUpload&EngineType=VM&notes=web&validDate=2020-01-01", tag + ".wvm", wvm);
        assertTrue(r, r.startsWith("200 ") && r.contains("<div id=\"MESSAGE\">发布成功!</div>"));
        IBOVmTemplateValue[] published = console.getPublishedVMTemplates(tag);
        assertEquals(1, published.length);
        r = WebServer.get("/WorkflowAction?action=template2Svg&template_id=" + published[0].getTemplateId() + "&task_tag=start");
        assertTrue(r, r.startsWith("200 <svg") && r.contains("<rect id=\"task2\""));

        int before = console.getPublishedVMTemplates(WebServer.DEMO).length;
        r = WebServer.postXml("/WorkflowAction?action=publishWorkflow&EngineType=VM&notes=web",
                WebServer.block(new String[] { "TASK_TAG", WebServer.DEMO, "TEMPLATE_ID", "0" }));
        assertTrue(r, r.contains("<Info>VM模板发布成功</Info>"));
        assertEquals(before + 1, console.getPublishedVMTemplates(WebServer.DEMO).length);
    }

    /** an uploaded BPS template, not on the classpath, is deployed to its engine from VM_TEMPLATE */
    @Test
    public void uploadedEngineTemplateIsDeployed() throws Exception {
        String tag = "web.Bps" + System.nanoTime();
        String wvm = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<workflow tasktag=\"" + tag + "\" type=\"BPS\" label=\"上传\">\n"
                + "  <task id=\"1\" type=\"start\" tasktag=\"start\" label=\"开始\" uiinfo=\"20,20,40,40\"/>\n"
                + "  <task id=\"2\" type=\"finish\" tasktag=\"finish\" label=\"结束\" uiinfo=\"120,20,40,40\"/>\n  <join from=\"1\" to=\"2\"/>\n</workflow>\n";
        String r = WebServer.upload("/WorkflowAction?action=templateUpload&EngineType=BPS&notes=web&validDate=2020-01-01", tag + ".wvm", wvm);
        assertTrue(r, r.contains("<div id=\"MESSAGE\">发布成功!</div>"));
        IBOVmEngineTemplateValue[] deployed = console.getPublishedCommercialTemplates(tag);
        assertEquals(1, deployed.length);
        assertEquals("BPS", deployed[0].getEngineType());
    }

    @Test
    public void brokenOrMissingFilesAreReported() throws Exception {
        String r = WebServer.upload("/WorkflowAction?action=templateUpload&EngineType=VM", "bad.wvm", "<workflow");
        assertTrue(r, r.contains("<div id=\"ERRMSG\">发布失败:bad.wvm</div>"));
        r = WebServer.upload("/WorkflowAction?action=templateUpload&EngineType=VM", "", "");
        assertTrue(r, r.contains("<div id=\"ERRMSG\">请上传待发布的模板文件!</div>"));
        r = WebServer.postXml("/WorkflowAction?action=publishWorkflow&EngineType=VM",
                WebServer.block(new String[] { "TASK_TAG", "web.NoSuchTemplate", "TEMPLATE_ID", "0" }));
        assertTrue(r, r.contains("<Info>以下模板发布失败:web.NoSuchTemplate</Info>"));
    }
}
