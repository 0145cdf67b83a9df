/*
 * Implements the client interface as a thin facade over the workflow engine, the process engine,
 * the template factory and the alarm utility. Lifecycle and task commands pass straight to the
 * engine singleton obtained afresh on each call. Query methods fetch engine beans and copy them
 * field by field into client info objects through the overloaded private transfer methods.
 * Template lookups go through one private helper that accepts either a numeric id or a tag. The
 * class holds no fields, so every call is independent and no call order is required.
 */
package com.ai.comframe.core;

import com.ai.appframe2.vm.common.TaskConfig;
import com.ai.appframe2.vm.db.TaskViewBean;
import com.ai.appframe2.vm.db.VmWorkflowAttrBean;
import com.ai.appframe2.vm.db.WorkflowBean;
import com.ai.appframe2.vm.db.WorkflowTemplateBean;
import com.ai.appframe2.vm.engine.Workflow;
import com.ai.appframe2.vm.processflow.ProcessEngineFactory;
import com.ai.appframe2.vm.template.TaskTemplate;
import com.ai.appframe2.vm.template.WorkflowTemplate;
import com.ai.appframe2.vm.template.WorkflowTemplateFactory;
import com.ai.appframe2.vm.workflow.AlarmUtil;
import com.ai.appframe2.vm.workflow.WorkflowEngineFactory;
import com.ai.comframe.client.IComframeClient;
import com.ai.comframe.client.TaskInfo;
import com.ai.comframe.client.TaskTemplateInfo;
import com.ai.comframe.client.VmWorkflowAttrInfo;
import com.ai.comframe.client.WorkflowInfo;
import com.ai.comframe.client.WorkflowTemplateInfo;

import java.rmi.RemoteException;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
 * Stateless: every method looks up the relevant factory singleton at call time, so one instance
 * can be shared freely.
 */
public class ComframeWorkflowImpl implements IComframeClient {
	
	/**
	 * Shared path for both public createWorkflow overloads. It resolves the schedule server name
	 * from the workflow code here, so callers never supply it. The engine call takes its arguments
	 * in a different order from this method: queue id, then parent task id, then workflow code.
	 * Keep that reordering if the parameters change.
	 */
	private long createWorkflow(String aQueueId,String aWorkflowCode,long aParentTaskId,int aIsExceptionWorkflow,String aCreateStaffId,String aWorkflowObjType,String aWorkflowObjId,Map aVars,Timestamp aStartDate,String aDescription) throws RemoteException,Exception{
		// The schedule server is chosen only from the workflow code. Two creations with the same
		// code get the same server name regardless of their queue, owner or object.
		String scheduleServerName = ScheduleServerRoute.getScheduleServer(aWorkflowCode);
		return WorkflowEngineFactory.getInstance().createWorkflow(aQueueId,aParentTaskId,aWorkflowCode,aIsExceptionWorkflow,scheduleServerName,aCreateStaffId,aWorkflowObjType,aWorkflowObjId,aVars,aStartDate,aDescription);	
	}
	
	/**
	 * 启动一个流程
	 * 
	 * @return	流程实例id
	 * @param 	aWorkflowCode					启动流程对应的流程模板代码
	 * @param 	aParentTaskId					父流程实例id
	 * @param 	aCreateStaffId				该流程所有者的staff_id
	 * @param   aWorkflowObjectTypeId	流程所属对象类型id
	 * @param    aWorkflowObjectId				流程所属对象id
	 * @param    aVars									实例化的的流程变量
	 * @param    aStartDate      				开始执行时间
	 * @param    aDescription					流程说明
	 *
	 * @exception Exception
	 */
    public long createWorkflow(String aWorkflowCode,long aParentTaskId,String aCreateStaffId,String aWorkflowObjectTypeId,String aWorkflowObjectId,Map aVars,Timestamp aStartDate,String aDescription) throws RemoteException,Exception{
    	// The queue id also comes from the workflow code. This overload always passes -1 for the
    	// exception-workflow flag, so it cannot create an exception workflow directly.
    	return createWorkflow(ScheduleServerRoute.getQueueId(aWorkflowCode),aWorkflowCode,aParentTaskId,-1,aCreateStaffId,aWorkflowObjectTypeId,aWorkflowObjectId,aVars,aStartDate,aDescription);
    }
    /**
	 * 启动一个流程，无父流程
	 * 
	 * @return		流程实例id
	 * @param 		aWorkflowCode					启动流程对应的流程模板代码
	 * @param 		aCreateStaffId				该流程所有者的staff_id
	 * @param   aWorkflowObjectTypeId	流程所属对象类型id
	 * @param    aWorkflowObjectId				流程所属对象id
	 * @param    aVars									实例化的的流程变量
	 * @param    aStartDate      				开始执行时间
	 * @param    aDescription					流程说明
	 *
	 * @exception Exception
	 */
    public long createWorkflow(String aWorkflowCode,String aCreateStaffId,String aWorkflowObjectTypeId,String aWorkflowObjectId,Map aVars,Timestamp aStartDate,String aDescription)	throws RemoteException,Exception{
    	// This overload passes -1 for both the parent task id and the exception flag. For example,
    	// createWorkflow("X", staff, type, obj, vars, start, desc) reaches the engine with parent
    	// -1 and flag -1.
    	return createWorkflow(ScheduleServerRoute.getQueueId(aWorkflowCode),aWorkflowCode,-1,-1,aCreateStaffId,aWorkflowObjectTypeId,aWorkflowObjectId,aVars,aStartDate,aDescription);
    }
    /**
	 * 根据流程所属对象获取该对象挂载的流程实例
	 * 
	 * @param    aWorkflowObjectTypeId  流程所属对象类型id
	 * @param    aWorkkflowObjectId  流程所属对象id
	 *
	 * @exception Exception
	 */
    public long[] getWorkflowsByWorkflowObjectId(String aWorkflowObjectTypeId,String aWorkkflowObjectId) throws RemoteException,Exception{
    	// Returns whatever id array the engine yields for the type and id pair. Callers should
    	// expect more than one instance per object, as toSvgByWorkflowObjectId shows.
    	return WorkflowEngineFactory.getInstance().getWorkflowsByWorkflowObjectId(aWorkflowObjectTypeId,aWorkkflowObjectId);
    }
    /**
	 * 停止流程，将流程状态改为停止
	 *
	 * @param    aWorkflowId 流程实例id
	 * @param    aStateStaffId 状态改变的执行者staff_id
	 * @param    aReason 流程停止的原因
	 *
	 * @exception Exception
	 */
    public void stopWorkflow(long aWorkflowId,String aStateStaffId,String aReason) throws RemoteException,Exception{
    	// The by-id and by-object stopWorkflow overloads each map to the engine method with the
    	// same parameter list.
    	WorkflowEngineFactory.getInstance().stopWorkflow(aWorkflowId,aStateStaffId,aReason);
    }
    
