/*
 * Loop task that adds no behaviour of its own. Both constructors pass straight to
 * TaskDecisionConditionImpl, whose execution it inherits, while the class also implements
 * TaskLoop.
 */
package com.ai.appframe2.vm.engine.impl;

import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.vm.engine.FlowBase;
import com.ai.appframe2.vm.engine.TaskLoop;
import com.ai.appframe2.vm.template.TaskTemplate;

import java.sql.Date;

/**
 * 循环任务
 *
 */
public class TaskLoopImpl  extends TaskDecisionConditionImpl implements TaskLoop{
    public TaskLoopImpl(FlowBase aWorkflow, long aTaskId, TaskTemplate aTaskTemplated, int aState, Date aStateDate, Date aCreateDate) throws Exception
    {
        super(aWorkflow, aTaskId, aTaskTemplated, aState, aStateDate, aCreateDate);
    }
    /**
     * Unlike the other constructor, this one takes no task id, state or dates, only the template
     * and a data bean.
     */
    public TaskLoopImpl(FlowBase aWorkflow, TaskTemplate aTaskTemplate, DataContainerInterface inBean) {
        super(aWorkflow, aTaskTemplate, inBean);
    }
}
