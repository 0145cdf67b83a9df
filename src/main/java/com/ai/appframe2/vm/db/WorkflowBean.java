/*
 * Represents one workflow instance as a data container keyed by the S_ names, with a typed setter
 * and getter for every column. Setters box primitives into Long or Integer before storing. Getters
 * convert back through DataType by column kind, so callers see long, int, String or Timestamp
 * while the container holds objects. The object type is fixed at construction from the
 * business-object name and cannot be replaced later.
 */
package com.ai.appframe2.vm.db;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;

import java.sql.Timestamp;

/**
 * One workflow instance (a VM_WORK_FLOW row, or its HIS_ or partition twin). TASK_ID is the
 * workflow id; VARS holds the context as "k:v#k:v". Accessors go through the S_ keys.
 */
public class WorkflowBean extends DataContainer implements DataContainerInterface
{
	/**
	 * The constructor and getObjectTypeStatic share this name, so both resolve the same type
	 * through the factory.
	 */
	private static String m_boName = "com.ai.appframe2.vm.db.Workflow";

	/**
	 * Each constant is both the column name and the key passed to get and set.
	 */
	public static final String S_TaskId = "TASK_ID";
	public static final String S_TaskTemplateId = "TASK_TEMPLATE_ID";
	public static final String S_QueueId = "QUEUE_ID";
	public static final String S_EngineWorkflowId = "ENGINE_WORKFLOW_ID";
	public static final String S_EngineType = "ENGINE_TYPE";
	public static final String S_TaskType = "TASK_TYPE";
	public static final String S_TaskTag = "TASK_TAG";
	public static final String S_ParentTaskId = "PARENT_TASK_ID";
	public static final String S_IsExceptionWorkflow = "IS_EXCEPTION_WORKFLOW";
	public static final String S_State = "STATE";
	public static final String S_StateDate = "STATE_DATE";
	public static final String S_WorkflowObjectId = "WORKFLOW_OBJECT_ID";
	public static final String S_WorkflowObjectTypeId = "WORKFLOW_OBJECT_TYPE_ID";
	public static final String S_UserTaskCount = "USER_TASK_COUNT";
	public static final String S_CurrentTaskId = "CURRENT_TASK_ID";
	public static final String S_Duration = "DURATION";
	public static final String S_CreateStaffId = "CREATE_STAFF_ID";
	public static final String S_CreateDate = "CREATE_DATE";
	public static final String S_StartDate = "START_DATE";
	public static final String S_FinishDate = "FINISH_DATE";
	public static final String S_Label = "LABEL";
	public static final String S_Description = "DESCRIPTION";
	public static final String S_Vars = "VARS";
	public static final String S_OpStaffId = "OP_STAFF_ID";
	public static final String S_ErrorCount = "ERROR_COUNT";
	public static final String S_ErrorMessage = "ERROR_MESSAGE";
	public static final String S_DistrictId = "DISTRICT_ID";
	public static final String S_WarningDate = "WARNING_DATE";
	public static final String S_WarningTimes = "WARNING_TIMES";

	/**
	 * An AIException from the factory propagates, so no bean exists without its type.
	 */
	public WorkflowBean() throws AIException
	{
		super(ServiceManager.getObjectTypeFactory().getInstance(m_boName));
	}

	/**
	 * Lets data-store helpers obtain the row type without building a bean.
	 */
	public static ObjectType getObjectTypeStatic() throws AIException
	{
		return ServiceManager.getObjectTypeFactory().getInstance(m_boName);
	}

	/**
	 * Always throws, so the type set by the constructor cannot be replaced.
	 */
	public void setObjectType(ObjectType value) throws AIException
	{
		throw new AIException("此种数据容器不能重置业务对象类型");
	}

	/**
	 * Stored as a Long object because the container keeps values as objects; getTaskId converts it
	 * back through DataType.getAsLong.
	 */
	public void setTaskId(long value) {
		set(S_TaskId, Long.valueOf(value));
	}
	public long getTaskId() {
		return DataType.getAsLong(get(S_TaskId));
	}

	public void setTaskTemplateId(long value) {
		set(S_TaskTemplateId, Long.valueOf(value));
	}
	public long getTaskTemplateId() {
		return DataType.getAsLong(get(S_TaskTemplateId));
	}

	public void setQueueId(String value) {
		set(S_QueueId, value);
	}
	public String getQueueId() {
		return DataType.getAsString(get(S_QueueId));
	}

	public void setEngineWorkflowId(String value) {
		set(S_EngineWorkflowId, value);
	}
	public String getEngineWorkflowId() {
		return DataType.getAsString(get(S_EngineWorkflowId));
	}

	public void setEngineType(String value) {
		set(S_EngineType, value);
	}
	public String getEngineType() {
		return DataType.getAsString(get(S_EngineType));
	}

	public void setTaskType(String value) {
		set(S_TaskType, value);
	}
	public String getTaskType() {
		return DataType.getAsString(get(S_TaskType));
	}

	public void setTaskTag(String value) {
		set(S_TaskTag, value);
	}
	public String getTaskTag() {
		return DataType.getAsString(get(S_TaskTag));
	}

