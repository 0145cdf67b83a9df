/*
 * Holds one alarm configuration record as a typed view over the generic DataContainer property
 * store. The business object type is looked up once by name in a static initializer, and the
 * constructor hands that type to every instance; setObjectType refuses any later change. Each
 * column has a name constant. Its init, set, setNull, get and InitialValue methods all pass that
 * constant as the key to the inherited initProperty, set, get and getOldObj calls. Primitive
 * values are boxed on the way in, and reads are converted with DataType on the way out.
 */
package com.ai.comframe.console.db;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;

/**
 * BOVmAlarm--告警配置, 此Bean直接映射至后台表结构
 */
 
public class BOVmAlarmBean extends DataContainer implements DataContainerInterface, IBOVmAlarmValue {
    /**
     * Name given to the object type factory; the static initializer resolves it once for the whole
     * class.
     */
    private static String m_boName = "com.ai.comframe.console.BOVmAlarm";

    /**
     * Column keys, each shared by all five accessors of its field; changing one string changes
     * which stored property every one of those methods reads and writes.
     */
    public static final String S_State = "STATE";
    public static final String S_DurationTimeMethod = "DURATION_TIME_METHOD";
    public static final String S_AlarmTimeMethod = "ALARM_TIME_METHOD";
    public static final String S_TaskTag = "TASK_TAG";
    public static final String S_TemplateTag = "TEMPLATE_TAG";
    public static final String S_VmTemplateId = "VM_TEMPLATE_ID";
    public static final String S_AlarmDealMethod = "ALARM_DEAL_METHOD";
    public static final String S_AlarmConfigId = "ALARM_CONFIG_ID";
    public static final String S_IsHoliday = "IS_HOLIDAY";

    /**
     * Filled by the static block below before any constructor can run; a failed lookup makes class
     * initialization fail instead of leaving instances with a null type.
     */
    public static ObjectType S_TYPE = null;
    static {
        try {
            // One lookup for the class, reused by every constructor call and by
            // getObjectTypeStatic.
            S_TYPE = ServiceManager.getObjectTypeFactory().getInstance(m_boName);
        } catch (Exception e) {
            // A static initializer cannot throw a checked exception, so the failure is rethrown
            // unchecked; the JVM reports it as ExceptionInInitializerError, and later attempts to
            // use the class also fail.
            throw new RuntimeException(e);
        }
    }

    /**
     * 构造方法
     */
    public BOVmAlarmBean() throws AIException {
        // Uses the cached type, so building many beans causes no repeated factory lookups.
        super(S_TYPE);
    }

    /**
     * 静态方法获取对象类型
     */
    public static ObjectType getObjectTypeStatic() throws AIException {
        // Returns the cached field without a lookup; this body never throws the AIException named
        // in its signature.
        return S_TYPE;
    }

    /**
     * 设置新的对象类型，不允许调用者重置此属性
     */
    public void setObjectType(ObjectType value) throws AIException {
        // Always throws, so this method can never swap the type fixed at construction.
        throw new AIException("此种数据容器不能重置业务对象类型");
    }

    /**
     * 初始化属性，仅仅用于缺省值的设置，不可多次重置
     * 
     * @param 类型为char 简单属性类型一般对应JDBC里的基本类型与<BR>
     *            ORACLE的NUMBER类型保持一致
     */
    public void initState(char value) {
        // Stores the char boxed as a Character, the same boxed type setState writes, so getState
        // converts the same kind of object in both cases.
        initProperty(S_State, new Character(value));
    }

    /**
     * 重置属性类型，对于NUMBER（16）类型如为空，请使用setXXXXNull方法
     */
    public void setState(char value) {
        set(S_State, new Character(value));
    }

    /**
     * 设置属性为空
     */
    public void setStateNull() {
        set(S_State, null);
    }

    /**
     * 获取属性状态，属性的类型应该参照StdBean生成的说明
     * 
     * @return char
     */
    public char getState() {
        // Converts whatever is stored under STATE back to a char through DataType; after
        // setState('A') this returns 'A'.
        return DataType.getAsChar(get(S_State));
    }