     /**
	 * 停止流程，将流程状态改为停止
	 * @param aWorkflowObjectType - 对象类型
	 * @param aWorkflowObjectId - 对象ID
	 * @param    aStateStaffId 状态改变的执行者staff_id
	 * @param    aReason 流程停止的原因
	 *
	 * @exception Exception
	 */
    public void stopWorkflow(String aWorkflowObjectType,String aWorkflowObjectId,String aStateStaffId, String aReason) throws RemoteException,Exception{
    	// Acts on the workflow or workflows the engine finds for the object type and id, not on a
    	// single instance id.
    	WorkflowEngineFactory.getInstance().stopWorkflow(aWorkflowObjectType,aWorkflowObjectId,aStateStaffId,aReason);
    }
    /**
	 * 启动流程
	 * 
	 * @param aWorkflowObjectType - 对象类型
	 * @param aWorkflowObjectId - 对象ID
	 * @param aStateStaffId - 状态改变的执行者staff_id
	 * @param aReason 流程启动的原因
	 *
	 * @exception Exception
	 */
    public void resumeWorkflow(String aWorkflowObjectType,String aWorkflowObjectId,String aStateStaffId,String aReason) throws RemoteException,Exception{
    	// Mirrors the object-based stopWorkflow, so a workflow stopped by object can be resumed
    	// with the same type and id pair.
    	WorkflowEngineFactory.getInstance().resumeWorkflow(aWorkflowObjectType,aWorkflowObjectId,aStateStaffId,aReason);
    }
    /**
	 * 启动流程
	 * 
	 * @param    aWorkflowId 流程实例id
	 * @param    aStateStaffId 状态改变的执行者staff_id
	 * @param    aReason 流程启动的原因
	 *
	 * @exception Exception
	 */
    public void resumeWorkflow(long aWorkflowId,String aStateStaffId,String aReason) throws RemoteException,Exception{
      // Resumes by instance id. It pairs with stopWorkflow(long, ...), not with
      // resumeExceptionWorkflow, which handles the exception case.
      WorkflowEngineFactory.getInstance().resumeWorkflow(aWorkflowId,aStateStaffId,aReason);
    }
    /**
	 * 终止流程
	 *
	 * @param    aWorkflowId 流程实例id
	 * @param    aStateStaffId 状态改变的执行者staff_id
	 * @param    aReason 流程结束的原因
	 *
	 * @exception Exception
	 */
    public void terminateWorkflow(long aWorkflowId,String aStateStaffId, String aReason) throws RemoteException,Exception{
    	// Terminate is a separate engine operation from stop; only stop has a resume counterpart
    	// in this class.
    	WorkflowEngineFactory.getInstance().terminateWorkflow(aWorkflowId,aStateStaffId,aReason);
    }
    /**
	 * 删除一个流程
	 * 
	 * @param    aWorkflowId 流程实例id
	 *
	 * @exception Exception
	 */
    public void dropWorkflow(long aWorkflowId) throws Exception{
    	// The only lifecycle command here that takes no staff id or reason, so the engine receives
    	// no actor for the drop.
    	WorkflowEngineFactory.getInstance().dropWorkflow(aWorkflowId);
    }
    /**
	 * 判断某用户的某任务是否能执行
	 *
	 * @param   aTaskId 任务节点id
	 * @param   aStationId 用户岗位
	 * @param   aStaffId 用户
	 *
	 * @exception Exception
	 */
    public boolean canExecuteTask(long aTaskId,long[] aStationId,long aStaffId) throws RemoteException,Exception{
    	// Passes the caller's full station id array, so any one station can grant the right to
    	// execute.
    	return WorkflowEngineFactory.getInstance().canExecuteTask(aTaskId,aStationId,aStaffId);
    }
    
	/**
	 * 按流程实例id撤销流程
	 * 
	 * @param aWorkflowId
	 *            long
	 * @param aStaffId
	 *            java.lang.String
	 * @param aErrorCode
	 *            java.lang.String
	 * @param aErrorMessage
	 *            java.lang.String
	 */
    public void cancelWorkflow(long aWorkflowId, String aStaffId, String aErrorCode, String aErrorMessage) throws RemoteException, Exception {
    	 // The four cancelWorkflow overloads split two ways: by instance id or by object, and with
    	 // or without a next workflow code. Each maps to the engine overload with the same order.
    	 WorkflowEngineFactory.getInstance().cancelWorkflow(aWorkflowId,aStaffId,aErrorCode,aErrorMessage);
    }
    
    /**
	 * 按流程所属对象撤销流程
	 * 
	 * @param aWorkflowObjectTypeId
	 *            java.lang.String
	 * @param aWorkflowObjectId
	 *            java.lang.String
	 * @param aStaffId
	 *            java.lang.String
	 * @param aErrorCode
	 *            java.lang.String
	 * @param aErrorMessage
	 *            java.lang.String
	 */
    public void cancelWorkflow(String aWorkflowObjectTypeId,String aWorkflowObjectId,String aStaffId, String aErrorCode, String aErrorMessage) throws RemoteException, Exception {
    	// Cancels by owning object, so every workflow the engine finds for the type and id pair is
    	// affected.
    	WorkflowEngineFactory.getInstance().cancelWorkflow(aWorkflowObjectTypeId,aWorkflowObjectId,aStaffId,aErrorCode,aErrorMessage);
   }
    
    /**
	 * 按流程所属对象撤销流程
	 * 
	 * @param aWorkflowObjectTypeId
	 *            java.lang.String
	 * @param aWorkflowObjectId
	 *            java.lang.String
	 * @param aStaffId
	 *            java.lang.String
	 * @param aErrorCode
	 *            java.lang.String
	 * @param aNextWorkflowCode
	 *            java.lang.String
	 * @param aErrorMessage
	 *            java.lang.String
	 */
    public void cancelWorkflow(String aWorkflowObjectTypeId,String aWorkflowObjectId,String aStaffId, String aErrorCode,String aNextWorkflowCode, String aErrorMessage) throws RemoteException, Exception {
    	// The next-workflow code sits between the error code and the message, matching the
    	// engine's signature. Swapping these two Strings would compile without error.
    	WorkflowEngineFactory.getInstance().cancelWorkflow(aWorkflowObjectTypeId,aWorkflowObjectId,aStaffId,aErrorCode,aNextWorkflowCode,aErrorMessage);
   }
    
