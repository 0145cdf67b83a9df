/*
 * Holds one row of a task view as a generic data container bound to the business object type named
 * by m_boName. It gives typed access to forty columns keyed by the S_ constants. Each column has a
 * family of thin wrappers: an init method that calls initProperty, a setter and a null setter that
 * call set, a getter that reads get, and an InitialValue getter that reads getOldObj. Every read
 * converts through a DataType helper. The object type is resolved in the constructor and cannot be
 * replaced afterwards.
 */
package com.ai.appframe2.vm.db;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;

import java.sql.Timestamp;

public class TaskViewBean extends DataContainer implements DataContainerInterface
{
	/**
	 * The constructor and getObjectTypeStatic both look up the type under this name, so the two
	 * resolve the same type. It is static but not final, so reassigning it would change the type
	 * of every bean built after that point.
	 */
	private static String m_boName="com.ai.appframe2.vm.db.TaskView";
	/**
	 * Column keys passed to get, set, initProperty and getOldObj. Each accessor family below uses
	 * one of these keys, and the text is the column name rather than the Java property name.
	 */
	public static final String S_State="STATE";
	public static final String S_StateDate="STATE_DATE";
	public static final String S_WorkflowCreateDate="WORKFLOW_CREATE_DATE";
	public static final String S_ParentTaskId="PARENT_TASK_ID";
	public static final String S_CreateDate="CREATE_DATE";
	public static final String S_WorkflowName="WORKFLOW_NAME";
	public static final String S_TaskTag="TASK_TAG";
	public static final String S_LockDate="LOCK_DATE";
	public static final String S_WorkflowCreateStaffId="WORKFLOW_CREATE_STAFF_ID";
	public static final String S_Label="LABEL";
	public static final String S_WorkflowObjectId="WORKFLOW_OBJECT_ID";
	public static final String S_WorkflowObjectTypeId="WORKFLOW_OBJECT_TYPE_ID";
	public static final String S_TaskStaffId="TASK_STAFF_ID";
	public static final String S_LockStaffId="LOCK_STAFF_ID";
	public static final String S_FinishDate="FINISH_DATE";
	public static final String S_WorkflowCode="WORKFLOW_CODE";
	public static final String S_TaskTemplateId="TASK_TEMPLATE_ID";
	public static final String S_WorkflowParentTaskId="WORKFLOW_PARENT_TASK_ID";
	public static final String S_IsExceptionWorkflow="IS_EXCEPTION_WORKFLOW";
	public static final String S_StationId="STATION_ID";
	public static final String S_WorkflowTaskTemplateId="WORKFLOW_TASK_TEMPLATE_ID";
	public static final String S_Duration="DURATION";
	public static final String S_TaskType="TASK_TYPE";
	public static final String S_TaskBaseType="TASK_BASE_TYPE";
	public static final String S_WorkflowId="WORKFLOW_ID";
	public static final String S_WorkflowDuration="WORKFLOW_DURATION";
	public static final String S_ErrorMessage="ERROR_MESSAGE";
	/**
	 * Its first letter is lower case, unlike its neighbours, and the WorkflowErrorMessage
	 * accessors refer to it by this exact name. A rename has to update those four methods
	 * together.
	 */
	public static final String S_workflowErrorMessage="WORKFLOW_ERROR_MESSAGE";
	public static final String S_Description="DESCRIPTION";
	public static final String S_TaskId="TASK_ID";
	public static final String S_WorkflowState="WORKFLOW_STATE";
	public static final String S_IsCurrentTask="IS_CURRENT_TASK";
	public static final String S_FinishStaffId="FINISH_STAFF_ID";
	public static final String S_DecisionResult="DECISION_RESULT";
	public static final String S_LastTaskId="LAST_TASK_ID";
	/**
	 * Declared with spaced assignments, but the QueueId and warning accessors use these keys in
	 * the same way as all the others.
	 */
	public static final String S_QueueId = "QUEUE_ID";
	public static final String S_WorkflowWarningDate = "WORKFLOW_WARNING_DATE";
	public static final String S_WorkflowWarningTimes = "WORKFLOW_WARNING_TIMES";
	public static final String S_WarningDate = "WARNING_DATE";
	public static final String S_WarningTimes = "WARNING_TIMES";			
	/**
	 * The looked-up type is handed straight to the parent constructor, so it is fixed when the
	 * bean is created. The declared AIException lets a failed factory lookup reach the caller
	 * instead of producing a half-built bean.
	 */
	public TaskViewBean() throws AIException
	{
		super(ServiceManager.getObjectTypeFactory().getInstance(m_boName));
	}
	/**
	 * Does the same lookup as the constructor without building a bean, for callers that need only
	 * the type. Nothing is cached here, so each call goes back to the factory.
	 */
	public static ObjectType getObjectTypeStatic() throws AIException
	{
		return ServiceManager.getObjectTypeFactory().getInstance(m_boName);
	}		
	/**
	 * Always throws, whatever value is passed, so the type chosen in the constructor stays for the
	 * life of the object. Code that rebinds generic containers to a new type cannot be used on
	 * this bean.
	 */
	public void setObjectType(ObjectType value) throws AIException
	{
		throw new AIException("此种数据容器不能重置业务对象类型");
	}	
	/**
	 * Goes through initProperty, not set as setState does. The int is boxed to Integer, so both
	 * paths store the same wrapper type under STATE.
	 */
	public void initState(int value)
	{
		initProperty(S_State,new Integer(value));
	}
	public void setState(int value)
	{
		set(S_State,new Integer(value));
	}
	/**
	 * The only way to clear STATE, because setState takes a primitive and cannot express null.
	 */
	public void setStateNull()
	{
		set(S_State,null);
	}
	/**
	 * The return type is primitive, so a null STATE can never come back as null. The caller gets
	 * whatever DataType.getAsInt yields for the stored object.
	 */
	public int getState()
	{
		return DataType.getAsInt(get(S_State));
	}
	/**
	 * Applies the same int conversion to getOldObj instead of get. This method and getState
	 * therefore read two different parent slots for the same key.
	 */
	public int getStateInitialValue()
	{
		return DataType.getAsInt(getOldObj(S_State));
	}
	/**
	 * Timestamps are stored as the given object with no conversion on the way in. Conversion
	 * happens only on read, through DataType.getAsDateTime.
	 */
	public void initStateDate(Timestamp value)
	{
		initProperty(S_StateDate,value);
	}
	public void setStateDate(Timestamp value)
	{
		set(S_StateDate,value);
	}
	public void setStateDateNull()
	{
		set(S_StateDate,null);
	}
	public Timestamp getStateDate()
	{
		// getAsDateTime has to yield a Timestamp here, since that is the declared return type. All
		// the date getters below rely on the same helper.
		return DataType.getAsDateTime(get(S_StateDate));
	}
	public Timestamp getStateDateInitialValue()
	{
		return DataType.getAsDateTime(getOldObj(S_StateDate));
	}
	public void initWorkflowCreateDate(Timestamp value)
	{
		initProperty(S_WorkflowCreateDate,value);
	}
	public void setWorkflowCreateDate(Timestamp value)
	{
		set(S_WorkflowCreateDate,value);
	}
	public void setWorkflowCreateDateNull()
	{
		set(S_WorkflowCreateDate,null);
	}
	public Timestamp getWorkflowCreateDate()
	{
		return DataType.getAsDateTime(get(S_WorkflowCreateDate));
	}
	public Timestamp getWorkflowCreateDateInitialValue()
	{
		return DataType.getAsDateTime(getOldObj(S_WorkflowCreateDate));
	}
	/**
	 * Long columns follow the int pattern. The primitive is boxed with new Long, so
	 * initParentTaskId(42) stores a Long holding 42 under PARENT_TASK_ID.
	 */
	public void initParentTaskId(long value)
	{
		initProperty(S_ParentTaskId,new Long(value));
	}
	public void setParentTaskId(long value)
	{
		set(S_ParentTaskId,new Long(value));
	}
	public void setParentTaskIdNull()
	{
		set(S_ParentTaskId,null);
	}
	/**
	 * As with every long getter here, the primitive return means a null PARENT_TASK_ID can only be
	 * reported as the value getAsLong gives for null. A caller that must tell a missing value
	 * apart has to check before calling.
	 */
	public long getParentTaskId()
	{
		return DataType.getAsLong(get(S_ParentTaskId));
	}
	public long getParentTaskIdInitialValue()
	{
		return DataType.getAsLong(getOldObj(S_ParentTaskId));
	}
	public void initCreateDate(Timestamp value)
	{
		initProperty(S_CreateDate,value);
	}
	public void setCreateDate(Timestamp value)
	{
		set(S_CreateDate,value);
	}
	public void setCreateDateNull()
	{
		set(S_CreateDate,null);
	}
	public Timestamp getCreateDate()
	{
		return DataType.getAsDateTime(get(S_CreateDate));
	}
	public Timestamp getCreateDateInitialValue()
	{
		return DataType.getAsDateTime(getOldObj(S_CreateDate));
	}
	/**
	 * String columns are stored without boxing. On read, getAsString converts whatever object sits
	 * under the key, not only a String.
	 */
	public void initWorkflowName(String value)
	{
		initProperty(S_WorkflowName,value);
	}
	public void setWorkflowName(String value)
	{
		set(S_WorkflowName,value);
	}
	public void setWorkflowNameNull()
	{
		set(S_WorkflowName,null);
	}
	public String getWorkflowName()
	{
		return DataType.getAsString(get(S_WorkflowName));
	}
	public String getWorkflowNameInitialValue()
	{
		return DataType.getAsString(getOldObj(S_WorkflowName));
	}
	public void initTaskTag(String value)
	{
		initProperty(S_TaskTag,value);
	}
	public void setTaskTag(String value)
	{
		set(S_TaskTag,value);
	}
	public void setTaskTagNull()
	{
		set(S_TaskTag,null);
	}
	public String getTaskTag()
	{
		return DataType.getAsString(get(S_TaskTag));
	}
	public String getTaskTagInitialValue()
	{
		return DataType.getAsString(getOldObj(S_TaskTag));
	}
	/**
	 * QUEUE_ID is a String column even though its key ends in ID like the long task ids, so
	 * callers pass text, not a number.
	 */
	public void initQueueId(String value)
	{
            initProperty(S_QueueId, value);
	}
	public void setQueueId(String value)
	{
            set(S_QueueId, value);
	}
	public void setQueueIdNull()
	{
            set(S_QueueId, null);
	}
	public String getQueueId()
	{
            return DataType.getAsString(get(S_QueueId));
	}
	public String getQueueIdInitialValue()
	{
            return DataType.getAsString(getOldObj(S_QueueId));
	}	
	public void initLockDate(Timestamp value)
	{
		initProperty(S_LockDate,value);
	}
	public void setLockDate(Timestamp value)
	{
		set(S_LockDate,value);
	}
	public void setLockDateNull()
	{
		set(S_LockDate,null);
	}
	public Timestamp getLockDate()
	{
		return DataType.getAsDateTime(get(S_LockDate));
	}
	public Timestamp getLockDateInitialValue()
	{
		return DataType.getAsDateTime(getOldObj(S_LockDate));
	}
	/**
	 * Staff identifiers such as WORKFLOW_CREATE_STAFF_ID are String columns, unlike the task and
	 * workflow ids, which are long.
	 */
	public void initWorkflowCreateStaffId(String value)
	{
		initProperty(S_WorkflowCreateStaffId,value);
	}
	public void setWorkflowCreateStaffId(String value)
	{
		set(S_WorkflowCreateStaffId,value);
	}
	public void setWorkflowCreateStaffIdNull()
	{
		set(S_WorkflowCreateStaffId,null);
	}
	public String getWorkflowCreateStaffId()
	{
		return DataType.getAsString(get(S_WorkflowCreateStaffId));
	}
	public String getWorkflowCreateStaffIdInitialValue()
	{
		return DataType.getAsString(getOldObj(S_WorkflowCreateStaffId));
	}
	public void initLabel(String value)
	{
		initProperty(S_Label,value);
	}
	public void setLabel(String value)
	{
		set(S_Label,value);
	}
	public void setLabelNull()
	{
		set(S_Label,null);
	}
	public String getLabel()
	{
		return DataType.getAsString(get(S_Label));
	}
	public String getLabelInitialValue()
	{
		return DataType.getAsString(getOldObj(S_Label));
	}
	/**
	 * WORKFLOW_OBJECT_ID and WORKFLOW_OBJECT_TYPE_ID are both handled as Strings, so any numeric
	 * id has to be converted by the caller before it is passed in.
	 */
	public void initWorkflowObjectId(String value)
	{
		initProperty(S_WorkflowObjectId,value);
	}
	public void setWorkflowObjectId(String value)
	{
		set(S_WorkflowObjectId,value);
	}
	public void setWorkflowObjectIdNull()
	{
		set(S_WorkflowObjectId,null);
	}
	public String getWorkflowObjectId()
	{
		return DataType.getAsString(get(S_WorkflowObjectId));
	}
	public String getWorkflowObjectIdInitialValue()
	{
		return DataType.getAsString(getOldObj(S_WorkflowObjectId));
	}
	public void initWorkflowObjectTypeId(String value)
	{
		initProperty(S_WorkflowObjectTypeId,value);
	}
	public void setWorkflowObjectTypeId(String value)
	{
		set(S_WorkflowObjectTypeId,value);
	}
	public void setWorkflowObjectTypeIdNull()
	{
		set(S_WorkflowObjectTypeId,null);
	}
	public String getWorkflowObjectTypeId()
	{
		return DataType.getAsString(get(S_WorkflowObjectTypeId));
	}
	public String getWorkflowObjectTypeIdInitialValue()
	{
		return DataType.getAsString(getOldObj(S_WorkflowObjectTypeId));
	}
	public void initTaskStaffId(String value)
	{
		initProperty(S_TaskStaffId,value);
	}
	public void setTaskStaffId(String value)
	{
		set(S_TaskStaffId,value);
	}
	public void setTaskStaffIdNull()
	{
		set(S_TaskStaffId,null);
	}
	public String getTaskStaffId()
	{
		return DataType.getAsString(get(S_TaskStaffId));
	}
	public String getTaskStaffIdInitialValue()
	{
		return DataType.getAsString(getOldObj(S_TaskStaffId));
	}
	public void initLockStaffId(String value)
	{
		initProperty(S_LockStaffId,value);
	}
	public void setLockStaffId(String value)
	{
		set(S_LockStaffId,value);
	}
	public void setLockStaffIdNull()
	{
		set(S_LockStaffId,null);
	}
	public String getLockStaffId()
	{
		return DataType.getAsString(get(S_LockStaffId));
	}
	public String getLockStaffIdInitialValue()
	{
		return DataType.getAsString(getOldObj(S_LockStaffId));
	}
	public void initFinishDate(Timestamp value)
	{
		initProperty(S_FinishDate,value);
	}
	public void setFinishDate(Timestamp value)
	{
		set(S_FinishDate,value);
	}
	public void setFinishDateNull()
	{
		set(S_FinishDate,null);
	}
	public Timestamp getFinishDate()
	{
		return DataType.getAsDateTime(get(S_FinishDate));
	}
	public Timestamp getFinishDateInitialValue()
	{
		return DataType.getAsDateTime(getOldObj(S_FinishDate));
	}
	public void initWorkflowCode(String value)
	{
		initProperty(S_WorkflowCode,value);
	}
	public void setWorkflowCode(String value)
	{
		set(S_WorkflowCode,value);
	}
	public void setWorkflowCodeNull()
	{
		set(S_WorkflowCode,null);
	}
	public String getWorkflowCode()
	{
		return DataType.getAsString(get(S_WorkflowCode));
	}
	public String getWorkflowCodeInitialValue()
	{
		return DataType.getAsString(getOldObj(S_WorkflowCode));
	}
	/**
	 * TASK_TEMPLATE_ID is boxed to Long like TASK_ID, so these two can be compared as numbers
	 * after reading.
	 */
	public void initTaskTemplateId(long value)
	{
		initProperty(S_TaskTemplateId,new Long(value));
	}
	public void setTaskTemplateId(long value)
	{
		set(S_TaskTemplateId,new Long(value));
	}
	public void setTaskTemplateIdNull()
	{
		set(S_TaskTemplateId,null);
	}
	public long getTaskTemplateId()
	{
		return DataType.getAsLong(get(S_TaskTemplateId));
	}
	public long getTaskTemplateIdInitialValue()
	{
		return DataType.getAsLong(getOldObj(S_TaskTemplateId));
	}
	public void initWorkflowParentTaskId(long value)
	{
		initProperty(S_WorkflowParentTaskId,new Long(value));
	}
	public void setWorkflowParentTaskId(long value)
	{
		set(S_WorkflowParentTaskId,new Long(value));
	}
	public void setWorkflowParentTaskIdNull()
	{
		set(S_WorkflowParentTaskId,null);
	}
	public long getWorkflowParentTaskId()
	{
		return DataType.getAsLong(get(S_WorkflowParentTaskId));
	}
	public long getWorkflowParentTaskIdInitialValue()
	{
		return DataType.getAsLong(getOldObj(S_WorkflowParentTaskId));
	}
	/**
	 * IS_EXCEPTION_WORKFLOW is typed as long, not boolean or char, so it is written and read back
	 * as a number through getAsLong.
	 */
	public void initIsExceptionWorkflow(long value)
	{
		initProperty(S_IsExceptionWorkflow,new Long(value));
	}
	public void setIsExceptionWorkflow(long value)
	{
		set(S_IsExceptionWorkflow,new Long(value));
	}
	public void setIsExceptionWorkflowNull()
	{
		set(S_IsExceptionWorkflow,null);
	}
	public long getIsExceptionWorkflow()
	{
		return DataType.getAsLong(get(S_IsExceptionWorkflow));
	}
	public long getIsExceptionWorkflowInitialValue()
	{
		return DataType.getAsLong(getOldObj(S_IsExceptionWorkflow));
	}
	public void initStationId(String value)
	{
		initProperty(S_StationId,value);
	}
	public void setStationId(String value)
	{
		set(S_StationId,value);
	}
	public void setStationIdNull()
	{
		set(S_StationId,null);
	}
	public String getStationId()
	{
		return DataType.getAsString(get(S_StationId));
	}
	public String getStationIdInitialValue()
	{
		return DataType.getAsString(getOldObj(S_StationId));
	}
	public void initWorkflowTaskTemplateId(long value)
	{
		initProperty(S_WorkflowTaskTemplateId,new Long(value));
	}
	public void setWorkflowTaskTemplateId(long value)
	{
		set(S_WorkflowTaskTemplateId,new Long(value));
	}
	public void setWorkflowTaskTemplateIdNull()
	{
		set(S_WorkflowTaskTemplateId,null);
	}
	public long getWorkflowTaskTemplateId()
	{
		return DataType.getAsLong(get(S_WorkflowTaskTemplateId));
	}
	public long getWorkflowTaskTemplateIdInitialValue()
	{
		return DataType.getAsLong(getOldObj(S_WorkflowTaskTemplateId));
	}
	/**
	 * DURATION and WORKFLOW_DURATION are long columns. Their getters return primitives with the
	 * same null handling as the other long getters.
	 */
	public void initDuration(long value)
	{
		initProperty(S_Duration,new Long(value));
	}
	public void setDuration(long value)
	{
		set(S_Duration,new Long(value));
	}
	public void setDurationNull()
	{
		set(S_Duration,null);
	}
	public long getDuration()
	{
		return DataType.getAsLong(get(S_Duration));
	}
	public long getDurationInitialValue()
	{
		return DataType.getAsLong(getOldObj(S_Duration));
	}
	public void initTaskType(String value)
	{
		initProperty(S_TaskType,value);
	}
	public void setTaskType(String value)
	{
		set(S_TaskType,value);
	}
	public void setTaskTypeNull()
	{
		set(S_TaskType,null);
	}
	public String getTaskType()
	{
		return DataType.getAsString(get(S_TaskType));
	}
	public String getTaskTypeInitialValue()
	{
		return DataType.getAsString(getOldObj(S_TaskType));
	}
	public void initTaskBaseType(String value)
	{
		initProperty(S_TaskBaseType,value);
	}
	public void setTaskBaseType(String value)
	{
		set(S_TaskBaseType,value);
	}
	public void setTaskBaseTypeNull()
	{
		set(S_TaskBaseType,null);
	}
	public String getTaskBaseType()
	{
		return DataType.getAsString(get(S_TaskBaseType));
	}
	public String getTaskBaseTypeInitialValue()
	{
		return DataType.getAsString(getOldObj(S_TaskBaseType));
	}
	/**
	 * WORKFLOW_ID is boxed with new Long, so WORKFLOW_ID and TASK_ID hold values of the same
	 * wrapper type.
	 */
	public void initWorkflowId(long value)
	{
		initProperty(S_WorkflowId,new Long(value));
	}
	public void setWorkflowId(long value)
	{
		set(S_WorkflowId,new Long(value));
	}
	public void setWorkflowIdNull()
	{
		set(S_WorkflowId,null);
	}
	public long getWorkflowId()
	{
		return DataType.getAsLong(get(S_WorkflowId));
	}
	public long getWorkflowIdInitialValue()
	{
		return DataType.getAsLong(getOldObj(S_WorkflowId));
	}
	public void initWorkflowDuration(long value)
	{
		initProperty(S_WorkflowDuration,new Long(value));
	}
	public void setWorkflowDuration(long value)
	{
		set(S_WorkflowDuration,new Long(value));
	}
	public void setWorkflowDurationNull()
	{
		set(S_WorkflowDuration,null);
	}
	public long getWorkflowDuration()
	{
		return DataType.getAsLong(get(S_WorkflowDuration));
	}
	public long getWorkflowDurationInitialValue()
	{
		return DataType.getAsLong(getOldObj(S_WorkflowDuration));
	}
	public void initErrorMessage(String value)
	{
		initProperty(S_ErrorMessage,value);
	}
	public void setErrorMessage(String value)
	{
		set(S_ErrorMessage,value);
	}
	public void setErrorMessageNull()
	{
		set(S_ErrorMessage,null);
	}
	public String getErrorMessage()
	{
		return DataType.getAsString(get(S_ErrorMessage));
	}
	public String getErrorMessageInitialValue()
	{
		return DataType.getAsString(getOldObj(S_ErrorMessage));
	}
	/**
	 * Uses the lower-case S_workflowErrorMessage key, and all four accessors for this column must
	 * keep using that same constant.
	 */
	public void initWorkflowErrorMessage(String value)
	{
		initProperty(S_workflowErrorMessage,value);
	}
	public void setWorkflowErrorMessage(String value)
	{
		set(S_workflowErrorMessage,value);
	}
	public void setWorkflowErrorMessageNull()
	{
		set(S_workflowErrorMessage,null);
	}
	public String getWorkflowErrorMessage()
	{
		return DataType.getAsString(get(S_workflowErrorMessage));
	}
	public String getWorkflowErrorMessageInitialValue()
	{
		return DataType.getAsString(getOldObj(S_workflowErrorMessage));
	}
	public void initDescription(String value)
	{
		initProperty(S_Description,value);
	}
	public void setDescription(String value)
	{
		set(S_Description,value);
	}
	public void setDescriptionNull()
	{
		set(S_Description,null);
	}
	public String getDescription()
	{
		return DataType.getAsString(get(S_Description));
	}
	public String getDescriptionInitialValue()
	{
		return DataType.getAsString(getOldObj(S_Description));
	}
	/**
	 * TASK_ID accepts any long, with no range check. setTaskIdNull is the only way to clear it.
	 */
	public void initTaskId(long value)
	{
		initProperty(S_TaskId,new Long(value));
	}
	public void setTaskId(long value)
	{
		set(S_TaskId,new Long(value));
	}
	public void setTaskIdNull()
	{
		set(S_TaskId,null);
	}
	public long getTaskId()
	{
		return DataType.getAsLong(get(S_TaskId));
	}
	public long getTaskIdInitialValue()
	{
		return DataType.getAsLong(getOldObj(S_TaskId));
	}
	/**
	 * WORKFLOW_STATE mirrors STATE: an Integer is boxed on write and an int is returned on read.
	 */
	public void initWorkflowState(int value)
	{
		initProperty(S_WorkflowState,new Integer(value));
	}
	public void setWorkflowState(int value)
	{
		set(S_WorkflowState,new Integer(value));
	}
	public void setWorkflowStateNull()
	{
		set(S_WorkflowState,null);
	}
	public int getWorkflowState()
	{
		return DataType.getAsInt(get(S_WorkflowState));
	}
	public int getWorkflowStateInitialValue()
	{
		return DataType.getAsInt(getOldObj(S_WorkflowState));
	}
	/**
	 * The char is boxed to Character before storing, so initIsCurrentTask('Y') stores a Character
	 * holding 'Y' under IS_CURRENT_TASK.
	 */
	public void initIsCurrentTask(char value)
	{
		initProperty(S_IsCurrentTask,new Character(value));
	}
	public void setIsCurrentTask(char value)
	{
		set(S_IsCurrentTask,new Character(value));
	}
	public void setIsCurrentTaskNull()
	{
		set(S_IsCurrentTask,null);
	}
	/**
	 * Returns a String, while the setters take a char and getIsCurrentTaskInitialValue returns a
	 * char. A stored Character comes back here as whatever getAsString makes of it, so callers
	 * compare it against a String.
	 */
	public String getIsCurrentTask()
	{
		return DataType.getAsString(get(S_IsCurrentTask));
	}
	/**
	 * Converts through getAsChar, unlike getIsCurrentTask, so code that compares the current and
	 * initial values has to convert one side first.
	 */
	public char getIsCurrentTaskInitialValue()
	{
		return DataType.getAsChar(getOldObj(S_IsCurrentTask));
	}
	public void initFinishStaffId(String value)
	{
		initProperty(S_FinishStaffId,value);
	}
	public void setFinishStaffId(String value)
	{
		set(S_FinishStaffId,value);
	}
	public void setFinishStaffIdNull()
	{
		set(S_FinishStaffId,null);
	}
	public String getFinishStaffId()
	{
		return DataType.getAsString(get(S_FinishStaffId));
	}
	public String getFinishStaffIdInitialValue()
	{
		return DataType.getAsString(getOldObj(S_FinishStaffId));
	}
	public void initDecisionResult(String value)
	{
		initProperty(S_DecisionResult,value);
	}
	public void setDecisionResult(String value)
	{
		set(S_DecisionResult,value);
	}
	public void setDecisionResultNull()
	{
		set(S_DecisionResult,null);
	}
	public String getDecisionResult()
	{
		return DataType.getAsString(get(S_DecisionResult));
	}
	public String getDecisionResultInitialValue()
	{
		return DataType.getAsString(getOldObj(S_DecisionResult));
	}
	/**
	 * LAST_TASK_ID has no init method, so it can only be written through set. Its value is a
	 * String, although TASK_ID and PARENT_TASK_ID are long.
	 */
	public void setLastTaskId(String value)
	{
		set(S_LastTaskId,value);
	}
	public void setLastTaskIdNull()
	{
		set(S_LastTaskId,null);
	}
	public String getLastTaskId()
	{
		return DataType.getAsString(get(S_LastTaskId));
	}
	/**
	 * Reads the LAST_TASK_ID slot through getOldObj. With no init method for this column, that
	 * slot is filled only by whatever the parent container itself puts there.
	 */
	public String getLastTaskIdInitialValue()
	{
		return DataType.getAsString(getOldObj(S_LastTaskId));
	}
        /**
         * Workflow warning columns follow the same Timestamp pattern as the other dates: stored as
         * given and converted on read.
         */
        public void initWorkflowWarningDate(Timestamp value)
        {
            initProperty(S_WorkflowWarningDate,value);
        }
        public void setWorkflowWarningDate(Timestamp value)
        {
            set(S_WorkflowWarningDate,value);
        }
        public void setWorkflowWarningDateNull()
        {
            set(S_WorkflowWarningDate,null);
        }
        public Timestamp getWorkflowWarningDate()
        {
            return DataType.getAsDateTime(get(S_WorkflowWarningDate));
        }
        public Timestamp getWorkflowWarningDateInitialValue()
        {
            return DataType.getAsDateTime(getOldObj(S_WorkflowWarningDate));
        }
        /**
         * WORKFLOW_WARNING_TIMES is boxed to Integer on write. Its getter returns an int, so a
         * null count comes back as getAsInt's result for null.
         */
        public void initWorkflowWarningTimes(int value)
        {
            initProperty(S_WorkflowWarningTimes,new Integer(value));
        }
        public void setWorkflowWarningTimes(int value)
        {
            set(S_WorkflowWarningTimes,new Integer(value));
        }
        public void setWorkflowWarningTimesNull()
        {
            set(S_WorkflowWarningTimes,null);
        }
        /**
         * Reads the current slot through get. The InitialValue variant below reads getOldObj with
         * the same conversion.
         */
        public int getWorkflowWarningTimes()
        {
            return DataType.getAsInt(get(S_WorkflowWarningTimes));
        }
        public int getWorkflowWarningTimesInitialValue()
        {
            return DataType.getAsInt(getOldObj(S_WorkflowWarningTimes));
        }	
        /**
         * WARNING_DATE is the task-level counterpart to WORKFLOW_WARNING_DATE, and both are stored
         * as the Timestamp passed in.
         */
        public void initWarningDate(Timestamp value)
        {
            initProperty(S_WarningDate,value);
        }
        public void setWarningDate(Timestamp value)
        {
            set(S_WarningDate,value);
        }
        public void setWarningDateNull()
        {
            set(S_WarningDate,null);
        }
        public Timestamp getWarningDate()
        {
            return DataType.getAsDateTime(get(S_WarningDate));
        }
        public Timestamp getWarningDateInitialValue()
        {
            return DataType.getAsDateTime(getOldObj(S_WarningDate));
        }
        /**
         * WARNING_TIMES uses the same Integer boxing as WORKFLOW_WARNING_TIMES, so the two counts
         * are read back with the same conversion.
         */
        public void initWarningTimes(int value)
        {
            initProperty(S_WarningTimes,new Integer(value));
        }
        public void setWarningTimes(int value)
        {
            set(S_WarningTimes,new Integer(value));
        }
        public void setWarningTimesNull()
        {
            set(S_WarningTimes,null);
        }
        public int getWarningTimes()
        {
            return DataType.getAsInt(get(S_WarningTimes));
        }
        /**
         * Last accessor in the class, and like every InitialValue getter it reads getOldObj with
         * the conversion its current-value getter uses.
         */
        public int getWarningTimesInitialValue()
        {
            return DataType.getAsInt(getOldObj(S_WarningTimes));
        }
}
