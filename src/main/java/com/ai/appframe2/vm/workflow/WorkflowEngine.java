package com.ai.appframe2.vm.workflow;

import com.ai.appframe2.privilege.UserInfoInterface;
import com.ai.appframe2.vm.db.TaskBean;
import com.ai.appframe2.vm.db.TaskTransBean;
import com.ai.appframe2.vm.db.TaskViewBean;
import com.ai.appframe2.vm.db.VMConfigBean;
import com.ai.appframe2.vm.db.VmWorkflowAttrBean;
import com.ai.appframe2.vm.db.WorkflowBean;
import com.ai.appframe2.vm.engine.Task;
import com.ai.appframe2.vm.engine.Workflow;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

/**
 * 工作流引擎的接口. 负责各工作流的生命周期和处理
 */

public interface WorkflowEngine
{

    /**
     * 根据workflow的id取得工作流
     * @param workflow_id Description of the Parameter
     */

    public com.ai.appframe2.vm.engine.Workflow getWorkflow (long workflow_id)
        throws Exception;

    /**
     * 根据workflow的id取得工作流的数据Bean
     * @param workflow_id Description of the Parameter
     */
    
    public com.ai.appframe2.vm.db.WorkflowBean getWorkflowBean (long workflow_id)
        throws Exception;
    
    /**
     * 根据task的id取得工作流的id
     * @param task_id Description of the Parameter
     */

    public long getWorkflowIdByTaskId (long task_id)
        throws Exception;

    /**
     * 从数据库中取得workflow
     */
    public com.ai.appframe2.vm.engine.Workflow getWorkflowForSchedule (long workflowId)
            throws Exception;

    /**
     * 创建一个新的工作流
     * @param workflow_def_id 工作流定义的id
     * @param workflow_name 工作流的名字
     * @param creator_id 创建者的staffId
     * @param objectId 关联的对象的id
     * @param objectType 关联的对象的类型
     * @param varMap 保存在工作流中的变量
     * @param priority 优先级
     */

    public long createWorkflow (long workflow_def_id, String workflow_name, int priority,
            String creator_id, java.lang.String objectId, java.lang.String objectType,  java.util.Map varMap)
            throws java.rmi.RemoteException, Exception;

    /**
     * 创建一个新的工作流
     * @param workflow_def_id 工作流定义的id
     * @param workflow_name 工作流的名字
     * @param creator_id 创建者的staffId
     * @param objectId 关联的对象的id
     * @param objectType 关联的对象的类型
     * @param varMap 保存在工作流中的变量
     * @param priority 优先级
     */

    public long createWorkflow (String systemCode, long workflow_def_id,
            String workflow_name, int priority, String creator_id, java.lang.String objectId,
             java.lang.String objectType, java.util.Map varMap)
            throws java.rmi.RemoteException, Exception;

    /**
	 * 创建一个新的工作流
	 *@param systemCode Description of the Parameter
     */
    public long createWorkflow (String systemCode, long workflow_def_id, String workflow_name
            , int priority, String creator_id, java.lang.String objectId,
             java.lang.String objectType, String regionCode, java.util.Map varMap
             , java.sql.Timestamp regionStartDate, java.lang.String jobCode
            ) throws Exception;

    /**
     * 挂起工作流
     * @param workflow_id Description of the Parameter
     * @param findPrivilege
     * @param staffId Description of the Parameter
     */

    public void stopWorkflow (long workflow_id, String staffId,String findPrivilege)
            throws java.rmi.RemoteException, Exception;

    /**
     * 挂起工作流
     * @param objectId Description of the Parameter
     * @param objectType
     * @param remark
     */
    public void stopWorkflow (java.lang.String objectId, java.lang.String objectType, String staffId,String remark
            ) throws java.rmi.RemoteException, Exception;

    /**
     * 恢复暂停的工作流
     * @param workflow_id Description of the Parameter
     * @param staffId Description of the Parameter
     */

    public void resumeWorkflow (long workflow_id, String staffId,String findPrivilege)
            throws java.rmi.RemoteException, Exception;

    /**
     * 恢复暂停的工作流
     * @param objectId Description of the Parameter
     * @param remark
     */

    public void resumeWorkflow (java.lang.String objectId, java.lang.String objectType, String staffId,String remark
            ) throws java.rmi.RemoteException, Exception;