    /**
     * 获取实体的初始值
     * 
     * @return char
     */
    public char getStateInitialValue() {
        // Reads through getOldObj rather than get, so it reports the value the container keeps as
        // original instead of the current one returned by getState.
        return DataType.getAsChar(getOldObj(S_State));
    }

    /**
     * DURATION_TIME_METHOD--持续时间计算方法
     * 
     * 初始化属性，仅仅用于缺省值的设置，不可多次重置
     * 
     * @param 类型为String 简单属性类型一般对应JDBC里的基本类型与<BR>
     *            ORACLE的NUMBER类型保持一致
     */
    public void initDurationTimeMethod(String value) {
        // String fields take the value unconverted. Because the parameter is a reference, a null
        // can be passed directly, whereas primitive fields need their setXxxNull method.
        initProperty(S_DurationTimeMethod, value);
    }

    /**
     * DURATION_TIME_METHOD--持续时间计算方法
     * 
     * 重置属性类型，对于NUMBER（16）类型如为空，请使用setXXXXNull方法
     */
    public void setDurationTimeMethod(String value) {
        set(S_DurationTimeMethod, value);
    }

    /**
     * 设置属性为空
     */
    public void setDurationTimeMethodNull() {
        set(S_DurationTimeMethod, null);
    }

    /**
     * 获取属性状态，属性的类型应该参照StdBean生成的说明
     * 
     * @return String
     */
    public String getDurationTimeMethod() {
        return DataType.getAsString(get(S_DurationTimeMethod));
    }

    /**
     * 获取实体的初始值
     * 
     * @return String
     */
    public String getDurationTimeMethodInitialValue() {
        return DataType.getAsString(getOldObj(S_DurationTimeMethod));
    }

    /**
     * ALARM_TIME_METHOD--告警时间计算方法
     * 
     * 初始化属性，仅仅用于缺省值的设置，不可多次重置
     * 
     * @param 类型为String 简单属性类型一般对应JDBC里的基本类型与<BR>
     *            ORACLE的NUMBER类型保持一致
     */
    public void initAlarmTimeMethod(String value) {
        // Same pass-through String storage as DURATION_TIME_METHOD, under its own key.
        initProperty(S_AlarmTimeMethod, value);
    }

    /**
     * ALARM_TIME_METHOD--告警时间计算方法
     * 
     * 重置属性类型，对于NUMBER（16）类型如为空，请使用setXXXXNull方法
     */
    public void setAlarmTimeMethod(String value) {
        set(S_AlarmTimeMethod, value);
    }

    /**
     * 设置属性为空
     */
    public void setAlarmTimeMethodNull() {
        set(S_AlarmTimeMethod, null);
    }

    /**
     * 获取属性状态，属性的类型应该参照StdBean生成的说明
     * 
     * @return String
     */
    public String getAlarmTimeMethod() {
        // Reads the current ALARM_TIME_METHOD value and converts it with getAsString.
        return DataType.getAsString(get(S_AlarmTimeMethod));
    }

    /**
     * 获取实体的初始值
     * 
     * @return String
     */
    public String getAlarmTimeMethodInitialValue() {
        return DataType.getAsString(getOldObj(S_AlarmTimeMethod));
    }

    /**
     * TASK_TAG--任务标识
     * 
     * 初始化属性，仅仅用于缺省值的设置，不可多次重置
     * 
     * @param 类型为String 简单属性类型一般对应JDBC里的基本类型与<BR>
     *            ORACLE的NUMBER类型保持一致
     */
    public void initTaskTag(String value) {
        // TASK_TAG is kept as a String here, and it shares its column name with the engine
        // template bean below.
        initProperty(S_TaskTag, value);
    }

    /**
     * TASK_TAG--任务标识
     * 
     * 重置属性类型，对于NUMBER（16）类型如为空，请使用setXXXXNull方法
     */
    public void setTaskTag(String value) {
        set(S_TaskTag, value);
    }

