/*
 * Claims rows of the VM_SCHEDULE table for this scheduler and runs their workflows. queryTaskList
 * first runs an UPDATE that stamps up to fetchNum eligible rows with this server's id and the
 * current time. It then selects the rows carrying that id and returns them as VMScheduleBean items
 * holding a workflow id and a district. execute hands one such item to the engine under the item's
 * district. The two SQL texts are cached in fields and rebuilt only when the queue-number list
 * changes. queueId and districtId are read when the text is built, so they are set before the
 * first query.
 */
package com.ai.appframe2.vm.workflow;

import com.ai.appframe2.bo.SysdateManager;
import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.multicenter.CenterFactory;
import com.ai.appframe2.multicenter.ICenterInfo;
import com.ai.appframe2.queue.QueueTask;
import com.ai.appframe2.vm.TableManagerFactory;
import com.ai.appframe2.vm.TableManagerImpl;
import com.ai.appframe2.vm.common.VMConnectionManager;
import com.ai.comframe.core.ScheduleServerRoute;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * VM工作流任务执行的调度线程实现类
 */
public class WorkflowScheduleQueueTask implements QueueTask {
	private static transient Log log = LogFactory.getLog(WorkflowScheduleQueueTask.class);

	/**
	 * Written into SCHEDULE_SERVER to claim rows, then bound again in the SELECT to read back only
	 * the rows this server claimed.
	 */
	private String scheduleServerId;

	/**
	 * Null means no QUEUE_ID filter, and it picks the parameter layout in queryTaskList; it is
	 * also passed to TableManagerFactory to resolve the table name.
	 */
	private String queueId;	
	private String districtId;	
	
	/**
	 * Cached claim UPDATE built by createSql; its placeholder order differs between ORACLE and
	 * DB2.
	 */
	private String SQL_UPDATE_SCHEDULE = null;
	
	private String SQL_SELECT_SCHEDULE = null;
	
	/**
	 * The comma-joined queue-number list the cached SQL was built with; a different list forces
	 * createSql to run again.
	 */
	private String OLD_CONDITION = "";

	public WorkflowScheduleQueueTask() {
	}

	/**
	 * 开始一个队列, 取回要执行的任务的列表 
	 * 
	 * @param p_QueueNum
	 *            Description of the Parameter
	 * @return Description of the Return Value
	 */
	public List queryTaskList(int p_QueueNum, List queryCondition, int fetchNum)
			throws Exception {

		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet set = null;
		List list = new ArrayList();
		long retryTime = 0;
		// An empty list of queue numbers returns at once, without opening a transaction or a
		// connection.
		if (queryCondition.size() == 0) {
			return list;
		}
		
		// Joins the queue numbers with commas for the SQL "in (...)" clause, e.g. [0, 2] gives
		// "0,2".
		String condition = "";
		for (int i = 0 ; i < queryCondition.size() ; i++){
			if (i > 0){
				condition = condition + ",";
			}
			condition = condition + queryCondition.get(i);
		}	
	
		// The session transaction wraps both statements, so the claim UPDATE is committed only
		// after the SELECT has read the rows back.
		ServiceManager.getSession().startTransaction();
		try {
            conn = VMConnectionManager.getConnectionByQueueIdAndDistrictId(getQueueId(),getDistrictId());
			String dbtype = ServiceManager.getDatabaseType(conn);
	
				if (SQL_UPDATE_SCHEDULE == null || !condition.equals(OLD_CONDITION)){
					createSql(condition, p_QueueNum, dbtype);
				}
				// Rows in state 'T' qualify only once their add_date is at least this many seconds
				// old; rows in state 'W' qualify at once.
				retryTime = ScheduleServerRoute.getRetryTime();
				if(log.isDebugEnabled()){
					log.debug(SQL_UPDATE_SCHEDULE);
				}
				stmt = conn.prepareStatement(SQL_UPDATE_SCHEDULE);
		
					// DB2 binds QUEUE_ID and the retry time first, because they sit inside the
					// numbered subquery, and binds the SET values and the row limit after it. With
					// a queue id the order is 1 queue, 2 retry, 3 server, 4 time, 5 limit.
					if(dbtype != null && dbtype.equalsIgnoreCase("DB2")){
						if (queueId != null){
							stmt.setString(1, queueId);
							stmt.setLong(2, retryTime);
							stmt.setString(3, scheduleServerId);
							stmt.setTimestamp(4, SysdateManager.getSysTimestamp());
							stmt.setLong(5, fetchNum);
						}
						else{
							stmt.setLong(1, retryTime);
							stmt.setString(2, scheduleServerId);
							stmt.setTimestamp(3, SysdateManager.getSysTimestamp());
							stmt.setLong(4, fetchNum);
						}
					}
					// Oracle binds the SET values first, then QUEUE_ID when present, then the
					// retry time and the rownum limit.
					if(dbtype != null && dbtype.equalsIgnoreCase("ORACLE")){
						stmt.setString(1, scheduleServerId);
						stmt.setTimestamp(2, SysdateManager.getSysTimestamp());
						if (queueId != null){
							stmt.setString(3, queueId);
							stmt.setLong(4, retryTime);
							stmt.setLong(5, fetchNum);
						}
						else{
							stmt.setLong(3, retryTime);
							stmt.setLong(4, fetchNum);
						}
					}
				// The SELECT runs only when the UPDATE claimed at least one row; otherwise an
				// empty list is returned.
				int count = stmt.executeUpdate();
				stmt.close();
				if (count > 0) {
					if(log.isDebugEnabled()){
						log.debug(SQL_SELECT_SCHEDULE);
					}
					stmt = conn.prepareStatement(SQL_SELECT_SCHEDULE);
					// Both databases use the same SELECT order: server id, optional queue id,
					// retry time, row limit.
					stmt.setString(1, scheduleServerId);
					if (queueId != null){
						stmt.setString(2, queueId);
						stmt.setLong(3, retryTime);
						stmt.setLong(4, fetchNum);
					}
					else{
						stmt.setLong(2, retryTime);
						stmt.setLong(3, fetchNum);
					}
					set = stmt.executeQuery();
					VMScheduleBean  bean = null;
					while (set.next()) {
							bean = new VMScheduleBean();
							bean.workfowId = set.getLong("WORKFLOW_ID");
							bean.districtId = set.getString("DISTRICT_ID");
							list.add(bean);
					}
					set.close();
					stmt.close();
				}
				conn.close();
			ServiceManager.getSession().commitTransaction();	
		} catch (Throwable e) {
			// On any Throwable the code closes what was opened, rolls back the claim, and returns
			// an empty list instead of rethrowing.
			log.error("获取调度任务失败:" + e.getMessage(), e);
			try {
				if (set != null) set.close();
			} catch (Exception ex) {
			}
			try {
				if (stmt != null) stmt.close();
			} catch (Exception ex) {
			}
			try {
				if (conn != null) conn.close();
			} catch (Exception ex) {
			}
			ServiceManager.getSession().rollbackTransaction();	
			list = new ArrayList();
		}
		return list;
	}

