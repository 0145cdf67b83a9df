/*
 * Wraps one row of the QBOObjectJsRuleSet business object, fifteen columns with keys such as
 * RULE_ID, EVENT_NAME, FILE_NAME, FUNC_NAME and PARAM_LIST. Each column has a string key constant,
 * and every accessor passes that key to the inherited initProperty, set, get or getOldObj. The
 * nine string columns are stored as given, while the six long columns are boxed with new Long on
 * the way in and read back through DataType.getAsLong. The object type is fetched by name once
 * during class loading and handed to each instance by the constructor, and setObjectType refuses
 * to replace it.
 */
package com.ai.comframe.autoform.bo;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;
import com.ai.comframe.autoform.ivalues.IQBOObjectJsRuleSetValue;

public class QBOObjectJsRuleSetBean extends DataContainer implements DataContainerInterface, IQBOObjectJsRuleSetValue {

    /**
     * Name the type factory resolves in the static block; if it cannot be resolved, the class does
     * not load and no instance can be built.
     */
    private static String m_boName = "com.ai.comframe.autoform.bo.QBOObjectJsRuleSet";
    
    public static final String S_EventName = "EVENT_NAME";

    public static final String S_ParamValueList = "PARAM_VALUE_LIST";

    public static final String S_State = "STATE";

    public static final String S_RuleId = "RULE_ID";

    public static final String S_RuleType = "RULE_TYPE";

    public static final String S_ParamList = "PARAM_LIST";

    public static final String S_ObjName = "OBJ_NAME";

    public static final String S_ChildObjName = "CHILD_OBJ_NAME";

    public static final String S_FileName = "FILE_NAME";

    public static final String S_ObjectItemId = "OBJECT_ITEM_ID";

    public static final String S_RuleName = "RULE_NAME";

    public static final String S_FuncName = "FUNC_NAME";

    public static final String S_EventObjType = "EVENT_OBJ_TYPE";

    public static final String S_JsRuleSetId = "JS_RULE_SET_ID";

    public static final String S_Notes = "NOTES";

    public static ObjectType S_TYPE = null;

