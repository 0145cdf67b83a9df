package com.ai.appframe2.vm;

/**
 * <p>Title: 工作流调度队列的管理接口</p>
 * <p>Description: 调度器登记到MBeanServer进行管理</p>
 * <p>Module: VM</p>
 */
public interface IWorkflowScheduleQueue {
	/**
	 * Domain part of the JMX object name under which schedulers are registered with the
	 * MBeanServer. Every queue registers under this one domain, so changing the text moves all of
	 * them at once, and management clients still looking under the old domain will find nothing.
	 */
	public final static String S_MBeanDomain = "AppframeWorkflow";

	/**
	 * 当前处理线程数
	 */
	public int getDealThreadNum();

	/**
	 * 每次处理条数
	 */
	public int getEachFetchNum();

	/**
	 * 调度类型
	 */
	public String getTaskTypeName();

	/**
	 * 基础表名
	 */
	public String getBeanName();

	/**
	 * 当前状态(开启/关闭)
	 */
	public String getScheduleState();

	/**
	 * 调度信息
	 */
	public String getScheduleInfo();

	/**
	 * 调度描述
	 */
	public String getDesc();

	/**
	 * 设置调度描述
	 * @param desc
	 */
	public void setDesc(String desc);

	/**
	 * 设置任务类型名
	 * @param taskTypeName
	 */
	public void setTaskTypeName(String taskTypeName);

	/**
	 * 设置每次处理条数
	 * @param eachFetchNum
	 */
	public void setEachFetchNum(int eachFetchNum);

	/**
	 * 设置最大线程数
	 * @param dealThreadNum
	 */
	public void setDealThreadNum(int dealThreadNum);

	/**
	 * 设置调度是否向控制台输出调度信息
	 * @param trace
	 */
	public void setTrace(boolean trace);

	/**
	 * 调度是否向控制台输出调度信息
	 */
	public boolean getTrace();

	/**
	 * 开始时间
	 */
	public String getStartTime();

	/**
	 * 停止该调度器
	 */
	public String stopSchedule();

	/**
	 * 是否开启
	 */
	public boolean isStart();

	/**
	 * 开启调度
	 */
	public String startSchedule();

	/**
	 * 获得调度类服务ID
	 */
	public String getScheduleServerId();
    
    /**
     * 得到队列中心编号
     */
    public String getCenterId();
    
    /**
     * 得到队列编号
     */
    public String getQueueId();
    
    /**
     * 得到队列归属地区
     */
    public String getDistrictId();
    
    /**
     * 设置队列中心编号
     */
    public void setCenterId(String centerId);
    
    /**
     * 设置队列编号
     */
    public void setQueueId(String queueId);
    
    /**
     * 设置地区编号
     */
    public void setDistrictId(String districtId);
    
    /**
     * 获得处理类型
     */
    public String getDealType();
}
