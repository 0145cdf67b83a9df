/*
 * Hands out the workflow component interfaces by looking each one up in ServiceFactory under a
 * fixed service id and casting it to the expected interface. The methods keep no state and do not
 * depend on each other, so callers may use them in any order. Engine lookup either uses a default
 * id or picks one of three ids from an engine type string.
 */
package com.ai.comframe;

import com.ai.appframe2.service.ServiceFactory;
import com.ai.comframe.client.IComframeCallBusi;
import com.ai.comframe.client.IComframeClient;
import com.ai.comframe.client.IEngineCallComframeClient;

public class ComframeWorkflowFactory {
	
	/**
	 * 获得操作工作流的组件客户端
	 */
	public static IComframeClient getComframeClientInstance() {
		return (IComframeClient)ServiceFactory.getService("com.ai.comframe.ComframeClient");
	}

	/**
	 * 获得引擎调用工作流组件的接口
	 */
	public static IEngineCallComframeClient getEngineCallComframeInstance() {
		return (IEngineCallComframeClient)ServiceFactory.getService("com.ai.comframe.EngineCallComframe");
	}
	
	/**
	 * 按引擎类型获得组件调用工作流引擎操作的接口
	 * @param engineType 引擎类型：fuego、bps 或 wps（不区分大小写）
	 * @throws RuntimeException 不支持的引擎类型
	 */
	public static IComframeCallEngine getComframeCallEngineInstance(String engineType) {
		// Matching ignores case, so "BPS" and "Bps" both select the BPS service. A null engineType
		// fails here with NullPointerException, and any other value, such as "jbpm", reaches the
		// RuntimeException below.
		if(engineType.equalsIgnoreCase("fuego"))
			return (IComframeCallEngine)ServiceFactory.getService("com.ai.comframe.ComframeCallEngineForFuego");//Fuego引擎
		else if(engineType.equalsIgnoreCase("bps"))
			return (IComframeCallEngine)ServiceFactory.getService("com.ai.comframe.ComframeCallEngineForBPS");//BPS引擎
		else if(engineType.equalsIgnoreCase("wps"))
			return (IComframeCallEngine)ServiceFactory.getService("com.ai.comframe.ComframeCallEngineForWPS");//WPS引擎
		else 
			throw new RuntimeException("不支持的服务器类型："+engineType);
	}
	/**
	 * 获得组件调用工作流引擎操作的接口
	 */
	public static IComframeCallEngine getComframeCallEngineInstance() {
		return (IComframeCallEngine)ServiceFactory.getService("com.ai.comframe.ComframeCallEngine");
	}
	/**
	 * 获得组件调用业务平台操作的接口
	 */
	public static IComframeCallBusi getComframeCallBusiInstance() {
		return (IComframeCallBusi)ServiceFactory.getService("com.ai.comframe.ComframeCallBusi");
	}
}
