/*
 * Holds one exception-code row in a data container whose object type is fetched by name from the
 * service manager's object type factory. Each of the five columns has the same set of accessors:
 * an init method that calls initProperty, a setter and a null-setter that call set, a getter that
 * reads get, and an initial-value getter that reads getOldObj. Every reader converts its value
 * through DataType. Callers construct the bean, fill it with init or set calls, and then read it
 * back.
 */
package com.ai.comframe.exception.db;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;

import java.sql.Timestamp;

public   class ExceptionCodeBean extends DataContainer  implements DataContainerInterface, IExceptionCodeValue {
     /**
      * The object type name that both the constructor and getObjectTypeStatic pass to the factory,
      * so the static type and each instance's type come from the same lookup.
      */
     private static String m_boName="com.ai.comframe.exception.db.ExceptionCode";


	/**
	 * Column keys for callers. The accessors below repeat these keys as literals, so renaming a
	 * constant does not change the key any accessor reads or writes.
	 */
	public static final String S_ExceptionCode = "EXCEPTION_CODE";
	public static final String S_State = "STATE";
	public static final String S_WorkflowObjectTypeId = "WORKFLOW_OBJECT_TYPE_ID";
	public static final String S_CreateDate = "CREATE_DATE";
	public static final String S_ExceptionName = "EXCEPTION_NAME";

	  /**
	   * Resolves the object type through the factory on every construction, and any AIException
	   * from that lookup propagates out, so no bean is built.
	   */
	  public ExceptionCodeBean() throws AIException{
		    super(ServiceManager.getObjectTypeFactory().getInstance(m_boName));
	  }
      public static ObjectType getObjectTypeStatic() throws AIException{
          return  ServiceManager.getObjectTypeFactory().getInstance(m_boName);
      }
      /**
       * Always throws AIException, so the type chosen in the constructor cannot be replaced
       * afterwards.
       */
      public void setObjectType(ObjectType value) throws AIException
      {
          throw new AIException("此种数据容器不能重置业务对象类型");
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
	/**
	 * Differs from getExceptionCode only in reading through getOldObj instead of get.
	 */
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

	public void initWorkflowObjectTypeId( String value) { 
             initProperty("WORKFLOW_OBJECT_TYPE_ID", value);	 
	}  
	public void setWorkflowObjectTypeId( String value) { 
             set("WORKFLOW_OBJECT_TYPE_ID",value);	 
	}
	public void setWorkflowObjectTypeIdNull() { 
             set("WORKFLOW_OBJECT_TYPE_ID",null); 
	} 	 
	public String getWorkflowObjectTypeId() {
 		return DataType.getAsString(get("WORKFLOW_OBJECT_TYPE_ID"));  
	}
	public  String getWorkflowObjectTypeIdInitialValue() {
		return DataType.getAsString(getOldObj("WORKFLOW_OBJECT_TYPE_ID"));
	}

	public void initCreateDate( Timestamp value) { 
             initProperty("CREATE_DATE", value);	 
	}  
	public void setCreateDate( Timestamp value) { 
             set("CREATE_DATE",value);	 
	}
	/**
	 * Has the same effect as setCreateDate(null), because both end in set("CREATE_DATE", null).
	 */
	public void setCreateDateNull() { 
             set("CREATE_DATE",null); 
	} 	 
	public Timestamp getCreateDate() {
 		// Converts through DataType.getAsDateTime into a Timestamp, while the string columns use
 		// getAsString.
 		return DataType.getAsDateTime(get("CREATE_DATE"));  
	}
	public  Timestamp getCreateDateInitialValue() {
		return DataType.getAsDateTime(getOldObj("CREATE_DATE"));
	}

	public void initExceptionName( String value) { 
             initProperty("EXCEPTION_NAME", value);	 
	}  
	public void setExceptionName( String value) { 
             set("EXCEPTION_NAME",value);	 
	}
	public void setExceptionNameNull() { 
             set("EXCEPTION_NAME",null); 
	} 	 
	public String getExceptionName() {
 		return DataType.getAsString(get("EXCEPTION_NAME"));  
	}
	public  String getExceptionNameInitialValue() {
		return DataType.getAsString(getOldObj("EXCEPTION_NAME"));
	}


}
