/*
 * Exposes workflow console operations as servlet request handlers. Each public method reads its
 * input from request parameters or from data-container lists posted in the request body, calls the
 * workflow console service or the server monitor service, and reports the outcome back through
 * HttpUtil as an info or error message. Failures are mostly caught, logged and turned into an
 * error message rather than rethrown. Several handlers share one "key:value#key:value" format for
 * workflow variables. The chart handlers build chart XML with dom4j and render it through
 * PowerChart, and the template publish handlers clear the workflow template cache after
 * publishing.
 */
package com.ai.comframe.console.action;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.PowerChart;
import com.ai.appframe2.common.SessionManager;
import com.ai.appframe2.common.Util;
import com.ai.appframe2.privilege.UserInfoInterface;
import com.ai.appframe2.service.ServiceFactory;
import com.ai.appframe2.util.StringUtils;
import com.ai.appframe2.util.XmlUtil;
import com.ai.appframe2.vm.VMConst;
import com.ai.appframe2.vm.common.VMDataType;
import com.ai.appframe2.vm.template.WorkflowTemplateFactory;
import com.ai.appframe2.web.CustomProperty;
import com.ai.appframe2.web.DataContainerList;
import com.ai.appframe2.web.HttpUtil;
import com.ai.appframe2.web.action.BaseAction;
import com.ai.appframe2.web.fileupload.ApacheUploadTool;
import com.ai.comframe.IComframeForException;
import com.ai.comframe.console.db.BOVmAlarmBean;
import com.ai.comframe.console.db.BOVmHolidayBean;
import com.ai.comframe.console.interfaces.IServerMonitor;
import com.ai.comframe.console.interfaces.IWorkflowConsole;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.logging.Log;
import org.dom4j.Element;

/**
 * Holds no per-request state apart from the lazily cached Class objects and the logger, so each
 * handler depends only on its request, the session user and the two looked-up services.
 */
public class WorkflowAction extends BaseAction
{
    /**
     * Cached Class object for this action, filled on first use by classForName and used only to
     * obtain the logger.
     */
    static Class workflowActionClass;
    /**
     * At static initialisation the cache field is still null, so the class is resolved by name
     * here and stored before the logger is created.
     */
    private static final Log log = Util.getLogger(workflowActionClass == null ? (workflowActionClass = classForName("com.ai.comframe.console.action.WorkflowAction")) : workflowActionClass);

    /**
     * Looks the console service up from ServiceFactory on every call instead of keeping a
     * reference, so each handler invocation obtains whatever instance the factory returns at that
     * moment.
     */
    public IWorkflowConsole getConsoleService()
    {
        return (IWorkflowConsole) ServiceFactory.getService("com.ai.comframe.console.WorkflowConsole");
    }

    /**
     * Looked up the same way as the console service; used only by the queue and schedule handlers,
     * which all take an RMI URL to address the target server.
     */
    public IServerMonitor getMonitorService()
    {
        return (IServerMonitor) ServiceFactory.getService("com.ai.comframe.console.WorkflowServerMonitor");
    }

    /**
     * Falls back to the system user id from VMConst when no user is bound to the session, so every
     * operation is still recorded against some operator. A logged-in user with id 1001 yields
     * "1001".
     */
    private String getStaffId()
    {
        String staffId = VMConst.getSystemUserId();
        UserInfoInterface user = SessionManager.getUser();
        if (user != null)
        {
            staffId = Long.toString(user.getID());
        }
        return staffId;
    }

    /**
     * 实例化一个工作流
     *
     * @param request
     * @param response
     * @throws Exception
     */
    public void startWorkflow(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        try
        {
            // The request body is parsed into data-container lists; only the first row of the
            // first list is used, so an empty body fails on the array index and ends in the catch
            // block.
            DataContainerList[] dcLists = HttpUtil.getDataContainerLists(request.getInputStream(), null);
            DataContainerInterface dc = dcLists[0].getAllDataContainerInterface()[0];
            String queueId = dc.getAsString("QUEUE_ID");
            String wfObjTyId = dc.getAsString("WORKFLOW_OBJECT_TYPE_ID");
            String wfObjId = dc.getAsString("WORKFLOW_OBJECT_ID");
            String taskTmlCode = dc.getAsString("TASK_TAG");
            String vars = dc.getAsString("VARS");
            // The four fields are checked in this order and only the first missing one is
            // reported; no workflow is created unless QUEUE_ID, TASK_TAG, WORKFLOW_OBJECT_TYPE_ID
            // and WORKFLOW_OBJECT_ID are all present.
            if (queueId == null)
            {
                HttpUtil.showError(response, "流程队例为空");
                return;
            }
            else if (taskTmlCode == null)
            {
                HttpUtil.showError(response, "工作流模板编号为空");
                return;
            }
            else if (wfObjTyId == null)
            {
                HttpUtil.showError(response, "工作流处理对象类型为空");
                return;
            }
            else if (wfObjId == null)
            {
                HttpUtil.showError(response, "工作流处理对象编号为空");
                return;
            }

            // VARS is split on '#' into entries and each entry on ':' into a name and a value, so
            // "a:1#b:x" gives {a=1, b=x}; values stay strings and a repeated name keeps its last
            // value.
            HashMap params = new HashMap();
            if (vars != null)
            {
                String[] arrayVar = StringUtils.split(vars, '#');
                for (int i = 0; i < arrayVar.length; i++)
                {
                    String[] tmp = StringUtils.split(arrayVar[i], ':');
                    // Entries that do not split into exactly two parts, such as "c" or "d:1:2",
                    // are silently dropped rather than rejected.
                    if (tmp.length == 2)
                    {
                        if (tmp[1] != null)
                        {
                            params.put(tmp[0], tmp[1]);
                        }
                    }
                }
            }
            // The template code, operator, object type, object id and parsed variables go to the
            // console service, and the id it returns is echoed in the success message.
            long workflowId = this.getConsoleService().createWorkflow(taskTmlCode, this.getStaffId(), wfObjTyId, wfObjId, params);
            HttpUtil.showInfo(response, "调度启动成功,workflowId=" + workflowId);
        }
        catch (Exception e)
        {
            // Any failure, including a malformed body, is logged with its stack trace and shown to
            // the caller together with the exception message.
            log.error(e.getMessage(), e);
            HttpUtil.showError(response, "调度启动失败 " + e.getMessage());
        }
    }
    
