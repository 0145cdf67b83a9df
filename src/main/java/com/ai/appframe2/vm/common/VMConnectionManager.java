/*
 * Resolves a data source name from a task id, a workflow code, a queue id or an explicit name, and
 * opens a connection for it from the current service session. Lookups go through
 * TableManagerFactory. Whenever a lookup or the caller yields null, the transaction connection
 * name from VMConst is used instead. Workflow-based calls first map the workflow code to a queue
 * id through ScheduleServerRoute. They take the district from the current center's region, which
 * stays null when no center info is set.
 */
package com.ai.appframe2.vm.common;

import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.multicenter.CenterFactory;
import com.ai.appframe2.multicenter.ICenterInfo;
import com.ai.appframe2.vm.TableManagerFactory;
import com.ai.appframe2.vm.VMConst;
import com.ai.comframe.core.ScheduleServerRoute;

import java.sql.Connection;

public class VMConnectionManager
{
    /**
     * Gives the same connection as getConnectionForConfig, since both ask the session for the
     * transaction connection name.
     */
    public static Connection getConnection() throws Exception
    {
        return ServiceManager.getSession().getConnection(VMConst.getTransActionConnName());
    }
    
    /**
     * 根据指定的数据源获取数据连接，如果为null则使用交易的连接
     * @param datasource
     * @return
     * @throws Exception
     */
    public static Connection getConnection(String datasource) throws Exception
    {
    	// Only null is replaced; any other name goes to the session as given.
    	if(datasource == null) datasource = VMConst.getTransActionConnName();
        return ServiceManager.getSession().getConnection(datasource);
    }    

    public static Connection getConnectionForConfig() throws Exception
    {
        return ServiceManager.getSession().getConnection(VMConst.getTransActionConnName());
    }

    public static Connection getConnectionByTaskId(long taskId) throws Exception
    {
        // A null from the per-task lookup means no specific data source was found, so the
        // transaction connection is returned instead.
        String dataSource = TableManagerFactory.getDataSource(taskId);
        if (dataSource == null)
        {
            dataSource = VMConst.getTransActionConnName();
        }
        return ServiceManager.getSession().getConnection(dataSource);
    }

    public static Connection getConnectionByWorkflowCode(String workflowCode) throws Exception
    {
        // 获取区域
        ICenterInfo ci = CenterFactory.peekCenterInfo();
        // districtId stays null when peekCenterInfo returns null, and that null is passed on to
        // the queue and district lookup.
        String districtId = null;
        if (ci != null)
        {
            districtId = ci.getRegion();
        }

        // 获取队列编码
        String queueId = getQueueIdByWorkflowCode(workflowCode);

        // Delegating here means the workflow path shares its lookup and fallback with direct
        // callers of the queue and district method.
        return getConnectionByQueueIdAndDistrictId(queueId, districtId);
    }

    /**
     * Resolves the same way as getDataSource, but takes the district from the current center and
     * returns the name rather than a connection.
     */
    public static String getDataSourceByQueueId(String queueId) throws Exception
    {
        // 获取区域
        ICenterInfo ci = CenterFactory.peekCenterInfo();
        String districtId = null;
        if (ci != null)
        {
            districtId = ci.getRegion();
        }
        String dataSource = TableManagerFactory.getDataSource(queueId, districtId);
        if (dataSource == null)
        {
            dataSource = VMConst.getTransActionConnName();
        }
        return dataSource;
    }
    public static String getDataSource(String queueId,String districtId)
    		throws Exception
    {
    	
        // A null lookup result is replaced by the transaction connection name, so a queue and
        // district pair with no entry still resolves to a usable name.
        String dataSource = TableManagerFactory.getDataSource(queueId, districtId);
        if (dataSource == null)
        {
            dataSource = VMConst.getTransActionConnName();
        }
        return dataSource;
    }
    
    /**
     * 根据流程编码获取队列编码
     * 
     * @param workflowCode
     * @return
     */
    public static String getQueueIdByWorkflowCode(String workflowCode)
    {
        // No fallback is applied here: whatever ScheduleServerRoute returns, null included, is
        // passed on to the caller.
        return ScheduleServerRoute.getQueueId(workflowCode);
    }

    public static Connection getConnectionByQueueIdAndDistrictId(String queueId, String districtId) throws Exception
    {
        // Both arguments go straight to the lookup, and the district may be null.
        String dataSource = TableManagerFactory.getDataSource(queueId, districtId);
        if (dataSource == null)
        {
            dataSource = VMConst.getTransActionConnName();
        }
        return ServiceManager.getSession().getConnection(dataSource);
    }
    
    
}
