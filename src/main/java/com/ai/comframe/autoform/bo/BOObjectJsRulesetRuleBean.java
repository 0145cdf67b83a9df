/*
 * Carries one row of the function-rule table as a DataContainer bound to the ObjectType looked up
 * under m_boName when the class loads. setObjectType always throws, so that type never changes.
 * The ten columns are five Strings, three ints (STATE, RULE_TYPE, EVENT_OBJ_TYPE) and two longs
 * (RULE_ID, JS_RULE_SET_ID). Every column has the same five accessors keyed by one column literal.
 * init goes through initProperty, set and setNull go through set, the getter reads get and the
 * InitialValue getter reads getOldObj, with each read converted by DataType.
 */
package com.ai.comframe.autoform.bo;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;
import com.ai.comframe.autoform.ivalues.IBOObjectJsRulesetRuleValue;

/**
 * 函数规则
 */
public class BOObjectJsRulesetRuleBean extends DataContainer implements DataContainerInterface, IBOObjectJsRulesetRuleValue
{
    //business object name
    private static String m_boName = "com.ai.comframe.autoform.bo.BOObjectJsRulesetRule";

    /**
     * Each constant repeats the literal its accessors use, so a renamed column has to be changed
     * in both places.
     */
    public static final String S_ParamValueList    = "PARAM_VALUE_LIST";
    public static final String S_EventName         = "EVENT_NAME";
    public static final String S_State             = "STATE";
    public static final String S_RuleId            = "RULE_ID";
    public static final String S_RuleType          = "RULE_TYPE";
    public static final String S_ObjName           = "OBJ_NAME";
    public static final String S_ChildObjName      = "CHILD_OBJ_NAME";
    public static final String S_EventObjType      = "EVENT_OBJ_TYPE";
    public static final String S_JsRuleSetId       = "JS_RULE_SET_ID";
    public static final String S_Notes             = "NOTES";

    //--------------------------------------------------------------------------------------------
    public static ObjectType S_TYPE = null;

    static
    {
        try
        {
                // A lookup failure is rethrown unchecked from the static block. The class then
                // fails to initialise, and later references to it fail as well.
                S_TYPE = ServiceManager.getObjectTypeFactory().getInstance(m_boName);
        }
        catch(Exception e)
        {
                throw new RuntimeException(e);
        }
    }

    /**构造BO，采用默认的ObjectType
     */
    public BOObjectJsRulesetRuleBean()throws AIException
    {
        // Uses the shared S_TYPE, so every rule bean has the same business object type.
        super(S_TYPE);
    }

    public static ObjectType getObjectTypeStatic()throws AIException
    {
        return S_TYPE;
    }

    /**重置Do类型，不允许变更ObjetType类型
    */
    public void setObjectType(ObjectType aValue)throws AIException
    {
        // Throws on every call, whatever the argument, which keeps the type set by the
        // constructor.
        throw new AIException("此种数据容器不能重置业务对象类型");
    }

    /**
    属性 ParamValueList 对应字段[PARAM_VALUE_LIST]
    */
    public void initParamValueList(String aValue)
    {
        // PARAM_VALUE_LIST is stored as a single String, and this class does no splitting or
        // validation of it.
        this.initProperty("PARAM_VALUE_LIST",aValue);
    }

    public void setParamValueList(String aValue)
    {
        this.set("PARAM_VALUE_LIST",aValue);
    }

    public void setParamValueListNull()
    {
        this.set("PARAM_VALUE_LIST",null);
    }

    public String getParamValueList()
    {
       return DataType.getAsString(this.get("PARAM_VALUE_LIST"));
    }

    public String getParamValueListInitialValue()
    {
       return DataType.getAsString(this.getOldObj("PARAM_VALUE_LIST"));
    }

    /**
    属性 EventName 对应字段[EVENT_NAME]
    */
    public void initEventName(String aValue)
    {
        this.initProperty("EVENT_NAME",aValue);
    }

    public void setEventName(String aValue)
    {
        this.set("EVENT_NAME",aValue);
    }

    public void setEventNameNull()
    {
        this.set("EVENT_NAME",null);
    }

    public String getEventName()
    {
       return DataType.getAsString(this.get("EVENT_NAME"));
    }

    public String getEventNameInitialValue()
    {
       return DataType.getAsString(this.getOldObj("EVENT_NAME"));
    }

    /**
    属性 State 对应字段[STATE]
    */
    public void initState(int aValue)
    {
        // Int columns are boxed into an Integer before storing, while setStateNull stores null
        // instead.
        this.initProperty("STATE",new Integer(aValue));
    }

    public void setState(int aValue)
    {
        this.set("STATE",new Integer(aValue));
    }

    public void setStateNull()
    {
        this.set("STATE",null);
    }

    public int getState()
    {
       // Returns a primitive int, so a null STATE cannot come back as null. The value is whatever
       // DataType.getAsInt produces for null.
       return DataType.getAsInt(this.get("STATE"));
    }

    public int getStateInitialValue()
    {
       return DataType.getAsInt(this.getOldObj("STATE"));
    }