    /**
     * 设置属性为空
     */
    public void setTaskTagNull() {
        set(S_TaskTag, null);
    }

    /**
     * 获取属性状态，属性的类型应该参照StdBean生成的说明
     * 
     * @return String
     */
    public String getTaskTag() {
        // Converts the current TASK_TAG value with getAsString; the InitialValue variant below
        // applies the same conversion to getOldObj.
        return DataType.getAsString(get(S_TaskTag));
    }

    /**
     * 获取实体的初始值
     * 
     * @return String
     */
    public String getTaskTagInitialValue() {
        return DataType.getAsString(getOldObj(S_TaskTag));
    }

    /**
     * TEMPLATE_TAG--模版标识
     * 
     * 初始化属性，仅仅用于缺省值的设置，不可多次重置
     * 
     * @param 类型为String 简单属性类型一般对应JDBC里的基本类型与<BR>
     *            ORACLE的NUMBER类型保持一致
     */
    public void initTemplateTag(String value) {
        // TEMPLATE_TAG is a String field, unlike VM_TEMPLATE_ID, which is a long.
        initProperty(S_TemplateTag, value);
    }

    /**
     * TEMPLATE_TAG--模版标识
     * 
     * 重置属性类型，对于NUMBER（16）类型如为空，请使用setXXXXNull方法
     */
    public void setTemplateTag(String value) {
        set(S_TemplateTag, value);
    }

    /**
     * 设置属性为空
     */
    public void setTemplateTagNull() {
        set(S_TemplateTag, null);
    }

    /**
     * 获取属性状态，属性的类型应该参照StdBean生成的说明
     * 
     * @return String
     */
    public String getTemplateTag() {
        return DataType.getAsString(get(S_TemplateTag));
    }

    /**
     * 获取实体的初始值
     * 
     * @return String
     */
    public String getTemplateTagInitialValue() {
        return DataType.getAsString(getOldObj(S_TemplateTag));
    }

    /**
     * VM_TEMPLATE_ID--虚拟机配置模版
     * 
     * 初始化属性，仅仅用于缺省值的设置，不可多次重置
     * 
     * @param 类型为long 简单属性类型一般对应JDBC里的基本类型与<BR>
     *            ORACLE的NUMBER类型保持一致
     */
    public void initVmTemplateId(long value) {
        // Boxes the value as a Long. For example, initVmTemplateId(42) stores Long 42 under
        // VM_TEMPLATE_ID, and getVmTemplateId later yields 42 through DataType.getAsLong.
        initProperty(S_VmTemplateId, new Long(value));
    }

    /**
     * VM_TEMPLATE_ID--虚拟机配置模版
     * 
     * 重置属性类型，对于NUMBER（16）类型如为空，请使用setXXXXNull方法
     */
    public void setVmTemplateId(long value) {
        set(S_VmTemplateId, new Long(value));
    }

    /**
     * 设置属性为空
     */
    public void setVmTemplateIdNull() {
        set(S_VmTemplateId, null);
    }

    /**
     * 获取属性状态，属性的类型应该参照StdBean生成的说明
     * 
     * @return long
     */
    public long getVmTemplateId() {
        return DataType.getAsLong(get(S_VmTemplateId));
    }

    /**
     * 获取实体的初始值
     * 
     * @return long
     */
    public long getVmTemplateIdInitialValue() {
        return DataType.getAsLong(getOldObj(S_VmTemplateId));
    }

    /**
     * IS_HOLIDAY--是否定时告警，或是节假日告警
     * 
     * 初始化属性，仅仅用于缺省值的设置，不可多次重置
     * 
     * @param 类型为int 简单属性类型一般对应JDBC里的基本类型与<BR>
     *            ORACLE的NUMBER类型保持一致
     */
    public void initIsHoliday(int value) {
        // Stored as a boxed Integer and read back with getAsInt, so callers exchange int codes for
        // this field rather than booleans.
        initProperty(S_IsHoliday, new Integer(value));
    }

