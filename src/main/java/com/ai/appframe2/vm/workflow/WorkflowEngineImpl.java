package com.ai.appframe2.vm.workflow;

import com.ai.appframe2.bo.SysdateManager;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.privilege.UserInfoInterface;
import com.ai.appframe2.util.StringUtils;
import com.ai.appframe2.vm.SQLCache;
import com.ai.appframe2.vm.TableManagerFactory;
import com.ai.appframe2.vm.VMConst;
import com.ai.appframe2.vm.common.BusiExceptionDeal;
import com.ai.appframe2.vm.common.Constant;
import com.ai.appframe2.vm.common.TaskConfig;
import com.ai.appframe2.vm.common.VMConnectionManager;
import com.ai.appframe2.vm.common.VMException;
import com.ai.appframe2.vm.common.VMUtil;
import com.ai.appframe2.vm.common.WorkflowEventListener;
import com.ai.appframe2.vm.common.WorkflowEventManager;
import com.ai.appframe2.vm.db.TaskBean;
import com.ai.appframe2.vm.db.TaskTransBean;
import com.ai.appframe2.vm.db.TaskViewBean;
import com.ai.appframe2.vm.db.VMConfigBean;
import com.ai.appframe2.vm.db.VmWorkflowAttrBean;
import com.ai.appframe2.vm.db.WorkflowBean;
import com.ai.appframe2.vm.engine.FlowFactory;
import com.ai.appframe2.vm.engine.Task;
import com.ai.appframe2.vm.engine.TaskBaseImpl;
import com.ai.appframe2.vm.engine.Workflow;
import com.ai.appframe2.vm.engine.impl.TaskTimerImpl;
import com.ai.appframe2.vm.engine.impl.TaskUserImpl;
import com.ai.appframe2.vm.engine.impl.TaskWorkflowImpl;
import com.ai.appframe2.vm.template.JoinTemplate;
import com.ai.appframe2.vm.template.TaskTemplate;
import com.ai.appframe2.vm.template.WorkflowTemplate;
import com.ai.appframe2.vm.template.WorkflowTemplateFactory;
import com.ai.comframe.ComframeWorkflowFactory;
import com.ai.comframe.core.ScheduleServerRoute;

import java.awt.Color;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 工作流引擎服务（服务号 com.ai.appframe2.vm.WorkflowEngine）：流程的创建和调度、人工/定时/子流程任务的处理、
 * 流程控制、异常和查询，建立在 FlowFactory 和流程引擎之上。
 * 接口的参数名与调用者的用法不一致时以调用者为准，见各方法的说明。
 * 流程的调度：路由到 VM 调度（ScheduleServerRoute）或外部引擎的流程放入 VM_SCHEDULE 由调度队列执行，其它立即执行；
 * 完成任务等操作之后流程立即继续执行。
 */
public class WorkflowEngineImpl implements WorkflowEngine {
	private static transient Log log = LogFactory.getLog(WorkflowEngineImpl.class);

	/**
	 * Each constant is the code in column 2 of the row whose column 0 holds the name; a missing
	 * name throws IllegalArgumentException during class initialisation, so the class cannot be
	 * loaded at all.
	 */
	private static final int RUNNING = state(Constant.WORKFLOW_STATE, "RUNNING"), FINISHED = state(Constant.WORKFLOW_STATE, "FINISHED"),
		TERMINATED = state(Constant.WORKFLOW_STATE, "TERMINATED"), EXCEPTION = state(Constant.WORKFLOW_STATE, "EXCEPTION"),
		SUSPENDED = state(Constant.WORKFLOW_STATE, "SUSPENDED"), CANCELLED = state(Constant.WORKFLOW_STATE, "CANCELLED"),
		EXCEPTION_AUTO = state(Constant.WORKFLOW_STATE, "EXCEPTION_AUTO"), EXCEPTION_WAIT = state(Constant.WORKFLOW_STATE, "EXCEPTION_WAIT"),
		FAILED = state(Constant.WORKFLOW_STATE, "FAILED");
	private static final int TASK_FINISHED = state(Constant.TASK_STATE, "FINISHED"), TASK_ENDED = state(Constant.TASK_STATE, "ENDED"),
		TASK_WAITING = state(Constant.TASK_STATE, "WAITING"), TASK_LOCKED = state(Constant.TASK_STATE, "LOCKED"),
		TASK_CLOSED = state(Constant.TASK_STATE, "CLOSED");
	/** 可以处理任务的流程状态：运行中、异常（人工处理） */
	private static final int[] ACTIVE = {RUNNING, EXCEPTION};
	/**
	 * The workflow states from which resumExceptionWorkflow may restart a workflow.
	 */
	private static final int[] ABNORMAL = {EXCEPTION, EXCEPTION_AUTO, EXCEPTION_WAIT, FAILED};

	public Workflow getWorkflow(long workflow_id) throws Exception {
		return FlowFactory.reload(workflow_id);
	}

	public WorkflowBean getWorkflowBean(long workflow_id) throws Exception {
		return FlowFactory.getWorkflowBean(workflow_id);
	}

	public long getWorkflowIdByTaskId(long task_id) throws Exception {
		return FlowFactory.getTaskBean(task_id).getWorkflowId();
	}

	public Workflow getWorkflowForSchedule(long workflowId) throws Exception {
		return FlowFactory.reload(workflowId, true);
	}

	/** 参数：父任务、流程编码、是否异常流程、创建人、对象类型、对象；队列按流程编码路由 */
	public long createWorkflow(long parentTaskId, String workflowCode, int isExceptionWorkflow, String staffId,
			String objectTypeId, String objectId, Map vars) throws Exception {
		// The queue is derived from the workflow code, and every createWorkflow overload ends up
		// in the eleven-argument version.
		return createWorkflow(ScheduleServerRoute.getQueueId(workflowCode), parentTaskId, workflowCode, isExceptionWorkflow,
				staffId, objectTypeId, objectId, vars);
	}

	/** 参数：队列、父任务、流程编码、是否异常流程、创建人、对象类型、对象、变量 */
	public long createWorkflow(String queueId, long parentTaskId, String workflowCode, int isExceptionWorkflow,
			String staffId, String objectTypeId, String objectId, Map vars) throws Exception {
		return createWorkflow(queueId, parentTaskId, workflowCode, isExceptionWorkflow, ScheduleServerRoute.getScheduleServer(workflowCode),
				staffId, objectTypeId, objectId, vars, null, null);
	}

	/**
	 * 参数：队列、父任务、流程编码、是否异常流程、调度服务器、创建人、对象类型、对象、变量、开始执行时间、说明。
	 * 开始时间在以后的流程记一条 STARTTIME 处理任务，到时由定时队列启动（finishTaskByStarttime）。
	 */
	public long createWorkflow(String queueId, long parentTaskId, String workflowCode, int isExceptionWorkflow,
			String scheduleServer, String staffId, String objectTypeId, String objectId, Map vars,
			Timestamp startDate, String description) throws Exception {
		// FlowFactory builds and saves the instance with its start task; the bean is only adjusted
		// afterwards.
		Workflow wf = FlowFactory.createWorkflow(queueId, parentTaskId, workflowCode, isExceptionWorkflow, staffId, objectTypeId, objectId, vars);
		WorkflowBean wb = (WorkflowBean) wf.getDataBean();
		// A start time counts as later only when it is strictly after the system time, so a past
		// or equal start time starts the workflow at once.
		boolean later = startDate != null && startDate.after(now());
		if (description != null || later) {
			if (description != null)
				wb.setDescription(description);
			if (later)
				wb.setStartDate(startDate);
			// The workflow is saved a second time only when a description or a start date was
			// actually set on it.
			FlowFactory.save(wf);
		}
		if (later) {
			// The first current task becomes the timer record's task; the binds follow the cached
			// insert statement: task, workflow, queue, district, deal type STARTTIME, start time,
			// state 2 and creation time.
			long taskId = wf.getCurrentTasks()[0].getTaskId();
			update(taskId, SQLCache.getSQL(taskId, SQLCache.TASKTIMERIMPL_INSERT_TIMER), new Long(taskId), new Long(wf.getTaskId()),
					wf.getQueueId(), wb.getDistrictId(), "STARTTIME", startDate, new Integer(2), now());
		} else
			start(wf, scheduleServer);
		return wf.getTaskId();
	}

	/** 父流程的子流程：workflowName 为流程编码，pSid 为父任务，pSys 为说明 */
	public long createWorkflow(Workflow parentWF, String workflowName, long stationId, String pSid, String pSys, Map pVars)
			throws Exception {
		WorkflowBean parent = (WorkflowBean) parentWF.getDataBean();
		// pSid must be numeric or Long.parseLong throws; the child is always created as exception
		// workflow 1 and takes its creator and business object from the parent.
		return createWorkflow(parentWF.getQueueId(), Long.parseLong(pSid), workflowName, 1, ScheduleServerRoute.getScheduleServer(workflowName),
				parent.getCreateStaffId(), parent.getWorkflowObjectTypeId(), parent.getWorkflowObjectId(), pVars, null, pSys);
	}

	public void stopWorkflow(long workflow_id, String staffId, String reason) throws Exception {
		// Only a RUNNING workflow can be suspended; any other state throws with the state's
		// display name in the message.
		change(check(workflow_id, new int[] {RUNNING}, "挂起"), SUSPENDED, staffId, reason);
	}

	/** 参数：对象类型、对象、操作员、原因 */
	public void stopWorkflow(String objectTypeId, String objectId, String staffId, String reason) throws Exception {
		// liveWorkflows searches only the current tables across all data sources, filtered here to
		// RUNNING workflows.
		long[] ids = liveWorkflows(objectTypeId, objectId, RUNNING);
		for (int i = 0; i < ids.length; i++)
			stopWorkflow(ids[i], staffId, reason);
	}

	public void resumeWorkflow(long workflow_id, String staffId, String reason) throws Exception {
		restart(check(workflow_id, new int[] {SUSPENDED}, "恢复"), staffId, reason);
	}

