package com.ai.comframe.console.interfaces;

import com.ai.appframe2.util.tree.ITreeNodeValue;
import com.ai.comframe.console.impl.ServerInfoBean;

import java.rmi.RemoteException;
import java.util.HashMap;

/**
* 服务监控工具
*/
public interface IServerMonitor {
    /**
     * 获取所有定时Url任务信息
     * 
     * @param sysParam
     * @return
     * @throws Exception
     */
	public ITreeNodeValue[] getScheduleUrlInfo(HashMap sysParam) throws Exception,RemoteException;
	
	/**
	 * 获取服务详细信息
	 * 
	 * @param queueId
	 * @return
	 * @throws Exception
	 */
	public ServerInfoBean[] getWorkflowScheduleInfo(String queueId) throws Exception,RemoteException;
	
	/**
	 * 在服务器上创建队列
	 * 
	 * @param queueId
	 * @param queueName
	 * @param serverIp
	 * @param serverPort
	 * @throws Exception
	 * @throws RemoteException
	 */
	public void createNewWorkflowQueue(String queueId,String queueName,String serverIp,String serverPort) throws Exception , RemoteException;
	
	/**
	 * 启动队列
	 * 
	 * @param queueId
	 * @param serverId
	 * @throws Exception
	 * @throws RemoteException
	 */
	public void startQueue(String queueId,String serverId) throws Exception , RemoteException;
	
	/**
	 * 停止队列
	 * 
	 * @param queueId
	 * @param serverId
	 * @throws Exception
	 * @throws RemoteException
	 */
	public void stopQueue(String queueId,String serverId) throws Exception , RemoteException;
	
	/**
	 * @param queueId
	 * @param serverId
	 * @param objId
	 * @param type
	 * @throws Exception
	 * @throws RemoteException
	 */
	public void reset(String queueId,String serverId,String objId, Object type) throws Exception , RemoteException;
	
	/**
	 * 获取当日统计的情况
	 * 
	 * @param sysParam
	 * @return
	 * @throws Exception
	 * @throws RemoteException
	 */
	public ITreeNodeValue[] getStatInfo(HashMap sysParam) throws Exception , RemoteException;
	/**
	 * 获取当日统计的情况
	 * 
	 * @param sysParam
	 * @return
	 * @throws Exception
	 * @throws RemoteException
	 */
	public ITreeNodeValue[] getStatOppInfo(HashMap sysParam) throws Exception , RemoteException;
	
}