    /**
	 * 按流程实例id撤销流程
	 * 
	 * @param aWorkflowId
	 *            long
	 * @param aStaffId
	 *            java.lang.String
	 * @param aErrorCode
	 *            java.lang.String
	 * @param aNextWorkflowCode
	 *            java.lang.String
	 * @param aErrorMessage
	 *            java.lang.String
	 */
    public void cancelWorkflow(long aWorkflowId, String aStaffId, String aErrorCode, String aNextWorkflowCode, String aErrorMessage) throws RemoteException, Exception {
    	// Same order as the object-based variant: error code, then next workflow code, then
    	// message.
    	WorkflowEngineFactory.getInstance().cancelWorkflow(aWorkflowId,aStaffId,aErrorCode,aNextWorkflowCode,aErrorMessage);
    }
    

    /**
	 * 获取流程级的可见变量
	 * 
	 * @return	Map
	 * @param		aWorkflowId	流程实例id
	 *
	 * @exception Exception
	 */
	public Map getWorkflowVars(long aWorkflowId) throws RemoteException,Exception{
		
		// Returns the engine's map directly. Changes the caller makes to it are persisted only
		// through setWorkflowVars.
		return  WorkflowEngineFactory.getInstance().getWorkflowVars(aWorkflowId);
	
	}
   /**
	 * 获取子流程的返回变量
	 * 
	 * @return	Map
	 * @param		aWorkflowId 子流程实例id
	 * @param		aVarName 变量名
	 *
	 * @exception Exception
	 */
	public Map getChildWorkflowReturnVar(long aWorkflowId,String aVarName) throws RemoteException,Exception{
		
		// Reads one named return variable from a child workflow, but the result is still a Map as
		// the engine returns it.
		return  WorkflowEngineFactory.getInstance().getChildWorkflowReturnVar(aWorkflowId,aVarName);
	
	}
    /**
	 * 按条件统计流程数
	 * 
	 * @return	int
	 * @param		aConditionStr 条件
	 * @param		aParamMap 绑定变量
	 *
	 * @exception Exception
	 */
	public int getWorkflowCount(String aConditionStr,HashMap aParamMap) throws RemoteException,Exception{
		
		// The condition string and parameter map go to the engine unchanged. Named placeholders in
		// the string must match map keys, as in toSvgByWorkflowObjectId.
		return  WorkflowEngineFactory.getInstance().getWorkflowCount(aConditionStr,aParamMap);
	
	}
    /**
	 * 按条件统计历史流程数
	 * 
	 * @return	int
	 * @param		aConditionStr 条件
	 * @param		aParamMap 绑定变量
	 *
	 * @exception Exception
	 */
	public int getWorkflowHisCount(String aConditionStr,HashMap aParamMap) throws RemoteException,Exception{
		
		// History counterpart of getWorkflowCount with the same condition and parameter contract.
		return  WorkflowEngineFactory.getInstance().getWorkflowHisCount(aConditionStr,aParamMap);
	
	}
    /**
	 * 按条件统计全部流程数
	 * 
	 * @return	int
	 * @param		aConditionStr 条件
	 * @param		aParamMap 绑定变量
	 *
	 * @exception Exception
	 */
	public int getWorkflowAllCount(String aConditionStr,HashMap aParamMap) throws RemoteException,Exception{
		
		// The "all" variant pairs with getWorkflowAllInfos, which toSvgByWorkflowObjectId also
		// uses through getWorkflowAllBeans.
		return  WorkflowEngineFactory.getInstance().getWorkflowAllCount(aConditionStr,aParamMap);
	
	}
    /**
	 * 修改流程级的可见变量
	 * 
	 * @param		aWorkflowId 流程实例id
	 * @param		aVars 待修改的Map
	 *
	 * @exception Exception
	 */
	public void setWorkflowVars(long aWorkflowId,HashMap aVars) throws RemoteException,Exception{
		
		// Accepts a HashMap, while getWorkflowVars returns a plain Map. A map read back must be
		// copied into a HashMap before being passed here.
		WorkflowEngineFactory.getInstance().setWorkflowVars(aWorkflowId,aVars);	
	}
	/**
	 * 获取流程实例的流程展现svg代码。
	 * 
	 * @param		aWorkflowId 流程实例id
	 * @return		svg-code
	 *
	 * @exception 	Exception
	 */
	public String toSvg(long aWorkflowId) throws RemoteException,Exception{
		// The instance-level SVG renderer that toSvgByWorkflowObjectId delegates to once it picks
		// a workflow.
		return WorkflowEngineFactory.getInstance().toSvg(aWorkflowId);		
	}
	/**
	 * 获取任务模板里流程展现svg代码。
	 * 
	 * @param		aTaskTemplateId 流程模板id
	 * @param		taskTag	任务编码
	 * @return		svg-code
	 *
	 * @exception 	Exception
	 */
	public String toSvg(long aTaskTemplateId, String taskTag) throws Exception{
		// Renders from a template id plus task tag, so no running instance is needed.
		return WorkflowEngineFactory.getInstance().toSvg(aTaskTemplateId, taskTag);		
	}
	/**
	 * 获取流程实例的流程展现svg代码，有多个实例时取第一个非异常流程。
	 * 
	 * @param		aWorkflowObjectTypeId 流程所属对象类型id
	 * @param		aWorkflowObjectId 流程所属对象id
	 *
	 * @exception 	Exception
	 */
	public String toSvgByWorkflowObjectId(String aWorkflowObjectTypeId,String aWorkflowObjectId) throws Exception{
		// Condition with named binds :objectTypeId and :objectId; the map keys put below must
		// match these names exactly.
		String sql = " WORKFLOW_OBJECT_TYPE_ID = :objectTypeId  and WORKFLOW_OBJECT_ID = :objectId ";
		HashMap map = new HashMap(); 
		map.put("objectTypeId",aWorkflowObjectTypeId);
		map.put("objectId",aWorkflowObjectId);
		// Queries the "all" bean set with -1 for both range bounds. The chosen bean's task id is
		// then passed to toSvg as the workflow instance id.
		WorkflowBean[] beans =  WorkflowEngineFactory.getInstance().getWorkflowAllBeans(sql, map, -1,-1);
		// With exactly one instance it is rendered even if its exception flag is 2. For example, a
		// single exception workflow still produces SVG.
		if(beans.length ==1 ){
			return toSvg(beans[0].getTaskId());	
		}else{
			// With several instances, the first in engine order whose exception flag is not 2
			// wins. For flags [2, -1, 0] the second bean is rendered.
			for(int i=0;i< beans.length ;i++){
				if(beans[i].getIsExceptionWorkflow() != 2){
					return toSvg(beans[i].getTaskId());
				}
			}
		}
		// Reached when the query returns no beans, or when every one of several beans has
		// exception flag 2. Callers get an empty string rather than null.
		return "";
	}	
    /**
     * 锁定任务
   */
	
