/*
 * Holds one workflow's data as a serializable value object with no logic of its own. Public string
 * constants give an upper-case key for each property, such as "TASK_ID" or "STATE_DATE". Each
 * property has a getter and setter that read or write its field directly. There is no validation,
 * no copying and no required call order: long and int fields start at 0, and String and Date
 * fields start at null until they are set. All fields are non-transient, so default Java
 * serialization writes the whole set.
 */
package com.ai.comframe.client;

import java.io.Serializable;
import java.sql.Date;

/**
 * 
 * 工作流的信息
 *
 */

public class WorkflowInfo implements Serializable
{
    /**
     * The S_ constants are only keys. Nothing here maps a key to its field, so they pair up by
     * name alone, as S_TaskId "TASK_ID" with taskId.
     */
    public static final String S_State = "STATE";
    public static final String S_OpStaffId = "OP_STAFF_ID";
    public static final String S_Duration = "DURATION";
    public static final String S_StateDate = "STATE_DATE";
    /*
     * 是否是异常工作流
     */
    public static final String S_IsExceptionWorkflow = "IS_EXCEPTION_WORKFLOW";
    /*
     * 父任务ID
     */
    public static final String S_ParentTaskId = "PARENT_TASK_ID";
    /*
     * 创建时间
     */
    public static final String S_CreateDate = "CREATE_DATE";
    /*
     * 创建员工
     */
    public static final String S_CreateStaffId = "CREATE_STAFF_ID";
    /*
     * 全局变量
     */
    public static final String S_Vars = "VARS";
    /*
     * 任务标志
     */
    public static final String S_TaskTag = "TASK_TAG";
    /*
     * 任务类型
     */
    public static final String S_TaskType = "TASK_TYPE";
    /*
     * 错误数量
     */
    public static final String S_ErrorCount = "ERROR_COUNT";
    
    /*
     * 任务数量
     */
    public static final String S_UserTaskCount = "USER_TASK_COUNT";
    
    /**
     * The keys from here on have no description. Their meaning follows the field with the matching
     * name below.
     */
    public static final String S_ErrorMessage = "ERROR_MESSAGE";
    
    public static final String S_Label = "LABEL";
    
    public static final String S_WorkflowObjectId = "WORKFLOW_OBJECT_ID";
    public static final String S_WorkflowObjectTypeId = "WORKFLOW_OBJECT_TYPE_ID";
    
    public static final String S_TaskId = "TASK_ID";
    
    public static final String S_Description = "DESCRIPTION";
    
    public final static String S_FinishDate = "FINISH_DATE";
    
    public static final String S_TaskTemplateId = "TASK_TEMPLATE_ID";
    
    public static final String S_CurrentTaskId = "CURRENT_TASK_ID";
    
    public static final String S_QueueId = "QUEUE_ID";
    
    public static final String S_DistrictId = "DISTRICT_ID";
    
    public static final String S_EngineWorkflowId = "ENGINE_WORKFLOW_ID";
    
    public static final String S_EngineType = "ENGINE_TYPE";
    
    public final static String S_StartDate = "START_DATE";
    
    public final static String S_WarningDate = "WARNING_DATE";
    
    public final static String S_WarningTimes = "WARNING_TIMES";
    
    /**
     * Getters return the stored reference. A java.sql.Date is mutable through setTime, so a caller
     * that changes a returned date also changes this object.
     */
    public Date getWarningDate()
    {
        return warningDate;
    }

    /**
     * Setters store the argument as given, with no null check and no copy. Passing null leaves a
     * date property unset.
     */
    public void setWarningDate(Date warningDate)
    {
        this.warningDate = warningDate;
    }

    /**
     * warningTimes is a plain int that starts at 0. This class never increments or bounds it, so
     * any count comes from the caller.
     */
    public int getWarningTimes()
    {
        return warningTimes;
    }

    public void setWarningTimes(int warningTimes)
    {
        this.warningTimes = warningTimes;
    }

    public Date getCreateDate()
    {
        return createDate;
    }

    public void setCreateDate(Date createDate)
    {
        this.createDate = createDate;
    }

    public String getCreateStaffId()
    {
        return createStaffId;
    }

    public void setCreateStaffId(String createStaffId)
    {
        this.createStaffId = createStaffId;
    }

    public String getCurrentTaskId()
    {
        return currentTaskId;
    }

