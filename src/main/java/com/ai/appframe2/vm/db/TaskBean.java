/*
 * Wraps one task record as a typed data container bound to a fixed business-object type. The
 * constructor resolves that type from the object-type factory. Each property then gets a family of
 * accessors over one shared string key: init methods go through initProperty, set methods go
 * through set, and Null setters store null. Getters convert what get returns with DataType, and
 * InitialValue getters convert what getOldObj returns. Persisting goes through save, which hands
 * the whole container to the framework data store on a connection the caller supplies.
 */
package com.ai.appframe2.vm.db;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;

import java.sql.Connection;
import java.sql.Timestamp;

public class TaskBean extends DataContainer implements DataContainerInterface
{
	/**
	 * The constructor and getObjectTypeStatic both look up this one name, so an instance and the
	 * static call always resolve the same object type.
	 */
	private static String m_boName = "com.ai.appframe2.vm.db.Task";	
	/**
	 * These strings are the property keys that every accessor below passes to the container;
	 * changing a value changes which property its accessors read and write.
	 */
	public static final String S_State = "STATE";
	public static final String S_StationId = "STATION_ID";
	public static final String S_Duration = "DURATION";
	public static final String S_StateDate = "STATE_DATE";
	public static final String S_CreateDate = "CREATE_DATE";
	
	public static final String S_TaskTag = "TASK_TAG";
	public static final String S_TaskType = "TASK_TYPE";
	public static final String S_TaskBaseType = "TASK_BASE_TYPE";

	public static final String S_WorkflowId = "WORKFLOW_ID";
	public static final String S_ChildWorkflowCount = "CHILD_WORKFLOW_COUNT";
	public static final String S_RemanentWorkflowCount = "REMANENT_WORKFLOW_COUNT";
	public static final String S_LockDate = "LOCK_DATE";
	public static final String S_ErrorMessage = "ERROR_MESSAGE";
	public static final String S_Label = "LABEL";
	public static final String S_TaskStaffId = "TASK_STAFF_ID";
	public static final String S_TaskId = "TASK_ID";
	public static final String S_Description = "DESCRIPTION";
	public static final String S_LockStaffId = "LOCK_STAFF_ID";
	public static final String S_FinishDate = "FINISH_DATE";
	public static final String S_IsCurrentTask = "IS_CURRENT_TASK";
	public static final String S_TaskTemplateId = "TASK_TEMPLATE_ID";
	public static final String S_FinishStaffId = "FINISH_STAFF_ID";
	public static final String S_DecisionResult = "DECISION_RESULT";
	public static final String S_EngineWorkflowId = "ENGINE_WORKFLOW_ID";
	public static final String S_EngineTaskId = "ENGINE_TASK_ID";
	public static final String S_LastTaskId = "LAST_TASK_ID";
	public static final String S_WarningDate = "WARNING_DATE";
	public static final String S_WarningTimes = "WARNING_TIMES";
	

	/**
	 * The type is looked up again on each construction; an AIException from the factory
	 * propagates, so no bean is returned.
	 */
	public TaskBean() throws AIException
	{
		super(ServiceManager.getObjectTypeFactory().getInstance(m_boName));
	}

	/**
	 * Returns the same type the constructor binds to and can be called without an instance.
	 */
	public static ObjectType getObjectTypeStatic() throws AIException
	{
		return ServiceManager.getObjectTypeFactory().getInstance(m_boName);
	}

	/**
	 * Always throws, so the type fixed in the constructor cannot be swapped later, even by code
	 * that treats this bean as a generic container.
	 */
	public void setObjectType(ObjectType value) throws AIException
	{
	    throw new AIException("此种数据容器不能重置业务对象类型");
	}


	public void initState(int value)
	{
		// State is boxed as an Integer. For example, initState(3) stores Integer 3 under STATE
		// through initProperty, while setState(3) stores the same value through set.
		initProperty(S_State,new Integer(value));
	}

	public void setState(int value)
	{
		set(S_State,new Integer(value));
	}

	/**
	 * Because setState takes a primitive int, this is the only way to put null under STATE.
	 */
	public void setStateNull()
	{
		set(S_State,null);
	}

	public int getState()
	{
		// The int returned is whatever DataType.getAsInt yields for the stored object, and that
		// object may be null after setStateNull.
		return DataType.getAsInt( get(S_State));
	}

	public int getStateInitialValue()
	{
		// Applies the same conversion as getState, but to getOldObj for STATE instead of to the
		// current value.
		return DataType.getAsInt(getOldObj(S_State));
	}

