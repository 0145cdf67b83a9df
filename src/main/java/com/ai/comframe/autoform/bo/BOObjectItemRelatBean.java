/*
 * Typed accessor bean for a business object with eighteen properties, bound at class load to the
 * object type registered under m_boName. Every property has the same five accessors keyed by its
 * S_ name constant. The init method calls initProperty, and set and setNull call set. The plain
 * getter converts the result of get, and the InitialValue getter converts the result of getOldObj.
 * The conversion depends on the property's Java type: DataType.getAsLong for long properties,
 * getAsString for Strings and getAsDateTime for Timestamps. Instances cannot change their object
 * type after construction.
 */
package com.ai.comframe.autoform.bo;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;
import com.ai.comframe.autoform.ivalues.IBOObjectItemRelatValue;

import java.sql.Timestamp;

public class BOObjectItemRelatBean extends DataContainer implements
	DataContainerInterface, IBOObjectItemRelatValue
{
    /**
     * Lookup key for the object type factory in the static block; the object it yields is shared
     * by every instance.
     */
    private static String m_boName = "com.ai.comframe.autoform.bo.BOObjectItemRelat";
    
    /**
     * Of the eighteen keys, eight hold long values (SORT_NO, OBJECT_ITEM_ID, RELAT_OBJECT_ITEM_ID,
     * ITEM_RELAT_ID, EXTEND_ATTR_C to F), eight hold Strings (RELAT_TYPE, STATE, REMARKS,
     * EXTEND_ATTR_A, B, G, H, K) and two hold Timestamps (EXTEND_ATTR_I and J); each accessor
     * group below uses the conversion for its group.
     */
    public final static String S_SortNo = "SORT_NO";
    public final static String S_RelatType = "RELAT_TYPE";
    public final static String S_State = "STATE";
    public final static String S_ExtendAttrK = "EXTEND_ATTR_K";
    public final static String S_Remarks = "REMARKS";
    public final static String S_ExtendAttrI = "EXTEND_ATTR_I";
    public final static String S_ExtendAttrJ = "EXTEND_ATTR_J";
    public final static String S_ObjectItemId = "OBJECT_ITEM_ID";
    public final static String S_RelatObjectItemId = "RELAT_OBJECT_ITEM_ID";
    public final static String S_ExtendAttrB = "EXTEND_ATTR_B";
    public final static String S_ExtendAttrA = "EXTEND_ATTR_A";
    public final static String S_ExtendAttrD = "EXTEND_ATTR_D";
    public final static String S_ExtendAttrC = "EXTEND_ATTR_C";
    public final static String S_ExtendAttrF = "EXTEND_ATTR_F";
    public final static String S_ItemRelatId = "ITEM_RELAT_ID";
    public final static String S_ExtendAttrE = "EXTEND_ATTR_E";
    public final static String S_ExtendAttrH = "EXTEND_ATTR_H";
    public final static String S_ExtendAttrG = "EXTEND_ATTR_G";

    /**
     * Public and not final, but assigned only by the static block; the constructor and
     * getObjectTypeStatic both read this one field.
     */
    public static ObjectType S_TYPE = null;
    static
    {
        // A failed lookup is rethrown unchecked, which turns into an ExceptionInInitializerError
        // on first class load and leaves the class unusable.
        try {
            S_TYPE =  ServiceManager.getObjectTypeFactory().getInstance(m_boName);
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    public BOObjectItemRelatBean() throws AIException
    {
        // Passes the shared S_TYPE to DataContainer, so every instance describes the same object
        // type.
        super(S_TYPE);
    }

    /**
     * Returns the shared type without needing an instance, for callers that only have the class.
     */
    public static ObjectType getObjectTypeStatic() throws AIException
    {
        return S_TYPE; 
    }
    
    public void setObjectType(ObjectType value) throws AIException
    {
        // Always throws, so the type fixed in the constructor cannot be swapped for another one
        // later.
        throw new AIException("此种数据容器不能重置业务对象类型");
    }

    public void initSortNo(long value)
    {
        // Boxes the primitive before storing; for example, initSortNo(3) hands Long 3 to
        // initProperty under SORT_NO, whereas setSortNo(3) hands the same Long to set.
        initProperty(S_SortNo, new Long(value));
    }

    public void setSortNo(long value)
    {
        set(S_SortNo, new Long(value));
    }

    public void setSortNoNull()
    {
        set(S_SortNo, null);
    }

    public long getSortNo()
    {
        // The stored object is converted back to a primitive; after setSortNo(7) the Long 7 under
        // SORT_NO comes back as 7.
        return DataType.getAsLong(get(S_SortNo));
    }

    public long getSortNoInitialValue()
    {
        return DataType.getAsLong(getOldObj(S_SortNo));
    }
    public void initRelatType(String value)
    {
        // String values go in unchanged with no conversion on write; only reads pass through
        // DataType.getAsString.
        initProperty(S_RelatType,value);
    }

    public void setRelatType(String value)
    {
        set(S_RelatType,value);
    }

    public void setRelatTypeNull()
    {
        set(S_RelatType,null);
    }

    public String getRelatType()
    {
        return DataType.getAsString(get(S_RelatType));
    }

    public String getRelatTypeInitialValue()
    {
        // Same key as getRelatType, read through getOldObj instead of get.
        return DataType.getAsString(getOldObj(S_RelatType));
    }

    public void initState(String value)
    {
        // STATE is held as a String, so any value passed here is stored as given.
        initProperty(S_State,value);
    }

    public void setState(String value)
    {
        set(S_State,value);
    }

    public void setStateNull()
    {
        set(S_State,null);
    }

    public String getState()
    {
        return DataType.getAsString(get(S_State));
    }

    public String getStateInitialValue()
    {
        return DataType.getAsString(getOldObj(S_State));
    }

    public void initExtendAttrK(String value)
    {
        // EXTEND_ATTR_K is String-typed like A, B, G and H, unlike the long-typed C to F.
        initProperty(S_ExtendAttrK,value);
    }

    public void setExtendAttrK(String value)
    {
        set(S_ExtendAttrK,value);
    }

    public void setExtendAttrKNull()
    {
        set(S_ExtendAttrK,null);
    }

    public String getExtendAttrK()
    {
        return DataType.getAsString(get(S_ExtendAttrK));
    }

    public String getExtendAttrKInitialValue()
    {
        return DataType.getAsString(getOldObj(S_ExtendAttrK));
    }

    public void initRemarks(String value)
    {
        // Stores the value as given under REMARKS; setRemarksNull stores null under the same key.
        initProperty(S_Remarks,value);
    }

    public void setRemarks(String value)
    {
        set(S_Remarks,value);
    }

    public void setRemarksNull()
    {
        set(S_Remarks,null);
    }

    public String getRemarks()
    {
        return DataType.getAsString(get(S_Remarks));
    }

    public String getRemarksInitialValue()
    {
        return DataType.getAsString(getOldObj(S_Remarks));
    }

    public void initExtendAttrI(Timestamp value)
    {
        // Timestamps are stored as the object passed in, without boxing or copying here.
        initProperty(S_ExtendAttrI,value);
    }

    public void setExtendAttrI(Timestamp value)
    {
        set(S_ExtendAttrI,value);
    }

    public void setExtendAttrINull()
    {
        set(S_ExtendAttrI,null);
    }

    public Timestamp getExtendAttrI()
    {
        // Reads convert through DataType.getAsDateTime, the conversion used only by the two
        // Timestamp properties.
        return DataType.getAsDateTime(get(S_ExtendAttrI));
    }

    public Timestamp getExtendAttrIInitialValue()
    {
        return DataType.getAsDateTime(getOldObj(S_ExtendAttrI));
    }

    public void initExtendAttrJ(Timestamp value)
    {
        initProperty(S_ExtendAttrJ,value);
    }

    public void setExtendAttrJ(Timestamp value)
    {
        set(S_ExtendAttrJ,value);
    }

    public void setExtendAttrJNull()
    {
        set(S_ExtendAttrJ,null);
    }

    public Timestamp getExtendAttrJ()
    {
        return DataType.getAsDateTime(get(S_ExtendAttrJ));
    }

    public Timestamp getExtendAttrJInitialValue()
    {
        // Same key as getExtendAttrJ, read through getOldObj instead of get.
        return DataType.getAsDateTime(getOldObj(S_ExtendAttrJ));
    }
    public void initObjectItemId(long value)
    {
        // OBJECT_ITEM_ID is the same key string used by BOObjectItemKindElementBean, and both
        // beans give it long accessors.
        initProperty(S_ObjectItemId, new Long(value));
    }

    public void setObjectItemId(long value)
    {
        set(S_ObjectItemId, new Long(value));
    }

    public void setObjectItemIdNull()
    {
        set(S_ObjectItemId, null);
    }

    public long getObjectItemId()
    {
        return DataType.getAsLong(get(S_ObjectItemId));
    }

    public long getObjectItemIdInitialValue()
    {
        return DataType.getAsLong(getOldObj(S_ObjectItemId));
    }
    public void initRelatObjectItemId(long value)
    {
        // RELAT_OBJECT_ITEM_ID is a separate long key from OBJECT_ITEM_ID; setting one never
        // writes the other.
        initProperty(S_RelatObjectItemId, new Long(value));
    }

    public void setRelatObjectItemId(long value)
    {
        set(S_RelatObjectItemId, new Long(value));
    }

    public void setRelatObjectItemIdNull()
    {
        set(S_RelatObjectItemId, null);
    }

    public long getRelatObjectItemId()
    {
        return DataType.getAsLong(get(S_RelatObjectItemId));
    }

    public long getRelatObjectItemIdInitialValue()
    {
        return DataType.getAsLong(getOldObj(S_RelatObjectItemId));
    }

    public void initExtendAttrB(String value)
    {
        // EXTEND_ATTR_B is String-typed, so a numeric value must be passed as text here.
        initProperty(S_ExtendAttrB,value);
    }

    public void setExtendAttrB(String value)
    {
        set(S_ExtendAttrB,value);
    }

    public void setExtendAttrBNull()
    {
        set(S_ExtendAttrB,null);
    }

    public String getExtendAttrB()
    {
        return DataType.getAsString(get(S_ExtendAttrB));
    }

    public String getExtendAttrBInitialValue()
    {
        return DataType.getAsString(getOldObj(S_ExtendAttrB));
    }

    public void initExtendAttrA(String value)
    {
        // Same pattern as ExtendAttrB: stored unchanged, and read back through
        // DataType.getAsString.
        initProperty(S_ExtendAttrA,value);
    }

    public void setExtendAttrA(String value)
    {
        set(S_ExtendAttrA,value);
    }

    public void setExtendAttrANull()
    {
        set(S_ExtendAttrA,null);
    }

    public String getExtendAttrA()
    {
        return DataType.getAsString(get(S_ExtendAttrA));
    }

    public String getExtendAttrAInitialValue()
    {
        return DataType.getAsString(getOldObj(S_ExtendAttrA));
    }
    public void initExtendAttrD(long value)
    {
        // EXTEND_ATTR_D is long-typed, so the argument is boxed to Long; setExtendAttrD(0) stores
        // Long 0, not null.
        initProperty(S_ExtendAttrD, new Long(value));
    }

    public void setExtendAttrD(long value)
    {
        set(S_ExtendAttrD, new Long(value));
    }

    public void setExtendAttrDNull()
    {
        set(S_ExtendAttrD, null);
    }

    public long getExtendAttrD()
    {
        return DataType.getAsLong(get(S_ExtendAttrD));
    }

    public long getExtendAttrDInitialValue()
    {
        return DataType.getAsLong(getOldObj(S_ExtendAttrD));
    }
    public void initExtendAttrC(long value)
    {
        // Long-typed like D, E and F; use setExtendAttrCNull to store null instead of a number.
        initProperty(S_ExtendAttrC, new Long(value));
    }

    public void setExtendAttrC(long value)
    {
        set(S_ExtendAttrC, new Long(value));
    }

    public void setExtendAttrCNull()
    {
        set(S_ExtendAttrC, null);
    }

    public long getExtendAttrC()
    {
        return DataType.getAsLong(get(S_ExtendAttrC));
    }

    public long getExtendAttrCInitialValue()
    {
        return DataType.getAsLong(getOldObj(S_ExtendAttrC));
    }
    public void initExtendAttrF(long value)
    {
        // Boxes the primitive under EXTEND_ATTR_F, the last of the four long-typed extension keys.
        initProperty(S_ExtendAttrF, new Long(value));
    }

    public void setExtendAttrF(long value)
    {
        set(S_ExtendAttrF, new Long(value));
    }

    public void setExtendAttrFNull()
    {
        set(S_ExtendAttrF, null);
    }

    public long getExtendAttrF()
    {
        return DataType.getAsLong(get(S_ExtendAttrF));
    }

    public long getExtendAttrFInitialValue()
    {
        return DataType.getAsLong(getOldObj(S_ExtendAttrF));
    }
    public void initItemRelatId(long value)
    {
        // ITEM_RELAT_ID is long-typed and boxed on write, like OBJECT_ITEM_ID.
        initProperty(S_ItemRelatId, new Long(value));
    }

    public void setItemRelatId(long value)
    {
        set(S_ItemRelatId, new Long(value));
    }

    public void setItemRelatIdNull()
    {
        set(S_ItemRelatId, null);
    }

    public long getItemRelatId()
    {
        return DataType.getAsLong(get(S_ItemRelatId));
    }

    public long getItemRelatIdInitialValue()
    {
        return DataType.getAsLong(getOldObj(S_ItemRelatId));
    }
    public void initExtendAttrE(long value)
    {
        // Boxes to Long under EXTEND_ATTR_E; getExtendAttrE converts back with DataType.getAsLong.
        initProperty(S_ExtendAttrE, new Long(value));
    }

    public void setExtendAttrE(long value)
    {
        set(S_ExtendAttrE, new Long(value));
    }

    public void setExtendAttrENull()
    {
        set(S_ExtendAttrE, null);
    }

    public long getExtendAttrE()
    {
        return DataType.getAsLong(get(S_ExtendAttrE));
    }

    public long getExtendAttrEInitialValue()
    {
        return DataType.getAsLong(getOldObj(S_ExtendAttrE));
    }

    public void initExtendAttrH(String value)
    {
        // String-typed like A, B, G and K; stored unchanged under EXTEND_ATTR_H.
        initProperty(S_ExtendAttrH,value);
    }

    public void setExtendAttrH(String value)
    {
        set(S_ExtendAttrH,value);
    }

    public void setExtendAttrHNull()
    {
        set(S_ExtendAttrH,null);
    }

    public String getExtendAttrH()
    {
        return DataType.getAsString(get(S_ExtendAttrH));
    }

    public String getExtendAttrHInitialValue()
    {
        return DataType.getAsString(getOldObj(S_ExtendAttrH));
    }

    public void initExtendAttrG(String value)
    {
        // Last String-typed extension key; its accessors follow the same five-method pattern as
        // every other property.
        initProperty(S_ExtendAttrG,value);
    }

    public void setExtendAttrG(String value)
    {
        set(S_ExtendAttrG,value);
    }

    public void setExtendAttrGNull()
    {
        set(S_ExtendAttrG,null);
    }

    public String getExtendAttrG()
    {
        return DataType.getAsString(get(S_ExtendAttrG));
    }

    public String getExtendAttrGInitialValue()
    {
        // Same key as getExtendAttrG, read through getOldObj instead of get and converted with
        // DataType.getAsString.
        return DataType.getAsString(getOldObj(S_ExtendAttrG));
    }
    
}
