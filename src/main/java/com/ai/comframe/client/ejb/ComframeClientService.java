/*
 * Session bean that forwards each IComframeClient operation to a client object it obtains by
 * reflection from a factory class, and adds no logic of its own. Every public business method
 * calls getIComframeClient first. Each request therefore repeats the class load, the method
 * lookup, the static invocation and the console printing, then passes its arguments through
 * unchanged and returns the delegate's result as is. Any exception from the lookup or from the
 * delegate reaches the caller, which is why every method declares Exception.
 */
package com.ai.comframe.client.ejb;

import com.ai.comframe.client.IComframeClient;
import com.ai.comframe.client.TaskInfo;
import com.ai.comframe.client.TaskTemplateInfo;
import com.ai.comframe.client.VmWorkflowAttrInfo;
import com.ai.comframe.client.WorkflowInfo;
import com.ai.comframe.client.WorkflowTemplateInfo;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.EJBException;

/**
 * 客户端服务EJB
 * 
 */
public class ComframeClientService implements javax.ejb.SessionBean, IComframeClient {

	/**
	 * Receives the container's session context in setSessionContext; it starts null and stays null
	 * when the class is built directly, as in main.
	 */
	private javax.ejb.SessionContext ejbSessionContext = null;

	/**
	 * Runs the reflective lookup outside any container, so the factory class must be on the
	 * classpath; success shows as the printed delegate and its interfaces, failure as the
	 * propagated exception.
	 */
	static public void main(String[] args) throws Exception {
		ComframeClientService comframeclientservice = new ComframeClientService();
		comframeclientservice.getIComframeClient();
	}

    public void setSessionContext(javax.ejb.SessionContext ctx)
    throws EJBException, RemoteException {
        this.ejbSessionContext = ctx;
    }
    /**
     * The lifecycle callbacks are empty because the bean acquires nothing at creation; the
     * delegate is fetched per call, so passivation and activation have nothing to save or restore.
     */
    public void ejbCreate() throws javax.ejb.CreateException {}
    public void ejbRemove() {}
    public void ejbActivate() {}
    public void ejbPassivate() {}

    /**
     * Resolves the delegate on every call: it loads the factory class by name, finds a public
     * no-argument method, invokes it statically and casts the result. ClassNotFoundException,
     * NoSuchMethodException or InvocationTargetException surface unchanged to the business method
     * that asked, and a result that does not implement IComframeClient fails the final cast with
     * ClassCastException.
     */
    public IComframeClient getIComframeClient() throws Exception {
    	Class aClass =Class.forName("com.ai.comframe.ComframeWorkflowFactory");
        // A null Class array means an empty parameter list, so only the no-argument overload
        // matches.
        Method aMethod = aClass.getMethod("getComframeClientInstance",(Class[])null);
        // The null target works only because the factory method is static; if the factory returns
        // null, obj.getClass() two lines down throws NullPointerException.
        Object obj=aMethod.invoke(null, (Object[])null);
        System.out.println(obj);
        // getInterfaces lists only the interfaces the runtime class declares directly, not those
        // inherited from superclasses, so the printout can omit IComframeClient even when the cast
        // succeeds.
        Class[] para=obj.getClass().getInterfaces();
        for (int i=0;i<para.length;i++){
        	System.out.println(para[i]);
        }
        return (IComframeClient)obj;
    }