	public void lockTask(long aTaskId, String aOwnerWorkflowStaffId) throws RemoteException,Exception{
		// Lock and claim are separate engine operations, each taking the task id and an owner
		// staff id.
		WorkflowEngineFactory.getInstance().lockTask(aTaskId,aOwnerWorkflowStaffId);
	}
	

     /**
     * 解锁任务
   */
	
	public void realseTask(long aTaskId) throws RemoteException,Exception{
		// Releases the lock taken by lockTask. The engine method name is spelled as it stands.
		WorkflowEngineFactory.getInstance().realseTask(aTaskId);
	}
    /**
	 * 完成用户任务
	 * 
	 * @param 	aTaskId   任务实例id
	 * @param  aStateStaffId 状态改变执行者Staff_id
	 * @param  aDecisionResult 决策结果
	 * @param  aDescription 任务完成说明
	 * @param  aTaskVar 任务变量
	 *
	 * @exception Exception
	 */
    public boolean finishUserTask(long aTaskId,String aStateStaffId,String aDecisionResult,String aDescription,Map aTaskVar)throws RemoteException,Exception{
      // The engine takes the task variables before the description, the reverse of this method's
      // order. Both are typed loosely enough that a swap could go unnoticed.
      return WorkflowEngineFactory.getInstance().finishUserTask(aTaskId,aStateStaffId,aDecisionResult,aTaskVar,aDescription);
    }
    /**
	 * 任务回退到指定节点
	 *
	 * @return boolean
	 * @param aCurrentTaskId      当前任务实例id
	 * @param goBackTaskTag 将要回退到的任务模板编码
	 * @param aStateStaffId         状态改变的执行者staff_id
	 * @param aDescription         任务回退的原因
	 * @param aEnv										回退执行参数
	 * 
	 * @exception Exception
	 */
    
    public boolean goBackToTask(long aCurrentTaskId,String goBackTaskTag,String aStateStaffId,String aDescription,Map aEnv) throws RemoteException,Exception{
      // Rejects a null or whitespace-only tag before any engine lookup, so a blank tag never
      // reaches the template scan.
      if (goBackTaskTag == null || goBackTaskTag.trim().length() == 0)
        throw new Exception("请设置回退的目标任务节点编码!");
      
      // Resolves the owning workflow from the current task so the tag can be matched against that
      // workflow's own template, not a global one.
      long workflowId = WorkflowEngineFactory.getInstance().getWorkflowIdByTaskId(aCurrentTaskId);
      Workflow workflow = WorkflowEngineFactory.getInstance().getWorkflow(workflowId);
      // Scans every task template of the workflow, not only user tasks, so any node type can be a
      // target.
      TaskTemplate[] t=workflow.getWorkflowTemplate().getTaskTemplates();
      long taskTemplateId =-1;
      // The tag match ignores case and stops at the first hit. If two templates differ only by
      // case, the earlier one in the array is chosen.
      for(int i=0 ;i <t.length ;i++)
      {
          if(t[i].getTaskTag()!=null && t[i].getTaskTag().equalsIgnoreCase(goBackTaskTag))
          {
              taskTemplateId = t[i].getTaskTemplateId();
              break;
          }
      }
      
      // -1 is the not-found sentinel, so an unmatched tag fails here with the tag in the message
      // instead of reaching the engine.
      if (taskTemplateId == -1)
        throw new Exception("根据任务编码未找到对应的模板:" + goBackTaskTag);

      // The engine signature puts the environment map before staff id and description. This call
      // and the overload below both rely on that order.
      return WorkflowEngineFactory.getInstance().goBackToTask(aCurrentTaskId,taskTemplateId,aEnv,aStateStaffId,aDescription);
    }
    /**
     * Skips tag resolution entirely. The caller must supply a template id that belongs to the
     * task's workflow, because nothing here checks it.
     */
    public boolean goBackToTask(long aCurrentTaskId,long goBackTaskTemplateId,String aStateStaffId,String aDescription,Map aEnv) throws RemoteException,Exception{
          return WorkflowEngineFactory.getInstance().goBackToTask(aCurrentTaskId,goBackTaskTemplateId,aEnv,aStateStaffId,aDescription);
    }
    /**
	 * 任务回退，回退到哪一个节点由引擎决定
	 *
	 * @return boolean
	 * @param aCurrentTaskId      当前任务实例id
	 * @param aTaskVar 任务参数
	 * @param aStateStaffId         状态改变的执行者staff_id
	 * @param aDescription         任务回退的原因
	 * 
	 * @exception Exception
	 */
    
    public boolean goBackToTask(long aCurrentTaskId,Map aTaskVar,String aStateStaffId,String aDescription) throws RemoteException,Exception{
      // The engine picks the target node. This engine overload takes the variables map second,
      // unlike the id-based variant, where it comes third.
      return WorkflowEngineFactory.getInstance().goBackToTask(aCurrentTaskId,aTaskVar,aStateStaffId,aDescription);
    }
    /**
	 * 打印用户任务
	 * 
	 * @param 	aTaskId   任务实例id
	 * @param  aStateStaffId 状态改变执行者Staff_id
	 * @param  aTaskVar 执行此任务时的环境变量
	 *
	 * @exception Exception
	 */
    public boolean printUserTask(long aTaskId,String aStateStaffId,Map aTaskVar)throws RemoteException,Exception{
      // Passes its arguments to the engine in the order it receives them.
      return WorkflowEngineFactory.getInstance().printUserTask(aTaskId,aStateStaffId,aTaskVar);
    }
    /**
	 * 按任务实例id触发流程异常
	 * 
	 * @param aTaskId
	 *            long
	 * @param aStaffId
	 *            java.lang.String
	 * @param aErrorCode
	 *            java.lang.String
	 * @param aErrorMessage
	 *            java.lang.String
	 */
    public void fireWorkflowExceptionByTaskId(long aTaskId,String aStaffId,String aErrorCode,String aErrorMessage) throws Exception{
    	// Both fireWorkflowExceptionByTaskId overloads keep the parameter order of the engine
    	// method.
    	WorkflowEngineFactory.getInstance().fireWorkflowExceptionByTaskId(aTaskId,aStaffId,aErrorCode,aErrorMessage);
    }
    /**
	 * 按任务实例id触发流程异常
	 * 
	 * @param aTaskId
	 *            long
	 * @param aStaffId
	 *            java.lang.String
	 * @param aErrorCode
	 *            java.lang.String
	 * @param aNextWorkflowCode
	 *            java.lang.String
	 * @param aErrorMessage
	 *            java.lang.String
	 */
    public void fireWorkflowExceptionByTaskId(long aTaskId, String aStaffId, String aErrorCode,String aNextWorkflowCode, String aErrorMessage) throws Exception {
    	// The variant that also names the workflow to continue with. The code precedes the
    	// message, as in cancelWorkflow.
    	WorkflowEngineFactory.getInstance().fireWorkflowExceptionByTaskId(aTaskId,aStaffId,aErrorCode,aNextWorkflowCode,aErrorMessage);
   }