	/** 参数：对象类型、对象、操作员、原因 */
	public void resumeWorkflow(String objectTypeId, String objectId, String staffId, String reason) throws Exception {
		long[] ids = liveWorkflows(objectTypeId, objectId, SUSPENDED);
		for (int i = 0; i < ids.length; i++)
			resumeWorkflow(ids[i], staffId, reason);
	}

	/** 终止流程，外部引擎的流程同时通知外部引擎 */
	public void terminateWorkflow(long workflow_id, String staffId, String remark) throws Exception {
		// live is checked before the local termination so that a workflow that has already ended
		// throws; the external engine is told only after the local state has been saved, and only
		// when it has an engine workflow id.
		WorkflowBean wb = live(workflow_id, "终止");
		terminateWorkflowInner(workflow_id, staffId, remark);
		if (!isVM(wb.getEngineType()) && wb.getEngineWorkflowId() != null)
			ComframeWorkflowFactory.getComframeCallEngineInstance(wb.getEngineType()).terminateEngineWorkflow(workflow_id, String.valueOf(TERMINATED));
	}

	/** 只在本地终止流程 */
	public void terminateWorkflowInner(long workflow_id, String staffId, String remark) throws Exception {
		change(live(workflow_id, "终止"), TERMINATED, staffId, remark);
	}

	/** 参数：流程、操作员、撤销原因编码、原因说明 */
	public void cancelWorkflow(long workflowId, String staffId, String errorCode, String message) throws Exception {
		cancelWorkflow(workflowId, staffId, errorCode, null, message);
	}

	/** 参数：流程、操作员、撤销原因编码、撤销后启动的异常流程编码（可空）、原因说明 */
	public void cancelWorkflow(long workflowId, String staffId, String errorCode, String nextWorkflowCode, String message)
			throws Exception {
		WorkflowBean wb = live(workflowId, "撤销");
		// The instance is reloaded before the state change, so its current tasks and context
		// variables are those of the running workflow when they are handed to the follow-up
		// workflow.
		Workflow wf = FlowFactory.reload(workflowId, true);
		// With an error code the saved message is the code in brackets followed by the text, for
		// example "[E1]text"; without a code it is the text alone.
		change(wb, CANCELLED, staffId, errorCode == null ? message : "[" + errorCode + "]" + message);
		if (!StringUtils.isEmptyString(nextWorkflowCode)) {
			Task[] current = wf.getCurrentTasks();
			// The follow-up workflow is created as exception workflow 2, hangs under the first
			// current task (or -1 when there is none) and inherits all variables.
			createWorkflow(ScheduleServerRoute.getQueueId(nextWorkflowCode), current.length > 0 ? current[0].getTaskId() : -1, nextWorkflowCode, 2,
					staffId, wb.getWorkflowObjectTypeId(), wb.getWorkflowObjectId(), wf.getWorkflowContext().getParameters());
		}
	}

	/** 参数：对象类型、对象、操作员、撤销原因编码、异常流程编码、原因说明 */
	public void cancelWorkflow(String objectTypeId, String objectId, String staffId, String errorCode, String nextWorkflowCode,
			String message) throws Exception {
		// -1 disables the state filter, so every workflow of the object still in the current
		// tables is cancelled.
		long[] ids = liveWorkflows(objectTypeId, objectId, -1);
		for (int i = 0; i < ids.length; i++)
			cancelWorkflow(ids[i], staffId, errorCode, nextWorkflowCode, message);
	}

	/** 删除运行中的流程实例及其任务、变量、转派记录、调度和定时处理记录 */
	public void dropWorkflow(long workflow_id) throws Exception {
		WorkflowBean wb = live(workflow_id, "删除");
		// Task, variable and reassignment rows are deleted by workflow id before clean removes the
		// schedule and deal records.
		String[] names = {SQLCache.WORKFLOW_DELETE, SQLCache.TASK_DELETE, SQLCache.WORKFLOW_ATTR_DELETE, SQLCache.TASK_TRANS_DELETE};
		for (int i = 0; i < names.length; i++)
			update(workflow_id, SQLCache.getSQL(workflow_id, names[i]), new Long(workflow_id));
		clean(wb);
	}

	/** 参数：对象类型、对象 */
	public void dropWorkflow(String objectTypeId, String objectId) throws Exception {
		long[] ids = liveWorkflows(objectTypeId, objectId, -1);
		for (int i = 0; i < ids.length; i++)
			dropWorkflow(ids[i]);
	}

	/** 参数：对象类型、对象、操作员、撤销原因编码、原因说明 */
	public void cancelWorkflow(String objectTypeId, String objectId, String staffId, String errorCode, String message)
			throws Exception {
		cancelWorkflow(objectTypeId, objectId, staffId, errorCode, null, message);
	}

	/** 职位的待办人工任务，可按流程编码和任务编码过滤 */
	public TaskViewBean[] getTasksByStationId(long[] stationIds, String workflowCode, String taskTag) throws Exception {
		return getTasksByStationIdAndStaffId(stationIds, null, workflowCode, taskTag);
	}

	public TaskViewBean[] getTasksByStationId(long stationId, String workflowCode, String taskTag) throws Exception {
		return getTasksByStationIdAndStaffId(new long[] {stationId}, null, workflowCode, taskTag);
	}

	/** 职位或员工的待办人工任务（状态5、9，流程运行中或异常人工处理），可按流程编码和任务编码过滤 */
	public TaskViewBean[] getTasksByStationIdAndStaffId(long[] stationIds, String staffId, String workflowCode, String taskTag)
			throws Exception {
		HashMap p = new HashMap();
		StringBuffer who = new StringBuffer();
		// For two stations this builds "STATION_ID in (:s0,:s1)"; a null or empty array adds
		// nothing.
		for (int i = 0; stationIds != null && i < stationIds.length; i++) {
			who.append(i == 0 ? "STATION_ID in (" : ",").append(":s").append(i).append(i == stationIds.length - 1 ? ")" : "");
			p.put("s" + i, new Long(stationIds[i]));
		}
		if (!StringUtils.isEmptyString(staffId)) {
			// The staff condition is ORed with the station condition, so a task assigned to the
			// staff member, locked by them or sent to one of the stations matches.
			who.append(who.length() > 0 ? " or " : "").append("TASK_STAFF_ID = :staffId or LOCK_STAFF_ID = :staffId");
			p.put("staffId", staffId);
		}
		String cond = todoCondition() + (who.length() > 0 ? " and (" + who + ")" : "") + filter(p, "WORKFLOW_CODE", workflowCode)
				+ filter(p, "TASK_TAG", taskTag);
		// -1, -1 turns paging off, so all matching rows from all data sources are returned.
		return (TaskViewBean[]) eachDataSource("getTaskViewBeans", cond, p, -1, -1);
	}

	/** 任务待办，且已被此员工锁定、派给此员工，或派给其中一个职位（或没有指定处理人） */
	public boolean canExecuteTask(long taskId, long[] stationId, long staffId) throws Exception {
		TaskBean t = FlowFactory.getTaskBean(taskId);
		if (!isTodo(t) || !in(FlowFactory.getWorkflowBean(t.getWorkflowId()).getState(), ACTIVE))
			return false;
		String staff = String.valueOf(staffId);
		// Checks follow a fixed precedence: a locked task only by its lock holder, an assigned
		// task only by its assignee, otherwise any of the given stations, or anyone when the task
		// has no station (<= 0).
		if (t.getState() == TASK_LOCKED)
			return staff.equals(t.getLockStaffId());
		if (!StringUtils.isEmptyString(t.getTaskStaffId()))
			return staff.equals(t.getTaskStaffId());
		for (int i = 0; stationId != null && i < stationId.length; i++)
			if (stationId[i] == t.getStationId())
				return true;
		return t.getStationId() <= 0;
	}

	/** 此员工创建的流程中的待办人工任务 */
	public TaskViewBean[] getTasksCanBeDragged(String staffId) throws Exception {
		HashMap p = new HashMap();
		return (TaskViewBean[]) eachDataSource("getTaskViewBeans", todoCondition() + filter(p, "WORKFLOW_CREATE_STAFF_ID", staffId), p, -1, -1);
	}

	/** 参数：对象类型、对象。对象的所有流程（含子流程、已完成的流程）的任务 */
	public TaskViewBean[] getTasksByWorkflowObjectId(String objectTypeId, String objectId) throws Exception {
		HashMap p = new HashMap();
		// The object id is always a condition, while the object type is added only when non-blank.
		String cond = "WORKFLOW_OBJECT_ID = :objectId" + filter(p, "WORKFLOW_OBJECT_TYPE_ID", objectTypeId);
		p.put("objectId", objectId);
		return (TaskViewBean[]) eachDataSource("getTaskViewAllBeans", cond, p, -1, -1);
	}

	/** 参数：对象类型、对象 */
	public long[] getWorkflowsByWorkflowObjectId(String objectTypeId, String objectId) throws Exception {
		// Three arguments tell eachDataSource the query is not paged; the arrays from all data
		// sources are joined.
		return (long[]) eachDataSource("getWorkflowsByWorkflowObjectId", objectTypeId, objectId);
	}

	public void lockTask(long taskId, String staffId) throws Exception {
		TaskBean t = todo(taskId, "锁定");
		// Only a WAITING task can be locked; a task that is already locked throws and names the
		// current holder.
		if (t.getState() != TASK_WAITING)
			throw new VMException("任务" + taskId + "已被" + t.getLockStaffId() + "锁定");
		t.setState(TASK_LOCKED);
		t.setLockStaffId(staffId);
		t.setLockDate(now());
		saveTask(t);
		event(WorkflowEventListener.EVENT_TASKUSER_LOCK, t);
	}

	public void realseTask(long taskId) throws Exception {
		// unlock throws when the task is not locked, so releasing a waiting task fails.
		saveTask(unlock(todo(taskId, "释放")));
	}