    /**
     * Two overloads create a workflow: this one has no task instance ID, while the next also takes
     * taskInstanceID; both return the delegate's long result unchanged.
     */
    public long createWorkflow(String workflowCode, String staffID,String workflowObjectTypeID, String workflowObjectID, Map workflowInstVars, Timestamp arriveTimeStamp, String notes)
		throws java.rmi.RemoteException, Exception{
        return getIComframeClient().createWorkflow(workflowCode,staffID,workflowObjectTypeID,workflowObjectID,workflowInstVars,arriveTimeStamp,notes);
	}
	public long createWorkflow(String workflowCode, long taskInstanceID,String staffID, String workflowObjectTypeID,String workflowObjectID, Map workflowInstVars,Timestamp arriveTimeStamp, String notes)
		throws java.rmi.RemoteException, Exception{
			return getIComframeClient().createWorkflow(workflowCode,taskInstanceID,staffID,workflowObjectTypeID,workflowObjectID,workflowInstVars,arriveTimeStamp,notes);
		}
	/**
	 * Returns the delegate's array as is, with no copying or null check, so a null or empty result
	 * reaches the caller unchanged.
	 */
	public long[] getWorkflowsByWorkflowObjectId( String workflowObjectTypeID,String workflowObjectID )
		throws java.rmi.RemoteException, Exception{
			return getIComframeClient().getWorkflowsByWorkflowObjectId(workflowObjectTypeID,workflowObjectID);

        }
   /**
    * The four cancelWorkflow overloads differ in target and detail: two address one instance by
    * ID, two address a type and object ID pair, and in each pair the second adds exceptionCode;
    * all forward every argument in the same order.
    */
   public void cancelWorkflow( long instanceID, String staffID, String cancelReason,String cancelNotes )
		throws java.rmi.RemoteException, Exception{
			getIComframeClient().cancelWorkflow(instanceID,staffID,cancelReason,cancelNotes);
		}
   public void cancelWorkflow( long instanceID, String staffID,String cancelReason, String exceptionCode, String cancelNotes )
		throws java.rmi.RemoteException, Exception{
			getIComframeClient().cancelWorkflow(instanceID,staffID,cancelReason,exceptionCode,cancelNotes);
		}
   public void cancelWorkflow( String workflowObjectTypeID,String workflowObjectID, String staffID, String cancelReason, String cancelNotes )
		throws java.rmi.RemoteException, Exception{
			getIComframeClient().cancelWorkflow(workflowObjectTypeID,workflowObjectID,staffID,cancelReason,cancelNotes);
		}
   public void cancelWorkflow( String workflowObjectTypeID,String workflowObjectID, String staffID, String cancelReason,String exceptionCode, String cancelNotes )
		throws java.rmi.RemoteException, Exception{
			getIComframeClient().cancelWorkflow(workflowObjectTypeID,workflowObjectID,staffID,cancelReason,exceptionCode,cancelNotes);
		}
   /**
    * stopWorkflow and resumeWorkflow come in matching pairs, by instance ID or by type and object
    * ID pair, so a caller can resume with the same kind of key used to stop.
    */
   public void stopWorkflow( long instanceID, String staffID,String stopReason )
		throws java.rmi.RemoteException, Exception{
			getIComframeClient().stopWorkflow(instanceID,staffID,stopReason);
		}
   public void stopWorkflow( String workflowObjectTypeID,String workflowObjectID, String staffID, String stopReason )
		throws java.rmi.RemoteException, Exception{
			getIComframeClient().stopWorkflow(workflowObjectTypeID,workflowObjectID,staffID,stopReason);
		}
   public void resumeWorkflow( long instanceID, String staffID,String resumeReason )
		throws java.rmi.RemoteException, Exception{
			getIComframeClient().resumeWorkflow(instanceID,staffID,resumeReason);
		}
   public void resumeWorkflow( String workflowObjectTypeID,String workflowObjectID, String staffID, String resumeReason )
		throws java.rmi.RemoteException, Exception{
			getIComframeClient().resumeWorkflow(workflowObjectTypeID,workflowObjectID,staffID,resumeReason);
		}
   /**
    * Only an instance-ID form of terminateWorkflow is offered here, unlike cancel, stop and
    * resume.
    */
   public void terminateWorkflow( long instanceID, String staffID,String terminateNotes )
		throws java.rmi.RemoteException, Exception{
			getIComframeClient().terminateWorkflow(instanceID,staffID,terminateNotes);
		}

/**
 * Declares only Exception, not RemoteException, yet failures reach the caller by the same path as
 * in the other methods.
 */
public void dropWorkflow(long workflowId) throws Exception {
	getIComframeClient().dropWorkflow(workflowId);
}
	/**
	 * Forwards the posid array reference itself, so the delegate sees the caller's array.
	 */
	public boolean canExecuteTask(long inst,long[] posid,long staffId)
		throws java.rmi.RemoteException, Exception{
			return getIComframeClient().canExecuteTask(inst,posid,staffId);
		}

