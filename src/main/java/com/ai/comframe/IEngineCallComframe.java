package com.ai.comframe;

import java.rmi.RemoteException;

/**
 * 引擎向框架发出操作的接口
 */
public interface IEngineCallComframe {

	/**
	 * 获得工作流（引擎中）变量
	 * @param workflowInstanceId
	 * @param variableName
	 * @return 变量值
	 * @throws RemoteException
	 * @throws Exception
	 */
	public String getWorkflowVariable(String workflowInstanceId, String variableName) throws RemoteException, Exception;


	/**
	 * 完成工作流实例（引擎中启动的流程）
	 * @param workflowInstanceId 引擎工作流实例ID
	 * @throws RemoteException
	 * @throws Exception
	 */
	public void finishVMWorkflowInstance(String workflowInstanceId) throws RemoteException, Exception;
	
	/**
	 * Like the other methods here, this takes the engine's workflow instance ID as a String. The
	 * task is named by its code, not by an ID.
	 */
	public void finishVMTaskInstance(String workflowInstanceId, String taskCode, String remark) throws RemoteException, Exception;
	
	public void createVMTaskInstance(String workflowInstanceId, String name, String displayName, String browserName) throws RemoteException, Exception;
	
	public void updateVMWorkflowInstance(String workflowInstanceId, String status) throws RemoteException, Exception;
	/**
	 * Declares only Exception, unlike the other methods here.
	 */
	public String testServer() throws Exception;
}
