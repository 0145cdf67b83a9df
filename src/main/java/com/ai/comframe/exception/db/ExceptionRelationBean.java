/*
 * Holds one row that pairs an exception code with an exception description code, plus state and
 * creation date, in a data container typed by a factory lookup on its business object name. Every
 * column has init (initProperty), set and set-null (set), get (get) and initial-value (getOldObj)
 * accessors, and every read converts through DataType.
 */
package com.ai.comframe.exception.db;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;

import java.sql.Timestamp;

public   class ExceptionRelationBean extends DataContainer  implements DataContainerInterface, IExceptionRelationValue {
     /**
      * The business object name that both the constructor and getObjectTypeStatic resolve through
      * the factory.
      */
     private static String m_boName="com.ai.comframe.exception.db.ExceptionRelation";


	/**
	 * EXCEPTION_CODE is the same key name as in ExceptionCodeBean, and EXCEPTION_DESC_CODE is the
	 * same as in ExceptionDescBean. These two columns carry the pairing this row holds.
	 */
	public static final String S_ExceptionCode = "EXCEPTION_CODE";
	public static final String S_State = "STATE";
	public static final String S_CreateDate = "CREATE_DATE";
	public static final String S_ExceptionDescCode = "EXCEPTION_DESC_CODE";

	  /**
	   * Performs the factory lookup per instance, and an AIException from it propagates out of the
	   * constructor.
	   */
	  public ExceptionRelationBean() throws AIException{
		    super(ServiceManager.getObjectTypeFactory().getInstance(m_boName));
	  }
      public static ObjectType getObjectTypeStatic() throws AIException{
          return  ServiceManager.getObjectTypeFactory().getInstance(m_boName);
      }
      public void setObjectType(ObjectType value) throws AIException
      {
          // Thrown unconditionally, so the object type set at construction stays fixed.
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
	public  String getExceptionCodeInitialValue() {
		// Reads through getOldObj instead of get, its only difference from getExceptionCode.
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

	public void initCreateDate( Timestamp value) { 
             initProperty("CREATE_DATE", value);	 
	}  
	public void setCreateDate( Timestamp value) { 
             set("CREATE_DATE",value);	 
	}
	/**
	 * Has the same effect as setCreateDate(null), because both store null through set.
	 */
	public void setCreateDateNull() { 
             set("CREATE_DATE",null); 
	} 	 
	public Timestamp getCreateDate() {
 		// Uses DataType.getAsDateTime, so the value comes back as a Timestamp, unlike the string
 		// columns.
 		return DataType.getAsDateTime(get("CREATE_DATE"));  
	}
	public  Timestamp getCreateDateInitialValue() {
		return DataType.getAsDateTime(getOldObj("CREATE_DATE"));
	}

	public void initExceptionDescCode( String value) { 
             initProperty("EXCEPTION_DESC_CODE", value);	 
	}  
	public void setExceptionDescCode( String value) { 
             set("EXCEPTION_DESC_CODE",value);	 
	}
	public void setExceptionDescCodeNull() { 
             set("EXCEPTION_DESC_CODE",null); 
	} 	 
	public String getExceptionDescCode() {
 		return DataType.getAsString(get("EXCEPTION_DESC_CODE"));  
	}
	public  String getExceptionDescCodeInitialValue() {
		return DataType.getAsString(getOldObj("EXCEPTION_DESC_CODE"));
	}


}
