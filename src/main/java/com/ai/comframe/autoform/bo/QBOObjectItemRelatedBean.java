/*
 * Wraps one row of the QBOObjectItemRelated business object, a four-column record of relation
 * type, name, object item id and related object item id. Every accessor passes its column's key
 * constant to the inherited initProperty, set, get or getOldObj, boxing long values and converting
 * reads through DataType. The object type is resolved by name once at class load, supplied to each
 * instance by the constructor, and cannot be replaced through setObjectType.
 */
package com.ai.comframe.autoform.bo;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;
import com.ai.comframe.autoform.ivalues.IQBOObjectItemRelatedValue;

public class QBOObjectItemRelatedBean extends DataContainer implements DataContainerInterface, IQBOObjectItemRelatedValue {

    /**
     * Looked up by the type factory in the static block; an unresolvable name prevents the class
     * from loading.
     */
    private static String m_boName = "com.ai.comframe.autoform.bo.QBOObjectItemRelated";
    
    public static final String S_RelatType = "RELAT_TYPE";

    public static final String S_ObjectItemId = "OBJECT_ITEM_ID";

    public static final String S_Name = "NAME";

    public static final String S_RelatObjectItemId = "RELAT_OBJECT_ITEM_ID";

    public static ObjectType S_TYPE = null;

    static {
		// A lookup exception is rethrown unchecked, so class initialization fails with
		// ExceptionInInitializerError and later uses fail with NoClassDefFoundError.
		try {
			S_TYPE = ServiceManager.getObjectTypeFactory().getInstance(
					m_boName);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

    public QBOObjectItemRelatedBean() throws AIException {
        super(S_TYPE);
    }

    public static ObjectType getObjectTypeStatic()throws AIException{
    	return S_TYPE;
    }
    
    public void setObjectType(ObjectType value)throws AIException{
    	// Always throws, which fixes the type passed to super.
    	throw new AIException("此种数据容器不能重置业务对象类型");
    }
    
    public void initRelatType(String value){
        initProperty(S_RelatType,value);
    }

    public void setRelatType(String value){
        set(S_RelatType, value);
    }

    public void setRelatTypeNull(){
        set(S_RelatType, null);
    }

    public String getRelatType(){
        return DataType.getAsString(get(S_RelatType));
    }

    public String getRelatTypeInitialValue(){
        return DataType.getAsString(getOldObj(S_RelatType));
    }

    public void initObjectItemId(long value){
        initProperty(S_ObjectItemId,new Long(value));
    }

    public void setObjectItemId(long value){
        set(S_ObjectItemId, new Long(value));
    }

    /**
     * Only way to store null in this column, since setObjectItemId always boxes a long.
     */
    public void setObjectItemIdNull(){
        set(S_ObjectItemId, null);
    }

    public long getObjectItemId(){
        return DataType.getAsLong(get(S_ObjectItemId));
    }

    public long getObjectItemIdInitialValue(){
        return DataType.getAsLong(getOldObj(S_ObjectItemId));
    }

    public void initName(String value){
        initProperty(S_Name,value);
    }

    public void setName(String value){
        set(S_Name, value);
    }

    public void setNameNull(){
        set(S_Name, null);
    }

    public String getName(){
        return DataType.getAsString(get(S_Name));
    }

    public String getNameInitialValue(){
        return DataType.getAsString(getOldObj(S_Name));
    }

    public void initRelatObjectItemId(long value){
        initProperty(S_RelatObjectItemId,new Long(value));
    }

    public void setRelatObjectItemId(long value){
        set(S_RelatObjectItemId, new Long(value));
    }

    public void setRelatObjectItemIdNull(){
        set(S_RelatObjectItemId, null);
    }

    public long getRelatObjectItemId(){
        return DataType.getAsLong(get(S_RelatObjectItemId));
    }

    /**
     * Reads getOldObj's value for the key, not get's, through the same long conversion as
     * getRelatObjectItemId.
     */
    public long getRelatObjectItemIdInitialValue(){
        return DataType.getAsLong(getOldObj(S_RelatObjectItemId));
    }

}
