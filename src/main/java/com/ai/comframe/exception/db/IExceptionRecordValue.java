/*
 * Names the columns of one exception record and gives typed access to them.
 */
package com.ai.comframe.exception.db;

import com.ai.appframe2.common.DataStructInterface;

import java.sql.Timestamp;

/**
 *  getter,setter StructInterface of object: ExceptionRecord
 * TASK_ID is a String here, unlike WORKFLOW_ID. RULE_OWNER is "01" (comframe) or "02" (business).
 */

public interface IExceptionRecordValue extends DataStructInterface{
    public static final String S_WorkflowId="WORKFLOW_ID";
    public static final String S_ExceptionCode="EXCEPTION_CODE";
    /**
     * STATE holds U while a record waits and H once a handling workflow has been started for it.
     */
    public static final String S_State="STATE";
    public static final String S_RuleOwner="RULE_OWNER";
    /**
     * Empty means the handler looks the workflow code up in the rules; a value given by the
     * business caller is used as it is.
     */
    public static final String S_NextWorkflowCode="NEXT_WORKFLOW_CODE";
    public static final String S_ExceptionRemarks="EXCEPTION_REMARKS";
    public static final String S_TaskId="TASK_ID";
    public static final String S_ExceptionRecordId="EXCEPTION_RECORD_ID";
    public static final String S_CreateDate="CREATE_DATE";

    public long getWorkflowId();

    public String getExceptionCode();

    public String getState();

    public String getRuleOwner();

    public String getNextWorkflowCode();

    public String getExceptionRemarks();

    /**
     * Null when the record is tied to no task; the handler parses it as a long only when it is
     * non-empty.
     */
    public String getTaskId();

    public long getExceptionRecordId();

    public Timestamp getCreateDate();

    public void setWorkflowId(long value);

    public void setExceptionCode(String value);

    public void setState(String value);

    public void setRuleOwner(String value);

    public void setNextWorkflowCode(String value);

    public void setExceptionRemarks(String value);

    public void setTaskId(String value);

    public void setExceptionRecordId(long value);

    public void setCreateDate(Timestamp value);

}
