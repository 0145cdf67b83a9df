/*
 * Typed view of a query row that joins a task instance and its assigned staff entry to the
 * workflow that owns the task. The row carries task timing (creation, finish, warning date and
 * count, duration), hierarchy (parent task, root workflow code), workflow identity and state, and
 * error messages from both levels. Column names are exposed as string constants, and each accessor
 * pair reads or writes one of those columns with a fixed Java type.
 */
package com.ai.comframe.autoform.ivalues;

import com.ai.appframe2.common.DataStructInterface;

import java.sql.Timestamp;

public interface IQBOTaskInfoValue extends DataStructInterface
{
    public static final String S_State="STATE";//记录状态(0: 有效;1: 时间范围无效删除;2:逻辑删除;3:物理删除)
    public static final String S_RootWoekFlowCode="ROOT_WOEK_FLOW_CODE";//根流程CODE
    public static final String S_StationId="STATION_ID";//STAFF所属职位ID
    public static final String S_Duration="DURATION";//工单所需时长，秒为单位
    public static final String S_WorkflowCreateDate="WORKFLOW_CREATE_DATE";//流程的创建时间
    /**
     * Because a top-level task stores 0 here, getParentTaskId() == 0 tells a parent task apart
     * from a child task.
     */
    public static final String S_ParentTaskId="PARENT_TASK_ID";//父Task的ID，如果本身是父Task，则数值为0
    public static final String S_CreateDate="CREATE_DATE";//TASK实例创建时间
    public static final String S_WorkflowName="WORKFLOW_NAME";//对应workflow的Name
    public static final String S_TaskTag="TASK_TAG";//Task标签信息（由运营定义）
    public static final String S_WorkflowId="WORKFLOW_ID";//Workflow流程表ID
    public static final String S_ErrorMessage="ERROR_MESSAGE";//错误信息
    public static final String S_WorkflowErrorMessage="WORKFLOW_ERROR_MESSAGE";//错误信息
    public static final String S_Label="LABEL";//该STAFF在工单上的标签名称
    public static final String S_WorkflowObjectId="WORKFLOW_OBJECT_ID";//流程涉及的目标号码或标识 
    public static final String S_WorkflowObjectTypeId="WORKFLOW_OBJECT_TYPE_ID";//流程目标对象类型ID，由运营定义
    public static final String S_Description="DESCRIPTION";//工单描述/操作指导
    public static final String S_TaskId="TASK_ID";//TASK实例ID
    public static final String S_TaskStaffId="TASK_STAFF_ID";//主键ID
    public static final String S_WorkflowState="WORKFLOW_STATE";//流程表状态，运营定义
    public static final String S_WorkflowCode="WORKFLOW_CODE";//流程CODE
    public static final String S_FinishDate="FINISH_DATE";//TASK结束的具体时间（点）
    public static final String S_TaskTemplateId="TASK_TEMPLATE_ID";//TASK模版ID，客户定制化TASK必须使用NULL
    public static final String S_FinishStaffId="FINISH_STAFF_ID";//冗余字段来自Task表
    public static final String S_TaskBaseType="TASK_BASE_TYPE";//标准工单归档到的TYPE名称（由运营定义）
    public static final String S_TaskType="TASK_TYPE";//TASK类型，取值含义有运营定义/IOM，TASK扩展属性
    public static final String S_WarningDate="WARNING_DATE";//预警时间
    public static final String S_WarningTimes="WARNING_TIMES";//预警次数
  
    /**
     * State is typed long even though its documented codes run only from 0 to 3.
     */
    public long getState();
    public String getRootWoekFlowCode();
    public long getStationId();
    /**
     * The value is in seconds, so a task expected to take two hours reads 7200, and dividing by
     * 3600 gives hours.
     */
    public long getDuration();
    /**
     * Every date column here is a java.sql.Timestamp, so it holds both date and time of day rather
     * than a date alone.
     */
    public Timestamp getWorkflowCreateDate();
    public long getParentTaskId();
    public Timestamp getCreateDate();
    public String getWorkflowName();
    public String getTaskTag();
    public long getWorkflowId();
    public String getErrorMessage();
    public String getLabel();
    public String getWorkflowObjectId();
    public String getWorkflowObjectTypeId();
    public String getDescription();
    public long getTaskId();
    public long getTaskStaffId();
    public long getWorkflowState();
    public String getWorkflowCode();
    public Timestamp getFinishDate();
    public long getTaskTemplateId();
    public long getFinishStaffId();
    /**
     * Warning count is the only int-typed field; all other ids, states and counters in this view
     * are long.
     */
    public int getWarningTimes();
    public Timestamp getWarningDate();
    /**
     * ERROR_MESSAGE and WORKFLOW_ERROR_MESSAGE are separate columns with separate accessors, so
     * reading one never returns the other.
     */
    public String getWorkflowErrorMessage();
   
    /**
     * Each setter takes exactly the type its getter returns, so a row can be copied field by field
     * without conversion.
     */
    public void setState(long value);
    public void setRootWoekFlowCode(String value);
    public void setStationId(long value);
    public void setDuration(long value);
    public void setWorkflowCreateDate(Timestamp value);
    public void setParentTaskId(long value);
    public void setCreateDate(Timestamp value);
    public void setWorkflowName(String value);
    public void setTaskTag(String value);
    public void setWorkflowId(long value);
    public void setErrorMessage(String value);
    public void setLabel(String value);
    public void setWorkflowObjectId(String value);
    public void setWorkflowObjectTypeId(String value);
    public void setDescription(String value);
    public void setTaskId(long value);
    public void setTaskStaffId(long value);
    public void setWorkflowState(long value);
    public void setWorkflowCode(String value);
    public void setFinishDate(Timestamp value);
    public void setTaskTemplateId(long value);
    public void setFinishStaffId(long value);
    public void setWarningDate(Timestamp value);
    public void setWarningTimes(int value);
    public void setWorkflowErrorMessage(String value);
  
  
   
   
   
}