	/**
	 * 任务重新指定授权,返回新的任务实例id
	 * 
	 * @param aCurrentTaskId 重新制定授权的任务实例id
	 * @param aNewAuthorizeStaffId 新指定权限的staffId
	 * @param aNewAuthorizeStationId 新指定权限的stationId
	 * @param aExecuteStaffId 执行该命令的staffId
	 * 
	 * @exception Exception
	 */
     public long reAuthorizeTask(long aCurrentTaskId,String aNewAuthorizeStaffId,String aNewAuthorizeStationId,String aExecuteStaffId) throws RemoteException,Exception{
      	  // Returns the id the engine hands back; the comment above describes it as a new task
      	  // instance id, so callers should stop using the old one.
      	  return WorkflowEngineFactory.getInstance().reAuthorizeTask(aCurrentTaskId,aNewAuthorizeStaffId,aNewAuthorizeStationId,aExecuteStaffId);
     }
	 
	
	/**
	 * 恢复异常流程
	 * 
	 * @param aWorkflowId
	 *            long
	 */
	public void resumeExceptionWorkflow(long aWorkflowId) throws Exception{
		// The engine method name differs from this public one. Both operate on a workflow instance
		// id.
		WorkflowEngineFactory.getInstance().resumExceptionWorkflow(aWorkflowId);
	}
	
	/**
	 * 将任务视图对象转换为TaskInfo
	 * @return com.ai.comframe.client.TaskInfo[]
	 * @param beans com.ai.appframe2.vm.db.TaskViewBean[]
	 */
	private TaskInfo[] transfer(TaskViewBean[] beans) {
		
		// Output array matches the input length one-to-one. An empty input yields an empty array,
		// but a null input throws before the loop.
		TaskInfo[] result = new TaskInfo[beans.length] ;
		for(int i=0; i<beans.length; i++){
			result[i] = new TaskInfo();
			// Each nullable timestamp is copied into a java.sql.Date through getTime(), so the
			// instant survives the type change. When the source is null the setter is skipped and
			// the info's default stays.
			if(beans[i].getCreateDate()!=null) result[i].setCreateDate(new Date(beans[i].getCreateDate().getTime()));
			result[i].setDescription(beans[i].getDescription());
			result[i].setDuration(beans[i].getDuration());
			result[i].setErrorMessage(beans[i].getErrorMessage());
			if(beans[i].getFinishDate()!=null) result[i].setFinishDate(new Date(beans[i].getFinishDate().getTime()));
			result[i].setFinishStaffId(beans[i].getFinishStaffId());
			result[i].setLabel(beans[i].getLabel());
			result[i].setState(beans[i].getState());
			result[i].setStationId(beans[i].getStationId());
			result[i].setTaskId(beans[i].getTaskId());
			result[i].setTaskStaffId(beans[i].getTaskStaffId());
			result[i].setTaskTag(beans[i].getTaskTag());
			result[i].setTaskTemplateId(beans[i].getTaskTemplateId());
			if(beans[i].getWorkflowCreateDate()!=null) result[i].setWorkflowCreateDate(new Date(beans[i].getWorkflowCreateDate().getTime()));
			result[i].setWorkflowId(beans[i].getWorkflowId());
			result[i].setWorkflowName(beans[i].getWorkflowName());
			result[i].setWorkflowCode(beans[i].getWorkflowCode());
			result[i].setWorkflowObjectId(beans[i].getWorkflowObjectId());
			result[i].setWorkflowObjectTypeId(beans[i].getWorkflowObjectTypeId());
			result[i].setWorkflowState(beans[i].getWorkflowState());
			// The info setter names differ in case from the bean getters (Tasktype, TaskBasetype).
			// Match them by the getter, not by spelling, when adding fields.
			result[i].setTasktype(beans[i].getTaskType());
			result[i].setTaskBasetype(beans[i].getTaskBaseType());
			result[i].setIsCurrentTask(beans[i].getIsCurrentTask());
			if(beans[i].getStateDate()!=null) result[i].setStateDate(new Date(beans[i].getStateDate().getTime()));
			result[i].setLockStaffId(beans[i].getLockStaffId());
			if(beans[i].getLockDate()!=null) result[i].setLockDate(new Date(beans[i].getLockDate().getTime()));
			result[i].setWorkflowTaskTemplateId(beans[i].getWorkflowTaskTemplateId());
			result[i].setWorkflowParentTaskId(beans[i].getWorkflowParentTaskId());
			
			// Carries the workflow-level columns of the task view into the task info, so callers
			// need no second lookup for the owning workflow's flag, duration or creator.
			result[i].setIsExceptionWorkflow(beans[i].getIsExceptionWorkflow());
			result[i].setWorkflowDuration(beans[i].getWorkflowDuration());
			result[i].setWorkflowCreateStaffId(beans[i].getWorkflowCreateStaffId());
			result[i].setDecisionResult(beans[i].getDecisionResult());
			result[i].setParentTaskId(beans[i].getParentTaskId());
			result[i].setLastTaskId(beans[i].getLastTaskId());
			result[i].setQueueId(beans[i].getQueueId());
			// The task's own warning data and the workflow's warning data are kept apart. Each
			// date is null-guarded the same way as the others.
			if(beans[i].getWarningDate()!=null) result[i].setWarningDate(new Date(beans[i].getWarningDate().getTime()));
			result[i].setWarningTimes(beans[i].getWarningTimes());
			if(beans[i].getWorkflowWarningDate()!=null) result[i].setWorkflowWarningDate(new Date(beans[i].getWorkflowWarningDate().getTime()));
			result[i].setWorkflowWarningTimes(beans[i].getWorkflowWarningTimes());
			result[i].setWorkflowErrorMessage(beans[i].getWorkflowErrorMessage());
			
		}
		
		return result ;
		
	}
	
