// Stand-in for the outside framework's call monitor: the client information sent along with a remote call.
package com.ai.appframe2.monitor;

import java.util.HashMap;

public class CallManager {
	public static Object getClientInfoForEJBCall() throws Exception {
		HashMap info = new HashMap();
		info.put("CLIENT_USER", System.getProperty("user.name"));
		info.put("CLIENT_THREAD", Thread.currentThread().getName());
		return info;
	}
}
