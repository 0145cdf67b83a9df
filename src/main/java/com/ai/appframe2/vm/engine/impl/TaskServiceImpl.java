/*
 * Runs a named service method as a workflow step. The template supplies the service name, function
 * name and parameter definitions. Each argument is taken from a context variable or from the
 * parameter's default value, then converted to its declared type. The service is called through a
 * remote EJB proxy or by reflection, any named return variable receives the result, and the task
 * is then marked complete.
 */
package com.ai.appframe2.vm.engine.impl;

import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.ejb.proxy.ProxyEjbRemote;
import com.ai.appframe2.monitor.CallManager;
import com.ai.appframe2.service.proxy.RemoteCallDefine;
import com.ai.appframe2.util.StringUtils;
import com.ai.appframe2.vm.common.ParameterDefine;
import com.ai.appframe2.vm.common.ServiceUtil;
import com.ai.appframe2.vm.common.VMDataType;
import com.ai.appframe2.vm.engine.FlowBase;
import com.ai.appframe2.vm.engine.Task;
import com.ai.appframe2.vm.engine.TaskBaseImpl;
import com.ai.appframe2.vm.engine.WorkflowContext;
import com.ai.appframe2.vm.template.TaskServiceTemplate;
import com.ai.appframe2.vm.template.TaskTemplate;

import java.lang.reflect.Method;
import java.sql.Date;

/**
 * Service服务类型的任务，可以执行Service服务
 *
 */
public class TaskServiceImpl extends TaskBaseImpl implements Task {
    public TaskServiceImpl(FlowBase aWorkflow, long aTaskId,
            TaskTemplate aTaskTemplated, int aState, Date aStateDate,
            Date aCreateDate) throws Exception {
        super(aWorkflow, aTaskId, aTaskTemplated, aState, aStateDate, aCreateDate);
    }
    
    public TaskServiceImpl(FlowBase aWorkflow, TaskTemplate aTaskTemplate, DataContainerInterface inBean) {
        super(aWorkflow, aTaskTemplate, inBean);
    }

    public Object executeInner(WorkflowContext context)  throws Exception{
        TaskServiceTemplate task = (TaskServiceTemplate)this.getTaskTemplate();
        Object objInstance = ServiceUtil.getService(task.getServiceName());
        ParameterDefine[] parameters = task.getFunctionParameterDefine();

        // Three parallel arrays indexed by parameter position: type names for the remote call,
        // Class objects for the reflective lookup, and converted argument values for both paths.
        String[] pNames = new String[parameters.length];
        Class[] pClasses = new Class[parameters.length];
        Object[] pObjects = new Object[parameters.length];

        for(int i=0; i<parameters.length; i++){

            pNames[i] = parameters[i].dataType;
            pClasses[i] =  parameters[i].getDataTypeClass();

            // A named context variable takes precedence; an empty variable name falls back to the
            // parameter's defaultValue.
            if(!StringUtils.isEmptyString(parameters[i].contextVarName))
            {
                pObjects[i] = VMDataType.transfer(this.getContextValue(this,context, parameters[i].contextVarName), parameters[i].getDataTypeClass());
            }
            else
            {
                pObjects[i] = VMDataType.transfer(parameters[i].defaultValue, parameters[i].getDataTypeClass());
            }

        }

        ParameterDefine returnDefine = task.getReturnParameterDefine();
        Object returnObj = null;

        // A remote proxy receives the method by name with parameter type names, plus the current
        // user and client info; any other instance is invoked directly.
        if(objInstance instanceof ProxyEjbRemote){
             RemoteCallDefine define = new RemoteCallDefine();
             define.setClassName(task.getServiceName());
             define.setMethodName(task.getFunctionName());
             define.setParameterClassNames(pNames);
             define.setParameterObjects(pObjects);
             
             returnObj = ((ProxyEjbRemote)objInstance).callRemote(ServiceManager.getUser(), CallManager.getClientInfoForEJBCall(), define);

        }else{
            Class runClass = objInstance.getClass();
            // getMethod matches only public methods whose parameter classes match exactly; a
            // mismatch throws NoSuchMethodException before anything runs.
            Method runFunction = runClass.getMethod(task.getFunctionName(), pClasses);
            returnObj =  runFunction.invoke(objInstance, pObjects);
        }

        // Without a return definition or a variable name, the result is discarded.
        if(returnDefine!=null && !StringUtils.isEmptyString(returnDefine.contextVarName)){
            context.set(returnDefine.contextVarName, returnObj);
        }

        // 3：任务完成状态
        updateState(3,"任务完成");
        return Boolean.TRUE;

    }
}