	/**
	 * 手工启动异常处理流程
	 * @param request
	 * @param response
	 * @throws Exception
	 */
	public void startExceptionWorkflow(HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		try
		{
			DataContainerList[] dcLists = HttpUtil.getDataContainerLists(request.getInputStream(), null);
			// Reads the first row of the posted body, as startWorkflow does; an empty body fails
			// here and is reported as a start failure.
			DataContainerInterface dc = dcLists[0].getAllDataContainerInterface()[0];

			// The parent workflow id and template code come from the body row, while the rule flag
			// and remark below come from ordinary request parameters.
			long prarentWorkflowId = dc.getAsLong("PARENT_TASK_ID");
			String taskTmlCode = dc.getAsString("TASK_TAG");
			String makRule = HttpUtil.getParameter(request, "makRule");
			// Boolean.valueOf yields true only for "true" in any letter case; a missing makRule
			// parameter therefore means false.
			boolean bMakRule = Boolean.valueOf(makRule).booleanValue();
			
			String errorRemark = HttpUtil.getParameter(request, "ErrorRemark");
			String vars = dc.getAsString("VARS");
			// Same "name:value#name:value" variable parsing as startWorkflow, dropping entries
			// that are not exactly one name and one value.
			HashMap params = new HashMap();
			if (vars != null)
			{
				String[] arrayVar = StringUtils.split(vars, '#');
				for (int i = 0; i < arrayVar.length; i++)
				{
					String[] tmp = StringUtils.split(arrayVar[i], ':');
					if (tmp.length == 2)
					{
						if (tmp[1] != null)
						{
							params.put(tmp[0], tmp[1]);
						}
					}
				}
			}
			// The exception-handling service is looked up by name for each call rather than
			// through getConsoleService.
			IComframeForException comframeForException = (IComframeForException) ServiceFactory.getService("com.ai.comframe.IComframeForException");
			// Starts the exception handling workflow under the given parent with the chosen
			// template, rule flag, variables and remark.
			comframeForException.ExceptionHandleManual(prarentWorkflowId, taskTmlCode, bMakRule, params, errorRemark);
			HttpUtil.showInfo(response, "调度启动成功");
		}
		catch (Exception e)
		{
			log.error(e.getMessage(), e);
			HttpUtil.showError(response, "调度启动失败 " + e.getMessage());
		}
	}    

    /**
     * 完成用户任务处理
     *
     * @param request
     * @param response
     * @throws Exception
     */
    public void finishUserTask(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        try
        {
            // taskId is required; a missing or non-numeric value makes parseLong throw
            // NumberFormatException, which the catch block reports as a failed completion.
            long taskId = Long.parseLong(request.getParameter("taskId"));
            // Unlike startWorkflow, the variables and result here come from query parameters, not
            // from a posted data container.
            String vars = request.getParameter("vars");
            String result = request.getParameter("result");
            Map params = new HashMap();
            if (vars != null)
            {
                String[] arrayVar = StringUtils.split(vars, '#');
                for (int i = 0; i < arrayVar.length; i++)
                {
                    String[] tmp = StringUtils.split(arrayVar[i], ':');
                    if (tmp.length == 2)
                    {
                        if (tmp[1] != null)
                        {
                            params.put(tmp[0], tmp[1]);
                        }
                    }
                }
            }
            // The task is completed as the current operator with the given result and parsed
            // variables, passing an empty string in the fourth argument.
            this.getConsoleService().finishUserTask(taskId, this.getStaffId(), result, "", params);
            HttpUtil.showInfo(response, "回单成功!");
        }
        catch (Exception e)
        {
            this.log.error(e.getMessage(), e);
            HttpUtil.showError(response, "回单失败!" + e.getMessage());
        }
    }

    /**
     * 锁定任务
     */
    public void lockTask(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        try
        {
            // Note the parameter name TASK_ID in upper case here, while finishUserTask reads
            // taskId; callers must use the name each handler expects.
            long taskId = Long.parseLong(request.getParameter("TASK_ID"));
            // Locks the task for the current operator; the empty third argument is passed through
            // unchanged.
            this.getConsoleService().lockTask(taskId, this.getStaffId(), "");
            HttpUtil.showInfo(response, "锁定任务成功!");
        }
        catch (Exception e)
        {
            this.log.error(e.getMessage(), e);
            HttpUtil.showError(response, "锁定任务失败!" + e.getMessage());
        }
    }

    /**
     * 释放锁定流
     */
    public void releaseTaskLock(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        try
        {
            long taskId = Long.parseLong(request.getParameter("TASK_ID"));
            // Releases the lock without passing any operator, only empty strings for both
            // remaining arguments.
            this.getConsoleService().releaseTaskLock(taskId, "", "");
            HttpUtil.showInfo(response, "释放锁定的流程成功!");
        }
        catch (Exception e)
        {
            this.log.error(e.getMessage(), e);
            HttpUtil.showError(response, "释放锁定的流程失败!" + e.getMessage());
        }
    }

    /**
     * 从任务回到指定模型
     */
    public void goBackToTask(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        try
        {
            // Reads the same "name:value#name:value" variable string as the other handlers before
            // parsing the task ids.
            String vars = request.getParameter("vars");
            long taskId = Long.parseLong(request.getParameter("taskId"));
            // Both ids are required; either one missing or non-numeric aborts before the console
            // service is called.
            long taskTemplateId = Long.parseLong(request.getParameter("taskTemplateId"));
            String notes = request.getParameter("notes");
            HashMap params = new HashMap();
            if (vars != null)
            {
                String[] arrayVar = StringUtils.split(vars, '#');
                for (int i = 0; i < arrayVar.length; i++)
                {
                    String[] tmp = StringUtils.split(arrayVar[i], ':');
                    if (tmp.length == 2)
                    {
                        if (tmp[1] != null)
                        {
                            params.put(tmp[0], tmp[1]);
                        }
                    }
                }
            }
            // Moves the workflow back from the current task to the task template given by
            // taskTemplateId, with the operator, notes and parsed variables.
            this.getConsoleService().goBackToTask(taskId, taskTemplateId, this.getStaffId(), notes, params);
            HttpUtil.showInfo(response, "回退到指定任务成功!");
        }
        catch (Exception e)
        {
            this.log.error(e.getMessage(), e);
            HttpUtil.showError(response, "回退到指定任务失败!" + e.getMessage());
        }
    }

