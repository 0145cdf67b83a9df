/*
 * Runs the template's script against the flow variables and then completes.
 */
package com.ai.appframe2.vm.engine.impl;

import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.vm.engine.FlowBase;
import com.ai.appframe2.vm.engine.Task;
import com.ai.appframe2.vm.engine.TaskBaseImpl;
import com.ai.appframe2.vm.engine.WorkflowContext;
import com.ai.appframe2.vm.template.TaskShellTemplate;
import com.ai.appframe2.vm.template.TaskTemplate;

import java.sql.Date;

/**
 * 脚本任务：以流程变量执行脚本，脚本改过的流程变量写回上下文
 */
public class TaskShellImpl extends TaskBaseImpl implements Task {
    public TaskShellImpl(FlowBase aWorkflow, long aTaskId, TaskTemplate aTaskTemplated, int aState, Date aStateDate, Date aCreateDate) throws Exception
    {
        super(aWorkflow, aTaskId, aTaskTemplated, aState, aStateDate, aCreateDate);
    }
    public TaskShellImpl(FlowBase aWorkflow, TaskTemplate aTaskTemplate, DataContainerInterface inBean) {
        super(aWorkflow, aTaskTemplate, inBean);
    }

    public Object executeInner(WorkflowContext context) throws Exception {
        // The script text comes from getCondition; with write-back on, assignments to existing
        // variables persist, and the script's result is discarded. A script exception propagates
        // before the state is set, leaving the task in its previous state.
        context.eval(((TaskShellTemplate)this.getTaskTemplate()).getCondition(), true);
        updateState(3,"任务完成");
        return Boolean.TRUE;
    }
}
