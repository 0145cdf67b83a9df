/*
 * Finds workflows, user tasks and task transfers whose warning time has passed and raises alarms
 * for them. queryTaskList joins the queue slots into a list and opens a connection chosen by
 * queueId and districtId. It runs three database-specific queries and packs each row into a
 * VMTaskBean tagged "workflow", "task" or "taskTrans". execute then takes one bean, looks up its
 * alarm configuration, handles the alarm, computes the next warning time and stores it with the
 * warning count raised by one. Set queueId and districtId first, because they pick the table
 * suffix, the connection and the row filters.
 */
package com.ai.comframe.core;

import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.multicenter.CenterFactory;
import com.ai.appframe2.multicenter.ICenterInfo;
import com.ai.appframe2.queue.QueueTask;
import com.ai.appframe2.vm.TableManagerFactory;
import com.ai.appframe2.vm.TableManagerImpl;
import com.ai.appframe2.vm.common.VMConnectionManager;
import com.ai.appframe2.vm.workflow.AlarmUtil;
import com.ai.comframe.console.db.IBOVmAlarmValue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p/>
 * 扫描符合的 workflow，task，tasktrans生成相应的告警<br>
 */

public class ScanWorkflowForWarningHandle implements QueueTask {
    /**
     * Shared by both phases; queryTaskList logs its failures here and returns an empty list
     * instead of throwing.
     */
    private  static transient Log log = LogFactory.getLog(ScanWorkflowForWarningHandle.class);
    /**
     * 任务调度ID，占位符用。
     */
    private String scheduleServerId;

    /**
     * 此处queueId是表后缀
     */
    private String queueId;

    /**
     * 此处是地州营服
     */
    private String districtId;

    /**
     * All fields start null, so queryTaskList sees no queue or district filter until the setters
     * are called.
     */
    public ScanWorkflowForWarningHandle() {

    }