	public void initStationId(long value)
	{
		// Station ids are boxed as Long, so every long value fits without narrowing.
		initProperty(S_StationId,new Long(value));
	}

	public void setStationId(long value)
	{
		set(S_StationId,new Long(value));
	}

	public void setStationIdNull()
	{
		set(S_StationId,null);
	}

	public long getStationId()
	{
		return DataType.getAsLong( get(S_StationId));
	}

	public long getStationIdInitialValue()
	{
		return DataType.getAsLong(getOldObj(S_StationId));
	}

	public void initDuration(long value)
	{
		// Duration is kept as a Long; no unit is set or checked here.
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
		return DataType.getAsLong( get(S_Duration));
	}

	public long getDurationInitialValue()
	{
		return DataType.getAsLong(getOldObj(S_Duration));
	}

	public void initStateDate(Timestamp value)
	{
		// Timestamps are handed over as passed, with no boxing, unlike the numeric properties.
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
		// getAsDateTime turns the stored object back into a Timestamp for the caller.
		return DataType.getAsDateTime( get(S_StateDate));
	}

	public Timestamp getStateDateInitialValue()
	{
		return DataType.getAsDateTime(getOldObj(S_StateDate));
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
		return DataType.getAsDateTime( get(S_CreateDate));
	}

	public Timestamp getCreateDateInitialValue()
	{
		return DataType.getAsDateTime(getOldObj(S_CreateDate));
	}

	public void initTaskTag(String value)
	{
		// String properties are stored as passed; the parentheses around value have no effect.
		initProperty(S_TaskTag,(value));
	}

	public void setTaskTag(String value)
	{
		set(S_TaskTag,(value));
	}

	public void setTaskTagNull()
	{
		set(S_TaskTag,null);
	}

	public String getTaskTag()
	{
		return DataType.getAsString( get(S_TaskTag));
	}

	public String getTaskTagInitialValue()
	{
		return DataType.getAsString(getOldObj(S_TaskTag));
	}

	public void initTaskType(String value)
	{
		initProperty(S_TaskType,(value));
	}

	public void setTaskType(String value)
	{
		set(S_TaskType,(value));
	}

	public void setTaskTypeNull()
	{
		set(S_TaskType,null);
	}

	public String getTaskType()
	{
		return DataType.getAsString( get(S_TaskType));
	}

	public String getTaskTypeInitialValue()
	{
		return DataType.getAsString(getOldObj(S_TaskType));
	}

	public void initTaskBaseType(String value)
	{
		// TASK_BASE_TYPE is a separate key from TASK_TYPE, so setting one leaves the other
		// unchanged.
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
		return DataType.getAsString( get(S_TaskBaseType));
	}

	public String getTaskBaseTypeInitialValue()
	{
		return DataType.getAsString(getOldObj(S_TaskBaseType));
	}

	
	public void initWorkflowId(long value)
	{
		// The workflow id is a long boxed as Long, while ENGINE_WORKFLOW_ID below is kept as a
		// String under its own key.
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
		return DataType.getAsLong( get(S_WorkflowId));
	}

	public long getWorkflowIdInitialValue()
	{
		return DataType.getAsLong(getOldObj(S_WorkflowId));
	}

	public void initLockDate(Timestamp value)
	{
		// Lock date and lock staff id live under separate keys, so each one must be set or cleared
		// on its own.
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
		return DataType.getAsDateTime( get(S_LockDate));
	}

	public Timestamp getLockDateInitialValue()
	{
		return DataType.getAsDateTime(getOldObj(S_LockDate));
	}

	public void initErrorMessage(String value)
	{
		// Error text is stored unchanged, so no length limit is applied here.
		initProperty(S_ErrorMessage,(value));
	}

	public void setErrorMessage(String value)
	{
		set(S_ErrorMessage,(value));
	}

	public void setErrorMessageNull()
	{
		set(S_ErrorMessage,null);
	}

	public String getErrorMessage()
	{
		return DataType.getAsString( get(S_ErrorMessage));
	}

	public String getErrorMessageInitialValue()
	{
		return DataType.getAsString(getOldObj(S_ErrorMessage));
	}

	public void initLabel(String value)
	{
		initProperty(S_Label,(value));
	}

	public void setLabel(String value)
	{
		set(S_Label,(value));
	}

	public void setLabelNull()
	{
		set(S_Label,null);
	}

	public String getLabel()
	{
		return DataType.getAsString( get(S_Label));
	}