	/**
	 * 执行一个任务
	 * 
	 * @param p_Input
	 *            Description of the Parameter
	 * @return Description of the Return Value
	 */
	public boolean execute(Object p_Input) throws Exception {
        String districtId = ((VMScheduleBean) p_Input).districtId;
		// A center is pushed with this item's district only when one is already current, and it is
		// popped in finally, so the stack is restored even if executeWorkflow throws.
		ICenterInfo centerBk = CenterFactory.peekCenterInfo();
         if (centerBk != null) {
             CenterFactory.pushCenterInfoDirect(centerBk.getCenter(), districtId);
         }
         try{
        	 long workflowId = ((VMScheduleBean) p_Input).workfowId;
		    // Returns true only when executeWorkflow completes; any exception propagates to the
		    // queue framework.
		    WorkflowEngineFactory.getInstance().executeWorkflow(workflowId);
        	return true;
             
         }finally{
             if (centerBk != null) {
                 CenterFactory.popCenterInfo();
             }	
         }
	}

	public void setScheduleServerId(String scheduleServerId) {
		this.scheduleServerId = scheduleServerId;
	}

	public void setQueueId(String aQueueId) {
		// A blank id becomes null, so no QUEUE_ID clause is added and queryTaskList uses the
		// parameter layout without a queue.
		if (aQueueId != null && aQueueId.trim().length() == 0) {
			queueId = null;
		}else {
			queueId = aQueueId;
		}
	}
	