    /**
     * 终止工作流
     * @param workflow_id Description of the Parameter
     * @param staffId Description of the Parameter
     */
    public void terminateWorkflow (long workflow_id, String staffId, String remark)
        throws java.rmi.RemoteException, Exception;

    /**
     * 终止工作流
     * @param workflow_id Description of the Parameter
     * @param staffId Description of the Parameter
     */
    public void terminateWorkflowInner (long workflow_id, String staffId, String remark)
        throws java.rmi.RemoteException, Exception;

    /**
     * 撤销工作流
     * @param workflow_id Description of the Parameter
     * @param findPrivilege
     * @param staffId Description of the Parameter
     */

    public void cancelWorkflow (long workflow_id, String findPrivilege,String staffId, String remark)
            throws java.rmi.RemoteException, Exception;

    /**
     * 撤销工作流
     * @param workflow_id Description of the Parameter
     * @param findPrivilege
     * @param staffId Description of the Parameter
     */

    public void cancelWorkflow (long workflow_id, String findPrivilege,String staffId, String remark, String noteActionId)
            throws java.rmi.RemoteException, Exception;

    /**
     * 撤销工作流
     * @param objectId Description of the Parameter
     * @param findPrivilege
     * @param staffId
     */
    public void cancelWorkflow (java.lang.String objectId, java.lang.String objectType, String findPrivilege,String staffId, String remark, String noteActionId)
            throws java.rmi.RemoteException, Exception;

    /**
     * 删除工作流(主动超时时用)
     * @param workflow_id Description of the Parameter
     */

    public void dropWorkflow (long workflow_id)
        throws Exception;

    /**
     * 删除工作流
     * @param objectId Description of the Parameter
     */

    public void dropWorkflow (java.lang.String objectId, java.lang.String objectType)
        throws java.rmi.RemoteException, Exception;

    /**
     * 撤销工作流
     * @param objectId Description of the Parameter
     * @param staffId Description of the Parameter
     */

    public void cancelWorkflow (java.lang.String objectId, java.lang.String objectType, String findPrivilege,
            String staffId, String remark)
            throws java.rmi.RemoteException, Exception;

    /**
     * 通过职位Id号(stationIds)，以及地域id（districtId)查找待办任务的任务的基本数据
     *
     * @param stationIds 职位Id号数组或基于职位Id得到的stationindex。
     * @param staffId 员工Id 号
     * @param districtId 区域Id
     */
    public TaskViewBean[] getTasksByStationId (long[] stationIds, String staffId, String districtId
        ) throws java.rmi.RemoteException, Exception;

    /**
     *
     * @param stationId Description of the Parameter
     * @param staffId Description of the Parameter
     * @param districtId Description of the Parameter
     */
    public TaskViewBean[] getTasksByStationId (long stationId, String staffId, String districtId
        ) throws java.rmi.RemoteException, Exception;

	/**
     * 参数为多个职位,或者多个职位索引
     *
     * @param stationIds Description of the Parameter
     * @param staffId Description of the Parameter
     * @param districtId Description of the Parameter
     */
    public TaskViewBean[] getTasksByStationIdAndStaffId (long[] stationIds, String staffId, String districtId,
        String systemCode) throws java.rmi.RemoteException, Exception;

    /**
     * 查看某任务是否能被执行
     * @param taskId Description of the Parameter
     * @param stationId
     * @param staffId
     */
    public  boolean canExecuteTask (long taskId, long[] stationId, long staffId)
            throws java.rmi.RemoteException, Exception;

    /**
     * 得到当前用户的能拖动的任务
     * @param staffId
     */
    public TaskViewBean[] getTasksCanBeDragged(String staffId)
    throws java.rmi.RemoteException, Exception;

    /**
     * 查询与受理单有关任务（包括某个工作流）以及所有子工作流
     * @param serviceId
     */
    public TaskViewBean[] getTasksByWorkflowObjectId(String serviceId,java.lang.String objectType)
            throws java.rmi.RemoteException, Exception;

    /**
     * 查询与objectId有关的所有worlkflow
     * @param serviceId
     * @param objectType
     */
    public long[] getWorkflowsByWorkflowObjectId(String serviceId,java.lang.String objectType)
    throws java.rmi.RemoteException, Exception;

    /**
     * 锁定任务
     * @param taskId
     * @param staffId
     */
    public void lockTask(long taskId, String staffId)
            throws java.rmi.RemoteException, Exception;

