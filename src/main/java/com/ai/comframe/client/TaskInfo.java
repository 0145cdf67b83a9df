/*
 * Carries one row of task data joined with the data of the workflow the task belongs to, as plain
 * get/set pairs with no logic. Fields before workflowId describe the task and the rest describe
 * its workflow, so duration and workflowDuration, or warningDate and workflowWarningDate, are the
 * same kind of value at the two levels. It implements Serializable, and every field is a
 * primitive, a String or a java.sql.Date.
 */
package com.ai.comframe.client;

import java.io.Serializable;
import java.sql.Date;

/**
 * 任务的信息（任务视图VM_TASK_VIEW/HIS_VM_TASK_VIEW的一行）
 */
public class TaskInfo implements Serializable {
	/**
	 * Ids held as long default to 0 when never set, while ids held as String (stationId,
	 * lastTaskId, queueId and the staff ids) default to null, so a caller must test the two kinds
	 * differently.
	 */
	private long taskId;
	private long taskTemplateId;
	private String taskTag;
	private String label;
	private String tasktype;
	private String taskBasetype;
	/**
	 * A plain int with no range check: setState stores any value, and an unset state reads as 0.
	 */
	private int state;
	/**
	 * The date fields hold java.sql.Date objects by reference, because the setters store the
	 * argument as given, so changing the Date afterwards also changes what the bean returns.
	 */
	private Date stateDate;
	/**
	 * A String flag rather than a boolean; any text, including null, passes through unchanged.
	 */
	private String isCurrentTask;
	private String decisionResult;
	private String description;
	private String errorMessage;
	/**
	 * No unit is fixed here; the value is stored exactly as the caller supplies it.
	 */
	private long duration;
	private Date createDate;
	private Date finishDate;
	private String stationId;
	private String taskStaffId;
	private String finishStaffId;
	/**
	 * lockStaffId and lockDate are independent fields, and setting one leaves the other unchanged,
	 * so code that locks or unlocks a task must set both.
	 */
	private String lockStaffId;
	private Date lockDate;
	/**
	 * parentTaskId is a long while lastTaskId is a String; this class keeps no link or consistency
	 * between them.
	 */
	private long parentTaskId;
	private String lastTaskId;
	private String queueId;
	private Date warningDate;
	/**
	 * Defaults to 0 when never set; nothing here counts or increments it.
	 */
	private int warningTimes;
	private long workflowId;
	private String workflowName;
	private String workflowCode;
	private String workflowObjectId;
	private String workflowObjectTypeId;
	private int workflowState;
	private Date workflowCreateDate;
	private String workflowCreateStaffId;
	private long workflowTaskTemplateId;
	private long workflowParentTaskId;
	/**
	 * A long, unlike the String flag isCurrentTask, so the two flags are tested in different ways.
	 */
	private long isExceptionWorkflow;
	private long workflowDuration;
	private Date workflowWarningDate;
	private int workflowWarningTimes;
	private String workflowErrorMessage;

