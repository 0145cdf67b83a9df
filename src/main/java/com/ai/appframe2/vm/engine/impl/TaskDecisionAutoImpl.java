/*
 * Runs the configured method like an automatic task and stores its result, as text, as the
 * decision result.
 */
package com.ai.appframe2.vm.engine.impl;

import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.vm.engine.FlowBase;
import com.ai.appframe2.vm.engine.WorkflowContext;
import com.ai.appframe2.vm.template.TaskTemplate;

import java.sql.Date;

/**
 * 自动决策任务：执行配置的方法，返回值作为DECISION_RESULT，流程按连线的标签选择分支
 */
public class TaskDecisionAutoImpl extends TaskAutoImpl {
    public TaskDecisionAutoImpl(FlowBase aWorkflow, long aTaskId, TaskTemplate aTaskTemplated, int aState, Date aStateDate, Date aCreateDate) throws Exception
    {
        super(aWorkflow, aTaskId, aTaskTemplated, aState, aStateDate, aCreateDate);
    }
    public TaskDecisionAutoImpl(FlowBase aWorkflow, TaskTemplate aTaskTemplate, DataContainerInterface inBean) {
        super(aWorkflow, aTaskTemplate, inBean);
    }

    public Object executeInner(WorkflowContext context) throws Exception {
        // String.valueOf turns a null result, or a missing method, into "null", so routing matches
        // joins labelled "null" or else those with an empty condition.
        m_taskBean.setDecisionResult(String.valueOf(runDeal(context)));
        updateState(3,"任务完成");
        return Boolean.TRUE;
    }
}
