/*
 * Drives the auto-form page actions over HTTP and calls two JSP helpers of AutoFormTempletAction
 * directly with a proxy request. The HTTP tests check the business-type answer, and check that one
 * request both commits a data block through a named service method and finishes the task. The
 * helper tests insert configuration rows with raw SQL, then read back the field set and the
 * generated rule script. getAutoSet reads its parameters from the request bound in SessionManager,
 * so that binding is set up before the call and removed afterwards. writePageRuleDetails is given
 * the request directly.
 */
package com.ai.comframe.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ai.appframe2.common.SessionManager;
import com.ai.appframe2.service.ServiceFactory;
import com.ai.appframe2.vm.workflow.WorkflowEngineFactory;
import com.ai.appframe2.web.tag.AutoSet;
import com.ai.comframe.autoform.service.interfaces.IAutoFormSV;
import com.ai.comframe.autoform.web.AutoFormTempletAction;

import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

/** The auto-form page actions through /AutoFormTempletAction, and its JSP helpers on a bound request. */
public class AutoFormActionTest {
    /**
     * The service name sent as aDataCommitSv, so that the action commits the posted data block by
     * calling saveJsRuleConfig on this service.
     */
    private static final String SV = "com.ai.comframe.autoform.service.interfaces.IAutoFormSV";

