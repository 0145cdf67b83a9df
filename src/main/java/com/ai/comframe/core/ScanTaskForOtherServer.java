/*
 * Claims scheduled workflow rows from a VM_SCHEDULE table for this server, then drives each
 * claimed workflow's current tasks through the workflow engine. queryTaskList joins the given
 * remainders into an IN list, stamps up to fetchNum matching rows with this server's id and the
 * current time, then reads back the rows carrying that id as VMScheduleBean items. execute takes
 * one such bean, switches the center context to the bean's district and calls dealWorkflow, which
 * dispatches each current task by its state. The setters must run before queryTaskList: createSql
 * writes districtId and dealState into the cached SQL text, and queueId decides both the SQL shape
 * and the parameter layout.
 */
package com.ai.comframe.core;

import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.multicenter.CenterFactory;
import com.ai.appframe2.multicenter.ICenterInfo;
import com.ai.appframe2.privilege.UserInfoInterface;
import com.ai.appframe2.queue.QueueTask;
import com.ai.appframe2.vm.TableManagerFactory;
import com.ai.appframe2.vm.TableManagerImpl;
import com.ai.appframe2.vm.VMConst;
import com.ai.appframe2.vm.common.VMConnectionManager;
import com.ai.appframe2.vm.common.VMUtil;
import com.ai.appframe2.vm.engine.Task;
import com.ai.appframe2.vm.engine.Workflow;
import com.ai.appframe2.vm.template.TaskStartTemplate;
import com.ai.appframe2.vm.workflow.WorkflowEngineFactory;
import com.ai.comframe.ComframeWorkflowFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implements QueueTask; the items returned by queryTaskList are VMScheduleBean objects, and
 * execute casts its argument back to that type.
 */
public class ScanTaskForOtherServer implements QueueTask {
    private static transient Log log = LogFactory
            .getLog(ScanTaskForOtherServer.class);

    /**
     * 执行调度的服务器ID
     */
    private String scheduleServerId;

    /**
     * 多队列情况下对应的队列ID
     */
    private String queueId;

    /**
     * 所对应的分区ID
     */
    private String districtId;

    /**
     * Cached UPDATE text, null until the first createSql call; it is rebuilt only when the null
     * check or a change of condition string triggers createSql.
     */
    private String SQL_UPDATE_SCHEDULE=null;
    
    private String SQL_SELECT_SCHEDULE=null;
	
	/**
	 * Condition string the cached SQL was built for; compared in queryTaskList to decide whether
	 * createSql must run again.
	 */
	private String OLD_CONDITION="";
    /**
     * STATE value a row must have to be claimed or read back; it is written into the SQL as a
     * quoted literal, not bound as a parameter.
     */
    private String dealState;


