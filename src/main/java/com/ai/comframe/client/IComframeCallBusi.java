package com.ai.comframe.client;

import java.rmi.RemoteException;

/**
 * 组件调用业务平台操作的接口，由业务平台实现
 */
public interface IComframeCallBusi {
	/**
	 * 根据职位类型和组织取职位ID
	 */
	public String getStationIdByStationTypeIdAndOrgId(String stationTypeId, String organizeId) throws RemoteException, Exception;
}