    /**
    属性 RuleId 对应字段[RULE_ID]
    */
    public void initRuleId(long aValue)
    {
        // RULE_ID is a long column, boxed into a Long on write and read back through
        // DataType.getAsLong.
        this.initProperty("RULE_ID",new Long(aValue));
    }

    public void setRuleId(long aValue)
    {
        this.set("RULE_ID",new Long(aValue));
    }

    public void setRuleIdNull()
    {
        this.set("RULE_ID",null);
    }

    public long getRuleId()
    {
       return DataType.getAsLong(this.get("RULE_ID"));
    }

    public long getRuleIdInitialValue()
    {
       return DataType.getAsLong(this.getOldObj("RULE_ID"));
    }

    /**
    属性 RuleType 对应字段[RULE_TYPE]
    */
    public void initRuleType(int aValue)
    {
        // RULE_TYPE uses the same Integer boxing and DataType.getAsInt read as STATE. This class
        // gives no meaning to its values.
        this.initProperty("RULE_TYPE",new Integer(aValue));
    }

    public void setRuleType(int aValue)
    {
        this.set("RULE_TYPE",new Integer(aValue));
    }

    public void setRuleTypeNull()
    {
        this.set("RULE_TYPE",null);
    }

    public int getRuleType()
    {
       return DataType.getAsInt(this.get("RULE_TYPE"));
    }

    public int getRuleTypeInitialValue()
    {
       return DataType.getAsInt(this.getOldObj("RULE_TYPE"));
    }

    /**
    属性 ObjName 对应字段[OBJ_NAME]
    */
    public void initObjName(String aValue)
    {
        this.initProperty("OBJ_NAME",aValue);
    }

    public void setObjName(String aValue)
    {
        this.set("OBJ_NAME",aValue);
    }

    public void setObjNameNull()
    {
        this.set("OBJ_NAME",null);
    }

    public String getObjName()
    {
       return DataType.getAsString(this.get("OBJ_NAME"));
    }

    public String getObjNameInitialValue()
    {
       return DataType.getAsString(this.getOldObj("OBJ_NAME"));
    }

    /**
    属性 ChildObjName 对应字段[CHILD_OBJ_NAME]
    */
    public void initChildObjName(String aValue)
    {
        this.initProperty("CHILD_OBJ_NAME",aValue);
    }

    public void setChildObjName(String aValue)
    {
        this.set("CHILD_OBJ_NAME",aValue);
    }

    public void setChildObjNameNull()
    {
        this.set("CHILD_OBJ_NAME",null);
    }

    public String getChildObjName()
    {
       return DataType.getAsString(this.get("CHILD_OBJ_NAME"));
    }

    public String getChildObjNameInitialValue()
    {
       return DataType.getAsString(this.getOldObj("CHILD_OBJ_NAME"));
    }

    /**
    属性 EventObjType 对应字段[EVENT_OBJ_TYPE]
    */
    public void initEventObjType(int aValue)
    {
        // EVENT_OBJ_TYPE is the third int column and is handled exactly like STATE and RULE_TYPE.
        this.initProperty("EVENT_OBJ_TYPE",new Integer(aValue));
    }

    public void setEventObjType(int aValue)
    {
        this.set("EVENT_OBJ_TYPE",new Integer(aValue));
    }

    public void setEventObjTypeNull()
    {
        this.set("EVENT_OBJ_TYPE",null);
    }

    public int getEventObjType()
    {
       return DataType.getAsInt(this.get("EVENT_OBJ_TYPE"));
    }

    public int getEventObjTypeInitialValue()
    {
       return DataType.getAsInt(this.getOldObj("EVENT_OBJ_TYPE"));
    }

    /**
    属性 JsRuleSetId 对应字段[JS_RULE_SET_ID]
    */
    public void initJsRuleSetId(long aValue)
    {
        // JS_RULE_SET_ID is the second long column and is stored as a Long, like RULE_ID.
        this.initProperty("JS_RULE_SET_ID",new Long(aValue));
    }

    public void setJsRuleSetId(long aValue)
    {
        this.set("JS_RULE_SET_ID",new Long(aValue));
    }

    public void setJsRuleSetIdNull()
    {
        this.set("JS_RULE_SET_ID",null);
    }

    public long getJsRuleSetId()
    {
       return DataType.getAsLong(this.get("JS_RULE_SET_ID"));
    }

    public long getJsRuleSetIdInitialValue()
    {
       // Reads through getOldObj instead of get, which is the only difference from getJsRuleSetId.
       return DataType.getAsLong(this.getOldObj("JS_RULE_SET_ID"));
    }

    /**
    属性 Notes 对应字段[NOTES]
    */
    public void initNotes(String aValue)
    {
        // NOTES is the last String column and follows the same initProperty, set, get and
        // getOldObj pattern.
        this.initProperty("NOTES",aValue);
    }

    public void setNotes(String aValue)
    {
        this.set("NOTES",aValue);
    }

    public void setNotesNull()
    {
        this.set("NOTES",null);
    }

    public String getNotes()
    {
       return DataType.getAsString(this.get("NOTES"));
    }

    public String getNotesInitialValue()
    {
       // Like the other InitialValue getters, this reads through getOldObj and converts with
       // DataType.getAsString.
       return DataType.getAsString(this.getOldObj("NOTES"));
    }

}