    /**
     * IS_HOLIDAY--是否定时告警，或是节假日告警
     * 
     * 重置属性类型，对于NUMBER（16）类型如为空，请使用setXXXXNull方法
     */
    public void setIsHoliday(int value) {
        set(S_IsHoliday, new Integer(value));
    }

    /**
     * 设置属性为空
     */
    public void setIsHolidayNull() {
        set(S_IsHoliday, null);
    }

    /**
     * 获取属性状态，属性的类型应该参照StdBean生成的说明
     * 
     * @return int
     */
    public int getIsHoliday() {
        return DataType.getAsInt(get(S_IsHoliday));
    }

    /**
     * 获取实体的初始值
     * 
     * @return int
     */
    public int getIsHolidayInitialValue() {
        return DataType.getAsInt(getOldObj(S_IsHoliday));
    }

    /**
     * ALARM_CONFIG_ID--告警配置
     * 
     * 初始化属性，仅仅用于缺省值的设置，不可多次重置
     * 
     * @param 类型为long 简单属性类型一般对应JDBC里的基本类型与<BR>
     *            ORACLE的NUMBER类型保持一致
     */
    public void initAlarmConfigId(long value) {
        // ALARM_CONFIG_ID is a long, boxed as a Long like VM_TEMPLATE_ID, so both are read back
        // through getAsLong.
        initProperty(S_AlarmConfigId, new Long(value));
    }

    /**
     * ALARM_CONFIG_ID--告警配置
     * 
     * 重置属性类型，对于NUMBER（16）类型如为空，请使用setXXXXNull方法
     */
    public void setAlarmConfigId(long value) {
        set(S_AlarmConfigId, new Long(value));
    }

    /**
     * 设置属性为空
     */
    public void setAlarmConfigIdNull() {
        set(S_AlarmConfigId, null);
    }

    /**
     * 获取属性状态，属性的类型应该参照StdBean生成的说明
     * 
     * @return long
     */
    public long getAlarmConfigId() {
        return DataType.getAsLong(get(S_AlarmConfigId));
    }

    /**
     * 获取实体的初始值
     * 
     * @return long
     */
    public long getAlarmConfigIdInitialValue() {
        // Reads getOldObj instead of get, giving the original ALARM_CONFIG_ID value rather than
        // any value set since then.
        return DataType.getAsLong(getOldObj(S_AlarmConfigId));
    }

    /**
     * ALARM_DEAL_METHOD--告警方式
     * 
     * 初始化属性，仅仅用于缺省值的设置，不可多次重置
     * 
     * @param 类型为String 简单属性类型一般对应JDBC里的基本类型与<BR>
     *            ORACLE的NUMBER类型保持一致
     */
    public void initAlarmDealMethod(String value) {
        // Last String field; the value is stored as passed, just as for the other tag and method
        // columns.
        initProperty(S_AlarmDealMethod, value);
    }

    /**
     * ALARM_DEAL_METHOD--告警方式
     * 
     * 重置属性类型，对于NUMBER（16）类型如为空，请使用setXXXXNull方法
     */
    public void setAlarmDealMethod(String value) {
        set(S_AlarmDealMethod, value);
    }

    /**
     * 设置属性为空
     */
    public void setAlarmDealMethodNull() {
        set(S_AlarmDealMethod, null);
    }

    /**
     * 获取属性状态，属性的类型应该参照StdBean生成的说明
     * 
     * @return String
     */
    public String getAlarmDealMethod() {
        return DataType.getAsString(get(S_AlarmDealMethod));
    }

    /**
     * 获取实体的初始值
     * 
     * @return String
     */
    public String getAlarmDealMethodInitialValue() {
        // Like every InitialValue getter in this bean, reads getOldObj and converts with the same
        // DataType method as its current-value getter.
        return DataType.getAsString(getOldObj(S_AlarmDealMethod));
    }
}
