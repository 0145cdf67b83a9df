package com.ai.comframe.console.db;

import com.ai.appframe2.common.DataStructInterface;

import java.sql.Timestamp;

/**
 * Column keys and accessors for an engine template row. Each S_ value is the key an implementation
 * stores that column under. The getter and setter of a column both use the type declared here.
 */
public interface IBOVmEngineTemplateValue extends DataStructInterface
{
    /**
     * STATE
     */
    public static final String S_State = "STATE";

    /**
     * STATE_DATE
     */
    public static final String S_StateDate = "STATE_DATE";

    /**
     * ENGINE_VERION
     */
    public static final String S_EngineVerion = "ENGINE_VERION";

    /**
     * CREATE_DATE
     */
    public static final String S_CreateDate = "CREATE_DATE";

    /**
     * CREATE_STAFF_ID
     */
    public static final String S_CreateStaffId = "CREATE_STAFF_ID";

    /**
     * TASK_TAG
     */
    public static final String S_TaskTag = "TASK_TAG";

    /**
     * VM_TEMPLATE_ID
     */
    public static final String S_VmTemplateId = "VM_TEMPLATE_ID";

    /**
     * ENGINE_TYPE
     */
    public static final String S_EngineType = "ENGINE_TYPE";

    /**
     * EXPIRE_DATE
     */
    public static final String S_ExpireDate = "EXPIRE_DATE";

    /**
     * LABEL
     */
    public static final String S_Label = "LABEL";

    /**
     * ENGINE_TEMPLATE_ID
     */
    public static final String S_EngineTemplateId = "ENGINE_TEMPLATE_ID";

    /**
     * VALID_DATE
     */
    public static final String S_ValidDate = "VALID_DATE";

    /**
     * MODIFY_DESC
     */
    public static final String S_ModifyDesc = "MODIFY_DESC";

    /**
     * ID
     */
    public static final String S_Id = "ID";


    /**
     * STATE getter method
     *
     * @return long
     */
    public long getState();

    /**
     * STATE_DATE getter method
     *
     * @return Timestamp
     */
    public Timestamp getStateDate();

    /**
     * ENGINE_VERION getter method
     *
     * @return String
     */
    public String getEngineVerion();

    /**
     * CREATE_DATE getter method
     *
     * @return Timestamp
     */
    public Timestamp getCreateDate();

    /**
     * CREATE_STAFF_ID getter method
     *
     * @return String
     */
    public String getCreateStaffId();

    /**
     * TASK_TAG getter method
     *
     * @return String
     */
    public String getTaskTag();

    /**
     * VM_TEMPLATE_ID getter method
     *
     * @return long
     */
    public long getVmTemplateId();

    /**
     * ENGINE_TYPE getter method
     *
     * @return String
     */
    public String getEngineType();

    /**
     * EXPIRE_DATE getter method
     *
     * @return Timestamp
     */
    public Timestamp getExpireDate();

    /**
     * LABEL getter method
     *
     * @return String
     */
    public String getLabel();

    /**
     * ENGINE_TEMPLATE_ID getter method
     *
     * @return String
     */
    public String getEngineTemplateId();

    /**
     * VALID_DATE getter method
     *
     * @return Timestamp
     */
    public Timestamp getValidDate();

    /**
     * MODIFY_DESC getter method
     *
     * @return String
     */
    public String getModifyDesc();

    /**
     * ID getter method
     *
     * @return long
     */
    public long getId();


    /**
     * STATE setter method
     *
     * @param value long
     */
    public void setState(long value);

    /**
     * STATE_DATE setter method
     *
     * @param value Timestamp
     */
    public void setStateDate(Timestamp value);

    /**
     * ENGINE_VERION setter method
     *
     * @param value String
     */
    public void setEngineVerion(String value);

    /**
     * CREATE_DATE setter method
     *
     * @param value Timestamp
     */
    public void setCreateDate(Timestamp value);

    /**
     * CREATE_STAFF_ID setter method
     *
     * @param value String
     */
    public void setCreateStaffId(String value);

    /**
     * TASK_TAG setter method
     *
     * @param value String
     */
    public void setTaskTag(String value);

    /**
     * VM_TEMPLATE_ID setter method
     *
     * @param value long
     */
    public void setVmTemplateId(long value);

    /**
     * ENGINE_TYPE setter method
     *
     * @param value String
     */
    public void setEngineType(String value);

    /**
     * EXPIRE_DATE setter method
     *
     * @param value Timestamp
     */
    public void setExpireDate(Timestamp value);

    /**
     * LABEL setter method
     *
     * @param value String
     */
    public void setLabel(String value);

    /**
     * ENGINE_TEMPLATE_ID setter method
     *
     * @param value String
     */
    public void setEngineTemplateId(String value);

    /**
     * VALID_DATE setter method
     *
     * @param value Timestamp
     */
    public void setValidDate(Timestamp value);

    /**
     * MODIFY_DESC setter method
     *
     * @param value String
     */
    public void setModifyDesc(String value);

    /**
     * ID setter method
     *
     * @param value long
     */
    public void setId(long value);

}
