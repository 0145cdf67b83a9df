package com.ai.appframe2.vm;

import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.vm.common.VMConnectionManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Static facade over one shared ITableManager; every method delegates to it, and only the ID
 * methods add steps of their own.
 */
public class TableManagerFactory
{
    
    private static transient Log log = LogFactory.getLog(TableManagerFactory.class);
    
    /**
     * Creating this instance loads TableManagerImpl, whose static block reads all VM configs. A
     * bad config makes the first use of this factory fail.
     */
    private static ITableManager tableManager = new TableManagerImpl();
    
    /**
     * 根据数据队列和表名，取得一个队列下的特定表名
     * @param queueId 数据队列
     * @param tableName 表名
     * @return  特定表名
     */
    public static String getTableName(String queueId,String tableName) {
        String result = tableManager.getTableName(queueId, tableName);
        // The guard skips building the message string when debug logging is off.
        if(log.isDebugEnabled())
        {
            log.debug(queueId+":"+tableName+" --> "+result);
        }
        return result;
    }
    /**
     * 根据TaskId和对应的表名，取得一个TaskId所对应的另外一张表的表名
     * @param taskId 流程ID
     * @param tableName 表名
     * @return 实际数据表表名
     */
    public static String getTableName(long taskId,String tableName)
    {
        String result = tableManager.getTableName(taskId, tableName);
        if(log.isDebugEnabled())
        {
            log.debug(taskId+":"+tableName+" --> "+result);
        }
        return result;  
    }
    /**
     * 根据数据表后缀和分区表的表名，获取实际数据表的表名
     * @param aTablePostfix 表后缀
     * @param tableName 数据表表名
     * @return 实际数据表表名
     */
    public static String getTableNameByTablePostfix(String aTablePostfix,String tableName)
    {
        return tableManager.getTableNameByTablePostfix(aTablePostfix, tableName);
    }
    /**
     * 根据TaskID取得表的后缀
     * @param taskId 流程ID
     * @return 表的后缀
     */
    public static String getTablePostfix(long taskId)
    {
        return tableManager.getTablePostfix(taskId);
    }
    /**
     * 根据队列编号取得表后缀 
     *
     * @param aQueueId  队列编号
     * @return 表后缀
     */
    public static String getTablePostfix(String aQueueId)
    {
        return tableManager.getTablePostfix(aQueueId);
    } 
    /**
     * 根据队列编号和地域编号取得表后缀
     *
     * @param aQueueId  队列编号
     * @param aDistrictId 地域编号
     * @return 表后缀
     */
    public static String getTablePostfix(String aQueueId,String aDistrictId)
    {
        return tableManager.getTablePostfix(aQueueId, aDistrictId);
    }
    /**
     * 根据队列编号和地域编号取得数据表ID后缀
     *
     * @param aQueueId 队列编号
     * @param aDistrictId 地域编号
     * @return ID后缀
     */
    public static int getIdPostFix(String aQueueId,String aDistrictId)
    {
        return tableManager.getIdPostFix(aQueueId, aDistrictId);
    }
    /**
     * 根据父流程ProcessId产生子流程号
     * @param taskId 父流程ProcessId
     * @return 子流程号
     * @throws Exception 
     */
    public static long getTaskNewId(long taskId) throws Exception 
    {
        // A task whose ID postfix has no mapping falls back to the default transaction data
        // source.
        String dataSource=TableManagerFactory
        .getDataSource(taskId);
        if(dataSource==null){
            dataSource=VMConst.getTransActionConnName();
        }   
        long id = ServiceManager.getIdGenerator().getNewId(
                dataSource,
                "VM_TASK");
        // The child ID carries the parent's postfix, so it stays in the parent's partition.
        // Example, with a modulus of 1000: parent 57123, sequence 88 gives 88123.
        id = tableManager.transferNewId(taskId, id);
        return id;
    }
    /**
     * 根据队列编号取得应该的流程号
     * @param aQueueId 队列编号
     * @return 流程号
     * @throws Exception 
     */
    public static long getWorkflowNewId(String aQueueId) throws Exception 
    {

        // The ID gets the postfix configured for this queue in the current region. If the queue
        // has no config, the raw sequence value is returned.
        long id = ServiceManager.getIdGenerator().getNewId(
                VMConnectionManager.getDataSourceByQueueId(aQueueId),
                "VM_WORK_FLOW");
        id = tableManager.transferNewId(aQueueId, id);
        return id;
    }

    /**
     * Same steps as getTaskNewId, but it draws from the VM_WORKFLOW_ATTR sequence.
     */
    public static long getVmWorkflowAttrNewId(long taskId) throws Exception 
    {
        String dataSource=TableManagerFactory
        .getDataSource(taskId);
        if(dataSource==null){
            dataSource=VMConst.getTransActionConnName();
        }        
        long id = ServiceManager.getIdGenerator().getNewId(
                dataSource,
                "VM_WORKFLOW_ATTR");
        id = tableManager.transferNewId(taskId, id);
        return id;
    }
    
    /**
     * 根据指定的 vm.module 配置库名，取得所有的表后缀。
     * 
     * @param dataSource 库名
     * @return 表后缀
     */
    public static String[]  getTablePostFixs(String dataSource){
        return tableManager.getTablePostFixs(dataSource);
    }
    
    /**
     * 根据任务ID，取得数据源
     * @param taskId 任务ID
     * @return 数据源
     */
    public static String getDataSource(long taskId)
    {
        return tableManager.getDataSource(taskId);
    }
    /**
     * 根据队列ID和区域ID，取得数据源
     * @param queueId 队列ID
     * @param districtId 区域ID
     * @return 数据源
     */
    public static String getDataSource(String queueId,String districtId)
    {
        return tableManager.getDataSource(queueId, districtId);
    }
    /**
     * 取得所有的数据源
     * @return 数据源
     */
    public static String[] getAllDataSource()
    {
        return tableManager.getAllDataSource();
    }
    /**
     * 根据队列ID取得对应的数据源
     * @param queueId 队列ID
     * @return 数据源
     */
    public static String[] getAllDataSourceByQueueId(String queueId)
    {
        return tableManager.getAllDataSourceByQueueId(queueId);
    }
    /**
     * 根据区域ID取得对应的数据源
     * @param district 区域ID
     * @return 数据源
     */
    public static String[] getAllDataSourceByDistrict(String district)
    {
        return tableManager.getAllDataSourceByDistrict(district);
    }
}
