// Stand-in for the outside framework's remote (EJB) service proxy interface.
package com.ai.appframe2.ejb.proxy;

import com.ai.appframe2.privilege.UserInfoInterface;
import com.ai.appframe2.service.proxy.RemoteCallDefine;

public interface ProxyEjbRemote {
	Object callRemote(UserInfoInterface user, Object clientInfo, RemoteCallDefine define) throws Exception;
}