    /**
     * 获取符合条件的ID数据（workflow,task,tasktrans）
     * @param queueNum 队列数
     * @param queryCondition 符合条件的位号
     * @param fetchNum 每次抽取数
     */
    public List queryTaskList(int queueNum, List queryCondition,
                              int fetchNum) throws Exception {
        // Starts null so the catch block can tell whether a connection was actually opened before
        // closing it.
        Connection conn = null;
        List list = new ArrayList();
        /**
         * 如果符合条件队列的list为零的话,表明本服务器无符合条件的队列
         * 直接返回,结束扫描查询逻辑
         */
        if(queryCondition.size() == 0) return list;
        // The slots are joined into the text of an SQL "in ( ... )" list, for example [0, 3, 5]
        // becomes "0,3,5", and matched against the mod expression built in each SQL builder.
        String condition = "";
        /**
         * 在方法开头拼去符合位号
         */
        for (int i = 0; i < queryCondition.size(); i++) {
            // A comma goes before every element except the first, so a single slot [2] gives just
            // "2".
            if (i > 0) {
                condition += ",";
            }
            condition += queryCondition.get(i);
        }
        // The transaction wraps all three queries; it is committed only after every row is read
        // and rolled back in the catch.
        ServiceManager.getSession().startTransaction();
        try {
            conn = VMConnectionManager.getConnectionByQueueIdAndDistrictId(getQueueId(), getDistrictId());
            // The builders emit SQL only when this type is ORACLE or DB2, compared ignoring case.
            String dbtype = ServiceManager.getDatabaseType(conn);
            /**
             * 1.抽取流程数据
             */
            PreparedStatement stmt = conn.prepareStatement(workflowQuerySql(condition,queueNum,dbtype));
            // The single parameter is the row cap, applied to each of the three queries
            // separately, so fetchNum 100 can yield up to 300 beans.
            stmt.setLong(1,fetchNum);
            ResultSet rs = stmt.executeQuery();
            VMTaskBean bean = null;
            while(rs.next()){
                bean = new VMTaskBean();
                bean.taskId = rs.getLong("TASK_ID");
                /**
                 * 流程告警对应的岗位都为-1
                 */
                bean.staffId = rs.getString("STAFF_ID");
                // Workflow-level rows have no station, so "-1" is used in its place.
                bean.stationId = "-1";
                bean.workflowObjId = rs.getString("WORKFLOW_OBJECT_ID");
                bean.workflowObjTypeId = rs.getString("WORKFLOW_OBJECT_TYPE_ID");
                bean.alarmtimes = rs.getInt("WARNING_TIMES");
                bean.duration = rs.getInt("DURATION");
                // A workflow row has no task tag of its own; its TASK_TAG column was read above as
                // TEMPLATE_TAG, and the empty task tag is what execute passes to
                // AlarmUtil.getAlarmConfig.
                bean.taskTag = "";
                bean.templateTag = rs.getString("TEMPLATE_TAG");
                bean.districtId = rs.getString("DISTRICT_ID");
                // execute passes this type on to AlarmUtil.updateWarning.
                bean.type = "workflow";
                list.add(bean);
            }
            /**
             * 2.抽取用户任务
             */
            stmt = conn.prepareStatement(taskQuerySql(condition,queueNum,dbtype));
            stmt.setLong(1,fetchNum);
            rs = stmt.executeQuery();
            bean = null;
            while(rs.next()){
                bean = new VMTaskBean();
                bean.taskId = rs.getLong("TASK_ID");
                /**
                 * 非流程告警用任务接待人
                 */
                bean.staffId = rs.getString("STAFF_ID");
                // For user tasks the station and staff come from the task row, while the template
                // tag and district come from the joined workflow.
                bean.stationId = rs.getString("STATION_ID");
                bean.workflowObjId = rs.getString("WORKFLOW_OBJECT_ID");
                bean.workflowObjTypeId = rs.getString("WORKFLOW_OBJECT_TYPE_ID");
                bean.alarmtimes = rs.getInt("WARNING_TIMES");
                bean.duration = rs.getInt("DURATION");
                bean.taskTag = rs.getString("TASK_TAG");
                bean.templateTag = rs.getString("TEMPLATE_TAG");
                bean.districtId = rs.getString("DISTRICT_ID");
                bean.type = "task";
                list.add(bean);
            }
            /**
             * 3.抽取用户任务转换（也就是转地办）
             */
            stmt = conn.prepareStatement(taskTransQuerySql(condition,queueNum,dbtype));
            stmt.setLong(1,fetchNum);
            rs = stmt.executeQuery();
            bean = null;
            while(rs.next()){
                bean = new VMTaskBean();
                bean.taskId = rs.getLong("TASK_ID");
                /**
                 * 用户任务转移用任务接待人
                 */
                bean.staffId = rs.getString("STAFF_ID");
                // Transfer rows are mapped exactly like user tasks; only the type differs.
                bean.stationId = rs.getString("STATION_ID");
                bean.workflowObjId = rs.getString("WORKFLOW_OBJECT_ID");
                bean.workflowObjTypeId = rs.getString("WORKFLOW_OBJECT_TYPE_ID");
                bean.alarmtimes = rs.getInt("WARNING_TIMES");
                bean.duration = rs.getInt("DURATION");
                bean.taskTag = rs.getString("TASK_TAG");
                bean.templateTag = rs.getString("TEMPLATE_TAG");
                bean.districtId = rs.getString("DISTRICT_ID");
                bean.type = "taskTrans";
                list.add(bean);
            }
            // The connection is closed before commit, and the catch below closes it again only if
            // this line was not reached.
            conn.close();
            ServiceManager.getSession().commitTransaction();
            return list;
        } catch (Throwable e) {
            // Any Throwable, including Errors, ends here; rows already collected are dropped and
            // the caller gets an empty list, the same result as no due rows.
            log.error("获取任务告警信息失败:" + e.getMessage(), e);
            if (conn != null) {
                try {
                    conn.close();
                } catch (Throwable ex) {
                    log.error(ex.getMessage(), ex);
                }
            }
            ServiceManager.getSession().rollbackTransaction();
        }
          // Reached only after a failure; success returns from inside the try.
          return new ArrayList();
    }

