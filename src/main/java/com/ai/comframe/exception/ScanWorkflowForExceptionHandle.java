/*
 * Claims and processes workflows that are queued for automatic exception handling, acting as a
 * queue task. queryTaskList first runs an update that stamps matching VM_SCHEDULE rows with this
 * server's id and the current time, then selects the workflow ids stamped with that id, both in
 * one session transaction. execute is then called once per returned id. queueId, districtId and
 * scheduleServerId must be set before querying, because they feed both the SQL text and its bind
 * values.
 */
package com.ai.comframe.exception;

import com.ai.appframe2.bo.SysdateManager;
import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.multicenter.CenterFactory;
import com.ai.appframe2.multicenter.ICenterInfo;
import com.ai.appframe2.queue.QueueTask;
import com.ai.appframe2.service.ServiceFactory;
import com.ai.appframe2.vm.TableManagerFactory;
import com.ai.appframe2.vm.TableManagerImpl;
import com.ai.appframe2.vm.common.VMUtil;
import com.ai.appframe2.vm.engine.Workflow;
import com.ai.appframe2.vm.workflow.WorkflowEngineFactory;
import com.ai.comframe.IComframeExceptionHandler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ScanWorkflowForExceptionHandle implements 
	QueueTask {
    private static transient Log log = LogFactory.getLog(ScanWorkflowForExceptionHandle.class);
    /**
     * A null queueId drops the QUEUE_ID filter; it also picks the table names through
     * TableManagerFactory.getTableName.
     */
    private String queueId;
    /**
     * A null or empty districtId drops the DISTRICT_ID filter; execute also pushes it as the
     * district of the current center info.
     */
    private String districtId;
    /**
     * Written to SCHEDULE_SERVER by the update and matched by the query, which is how rows claimed
     * by this instance are found again.
     */
    private String scheduleServerId;
	public ScanWorkflowForExceptionHandle() {
	}
	
    /**
     * Expects a Long workflow id, as produced by queryTaskList. The workflow moves to state 97 and
     * is saved before the handler runs. On any exception it is set to state 5 with the id and
     * message, and false is returned rather than rethrowing.
     */
    public boolean execute (Object workflow) throws Exception
    {
    	boolean result = false;
    	long workflowId = 0;
		// The center info is re-pushed with this task's district only when one already exists, and
		// the finally block pops under the same test, so the push and pop stay balanced.
		ICenterInfo info = CenterFactory.peekCenterInfo();
    	try {
			if(info != null)
				CenterFactory.pushCenterInfoDirect(info.getCenter(),getDistrictId());
			workflowId = ((Long)workflow).longValue();
			Workflow wf = WorkflowEngineFactory.getInstance().getWorkflow(workflowId);
			wf.updateState(97,"\u5f02\u5e38\u5904\u7406\u81ea\u52a8\u5904\u7406\u4e34\u65f6\u72b6\u6001");
			WorkflowEngineFactory.getInstance().save(wf);
			IComframeExceptionHandler handler = (IComframeExceptionHandler)ServiceFactory.getService("com.ai.comframe.ComframeExceptionHandle");
			handler.ExceptionHandle(workflowId);
			result = true;
    	} catch (Exception e) {
			Workflow wf = WorkflowEngineFactory.getInstance().getWorkflow(workflowId);
			wf.updateState(5,"\u5f02\u5e38\u5904\u7406\u81ea\u52a8\u5904\u7406\u5931\u8d25+["+workflowId+"]"+e.getMessage());
			WorkflowEngineFactory.getInstance().save(wf);
			result = false;
			e.printStackTrace();
		} finally {
			if(info != null) 
				CenterFactory.popCenterInfo();			
		}
		return result;
    }
	
    /**
     * An empty queryCondition returns an empty list without touching the database. Any Throwable
     * is logged, the transaction is rolled back and an empty list is returned, so a failure looks
     * the same as having no work.
     */
    public List queryTaskList (int queueNum, List queryCondition, int fetchNum) throws Exception
    {
    	List list = new ArrayList();    	
    	Connection conn = null;
    	if(queryCondition.size()==0){
    		return list;
    	}
    	// Joins the remainders into text, e.g. [0, 3, 7] becomes "0,3,7". The values go into the
    	// SQL itself and are not bound.
    	String condition = "";
    	for (int i=0; i<queryCondition.size(); i++)
    	{
    		if (i > 0)
    			condition += ",";
    		condition +=queryCondition.get(i);
    	}
    	
    	ServiceManager.getSession().startTransaction();
    	
    	try {
    		conn = VMUtil.getConnection();
    		String dbtype = ServiceManager.getDatabaseType(conn);
    		//执行“更新抽取”语句
    		PreparedStatement stmt = conn.prepareStatement(buildUpdateSql(condition, queueNum, dbtype));    		
    		// In Oracle's update the SET columns come before the WHERE clause. So the server id
    		// and timestamp bind first, then state 98, the optional queue and district ids, and
    		// the row limit.
    		if(dbtype != null && dbtype.equalsIgnoreCase("ORACLE")){
        		stmt.setString(1,getScheduleServerId());
        		stmt.setTimestamp(2,SysdateManager.getSysTimestamp());
        		stmt.setInt(3,98);
        		int index = 4;
        		if (queueId != null)
        			stmt.setString(index++,queueId);
        		if (districtId != null && districtId.length() > 0)
        			stmt.setString(index++,districtId);
        		stmt.setLong(index,fetchNum);
    		}        		
    		// DB2's update filters inside a subquery, so state 98 and the optional filters bind
    		// before the server id, the timestamp and the row limit.
    		if(dbtype != null && dbtype.equalsIgnoreCase("DB2")){
    			stmt.setInt(1,98);
    			int index = 2;
    			if (queueId != null)
    				stmt.setString(index++,queueId);
    			if (districtId != null && districtId.length() > 0)
    				stmt.setString(index++,districtId);
    			stmt.setString(index++,getScheduleServerId());
    			stmt.setTimestamp(index++,SysdateManager.getSysTimestamp());
    			stmt.setLong(index,fetchNum);
    		}     		
    		stmt.execute();
    		stmt.close();
    		//执行“查询”语句    		
    		stmt = conn.prepareStatement(buildQuerySql(condition, queueNum, dbtype));
    		// The query binds in the same order for both databases: server id, state 98, optional
    		// queue and district, then fetchNum.
    		stmt.setString(1,getScheduleServerId());
    		stmt.setInt(2,98);
			int index = 3;
			if (queueId != null)
				stmt.setString(index++,queueId);
			if (districtId != null && districtId.length() > 0)
				stmt.setString(index++,districtId);
			stmt.setLong(index,fetchNum);
    		ResultSet rs = stmt.executeQuery();
    		while (rs.next()){
    			list.add(new Long(rs.getLong("WORKFLOW_ID")));
    		}
    		conn.close();    		
        	ServiceManager.getSession().commitTransaction();
    	} catch (Throwable e) {
    		log.error("\u83b7\u53d6\u8c03\u5ea6\u4efb\u52a1\u5931\u8d25",e);     
    		if (conn != null) {
    			try {
    				conn.close();
    			} catch (Throwable ex) {
    				log.error(ex.getMessage(), ex);
    			}
    		}
    		ServiceManager.getSession().rollbackTransaction();;
    		return new ArrayList();
    	}    
    	return list;
    }
    
    
    /**
     * Selects the ids of schedule rows owned by this server whose workflow row has the bound
     * state. There is no SCHEDULE_DATE filter, so rows stamped in earlier runs are returned as
     * well. For databases other than Oracle and DB2 it returns an empty string.
     */
    private String buildQuerySql(String condition,int quequeNum,String dbtype){
		String sql = "";
		String vmWorkFlowTableName = TableManagerFactory.getTableName(queueId,"VM_WORK_FLOW");
		String vmSchedule = TableManagerFactory.getTableName(queueId,"VM_SCHEDULE");
		String modStr;
		// With an id mod number above 1, the id is divided first. For mod number 4, 10 queues and
		// WORKFLOW_ID 1234: floor(1234/4) = 308, remainder 8. Otherwise mod(1234, 10) gives 4. The
		// remainder must appear in condition.
		if(TableManagerImpl.getIdModNum()>1){
			modStr = " mod(floor(WORKFLOW_ID/"+ TableManagerImpl.getIdModNum()+ ")," + quequeNum + ")";
		}else{
			modStr = " mod(WORKFLOW_ID," + quequeNum + ")";
		}
		
		if(dbtype != null && dbtype.equalsIgnoreCase("ORACLE")){		
			sql = " select WORKFLOW_ID from "+vmSchedule
			+" where " +modStr
			+ " in ( "+condition+")"
			+" and SCHEDULE_SERVER = ? "		
			+" and exists  (select 1 from "+vmWorkFlowTableName+" where "+vmWorkFlowTableName+".task_id ="+vmSchedule+".workflow_id and "+vmWorkFlowTableName+".state =?)";
			if (queueId != null)
				sql =sql+ " and QUEUE_ID = ? ";
			if(districtId!=null && districtId.length()>0)
				sql =sql+ " and DISTRICT_ID = ? ";	
			sql =sql+ " and rownum <= ? ";
		}	
		if(dbtype != null && dbtype.equalsIgnoreCase("DB2")){
			// ROW_NUMBER() over() numbers the filtered rows in a subquery, and the outer where
			// clause applies the fetch limit.
			sql = " select WORKFLOW_ID from (select ROW_NUMBER() over() as rownum,"+vmSchedule +".* from "+vmSchedule
			+" where " +modStr
			+ " in ( "+condition+")"
			+" and SCHEDULE_SERVER = ? "		
			+" and exists  (select 1 from "+vmWorkFlowTableName+" where "+vmWorkFlowTableName+".task_id ="+vmSchedule+".workflow_id and "+vmWorkFlowTableName+".state =?)";
			if (queueId != null)
				sql =sql+ " and QUEUE_ID = ? ";
			if(districtId!=null && districtId.length()>0)
				sql =sql+ " and DISTRICT_ID = ? ";	
			sql =sql+ " ) where rownum <= ? ";
		}
		return sql;
    }

    /**
     * Uses the same tables, remainder test, state and optional filters as buildQuerySql, so the
     * query finds what this update claimed. It also returns an empty string for other database
     * types.
     */
    private String buildUpdateSql(String condition,int quequeNum,String dbtype){
		String sql = "";	
		String vmWorkFlowTableName = TableManagerFactory.getTableName(queueId,"VM_WORK_FLOW");
		String vmSchedule = TableManagerFactory.getTableName(queueId,"VM_SCHEDULE");
		String modStr;
		if(TableManagerImpl.getIdModNum()>1){
			modStr = " mod(floor(WORKFLOW_ID/"+ TableManagerImpl.getIdModNum()+ ")," + quequeNum + ")";
		}else{
			modStr = " mod(WORKFLOW_ID," + quequeNum + ")";
		}
		if(dbtype != null && dbtype.equalsIgnoreCase("ORACLE")){
			sql = " update "+vmSchedule+" set "
			+" SCHEDULE_SERVER = ? ,"
			+" SCHEDULE_DATE = ? where "
			+ modStr
			+ " in ( "+condition+")"
			+" and exists  (select 1 from "+vmWorkFlowTableName+" where "+vmWorkFlowTableName+".task_id ="+vmSchedule+".workflow_id and "+vmWorkFlowTableName+".state =?)";
			if (queueId != null)
				sql =sql+ " and QUEUE_ID = ? ";
			if(districtId!=null && districtId.length()>0)
				sql =sql+ " and DISTRICT_ID = ? ";	
			sql =sql+ " and rownum <= ? ";
		}	
		if(dbtype != null && dbtype.equalsIgnoreCase("DB2")){	
			// Updating through the numbered subquery limits the change to at most fetchNum
			// filtered rows.
			sql = " update (select ROW_NUMBER() over() as rownum, "+vmSchedule +".* from "+vmSchedule
			+" where " +modStr
			+ " in ( "+condition+")"
			+" and exists  (select 1 from "+vmWorkFlowTableName+" where "+vmWorkFlowTableName+".task_id ="+vmSchedule+".workflow_id and "+vmWorkFlowTableName+".state =?)";
			if (queueId != null)
				sql =sql+ " and QUEUE_ID = ? ";
			if(districtId!=null && districtId.length()>0)
				sql =sql+ " and DISTRICT_ID = ? ";	
			sql =sql+ " ) set "
			+" SCHEDULE_SERVER = ? ,"
			+" SCHEDULE_DATE = ?  where rownum <= ? ";
		}
		return sql;
    }    
    
	/**
	 * @return Returns the queueId.
	 */
	public String getQueueId() {
		return queueId;
	}
	
	/**
	 * @return Returns the districtId.
	 */
	public String getDistrictId() {
		return districtId;
	}
	
	/**
	 * @return Returns the scheduleServerId.
	 */
	public String getScheduleServerId() {
		return scheduleServerId;
	}

	/**
	 * @param scheduleServerId The scheduleServerId to set.
	 */
	public void setScheduleServerId(String scheduleServerId) {
		this.scheduleServerId = scheduleServerId;
	}

	/**
	 * @param queueId The queueId to set.
	 */
	public void setQueueId(String queueId) {
		this.queueId = queueId;
	}	
	
	/**
	 * @param districtId The districtId to set.
	 */
	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}
	/**
	 * Runs one pass by hand: 10 queues with remainders 0 to 9, up to 10 ids claimed, each
	 * processed in turn.
	 */
	public static void main(String[] args) throws Exception {
		ScanWorkflowForExceptionHandle handle = new ScanWorkflowForExceptionHandle();
		handle.setScheduleServerId("1-------------");
		List cond = new ArrayList();
		for(int i=0;i<=9;i++){
			cond.add(new Integer(i));
		}
		
		List res = handle.queryTaskList(10,cond,10);
		for(int i=0;i<res.size();i++){
			handle.execute(res.get(i));
		}
		System.out.println(res);
	}
}
