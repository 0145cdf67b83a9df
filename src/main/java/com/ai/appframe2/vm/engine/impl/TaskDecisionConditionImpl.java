/*
 * Evaluates the template's condition against flow variables and records the outcome, so that the
 * flow picks the join whose label matches.
 */
package com.ai.appframe2.vm.engine.impl;

import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.vm.engine.FlowBase;
import com.ai.appframe2.vm.engine.Task;
import com.ai.appframe2.vm.engine.TaskBaseImpl;
import com.ai.appframe2.vm.engine.WorkflowContext;
import com.ai.appframe2.vm.template.TaskDecisionConditionTemplate;
import com.ai.appframe2.vm.template.TaskTemplate;

import java.sql.Date;

/**
 * 条件判断任务：计算条件（流程变量上的Java表达式），结果"true"/"false"记入DECISION_RESULT，流程按连线的标签选择分支
 */
public class TaskDecisionConditionImpl extends TaskBaseImpl implements Task {
    public TaskDecisionConditionImpl(FlowBase aWorkflow, long aTaskId, TaskTemplate aTaskTemplated, int aState, Date aStateDate, Date aCreateDate) throws Exception
    {
        super(aWorkflow, aTaskId, aTaskTemplated, aState, aStateDate, aCreateDate);
    }
    public TaskDecisionConditionImpl(FlowBase aWorkflow, TaskTemplate aTaskTemplate, DataContainerInterface inBean) {
        super(aWorkflow, aTaskTemplate, inBean);
    }

    public Object executeInner(WorkflowContext context) throws Exception {
        String condition = ((TaskDecisionConditionTemplate)this.getTaskTemplate()).getCondition();
        // Evaluated without write-back, so the condition cannot change variables; a Boolean gives
        // "true" or "false", any other result its own text, and null gives "null", which then
        // reaches only empty-condition joins.
        m_taskBean.setDecisionResult(String.valueOf(context.eval(condition, false)));
        updateState(3,"任务完成");
        return Boolean.TRUE;
    }
}
