package com.ai.comframe.console.interfaces;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.vm.db.TaskBean;
import com.ai.appframe2.vm.db.TaskTransBean;
import com.ai.appframe2.vm.db.TaskViewBean;
import com.ai.appframe2.vm.db.WorkflowBean;
import com.ai.comframe.console.db.IBOVmAlarmValue;
import com.ai.comframe.console.db.IBOVmEngineTemplateValue;
import com.ai.comframe.console.db.IBOVmHolidayValue;
import com.ai.comframe.console.db.IBOVmTemplateValue;

import java.rmi.RemoteException;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.fileupload.FileItem;

/**
 * Every method declares RemoteException next to Exception, so callers must handle both whether the
 * implementation is local or remote. Workflow instance ids are always long, but task ids are not
 * uniform. lockTask, releaseTaskLock, finishUserTask and printUserTask take a String, while
 * goBackToTask and jumpToTask take a long. Paged lookups go in pairs. queryChildWorkflow and
 * getPublishedTemplates take page and page-size arguments, and their Count counterparts take the
 * same filters without paging, so a page total can be worked out. Example: a count of 45 with
 * pageSize 20 gives 3 pages. Several operations come in two overloads. publishTemplate and
 * publishLocalToCommerSingle accept either a Commons FileUpload FileItem or a String. toSvg
 * accepts an optional operType.
 */
public interface IWorkflowConsole {
    /**
     * 获取静态数据的表名
     * @param centerId 中心id
     * @return String[][]
     * @throws Exception
     */
    public String[][] getStaticData(long centerId) throws Exception, RemoteException;

    /**
     * 获得工作流状态字典
     * @return
     * @throws Exception
     * @throws RemoteException
     */
    public String[][] getWorkflowState() throws Exception, RemoteException;
    
    /**
     * 获得Task的状态比较，二维数组中系统key|系统中文key|值 结构
     * @return
     * @throws Exception
     * @throws RemoteException
     */
    public String[][] getTaskState() throws Exception, RemoteException;
    
    /**
     * 获得VM_WORKFLOW_INSTANCE_TRANS或VMTASK_INSTANCE_TRANS的处理类型
     * @return
     * @throws Exception
     * @throws RemoteException
     */
    public String[][] getVMDealType() throws Exception, RemoteException;
    
    /**
     * 获得所有中心ID
     * @return String[]
     * @throws Exception
     */
    public String[] getCenterIds() throws Exception, RemoteException;
    
    /**
     * 获得所有数据源名称
     * @return String[]
     * @throws Exception
     */
    public String[] getDataSources() throws Exception, RemoteException;
    
    /**
     * 创建一个工作流实例
     * @param vmProcessCode Process的模板ID
     * @param params 创建实例所需要的参数
     * @return
     * @throws RemoteException
     * @throws Exception
     */
    public long createWorkflow(String vmProcessCode, String theCenterId,
            String theContactCode, String theContactName,
            Map params) throws RemoteException, Exception;
    /**
     * 挂起一个工作流实例
     * @param workflowId 工作流实例ID
     * @param theContactCode 工号
     * @param theContactName 姓名
     * @throws RemoteException
     * @throws Exception
     */
    public void suspendWorkflow(long workflowId, String theContactCode,
            String theContactName) throws RemoteException, Exception;
    
    /**
     * 从挂起中回复工作流实例
     * @param workflowId 工作流实例ID
     * @param theContactCode 工号
     * @param theContactName 姓名
     * @throws RemoteException
     * @throws Exception
     */
    public void resumeWorkflow(long workflowId, String theContactCode,
            String theContactName) throws RemoteException, Exception;
    
    /**
     * 终止一个工作流实例
     * @param workflowId 工作流实例ID
     * @param theContactCode 工号
     * @param theContactName 姓名
     * @throws RemoteException
     * @throws Exception
     */
    public void terminateWorkflow(long workflowId, String theContactCode,
            String theContactName) throws RemoteException, Exception;
    
