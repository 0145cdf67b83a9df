/*
 * Holds one row of the object-item custom event table as a DataContainer bound to one fixed
 * ObjectType, with typed accessors for its five columns. The ObjectType is looked up once, when
 * the class loads. The constructor passes it to the superclass, and setObjectType refuses any
 * change, so every instance keeps that type. Each column has init, set, setNull, get and
 * InitialValue accessors, and all five address the container by the same column-name literal. The
 * long columns are boxed on write and converted back through DataType on read.
 */
package com.ai.comframe.autoform.bo;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;
import com.ai.comframe.autoform.ivalues.IBOObjectItemSetEventValue;

/**
 * ObjectItem自定义事件表
 */
public class BOObjectItemSetEventBean extends DataContainer implements DataContainerInterface, IBOObjectItemSetEventValue
{
    //business object name
    private static String m_boName = "com.ai.comframe.autoform.bo.BOObjectItemSetEvent";

    /**
     * The S_ constants repeat the column literals that the accessors below use. If a column is
     * renamed, change both, or code that looks up by constant and code that calls the accessors
     * will reach different properties.
     */
    public static final String S_ObjectItemId      = "OBJECT_ITEM_ID";
    public static final String S_EventFuncName     = "EVENT_FUNC_NAME";
    public static final String S_ParamId           = "PARAM_ID";
    public static final String S_SetEventId        = "SET_EVENT_ID";
    public static final String S_UiTagType         = "UI_TAG_TYPE";

    //--------------------------------------------------------------------------------------------
    public static ObjectType S_TYPE = null;

    static
    {
        try
        {
                // The lookup key is m_boName, so it must match a name the ObjectType factory
                // knows. If the lookup throws, the RuntimeException escapes the static
                // initializer, the class fails to load, and no instance can be built.
                S_TYPE = ServiceManager.getObjectTypeFactory().getInstance(m_boName);
        }
        catch(Exception e)
        {
                throw new RuntimeException(e);
        }
    }

    /**构造BO，采用默认的ObjectType
     */
    public BOObjectItemSetEventBean()throws AIException
    {
        // Always passes the shared S_TYPE, never a type chosen by the caller. Together with
        // setObjectType, this keeps every instance on the same business object type.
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
        // Throws whatever the argument is, so a container built on S_TYPE can never be rebound to
        // another type.
        throw new AIException("此种数据容器不能重置业务对象类型");
    }

    /**
    属性 ObjectItemId 对应字段[OBJECT_ITEM_ID]
    */
    public void initObjectItemId(long aValue)
    {
        // init writes through initProperty, while setObjectItemId writes through set. Likewise,
        // the InitialValue getter reads getOldObj where the plain getter reads get. Keep each pair
        // on its own call when editing.
        this.initProperty("OBJECT_ITEM_ID",new Long(aValue));
    }

    public void setObjectItemId(long aValue)
    {
        this.set("OBJECT_ITEM_ID",new Long(aValue));
    }

    public void setObjectItemIdNull()
    {
        this.set("OBJECT_ITEM_ID",null);
    }

    public long getObjectItemId()
    {
       // The return type is a primitive long, so a column cleared by setObjectItemIdNull cannot
       // come back as null. The result is whatever DataType.getAsLong produces for null.
       return DataType.getAsLong(this.get("OBJECT_ITEM_ID"));
    }

    public long getObjectItemIdInitialValue()
    {
       return DataType.getAsLong(this.getOldObj("OBJECT_ITEM_ID"));
    }

    /**
    属性 EventFuncName 对应字段[EVENT_FUNC_NAME]
    */
    public void initEventFuncName(String aValue)
    {
        this.initProperty("EVENT_FUNC_NAME",aValue);
    }

    public void setEventFuncName(String aValue)
    {
        this.set("EVENT_FUNC_NAME",aValue);
    }

    public void setEventFuncNameNull()
    {
        this.set("EVENT_FUNC_NAME",null);
    }

    public String getEventFuncName()
    {
       return DataType.getAsString(this.get("EVENT_FUNC_NAME"));
    }

    public String getEventFuncNameInitialValue()
    {
       return DataType.getAsString(this.getOldObj("EVENT_FUNC_NAME"));
    }

    /**
    属性 ParamId 对应字段[PARAM_ID]
    */
    public void initParamId(long aValue)
    {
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
       return DataType.getAsLong(this.get("PARAM_ID"));
    }

    public long getParamIdInitialValue()
    {
       return DataType.getAsLong(this.getOldObj("PARAM_ID"));
    }

    /**
    属性 SetEventId 对应字段[SET_EVENT_ID]
    */
    public void initSetEventId(long aValue)
    {
        this.initProperty("SET_EVENT_ID",new Long(aValue));
    }

    public void setSetEventId(long aValue)
    {
        this.set("SET_EVENT_ID",new Long(aValue));
    }

    public void setSetEventIdNull()
    {
        this.set("SET_EVENT_ID",null);
    }

    public long getSetEventId()
    {
       return DataType.getAsLong(this.get("SET_EVENT_ID"));
    }

    public long getSetEventIdInitialValue()
    {
       return DataType.getAsLong(this.getOldObj("SET_EVENT_ID"));
    }

    /**
    属性 UiTagType 对应字段[UI_TAG_TYPE]
    */
    public void initUiTagType(String aValue)
    {
        this.initProperty("UI_TAG_TYPE",aValue);
    }

    public void setUiTagType(String aValue)
    {
        this.set("UI_TAG_TYPE",aValue);
    }

    public void setUiTagTypeNull()
    {
        this.set("UI_TAG_TYPE",null);
    }

    public String getUiTagType()
    {
       return DataType.getAsString(this.get("UI_TAG_TYPE"));
    }

    public String getUiTagTypeInitialValue()
    {
       return DataType.getAsString(this.getOldObj("UI_TAG_TYPE"));
    }

}
