/*
 * Holds one row of a relation-to-relation record as a DataContainer whose object type is looked up
 * by the fixed name in m_boName. Each column is reached through an S_ constant key and has up to
 * five accessors: init, set, setNull, get and an InitialValue getter, which reads getOldObj
 * instead of get. Long columns are boxed into Long on the way in and read back with
 * DataType.getAsLong. Timestamp columns are read back with DataType.getAsDateTime, and string
 * columns with DataType.getAsString. The two values name and itemType live in plain Java fields
 * outside the container.
 */
package com.ai.comframe.autoform.bo;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;
import com.ai.comframe.autoform.ivalues.IBOObjectItemRelatRelatValue;

/**
 * Implements IBOObjectItemRelatRelatValue by passing each column accessor to the inherited get,
 * set, initProperty and getOldObj, keyed by the S_ constants below.
 */
public class BOObjectItemRelatRelatBean extends DataContainer 
	implements DataContainerInterface,IBOObjectItemRelatRelatValue {
  /**
   * The constructor and getObjectTypeStatic both resolve the object type from this name through
   * the object type factory.
   */
  private static String m_boName = "com.ai.comframe.autoform.bo.BOObjectItemRelatRelat";
	/**
	 * Column keys used by every accessor; each accessor must pass its own column's constant, or it
	 * will read or write a different column.
	 */
	public final static String S_State = "STATE";
	public final static String S_ExtendAttrG = "EXTEND_ATTR_G";
	public final static String S_ExtendAttrJ = "EXTEND_ATTR_J";
	public final static String S_RelatRelatId = "RELAT_RELAT_ID";
	public final static String S_RelatId = "RELAT_ID";
	public final static String S_ExtendAttrH = "EXTEND_ATTR_H";
	public final static String S_ExtendAttrC = "EXTEND_ATTR_C";
	public final static String S_Remarks = "REMARKS";
	public final static String S_SortNo = "SORT_NO";
	public final static String S_ExtendAttrD = "EXTEND_ATTR_D";
	public final static String S_RelatType = "RELAT_TYPE";
	public final static String S_RelatObjectItemId = "RELAT_OBJECT_ITEM_ID";
	public final static String S_ExtendAttrI = "EXTEND_ATTR_I";
	public final static String S_ExtendAttrE = "EXTEND_ATTR_E";
	public final static String S_ExtendAttrA = "EXTEND_ATTR_A";
	public final static String S_ExtendAttrF = "EXTEND_ATTR_F";
	public final static String S_ExtendAttrK = "EXTEND_ATTR_K";
	public final static String S_ParentRelatId = "PARENT_RELAT_ID";
	public final static String S_ExtendAttrB = "EXTEND_ATTR_B";



	/**
	 * Binds the container to its object type when it is built; if the factory lookup fails, the
	 * AIException propagates and no bean is returned.
	 */
	public BOObjectItemRelatRelatBean() throws AIException {
    super(ServiceManager.getObjectTypeFactory().getInstance(m_boName));
	}
    
  /**
   * Gives callers the same object type without building a bean, by repeating the constructor's
   * factory lookup.
   */
  public static ObjectType getObjectTypeStatic() throws AIException {
    return ServiceManager.getObjectTypeFactory().getInstance(m_boName);
  }
  
  /**
   * Overrides the inherited setter so the type bound in the constructor cannot be replaced; every
   * call throws AIException.
   */
  public void setObjectType(ObjectType value) throws AIException {
    throw new AIException("此种数据容器不能重置业务对象类型");
  }


	/**
	 * Loads STATE through initProperty, while setState below goes through set, so callers choose
	 * between the two paths by which method they call.
	 */
	public void initState(java.lang.String  value) {
		initProperty(S_State,value);
	}


	public void setState(java.lang.String  value) {
    set(S_State, value);
	}


	/**
	 * Stores null in the column rather than an empty string.
	 */
	public void setStateNull() {
		set(S_State, null);
	}


	public java.lang.String  getState() {
		return DataType.getAsString(get(S_State));
	}
	
  /**
   * Reads getOldObj rather than get, so it follows a separate path from getState.
   */
  public java.lang.String  getStateInitialValue() {
		return DataType.getAsString(getOldObj(S_State));
	}


	public void initExtendAttrG(java.lang.String  value) {
		initProperty(S_ExtendAttrG,value);
	}


	public void setExtendAttrG(java.lang.String  value) {
    set(S_ExtendAttrG, value);
	}


	public void setExtendAttrGNull() {
		set(S_ExtendAttrG, null);
	}


	public java.lang.String  getExtendAttrG() {
		return DataType.getAsString(get(S_ExtendAttrG));
	}
	
  public java.lang.String  getExtendAttrGInitialValue() {
		return DataType.getAsString(getOldObj(S_ExtendAttrG));
	}


	/**
	 * EXTEND_ATTR_J and EXTEND_ATTR_I take java.sql.Timestamp values, unlike the string extend
	 * attributes G, H, A, K and B.
	 */
	public void initExtendAttrJ(java.sql.Timestamp  value) {
		initProperty(S_ExtendAttrJ,value);
	}


	public void setExtendAttrJ(java.sql.Timestamp  value) {
    set(S_ExtendAttrJ, value);
	}


	public void setExtendAttrJNull() {
		set(S_ExtendAttrJ, null);
	}


	/**
	 * Converts the stored object with DataType.getAsDateTime instead of casting it.
	 */
	public java.sql.Timestamp  getExtendAttrJ() {
		return DataType.getAsDateTime(get(S_ExtendAttrJ));
	}
	
  public java.sql.Timestamp  getExtendAttrJInitialValue() {
		return DataType.getAsDateTime(getOldObj(S_ExtendAttrJ));
	}


	/**
	 * RELAT_RELAT_ID, RELAT_ID, PARENT_RELAT_ID and RELAT_OBJECT_ITEM_ID are long columns. The
	 * primitive argument is boxed with new Long, so for example 42 is stored as Long 42.
	 */
	public void initRelatRelatId(long  value) {
		initProperty(S_RelatRelatId,new Long(value));
	}


	public void setRelatRelatId(long  value) {
    set(S_RelatRelatId, new Long(value));
	}


	/**
	 * The long setter cannot take null, so this is the only accessor that clears RELAT_RELAT_ID.
	 */
	public void setRelatRelatIdNull() {
		set(S_RelatRelatId, null);
	}


	/**
	 * Returns a primitive long produced by DataType.getAsLong, so callers see that conversion's
	 * result even when the column has been set to null.
	 */
	public long  getRelatRelatId() {
		return DataType.getAsLong(get(S_RelatRelatId));
	}
	
  public long  getRelatRelatIdInitialValue() {
		return DataType.getAsLong(getOldObj(S_RelatRelatId));
	}


	/**
	 * RELAT_ID is handled exactly like RELAT_RELAT_ID: it is boxed on write and converted with
	 * getAsLong on read.
	 */
	public void initRelatId(long  value) {
		initProperty(S_RelatId,new Long(value));
	}


	public void setRelatId(long  value) {
    set(S_RelatId, new Long(value));
	}


	public void setRelatIdNull() {
		set(S_RelatId, null);
	}


	public long  getRelatId() {
		return DataType.getAsLong(get(S_RelatId));
	}
	
  public long  getRelatIdInitialValue() {
		return DataType.getAsLong(getOldObj(S_RelatId));
	}


	public void initExtendAttrH(java.lang.String  value) {
		initProperty(S_ExtendAttrH,value);
	}


	public void setExtendAttrH(java.lang.String  value) {
    set(S_ExtendAttrH, value);
	}


	public void setExtendAttrHNull() {
		set(S_ExtendAttrH, null);
	}


	public java.lang.String  getExtendAttrH() {
		return DataType.getAsString(get(S_ExtendAttrH));
	}
	
  public java.lang.String  getExtendAttrHInitialValue() {
		return DataType.getAsString(getOldObj(S_ExtendAttrH));
	}


	/**
	 * EXTEND_ATTR_C, D, E and F are long columns while the other extend letters hold strings or
	 * timestamps, so each letter must be used with its own typed accessor.
	 */
	public void initExtendAttrC(long  value) {
		initProperty(S_ExtendAttrC,new Long(value));
	}


	public void setExtendAttrC(long  value) {
    set(S_ExtendAttrC, new Long(value));
	}


	public void setExtendAttrCNull() {
		set(S_ExtendAttrC, null);
	}


	/**
	 * The value comes back as a primitive long through DataType.getAsLong, not as the stored Long
	 * object.
	 */
	public long  getExtendAttrC() {
		return DataType.getAsLong(get(S_ExtendAttrC));
	}
	
  public long  getExtendAttrCInitialValue() {
		return DataType.getAsLong(getOldObj(S_ExtendAttrC));
	}


	public void initRemarks(java.lang.String  value) {
		initProperty(S_Remarks,value);
	}


	public void setRemarks(java.lang.String  value) {
    set(S_Remarks, value);
	}


	public void setRemarksNull() {
		set(S_Remarks, null);
	}


	public java.lang.String  getRemarks() {
		return DataType.getAsString(get(S_Remarks));
	}
	
  public java.lang.String  getRemarksInitialValue() {
		return DataType.getAsString(getOldObj(S_Remarks));
	}


	/**
	 * SORT_NO is stored as a boxed Long like the id columns and is read back as a primitive long.
	 */
	public void initSortNo(long  value) {
		initProperty(S_SortNo,new Long(value));
	}


	public void setSortNo(long  value) {
    set(S_SortNo, new Long(value));
	}


	public void setSortNoNull() {
		set(S_SortNo, null);
	}


	public long  getSortNo() {
		return DataType.getAsLong(get(S_SortNo));
	}
	
  public long  getSortNoInitialValue() {
		return DataType.getAsLong(getOldObj(S_SortNo));
	}


	public void initExtendAttrD(long  value) {
		initProperty(S_ExtendAttrD,new Long(value));
	}


	public void setExtendAttrD(long  value) {
    set(S_ExtendAttrD, new Long(value));
	}


	public void setExtendAttrDNull() {
		set(S_ExtendAttrD, null);
	}


	public long  getExtendAttrD() {
		return DataType.getAsLong(get(S_ExtendAttrD));
	}
	
  public long  getExtendAttrDInitialValue() {
		return DataType.getAsLong(getOldObj(S_ExtendAttrD));
	}


	/**
	 * RELAT_TYPE is a string column, so its getter uses DataType.getAsString rather than
	 * getAsLong.
	 */
	public void initRelatType(java.lang.String  value) {
		initProperty(S_RelatType,value);
	}


	public void setRelatType(java.lang.String  value) {
    set(S_RelatType, value);
	}


	public void setRelatTypeNull() {
		set(S_RelatType, null);
	}


	public java.lang.String  getRelatType() {
		return DataType.getAsString(get(S_RelatType));
	}
	
  public java.lang.String  getRelatTypeInitialValue() {
		return DataType.getAsString(getOldObj(S_RelatType));
	}


	public void initRelatObjectItemId(long  value) {
		initProperty(S_RelatObjectItemId,new Long(value));
	}


	public void setRelatObjectItemId(long  value) {
    set(S_RelatObjectItemId, new Long(value));
	}


	/**
	 * This is the only accessor that can empty RELAT_OBJECT_ITEM_ID, because the typed setter
	 * takes a primitive long.
	 */
	public void setRelatObjectItemIdNull() {
		set(S_RelatObjectItemId, null);
	}


	public long  getRelatObjectItemId() {
		return DataType.getAsLong(get(S_RelatObjectItemId));
	}
	
  public long  getRelatObjectItemIdInitialValue() {
		return DataType.getAsLong(getOldObj(S_RelatObjectItemId));
	}


	/**
	 * EXTEND_ATTR_I follows the same Timestamp path as EXTEND_ATTR_J.
	 */
	public void initExtendAttrI(java.sql.Timestamp  value) {
		initProperty(S_ExtendAttrI,value);
	}


	public void setExtendAttrI(java.sql.Timestamp  value) {
    set(S_ExtendAttrI, value);
	}


	public void setExtendAttrINull() {
		set(S_ExtendAttrI, null);
	}


	public java.sql.Timestamp  getExtendAttrI() {
		return DataType.getAsDateTime(get(S_ExtendAttrI));
	}
	
  public java.sql.Timestamp  getExtendAttrIInitialValue() {
		return DataType.getAsDateTime(getOldObj(S_ExtendAttrI));
	}


	public void initExtendAttrE(long  value) {
		initProperty(S_ExtendAttrE,new Long(value));
	}


	public void setExtendAttrE(long  value) {
    set(S_ExtendAttrE, new Long(value));
	}


	public void setExtendAttrENull() {
		set(S_ExtendAttrE, null);
	}


	public long  getExtendAttrE() {
		return DataType.getAsLong(get(S_ExtendAttrE));
	}
	
  public long  getExtendAttrEInitialValue() {
		return DataType.getAsLong(getOldObj(S_ExtendAttrE));
	}


	public void initExtendAttrA(java.lang.String  value) {
		initProperty(S_ExtendAttrA,value);
	}


	public void setExtendAttrA(java.lang.String  value) {
    set(S_ExtendAttrA, value);
	}


	public void setExtendAttrANull() {
		set(S_ExtendAttrA, null);
	}


	public java.lang.String  getExtendAttrA() {
		return DataType.getAsString(get(S_ExtendAttrA));
	}
	
  public java.lang.String  getExtendAttrAInitialValue() {
		return DataType.getAsString(getOldObj(S_ExtendAttrA));
	}


	public void initExtendAttrF(long  value) {
		initProperty(S_ExtendAttrF,new Long(value));
	}


	public void setExtendAttrF(long  value) {
    set(S_ExtendAttrF, new Long(value));
	}


	public void setExtendAttrFNull() {
		set(S_ExtendAttrF, null);
	}


	public long  getExtendAttrF() {
		return DataType.getAsLong(get(S_ExtendAttrF));
	}
	
  public long  getExtendAttrFInitialValue() {
		return DataType.getAsLong(getOldObj(S_ExtendAttrF));
	}


	/**
	 * EXTEND_ATTR_K is a string column despite its place between the long and timestamp letters.
	 */
	public void initExtendAttrK(java.lang.String  value) {
		initProperty(S_ExtendAttrK,value);
	}


	public void setExtendAttrK(java.lang.String  value) {
    set(S_ExtendAttrK, value);
	}


	public void setExtendAttrKNull() {
		set(S_ExtendAttrK, null);
	}


	public java.lang.String  getExtendAttrK() {
		return DataType.getAsString(get(S_ExtendAttrK));
	}
	
  public java.lang.String  getExtendAttrKInitialValue() {
		return DataType.getAsString(getOldObj(S_ExtendAttrK));
	}


	/**
	 * PARENT_RELAT_ID is another long column with the same boxing and getAsLong conversion.
	 */
	public void initParentRelatId(long  value) {
		initProperty(S_ParentRelatId,new Long(value));
	}


	public void setParentRelatId(long  value) {
    set(S_ParentRelatId, new Long(value));
	}


	public void setParentRelatIdNull() {
		set(S_ParentRelatId, null);
	}


	public long  getParentRelatId() {
		return DataType.getAsLong(get(S_ParentRelatId));
	}
	
  public long  getParentRelatIdInitialValue() {
		return DataType.getAsLong(getOldObj(S_ParentRelatId));
	}


	/**
	 * EXTEND_ATTR_B is the last container column and uses the string path.
	 */
	public void initExtendAttrB(java.lang.String  value) {
		initProperty(S_ExtendAttrB,value);
	}


	public void setExtendAttrB(java.lang.String  value) {
    set(S_ExtendAttrB, value);
	}


	public void setExtendAttrBNull() {
		set(S_ExtendAttrB, null);
	}


	public java.lang.String  getExtendAttrB() {
		return DataType.getAsString(get(S_ExtendAttrB));
	}
	
  public java.lang.String  getExtendAttrBInitialValue() {
		return DataType.getAsString(getOldObj(S_ExtendAttrB));
	}

    /**
     * name and itemType are ordinary fields, not container columns. No S_ key exists for them, so
     * get, set, initProperty and getOldObj never touch them, and their values exist only on this
     * Java object.
     */
    private String name;
    private String itemType;

    /**
     * Returns the plain field, which is null until setName is called.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the plain field, which is null until setItemType is called, with no DataType
     * conversion.
     */
    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }
}
