package com.ai.comframe.client.ejb;

import com.ai.comframe.client.IEngineCallComframeClient;

/**
 * ComframeClient代理EJB远程接口
 */
public interface EngineCallComframeClientRemote extends javax.ejb.EJBObject,IEngineCallComframeClient {
	
}