	/** 参数：任务、操作员、决策结果、流程变量、处理说明 */
	public boolean finishUserTask(long taskId, String staffId, String result, Map varMap, String message) throws Exception {
		TaskBean t = todo(taskId, "完成");
		// The lock is enforced only when both the caller and the lock holder are non-empty, so a
		// blank staffId can finish a task that someone else has locked.
		if (t.getState() == TASK_LOCKED && !StringUtils.isEmptyString(staffId) && !StringUtils.isEmptyString(t.getLockStaffId())
				&& !staffId.equals(t.getLockStaffId()))
			throw new VMException("任务" + taskId + "已被" + t.getLockStaffId() + "锁定，" + staffId + "不能完成");
		return finish(t, staffId, result, varMap, message);
	}

	/** 打单：以决策结果 PRINT 完成人工任务 */
	public boolean printUserTask(long taskId, String staffId, Map varMap) throws Exception {
		return finishUserTask(taskId, staffId, "PRINT", varMap, "打印");
	}

	/** 定时打单（VM_DEAL_TASK 的 PRINT 记录），staffId 为空时用系统用户；不受锁定限制 */
	public boolean printUserTaskBySystemAuto(long taskId, String staffId, Map varMap) throws Exception {
		TaskBean t = due(taskId, "PRINT");
		// The system user replaces only a null staffId, not an empty one.
		return t != null && finish(t, staffId == null ? VMConst.getSystemUserId() : staffId, "PRINT", varMap, "打印");
	}

	public boolean finishTimerTask(long taskId) throws Exception {
		TaskBean t = FlowFactory.getTaskBean(taskId);
		int state = FlowFactory.getWorkflowBean(t.getWorkflowId()).getState();
		// When the workflow has ended, all deal records of the task are removed and false is
		// returned; other inactive states such as suspended keep the records and also return
		// false.
		if (his(state))
			deleteDeal(taskId, null);
		if (!in(state, ACTIVE))
			return false;
		// TaskTimerImpl finishes the timer task, then proceed runs the workflow from that point.
		TaskTimerImpl.finish(t.getWorkflowId(), taskId, VMConst.getSystemUserId());
		proceed(t.getWorkflowId(), null);
		return true;
	}

	/** 人工任务超时（VM_DEAL_TASK 的 OVERTIME 记录）：以决策结果 OVERTIME 完成，不受锁定限制 */
	public boolean finishUserTaskOvertime(long taskId, String staffId) throws Exception {
		TaskBean t = due(taskId, "OVERTIME");
		return t != null && finish(t, staffId, "OVERTIME", null, "任务超时");
	}

	/**
	 * 到了开始执行时间（VM_DEAL_TASK 的 STARTTIME 记录）的流程开始执行。
	 * 参数按定时队列的调用：流程、任务（流程的开始任务）。
	 */
	public boolean finishTaskByStarttime(long workflowId, long taskId) throws Exception {
		WorkflowBean wb = FlowFactory.getWorkflowBean(workflowId);
		// The STARTTIME record is removed before the state check, so a workflow that is no longer
		// RUNNING does not get it picked up again.
		deleteDeal(taskId, "STARTTIME");
		if (wb.getState() != RUNNING)
			return false;
		// The schedule server is looked up by the workflow code kept in the workflow bean's
		// TASK_TAG.
		start(FlowFactory.reload(workflowId, true), ScheduleServerRoute.getScheduleServer(wb.getTaskTag()));
		return true;
	}

	/**
	 * 子流程结束：taskId 为父流程中等待子流程的任务，varMap 为子流程的变量（key 不用）。
	 * 等待的子流程全部结束后任务完成、父流程继续执行，这时返回 true。
	 */
	public boolean finishChildWorkflowTask(long taskId, long workflowId, Map varMap, int key) throws Exception {
		// TaskWorkflowImpl records the finished child; the task is reread afterwards so that true
		// means the last awaited child has completed.
		TaskWorkflowImpl.finishChild(taskId, varMap);
		return FlowFactory.getTaskBean(taskId).getState() == TASK_FINISHED;
	}

	/** 异常（人工处理、自动处理、等待处理、失败）的流程恢复运行 */
	public void resumExceptionWorkflow(long workflowId) throws Exception {
		// restart sets the state to RUNNING and sends the workflow through start again.
		restart(check(workflowId, ABNORMAL, "恢复异常"), null, "恢复异常流程");
	}

	/**
	 * 重新授权：关闭原任务，按原任务新建派给新员工/职位的待办任务，记录转派（VM_TASK_TRANS，上级为原任务）。
	 * 参数：任务、新员工、新职位、操作员。返回新任务。
	 */
	public long reAuthorizeTask(long taskId, String staffId, String stationId, String operatorId) throws Exception {
		TaskBean old = todo(taskId, "重新授权");
		// The new task is built from the old task's template and records the old task as its last
		// task.
		TaskBean t = newTask(old.getWorkflowId(), template(old.getWorkflowId()).getTaskTemplate(old.getTaskTemplateId()), taskId);
		t.setState(TASK_WAITING);
		t.setTaskStaffId(staffId);
		// A blank station keeps whatever station the new bean had by default.
		if (!StringUtils.isEmptyString(stationId))
			t.setStationId(Long.parseLong(stationId));
		t.setEngineWorkflowId(old.getEngineWorkflowId());
		t.setEngineTaskId(old.getEngineTaskIdId());
		// The old task is closed before the new one is saved; closing also brings the old task's
		// reassignment record to the closed state.
		close(old, TASK_CLOSED, operatorId, "重新授权给" + staffId);
		FlowFactory.save(t);
		TaskTransBean tr = new TaskTransBean();
		// The reassignment record copies these columns from the new task, so it carries the new
		// TASK_ID and saveTask/trans keep its STATE in step later.
		String[] cols = {"TASK_ID", "WORKFLOW_ID", "TASK_TEMPLATE_ID", "TASK_TYPE", "TASK_BASE_TYPE", "TASK_TAG", "LABEL", "STATE",
				"STATE_DATE", "CREATE_DATE", "STATION_ID", "TASK_STAFF_ID", "IS_CURRENT_TASK"};
		for (int i = 0; i < cols.length; i++)
			tr.set(cols[i], t.get(cols[i]));
		tr.set("PARENT_TASK_ID", new Long(taskId));
		tr.set("DESCRIPTION", "由" + operatorId + "重新授权");
		FlowFactory.saveTaskTrans(tr);
		// Only the creation event fires; the workflow is not run on because the new task waits for
		// a user.
		event(WorkflowEventListener.EVENT_TASKUSER_CREATE, t);
		return t.getTaskId();
	}

	/** 回退到执行过的任务（模板编号）。参数：任务、目标任务模板、变量、操作员、说明 */
	public boolean goBackToTask(long taskId, long targetTaskId, Map varMap, String staffId, String noteActionId) throws Exception {
		return move(taskId, targetTaskId, varMap, staffId, noteActionId, true);
	}

	/** 跳转到流程模板中的任意任务（模板编号）。参数：任务、目标任务模板、变量、操作员、说明 */
	public boolean jumpToTask(long taskId, long targetTaskId, Map varMap, String staffId, String noteActionId) throws Exception {
		return move(taskId, targetTaskId, varMap, staffId, noteActionId, false);
	}

	/** 回退到此任务之前最近完成的人工任务 */
	public boolean goBackToTask(long taskId, Map varMap, String staffId, String noteActionId) throws Exception {
		TaskBean cur = FlowFactory.getTaskBean(taskId), prev = null;
		// Picks the finished user task with the highest id below taskId.
		TaskBean[] ts = FlowFactory.getTaskBeansByWorkflowId(cur.getWorkflowId(), false);
		for (int i = 0; i < ts.length; i++)
			if ("user".equals(ts[i].getTaskBaseType()) && ts[i].getState() == TASK_FINISHED && ts[i].getTaskId() < taskId
					&& (prev == null || ts[i].getTaskId() > prev.getTaskId()))
				prev = ts[i];
		if (prev == null)
			throw new VMException("任务" + taskId + "之前没有可以回退的人工任务");
		return move(taskId, prev.getTaskTemplateId(), varMap, staffId, noteActionId, true);
	}

	/** 流程实例图：模板的任务（按 uiinfo 定位）和连线，任务按实例中最近一次的状态着色 */
	public String toSvg(long workflowId) throws Exception {
		Workflow wf = FlowFactory.reload(workflowId);
		Map states = new HashMap(), ids = new HashMap();
		DataContainerInterface[] beans = wf.getTaskBeans();
		for (int i = 0; i < beans.length; i++) {
			Long tid = new Long(beans[i].getAsLong("TASK_TEMPLATE_ID"));
			// Per template only the task with the highest TASK_ID counts, so a template run
			// several times is coloured by its latest state.
			if (!ids.containsKey(tid) || ((Long) ids.get(tid)).longValue() < beans[i].getAsLong("TASK_ID")) {
				ids.put(tid, new Long(beans[i].getAsLong("TASK_ID")));
				states.put(tid, new Integer((int) beans[i].getAsLong("STATE")));
			}
		}
		return svg(wf.getWorkflowTemplate(), states);
	}

	/** 流程模板图（模板编号），任务编码为 taskTag 的任务标为待处理 */
	public String toSvg(long templateId, String taskTag) throws Exception {
		WorkflowTemplate t = WorkflowTemplateFactory.getInstance().getWorkflowTemplate(templateId, true);
		Map states = new HashMap();
		TaskTemplate[] ts = t.getTaskTemplates();
		for (int i = 0; i < ts.length; i++)
			if (taskTag != null && taskTag.equals(ts[i].getTaskTag()))
				states.put(new Long(ts[i].getTaskTemplateId()), new Integer(TASK_WAITING));
		return svg(t, states);
	}

	public Map getWorkflowVars(long workflowId) throws Exception {
		return new HashMap(FlowFactory.reload(workflowId).getWorkflowContext().getParameters());
	}

