/*
 * Holds one row that combines the relation columns EXCEPTION_CODE and EXCEPTION_DESC_CODE with the
 * description name EXCEPTION_DESC_NAME, plus two separate state columns, RSTATE and DSTATE. The
 * data container is typed by a factory lookup on its business object name. Unlike
 * ExceptionRelationBean and ExceptionDescBean, it has no CREATE_DATE column, so all five columns
 * are strings read through DataType.getAsString. Each column has init, set, set-null, get and
 * initial-value accessors built on initProperty, set, get and getOldObj.
 */
package com.ai.comframe.exception.db;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;

public   class ExceptionRelationUnionBean extends DataContainer  implements DataContainerInterface, IExceptionRelationUnionValue {
     /**
      * The business object name used for the factory lookup by both the constructor and
      * getObjectTypeStatic, so both see the same type.
      */
     private static String m_boName="com.ai.comframe.exception.db.ExceptionRelationUnion";


	public static final String S_ExceptionCode = "EXCEPTION_CODE";
	/**
	 * RSTATE and DSTATE are distinct keys, so writing one never changes the other, and each state
	 * must be set on its own.
	 */
	public static final String S_Rstate = "RSTATE";
	public static final String S_ExceptionDescCode = "EXCEPTION_DESC_CODE";
	public static final String S_ExceptionDescName = "EXCEPTION_DESC_NAME";
	public static final String S_Dstate = "DSTATE";

	  /**
	   * Looks up the object type on every construction, and any AIException from the factory
	   * propagates out.
	   */
	  public ExceptionRelationUnionBean() throws AIException{
		    super(ServiceManager.getObjectTypeFactory().getInstance(m_boName));
	  }
      public static ObjectType getObjectTypeStatic() throws AIException{
          return  ServiceManager.getObjectTypeFactory().getInstance(m_boName);
      }
      public void setObjectType(ObjectType value) throws AIException
      {
          // Always thrown, so the type resolved in the constructor cannot be replaced.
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
		return DataType.getAsString(getOldObj("EXCEPTION_CODE"));
	}

	public void initRstate( String value) { 
             initProperty("RSTATE", value);	 
	}  
	public void setRstate( String value) { 
             set("RSTATE",value);	 
	}
	/**
	 * Equivalent to setRstate(null), since both store null under RSTATE through set.
	 */
	public void setRstateNull() { 
             set("RSTATE",null); 
	} 	 
	public String getRstate() {
 		return DataType.getAsString(get("RSTATE"));  
	}
	public  String getRstateInitialValue() {
		return DataType.getAsString(getOldObj("RSTATE"));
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
		// Reads through getOldObj rather than get, its only difference from getExceptionDescCode.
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

	public void initDstate( String value) { 
             initProperty("DSTATE", value);	 
	}  
	public void setDstate( String value) { 
             set("DSTATE",value);	 
	}
	/**
	 * The DSTATE counterpart of setRstateNull, and it leaves RSTATE unchanged.
	 */
	public void setDstateNull() { 
             set("DSTATE",null); 
	} 	 
	public String getDstate() {
 		return DataType.getAsString(get("DSTATE"));  
	}
	/**
	 * Reads DSTATE through getOldObj instead of get, so it can be compared with getDstate by the
	 * caller.
	 */
	public  String getDstateInitialValue() {
		return DataType.getAsString(getOldObj("DSTATE"));
	}
}
