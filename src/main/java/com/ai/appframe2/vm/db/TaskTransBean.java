/*
 * Wraps one task hand-over record as a generic data container whose columns are addressed by the
 * S_ constants. The business-object type is looked up by name in the constructor and then fixed,
 * because setObjectType always throws. Only TASK_ID has a typed getter here.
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
 * One task hand-over (a VM_TASK_TRANS row, or its HIS_ or partition twin), with the columns of
 * VM_TASK plus PARENT_TASK_ID. Values other than TASK_ID are read and written by their S_ keys.
 */
public class TaskTransBean extends DataContainer implements DataContainerInterface
{
	/**
	 * The constructor and getObjectTypeStatic both pass this name to the factory, so both resolve
	 * the same type.
	 */
	private static String m_boName = "com.ai.appframe2.vm.db.TaskTrans";

	public static final String S_TaskId = "TASK_ID";
	public static final String S_ParentTaskId = "PARENT_TASK_ID";
	public static final String S_WorkflowId = "WORKFLOW_ID";
	public static final String S_TaskTemplateId = "TASK_TEMPLATE_ID";
	public static final String S_TaskType = "TASK_TYPE";
	public static final String S_TaskBaseType = "TASK_BASE_TYPE";
	public static final String S_TaskTag = "TASK_TAG";
	public static final String S_Label = "LABEL";
	public static final String S_Duration = "DURATION";
	public static final String S_DecisionResult = "DECISION_RESULT";
	public static final String S_IsCurrentTask = "IS_CURRENT_TASK";
	public static final String S_State = "STATE";
	public static final String S_StateDate = "STATE_DATE";
	public static final String S_CreateDate = "CREATE_DATE";
	public static final String S_StationId = "STATION_ID";
	public static final String S_TaskStaffId = "TASK_STAFF_ID";
	public static final String S_LockStaffId = "LOCK_STAFF_ID";
	public static final String S_LockDate = "LOCK_DATE";
	public static final String S_FinishStaffId = "FINISH_STAFF_ID";
	public static final String S_FinishDate = "FINISH_DATE";
	public static final String S_ErrorMessage = "ERROR_MESSAGE";
	public static final String S_Description = "DESCRIPTION";
	public static final String S_WarningDate = "WARNING_DATE";
	public static final String S_WarningTimes = "WARNING_TIMES";

	/**
	 * Resolving the type can throw AIException, so creating a bean can fail before any value is
	 * set.
	 */
	public TaskTransBean() throws AIException
	{
		super(ServiceManager.getObjectTypeFactory().getInstance(m_boName));
	}

	/**
	 * TaskTransEngineComframe uses this to tell the data store which type to build for each row,
	 * without first creating a bean.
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

	public long getTaskId() {
		// DataType.getAsLong converts whatever the container holds for TASK_ID into a long.
		return DataType.getAsLong(get(S_TaskId));
	}
}
