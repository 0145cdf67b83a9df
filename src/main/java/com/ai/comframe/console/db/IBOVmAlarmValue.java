package com.ai.comframe.console.db;

import com.ai.appframe2.common.DataStructInterface;

/**
 * Column keys and accessors for an alarm row. Each S_ value is the property key its getter and
 * setter map to, so changing a value moves the accessor to another column.
 */
public interface IBOVmAlarmValue extends DataStructInterface
{
    /**
     * STATE
     */
    public static final String S_State = "STATE";

    /**
     * DURATION_TIME_METHOD
     */
    public static final String S_DurationTimeMethod = "DURATION_TIME_METHOD";

    /**
     * ALARM_TIME_METHOD
     */
    public static final String S_AlarmTimeMethod = "ALARM_TIME_METHOD";

    /**
     * TASK_TAG
     */
    public static final String S_TaskTag = "TASK_TAG";

    /**
     * TEMPLATE_TAG
     */
    public static final String S_TemplateTag = "TEMPLATE_TAG";

    /**
     * VM_TEMPLATE_ID
     */
    public static final String S_VmTemplateId = "VM_TEMPLATE_ID";

    /**
     * ALARM_DEAL_METHOD
     */
    public static final String S_AlarmDealMethod = "ALARM_DEAL_METHOD";

    /**
     * ALARM_CONFIG_ID
     */
    public static final String S_AlarmConfigId = "ALARM_CONFIG_ID";

    /**
     * IS_HOLIDAY
     */
    public static final String S_IsHoliday = "IS_HOLIDAY";


    /**
     * STATE getter method
     *
     * @return char
     */
    public char getState();

    /**
     * DURATION_TIME_METHOD getter method
     *
     * @return String
     */
    public String getDurationTimeMethod();

    /**
     * ALARM_TIME_METHOD getter method
     *
     * @return String
     */
    public String getAlarmTimeMethod();

    /**
     * TASK_TAG getter method
     *
     * @return String
     */
    public String getTaskTag();

    /**
     * TEMPLATE_TAG getter method
     *
     * @return String
     */
    public String getTemplateTag();

    /**
     * VM_TEMPLATE_ID getter method
     *
     * @return long
     */
    public long getVmTemplateId();

    /**
     * ALARM_CONFIG_ID getter method
     *
     * @return long
     */
    public long getAlarmConfigId();

    /**
     * ALARM_DEAL_METHOD getter method
     *
     * @return String
     */
    public String getAlarmDealMethod();

    /**
     * IS_HOLIDAY getter method
     *
     * @return int
     */
    public int getIsHoliday();


    /**
     * STATE setter method
     *
     * @param value char
     */
    public void setState(char value);

    /**
     * DURATION_TIME_METHOD setter method
     *
     * @param value String
     */
    public void setDurationTimeMethod(String value);

    /**
     * ALARM_TIME_METHOD setter method
     *
     * @param value String
     */
    public void setAlarmTimeMethod(String value);

    /**
     * TASK_TAG setter method
     *
     * @param value String
     */
    public void setTaskTag(String value);

    /**
     * TEMPLATE_TAG setter method
     *
     * @param value String
     */
    public void setTemplateTag(String value);

    /**
     * VM_TEMPLATE_ID setter method
     *
     * @param value long
     */
    public void setVmTemplateId(long value);

    /**
     * ALARM_CONFIG_ID setter method
     *
     * @param value long
     */
    public void setAlarmConfigId(long value);

    /**
     * ALARM_DEAL_METHOD setter method
     *
     * @param value String
     */
    public void setAlarmDealMethod(String value);

    /**
     * IS_HOLIDAY setter method
     *
     * @param value int
     */
    public void setIsHoliday(int value);

}