	/**
	 * 子流程的返回变量：childTaskName 为流程中子流程任务的编码或名称时返回其最后一个子流程的变量；
	 * 否则 workflowId 本身是子流程，返回其中名为 childTaskName 的变量。
	 */
	public Map getChildWorkflowReturnVar(long workflowId, String childTaskName) throws Exception {
		TaskViewBean task = find(workflowId, childTaskName);
		if (task != null) {
			HashMap p = new HashMap();
			p.put("parentTaskId", new Long(task.getTaskId()));
			// Children are the workflows, active or historic, whose PARENT_TASK_ID is the found
			// task and that are marked exception workflow 1; the highest workflow id is taken as
			// the last one.
			WorkflowBean[] children = (WorkflowBean[]) eachDataSource("getWorkflowAllBeans", "PARENT_TASK_ID = :parentTaskId and IS_EXCEPTION_WORKFLOW = 1", p, -1, -1);
			long last = -1;
			for (int i = 0; i < children.length; i++)
				last = Math.max(last, children[i].getTaskId());
			if (last > 0)
				return getWorkflowVars(last);
		}
		// Fallback result: a one-entry map whose value is null when the variable does not exist.
		Map result = new HashMap();
		result.put(childTaskName, getWorkflowVars(workflowId).get(childTaskName));
		return result;
	}

	/** 设置运行中流程的变量，外部引擎的流程同时设到外部引擎 */
	public void setWorkflowVars(long workflowId, HashMap varMap) throws Exception {
		Workflow wf = FlowFactory.reload(workflowId, true);
		// Variables are saved locally first and then pushed to an external engine when there is an
		// engine workflow id.
		putAll(wf, varMap);
		FlowFactory.save(wf);
		WorkflowBean wb = (WorkflowBean) wf.getDataBean();
		if (!isVM(wb.getEngineType()) && wb.getEngineWorkflowId() != null)
			ComframeWorkflowFactory.getComframeCallEngineInstance(wb.getEngineType()).setEngineVars(wb.getEngineWorkflowId(), varMap);
	}

	public TaskViewBean[] queryTaskByWorkflowId(long workflowId) throws Exception {
		return FlowFactory.getTaskViewByWorkflowId(workflowId);
	}

	public WorkflowBean[] getWorkflowBeans(String whereCondition, HashMap OptionParam, int startPos, int recordCount) throws Exception {
		return (WorkflowBean[]) eachDataSource("getWorkflowBeans", whereCondition, OptionParam, startPos, recordCount);
	}

	/** 流程所属的最上层流程（沿父任务上溯）的第一个任务 */
	public TaskViewBean getRootBean(long wf_id) throws Exception {
		WorkflowBean wb = FlowFactory.getWorkflowBean(wf_id);
		// Walks up through parent task and its workflow until a workflow has no parent (<= 0).
		while (wb.getParentTaskId() > 0)
			wb = FlowFactory.getWorkflowBean(FlowFactory.getTaskBean(wb.getParentTaskId()).getWorkflowId());
		// The root's earliest task, judged by lowest task id, is returned, or null when it has
		// none.
		TaskViewBean[] ts = FlowFactory.getTaskViewByWorkflowId(wb.getTaskId());
		TaskViewBean root = null;
		for (int i = 0; i < ts.length; i++)
			if (root == null || ts[i].getTaskId() < root.getTaskId())
				root = ts[i];
		return root;
	}

	public int getWorkflowCount(String whereCondition, HashMap OptionParam) throws Exception {
		return ((Integer) eachDataSource("getWorkflowCount", whereCondition, OptionParam)).intValue();
	}

	public WorkflowBean[] getWorkflowHisBeans(String whereCondition, HashMap OptionParam, int startPos, int recordCount) throws Exception {
		return (WorkflowBean[]) eachDataSource("getWorkflowHisBeans", whereCondition, OptionParam, startPos, recordCount);
	}

	public int getWorkflowHisCount(String whereCondition, HashMap OptionParam) throws Exception {
		return ((Integer) eachDataSource("getWorkflowHisCount", whereCondition, OptionParam)).intValue();
	}

	public WorkflowBean[] getWorkflowAllBeans(String whereCondition, HashMap OptionParam, int startPos, int recordCount) throws Exception {
		return (WorkflowBean[]) eachDataSource("getWorkflowAllBeans", whereCondition, OptionParam, startPos, recordCount);
	}

	public int getWorkflowAllCount(String whereCondition, HashMap OptionParam) throws Exception {
		return ((Integer) eachDataSource("getWorkflowAllCount", whereCondition, OptionParam)).intValue();
	}

	public TaskViewBean[] getTaskViewBeans(String whereCondition, HashMap OptionParam, int startPos, int recordCount) throws Exception {
		return (TaskViewBean[]) eachDataSource("getTaskViewBeans", whereCondition, OptionParam, startPos, recordCount);
	}

	public TaskViewBean[] getTaskViewAllBeans(String whereCondition, HashMap OptionParam, int startPos, int recordCount) throws Exception {
		return (TaskViewBean[]) eachDataSource("getTaskViewAllBeans", whereCondition, OptionParam, startPos, recordCount);
	}

	public int getTaskCount(String whereCondition, HashMap OptionParam) throws Exception {
		return ((Integer) eachDataSource("getTaskCount", whereCondition, OptionParam)).intValue();
	}

	public int getTaskAllCount(String whereCondition, HashMap OptionParam) throws Exception {
		return ((Integer) eachDataSource("getTaskAllCount", whereCondition, OptionParam)).intValue();
	}

	public void save(Workflow workflow) throws Exception {
		FlowFactory.save(workflow);
	}

	/** 放入调度（VM_SCHEDULE，状态 W），由 VM 调度队列或外部引擎扫描队列执行 */
	public void addScheduleWorkflow(Workflow workflow) throws Exception {
		// W marks the workflow as waiting to be picked up.
		schedule((WorkflowBean) workflow.getDataBean(), "W");
	}

	/**
	 * 调度队列执行一个流程。执行完（等待人工、定时、子流程或已结束）后移出调度；出错时引擎已保存异常状态，
	 * 出错次数未超过 exception.retry.count 时调度记为 T（exception.retry.time 秒后重试），否则记为 E 留给异常处理队列。
	 */
	public void executeWorkflow(long workflowId) throws Exception {
		Workflow wf = FlowFactory.reload(workflowId, true);
		WorkflowBean wb = (WorkflowBean) wf.getDataBean();
		// A workflow waiting for exception handling is put back to RUNNING so that the retry can
		// execute it.
		if (wf.getState() == EXCEPTION_WAIT)
			wf.updateState(RUNNING, "重试");
		// Any other state that is not running, for example suspended or ended, only removes the
		// schedule row.
		if (wf.getState() != RUNNING) {
			deleteSchedule(wb);
			return;
		}
		try {
			wf.executeWorkflow();
			deleteSchedule(wb);
		} catch (Exception e) {
			log.error("执行流程" + workflowId + "失败：" + e.getMessage(), e);
			// The bean is reread because the engine has already saved the exception state; for
			// example, with a retry count of 3 the first three failures schedule T and the fourth
			// schedules E.
			wb = FlowFactory.getWorkflowBean(workflowId);
			wb.setErrorCount(wb.getErrorCount() + 1);
			FlowFactory.save(wb);
			schedule(wb, wb.getErrorCount() <= ScheduleServerRoute.getRetryCount(wb.getTaskTag()) ? "T" : "E");
		}
	}

	/** 流程中编码（或名称）为 taskSelfPath 的最近一个任务 */
	public long getTaskId(long workflowId, String taskSelfPath) throws Exception {
		TaskViewBean t = find(workflowId, taskSelfPath);
		if (t == null)
			throw new VMException("流程" + workflowId + "中没有任务" + taskSelfPath);
		return t.getTaskId();
	}

	/**
	 * 定时处理出错（参数按定时队列的调用：任务、操作员、错误编码、错误信息）：
	 * 处理记录不再重试，流程进入等待异常处理状态。
	 */
	public void dealTaskError(long taskId, String staffId, String errorCode, String message) throws Exception {
		// Only a deal record still in state 2 is marked FAILED, so records that were already
		// handled stay as they are.
		update(taskId, "update " + TableManagerFactory.getTableName(taskId, "VM_DEAL_TASK") + " set STATE = ? where TASK_ID = ? and STATE = 2",
				new Integer(FAILED), new Long(taskId));
		dealWorkflowError(FlowFactory.getTaskBean(taskId).getWorkflowId(), staffId, errorCode, message);
	}

	/** 流程处理出错（参数按扫描队列的调用：流程、操作员、错误编码、错误信息）：未结束的流程进入等待异常处理状态 */
	public void dealWorkflowError(long workflowId, String staffId, String errorCode, String message) throws Exception {
		WorkflowBean wb = FlowFactory.getWorkflowBean(workflowId);
		// A workflow that has already ended is left untouched.
		if (!his(wb.getState()))
			fail(wb, staffId, "[" + errorCode + "]" + message);
	}

	/** 参数：任务、操作员、异常编码、异常说明 */
	public void fireWorkflowExceptionByTaskId(long taskId, String staffId, String errorCode, String message) throws Exception {
		fire(taskId, staffId, errorCode, null, message);
	}

	/** 参数：任务、操作员、异常编码、异常流程编码、异常说明 */
	public void fireWorkflowExceptionByTaskId(long taskId, String staffId, String errorCode, String nextWorkflowCode, String message)
			throws Exception {
		fire(taskId, staffId, errorCode, nextWorkflowCode, message);
	}

	public TaskBean getTaskBean(long taskId) throws Exception {
		return FlowFactory.getTaskBean(taskId);
	}

	public TaskViewBean getTaskViewBean(long taskId) throws Exception {
		return FlowFactory.getTaskView(taskId);
	}

	/** 员工（staffId）的待办人工任务的名称，systemCode 非空时只取该流程编码的 */
	public String[] getAllLabels(String systemCode, String staffId) throws Exception {
		// Only the staff condition applies; LinkedHashSet drops duplicate labels and keeps the
		// order in which they were first seen.
		TaskViewBean[] ts = getTasksByStationIdAndStaffId(null, staffId, systemCode, null);
		LinkedHashSet labels = new LinkedHashSet();
		for (int i = 0; i < ts.length; i++)
			labels.add(ts[i].getLabel());
		return (String[]) labels.toArray(new String[0]);
	}

