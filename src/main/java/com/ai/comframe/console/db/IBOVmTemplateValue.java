package com.ai.comframe.console.db;

import com.ai.appframe2.common.DataStructInterface;

import java.sql.Timestamp;

/**
 * BOVmTemplateBean implements this and redeclares every S_ constant with the same value. A value
 * changed here must also change in the bean, because inside the bean its own constants and key
 * literals take precedence.
 */
public interface IBOVmTemplateValue extends DataStructInterface
{
    /**
     * STATE
     */
    public static final String S_State = "STATE";

    /**
     * EXPIRE_DATE
     */
    public static final String S_ExpireDate = "EXPIRE_DATE";

    /**
     * LABEL
     */
    public static final String S_Label = "LABEL";

    /**
     * STATE_DATE
     */
    public static final String S_StateDate = "STATE_DATE";

    /**
     * TEMPLATE_ID
     */
    public static final String S_TemplateId = "TEMPLATE_ID";

    /**
     * CREATE_STAFF_ID
     */
    public static final String S_CreateStaffId = "CREATE_STAFF_ID";

    /**
     * CREATE_DATE
     */
    public static final String S_CreateDate = "CREATE_DATE";

    /**
     * VALID_DATE
     */
    public static final String S_ValidDate = "VALID_DATE";

    /**
     * TASK_TAG
     */
    public static final String S_TaskTag = "TASK_TAG";

    /**
     * MODIFY_DESC
     */
    public static final String S_ModifyDesc = "MODIFY_DESC";

    /**
     * TASK_TYPE
     */
    public static final String S_TaskType = "TASK_TYPE";


    /**
     * STATE getter method
     *
     * @return long
     */
    public long getState();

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
     * STATE_DATE getter method
     *
     * @return Timestamp
     */
    public Timestamp getStateDate();

    /**
     * TEMPLATE_ID getter method
     *
     * @return long
     */
    public long getTemplateId();

    /**
     * CREATE_STAFF_ID getter method
     *
     * @return String
     */
    public String getCreateStaffId();

    /**
     * CREATE_DATE getter method
     *
     * @return Timestamp
     */
    public Timestamp getCreateDate();

    /**
     * VALID_DATE getter method
     *
     * @return Timestamp
     */
    public Timestamp getValidDate();

    /**
     * TASK_TAG getter method
     *
     * @return String
     */
    public String getTaskTag();

    /**
     * MODIFY_DESC getter method
     *
     * @return String
     */
    public String getModifyDesc();

    /**
     * TASK_TYPE getter method
     *
     * @return String
     */
    public String getTaskType();


    /**
     * STATE setter method
     *
     * @param value long
     */
    public void setState(long value);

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
     * STATE_DATE setter method
     *
     * @param value Timestamp
     */
    public void setStateDate(Timestamp value);

    /**
     * TEMPLATE_ID setter method
     *
     * @param value long
     */
    public void setTemplateId(long value);

    /**
     * CREATE_STAFF_ID setter method
     *
     * @param value String
     */
    public void setCreateStaffId(String value);

    /**
     * CREATE_DATE setter method
     *
     * @param value Timestamp
     */
    public void setCreateDate(Timestamp value);

    /**
     * VALID_DATE setter method
     *
     * @param value Timestamp
     */
    public void setValidDate(Timestamp value);

    /**
     * TASK_TAG setter method
     *
     * @param value String
     */
    public void setTaskTag(String value);

    /**
     * MODIFY_DESC setter method
     *
     * @param value String
     */
    public void setModifyDesc(String value);

    /**
     * TASK_TYPE setter method
     *
     * @param value String
     */
    public void setTaskType(String value);

}
