/*
 * Completes the task by calling a configured method: executeInner runs runDeal and then marks the
 * task done, so an exception from the call leaves the task state unchanged and propagates to
 * run().
 */
package com.ai.appframe2.vm.engine.impl;

import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.util.StringUtils;
import com.ai.appframe2.vm.common.ParameterDefine;
import com.ai.appframe2.vm.common.ServiceUtil;
import com.ai.appframe2.vm.common.VMDataType;
import com.ai.appframe2.vm.engine.FlowBase;
import com.ai.appframe2.vm.engine.Task;
import com.ai.appframe2.vm.engine.TaskBaseImpl;
import com.ai.appframe2.vm.engine.WorkflowContext;
import com.ai.appframe2.vm.template.TaskAutoTemplate;
import com.ai.appframe2.vm.template.TaskDealBean;
import com.ai.appframe2.vm.template.TaskTemplate;

import java.lang.reflect.Method;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

/**
 * 自动任务：执行配置的服务（service）或类（pojo）的方法
 */
public class TaskAutoImpl extends TaskBaseImpl implements Task {
    public TaskAutoImpl(FlowBase aWorkflow, long aTaskId, TaskTemplate aTaskTemplated, int aState, Date aStateDate, Date aCreateDate) throws Exception
    {
        super(aWorkflow, aTaskId, aTaskTemplated, aState, aStateDate, aCreateDate);
    }
    public TaskAutoImpl(FlowBase aWorkflow, TaskTemplate aTaskTemplate, DataContainerInterface inBean) {
        super(aWorkflow, aTaskTemplate, inBean);
    }

    public Object executeInner(WorkflowContext context) throws Exception {
        runDeal(context);
        // 3：任务完成状态
        updateState(3,"任务完成");
        return Boolean.TRUE;
    }

    /**
     * 执行任务的处理方法：除return外的参数按顺序作为方法参数（取流程变量或缺省值并转换类型），
     * 执行后out/inout参数和返回值写回指定的流程变量。没有配置方法时不执行，返回null
     */
    protected Object runDeal(WorkflowContext context) throws Exception {
        // With no method name, nothing is called and the task still completes;
        // TaskDecisionAutoImpl then sees a null result.
        TaskDealBean deal = ((TaskAutoTemplate)this.getTaskTemplate()).getAutoDealBean();
        if (deal == null || StringUtils.isEmptyString(deal.getRunFunctionName()))
            return null;
        // A service is obtained through ServiceUtil; otherwise the named class is instantiated
        // through its no-argument constructor on every run.
        Object instance = "service".equalsIgnoreCase(deal.getRunType()) ? ServiceUtil.getService(deal.getServiceName())
                : Class.forName(deal.getRunClassName()).newInstance();
        List vars = this.getTaskTemplate().getVars();
        List parameters = new ArrayList();
        ParameterDefine returnDefine = null;
        // Template variables keep their order as method parameters, except the return entry; if
        // several are marked return, the last one wins. E.g. [a in, b inout, r return] calls m(a,
        // b) and stores the result in r's variable.
        for (int i = 0; i < vars.size(); i++) {
            ParameterDefine p = (ParameterDefine) vars.get(i);
            if ("return".equalsIgnoreCase(p.inOutType))
                returnDefine = p;
            else
                parameters.add(p);
        }
        Class[] pClasses = new Class[parameters.size()];
        Object[] pObjects = new Object[parameters.size()];
        for (int i = 0; i < pClasses.length; i++) {
            ParameterDefine p = (ParameterDefine) parameters.get(i);
            pClasses[i] = p.getDataTypeClass();
            // Values are converted to the declared class before the call because getMethod below
            // matches exact parameter classes.
            pObjects[i] = VMDataType.transfer(getParameterValue(p, context), pClasses[i]);
        }
        // Only public methods, inherited ones included, are found; a mismatch throws
        // NoSuchMethodException.
        Method method = instance.getClass().getMethod(deal.getRunFunctionName(), pClasses);
        Object result;
        try {
            result = method.invoke(instance, pObjects);
        } catch (java.lang.reflect.InvocationTargetException e) {
            // Unwraps the target's exception so the caller sees the method's own exception; an
            // Error cause keeps the wrapper.
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
        // Out and inout variables receive the argument objects that were passed, so only changes
        // the method makes inside those objects show in the context.
        for (int i = 0; i < pClasses.length; i++) {
            ParameterDefine p = (ParameterDefine) parameters.get(i);
            if (!"in".equalsIgnoreCase(p.inOutType) && !StringUtils.isEmptyString(p.contextVarName))
                context.set(p.contextVarName, pObjects[i]);
        }
        if (returnDefine != null && !StringUtils.isEmptyString(returnDefine.contextVarName))
            context.set(returnDefine.contextVarName, result);
        return result;
    }
}
