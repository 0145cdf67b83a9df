/*
 * Holds one row describing an object item set as a DataContainer bound to the object type named in
 * m_boName. Each column has an S_ key and init, set, setNull, get and InitialValue accessors, with
 * the InitialValue getter reading getOldObj instead of get. LINE_COL_NUM, HEIGHT, WIDTH and
 * OBJECT_ITEM_ID are long columns, boxed with new Long and read back through DataType.getAsLong.
 * The other columns are strings read through DataType.getAsString. isEditable and description are
 * plain fields kept outside the container.
 */
package com.ai.comframe.autoform.bo;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;
import com.ai.comframe.autoform.ivalues.IBOObjectItemSetValue;

/**
 * Implements IBOObjectItemSetValue by routing each column accessor through the inherited container
 * methods, keyed by the S_ constants.
 */
public class BOObjectItemSetBean extends DataContainer 
	implements DataContainerInterface,IBOObjectItemSetValue {
  /**
   * The constructor and getObjectTypeStatic both resolve the object type from this name.
   */
  private static String m_boName = "com.ai.comframe.autoform.bo.BOObjectItemSet";
	public final static String S_QueryDataSvFunction = "QUERY_DATA_SV_FUNCTION";
	public final static String S_LineColNum = "LINE_COL_NUM";
	public final static String S_Height = "HEIGHT";
	public final static String S_Name = "NAME";
	public final static String S_UiTagType = "UI_TAG_TYPE";
	public final static String S_Width = "WIDTH";
	public final static String S_QueryDataSv = "QUERY_DATA_SV";
	public final static String S_SetName = "SET_NAME";
	public final static String S_RowsetName = "ROWSET_NAME";
	public final static String S_ObjectItemId = "OBJECT_ITEM_ID";
	public final static String S_CountDataSvFunction = "COUNT_DATA_SV_FUNCTION";



	/**
	 * Binds the container to its object type when it is built; if the factory lookup fails, the
	 * AIException propagates to the caller.
	 */
	public BOObjectItemSetBean() throws AIException {
    super(ServiceManager.getObjectTypeFactory().getInstance(m_boName));
	}
    
  public static ObjectType getObjectTypeStatic() throws AIException {
    return ServiceManager.getObjectTypeFactory().getInstance(m_boName);
  }
  
  /**
   * Always throws, so the object type bound in the constructor stays fixed for the bean's
   * lifetime.
   */
  public void setObjectType(ObjectType value) throws AIException {
    throw new AIException("此种数据容器不能重置业务对象类型");
  }


	/**
	 * The function name is held in a plain string column; nothing in this bean resolves or calls
	 * it.
	 */
	public void initQueryDataSvFunction(java.lang.String  value) {
		initProperty(S_QueryDataSvFunction,value);
	}


	public void setQueryDataSvFunction(java.lang.String  value) {
    set(S_QueryDataSvFunction, value);
	}


	public void setQueryDataSvFunctionNull() {
		set(S_QueryDataSvFunction, null);
	}


	public java.lang.String  getQueryDataSvFunction() {
		return DataType.getAsString(get(S_QueryDataSvFunction));
	}
	
  public java.lang.String  getQueryDataSvFunctionInitialValue() {
		return DataType.getAsString(getOldObj(S_QueryDataSvFunction));
	}


	/**
	 * LINE_COL_NUM, HEIGHT and WIDTH take a primitive long and store it as a boxed Long, so for
	 * example a width of 200 is stored as Long 200.
	 */
	public void initLineColNum(long  value) {
		initProperty(S_LineColNum,new Long(value));
	}


	public void setLineColNum(long  value) {
    set(S_LineColNum, new Long(value));
	}


	/**
	 * The long setter cannot take null, so only this accessor clears LINE_COL_NUM.
	 */
	public void setLineColNumNull() {
		set(S_LineColNum, null);
	}


	public long  getLineColNum() {
		return DataType.getAsLong(get(S_LineColNum));
	}
	
  public long  getLineColNumInitialValue() {
		return DataType.getAsLong(getOldObj(S_LineColNum));
	}


	public void initHeight(long  value) {
		initProperty(S_Height,new Long(value));
	}


	public void setHeight(long  value) {
    set(S_Height, new Long(value));
	}


	public void setHeightNull() {
		set(S_Height, null);
	}


	public long  getHeight() {
		return DataType.getAsLong(get(S_Height));
	}
	
  public long  getHeightInitialValue() {
		return DataType.getAsLong(getOldObj(S_Height));
	}


	/**
	 * Here NAME is a real container column addressed by S_Name, so its value goes through
	 * initProperty, set and getOldObj like the other columns.
	 */
	public void initName(java.lang.String  value) {
		initProperty(S_Name,value);
	}


	public void setName(java.lang.String  value) {
    set(S_Name, value);
	}


	public void setNameNull() {
		set(S_Name, null);
	}


	public java.lang.String  getName() {
		return DataType.getAsString(get(S_Name));
	}
	
  /**
   * Reads getOldObj rather than get, so it follows a separate path from getName.
   */
  public java.lang.String  getNameInitialValue() {
		return DataType.getAsString(getOldObj(S_Name));
	}


	public void initUiTagType(java.lang.String  value) {
		initProperty(S_UiTagType,value);
	}


	public void setUiTagType(java.lang.String  value) {
    set(S_UiTagType, value);
	}


	public void setUiTagTypeNull() {
		set(S_UiTagType, null);
	}


	public java.lang.String  getUiTagType() {
		return DataType.getAsString(get(S_UiTagType));
	}
	
  public java.lang.String  getUiTagTypeInitialValue() {
		return DataType.getAsString(getOldObj(S_UiTagType));
	}


	public void initWidth(long  value) {
		initProperty(S_Width,new Long(value));
	}


	public void setWidth(long  value) {
    set(S_Width, new Long(value));
	}


	public void setWidthNull() {
		set(S_Width, null);
	}


	public long  getWidth() {
		return DataType.getAsLong(get(S_Width));
	}
	
  public long  getWidthInitialValue() {
		return DataType.getAsLong(getOldObj(S_Width));
	}


	/**
	 * QUERY_DATA_SV is a plain string column, stored and read like the other string columns.
	 */
	public void initQueryDataSv(java.lang.String  value) {
		initProperty(S_QueryDataSv,value);
	}


	public void setQueryDataSv(java.lang.String  value) {
    set(S_QueryDataSv, value);
	}


	public void setQueryDataSvNull() {
		set(S_QueryDataSv, null);
	}


	public java.lang.String  getQueryDataSv() {
		return DataType.getAsString(get(S_QueryDataSv));
	}
	
  public java.lang.String  getQueryDataSvInitialValue() {
		return DataType.getAsString(getOldObj(S_QueryDataSv));
	}


	public void initSetName(java.lang.String  value) {
		initProperty(S_SetName,value);
	}


	public void setSetName(java.lang.String  value) {
    set(S_SetName, value);
	}


	public void setSetNameNull() {
		set(S_SetName, null);
	}


	public java.lang.String  getSetName() {
		return DataType.getAsString(get(S_SetName));
	}
	
  public java.lang.String  getSetNameInitialValue() {
		return DataType.getAsString(getOldObj(S_SetName));
	}


	public void initRowsetName(java.lang.String  value) {
		initProperty(S_RowsetName,value);
	}


	public void setRowsetName(java.lang.String  value) {
    set(S_RowsetName, value);
	}


	public void setRowsetNameNull() {
		set(S_RowsetName, null);
	}


	public java.lang.String  getRowsetName() {
		return DataType.getAsString(get(S_RowsetName));
	}
	
  public java.lang.String  getRowsetNameInitialValue() {
		return DataType.getAsString(getOldObj(S_RowsetName));
	}


	/**
	 * OBJECT_ITEM_ID is a long column, handled like the other long columns with boxing on write
	 * and getAsLong on read.
	 */
	public void initObjectItemId(long  value) {
		initProperty(S_ObjectItemId,new Long(value));
	}


	public void setObjectItemId(long  value) {
    set(S_ObjectItemId, new Long(value));
	}


	public void setObjectItemIdNull() {
		set(S_ObjectItemId, null);
	}


	public long  getObjectItemId() {
		return DataType.getAsLong(get(S_ObjectItemId));
	}
	
  public long  getObjectItemIdInitialValue() {
		return DataType.getAsLong(getOldObj(S_ObjectItemId));
	}


	/**
	 * COUNT_DATA_SV_FUNCTION is a string column, like QUERY_DATA_SV_FUNCTION.
	 */
	public void initCountDataSvFunction(java.lang.String  value) {
		initProperty(S_CountDataSvFunction,value);
	}


	public void setCountDataSvFunction(java.lang.String  value) {
    set(S_CountDataSvFunction, value);
	}


	public void setCountDataSvFunctionNull() {
		set(S_CountDataSvFunction, null);
	}


	public java.lang.String  getCountDataSvFunction() {
		return DataType.getAsString(get(S_CountDataSvFunction));
	}
	
  public java.lang.String  getCountDataSvFunctionInitialValue() {
		return DataType.getAsString(getOldObj(S_CountDataSvFunction));
	}

    /**
     * A primitive boolean field outside the container, so it starts as false and is never seen by
     * get, set or getOldObj.
     */
    private boolean isEditable;

    public boolean getIsEditable() {
        return isEditable;
    }

    public void setIsEditable(boolean editable) {
        isEditable = editable;
    }

    /**
     * Kept outside the container like isEditable; it starts as null until setDescription is
     * called.
     */
    private String description = null;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
