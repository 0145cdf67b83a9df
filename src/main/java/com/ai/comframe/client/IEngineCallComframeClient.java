/*
 * Declares engine-side callbacks taking string ids: linking a VM workflow to an engine workflow,
 * creating and finishing VM tasks, finishing VM workflows, and a server test returning a String;
 * EngineCallComframeClient implements and forwards them.
 */
package com.ai.comframe.client;

import java.rmi.RemoteException;

public interface IEngineCallComframeClient {
	public void updateVMWorkflowInstance(String vmWorkflowId, String engineWorkflowId)throws RemoteException,Exception;
	public String testServer()	throws Exception;
	public void createVMTaskInstance(String vmWorkflowId, String taskTemplateId, String engineWorkflowId, String engineTaskId)throws RemoteException,Exception;
	public void finishVMWorkflowInstance(String vmWorkflowId)throws RemoteException,Exception;
	public void finishVMTaskInstance(String vmWorkflowId, String engineWorkflowId, String engineTaskId)throws RemoteException,Exception;
	
}
