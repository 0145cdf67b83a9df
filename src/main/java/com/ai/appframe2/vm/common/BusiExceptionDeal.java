/*
 * Reports a business exception raised while a workflow runs its tasks. It prints the first task's
 * id to standard output, then passes the details to the exception handler service named
 * "com.ai.comframe.ComframeExceptionHandle". The two overloads differ only in whether a next
 * workflow code is passed on.
 */
package com.ai.appframe2.vm.common;

import com.ai.appframe2.service.ServiceFactory;
import com.ai.appframe2.vm.db.TaskBean;
import com.ai.comframe.IComframeExceptionHandler;

import java.rmi.RemoteException;

public class BusiExceptionDeal
{
	
	
	public static void dealException(long workflowId,TaskBean[] tasks,String errorCode,String errorMessage) throws  RemoteException, Exception{
		// An empty tasks array skips the print but is still recorded; a null array throws at
		// tasks.length.
		if (tasks.length>0)
			System.out.println("流程"+workflowId+"[TASK_ID="+tasks[0].getTaskId()+"]发生异常:"+errorCode+":"+errorMessage);
		// The handler is looked up again on every call.
		IComframeExceptionHandler handle=(IComframeExceptionHandler)ServiceFactory.getService("com.ai.comframe.ComframeExceptionHandle");
		handle.recordExceptionCode(workflowId,tasks,errorCode,errorMessage);
	}
	public static void dealException(long workflowId,TaskBean[] tasks,String errorCode,String nextWorkflowCode,String errorMessage) throws  RemoteException, Exception{
		if (tasks.length>0)
			System.out.println("流程"+workflowId+"[TASK_ID="+tasks[0].getTaskId()+"]发生异常:"+errorCode+":"+errorMessage);
		IComframeExceptionHandler handle=(IComframeExceptionHandler)ServiceFactory.getService("com.ai.comframe.ComframeExceptionHandle");
		handle.recordExceptionCode(workflowId,tasks,errorCode,nextWorkflowCode,errorMessage);		
	}
}