    static {
		// Runs once, before any constructor. The catch rethrows any lookup exception unchecked, so
		// the JVM reports ExceptionInInitializerError and later references to the class fail with
		// NoClassDefFoundError.
		try {
			S_TYPE = ServiceManager.getObjectTypeFactory().getInstance(
					m_boName);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

    public QBOObjectJsRuleSetBean() throws AIException {
        // S_TYPE is already set when this runs, because static initialization completes before any
        // constructor.
        super(S_TYPE);
    }

    public static ObjectType getObjectTypeStatic()throws AIException{
    	return S_TYPE;
    }
    
    public void setObjectType(ObjectType value)throws AIException{
    	// Always throws, keeping the type passed to super for the life of the instance.
    	throw new AIException("此种数据容器不能重置业务对象类型");
    }
    
    /**
     * String columns are stored as given, with no trimming or length check here. Passing null to
     * setEventName stores null just as setEventNameNull does.
     */
    public void initEventName(String value){
        initProperty(S_EventName,value);
    }

    public void setEventName(String value){
        set(S_EventName, value);
    }

    public void setEventNameNull(){
        set(S_EventName, null);
    }

    public String getEventName(){
        return DataType.getAsString(get(S_EventName));
    }

    public String getEventNameInitialValue(){
        return DataType.getAsString(getOldObj(S_EventName));
    }

    /**
     * PARAM_VALUE_LIST and PARAM_LIST are two separate string keys; nothing in this class parses
     * either one or checks it against the other.
     */
    public void initParamValueList(String value){
        initProperty(S_ParamValueList,value);
    }

    public void setParamValueList(String value){
        set(S_ParamValueList, value);
    }

    public void setParamValueListNull(){
        set(S_ParamValueList, null);
    }

    public String getParamValueList(){
        return DataType.getAsString(get(S_ParamValueList));
    }

    public String getParamValueListInitialValue(){
        return DataType.getAsString(getOldObj(S_ParamValueList));
    }

    /**
     * STATE is long-valued in this bean, whereas BOObjectPageRuleSetBean handles its STATE key as
     * int.
     */
    public void initState(long value){
        initProperty(S_State,new Long(value));
    }

    public void setState(long value){
        set(S_State, new Long(value));
    }

    /**
     * The long setters always box a value, so this Null setter is the only way to clear STATE.
     */
    public void setStateNull(){
        set(S_State, null);
    }

    public long getState(){
        return DataType.getAsLong(get(S_State));
    }

    /**
     * Applies the same long conversion as getState, but to getOldObj's value for the key rather
     * than get's.
     */
    public long getStateInitialValue(){
        return DataType.getAsLong(getOldObj(S_State));
    }

    public void initRuleId(long value){
        initProperty(S_RuleId,new Long(value));
    }

    public void setRuleId(long value){
        set(S_RuleId, new Long(value));
    }

    public void setRuleIdNull(){
        set(S_RuleId, null);
    }

    public long getRuleId(){
        return DataType.getAsLong(get(S_RuleId));
    }

    public long getRuleIdInitialValue(){
        return DataType.getAsLong(getOldObj(S_RuleId));
    }

    /**
     * RULE_TYPE and EVENT_OBJ_TYPE are plain long columns; this class does not restrict them to
     * any set of codes.
     */
    public void initRuleType(long value){
        initProperty(S_RuleType,new Long(value));
    }

    public void setRuleType(long value){
        set(S_RuleType, new Long(value));
    }

    public void setRuleTypeNull(){
        set(S_RuleType, null);
    }

    public long getRuleType(){
        return DataType.getAsLong(get(S_RuleType));
    }

    public long getRuleTypeInitialValue(){
        return DataType.getAsLong(getOldObj(S_RuleType));
    }

    public void initParamList(String value){
        initProperty(S_ParamList,value);
    }

    public void setParamList(String value){
        set(S_ParamList, value);
    }

    public void setParamListNull(){
        set(S_ParamList, null);
    }

    public String getParamList(){
        return DataType.getAsString(get(S_ParamList));
    }

    public String getParamListInitialValue(){
        return DataType.getAsString(getOldObj(S_ParamList));
    }

    /**
     * OBJ_NAME and CHILD_OBJ_NAME are independent keys; setting one leaves the other unchanged.
     */
    public void initObjName(String value){
        initProperty(S_ObjName,value);
    }

    public void setObjName(String value){
        set(S_ObjName, value);
    }

    public void setObjNameNull(){
        set(S_ObjName, null);
    }

    public String getObjName(){
        return DataType.getAsString(get(S_ObjName));
    }

    public String getObjNameInitialValue(){
        return DataType.getAsString(getOldObj(S_ObjName));
    }

    public void initChildObjName(String value){
        initProperty(S_ChildObjName,value);
    }

    public void setChildObjName(String value){
        set(S_ChildObjName, value);
    }

    public void setChildObjNameNull(){
        set(S_ChildObjName, null);
    }

    public String getChildObjName(){
        return DataType.getAsString(get(S_ChildObjName));
    }

    public String getChildObjNameInitialValue(){
        return DataType.getAsString(getOldObj(S_ChildObjName));
    }

    /**
     * FILE_NAME and FUNC_NAME are held only as strings; this class never opens the file or
     * resolves the function.
     */
    public void initFileName(String value){
        initProperty(S_FileName,value);
    }

    public void setFileName(String value){
        set(S_FileName, value);
    }

    public void setFileNameNull(){
        set(S_FileName, null);
    }

    public String getFileName(){
        return DataType.getAsString(get(S_FileName));
    }

    public String getFileNameInitialValue(){
        return DataType.getAsString(getOldObj(S_FileName));
    }

    /**
     * OBJECT_ITEM_ID is a long key, and the same key name appears in the other beans shown
     * alongside this one.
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

    public long getObjectItemIdInitialValue(){
        return DataType.getAsLong(getOldObj(S_ObjectItemId));
    }

    public void initRuleName(String value){
        initProperty(S_RuleName,value);
    }

    public void setRuleName(String value){
        set(S_RuleName, value);
    }

    public void setRuleNameNull(){
        set(S_RuleName, null);
    }

    public String getRuleName(){
        return DataType.getAsString(get(S_RuleName));
    }

    public String getRuleNameInitialValue(){
        return DataType.getAsString(getOldObj(S_RuleName));
    }

    public void initFuncName(String value){
        initProperty(S_FuncName,value);
    }

    public void setFuncName(String value){
        set(S_FuncName, value);
    }

    public void setFuncNameNull(){
        set(S_FuncName, null);
    }

    public String getFuncName(){
        return DataType.getAsString(get(S_FuncName));
    }

    public String getFuncNameInitialValue(){
        return DataType.getAsString(getOldObj(S_FuncName));
    }

    public void initEventObjType(long value){
        initProperty(S_EventObjType,new Long(value));
    }

    public void setEventObjType(long value){
        set(S_EventObjType, new Long(value));
    }

    public void setEventObjTypeNull(){
        set(S_EventObjType, null);
    }

    public long getEventObjType(){
        return DataType.getAsLong(get(S_EventObjType));
    }

    public long getEventObjTypeInitialValue(){
        return DataType.getAsLong(getOldObj(S_EventObjType));
    }

    /**
     * JS_RULE_SET_ID is also the key BOObjectPageRuleSetBean uses, and both beans store it as
     * long.
     */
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

    /**
     * Identical in effect to setNotes(null), since both call set with this key and null.
     */
    public void setNotesNull(){
        set(S_Notes, null);
    }

    public String getNotes(){
        return DataType.getAsString(get(S_Notes));
    }

    /**
     * Like every InitialValue getter here, converts getOldObj's value for the key instead of
     * get's.
     */
    public String getNotesInitialValue(){
        return DataType.getAsString(getOldObj(S_Notes));
    }

}
