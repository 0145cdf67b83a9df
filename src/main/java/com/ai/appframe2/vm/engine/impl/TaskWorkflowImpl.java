/*
 * Runs a subflow task. executeInner looks up the subflow template by its code and evaluates every
 * non-out parameter into a map. It then either runs a process flow to completion in this call, or
 * creates and runs a child workflow linked to this task. When the child finishes in this call,
 * returnVars copies its out and inout values into this flow's context and the task completes.
 * Otherwise the task stays in state 5, and the static finishChild, reached from WorkflowImpl when
 * the child completes later, reloads the parent, counts the child down and resumes the parent.
 */
package com.ai.appframe2.vm.engine.impl;

import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.util.StringUtils;
import com.ai.appframe2.vm.common.ParameterDefine;
import com.ai.appframe2.vm.common.VMException;
import com.ai.appframe2.vm.db.WorkflowBean;
import com.ai.appframe2.vm.engine.FlowBase;
import com.ai.appframe2.vm.engine.FlowFactory;
import com.ai.appframe2.vm.engine.Processflow;
import com.ai.appframe2.vm.engine.Task;
import com.ai.appframe2.vm.engine.TaskBaseImpl;
import com.ai.appframe2.vm.engine.WorkflowContext;
import com.ai.appframe2.vm.template.TaskTemplate;
import com.ai.appframe2.vm.template.TaskWorkflowTemplate;
import com.ai.appframe2.vm.template.WorkflowTemplate;
import com.ai.appframe2.vm.template.WorkflowTemplateFactory;

import java.sql.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 子流程任务。过程流（process）同步执行；工作流创建子流程（IS_EXCEPTION_WORKFLOW=1，PARENT_TASK_ID=本任务）并立即执行，
 * 子流程完成则本任务完成，否则本任务等待（状态5），子流程完成时由finishChild完成本任务。
 * 参数：FLOWOBJECT_TYPE、FLOWOBJECT_ID、CREATE_STAFF为子流程的业务对象和创建人（缺省取本流程的），
 * 其它in/inout参数传入子流程的同名变量，out/inout参数在子流程完成后写回指定的流程变量
 */
public class TaskWorkflowImpl extends TaskBaseImpl implements Task {
    public TaskWorkflowImpl(FlowBase aWorkflow, long aTaskId, TaskTemplate aTaskTemplated, int aState, Date aStateDate, Date aCreateDate) throws Exception
    {
        super(aWorkflow, aTaskId, aTaskTemplated, aState, aStateDate, aCreateDate);
    }
    public TaskWorkflowImpl(FlowBase aWorkflow, TaskTemplate aTaskTemplate, DataContainerInterface inBean) {
        super(aWorkflow, aTaskTemplate, inBean);
    }