    /**
     * 从库中中除工作流实例
     * @param workflowId 工作流实例ID
     * @throws RemoteException
     * @throws Exception
     */
    public void dropWorkflow(long workflowId) throws RemoteException, Exception;
    
    /**
     * 取消一个工作流实例
     * @param workflowId 工作流实例ID
     * @param reason 取消原因的标准代码
     * @param reasonDesc 取消原因的说明
     * @param theContactCode 工号
     * @throws RemoteException
     * @throws Exception
     */
    public void cancelWorkflow(long workflowId, String reason,
            String reasonDesc, String theContactCode)
            throws RemoteException, Exception;


    /**
     * 设置参数，对同一个KEY，后面的值会覆盖前面的值
     *
     * @param workflowId 工作流实例ID
     * @param mapValues KEY/VALUE的组合
     *
     * @throws Exception
     * @throws RemoteException
     */
    public void setWorkflowVars(long workflowId, HashMap mapValues) throws RemoteException,
    Exception;

    /**
     * 能过流程instID参数，要送出一个SVG文档，以输出流程图形。
     * @param workflowId 工作流实例ID
     * @return String
     * @throws RemoteException
     * @throws Exception
     */
    public String toSvg(long workflowId) throws RemoteException, Exception;
    
    /**
     * 通过流程实例ID和特色可以获得同样流程中间执行状态对应的所有任务的位置，计算出一个SVG图形的文件输出，
     * 主要提供给查询的机构使用
     * @param workflowId 工作流实例ID
     * @param operType 查询类型 1:用于查询，0:用于修改
     * @return String
     * @throws RemoteException
     * @throws Exception
     */
    public String toSvg(long workflowId,String operType) throws RemoteException, Exception;
    
    /**
     * 锁定实例某Task
     * @param workflowId 工作流实例ID
     * @param taskId 任务模版ID
     * @param theContactCode 工号
     * @throws RemoteException
     * @throws Exception
     */
    public void lockTask(long workflowId, String taskId, String theContactCode)
            throws RemoteException, Exception;
    
    /**
     * 为实例的任务释放锁
     * @param workflowId 工作流实例ID
     * @param taskId 任务实例ID
     * @param theContactCode 工号
     * @throws RemoteException
     * @throws Exception
     */
    public void releaseTaskLock(long workflowId, String taskId,
            String theContactCode) throws RemoteException, Exception;
    
    /**
     * 正常完成一个用户任务
     * @param workflowId 工作流实例ID
     * @param taskId
     * @param auditLevel 审核状态
     * @param note 审核内容备注
     * @return
     * @throws RemoteException
     * @throws Exception
     */
    public boolean finishUserTask(long workflowId, String taskId,
            String auditLevel, String note, Map variableValues) throws RemoteException, Exception;
    
    /**
     * 工作流回退，会回退一个或几个任务，通过driver类进行属性解析决定
     * @param workflowId 工作流实例ID
     * @param taskId 任务实例ID
     * @throws RemoteException
     * @throws Exception
     */
    public boolean goBackToTask(long workflowId, long taskId,
            String reason, String platformNo, Map variableValues) throws RemoteException, Exception;
    
    /**
     * 工作流前进，会寻找一个并行的节点，向目的地前进
     * @param workflowId 工作流实例ID
     * @param taskId 任务实例ID
     * @throws RemoteException
     * @throws Exception
     */
    public boolean jumpToTask(long workflowId, long taskId, String reason,
            String platformNo, Map variableValues) throws RemoteException, Exception;
    
    /**
     * 打印一个用户任务
     * @param workflowId 工作流实例ID
     * @param TaskId
     * @return
     * @throws RemoteException
     * @throws Exception
     */
    public boolean printUserTask(long workflowId, String TaskId, Map variableValues) throws RemoteException, Exception;
    
    /**
     * 把一个出现异常的任务重新生成，设置为Ready，等待engine重新去处理
     * @param taskInstId 任务实例ID
     * @param theContactCode 工号
     * @param theContactName 姓名
     * @throws RemoteException
     * @throws Exception
     */
    public void fireWorkflowExceptionByTaskId(long taskInstId,String theContactCode,String theContactName) throws RemoteException, Exception;
    
