/*
 * Holds one exception-record row in a data container whose object type is looked up by name
 * through the service manager. Its columns are workflow id, exception code, state, rule owner,
 * next workflow code, remarks, task id, record id and creation date. WORKFLOW_ID and
 * EXCEPTION_RECORD_ID are primitive long in the API and are boxed to Long on write, while TASK_ID
 * stays a String. Every column has init, set, set-null, get and initial-value accessors. Init goes
 * through initProperty, the setters through set, and the two getters read get and getOldObj,
 * converting through DataType.
 */
package com.ai.comframe.exception.db;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;

import java.sql.Timestamp;

public   class ExceptionRecordBean extends DataContainer  implements DataContainerInterface, IExceptionRecordValue {
     /**
      * The business object name shared by the constructor and getObjectTypeStatic, so both resolve
      * the same object type from the factory.
      */
     private static String m_boName="com.ai.comframe.exception.db.ExceptionRecord";


	public static final String S_WorkflowId = "WORKFLOW_ID";
	/**
	 * The same key name that ExceptionCodeBean, ExceptionRelationBean and
	 * ExceptionRelationUnionBean use for their exception code column.
	 */
	public static final String S_ExceptionCode = "EXCEPTION_CODE";
	public static final String S_State = "STATE";
	public static final String S_RuleOwner = "RULE_OWNER";
	public static final String S_NextWorkflowCode = "NEXT_WORKFLOW_CODE";
	public static final String S_ExceptionRemarks = "EXCEPTION_REMARKS";
	public static final String S_TaskId = "TASK_ID";
	public static final String S_ExceptionRecordId = "EXCEPTION_RECORD_ID";
	public static final String S_CreateDate = "CREATE_DATE";

	  /**
	   * Each construction repeats the factory lookup, and an AIException from it propagates to the
	   * caller.
	   */
	  public ExceptionRecordBean() throws AIException{
		    super(ServiceManager.getObjectTypeFactory().getInstance(m_boName));
	  }
      public static ObjectType getObjectTypeStatic() throws AIException{
          return  ServiceManager.getObjectTypeFactory().getInstance(m_boName);
      }
      public void setObjectType(ObjectType value) throws AIException
      {
          // Always thrown, so the type fixed by the constructor cannot be replaced.
          throw new AIException("此种数据容器不能重置业务对象类型");
      }

	public void initWorkflowId( long  value) { 
             // The primitive long is boxed into a new Long because the container stores objects.
             // For example, 42 is stored as Long 42.
             initProperty("WORKFLOW_ID", new Long(value));	 
	}  
	public void setWorkflowId( long  value) { 
             set("WORKFLOW_ID",new Long(value));	 
	}
	/**
	 * This is the only way to store null under WORKFLOW_ID, since the long parameter of
	 * setWorkflowId cannot carry null.
	 */
	public void setWorkflowIdNull() { 
             set("WORKFLOW_ID",null); 
	} 	 
	/**
	 * The primitive long return type cannot express null, so what comes back for a null stored
	 * value depends on DataType.getAsLong.
	 */
	public long  getWorkflowId() {
 		return DataType.getAsLong(get("WORKFLOW_ID"));  
	}
	public  long  getWorkflowIdInitialValue() {
		// Same conversion as getWorkflowId, but applied to the value from getOldObj instead of
		// get.
		return DataType.getAsLong(getOldObj("WORKFLOW_ID"));
	}

	public void initExceptionCode( String value) { 
             initProperty("EXCEPTION_CODE", value);	 
	}  
	public void setExceptionCode( String value) { 
             set("EXCEPTION_CODE",value);	 
	}
	public void setExceptionCodeNull() { 
             set("EXCEPTION_CODE",null); 
	} 	 
	public String getExceptionCode() {
 		return DataType.getAsString(get("EXCEPTION_CODE"));  
	}
	public  String getExceptionCodeInitialValue() {
		return DataType.getAsString(getOldObj("EXCEPTION_CODE"));
	}

	public void initState( String value) { 
             initProperty("STATE", value);	 
	}  
	public void setState( String value) { 
             set("STATE",value);	 
	}
	public void setStateNull() { 
             set("STATE",null); 
	} 	 
	public String getState() {
 		return DataType.getAsString(get("STATE"));  
	}
	public  String getStateInitialValue() {
		return DataType.getAsString(getOldObj("STATE"));
	}