	/**
	 * 按流程名称和状态统计流程数（含历史）。参数按控制台的调用：数据源、开始时间、结束时间、流程编码、对象类型。
	 * 每行 {数量, 流程名称, 状态}。
	 */
	public List getWorkflowStateStat(String dataSource, String beginTime, String endTime, String workflowCode, String objectTypeId)
			throws Exception {
		// Rows are grouped by label, or by workflow code when the label is null, and then by
		// state.
		return stat(dataSource, "coalesce(LABEL, TASK_TAG)", "count(*), coalesce(LABEL, TASK_TAG), STATE", ", STATE", beginTime, endTime,
				workflowCode, objectTypeId);
	}

	/**
	 * 按创建时间段（statType：day、month 或 year，缺省 month）统计流程数（含历史）。
	 * 参数按控制台的调用：数据源、统计方式、开始时间、结束时间、流程编码、对象类型。每行 {数量, 时间段}。
	 */
	public List getWorkflowStat(String dataSource, String statType, String beginTime, String endTime, String workflowCode,
			String objectTypeId) throws Exception {
		// "day" gives to_char(CREATE_DATE, 'YYYY-MM-DD'), "year" gives 'YYYY', and any other
		// value, null included, gives 'YYYY-MM'.
		String period = "to_char(CREATE_DATE, '" + ("day".equalsIgnoreCase(statType) ? "YYYY-MM-DD" : "year".equalsIgnoreCase(statType) ? "YYYY" : "YYYY-MM") + "')";
		return stat(dataSource, period, "count(*), " + period, "", beginTime, endTime, workflowCode, objectTypeId);
	}

	public VMConfigBean[] getVMConfigs() throws Exception {
		return VMConst.getVMConfigBeans();
	}

	/** 外部引擎建立任务：按任务模板在流程中新建待执行的任务（参数：流程、任务模板、外部流程、外部任务），返回新任务 */
	public long createVMTaskInstance(long workflowId, long taskTemplateId, String engineWorkflowId, String engineTaskId) throws Exception {
		// The returned bean is not needed; the call only rejects workflows that are not active.
		check(workflowId, ACTIVE, "建立任务");
		TaskTemplate t = template(workflowId).getTaskTemplate(taskTemplateId);
		if (t == null)
			throw new VMException("流程" + workflowId + "的模板中没有编号为" + taskTemplateId + "的任务");
		TaskBean task = newTask(workflowId, t, -1);
		task.setEngineWorkflowId(engineWorkflowId);
		task.setEngineTaskId(engineTaskId);
		FlowFactory.save(task);
		return task.getTaskId();
	}

	/** 外部引擎建立了流程（参数：流程、外部流程）：记下外部流程，完成的开始任务不再是当前任务 */
	public void updateVMWorkflowInstance(long workflowId, String engineWorkflowId) throws Exception {
		WorkflowBean wb = live(workflowId, "更新");
		wb.setEngineWorkflowId(engineWorkflowId);
		FlowFactory.save(wb);
		TaskBean[] ts = FlowFactory.getTaskBeansByWorkflowId(workflowId, false);
		for (int i = 0; i < ts.length; i++)
			if ("start".equals(ts[i].getTaskBaseType()) && ts[i].getState() == TASK_FINISHED && ts[i].getIsCurrentTask() != 'N') {
				ts[i].setIsCurrentTask('N');
				FlowFactory.save(ts[i]);
			}
	}

	/** 外部引擎的流程结束 */
	public void finishVMWorkflowInstance(long workflowId) throws Exception {
		change(live(workflowId, "完成"), FINISHED, null, "外部引擎流程完成");
	}

	/** 外部引擎的任务结束（参数：流程、外部流程、外部任务）：对应的当前任务结束，已完成的只是不再是当前任务 */
	public void finishVMTaskInstance(long workflowId, String engineWorkflowId, String engineTaskId) throws Exception {
		TaskBean[] ts = FlowFactory.getTaskBeansByWorkflowId(workflowId, false);
		for (int i = 0; i < ts.length; i++)
			if (engineTaskId.equals(ts[i].getEngineTaskIdId()) && ts[i].getIsCurrentTask() != 'N') {
				if (isTodo(ts[i]))
					update(workflowId, SQLCache.getSQL(workflowId, SQLCache.TASKUSERIMPL_FINSH_WORKFLOW), new Long(workflowId));
				if (ts[i].getState() == TASK_FINISHED) {
					ts[i].setIsCurrentTask('N');
					FlowFactory.save(ts[i]);
				} else
					close(ts[i], TASK_ENDED, null, "外部引擎任务结束");
				// Only the first current task with this engine task id is handled; when none
				// matches, a VMException is thrown.
				return;
			}
		throw new VMException("流程" + workflowId + "中没有当前的外部任务" + engineTaskId);
	}

	/** 执行外部引擎流程中的一个待执行任务，然后保存流程 */
	public void executeVMWorkflowTask(Workflow var, Task tsk) throws Exception {
		((TaskBaseImpl) tsk).executeInner(var.getWorkflowContext());
		FlowFactory.save(var);
	}

	public TaskBean[] getTaskBeansNoFinishForEngine(long workflowID) throws Exception {
		return FlowFactory.getTaskBeansNoFinishForEngine(workflowID);
	}

	/** 参数按控制台的调用：上级任务、流程（-1 为不限） */
	public TaskTransBean[] getTaskTransInfoByParentTaskId(long parentTaskId, long workflowId) throws Exception {
		return FlowFactory.getTaskTransBeansParentOrWorkflowId(parentTaskId, workflowId);
	}

	/** 流程的创建人（员工编号不是数字时为当前用户） */
	public UserInfoInterface getWorkflowSysUserInfo(Workflow workflow) throws Exception {
		final String staff = ((WorkflowBean) workflow.getDataBean()).getCreateStaffId();
		// A creator id that is not an optionally negative integer falls back to the session user;
		// "1001" becomes a user whose getID returns 1001.
		if (staff == null || !staff.matches("-?\\d+"))
			return ServiceManager.getUser();
		return new UserInfoInterface() {
			public long getID() {
				return Long.parseLong(staff);
			}
		};
	}

	/** 转派任务的处理：operation 为0时删除任务 taskId 下的转派记录，否则关闭它们 */
	public void dealTransTaskDown(long workflowId, long taskId, int operation) throws Exception {
		String table = TableManagerFactory.getTableName(workflowId, "VM_TASK_TRANS");
		// Operation 0 deletes the reassignment rows under the task; any other value closes them
		// and clears their current flag.
		if (operation == 0)
			update(workflowId, "delete from " + table + " where WORKFLOW_ID = ? and PARENT_TASK_ID = ?", new Long(workflowId), new Long(taskId));
		else
			update(workflowId, "update " + table + " set STATE = ?, IS_CURRENT_TASK = 'N', STATE_DATE = ? where WORKFLOW_ID = ? and PARENT_TASK_ID = ?",
					new Integer(TASK_CLOSED), now(), new Long(workflowId), new Long(taskId));
	}

	/** 参数：任务、操作员、是否通过（作为决策结果）、变量、说明 */
	public boolean finishUserTask(long taskId, long staffId, char isAuditPass, HashMap pVars, String pstrNoteAction) throws Exception {
		// The char becomes the decision result, so 'Y' finishes the task with result "Y".
		return finishUserTask(taskId, String.valueOf(staffId), String.valueOf(isAuditPass), pVars, pstrNoteAction);
	}

	/** 以系统用户触发异常，异常编码兼作说明 */
	public void fireWorkflowExceptionByTaskId(long taskId, String errorCode) throws Exception {
		fire(taskId, VMConst.getSystemUserId(), errorCode, null, errorCode);
	}

	/** 任务视图（含历史）中满足条件、且流程变量等于 attrMap 中各值的任务 */
	public TaskViewBean[] getTaskViewAllBeansByAttr(String whereCondition, HashMap OptionParam, Map attrMap, int startPos, int recordCount)
			throws Exception {
		HashMap p = param(OptionParam);
		// The caller's parameter map is copied before attrSql adds attrCodeN and attrValueN to it.
		return (TaskViewBean[]) eachDataSource("getTaskViewAllBeansByAttr", attrSql(whereCondition, p, attrMap), p, startPos, recordCount);
	}

	public int getTaskAllCountByAttr(String whereCondition, HashMap OptionParam, Map attrMap) throws Exception {
		HashMap p = param(OptionParam);
		return ((Integer) eachDataSource("getTaskAllCountByAttr", attrSql(whereCondition, p, attrMap), p)).intValue();
	}

	public VmWorkflowAttrBean[] getVmWorkflowAttrsByWorkflowId(long workflowId) throws Exception {
		return FlowFactory.getVmWorkflowAttrsByWorkflowId(workflowId);
	}

	/** 领取任务：派给此员工并锁定；已派给其他员工的任务不能领取 */
	public void claimTask(long taskId, String staffId) throws Exception {
		TaskBean t = todo(taskId, "领取");
		// Only an unassigned task or one already assigned to this staff member can be claimed.
		if (!StringUtils.isEmptyString(t.getTaskStaffId()) && !t.getTaskStaffId().equals(staffId))
			throw new VMException("任务" + taskId + "已派给" + t.getTaskStaffId() + "，" + staffId + "不能领取");
		// lockTask saves the lock itself; the task is then reread so the assignment is written
		// onto the locked bean instead of the stale copy.
		lockTask(taskId, staffId);
		t = FlowFactory.getTaskBean(taskId);
		t.setTaskStaffId(staffId);
		saveTask(t);
	}

	/** 退回领取的任务：解锁，派给职位的任务回到职位 */
	public void unClaimTask(long taskId) throws Exception {
		// A task with a station goes back to the station pool; a task assigned directly keeps its
		// assignee.
		TaskBean t = unlock(todo(taskId, "退回"));
		if (t.getStationId() > 0)
			t.setTaskStaffId(null);
		saveTask(t);
	}

