/*
 * Declares the component's automatic exception handling. One entry point handles the exceptions
 * found on a workflow instance, and two overloads record an exception code against an instance and
 * its tasks.
 */
package com.ai.comframe;

import com.ai.appframe2.vm.db.TaskBean;

import java.rmi.RemoteException;

/**
 * 例外处理接口
 * 提供工作流中例外的识别和记录
 * 注意：此方法不能手工调用。（手工处理可以调用IComframeForException接口）
 */
public interface IComframeExceptionHandler {

	/**
	 * 例外类型：撤单
	 */
	public final static String EXCEPTION_TYPE_CANCEL = "CANCEL";
	
	public final static String EXCEPTION_RULE_OWNER_COMFAME = "01";
	public final static String EXCEPTION_RULE_OWNER_BUSINESS = "02";
	
	/**
	 * 工作流例外发现处理
	 * @param workflowInstanceId 工作流实例ID
	 * @throws RemoteException
	 * @throws Exception
	 */
	public void ExceptionHandle(long workflowInstanceId) throws RemoteException, Exception;
	
	/**
	 * The overloads differ only in their trailing arguments: one takes a rule owner code, the
	 * other an operate type and a workflow code.
	 */
	public void recordExceptionCode(long instanceId, TaskBean[] taskBeans, String exceptionCode, String ruleOwner) throws RemoteException, Exception;
	public void recordExceptionCode(long instanceId, TaskBean[] taskBeans, String exceptionCode, String operateType, String workflowCode) throws RemoteException, Exception;

	
	
}
