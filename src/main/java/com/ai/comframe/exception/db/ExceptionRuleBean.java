/*
 * Holds one exception-rule record as an appframe2 DataContainer, bound when constructed to the
 * business object type registered under m_boName. Each of its seven columns is keyed by an S_
 * constant and has five accessors. The init accessor writes through initProperty, the setter
 * through set, and the Null variant stores null. The plain getter reads get, while the
 * InitialValue getter reads getOldObj. Both getters convert the stored raw object through DataType
 * into String, Timestamp or long. The bound type cannot be replaced afterwards, because
 * setObjectType always throws.
 */
package com.ai.comframe.exception.db;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;

import java.sql.Timestamp;

/**
 *  DataContainer class for object: ExceptionRule
 */

public class ExceptionRuleBean extends DataContainer implements DataContainerInterface,IExceptionRuleValue{
    /**
     * Type name that both the constructor and getObjectTypeStatic look up through ServiceManager's
     * ObjectTypeFactory; it is static but not final, so both read whatever it currently holds.
     */
    private static String m_boName="com.ai.comframe.exception.db.ExceptionRule";

    /**
     * Column names used as property keys by every accessor below; the values repeat those declared
     * in IExceptionRuleValue, which this class implements.
     */
    public static final String S_State="STATE";
    public static final String S_NextWorkFlowCode="NEXT_WORK_FLOW_CODE";
    public static final String S_ExceptionRuleRemarks="EXCEPTION_RULE_REMARKS";
    public static final String S_CreateDate="CREATE_DATE";
    public static final String S_ExceptionDescCode="EXCEPTION_DESC_CODE";
    public static final String S_CurrentWorkFlowCode="CURRENT_WORK_FLOW_CODE";
    public static final String S_ExceptionRuleId="EXCEPTION_RULE_ID";
    
    /*
     * getObjectTypeStatic
     * if get object type fail throws com.ai.appframe2.common.AIException 
     */
    public static ObjectType getObjectTypeStatic() throws AIException {
        // Resolves the type without building a container; a failed lookup surfaces as AIException.
        return ServiceManager.getObjectTypeFactory().getInstance(m_boName);
    }

    /*
     * constructor
     * if get object type fail throws com.ai.appframe2.common.AIException 
     */
    public ExceptionRuleBean() throws AIException{
        // The type is looked up before the superclass is initialised, so a failed lookup aborts
        // construction with AIException and no instance exists.
        super(ServiceManager.getObjectTypeFactory().getInstance(m_boName));
    }

    /*
     *setObjectType
     * 此种数据容器不能重置业务对象类型
     */
    public void setObjectType(ObjectType value)
        throws AIException
    {
        // Unconditional rejection; the message says this kind of data container cannot reset its
        // business object type.
        throw new AIException("此种数据容器不能重置业务对象类型");
    }

    /**
     * initState,setState,setStateNull,getState,getStateInitialValue
     * access field:STATE
     */
    public void initState(String value){
        // Writes through initProperty, not through set as setState does.
        initProperty(S_State,value);
    }

    public void setState(String value){
        set(S_State,value);
    }

    public void setStateNull(){
        set(S_State,null);
    }

    public String getState(){
        // Whatever object is stored under STATE is converted by DataType.getAsString rather than
        // cast.
        return DataType.getAsString(get(S_State));
    }

    public String getStateInitialValue(){
        // Reads getOldObj, a separate slot from the one getState reads through get.
        return DataType.getAsString(getOldObj(S_State));
    }

    /**
     * initNextWorkFlowCode,setNextWorkFlowCode,setNextWorkFlowCodeNull,getNextWorkFlowCode,getNextWorkFlowCodeInitialValue
     * access field:NEXT_WORK_FLOW_CODE
     */
    public void initNextWorkFlowCode(String value){
        initProperty(S_NextWorkFlowCode,value);
    }

    public void setNextWorkFlowCode(String value){
        set(S_NextWorkFlowCode,value);
    }

    public void setNextWorkFlowCodeNull(){
        set(S_NextWorkFlowCode,null);
    }

    public String getNextWorkFlowCode(){
        return DataType.getAsString(get(S_NextWorkFlowCode));
    }

    public String getNextWorkFlowCodeInitialValue(){
        return DataType.getAsString(getOldObj(S_NextWorkFlowCode));
    }