	public String getLabelInitialValue()
	{
		return DataType.getAsString(getOldObj(S_Label));
	}

	public void initTaskStaffId(String value)
	{
		// Staff ids are kept as Strings, unlike TASK_ID, which is boxed as a Long.
		initProperty(S_TaskStaffId,(value));
	}

	public void setTaskStaffId(String value)
	{
		set(S_TaskStaffId,(value));
	}

	public void setTaskStaffIdNull()
	{
		set(S_TaskStaffId,null);
	}

	public String getTaskStaffId()
	{
		return DataType.getAsString( get(S_TaskStaffId));
	}

	public String getTaskStaffIdInitialValue()
	{
		return DataType.getAsString(getOldObj(S_TaskStaffId));
	}

	public void initTaskId(long value)
	{
		// TASK_ID is boxed as a Long; setTaskIdNull is the only way to store null for it.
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
		return DataType.getAsLong( get(S_TaskId));
	}

	public long getTaskIdInitialValue()
	{
		return DataType.getAsLong(getOldObj(S_TaskId));
	}

	public void initDescription(String value)
	{
		initProperty(S_Description,(value));
	}

	public void setDescription(String value)
	{
		set(S_Description,(value));
	}

	public void setDescriptionNull()
	{
		set(S_Description,null);
	}

	public String getDescription()
	{
		return DataType.getAsString( get(S_Description));
	}

	public String getDescriptionInitialValue()
	{
		return DataType.getAsString(getOldObj(S_Description));
	}

	public void initLockStaffId(String value)
	{
		// The lock staff id is stored as text, in the same way as the task and finish staff ids.
		initProperty(S_LockStaffId,(value));
	}

	public void setLockStaffId(String value)
	{
		set(S_LockStaffId,(value));
	}

	public void setLockStaffIdNull()
	{
		set(S_LockStaffId,null);
	}