    /**
     *
     * @param taskId
     */
    public void realseTask(long taskId)
            throws java.rmi.RemoteException, Exception;

    /**
     * 某个用户完成了手动任务
     *
     * @param taskId 任务的id
     * @param staffId 当前操作人的id
     * @param key 参数关键字
     * @param varMap Description of the Parameter
     * @return Description of the Return Value
     */
    public boolean finishUserTask (long taskId, String staffId, String key,
        java.util.Map varMap, String noteActionId) throws java.rmi.RemoteException, Exception;

    /**
     * @param taskId 任务的id
     * @param staffId 当前操作人的id
     * @param varMap
     * @return
     * @throws java.rmi.RemoteException
     * @throws Exception
     */
    public boolean printUserTask(long taskId, String staffId, java.util.Map varMap) 
    	throws java.rmi.RemoteException, Exception ;
    
    /**
				      * 由操作员进行消息打印
				      * @param taskId 任务的id
				      * @param staffId 当前操作人的id
				      * @param varMap
				     */
    public boolean printUserTaskBySystemAuto(long taskId, String staffId, java.util.Map varMap) 
    	throws Exception ;
    
    /**
     * 系统自动完成一个定时任务
     * @param taskId
     * @throws java.rmi.RemoteException
     * @throws Exception
     */
    public boolean finishTimerTask (long taskId) throws java.rmi.RemoteException, Exception;

    /**
     * 用户任务超时
     * @param taskId
     * @param staffId
     * @throws Exception
     */
    public boolean finishUserTaskOvertime (long taskId, String staffId) throws Exception;
    
    /**
	 * 根据任务启动时间处理任务
     * @param taskId
     * @param startTime
	 */
    public boolean finishTaskByStarttime (long taskId, long startTime) throws Exception;
    
    /**
     * 子流程完成返回的任务
     * @param taskId
     * @param workflowId
     * @param varMap
     * @param key
     */
    public boolean finishChildWorkflowTask(long taskId, long workflowId, java.util.Map varMap, int key)
    throws java.rmi.RemoteException, Exception;

    /**
     * 经工单出错了，重试流程
     */
    public void resumExceptionWorkflow (long workflowId)
        throws java.rmi.RemoteException, Exception;

    /**
     * 重新授权，并从原任务上产生重新授权任务
     *
     * @param taskId
     */
    public long reAuthorizeTask(long taskId,String reAuthorizeStaff,String authorizedStaff, String comment)
        throws java.rmi.RemoteException, Exception ;

    /**
     * 返回到指定目标任务
     * @param taskId
     * @param targetTaskId
     * @param varMap Description of the Parameter
     * @return Description of the Return Value
     * @throws Exception Description of the Exception
     */
    public boolean goBackToTask (long taskId, long targetTaskId,
				java.util.Map varMap,String staffId,String noteActionId) throws java.rmi.RemoteException, Exception;

    /**
     * 直接前往目标任务
     * @param taskId
     * @param targetTaskId
     * @param varMap Description of the Parameter
     * @return Description of the Return Value
     * @throws Exception Description of the Exception
     */
    public boolean jumpToTask(long taskId, long targetTaskId,
				       java.util.Map varMap,String staffId,String noteActionId) throws java.rmi.RemoteException, Exception ;

    /**
     * 返回到上一个节点
     *
     * @param taskId   当前任务的id
     * @param varMap   Description of the Parameter
     * @param staffId  指定的员工Id
     * @param noteActionId
     * @return         Description of the Return Value
     */
    public boolean goBackToTask(long taskId, Map varMap, String staffId,String noteActionId) throws java.rmi.RemoteException, Exception;

    /**
     *
     * @param workflowId
     * @return
     */
    public String toSvg (long workflowId)
            throws java.rmi.RemoteException, Exception;

    /**
     *
     * @param workflowId
     * @return
     */
    public String toSvg (long workflowId, String template)
            throws java.rmi.RemoteException, Exception;

    /**
     * 取出全局变量,子流程返回值也在其中
     * @param workflowId
     */
    public Map getWorkflowVars(long workflowId)
            throws java.rmi.RemoteException, Exception;

    /**
     * 取出某一个子流程中的返回值
     *
     * @param workflowId  当前的流程Id
     * @param childTaskName
     * @return            Description of the Return Value
     * @exception         java.rmi.RemoteException
     * @exception         Exception
     */
    public Map getChildWorkflowReturnVar(long workflowId, String childTaskName)
            throws java.rmi.RemoteException, Exception;

