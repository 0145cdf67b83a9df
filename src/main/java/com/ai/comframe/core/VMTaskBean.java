/*
 * Carries one due row from queryTaskList to execute, holding its ids, tags, staff, station,
 * district, warning count and duration.
 */
package com.ai.comframe.core;

/**
 * <p/>
 * 告警任务实体bean
 */

class VMTaskBean {
  long taskId;
  String staffId;
  String stationId;
  String templateTag;
  String taskTag;
  String workflowObjId;
  String workflowObjTypeId;
  int duration;
  int alarmtimes;
  String districtId;
  /**
   * workflow 为流程告警信息
   * task为用户任务告警
   * taskTrans为用户任务转移告警
   */
  String type;
}
