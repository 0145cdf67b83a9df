/*
 * Placeholder task that does no work. Executing it only logs the task type and label at debug
 * level and moves the task to state 3, which lets a flow be assembled before a node's real type is
 * chosen.
 */
package com.ai.appframe2.vm.engine.impl;

import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.vm.engine.FlowBase;
import com.ai.appframe2.vm.engine.Task;
import com.ai.appframe2.vm.engine.TaskBaseImpl;
import com.ai.appframe2.vm.engine.WorkflowContext;
import com.ai.appframe2.vm.template.TaskTemplate;

import java.sql.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 占位空任务。
 * 本空任务主要的目的是在对任务的类型不明确时，预留一个占位，通过使用本对象，可以过度构造工作流。
 *
 */
public class TaskNullImpl extends TaskBaseImpl implements Task{
    private static transient Log log = LogFactory.getLog(TaskStartImpl.class);

    /**
     * 构造函数
     * @param aWorkflow
     * @param aTaskId
     * @param aTaskTemplated
     * @param aState
     * @param aStateDate
     * @param aCreateDate
     */
    public TaskNullImpl(FlowBase aWorkflow, long aTaskId, TaskTemplate aTaskTemplated, int aState, Date aStateDate, Date aCreateDate) throws Exception
    {
        super(aWorkflow, aTaskId, aTaskTemplated, aState, aStateDate, aCreateDate);
    }
    public TaskNullImpl(FlowBase aWorkflow, TaskTemplate aTaskTemplate, DataContainerInterface inBean) {
        super(aWorkflow, aTaskTemplate, inBean);
    }
    /**
     * Always returns Boolean.TRUE and neither reads nor writes the workflow context.
     */
    public Object executeInner(WorkflowContext context) throws Exception{
        log.debug("占位任务"+this.getTaskTemplate().getTaskType()+"("+this.getTaskTemplate().getLabel()+")"+"阶段，不执行任务事务");
        // 3：任务完成状态
        updateState(3,"");
        return Boolean.TRUE;
    }
}