    /** a request with these parameters, as the JSP page has it */
    private static HttpServletRequest request(final Map params) {
        // Dynamic proxy standing in for the servlet request: getParameter and getParameterNames
        // read the map, getContextPath gives "/ctx", and every other method returns null. Because
        // the map is read on each call, later puts to the same map are visible.
        return (HttpServletRequest) Proxy.newProxyInstance(AutoFormActionTest.class.getClassLoader(), new Class[] { HttpServletRequest.class },
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method m, Object[] args) {
                        if (m.getName().equals("getParameter"))
                            return params.get(args[0]);
                        if (m.getName().equals("getParameterNames"))
                            return Collections.enumeration(params.keySet());
                        // The "/ctx" context path is what prefixes the script src that the
                        // rule-script test expects.
                        return m.getName().equals("getContextPath") ? "/ctx" : null;
                    }
                });
    }

    @Test
    public void pageDataIsCommittedAndTheTaskFinished() throws Exception {
        long taskId = WebServer.userTask(WebServer.start(null));
        String r = WebServer.get("/AutoFormTempletAction?action=checkBusiTypeAction&aBusiType=1&aTaskId=" + taskId);
        // Business type 1 for a live task answers retVal 5 inside CustomProperty.
        assertTrue(r, r.contains("<CustomProperty><retVal>5</retVal></CustomProperty>"));

        String rule = "web.rule" + System.nanoTime();
        // A single request commits the block through SV.saveJsRuleConfig and finishes the approve
        // node with finish code pass.
        r = WebServer.postXml("/AutoFormTempletAction?action=saveDataAndDoTask&aWorkFlowCode=" + WebServer.DEMO + "&aWorkFlowNodeCode=approve"
                + "&aFinishCode=pass&aTaskId=" + taskId + "&aDataCommitSv=" + SV + "&aDataCommitSvFunction=saveJsRuleConfig",
                WebServer.block(new String[] { "RULE_NAME", rule, "FUNC_NAME", "check", "FILE_NAME", "js/check.js" }));
        assertTrue(r, r.contains("<CustomProperty><retValue>任务执行成功！</retValue></CustomProperty>"));
        // A rule counted under the new name proves the data block really reached the service.
        assertEquals(1, ((IAutoFormSV) ServiceFactory.getService(IAutoFormSV.class)).getObjectJsRuleCount(null, null, rule));
        // The task is left in state 3 once it is finished by this action.
        assertEquals(3, WorkflowEngineFactory.getInstance().getTaskBean(taskId).getState());
    }

    @Test
    public void missingTaskOrNodeGivesTheFailureAnswer() throws Exception {
        // With no task for id -7, the answer is retVal N and a message that names that id.
        String r = WebServer.get("/AutoFormTempletAction?action=checkBusiTypeAction&aTaskId=-7");
        assertTrue(r, r.contains("<retVal>N</retVal><retMsg>任务执行失败！错误原因：根据taskId = -7 未查询到任务</retMsg>"));
        // An empty body with no task id still produces the failure text rather than an error
        // status.
        r = WebServer.postXml("/AutoFormTempletAction?action=saveDataAndDoTask&aWorkFlowCode=x", "");
        assertTrue(r, r.contains("<retValue>任务执行失败！错误原因："));
    }

    /** a node without finish codes of its own offers those of its workflow */
    @Test
    public void nodeWithoutFinishCodesOffersItsWorkflowsCodes() throws Exception {
        // Ids come from WebServer.id so that the raw inserts don't collide with existing rows.
        long flow = WebServer.id(), code = WebServer.id();
        String flowCode = "web.flow" + flow;
        WebServer.sql("insert into OBJECT_ITEM (OBJECT_ITEM_ID, CODE, ITEM_TYPE, STATE) values (?, ?, 'WORKFLOW', 'U')", new Object[] { Long.valueOf(flow), flowCode });
        WebServer.sql("insert into OBJECT_ITEM (OBJECT_ITEM_ID, CODE, NAME, STATE) values (?, 'pass', '通过', 'U')", new Object[] { Long.valueOf(code) });
        // Links the finish code to the workflow only; the approve node has no relation of its own,
        // so the list comes from the workflow.
        WebServer.sql("insert into OBJECT_ITEM_RELAT (ITEM_RELAT_ID, OBJECT_ITEM_ID, RELAT_OBJECT_ITEM_ID, RELAT_TYPE, STATE) values (?, ?, ?, 'WORKFLOW.FINISHCODE', 'U')",
                new Object[] { Long.valueOf(WebServer.id()), Long.valueOf(flow), Long.valueOf(code) });
        List codes = ((IAutoFormSV) ServiceFactory.getService(IAutoFormSV.class)).getNodeFinishCodeList(flowCode, "approve");
        assertEquals(1, codes.size());
        // Each entry of the list is a map whose "FinishCode" key holds the code.
        assertEquals("pass", ((Map) codes.get(0)).get("FinishCode"));
    }

    @Test
    public void jspHelpersBuildTheFieldSetAndTheRuleScript() throws Exception {
        long set = WebServer.id(), attr = WebServer.id(), page = WebServer.id(), ruleSet = WebServer.id(), rule = WebServer.id();
        // Relates the set to one attribute with SORT_NO 1. The attribute's NAME and TITLE_NAME,
        // inserted next, become the field's name and title.
        WebServer.sql("insert into OBJECT_ITEM_RELAT (ITEM_RELAT_ID, OBJECT_ITEM_ID, RELAT_OBJECT_ITEM_ID, SORT_NO, STATE) values (?, ?, ?, 1, 'U')",
                new Object[] { Long.valueOf(WebServer.id()), Long.valueOf(set), Long.valueOf(attr) });
        WebServer.sql("insert into OBJECT_ITEM_ATTRIBUTE (OBJECT_ITEM_ID, NAME, TITLE_NAME, STATE) values (?, 'AMOUNT', '金额', 'U')", new Object[] { Long.valueOf(attr) });
        Map params = new HashMap();
        params.put("aWorkFlowCode", "none");
        params.put("aWorkFlowNodeCode", "none");
        params.put("aSetId", String.valueOf(set));
        // getAutoSet reads its parameters through the request bound here. The finally block
        // unbinds it, so that later code on this thread does not see this request.
        SessionManager.bind(request(params), null);
        AutoSet fields;
        try {
            fields = new AutoFormTempletAction().getAutoSet();
        } finally {
            SessionManager.bind(null, null);
        }
        assertEquals(1, fields.getFieldCount());
        assertEquals("AMOUNT", fields.getField(0).getName());
        assertEquals("金额", fields.getField(0).getTitle());

        WebServer.sql("insert into OBJECT_JS_RULE (RULE_ID, RULE_NAME, FUNC_NAME, FILE_NAME, STATE) values (?, 'r', 'checkAmount', 'js/amount.js', 1)",
                new Object[] { Long.valueOf(rule) });
        // The parameter list holds the placeholder ${max}, which is filled from the request
        // parameter of that name when the script is written.
        WebServer.sql("insert into OBJECT_JS_RULESET_RULE (JS_RULE_SET_ID, RULE_ID, EVENT_NAME, OBJ_NAME, PARAM_VALUE_LIST) values (?, ?, 'onchange', 'AMOUNT', ?)",
                new Object[] { Long.valueOf(ruleSet), Long.valueOf(rule), "[{\"1\":\"${max}\"}]" });
        WebServer.sql("insert into OBJECT_PAGE_RULE_SET (OBJECT_ITEM_ID, JS_RULE_SET_ID, STATE) values (?, ?, 0)", new Object[] { Long.valueOf(page), Long.valueOf(ruleSet) });
        params.put("OBJECT_ITEM_ID", String.valueOf(page));
        // With max=100 the placeholder becomes "100", giving the call checkAmount("100") checked
        // below.
        params.put("max", "100");
        StringWriter out = new StringWriter();
        new AutoFormTempletAction().writePageRuleDetails(null, request(params), out);
        assertTrue(out.toString(), out.toString().contains("src=\"/ctx/js/amount.js\"") && out.toString().contains("checkAmount(\"100\")"));
    }
}