    /**
     * 从当前任务跳转到指定模型
     */
    public void jumpToTask(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        try
        {
            String vars = request.getParameter("vars");
            // Takes the same parameters as goBackToTask; only the console call differs.
            long taskId = Long.parseLong(request.getParameter("taskId"));
            long taskTemplateId = Long.parseLong(request.getParameter("taskTemplateId"));
            String notes = request.getParameter("notes");
            HashMap params = new HashMap();
            if (vars != null)
            {
                String[] arrayVar = StringUtils.split(vars, '#');
                for (int i = 0; i < arrayVar.length; i++)
                {
                    String[] tmp = StringUtils.split(arrayVar[i], ':');
                    if (tmp.length == 2)
                    {
                        if (tmp[1] != null)
                        {
                            params.put(tmp[0], tmp[1]);
                        }
                    }
                }
            }
            // Jumps forward from the current task to the chosen task template, recording operator,
            // notes and variables.
            this.getConsoleService().jumpToTask(taskId, taskTemplateId, this.getStaffId(), notes, params);
            HttpUtil.showInfo(response, "跳转到指定任务成功!");
        }
        catch (Exception e)
        {
            this.log.error(e.getMessage(), e);
            HttpUtil.showError(response, "跳转到指定任务失败!" + e.getMessage());
        }
    }

    /**
     * 设置人工任务为已打印
     */
    public void printUserTask(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        try
        {
            // taskId is parsed before the variables, so a bad id fails before any variable parsing
            // happens.
            long taskId = Long.parseLong(request.getParameter("taskId"));
            String vars = request.getParameter("vars");
            HashMap params = new HashMap();
            if (vars != null)
            {
                String[] arrayVar = StringUtils.split(vars, '#');
                for (int i = 0; i < arrayVar.length; i++)
                {
                    String[] tmp = StringUtils.split(arrayVar[i], ':');
                    if (tmp.length == 2)
                    {
                        if (tmp[1] != null)
                        {
                            params.put(tmp[0], tmp[1]);
                        }
                    }
                }
            }
            // Marks the user task as printed for the current operator, passing the parsed
            // variables along.
            this.getConsoleService().printUserTask(taskId, this.getStaffId(), params);
            HttpUtil.showInfo(response, "设置为已打单成功!");
        }
        catch (Exception e)
        {
            this.log.error(e.getMessage(), e);
            HttpUtil.showError(response, "设置为已打单失败!" + e.getMessage());
        }
    }

    /**
     * 设置流程异常
     */
    public void fireWorkflowExceptionByTaskId(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        try
        {
            long taskId = Long.parseLong(request.getParameter("TASK_ID"));
            // Both the error code and the error message are the fixed value "ERROR"; fireException
            // below is the variant that takes a caller-supplied code.
            this.getConsoleService().fireWorkflowExceptionByTaskId(taskId, "ERROR", "ERROR");
            HttpUtil.showInfo(response, "设置流程异常成功!");
        }
        catch (Exception e)
        {
            this.log.error(e.getMessage(), e);
            HttpUtil.showError(response, "设置流程异常失败!" + e.getMessage());
        }
    }

    /**
     * 再授权处理
     */
    public void reAuthorizeTask(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        try
        {
            // The new staff and station ids come from the request, while the current operator is
            // passed last as the one performing the reassignment.
            long taskId = Long.parseLong(request.getParameter("taskId"));
            String staffId = request.getParameter("staffId");
            String stationId = request.getParameter("stationId");
            this.getConsoleService().reAuthorizeTask(taskId, staffId, stationId, this.getStaffId());
            HttpUtil.showInfo(response, "再授权处理成功!");
        }
        catch (Exception e)
        {
            this.log.error(e.getMessage(), e);
            HttpUtil.showError(response, "再授权处理失败!" + e.getMessage());
        }
    }

    /**
     * 挂起工作流
     */
    public void suspendWorkflow(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        try
        {
            // TASK_ID is passed straight to suspendWorkflow as its identifier; the third argument
            // is null.
            long taskId = Long.parseLong(request.getParameter("TASK_ID"));
            this.getConsoleService().suspendWorkflow(taskId, this.getStaffId(), null);
            HttpUtil.showInfo(response, "暂停工作流成功!");
        }
        catch (Exception e)
        {
            this.log.error(e.getMessage(), e);
            HttpUtil.showError(response, "暂停工作流失败!" + e.getMessage());
        }
    }

    /**
     * 恢复工作流
     */
    public void resumeWorkflow(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        try
        {
            long taskId = Long.parseLong(request.getParameter("TASK_ID"));
            // Resumes the workflow identified by TASK_ID as the current operator, with a null
            // third argument as in suspendWorkflow.
            this.getConsoleService().resumeWorkflow(taskId, this.getStaffId(), null);
            HttpUtil.showInfo(response, "恢复工作流成功!");
        }
        catch (Exception e)
        {
            this.log.error(e.getMessage(), e);
            HttpUtil.showError(response, "恢复工作流失败!" + e.getMessage());
        }
    }

    /**
     * 终止工作流
     */
    public void terminateWorkflow(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        try
        {
            long taskId = Long.parseLong(request.getParameter("TASK_ID"));
            // Terminates the workflow identified by TASK_ID as the current operator, again with a
            // null third argument.
            this.getConsoleService().terminateWorkflow(taskId, this.getStaffId(), null);
            HttpUtil.showInfo(response, "终止工作流成功!");
        }
        catch (Exception e)
        {
            this.log.error(e.getMessage(), e);
            HttpUtil.showError(response, "终止工作流失败!" + e.getMessage());
        }
    }

    /**
     * 放弃工作流,删除流程数据
     */
    public void dropWorkflow(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        try
        {
            long taskId = Long.parseLong(request.getParameter("TASK_ID"));
            // Only the id is passed; no operator is recorded for the deletion of the workflow
            // data.
            this.getConsoleService().dropWorkflow(taskId);
            HttpUtil.showInfo(response, "删除流程数据成功!");
        }
        catch (Exception e)
        {
            this.log.error(e.getMessage(), e);
            HttpUtil.showError(response, "删除流程数据失败!" + e.getMessage());
        }
    }

    /**
     * 释放流程异常
     */
    public void fireException(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        try
        {
            long taskId = Long.parseLong(request.getParameter("TASK_ID"));
            String errorCode = request.getParameter("errorCode");
            // The caller's errorCode is used as both the code and the message; a missing errorCode
            // is passed on as null.
            this.getConsoleService().fireWorkflowExceptionByTaskId(taskId, errorCode, errorCode);
            HttpUtil.showInfo(response, "释放异常成功!");
        }
        catch (Exception e)
        {
            this.log.error(e.getMessage(), e);
            HttpUtil.showError(response, "释放异常失败!" + e.getMessage());
        }
    }