	/**
	 * The parent id uses the same Long boxing as TASK_ID.
	 */
	public void setParentTaskId(long value) {
		set(S_ParentTaskId, Long.valueOf(value));
	}
	public long getParentTaskId() {
		return DataType.getAsLong(get(S_ParentTaskId));
	}

	/**
	 * Stored as an Integer; getIsExceptionWorkflow reads it back as an int.
	 */
	public void setIsExceptionWorkflow(int value) {
		set(S_IsExceptionWorkflow, Integer.valueOf(value));
	}
	public int getIsExceptionWorkflow() {
		return DataType.getAsInt(get(S_IsExceptionWorkflow));
	}

	/**
	 * Values follow WORKFLOW_STATE in Constant, for example 2 for running or 6 for suspended. 3, 4
	 * and 7 are the values listed in WORKFLOW_HIS_STATE.
	 */
	public void setState(int value) {
		set(S_State, Integer.valueOf(value));
	}
	public int getState() {
		// DataType.getAsInt converts the stored STATE to an int, so it can be compared with the
		// numbers in the Constant tables.
		return DataType.getAsInt(get(S_State));
	}

	/**
	 * The Timestamp is stored as given; getStateDate reads it back through DataType.getAsDateTime.
	 */
	public void setStateDate(Timestamp value) {
		set(S_StateDate, value);
	}
	public Timestamp getStateDate() {
		return DataType.getAsDateTime(get(S_StateDate));
	}

	public void setWorkflowObjectId(String value) {
		set(S_WorkflowObjectId, value);
	}
	public String getWorkflowObjectId() {
		return DataType.getAsString(get(S_WorkflowObjectId));
	}

	public void setWorkflowObjectTypeId(String value) {
		set(S_WorkflowObjectTypeId, value);
	}
	public String getWorkflowObjectTypeId() {
		return DataType.getAsString(get(S_WorkflowObjectTypeId));
	}

	/**
	 * The user task count is kept boxed as a Long, like the other long columns.
	 */
	public void setUserTaskCount(long value) {
		set(S_UserTaskCount, Long.valueOf(value));
	}
	public long getUserTaskCount() {
		return DataType.getAsLong(get(S_UserTaskCount));
	}

	/**
	 * Unlike TASK_ID, the current task id is stored and returned as a String.
	 */
	public void setCurrentTaskId(String value) {
		set(S_CurrentTaskId, value);
	}
	public String getCurrentTaskId() {
		return DataType.getAsString(get(S_CurrentTaskId));
	}

	public void setDuration(long value) {
		set(S_Duration, Long.valueOf(value));
	}
	public long getDuration() {
		return DataType.getAsLong(get(S_Duration));
	}

	public void setCreateStaffId(String value) {
		set(S_CreateStaffId, value);
	}
	public String getCreateStaffId() {
		return DataType.getAsString(get(S_CreateStaffId));
	}

	public void setCreateDate(Timestamp value) {
		set(S_CreateDate, value);
	}
	public Timestamp getCreateDate() {
		return DataType.getAsDateTime(get(S_CreateDate));
	}

	public void setStartDate(Timestamp value) {
		set(S_StartDate, value);
	}
	public Timestamp getStartDate() {
		return DataType.getAsDateTime(get(S_StartDate));
	}

	public void setFinishDate(Timestamp value) {
		set(S_FinishDate, value);
	}
	public Timestamp getFinishDate() {
		return DataType.getAsDateTime(get(S_FinishDate));
	}

	public void setLabel(String value) {
		set(S_Label, value);
	}
	public String getLabel() {
		return DataType.getAsString(get(S_Label));
	}

	public void setDescription(String value) {
		set(S_Description, value);
	}
	public String getDescription() {
		return DataType.getAsString(get(S_Description));
	}

	/**
	 * VARS is a single string column. This setter stores the text as given and does not parse or
	 * check its pairs.
	 */
	public void setVars(String value) {
		set(S_Vars, value);
	}
	public String getVars() {
		return DataType.getAsString(get(S_Vars));
	}

	public void setOpStaffId(String value) {
		set(S_OpStaffId, value);
	}
	public String getOpStaffId() {
		return DataType.getAsString(get(S_OpStaffId));
	}

	/**
	 * The error count is boxed as a Long and read back with getAsLong.
	 */
	public void setErrorCount(long value) {
		set(S_ErrorCount, Long.valueOf(value));
	}
	public long getErrorCount() {
		return DataType.getAsLong(get(S_ErrorCount));
	}

	public void setErrorMessage(String value) {
		set(S_ErrorMessage, value);
	}
	public String getErrorMessage() {
		return DataType.getAsString(get(S_ErrorMessage));
	}

	public void setDistrictId(String value) {
		set(S_DistrictId, value);
	}
	public String getDistrictId() {
		return DataType.getAsString(get(S_DistrictId));
	}

	public void setWarningDate(Timestamp value) {
		set(S_WarningDate, value);
	}
	public Timestamp getWarningDate() {
		return DataType.getAsDateTime(get(S_WarningDate));
	}

	/**
	 * Warning times is an int column, kept alongside WARNING_DATE.
	 */
	public void setWarningTimes(int value) {
		set(S_WarningTimes, Integer.valueOf(value));
	}
	public int getWarningTimes() {
		return DataType.getAsInt(get(S_WarningTimes));
	}
}
