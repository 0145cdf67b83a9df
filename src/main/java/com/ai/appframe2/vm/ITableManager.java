package com.ai.appframe2.vm;

/**
 * <p>Title: 	动态表名和动态数据源的管理组件（接口）</p>
 * <p>Description: 根据 baseTableName和 queueId 或 taskId 获得动态表名</p>
 * <p>Module: VM</p>
 */
public interface ITableManager {

	/**
	 * 根据 baseTableName和 queueId 获得动态表名
	 *
	 * @param baseTableName
	 *            基础表名
	 * @param queueId
	 *            队列号
	 * @return 返回动态表名
	 */
	String getTableName(String baseTableName, String queueId);

	/**
	 * 根据 taskId 和 baseTableName 获得动态表名
	 *
	 * @param taskId
	 *            作业id
	 * @param baseTableName
	 *            基础表名
	 * @return 返回动态表名
	 */
	String getTableName(long taskId, String baseTableName);

	/**
	 * 根据 taskId 获得动态表名后缀
	 *
	 * @param taskId
	 *            作业id
	 * @return 返回动态表名后缀
	 */
	String getTablePostfix(long taskId);

	/**
	 * 根据 queueId 获得动态表名后缀
	 *
	 * @param queueId
	 *            队列号
	 * @return 返回动态表名后缀
	 */
	String getTablePostfix(String queueId);

	/**
	 * 根据 queueId 和 districtId 获得动态表名后缀
     *
	 * @param queueId
	 *            队列号
	 * @param districtId                           
	 *            地区编码      
	 * @return 返回动态表名后缀
	 */
	String getTablePostfix(String queueId, String districtId);
    
    /**
     * 根据 queueId 和 districtId 获得流水后缀
     *
     * @param queueId
     *            队列号
     * @param districtId                           
     *            地区编码      
     * @return 返回流水后缀
     */
    int getIdPostFix(String queueId, String districtId);

	/**
	 * 根据 baseTableName 和 tablePostfix 获得动态表名
	 *
	 * @param baseTableName
	 *            基础表名
	 * @param tablePostFix
	 *            表名后缀
	 * @return 返回动态表名
	 */
	String getTableNameByTablePostfix(String baseTableName, String tablePostFix);

	/**
	 * 根据 queueId 和 id 得到 加了分表后缀的新 id
	 *
	 * @param queueId
	 *            所在队列号
	 * @param id
	 *            任何一个业务流程的Id实例
	 * @return 返回加上分表后缀的新Id
	 */
	long transferNewId(String queueId, long id);

	/**
	 * 根据 id和 taskId 得到 加了分表后缀的新 id
	 *
	 * @param id
	 *            任何一个业务流程的Id实例
	 * @param taskId
	 *            所在作业id
	 * @return 返回加上分表后缀的新Id
	 */
	long transferNewId(long id, long taskId);

	/**
	 * 根据 districtId 获得符合条件的分表后缀
	 *
	 * @param districtId                                 
	 *            地区编码  
	 * @return 分表后缀
	 */
	String[] getTablePostFixs(String districtId);

	/**
	 * 根据 taskId 获得 数据源
	 *
	 * @param taskId
	 *            所在作业id
	 * @return 数据源
	 */
	public String getDataSource(long taskId);

	/**
	 * 根据 queueId 和 districtId 获得 数据源
	 *
	 * @param queueId
	 *            队列号
	 * @param districtId
	 *            地区码
	 * @return 数据源
	 */
	String getDataSource(String queueId, String districtId);

	/**
	 * 获得所有的数据源
	 *
	 * @return 数据源List
	 */
	public String[] getAllDataSource();

	/**
	 * 根据 queueId 获得所有的数据源
	 *
	 * @param queueId
	 *            队列号
	 * @return 数据源List
	 */
	public String[] getAllDataSourceByQueueId(String queueId);

	/**
	 * 根据 districtId 获得所有的数据源
	 *
	 * @param districtId
	 *            地区码
	 * @return 数据源List
	 */
	public String[] getAllDataSourceByDistrict(String districtId);

}