    /**
     * 从异常队列中恢复流程
     */
    public void resumeExceptionWorkflow(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        try
        {
            long taskId = Long.parseLong(request.getParameter("TASK_ID"));
            // Hands the id to the console service to take the workflow out of the exception queue;
            // no operator is passed.
            this.getConsoleService().resumeExceptionWorkflow(taskId);
            HttpUtil.showInfo(response, "从异常队列中恢复成功!");
        }
        catch (Exception e)
        {
            this.log.error(e.getMessage(), e);
            HttpUtil.showError(response, "从异常队列中恢复失败!" + e.getMessage());
        }
    }

    /**
     * 取消工作流
     */
    public void cancelWorkflow(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        try
        {
            // The value read from TASK_ID is treated as the workflow id for cancellation.
            long workflowId = Long.parseLong(request.getParameter("TASK_ID"));
            String errorCode = request.getParameter("errorCode");
            // errorCode is passed twice, as both reason code and reason text, along with the
            // current operator.
            this.getConsoleService().cancelWorkflow(workflowId, this.getStaffId(), errorCode, errorCode);
            HttpUtil.showInfo(response, "流程撤销成功!");
        }
        catch (Exception e)
        {
            this.log.error(e.getMessage(), e);
            HttpUtil.showError(response, "流程撤销失败!" + e.getMessage());
        }
    }

    /**
     * 生成实时的SVG放回
     */
    public void toSvg(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        String resultXml = "";
        // The SVG text is returned inside a CustomProperty under the key SVGXML, unlike
        // workflowInst2Svg, which writes raw XML.
        CustomProperty cp = CustomProperty.getInstance();
        try
        {
            long taskId = Long.parseLong(request.getParameter("TASK_ID"));
            // Asks the console service for the live SVG of the workflow identified by TASK_ID.
            resultXml = this.getConsoleService().toSvg(taskId);
            cp.set("SVGXML", resultXml);
            HttpUtil.showInfo(response, cp);
        }
        catch (Exception e)
        {
            this.log.error(e.getMessage(), e);
            HttpUtil.showError(response, "生成SVG失败!" + e.getMessage());
        }
    }

    /**
     * Replaces or adds variables on a running workflow instance; the id is read from the
     * workflowId parameter.
     */
    public void setWorkflowVars(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        try
        {
            long taskId = Long.parseLong(request.getParameter("workflowId"));
            String vars = request.getParameter("vars");
            HashMap params = new HashMap();
            // Same two-level split as the other handlers, so "x:1#y:2" sets x and y as string
            // values.
            if (vars != null)
            {
                String[] arrayVar = StringUtils.split(vars, '#');
                for (int i = 0; i < arrayVar.length; i++)
                {
                    String[] tmp = StringUtils.split(arrayVar[i], ':');
                    if (tmp.length == 2)
                    {
                        if (tmp[1] != null)
                        {
                            params.put(tmp[0], tmp[1]);
                        }
                    }
                }
            }
            // The parsed map is passed even when empty, that is when vars is absent or has no
            // valid entries.
            this.getConsoleService().setWorkflowVars(taskId, params);
            HttpUtil.showInfo(response, "设置流程实例变量成功!");
        }
        catch (Exception e)
        {
            this.log.error(e.getMessage(), e);
            HttpUtil.showError(response, "设置流程实例变量失败!" + e.getMessage());
        }
    }

    /**
     * 新建队例
     */
    public void createNewQueue(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        try
        {
            // queueType is read but its value is not used in this handler.
            String rmi = request.getParameter("rmiUrl");
            request.getParameter("queueType");
            String taskType = request.getParameter("taskType");
            String dealType = request.getParameter("dealType");
            String queueId = request.getParameter("queueId");

            // rmiUrl and taskType are required and checked in that order; only the first missing
            // one is reported.
            if (rmi == null)
            {
                HttpUtil.showError(response, "rmi为空");
                return;
            }
            else if (taskType == null)
            {
                HttpUtil.showError(response, "任务类型为空");
                return;
            }

            // A missing dealType defaults to "queue" and a missing queueId to an empty string, so
            // the monitor service never receives null for either.
            if (dealType == null)
            {
                dealType = "queue";
            }
            if (queueId == null)
            {
                queueId = "";
            }
            // Asks the monitor service on the server addressed by the RMI URL to create the
            // workflow queue.
            this.getMonitorService().createNewWorkflowQueue(rmi, taskType, dealType, queueId);
            HttpUtil.showInfo(response, "队列创建成功");
        }
        catch (Exception e)
        {
            this.log.error(e.getMessage(), e);
            HttpUtil.showError(response, "队列创建失败 " + e.getMessage());
        }
    }

    /**
     * 启动调度
     */
    public void startSchedule(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        try
        {
            // The RMI URL selects the target server and beanName the scheduler bean on it; both
            // must be present.
            String rmi = request.getParameter("rmiUrl");
            request.getParameter("queueType");
            String beanName = request.getParameter("beanName");
            if (rmi == null)
            {
                HttpUtil.showError(response, "rmi为空");
                return;
            }
            if (beanName == null)
            {
                HttpUtil.showError(response, "beanName为空");
                return;
            }
            // Starts the named scheduling bean on the remote server.
            this.getMonitorService().startQueue(rmi, beanName);
            HttpUtil.showInfo(response, "调度启动成功");
        }
        catch (Exception e)
        {
            this.log.error(e.getMessage(), e);
            HttpUtil.showError(response, "调度启动失败 " + e.getMessage());
        }
    }

    /**
     * 停止调度
     */
    public void stopSchedule(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        try
        {
            // Parameters and checks are the same as in startSchedule.
            String rmi = request.getParameter("rmiUrl");
            request.getParameter("queueType");
            String beanName = request.getParameter("beanName");
            if (rmi == null)
            {
                HttpUtil.showError(response, "rmi为空");
                return;
            }
            if (beanName == null)
            {
                HttpUtil.showError(response, "beanName为空");
                return;
            }
            // Stops the named scheduling bean on the remote server.
            this.getMonitorService().stopQueue(rmi, beanName);
            HttpUtil.showInfo(response, "调度停止成功");
        }
        catch (Exception e)
        {
            this.log.error(e.getMessage(), e);
            HttpUtil.showError(response, "调度停止失败 " + e.getMessage());
        }
    }

