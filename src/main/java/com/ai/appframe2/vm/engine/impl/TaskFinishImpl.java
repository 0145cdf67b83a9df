/*
 * Ends the flow: executeInner completes the task and then sets the owning flow to state 3.
 */
package com.ai.appframe2.vm.engine.impl;

import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.vm.engine.FlowBase;
import com.ai.appframe2.vm.engine.Task;
import com.ai.appframe2.vm.engine.TaskBaseImpl;
import com.ai.appframe2.vm.engine.WorkflowContext;
import com.ai.appframe2.vm.template.TaskTemplate;

import java.sql.Date;

/**
 * 结束任务：完成任务和流程
 */
public class TaskFinishImpl extends TaskBaseImpl implements Task {
    public TaskFinishImpl(FlowBase aWorkflow, long aTaskId, TaskTemplate aTaskTemplated, int aState, Date aStateDate, Date aCreateDate) throws Exception
    {
        super(aWorkflow, aTaskId, aTaskTemplated, aState, aStateDate, aCreateDate);
    }
    public TaskFinishImpl(FlowBase aWorkflow, TaskTemplate aTaskTemplate, DataContainerInterface inBean) {
        super(aWorkflow, aTaskTemplate, inBean);
    }

    /**
     * Moving the flow out of state 2 makes run() stop both its current pass and its outer loop, so
     * no other current task is executed after this.
     */
    public Object executeInner(WorkflowContext context) throws Exception {
        updateState(3,"任务完成");
        // 流程完成（3），保存时转入历史表
        m_workflow.updateState(3,"流程完成");
        return Boolean.TRUE;
    }
}