	/**
	 * The Map comes back exactly as the delegate returns it; this bean neither copies nor filters
	 * it.
	 */
	public Map getWorkflowVars(long workflowId)
		throws java.rmi.RemoteException, Exception{
			return getIComframeClient().getWorkflowVars(workflowId);

        }
    public Map getChildWorkflowReturnVar(long workflowId,String varName)
		throws java.rmi.RemoteException, Exception{
			return getIComframeClient().getChildWorkflowReturnVar(workflowId,varName);

        }
  	/**
  	 * The query methods pass queryStmt, param, startIndex and endIndex through untouched; the
  	 * Infos, HisInfos and AllInfos variants each pair with the Count, HisCount and AllCount method
  	 * that takes the same query and parameters.
  	 */
  	public WorkflowInfo[] getWorkflowInfos( String queryStmt, HashMap param,int startIndex,int endIndex )
		throws java.rmi.RemoteException, Exception{
			return getIComframeClient().getWorkflowInfos(queryStmt,param,startIndex,endIndex);

        }

public WorkflowInfo[] getWorkflowHisInfos( String queryStmt, HashMap param,
            int startIndex,int endIndex ) throws java.rmi.RemoteException,Exception{
		return getIComframeClient().getWorkflowHisInfos(queryStmt,param,startIndex,endIndex);
}
public WorkflowInfo[] getWorkflowAllInfos( String queryStmt, HashMap param,
                int startIndex,int endIndex ) throws java.rmi.RemoteException,Exception	{
		return getIComframeClient().getWorkflowAllInfos(queryStmt,param,startIndex,endIndex);
	}


    public WorkflowInfo getWorkflowInfo(long workflowId)
		throws java.rmi.RemoteException, Exception{
			return getIComframeClient().getWorkflowInfo(workflowId);

        }
    public TaskInfo getRootInfo(long taskId)
		throws java.rmi.RemoteException, Exception{
			return getIComframeClient().getRootInfo(taskId);

        }
	 public int getWorkflowCount( String queryStmt, HashMap param)
		throws java.rmi.RemoteException, Exception{
			// Takes the same queryStmt and param as getWorkflowInfos, without an index range.
			return getIComframeClient().getWorkflowCount(queryStmt,param);

        }

public int getWorkflowHisCount( String queryStmt, HashMap param
                ) throws java.rmi.RemoteException,Exception{
        return getIComframeClient().getWorkflowHisCount(queryStmt,param);
}
public int getWorkflowAllCount( String queryStmt, HashMap param
                ) throws java.rmi.RemoteException,Exception{
        return getIComframeClient().getWorkflowAllCount(queryStmt,param);
}


	 /**
	  * Accepts only HashMap, although getWorkflowVars returns a Map, so a map read back must be a
	  * HashMap or be copied into one before it can be passed here.
	  */
	 public void setWorkflowVars(long workflowId, HashMap vars)
		throws java.rmi.RemoteException, Exception{
			getIComframeClient().setWorkflowVars(workflowId,vars);

        }
	 /**
	  * There are three SVG renderers: by workflow ID, by type and object ID pair, and by template
	  * ID with taskTag; the last declares only Exception.
	  */
	 public String toSvg(long workflowId)
		throws java.rmi.RemoteException, Exception{
			return getIComframeClient().toSvg(workflowId);
        }
	 public String toSvgByWorkflowObjectId( String workflowObjectTypeID,String workflowObjectID )
		throws java.rmi.RemoteException, Exception{
			return getIComframeClient().toSvgByWorkflowObjectId(workflowObjectTypeID,workflowObjectID);
        }
	  public String toSvg(long templateId, String taskTag)
		throws Exception{
			return getIComframeClient().toSvg(templateId,taskTag);
        }
	 /**
	  * lockTask and realseTask form a pair keyed by task ID; only locking passes a staff ID.
	  */
	 public void lockTask(long taskId,String staffId)
		throws java.rmi.RemoteException, Exception{
			getIComframeClient().lockTask(taskId,staffId);
        }
    public void realseTask(long taskId)
		throws java.rmi.RemoteException, Exception{
			getIComframeClient().realseTask(taskId);
        }
    /**
     * Forwards the boolean outcome from the delegate without interpreting it; this bean adds no
     * retry or check.
     */
    public boolean finishUserTask( long taskInstanceID, String staffID,String taskOutput,String actionNotes,Map taskInstanceVars)
		throws java.rmi.RemoteException, Exception{
			return getIComframeClient().finishUserTask(taskInstanceID,staffID,taskOutput,actionNotes,taskInstanceVars);
       	}
    /**
     * The three goBackToTask overloads name the target task by tag, by template ID, or through a
     * goBackInformation map that takes the place of both the target and the variables map.
     */
    public boolean goBackToTask(long currentTaskId,String goBackTaskTag,String staffId,String notes,Map aVars)
			throws java.rmi.RemoteException, Exception {
			return getIComframeClient().goBackToTask(currentTaskId,goBackTaskTag,staffId,notes,aVars);
    }