    /**
     * 处理告警
     */
    public boolean execute(Object task) throws Exception {
        // The task must be a VMTaskBean built by queryTaskList; anything else fails this cast with
        // ClassCastException.
        VMTaskBean bean = (VMTaskBean)task;
        // If a center context is active, a copy for the bean's district is pushed so the AlarmUtil
        // calls run against that district's data; the finally block pops it.
        ICenterInfo info = CenterFactory.peekCenterInfo();
        ServiceManager.getSession().startTransaction();
        /**
         * 切换当前数据到正确的表
         */
        if (info != null) {
           CenterFactory.pushCenterInfoDirect(info.getCenter(), bean.districtId);
        }
        try{
          IBOVmAlarmValue[] alarm = AlarmUtil.getAlarmConfig(bean.taskTag, bean.templateTag);
          // With no matching configuration, the warning time is cleared and the count is written
          // back unchanged.
          if(alarm == null || alarm.length < 1){
            /**
              * 说明没有查到,置告警时间为空
              */
             AlarmUtil.updateWarning(bean.taskId, null, bean.alarmtimes, bean.type);
           }
           else{
             // When several configurations match, the first is used after logging. It supplies the
             // handling method, the time method and the holiday flag. With alarmtimes 2, dealAlarm
             // and calculateAlarmTime both receive 3, and updateWarning stores the new date with
             // count 3.
             if(alarm.length > 1){
               /**
                 * 说明有多条,就出错误信息
                 */
               log.error("依据模板编码："+bean.templateTag+"和任务编码："+bean.taskTag+"查到配置表中的记录大于一条,将使用取到的第一条");
             }
             /**
              * 处理告警
              */
             AlarmUtil.dealAlarm(alarm[0].getAlarmDealMethod(),alarm[0].getVmTemplateId(),
                    bean.templateTag, bean.taskTag, bean.staffId, bean.stationId,
                    bean.workflowObjId,bean.workflowObjTypeId,bean.alarmtimes+1);

             /**
             * 计算告警时间
             */
             Timestamp date = AlarmUtil.calculateAlarmTime(alarm[0].getAlarmTimeMethod(),
                     alarm[0].getVmTemplateId(),
                     bean.templateTag, bean.taskTag,
                     bean.workflowObjId,
                     bean.workflowObjTypeId,
                     bean.duration,bean.alarmtimes + 1,
                     alarm[0].getIsHoliday());

             /**
              * 更新告警时间
              */
             AlarmUtil.updateWarning(bean.taskId, date, bean.alarmtimes + 1, bean.type);
           }
           // Commit happens only after the lookup, handling and update have all succeeded.
           ServiceManager.getSession().commitTransaction();
        }
        catch(Throwable t){
           // Any failure, Errors included, rolls back and is rethrown wrapped in an Exception, so
           // the caller sees it rather than a false return.
           ServiceManager.getSession().rollbackTransaction();
           throw new Exception(t);
        }finally {
             if (info != null) {
                 // Pops only when the push above was done, which keeps the center stack balanced
                 // on both success and failure.
                 CenterFactory.popCenterInfo();
             }
         }
        // true is the only return value; a failure is reported by the exception instead.
        return true;
    }

    /**
     * 设置任务调度ID
     * @param scheduleServerId 任务调度
     */
    public void setScheduleServerId(String scheduleServerId) {
        // Stored and returned by the getter only; nothing else in this class reads it.
        this.scheduleServerId = scheduleServerId;

    }

    public void setQueueId(String aQueueId) {
        // A blank or whitespace-only id becomes null, for example "  " becomes null, so the
        // builders drop the QUEUE_ID filter and TableManagerFactory receives null; null itself
        // stays null.
        if (aQueueId != null && aQueueId.trim().length() == 0) {
            queueId = null;
        }
        else {
            queueId = aQueueId;
        }
    }