	/**
	 * 将流程对象转换为WorkflowInfo
	 * @return com.ai.comframe.client.WorkflowInfo[]
	 * @param beans com.ai.appframe2.vm.db.WorkflowBean[]
	 */
	private WorkflowInfo[] transfer(WorkflowBean[] beans) {
		// Same shape as the task view conversion: one info per bean, in the same order, with every
		// nullable date guarded before conversion.
		WorkflowInfo[] result = new WorkflowInfo[beans.length] ;
		for(int i=0; i<beans.length; i++) {
			result[i] = new WorkflowInfo();
			result[i].setCurrentTaskId(beans[i].getCurrentTaskId());
			result[i].setDuration(beans[i].getDuration());
			result[i].setCreateStaffId(beans[i].getCreateStaffId());
			result[i].setDescription(beans[i].getDescription());
			result[i].setDistrictId(beans[i].getDistrictId());
			result[i].setEngineType(beans[i].getEngineType());
			result[i].setEngineWorkflowId(beans[i].getEngineWorkflowId());
			result[i].setErrorCount(beans[i].getErrorCount());
			result[i].setErrorMessage(beans[i].getErrorMessage());
			result[i].setIsExceptionWorkflow(beans[i].getIsExceptionWorkflow());
			result[i].setLabel(beans[i].getLabel());
			result[i].setOpStaffId(beans[i].getOpStaffId());
			result[i].setParentTaskId(beans[i].getParentTaskId());
			result[i].setQueueId(beans[i].getQueueId());
			result[i].setState(beans[i].getState());
			result[i].setTaskId(beans[i].getTaskId());
			result[i].setTaskTag(beans[i].getTaskTag());
			result[i].setTaskTemplateId(beans[i].getTaskTemplateId());
			result[i].setTaskType(beans[i].getTaskType());
			// The info setter is spelled setUserTaskCout and receives getUserTaskCount.
			result[i].setUserTaskCout(beans[i].getUserTaskCount());
			// Passes on whatever object the bean returns for its variables; no conversion happens
			// here.
			result[i].setVars(beans[i].getVars());
			result[i].setWorkflowObjectId(beans[i].getWorkflowObjectId());
			result[i].setWorkflowObjectTypeId(beans[i].getWorkflowObjectTypeId());
			// Five dates follow the same rule: null leaves the field unset, otherwise the
			// millisecond time becomes a java.sql.Date.
			if(beans[i].getCreateDate()!=null) result[i].setCreateDate(new java.sql.Date(beans[i].getCreateDate().getTime()));
			if(beans[i].getFinishDate()!=null) result[i].setFinishDate(new java.sql.Date(beans[i].getFinishDate().getTime()));
			if(beans[i].getStateDate()!=null) result[i].setStateDate(new java.sql.Date(beans[i].getStateDate().getTime()));
			if(beans[i].getStartDate()!=null)result[i].setStartDate(new java.sql.Date(beans[i].getStartDate().getTime()));
			if(beans[i].getWarningDate()!=null)result[i].setWarningDate(new java.sql.Date(beans[i].getWarningDate().getTime()));
			result[i].setWarningTimes(beans[i].getWarningTimes());
		}
		return result ;
		
	}
	
	/**
	 * Every task query below follows one pattern: fetch TaskViewBean[] from the engine, then map
	 * it through transfer in order.
	 */
	public TaskInfo[] queryTaskInfosByWorkflowId(long aWorkflowId) throws RemoteException,Exception{
		TaskViewBean[] beans = WorkflowEngineFactory.getInstance().queryTaskByWorkflowId(aWorkflowId);
		return transfer(beans);
	}
	
	/**
	 * Single-station variant; the next overload takes an array of stations with the same template
	 * code and tag filters.
	 */
	public TaskInfo[] getTaskInfosByStationId(long aStationId, String aTaskTemplateCode, String aCurrentTaskTag) throws RemoteException, Exception{
		TaskViewBean[] beans = WorkflowEngineFactory.getInstance().getTasksByStationId(aStationId,aTaskTemplateCode,aCurrentTaskTag);
		return transfer(beans);
	}
	
	public TaskInfo[] getTaskInfosByStationId(long[] aStationId, String aTaskTemplateCode, String aCurrentTaskTag) throws RemoteException, Exception{
		TaskViewBean[] beans = WorkflowEngineFactory.getInstance().getTasksByStationId(aStationId,aTaskTemplateCode,aCurrentTaskTag);
		return transfer(beans);
	}
	
	/**
	 * Combines the station filter with a staff id; the matching is done by the engine.
	 */
	public TaskInfo[] getTaskInfosByStationIdAndStaffId(long[] aStationId, String aStaffId, String aTaskTemplateCode, String aCurrentTaskTag) throws RemoteException, Exception{
		TaskViewBean[] beans = WorkflowEngineFactory.getInstance().getTasksByStationIdAndStaffId(aStationId, aStaffId,aTaskTemplateCode,aCurrentTaskTag);
		return transfer(beans);
	}
	
	public TaskInfo[] getTaskInfosByWorkflowObjectId(String aWorkflowObjectTypeId, String aWorkflowObjectId) throws RemoteException, Exception{
		TaskViewBean[] beans = WorkflowEngineFactory.getInstance().getTasksByWorkflowObjectId(aWorkflowObjectTypeId,aWorkflowObjectId);
		return transfer(beans);
	}
	
	/**
	 * The condition and bind map go to the engine unchanged, along with the start and end indices,
	 * which are used as a range.
	 */
	public TaskInfo[] getTaskInfos(String aConditionStr, HashMap aParams, int aStartIdx, int aEndIdx) throws RemoteException, Exception{
		TaskViewBean[] beans = WorkflowEngineFactory.getInstance().getTaskViewBeans(aConditionStr,aParams,aStartIdx,aEndIdx);
		return transfer(beans);
	}
	
	/**
	 * The "all" counterpart of getTaskInfos; pair it with getTaskAllCount for paging totals.
	 */
	public TaskInfo[] getTaskAllInfos(String aConditionStr, HashMap aParams, int aStartIdx, int aEndIdx) throws RemoteException, Exception{
		TaskViewBean[] beans = WorkflowEngineFactory.getInstance().getTaskViewAllBeans(aConditionStr,aParams,aStartIdx,aEndIdx);
		return transfer(beans);
	}
	
	public int getTaskAllCount(String aConditionStr, HashMap aParams) throws RemoteException,Exception{
		return WorkflowEngineFactory.getInstance().getTaskAllCount(aConditionStr,aParams);
	}
	/**
	 * Wraps the single bean in a one-element array to reuse the array transfer, then unwraps index
	 * 0. A missing task gives null instead of an exception.
	 */
	public TaskInfo getTaskInfo(long aTaskId) throws RemoteException, Exception{
		TaskViewBean bean = WorkflowEngineFactory.getInstance().getTaskViewBean(aTaskId);
		if(bean==null){
			return null;
		}else{
			TaskViewBean[] beans = new TaskViewBean[1];
			beans[0] = bean;
			return transfer(beans)[0];
		}
		
	}
	
