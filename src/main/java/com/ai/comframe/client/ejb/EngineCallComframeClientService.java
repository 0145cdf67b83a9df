/*
 * Session bean that forwards calls keyed by string workflow and task IDs to an
 * IEngineCallComframeClient delegate obtained by reflection. Each business method fetches the
 * delegate afresh through getIEngineCallComframeClient and passes its IDs through unchanged, so
 * lookup failures and delegate exceptions both reach the caller. Unlike ComframeClientService, it
 * implements only SessionBean, not the interface it forwards to.
 */
package com.ai.comframe.client.ejb;

import com.ai.comframe.client.IEngineCallComframeClient;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.EJBException;

/**
 * 客户端服务EJB
 * 
 */
public class EngineCallComframeClientService implements javax.ejb.SessionBean{

	private javax.ejb.SessionContext ejbSessionContext = null;

    public void setSessionContext(javax.ejb.SessionContext ctx)
    throws EJBException, RemoteException {
        this.ejbSessionContext = ctx;
    }
    public void ejbCreate() throws javax.ejb.CreateException {}
    public void ejbRemove() {}
    public void ejbActivate() {}
    public void ejbPassivate() {}

    /**
     * Uses the same reflective lookup as ComframeClientService but a different static factory
     * method, and prints nothing; a result that does not implement IEngineCallComframeClient fails
     * the cast.
     */
    public IEngineCallComframeClient getIEngineCallComframeClient() throws Exception {
    	Class aClass =Class.forName("com.ai.comframe.ComframeWorkflowFactory");
        Method aMethod = aClass.getMethod("getEngineCallComframeInstance",(Class[])null);
        Object obj=aMethod.invoke(null, (Object[])null);
        return (IEngineCallComframeClient)obj;
    }
    /** 更新VMworkflow流程实例
    **/
    public void updateVMWorkflowInstance(String vmWorkflowId, String engineWorkflowId) throws java.rmi.RemoteException, Exception{
    	getIEngineCallComframeClient().updateVMWorkflowInstance(vmWorkflowId, engineWorkflowId);
    }
    /** 测试服务连接
     **/
	public String testServer() throws Exception{
		// Returns the delegate's string unchanged, so a successful call also shows that the
		// reflective lookup worked.
		return getIEngineCallComframeClient().testServer();
    }
    /** 生成VMTaskInstance实例 
    **/
    public void createVMTaskInstance(String vmWorkflowId, String taskTemplateId, String engineWorkflowId, String engineTaskId) throws java.rmi.RemoteException, Exception{
    	getIEngineCallComframeClient().createVMTaskInstance(vmWorkflowId, taskTemplateId, engineWorkflowId, engineTaskId);
    }
    /** 完成VMworkflow实例 
    **/
    public void finishVMWorkflowInstance(String vmWorkflowId) throws java.rmi.RemoteException, Exception{
    	getIEngineCallComframeClient().finishVMWorkflowInstance(vmWorkflowId);
    }
    /** 结束VMworkflow工单 
    **/
    public void finishVMTaskInstance(String vmWorkflowId, String engineWorkflowId, String engineTaskId) throws java.rmi.RemoteException, Exception{
    	getIEngineCallComframeClient().finishVMTaskInstance(vmWorkflowId, engineWorkflowId, engineTaskId);
    }    
 }