   public boolean goBackToTask(long currentTaskId,long goBackTaskTemplateId,String staffId,String notes,Map aVars)
      throws java.rmi.RemoteException, Exception {
      return getIComframeClient().goBackToTask(currentTaskId,goBackTaskTemplateId,staffId,notes,aVars);
    }
    public boolean goBackToTask(long currentTaskId,Map goBackInformation,String staffId,String notes)
      throws java.rmi.RemoteException, Exception {
      return getIComframeClient().goBackToTask(currentTaskId,goBackInformation,staffId,notes);
    }

	public boolean printUserTask(long instanceID, String staffID,Map vars)
		throws java.rmi.RemoteException, Exception{
			return getIComframeClient().printUserTask(instanceID,staffID,vars);
        }
	public void fireWorkflowExceptionByTaskId( long taskId, String staffId,String errorCode, String errorMessage)
		throws Exception {
			getIComframeClient().fireWorkflowExceptionByTaskId(taskId,staffId,errorCode,errorMessage);
	}

	/**
	 * This overload adds nextWorkflowCode between errorCode and errorMessage, so positional
	 * callers must not swap the trailing strings.
	 */
	public void fireWorkflowExceptionByTaskId( long taskId, String staffId,String errorCode,String nextWorkflowCode, String errorMessage)
		throws Exception {
			getIComframeClient().fireWorkflowExceptionByTaskId(taskId,staffId,errorCode,nextWorkflowCode,errorMessage);
	}
	public long reAuthorizeTask(long id,String staffa,String station,String notes)
		throws java.rmi.RemoteException, Exception{
			return getIComframeClient().reAuthorizeTask(id,staffa,station,notes);
        }
	public void resumeExceptionWorkflow(long instance)
		throws Exception {
			getIComframeClient().resumeExceptionWorkflow(instance);
	}
	public TaskInfo[] queryTaskInfosByWorkflowId(long workflowId)
		throws java.rmi.RemoteException, Exception{
			// Task queries return the delegate's TaskInfo arrays as is; the two
			// getTaskInfosByStationId overloads differ only in taking one station ID or an array.
			return getIComframeClient().queryTaskInfosByWorkflowId(workflowId);
        }
	public TaskInfo[] getTaskInfosByStationId(long stationId,String workflowTemplateCode,String taskTag)
		throws java.rmi.RemoteException, Exception{
			return getIComframeClient().getTaskInfosByStationId(stationId,workflowTemplateCode,taskTag);
        }
	public TaskInfo[] getTaskInfosByStationId(long[] stations,String workflowTemplateCode,String taskTag)
		throws java.rmi.RemoteException, Exception{
			return getIComframeClient().getTaskInfosByStationId(stations,workflowTemplateCode,taskTag);
        }
	public TaskInfo[] getTaskInfosByStationIdAndStaffId(long[] stationID, String staffID,String workflowCode, String sequence)
		throws java.rmi.RemoteException, Exception{
			return getIComframeClient().getTaskInfosByStationIdAndStaffId(stationID,staffID,workflowCode,sequence);

        }
	public TaskInfo[] getTaskInfosByWorkflowObjectId( String workflowObjectTypeID,String workflowObjectID )
		throws java.rmi.RemoteException, Exception{
			return getIComframeClient().getTaskInfosByWorkflowObjectId(workflowObjectTypeID,workflowObjectID);
        }
	public TaskInfo[] getTaskInfos( String queryString, HashMap param,int startIndex,int endIndex )
		throws java.rmi.RemoteException, Exception{
			// Like the workflow queries, getTaskInfos and getTaskAllInfos take the index range
			// unchanged and pair with getTaskCount and getTaskAllCount over the same query and
			// param.
			return getIComframeClient().getTaskInfos(queryString,param,startIndex,endIndex);
        }

      public TaskInfo[] getTaskAllInfos( String queryString, HashMap param, int startIndex, int endIndex )
		throws java.rmi.RemoteException, Exception{
			return getIComframeClient().getTaskAllInfos(queryString,param,startIndex,endIndex);
        }
   public TaskInfo getTaskInfo(long taskId)
		throws java.rmi.RemoteException, Exception{
			return getIComframeClient().getTaskInfo(taskId);
        }

