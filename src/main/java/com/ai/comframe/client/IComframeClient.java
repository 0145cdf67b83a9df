/*
 * Declares client operations for workflow instances and their tasks: starting, cancelling,
 * suspending, resuming, terminating and dropping workflows; locking, claiming, finishing,
 * returning and reassigning tasks; reading and setting variables; SVG rendering; and queries over
 * workflows, tasks and templates. A workflow is addressed either by a numeric id or by a business
 * object id paired with a workflow name. Many operations come as overloads that add an attachInfo,
 * remark or exception code string. Paged queries take start and end bounds and have count methods
 * taking the same staff id and condition map.
 */
package com.ai.comframe.client;

import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

public interface IComframeClient
{
    //工作流用户类型
    public static final String S_TYPE_STAFF = "staff";
    /**
     * Together with S_TYPE_STAFF these are plain String codes; nothing in the signatures below
     * restricts any String parameter to these values.
     */
    public static final String S_TYPE_STATION = "station";
    public static final String S_TYPE_STATION_TYPE = "stationType";
    /**
     * No method in this interface has a parameter of this int kind; the two codes are shared
     * constants for implementing classes and callers.
     */
    public static final int WORKFLOW_TYPE_CHILDWORKFLOW = 1;
    public static final int WORKFLOW_TYPE_EXCEPTIONWORKFLOW = 2;

    /**
     * Returns the created workflow's id as a long, the same type the long-keyed cancel, stop,
     * resume and query methods accept.
     */
    public long createWorkflow(String templateTag, String staffId, String objectTypeId,
                                  String objectId, Map vars, Timestamp startTime,
                                  String attachInfo)
        throws RemoteException, Exception;
    /**
     * Same as the overload above with a parentWorkflowId inserted second, which ties the new
     * workflow to an existing one by its long id.
     */
    public long createWorkflow(String templateTag, long parentWorkflowId, String staffId,
                                  String objectTypeId, String objectId, Map vars,
                                  Timestamp startTime, String attachInfo)
        throws RemoteException, Exception;

    // 取消流程
    public void cancelWorkflow(long workflowId, String staffId, String reason, String remark) throws
        RemoteException, Exception;

    /**
     * Variant of the four-argument cancel that also carries an attachInfo string.
     */
    public void cancelWorkflow(long workflowId, String staffId, String reason, String remark, String attachInfo) throws
        RemoteException, Exception;

    // 取消流程
    public void cancelWorkflow(String workflowObjectId, String workflowName, String staffId,
                               String reason, String remark) throws
        RemoteException, Exception;
    /**
     * Business-key form: the workflow is named by its object id and workflow name instead of the
     * numeric id; attachInfo is as in the overload above.
     */
    public void cancelWorkflow(String workflowObjectId, String workflowName, String staffId,
                               String reason, String remark, String attachInfo) throws
        RemoteException, Exception;

    /**
     * Returns an array, so one object id and name pair can match more than one workflow; the
     * string-keyed stop and resume overloads take the same pair.
     */
    public long[] getWorkflowsByWorkflowObjectId(String workflowObjectId, String workflowName) throws RemoteException,
            Exception;
    //挂起流程,通过流程编号
    public void stopWorkflow(long workflowId, String staffId, String reason) throws
        RemoteException, Exception;

    //挂起流程,通过业务流水号
    public void stopWorkflow(String workflowObjectId, String workflowName, String staffId, String reason) throws RemoteException, Exception;

    /**
     * Numeric-id counterpart of the string-keyed resume below, mirroring the two stopWorkflow
     * overloads above.
     */
    public void resumeWorkflow(long workflowId, String staffId, String reason) throws
        RemoteException, Exception;

    //恢复流程,通过业务流水号
    public void resumeWorkflow(String workflowObjectId, String workflowName, String staffId, String reason) throws RemoteException, Exception;
    //终结流程
    public void terminateWorkflow(long workflowId, String staffId, String reason) throws
        RemoteException, Exception;
    /**
     * Takes no staff id or reason, unlike the other lifecycle calls, and declares only Exception
     * rather than RemoteException.
     */
    public void dropWorkflow(long workflowId) throws Exception;
    /**
     * 判断某用户是否可以领取任务
     * @param taskId long 任务ID
     * @param stationIds long [] 可以领取该任务的所有职位ID
     * @param staffId long 可以领取该任务的员工 ID
     * @return boolean
     */
    public boolean canExecuteTask(long taskId,
                                       long[] stationIds, long staffId) throws RemoteException,
        Exception;