    /**
     * initExceptionRuleRemarks,setExceptionRuleRemarks,setExceptionRuleRemarksNull,getExceptionRuleRemarks,getExceptionRuleRemarksInitialValue
     * access field:EXCEPTION_RULE_REMARKS
     */
    public void initExceptionRuleRemarks(String value){
        initProperty(S_ExceptionRuleRemarks,value);
    }

    public void setExceptionRuleRemarks(String value){
        set(S_ExceptionRuleRemarks,value);
    }

    public void setExceptionRuleRemarksNull(){
        set(S_ExceptionRuleRemarks,null);
    }

    public String getExceptionRuleRemarks(){
        return DataType.getAsString(get(S_ExceptionRuleRemarks));
    }

    public String getExceptionRuleRemarksInitialValue(){
        return DataType.getAsString(getOldObj(S_ExceptionRuleRemarks));
    }

    /**
     * initCreateDate,setCreateDate,setCreateDateNull,getCreateDate,getCreateDateInitialValue
     * access field:CREATE_DATE
     * 创建日期
     */
    public void initCreateDate(Timestamp value){
        initProperty(S_CreateDate,value);
    }

    public void setCreateDate(Timestamp value){
        set(S_CreateDate,value);
    }

    public void setCreateDateNull(){
        set(S_CreateDate,null);
    }

    public Timestamp getCreateDate(){
        // DataType.getAsDateTime turns the stored object into a Timestamp for the caller.
        return DataType.getAsDateTime(get(S_CreateDate));
    }

    public Timestamp getCreateDateInitialValue(){
        return DataType.getAsDateTime(getOldObj(S_CreateDate));
    }

    /**
     * initExceptionDescCode,setExceptionDescCode,setExceptionDescCodeNull,getExceptionDescCode,getExceptionDescCodeInitialValue
     * access field:EXCEPTION_DESC_CODE
     * 异常描述编码
     */
    public void initExceptionDescCode(String value){
        initProperty(S_ExceptionDescCode,value);
    }

    public void setExceptionDescCode(String value){
        set(S_ExceptionDescCode,value);
    }

    public void setExceptionDescCodeNull(){
        set(S_ExceptionDescCode,null);
    }

    public String getExceptionDescCode(){
        return DataType.getAsString(get(S_ExceptionDescCode));
    }

    public String getExceptionDescCodeInitialValue(){
        return DataType.getAsString(getOldObj(S_ExceptionDescCode));
    }

    /**
     * initCurrentWorkFlowCode,setCurrentWorkFlowCode,setCurrentWorkFlowCodeNull,getCurrentWorkFlowCode,getCurrentWorkFlowCodeInitialValue
     * access field:CURRENT_WORK_FLOW_CODE
     */
    public void initCurrentWorkFlowCode(String value){
        initProperty(S_CurrentWorkFlowCode,value);
    }

    public void setCurrentWorkFlowCode(String value){
        set(S_CurrentWorkFlowCode,value);
    }

    public void setCurrentWorkFlowCodeNull(){
        set(S_CurrentWorkFlowCode,null);
    }

    public String getCurrentWorkFlowCode(){
        return DataType.getAsString(get(S_CurrentWorkFlowCode));
    }

    public String getCurrentWorkFlowCodeInitialValue(){
        return DataType.getAsString(getOldObj(S_CurrentWorkFlowCode));
    }

    /**
     * initExceptionRuleId,setExceptionRuleId,setExceptionRuleIdNull,getExceptionRuleId,getExceptionRuleIdInitialValue
     * access field:EXCEPTION_RULE_ID
     */
    public void initExceptionRuleId(long value){
        // The primitive is boxed into a Long because properties are stored as objects.
        initProperty(S_ExceptionRuleId,new Long(value));
    }

    public void setExceptionRuleId(long value){
        set(S_ExceptionRuleId,new Long(value));
    }

    /**
     * Stores null even though getExceptionRuleId returns a primitive long, so that getter then
     * yields whatever DataType.getAsLong gives for null.
     */
    public void setExceptionRuleIdNull(){
        set(S_ExceptionRuleId,null);
    }

    public long getExceptionRuleId(){
        // Unboxes through DataType.getAsLong, since the property holds a Long (or null) rather
        // than a primitive.
        return DataType.getAsLong(get(S_ExceptionRuleId));
    }

    public long getExceptionRuleIdInitialValue(){
        // Same conversion as getExceptionRuleId, applied to getOldObj instead of get.
        return DataType.getAsLong(getOldObj(S_ExceptionRuleId));
    }

}
