/*
 * Home interface whose create method yields a ComframeProxyEjbRemote reference.
 */
package com.ai.comframe.client.ejb;

/**
 *	代理EJB的远程HOME类
 */
public interface ComframeProxyEjbRemoteHome extends javax.ejb.EJBHome {

	public ComframeProxyEjbRemote create() throws java.rmi.RemoteException, javax.ejb.CreateException;
}