    /**
     * 重新生成Authorize任务
     * @param taskInstId 任务实例ID
     * @param factTheCenterId
     * @param THE_CONTACT_CODE 工号
     * @param THE_CONTACT_NAME 姓名
     * @return
     * @throws RemoteException
     * @throws Exception
     */
    public long reAuthorizeTask(long taskInstId,String factTheCenterId,String THE_CONTACT_CODE,String THE_CONTACT_NAME) throws RemoteException, Exception;
    
    /**
     * 强制向Engine发出一次,错误流程的确认信息
     * @param workflowId 生效的工作流实例ID
     * @throws RemoteException
     * @throws Exception
     */
    public void resumeExceptionWorkflow(long workflowId) throws RemoteException, Exception;
    
    /**
     * 查询工作流中所有的任务（按照排序规则排序）
     * @param workflowId 工作流实例ID
     * @return
     * @throws RemoteException
     * @throws Exception
     */
    public TaskViewBean[] queryTaskByWorkflowId(long workflowId) throws RemoteException, Exception;
    
    /**
     * 根据查询条件查询相应的工作流
     *
     * @param centerId
     * @param processCode
     * @param contactCode
     * @param contactName
     * @param startTime
     * @param endTime
     * @param state
     * @return
     * @throws Exception
     * @throws RemoteException
     */
    public WorkflowBean[] queryWorkflow(String centerId, String processCode,
    		int contactCode, String contactName, String startTime,int endTime,
            int state) throws Exception, RemoteException ;
    
    /**
     * 根据查询条件查询相应的工作流的总数
     *
     * @param centerId
     * @param processCode
     * @param contactCode
     * @param contactName
     * @param errorCode
     * @return
     * @throws Exception
     * @throws RemoteException
     */
    public int getVmWorkflowCount(String centerId, String processCode,
    		int contactCode, String contactName, String errorCode) throws Exception, RemoteException;

    /**
     * 查询子工作流
     * @param parWorkflowId 父工作流实例ID
     * @return WorkflowBean[]
     * @throws Exception
     * @throws RemoteException
     */
    public WorkflowBean[] queryChildWorkflow(long parWorkflowId,
            int currentPage, int pageSize) throws Exception, RemoteException;
    /**
     * 查询子工作流的总数
     *
     * @param parWorkflowId
     * @return
     * @throws Exception
     * @throws RemoteException
     */
    public int queryChildWorkflowCount(long parWorkflowId)
            throws Exception, RemoteException;

    /**
     * 查询任务
     *
     * @return TaskBean[]
     * @throws RemoteException
     * @throws Exception
     */
    public TaskBean[] queryVmTask(long workflowId, int formlatId) throws Exception, RemoteException;

    /**
     * 查询任务
     *
     * @return TaskTransBean[]
     * @throws Exception
     * @throws RemoteException
     */
    public TaskTransBean[] queryVmTaskTrans(long workflowInstId, long taskInstId) throws Exception, RemoteException;

    /**
     * 获得工作流的属性
     *
     * @param wfID 工作流实例中ID
     *
     * @return DataContainer[] 保存工作流中和实例ID相关的属性ID和属性值
     * @throws Exception
     * @throws RemoteException
     */
    public DataContainer[] getWorkflowInstVars(long wfID,String voice) throws Exception, RemoteException;
    
    /**
     * 能过一个实例模版ID，从navigator中获得一组属性列表
     *
     * @param wfID 工作流实例中ID
     *
     * @return DataContainer[] 保存工作流实例中如何配置的属性和默认值
     * @throws Exception
     * @throws RemoteException
     */
    public DataContainer[] getTemplateVars(String wfID) throws Exception, RemoteException;
    