	/**
	 * 异常编码（exception_code, exception_name）。参数按调用：对象类型、当前流程编码、当前任务编码。
	 * 取对象类型的异常编码；给了流程编码时只取该流程有异常规则（经异常原因关联）的编码。
	 */
	public String[][] getExceptionCode(String objectTypeId, String workflowCode, String taskTag) throws Exception {
		HashMap p = new HashMap();
		// "where 1 = 1" lets filter and the exists clause be appended with " and ".
		String sql = "select c.EXCEPTION_CODE as exception_code, c.EXCEPTION_NAME as exception_name from EXCEPTION_CODE c where 1 = 1"
				+ filter(p, "c.WORKFLOW_OBJECT_TYPE_ID", objectTypeId);
		if (!StringUtils.isEmptyString(workflowCode)) {
			sql += " and exists (select 1 from EXCEPTION_RELATION r, EXCEPTION_RULE u where r.EXCEPTION_CODE = c.EXCEPTION_CODE"
					+ " and u.EXCEPTION_DESC_CODE = r.EXCEPTION_DESC_CODE and u.CURRENT_WORK_FLOW_CODE = :workflowCode)";
			p.put("workflowCode", workflowCode);
		}
		return FlowFactory.getExceptionCode(sql, p);
	}

	// ------------------------------------------------------------------ helpers

	private static int state(String[][] table, String key) {
		// Rows hold the name in column 0, the display name in column 1 and the code in column 2;
		// an unknown name throws.
		for (int i = 0; i < table.length; i++)
			if (table[i][0].equals(key))
				return Integer.parseInt(table[i][2]);
		throw new IllegalArgumentException(key);
	}

	/**
	 * An unknown code falls back to its number as text, so messages and titles never fail.
	 */
	private static String stateName(String[][] table, int state) {
		for (int i = 0; i < table.length; i++)
			if (table[i][2].equals(String.valueOf(state)))
				return table[i][1];
		return String.valueOf(state);
	}

	private static boolean in(int value, int[] values) {
		for (int i = 0; i < values.length; i++)
			if (values[i] == value)
				return true;
		return false;
	}

	private static boolean his(int workflowState) {
		return in(workflowState, Constant.WORKFLOW_HIS_STATE);
	}

	private static boolean isVM(String engineType) {
		// A null engine type counts as the built-in VM engine.
		return engineType == null || ScheduleServerRoute.isVMScheduleServer(engineType);
	}

	private static Timestamp now() {
		return SysdateManager.getSysTimestamp();
	}

	/** 流程状态须为 states 之一 */
	private static WorkflowBean check(long workflowId, int[] states, String action) throws Exception {
		WorkflowBean wb = FlowFactory.getWorkflowBean(workflowId);
		if (!in(wb.getState(), states))
			throw new VMException("流程" + workflowId + "的状态为" + stateName(Constant.WORKFLOW_STATE, wb.getState()) + "，不能" + action);
		return wb;
	}

	/** 流程还没有结束 */
	private static WorkflowBean live(long workflowId, String action) throws Exception {
		WorkflowBean wb = FlowFactory.getWorkflowBean(workflowId);
		if (his(wb.getState()))
			throw new VMException("流程" + workflowId + "已" + stateName(Constant.WORKFLOW_STATE, wb.getState()) + "，不能" + action);
		return wb;
	}

	private static boolean isTodo(TaskBean t) {
		return "user".equals(t.getTaskBaseType()) && (t.getState() == TASK_WAITING || t.getState() == TASK_LOCKED);
	}

	/** 待处理的人工任务，其流程在运行中或异常人工处理中 */
	private static TaskBean todo(long taskId, String action) throws Exception {
		TaskBean t = FlowFactory.getTaskBean(taskId);
		// The workflow state is checked before the task state, so an inactive workflow is reported
		// first.
		check(t.getWorkflowId(), ACTIVE, action + "任务" + taskId);
		if (!isTodo(t))
			throw new VMException("任务" + taskId + "的状态为" + stateName(Constant.TASK_STATE, t.getState()) + "，不能" + action);
		return t;
	}

	private static TaskBean unlock(TaskBean t) throws Exception {
		if (t.getState() != TASK_LOCKED)
			throw new VMException("任务" + t.getTaskId() + "没有被锁定");
		t.setState(TASK_WAITING);
		t.setLockStaffId(null);
		t.setLockDate(null);
		return t;
	}

	/** 人工任务的事件，同 TaskUserImpl 所发 */
	private static void event(long event, TaskBean t) throws Exception {
		// The task object is rebuilt on a fresh reload of the workflow, so listeners see the saved
		// state.
		WorkflowEventManager.fireEvent(event, FlowFactory.createTask(FlowFactory.reload(t.getWorkflowId(), true), t));
	}

	private static void saveTask(TaskBean t) throws Exception {
		// Every task save also sets the reassignment record with the same TASK_ID to the same
		// state.
		t.setStateDate(now());
		FlowFactory.save(t);
		trans(t.getTaskId(), t.getState());
	}

	/** 转派记录（VM_TASK_TRANS）与同号任务的状态一致 */
	private static void trans(long taskId, int state) throws Exception {
		update(taskId, "update " + TableManagerFactory.getTableName(taskId, "VM_TASK_TRANS") + " set STATE = ?, STATE_DATE = ? where TASK_ID = ?",
				new Integer(state), now(), new Long(taskId));
	}

	/** 任务结束（不再是当前任务） */
	private static void close(TaskBean t, int state, String staffId, String message) throws Exception {
		t.setState(state);
		t.setIsCurrentTask('N');
		t.setFinishStaffId(staffId);
		t.setFinishDate(now());
		t.setErrorMessage(message);
		saveTask(t);
	}

	/** 按任务模板在流程中新建一个待执行（状态2）的当前任务 */
	private static TaskBean newTask(long workflowId, TaskTemplate template, long lastTaskId) throws Exception {
		TaskBean t = new TaskBean();
		// The id is allocated for the workflow's table and the state is always 2.
		t.setTaskId(TableManagerFactory.getTaskNewId(workflowId));
		t.setWorkflowId(workflowId);
		t.setTaskTemplateId(template.getTaskTemplateId());
		t.setTaskType(template.getTaskType());
		t.setTaskBaseType(TaskConfig.getInstance().getBasalType(template.getTaskType()));
		t.setTaskTag(template.getTaskTag());
		t.setLabel(template.getLabel());
		t.setDescription(template.getDescription());
		t.setState(2);
		t.setIsCurrentTask('Y');
		t.setCreateDate(now());
		t.setStateDate(now());
		if (lastTaskId > 0)
			t.setLastTaskId(String.valueOf(lastTaskId));
		return t;
	}

	private static WorkflowTemplate template(long workflowId) throws Exception {
		WorkflowBean wb = FlowFactory.getWorkflowBean(workflowId);
		// The template is loaded by template id when the workflow has one, otherwise by workflow
		// code.
		return wb.getTaskTemplateId() > 0 ? WorkflowTemplateFactory.getInstance().getWorkflowTemplate(wb.getTaskTemplateId(), true)
				: WorkflowTemplateFactory.getInstance().getWorkflowTemplate(wb.getTaskTag(), true);
	}

	/** 结束当前人工任务，按目标模板新建任务，流程继续执行 */
	private boolean move(long taskId, long templateId, Map vars, String staffId, String note, boolean back) throws Exception {
		TaskBean cur = todo(taskId, back ? "回退" : "跳转");
		TaskTemplate target = template(cur.getWorkflowId()).getTaskTemplate(templateId);
		if (target == null)
			throw new VMException("流程模板中没有编号为" + templateId + "的任务");
		if (back) {
			// Going back requires that a task of the target template in this workflow has finished
			// or ended.
			boolean done = false;
			TaskBean[] ts = FlowFactory.getTaskBeansByWorkflowId(cur.getWorkflowId(), false);
			for (int i = 0; i < ts.length; i++)
				done |= ts[i].getTaskTemplateId() == templateId && (ts[i].getState() == TASK_FINISHED || ts[i].getState() == TASK_ENDED);
			if (!done)
				throw new VMException("任务" + target.getLabel() + "还没有执行过，不能回退");
		}
		// Order: end the current task, run the cached workflow finish statement, save the new
		// task, then run the workflow on from it with the given variables.
		close(cur, TASK_ENDED, staffId, note);
		update(cur.getWorkflowId(), SQLCache.getSQL(cur.getWorkflowId(), SQLCache.TASKUSERIMPL_FINSH_WORKFLOW), new Long(cur.getWorkflowId()));
		FlowFactory.save(newTask(cur.getWorkflowId(), target, taskId));
		proceed(cur.getWorkflowId(), vars);
		return true;
	}

	private static void putAll(Workflow wf, Map vars) {
		// A null map gives no iterator, so nothing is set.
		for (Iterator it = vars == null ? null : vars.entrySet().iterator(); it != null && it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			wf.getWorkflowContext().set((String) e.getKey(), e.getValue());
		}
	}

	/** 任务处理后流程带着变量继续执行（外部引擎的流程由扫描队列继续）；执行到结束的流程移出调度 */
	private static void proceed(long workflowId, Map vars) throws Exception {
		Workflow wf = FlowFactory.reload(workflowId, true);
		putAll(wf, vars);
		// A workflow on an external engine is only saved here; its scan queue continues it.
		if (isVM(wf.getEngineType()))
			wf.executeWorkflow();
		else
			FlowFactory.save(wf);
		// A workflow that has reached an end state loses its schedule row.
		if (his(wf.getState()))
			deleteSchedule((WorkflowBean) wf.getDataBean());
	}

