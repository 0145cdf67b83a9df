/*
 * Tests the queue administration actions of /WorkflowAction, which reach a schedule server over
 * JMX-RMI. Before the tests the server is started in this JVM on a free port, so the queues it
 * creates can be checked directly in the platform MBean server. The tests create a queue, change
 * its settings and start and stop its schedule. They also check the error answers, and that a
 * request made after the cached connector was closed connects again.
 */
package com.ai.comframe.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ai.appframe2.vm.ScheduleServer;
import com.ai.monitor.RMIClientManager;

import java.lang.management.ManagementFactory;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.Map;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;

import org.junit.BeforeClass;
import org.junit.Test;

/** Queue administration through /WorkflowAction, over JMX-RMI to the schedule server (started here on a free port). */
public class QueueAdminTest {
    /**
     * Host and port of the schedule server, shared by all tests in this class as rmiUrl.
     */
    private static String rmi;

    @BeforeClass
    public static void scheduleServer() throws Exception {
        // Binding to port 0 finds a free port, and the socket is closed so that the schedule
        // server can bind to it.
        ServerSocket s = new ServerSocket(0);
        int port = s.getLocalPort();
        s.close();
        ScheduleServer.start(port);
        rmi = "localhost:" + port;
    }

    @Test
    public void createResetStopAndStartAQueue() throws Exception {
        String type = "web" + System.nanoTime();
        String r = WebServer.get("/WorkflowAction?action=createNewQueue&rmiUrl=" + rmi + "&taskType=" + type + "&dealType=timer");
        assertTrue(r, r.contains("<Info>队列创建成功</Info>"));
        MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
        // The server runs in this JVM, so the queue's MBean appears in the platform MBean server
        // with a name ending in "-<type>".
        Set names = mbs.queryNames(new ObjectName("AppframeWorkflow:name=*-" + type), null);
        assertEquals(1, names.size());
        ObjectName queue = (ObjectName) names.iterator().next();
        String bean = "&rmiUrl=" + rmi + "&beanName=" + queue;

        // Each row names a setter, the type of its argument and the value; setEachFetchNum(7) then
        // shows up as the EachFetchNum attribute.
        r = WebServer.postXml("/WorkflowAction?action=reset" + bean, "<RootInfo><DataBlock>"
                + "<Row><SET_METHOD>setEachFetchNum</SET_METHOD><TYPE>int</TYPE><VALUE>7</VALUE></Row>"
                + "<Row><SET_METHOD>setDealThreadNum</SET_METHOD><TYPE>int</TYPE><VALUE>1</VALUE></Row></DataBlock></RootInfo>");
        assertTrue(r, r.contains("<Info>参数修改成功</Info>"));
        assertEquals(Integer.valueOf(7), mbs.getAttribute(queue, "EachFetchNum"));

        assertTrue(WebServer.get("/WorkflowAction?action=startSchedule" + bean).contains("<Info>调度启动成功</Info>"));
        assertEquals("启动", mbs.getAttribute(queue, "ScheduleState"));
        assertTrue(WebServer.get("/WorkflowAction?action=stopSchedule" + bean).contains("<Info>调度停止成功</Info>"));
        assertEquals("停止", mbs.getAttribute(queue, "ScheduleState"));
    }

    @Test
    public void missingOrWrongQueueArgumentsAreErrors() throws Exception {
        assertTrue(WebServer.get("/WorkflowAction?action=createNewQueue&rmiUrl=" + rmi).contains("<Error>任务类型为空</Error>"));
        assertTrue(WebServer.get("/WorkflowAction?action=stopSchedule&rmiUrl=" + rmi).contains("<Error>beanName为空</Error>"));
        // A beanName with no registered MBean makes the start fail with the server's reason
        // appended to the error text.
        String r = WebServer.get("/WorkflowAction?action=startSchedule&rmiUrl=" + rmi + "&beanName=AppframeWorkflow:name=none");
        assertTrue(r, r.contains("<Error>调度启动失败 "));
        r = WebServer.postXml("/WorkflowAction?action=reset&rmiUrl=" + rmi + "&beanName=AppframeWorkflow:name=none", "");
        assertTrue(r, r.contains("<Error>未传入数据</Error>"));
    }

    /** a connection that closed itself (its heartbeat found the schedule server gone) is dropped; the next request connects anew */
    @Test
    public void requestAfterTheConnectionClosedConnectsAnew() throws Exception {
        String bean = "&rmiUrl=" + rmi + "&beanName=AppframeWorkflow:name=none";
        // This request makes sure a connector for rmi exists in the manager's cache before it is
        // closed.
        assertTrue(WebServer.get("/WorkflowAction?action=startSchedule" + bean).contains("<Error>调度启动失败 "));
        // Reflection reaches the private CONNECTORS map, keyed by rmiUrl, to close the cached
        // connector behind the manager's back.
        Field connectors = RMIClientManager.class.getDeclaredField("CONNECTORS");
        connectors.setAccessible(true);
        ((JMXConnector) ((Map) connectors.get(null)).get(rmi)).close();

        // Creating a queue still succeeds after the close, so the closed connector was not reused.
        String r = WebServer.get("/WorkflowAction?action=createNewQueue&rmiUrl=" + rmi + "&taskType=again" + System.nanoTime() + "&dealType=timer");
        assertTrue(r, r.contains("<Info>队列创建成功</Info>"));
    }
}