    public void setDistrictId(String districtId) {
        // An empty string is kept as is, but the builders treat it like null because they test
        // length() > 0; a string of spaces is still applied as a filter.
        this.districtId = districtId;
    }

    public String getScheduleServerId() {
        return scheduleServerId;
    }

    public String getQueueId() {
        return queueId;
    }

    public String getDistrictId() {
        return districtId;
    }

    /**
     * 获取VM_WORK_FLOW的符合条件数据的sql语句
     * @return String
     */
    private String workflowQuerySql(String condition,int quequeNum,String dbtype){
        // Left empty when dbtype is neither ORACLE nor DB2.
        String sql = "";
        String vmWorkFlowTableName = TableManagerFactory.getTableName(queueId,
                "VM_WORK_FLOW");
        String modStr = "";
        // The expression assigns each row to a queue slot. With idModNum 10, queueNum 4 and
        // TASK_ID 1234, floor(1234/10)=123 and 123 mod 4 = 3; with idModNum 1 or less it is 1234
        // mod 4 = 2. The row is picked only if that slot is in the condition list.
        if(TableManagerImpl.getIdModNum() > 1){
          modStr = " mod(floor(TASK_ID/" +
                  TableManagerImpl.getIdModNum() + ")," + quequeNum + ")";
        }
        else{
            modStr = " mod(TASK_ID," + quequeNum + ")";
        }
        // Selects workflows in state 2 whose warning date has passed; the workflow's TASK_TAG is
        // returned as TEMPLATE_TAG and its creator as STAFF_ID.
        if(dbtype != null && dbtype.equalsIgnoreCase("ORACLE")){
             sql = " select TASK_ID,TASK_TAG AS TEMPLATE_TAG,CREATE_STAFF_ID as STAFF_ID,WORKFLOW_OBJECT_ID,WORKFLOW_OBJECT_TYPE_ID,WARNING_TIMES,DURATION,DISTRICT_ID from " +
                   vmWorkFlowTableName +
                   " where " + modStr +  " in ( " +condition +")" +
                   " and WARNING_DATE <= SYSDATE and STATE = 2 ";
             // Values are embedded as literals, so escapeSql doubles any single quote inside them.
             if(queueId != null) sql += " and QUEUE_ID ='" + escapeSql(queueId) + "'";
             if(districtId != null && districtId.length() > 0) sql += " and DISTRICT_ID ='" + escapeSql(districtId) + "'";
             // Oracle's rownum caps the result at the bound fetchNum.
             sql += " and rownum <= ? ";
          }
       // DB2 numbers the filtered rows with ROW_NUMBER() in a subquery, and the outer query keeps
       // those numbered up to the cap.
       if(dbtype != null && dbtype.equalsIgnoreCase("DB2")){
          sql = " select TASK_ID,TASK_TAG AS TEMPLATE_TAG,CREATE_STAFF_ID as STAFF_ID,WORKFLOW_OBJECT_ID,WORKFLOW_OBJECT_TYPE_ID,WARNING_TIMES,DURATION,DISTRICT_ID from ("+
                "select ROW_NUMBER() over() as rownum," + vmWorkFlowTableName + ".* " +
                " from " + vmWorkFlowTableName +
                " where " + modStr +  " in ( " +condition +" ) "+
                " and WARNING_DATE <= CURRENT TIMESTAMP and STATE = 2 ";
          if(queueId != null) sql += " and QUEUE_ID ='" + escapeSql(queueId) + "'";
          if(districtId != null && districtId.length() > 0) sql += " and DISTRICT_ID ='" + escapeSql(districtId) + "'";
          sql += " ) where rownum <= ? ";
       }
       return sql;
    }