    /**
     * 调用beanName中的setXxx()方法
     */
    public void reset(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        try
        {
            // Parameters and checks are the same as in startSchedule; the values to set come from
            // the request body.
            String rmi = request.getParameter("rmiUrl");
            request.getParameter("queueType");
            String beanName = request.getParameter("beanName");
            if (rmi == null)
            {
                HttpUtil.showError(response, "rmi为空");
                return;
            }
            if (beanName == null)
            {
                HttpUtil.showError(response, "beanName为空");
                return;
            }
            // Body rows are materialised as DataContainer objects so the first column can be cast
            // to a DataContainer array below.
            DataContainerList[] dcLists = HttpUtil.getDataContainerLists(request.getInputStream(),
                                                                         new Class[]
                    { dataContainerClass == null ? (dataContainerClass = classForName("com.ai.appframe2.bo.DataContainer")) :
                        dataContainerClass });
            // Both an empty list array and an empty first list are reported as no data, before any
            // setter is invoked.
            if (dcLists.length <= 0)
            {
                HttpUtil.showError(response, "未传入数据");
                return;
            }

            DataContainer[] beans = (DataContainer[]) dcLists[0].getColDataContainerInterface(0);
            if (beans == null || beans.length == 0)
            {
                HttpUtil.showError(response, "未传入数据");
                return;
            }
            else
            {
                // Each row names a setter, a type name and a raw value; rows are applied one by
                // one, so a failure part way through leaves earlier rows already applied on the
                // remote bean.
                for (int i = 0; i < beans.length; i++)
                {
                    String method = beans[i].getAsString("SET_METHOD");
                    String type = beans[i].getAsString("TYPE");
                    Object value = beans[i].get("VALUE");

                    // The type name is mapped to a Java class and VALUE converted to it, so a row
                    // with TYPE naming an integer type and VALUE "30" sends a number rather than
                    // the string "30".
                    Object param = VMDataType.transfer(value, DataType.getJavaClass(type));
                    this.getMonitorService().reset(rmi, beanName, method, param);
                }
            }
            HttpUtil.showInfo(response, "参数修改成功");
        }
        catch (Exception e)
        {
            this.log.error(e.getMessage(), e);
            HttpUtil.showError(response, "参数修改失败 " + e.getMessage());
        }
    }

    /**
     * 流程状态统计图表
     *
     * @param request
     * @param response
     * @throws Exception
     */
    public void workflowStatChart(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        // Chart size defaults to 600 by 350 and is replaced only when width or height parameters
        // are present.
        int width = 600;
        int height = 350;
        String startTime = HttpUtil.getAsString(request, "startTime");
        String endTime = HttpUtil.getAsString(request, "endTime");
        String taskTag = HttpUtil.getAsString(request, "taskTag");
        String objTypeId = HttpUtil.getAsString(request, "objTypeId");
        // Each of the three flags turns on one chart series: state2 unprocessed, state3 processed,
        // state99 failed tasks.
        boolean state2 = HttpUtil.getAsBoolean(request, "state2");
        boolean state3 = HttpUtil.getAsBoolean(request, "state3");
        boolean state99 = HttpUtil.getAsBoolean(request, "state99");
        String dataSource = HttpUtil.getAsString(request, "dataSource");
        // When refresh is given, its value is sent as a Refresh header so the browser reloads the
        // chart periodically.
        if (request.getParameter("refresh") != null)
        {
            response.setHeader("Refresh", request.getParameter("refresh"));
        }
        if (request.getParameter("width") != null)
        {
            width = HttpUtil.getAsInt(request, "width");
        }
        if (request.getParameter("height") != null)
        {
            height = HttpUtil.getAsInt(request, "height");
        }
        // The attributes below only set appearance of the chart; the data lives in the categories
        // and dataset children added afterwards.
        Element elementRoot = XmlUtil.createElement("chart", "");
        elementRoot.addAttribute("palette", "2");
        elementRoot.addAttribute("caption", "");
        elementRoot.addAttribute("subcaption", "");
        elementRoot.addAttribute("xAxisName", "");
        elementRoot.addAttribute("yAxisMinValue", "");
        elementRoot.addAttribute("yAxisName", "");
        elementRoot.addAttribute("numberPrefix", "");
        elementRoot.addAttribute("showValues", "0");
        elementRoot.addAttribute("shownames", "1");
        elementRoot.addAttribute("chartRightMargin", "30");
        elementRoot.addAttribute("chartLeftMargin", "8");
        elementRoot.addAttribute("decimals", "2");
        elementRoot.addAttribute("chartRightMargin", "30");
        elementRoot.addAttribute("lineThickness", "1");
        elementRoot.addAttribute("formatNumberScale", "0");
        elementRoot.addAttribute("anchorRadius", "2");
        elementRoot.addAttribute("divLineColor", "");
        elementRoot.addAttribute("divLineIsDashed", "1");
        elementRoot.addAttribute("showAlternateHGridColor", "1");
        elementRoot.addAttribute("alternateHGridAlpha", "5");
        elementRoot.addAttribute("alternateHGridColor", "19C0D2");
        elementRoot.addAttribute("shadowAlpha", "40");
        elementRoot.addAttribute("numvdivlines", "5");
        elementRoot.addAttribute("chartRightMargin", "35");
        elementRoot.addAttribute("bgAngle", "270");
        elementRoot.addAttribute("bgAlpha", "50,10");
        elementRoot.addAttribute("bgColor", "FFFFFF,2FC3F8");
        elementRoot.addAttribute("baseFontSize", "12");
        elementRoot.addAttribute("baseFontColor", "000000");
        Element categories = elementRoot.addElement("categories");
        Element dataset2 = null;
        Element dataset3 = null;
        Element dataset99 = null;
        // Series elements are added in the order processed, unprocessed, failed, regardless of the
        // order of the flags in the request.
        if (state3)
        {
            dataset3 = elementRoot.addElement("dataset");
            dataset3.addAttribute("seriesName", "已处理任务");
        }
        if (state2)
        {
            dataset2 = elementRoot.addElement("dataset");
            dataset2.addAttribute("seriesName", "未处理任务");
        }
        if (state99)
        {
            dataset99 = elementRoot.addElement("dataset");
            dataset99.addAttribute("seriesName", "处理失败任务");
        }

        // Each row is expected as a String array of count, category label and state code, in that
        // order.
        List list = this.getConsoleService().getWorkflowStateStat(dataSource, startTime, endTime, taskTag, objTypeId);
        // Tracks labels already emitted so each label becomes exactly one category, in order of
        // first appearance.
        List tmp = new ArrayList();
        for (int i = 0; i < list.size(); i++)
        {
            String[] value = (String[]) list.get(i);
            if (!tmp.contains(value[1]))
            {
                // For every new category each enabled series gets exactly one set element, which
                // keeps the nth set aligned with the nth category.
                Element childCategories = categories.addElement("category");
                childCategories.addAttribute("label", value[1]);
                if (state3)
                {
                    // Scans the whole list for the first row with this label and state "3"; if the
                    // loop ends without a match, r equals the list size and a zero is emitted
                    // instead.
                    int r = 0;
                    for (r = 0; r < list.size(); r++)
                    {
                        String[] value3 = (String[]) list.get(r);
                        // For rows ["5","A","3"], ["2","A","2"] and ["4","B","3"] with state2 and
                        // state3 on, categories are A and B, processed sets are 5 and 4,
                        // unprocessed sets are 2 and 0.
                        if (value3[2].equals("3") && value3[1].equals(value[1]))
                        {
                            Element set = dataset3.addElement("set");
                            set.addAttribute("value", value3[0]);
                            break;
                        }
                    }
                    if (r == list.size())
                    {
                        Element set = dataset3.addElement("set");
                        set.addAttribute("value", "0");
                    }
                }
                if (state2)
                {
                    // Same search as for processed tasks but matching state "2".
                    int r = 0;
                    for (r = 0; r < list.size(); r++)
                    {
                        String[] value2 = (String[]) list.get(r);
                        if (value2[2].equals("2") && value2[1].equals(value[1]))
                        {
                            Element set = dataset2.addElement("set");
                            set.addAttribute("value", value2[0]);
                            break;
                        }
                    }
                    if (r == list.size())
                    {
                        Element set = dataset2.addElement("set");
                        set.addAttribute("value", "0");
                    }
                }
                if (state99)
                {
                    int r = 0;
                    for (r = 0; r < list.size(); r++)
                    {
                        String[] value99 = (String[]) list.get(r);
                        // Failed tasks match state "99" or "98"; only the first matching row for
                        // the label is taken because the loop stops at the first hit.
                        if ((value99[2].equals("99") || value99[2].equals("98")) && value99[1].equals(value[1]))
                        {
                            Element set = dataset99.addElement("set");
                            set.addAttribute("value", value99[0]);
                            break;
                        }
                    }
                    if (r == list.size())
                    {
                        Element set = dataset99.addElement("set");
                        set.addAttribute("value", "0");
                    }
                }

                tmp.add(value[1]);
            }
        }
        // The finished XML is serialised and handed to PowerChart with the chosen size, and
        // PowerChart writes the chart to the response.
        String data = XmlUtil.formatElement(elementRoot);

        PowerChart.createChart(request.getContextPath(), "/chart/Charts/ErrorBar2D.swf", data, width, height, "", response);
    }

