/*
 * Home interface that creates EngineCallComframeClientRemote references exposing
 * IEngineCallComframeClient operations.
 */
package com.ai.comframe.client.ejb;

/**
 * 客户端服务EJB的远程HOME类
 */
public interface EngineCallComframeClientRemoteHome extends javax.ejb.EJBHome{	
	public EngineCallComframeClientRemote create() throws java.rmi.RemoteException, javax.ejb.CreateException;
}
