/*
 * Publishes an event from inside a workflow. The task template supplies an event id and the name
 * of a context variable. That variable's value is resolved and passed to the event factory, and
 * the task is marked complete only after the trigger returns.
 */
package com.ai.appframe2.vm.engine.impl;

import com.ai.appframe2.common.AIEventObject;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.event.EventFactory;
import com.ai.appframe2.vm.engine.FlowBase;
import com.ai.appframe2.vm.engine.Task;
import com.ai.appframe2.vm.engine.TaskBaseImpl;
import com.ai.appframe2.vm.engine.WorkflowContext;
import com.ai.appframe2.vm.template.TaskEventTemplate;
import com.ai.appframe2.vm.template.TaskTemplate;

import java.sql.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 发布Event任务。
 * Event任务可以在工作流程流中发布事件
 *
 */
public class TaskEventImpl extends TaskBaseImpl implements Task {
    private static transient Log log = LogFactory.getLog(TaskEventImpl.class);

    /**
     * 构造函数
     * @param aWorkflow
     * @param aTaskId
     * @param aTaskTemplated
     * @param aState
     * @param aStateDate
     * @param aCreateDate
     */
    public TaskEventImpl(FlowBase aWorkflow, long aTaskId,
            TaskTemplate aTaskTemplated, int aState, Date aStateDate,
            Date aCreateDate) throws Exception {
        super(aWorkflow, aTaskId, aTaskTemplated, aState, aStateDate, aCreateDate);
    }
    public TaskEventImpl(FlowBase aWorkflow, TaskTemplate aTaskTemplate, DataContainerInterface inBean) {
        super(aWorkflow, aTaskTemplate, inBean);
    }

    /**
     * Returns Boolean.TRUE once the event has fired. An exception from the cast or the trigger
     * propagates before updateState, so the task is not recorded as finished.
     */
    public Object executeInner(WorkflowContext context)  throws Exception{
        String eventId = ((TaskEventTemplate)this.getTaskTemplate()).getEventId();
        String eventParameter = ((TaskEventTemplate)this.getTaskTemplate()).getEventParameter();
        // A non-null context value of any type other than AIEventObject fails the cast with
        // ClassCastException; a null value passes the cast unchanged.
        EventFactory.triggerEvent(eventId,(AIEventObject)this.getContextValue(this,context,eventParameter));
        // 3：任务完成状态
        updateState(3,"任务完成");
        log.debug("执行Event："+eventId);
        return Boolean.TRUE;

    }
}
