/*
 * Declares the getter and setter contract for an exception-rule record, and ExceptionRuleBean
 * implements it. There are seven column-name keys, with String accessors except CREATE_DATE as
 * Timestamp and EXCEPTION_RULE_ID as primitive long. Because that id is primitive, null cannot
 * pass through these methods; clearing it needs ExceptionRuleBean's own setExceptionRuleIdNull,
 * which is not declared here.
 */
package com.ai.comframe.exception.db;

import com.ai.appframe2.common.DataStructInterface;

import java.sql.Timestamp;

/**
 *  getter,setter StructInterface of object: ExceptionRule
 */

public interface IExceptionRuleValue extends DataStructInterface{
    /**
     * These values are declared again, with the same strings, in ExceptionRuleBean, so the two
     * lists must be kept identical when a column is renamed.
     */
    public static final String S_State="STATE";
    public static final String S_NextWorkFlowCode="NEXT_WORK_FLOW_CODE";
    public static final String S_ExceptionRuleRemarks="EXCEPTION_RULE_REMARKS";
    public static final String S_CreateDate="CREATE_DATE";
    public static final String S_ExceptionDescCode="EXCEPTION_DESC_CODE";
    public static final String S_CurrentWorkFlowCode="CURRENT_WORK_FLOW_CODE";
    public static final String S_ExceptionRuleId="EXCEPTION_RULE_ID";
    
    /*
     * getState
     */
    public String getState();

    /*
     * getNextWorkFlowCode
     */
    public String getNextWorkFlowCode();

    /*
     * getExceptionRuleRemarks
     */
    public String getExceptionRuleRemarks();

    /*
     * getCreateDate
     */
    public Timestamp getCreateDate();

    /*
     * getExceptionDescCode
     */
    public String getExceptionDescCode();

    /*
     * getCurrentWorkFlowCode
     */
    public String getCurrentWorkFlowCode();

    /*
     * getExceptionRuleId
     */
    public long getExceptionRuleId();

    /*
     * setState
     */
    public void setState(String value);

    /*
     * setNextWorkFlowCode
     */
    public void setNextWorkFlowCode(String value);

    /*
     * setExceptionRuleRemarks
     */
    public void setExceptionRuleRemarks(String value);

    /*
     * setCreateDate
     */
    public void setCreateDate(Timestamp value);

    /*
     * setExceptionDescCode
     */
    public void setExceptionDescCode(String value);

    /*
     * setCurrentWorkFlowCode
     */
    public void setCurrentWorkFlowCode(String value);

    /*
     * setExceptionRuleId
     */
    public void setExceptionRuleId(long value);

}
