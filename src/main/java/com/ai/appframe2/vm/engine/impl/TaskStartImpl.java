/*
 * Start task that completes immediately, so on the built-in engine the first run() pass routes on
 * to its successors.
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
 * 开始任务：直接完成。外部引擎的流程由扫描任务在开始任务完成后创建外部流程
 */
public class TaskStartImpl extends TaskBaseImpl implements Task {
    public TaskStartImpl(FlowBase aWorkflow, long aTaskId, TaskTemplate aTaskTemplated, int aState, Date aStateDate, Date aCreateDate) throws Exception
    {
        super(aWorkflow, aTaskId, aTaskTemplated, aState, aStateDate, aCreateDate);
    }
    public TaskStartImpl(FlowBase aWorkflow, TaskTemplate aTaskTemplate, DataContainerInterface inBean) {
        super(aWorkflow, aTaskTemplate, inBean);
    }

    /**
     * For an external engine, run() leaves the completed task current, because nothing routes it
     * on.
     */
    public Object executeInner(WorkflowContext context) throws Exception {
        // 3：任务完成状态
        updateState(3,"任务完成");
        return Boolean.TRUE;
    }
}
