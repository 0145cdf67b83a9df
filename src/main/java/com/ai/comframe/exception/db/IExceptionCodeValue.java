/*
 * Declares the getter and setter contract for an exception-code record. It has five column-name
 * keys and one getter and setter pair per column, all typed String except CREATE_DATE, which uses
 * Timestamp. Extending DataStructInterface means any implementer must also provide that
 * interface's members.
 */
package com.ai.comframe.exception.db;

import com.ai.appframe2.common.DataStructInterface;

import java.sql.Timestamp;

/**
 *  getter,setter StructInterface of object: ExceptionCode
 */

public interface IExceptionCodeValue extends DataStructInterface{
    /**
     * Column names that implementers can use as property keys; each matches one getter and setter
     * pair below.
     */
    public static final String S_ExceptionCode="EXCEPTION_CODE";
    public static final String S_State="STATE";
    public static final String S_WorkflowObjectTypeId="WORKFLOW_OBJECT_TYPE_ID";
    public static final String S_CreateDate="CREATE_DATE";
    public static final String S_ExceptionName="EXCEPTION_NAME";
    
    /*
     * getExceptionCode
     */
    public String getExceptionCode();

    /*
     * getState
     */
    public String getState();

    /*
     * getWorkflowObjectTypeId
     */
    public String getWorkflowObjectTypeId();

    /*
     * getCreateDate
     */
    public Timestamp getCreateDate();

    /*
     * getExceptionName
     */
    public String getExceptionName();

    /*
     * setExceptionCode
     */
    public void setExceptionCode(String value);

    /*
     * setState
     */
    public void setState(String value);

    /*
     * setWorkflowObjectTypeId
     */
    public void setWorkflowObjectTypeId(String value);

    /*
     * setCreateDate
     */
    public void setCreateDate(Timestamp value);

    /*
     * setExceptionName
     */
    public void setExceptionName(String value);

}