	public void initRuleOwner( String value) { 
             initProperty("RULE_OWNER", value);	 
	}  
	public void setRuleOwner( String value) { 
             set("RULE_OWNER",value);	 
	}
	public void setRuleOwnerNull() { 
             set("RULE_OWNER",null); 
	} 	 
	public String getRuleOwner() {
 		return DataType.getAsString(get("RULE_OWNER"));  
	}
	public  String getRuleOwnerInitialValue() {
		return DataType.getAsString(getOldObj("RULE_OWNER"));
	}

	public void initNextWorkflowCode( String value) { 
             initProperty("NEXT_WORKFLOW_CODE", value);	 
	}  
	public void setNextWorkflowCode( String value) { 
             set("NEXT_WORKFLOW_CODE",value);	 
	}
	public void setNextWorkflowCodeNull() { 
             set("NEXT_WORKFLOW_CODE",null); 
	} 	 
	public String getNextWorkflowCode() {
 		return DataType.getAsString(get("NEXT_WORKFLOW_CODE"));  
	}
	public  String getNextWorkflowCodeInitialValue() {
		return DataType.getAsString(getOldObj("NEXT_WORKFLOW_CODE"));
	}

	public void initExceptionRemarks( String value) { 
             initProperty("EXCEPTION_REMARKS", value);	 
	}  
	public void setExceptionRemarks( String value) { 
             set("EXCEPTION_REMARKS",value);	 
	}
	public void setExceptionRemarksNull() { 
             set("EXCEPTION_REMARKS",null); 
	} 	 
	public String getExceptionRemarks() {
 		return DataType.getAsString(get("EXCEPTION_REMARKS"));  
	}
	public  String getExceptionRemarksInitialValue() {
		return DataType.getAsString(getOldObj("EXCEPTION_REMARKS"));
	}

	/**
	 * TASK_ID is stored and read as a String, unlike the numeric WORKFLOW_ID, so no numeric
	 * conversion happens on this column.
	 */
	public void initTaskId( String value) { 
             initProperty("TASK_ID", value);	 
	}  
	public void setTaskId( String value) { 
             set("TASK_ID",value);	 
	}
	public void setTaskIdNull() { 
             set("TASK_ID",null); 
	} 	 
	public String getTaskId() {
 		return DataType.getAsString(get("TASK_ID"));  
	}
	public  String getTaskIdInitialValue() {
		return DataType.getAsString(getOldObj("TASK_ID"));
	}

	public void initExceptionRecordId( long  value) { 
             // Boxes the record id the same way initWorkflowId does, going through initProperty
             // rather than set.
             initProperty("EXCEPTION_RECORD_ID", new Long(value));	 
	}  
	public void setExceptionRecordId( long  value) { 
             set("EXCEPTION_RECORD_ID",new Long(value));	 
	}
	/**
	 * The only route to a null EXCEPTION_RECORD_ID, because setExceptionRecordId takes a primitive
	 * long.
	 */
	public void setExceptionRecordIdNull() { 
             set("EXCEPTION_RECORD_ID",null); 
	} 	 
	public long  getExceptionRecordId() {
 		return DataType.getAsLong(get("EXCEPTION_RECORD_ID"));  
	}
	public  long  getExceptionRecordIdInitialValue() {
		return DataType.getAsLong(getOldObj("EXCEPTION_RECORD_ID"));
	}

	public void initCreateDate( Timestamp value) { 
             initProperty("CREATE_DATE", value);	 
	}  
	public void setCreateDate( Timestamp value) { 
             set("CREATE_DATE",value);	 
	}
	public void setCreateDateNull() { 
             set("CREATE_DATE",null); 
	} 	 
	public Timestamp getCreateDate() {
 		// Converts through DataType.getAsDateTime, returning a Timestamp rather than a String.
 		return DataType.getAsDateTime(get("CREATE_DATE"));  
	}
	public  Timestamp getCreateDateInitialValue() {
		return DataType.getAsDateTime(getOldObj("CREATE_DATE"));
	}


}