    /**
     * 设置全局变量
     * @param workflowId
     * @param varMap
     */
    public void setWorkflowVars(long workflowId, java.util.HashMap varMap)
            throws java.rmi.RemoteException, Exception;

    /**
     * 通过workflowId取得 task
     * @param workflowId
     */
    public TaskViewBean[] queryTaskByWorkflowId(long workflowId)
            throws java.rmi.RemoteException, Exception;

    /**
     * 分页取出当前工作流中的一级节点信息
     *
     * @param whereCondition
     * @return          Description of the Return Value
     * @exception       java.rmi.RemoteException
     * @exception       Exception
     */
    public WorkflowBean[] getWorkflowBeans(String whereCondition,
                                           java.util.HashMap OptionParam,
                                           int startPos, int recordCount)
            throws java.rmi.RemoteException, Exception;

    /**
     * 单条件查询
     * @param wf_id
     */
    public TaskViewBean getRootBean(long wf_id)
            throws java.rmi.RemoteException, Exception;

    /**
     * @param whereCondition
     */
    public int getWorkflowCount(String whereCondition,java.util.HashMap OptionParam)
            throws java.rmi.RemoteException, Exception;

    /**
     * 分页取出当前历史工作流中的一级节点信息
     *
     * @param whereCondition
     * @param startPos
     * @param recordCount
     * @exception Exception
     */
    public WorkflowBean[] getWorkflowHisBeans(String whereCondition,
                                           java.util.HashMap OptionParam,
                                           int startPos, int recordCount)
            throws java.rmi.RemoteException, Exception;

    /**
     * @param whereCondition
     */
    public int getWorkflowHisCount(String whereCondition,java.util.HashMap OptionParam)
            throws java.rmi.RemoteException, Exception;

    /**
     * 包括已经从应用域删除的工作流
     * @param whereCondition
     */
    public WorkflowBean[] getWorkflowAllBeans(String whereCondition,
                                           java.util.HashMap OptionParam,
                                           int startPos, int recordCount)
            throws java.rmi.RemoteException, Exception;

    /**
     * @param whereCondition
     */
    public int getWorkflowAllCount(String whereCondition,java.util.HashMap OptionParam)
            throws java.rmi.RemoteException, Exception;

    /**
     * 条件查询包括活动队列和历史队列
     *
     * @param whereCondition
     * @param OptionParam
     * @param startPos
     * @param recordCount
     * @return               Description of the Return Value
     * @exception            java.rmi.RemoteException
     * @exception            Exception
     */
    public TaskViewBean[] getTaskViewBeans(String whereCondition,
                                           java.util.HashMap OptionParam,
                                           int startPos, int recordCount)
            throws java.rmi.RemoteException, Exception;

    /**
     * 条件查询包括活动队列，历史队列或待删队列
     *
     * @param whereCondition
     * @param OptionParam
     * @param startPos
     * @param recordCount
     * @return               Description of the Return Value
     * @exception            java.rmi.RemoteException
     * @exception            Exception
     */
    public TaskViewBean[] getTaskViewAllBeans(String whereCondition,
                                           java.util.HashMap OptionParam,
                                           int startPos, int recordCount)
            throws java.rmi.RemoteException, Exception;

    /**
     *
     * @param whereCondition
     * @param OptionParam
     * @exception Exception
     */
            public int getTaskCount(String whereCondition,java.util.HashMap OptionParam)
            throws java.rmi.RemoteException, Exception;

    /**
     *
     * @param whereCondition
     * @param OptionParam
     * @exception Exception
     */
    public int getTaskAllCount(String whereCondition,java.util.HashMap OptionParam)
            throws java.rmi.RemoteException, Exception;

    /**
     * 保存一个Workflow及TaskBean的对象
     * @param workflow
     */
    public void save(com.ai.appframe2.vm.engine.Workflow workflow)
        throws java.rmi.RemoteException, Exception;
	/**
     * add schedule workflow
     * @param workflow
     */
 	public void addScheduleWorkflow(com.ai.appframe2.vm.engine.Workflow workflow)
    	throws java.rmi.RemoteException, Exception;


