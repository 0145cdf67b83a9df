/*
 * Remote interface through which a caller hands a ComframeRemoteCallDefine to a proxy bean and
 * gets an Object back; the constants hold JNDI lookup names.
 */
package com.ai.comframe.client.ejb;

/**
 * 调用ComframeClient代理EJB
 */
public interface ComframeProxyEjbRemote extends javax.ejb.EJBObject {
	/** 代理EJB JNDI */
	public static final String PROXYEJB_JNDI = "com.ai.comframe.client.ejb.ComframeProxyEjbService";
	/** 代理EJB HOME JNDI */
	public static final String PROXYEJB_HOME = "com.ai.comframe.client.ejb.ComframeProxyEjbRemoteHome";
	
	public Object callRemote(ComframeRemoteCallDefine callDefine) throws Exception,java.rmi.RemoteException;
}
