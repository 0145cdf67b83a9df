/*
 * Holds one engine template record as a typed view over the generic DataContainer property store.
 * The record covers state, dates, version, type, label, a template id and a numeric row id. The
 * object type is requested from the factory by name on every construction and every
 * getObjectTypeStatic call, and any failure propagates to that caller. Each column's init, set,
 * setNull, get and InitialValue methods pass its name constant to the inherited initProperty, set,
 * get and getOldObj. Long values are boxed as Long, reads are converted with DataType, and
 * setObjectType refuses to replace the type.
 */
package com.ai.comframe.console.db;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;

import java.sql.Timestamp;

/**
 * 虚机引擎脚本--此Bean直接映射至后台表结构
 */
 
public class BOVmEngineTemplateBean extends DataContainer implements DataContainerInterface, IBOVmEngineTemplateValue {
    /**
     * Looked up by name each time a bean is built or getObjectTypeStatic runs; no field caches the
     * result.
     */
    private static String m_boName = "com.ai.comframe.console.BOVmEngineTemplate";

    /**
     * Each key is used by all five accessors of its field, so changing one string changes which
     * stored property all of them address.
     */
    public static final String S_State = "STATE";
    public static final String S_StateDate = "STATE_DATE";
    public static final String S_EngineVerion = "ENGINE_VERION";
    public static final String S_CreateDate = "CREATE_DATE";
    public static final String S_CreateStaffId = "CREATE_STAFF_ID";
    public static final String S_TaskTag = "TASK_TAG";
    public static final String S_VmTemplateId = "VM_TEMPLATE_ID";
    public static final String S_EngineType = "ENGINE_TYPE";
    public static final String S_ExpireDate = "EXPIRE_DATE";
    public static final String S_Label = "LABEL";
    /**
     * Holds a String value, while ID holds a long; the two are separate columns.
     */
    public static final String S_EngineTemplateId = "ENGINE_TEMPLATE_ID";
    public static final String S_ValidDate = "VALID_DATE";
    public static final String S_ModifyDesc = "MODIFY_DESC";
    /**
     * Numeric id column; its setters box the value as a Long.
     */
    public static final String S_Id = "ID";

    /**
     * 构造方法
     */
    public BOVmEngineTemplateBean() throws AIException {
        // Resolves the type on each construction inside the super call; an exception from the
        // factory means no bean is created.
        super(ServiceManager.getObjectTypeFactory().getInstance(m_boName));
    }

    /**
     * 静态方法获取对象类型
     */
    public static ObjectType getObjectTypeStatic() throws AIException {
        // Performs a fresh factory lookup on every call rather than returning a stored field.
        return ServiceManager.getObjectTypeFactory().getInstance(m_boName);
    }

    /**
     * 设置新的对象类型，不允许调用者重置此属性
     */
    public void setObjectType(ObjectType value) throws AIException {
        // Always throws AIException, so this method cannot replace the type given in the
        // constructor.
        throw new AIException("此种数据容器不能重置业务对象类型");
    }

    /**
     * 初始化属性，仅仅用于缺省值的设置，不可多次重置
     * 
     * @param 类型为long 简单属性类型一般对应JDBC里的基本类型与<BR>
     *            ORACLE的NUMBER类型保持一致
     */
    public void initState(long value) {
        // STATE is a long in this bean, stored as a boxed Long; setState(1) followed by getState()
        // yields 1 through DataType.getAsLong.
        initProperty(S_State, new Long(value));
    }