	/**
	 * Every getter returns the field directly and every setter stores its argument without a null
	 * check, trimming or conversion.
	 */
	public long getTaskId() { return taskId; }
	public void setTaskId(long taskId) { this.taskId = taskId; }
	public long getTaskTemplateId() { return taskTemplateId; }
	public void setTaskTemplateId(long taskTemplateId) { this.taskTemplateId = taskTemplateId; }
	public String getTaskTag() { return taskTag; }
	public void setTaskTag(String taskTag) { this.taskTag = taskTag; }
	public String getLabel() { return label; }
	public void setLabel(String label) { this.label = label; }
	public String getTasktype() { return tasktype; }
	public void setTasktype(String tasktype) { this.tasktype = tasktype; }
	public String getTaskBasetype() { return taskBasetype; }
	public void setTaskBasetype(String taskBasetype) { this.taskBasetype = taskBasetype; }
	public int getState() { return state; }
	public void setState(int state) { this.state = state; }
	public Date getStateDate() { return stateDate; }
	public void setStateDate(Date stateDate) { this.stateDate = stateDate; }
	public String getIsCurrentTask() { return isCurrentTask; }
	public void setIsCurrentTask(String isCurrentTask) { this.isCurrentTask = isCurrentTask; }
	public String getDecisionResult() { return decisionResult; }
	public void setDecisionResult(String decisionResult) { this.decisionResult = decisionResult; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getErrorMessage() { return errorMessage; }
	public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }
	public long getDuration() { return duration; }
	public void setDuration(long duration) { this.duration = duration; }
	public Date getCreateDate() { return createDate; }
	public void setCreateDate(Date createDate) { this.createDate = createDate; }
	public Date getFinishDate() { return finishDate; }
	public void setFinishDate(Date finishDate) { this.finishDate = finishDate; }
	public String getStationId() { return stationId; }
	public void setStationId(String stationId) { this.stationId = stationId; }
	public String getTaskStaffId() { return taskStaffId; }
	public void setTaskStaffId(String taskStaffId) { this.taskStaffId = taskStaffId; }
	public String getFinishStaffId() { return finishStaffId; }
	public void setFinishStaffId(String finishStaffId) { this.finishStaffId = finishStaffId; }
	public String getLockStaffId() { return lockStaffId; }
	public void setLockStaffId(String lockStaffId) { this.lockStaffId = lockStaffId; }
	public Date getLockDate() { return lockDate; }
	public void setLockDate(Date lockDate) { this.lockDate = lockDate; }
	public long getParentTaskId() { return parentTaskId; }
	public void setParentTaskId(long parentTaskId) { this.parentTaskId = parentTaskId; }
	public String getLastTaskId() { return lastTaskId; }
	public void setLastTaskId(String lastTaskId) { this.lastTaskId = lastTaskId; }
	public String getQueueId() { return queueId; }
	public void setQueueId(String queueId) { this.queueId = queueId; }
	public Date getWarningDate() { return warningDate; }
	public void setWarningDate(Date warningDate) { this.warningDate = warningDate; }
	public int getWarningTimes() { return warningTimes; }
	public void setWarningTimes(int warningTimes) { this.warningTimes = warningTimes; }
	public long getWorkflowId() { return workflowId; }
	public void setWorkflowId(long workflowId) { this.workflowId = workflowId; }
	public String getWorkflowName() { return workflowName; }
	public void setWorkflowName(String workflowName) { this.workflowName = workflowName; }
	public String getWorkflowCode() { return workflowCode; }
	public void setWorkflowCode(String workflowCode) { this.workflowCode = workflowCode; }
	public String getWorkflowObjectId() { return workflowObjectId; }
	public void setWorkflowObjectId(String workflowObjectId) { this.workflowObjectId = workflowObjectId; }
	public String getWorkflowObjectTypeId() { return workflowObjectTypeId; }
	public void setWorkflowObjectTypeId(String workflowObjectTypeId) { this.workflowObjectTypeId = workflowObjectTypeId; }
	public int getWorkflowState() { return workflowState; }
	public void setWorkflowState(int workflowState) { this.workflowState = workflowState; }
	public Date getWorkflowCreateDate() { return workflowCreateDate; }
	public void setWorkflowCreateDate(Date workflowCreateDate) { this.workflowCreateDate = workflowCreateDate; }
	public String getWorkflowCreateStaffId() { return workflowCreateStaffId; }
	public void setWorkflowCreateStaffId(String workflowCreateStaffId) { this.workflowCreateStaffId = workflowCreateStaffId; }
	public long getWorkflowTaskTemplateId() { return workflowTaskTemplateId; }
	public void setWorkflowTaskTemplateId(long workflowTaskTemplateId) { this.workflowTaskTemplateId = workflowTaskTemplateId; }
	public long getWorkflowParentTaskId() { return workflowParentTaskId; }
	public void setWorkflowParentTaskId(long workflowParentTaskId) { this.workflowParentTaskId = workflowParentTaskId; }
	public long getIsExceptionWorkflow() { return isExceptionWorkflow; }
	public void setIsExceptionWorkflow(long isExceptionWorkflow) { this.isExceptionWorkflow = isExceptionWorkflow; }
	public long getWorkflowDuration() { return workflowDuration; }
	public void setWorkflowDuration(long workflowDuration) { this.workflowDuration = workflowDuration; }
	public Date getWorkflowWarningDate() { return workflowWarningDate; }
	public void setWorkflowWarningDate(Date workflowWarningDate) { this.workflowWarningDate = workflowWarningDate; }
	public int getWorkflowWarningTimes() { return workflowWarningTimes; }
	public void setWorkflowWarningTimes(int workflowWarningTimes) { this.workflowWarningTimes = workflowWarningTimes; }
	public String getWorkflowErrorMessage() { return workflowErrorMessage; }
	public void setWorkflowErrorMessage(String workflowErrorMessage) { this.workflowErrorMessage = workflowErrorMessage; }
}
