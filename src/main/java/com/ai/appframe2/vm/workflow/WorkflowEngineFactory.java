/*
 * Looks up the WorkflowEngine service from ServiceFactory on the first call, keeps it in a static
 * field, and returns that instance afterwards.
 */
package com.ai.appframe2.vm.workflow;

import com.ai.appframe2.service.ServiceFactory;

public class WorkflowEngineFactory {

    private static WorkflowEngine s_engine = null;

    public static WorkflowEngine getInstance(){
        if(s_engine == null){
            s_engine = (WorkflowEngine)ServiceFactory.getService("com.ai.appframe2.vm.WorkflowEngine");
        }
        return s_engine;
    }

}