      public int getTaskAllCount( String queryString, HashMap param)
		throws java.rmi.RemoteException, Exception{
			return getIComframeClient().getTaskAllCount(queryString,param);
        }
	public int getTaskCount( String queryString, HashMap param)
		throws java.rmi.RemoteException, Exception{
			return getIComframeClient().getTaskCount(queryString,param);
        }
	public Map executeProcess(String allCodes,Map vars)
		throws Exception, java.rmi.RemoteException{
			// executeProcess, isProcess and isWorkflow forward template codes as plain strings;
			// this bean does not check which kind a code is before calling.
			return getIComframeClient().executeProcess(allCodes,vars);
        }
	public boolean isProcess(String templateCode)
		throws Exception, java.rmi.RemoteException{
			return getIComframeClient().isProcess(templateCode);
        }

public boolean isWorkflow(String templateCode)
		throws Exception, java.rmi.RemoteException{
			return getIComframeClient().isWorkflow(templateCode);
        }

	public WorkflowTemplateInfo[] getWorkflowTemplates(String templateCode,String sValidDate,String eValidDate)
		throws Exception, java.rmi.RemoteException{
			// The valid-date bounds travel as Strings, so their format is whatever the delegate
			// parses.
			return getIComframeClient().getWorkflowTemplates(templateCode,sValidDate,eValidDate);
        }
    public TaskTemplateInfo[] getUserTaskTemplates(long templateId,String templateCode)
    		throws Exception, java.rmi.RemoteException{
          return getIComframeClient().getUserTaskTemplates(templateId,templateCode);
    }
	public TaskTemplateInfo[] getTaskTemplates(long templateId,String templateCode)
		throws Exception, java.rmi.RemoteException{
			return getIComframeClient().getTaskTemplates(templateId,templateCode);
        }

	/**
	 * @param staffId 员工ID
	 */
    public TaskInfo[] getTasksCanBeDragged(String staffId) throws Exception{
        return getIComframeClient().getTasksCanBeDragged(staffId);
    }
	/**
	 * 通过多条件及流程属性查询任务
	 * 
	 */
	public TaskInfo[] getTaskAllInfosByAttr(String queryString, HashMap param,Map allAttr, int startIndex, int endIndex) 
		throws java.rmi.RemoteException, Exception{
		// allAttr is forwarded beside param; getTaskAllCountByAttr below takes the same three
		// query inputs without the index range.
		return getIComframeClient().getTaskAllInfosByAttr(queryString,param,allAttr,startIndex,endIndex);
    }
	/**
	 * 通过多条件及流程属性查询任务的总数
	 * 
	 */
	public int getTaskAllCountByAttr(String queryString, HashMap param,Map allAttr) 
		throws java.rmi.RemoteException, Exception{
		return getIComframeClient().getTaskAllCountByAttr(queryString,param,allAttr);
	}
	public VmWorkflowAttrInfo[] getVmWorkflowAttrsByWorkflowId(long WorkflowId) 
		throws java.rmi.RemoteException, Exception{
		return getIComframeClient().getVmWorkflowAttrsByWorkflowId(WorkflowId);
	}
	   public void updateWarning(long taskInstanceID,java.sql.Timestamp warningTime,int remainTime,String eport)
	   throws Exception,java.rmi.RemoteException{
		   // updateWarning and updateDuration forward their Timestamp and int values untouched,
		   // with no range check in this bean.
		   getIComframeClient().updateWarning(taskInstanceID,warningTime,remainTime,eport);
	   }
	   public void updateDuration(long taskInstanceID,int duration,String eport)
	   throws Exception,java.rmi.RemoteException{
		   getIComframeClient().updateDuration(taskInstanceID,duration,eport);
	   }
	public String [][] getExceptionCode(String templateCode,String applyType,String applyId)
		throws Exception,java.rmi.RemoteException{
			return getIComframeClient().getExceptionCode(templateCode,applyType,applyId);
		}
	/**
	 * 工单认领   	
	 * 
	 * @param instanceID
	 * @param staffID
	 */				
	public void claimTask( long instanceID, String staffID ) throws java.rmi.RemoteException, Exception{
		// claimTask passes a staff ID with the instance, while unClaimTask below takes only the
		// instance ID.
		getIComframeClient().claimTask(instanceID,staffID);
		
	}						    
	/**
	 * 工单撤单   	
	 * 
	 * @param instanceID
	 */										
	public void unClaimTask( long instanceID ) throws java.rmi.RemoteException, Exception{
		getIComframeClient().unClaimTask(instanceID);
	} 
}