    /**
     * 执行一个工作流， 用于schedule
     * @param workflowId
     */
    public void executeWorkflow(long workflowId)
        throws java.rmi.RemoteException, Exception ;

    /**
     * 通过工作流Id和任务路径得到对应的任务Id
     * @param workflowId
     * @param taskSelfPath
     */
    public long getTaskId(long workflowId,java.lang.String taskSelfPath)throws java.rmi.RemoteException, Exception;

    /**
     * 多任务出错时使用
     * @param workflowId
     * @param taskState
     * @param staffId
     * @param remark
     * @throws Exception
     */
    public void dealTaskError(long workflowId, String taskState,String staffId, String remark)
	throws Exception;

    /**
     * 错误处理
     * @param taskId
     * @param errCode
     * @param errMsg
     * @param staffId
     */
    public void dealWorkflowError(long taskId, String errCode, String errMsg,String staffId)
	throws Exception;

    /**
	 * 错误处理
     * @param taskId
     * @param errCode
     * @param errMsg
     * @param staffId
     */
	public void fireWorkflowExceptionByTaskId (long taskId, String errCode, String errMsg, String staffId)
			throws Exception;

	/**
     * 错误处理
     * @param taskId
     * @param errCode
     * @param errMsg
     * @param staffId
     * @param remark
     */
    public void fireWorkflowExceptionByTaskId (long taskId, String errCode, String errMsg, String staffId, String remark)
                                                                                                                                     throws Exception;
                                                                                                                                     
	/**
	 * 根据 task Id 获得task Bean
	 * 
	 * @param taskId
	 * @return Bean of Task
	 * @throws Exception
	 */
	public TaskBean getTaskBean(long taskId) throws Exception;

	/**
	 * 根据 task Id 获得take view Bean, from take view
	 * 
	 * @param taskId
	 * @return View Bean of Task
	 * @throws Exception
	 */
	public TaskViewBean getTaskViewBean(long taskId) throws Exception ;
    
	/**
     * @param systemCode
     * @param staffId
     * @throws Exception
     */
    public  String[] getAllLabels(String systemCode,String staffId)
        throws Exception ;
    
    /**
	 * 取得工作流按状态类型的数量统计的结果
	 * 
	 * @param systemCode 查询系统
	 * @param districtId 地市
	 * @param beginTime 开始统计时间
	 * @param endTime 结束统计时间
	 * @param isHis 是否包含历史
	 * @return 不同的工作流类型按状态统计的结果集
	 */
	
	public java.util.List getWorkflowStateStat(String systemCode,String districtId, String beginTime, String endTime, String isHis)
	throws Exception;
	
	/**
	 * 取得工作流按月统计的数据
	 * @param systemCode  查询系统
	 * @param districtId 地市
	 * @param beginTime 开始月份
	 * @param endTime 结束月份
	 * @return 工作流按月统计的数据
	 */
	
	public java.util.List getWorkflowStat(String systemCode,String districtId, String beginTime, String endTime, String skipCondition, String isHis)
	throws Exception;
	
	/**
	 * VM配置信息查询
	 * 
	 * @return bean数组
	 * @throws Exception
	 */
	public VMConfigBean[] getVMConfigs() throws Exception ;
	
	/**
	 * VM任务处理
     * 
	 * @param pWorkflowId 工作流ID
	 * @param pSid 节点ID
	 * @param pTaskName 任务名称
	 * @param staffId 操作人员
	 * @throws Exception
	 */
	public long createVMTaskInstance(long pWorkflowId, long pSid, String pTaskName, String staffId)throws Exception ;
	
	/**
	 * VM工作流更新
	 * @param  workflowId
	 * @param  pwfState  
	 * @return void
	 */
	public void updateVMWorkflowInstance(long workflowId, String pwfState)throws Exception ;
	
	/**
	 * VM工作流完成
	 * @param workflowId
	 * @return void
	 */
	public void finishVMWorkflowInstance(long workflowId)throws Exception ;
	
	/** 
	 * VM任务结束
	 * 
     * @param taskId 任务id
	 * @param staffId 当前操作人的id
	 * @return void
	 */
	public void finishVMTaskInstance(long taskId, String staffId, String remark)throws Exception ;

	/**
	 * VM任务执行
	 * @param var 工作流对象
	 * @param tsk 任务对象
	 * @return void
	 * @throws Exception
	 */
	public void executeVMWorkflowTask(Workflow var,Task tsk)throws Exception ;	