	/** 流程开始：外部引擎的流程或路由到 VM 调度的流程放入调度，其它立即执行 */
	private void start(Workflow wf, String scheduleServer) throws Exception {
		// A VM workflow whose schedule server is not the VM scheduler runs in the caller's thread;
		// everything else is queued with W.
		if (!isVM(wf.getEngineType()) || ScheduleServerRoute.isVMScheduleServer(scheduleServer))
			addScheduleWorkflow(wf);
		else
			wf.executeWorkflow();
	}

	/** 恢复运行并重新开始执行 */
	private void restart(WorkflowBean wb, String staffId, String reason) throws Exception {
		change(wb, RUNNING, staffId, reason);
		start(FlowFactory.reload(wb.getTaskId(), true), ScheduleServerRoute.getScheduleServer(wb.getTaskTag()));
	}

	/** 改变流程状态并保存；结束的流程转入历史表，删除其调度和定时处理记录 */
	private static void change(WorkflowBean wb, int state, String staffId, String message) throws Exception {
		wb.setState(state);
		wb.setStateDate(now());
		wb.setOpStaffId(staffId);
		wb.setErrorMessage(message);
		// End states also set the finish date and remove the schedule and deal records before the
		// save.
		if (his(state)) {
			wb.setFinishDate(now());
			clean(wb);
		}
		FlowFactory.save(wb);
	}

	/** 流程进入等待异常处理状态，留在调度中（E）供异常处理队列处理 */
	private static void fail(WorkflowBean wb, String staffId, String message) throws Exception {
		change(wb, EXCEPTION_WAIT, staffId, message);
		// schedule runs after change, so the new error message is the one copied onto the current
		// task.
		schedule(wb, "E");
	}

	private static void fire(long taskId, String staffId, String errorCode, String nextWorkflowCode, String message) throws Exception {
		TaskBean t = FlowFactory.getTaskBean(taskId);
		WorkflowBean wb = check(t.getWorkflowId(), ACTIVE, "触发异常");
		// BusiExceptionDeal handles the exception first, then the workflow goes to EXCEPTION_WAIT
		// and is scheduled as E.
		if (nextWorkflowCode == null)
			BusiExceptionDeal.dealException(t.getWorkflowId(), new TaskBean[] {t}, errorCode, message);
		else
			BusiExceptionDeal.dealException(t.getWorkflowId(), new TaskBean[] {t}, errorCode, nextWorkflowCode, message);
		fail(wb, staffId, "[" + errorCode + "]" + message);
	}

	/** 调度记录；交给异常处理队列（E）时流程的出错信息也记在当前任务上（异常处理队列先改写流程的出错信息，取用后清除） */
	private static void schedule(WorkflowBean wb, String state) throws Exception {
		// Deleting first keeps this method from adding a second row for the same workflow.
		deleteSchedule(wb);
		if ("E".equals(state) && !StringUtils.isEmptyString(wb.getCurrentTaskId()))
			update(wb.getTaskId(), "update " + TableManagerFactory.getTableName(wb.getTaskId(), "VM_TASK") + " set ERROR_MESSAGE = ? where TASK_ID = ?",
					wb.getErrorMessage(), new Long(wb.getCurrentTaskId()));
		// The schedule table is chosen by queue id, while the connection is chosen by workflow id;
		// VM workflows are recorded with the VM schedule server constant as engine type.
		update(wb.getTaskId(), "insert into " + TableManagerFactory.getTableName(wb.getQueueId(), "VM_SCHEDULE")
				+ " (WORKFLOW_ID, QUEUE_ID, DISTRICT_ID, STATE, ADD_DATE, ENGINE_TYPE) values (?, ?, ?, ?, ?, ?)", new Long(wb.getTaskId()),
				wb.getQueueId(), wb.getDistrictId(), state, now(), isVM(wb.getEngineType()) ? ScheduleServerRoute.SCHEDULE_SERVER_VM : wb.getEngineType());
	}

	private static void deleteSchedule(WorkflowBean wb) throws Exception {
		update(wb.getTaskId(), "delete from " + TableManagerFactory.getTableName(wb.getQueueId(), "VM_SCHEDULE") + " where WORKFLOW_ID = ?",
				new Long(wb.getTaskId()));
	}

	/** 删除流程的调度和全部定时处理记录 */
	private static void clean(WorkflowBean wb) throws Exception {
		deleteSchedule(wb);
		update(wb.getTaskId(), "delete from " + TableManagerFactory.getTableName(wb.getTaskId(), "VM_DEAL_TASK") + " where WORKFLOW_ID = ?",
				new Long(wb.getTaskId()));
	}

	private static void deleteDeal(long taskId, String dealType) throws Exception {
		// A null deal type deletes every deal record of the task.
		String sql = "delete from " + TableManagerFactory.getTableName(taskId, "VM_DEAL_TASK") + " where TASK_ID = ?";
		if (dealType == null)
			update(taskId, sql, new Long(taskId));
		else
			update(taskId, sql + " and DEAL_TYPE = ?", new Long(taskId), dealType);
	}

	/**
	 * 到期的定时处理（打印、超时）：流程暂停等状态时保留记录以后再处理；
	 * 否则删除记录，任务仍待处理时返回该任务。
	 */
	private static TaskBean due(long taskId, String dealType) throws Exception {
		TaskBean t = FlowFactory.getTaskBean(taskId);
		int state = FlowFactory.getWorkflowBean(t.getWorkflowId()).getState();
		if (!his(state) && !in(state, ACTIVE))
			return null;
		deleteDeal(taskId, dealType);
		return !his(state) && isTodo(t) ? t : null;
	}

	/** 完成人工任务，流程带着变量继续执行 */
	private static boolean finish(TaskBean t, String staffId, String result, Map vars, String message) throws Exception {
		// The user task is finished, its reassignment record is set to FINISHED, and then the
		// workflow runs on; the method returns true on every path that does not throw.
		TaskUserImpl.finish(t.getWorkflowId(), t.getTaskId(), staffId, result, message);
		trans(t.getTaskId(), TASK_FINISHED);
		proceed(t.getWorkflowId(), vars);
		return true;
	}

	/** 对象的未结束流程，state 不为 -1 时只取该状态的 */
	private static long[] liveWorkflows(String objectTypeId, String objectId, int state) throws Exception {
		HashMap p = new HashMap();
		String cond = "WORKFLOW_OBJECT_ID = :objectId" + filter(p, "WORKFLOW_OBJECT_TYPE_ID", objectTypeId)
				+ (state == -1 ? "" : filter(p, "STATE", new Integer(state)));
		p.put("objectId", objectId);
		WorkflowBean[] beans = (WorkflowBean[]) eachDataSource("getWorkflowBeans", cond, p, -1, -1);
		long[] ids = new long[beans.length];
		for (int i = 0; i < beans.length; i++)
			ids[i] = beans[i].getTaskId();
		return ids;
	}

	private static String todoCondition() {
		return "TASK_BASE_TYPE = 'user' and STATE in (" + TASK_WAITING + "," + TASK_LOCKED + ") and WORKFLOW_STATE in (" + RUNNING + ","
				+ EXCEPTION + ")";
	}

	/** 值非空时的 " and 列 = :参数" 条件 */
	private static String filter(HashMap p, String column, Object value) {
		// Blank values add nothing; the parameter is named after the map size, so a map already
		// holding s0 and s1 gets f2.
		if (value == null || value.toString().trim().length() == 0)
			return "";
		String name = "f" + p.size();
		p.put(name, value);
		return " and " + column + " = :" + name;
	}

	/** 流程中编码或名称为 name 的最近一个任务 */
	private static TaskViewBean find(long workflowId, String name) throws Exception {
		TaskViewBean[] ts = FlowFactory.getTaskViewByWorkflowId(workflowId);
		TaskViewBean found = null;
		for (int i = 0; i < ts.length; i++)
			if ((name.equals(ts[i].getTaskTag()) || name.equals(ts[i].getLabel())) && (found == null || ts[i].getTaskId() > found.getTaskId()))
				found = ts[i];
		return found;
	}

	private static HashMap param(HashMap p) {
		return p == null ? new HashMap() : new HashMap(p);
	}

	/** vm_task_view 上的查询，每个流程变量条件一个 vm_workflow_attr 子查询（小写表名供历史表和分表替换） */
	private static String attrSql(String where, HashMap p, Map attrMap) {
		StringBuffer sql = new StringBuffer("select v.* from vm_task_view v where ").append(StringUtils.isEmptyString(where) ? "1 = 1" : where);
		int i = 0;
		// Each entry i adds its own exists subquery on :attrCode<i> and :attrValue<i>, so all
		// entries must match, and values are compared as strings.
		for (Iterator it = attrMap == null ? null : attrMap.entrySet().iterator(); it != null && it.hasNext(); i++) {
			Map.Entry e = (Map.Entry) it.next();
			sql.append(" and exists (select 1 from vm_workflow_attr a where a.WORKFLOW_ID = v.WORKFLOW_ID and a.ATTR_CODE = :attrCode").append(i)
					.append(" and a.ATTR_VALUE = :attrValue").append(i).append(")");
			p.put("attrCode" + i, e.getKey());
			p.put("attrValue" + i, String.valueOf(e.getValue()));
		}
		return sql.toString();
	}

