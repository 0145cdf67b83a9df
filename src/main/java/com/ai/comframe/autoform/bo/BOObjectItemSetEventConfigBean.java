/*
 * Wraps one row of the event-function configuration table in a DataContainer. Its ObjectType is
 * looked up by name once, at class load, and cannot be changed afterwards. Each of the three text
 * columns and the one numeric PARAM_ID column has the same five accessors. Writes go through
 * initProperty or set under a column-name literal. Reads come back through DataType conversions,
 * taken from either get or getOldObj.
 */
package com.ai.comframe.autoform.bo;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;
import com.ai.comframe.autoform.ivalues.IBOObjectItemSetEventConfigValue;

/**
 * 事件函数配置表
 */
public class BOObjectItemSetEventConfigBean extends DataContainer implements DataContainerInterface, IBOObjectItemSetEventConfigValue
{
    //business object name
    private static String m_boName = "com.ai.comframe.autoform.bo.BOObjectItemSetEventConfig";

    /**
     * Each S_ constant equals the literal its accessors use, so keep the two in step when a column
     * is renamed.
     */
    public static final String S_EventName         = "EVENT_NAME";
    public static final String S_UiTypeCode        = "UI_TYPE_CODE";
    public static final String S_ParamList         = "PARAM_LIST";
    public static final String S_ParamId           = "PARAM_ID";

    //--------------------------------------------------------------------------------------------
    public static ObjectType S_TYPE = null;

    static
    {
        try
        {
                // A failed lookup is rethrown unchecked from the static block. The class then
                // cannot initialise, and later references to it fail as well.
                S_TYPE = ServiceManager.getObjectTypeFactory().getInstance(m_boName);
        }
        catch(Exception e)
        {
                throw new RuntimeException(e);
        }
    }

    /**构造BO，采用默认的ObjectType
     */
    public BOObjectItemSetEventConfigBean()throws AIException
    {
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
        // Rejects every new type unconditionally, so each instance stays on S_TYPE.
        throw new AIException("此种数据容器不能重置业务对象类型");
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
    属性 UiTypeCode 对应字段[UI_TYPE_CODE]
    */
    public void initUiTypeCode(String aValue)
    {
        this.initProperty("UI_TYPE_CODE",aValue);
    }

    public void setUiTypeCode(String aValue)
    {
        this.set("UI_TYPE_CODE",aValue);
    }

    public void setUiTypeCodeNull()
    {
        this.set("UI_TYPE_CODE",null);
    }

    /**
     * String reads go through DataType.getAsString rather than a direct cast of the stored object.
     */
    public String getUiTypeCode()
    {
       return DataType.getAsString(this.get("UI_TYPE_CODE"));
    }

    public String getUiTypeCodeInitialValue()
    {
       return DataType.getAsString(this.getOldObj("UI_TYPE_CODE"));
    }

    /**
    属性 ParamList 对应字段[PARAM_LIST]
    */
    public void initParamList(String aValue)
    {
        this.initProperty("PARAM_LIST",aValue);
    }

    public void setParamList(String aValue)
    {
        this.set("PARAM_LIST",aValue);
    }

    public void setParamListNull()
    {
        this.set("PARAM_LIST",null);
    }

    public String getParamList()
    {
       return DataType.getAsString(this.get("PARAM_LIST"));
    }

    public String getParamListInitialValue()
    {
       return DataType.getAsString(this.getOldObj("PARAM_LIST"));
    }

    /**
    属性 ParamId 对应字段[PARAM_ID]
    */
    public void initParamId(long aValue)
    {
        // PARAM_ID is the only numeric column here. The long is boxed into a Long before it is
        // stored, and setParamIdNull stores null instead.
        this.initProperty("PARAM_ID",new Long(aValue));
    }

    public void setParamId(long aValue)
    {
        this.set("PARAM_ID",new Long(aValue));
    }

    public void setParamIdNull()
    {
        this.set("PARAM_ID",null);
    }

    public long getParamId()
    {
       // The return type is a primitive long, so a null PARAM_ID cannot be reported as null. The
       // result is whatever DataType.getAsLong returns for it.
       return DataType.getAsLong(this.get("PARAM_ID"));
    }

    public long getParamIdInitialValue()
    {
       return DataType.getAsLong(this.getOldObj("PARAM_ID"));
    }

}
