/*
 * Wraps one record of the business object type named by m_boName as a typed bean over the generic
 * DataContainer property store. Each of the eleven columns gets the same five methods: the init
 * method writes through initProperty, the setter and the setXxxNull method write through set, the
 * plain getter reads get, and the InitialValue getter reads getOldObj. DataType converts each
 * stored object to a long, String or Timestamp. The object type is resolved once in the
 * constructor and cannot be replaced afterwards.
 */
package com.ai.comframe.console.db;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;

import java.sql.Timestamp;

public class BOVmTemplateBean extends DataContainer implements DataContainerInterface, IBOVmTemplateValue
{
    /**
     * Key passed to the object type factory by both the constructor and getObjectTypeStatic, so
     * instances and the static lookup resolve the same type.
     */
    private static String m_boName = "com.ai.comframe.console.BOVmTemplate";

    /**
     * Column keys for this record; the accessors below repeat the same strings as literals, so
     * changing a constant here does not change which property those methods touch.
     */
    public static final String S_State = "STATE";
    public static final String S_ExpireDate = "EXPIRE_DATE";
    public static final String S_Label = "LABEL";
    public static final String S_StateDate = "STATE_DATE";
    public static final String S_TemplateId = "TEMPLATE_ID";
    public static final String S_CreateStaffId = "CREATE_STAFF_ID";
    public static final String S_CreateDate = "CREATE_DATE";
    public static final String S_ValidDate = "VALID_DATE";
    public static final String S_TaskTag = "TASK_TAG";
    public static final String S_ModifyDesc = "MODIFY_DESC";
    public static final String S_TaskType = "TASK_TYPE";

    /**
     * Lets callers obtain the object type without creating a bean; it repeats the same factory
     * lookup the constructor performs.
     */
    public static ObjectType getObjectTypeStatic() throws AIException{
        return ServiceManager.getObjectTypeFactory().getInstance(m_boName);
    }

    public BOVmTemplateBean() throws AIException
    {
        // The type is resolved before any property access, since every accessor keys into the
        // container built from it; a failure in the factory lookup surfaces as the declared
        // AIException.
        super(ServiceManager.getObjectTypeFactory().getInstance(m_boName));
    }

     public void setObjectType(ObjectType value) throws AIException {
        // Always throws, rejecting any attempt to change the business object type, so the type
        // chosen in the constructor stays fixed for the bean's whole lifetime.
        throw new AIException("此种数据容器不能重置业务对象类型");
     }

    public void initState(long value)
    {
        // The primitive long is boxed to a Long because the container stores objects; getState
        // reverses this through DataType.getAsLong.
        initProperty("STATE", new Long(value));
    }

    public void setState(long value)
    {
        set("STATE", new Long(value));
    }

    /**
     * Storing null is the only way to clear this column, since setState takes a primitive long and
     * cannot carry a null.
     */
    public void setStateNull()
    {
        set("STATE", null);
    }

    public long getState()
    {
        return DataType.getAsLong(get("STATE"));
    }

    public long getStateInitialValue()
    {
        // Uses the same conversion as getState but reads through getOldObj instead of get, so it
        // reports the container's old value for the key rather than the current one.
        return DataType.getAsLong(getOldObj("STATE"));
    }

    public void initExpireDate(Timestamp value)
    {
        initProperty("EXPIRE_DATE", value);
    }

    public void setExpireDate(Timestamp value)
    {
        set("EXPIRE_DATE", value);
    }

    public void setExpireDateNull()
    {
        set("EXPIRE_DATE", null);
    }

    public Timestamp getExpireDate()
    {
        // Timestamp columns all convert through DataType.getAsDateTime, the same routine used by
        // the STATE_DATE, CREATE_DATE and VALID_DATE getters.
        return DataType.getAsDateTime(get("EXPIRE_DATE"));
    }

    public Timestamp getExpireDateInitialValue()
    {
        return DataType.getAsDateTime(getOldObj("EXPIRE_DATE"));
    }

    public void initLabel(String value)
    {
        initProperty("LABEL", value);
    }

    public void setLabel(String value)
    {
        set("LABEL", value);
    }

    public void setLabelNull()
    {
        set("LABEL", null);
    }

    public String getLabel()
    {
        return DataType.getAsString(get("LABEL"));
    }

    public String getLabelInitialValue()
    {
        return DataType.getAsString(getOldObj("LABEL"));
    }

    public void initStateDate(Timestamp value)
    {
        initProperty("STATE_DATE", value);
    }

