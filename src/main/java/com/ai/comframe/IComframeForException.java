/*
 * Declares the calls the business platform makes into exception handling. Three lookups return
 * exception codes, exception workflow templates or exception records, and one call handles the
 * exception of a single task instance manually.
 */
package com.ai.comframe;

import com.ai.appframe2.vm.template.WorkflowTemplate;
import com.ai.comframe.exception.db.ExceptionCodeBean;
import com.ai.comframe.exception.db.ExceptionRecordBean;

import java.rmi.RemoteException;
import java.util.Map;

/**
 * 业务平台调用组件框架中例外处理的接口
 */
public interface IComframeForException {

	/**
	 * The first two lookups are keyed by task instance ID, and the third by workflow instance ID.
	 */
	public ExceptionCodeBean[] getExceptionCodeArrayByTaskId(long taskInstanceId) throws RemoteException, Exception;
	public WorkflowTemplate[] getExceptionWorkFlowCodeArrayByTaskId(long taskInstanceId) throws RemoteException, Exception;
	public ExceptionRecordBean[] getExceptionRecordsByInstanceId(long workflowInstanceId) throws RemoteException, Exception;
	
	/**
	 * 手工处理指定任务实例的例外
	 * isTryAgain为true表示重做任务
	 * @param taskInstanceId
	 * @param exceptionCode
	 * @param isTryAgain
	 * @param newVarMap
	 * @param remark
	 * @throws RemoteException
	 * @throws Exception
	 */
	public void ExceptionHandleManual(long taskInstanceId, String exceptionCode, boolean isTryAgain, Map newVarMap, String remark) throws RemoteException, Exception;
}
