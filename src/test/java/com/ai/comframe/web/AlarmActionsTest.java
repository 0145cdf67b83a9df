/*
 * Drives the alarm, holiday and stop-warning handlers of /WorkflowAction over HTTP and checks
 * their effect through the workflow console service and the engine's task bean. The alarm test
 * first inserts a configuration and then modifies it, reading the id assigned by the insert back
 * from the console. The stop-warning test also sends a request with no task id and a save with no
 * data, to get the handlers' failure answers.
 */
package com.ai.comframe.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ai.appframe2.service.ServiceFactory;
import com.ai.appframe2.vm.db.TaskBean;
import com.ai.appframe2.vm.workflow.WorkflowEngineFactory;
import com.ai.comframe.console.db.IBOVmAlarmValue;
import com.ai.comframe.console.interfaces.IWorkflowConsole;

import java.util.Arrays;

import org.junit.Test;

/** Alarm, holiday and stop-warning through /WorkflowAction. */
public class AlarmActionsTest {
    /**
     * Reads back what the HTTP handlers wrote, looked up by service name instead of by interface.
     */
    private final IWorkflowConsole console = (IWorkflowConsole) ServiceFactory.getService("com.ai.comframe.console.WorkflowConsole");

    @Test
    public void alarmConfigIsInsertedThenUpdatedAndAHolidayAdded() throws Exception {
        String tag = "web.Alarm" + System.nanoTime();
        // The array alternates column names and values. ALARM_CONFIG_ID "0" together with no row
        // status makes this an insert, and the real id is read back afterwards.
        String r = WebServer.postXml("/WorkflowAction?action=saveAlarmConfig", WebServer.block(new String[] { "ALARM_CONFIG_ID", "0",
                "TEMPLATE_TAG", tag, "TASK_TAG", "approve", "ALARM_TIME_METHOD", "60", "IS_HOLIDAY", "1", "STATE", "U" }));
        assertTrue(r, r.contains("<CustomProperty><MESSAGE>操作成功</MESSAGE></CustomProperty>"));
        IBOVmAlarmValue[] saved = console.getAlarmConfig("approve", tag);
        assertEquals(1, saved.length);
        long id = saved[0].getAlarmConfigId();
        assertTrue(id > 0);

        // A row with status "modified" and the known id updates the existing configuration; the
        // old attribute carries the previous value 60.
        r = WebServer.postXml("/WorkflowAction?action=saveAlarmConfig", "<RootInfo><DataBlock><Row status=\"modified\"><ALARM_CONFIG_ID>" + id
                + "</ALARM_CONFIG_ID><TEMPLATE_TAG>" + tag + "</TEMPLATE_TAG><TASK_TAG>approve</TASK_TAG><ALARM_TIME_METHOD old=\"60\">90</ALARM_TIME_METHOD>"
                + "</Row></DataBlock></RootInfo>");
        assertTrue(r, r.contains("<MESSAGE>操作成功</MESSAGE>"));
        saved = console.getAlarmConfig("approve", tag);
        assertEquals(1, saved.length);
        assertEquals(id, saved[0].getAlarmConfigId());
        assertEquals("90", saved[0].getAlarmTimeMethod());
        // STATE was not sent in the update, yet it stays 'U', so the modification leaves unsent
        // columns as they were.
        assertEquals('U', saved[0].getState());

        // The year is derived from nanoTime so that repeated runs usually add a holiday date not
        // yet present.
        String day = (2100 + (int) (System.nanoTime() % 800)) + "-05-01";
        r = WebServer.postXml("/WorkflowAction?action=saveHolidayConfig", WebServer.block(new String[] { "HOLIDAY", day + " 00:00:00" }));
        assertTrue(r, r.contains("<MESSAGE>操作成功</MESSAGE>"));
        // The time part sent with the holiday is dropped; the list holds the day as a
        // java.sql.Date.
        assertTrue(Arrays.asList(console.getHolidayList()).contains(java.sql.Date.valueOf(day)));
    }

    @Test
    public void stopWarningClearsTheTasksAlarm() throws Exception {
        // Starts a demo workflow and takes its user task, so a real task id receives the stop.
        long taskId = WebServer.userTask(WebServer.start(null));
        String r = WebServer.get("/WorkflowAction?action=stopWarning&TASK_ID=" + taskId + "&WARNING_TIMES=3&TYPE=task");
        assertTrue(r, r.contains("<MESSAGE>停止告警成功</MESSAGE>"));
        TaskBean task = WorkflowEngineFactory.getInstance().getTaskBean(taskId);
        // The warning count sent in the request is stored, and the warning date is cleared.
        assertEquals(3, task.getWarningTimes());
        assertNull(task.getWarningDate());
        // Without TASK_ID the handler answers with the stop failure message instead of throwing.
        assertTrue(WebServer.get("/WorkflowAction?action=stopWarning&TYPE=task").contains("<MESSAGE>停止告警失败</MESSAGE>"));
        assertTrue(WebServer.postXml("/WorkflowAction?action=saveAlarmConfig", "").contains("<MESSAGE>没有数据插入</MESSAGE>"));
    }
}