    /**
     * 按统计方式生成流程统计图表
     *
     * @param request
     * @param response
     * @throws Exception
     */
    public void workflowStatByPeriod(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        int width = 600;
        int height = 350;
        // statType is passed to the console service, which decides how the data is grouped; this
        // handler only draws what it returns.
        String statType = HttpUtil.getAsString(request, "statType");
        String taskTag = HttpUtil.getAsString(request, "taskTag");
        String objTypeId = HttpUtil.getAsString(request, "objTypeId");
        String startTime = HttpUtil.getAsString(request, "startTime");
        String endTime = HttpUtil.getAsString(request, "endTime");
        String dataSource = HttpUtil.getAsString(request, "dataSource");
        if (request.getParameter("refresh") != null)
        {
            response.setHeader("Refresh", request.getParameter("refresh"));
        }
        if (request.getParameter("width") != null)
        {
            width = HttpUtil.getAsInt(request, "width");
        }
        if (request.getParameter("height") != null)
        {
            height = HttpUtil.getAsInt(request, "height");
        }

        // Each row is expected as a String array of value then label.
        List list = this.getConsoleService().getWorkflowStat(dataSource, statType, startTime, endTime, taskTag, objTypeId);
        Element elementRoot = XmlUtil.createElement("chart", "");
        elementRoot.addAttribute("palette", "2");
        elementRoot.addAttribute("caption", "");
        elementRoot.addAttribute("subcaption", "");
        elementRoot.addAttribute("xAxisName", "");
        elementRoot.addAttribute("yAxisMinValue", "");
        elementRoot.addAttribute("yAxisName", "");
        elementRoot.addAttribute("numberPrefix", "");
        elementRoot.addAttribute("showValues", "0");
        elementRoot.addAttribute("shownames", "1");
        elementRoot.addAttribute("chartRightMargin", "30");
        elementRoot.addAttribute("chartLeftMargin", "8");
        elementRoot.addAttribute("decimals", "2");
        elementRoot.addAttribute("chartRightMargin", "30");
        elementRoot.addAttribute("lineThickness", "1");
        elementRoot.addAttribute("formatNumberScale", "0");
        elementRoot.addAttribute("anchorRadius", "2");
        elementRoot.addAttribute("divLineColor", "");
        elementRoot.addAttribute("divLineIsDashed", "1");
        elementRoot.addAttribute("showAlternateHGridColor", "1");
        elementRoot.addAttribute("alternateHGridAlpha", "5");
        elementRoot.addAttribute("alternateHGridColor", "19C0D2");
        elementRoot.addAttribute("shadowAlpha", "40");
        elementRoot.addAttribute("numvdivlines", "5");
        elementRoot.addAttribute("chartRightMargin", "35");
        elementRoot.addAttribute("bgAngle", "270");
        elementRoot.addAttribute("bgAlpha", "50,10");
        elementRoot.addAttribute("bgColor", "FFFFFF,2FC3F8");
        elementRoot.addAttribute("baseFontSize", "12");
        elementRoot.addAttribute("baseFontColor", "000000");
        Element categories = elementRoot.addElement("categories");
        // A single series is drawn, with one category and one set per row, so labels and values
        // always stay paired.
        Element dataset = elementRoot.addElement("dataset");
        dataset.addAttribute("seriesName", "average");
        dataset.addAttribute("Color", "EF5DD2");
        dataset.addAttribute("anchorBorderColor", "EF5DD2");
        dataset.addAttribute("anchorBgColor", "EF5DD2");
        for (int r = 0; r < list.size(); r++)
        {
            String[] value = (String[]) list.get(r);
            Element childCategories = categories.addElement("category");
            childCategories.addAttribute("label", value[1]);
            Element set = dataset.addElement("set");
            set.addAttribute("value", value[0]);
        }
        String data = XmlUtil.formatElement(elementRoot);
        String chart = "/chart/Charts/ErrorBar2D.swf";
        // More than five points switch the chart file to the spline chart; five or fewer keep the
        // ErrorBar2D chart.
        if (list.size() > 5)
        {
            chart = "/chart/Charts/MSSpline.swf";
        }

        PowerChart.createChart(request.getContextPath(), chart, data, width, height, "", response);
    }

