/*
 * Holds one row of the QBOTaskInfo object type as a DataContainer. Each typed setter stores its
 * value under an S_ key, and each getter reads that key back and converts it with DataType. The
 * object type is looked up once at class load and shared by every instance through S_TYPE.
 * getObjectTypeStatic hands that type out without an instance, in the way the engines pass each
 * bean's type to the data store. Long and int fields are boxed on the way in and come back as
 * primitives, while strings and timestamps go through the same get and set pair.
 */
package com.ai.comframe.autoform.bo;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;
import com.ai.comframe.autoform.ivalues.IQBOTaskInfoValue;

import java.sql.Timestamp;

/**
 * Row of the QBOTaskInfo query BO: a task of the task view with its workflow's fields and the
 * code of its root workflow. The column keys are the S_ constants of IQBOTaskInfoValue.
 */
public class QBOTaskInfoBean extends DataContainer implements DataContainerInterface, IQBOTaskInfoValue
{
	/**
	 * This name is what the object type factory resolves, so it decides which business object
	 * definition every instance is built on.
	 */
	private static String m_boName = "com.ai.comframe.autoform.bo.QBOTaskInfo";

	/**
	 * Filled by the static block before any constructor can run; every instance and
	 * getObjectTypeStatic share this one type.
	 */
	public static ObjectType S_TYPE = null;
	static
	{
		// A failed lookup is rethrown unchecked, so the class cannot be loaded without its type.
		try
		{
			S_TYPE = ServiceManager.getObjectTypeFactory().getInstance(m_boName);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	/**
	 * Builds an empty container of S_TYPE; its fields are then filled through the setters.
	 */
	public QBOTaskInfoBean() throws AIException
	{
		super(S_TYPE);
	}

	public static ObjectType getObjectTypeStatic() throws AIException
	{
		return S_TYPE;
	}

	/**
	 * Always throws, so the type set by the constructor cannot be replaced.
	 */
	public void setObjectType(ObjectType value) throws AIException
	{
		throw new AIException("此种数据容器不能重置业务对象类型");
	}

	/**
	 * Long.valueOf boxes the primitive so the container can hold it; getState turns it back with
	 * DataType.getAsLong.
	 */
	public void setState(long value) {
		set(S_State, Long.valueOf(value));
	}
	public long getState() {
		return DataType.getAsLong(get(S_State));
	}

	/**
	 * Stored under S_RootWoekFlowCode, and the getter must read the same key; the string is stored
	 * as given.
	 */
	public void setRootWoekFlowCode(String value) {
		set(S_RootWoekFlowCode, value);
	}
	public String getRootWoekFlowCode() {
		return DataType.getAsString(get(S_RootWoekFlowCode));
	}

	public void setStationId(long value) {
		set(S_StationId, Long.valueOf(value));
	}
	public long getStationId() {
		return DataType.getAsLong(get(S_StationId));
	}

	public void setDuration(long value) {
		set(S_Duration, Long.valueOf(value));
	}
	public long getDuration() {
		return DataType.getAsLong(get(S_Duration));
	}

	/**
	 * Timestamps are passed to set as given and read back through DataType.getAsDateTime.
	 */
	public void setWorkflowCreateDate(Timestamp value) {
		set(S_WorkflowCreateDate, value);
	}
	public Timestamp getWorkflowCreateDate() {
		return DataType.getAsDateTime(get(S_WorkflowCreateDate));
	}

	public void setParentTaskId(long value) {
		set(S_ParentTaskId, Long.valueOf(value));
	}
	public long getParentTaskId() {
		return DataType.getAsLong(get(S_ParentTaskId));
	}

	public void setCreateDate(Timestamp value) {
		set(S_CreateDate, value);
	}
	public Timestamp getCreateDate() {
		return DataType.getAsDateTime(get(S_CreateDate));
	}

	public void setWorkflowName(String value) {
		set(S_WorkflowName, value);
	}
	public String getWorkflowName() {
		return DataType.getAsString(get(S_WorkflowName));
	}

	public void setTaskTag(String value) {
		set(S_TaskTag, value);
	}
	public String getTaskTag() {
		return DataType.getAsString(get(S_TaskTag));
	}

	/**
	 * WorkflowId, WorkflowCode, WorkflowName and WorkflowState are separate keys from the task
	 * fields, so workflow values never overwrite task values.
	 */
	public void setWorkflowId(long value) {
		set(S_WorkflowId, Long.valueOf(value));
	}
	public long getWorkflowId() {
		return DataType.getAsLong(get(S_WorkflowId));
	}

	public void setErrorMessage(String value) {
		set(S_ErrorMessage, value);
	}
	public String getErrorMessage() {
		return DataType.getAsString(get(S_ErrorMessage));
	}

	public void setLabel(String value) {
		set(S_Label, value);
	}
	public String getLabel() {
		return DataType.getAsString(get(S_Label));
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

	public void setDescription(String value) {
		set(S_Description, value);
	}
	public String getDescription() {
		return DataType.getAsString(get(S_Description));
	}

	/**
	 * TaskId and ParentTaskId are separate keys, so a row carries its own id and its parent's id
	 * side by side.
	 */
	public void setTaskId(long value) {
		set(S_TaskId, Long.valueOf(value));
	}
	public long getTaskId() {
		return DataType.getAsLong(get(S_TaskId));
	}

	public void setTaskStaffId(long value) {
		set(S_TaskStaffId, Long.valueOf(value));
	}
	public long getTaskStaffId() {
		return DataType.getAsLong(get(S_TaskStaffId));
	}

	/**
	 * Kept under S_WorkflowState, apart from S_State, so the two states are set and read
	 * independently.
	 */
	public void setWorkflowState(long value) {
		set(S_WorkflowState, Long.valueOf(value));
	}
	public long getWorkflowState() {
		return DataType.getAsLong(get(S_WorkflowState));
	}

	public void setWorkflowCode(String value) {
		set(S_WorkflowCode, value);
	}
	public String getWorkflowCode() {
		return DataType.getAsString(get(S_WorkflowCode));
	}

	public void setFinishDate(Timestamp value) {
		set(S_FinishDate, value);
	}
	public Timestamp getFinishDate() {
		return DataType.getAsDateTime(get(S_FinishDate));
	}

	public void setTaskTemplateId(long value) {
		set(S_TaskTemplateId, Long.valueOf(value));
	}
	public long getTaskTemplateId() {
		return DataType.getAsLong(get(S_TaskTemplateId));
	}

	public void setFinishStaffId(long value) {
		set(S_FinishStaffId, Long.valueOf(value));
	}
	public long getFinishStaffId() {
		return DataType.getAsLong(get(S_FinishStaffId));
	}

	public void setWarningDate(Timestamp value) {
		set(S_WarningDate, value);
	}
	public Timestamp getWarningDate() {
		return DataType.getAsDateTime(get(S_WarningDate));
	}

	/**
	 * The only int field: it is boxed with Integer.valueOf and read with DataType.getAsInt, unlike
	 * the long fields.
	 */
	public void setWarningTimes(int value) {
		set(S_WarningTimes, Integer.valueOf(value));
	}
	public int getWarningTimes() {
		return DataType.getAsInt(get(S_WarningTimes));
	}

	/**
	 * A separate key from S_ErrorMessage, so the row can hold both messages at once.
	 */
	public void setWorkflowErrorMessage(String value) {
		set(S_WorkflowErrorMessage, value);
	}
	public String getWorkflowErrorMessage() {
		return DataType.getAsString(get(S_WorkflowErrorMessage));
	}
}
