/*
 * A typed data container for the business object named in m_boName. Its object type is looked up
 * once, when the class loads, and every instance is built on that type. Each column has the same
 * set of accessors: init, set, setNull, get and getInitialValue. These call the inherited
 * initProperty, set, get and getOldObj with the column name as the key, and DataType converts
 * values on the way out. Numeric columns are boxed into Long or Integer before they are stored.
 */
package com.ai.appframe2.vm.db;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;

import java.sql.Timestamp;

public class WorkflowViewBean extends DataContainer
  implements DataContainerInterface
{
  /**
   * Name passed to the object type factory in the static initializer.
   */
  private static String m_boName = "com.ai.appframe2.vm.db.WorkflowView";

  /**
   * These constants equal the keys used below, but the accessors repeat the literal strings, so
   * renaming a column means changing both places.
   */
  public static final String S_StationId = "STATION_ID";
  public static final String S_Duration = "DURATION";
  public static final String S_CreateDate = "CREATE_DATE";
  public static final String S_WorkflowName = "WORKFLOW_NAME";
  public static final String S_CurrentTaskLabel = "CURRENT_TASK_LABEL";
  public static final String S_WorkflowId = "WORKFLOW_ID";
  public static final String S_WorkflowObjectId = "WORKFLOW_OBJECT_ID";
  public static final String S_CurrentTaskTemplateId = "CURRENT_TASK_TEMPLATE_ID";
  public static final String S_CurrentTaskDuration = "CURRENT_TASK_DURATION";
  public static final String S_CurrentTaskTag = "CURRENT_TASK_TAG";
  public static final String S_WorkflowObjectTypeId = "WORKFLOW_OBJECT_TYPE_ID";
  public static final String S_TaskStaffId = "TASK_STAFF_ID";
  public static final String S_WorkflowState = "WORKFLOW_STATE";
  public static final String S_FinishDate = "FINISH_DATE";
  public static final String S_CurrentTaskId = "CURRENT_TASK_ID";
  public static final String S_CurrentTaskState = "CURRENT_TASK_STATE";
  public static final String S_DecisionResult = "DECISION_RESULT";
  /**
   * Public and not final. It is assigned only by the static block, and the constructor and
   * getObjectTypeStatic both read it.
   */
  public static ObjectType S_TYPE = null;

  /**
   * Runs once when the class loads. A lookup failure is rethrown unchecked, which makes class
   * initialization fail, so no instance can exist without a resolved type.
   */
  static
  {
    try {
      S_TYPE = ServiceManager.getObjectTypeFactory().getInstance(m_boName);
    }
    catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Every instance is bound to the shared S_TYPE.
   */
  public WorkflowViewBean()
    throws AIException
  {
    super(S_TYPE);
  }

  public static ObjectType getObjectTypeStatic()
    throws AIException
  {
    return S_TYPE;
  }

  /**
   * Always throws, so the type set in the constructor cannot be replaced on an instance.
   */
  public void setObjectType(ObjectType bo) throws AIException
  {
    throw new AIException("此种数据容器不能重置业务对象类型");
  }

  /**
   * Stores the value through initProperty, unlike setStationId, which uses set.
   */
  public void initStationId(long value) {
    initProperty("STATION_ID", new Long(value));
  }
  public void setStationId(long value) {
    set("STATION_ID", new Long(value));
  }
  /**
   * The only way to store null here, because setStationId takes a primitive long.
   */
  public void setStationIdNull() {
    set("STATION_ID", null);
  }

  /**
   * Converts the stored object back to a primitive long through DataType.getAsLong.
   */
  public long getStationId() {
    return DataType.getAsLong(get("STATION_ID"));
  }

  /**
   * Reads getOldObj instead of get; each InitialValue accessor below follows the same pattern.
   */
  public long getStationIdInitialValue() {
    return DataType.getAsLong(getOldObj("STATION_ID"));
  }
  /**
   * DURATION follows the same long-column pattern as STATION_ID.
   */
  public void initDuration(long value) {
    initProperty("DURATION", new Long(value));
  }
  public void setDuration(long value) {
    set("DURATION", new Long(value));
  }
  public void setDurationNull() {
    set("DURATION", null);
  }

  public long getDuration() {
    return DataType.getAsLong(get("DURATION"));
  }

  public long getDurationInitialValue() {
    return DataType.getAsLong(getOldObj("DURATION"));
  }
  /**
   * Timestamps are stored as given, with no boxing.
   */
  public void initCreateDate(Timestamp value) {
    initProperty("CREATE_DATE", value);
  }
  public void setCreateDate(Timestamp value) {
    set("CREATE_DATE", value);
  }
  public void setCreateDateNull() {
    set("CREATE_DATE", null);
  }

  /**
   * Reads the stored value back through DataType.getAsDateTime.
   */
  public Timestamp getCreateDate() {
    return DataType.getAsDateTime(get("CREATE_DATE"));
  }

  public Timestamp getCreateDateInitialValue() {
    return DataType.getAsDateTime(getOldObj("CREATE_DATE"));
  }
  /**
   * String values are stored unchanged; passing null to setWorkflowName stores null just as
   * setWorkflowNameNull does.
   */
  public void initWorkflowName(String value) {
    initProperty("WORKFLOW_NAME", value);
  }
  public void setWorkflowName(String value) {
    set("WORKFLOW_NAME", value);
  }
  public void setWorkflowNameNull() {
    set("WORKFLOW_NAME", null);
  }

  /**
   * Converted through DataType.getAsString.
   */
  public String getWorkflowName() {
    return DataType.getAsString(get("WORKFLOW_NAME"));
  }

  public String getWorkflowNameInitialValue() {
    return DataType.getAsString(getOldObj("WORKFLOW_NAME"));
  }
  public void initCurrentTaskLabel(String value) {
    initProperty("CURRENT_TASK_LABEL", value);
  }
  public void setCurrentTaskLabel(String value) {
    set("CURRENT_TASK_LABEL", value);
  }
  public void setCurrentTaskLabelNull() {
    set("CURRENT_TASK_LABEL", null);
  }

  public String getCurrentTaskLabel() {
    return DataType.getAsString(get("CURRENT_TASK_LABEL"));
  }

  public String getCurrentTaskLabelInitialValue() {
    return DataType.getAsString(getOldObj("CURRENT_TASK_LABEL"));
  }
  /**
   * WORKFLOW_ID is a long column.
   */
  public void initWorkflowId(long value) {
    initProperty("WORKFLOW_ID", new Long(value));
  }
  public void setWorkflowId(long value) {
    set("WORKFLOW_ID", new Long(value));
  }
  public void setWorkflowIdNull() {
    set("WORKFLOW_ID", null);
  }

  public long getWorkflowId() {
    return DataType.getAsLong(get("WORKFLOW_ID"));
  }

  public long getWorkflowIdInitialValue() {
    return DataType.getAsLong(getOldObj("WORKFLOW_ID"));
  }
  /**
   * WORKFLOW_OBJECT_ID is stored as a String, not as a long like the numeric ID columns.
   */
  public void initWorkflowObjectId(String value) {
    initProperty("WORKFLOW_OBJECT_ID", value);
  }
  public void setWorkflowObjectId(String value) {
    set("WORKFLOW_OBJECT_ID", value);
  }
  public void setWorkflowObjectIdNull() {
    set("WORKFLOW_OBJECT_ID", null);
  }

  public String getWorkflowObjectId() {
    return DataType.getAsString(get("WORKFLOW_OBJECT_ID"));
  }

  public String getWorkflowObjectIdInitialValue() {
    return DataType.getAsString(getOldObj("WORKFLOW_OBJECT_ID"));
  }
  /**
   * Long column, boxed on write and read through getAsLong.
   */
  public void initCurrentTaskTemplateId(long value) {
    initProperty("CURRENT_TASK_TEMPLATE_ID", new Long(value));
  }
  public void setCurrentTaskTemplateId(long value) {
    set("CURRENT_TASK_TEMPLATE_ID", new Long(value));
  }
  public void setCurrentTaskTemplateIdNull() {
    set("CURRENT_TASK_TEMPLATE_ID", null);
  }

  public long getCurrentTaskTemplateId() {
    return DataType.getAsLong(get("CURRENT_TASK_TEMPLATE_ID"));
  }

  public long getCurrentTaskTemplateIdInitialValue() {
    return DataType.getAsLong(getOldObj("CURRENT_TASK_TEMPLATE_ID"));
  }
  /**
   * Same long pattern as DURATION.
   */
  public void initCurrentTaskDuration(long value) {
    initProperty("CURRENT_TASK_DURATION", new Long(value));
  }
  public void setCurrentTaskDuration(long value) {
    set("CURRENT_TASK_DURATION", new Long(value));
  }
  public void setCurrentTaskDurationNull() {
    set("CURRENT_TASK_DURATION", null);
  }

  public long getCurrentTaskDuration() {
    return DataType.getAsLong(get("CURRENT_TASK_DURATION"));
  }

  public long getCurrentTaskDurationInitialValue() {
    return DataType.getAsLong(getOldObj("CURRENT_TASK_DURATION"));
  }
  /**
   * String column with no conversion on write.
   */
  public void initCurrentTaskTag(String value) {
    initProperty("CURRENT_TASK_TAG", value);
  }
  public void setCurrentTaskTag(String value) {
    set("CURRENT_TASK_TAG", value);
  }
  public void setCurrentTaskTagNull() {
    set("CURRENT_TASK_TAG", null);
  }

  public String getCurrentTaskTag() {
    return DataType.getAsString(get("CURRENT_TASK_TAG"));
  }

  public String getCurrentTaskTagInitialValue() {
    return DataType.getAsString(getOldObj("CURRENT_TASK_TAG"));
  }
  /**
   * WORKFLOW_OBJECT_TYPE_ID is also a String column.
   */
  public void initWorkflowObjectTypeId(String value) {
    initProperty("WORKFLOW_OBJECT_TYPE_ID", value);
  }
  public void setWorkflowObjectTypeId(String value) {
    set("WORKFLOW_OBJECT_TYPE_ID", value);
  }
  public void setWorkflowObjectTypeIdNull() {
    set("WORKFLOW_OBJECT_TYPE_ID", null);
  }

  public String getWorkflowObjectTypeId() {
    return DataType.getAsString(get("WORKFLOW_OBJECT_TYPE_ID"));
  }

  public String getWorkflowObjectTypeIdInitialValue() {
    return DataType.getAsString(getOldObj("WORKFLOW_OBJECT_TYPE_ID"));
  }
  /**
   * TASK_STAFF_ID is stored as a String despite its name.
   */
  public void initTaskStaffId(String value) {
    initProperty("TASK_STAFF_ID", value);
  }
  public void setTaskStaffId(String value) {
    set("TASK_STAFF_ID", value);
  }
  public void setTaskStaffIdNull() {
    set("TASK_STAFF_ID", null);
  }

  public String getTaskStaffId() {
    return DataType.getAsString(get("TASK_STAFF_ID"));
  }

  public String getTaskStaffIdInitialValue() {
    return DataType.getAsString(getOldObj("TASK_STAFF_ID"));
  }
  /**
   * An int column; values are boxed as Integer on write.
   */
  public void initWorkflowState(int value) {
    initProperty("WORKFLOW_STATE", new Integer(value));
  }
  public void setWorkflowState(int value) {
    set("WORKFLOW_STATE", new Integer(value));
  }
  public void setWorkflowStateNull() {
    set("WORKFLOW_STATE", null);
  }

  /**
   * Read back through DataType.getAsInt.
   */
  public int getWorkflowState() {
    return DataType.getAsInt(get("WORKFLOW_STATE"));
  }

  public int getWorkflowStateInitialValue() {
    return DataType.getAsInt(getOldObj("WORKFLOW_STATE"));
  }
  /**
   * Second Timestamp column; it follows the CREATE_DATE pattern.
   */
  public void initFinishDate(Timestamp value) {
    initProperty("FINISH_DATE", value);
  }
  public void setFinishDate(Timestamp value) {
    set("FINISH_DATE", value);
  }
  public void setFinishDateNull() {
    set("FINISH_DATE", null);
  }

  public Timestamp getFinishDate() {
    return DataType.getAsDateTime(get("FINISH_DATE"));
  }

  public Timestamp getFinishDateInitialValue() {
    return DataType.getAsDateTime(getOldObj("FINISH_DATE"));
  }
  /**
   * CURRENT_TASK_ID uses the long pattern.
   */
  public void initCurrentTaskId(long value) {
    initProperty("CURRENT_TASK_ID", new Long(value));
  }
  public void setCurrentTaskId(long value) {
    set("CURRENT_TASK_ID", new Long(value));
  }
  /**
   * Needed to clear this column, because setCurrentTaskId cannot take null.
   */
  public void setCurrentTaskIdNull() {
    set("CURRENT_TASK_ID", null);
  }

  public long getCurrentTaskId() {
    return DataType.getAsLong(get("CURRENT_TASK_ID"));
  }

  public long getCurrentTaskIdInitialValue() {
    return DataType.getAsLong(getOldObj("CURRENT_TASK_ID"));
  }
  /**
   * Second int column, handled like WORKFLOW_STATE.
   */
  public void initCurrentTaskState(int value) {
    initProperty("CURRENT_TASK_STATE", new Integer(value));
  }
  public void setCurrentTaskState(int value) {
    set("CURRENT_TASK_STATE", new Integer(value));
  }
  public void setCurrentTaskStateNull() {
    set("CURRENT_TASK_STATE", null);
  }

  /**
   * Converted through DataType.getAsInt.
   */
  public int getCurrentTaskState() {
    return DataType.getAsInt(get("CURRENT_TASK_STATE"));
  }

  public int getCurrentTaskStateInitialValue() {
    return DataType.getAsInt(getOldObj("CURRENT_TASK_STATE"));
  }
  /**
   * The last column, a String column that goes through initProperty.
   */
  public void initDecisionResult(String value) {
    initProperty("DECISION_RESULT", value);
  }
  public void setDecisionResult(String value) {
    set("DECISION_RESULT", value);
  }
  public void setDecisionResultNull() {
    set("DECISION_RESULT", null);
  }

  /**
   * Read through DataType.getAsString.
   */
  public String getDecisionResult() {
    return DataType.getAsString(get("DECISION_RESULT"));
  }

  /**
   * Returns the getOldObj value converted to a String.
   */
  public String getDecisionResultInitialValue() {
    return DataType.getAsString(getOldObj("DECISION_RESULT"));
  }
}