    /**
     * queueNum is the modulus, queryCondition holds the remainders this server takes, fetchNum
     * caps the rows. Example: queueNum 4 and queryCondition [0, 2] give condition "0,2", so only
     * rows with mod(WORKFLOW_ID, 4) in (0, 2) are claimed.
     */
    public List queryTaskList(int queueNum, List queryCondition, int fetchNum)
            throws Exception {
        Connection conn = null;
        List list = new ArrayList();
        // An empty condition would produce "in ( )", so this returns an empty list before any
        // transaction or connection is opened.
        if (queryCondition.size() == 0) {
            return list;
        }
        String condition = "";
        for (int i = 0; i < queryCondition.size(); i++) {
            if (i > 0) {
                condition = condition + ",";
            }
            condition = condition + queryCondition.get(i);
        }
        // The transaction is committed on success and rolled back in the catch block, so the
        // claiming UPDATE and the SELECT share one unit of work.
        ServiceManager.getSession().startTransaction();
        try {
            conn = VMConnectionManager.getConnectionByQueueIdAndDistrictId(this
                    .getQueueId(), this.getDistrictId());
            // Any database type other than DB2 keeps SYSDATE for the SCHEDULE_DATE value.
            String sysdate = "SYSDATE";
            String dbtype = ServiceManager.getDatabaseType(conn);
            if (dbtype != null && dbtype.equalsIgnoreCase("DB2")) {
                sysdate = "CURRENT TIMESTAMP";
            }
            // The SQL is built on the first call and whenever the remainder list differs from the
            // one it was built for.
            if (this.SQL_UPDATE_SCHEDULE==null||!condition.equals(this.OLD_CONDITION)) {
            	createSql(condition,queueNum,sysdate,dbtype);
			}
            
            if (log.isDebugEnabled()) {
				log.debug(this.SQL_UPDATE_SCHEDULE);
			}
            PreparedStatement stmt = conn.prepareStatement(this.SQL_UPDATE_SCHEDULE);
            // Parameter order differs by dialect: the DB2 UPDATE filters QUEUE_ID inside its
            // subselect before the SET clause, so the queue id comes first, then the server id,
            // then the row limit.
            if (dbtype != null && dbtype.equalsIgnoreCase("DB2")) {
                if (queueId != null) {
                    stmt.setString(1, queueId);
                    stmt.setString(2, this.scheduleServerId);
                    stmt.setLong(3, fetchNum);
                } else {
                    stmt.setString(1, this.scheduleServerId);
                    stmt.setLong(2, fetchNum);
                }
            }
            // The Oracle UPDATE has SCHEDULE_SERVER = ? in its SET clause first, so the server id
            // is parameter 1, followed by the optional queue id and the rownum limit.
            if (dbtype != null && dbtype.equalsIgnoreCase("ORACLE")) {
                stmt.setString(1, scheduleServerId);
                if (queueId != null) {
                    stmt.setString(2, queueId);
                    stmt.setLong(3, fetchNum);
                } else {
                    stmt.setLong(2, fetchNum);
                }
            }
            // count is the number of rows newly stamped; the read-back SELECT runs only when at
            // least one row was claimed.
            int count = stmt.executeUpdate();
            stmt.close();
            if (count > 0) {
            	if (log.isDebugEnabled()) {
    				log.debug(this.SQL_SELECT_SCHEDULE);
    			}
                // Both dialects' SELECTs bind in the same order: server id, optional queue id,
                // then the row limit.
                stmt=conn.prepareStatement(this.SQL_SELECT_SCHEDULE);
                stmt.setString(1, scheduleServerId);
                if (queueId != null) {
                    stmt.setString(2, queueId);
                    stmt.setLong(3, fetchNum);
                } else {
                    stmt.setLong(2, fetchNum);
                }
                ResultSet set=stmt.executeQuery();
                VMScheduleBean bean=null;
                while(set.next()){
                    bean=new VMScheduleBean();
                    // Each row becomes a bean holding the workflow id and district id that execute
                    // later uses.
                    bean.workfowId=set.getLong("WORKFLOW_ID");
                    bean.districtId=set.getString("DISTRICT_ID");
                	list.add(bean);
                }
                set.close();
                stmt.close();
            }
            // The connection is closed before the session transaction is committed.
            conn.close();
            ServiceManager.getSession().commitTransaction();
            return list;
        } catch (Throwable e) {
            // Any failure is logged, the connection is closed and the transaction rolled back; the
            // method then returns an empty list, so callers see the same result as when nothing
            // was claimed.
            log.error("获取调度任务失败", e);
            if (conn != null) {
                try {
                    conn.close();
                } catch (Throwable ex) {
                    log.error(ex.getMessage(), ex);
                }
            }
            ServiceManager.getSession().rollbackTransaction();
        }
        return new ArrayList();
    }

    public boolean execute(Object taskId) throws Exception {
        // The argument is expected to be a VMScheduleBean from queryTaskList; any other type fails
        // this cast.
        VMScheduleBean bean=(VMScheduleBean)taskId;
        ICenterInfo info = CenterFactory.peekCenterInfo();
        try {
            // When a center context is active, a new one with the same center but the bean's
            // district is pushed, so work for this workflow runs against that district; the
            // finally block pops it only in that case.
            if (info != null) {
                CenterFactory.pushCenterInfoDirect(info.getCenter(), bean.districtId);
            }
            long workflowId = bean.workfowId;
            return dealWorkflow(workflowId);
        } finally {
            if (info != null) {
                CenterFactory.popCenterInfo();
            }
        }
    }