	/**
	 * Count counterpart of getTaskInfos with the same condition contract.
	 */
	public int getTaskCount(String aConditionStr, HashMap aParams) throws RemoteException, Exception{
		return WorkflowEngineFactory.getInstance().getTaskCount(aConditionStr,aParams);
	}
	
	/**
	 * Workflow queries mirror the task ones: current, history and all bean sets, each mapped
	 * through the WorkflowBean transfer.
	 */
	public WorkflowInfo[] getWorkflowInfos(String aConditionStr, HashMap aParams, int aStartIdx, int aEndIdx) throws RemoteException, Exception{
		WorkflowBean[] beans = WorkflowEngineFactory.getInstance().getWorkflowBeans(aConditionStr,aParams,aStartIdx,aEndIdx);
		return transfer(beans);
	}
	
	public WorkflowInfo[] getWorkflowHisInfos(String aConditionStr, HashMap aParams, int aStartIdx, int aEndIdx) throws RemoteException, Exception{
		WorkflowBean[] beans = WorkflowEngineFactory.getInstance().getWorkflowHisBeans(aConditionStr,aParams,aStartIdx,aEndIdx);
		return transfer(beans);
	}
	
	public WorkflowInfo[] getWorkflowAllInfos(String aConditionStr, HashMap aParams, int aStartIdx, int aEndIdx) throws RemoteException, Exception{
		WorkflowBean[] beans = WorkflowEngineFactory.getInstance().getWorkflowAllBeans(aConditionStr,aParams,aStartIdx,aEndIdx);
		return transfer(beans);
	}
	
	/**
	 * Null-in, null-out like getTaskInfo, using the same one-element array trick.
	 */
	public WorkflowInfo getWorkflowInfo(long aWorkflowId) throws RemoteException, Exception{
		WorkflowBean bean = WorkflowEngineFactory.getInstance().getWorkflowBean(aWorkflowId);
		if(bean==null){
			return null;
		}else{
			WorkflowBean[] beans = new WorkflowBean[1];
			beans[0] = bean;
			return transfer(beans)[0];
		}
		
	}

	/**
	 * Looks up the engine's root task view for the given task; null passes through unchanged.
	 */
	public TaskInfo getRootInfo(long aTaskId) throws RemoteException, Exception{
		TaskViewBean bean = WorkflowEngineFactory.getInstance().getRootBean(aTaskId);
		if(bean!=null){
			TaskViewBean[] beans = new TaskViewBean[1] ;
			beans[0] = bean ;
			return transfer(beans)[0];
		}else return null ;
	}

/////////////////////TemplateOperate////////////////////////
    public Map executeProcess(String processName, Map parameters) throws Exception,RemoteException {
        // Process execution goes to the process engine, not the workflow engine. The result map
        // comes back as that engine returns it.
        return ProcessEngineFactory.getProcessEngine().executeProcess(processName, parameters);
    }

	/**
	 * Loads the template by tag with the flag true and compares its task type to "process",
	 * ignoring case.
	 */
	public boolean isProcess(String taskTag) throws Exception,RemoteException {
		WorkflowTemplate wt = null;
        wt = WorkflowTemplateFactory.getInstance().getWorkflowTemplate(taskTag,true);
        return wt.getTaskType().equalsIgnoreCase("process");
	}

	/**
	 * Same lookup as isProcess, but tests for "workflow". A template can satisfy at most one of
	 * the two checks.
	 */
	public boolean isWorkflow(String taskTag) throws Exception,RemoteException {
		WorkflowTemplate wt = null;
        wt = WorkflowTemplateFactory.getInstance().getWorkflowTemplate(taskTag,true);
        return wt.getTaskType().equalsIgnoreCase("workflow");
	}

	public WorkflowTemplateInfo[] getWorkflowTemplates(String aTemplatedeCode, String aBeginDate, String aEndDate) throws Exception,RemoteException {
		// The code and both date strings go to the template factory as given; no parsing happens
		// here.
		WorkflowTemplateBean[] beans = WorkflowTemplateFactory.getInstance().getWorkflowTemplates(aTemplatedeCode,aBeginDate,aEndDate);
		return transfer(beans);
	}

	public TaskTemplateInfo[] getUserTaskTemplates(long aWorkflowTemplateID, String aWorkflowTemplateTag) throws Exception,RemoteException {
		// Id or tag resolution and the not-found check live in the shared getWorkflowTemplate
		// helper below.
		WorkflowTemplate wt = getWorkflowTemplate(aWorkflowTemplateID,aWorkflowTemplateTag);
		// Only user task templates, unlike getTaskTemplates, which takes every template from the
		// same workflow template.
		TaskTemplate[] taskTemplates = wt.getUserTaskTemplates();
		return transfer(taskTemplates,wt);
	}

	public TaskInfo[] getTasksCanBeDragged(String aStaffId) throws Exception {
		// Draggable tasks are chosen by the engine for the staff id, then converted like any other
		// task view.
		TaskViewBean[] beans = WorkflowEngineFactory.getInstance().getTasksCanBeDragged(aStaffId);
		return transfer(beans);
	}
	public TaskTemplateInfo[] getTaskTemplates(long aWorkflowTemplateID, String aWorkflowTemplateTag) throws Exception,RemoteException {
		WorkflowTemplate wt = getWorkflowTemplate(aWorkflowTemplateID,aWorkflowTemplateTag);
		TaskTemplate[] taskTemplates = wt.getTaskTemplates();
		return transfer(taskTemplates,wt);
	}

	/**
	 * Precondition: at least one key must be usable, meaning the id is not -1 or the tag is
	 * non-blank. The id takes precedence, so (5, "T") loads by id 5 and ignores "T".
	 */
	private WorkflowTemplate getWorkflowTemplate(long aWorkflowTemplateID, String aWorkflowTemplateTag) throws Exception,RemoteException{
		if (aWorkflowTemplateID == -1 && (aWorkflowTemplateTag ==null || aWorkflowTemplateTag.trim().length()==0))
			throw new Exception("请传入模板编号或者模板编码");
		WorkflowTemplate wt = null;
		String msg = null;
		if (aWorkflowTemplateID != -1) {
			// Loads with the flag false, unlike isProcess and isWorkflow, which pass true.
			wt = WorkflowTemplateFactory.getInstance().getWorkflowTemplate(aWorkflowTemplateID,false);
			msg = "模板编号:" + aWorkflowTemplateID;
		} else {
			wt = WorkflowTemplateFactory.getInstance().getWorkflowTemplate(aWorkflowTemplateTag,false);
			msg = "模板编码:" + aWorkflowTemplateTag;
		}
		// A null template becomes an exception naming whichever key was used, so callers never
		// receive null from this helper.
		if (wt == null) {
			throw new Exception("未加载到模板，" + msg);
		}

		return wt;
	}

