package com.ai.comframe;

import java.rmi.RemoteException;
import java.util.Map;

/**
 * 向引擎发出操作的接口
 */
public interface IComframeCallEngine {

	/**
	 * 创建引擎工作流
	 * @param template
	 * @param instanceId
	 * @param basicCtx
	 * @return 引擎中创建的实例ID
	 * @throws RemoteException
	 * @throws Exception
	 */
	public String createEngineWorkflow(String template, long instanceId, Map basicCtx) throws RemoteException, Exception;
	/**
	 * 完成引擎工作流中的某个任务
	 * @param workflowInstanceId		引擎实例ID
	 * @param taskInstanceId			引擎任务实例ID
	 * @param basicCtx  					可以设置参数或保持null值
	 * @throws RemoteException
	 * @throws Exception
	 */
	public void finishEngineTask(String workflowInstanceId, String taskInstanceId, Map basicCtx) throws RemoteException, Exception;
	
	/**
	 * 设置引擎工作流的参数值
	 * @param workflowInstanceId
	 * @param basicCtx
	 * @throws RemoteException
	 * @throws Exception
	 */
	public void setEngineVars(String workflowInstanceId, Map basicCtx) throws RemoteException, Exception;
	
	/**
	 * 在引擎中部署工作流模板
	 * @param engineWorkflowTemplate	在引擎中能够解析的模板xml文本
	 * @throws Exception 如果部署失败，则抛出异常
	 */
	public void deployEngineTemplate(String engineWorkflowTemplate) throws RemoteException, Exception;
	/**
	 * 终止引擎中建立的工作流实例
	 * @param workflowInstanceId 引擎中建立的工作流实例的ID
	 * @param state 终止操作时设置此状态
	 * @throws RemoteException
	 * @throws Exception
	 */
	public void terminateEngineWorkflow(long workflowInstanceId, String state)throws RemoteException, Exception;
}