    /**
     * @param scheduleServerId
     */
    public void setScheduleServerId(String scheduleServerId) {
        this.scheduleServerId = scheduleServerId;
    }

    /**
     * @param aQueueId
     *            The queueId to set.
     */
    public void setQueueId(String aQueueId) {
        // A blank or whitespace-only queue id is stored as null, which drops the QUEUE_ID filter
        // and its bound parameter from every statement.
        if (aQueueId != null && aQueueId.trim().length() == 0) {
            this.queueId = null;
        } else {
            this.queueId = aQueueId;
        }
    }

    /**
     * @param districtId
     *            the districtId to set
     */
    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }


    /**
     * @param dealState the dealState to set
     */
    public void setDealState(String dealState) {
        this.dealState = dealState;
    }

    /**
     * @return Returns the scheduleServerId.
     */
    public String getScheduleServerId() {
        return scheduleServerId;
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
     * @return the dealState
     */
    public String getDealState() {
        return dealState;
    }
    

	/**
	 * Builds both SQL statements for Oracle or DB2 and records the condition they were built for;
	 * other database types leave the statements unchanged.
	 */
	private void createSql(String condition, int queueNum, String sysdate, String dbtype) {
		OLD_CONDITION = condition;
		String tmpStr;
		// With an id modulus above 1, the id is divided by it and floored before the queue
		// modulus. Example: modulus 10, queueNum 4, WORKFLOW_ID 123 gives floor(12.3) = 12 and
		// mod(12, 4) = 0; without it mod(123, 4) = 3.
		if(TableManagerImpl.getIdModNum() > 1){		
			tmpStr = new StringBuffer().append(" mod(floor(WORKFLOW_ID/").append(TableManagerImpl.getIdModNum()).append("),").
								append(queueNum).append(")").toString();
		}else{
			tmpStr = new StringBuffer().append(" mod(WORKFLOW_ID,").append(queueNum).append(")").toString();
		}
	     if (dbtype != null && dbtype.equalsIgnoreCase("ORACLE")) {
	    	 // Oracle UPDATE: sets server and date on matching rows, limited by rownum <= ? as the
	    	 // last parameter.
	    	 SQL_UPDATE_SCHEDULE = new StringBuffer().append("update ").append(TableManagerFactory.getTableName(queueId, "VM_SCHEDULE")).append(" set ")
	    							.append(" SCHEDULE_SERVER = ? ,")
	    							.append(" SCHEDULE_DATE = ").append(sysdate).
	    							append(" where  ").append(tmpStr).append(" in ( ").append(condition).append(")").toString();
	    	 
	    	 if (queueId != null) {
	    		 SQL_UPDATE_SCHEDULE = new StringBuffer().append(SQL_UPDATE_SCHEDULE).append(" and QUEUE_ID = ? ").toString();
	          }
	
	          // districtId is appended as a quoted literal, so it is not counted among the bound
	          // parameters.
	          if (districtId != null && districtId.length() > 0) {
	        	  SQL_UPDATE_SCHEDULE = new StringBuffer().append(SQL_UPDATE_SCHEDULE)
	        	  						.append(" and DISTRICT_ID ='").append(districtId).append("'").toString();
	          }
	
	          // Only rows whose ENGINE_TYPE is set and is not 'VM' are claimed.
	          SQL_UPDATE_SCHEDULE = new StringBuffer().append(SQL_UPDATE_SCHEDULE).append(" and STATE='").append(dealState)
	                        .append("' AND ENGINE_TYPE <> 'VM'  and  ENGINE_TYPE IS NOT NULL  ")
	                        .append(" and rownum <= ? ").toString();
	    	  
	       }
	       if (dbtype != null && dbtype.equalsIgnoreCase("DB2")) {
	    	   // DB2 has no rownum, so the table is wrapped in a subselect numbering rows with
	    	   // ROW_NUMBER() over() under the alias rownum, and the UPDATE targets that
	    	   // subselect.
	    	   SQL_UPDATE_SCHEDULE = new StringBuffer().append("update (select ")
	    	   								.append("ROW_NUMBER() over() as rownum, ").append(TableManagerFactory.getTableName(queueId, "VM_SCHEDULE"))
	    	   								.append(".* from ").append(TableManagerFactory.getTableName(queueId, "VM_SCHEDULE"))
	    	   								.append(" where ").append(tmpStr).append(" in ( ")
	    	   								.append(condition).append(")").toString();
	    	   
	          if (queueId != null) {
	        	  SQL_UPDATE_SCHEDULE = new StringBuffer().append(SQL_UPDATE_SCHEDULE).append(" and QUEUE_ID = ? ").toString();
	          }
	
	          if (districtId != null && districtId.length() > 0) {
	        	  SQL_UPDATE_SCHEDULE = new StringBuffer().append(SQL_UPDATE_SCHEDULE).append(" and DISTRICT_ID ='")
	        	  							.append(districtId).append("'").toString();
	          }

	          SQL_UPDATE_SCHEDULE = new StringBuffer().append(SQL_UPDATE_SCHEDULE).append(" and STATE='").append(dealState)
	                    					.append("' AND ENGINE_TYPE <> 'VM'  and  ENGINE_TYPE IS NOT NULL  ").toString();
	          
	          // The SET clause and the rownum limit follow the subselect, giving this statement
	          // the parameter order of optional queue id, server id, limit, which matches the DB2
	          // binding in queryTaskList.
	          SQL_UPDATE_SCHEDULE = new StringBuffer().append(SQL_UPDATE_SCHEDULE).append(" ) set ")
	        		  					.append(" SCHEDULE_SERVER = ? ,").append(" SCHEDULE_DATE = ").append(sysdate).append(" where rownum <= ? ")
	        		  					.toString();
	       }
	       
	       if (dbtype != null && dbtype.equalsIgnoreCase("ORACLE")) {
	    	   // The SELECT finds rows by SCHEDULE_SERVER = ?, so it returns every row stamped
	    	   // with this server id that still matches, not only those stamped by the UPDATE just
	    	   // run.
	    	   SQL_SELECT_SCHEDULE = new StringBuffer().append(" select WORKFLOW_ID,DISTRICT_ID")
										.append(" from ").append(TableManagerFactory.getTableName(queueId, "VM_SCHEDULE")).append(" where ")
										.append(tmpStr).append(" in ( ").append(condition).append(")").append(" and SCHEDULE_SERVER = ? ").toString();
	    	 if(queueId!=null){
	    		 SQL_SELECT_SCHEDULE = new StringBuffer().append(SQL_SELECT_SCHEDULE).append(" and QUEUE_ID = ? ").toString();
	    	 }
	    	 
	    	 // Unlike the UPDATE and the DB2 SELECT, the Oracle SELECT omits the district filter
	    	 // when districtId is "0".
	    	 if (districtId != null && districtId.length() > 0 && !districtId.equalsIgnoreCase("0")) {
	    		 SQL_SELECT_SCHEDULE = new StringBuffer().append(SQL_SELECT_SCHEDULE).append(" and DISTRICT_ID ='").append(districtId).append("'").toString();
			   }

	    	 SQL_SELECT_SCHEDULE = new StringBuffer().append(SQL_SELECT_SCHEDULE)
	    	 						.append(" and STATE='").append(dealState)
						            .append("' AND ENGINE_TYPE <> 'VM' and  ENGINE_TYPE IS NOT NULL ").append(" and rownum <= ? ")
						            .toString();
	    	 
	       }
	       
	       if (dbtype != null && dbtype.equalsIgnoreCase("DB2")) {
	    	   // Same subselect wrapping as the DB2 UPDATE, with the rownum limit applied in the
	    	   // outer WHERE as the last parameter.
	    	   SQL_SELECT_SCHEDULE = new StringBuffer().append(" select WORKFLOW_ID,DISTRICT_ID from ")
						        	.append("(select ROW_NUMBER() over() as rownum, ").append(TableManagerFactory.getTableName(queueId, "VM_SCHEDULE"))
						            .append(".* from ").append(TableManagerFactory.getTableName(queueId, "VM_SCHEDULE"))
						            .append(" where ").append(tmpStr)
						            .append(" in ( ").append(condition).append(")").append(" and SCHEDULE_SERVER = ? ").toString();
	    	 if(queueId!=null){
	    		 SQL_SELECT_SCHEDULE = new StringBuffer().append(SQL_SELECT_SCHEDULE).append(" and QUEUE_ID = ? ").toString();
	    	 }
	    	 
	    	 if (districtId != null && districtId.length() > 0) {
	    		 SQL_SELECT_SCHEDULE = new StringBuffer().append(SQL_SELECT_SCHEDULE).append(" and DISTRICT_ID ='").append(districtId).append("'").toString();
				   }
	    	 
	    	 SQL_SELECT_SCHEDULE = new StringBuffer().append(SQL_SELECT_SCHEDULE).append(" and STATE='").append(dealState)
							        .append("' AND ENGINE_TYPE <> 'VM' and  ENGINE_TYPE IS NOT NULL ").append(" ) where rownum <= ? ")
							        .toString();
	       }
	    	   
	}

/**
 * Loads the workflow, runs each current task under the workflow's system user, and reports success
 * as true; the user info is cleared again in the finally block.
 */
public boolean dealWorkflow(long vmWorkflowId) throws Exception {
       Workflow workflow = null;
       UserInfoInterface userInfo = null;
       try {
           workflow = WorkflowEngineFactory.getInstance().getWorkflowForSchedule(vmWorkflowId);
           userInfo = WorkflowEngineFactory.getInstance().getWorkflowSysUserInfo(workflow);
           ServiceManager.setServiceUserInfo(userInfo);
           //处理任务
           Task[] tasks = workflow.getCurrentTasks();
           for (int i = 0; i < tasks.length; i++) {
               if(log.isDebugEnabled()){
                   log.debug("处理流程："+workflow.getTaskId()+"的任务"+tasks[i].getTaskId()+"【"+tasks[i].getLabel()+":"+tasks[i].getState()+":"+tasks[i].isCurrentTask()+"】");
               }
               // Branch order matters: a state-3 task with a TaskStartTemplate must be tested
               // before the general state-3/state-4 branch, otherwise it would be treated as an
               // engine task to finish.
               if(tasks[i].getState()==2){//执行态处理 VM任务
                   WorkflowEngineFactory.getInstance().executeVMWorkflowTask(workflow,tasks[i]);
               }else if(tasks[i].getState()==3&&tasks[i].getTaskTemplate() instanceof TaskStartTemplate){//执行态 事务引擎 流程
                   //(tasks[i].getTaskTemplate() instanceof TaskStartTemplate)代表事件引擎的流程
                   //VM中创建事件引擎的实例
                   String engineWorkflowId = ComframeWorkflowFactory.getComframeCallEngineInstance(workflow.getEngineType()).createEngineWorkflow(workflow.getTaskTag(),vmWorkflowId,workflow.getWorkflowContext().getParameters());
                   System.out.println(engineWorkflowId);
               }else if(tasks[i].getState()==3||tasks[i].getState()==4){//执行态，已结束 事务引擎 任务
                   //VM中通知事件引擎的任务已结束
                   ComframeWorkflowFactory.getComframeCallEngineInstance(workflow.getEngineType()).finishEngineTask(tasks[i].getEngineWorkflowId(),tasks[i].getEngineTaskId(),workflow.getWorkflowContext().getParameters());
               }
           }
           // True is returned once every current task has been dispatched.
           return true;
       } catch (Throwable e) {
           log.error("执行任务："+vmWorkflowId+"失败："+e.getMessage(),e);
           // The failure is recorded through dealWorkflowError under the system user id and false
           // is returned; the exception is not rethrown to execute.
           WorkflowEngineFactory.getInstance().dealWorkflowError(vmWorkflowId, VMConst.getSystemUserId(), "ScanTaskForOtherServer.execute", "执行任务："+vmWorkflowId+"失败："+VMUtil.getErrorMessageFromException(e));
           return false;
       }finally{
           // Clears the service user so the next workflow does not run under this workflow's user.
           ServiceManager.setServiceUserInfo(null);
       }
   }
}