    public Object executeInner(WorkflowContext context) throws Exception {
        // The template is fetched by workflow code; its task type, process or not, decides the
        // branch below.
        WorkflowTemplate template = WorkflowTemplateFactory.getInstance().getWorkflowTemplate(((TaskWorkflowTemplate)this.getTaskTemplate()).getWorkflowCode(), true);
        Map vars = new HashMap();
        List parameters = this.getTaskTemplate().getVars();
        for (int i = 0; i < parameters.size(); i++) {
            ParameterDefine p = (ParameterDefine) parameters.get(i);
            // Every parameter that is not out is evaluated against the current context, so the map
            // also carries the three control keys removed below.
            if (!"out".equalsIgnoreCase(p.inOutType))
                vars.put(p.name, getParameterValue(p, context));
        }
        FlowBase child;
        if ("process".equalsIgnoreCase(template.getTaskType())) {
            // A process runs synchronously in this thread with this flow as its parent, so this
            // task never waits in state 5 for it.
            child = FlowFactory.createProcess(m_workflow.getQueueId(), m_workflow, template, vars);
            ((Processflow) child).executeProcess();
        } else {
            WorkflowBean workflowBean = (WorkflowBean) m_workflow.getDataBean();
            // The three control keys are removed before the map becomes the child's variables, so
            // they are not passed on as ordinary variables. An absent or empty value falls back to
            // this flow's creator, object type or object id. The 1 is the flag WorkflowImpl checks
            // before calling finishChild.
            WorkflowImpl workflow = (WorkflowImpl) FlowFactory.createWorkflow(m_workflow.getQueueId(), getTaskId(), template, 1,
                    valueOf(vars.remove("CREATE_STAFF"), workflowBean.getCreateStaffId()),
                    valueOf(vars.remove("FLOWOBJECT_TYPE"), workflowBean.getWorkflowObjectTypeId()),
                    valueOf(vars.remove("FLOWOBJECT_ID"), workflowBean.getWorkflowObjectId()), vars);
            // One child is started, so both counts begin at 1, and lastTaskId holds the child's id
            // as text.
            m_taskBean.setChildWorkflowCount(1);
            m_taskBean.setRemanentWorkflowCount(1);
            m_taskBean.setLastTaskId(String.valueOf(workflow.getTaskId()));
            // The task is set waiting before the child runs, so if the child stops early, the
            // parent is saved with this task already in state 5.
            updateState(5, "等待子流程");
            // With false, a child that completes inside this call does not call finishChild; this
            // method reads the child's result itself below.
            workflow.m_notifyParent = false;
            workflow.executeWorkflow();
            // Any state other than 3, such as the child waiting on its own user task, leaves this
            // task waiting and returns FALSE.
            if (workflow.getState() != 3)
                return Boolean.FALSE;
            m_taskBean.setRemanentWorkflowCount(0);
            child = workflow;
        }
        // Both branches end here: the child's parameters are copied back, then the task completes
        // and returns TRUE.
        returnVars(child.getWorkflowContext().getParameters(), context);
        updateState(3, "任务完成");
        return Boolean.TRUE;
    }

    /**
     * Null, or a value whose text is empty, gives the default; for example, a FLOWOBJECT_ID absent
     * from vars gives the parent's object id.
     */
    private static String valueOf(Object value, String defaultValue) {
        return value == null || StringUtils.isEmptyString(value.toString()) ? defaultValue : value.toString();
    }

    /** out/inout参数：子流程中同名变量的值写回指定的流程变量 */
    void returnVars(Map childVars, WorkflowContext context) {
        List parameters = this.getTaskTemplate().getVars();
        for (int i = 0; i < parameters.size(); i++) {
            ParameterDefine p = (ParameterDefine) parameters.get(i);
            // Only out and inout parameters with a non-empty context variable name are copied. The
            // value is looked up by the parameter's own name, so a name the child lacks gives null
            // from a standard Map.
            if (("out".equalsIgnoreCase(p.inOutType) || "inout".equalsIgnoreCase(p.inOutType)) && !StringUtils.isEmptyString(p.contextVarName))
                context.set(p.contextVarName, childVars.get(p.name));
        }
    }

    /**
     * 子流程完成：重新装载父流程，等待的子流程数减一，全部完成时完成该任务（带回子流程变量）并继续执行父流程
     */
    public static void finishChild(long taskId, Map childVars) throws Exception {
        WorkflowImpl workflow = FlowFactory.reload(FlowFactory.getTaskBean(taskId).getWorkflowId(), true);
        TaskBaseImpl task = workflow.getTask(taskId);
        // The task must exist in the reloaded flow and be in state 5, or a VMException is thrown;
        // a task already completed by an earlier call fails here.
        if (task == null || task.getState() != 5)
            throw new VMException("任务" + taskId + "不在等待子流程的状态");
        // Each finished child lowers the count by one: 1 becomes 0 and completes the task, while 2
        // becomes 1 and leaves it waiting.
        long remanent = task.getTaskBean().getRemanentWorkflowCount() - 1;
        task.getTaskBean().setRemanentWorkflowCount(remanent);
        if (remanent <= 0) {
            // Variables are copied back only for a subflow task; any other task type in state 5 is
            // simply completed.
            if (task instanceof TaskWorkflowImpl)
                ((TaskWorkflowImpl) task).returnVars(childVars, workflow.getWorkflowContext());
            task.updateState(3, "任务完成");
        }
        // The parent runs even when children remain, and executeWorkflow saves it, which stores
        // the lowered count.
        workflow.executeWorkflow();
    }
}
