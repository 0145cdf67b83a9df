package com.ai.comframe.web;

import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

/** Statistics chart pages through /WorkflowAction (chart XML handed to the Flash chart embed). */
public class StatChartTest {
    private static String chart(String query) throws Exception {
        String r = WebServer.get("/WorkflowAction?action=" + query);
        assertTrue(r, r.startsWith("200 <html>") && r.contains("type=\"application/x-shockwave-flash\""));
        return r.replace("&quot;", "\"").replace("&lt;", "<").replace("&amp;", "&");
    }

    @Test
    public void stateAndPeriodChartsCountTheWorkflows() throws Exception {
        String type = "S" + System.nanoTime();
        long done = WebServer.userTask(WebServer.start(null, type));
        WebServer.start(null, type);
        WebServer.get("/UserTaskServlet?action=finish&taskid=" + done + "&result=pass");
        String q = "&taskTag=" + WebServer.DEMO + "&objTypeId=" + type;

        String r = chart("workflowStatChart&state2=true&state3=true&state99=true&width=400" + q);
        assertTrue(r, r.contains("<param name=\"movie\" value=\"/chart/Charts/ErrorBar2D.swf\"/>") && r.contains("width=\"400\" height=\"350\""));
        assertTrue(r, r.contains("<categories><category label=\"网页审批示例\"/></categories><dataset seriesName=\"已处理任务\"><set value=\"1\"/>"
                + "</dataset><dataset seriesName=\"未处理任务\"><set value=\"1\"/></dataset><dataset seriesName=\"处理失败任务\"><set value=\"0\"/></dataset>"));
        r = chart("workflowStatChart&state3=true" + q);
        assertTrue(r, r.contains("<set value=\"1\"/></dataset></chart>") && !r.contains("未处理任务"));

        r = chart("workflowStatByPeriod&statType=day" + q);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(r, r.contains("<category label=\"" + today + "\"/></categories><dataset seriesName=\"average\"") && r.contains("<set value=\"2\"/>"));
    }
}
