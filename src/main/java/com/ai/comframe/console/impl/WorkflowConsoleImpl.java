/*
 * Implements the workflow console service. Most methods hand their arguments to the WorkflowEngine
 * from WorkflowEngineFactory. The rest read static code data over JDBC, build query criteria,
 * publish workflow templates, or build right-click menu strings. Static code data is cached per
 * code type in a map from the cache manager, shared by every instance of the class. Publishing to
 * an engine type runs in a fixed order: _publishTemplate writes the template through
 * WorkflowTemplateDBManager, getPublishedVMTemplates reads back the active row by task tag to get
 * its id, then publishCommercialTemplate records that id against the engine type.
 */
package com.ai.comframe.console.impl;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.common.Util;
import com.ai.appframe2.multicenter.CenterDataSourceMapping;
import com.ai.appframe2.multicenter.CenterFactory;
import com.ai.appframe2.util.StringUtils;
import com.ai.appframe2.util.criteria.Criteria;
import com.ai.appframe2.vm.TableManagerFactory;
import com.ai.appframe2.vm.VMConst;
import com.ai.appframe2.vm.common.Constant;
import com.ai.appframe2.vm.common.ParameterDefine;
import com.ai.appframe2.vm.common.VMUtil;
import com.ai.appframe2.vm.db.TaskBean;
import com.ai.appframe2.vm.db.TaskTransBean;
import com.ai.appframe2.vm.db.TaskViewBean;
import com.ai.appframe2.vm.db.WorkflowBean;
import com.ai.appframe2.vm.engine.FlowFactory;
import com.ai.appframe2.vm.template.WorkflowTemplate;
import com.ai.appframe2.vm.template.WorkflowTemplateDBManager;
import com.ai.appframe2.vm.template.WorkflowTemplateFactory;
import com.ai.appframe2.vm.workflow.AlarmUtil;
import com.ai.appframe2.vm.workflow.WorkflowEngine;
import com.ai.appframe2.vm.workflow.WorkflowEngineFactory;
import com.ai.comframe.ComframeWorkflowFactory;
import com.ai.comframe.console.db.BOVmEngineTemplateBean;
import com.ai.comframe.console.db.BOVmEngineTemplateEngine;
import com.ai.comframe.console.db.BOVmTemplateEngine;
import com.ai.comframe.console.db.IBOVmAlarmValue;
import com.ai.comframe.console.db.IBOVmEngineTemplateValue;
import com.ai.comframe.console.db.IBOVmHolidayValue;
import com.ai.comframe.console.db.IBOVmTemplateValue;
import com.ai.comframe.console.interfaces.IWorkflowConsole;
import com.ai.comframe.core.ScheduleServerRoute;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.logging.Log;

public class WorkflowConsoleImpl implements IWorkflowConsole {
    private static final Log log = Util.getLogger(WorkflowConsoleImpl.class);

    /**
     * Cache of static-data rows, keyed by a Long code type; each value is a String[][] whose rows
     * are [code_id, code_name]. getStaticData fills it lazily and nothing in this class removes
     * entries, so edits to vm_static_data are not seen here while an entry for that code type is
     * cached.
     */
    private static Map COMFRAME_STATICDATE_CODETYPE = ServiceManager
            .getCacheManager().getMap(
                    WorkflowConsoleImpl.class.getName()
                            + ".COMFRAME_STATICDATE_CODETYPE");

    /**
     * Every engine call in this class goes through this method, so each call asks the factory
     * again; the class holds no engine reference of its own.
     */
    public static WorkflowEngine getWorkflowInst() {
        return WorkflowEngineFactory.getInstance();
    }