    public void setCurrentTaskId(String currentTaskId)
    {
        this.currentTaskId = currentTaskId;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getDistrictId()
    {
        return districtId;
    }

    public void setDistrictId(String districtId)
    {
        this.districtId = districtId;
    }

    /**
     * duration is set independently of startDate and finishDate. Nothing here derives it from them
     * or fixes its unit.
     */
    public long getDuration()
    {
        return duration;
    }

    public void setDuration(long duration)
    {
        this.duration = duration;
    }

    public String getEngineType()
    {
        return engineType;
    }

    public void setEngineType(String engineType)
    {
        this.engineType = engineType;
    }

    public String getEngineWorkflowId()
    {
        return engineWorkflowId;
    }

    public void setEngineWorkflowId(String engineWorkflowId)
    {
        this.engineWorkflowId = engineWorkflowId;
    }

    /**
     * errorCount is a long that defaults to 0. This class never changes it when errorMessage is
     * set.
     */
    public long getErrorCount()
    {
        return errorCount;
    }

    public void setErrorCount(long errorCount)
    {
        this.errorCount = errorCount;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }

    public Date getFinishDate()
    {
        return finishDate;
    }

    public void setFinishDate(Date finishDate)
    {
        this.finishDate = finishDate;
    }

    /**
     * The exception flag is stored as an int rather than a boolean, so any number the caller sets
     * is kept unchanged.
     */
    public int getIsExceptionWorkflow()
    {
        return isExceptionWorkflow;
    }

    public void setIsExceptionWorkflow(int isExceptionWorkflow)
    {
        this.isExceptionWorkflow = isExceptionWorkflow;
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public String getOpStaffId()
    {
        return opStaffId;
    }

    public void setOpStaffId(String opStaffId)
    {
        this.opStaffId = opStaffId;
    }

    /**
     * parentTaskId and taskId are longs, so an unset value reads as 0 rather than null. By
     * contrast, currentTaskId is a String.
     */
    public long getParentTaskId()
    {
        return parentTaskId;
    }

    public void setParentTaskId(long parentTaskId)
    {
        this.parentTaskId = parentTaskId;
    }

    public String getQueueId()
    {
        return queueId;
    }

    public void setQueueId(String queueId)
    {
        this.queueId = queueId;
    }

    public Date getStartDate()
    {
        return startDate;
    }

    public void setStartDate(Date startDate)
    {
        this.startDate = startDate;
    }

    /**
     * state is an int that defaults to 0 and is stored without any range check.
     */
    public int getState()
    {
        return state;
    }

    public void setState(int state)
    {
        this.state = state;
    }

    public Date getStateDate()
    {
        return stateDate;
    }

    public void setStateDate(Date stateDate)
    {
        this.stateDate = stateDate;
    }

    public long getTaskId()
    {
        return taskId;
    }

    public void setTaskId(long taskId)
    {
        this.taskId = taskId;
    }

    public String getTaskTag()
    {
        return taskTag;
    }

    public void setTaskTag(String taskTag)
    {
        this.taskTag = taskTag;
    }

    public long getTaskTemplateId()
    {
        return taskTemplateId;
    }

    public void setTaskTemplateId(long taskTemplateId)
    {
        this.taskTemplateId = taskTemplateId;
    }

    public String getTaskType()
    {
        return taskType;
    }

    public void setTaskType(String taskType)
    {
        this.taskType = taskType;
    }

    /**
     * The value keyed by S_UserTaskCount is read and written through getUserTaskCout and
     * setUserTaskCout and backed by the field userTaskCout. Any code that looks it up by name must
     * use that spelling.
     */
    public long getUserTaskCout()
    {
        return userTaskCout;
    }

    public void setUserTaskCout(long userTaskCout)
    {
        this.userTaskCout = userTaskCout;
    }

    /**
     * vars holds all the global variables in one String. This class does not parse or check any
     * structure inside it.
     */
    public String getVars()
    {
        return vars;
    }

    public void setVars(String vars)
    {
        this.vars = vars;
    }

    public String getWorkflowObjectId()
    {
        return workflowObjectId;
    }

    public void setWorkflowObjectId(String workflowObjectId)
    {
        this.workflowObjectId = workflowObjectId;
    }

    public String getWorkflowObjectTypeId()
    {
        return workflowObjectTypeId;
    }

    public void setWorkflowObjectTypeId(String workflowObjectTypeId)
    {
        this.workflowObjectTypeId = workflowObjectTypeId;
    }

    /**
     * The fields have package access, so any class in com.ai.comframe.client can assign them
     * directly without going through the setters.
     */
    int state;
    String opStaffId;
    long duration;
    /**
     * All date fields use the imported java.sql.Date, not java.util.Date. A caller holding a
     * java.util.Date must convert it before calling a setter.
     */
    Date createDate;
    Date stateDate;

    int isExceptionWorkflow;
    long parentTaskId;
    String createStaffId;
    String vars;
    String taskTag;
    String taskType;
    long errorCount;
    long userTaskCout;
    String errorMessage;
    String label;
    String workflowObjectId;
    String workflowObjectTypeId;
    long taskId;
    String description;
    Date finishDate;
    long taskTemplateId;
    String currentTaskId;
    String queueId;
    
    /**
     * districtId, engineWorkflowId and engineType are free-form Strings. This class does not check
     * them against each other or against any list of values.
     */
    String districtId;
    String engineWorkflowId;
    String engineType;
    Date startDate;
    
    /**
     * warningDate and warningTimes are independent fields. Setting one never updates the other.
     */
    Date warningDate;
    int warningTimes;
}