    // 查询流程中的变量值
    public Map getWorkflowVars(long workflowId) throws RemoteException,
        Exception;
    // 查询流程中的子流程或异常流程的返回变量值
    public Map getChildWorkflowReturnVar(long workflowId,
                                            String operatorId) throws
        RemoteException, Exception;

    //设置流程变量值
    public void setWorkflowVars(long workflowId, HashMap vars) throws
        RemoteException, Exception;


    //根据工流编号,得到图形文件
    public String toSvg(long workflowId) throws RemoteException, Exception;
    public String toSvgByWorkflowObjectId(String workflowObjectId, String workflowName) throws RemoteException, Exception;
    public String toSvg(long workflowId, String staffId) throws RemoteException, Exception;

    //锁定任务
    public void lockTask(long taskId, String staffId) throws RemoteException,
        Exception;

    //释放锁定
    public void realseTask(long taskId) throws RemoteException,
        Exception;

    //完成用户任务
    public boolean  finishUserTask(long taskId, String result, String staffId,
                                        String stationId, Map vars) throws
        RemoteException, Exception;
    //回退到用户任务
    public boolean  goBackToTask(long taskId, String targetTaskTag, String staffId,
                                                   String stationId, Map vars) throws RemoteException, Exception;

    /**
      * 同goBackToTask(long taskId, String targetTaskTag, String staffId, String stationId, Map vars), 只是参数有所改变
      * @param taskId long  任务编号
      * @param targetTaskId long  回退到编号为targetTaskId的任务上
      * @param staffId String 员工编号
      * @param stationId String 职位编号
      * @param vars Map  流程变量
      * @return boolean
      * @throws RemoteException
      */
     public boolean goBackToTask(long taskId, long targetTaskId, String staffId, String stationId,
                                Map vars)
         throws RemoteException, Exception ;

    /**
     * This goBackToTask overload names no target task, staff or station, only variables, a remark
     * and attachInfo; the two overloads above differ by giving the target as a tag string or as a
     * task id.
     */
    public boolean goBackToTask(long taskId, Map variable, String remark,
                                String attachInfo) throws RemoteException,
        Exception;

    // 打印任务单 ; 完成用户任务
    public boolean printUserTask(long taskId, String staffId, Map vars) throws
        RemoteException, Exception;

    //触发工流异常,通过任务
    public void  fireWorkflowExceptionByTaskId(long taskId, String staffId, String reason, String remark) throws
        Exception;
    /**
     * Adds an exceptionCode to the four-argument form; getExceptionCode below returns codes for a
     * workflow name as a String[][].
     */
    public void  fireWorkflowExceptionByTaskId(long taskId, String staffId, String reason, String remark,
                                              String exceptionCode) throws
      Exception;
    // 重新派发任务
    public long reAuthorizeTask(long taskId, String staffId, String authorizeType,
                                    String authorizeId) throws RemoteException,
        Exception;

    //恢复异常流程
    public void resumeExceptionWorkflow(long workflowId) throws Exception;
    //根据workflowId查询该流程下所有活动结点的任务信息  （已完成和正在执行的）
    public TaskInfo[]
        queryTaskInfosByWorkflowId(long workflowId) throws RemoteException,
        Exception;
    /**
     * Count companion of getWorkflowInfos, taking the same staffId and condition map so a caller
     * can size pages before fetching with start and end.
     */
    public int getWorkflowCount(String staffId, HashMap hm) throws RemoteException, Exception;

    /**
     * The His and All counts pair the same way with getWorkflowHisInfos and getWorkflowAllInfos.
     */
    public int getWorkflowHisCount(String staffId, HashMap hm) throws RemoteException, Exception;
    public int getWorkflowAllCount(String staffId, HashMap hm) throws RemoteException, Exception;

    /**
     * start and end select a range of the matches described by hm, and the array holds that range.
     */
    public WorkflowInfo[]
        getWorkflowInfos(String staffId, HashMap hm, int
                                      start, int end) throws RemoteException,
        Exception;
    public WorkflowInfo
        getWorkflowInfo(long workflowId) throws RemoteException, Exception;
    /**
     * Returns a TaskInfo, not a WorkflowInfo, for the given workflow id.
     */
    public TaskInfo
        getRootInfo(long workflowId) throws RemoteException, Exception;
    //hm: 查询条件
    public WorkflowInfo[]
        getWorkflowHisInfos(String staffId, HashMap hm,
                                      int start,
                                      int end) throws RemoteException, Exception;
    public WorkflowInfo[]
        getWorkflowAllInfos(String staffId, HashMap hm,
                                      int start,
                                      int end) throws RemoteException, Exception;