    /**
     * 重置属性类型，对于NUMBER（16）类型如为空，请使用setXXXXNull方法
     */
    public void setState(long value) {
        set(S_State, new Long(value));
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
     * @return long
     */
    public long getState() {
        // Converts the current STATE value with getAsLong; the InitialValue variant below applies
        // the same conversion to getOldObj.
        return DataType.getAsLong(get(S_State));
    }

    /**
     * 获取实体的初始值
     * 
     * @return long
     */
    public long getStateInitialValue() {
        // Reads through getOldObj rather than get, so it reports the value kept as original rather
        // than the current one from getState.
        return DataType.getAsLong(getOldObj(S_State));
    }

    /**
     * 初始化属性，仅仅用于缺省值的设置，不可多次重置
     * 
     * @param 类型为Timestamp 简单属性类型一般对应JDBC里的基本类型与<BR>
     *            ORACLE的NUMBER类型保持一致
     */
    public void initStateDate(Timestamp value) {
        // Timestamp fields pass the object straight to initProperty, and reads convert it with
        // DataType.getAsDateTime.
        initProperty(S_StateDate, value);
    }

    /**
     * 重置属性类型，对于NUMBER（16）类型如为空，请使用setXXXXNull方法
     */
    public void setStateDate(Timestamp value) {
        set(S_StateDate, value);
    }

    /**
     * 设置属性为空
     */
    public void setStateDateNull() {
        set(S_StateDate, null);
    }

    /**
     * 获取属性状态，属性的类型应该参照StdBean生成的说明
     * 
     * @return Timestamp
     */
    public Timestamp getStateDate() {
        // Returns the current STATE_DATE converted by getAsDateTime; nothing in this bean updates
        // it when STATE changes.
        return DataType.getAsDateTime(get(S_StateDate));
    }

    /**
     * 获取实体的初始值
     * 
     * @return Timestamp
     */
    public Timestamp getStateDateInitialValue() {
        // Same getOldObj read as the other InitialValue getters, converted as a date-time.
        return DataType.getAsDateTime(getOldObj(S_StateDate));
    }

    /**
     * 初始化属性，仅仅用于缺省值的设置，不可多次重置
     * 
     * @param 类型为String 简单属性类型一般对应JDBC里的基本类型与<BR>
     *            ORACLE的NUMBER类型保持一致
     */
    public void initEngineVerion(String value) {
        // The version is a String, stored under the ENGINE_VERION key exactly as spelled in the
        // constant.
        initProperty(S_EngineVerion, value);
    }

    /**
     * 重置属性类型，对于NUMBER（16）类型如为空，请使用setXXXXNull方法
     */
    public void setEngineVerion(String value) {
        set(S_EngineVerion, value);
    }

    /**
     * 设置属性为空
     */
    public void setEngineVerionNull() {
        set(S_EngineVerion, null);
    }

    /**
     * 获取属性状态，属性的类型应该参照StdBean生成的说明
     * 
     * @return String
     */
    public String getEngineVerion() {
        // Converts the current ENGINE_VERION value with getAsString.
        return DataType.getAsString(get(S_EngineVerion));
    }

    /**
     * 获取实体的初始值
     * 
     * @return String
     */
    public String getEngineVerionInitialValue() {
        return DataType.getAsString(getOldObj(S_EngineVerion));
    }

    /**
     * 初始化属性，仅仅用于缺省值的设置，不可多次重置
     * 
     * @param 类型为Timestamp 简单属性类型一般对应JDBC里的基本类型与<BR>
     *            ORACLE的NUMBER类型保持一致
     */
    public void initCreateDate(Timestamp value) {
        // CREATE_DATE is set only by callers; this bean fills in no creation time itself.
        initProperty(S_CreateDate, value);
    }

    /**
     * 重置属性类型，对于NUMBER（16）类型如为空，请使用setXXXXNull方法
     */
    public void setCreateDate(Timestamp value) {
        set(S_CreateDate, value);
    }

    /**
     * 设置属性为空
     */
    public void setCreateDateNull() {
        set(S_CreateDate, null);
    }

    /**
     * 获取属性状态，属性的类型应该参照StdBean生成的说明
     * 
     * @return Timestamp
     */
    public Timestamp getCreateDate() {
        // Converts the current CREATE_DATE value with getAsDateTime.
        return DataType.getAsDateTime(get(S_CreateDate));
    }

    /**
     * 获取实体的初始值
     * 
     * @return Timestamp
     */
    public Timestamp getCreateDateInitialValue() {
        return DataType.getAsDateTime(getOldObj(S_CreateDate));
    }

    /**
     * 初始化属性，仅仅用于缺省值的设置，不可多次重置
     * 
     * @param 类型为String 简单属性类型一般对应JDBC里的基本类型与<BR>
     *            ORACLE的NUMBER类型保持一致
     */
    public void initCreateStaffId(String value) {
        // CREATE_STAFF_ID is kept as a String, not a number, so no boxing happens.
        initProperty(S_CreateStaffId, value);
    }

    /**
     * 重置属性类型，对于NUMBER（16）类型如为空，请使用setXXXXNull方法
     */
    public void setCreateStaffId(String value) {
        set(S_CreateStaffId, value);
    }

    /**
     * 设置属性为空
     */
    public void setCreateStaffIdNull() {
        set(S_CreateStaffId, null);
    }

    /**
     * 获取属性状态，属性的类型应该参照StdBean生成的说明
     * 
     * @return String
     */
    public String getCreateStaffId() {
        return DataType.getAsString(get(S_CreateStaffId));
    }

    /**
     * 获取实体的初始值
     * 
     * @return String
     */
    public String getCreateStaffIdInitialValue() {
        return DataType.getAsString(getOldObj(S_CreateStaffId));
    }

    /**
     * 初始化属性，仅仅用于缺省值的设置，不可多次重置
     * 
     * @param 类型为String 简单属性类型一般对应JDBC里的基本类型与<BR>
     *            ORACLE的NUMBER类型保持一致
     */
    public void initTaskTag(String value) {
        // TASK_TAG is a String field, the same as the column of that name in the alarm bean above.
        initProperty(S_TaskTag, value);
    }

    /**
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
     * 初始化属性，仅仅用于缺省值的设置，不可多次重置
     * 
     * @param 类型为long 简单属性类型一般对应JDBC里的基本类型与<BR>
     *            ORACLE的NUMBER类型保持一致
     */
    public void initVmTemplateId(long value) {
        // Same Long boxing as initId; for example, initVmTemplateId(7) stores Long 7 under
        // VM_TEMPLATE_ID.
        initProperty(S_VmTemplateId, new Long(value));
    }

    /**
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
        // Converts the current VM_TEMPLATE_ID value with getAsLong.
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
     * 初始化属性，仅仅用于缺省值的设置，不可多次重置
     * 
     * @param 类型为String 简单属性类型一般对应JDBC里的基本类型与<BR>
     *            ORACLE的NUMBER类型保持一致
     */
    public void initEngineType(String value) {
        // ENGINE_TYPE is stored as a plain String, with no check on its value in this bean.
        initProperty(S_EngineType, value);
    }

    /**
     * 重置属性类型，对于NUMBER（16）类型如为空，请使用setXXXXNull方法
     */
    public void setEngineType(String value) {
        set(S_EngineType, value);
    }

    /**
     * 设置属性为空
     */
    public void setEngineTypeNull() {
        set(S_EngineType, null);
    }

    /**
     * 获取属性状态，属性的类型应该参照StdBean生成的说明
     * 
     * @return String
     */
    public String getEngineType() {
        return DataType.getAsString(get(S_EngineType));
    }

    /**
     * 获取实体的初始值
     * 
     * @return String
     */
    public String getEngineTypeInitialValue() {
        return DataType.getAsString(getOldObj(S_EngineType));
    }

    /**
     * 初始化属性，仅仅用于缺省值的设置，不可多次重置
     * 
     * @param 类型为Timestamp 简单属性类型一般对应JDBC里的基本类型与<BR>
     *            ORACLE的NUMBER类型保持一致
     */
    public void initExpireDate(Timestamp value) {
        // EXPIRE_DATE and VALID_DATE are independent properties; nothing here checks which comes
        // first.
        initProperty(S_ExpireDate, value);
    }

    /**
     * 重置属性类型，对于NUMBER（16）类型如为空，请使用setXXXXNull方法
     */
    public void setExpireDate(Timestamp value) {
        set(S_ExpireDate, value);
    }

    /**
     * 设置属性为空
     */
    public void setExpireDateNull() {
        set(S_ExpireDate, null);
    }

    /**
     * 获取属性状态，属性的类型应该参照StdBean生成的说明
     * 
     * @return Timestamp
     */
    public Timestamp getExpireDate() {
        // Converts the current EXPIRE_DATE value with getAsDateTime.
        return DataType.getAsDateTime(get(S_ExpireDate));
    }

    /**
     * 获取实体的初始值
     * 
     * @return Timestamp
     */
    public Timestamp getExpireDateInitialValue() {
        return DataType.getAsDateTime(getOldObj(S_ExpireDate));
    }

    /**
     * 初始化属性，仅仅用于缺省值的设置，不可多次重置
     * 
     * @param 类型为String 简单属性类型一般对应JDBC里的基本类型与<BR>
     *            ORACLE的NUMBER类型保持一致
     */
    public void initLabel(String value) {
        // LABEL is free String text stored as passed.
        initProperty(S_Label, value);
    }

    /**
     * 重置属性类型，对于NUMBER（16）类型如为空，请使用setXXXXNull方法
     */
    public void setLabel(String value) {
        set(S_Label, value);
    }

    /**
     * 设置属性为空
     */
    public void setLabelNull() {
        set(S_Label, null);
    }

    /**
     * 获取属性状态，属性的类型应该参照StdBean生成的说明
     * 
     * @return String
     */
    public String getLabel() {
        return DataType.getAsString(get(S_Label));
    }

    /**
     * 获取实体的初始值
     * 
     * @return String
     */
    public String getLabelInitialValue() {
        return DataType.getAsString(getOldObj(S_Label));
    }

    /**
     * 初始化属性，仅仅用于缺省值的设置，不可多次重置
     * 
     * @param 类型为String 简单属性类型一般对应JDBC里的基本类型与<BR>
     *            ORACLE的NUMBER类型保持一致
     */
    public void initEngineTemplateId(String value) {
        // Takes a String, so its getter returns a String reference, while getId returns a
        // primitive long.
        initProperty(S_EngineTemplateId, value);
    }

    /**
     * 重置属性类型，对于NUMBER（16）类型如为空，请使用setXXXXNull方法
     */
    public void setEngineTemplateId(String value) {
        set(S_EngineTemplateId, value);
    }

    /**
     * 设置属性为空
     */
    public void setEngineTemplateIdNull() {
        set(S_EngineTemplateId, null);
    }

    /**
     * 获取属性状态，属性的类型应该参照StdBean生成的说明
     * 
     * @return String
     */
    public String getEngineTemplateId() {
        // Converts the current ENGINE_TEMPLATE_ID value with getAsString.
        return DataType.getAsString(get(S_EngineTemplateId));
    }

    /**
     * 获取实体的初始值
     * 
     * @return String
     */
    public String getEngineTemplateIdInitialValue() {
        return DataType.getAsString(getOldObj(S_EngineTemplateId));
    }

    /**
     * 初始化属性，仅仅用于缺省值的设置，不可多次重置
     * 
     * @param 类型为Timestamp 简单属性类型一般对应JDBC里的基本类型与<BR>
     *            ORACLE的NUMBER类型保持一致
     */
    public void initValidDate(Timestamp value) {
        // Stored as passed, with the same handling as EXPIRE_DATE; no ordering check is made
        // between the two dates.
        initProperty(S_ValidDate, value);
    }

    /**
     * 重置属性类型，对于NUMBER（16）类型如为空，请使用setXXXXNull方法
     */
    public void setValidDate(Timestamp value) {
        set(S_ValidDate, value);
    }

    /**
     * 设置属性为空
     */
    public void setValidDateNull() {
        set(S_ValidDate, null);
    }

    /**
     * 获取属性状态，属性的类型应该参照StdBean生成的说明
     * 
     * @return Timestamp
     */
    public Timestamp getValidDate() {
        // Converts the current VALID_DATE value with getAsDateTime.
        return DataType.getAsDateTime(get(S_ValidDate));
    }

    /**
     * 获取实体的初始值
     * 
     * @return Timestamp
     */
    public Timestamp getValidDateInitialValue() {
        return DataType.getAsDateTime(getOldObj(S_ValidDate));
    }

    /**
     * 初始化属性，仅仅用于缺省值的设置，不可多次重置
     * 
     * @param 类型为String 简单属性类型一般对应JDBC里的基本类型与<BR>
     *            ORACLE的NUMBER类型保持一致
     */
    public void initModifyDesc(String value) {
        // MODIFY_DESC is String text stored without conversion.
        initProperty(S_ModifyDesc, value);
    }

    /**
     * 重置属性类型，对于NUMBER（16）类型如为空，请使用setXXXXNull方法
     */
    public void setModifyDesc(String value) {
        set(S_ModifyDesc, value);
    }

    /**
     * 设置属性为空
     */
    public void setModifyDescNull() {
        set(S_ModifyDesc, null);
    }

    /**
     * 获取属性状态，属性的类型应该参照StdBean生成的说明
     * 
     * @return String
     */
    public String getModifyDesc() {
        // Converts the current MODIFY_DESC value with getAsString.
        return DataType.getAsString(get(S_ModifyDesc));
    }

    /**
     * 获取实体的初始值
     * 
     * @return String
     */
    public String getModifyDescInitialValue() {
        return DataType.getAsString(getOldObj(S_ModifyDesc));
    }

    /**
     * 初始化属性，仅仅用于缺省值的设置，不可多次重置
     * 
     * @param 类型为long 简单属性类型一般对应JDBC里的基本类型与<BR>
     *            ORACLE的NUMBER类型保持一致
     */
    public void initId(long value) {
        // ID is boxed as a Long. A primitive parameter cannot carry null, so setIdNull exists to
        // store null under this key.
        initProperty(S_Id, new Long(value));
    }

    /**
     * 重置属性类型，对于NUMBER（16）类型如为空，请使用setXXXXNull方法
     */
    public void setId(long value) {
        set(S_Id, new Long(value));
    }

    /**
     * 设置属性为空
     */
    public void setIdNull() {
        set(S_Id, null);
    }

    /**
     * 获取属性状态，属性的类型应该参照StdBean生成的说明
     * 
     * @return long
     */
    public long getId() {
        // Converts the stored ID with getAsLong; after setId(1001) this returns 1001.
        return DataType.getAsLong(get(S_Id));
    }

    /**
     * 获取实体的初始值
     * 
     * @return long
     */
    public long getIdInitialValue() {
        // Reads through getOldObj instead of get, so it reports the value the container keeps as
        // original rather than the current one returned by getId.
        return DataType.getAsLong(getOldObj(S_Id));
    }
}