    public void setStateDate(Timestamp value)
    {
        set("STATE_DATE", value);
    }

    public void setStateDateNull()
    {
        set("STATE_DATE", null);
    }

    public Timestamp getStateDate()
    {
        return DataType.getAsDateTime(get("STATE_DATE"));
    }

    public Timestamp getStateDateInitialValue()
    {
        return DataType.getAsDateTime(getOldObj("STATE_DATE"));
    }

    public void initTemplateId(long value)
    {
        // TEMPLATE_ID is boxed the same way as STATE, and setTemplateIdNull is the only way to
        // clear it.
        initProperty("TEMPLATE_ID", new Long(value));
    }

    public void setTemplateId(long value)
    {
        set("TEMPLATE_ID", new Long(value));
    }

    public void setTemplateIdNull()
    {
        set("TEMPLATE_ID", null);
    }

    public long getTemplateId()
    {
        return DataType.getAsLong(get("TEMPLATE_ID"));
    }

    public long getTemplateIdInitialValue()
    {
        return DataType.getAsLong(getOldObj("TEMPLATE_ID"));
    }

    public void initCreateStaffId(String value)
    {
        initProperty("CREATE_STAFF_ID", value);
    }

    public void setCreateStaffId(String value)
    {
        set("CREATE_STAFF_ID", value);
    }

    public void setCreateStaffIdNull()
    {
        set("CREATE_STAFF_ID", null);
    }

    public String getCreateStaffId()
    {
        return DataType.getAsString(get("CREATE_STAFF_ID"));
    }

    public String getCreateStaffIdInitialValue()
    {
        return DataType.getAsString(getOldObj("CREATE_STAFF_ID"));
    }

    public void initCreateDate(Timestamp value)
    {
        initProperty("CREATE_DATE", value);
    }

    public void setCreateDate(Timestamp value)
    {
        set("CREATE_DATE", value);
    }

    public void setCreateDateNull()
    {
        set("CREATE_DATE", null);
    }

    public Timestamp getCreateDate()
    {
        return DataType.getAsDateTime(get("CREATE_DATE"));
    }

    public Timestamp getCreateDateInitialValue()
    {
        return DataType.getAsDateTime(getOldObj("CREATE_DATE"));
    }

    public void initValidDate(Timestamp value)
    {
        initProperty("VALID_DATE", value);
    }

    public void setValidDate(Timestamp value)
    {
        set("VALID_DATE", value);
    }

    public void setValidDateNull()
    {
        set("VALID_DATE", null);
    }

    public Timestamp getValidDate()
    {
        return DataType.getAsDateTime(get("VALID_DATE"));
    }

    public Timestamp getValidDateInitialValue()
    {
        return DataType.getAsDateTime(getOldObj("VALID_DATE"));
    }

    public void initTaskTag(String value)
    {
        initProperty("TASK_TAG", value);
    }

    public void setTaskTag(String value)
    {
        set("TASK_TAG", value);
    }

    public void setTaskTagNull()
    {
        set("TASK_TAG", null);
    }

    public String getTaskTag()
    {
        return DataType.getAsString(get("TASK_TAG"));
    }

    public String getTaskTagInitialValue()
    {
        return DataType.getAsString(getOldObj("TASK_TAG"));
    }

    public void initModifyDesc(String value)
    {
        // String columns are passed to the container as given, with no boxing, and their getters
        // convert back through DataType.getAsString.
        initProperty("MODIFY_DESC", value);
    }

    public void setModifyDesc(String value)
    {
        set("MODIFY_DESC", value);
    }

    public void setModifyDescNull()
    {
        set("MODIFY_DESC", null);
    }

    public String getModifyDesc()
    {
        return DataType.getAsString(get("MODIFY_DESC"));
    }

    public String getModifyDescInitialValue()
    {
        return DataType.getAsString(getOldObj("MODIFY_DESC"));
    }

    public void initTaskType(String value)
    {
        initProperty("TASK_TYPE", value);
    }

    public void setTaskType(String value)
    {
        set("TASK_TYPE", value);
    }

    public void setTaskTypeNull()
    {
        set("TASK_TYPE", null);
    }

    public String getTaskType()
    {
        return DataType.getAsString(get("TASK_TYPE"));
    }

    public String getTaskTypeInitialValue()
    {
        // Last accessor; like every other getter, it reads its column by a string literal that
        // matches the corresponding S_ constant.
        return DataType.getAsString(getOldObj("TASK_TYPE"));
    }

}