    /**
     * 从本地临时文件拿取模板文件列表
     * @return  DataContainer[]
     * @throws Exception
     * @throws RemoteException
     */
    public DataContainer[] getTemplatesFromDir(String templateDir) throws Exception, RemoteException;
    
    /**
     * 发布模板
     * @param templateFiles
     * @param activeDate
     * @param categoryName
     * @return
     * @throws Exception
     * @throws RemoteException
     */
    public String[] publishTemplates(String[] templateFiles,java.sql.Timestamp activeDate,String categoryName) throws Exception,RemoteException;
	/**
	 * 发布模板
	 * @param file
	 * @param activeDate
	 * @param categoryName
	 * @throws Exception
	 * @throws RemoteException
	 */
	public void publishTemplate(FileItem file,Timestamp activeDate, String categoryName) throws Exception,RemoteException;

	/**
	 * 发布模板
	 * @param file
	 * @param activeDate
	 * @param categoryName
	 * @throws Exception
	 * @throws RemoteException
	 */
	public void publishTemplate(String file,Timestamp activeDate, String categoryName) throws Exception,RemoteException;

	/**
     * 云工作流发布vm使用的模板
     * @param templatesId 模板id
     * @param templatesName 模版名称
     * @param activeDate 生效日期
     * @param templateType 模版类型 1：TASK\2：PROCESS
     * @param state 当前状态 0：不可用
     * @return  返回长度为2的String数据，[0]是成功信息，[1]是失败信息
     * @throws Exception
     * @throws RemoteException
     */
    public String publishCommercialTemplates(long[] templatesId,String[] templatesName,Timestamp activeDate,String templateType, String state)	throws Exception,RemoteException;
    
    /**
	 * 云工作流发布vm使用的模板
	 * @param templatesId
	 * @param templatesName
	 * @param activeDate
	 * @param templateType
	 * @param state
	 * @throws Exception
	 * @throws RemoteException
	 */
	public void publishCommercialTemplate(long templatesId, String templatesName,Timestamp activeDate, String templateType,String state) throws Exception,RemoteException;

    /**
     * 云工作流本地模版发布到商品
     * @param templatesId 模板id
     * @param templateType  模版类型 0：VM模版，1：商品模版
     * @param state 当前状态 0：生效；1：失效
     * @return 返回长度为2的String数据，[0]是成功信息，[1]是失败信息
     * @throws Exception
     * @throws RemoteException
     */
    public String publishLocalToCommer(String[] templatesId,Timestamp activeDate,String templateType,String state) throws Exception,RemoteException;

    /**

	 * 云工作流本地模版发布到商品
	 * @param templatesId
	 * @param templateType
	 * @param state
	 * @throws Exception
	 * @throws RemoteException
	 */
	public void publishLocalToCommerSingle(FileItem templatesId,Timestamp activeDate,String templateType,String state) throws Exception,RemoteException;

 	 /**

 	 * 云工作流本地模版发布到商品
 	 */
	public void publishLocalToCommerSingle(String templatesId,Timestamp activeDate,String templateType,String state) throws Exception,RemoteException;

	 /**
     * 获取发布的流程或者任务
     * @param templatesId
     * @param date
     * @param templateType
     * @param state
     * @return DataContainer[]
     * @param <code>page</code> 当前页
     * @param <code>pageSize</code> 一页的大小
     * @throws Exception
     * @throws RemoteException
     */
    public DataContainer[] getPublishedTemplates(long templatesId,String date,String templateType,String state,int page, int pageSize) throws Exception,RemoteException;
	/**
	 * 获取一共有多少行数据
	 * @param templatesId
	 * @param date
	 * @param templateType
	 * @param state
	 * @return
	 * @throws Exception
	 * @throws RemoteException
	 */
	public int getPublishedTemplatesCount(long templatesId,String date,String templateType,String state) throws Exception,RemoteException;

    /**
     * 获取发布到商品的计费编码
     * @param templateId Process的模板ID
     * @return IBOVmEngineTemplateValue[] 返回用户选择的计费编码
     * @throws Exception
     * @throws RemoteException
     */
    public IBOVmEngineTemplateValue[] getPublishedCommercialTemplates(String templateId) throws Exception, RemoteException;