	/** 流程（含历史、全部分表）按 groupBy 分组统计，时间为 yyyy-MM-dd[ HH:mm:ss] */
	private static List stat(String dataSource, String groupBy, String columns, String extraGroup, String beginTime, String endTime,
			String workflowCode, String objectTypeId) throws Exception {
		// With no postfixes the base tables are used; each postfix p adds VM_WORK_FLOW_p and
		// HIS_VM_WORK_FLOW_p to the union.
		String[] postfix = TableManagerFactory.getTablePostFixs(dataSource);
		if (postfix.length == 0)
			postfix = new String[] {""};
		StringBuffer from = new StringBuffer();
		for (int i = 0; i < postfix.length; i++) {
			String pf = postfix[i].length() > 0 ? "_" + postfix[i] : "";
			from.append(i > 0 ? " union all " : "").append("select TASK_TAG, LABEL, STATE, CREATE_DATE, WORKFLOW_OBJECT_TYPE_ID from VM_WORK_FLOW")
					.append(pf).append(" union all select TASK_TAG, LABEL, STATE, CREATE_DATE, WORKFLOW_OBJECT_TYPE_ID from HIS_VM_WORK_FLOW").append(pf);
		}
		List params = new ArrayList();
		StringBuffer where = new StringBuffer(" where 1 = 1");
		if (!StringUtils.isEmptyString(beginTime)) {
			where.append(" and CREATE_DATE >= ?");
			// A 10-character date gets " 00:00:00" appended (and the end time " 23:59:59"), so
			// whole days are included; other formats go straight to Timestamp.valueOf, which
			// throws on bad input.
			params.add(Timestamp.valueOf(beginTime.trim().length() == 10 ? beginTime.trim() + " 00:00:00" : beginTime.trim()));
		}
		if (!StringUtils.isEmptyString(endTime)) {
			where.append(" and CREATE_DATE <= ?");
			params.add(Timestamp.valueOf(endTime.trim().length() == 10 ? endTime.trim() + " 23:59:59" : endTime.trim()));
		}
		if (!StringUtils.isEmptyString(workflowCode)) {
			where.append(" and TASK_TAG = ?");
			params.add(workflowCode);
		}
		if (!StringUtils.isEmptyString(objectTypeId)) {
			where.append(" and WORKFLOW_OBJECT_TYPE_ID = ?");
			params.add(objectTypeId);
		}
		// The group and order expressions repeat the select expressions, so each row is {count,
		// group key[, state]}.
		String sql = "select " + columns + " from (" + from + ") w" + where + " group by " + groupBy + extraGroup + " order by " + groupBy + extraGroup;
		List rows = new ArrayList();
		Connection conn = VMConnectionManager.getConnection(dataSource);
		try {
			PreparedStatement st = conn.prepareStatement(sql);
			for (int i = 0; i < params.size(); i++)
				st.setObject(i + 1, params.get(i));
			ResultSet rs = st.executeQuery();
			// Every column is read as a string, counts included.
			int n = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				String[] row = new String[n];
				for (int i = 0; i < n; i++)
					row[i] = rs.getString(i + 1);
				rows.add(row);
			}
			rs.close();
			st.close();
		} finally {
			conn.close();
		}
		return rows;
	}

	/**
	 * FlowFactory 的查询 method（第一个参数为数据源）在每个数据源上执行，各查该数据源上的表后缀，结果合并：
	 * 数组依次连接，数量相加。分页的查询（最后两个参数为开始、结束行号，从1起，-1为不限）按合并后的行号取。
	 */
	private static Object eachDataSource(String method, Object... args) throws Exception {
		Method m = null;
		Method[] ms = FlowFactory.class.getMethods();
		// The last public method with the name wins; overloads are not told apart.
		for (int i = 0; i < ms.length; i++)
			if (ms[i].getName().equals(method))
				m = ms[i];
		Object[] a = new Object[args.length + 1];
		System.arraycopy(args, 0, a, 1, args.length);
		// Four arguments mean a paged query: where, params, start, end; after shifting, a[3] is
		// the start, which is set to -1 so each source returns its rows from the first one up to
		// end.
		boolean paged = args.length == 4;
		int start = paged ? ((Integer) args[2]).intValue() : -1, end = paged ? ((Integer) args[3]).intValue() : -1;
		if (paged)
			a[3] = new Integer(-1);
		LinkedHashSet ds = new LinkedHashSet();
		// The transaction connection name comes first, null names map to it, and the set drops
		// duplicates so no source is queried twice.
		ds.add(VMConst.getTransActionConnName());
		String[] names = TableManagerFactory.getAllDataSource();
		for (int i = 0; i < names.length; i++)
			ds.add(names[i] == null ? VMConst.getTransActionConnName() : names[i]);
		List rows = new ArrayList();
		int count = 0;
		for (Iterator it = ds.iterator(); it.hasNext();) {
			a[0] = it.next();
			Object r;
			try {
				r = m.invoke(null, a);
			} catch (InvocationTargetException e) {
				// The invoked method's own exception is rethrown instead of the reflection
				// wrapper.
				throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
			}
			// Integer results are summed; array results are concatenated in data-source order.
			if (r instanceof Integer)
				count += ((Integer) r).intValue();
			else
				for (int i = 0; i < Array.getLength(r); i++)
					rows.add(Array.get(r, i));
		}
		if (m.getReturnType() == int.class)
			return new Integer(count);
		// Paging applies to the merged list: start 11 and end 20 give sublist(10, 20), that is
		// rows 11 to 20 of all sources combined; start 1 or -1 begins at the first row.
		int from = Math.min(rows.size(), Math.max(start, 1) - 1);
		rows = rows.subList(from, end == -1 ? rows.size() : Math.max(from, Math.min(rows.size(), end)));
		// The array is created with the method's component type, so callers can cast it to their
		// bean array type.
		Object result = Array.newInstance(m.getReturnType().getComponentType(), rows.size());
		for (int i = 0; i < rows.size(); i++)
			Array.set(result, i, rows.get(i));
		return result;
	}

	/** 在 id（流程或任务）所在的库上执行一条更新语句，返回更新的行数 */
	private static int update(long id, String sql, Object... params) throws Exception {
		// The connection is picked by the workflow or task id and is closed in finally whatever
		// the statement does.
		Connection conn = VMConnectionManager.getConnectionByTaskId(id);
		try {
			PreparedStatement st = conn.prepareStatement(sql);
			for (int i = 0; i < params.length; i++)
				st.setObject(i + 1, params[i]);
			int n = st.executeUpdate();
			st.close();
			return n;
		} finally {
			conn.close();
		}
	}

	/** 按任务的 uiinfo（"x,y,w,h"）画出任务和连线，任务颜色同设计器（VMUtil.getBackgroud） */
	private static String svg(WorkflowTemplate template, Map states) {
		TaskTemplate[] tasks = template.getTaskTemplates();
		Map boxes = new HashMap();
		int width = 100, height = 100;
		for (int i = 0; i < tasks.length; i++) {
			// The default boxes sit in a row 120 apart; a uiinfo with exactly four parts replaces
			// all four values.
			int[] r = {20 + 120 * i, 20, 80, 40};
			String[] ui = tasks[i].getUIInfo() == null ? new String[0] : tasks[i].getUIInfo().split(",");
			for (int k = 0; k < 4 && ui.length == 4; k++)
				r[k] = (int) Double.parseDouble(ui[k].trim());
			boxes.put(new Long(tasks[i].getTaskTemplateId()), r);
			// The canvas grows so that every box plus a 20-pixel margin fits inside it.
			width = Math.max(width, r[0] + r[2] + 20);
			height = Math.max(height, r[1] + r[3] + 20);
		}
		StringBuffer sb = new StringBuffer("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"" + width + "\" height=\"" + height + "\">")
				.append("<defs><marker id=\"arrow\" markerWidth=\"10\" markerHeight=\"10\" refX=\"9\" refY=\"3\" orient=\"auto\">")
				.append("<path d=\"M0,0 L9,3 L0,6 z\"/></marker></defs>");
		JoinTemplate[] joins = template.getJoinTemplates();
		for (int i = 0; i < joins.length; i++) {
			int[] a = (int[]) boxes.get(new Long(joins[i].getTaskTemplateAId())), b = (int[]) boxes.get(new Long(joins[i].getTaskTemplateBId()));
			if (a == null || b == null)
				continue;
			double ax = a[0] + a[2] / 2.0, ay = a[1] + a[3] / 2.0, bx = b[0] + b[2] / 2.0, by = b[1] + b[3] / 2.0, dx = ax - bx, dy = ay - by;
			// The vector from B to A is scaled so the line stops at B's border: with centres
			// (100,40) and (300,40) and B 80 wide, s = 40/200 = 0.2 and the line ends at x = 260.
			double s = Math.min(dx == 0 ? 1 : b[2] / 2.0 / Math.abs(dx), dy == 0 ? 1 : b[3] / 2.0 / Math.abs(dy));
			sb.append("<line x1=\"" + (int) ax + "\" y1=\"" + (int) ay + "\" x2=\"" + (int) (bx + dx * s) + "\" y2=\"" + (int) (by + dy * s)
					+ "\" stroke=\"black\" marker-end=\"url(#arrow)\"/>");
			if (!StringUtils.isEmptyString(joins[i].getCondition()))
				sb.append("<text x=\"" + (int) ((ax + bx) / 2) + "\" y=\"" + (int) ((ay + by) / 2) + "\" font-size=\"11\">"
						+ StringEscapeUtils.escapeXml(joins[i].getCondition()) + "</text>");
		}
		for (int i = 0; i < tasks.length; i++) {
			int[] r = (int[]) boxes.get(new Long(tasks[i].getTaskTemplateId()));
			Integer st = (Integer) states.get(new Long(tasks[i].getTaskTemplateId()));
			// A template with no recorded state is coloured as state 0.
			Color c = VMUtil.getBackgroud(tasks[i], st == null ? 0 : st.intValue());
			// The alpha bits are masked off and the RGB value is written as #rrggbb; the tooltip
			// shows the state's display name.
			sb.append("<rect id=\"task" + tasks[i].getTaskTemplateId() + "\" x=\"" + r[0] + "\" y=\"" + r[1] + "\" width=\"" + r[2] + "\" height=\"" + r[3]
					+ "\" rx=\"6\" fill=\"" + String.format("#%06x", c.getRGB() & 0xffffff) + "\" stroke=\"black\"><title>"
					+ (st == null ? "" : stateName(Constant.TASK_STATE, st.intValue())) + "</title></rect>");
			sb.append("<text x=\"" + (r[0] + r[2] / 2) + "\" y=\"" + (r[1] + r[3] / 2 + 4) + "\" font-size=\"12\" text-anchor=\"middle\">"
					+ StringEscapeUtils.escapeXml(tasks[i].getLabel() == null ? "" : tasks[i].getLabel()) + "</text>");
		}
		return sb.append("</svg>").toString();
	}
}
