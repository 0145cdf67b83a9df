package com.ai.comframe.web;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.vm.workflow.WorkflowEngineFactory;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/** The web app of src/main/webapp (its web.xml) in an embedded Jetty, one per JVM, and a small HTTP client for it. */
public class WebServer {
    /** user task "approve" of staff 1, the user the web requests run as (appframe.properties user.id) */
    static final String DEMO = "example.vm.template.WebDemo";
    private static int port;

    /** startWorkflow of DEMO with a posted row, then one run as the schedule queue does it; the new workflow's id */
    static long start(String vars) throws Exception {
        return start(vars, "ORDER");
    }

    static long start(String vars, String objectType) throws Exception {
        String r = postXml("/WorkflowAction?action=startWorkflow", block(new String[] { "QUEUE_ID", "VM", "WORKFLOW_OBJECT_TYPE_ID", objectType,
                "WORKFLOW_OBJECT_ID", "W" + System.nanoTime(), "TASK_TAG", DEMO, "VARS", vars }));
        Matcher m = Pattern.compile("<Info>调度启动成功,workflowId=(\\d+)</Info>").matcher(r);
        if (!m.find())
            throw new AssertionError(r);
        long id = Long.parseLong(m.group(1));
        WorkflowEngineFactory.getInstance().executeWorkflow(id);
        return id;
    }

    /** the waiting user task of a DEMO workflow */
    static long userTask(long workflowId) throws Exception {
        return WorkflowEngineFactory.getInstance().queryTaskByWorkflowId(workflowId)[1].getTaskId();
    }

    private static synchronized String base() throws Exception {
        if (port == 0) {
            File webapp = new File(System.getProperty("basedir", "."), "src/main/webapp");
            Server server = new Server(new java.net.InetSocketAddress("localhost", 0));
            WebAppContext ctx = new WebAppContext(webapp.getPath(), "/");
            ctx.setParentLoaderPriority(true);
            server.setHandler(ctx);
            server.start();
            port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
        }
        return "http://localhost:" + port;
    }

    public static String get(String pathAndQuery) throws Exception {
        return call(pathAndQuery, null, null);
    }

    /** POSTs the body as text/xml (so the query string alone gives the parameters). */
    public static String postXml(String pathAndQuery, String xml) throws Exception {
        return call(pathAndQuery, "text/xml;charset=UTF-8", xml.getBytes("UTF-8"));
    }

    /** POSTs one file as multipart/form-data, as a browser's upload form does. */
    public static String upload(String pathAndQuery, String fileName, String content) throws Exception {
        String b = "----b" + System.nanoTime();
        String body = "--" + b + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
                + "\"\r\nContent-Type: application/octet-stream\r\n\r\n" + content + "\r\n--" + b + "--\r\n";
        return call(pathAndQuery, "multipart/form-data; boundary=" + b, body.getBytes("UTF-8"));
    }

    private static String call(String pathAndQuery, String contentType, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base() + pathAndQuery).openConnection();
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", contentType);
            OutputStream out = c.getOutputStream();
            out.write(body);
            out.close();
        }
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; in != null && (n = in.read(buf)) > 0;)
            bytes.write(buf, 0, n);
        return c.getResponseCode() + " " + bytes.toString("UTF-8");
    }

    /** runs an insert with the given values as parameters (test data) */
    static void sql(String sql, Object[] args) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            PreparedStatement st = conn.prepareStatement(sql);
            for (int i = 0; i < args.length; i++)
                st.setObject(i + 1, args[i]);
            st.executeUpdate();
        } finally {
            conn.close();
        }
    }

    /** a fresh id for test rows */
    static long id() {
        return System.nanoTime() % 100000000000L + 1000000000000L;
    }

    /** <RootInfo><DataBlock> with one new row of the given name/value pairs. */
    public static String block(String[] nameValues) {
        StringBuffer sb = new StringBuffer("<RootInfo><DataBlock><Row>");
        for (int i = 0; i < nameValues.length; i += 2)
            sb.append('<').append(nameValues[i]).append('>').append(nameValues[i + 1] == null ? "" : nameValues[i + 1]).append("</").append(nameValues[i]).append('>');
        return sb.append("</Row></DataBlock></RootInfo>").toString();
    }
}
