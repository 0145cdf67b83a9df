/*
 * Wraps one row of the QBOObjectItemRelate business object, which holds an object item id and a
 * related object item id plus a relation id, a name and three string type columns. Each column has
 * a string key constant, and each accessor hands that key to the inherited initProperty, set, get
 * or getOldObj. Long arguments are boxed before storage, and stored values are converted back
 * through DataType.getAsString or getAsLong. The object type is fetched by name once during class
 * loading and given to every instance through the constructor; setObjectType refuses to change it
 * afterwards.
 */
package com.ai.comframe.autoform.bo;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;
import com.ai.comframe.autoform.ivalues.IQBOObjectItemRelateValue;

public class QBOObjectItemRelateBean extends DataContainer implements DataContainerInterface, IQBOObjectItemRelateValue {

    /**
     * Name resolved by the object type factory in the static block below; an unknown name stops
     * the class from loading.
     */
    private static String m_boName = "com.ai.comframe.autoform.bo.QBOObjectItemRelate";
    
    public static final String S_RelatType = "RELAT_TYPE";

    public static final String S_RelatItemType = "RELAT_ITEM_TYPE";

    public static final String S_ObjectItemId = "OBJECT_ITEM_ID";

    public static final String S_Name = "NAME";

    public static final String S_RelatObjectItemId = "RELAT_OBJECT_ITEM_ID";

    public static final String S_ItemType = "ITEM_TYPE";

    public static final String S_RelatId = "RELAT_ID";

    public static ObjectType S_TYPE = null;

    static {
		// Runs once at class load, before any constructor. Any lookup exception is rethrown
		// unchecked and surfaces as ExceptionInInitializerError, after which the class cannot be
		// used at all.
		try {
			S_TYPE = ServiceManager.getObjectTypeFactory().getInstance(
					m_boName);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

    public QBOObjectItemRelateBean() throws AIException {
        // Relies on S_TYPE having been set by the static block, which Java guarantees runs first.
        super(S_TYPE);
    }

    public static ObjectType getObjectTypeStatic()throws AIException{
    	return S_TYPE;
    }
    
    public void setObjectType(ObjectType value)throws AIException{
    	// Always throws, so the type given to super stays fixed for the instance.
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

    public void initRelatItemType(String value){
        initProperty(S_RelatItemType,value);
    }

    public void setRelatItemType(String value){
        set(S_RelatItemType, value);
    }

    public void setRelatItemTypeNull(){
        set(S_RelatItemType, null);
    }

    public String getRelatItemType(){
        return DataType.getAsString(get(S_RelatItemType));
    }

    public String getRelatItemTypeInitialValue(){
        return DataType.getAsString(getOldObj(S_RelatItemType));
    }

    /**
     * The long setters always box a value, so the matching Null setter is the only way to store
     * null in a numeric column.
     */
    public void initObjectItemId(long value){
        initProperty(S_ObjectItemId,new Long(value));
    }

    public void setObjectItemId(long value){
        set(S_ObjectItemId, new Long(value));
    }

    public void setObjectItemIdNull(){
        set(S_ObjectItemId, null);
    }

    public long getObjectItemId(){
        return DataType.getAsLong(get(S_ObjectItemId));
    }

    /**
     * Applies the same conversion as getObjectItemId, but to getOldObj's value for the key instead
     * of get's.
     */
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

    /**
     * RELAT_OBJECT_ITEM_ID is its own key, distinct from OBJECT_ITEM_ID, and both are long-valued.
     */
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

    public long getRelatObjectItemIdInitialValue(){
        return DataType.getAsLong(getOldObj(S_RelatObjectItemId));
    }

    public void initItemType(String value){
        initProperty(S_ItemType,value);
    }

    public void setItemType(String value){
        set(S_ItemType, value);
    }

    public void setItemTypeNull(){
        set(S_ItemType, null);
    }

    public String getItemType(){
        return DataType.getAsString(get(S_ItemType));
    }

    public String getItemTypeInitialValue(){
        return DataType.getAsString(getOldObj(S_ItemType));
    }

    public void initRelatId(long value){
        initProperty(S_RelatId,new Long(value));
    }

    public void setRelatId(long value){
        set(S_RelatId, new Long(value));
    }

    public void setRelatIdNull(){
        set(S_RelatId, null);
    }

    public long getRelatId(){
        return DataType.getAsLong(get(S_RelatId));
    }

    public long getRelatIdInitialValue(){
        return DataType.getAsLong(getOldObj(S_RelatId));
    }

}