    /**
     * Returns the used rows (is_used = 1) of one code type as [code_id, code_name] pairs, ordered
     * by sort id and then code id. The first call for a code type reads the database and caches
     * the array; later calls for the same code type are served from the cache without touching the
     * database.
     */
    public String[][] getStaticData(long codeType) throws Exception,
            RemoteException {
        // The key is a Long boxed from codeType, the same kind of key that put uses below, so
        // lookups and stores match.
        String[][] result = (String[][]) COMFRAME_STATICDATE_CODETYPE
                .get(new Long(codeType));
        // Only a cache miss runs the query. A code type with no matching rows is cached as a
        // zero-length array, so it is not queried again either.
        if (result == null) {
            String sql = "select code_id,code_name from vm_static_data where code_type = ? and is_used = 1 order by CODE_TYPE,SORT_ID,CODE_ID";
            Connection conn = null;
            PreparedStatement stmt = null;
            ResultSet set = null;
            List list = new ArrayList();
            try {
                conn = VMUtil.getConnection();
                stmt = conn.prepareStatement(sql);
                stmt.setLong(1, codeType);
                set = stmt.executeQuery();
                while (set.next()) {
                    String[] tmp = new String[2];
                    tmp[0] = set.getString("code_id");
                    tmp[1] = set.getString("code_name");
                    list.add(tmp);
                }
                // The list holds String[2] rows, so this yields a String[][] in query order; for
                // example rows (1,'A') and (2,'B') become {{"1","A"},{"2","B"}}.
                result = (String[][]) list.toArray(new String[0][]);
                // Only reached when the query and loop finished without an exception; if they
                // throw, nothing is cached and the next call queries again.
                COMFRAME_STATICDATE_CODETYPE.put(new Long(codeType), result);
            } finally {
                if (set != null) {
                    set.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
                if (conn != null) {
                    conn.close();
                }
            }
        }
        return result;
    }

    /**
     * 获取工作流状态表
     */
    public String[][] getWorkflowState() throws Exception, RemoteException {
        // Returns the array held in Constant directly; no copy is made here.
        return Constant.WORKFLOW_STATE;
    }

    /**
     * 获取任务状态
     */
    public String[][] getTaskState() throws Exception, RemoteException {
        return Constant.TASK_STATE;
    }

    /**
     * 获取任务处理方式
     */
    public String[][] getVMDealType() throws Exception, RemoteException {
        return Constant.VM_DEAL_TYPE;
    }

    /**
     * In a multi-center deployment, returns every center mapped to the data source of the
     * transaction connection; otherwise returns the one-element array {"-1"}.
     */
    public String[] getCenterIds() throws Exception, RemoteException {

        if (CenterFactory.isMultCenter())
            return CenterDataSourceMapping
                    .getAllCenterByDataSource(VMConst.getTransActionConnName());
        return new String[] { "-1" };
    }

    public String[] getDataSources() throws Exception, RemoteException {
        // 未配置数据源时使用事务连接名
        String[] values = TableManagerFactory.getAllDataSource();
        // A null result and an empty array both fall back to a one-element array, so callers get
        // at least one name to choose from.
        if (values == null || values.length == 0) {
            values = new String[] { VMConst.getTransActionConnName() };
        }
        return values;
    }

    /**
     * 创建工作流
     * 
     * @param aTemplateTag
     *            工作流模板的标识
     * @param aUserId
     *            创建该工作流实例的用户的Id, 用作权限验证
     * @param aWorkflowObjectTypeId
     *            启动工作流的业务单据类型
     * @param aWorkflowObjectId
     *            启动工作流的业务单据
     * @param aVars
     *            流程变量， 是模板中定义的变量
     * @return 工作流Id
     */
    public long createWorkflow(String aTemplateTag, String aUserId,
            String aWorkflowObjectTypeId, String aWorkflowObjectId, Map aVars)
            throws RemoteException, Exception {
        // The queue id comes from ScheduleServerRoute for this template tag; the two -1 arguments
        // go to the engine unchanged.
        long workflowId = getWorkflowInst().createWorkflow(
                ScheduleServerRoute.getQueueId(aTemplateTag), -1,
                aTemplateTag, -1, aUserId, aWorkflowObjectTypeId,
                aWorkflowObjectId, aVars);
        // Logged at debug level only, and the variable map is not part of the message.
        log.debug("IWorkflowConsole.createWorkflow("
                + aTemplateTag + "," + aUserId + "," + aWorkflowObjectTypeId
                + "," + aWorkflowObjectId + ") 返回结果:" + workflowId);
        return workflowId;
    }

    /**
     * 销毁工作流
     * 
     * @param aWorkflowId
     *            工作流Id
     */
    public void dropWorkflow(long aWorkflowId) throws Exception {
        // Passes the id straight to the engine; nothing is checked here first.
        getWorkflowInst().dropWorkflow(aWorkflowId);
    }

    /**
     * 完成用户任务
     * 
     * @param aTaskId
     *            任务Id
     * @param aUserId
     *            处理任务的用户Id
     * @param aResult
     *            任务执行结果(normal,abnormal)
     * @param reason
     *            结果注释(异常原因)
     * @param aVars
     *            流程相关的业务变量，是流程模板中定义的变量
     * @return boolean
     */

    public boolean finishUserTask(long aTaskId, String aUserId,
            String aResult, String reason, Map aVars) throws RemoteException,
            Exception {
        // The engine takes the variable map before the reason, the reverse of this method's
        // parameter order, so keep that order if the call is edited.
        return getWorkflowInst().finishUserTask(aTaskId, aUserId, aResult,
                aVars, reason);
    }

    /**
     * 以系统用户抛出工作流异常
     * 
     * @param aTaskId
     *            引起异常的任务Id
     * @param aExceptionName
     *            异常的名称
     * @param aExceptionDescription
     *            对异常的描述信息
     */
    public void fireWorkflowExceptionByTaskId(long aTaskId,
            String aExceptionName, String aExceptionDescription)
            throws Exception {
        // The exception is raised under the configured system user id, not under any
        // caller-supplied user.
        getWorkflowInst().fireWorkflowExceptionByTaskId(aTaskId,
                VMConst.getSystemUserId(), aExceptionName,
                aExceptionDescription);
    }

    /**
     * 退单
     * 
     * @param currentTaskId
     *            当前任务的id
     * @param goBackTaskTemplateId
     *            退回到的任务模板的id
     * @param aUserId
     *            执行退单操作人员的id
     * @param reason
     *            退单原因
     * @param aVars
     *            退单时传递的变量
     * @return true : 表示操作成功,false:表示操作失败
     */
    public boolean goBackToTask(long currentTaskId, long goBackTaskTemplateId,
            String aUserId, String reason, Map aVars) throws RemoteException,
            Exception {
        // The engine's argument order differs from this method's: aVars comes before aUserId and
        // reason.
        return getWorkflowInst().goBackToTask(currentTaskId,
                goBackTaskTemplateId, aVars, aUserId, reason);
    }

    /**
     * 跳单，跳到任意任务
     * 
     * @param currentTaskId
     *            当前任务的id
     * @param targetTaskTemplateId
     *            跳到的任务模板的id
     * @param aUserId
     *            执行跳单操作人员的id
     * @param reason
     *            跳单原因
     * @param aVars
     *            跳单时传递的变量
     */
    public boolean jumpToTask(long currentTaskId, long targetTaskTemplateId,
            String aUserId, String reason, Map aVars) throws RemoteException,
            Exception {
        // Same reordering as goBackToTask: the engine receives aVars, then aUserId, then reason.
        return getWorkflowInst().jumpToTask(currentTaskId,
                targetTaskTemplateId, aVars, aUserId, reason);
    }

    /**
     * 锁定任务
     * 
     * @param aTaskId
     *            任务Id
     * @param aUserId
     *            锁定任务的用户Id
     * @param reason
     *            锁定原因
     */
    public void lockTask(long aTaskId, String aUserId, String reason)
            throws RemoteException, Exception {
        getWorkflowInst().lockTask(aTaskId, aUserId);
    }

    /**
     * 打印用户任务
     * 
     * @param aTaskId
     *            任务Id
     * @param aUserId
     *            用户Id
     * @param aVars
     *            变量
     * @return boolean
     */
    public boolean printUserTask(long aTaskId, String aUserId, Map aVars)
            throws RemoteException, Exception {
        // The boolean result is whatever the engine returns for the print request.
        return getWorkflowInst().printUserTask(aTaskId, aUserId, aVars);
    }

    /**
     * 根据工作流的Id,得到工作流的任务
     * 
     * @param workflowId
     *            工作流Id
     * @return TaskViewBean[]
     */
    public TaskViewBean[] queryTaskByWorkflowId(long workflowId)
            throws RemoteException, Exception {
        // Returns the engine's view beans for the workflow unchanged.
        return getWorkflowInst().queryTaskByWorkflowId(workflowId);
    }

    /**
     * 为任务加签
     * 
     * @param aTaskId
     *            当前任务的id
     * @param aUserId
     *            被授权人员的id
     * @param stationId
     *            被授权岗位的id
     * @param UserId
     *            执行加签人员的id
     * @return long
     */
    public long reAuthorizeTask(long aTaskId, String aUserId,
            String stationId, String UserId) throws RemoteException, Exception {
        // The four arguments are passed in the same order as this method declares them.
        return getWorkflowInst().reAuthorizeTask(aTaskId, aUserId, stationId,
                UserId);
    }

    /**
     * 释放任务
     * 
     * @param aTaskId
     *            任务Id
     * @param aUserId
     *            释放任务的用户Id
     * @param reason
     *            释放原因
     */
    public void releaseTaskLock(long aTaskId, String aUserId, String reason)
            throws RemoteException, Exception {
        // Hands only the task id to the engine's realseTask.
        getWorkflowInst().realseTask(aTaskId);
    }

    /**
     * 恢复异常挂起的工作流
     * 
     * @param aWorkflowId
     *            工作流Id
     */
    public void resumeExceptionWorkflow(long aWorkflowId) throws Exception {
        // Calls the engine's resumExceptionWorkflow with the workflow id alone.
        getWorkflowInst().resumExceptionWorkflow(aWorkflowId);
    }

    /**
     * 恢复工作流
     * 
     * @param aWorkflowId
     *            工作流Id
     * @param aUserId
     *            用户Id
     * @param reason
     */
    public void resumeWorkflow(long aWorkflowId, String aUserId, String reason)
            throws RemoteException, Exception {
        getWorkflowInst().resumeWorkflow(aWorkflowId, aUserId, reason);
    }

    /**
     * 挂起工作流
     * 
     * @param aWorkflowId
     *            工作流Id
     * @param aUserId
     *            用户Id
     * @param reason
     */
    public void suspendWorkflow(long aWorkflowId, String aUserId, String reason)
            throws RemoteException, Exception {
        // Suspension is done through the engine's stopWorkflow; termination uses terminateWorkflow
        // below, so the two must not be swapped.
        getWorkflowInst().stopWorkflow(aWorkflowId, aUserId, reason);
    }

    /**
     * 终止工作流
     * 
     * @param aWorkflowId
     *            工作流Id
     * @param aUserId
     *            用户Id
     * @param aReason
     */
    public void terminateWorkflow(long aWorkflowId, String aUserId,
            String aReason) throws RemoteException, Exception {
        getWorkflowInst().terminateWorkflow(aWorkflowId, aUserId, aReason);
    }

    /**
     * 取消工作流
     * 
     * @param aWorkflowId
     *            工作流的Id
     * @param aUserId
     *            执行取消的用户的Id
     * @param aCancelCode
     *            原因代码
     * @param aReason
     *            原因描述
     */
    public void cancelWorkflow(long aWorkflowId, String aUserId,
            String aCancelCode, String aReason) throws Exception {
        // Both the cancel code and the reason text are forwarded with the user id.
        getWorkflowInst().cancelWorkflow(aWorkflowId, aUserId, aCancelCode,
                aReason);
    }

    /**
     * 设置工作流变量
     * 
     * @param aWorkflowId
     *            工作流Id
     * @param aVars
     *            变量
     */
    public void setWorkflowVars(long aWorkflowId, HashMap aVars)
            throws RemoteException, Exception {
        // The map is handed to the engine with no checks in this method.
        getWorkflowInst().setWorkflowVars(aWorkflowId, aVars);
    }

    /**
     * 得到工作流运行图表
     * 
     * @param aWorkflowid
     *            工作流的id
     * @return 返回表示流程的SVG
     */
    public String toSvg(long aWorkflowid) throws RemoteException, Exception {
        // This overload renders a running instance by workflow id; the two-argument overload below
        // renders a template.
        return getWorkflowInst().toSvg(aWorkflowid);
    }

    /**
     * 得到工作流模板图表
     * 
     * @param aworkflowTemplateid
     *            工作流模板的id
     * @param taskTag
     *            任务标识
     * @return 返回表示流程的SVG
     */
    public String toSvg(long aworkflowTemplateid, String taskTag)
            throws Exception {
        // Renders the template identified by id, with taskTag passed through to the engine.
        return getWorkflowInst().toSvg(aworkflowTemplateid, taskTag);
    }

    /**
     * 查询工作流
     * 
     * @param workflowObjectId
     *            工作流对象ID
     * @param busiOrderType
     *            工作流对象类型
     * @param state
     *            工作流状态
     * @param startTime
     *            开始时间
     * @param endTime
     *            结束时间
     * @return WorkflowBean[]
     */
    public WorkflowBean[] queryWorkflow(String workflowObjectId,
            String busiOrderType, int state, String startTime, String endTime,
            int startIndex, int endIndex) throws Exception, RemoteException {
        // Builds a Criteria from whichever filters are given: an empty string, or state -1, adds
        // no condition for that column.
        Criteria criteria = new Criteria();
        if (!StringUtils.isEmptyString(workflowObjectId)) {
            criteria.addEqual("WORKFLOW_OBJECT_ID", workflowObjectId);
        }
        if (!StringUtils.isEmptyString(busiOrderType)) {
            criteria.addEqual("WORKFLOW_OBJECT_TYPE_ID", busiOrderType);
        }
        if (state != -1)
            criteria.addEqual("STATE", state);
        // startTime and endTime must be in the Timestamp.valueOf format yyyy-[m]m-[d]d
        // hh:mm:ss[.f...]; any other text throws IllegalArgumentException. Both bounds are
        // inclusive on CREATE_DATE.
        if (!StringUtils.isEmptyString(startTime))
            criteria.addGREATEREqual("CREATE_DATE", Timestamp
                    .valueOf(startTime));
        if (!StringUtils.isEmptyString(endTime))
            criteria.addLESSEqual("CREATE_DATE", Timestamp.valueOf(endTime));

        //如果state为－1，则在所有工作流中查询
        if (state == -1)
            return getWorkflowInst().getWorkflowAllBeans(criteria.toString(),
                    criteria.getParameters(), startIndex, endIndex);
        else {
            // A specific state found in WORKFLOW_HIS_STATE is searched among history workflows.
            // For example, state -1 searches all workflows, a history state searches history only,
            // and any other state falls through to the current-workflow search below.
            int[] hisState = Constant.WORKFLOW_HIS_STATE;
            for (int i = 0; i < hisState.length; i++) {
                if (state == hisState[i])
                    return getWorkflowInst().getWorkflowHisBeans(
                            criteria.toString(), criteria.getParameters(),
                            startIndex, endIndex);
            }

        }
        // Reached only for a specific state that is not listed in WORKFLOW_HIS_STATE.
        return getWorkflowInst().getWorkflowBeans(criteria.toString(),
                criteria.getParameters(), startIndex, endIndex);
    }

    /**
     * 获取工作流数量
     * 
     * @param busiOrderId
     *            工作流对象ID
     * @param busiOrderType
     *            工作流对象类型
     * @param state
     *            工作流状态
     * @param startTime
     *            开始时间
     * @param endTime
     *            结束时间
     * @return int
     */
    public int getVmWorkflowCount(String busiOrderId, String busiOrderType,
            int state, String startTime, String endTime) throws Exception {
        // Uses the same filters and the same routing as queryWorkflow, so a count and a page built
        // from the same arguments come from the same set of workflows.
        Criteria criteria = new Criteria();
        if (!StringUtils.isEmptyString(busiOrderId)) {
            criteria.addEqual("WORKFLOW_OBJECT_ID", busiOrderId);
        }
        if (!StringUtils.isEmptyString(busiOrderType)) {
            criteria.addEqual("WORKFLOW_OBJECT_TYPE_ID", busiOrderType);
        }
        if (state != -1)
            criteria.addEqual("STATE", state);
        if (!StringUtils.isEmptyString(startTime))
            criteria.addGREATEREqual("CREATE_DATE", Timestamp
                    .valueOf(startTime));
        if (!StringUtils.isEmptyString(endTime))
            criteria.addLESSEqual("CREATE_DATE", Timestamp.valueOf(endTime));
        // State -1 counts across all workflows, a history state counts history workflows, and any
        // other state counts current workflows.
        if (state == -1)
            return getWorkflowInst().getWorkflowAllCount(criteria.toString(),
                    criteria.getParameters());
        else {
            int[] hisState = Constant.WORKFLOW_HIS_STATE;
            for (int i = 0; i < hisState.length; i++) {
                if (state == hisState[i])
                    return getWorkflowInst().getWorkflowHisCount(
                            criteria.toString(), criteria.getParameters());
            }

        }
        return getWorkflowInst().getWorkflowCount(criteria.toString(),
                criteria.getParameters());
    }

    /**
     * 获取子流程
     * 
     * @param taskId
     *            母流程任务ID
     * @param startIndex
     *            开始序号
     * @param endIndex
     *            结束序号
     * @return WorkflowBean[]
     */
    public WorkflowBean[] queryChildWorkflow(long taskId, int startIndex,
            int endIndex) throws Exception, RemoteException {
        // The named parameters :parentTaskId and :workflowType are bound from the map below.
        // IS_EXCEPTION_WORKFLOW is fixed at 1, so only child workflows carrying that flag for the
        // given parent task are returned.
        String cond = "PARENT_TASK_ID = :parentTaskId and IS_EXCEPTION_WORKFLOW = :workflowType ";
        HashMap param = new HashMap();
        param.put("parentTaskId", new Long(taskId));
        param.put("workflowType", new Integer(1));
        // Goes through the all-workflows query, the same one queryWorkflow uses for state -1, so
        // the child's state does not narrow the result.
        return getWorkflowInst().getWorkflowAllBeans(cond, param, startIndex,
                endIndex);
    }

    /**
     * 获取子流程数量
     * 
     * @param taskId
     *            母流程任务ID
     * @return int
     */
    public int queryChildWorkflowCount(long taskId) throws Exception,
            RemoteException {
        // Uses the same condition and parameters as queryChildWorkflow, so the count matches the
        // pages it returns.
        String cond = "PARENT_TASK_ID = :parentTaskId and IS_EXCEPTION_WORKFLOW = :workflowType ";
        HashMap param = new HashMap();
        param.put("parentTaskId", new Long(taskId));
        param.put("workflowType", new Integer(1));
        return getWorkflowInst().getWorkflowAllCount(cond, param);
    }

    /**
     * 查询工作流对应的任务
     * 
     * @param workflowId
     *            工作流ID
     * @param workflowState
     *            工作流状态
     * @return TaskBean[]
     */
    public TaskBean[] queryVmTask(long workflowId, int workflowState)
            throws Exception, RemoteException {
        // A workflow state listed in WORKFLOW_HIS_STATE marks the workflow as finished; any other
        // state, including unknown ones, reads it as not finished.
        boolean isWorkflowFinished = false;

        for (int i = 0; i < Constant.WORKFLOW_HIS_STATE.length; i++) {
            if (workflowState == Constant.WORKFLOW_HIS_STATE[i]) {
                isWorkflowFinished = true;
                break;
            }
        }

        // The finished flag is passed along with the id, so the caller's workflowState decides
        // which tasks are read.
        return FlowFactory.getTaskBeansByWorkflowId(workflowId,
                isWorkflowFinished);
    }

    /**
     * 查询任务历史
     * 
     * @param taskId
     *            父任务ID
     * @param workflowId
     *            工作流ID
     * @return TaskTransBean[]
     */

    public TaskTransBean[] queryVmTaskTrans(long taskId, long workflowId)
            throws Exception {
        // The engine takes the parent task id first and the workflow id second, matching this
        // method's order.
        return getWorkflowInst().getTaskTransInfoByParentTaskId(taskId,
                workflowId);
    }

    /**
     * 查询工作流实例变量
     * 
     * @param worlflowId
     *            工作流ID
     * @param templateName
     *            流程模板名字
     * @return DataContainer[]
     */
    public DataContainer[] getWorkflowInstVars(long worlflowId,
            String templateName) throws Exception, RemoteException {
        // Loads the template by name to get its declared variables; the true flag is passed to the
        // factory as is.
        WorkflowTemplate template = WorkflowTemplateFactory.getInstance()
                .getWorkflowTemplate(templateName, true);
        List vars = template.getVars();
        List temp = new ArrayList();
        // Instance values are read once and looked up by variable name for every declared
        // variable.
        Map instVars = getWorkflowInst().getWorkflowVars(worlflowId);
        // Produces one row per declared variable, including variables with no value in the
        // instance. Instance values whose names are not declared in the template are left out.
        for (int i = 0; i < vars.size(); i++) {
            ParameterDefine pd = (ParameterDefine) vars.get(i);
            DataContainer dc = new DataContainer();
            dc.set("NAME", pd.name);
            dc.set("TYPE", pd.dataType);
            // VALUE is whatever the instance map holds under this name, or null if the name is
            // absent.
            dc.set("VALUE", instVars.get(pd.name));
            temp.add(dc);
        }
        return (DataContainer[]) temp.toArray(new DataContainer[0]);
    }

    /**
     * 查询工作流流程模板变量
     * 
     * @param templateName
     *            模板名称
     * @return DataContainer[]
     */
    public DataContainer[] getTemplateVars(String templateName)
            throws Exception, RemoteException {
        WorkflowTemplate template = WorkflowTemplateFactory.getInstance()
                .getWorkflowTemplate(templateName, true);
        List vars = template.getVars();
        List temp = new ArrayList();
        for (int i = 0; i < vars.size(); i++) {
            ParameterDefine pd = (ParameterDefine) vars.get(i);
            // Keeps only variables whose inOutType is "in" or "inout", in any case; out-only
            // variables are skipped. inOutType must be non-null, or equalsIgnoreCase throws.
            if (pd.inOutType.equalsIgnoreCase("in")
                    || pd.inOutType.equalsIgnoreCase("inout")) {
                DataContainer dc = new DataContainer();
                dc.set("NAME", pd.name);
                dc.set("TYPE", pd.dataType);
                // VALUE here is the template default, not a value from any running instance.
                dc.set("VALUE", pd.defaultValue);
                temp.add(dc);
            }
        }
        return (DataContainer[]) temp.toArray(new DataContainer[0]);
    }

    /**
     * 从指定的目录中获取工作流模板的名字
     * 
     * @param path
     *            目录名字（如：D:/d/f）
     * @return DataContainer[]
     */
    public DataContainer[] getTemplatesFromDir(String path) throws Exception,
            RemoteException {
        // The literal "classpath", in any case and with surrounding spaces ignored, becomes null,
        // and that null is what the factory receives instead of a directory.
        if (path != null) {
            path = path.trim();
            if (path.equalsIgnoreCase("classpath"))
                path = null;
        }

        String[] templates = WorkflowTemplateFactory.getInstance()
                .getLocalWorkflowNames(path);
        // One container per template name, each holding only the TASK_TAG field.
        DataContainer[] dcs = new DataContainer[templates.length];
        for (int i = 0; i < dcs.length; i++) {
            dcs[i] = new DataContainer();
            dcs[i].set("TASK_TAG", templates[i]);
        }
        return dcs;
    }

    /**
     * 发布工作流模板
     * 
     * @param templateNames
     *            要发布的模板的名字
     * @param validDate
     *            生效时间
     * @param notes
     *            发布说明
     * @return String[](第一个元素：错误信息；第二个元素：发布成功的模板名字)
     */
    public String[] publishTemplates(String[] templateNames,
            Timestamp validDate, String notes) throws Exception,
            RemoteException {

        // The logged-in user's id is recorded as the publisher; when no user is bound to the
        // current ServiceManager context, the system user id is used instead.
        String staffId = VMConst.getSystemUserId();
        if (ServiceManager.getUser() != null) {
            staffId = Long.toString(ServiceManager.getUser().getID());
        }

        String resultMsg = "";
        String succesMsg = "";

        // Each name is loaded from file on its own. A load failure is logged, its name is added to
        // the failure list, and the loop moves on. An exception from publishWorkflowTemplate is
        // not caught here and ends the whole call.
        for (int i = 0; i < templateNames.length; i++) {
            WorkflowTemplate t = null;
            try {
                t = WorkflowTemplateFactory.getInstance()
                        .getWorkflowTemplateFromFile(templateNames[i]);

                // A name joins the success list as soon as its file loads, before the publish call
                // below runs.
                if (succesMsg.equals("")) {
                    succesMsg = templateNames[i];
                } else {
                    succesMsg = succesMsg + "," + templateNames[i];
                }
            } catch (Exception e) {
                log.error("获取模板(" + templateNames[i] + ")失败:" + e.getMessage());
                if (resultMsg.equals("")) {
                    resultMsg = templateNames[i];
                } else {
                    resultMsg = resultMsg + "," + templateNames[i];
                }
            }
            if (t != null) {
                WorkflowTemplateDBManager.publishWorkflowTemplate(t, validDate,
                        staffId, notes);
            }
        }

        // Example: for names A, B, C where only B fails to load, element 0 is the failure prefix
        // followed by "B" and element 1 is "A,C". When nothing fails, element 0 is the fixed
        // success message and element 1 lists all the names.
        if (!resultMsg.equals("")) {
            resultMsg = "以下模板发布失败:" + resultMsg;
        } else {
            resultMsg = "VM模板发布成功";
        }

        String[] rtn = new String[2];
        rtn[0] = resultMsg;
        rtn[1] = succesMsg;
        return rtn;
    }

    /**
     * 导入模板文件并发布
     */
    public void publishTemplate(FileItem fileItem, Timestamp validDate,
            String notes) throws Exception, RemoteException {
        // Builds the template from the upload's input stream, passing null and -1L as the first
        // two arguments, then publishes it through _publishTemplate like the string overload.
        WorkflowTemplate template = WorkflowTemplateFactory.getInstance()
                .getWorkflowTemplate(null, -1L, fileItem.getInputStream());
        this._publishTemplate(template, validDate, notes);
    }

    /**
     * 传递工作流模板的xml文件流字符串并发布
     * 
     * @param templateXmlStr
     *            模板的xml文件流字符串
     * @param validDate
     *            模板发布的生效时间
     * @param notes
     *            模板发布的说明
     * @throws Exception
     */
    public void publishTemplate(String templateXmlStr, Timestamp validDate,
            String notes) throws Exception, RemoteException {
        // Same as the upload overload, except the template is parsed from the XML string.
        WorkflowTemplate template = WorkflowTemplateFactory.getInstance()
                .getWorkflowTemplate(null, -1L, templateXmlStr);
        this._publishTemplate(template, validDate, notes);
    }

    /**
     * 发布多个商用模板
     * 
     * @param templateId
     *            模板的id
     * @param templateNames
     *            要发布的模板的名字
     * @param validDate
     *            生效时间
     * @param notes
     *            发布说明
     * @return String 返回执行结果
     */
    public String publishCommercialTemplates(long[] templateId,
            String[] templateNames, Timestamp validDate, String notes,
            String EngineType) throws Exception, RemoteException {
        // Publishes templateId[i] under templateNames[i] for each index, so templateId must be at
        // least as long as templateNames. Each failure is logged and collected, and the loop
        // continues. No transaction is opened here, so earlier successes are not undone by a later
        // failure.
        String resultMsg = "";
        for (int i = 0; i < templateNames.length; i++) {
            try {
                publishCommercialTemplate(templateId[i], templateNames[i],
                        validDate, notes, EngineType);
            } catch (Exception e) {
                log.error("发布模板(" + templateNames[i] + ")失败:" + e.getMessage());
                if (resultMsg.equals("")) {
                    resultMsg = templateNames[i];
                } else {
                    resultMsg = resultMsg + "," + templateNames[i];
                }
            }
        }

        // Example: if only "B" fails, the result is the failure prefix followed by "B"; with no
        // failures, it is the fixed success message.
        if (!resultMsg.equals("")) {
            resultMsg = "以下模板发布失败:" + resultMsg;
        } else {
            resultMsg = "模板发布成功";
        }
        return resultMsg;
    }

    /**
     * Records one published template against one engine type, matched case-insensitively. For the
     * matched type it closes every active row (STATE = 1) with the same task tag and engine type,
     * then inserts a new active row valid from validDate. Two of the three recognised types deploy
     * the template to their engine first. An unrecognised type changes nothing, and because the
     * three strings differ, at most one block runs.
     */
    public void publishCommercialTemplate(long templateId, String template,
            Timestamp validDate, String notes, String EngineType)
            throws Exception, RemoteException {
        // The publisher id is resolved the same way as in publishTemplates: the session user if
        // present, otherwise the system user.
        String staffId = VMConst.getSystemUserId();
        if (ServiceManager.getUser() != null) {
            staffId = Long.toString(ServiceManager.getUser().getID());
        }
        // The engine deploy comes before any row change, so a deploy failure leaves the rows
        // untouched.
        if (EngineType.equalsIgnoreCase("BPS")) {
            ComframeWorkflowFactory.getComframeCallEngineInstance("bps")
                    .deployEngineTemplate(template);
            String condition = "";
            HashMap map = new HashMap();
            condition = "TASK_TAG = :aTasktag and ENGINE_TYPE = :aEngineType and STATE = 1";
            map.put("aTasktag", template);
            map.put("aEngineType", "BPS");
            // All currently active rows for this tag and engine type are fetched, not just one.
            IBOVmEngineTemplateValue[] value = BOVmEngineTemplateEngine
                    .getBeans(condition, map);
            if (value.length > 0) {
                for (int i = 0; i < value.length; i++) {
                    // Each old row is closed by setting STATE 0, with its expiry and state date
                    // set to validDate, so the old and new rows meet exactly at validDate.
                    // Afterwards only the row inserted below is active for this tag and engine
                    // type.
                    value[i].setState(0);
                    value[i].setExpireDate(validDate);
                    value[i].setStateDate(validDate);
                }
                BOVmEngineTemplateEngine.save(value);
            }
            BOVmEngineTemplateBean bean = new BOVmEngineTemplateBean();
            bean.setVmTemplateId(templateId);
            bean.setTaskTag(template);
            bean.setCreateDate(validDate);
            bean.setCreateStaffId(staffId);
            // The new id comes from the id generator, keyed by the bean's mapped table name on the
            // transaction connection.
            final String TABLE_NAME = BOVmEngineTemplateBean
                    .getObjectTypeStatic().getMapingEnty();
            long sysId = ServiceManager.getIdGenerator().getNewId(
                    VMConst.getTransActionConnName(), TABLE_NAME);
            bean.setId(sysId);
            bean.setEngineType("BPS");
            // A fixed expiry timestamp; a later publish for the same tag and engine type
            // overwrites it with that publish's validDate.
            bean.setExpireDate(new Timestamp(2099, 11, 31, 0, 0, 0, 0));
            bean.setValidDate(validDate);
            bean.setStateDate(validDate);
            bean.setState(1);
            // The same steps repeat below for the other two engine types. They differ only in the
            // engine type string and in whether a deploy call comes first.
            BOVmEngineTemplateEngine.save(bean);
        }

        // This engine type has no deploy call; only the rows are updated.
        if (EngineType.equalsIgnoreCase("WPS")) {
            String condition = "";
            HashMap map = new HashMap();
            condition = "TASK_TAG = :aTasktag and ENGINE_TYPE = :aEngineType and STATE = 1";
            map.put("aTasktag", template);
            map.put("aEngineType", "WPS");
            IBOVmEngineTemplateValue[] value = BOVmEngineTemplateEngine
                    .getBeans(condition, map);
            if (value.length > 0) {
                for (int i = 0; i < value.length; i++) {
                    value[i].setState(0);
                    value[i].setExpireDate(validDate);
                    value[i].setStateDate(validDate);
                }
                BOVmEngineTemplateEngine.save(value);
            }
            BOVmEngineTemplateBean bean = new BOVmEngineTemplateBean();
            bean.setVmTemplateId(templateId);
            bean.setTaskTag(template);
            bean.setCreateDate(validDate);
            bean.setCreateStaffId(staffId);
            final String TABLE_NAME = BOVmEngineTemplateBean
                    .getObjectTypeStatic().getMapingEnty();
            long sysId = ServiceManager.getIdGenerator().getNewId(
                    VMConst.getTransActionConnName(), TABLE_NAME);
            bean.setId(sysId);
            bean.setEngineType("WPS");
            bean.setExpireDate(new Timestamp(2099, 11, 31, 0, 0, 0, 0));
            bean.setValidDate(validDate);
            bean.setStateDate(validDate);
            bean.setState(1);
            BOVmEngineTemplateEngine.save(bean);
        }
        // The stored ENGINE_TYPE keeps this exact casing, even though EngineType itself is matched
        // without regard to case.
        if (EngineType.equalsIgnoreCase("Fuego")) {
            ComframeWorkflowFactory.getComframeCallEngineInstance("fuego")
                    .deployEngineTemplate(template);
            String condition = "";
            HashMap map = new HashMap();
            condition = "TASK_TAG = :aTasktag and ENGINE_TYPE = :aEngineType and STATE = 1";
            map.put("aTasktag", template);
            map.put("aEngineType", "Fuego");
            IBOVmEngineTemplateValue[] value = BOVmEngineTemplateEngine
                    .getBeans(condition, map);
            if (value.length > 0) {
                for (int i = 0; i < value.length; i++) {
                    value[i].setState(0);
                    value[i].setExpireDate(validDate);
                    value[i].setStateDate(validDate);
                }
                BOVmEngineTemplateEngine.save(value);
            }
            BOVmEngineTemplateBean bean = new BOVmEngineTemplateBean();
            bean.setVmTemplateId(templateId);
            bean.setTaskTag(template);
            bean.setCreateDate(validDate);
            bean.setCreateStaffId(staffId);
            final String TABLE_NAME = BOVmEngineTemplateBean
                    .getObjectTypeStatic().getMapingEnty();
            long sysId = ServiceManager.getIdGenerator().getNewId(
                    VMConst.getTransActionConnName(), TABLE_NAME);
            bean.setId(sysId);
            bean.setEngineType("Fuego");
            bean.setExpireDate(new Timestamp(2099, 11, 31, 0, 0, 0, 0));
            bean.setValidDate(validDate);
            bean.setStateDate(validDate);
            bean.setState(1);
            BOVmEngineTemplateEngine.save(bean);
        }
    }

    //1.发布xml文件到VM
    //2.从vm中拿到模版
    //3.发布
    public String publishLocalToCommer(String[] templates, Timestamp validDate,
            String notes, String EngineType) throws Exception, RemoteException {
        // Returns a single message naming every template that failed, or the fixed success message
        // when none failed.
        String msg = "";
        // A transaction the caller already has open is suspended, so that each template below
        // commits or rolls back on its own. The finally block resumes it even if the loop throws.
        boolean isStart = ServiceManager.getSession().isStartTransaction();
        if (isStart) {
            ServiceManager.getSession().suspend();
        }
        try {
            for (int i = 0; i < templates.length; i++) {
                // One transaction per template: the VM publish, the lookup and the engine-type
                // record are committed together, or rolled back together when any step throws.
                ServiceManager.getSession().startTransaction();
                WorkflowTemplate t = null;
                try {
                    t = WorkflowTemplateFactory.getInstance()
                            .getWorkflowTemplateFromFile(templates[i]);
                    this._publishTemplate(t, validDate, notes);
                    // Reads the active VM template row back by task tag to get its template id.
                    // Element 0 is used, so an empty result throws inside the try and is counted
                    // as a failure of this template.
                    IBOVmTemplateValue[] value = getPublishedVMTemplates(templates[i]);
                    long template_Id = value[0].getTemplateId();
                    publishCommercialTemplate(template_Id, templates[i],
                            validDate, notes, EngineType);
                    ServiceManager.getSession().commitTransaction();
                } catch (Exception e) {
                    // The failure is logged with its stack trace and the transaction is rolled
                    // back; later templates still get their own transactions.
                    if (msg.equals("")) {
                        msg = templates[i];
                    } else {
                        msg = msg + "," + templates[i];
                    }
                    log.error(e.getMessage(), e);
                    ServiceManager.getSession().rollbackTransaction();
                }
            }
            // Example: if templates B and C fail, the message is the failure prefix followed by
            // "B,C".
            if (!msg.equals("")) {
                msg = "以下模板发布失败:" + msg;
            } else {
                msg = "模板发布成功";
            }
        } finally {
            if (isStart) {
                ServiceManager.getSession().resume();
            }
        }
        return msg;
    }

    //从外部发布文件到commercial
    public void publishLocalToCommerSingle(FileItem fileItem,
            Timestamp validDate, String notes, String EngineType)
            throws Exception, RemoteException {
        // Runs the same three steps as one iteration of publishLocalToCommer, but opens no
        // transaction of its own, so the steps share the caller's transaction and any exception
        // propagates.
        WorkflowTemplate template = WorkflowTemplateFactory.getInstance()
                .getWorkflowTemplate(null, -1L, fileItem.getInputStream());
        this._publishTemplate(template, validDate, notes);
        // The lookup uses the task tag read from the parsed template, since no name is passed in.
        // An empty result makes value[0] throw before anything is recorded for the engine type.
        IBOVmTemplateValue[] value = getPublishedVMTemplates(template
                .getTaskTag());
        publishCommercialTemplate(value[0].getTemplateId(), template
                .getTaskTag(), validDate, notes, EngineType);
    }

    //从外部发布xml格式字符串到commercial
    public void publishLocalToCommerSingle(String templateXmlStr,
            Timestamp validDate, String notes, String EngineType)
            throws Exception, RemoteException {
        // Same steps as the upload overload, with the template parsed from the XML string.
        WorkflowTemplate template = WorkflowTemplateFactory.getInstance()
                .getWorkflowTemplate(null, -1L, templateXmlStr);
        this._publishTemplate(template, validDate, notes);
        IBOVmTemplateValue[] value = getPublishedVMTemplates(template
                .getTaskTag());
        publishCommercialTemplate(value[0].getTemplateId(), template
                .getTaskTag(), validDate, notes, EngineType);
    }

    /**
     * 实际进行工作流模板发布的方法
     * 
     * @param template
     *            模板
     * @param validDate
     *            模板发布的生效时间
     * @param notes
     *            模板发布的说明
     * @throws Exception
     */
    public void _publishTemplate(WorkflowTemplate template,
            Timestamp validDate, String notes) throws Exception, RemoteException {
        // Shared end point of the single-template publish paths. It resolves the publisher id as
        // publishTemplates does, then hands everything to WorkflowTemplateDBManager.
        String staffId = VMConst.getSystemUserId();
        if (ServiceManager.getUser() != null) {
            staffId = Long.toString(ServiceManager.getUser().getID());
        }

        WorkflowTemplateDBManager.publishWorkflowTemplate(template, validDate,
                staffId, notes);
    }

    /**
     * 查询已发布的列表
     * 
     * @param templateId
     *            模板ID
     * @param taskTag
     *            流程标识
     * @param sValidDate
     *            变更时间
     * @param eValidDate
     *            变更时间
     * @return DataContainer[]列表
     */
    public DataContainer[] getPublishedTemplates(long templateId,
            String taskTag, String sValidDate, String eValidDate,
            int startIndex, int endIndex) throws Exception, RemoteException {
        // Paging and date-range filtering are done by the factory; the arguments go through in the
        // same order.
        return WorkflowTemplateFactory.getInstance().getPublishedTemplates(
                templateId, taskTag, sValidDate, eValidDate, startIndex,
                endIndex);
    }

    /**
     * 查询已经发布的数量
     * 
     * @param templateId
     *            模板ID
     * @param taskTag
     *            流程标识
     * @param sValidDate
     *            变更时间
     * @param eValidDate
     *            变更时间
     * @return int数量
     */
    public int getPublishedTemplatesCount(long templateId, String taskTag,
            String sValidDate, String eValidDate) throws Exception,
            RemoteException {
        // Counts with the same filters as getPublishedTemplates, but without paging.
        return WorkflowTemplateFactory.getInstance()
                .getPublishedTemplatesCount(templateId, taskTag, sValidDate,
                        eValidDate);
    }

    /**
     * 获取已发布的商用引擎模板
     * 
     * @param taskTag
     *            模板标识
     * @return IBOVmEngineTemplateValue[]
     */
    public IBOVmEngineTemplateValue[] getPublishedCommercialTemplates(
            String taskTag) throws Exception, RemoteException {
        String condition = "";
        HashMap map = new HashMap();
        // Filters only by task tag, so active and closed rows of every engine type are all
        // returned.
        condition = "TASK_TAG = :ataskTag ";
        map.put("ataskTag", taskTag);
        IBOVmEngineTemplateValue[] value = BOVmEngineTemplateEngine.getBeans(
                condition, map);

        return value;
    }

    /**
     * 查询指定taskTag的有效模板
     * 
     * @param taskTag
     *            模板标识
     * @return IBOVmTemplateValue[]
     */
    public IBOVmTemplateValue[] getPublishedVMTemplates(String taskTag)
            throws Exception, RemoteException {
        String condition = "";
        HashMap map = new HashMap();
        // Only active rows (STATE = 1) are returned. The publishLocal methods read element 0 of
        // this result, so they depend on at least one active row.
        condition = "TASK_TAG = :ataskTag and STATE = 1";
        map.put("ataskTag", taskTag);
        IBOVmTemplateValue[] value = BOVmTemplateEngine.getBeans(condition, map);
        return value;
    }

    /**
     * 获取工作流实例显示的右键菜单
     * 
     * @param workflowstate
     *            工作流实例状态
     * @return 输出右键菜单
     */
    public String getWorkflowInsPopMenu(String workflowstate) {

        // Each WORKFLOW_ACTION row is read as [function, display name, comma-separated enabling
        // states]. An action whose state list is null or empty is always enabled; otherwise it is
        // enabled only when workflowstate matches an entry, ignoring case.
        String[][] tmpss = Constant.WORKFLOW_ACTION;
        String result = "[";
        for (int i = 0; i < tmpss.length; i++) {
            boolean isEnable = false;
            if (tmpss[i][2] != null && !tmpss[i][2].equals("")) {
                String[] stss = StringUtils.split(tmpss[i][2], ',');
                for (int j = 0; j < stss.length; j++) {
                    if (stss[j].equalsIgnoreCase(workflowstate)) {
                        isEnable = true;
                        break;
                    }
                }
            } else {
                isEnable = true;
            }
            if (i > 0) {
                result += ",";
            }
            // Example: the row {"f","Name","1,2"} at index 0, with workflowstate "2", produces
            // {id:'menu1',enable:'true',name:'Name',func:'f'}. The enable flag is emitted as a
            // quoted string, and ids are numbered from 1 by position.
            result += "{id:'menu" + (i + 1) + "'," + "enable:'" + isEnable
                    + "'," + "name:'" + tmpss[i][1] + "',func:'" + tmpss[i][0]
                    + "'}";
        }
        // An empty action table gives "[]"; otherwise the entries are comma-separated with no
        // trailing comma.
        result += "]";

        return result;
    };

    /**
     * 获取任务表对应的显示的右键菜单
     * 
     * @param wokflowstate
     *            工作流实例状态
     * @param taskstate
     *            任务实例状态
     * @return 输出右键菜单
     */
    public String getWorkflowTaskInsPopMenu(String wokflowstate,
            String taskstate) {
        // TASK_ACTION rows carry a fourth column of task states. An action is enabled only when
        // the workflow state passes column 2 and the task state passes column 3; each check treats
        // a null or empty list as a pass.
        String[][] tmpss = Constant.TASK_ACTION;
        String result = "[";
        for (int i = 0; i < tmpss.length; i++) {
            boolean isEnable = false;
            if (tmpss[i][2] != null && !tmpss[i][2].equals("")) {
                String[] stss = StringUtils.split(tmpss[i][2], ',');
                for (int j = 0; j < stss.length; j++) {
                    if (stss[j].equalsIgnoreCase(wokflowstate)) {
                        isEnable = true;
                        break;
                    }
                }
            } else {
                isEnable = true;
            }
            if (isEnable) {

                // The task-state check runs only after the workflow-state check has passed. It
                // resets isEnable, so the task state alone decides from here. Example: columns "1"
                // and "5,6" with states "1" and "6" enable the item, while task state "7" disables
                // it.
                if (tmpss[i][3] != null && !tmpss[i][3].equals("")) {
                    String[] stss = StringUtils.split(tmpss[i][3], ',');
                    isEnable = false;
                    for (int j = 0; j < stss.length; j++) {
                        if (stss[j].equalsIgnoreCase(taskstate)) {
                            isEnable = true;
                            break;
                        }
                    }
                } else {
                    isEnable = true;
                }
            }

            // Disabled actions are emitted too, so menu ids stay tied to array positions and the
            // list length always equals the action count.
            if (i > 0) {
                result += ",";
            }
            result += "{id:'menu" + (i + 1) + "'," + "enable:'" + isEnable
                    + "'," + "name:'" + tmpss[i][1] + "',func:'" + tmpss[i][0]
                    + "'}";

        }
        result += "]";
        return result;
    }

    /**
     * Applies the same two-level enable rule as getWorkflowTaskInsPopMenu to the TASKTRANS_ACTION
     * rows, producing the same JSON-like output format.
     */
    public String getWorkflowTaskTransInsPopMenu(String wokflowstate,
            String taskstate) {
        String[][] tmpss = Constant.TASKTRANS_ACTION;
        String result = "[";
        for (int i = 0; i < tmpss.length; i++) {
            boolean isEnable = false;
            if (tmpss[i][2] != null && !tmpss[i][2].equals("")) {
                String[] stss = StringUtils.split(tmpss[i][2], ',');
                for (int j = 0; j < stss.length; j++) {
                    if (stss[j].equalsIgnoreCase(wokflowstate)) {
                        isEnable = true;
                        break;
                    }
                }
            } else {
                isEnable = true;
            }
            if (isEnable) {

                if (tmpss[i][3] != null && !tmpss[i][3].equals("")) {
                    String[] stss = StringUtils.split(tmpss[i][3], ',');
                    isEnable = false;
                    for (int j = 0; j < stss.length; j++) {
                        if (stss[j].equalsIgnoreCase(taskstate)) {
                            isEnable = true;
                            break;
                        }
                    }
                } else {
                    isEnable = true;
                }
            }

            if (i > 0) {
                result += ",";
            }
            result += "{id:'menu" + (i + 1) + "'," + "enable:'" + isEnable
                    + "'," + "name:'" + tmpss[i][1] + "',func:'" + tmpss[i][0]
                    + "'}";

        }
        result += "]";
        return result;
    };

    /**
     * 根据岗位得到工作任务列表
     * 
     * @param stations
     *            岗位ID列表
     * @param workflowTag
     *            流程模板的tag
     * @param taskTag
     *            任务模板的tag
     * @return TaskViewBean[]
     */
    public TaskViewBean[] getTaskLists(String stations, String staffId,
            String workflowTag, String taskTag) throws Exception,
            RemoteException {

        // stations is a semicolon-separated list of numeric station ids. Blank input leaves
        // _stations null, and that null is passed to the engine as is; a null stations argument
        // throws NullPointerException at trim.
        long[] _stations = null;
        if (!StringUtils.isEmptyString(stations.trim())) {
            // Example: " 12; 34 " gives [12, 34]. Trailing empty segments are dropped by split,
            // but an inner empty segment, as in "12;;34", fails parsing.
            String[] stations_temp = stations.trim().split(";");
            if (stations_temp.length > 0) {
                _stations = new long[stations_temp.length];
                for (int i = 0; i < stations_temp.length; i++) {
                    try {
                        _stations[i] = Long.parseLong(stations_temp[i].trim());
                    } catch (NumberFormatException e) {
                        // The NumberFormatException is replaced by a plain Exception with a fixed
                        // message, and the offending value is not reported.
                        throw new Exception("岗位必须是数字类型!");
                    }
                }
            }
        }

        // staffId, workflowTag and taskTag reach the engine unchanged; only stations is converted.
        return getWorkflowInst().getTasksByStationIdAndStaffId(_stations,
                staffId, workflowTag, taskTag);

    }

    /**
     * 得到工作流状态统计列表
     * 
     * @param dataSource
     *            数据源
     * @param startTime
     *            开始时间
     * @param endTime
     *            结束时间
     * @param workflowTemplate
     *            工作流模板
     * @param workflowType
     *            工作流类型
     * @return List
     */
    public List getWorkflowStateStat(String dataSource, String startTime,
            String endTime, String workflowTemplate, String workflowType)
            throws Exception {
        // The time range and filters are passed to the engine as strings; their parsing happens
        // there.
        return getWorkflowInst().getWorkflowStateStat(dataSource, startTime,
                endTime, workflowTemplate, workflowType);
    }

    /**
     * 获取工作流统计
     * 
     * @param dataSource
     *            数据源
     * @param statType
     *            统计类型
     * @param startTime
     *            开始时间
     * @param endTime
     *            结束时间
     * @param workflowTemplate
     *            工作流模板
     * @param workflowType
     *            工作流类型
     * @return List
     */
    public List getWorkflowStat(String dataSource, String statType,
            String startTime, String endTime, String workflowTemplate,
            String workflowType) throws Exception {
        // Same as getWorkflowStateStat, plus statType, which picks the kind of statistic.
        return getWorkflowInst().getWorkflowStat(dataSource, statType,
                startTime, endTime, workflowTemplate, workflowType);
    }

    /**
     * The alarm and holiday methods below all forward their arguments unchanged to the static
     * AlarmUtil methods of the same names.
     */
    public IBOVmAlarmValue[] getAlarmConfig(String taskTag, String templateTag)
            throws RemoteException, Exception {
        return AlarmUtil.getAlarmConfig(taskTag, templateTag);
    }

    public IBOVmAlarmValue[] getAlarmConfigs(String templateTag)
            throws RemoteException, Exception {
        return AlarmUtil.getAlarmConfigs(templateTag);
    }

    public Date[] getHolidayList() throws RemoteException, Exception {
        return AlarmUtil.getHolidayList();
    }

    public IBOVmHolidayValue[] getHolidayValue() throws RemoteException,
            Exception {
        return AlarmUtil.getHolidayValue();
    }

    public void saveAlarmConfig(IBOVmAlarmValue[] values)
            throws RemoteException, Exception {
        AlarmUtil.saveAlarmConfig(values);
    }

    public void saveHolidayConfig(IBOVmHolidayValue[] beans)
            throws RemoteException, Exception {
        AlarmUtil.saveHolidayConfig(beans);
    }

    /**
     * The timestamp, warning count and warning type are passed through to AlarmUtil without any
     * change here.
     */
    public void updateWarning(long taskId, java.sql.Timestamp now,
            int warningCount, String warningType) throws RemoteException,
            Exception {
        AlarmUtil.updateWarning(taskId, now, warningCount, warningType);
    }

}