    /**
     * Publishes every uploaded template file, collects the names of those that fail, then clears
     * the template cache and reports through the file-upload response.
     */
    public void templateUpload(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        CustomProperty cp = CustomProperty.getInstance();
        Timestamp validDate = HttpUtil.getAsDateTime(request, "validDate");
        String notes = HttpUtil.getAsString(request, "notes");
        // EngineType "VM", in any letter case, publishes as a local template; any other engine
        // type goes through publishLocalToCommerSingle with that type.
        String EngineType = HttpUtil.getAsString(request, "EngineType");

        // The first element of the upload info is taken as the list of uploaded file items.
        List aFileList = (List) ApacheUploadTool.getUploadFileInfo(request)[0];
        if (aFileList != null && !aFileList.isEmpty())
        {
            String errMsg = null;
            for (int i = 0; i < aFileList.size(); i++)
            {
                FileItem fileItem = (FileItem) aFileList.get(i);
                String fileName = fileItem.getName().trim();
                // Each file is published in its own try block, so one bad file does not stop the
                // rest; with a.xml and b.xml failing, the message lists both names after the
                // failure prefix, separated by a comma.
                try
                {
                    String templateStr = this.fileItemToString(fileItem);
                    if (EngineType.equalsIgnoreCase("VM"))
                    {
                        this.getConsoleService().publishTemplate(templateStr, validDate, notes);
                    }
                    else
                    {
                        this.getConsoleService().publishLocalToCommerSingle(templateStr, validDate, notes, EngineType);
                    }
                }
                catch (Exception e)
                {
                    log.error("模板" + fileName + "发布失败:" + e.getMessage(), e);
                    if (errMsg == null)
                    {
                        errMsg = "发布失败:" + fileName;
                    }
                    else
                    {
                        errMsg = errMsg + "," + fileName;
                    }
                }
            }

            // The whole template cache is cleared after all files are processed, whether or not
            // any of them failed.
            String refreshMsg = this.refreshTemplate(null);
            if (!StringUtils.isEmptyString(refreshMsg))
            {
                errMsg = errMsg + "\n刷新各服务器模板缓存时发生异常，请手工处理:" + refreshMsg;
            }
            // Success is reported under MESSAGE only when no file failed; otherwise the collected
            // names go under ERRMSG.
            if (errMsg == null)
            {
                cp.set("MESSAGE", "发布成功!");
            }
            else
            {
                cp.set("ERRMSG", errMsg);
            }
            ApacheUploadTool.showFileUploadMsg(response, cp);
        }
        else
        {
            cp.set("ERRMSG", "请上传待发布的模板文件!");
            ApacheUploadTool.showFileUploadMsg(response, cp);
        }
    }

    /**
     * Reads the uploaded file as text with the platform default charset, ending every line with
     * "\n"; a null item yields an empty string.
     */
    private String fileItemToString(FileItem aFileItem) throws Exception
    {
        BufferedReader br = null;
        try
        {
            if (aFileItem == null)
            {
                return "";
            }
            StringBuffer templateStr = new StringBuffer("");
            br = new BufferedReader(new InputStreamReader(aFileItem.getInputStream()));
            // Lines are appended while the reader reports ready input, and each read line gets a
            // "\n" regardless of the original line ending.
            while (br.ready())
            {
                templateStr.append(br.readLine()).append("\n");
            }
            return templateStr.toString();
        }
        catch (Exception ex)
        {
            // Any read failure is wrapped with a fixed message and the original exception as
            // cause, so the caller logs both.
            throw new Exception("转换模板文件出现异常。", ex);
        }
        finally
        {
            // The reader is closed in all cases, which also closes the upload stream it wraps.
            if (br != null)
            {
                br.close();
            }
        }
    }

    /**
     * 设计平台发布工作流模板
     *
     * @param request
     * @param response
     * @throws Exception
     */
    public void publishWorkflow(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        // Publishes templates chosen in the designer; each body row supplies a TASK_TAG and a
        // TEMPLATE_ID.
        try
        {
            Timestamp validDate = HttpUtil.getAsDateTime(request, "validDate");
            String notes = HttpUtil.getAsString(request, "notes");
            String EngineType = HttpUtil.getAsString(request, "EngineType");
            String PubType = HttpUtil.getAsString(request, "pubType");
            DataContainerList[] dcLists = HttpUtil.getDataContainerLists(request.getInputStream(), null);
            DataContainerInterface[] dcs = dcLists[0].getAllDataContainerInterface();
            // The two arrays are filled in parallel so templates[i] and templateId[i] always
            // describe the same row.
            String[] templates = new String[dcs.length];
            long[] templateId = new long[dcs.length];
            for (int i = 0; i < templates.length; i++)
            {
                templates[i] = dcs[i].getAsString("TASK_TAG");
                templateId[i] = dcs[i].getAsLong("TEMPLATE_ID");
            }

            String msg = "";
            // EngineType "VM" takes priority; otherwise pubType selects local-to-commercial or
            // VM-to-commercial publishing, and any other pubType publishes nothing and leaves the
            // message empty.
            if (EngineType.equalsIgnoreCase("VM"))
            {
                // Only the first entry of the returned message array is shown to the caller.
                msg = this.getConsoleService().publishTemplates(templates, validDate, notes)[0];
            }
            else if (PubType.equalsIgnoreCase("localToCommer"))
            {
                msg = this.getConsoleService().publishLocalToCommer(templates, validDate, notes, EngineType);
            }
            else if (PubType.equalsIgnoreCase("VMToCommer"))
            {
                msg = this.getConsoleService().publishCommercialTemplates(templateId, templates, validDate, notes, EngineType);
            }

            // Clears the whole template cache after publishing; a non-empty return is appended to
            // the message as a refresh problem.
            String refreshMsg = this.refreshTemplate(null);
            if (!StringUtils.isEmptyString(refreshMsg))
            {
                msg = msg + "\n刷新各服务器模板缓存时发生异常，请手工处理:" + refreshMsg;
            }
            HttpUtil.showInfo(response, msg);
        }
        catch (Exception e)
        {
            this.log.error(e.getMessage(), e);
            HttpUtil.showError(response, "模板发布失败" + e.getMessage());
        }
    }

    /**
     * 刷新模板缓存，模板编码为空时清除全部缓存
     *
     * @param templateCode
     */
    private String refreshTemplate(String templateCode) throws Exception
    {
        // Callers append the returned message only when it is non-empty.
        String msg = "";
        // A null or empty code clears every cached template; a code such as "ORDER_FLOW" removes
        // only that entry.
        if (StringUtils.isEmptyString(templateCode))
        {
            WorkflowTemplateFactory.getInstance().removeCached();
        }
        else
        {
            WorkflowTemplateFactory.getInstance().removeCached(templateCode);
        }
        return msg;
    }