    /**
     * 获取VM_TASK的符合条件数据的sql语句
     * @param condition String
     * @param quequeNum int
     * @param dbtype String
     * @return String
     */
    private String taskQuerySql(String condition,int quequeNum,String dbtype){
        String sql = "";
        String vmWorkFlowTableName = TableManagerFactory.getTableName(queueId,
                "VM_WORK_FLOW");
          String vmTaskTableName = TableManagerFactory.getTableName(queueId,
                "VM_TASK");
        String modStr = "";
        // Slots here use the task's own id (a.TASK_ID), not its workflow's id.
        if(TableManagerImpl.getIdModNum() > 1){
          modStr = " mod(floor(a.TASK_ID/" +
                  TableManagerImpl.getIdModNum() + ")," + quequeNum + ")";
        }
        else{
          modStr = " mod(a.TASK_ID," + quequeNum + ")";
        }
      // Joins each task (a) to its workflow (b) through a.WORKFLOW_ID = b.TASK_ID. It keeps user
      // tasks in state 5 or 9 whose own warning date has passed and whose workflow is in state 2.
      if(dbtype != null && dbtype.equalsIgnoreCase("ORACLE")){
             sql = " select a.TASK_ID ,a.TASK_TAG AS TASK_TAG,b.TASK_TAG AS TEMPLATE_TAG,b.WORKFLOW_OBJECT_ID ,b.WORKFLOW_OBJECT_TYPE_ID,a.WARNING_TIMES,a.DURATION,a.STATION_ID,a.TASK_STAFF_ID AS STAFF_ID,b.DISTRICT_ID from " +
                   vmTaskTableName +" a ," + vmWorkFlowTableName + " b "+
                   " where " + modStr +  " in ( " +condition +")" +
                   " and a.WARNING_DATE <= SYSDATE "+
                   " and a.TASK_BASE_TYPE ='user' "+
                   " and a.WORKFLOW_ID = b.TASK_ID  and b.STATE = 2 and (a.STATE= 5 OR a.STATE= 9) ";
             if(queueId != null) sql += " and QUEUE_ID ='" + escapeSql(queueId) + "'";
             // The district filter applies to the workflow's district, which is also the one
             // returned.
             if(districtId != null && districtId.length() > 0) sql += " and b.DISTRICT_ID ='" + escapeSql(districtId) + "'";
             sql += " and rownum <= ? ";
          }
      if(dbtype != null && dbtype.equalsIgnoreCase("DB2")){
        // The lower-case DB2 columns are aliased to the upper-case names queryTaskList reads, so
        // the same getString calls work for both databases.
        sql=" select TASK_ID ,TASK_TAG,TEMPLATE_TAG,WORKFLOW_OBJECT_ID,WORKFLOW_OBJECT_TYPE_ID,WARNING_TIMES,STATION_ID, STAFF_ID,DURATION,DISTRICT_ID  "+
                " from (select ROW_NUMBER() over() as rownum,a.task_id AS TASK_ID,a.task_tag as TASK_TAG ,b.task_tag AS TEMPLATE_TAG,b.workflow_object_id AS WORKFLOW_OBJECT_ID,b.workflow_object_type_id as WORKFLOW_OBJECT_TYPE_ID,a.warning_times as WARNING_TIMES,a.duration AS DURATION,b.DISTRICT_ID AS DISTRICT_ID,a.task_staff_id as STAFF_ID,a.station_id AS STATION_ID from " +
                vmTaskTableName  + " a ," + vmWorkFlowTableName +" b "+
                " where " + modStr +  " in ( " +condition +")" +
                " and a.WARNING_DATE <= CURRENT TIMESTAMP "+
                " and a.TASK_BASE_TYPE ='user' "+
                " and a.WORKFLOW_ID = b.TASK_ID and b.STATE = 2  and (a.STATE= 5  OR a.STATE= 9 )";
       if(queueId != null) sql += " and QUEUE_ID ='" + escapeSql(queueId) + "'";
       if(districtId != null && districtId.length() > 0) sql += " and b.DISTRICT_ID ='" + escapeSql(districtId) + "'";
       sql += " ) where rownum <= ? ";
       }
      return sql;
    }

