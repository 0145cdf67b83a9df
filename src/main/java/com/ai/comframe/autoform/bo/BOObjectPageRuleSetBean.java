/*
 * Wraps one record of the BOObjectPageRuleSet business object in typed accessors over the
 * inherited DataContainer property store. Each column has a string key constant, and every
 * accessor passes that key to initProperty, set, get or getOldObj. Int and long arguments are
 * boxed on the way in, and stored values are converted back through DataType on the way out. The
 * object type is looked up by name once when the class loads and handed to each instance through
 * the constructor, and setObjectType refuses any later change.
 */
package com.ai.comframe.autoform.bo;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;
import com.ai.comframe.autoform.ivalues.IBOObjectPageRuleSetValue;

public class BOObjectPageRuleSetBean extends DataContainer implements DataContainerInterface, IBOObjectPageRuleSetValue {

    /**
     * Key given to the object type factory in the static block; if the factory cannot resolve it,
     * the class fails to load.
     */
    private static String m_boName = "com.ai.comframe.autoform.bo.BOObjectPageRuleSet";
    
    public static final String S_State = "STATE";

    public static final String S_ObjectItemId = "OBJECT_ITEM_ID";

    public static final String S_JsRuleSetId = "JS_RULE_SET_ID";

    public static final String S_Notes = "NOTES";

    public static ObjectType S_TYPE = null;

    static {
		// Runs once, before any constructor call. A lookup exception is rethrown unchecked, so the
		// JVM raises ExceptionInInitializerError and every later use of the class fails with
		// NoClassDefFoundError.
		try {
			S_TYPE = ServiceManager.getObjectTypeFactory().getInstance(
					m_boName);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

    public BOObjectPageRuleSetBean() throws AIException {
        super(S_TYPE);
    }

    public static ObjectType getObjectTypeStatic()throws AIException{
    	return S_TYPE;
    }
    
    public void setObjectType(ObjectType value)throws AIException{
    	// Always throws, which keeps the type passed to super in the constructor.
    	throw new AIException("此种数据容器不能重置业务对象类型");
    }
    
    /**
     * STATE is handled as int in this bean, so values wider than an int cannot be passed in.
     */
    public void initState(int value){
        initProperty(S_State,new Integer(value));
    }

    public void setState(int value){
        set(S_State, new Integer(value));
    }

    public void setStateNull(){
        set(S_State, null);
    }

    public int getState(){
        return DataType.getAsInt(get(S_State));
    }

    public int getStateInitialValue(){
        return DataType.getAsInt(getOldObj(S_State));
    }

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

    public long getObjectItemIdInitialValue(){
        return DataType.getAsLong(getOldObj(S_ObjectItemId));
    }

    public void initJsRuleSetId(long value){
        initProperty(S_JsRuleSetId,new Long(value));
    }

    public void setJsRuleSetId(long value){
        set(S_JsRuleSetId, new Long(value));
    }

    public void setJsRuleSetIdNull(){
        set(S_JsRuleSetId, null);
    }

    public long getJsRuleSetId(){
        return DataType.getAsLong(get(S_JsRuleSetId));
    }

    public long getJsRuleSetIdInitialValue(){
        return DataType.getAsLong(getOldObj(S_JsRuleSetId));
    }

    public void initNotes(String value){
        initProperty(S_Notes,value);
    }

    public void setNotes(String value){
        set(S_Notes, value);
    }

    public void setNotesNull(){
        set(S_Notes, null);
    }

    public String getNotes(){
        return DataType.getAsString(get(S_Notes));
    }

    public String getNotesInitialValue(){
        return DataType.getAsString(getOldObj(S_Notes));
    }

}
