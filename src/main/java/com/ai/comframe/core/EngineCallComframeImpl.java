/*
 * Receives workflow-engine callbacks that carry string ids and forwards each one to the
 * WorkflowEngineFactory instance, parsing the VM workflow id to a long first. Parse failures and
 * engine exceptions propagate to the caller.
 */
package com.ai.comframe.core;

import com.ai.appframe2.vm.workflow.WorkflowEngineFactory;
import com.ai.comframe.IEngineCallComframe;
import com.ai.comframe.client.IEngineCallComframeClient;

import java.rmi.RemoteException;
import java.util.Map;

public class EngineCallComframeImpl implements IEngineCallComframe,IEngineCallComframeClient{
	public void updateVMWorkflowInstance(String vmWorkflowId,String engineWorkflowId) throws RemoteException,Exception{
		WorkflowEngineFactory.getInstance().updateVMWorkflowInstance(Long.parseLong(vmWorkflowId), engineWorkflowId);
	}
	
    public String testServer(){
    	return "测试成功";
    }
    
	public void createVMTaskInstance(String vmWorkflowId, String taskTemplateId,String engineWorkflowId,String engineTaskId) throws RemoteException,Exception{
		long templateId = 0;
		// 模板ID可能带前缀，取最后一个下划线之后的部分
		if(taskTemplateId.lastIndexOf("_")>=0){
			templateId = Long.parseLong(taskTemplateId.substring(taskTemplateId.lastIndexOf("_")+1));
		}else{
			templateId = Long.parseLong(taskTemplateId);
		}
		WorkflowEngineFactory.getInstance().createVMTaskInstance(Long.parseLong(vmWorkflowId), templateId,engineWorkflowId, engineTaskId);
	}
	
	public String 	getWorkflowVariable(String aVM_WORKLOFW_ID,String aVARIABLE_NAME) throws RemoteException,Exception{
		Map aVARIABLE = WorkflowEngineFactory.getInstance().getWorkflowVars(Long.parseLong(aVM_WORKLOFW_ID));
		// A missing or null variable yields an empty string instead of null; any other value is
		// converted with toString.
		return aVARIABLE.get(aVARIABLE_NAME) != null ? aVARIABLE.get(aVARIABLE_NAME).toString() : "";
	}
	
	public void finishVMWorkflowInstance(String vmWorkflowId) throws RemoteException,Exception{
		WorkflowEngineFactory.getInstance().finishVMWorkflowInstance(Long.parseLong(vmWorkflowId));
	}
	
	public void finishVMTaskInstance(String vmWorkflowId,String engineWorkflowId,String engineTaskId) throws RemoteException,Exception{
		WorkflowEngineFactory.getInstance().finishVMTaskInstance(Long.parseLong(vmWorkflowId), engineWorkflowId,engineTaskId);
	}

}