    /**
     * 本地获取流程的任务的模板
     * @param processCode  流程的code
     * @return
     * @throws Exception
     * @throws RemoteException
     */
    public IBOVmTemplateValue[] getPublishedVMTemplates(String processCode) throws Exception,RemoteException;
    
    /**
     * 获得实例的菜单项,使用vm-core.jar
     *
     * @param langId 系统语言标识
     * @param insId 实例ID
     * @return String 实例操作列表
     */
    public String getWorkflowTaskInsPopMenu(String langId,String insId) throws Exception, RemoteException;
    
    /**
     * 获得实例的菜单项,使用vm-core.jar
     *
     * @param langId 系统语言标识
     * @param insId 实例ID
     * @return String 实例操作列表
     */
    public String getWorkflowTaskTransInsPopMenu(String langId,String insId) throws Exception, RemoteException;
    
    /**
     * 获得实例的菜单项,使用vm-core.jar
     *
     * @param langId 系统语言标识
     * @return String 实例操作列表
     */
    public String getWorkflowInsPopMenu(String langId) throws Exception,RemoteException;
    
    /**
     * 根据参数返回满足条件的任务列表
     *
     * @param status 任务状态
     * @param authorizeContactCode 委托给谁
     * @param contactCode 用户id
     * @param groupId 用户所在组
     * @return 返回任务信息列表
     */
    public TaskViewBean[] getTaskLists(String status,String authorizeContactCode,String contactCode,String groupId) throws Exception,RemoteException;
    
    /**
     * 获取实例的整体状态的统计信息
     * @param theCenterId
     * @param processCode
     * @param startTime
     * @param endTime
     * @param wfState
     * @return
     * @throws Exception
     * @throws RemoteException
     */
    public List getWorkflowStateStat(String theCenterId,String processCode,
            String startTime,String endTime,String wfState) throws RemoteException, Exception;
    
    /**
     * 获取实例的统计的状态总数
     * @param theCenterId
     * @param processCode
     * @param startTime
     * @param endTime
     * @param wfState
     * @return
     * @throws Exception
     * @throws RemoteException
     */
    public List getWorkflowStat(String theCenterId,String processCode,
            String startTime,String endTime,String wfState,String comparator) throws RemoteException, Exception;
    
    /**
     * VMCC新增工作流告警手动配置模块
     * 查询告警信息
     * @param processCode 状态机编码
     * @param processName 状态机名称
     */
    public IBOVmAlarmValue[] getAlarmConfig(String processCode,String processName) throws RemoteException,Exception;
    
    /**
     * VMCC新增工作流告警手动配置模块
     * 查询告警信息
     * @param processCode 状态机编码
     */
    public IBOVmAlarmValue[] getAlarmConfigs(String processCode) throws RemoteException,Exception;
    
    /**
     * VMCC新增工作流告警手动配置模块
     * 查询节假日信息
     */
    public Date[] getHolidayList() throws RemoteException,Exception;
    
    /**
     * VMCC新增工作流告警手动配置模块
     * 查询所有节假日信息
     */
    public IBOVmHolidayValue[] getHolidayValue() throws RemoteException,Exception;
    
    /**
     * VMCC新增工作流告警手动配置模块
	 * 保存告警配置信息
     * @param vmAlarmValue 告警配置
     */
    public void saveAlarmConfig(IBOVmAlarmValue[] vmAlarmValue) throws RemoteException,Exception;
    
    /**
     * VMCC新增工作流告警手动配置模块
	 * 保存节假日配置信息
     * @param vmHolidayValue 节假日配置
     */
    public void saveHolidayConfig(IBOVmHolidayValue[] vmHolidayValue) throws RemoteException,Exception;
    
    /**
     * 工作流告警手动配置模块
     */
    public void updateWarning(long workflowId,Timestamp warningTime, int is_confirm, String warType) throws RemoteException,Exception;
}
