/*
 * Queue task that polls a deal-task table for due tasks and hands each one to the workflow engine.
 * queryTaskList selects rows in state 2 whose runtime has passed and whose task ID maps into the
 * caller's queue slots, packing them into VMTimerBean records. execute then receives one bean at a
 * time and routes it by deal type. queueId and districtId, set through the setters, pick the
 * connection and table and narrow the query.
 */
package com.ai.appframe2.vm.workflow;

import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.multicenter.CenterFactory;
import com.ai.appframe2.multicenter.ICenterInfo;
import com.ai.appframe2.queue.QueueTask;
import com.ai.appframe2.vm.TableManagerFactory;
import com.ai.appframe2.vm.TableManagerImpl;
import com.ai.appframe2.vm.VMConst;
import com.ai.appframe2.vm.common.VMConnectionManager;
import com.ai.appframe2.vm.common.VMUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TaskTimerScan implements QueueTask{
	private static transient Log log = LogFactory.getLog(TaskTimerScan.class);
	private String scheduleServerId;
	private String queueId;
	private String districtId;
	
	public boolean execute(Object taskInfo) throws Exception {
		VMTimerBean bean = (VMTimerBean)taskInfo;
		// The current center is captured so the bean's district can be pushed for the task and
		// popped in finally, restoring the caller's context; nothing is pushed when no center is
		// set.
		ICenterInfo currCenterInfo = CenterFactory.peekCenterInfo();
		try{
			if(currCenterInfo != null)
				CenterFactory.pushCenterInfoDirect(currCenterInfo.getCenter(), bean.districtId);
			long taskId = bean.taskId;
			// Deal types match case-insensitively; an unknown type is recorded as a task error and
			// reported as failure.
			if(bean.dealType.equalsIgnoreCase("TIMER") ){
        		boolean succ = WorkflowEngineFactory.getInstance().finishTimerTask(taskId);
        		return succ;
			}else if(bean.dealType.equalsIgnoreCase("PRINT") ){
        		boolean succ = WorkflowEngineFactory.getInstance().printUserTaskBySystemAuto(taskId,null,null);
        		return succ;
			}else if(bean.dealType.equalsIgnoreCase("OVERTIME") ){
        		boolean succ = WorkflowEngineFactory.getInstance().finishUserTaskOvertime(taskId, "-1");
        		return succ;
			}else if(bean.dealType.equalsIgnoreCase("STARTTIME") ){
        		boolean succ = WorkflowEngineFactory.getInstance().finishTaskByStarttime(bean.workflowId,taskId);
        		return succ;
			}else{
        		WorkflowEngineFactory.getInstance().dealTaskError(bean.taskId, VMConst.getSystemUserId(),"NOT_FOUND_DEAL_TYPE", "任务："+taskId+" 没有定义的处理类型："+bean.dealType);
        		return false;
			}
		}catch(Exception e){
			// Failures are recorded against the task through the engine and logged, and execute
			// returns false instead of rethrowing.
			WorkflowEngineFactory.getInstance().dealTaskError(bean.taskId, VMConst.getSystemUserId(),"TaskTimerScan.execute", "执行任务："+bean.taskId+"失败："+VMUtil.getErrorMessageFromException(e));
			log.error("执行任务："+bean.taskId+"失败："+e.getMessage(), e);
			return false;
		}finally{
			if(currCenterInfo != null)
				CenterFactory.popCenterInfo();
		}
	}

	public List queryTaskList(int queueNum, List queueList, int maxNum)
			throws Exception {
		List finalBeans=new ArrayList();
		// With no queue slots nothing can match, so an empty list is returned without touching the
		// database.
		if(queueList.size()==0)
			return finalBeans;
		//构造queuelist
		String queuelist="";
		// Joins the slot numbers into the IN list, e.g. [0, 3] becomes "0,3".
		for(int i=0;i<queueList.size();i++){
			if(i>0)
				queuelist+=",";
			queuelist+=queueList.get(i);
		}
		
		Connection conn=null;
		PreparedStatement pst=null;
		ResultSet rs=null;
		// The session transaction starts before the connection is taken; it is committed on
		// success and rolled back on any exception, which is then rethrown.
		ServiceManager.getSession().startTransaction();
		try{
			conn = VMConnectionManager.getConnectionByQueueIdAndDistrictId(getQueueId(), getDistrictId());
	        String tmpStr;
	        // When getIdModNum() is above 1 the ID is divided by it and floored before the
	        // modulus: with 10 and queueNum 4, task 123 gives floor(12.3)=12, mod 4 = slot 0,
	        // whereas the plain form gives 123 mod 4 = slot 3.
	        if(TableManagerImpl.getIdModNum()>1)
	        	tmpStr=" mod(floor(task_id/"+TableManagerImpl.getIdModNum()+"),"+queueNum+")";
	        else
	        	tmpStr=" mod(task_id,"+queueNum+")";
	        String sysdate = "SYSDATE";//系统当前时间
	        String dbtype = ServiceManager.getDatabaseType(conn);//系统数据库类型
	        // DB2 has no SYSDATE, so its current-timestamp keyword is used instead.
	        if(dbtype!=null && dbtype.equalsIgnoreCase("DB2"))sysdate="CURRENT TIMESTAMP";
	    	String sql="";
	    	if(dbtype!=null && dbtype.equalsIgnoreCase("ORACLE")){
	    		sql="select task_id,WORKFLOW_ID,district_id,DEAL_TYPE from "+TableManagerFactory.getTableName(queueId,"VM_DEAL_TASK")
	        		+"  where (RUNTIME IS NULL OR  RUNTIME <= " + sysdate + ") AND STATE = "+2+" and "+tmpStr+" in ( "+queuelist+") ";
		        //-- ORACLE 取maxNum条记录
	    		if(queueId!=null)
		        	sql+=" and QUEUE_ID =?";
	    		if(districtId!=null&&districtId.length()>0)
		        	sql+=" and DISTRICT_ID =?";
		        // Oracle caps the batch at maxNum with rownum directly.
		        sql+=" and rownum <="+maxNum;
	    	}
	        //DB2
	    	if(dbtype!=null && dbtype.equalsIgnoreCase("DB2")){
	    		sql="select task_id,WORKFLOW_ID,district_id,DEAL_TYPE from "+ 
	    		"(select ROW_NUMBER() over() as rownum, " + TableManagerFactory.getTableName(queueId,"VM_DEAL_TASK")+ ".* from " + TableManagerFactory.getTableName(queueId,"VM_DEAL_TASK")
	        		+"  where (RUNTIME IS NULL OR  RUNTIME <= " + sysdate + ") AND STATE = "+2+" and "+tmpStr+" in ( "+queuelist+") ";
		        //-- DB2 取maxNum条记录
	    		if(queueId!=null)
		        	sql+=" and QUEUE_ID =?";
	    		if(districtId!=null&&districtId.length()>0)
		        	sql+=" and DISTRICT_ID =?";
		        sql+=" )where rownum <="+maxNum;
	    	}
	        
			pst=conn.prepareStatement(sql);
			// 绑定队列和地区参数
			int paramIndex=1;
			// Bind order must follow the order the optional clauses were appended: queue ID first,
			// then district ID when non-empty.
			if(queueId!=null)
				pst.setString(paramIndex++, queueId);
			if(districtId!=null&&districtId.length()>0)
				pst.setString(paramIndex++, districtId);
			rs=pst.executeQuery();
			while(rs.next()){
				VMTimerBean bean=new VMTimerBean();
				bean.districtId=rs.getString("DISTRICT_ID");
				bean.taskId=rs.getLong("TASK_ID");
				bean.workflowId=rs.getLong("WORKFLOW_ID");
				// A null DEAL_TYPE defaults to TIMER, so beans from here never carry a null type.
				if(rs.getString("DEAL_TYPE")==null){
					bean.dealType="TIMER";
				}else{
					bean.dealType=rs.getString("DEAL_TYPE");
				}
				finalBeans.add(bean);
			}
			// The finally block repeats these closes, ignoring errors, so an early exception still
			// releases them.
			rs.close();
			pst.close();
			conn.close();
			ServiceManager.getSession().commitTransaction();
			return finalBeans;
		}catch(Exception e){
			e.printStackTrace();
			ServiceManager.getSession().rollbackTransaction();
			throw e;
		}finally{
			try{ if(rs!=null) rs.close(); }catch(Exception ex){}
			try{ if(pst!=null) pst.close(); }catch(Exception ex){}
			try{ if(conn!=null) conn.close(); }catch(Exception ex){}
		}
	}

	/**
	 * 返回district_id
	 */
	public String getDistrictId() {
		return districtId;
	}

	/**
	 * 返回 queue_id
	 */
	public String getQueueId() {
		return queueId;
	}

	/**
	 * 返回 scheduleServerId
	 */
	public String getScheduleServerId() {
		return scheduleServerId;
	}

	/**
	 * 设置 queue_id
	 */
	public void setQueueId(String queue_id) {
		// A blank queue ID is stored as null, which drops both the QUEUE_ID clause and its bind
		// parameter.
		if(queue_id!=null&&queue_id.trim().length()==0)
			this.queueId=null;
		else
			this.queueId = queue_id;
	}
	/**
	 * 设置district_id
	 */
	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}

	/**
	 * 设置 scheduleServerId
	 */
	public void setScheduleServerId(String scheduleServerId) {
		this.scheduleServerId = scheduleServerId;
	}

}
