/*
 * Holds one task's record in a TaskBean together with its flow and template. FlowImpl.run calls
 * executeInner while the task is in state 2, then routes on from state 3. Every getter reads the
 * bean, so state and the current flag change only through updateState and setCurrentTask.
 */
package com.ai.appframe2.vm.engine;

import com.ai.appframe2.bo.SysdateManager;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.util.StringUtils;
import com.ai.appframe2.vm.common.ParameterDefine;
import com.ai.appframe2.vm.common.TaskConfig;
import com.ai.appframe2.vm.db.TaskBean;
import com.ai.appframe2.vm.template.TaskTemplate;

import java.sql.Date;
import java.sql.Timestamp;

/**
 * 任务实例的基类：包装一条VM_TASK记录，子类在executeInner中完成任务的工作。
 * executeInner返回TRUE表示任务已完成（状态3），返回FALSE表示任务在等待（人工、定时、子流程）。
 */
public abstract class TaskBaseImpl implements Task {
	public static final String S_TASK_TEMPLATE_ID = TaskBean.S_TaskTemplateId;

	protected FlowBase m_workflow;
	protected TaskTemplate m_taskTemplate;
	protected TaskBean m_taskBean;

	/**
	 * 新建任务
	 */
	public TaskBaseImpl(FlowBase aWorkflow, long aTaskId, TaskTemplate aTaskTemplate, int aState, Date aStateDate,
			Date aCreateDate) throws Exception {
		// Template fields are copied into a fresh bean, the base type is looked up from TaskConfig
		// by task type, and a new task always starts as current ('Y').
		m_workflow = aWorkflow;
		m_taskTemplate = aTaskTemplate;
		m_taskBean = new TaskBean();
		m_taskBean.setTaskId(aTaskId);
		m_taskBean.setWorkflowId(aWorkflow.getTaskId());
		m_taskBean.setTaskTemplateId(aTaskTemplate.getTaskTemplateId());
		m_taskBean.setTaskType(aTaskTemplate.getTaskType());
		m_taskBean.setTaskBaseType(TaskConfig.getInstance().getBasalType(aTaskTemplate.getTaskType()));
		m_taskBean.setTaskTag(aTaskTemplate.getTaskTag());
		m_taskBean.setLabel(aTaskTemplate.getLabel());
		m_taskBean.setDescription(aTaskTemplate.getDescription());
		m_taskBean.setState(aState);
		m_taskBean.setStateDate(new Timestamp(aStateDate.getTime()));
		m_taskBean.setCreateDate(new Timestamp(aCreateDate.getTime()));
		m_taskBean.setIsCurrentTask('Y');
	}

	/**
	 * 从数据库中装载的任务
	 */
	public TaskBaseImpl(FlowBase aWorkflow, TaskTemplate aTaskTemplate, DataContainerInterface inBean) {
		m_workflow = aWorkflow;
		m_taskTemplate = aTaskTemplate;
		// The loaded bean must be a TaskBean; any other DataContainerInterface fails here with a
		// ClassCastException.
		m_taskBean = (TaskBean) inBean;
	}

	public abstract Object executeInner(WorkflowContext context) throws Exception;

	/**
	 * The state date and, for state 3, the finish date get the same timestamp; the message is
	 * stored as the error message whatever the state, so each call replaces it.
	 */
	public void updateState(int state, String message) {
		Timestamp now = SysdateManager.getSysTimestamp();
		m_taskBean.setState(state);
		m_taskBean.setStateDate(now);
		m_taskBean.setErrorMessage(message);
		if (state == 3)
			m_taskBean.setFinishDate(now);
	}

	/**
	 * Looks the name up directly in the flow context; an unknown name gives null.
	 */
	public Object getContextValue(Task task, WorkflowContext context, String name) {
		return context.get(name);
	}

	/** 参数的值：指定了流程变量时取流程变量，否则取缺省值 */
	protected Object getParameterValue(ParameterDefine p, WorkflowContext context) {
		// An empty variable name counts as unset, so the default value is used.
		if (!StringUtils.isEmptyString(p.contextVarName))
			return getContextValue(this, context, p.contextVarName);
		return p.defaultValue;
	}

	public TaskBean getTaskBean() {
		return m_taskBean;
	}

	public TaskTemplate getTaskTemplate() {
		return m_taskTemplate;
	}

	public long getTaskId() {
		return m_taskBean.getTaskId();
	}

	public String getLabel() {
		return m_taskBean.getLabel();
	}

	public int getState() {
		return m_taskBean.getState();
	}

	/**
	 * Stays null until a decision task sets it; createNextTasks treats any non-null value as a
	 * signal to route by decision.
	 */
	public String getDecisionResult() {
		return m_taskBean.getDecisionResult();
	}

	/** 未设置是否当前任务时按当前任务处理 */
	public boolean isCurrentTask() {
		return m_taskBean.getIsCurrentTask() != 'N';
	}

	/**
	 * Once false, run() skips this task and createTask no longer reuses it for a joining branch.
	 */
	public void setCurrentTask(boolean isCurrent) {
		m_taskBean.setIsCurrentTask(isCurrent ? 'Y' : 'N');
	}

	public String getEngineWorkflowId() {
		return m_taskBean.getEngineWorkflowId();
	}

	public String getEngineTaskId() {
		return m_taskBean.getEngineTaskIdId();
	}
}