    public void setDistrictId(String districtId) {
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
	
	private void createSql(String condition, int queueNum, String dbtype){
		OLD_CONDITION = condition;
		String tmpStr = null;
		// Spreads workflow ids over queueNum queues. With an id modulus of 10 and queueNum 4,
		// WORKFLOW_ID 57 gives floor(5.7)=5 and mod(5,4)=1. Without the modulus, mod(57,4) is also
		// 1, so the row belongs to queue 1.
		if(TableManagerImpl.getIdModNum() > 1) {
			tmpStr = " mod(floor(WORKFLOW_ID/" + TableManagerImpl.getIdModNum()+ ")," + queueNum + ")";
		}else {
			tmpStr = " mod(WORKFLOW_ID," + queueNum + ")";
		}
		
		if(dbtype != null && dbtype.equalsIgnoreCase("ORACLE")){
			// Oracle limits the claim with rownum <= ?, bound to fetchNum.
			SQL_UPDATE_SCHEDULE = "update "
						+ TableManagerFactory.getTableName(queueId , "VM_SCHEDULE")
						+ " set " 
						+ " SCHEDULE_SERVER = ? ," 
						+ " SCHEDULE_DATE = ? "
						+" where  "+tmpStr+" in ( "+condition+")"
						;
			if (queueId != null){
				SQL_UPDATE_SCHEDULE += " and QUEUE_ID = ? ";
			}
			if (districtId != null && districtId.length() > 0){
				// quotes are doubled so the value stays inside the SQL literal
				SQL_UPDATE_SCHEDULE += " and DISTRICT_ID ='"+districtId.replace("'", "''")+"'";
			}
			SQL_UPDATE_SCHEDULE += " and (STATE='W' OR "
			                     + "(STATE = 'T' AND "
			                     + "(sysdate - add_date)*24*60*60 >= ? )"
			                     + ") AND (ENGINE_TYPE ='VM' OR ENGINE_TYPE IS NULL) "
                                 + " and rownum <= ? ";
		}
		if(dbtype != null && dbtype.equalsIgnoreCase("DB2")){
			// DB2 updates a subquery numbered by ROW_NUMBER() and applies the fetchNum limit in
			// the outer WHERE on that number.
			SQL_UPDATE_SCHEDULE = "update"
						+ " (select ROW_NUMBER() over() as rownum, "		
						+ TableManagerFactory.getTableName(queueId , "VM_SCHEDULE") 
						+ ".* from "			
						+ TableManagerFactory.getTableName(queueId , "VM_SCHEDULE")
						+ " where "+tmpStr+" in ( "+condition+")"
						;
			if (queueId != null){
				SQL_UPDATE_SCHEDULE += " and QUEUE_ID = ? ";
			}
			if (districtId != null && districtId.length() > 0){
				SQL_UPDATE_SCHEDULE += " and DISTRICT_ID ='"+districtId.replace("'", "''")+"'";
			}
			SQL_UPDATE_SCHEDULE += " and (STATE='W' OR "
	                .concat("(STATE = 'T' AND ")
	                .concat("(sysdate - add_date)*24*60*60 >= ? ")  
					.concat(")) AND (ENGINE_TYPE ='VM' OR ENGINE_TYPE IS NULL) ")
					.concat(" ")
					;
			SQL_UPDATE_SCHEDULE += " ) set "
					            + " SCHEDULE_SERVER = ? ,"
	                            + " SCHEDULE_DATE = ? "
						        +" where rownum <= ? "
						        ;
		}
		if(dbtype != null && dbtype.equalsIgnoreCase("ORACLE")){
			// Reads back rows filtered the same way as the UPDATE, plus SCHEDULE_SERVER equal to
			// this server's id.
			SQL_SELECT_SCHEDULE = " select WORKFLOW_ID,DISTRICT_ID from " + TableManagerFactory.getTableName(queueId , "VM_SCHEDULE") + " where "+tmpStr+" in ( "+condition+")"
			                                           + " and SCHEDULE_SERVER = ? ";
			if (queueId != null){
				SQL_SELECT_SCHEDULE += " and QUEUE_ID = ? ";
			}
			if (districtId != null && districtId.length() > 0){
				SQL_SELECT_SCHEDULE += " and DISTRICT_ID ='"+districtId.replace("'", "''")+"'";
			}			
			SQL_SELECT_SCHEDULE += " and (STATE='W' OR "
								+ "(STATE = 'T' AND "
								+ "(sysdate - add_date)*24*60*60 >= ? "
								+ ")) AND (ENGINE_TYPE ='VM' OR ENGINE_TYPE IS NULL)  "
								;
			SQL_SELECT_SCHEDULE += " and rownum <= ? ";
		}
		if(dbtype != null && dbtype.equalsIgnoreCase("DB2")){
			// DB2 wraps the filter in a ROW_NUMBER() subquery so that the outer rownum <= ? can
			// cap the result at fetchNum.
			SQL_SELECT_SCHEDULE = " select WORKFLOW_ID,DISTRICT_ID from (select ROW_NUMBER() over() as rownum, " 
								+ TableManagerFactory.getTableName(queueId , "VM_SCHEDULE")
								+ ".* from " + TableManagerFactory.getTableName(queueId , "VM_SCHEDULE") + " where "+tmpStr+" in ( "+condition+")"
			                    + " and SCHEDULE_SERVER = ? ";	
			if (queueId != null){
				SQL_SELECT_SCHEDULE += " and QUEUE_ID = ? ";
			}
			if (districtId != null && districtId.length() > 0){
				SQL_SELECT_SCHEDULE += " and DISTRICT_ID ='"+districtId.replace("'", "''")+"'";
			}
			SQL_SELECT_SCHEDULE = SQL_SELECT_SCHEDULE.concat(" and (STATE='W' OR ")
	                .concat("(STATE = 'T' AND ")
	                .concat("(sysdate - add_date)*24*60*60 >= ? ")
					.concat(")) AND (ENGINE_TYPE ='VM' OR ENGINE_TYPE IS NULL) ")
					.concat(" ");
			
			SQL_SELECT_SCHEDULE += " ) where rownum <= ? ";
		}
	}
}
