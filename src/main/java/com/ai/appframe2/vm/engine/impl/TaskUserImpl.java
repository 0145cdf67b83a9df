/*
 * Runs a user task in two separate calls. executeInner first runs the task's deal through runDeal
 * and records the assignee on the task bean. It then raises the parent workflow bean's user task
 * count, moves the task to state 5, fires the user-task-create event and returns FALSE, so the
 * flow stops there. Later the static finish, called with ids rather than an instance, writes the
 * completion straight to the database through SQL held in SQLCache. It guards on the state it
 * read, so only one caller can finish a task.
 */
package com.ai.appframe2.vm.engine.impl;

import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.vm.SQLCache;
import com.ai.appframe2.vm.common.VMConnectionManager;
import com.ai.appframe2.vm.common.VMException;
import com.ai.appframe2.vm.common.WorkflowEventListener;
import com.ai.appframe2.vm.common.WorkflowEventManager;
import com.ai.appframe2.vm.db.WorkflowBean;
import com.ai.appframe2.vm.engine.FlowBase;
import com.ai.appframe2.vm.engine.FlowFactory;
import com.ai.appframe2.vm.engine.WorkflowContext;
import com.ai.appframe2.vm.template.TaskTemplate;
import com.ai.appframe2.vm.template.TaskUserTemplate;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;

/**
 * 人工任务：执行前执行方法，分派给员工、岗位或岗位类型后等待（状态5），由finish完成
 */
public class TaskUserImpl extends TaskAutoImpl {
    public TaskUserImpl(FlowBase aWorkflow, long aTaskId, TaskTemplate aTaskTemplated, int aState, Date aStateDate, Date aCreateDate) throws Exception
    {
        super(aWorkflow, aTaskId, aTaskTemplated, aState, aStateDate, aCreateDate);
    }
    public TaskUserImpl(FlowBase aWorkflow, TaskTemplate aTaskTemplate, DataContainerInterface inBean) {
        super(aWorkflow, aTaskTemplate, inBean);
    }

    public Object executeInner(WorkflowContext context) throws Exception {
        runDeal(context);
        TaskUserTemplate template = (TaskUserTemplate)this.getTaskTemplate();
        String type = template.getTaskUserType();
        // Matching ignores case, and any other type, null included, falls to the staff branch. A
        // station id must parse as a long, so "12a" throws NumberFormatException before the state
        // changes.
        if ("station".equalsIgnoreCase(type))
            m_taskBean.setStationId(Long.parseLong(template.getTaskUserId()));
        else if ("stationType".equalsIgnoreCase(type))
            m_taskBean.setStationId(Long.parseLong(FlowFactory.getStationId(template.getOrganizeId(), template.getTaskUserId())));
        else
            m_taskBean.setTaskStaffId(template.getTaskUserId());
        WorkflowBean workflowBean = (WorkflowBean)m_workflow.getDataBean();
        // The count rises by one for each waiting user task, e.g. 2 becomes 3; finish lowers it
        // again through the workflow SQL.
        workflowBean.setUserTaskCount(workflowBean.getUserTaskCount() + 1);
        // 5：人工任务等待处理
        updateState(5,"等待处理");
        // The event is fired after the state change, so listeners see the task already waiting in
        // state 5.
        WorkflowEventManager.fireEvent(WorkflowEventListener.EVENT_TASKUSER_CREATE, this);
        return Boolean.FALSE;
    }

    /**
     * 完成人工任务：只有等待处理（5）或处理中（9）的任务可以完成；按原状态更新，避免多台服务器同时完成同一任务。
     * 然后流程的人工任务数减一。调用者随后重新装载并继续执行流程
     */
    public static void finish(long workflowId, long taskId, String finishStaffId, String decisionResult, String message) throws Exception {
        // The state is read once from the stored task bean, before any connection is opened. Any
        // value other than 5 or 9 fails at once, e.g. a task already finished in state 3.
        int state = FlowFactory.getTaskBean(taskId).getState();
        if (state != 5 && state != 9)
            throw new VMException("任务" + taskId + "的状态为" + state + "，不是待处理的人工任务，不能完成");
        Connection conn = VMConnectionManager.getConnectionByTaskId(taskId);
        try {
            // The statement name depends on the database type of this task's connection; the DB2
            // text takes the same six parameters.
            String sqlName = "DB2".equalsIgnoreCase(ServiceManager.getDatabaseType(conn)) ? SQLCache.TASKUSERIMPL_FINSH_TASK_DB2 : SQLCache.TASKUSERIMPL_FINSH_TASK;
            PreparedStatement stmt = conn.prepareStatement(SQLCache.getSQL(taskId, sqlName));
            stmt.setString(1, finishStaffId);
            stmt.setInt(2, 3);
            stmt.setString(3, decisionResult);
            stmt.setString(4, message);
            stmt.setLong(5, taskId);
            // The sixth parameter is the state read above. If two callers both read 5 and the
            // first sets 3, the second matches no row, gets a count of 0 and fails below.
            stmt.setInt(6, state);
            int count = stmt.executeUpdate();
            stmt.close();
            if (count == 0)
                throw new VMException("任务" + taskId + "已被其他人处理");
            // The workflow update runs only after the task row has changed, so a refused finish
            // leaves the workflow count as it was.
            stmt = conn.prepareStatement(SQLCache.getSQL(workflowId, SQLCache.TASKUSERIMPL_FINSH_WORKFLOW));
            stmt.setLong(1, workflowId);
            stmt.executeUpdate();
            stmt.close();
        } finally {
            conn.close();
        }
    }
}