	public String getLockStaffId()
	{
		return DataType.getAsString( get(S_LockStaffId));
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

	public java.sql.Timestamp getFinishDate()
	{
		// java.sql.Timestamp here is the same type as the imported Timestamp used by the other
		// date getters.
		return DataType.getAsDateTime( get(S_FinishDate));
	}

	public java.sql.Timestamp getFinishDateInitialValue()
	{
		return DataType.getAsDateTime(getOldObj(S_FinishDate));
	}

	public void initIsCurrentTask(char value)
	{
		// The flag is boxed as a Character, and getIsCurrentTask converts it back to a char with
		// DataType.getAsChar.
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

	public char getIsCurrentTask()
	{
		return DataType.getAsChar( get(S_IsCurrentTask));
	}

	public char getIsCurrentTaskInitialValue()
	{
		return DataType.getAsChar(getOldObj(S_IsCurrentTask));
	}

	public void initTaskTemplateId(long value)
	{
		// Template ids are boxed as Long, like the other numeric ids.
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
		return DataType.getAsLong( get(S_TaskTemplateId));
	}

	public long getTaskTemplateIdInitialValue()
	{
		return DataType.getAsLong(getOldObj(S_TaskTemplateId));
	}

	public void initFinishStaffId(String value)
	{
		initProperty(S_FinishStaffId,(value));
	}

	public void setFinishStaffId(String value)
	{
		set(S_FinishStaffId,(value));
	}

	public void setFinishStaffIdNull()
	{
		set(S_FinishStaffId,null);
	}

	public String getFinishStaffId()
	{
		return DataType.getAsString( get(S_FinishStaffId));
	}

	public String getFinishStaffIdInitialValue()
	{
		return DataType.getAsString(getOldObj(S_FinishStaffId));
	}

	public void initDecisionResult(String value)
	{
		// The decision result is a free String; no set of allowed values is enforced here.
		initProperty(S_DecisionResult,(value));
	}

	public void setDecisionResult(String value)
	{
		set(S_DecisionResult,(value));
	}

	public void setDecisionResultNull()
	{
		set(S_DecisionResult,null);
	}

	public String getDecisionResult()
	{
		return DataType.getAsString( get(S_DecisionResult));
	}

	public String getDecisionResultInitialValue()
	{
		return DataType.getAsString(getOldObj(S_DecisionResult));
	}

	public void initEngineWorkflowId(String value)
	{
		// Stored as a String, unlike the long WORKFLOW_ID, so both ids can be held side by side.
		initProperty(S_EngineWorkflowId,(value));
	}

	public void setEngineWorkflowId(String value)
	{
		set(S_EngineWorkflowId,(value));
	}

	public void setEngineWorkflowIdNull()
	{
		set(S_EngineWorkflowId,null);
	}

	public String getEngineWorkflowId()
	{
		return DataType.getAsString( get(S_EngineWorkflowId));
	}

	public String getEngineWorkflowIdInitialValue()
	{
		return DataType.getAsString(getOldObj(S_EngineWorkflowId));
	}

	public void initEngineTaskId(String value)
	{
		initProperty(S_EngineTaskId,(value));
	}

	public void setEngineTaskId(String value)
	{
		set(S_EngineTaskId,(value));
	}

	public void setEngineTaskIdNull()
	{
		set(S_EngineTaskId,null);
	}

	public String getEngineTaskIdId()
	{
		// Reads the current ENGINE_TASK_ID value as a String; it is the only current-value getter
		// for that key.
		return DataType.getAsString( get(S_EngineTaskId));
	}

	public String getEngineTaskIdInitialValue()
	{
		return DataType.getAsString(getOldObj(S_EngineTaskId));
	}

	public void save(Connection conn) throws Exception
	{
		// Saves through the connection the caller passes in; this method neither commits nor
		// closes it, so the caller owns the transaction.
		ServiceManager.getDataStore().save(conn, this);
	}
	
	/**   		
	  *子流程中新开始的流程的数量 ,用于控制子流程的结束
	  */
	public void initChildWorkflowCount(long value)
	{
		// The count is boxed as a Long, so the set and get calls round-trip any long value.
		initProperty(S_ChildWorkflowCount,new Long(value));
	}

	public void setChildWorkflowCount(long value)
	{
		set(S_ChildWorkflowCount,new Long(value));
	}

	public void setChildWorkflowCountNull()
	{
		set(S_ChildWorkflowCount,null);
	}

	public long getChildWorkflowCount()
	{
		return DataType.getAsLong( get(S_ChildWorkflowCount));
	}

	public long getChildWorkflowCountInitialValue()
	{
		return DataType.getAsLong(getOldObj(S_ChildWorkflowCount));
	}

	public void initRemanentWorkflowCount(long value)
	{
		// REMANENT_WORKFLOW_COUNT is held apart from CHILD_WORKFLOW_COUNT, so updating one count
		// does not change the other.
		initProperty(S_RemanentWorkflowCount,new Long(value));
	}

	public void setRemanentWorkflowCount(long value)
	{
		set(S_RemanentWorkflowCount,new Long(value));
	}

	public void setRemanentWorkflowCountNull()
	{
		set(S_RemanentWorkflowCount,null);
	}

	public long getRemanentWorkflowCount()
	{
		return DataType.getAsLong( get(S_RemanentWorkflowCount));
	}

	public long getRemanentWorkflowCountInitialValue()
	{
		return DataType.getAsLong(getOldObj(S_RemanentWorkflowCount));
	}
	
	/**   		
	  *子流程中最后一个新开始的流程的ID 
	  */
	public void setLastTaskId(String value)
	{
		set(S_LastTaskId,value);
	}

	/**
	 * Stores null under LAST_TASK_ID, the same key that setLastTaskId writes as a String.
	 */
	public void setLastTaskIdNull()
	{
		set(S_LastTaskId,null);
	}

	public String getLastTaskId()
	{
		return DataType.getAsString( get(S_LastTaskId));
	}

	public String getLastTaskIdInitialValue()
	{
		// Reads the old LAST_TASK_ID value through getOldObj, for comparison with getLastTaskId.
		return DataType.getAsString(getOldObj(S_LastTaskId));
	}
	
	/**
	 * 预警时间
	 */
	public void initWarningDate(Timestamp value)
	{
		// Like the other dates, the warning date is passed through unboxed, and setWarningDateNull
		// clears it.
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
		return DataType.getAsDateTime( get(S_WarningDate));
	}

	public Timestamp getWarningDateInitialValue()
	{
		return DataType.getAsDateTime(getOldObj(S_WarningDate));
	}

	/**   
	 * 任务预警次数
	 */
	public void initWarningTimes(int value)
	{
		// Warning times is boxed as an Integer, the same as STATE, rather than as a Long.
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
		// Returns the warning count as an int through DataType.getAsInt, like getState.
		return DataType.getAsInt( get(S_WarningTimes));
	}

	public int getWarningTimesInitialValue()
	{
		return DataType.getAsInt(getOldObj(S_WarningTimes));
	}
	
	
}