    /**
     * 生成实时的SVG放回
     */
    public void workflowInst2Svg(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        // Writes the SVG straight to the response as UTF-8 XML; there is no catch block, so
        // failures propagate to the caller of the action.
        response.setContentType("text/xml; charset=utf-8");
        long workflowId = Long.parseLong(request.getParameter("workflow_id"));
        response.getWriter().print(this.getConsoleService().toSvg(workflowId));
    }

    /**
     * 根据任务模板生成的SVG图形
     */
    public void template2Svg(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        response.setContentType("text/xml; charset=utf-8");
        // The template id and task tag are both passed to the console service to draw the template
        // rather than a running instance.
        long templateId = Long.parseLong(request.getParameter("template_id"));
        String taskTag = request.getParameter("task_tag");
        response.getWriter().print(this.getConsoleService().toSvg(templateId, taskTag));
    }

    /**
     * 获得工作流的弹出菜单
     */
    public void getWorkflowPopMenu(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        // The workflow state is passed through and the menu definition text returned by the
        // console service is sent back unchanged.
        String state = HttpUtil.getAsString(request, "flow_state");
        String strJson = this.getConsoleService().getWorkflowInsPopMenu(state);
        HttpUtil.showInfo(response, strJson);
    }

    /**
     * 获得工作流子任务的弹出菜单
     */
    public void getWorkflowTaskPopMenu(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        // Both the workflow state and the task state decide which task menu the console service
        // returns.
        String wokflowstate = HttpUtil.getAsString(request, "flow_state");
        String state = HttpUtil.getAsString(request, "task_state");
        String strJson = this.getConsoleService().getWorkflowTaskInsPopMenu(wokflowstate, state);
        HttpUtil.showInfo(response, strJson);
    }

    /**
     * 获得工作流跳转子任务的弹出菜单
     */
    public void getWorkflowTaskTransPopMenu(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        // Same inputs as getWorkflowTaskPopMenu, but asks for the menu of jump targets.
        String wokflowstate = HttpUtil.getAsString(request, "flow_state");
        String state = HttpUtil.getAsString(request, "task_state");
        String strJson = this.getConsoleService().getWorkflowTaskTransInsPopMenu(wokflowstate, state);
        HttpUtil.showInfo(response, strJson);
    }

    /**
     * 保存告警配置参数
     */
    public void saveAlarmConfig(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        // The response is written in the finally block, so the caller always gets the MESSAGE
        // value, including after the early return in the catch block.
        CustomProperty cp = CustomProperty.getInstance();
        try {
			// Body rows are materialised as BOVmAlarmBean objects so the first column can be cast
			// to that bean array.
			DataContainerList[] dcLists = HttpUtil.getDataContainerLists(request.getInputStream(),
			                                                             new Class[]
			        { alarmBeanClass == null ? (alarmBeanClass = classForName("com.ai.comframe.console.db.BOVmAlarmBean")) :
			            alarmBeanClass });
			if (dcLists.length > 0)
			{
			    BOVmAlarmBean[] beans = (BOVmAlarmBean[]) dcLists[0].getColDataContainerInterface(0);
			    // All alarm rows are passed to the console service in a single save call.
			    this.getConsoleService().saveAlarmConfig(beans);
			    cp.set("MESSAGE", "操作成功");
			}
			else
			{
			    cp.set("MESSAGE", "没有数据插入");
			}
		} catch (Exception e) {
			// On failure the raw exception message is shown to the caller and the stack trace goes
			// to standard error rather than the logger.
			cp.set("MESSAGE", e.getMessage());
			e.printStackTrace();
			return;
		}finally{
			HttpUtil.showInfo(response, cp);
		}
    }

    /**
     * Works like saveAlarmConfig, but with holiday beans and a fixed error message on failure.
     */
    public void saveHolidayConfig(HttpServletRequest request, HttpServletResponse response) throws Exception{
        CustomProperty cp = CustomProperty.getInstance();
        try {
			// Body rows are materialised as BOVmHolidayBean objects for the cast below.
			DataContainerList[] dcLists = HttpUtil.getDataContainerLists(request.getInputStream(),
			                                                             new Class[]
			        { holidayBeanClass == null ? (holidayBeanClass = classForName("com.ai.comframe.console.db.BOVmHolidayBean")) :
			            holidayBeanClass });
			if (dcLists.length > 0)
			{
			    BOVmHolidayBean[] beans = (BOVmHolidayBean[]) dcLists[0].getColDataContainerInterface(0);
			    // All holiday rows are passed to the console service in a single save call.
			    this.getConsoleService().saveHolidayConfig(beans);
			    cp.set("MESSAGE", "操作成功");
			}
			else
			{
			    cp.set("MESSAGE", "没有数据插入");
			}
		} catch (Exception e) {
			// Unlike saveAlarmConfig, the exception text is not shown; the caller only sees a
			// generic save error.
			cp.set("MESSAGE", "数据保存错误");
			e.printStackTrace();
			return;
		}finally{
			HttpUtil.showInfo(response, cp);
		}
    }

    /**
     * 停止告警
     *
     * @param request
     * @param response
     * @throws Exception
     */
    public void stopWarning(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        // The result message is always written in the finally block, whether the update succeeded
        // or failed.
        CustomProperty cp = CustomProperty.getInstance();
        try
        {
            // TASK_ID and WARNING_TIMES are both required numbers; either one missing fails the
            // parse and the generic failure message is shown.
            long taskId = Long.parseLong(request.getParameter("TASK_ID"));
            int alarmTimes = Integer.parseInt(request.getParameter("WARNING_TIMES"));
            String type = HttpUtil.getAsString(request, "TYPE");
            // Updates the warning record for the task with the given alarm count and type, passing
            // null as the second argument.
            this.getConsoleService().updateWarning(taskId, null, alarmTimes, type);
            cp.set("MESSAGE", "停止告警成功");
        }
        catch (Exception e)
        {
            log.error(e.getMessage(), e);
            cp.set("MESSAGE", "停止告警失败");
        }
        finally
        {
            HttpUtil.showInfo(response, cp);
        }
    }

    /**
     * Lazily cached Class objects for the bean types that reset, saveAlarmConfig and
     * saveHolidayConfig ask HttpUtil to build from the body.
     */
    static Class dataContainerClass;
    static Class alarmBeanClass;
    static Class holidayBeanClass;

    /**
     * Resolves a class by name and turns ClassNotFoundException into NoClassDefFoundError, so a
     * missing class fails as an Error instead of a checked exception.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