    /**
     * 获取VM_TASK_TRANS的符合条件数据的sql语句
     * @param condition String
     * @param quequeNum int
     * @param dbtype String
     * @return String
     */
    private String taskTransQuerySql(String condition,int quequeNum,String dbtype){
        String sql = "";
        String vmWorkFlowTableName = TableManagerFactory.getTableName(queueId,
         "VM_WORK_FLOW");
        String vmTaskTransTableName = TableManagerFactory.getTableName(queueId,
         "VM_TASK_TRANS");
     String modStr = "";
     // Same slot rule as the task query, applied to the transfer row's id.
     if(TableManagerImpl.getIdModNum() > 1){
         modStr = " mod(floor(a.TASK_ID/" +
                 TableManagerImpl.getIdModNum() + ")," + quequeNum + ")";
       }
       else{
         modStr = " mod(a.TASK_ID," + quequeNum + ")";
       }
     // Same join and state conditions as taskQuerySql but over the transfer table and without the
     // TASK_BASE_TYPE = 'user' condition.
     if(dbtype != null && dbtype.equalsIgnoreCase("ORACLE")){
             sql = " select a.TASK_ID ,a.TASK_TAG AS TASK_TAG,b.TASK_TAG AS TEMPLATE_TAG,b.WORKFLOW_OBJECT_ID ,b.WORKFLOW_OBJECT_TYPE_ID,a.WARNING_TIMES,a.DURATION,a.STATION_ID,a.TASK_STAFF_ID AS STAFF_ID,b.DISTRICT_ID from " +
                   vmTaskTransTableName +" a ," + vmWorkFlowTableName + " b "+
                   " where " + modStr +  " in ( " +condition +")" +
                   " and a.WARNING_DATE <= SYSDATE "+
                   " and a.WORKFLOW_ID = b.TASK_ID  and b.STATE = 2 and (a.STATE= 5 OR a.STATE= 9) ";
             if(queueId != null) sql += " and QUEUE_ID ='" + escapeSql(queueId) + "'";
             if(districtId != null && districtId.length() > 0) sql += " and b.DISTRICT_ID ='" + escapeSql(districtId) + "'";
             sql += " and rownum <= ? ";
         }
     // DB2 form of the transfer query, using the same subquery numbering as the other DB2
     // branches.
     if(dbtype != null && dbtype.equalsIgnoreCase("DB2")){
             sql = " select TASK_ID ,TASK_TAG,TEMPLATE_TAG,WORKFLOW_OBJECT_ID,WORKFLOW_OBJECT_TYPE_ID,WARNING_TIMES,STATION_ID,STAFF_ID,DURATION,DISTRICT_ID from "+
                   "(select ROW_NUMBER() over() as rownum,a.task_id AS TASK_ID,a.task_tag as TASK_TAG ,b.task_tag AS TEMPLATE_TAG,b.workflow_object_id AS WORKFLOW_OBJECT_ID,b.workflow_object_type_id as WORKFLOW_OBJECT_TYPE_ID,a.warning_times as WARNING_TIMES,a.duration AS DURATION,b.DISTRICT_ID AS DISTRICT_ID,a.task_staff_id as STAFF_ID,a.station_id AS STATION_ID from " +
                   vmTaskTransTableName +" a ," + vmWorkFlowTableName + " b "+
                   " where " + modStr +  " in ( " +condition +")" +
                   " and a.WARNING_DATE <= CURRENT TIMESTAMP "+
                   " and a.WORKFLOW_ID = b.TASK_ID and b.STATE = 2  and (a.STATE= 5  OR a.STATE= 9 )";
             if(queueId != null) sql += " and QUEUE_ID ='" + escapeSql(queueId) + "'";
             if(districtId != null && districtId.length() > 0) sql += " and b.DISTRICT_ID ='" + escapeSql(districtId) + "'";
             sql += " ) where rownum <= ? ";
         }
     return sql;
    }

    /**
     * 转义单引号，防止拼接进SQL字符串常量的值破坏语句
     */
    private static String escapeSql(String value){
        // Every caller checks for null before calling; "a'b" becomes "a''b".
        return value.replace("'", "''");
    }
}
