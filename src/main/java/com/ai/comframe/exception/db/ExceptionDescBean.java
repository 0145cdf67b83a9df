/*
 * Holds one exception-description row with four columns (state, creation date, description code
 * and description name) in a data container typed by a factory lookup on its business object name.
 * Each column has init (initProperty), set and set-null (set), get (get) and initial-value
 * (getOldObj) accessors, and every read converts through DataType.
 */
package com.ai.comframe.exception.db;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;

import java.sql.Timestamp;

public   class ExceptionDescBean extends DataContainer  implements DataContainerInterface, IExceptionDescValue {
     /**
      * The business object name used for the factory lookup by both the constructor and
      * getObjectTypeStatic, so both resolve the same type.
      */
     private static String m_boName="com.ai.comframe.exception.db.ExceptionDesc";


	public static final String S_State = "STATE";
	public static final String S_CreateDate = "CREATE_DATE";
	/**
	 * EXCEPTION_DESC_CODE is also a key of ExceptionRelationBean and ExceptionRelationUnionBean,
	 * and EXCEPTION_DESC_NAME is also a key of the union bean.
	 */
	public static final String S_ExceptionDescCode = "EXCEPTION_DESC_CODE";
	public static final String S_ExceptionDescName = "EXCEPTION_DESC_NAME";

	  /**
	   * Looks up the object type on each construction, and an AIException from the factory
	   * propagates out of the constructor.
	   */
	  public ExceptionDescBean() throws AIException{
		    super(ServiceManager.getObjectTypeFactory().getInstance(m_boName));
	  }
      public static ObjectType getObjectTypeStatic() throws AIException{
          return  ServiceManager.getObjectTypeFactory().getInstance(m_boName);
      }
      public void setObjectType(ObjectType value) throws AIException
      {
          // Thrown unconditionally, so an instance keeps the type it was constructed with.
          throw new AIException("此种数据容器不能重置业务对象类型");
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
	 * Equivalent to setCreateDate(null), since both store null under CREATE_DATE through set.
	 */
	public void setCreateDateNull() { 
             set("CREATE_DATE",null); 
	} 	 
	/**
	 * Uses DataType.getAsDateTime, not getAsString, so the stored value is returned as a
	 * Timestamp.
	 */
	public Timestamp getCreateDate() {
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
	/**
	 * Reads through getOldObj rather than get, which is the only difference from
	 * getExceptionDescCode.
	 */
	public  String getExceptionDescCodeInitialValue() {
		return DataType.getAsString(getOldObj("EXCEPTION_DESC_CODE"));
	}

	public void initExceptionDescName( String value) { 
             initProperty("EXCEPTION_DESC_NAME", value);	 
	}  
	public void setExceptionDescName( String value) { 
             set("EXCEPTION_DESC_NAME",value);	 
	}
	public void setExceptionDescNameNull() { 
             set("EXCEPTION_DESC_NAME",null); 
	} 	 
	public String getExceptionDescName() {
 		return DataType.getAsString(get("EXCEPTION_DESC_NAME"));  
	}
	public  String getExceptionDescNameInitialValue() {
		return DataType.getAsString(getOldObj("EXCEPTION_DESC_NAME"));
	}


}
