/*
 * Timer task that parks the flow until a stored run time. executeInner writes a timer row through
 * SQLCache statements and leaves the task waiting; the static finish, called later from outside,
 * checks that row, completes the waiting task in the database, removes the row and updates the
 * flow. Between these steps the progress lives only in the database, so the flow must be reloaded
 * after finish before run() can route it on.
 */
package com.ai.appframe2.vm.engine.impl;

import com.ai.appframe2.bo.SysdateManager;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.vm.SQLCache;
import com.ai.appframe2.vm.common.VMConnectionManager;
import com.ai.appframe2.vm.common.VMException;
import com.ai.appframe2.vm.db.WorkflowBean;
import com.ai.appframe2.vm.engine.FlowBase;
import com.ai.appframe2.vm.engine.Task;
import com.ai.appframe2.vm.engine.TaskBaseImpl;
import com.ai.appframe2.vm.engine.WorkflowContext;
import com.ai.appframe2.vm.template.TaskTemplate;
import com.ai.appframe2.vm.template.TaskTimerTemplate;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;

/**
 * 定时任务：写入定时记录（VM_DEAL_TASK）后等待（状态5），到时由定时队列通过finish完成
 */
public class TaskTimerImpl extends TaskBaseImpl implements Task {
    public TaskTimerImpl(FlowBase aWorkflow, long aTaskId, TaskTemplate aTaskTemplated, int aState, Date aStateDate, Date aCreateDate) throws Exception
    {
        super(aWorkflow, aTaskId, aTaskTemplated, aState, aStateDate, aCreateDate);
    }
    public TaskTimerImpl(FlowBase aWorkflow, TaskTemplate aTaskTemplate, DataContainerInterface inBean) {
        super(aWorkflow, aTaskTemplate, inBean);
    }

    public Object executeInner(WorkflowContext context) throws Exception {
        TaskTimerTemplate template = (TaskTimerTemplate)this.getTaskTemplate();
        Timestamp now = SysdateManager.getSysTimestamp();
        WorkflowBean workflowBean = (WorkflowBean)m_workflow.getDataBean();
        // The connection is chosen by task id and is closed in finally, even if the insert fails.
        Connection conn = VMConnectionManager.getConnectionByTaskId(getTaskId());
        try {
            PreparedStatement stmt = conn.prepareStatement(SQLCache.getSQL(getTaskId(), SQLCache.TASKTIMERIMPL_INSERT_TIMER));
            stmt.setLong(1, getTaskId());
            stmt.setLong(2, m_workflow.getTaskId());
            stmt.setString(3, m_workflow.getQueueId());
            stmt.setString(4, workflowBean.getDistrictId());
            stmt.setString(5, "TIMER");
            // Bound in order: task id, flow id, queue id, district, kind "TIMER", computed run
            // time, 2 and the creation time; the same now is the base for relative times.
            stmt.setTimestamp(6, getRuntime(template.getTimerType(), template.getRuntime(), now));
            stmt.setInt(7, 2);
            stmt.setTimestamp(8, now);
            stmt.executeUpdate();
            stmt.close();
        } finally {
            conn.close();
        }
        // The flow's user task count goes up by one for each waiting timer.
        workflowBean.setUserTaskCount(workflowBean.getUserTaskCount() + 1);
        updateState(5,"等待定时");
        // FALSE tells run() the task is not complete, so it stays current in state 5 and is not
        // routed.
        return Boolean.FALSE;
    }

    /**
     * 运行时间：A为绝对时间（"2008-09-09"、"11:54:55"为今天的该时刻、"2008-09-09 11:54:55"），
     * 其它为相对现在的时长"时:分:秒"
     */
    static Timestamp getRuntime(String timerType, String runtime, Timestamp now) {
        // runtime must be non-null. Absolute forms: "yyyy-mm-dd" has no colon and gives midnight
        // of that day; "hh:mm:ss" has no dash and is prefixed with the first 10 characters of now,
        // i.e. today's date; anything else is parsed as a full timestamp.
        runtime = runtime.trim();
        if ("A".equalsIgnoreCase(timerType)) {
            if (runtime.indexOf(':') < 0)
                return new Timestamp(java.sql.Date.valueOf(runtime).getTime());
            if (runtime.indexOf('-') < 0)
                return Timestamp.valueOf(now.toString().substring(0, 10) + " " + runtime);
            return Timestamp.valueOf(runtime);
        }
        // Relative parts are folded left in base 60, so "1:30:00" is (1*60+30)*60+0 = 5400
        // seconds, giving now + 5,400,000 ms; "90" alone is 90 seconds and "2:00" is 120 seconds.
        String[] parts = runtime.split(":");
        long seconds = 0;
        for (int i = 0; i < parts.length; i++)
            seconds = seconds * 60 + Long.parseLong(parts[i].trim());
        return new Timestamp(now.getTime() + seconds * 1000);
    }

    /**
     * 完成定时任务：查询定时记录、按原状态完成任务、删除定时记录、流程的人工任务数减一。调用者随后重新装载并继续执行流程
     */
    public static void finish(long workflowId, long taskId, String staffId) throws Exception {
        Connection conn = VMConnectionManager.getConnectionByTaskId(taskId);
        try {
            PreparedStatement stmt = conn.prepareStatement(SQLCache.getSQL(taskId, SQLCache.TASKTIMERIMPL_QUERY_TIMER));
            stmt.setLong(1, taskId);
            stmt.setString(2, "TIMER");
            ResultSet rs = stmt.executeQuery();
            boolean found = rs.next();
            rs.close();
            stmt.close();
            // A missing timer row stops the process here, before any update.
            if (!found)
                throw new VMException("没有任务" + taskId + "的定时记录");
            // DB2 uses its own statement name; both statements are bound as staff id, 3, task id,
            // 5.
            String sqlName = "DB2".equalsIgnoreCase(ServiceManager.getDatabaseType(conn)) ? SQLCache.TASKTIMERIMPL_FINSH_TASK_DB2 : SQLCache.TASKTIMERIMPL_FINSH_TASK;
            stmt = conn.prepareStatement(SQLCache.getSQL(taskId, sqlName));
            stmt.setString(1, staffId);
            stmt.setInt(2, 3);
            stmt.setLong(3, taskId);
            stmt.setInt(4, 5);
            int count = stmt.executeUpdate();
            stmt.close();
            // Zero updated rows means the task was not waiting, so the timer row is kept and the
            // flow is not updated.
            if (count == 0)
                throw new VMException("定时任务" + taskId + "不在等待状态");
            stmt = conn.prepareStatement(SQLCache.getSQL(taskId, SQLCache.TASKTIMERIMPL_DELETE_TIMER));
            stmt.setLong(1, taskId);
            stmt.executeUpdate();
            stmt.close();
            stmt = conn.prepareStatement(SQLCache.getSQL(taskId, SQLCache.TASKTIMERIMPL_FINSH_WORKFLOW));
            stmt.setLong(1, taskId);
            stmt.executeUpdate();
            stmt.close();
        } finally {
            conn.close();
        }
    }
}