	/**
	 * 根据工单Id号取回任务集合
	 * @param workflowID Description of the Parameter
	 * @return 任务集合
	 */

	public TaskBean[] getTaskBeansNoFinishForEngine (long workflowID)
	    throws Exception;
	
	/**
	 * 根据父节点Id查询转派任务信息
	 * 
	 * @param parentTaskId
	 * @param orgTaskId
	 * @return
	 */	
	public TaskTransBean[] getTaskTransInfoByParentTaskId(long parentTaskId,long orgTaskId)throws Exception, java.rmi.RemoteException;
	
    /**
     * 取workflow的提交人用户信息
     *
     * @param workflow   Description of the Parameter
     * @return           Description of the Return Value
     */
    public UserInfoInterface getWorkflowSysUserInfo (
	Workflow workflow) throws Exception,
	java.rmi.RemoteException ;

    /**
     * 处理转派任务的drop,cancel 操作
     * @param workflowId
     * @param taskId
     * @param operation
     */
    public void dealTransTaskDown(long workflowId, long taskId,int operation) throws Exception, java.rmi.RemoteException ;

	/** 
	 * VM任务执行
	 * 
     * @param taskId 任务id
	 * @param staffId 当前操作人的id
	 * @param isAuditPass
	 * @param pVars IO传入工作流的字典类型对象
	 * @param pstrNoteAction
	 * @return boolean 成功或失败
	 */
	public boolean finishUserTask(long taskId, long staffId, char isAuditPass,
			HashMap pVars, String pstrNoteAction) throws Exception,
			RemoteException;
	
	/**
	 * 创建一个新的工作流(提供子流程使用)
	 * 
	 * @param parentWF
	 * 	    父工作流
	 * @param workflowName
	 *      工作流名称
	 * @param stationId
	 *      当前操作人的stationId
	 * @param pSid
	 * 		任务ID
	 * @param pSys
	 * 		系统定制描述
	 * @param pVars
	 * 		变量池
	 * @return long
	 * 		根据需要返回工作流ID
	 */
	long createWorkflow(Workflow parentWF, String workflowName,
			long stationId, String pSid, String pSys, java.util.Map pVars)
			throws Exception, RemoteException ;
	
	/**
     * 错误处理
     * @param taskId
     * @param errorCode
    */
    public void fireWorkflowExceptionByTaskId(long taskId, String errorCode)throws Exception, java.rmi.RemoteException ;
    
	/**
	 * 根据条件查询工作流队列信息
	 * 
	 * @param whereCondition
	 * @param OptionParam
	 * @param attrMap
	 * @param startPos
	 * @param recordCount
	 * @return
	 * @throws java.rmi.RemoteException
	 * @throws Exception
	 */
    public TaskViewBean[] getTaskViewAllBeansByAttr(String whereCondition,HashMap OptionParam,Map attrMap,int startPos,int recordCount)
			throws java.rmi.RemoteException, Exception;
	
    /**
     * 通过条件查询总记录数
     * 
     * @param whereCondition
     * @param OptionParam
     * @param attrMap
     * @return
     * @throws java.rmi.RemoteException
     * @throws Exception
     */
	public int getTaskAllCountByAttr(String whereCondition, HashMap OptionParam, Map attrMap)
			throws java.rmi.RemoteException, Exception;
	
	/**
	 * 根据workflowId查询虚拟机属性
	 * 
	 * @param workflowId
	 * @return
	 * @throws java.rmi.RemoteException
	 * @throws Exception
	 */
	public VmWorkflowAttrBean[] getVmWorkflowAttrsByWorkflowId (long workflowId) throws java.rmi.RemoteException,Exception;	
	
	/**
	 * Assigns the task to the given staff. The only argument besides the task is staffId; no
	 * station or privilege argument is passed, unlike canExecuteTask.
	 */
	public void claimTask(long taskId, String staffId) throws java.rmi.RemoteException, Exception;
	
    /**
     * Takes only the task id, so the caller does not name which staff had claimed the task when
     * giving it back.
     */
    public void unClaimTask(long taskId) throws java.rmi.RemoteException, Exception;
    /**
	 * 获得异常小类编码
	 * 
	 * @param state
	 * @return
	 */
	public String[][] getExceptionCode(String state,String systemCode,String staffId) throws Exception, java.rmi.RemoteException;
	
}
