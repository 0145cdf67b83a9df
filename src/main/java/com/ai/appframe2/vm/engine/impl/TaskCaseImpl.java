/*
 * Case task that does no work of its own: executeInner finishes it at once, and
 * FlowImpl.createNextTasks then evaluates the outgoing join conditions in order, taking the first
 * that is TRUE or else the joins with no condition.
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
 * 分支任务：直接完成，由流程按连线条件的顺序选择第一个成立的分支
 */
public class TaskCaseImpl extends TaskBaseImpl implements Task {
    public TaskCaseImpl(FlowBase aWorkflow, long aTaskId, TaskTemplate aTaskTemplated, int aState, Date aStateDate, Date aCreateDate) throws Exception
    {
        super(aWorkflow, aTaskId, aTaskTemplated, aState, aStateDate, aCreateDate);
    }
    public TaskCaseImpl(FlowBase aWorkflow, TaskTemplate aTaskTemplate, DataContainerInterface inBean) {
        super(aWorkflow, aTaskTemplate, inBean);
    }

    public Object executeInner(WorkflowContext context) throws Exception {
        updateState(3,"任务完成");
        return Boolean.TRUE;
    }
}