    //是taskId 任务停留的 员工工作台
    public TaskInfo[]
        getTaskInfosByStationId(long taskId, String stationId, String remark) throws
        RemoteException, Exception;
    /**
     * Array form of the station query above, with a stationType string in place of the single task
     * id.
     */
    public TaskInfo[]
        getTaskInfosByStationId(long[] stationIds, String stationType, String remark) throws
        RemoteException, Exception;

    /**
     * Narrows the array form above by an added staffId.
     */
    public TaskInfo[]
            getTaskInfosByStationIdAndStaffId(long[] stationIds, String stationType, String staffId, String remark) throws
            RemoteException, Exception;

    public TaskInfo[] getTaskInfosByWorkflowObjectId(String staffId, String workflowName) throws RemoteException, Exception;



    /**
     * Paged task query paired with getTaskCount; getTaskAllInfos and getTaskAllCount below form
     * the matching All pair.
     */
    public TaskInfo[]
        getTaskInfos(String staffId, HashMap hm, int
                                      start,
                                      int end) throws RemoteException, Exception;

    public TaskInfo
        getTaskInfo(long taskId) throws RemoteException, Exception;


    public TaskInfo[]
        getTaskAllInfos(String staffId, HashMap hm, int
                                      start,
                                      int end) throws RemoteException, Exception;
    public int
        getTaskAllCount(String staffId, HashMap hm) throws RemoteException,
        Exception;
    public int
    getTaskCount(String staffId, HashMap hm) throws RemoteException, Exception;
    // 执行流程或进程
    public java.util.Map executeProcess(String processName, Map vars) throws Exception, RemoteException;

    /**
     * Name checks returning booleans; executeProcess above takes a name as processName and returns
     * a Map.
     */
    public boolean isProcess(String name) throws Exception, RemoteException;
    public boolean isWorkflow(String name) throws Exception, RemoteException;

    // 查询工流模板
    public WorkflowTemplateInfo[] getWorkflowTemplates(String workflowType, String staffId, String companyId) throws Exception, RemoteException;
    // 查询流程实例对应的用户任务模板
    public TaskTemplateInfo[] getUserTaskTemplates(long workflowId, String staffId ) throws Exception, RemoteException;
    // 查询流程实例对应的任务模板
    public TaskTemplateInfo[] getTaskTemplates(long workflowId, String staffId ) throws Exception, RemoteException;

    /**
     * Takes only a staff id, with no condition map or paging bounds, unlike the other task list
     * queries.
     */
    public TaskInfo[] getTasksCanBeDragged(String staffId) throws RemoteException, Exception;

    /**
     * Extends getTaskAllInfos with a separate taskCondition Map beside the workflow condition
     * HashMap; getTaskAllCountByAttr below takes the same two maps for the total.
     */
    public TaskInfo[] getTaskAllInfosByAttr(String staffId, HashMap workflowCondition, Map taskCondition, int start, int end) throws RemoteException, Exception;

    public int getTaskAllCountByAttr(String staffId, HashMap workflowCondition, Map taskCondition) throws RemoteException, Exception;

    public VmWorkflowAttrInfo[] getVmWorkflowAttrsByWorkflowId(long workflowId) throws RemoteException, Exception;

    /**
     * warningTime is a Timestamp and warningLevel an int; updateDuration below sets an int
     * duration on a task id in the same way, each with a remark.
     */
    public void updateWarning(long taskId, Timestamp warningTime, int warningLevel, String remark) throws Exception, RemoteException;

    public void updateDuration(long taskId, int duration, String remark) throws Exception, RemoteException;

    public String[][] getExceptionCode(String workflowName, String staffId, String remark) throws Exception, RemoteException;

    /**
     * claimTask and unClaimTask pair like lockTask and realseTask: the claiming call takes a
     * staffId, while the release takes only the task id.
     */
    public void claimTask(long taskId, String staffId) throws RemoteException, Exception;

    public void unClaimTask(long taskId) throws RemoteException, Exception;
}