	/**
	 * Each output entry combines per-task fields with the owning workflow template's tag and id.
	 * Every info therefore carries its workflow template identity.
	 */
	private TaskTemplateInfo[] transfer(TaskTemplate[] task,WorkflowTemplate wt) {
		TaskTemplateInfo[] result = new TaskTemplateInfo[task.length];
		for (int i = 0; i < task.length; i++) {
			TaskTemplateInfo t = new TaskTemplateInfo();
			t.setLabel(task[i].getLabel());
			t.setTask_tag(task[i].getTaskTag());
			t.setTask_template_id(task[i].getTaskTemplateId());
			t.setTask_type(task[i].getTaskType());
			// The base type is derived from the task type through TaskConfig rather than read from
			// the template.
			t.setTask_type_base(TaskConfig.getInstance().getBasalType(task[i].getTaskType()));
			t.setWorkflow_template_code(wt.getTaskTag());
			t.setWorkflow_template_id(wt.getTaskTemplateId());
			result[i] = t; 
		}
		return result;
	}
	private WorkflowTemplateInfo[] transfer(WorkflowTemplateBean[] beans){
		WorkflowTemplateInfo[] result = new WorkflowTemplateInfo[beans.length] ;
		for(int i=0; i<beans.length; i++){
			result[i] = new WorkflowTemplateInfo();
			// A plain field-for-field copy. Unlike the other transfers, dates are passed through
			// without conversion.
			result[i].setContent(beans[i].getContent());
			result[i].setCreateDate(beans[i].getCreateDate());
			result[i].setCreateStaffId(beans[i].getCreateStaffId());
			result[i].setExpireDate(beans[i].getExpireDate());
			result[i].setLabel(beans[i].getLabel());
			result[i].setModifyDesc(beans[i].getModifyDesc());
			result[i].setState(beans[i].getState());
			result[i].setStateDate(beans[i].getStateDate());
			result[i].setTaskTag(beans[i].getTaskTag());
			result[i].setTaskType(beans[i].getTaskType());
			result[i].setTemplateId(beans[i].getTemplateId());
			result[i].setValidDate(beans[i].getValidDate());
		}
		return result ;
	}
	
	// 流程实例扩展属性
	private VmWorkflowAttrInfo[] transfer(VmWorkflowAttrBean[] beans){
		// String fields are set only when non-null, so a null attribute leaves the info's default
		// value. The id fields are always copied.
		VmWorkflowAttrInfo[] result = new VmWorkflowAttrInfo[beans.length] ;
		for (int i=0; i < beans.length; i++){
			result[i] = new VmWorkflowAttrInfo();
			if (beans[i].getAttrCode() != null){
				result[i].setAttrCode(beans[i].getAttrCode());
			}
			if (beans[i].getAttrName() != null){
				result[i].setAttrName(beans[i].getAttrName());
			}
			if (beans[i].getAttrValue() != null){
				result[i].setAttrValue(beans[i].getAttrValue());
			}
			result[i].setAttrId(beans[i].getAttrId());
			result[i].setWorkflowId(beans[i].getWorkflowId());

		}
		return result ;
	}
	
	/**
	 * 流程实例属性信息查询
	 */

	public int getTaskAllCountByAttr(String aWhere, HashMap aMap, Map instVars)
		throws RemoteException, Exception {
		// Like getTaskAllCount, but also passes a map of instance variables for the engine to
		// filter on.
		return WorkflowEngineFactory
			.getInstance()
			.getTaskAllCountByAttr(
			aWhere, aMap, instVars);
	}
	
	public TaskInfo[] getTaskAllInfosByAttr(
		String aConditionStr,
		HashMap aParams,
		Map instVars,
		int aStartIdx,
		int aEndIdx)
		throws RemoteException, Exception {
		// Paged variant of getTaskAllCountByAttr with the same condition, parameter and
		// instance-variable inputs, converted through the task view transfer.
		TaskViewBean[] beans =
			WorkflowEngineFactory
				.getInstance()
				.getTaskViewAllBeansByAttr(
				aConditionStr,
				aParams,
				instVars,
				aStartIdx,
				aEndIdx);
		return transfer(beans);
	}
    
	
    /**
     * 获取流程实例属性表相关码值
     */
    
    public VmWorkflowAttrInfo[] getVmWorkflowAttrsByWorkflowId(long aWorkflowId) throws RemoteException,Exception {
    	// Extended attributes of one workflow instance, copied through the null-guarded attribute
    	// transfer.
    	VmWorkflowAttrBean[] result = WorkflowEngineFactory.getInstance().getVmWorkflowAttrsByWorkflowId(aWorkflowId);
		return transfer(result);
    }
	
	public void updateWarning(
		long taskId,
		java.sql.Timestamp date,
		int warnTimes,
		String type)
		throws Exception, RemoteException {
		// Warning updates go through AlarmUtil rather than the engine. The type string is passed
		// unchanged along with the task id, date and count.
		AlarmUtil.updateWarning(taskId, date, warnTimes,type);
	}
	public void updateDuration(
		long taskId,
		int duration,
		String type)
		throws Exception, RemoteException{
		    // Same route as updateWarning, for the duration value.
		    AlarmUtil.updateDuration(taskId, duration,type);
	}
	 /**
	 *  查询关联任务的异常返回码、异常流程
	 */
    public String[][] getExceptionCode(String aWorkflowObjectTypeId,String aCurrentWorkflowCode,String aCurrentTaskTag) throws Exception,RemoteException{
		// Returns the engine's two-dimensional string array unchanged; the rows and columns are
		// defined by the engine.
		return WorkflowEngineFactory.getInstance().getExceptionCode(aWorkflowObjectTypeId,aCurrentWorkflowCode,aCurrentTaskTag);
   	}
   	

	public void claimTask(long aTaskId, String aOwnerWorkflowStaffId) throws RemoteException, Exception {
		// Claim and unclaim pair the same way that lockTask and realseTask do, but each goes to
		// its own engine method.
		WorkflowEngineFactory.getInstance().claimTask(aTaskId,aOwnerWorkflowStaffId);
	}
	
	public void unClaimTask(long aTaskId) throws RemoteException, Exception {
		// Takes only the task id, like realseTask, so no staff id reaches the engine for the
		// unclaim.
		WorkflowEngineFactory.getInstance().unClaimTask(aTaskId);
	}

}
