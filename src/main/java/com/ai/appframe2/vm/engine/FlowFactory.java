/*
 * Saves and loads workflow instances, their tasks, task transition records and workflow variables,
 * sending each id to the connection from VMConnectionManager and the physical table from
 * TableManagerFactory. Saves point a bean at its routed table with replaceTableName, store it
 * through ServiceManager's DataStore, then reset the name with null. When an instance's state is
 * in Constant.WORKFLOW_HIS_STATE, its rows are copied into history tables and deleted from the
 * current ones. Single-record reads try the current table first and then its HIS_ twin. List and
 * count queries join every table postfix of a data source with "union all" and can wrap the result
 * for row-range paging. Public methods open and close their own connection, except those that take
 * a Connection, which the caller owns.
 */
package com.ai.appframe2.vm.engine;

import com.ai.appframe2.bo.SysdateManager;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.util.StringUtils;
import com.ai.appframe2.vm.SQLCache;
import com.ai.appframe2.vm.TableManagerFactory;
import com.ai.appframe2.vm.common.Constant;
import com.ai.appframe2.vm.common.TaskConfig;
import com.ai.appframe2.vm.common.VMConnectionManager;
import com.ai.appframe2.vm.common.VMException;
import com.ai.appframe2.vm.db.TaskBean;
import com.ai.appframe2.vm.db.TaskEngine;
import com.ai.appframe2.vm.db.TaskTransBean;
import com.ai.appframe2.vm.db.TaskTransEngineComframe;
import com.ai.appframe2.vm.db.TaskViewBean;
import com.ai.appframe2.vm.db.TaskViewEngine;
import com.ai.appframe2.vm.db.VmWorkflowAttrBean;
import com.ai.appframe2.vm.db.VmWorkflowAttrEngine;
import com.ai.appframe2.vm.db.WorkflowBean;
import com.ai.appframe2.vm.db.WorkflowEngine;
import com.ai.appframe2.vm.engine.impl.ProcessflowImpl;
import com.ai.appframe2.vm.engine.impl.WorkflowImpl;
import com.ai.appframe2.vm.template.TaskTemplate;
import com.ai.appframe2.vm.template.WorkflowTemplate;
import com.ai.appframe2.vm.template.WorkflowTemplateFactory;
import com.ai.comframe.ComframeWorkflowFactory;
import com.ai.comframe.core.DefaultProcessRouteImpl;

import java.lang.reflect.Constructor;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import sun.jdbc.rowset.CachedRowSet;

/**
 * 流程实例的创建、保存等动作都由该工厂完成
 */
public class FlowFactory {
	
	/**
	 * Uses the connection chosen for the workflow's own task id and hands it to save(Connection,
	 * FlowBase); the finally block closes it even when the save throws.
	 */
	public static void save(FlowBase workflow) throws Exception
	{
		Connection conn = null;		
		try
		{
			conn = (VMConnectionManager.getConnectionByTaskId(workflow.getTaskId()));
			save(conn,workflow);
		}finally
		{
			if(conn!=null) conn.close();
		}
	}
	/**
	 * Saves one task row, routed by the task's own id for both the connection and the physical
	 * table name.
	 */
	public static void save(TaskBean task) throws Exception {
		Connection conn = null;
		try {
			conn = (VMConnectionManager.getConnectionByTaskId(task.getTaskId()));
			// The bean is pointed at the routed physical table before the DataStore write, so the
			// row lands in the table chosen for this task id and not in the bean's default table.
			task.replaceTableName(TableManagerFactory.getTableName(task.getTaskId(), task.getTableName()));
			ServiceManager.getDataStore().save(conn, task);
			// Clears the override with null once the save returns, the same step every save in
			// this class ends with.
			task.replaceTableName(null);
		} finally {
			if (conn != null) 
				conn.close();
		}
	}
	/**
	 * Saves only the workflow row and then runs the history move. Unlike save(FlowBase), it writes
	 * neither task rows nor workflow variables.
	 */
	public static void save(WorkflowBean workflow) throws Exception
	{
		Connection conn = null;
		try
		{
			conn = (VMConnectionManager.getConnectionByTaskId(workflow.getTaskId()));
			workflow.replaceTableName(TableManagerFactory.getTableName(workflow.getTaskId(), workflow.getTableName()));
			ServiceManager.getDataStore().save(conn, workflow);
			workflow.replaceTableName(null);
			// Runs on the same connection after the row is written, so a workflow saved with a
			// historical state is copied to history with its new values and then deleted from the
			// current tables.
			_move2His(conn,workflow.getTaskId(),workflow.getState());
		} finally
		{
			if (conn != null) 
				conn.close();
		}		
	}
	
	/**
	 * The caller owns the connection and closes it. Order matters here: fillBack, then variables,
	 * then the workflow row, then each task row, and finally the history move. The move copies and
	 * deletes by workflow id, so it must come after every row of this instance has been written.
	 */
	public static void save(Connection conn,FlowBase workflow) throws Exception
	{
		// Called before the beans are fetched, so whatever fillBack updates is included in the
		// beans written below.
		workflow.fillBack();
		DataContainerInterface[] taskBeans = workflow.getTaskBeans();
		DataContainerInterface workflowBean = workflow.getDataBean();

		// The workflow bean is routed by the workflow id and set back to null after its save, two
		// lines further down.
		workflowBean.replaceTableName(TableManagerFactory.getTableName(workflow.getTaskId(), workflowBean.getTableName()));
		// Variables are written before the workflow row. saveVmWorkflowAttr returns without
		// writing when the queue does not record attributes, when the context has no parameters,
		// or when the workflow id is zero or negative.
		saveVmWorkflowAttr(conn, workflow);
		// 先保存流程实例
		// 再保存任务实例
                ServiceManager.getDataStore().save(conn, workflow.getDataBean());
        workflowBean.replaceTableName(null);
		// Each task bean is routed by the workflow's id, not its own task id, so all tasks of one
		// instance go to the workflow's table partition.
		for (int i=0;i<taskBeans.length;i++)
        {
        	taskBeans[i].replaceTableName(TableManagerFactory.getTableName(workflow.getTaskId(), taskBeans[i].getTableName()));
            ServiceManager.getDataStore().save(conn, taskBeans[i]);
        	taskBeans[i].replaceTableName(null);
        }
		// 如果流程已经实例完成，则需要调整到历史表
		_move2His(conn,workflow.getTaskId(),workflow.getState());
	}
	
	/**
	* 如果流程实例的状态属于历史状态，说明已经完成
	* 这时需要把流程本身，流程变量，流程中的任务、任务流转记录全部转入his表中，并删除原有数据
	*
	*/
	private static void _move2His(Connection conn,long workflowId,int workflowState) throws Exception
	{
		// 循环检查实例的状态
		for (int i=0;i<Constant.WORKFLOW_HIS_STATE.length;i++) {
			// Scans the historical-state list in order. A state not in the list falls through the
			// loop and nothing is moved. A match runs the move and returns, so it runs at most
			// once per call.
			if (workflowState==Constant.WORKFLOW_HIS_STATE[i])
			{
				// A single statement variable is reused for every step. Each step closes the
				// previous statement before preparing the next, and the finally block closes the
				// last one even if a step throws.
				PreparedStatement stmt = null;
				String sql = null;
				try {
				// Every statement comes from SQLCache keyed by the workflow id and takes exactly
				// one parameter, the workflow id. The four copies (workflow, tasks, variables,
				// transitions) all run before any delete.
				sql = SQLCache.getSQL(workflowId, "WORKFLOW_TO_HIS");
				stmt = conn.prepareStatement(sql);
				stmt.setLong(1, workflowId);
				stmt.executeUpdate();
	
				// Closing here, before the next prepare, keeps only one statement open at a time
				// on the shared connection.
				sql = SQLCache.getSQL(workflowId, "TASK_TO_HIS");
				stmt.close();
				stmt = conn.prepareStatement(sql);
				stmt.setLong(1, workflowId);
				stmt.executeUpdate();
	
				// Copies the workflow variables, the same rows saveVmWorkflowAttr writes to the
				// current attribute table.
				sql = SQLCache.getSQL(workflowId, "WORKFLOW_ATTR_TO_HIS");
				stmt.close();
				stmt = conn.prepareStatement(sql);
				stmt.setLong(1, workflowId);
				stmt.executeUpdate();	
				
				// The transition copy is the only step whose row count is kept.
				sql = SQLCache.getSQL(workflowId, "TASK_TRANS_TO_HIS");
				stmt.close();
				stmt = conn.prepareStatement(sql);
				stmt.setLong(1, workflowId);
				// count is the number of transition rows copied, for example 3 when the instance
				// had three transitions and 0 when it had none; it decides below whether the
				// transition delete runs.
				int count = stmt.executeUpdate();
				
				
				// 删除原有数据
				sql = SQLCache.getSQL(workflowId, "WORKFLOW_DELETE");
				// Deletes start only after all four copies succeeded. If any copy throws, the
				// exception leaves this method before any row is deleted.
				stmt.close();
				stmt = conn.prepareStatement(sql);
				stmt.setLong(1, workflowId);
				stmt.executeUpdate();
	
				sql = SQLCache.getSQL(workflowId, "WORKFLOW_ATTR_DELETE");
				stmt.close();
				stmt = conn.prepareStatement(sql);
				stmt.setLong(1, workflowId);
				stmt.executeUpdate();						
	
				sql = SQLCache.getSQL(workflowId, "TASK_DELETE");
				stmt.close();
				stmt = conn.prepareStatement(sql);
				stmt.setLong(1, workflowId);
				stmt.executeUpdate();						
	
				// The transition delete runs only when at least one transition row was copied.
				// With count 0 the statement is skipped; with count 3 it removes those current
				// rows.
				if (count>0) {
					sql = SQLCache.getSQL(workflowId, "TASK_TRANS_DELETE");
					stmt.close();
					stmt = conn.prepareStatement(sql);
					stmt.setLong(1, workflowId);
					stmt.executeUpdate();						
				}
				} finally {
				// 关闭stmt
				if (stmt != null) stmt.close();
				}
				// Returns after the first matching state so the copy and delete sequence never
				// repeats for the same call.
				return;
			}
		}
	}
	
	/**
	 * 从db中刷新出流程实例本身
	 * @param workflowId
	 * @return
	 * @throws java.lang.Exception
	 */
	public static WorkflowImpl reload(long workflowId) throws Exception
	{
		// The default reload is the full one, with fallback to history tables, not the
		// schedule-only one.
		return reload(workflowId,false);
	}
	/**
	 * 从db中刷新出流程实例本身
	 * @param workflowId
	 * @param isSchedule 是否是调度使用（将根据该标志位决定只加载自己，还是二级关联的内容）
	 * @return
	 * @throws java.lang.Exception
	 */	
	public static WorkflowImpl reload(long workflowId,boolean isSchedule) throws Exception
	{
		// 读取工作流
		if(isSchedule){
			// The schedule path reads only current tables and uses its own task query, so an
			// instance already moved to history makes it throw.
			return	reloadForSchedule(workflowId);
		}
		// The full path also finds finished instances by falling back to history tables.
		return	reloadForAll(workflowId);
	}
	/**
	 * Queries the workflow row with FLOWFACTORY_WORKFLOW_SQL into a CachedRowSet on the routed
	 * connection, converts it to WorkflowBean objects, then loads tasks with
	 * FLOWFACTORY_SCHEDULE_TASK_SQL, resolves the template and builds a WorkflowImpl. The
	 * connection is closed in finally.
	 */
	protected static WorkflowImpl reloadForSchedule(long workflowId) throws Exception {
		Connection conn = null;
		
		try {
			conn = VMConnectionManager.getConnectionByTaskId(workflowId);
			// 查询流程本身
			CachedRowSet objCRS = new CachedRowSet();
			// SQLCache returns the statement text for this workflow id; it takes one parameter,
			// bound just below.
			String sql = SQLCache.getSQL(workflowId, "FLOWFACTORY_WORKFLOW_SQL");
			objCRS.setCommand(sql);
			objCRS.setLong(1,workflowId);
			objCRS.execute(conn);
	
			// workflowBeanClass is loaded through loadClass on first use and cached in the static
			// field, so later calls skip Class.forName.
			WorkflowBean[] workflowBean = (WorkflowBean[]) com.ai.appframe2.common.ServiceManager.getDataStore().
				crateDtaContainerFromResultSet(workflowBeanClass == null?(workflowBeanClass = loadClass("com.ai.appframe2.vm.db.WorkflowBean")):workflowBeanClass, com.ai.appframe2.vm.db.WorkflowBean.
											   getObjectTypeStatic(), objCRS,
											   null, false);
			// The rowset is closed right after conversion because the beans already hold the data;
			// the variable is then reused for the task query.
			objCRS.close();
			
			// No current row means the instance is unknown here, or already moved to history;
			// either way this path throws with the id in the message.
			if (workflowBean.length<=0)
				throw new Exception("没有查询到流程实例："+workflowId);
	
			// 查询任务信息
			objCRS = new CachedRowSet();
			objCRS.setCommand(SQLCache.getSQL(workflowId, "FLOWFACTORY_SCHEDULE_TASK_SQL"));
			objCRS.setLong(1,workflowId);
			
			objCRS.execute(conn);
	
			// Task rows are converted the same way as the workflow row, using the lazily cached
			// taskBeanClass.
			TaskBean[] taskBeans = (TaskBean[]) com.ai.appframe2.common.ServiceManager.getDataStore().
				crateDtaContainerFromResultSet(taskBeanClass == null?(taskBeanClass = loadClass("com.ai.appframe2.vm.db.TaskBean")):taskBeanClass, com.ai.appframe2.vm.db.TaskBean.
											   getObjectTypeStatic(), objCRS,
											   null, false);
			objCRS.close();
	
			// 抽取流程模版idy
			WorkflowTemplate aWorkflowTemplate=null;
			// A positive template id selects the template by id; otherwise the task tag string is
			// used. For example, template id 0 makes the lookup go by tag.
			if (workflowBean[0].getTaskTemplateId() > 0)
				aWorkflowTemplate = WorkflowTemplateFactory.getInstance().getWorkflowTemplate(workflowBean[0].getTaskTemplateId(),true);
			else	
				aWorkflowTemplate = WorkflowTemplateFactory.getInstance().getWorkflowTemplate(workflowBean[0].getTaskTag(),true);
			// Only the first workflow row is used; the task beans are passed alongside it into the
			// WorkflowImpl constructor.
			return new WorkflowImpl(aWorkflowTemplate, workflowBean[0], taskBeans);

		} finally {
			if (conn != null)
				conn.close();
		}	
	}
	
	/**
	 * Looks in the current workflow table and then in the history table, and loads tasks from
	 * whichever table family held the workflow, so finished instances can still be rebuilt.
	 */
	protected static WorkflowImpl reloadForAll(long workflowId) throws Exception {
		Connection conn = null;
		WorkflowBean[] workflowBean = null;

		try {
			conn = VMConnectionManager.getConnectionByTaskId(workflowId);
			// 查询流程本身
			CachedRowSet objCRS = new CachedRowSet();
			// isHis records where the workflow row was found and picks the matching task query
			// later.
			boolean isHis=false;;
			String sql = SQLCache.getSQL(workflowId, "FLOWFACTORY_WORKFLOW_SQL");
			objCRS.setCommand(sql);
			objCRS.setLong(1,workflowId);
			objCRS.execute(conn);
			// A non-empty rowset means the instance is still current; the empty-result check is
			// needed only on the history path, since a non-empty rowset yields at least one bean.
			if (objCRS.size()>0) {
				workflowBean = (WorkflowBean[]) com.ai.appframe2.common.ServiceManager.getDataStore().
										crateDtaContainerFromResultSet(workflowBeanClass == null?(workflowBeanClass = loadClass("com.ai.appframe2.vm.db.WorkflowBean")):workflowBeanClass, com.ai.appframe2.vm.db.WorkflowBean.
																	   getObjectTypeStatic(), objCRS,
																	   null, false);
				objCRS.close();
				isHis=false;
			} else {
				// The current-table rowset is closed before a fresh rowset is made for the history
				// query.
				objCRS.close();
				// 如果刷不出来，则从历史表中查询
				sql = SQLCache.getSQL(workflowId, "FLOWFACTORY_WORKFLOW_SQL_FOR_HIS");
				objCRS = new CachedRowSet();
				objCRS.setCommand(sql);
				objCRS.setLong(1,workflowId);
				objCRS.execute(conn);
				workflowBean = (WorkflowBean[]) com.ai.appframe2.common.ServiceManager.getDataStore().
								crateDtaContainerFromResultSet(workflowBeanClass == null?(workflowBeanClass = loadClass("com.ai.appframe2.vm.db.WorkflowBean")):workflowBeanClass, com.ai.appframe2.vm.db.WorkflowBean.
																getObjectTypeStatic(), objCRS,
																null, false);
				objCRS.close();
				// Reached only when both the current and the history query returned nothing, so an
				// id unknown to both tables throws here.
				if (workflowBean.length<=0)
					throw new Exception("没有查询到流程实例："+workflowId);
				isHis=true;
			}
	
	
			
			// 查询任务信息
			objCRS = new CachedRowSet();
			// The task query follows the table family of the workflow: FLOWFACTORY_TASK_SQL for
			// current, FLOWFACTORY_TASK_SQL_FOR_HIST for finished instances.
			if(!isHis)
			{
				objCRS.setCommand(SQLCache.getSQL(workflowId, "FLOWFACTORY_TASK_SQL"));
				objCRS.setLong(1,workflowId);
			}
			else
			{
				objCRS.setCommand(SQLCache.getSQL(workflowId, "FLOWFACTORY_TASK_SQL_FOR_HIST"));
				objCRS.setLong(1,workflowId);				
			}
			objCRS.execute(conn);
	
			// Both branches bind the same single parameter, so the conversion below does not
			// depend on which query ran.
			TaskBean[] taskBeans = (TaskBean[]) com.ai.appframe2.common.ServiceManager.getDataStore().
				crateDtaContainerFromResultSet(taskBeanClass == null?(taskBeanClass = loadClass("com.ai.appframe2.vm.db.TaskBean")):taskBeanClass, com.ai.appframe2.vm.db.TaskBean.
											   getObjectTypeStatic(), objCRS,
											   null, false);
			objCRS.close();
	
			// 抽取流程模版idy
			WorkflowTemplate aWorkflowTemplate=null;
			// Same template choice as in the schedule path: positive template id first, task tag
			// otherwise.
			if (workflowBean[0].getTaskTemplateId() > 0)
				aWorkflowTemplate = WorkflowTemplateFactory.getInstance().getWorkflowTemplate(workflowBean[0].getTaskTemplateId(),true);
			else	
				aWorkflowTemplate = WorkflowTemplateFactory.getInstance().getWorkflowTemplate(workflowBean[0].getTaskTag(),true);

		return new WorkflowImpl(aWorkflowTemplate, workflowBean[0], taskBeans);
		} finally {
			if (conn != null)
				conn.close();
		}
	}	
	
	/**
	 * 创建Task实例
	 *
	 * @param workflow FlowBase
	 * @param taskBean DataContainerInterface
	 * @return Task
	 * @throws Exception
	 */
	public static Task createTask(FlowBase workflow,DataContainerInterface taskBean) throws Exception
	{
		// 根据taskTemplateId 找到 TaskTemplate
		long taskTemplateId = taskBean.getAsLong(TaskBaseImpl.S_TASK_TEMPLATE_ID);
		// The template is found on the workflow's own template using the id stored in the bean's
		// TASK_TEMPLATE_ID column, so the bean must belong to that workflow's template.
		TaskTemplate aTaskTemplate = workflow.getWorkflowTemplate().getTaskTemplate(taskTemplateId);

		// 实例化Task
		// 根据taskType找到相应的执行实例
		Class tmpClass = Class.forName(com.ai.appframe2.vm.common.TaskConfig.getInstance().getExecuteClass(aTaskTemplate.getTaskType()));
		// The class configured in TaskConfig for the task type must declare a public constructor
		// with exactly (FlowBase, TaskTemplate, DataContainerInterface); otherwise getConstructor
		// throws NoSuchMethodException. The Class objects are cached in static fields.
		Constructor constructor = tmpClass.getConstructor(
				new Class[] {
					flowBaseClass == null ? (flowBaseClass = loadClass("com.ai.appframe2.vm.engine.FlowBase")) : flowBaseClass,
							taskTemplateClass == null ? (taskTemplateClass = loadClass("com.ai.appframe2.vm.template.TaskTemplate")) : taskTemplateClass,
							dataContainerInterfaceClass == null ? (dataContainerInterfaceClass = loadClass("com.ai.appframe2.common.DataContainerInterface")) : dataContainerInterfaceClass });
		// Exceptions thrown inside the task constructor arrive wrapped in
		// InvocationTargetException from newInstance.
		return (Task) constructor.newInstance(new Object[] { workflow,aTaskTemplate, taskBean });
	}
	/**
	 * 使用新的任务模型见一个任务
	 * @param workflow
	 * @param aTaskTemplate
	 * @return
	 * @throws Exception
	 */
	public static Task createTask(String aQueueId,FlowBase workflow,TaskTemplate aTaskTemplate) throws Exception
	{
		// 实例化Task
		// 根据taskType找到相应的执行实例
		Class tmpClass = Class.forName(com.ai.appframe2.vm.common.TaskConfig.getInstance().getExecuteClass(aTaskTemplate.getTaskType()));
		// Builds a new task instead of wrapping an existing bean. The executor class must declare
		// a public constructor with (FlowBase, long, TaskTemplate, int, java.sql.Date,
		// java.sql.Date), primitives matched through Long.TYPE and Integer.TYPE.
		Constructor constructor = tmpClass.getConstructor(
				new Class[] {
						flowBaseClass == null ? (flowBaseClass = loadClass("com.ai.appframe2.vm.engine.FlowBase")) : flowBaseClass,
							Long.TYPE,
							taskTemplateClass == null ? (taskTemplateClass = loadClass("com.ai.appframe2.vm.template.TaskTemplate")) : taskTemplateClass,
								Integer.TYPE,
								sqlDateClass == null?(sqlDateClass = loadClass("java.sql.Date")):sqlDateClass,
								sqlDateClass == null?(sqlDateClass = loadClass("java.sql.Date")):sqlDateClass
								});
		// The new task id comes from TableManagerFactory.getTaskNewId keyed by the workflow's id;
		// the int argument is the literal 2, the same value createWorkflow passes as status. Two
		// separate getSysDate calls supply the create and update times. The task is not saved
		// here.
		return (Task) constructor.newInstance(new Object[] { workflow,new Long(TableManagerFactory.getTaskNewId(workflow.getTaskId())),aTaskTemplate,
				new Integer(2),
				SysdateManager.getSysDate(),// createTime
				SysdateManager.getSysDate() // updateTime
		});	
		
	}		
	
	
	
	// --------------------------
	// 对于子工作流中的变量传入传出
	// --------------------------
	/**
	 * 创建子流程并且建立父子关系
	 * @param aQueueId String
	 * @param parentFlow FlowBase
	 * @param workflowCode String
	 * @param aVars Map 父流程中需要引入子流程的参数
	 * @return Processflow
	 * @throws Exception
	 */
	public static Processflow createProcess(String aQueueId,FlowBase parentFlow,String workflowCode,Map aVars) throws Exception
	{
		// Resolves the template by workflow code and delegates, so both overloads build the child
		// flow the same way.
		WorkflowTemplate template= WorkflowTemplateFactory.getInstance().getWorkflowTemplate(workflowCode,true);
		return createProcess(aQueueId,parentFlow,template,aVars);
	}
	
	/**
	 * 创建子流程并且建立父子关系
	 * @param aQueueId String
	 * @param parentFlow FlowBase
	 * @param aFlowTemplate WorkflowTemplate
	 * @param aVars Map 父流程中需要引入子流程的参数
	 * @return Processflow
	 * @throws Exception
	 */
	public static Processflow createProcess(String aQueueId,FlowBase parentFlow,WorkflowTemplate aFlowTemplate, Map aVars) throws Exception
	{
		// The child flow gets a new workflow id from getWorkflowNewId for the queue and receives
		// the parent and the variables map. Unlike createWorkflow, nothing is saved here.
		Processflow flow = new ProcessflowImpl(aQueueId,
											   parentFlow,
											   TableManagerFactory.
											   getWorkflowNewId(aQueueId),
											   aFlowTemplate,aVars);

		// The caller is responsible for saving the returned child flow.
		return flow;
	}
	
	public static Workflow createWorkflow(String aQueueId,long parentTaskId,String workflowCode,int isExceptionWorkflow,
			String staffId,String objectTypeId,String objectId,Map aVars) throws Exception
	{
		// Looks the template up by code and delegates to the template overload, which also saves
		// the new instance.
		WorkflowTemplate template= WorkflowTemplateFactory.getInstance().getWorkflowTemplate(workflowCode,true);
		return createWorkflow(aQueueId,parentTaskId,template,isExceptionWorkflow,staffId,objectTypeId,objectId,aVars);
	}	
	
	public static Workflow createWorkflow(String aQueueId,long parentTaskId,WorkflowTemplate template,int isExceptionWorkflow,
			String staffId,String objectTypeId,String objectId,Map aVars) throws Exception
	{
		// Builds the instance with a new id from getWorkflowNewId for the queue, status 2, two
		// getSysDate values for the creation and update times, and the owner and business-object
		// fields.
		Workflow workflow = new WorkflowImpl(aQueueId,
											 parentTaskId,
											 TableManagerFactory.
											 getWorkflowNewId(aQueueId),
											 isExceptionWorkflow,template,aVars,2, // status
											 SysdateManager.getSysDate(), // created
											 SysdateManager.getSysDate(),
											 staffId,
											 objectTypeId,
											 objectId);
		// Saved at once through save(FlowBase), which opens its own connection routed by the new
		// id; the workflow row, its variables and any task beans exist in the database before the
		// instance is returned.
		FlowFactory.save(workflow);
		return workflow;
	}		
	
	/**
	 * Finds a task by id in VM_TASK and then in HIS_VM_TASK, both routed by the task id. The named
	 * parameter :aTaskId is bound from the map and reused for both queries. Throws VMException
	 * when neither table has the row.
	 */
	public static TaskBean getTaskBean(long taskId)throws Exception{
		Connection conn = null;
		try{
			conn = VMConnectionManager.getConnectionByTaskId(taskId);
			String sql = "select * from "+TableManagerFactory.getTableName(taskId, "VM_TASK")+" WHERE TASK_ID = :aTaskId";
			HashMap parameter = new HashMap();
			parameter.put("aTaskId",new Long(taskId));
			TaskBean[] taskBeans = TaskEngine.getBeansFromSQL(conn, sql.toString(),parameter);
			if (taskBeans.length > 0)
				return taskBeans[0];
			//已完成的查找历史表
			sql = "select * from "+TableManagerFactory.getTableName(taskId, "HIS_VM_TASK")+" WHERE TASK_ID = :aTaskId";
			taskBeans = TaskEngine.getBeansFromSQL(conn, sql.toString(),parameter);
			if (taskBeans.length > 0)
				return taskBeans[0];
			// Reached only when both the current and the history query came back empty.
			throw new VMException("没有查找到编号为："+taskId+"的任务实例");
		}finally
		{
			if(conn!=null) conn.close();
		}	
	}
	
	/**
	 * Reads one table only: HIS_VM_TASK when the caller says the workflow is finished, VM_TASK
	 * otherwise. There is no fallback between them, so the flag must match where the rows are.
	 */
	public static TaskBean[] getTaskBeansByWorkflowId(long workflowId,boolean isWorkflowFinished)throws Exception{
		Connection conn = null;
		try{
			conn = VMConnectionManager.getConnectionByTaskId(workflowId);
			String tableName="VM_TASK";
			if(isWorkflowFinished)
				tableName="HIS_VM_TASK";
			// The table is routed by the workflow id, and tasks are matched on their WORKFLOW_ID
			// column.
			String sql = "select * from "+TableManagerFactory.getTableName(workflowId, tableName)+" WHERE WORKFLOW_ID = :aWorkflowId ";
			HashMap parameter = new HashMap();
			parameter.put("aWorkflowId",new Long(workflowId));
			TaskBean[] taskBeans = TaskEngine.getBeansFromSQL(conn, sql.toString(),parameter);
			return taskBeans;
		}finally
		{
			if(conn!=null) conn.close();
		}	
	}
	/**
	 * 供vm引擎内部查询用
	 * 查询流程实例中的非状态为结束的任务
	 * @param workflowId
	 * @return
	 * @throws Exception
	 */
	public static TaskBean[] getTaskBeansNoFinishForEngine(long workflowId)throws Exception{
		Connection conn = null;
		try{
			conn = VMConnectionManager.getConnectionByTaskId(workflowId);
			// Reads only the current task table and excludes rows whose STATE is 21; the literal
			// is concatenated into the SQL text while the workflow id is bound.
			String sql = "select * from "+TableManagerFactory.getTableName(workflowId, "VM_TASK")+" WHERE WORKFLOW_ID = :aWorkflowId AND STATE <> "+21;
			HashMap parameter = new HashMap();
			parameter.put("aWorkflowId",new Long(workflowId));
			TaskBean[] taskBeans = TaskEngine.getBeansFromSQL(conn, sql.toString(),parameter);
			return taskBeans;
		}finally
		{
			if(conn!=null) conn.close();
		}	
	}	
	/**
	 * Workflow rows are keyed by their TASK_ID column, which holds the workflow id. Tries
	 * VM_WORK_FLOW, then HIS_VM_WORK_FLOW, and throws VMException when neither has the row.
	 */
	public static WorkflowBean getWorkflowBean(long workflowId)throws Exception{
		Connection conn = null;
		try{
			conn = VMConnectionManager.getConnectionByTaskId(workflowId);
			String sql = "select * from "+TableManagerFactory.getTableName(workflowId, "VM_WORK_FLOW")+" WHERE TASK_ID = :aWorkflowId";
			HashMap parameter = new HashMap();
			parameter.put("aWorkflowId",new Long(workflowId));
			WorkflowBean[] workflowBeans = WorkflowEngine.getBeansFromSQL(conn, sql.toString(),parameter);
			if (workflowBeans.length > 0)
				return workflowBeans[0];
			//已完成的查找历史表
			sql = "select * from "+TableManagerFactory.getTableName(workflowId, "HIS_VM_WORK_FLOW")+" WHERE TASK_ID = :aWorkflowId";
			workflowBeans = WorkflowEngine.getBeansFromSQL(conn, sql.toString(),parameter);
			if (workflowBeans.length > 0)
				return workflowBeans[0];
			throw new VMException("没有查找到编号为："+workflowId+"的流程实例");
		}finally
		{
			if(conn!=null) conn.close();
		}	
	}
	/**
	 * Delegates to the comframe business callback; its argument order is station type first,
	 * organization second, the reverse of this method's parameters.
	 */
	public static String getStationId(String organizeId,String stationTypeId) throws Exception{
		return ComframeWorkflowFactory.getComframeCallBusiInstance().getStationIdByStationTypeIdAndOrgId(stationTypeId,organizeId);
	}
	/**
	 * 根据任务id查询任务流转记录
	 * @param taskId
	 * @return
	 * @throws Exception
	 */
	public static TaskTransBean getTaskTransBean(long taskId)throws Exception{
		Connection conn = null;
		try{
			// The transition row is looked up by its own task id in VM_TASK_TRANS, then in
			// HIS_VM_TASK_TRANS.
			conn = VMConnectionManager.getConnectionByTaskId(taskId);
			String sql = "select * from "+TableManagerFactory.getTableName(taskId, "VM_TASK_TRANS")+" WHERE TASK_ID = :aTaskId";
			HashMap parameter = new HashMap();
			parameter.put("aTaskId",new Long(taskId));
			TaskTransBean[] taskBeans = TaskTransEngineComframe.getBeansFromSql(conn, sql.toString(),parameter);
			if (taskBeans.length > 0)
				return taskBeans[0];
			//已完成的查找历史表
			sql = "select * from "+TableManagerFactory.getTableName(taskId, "HIS_VM_TASK_TRANS")+" WHERE TASK_ID = :aTaskId";
			taskBeans = TaskTransEngineComframe.getBeansFromSql(conn, sql.toString(),parameter);
			if (taskBeans.length > 0)
				return taskBeans[0];
			// Unlike getTaskBean, a missing transition yields null instead of an exception.
			return null;
		}finally
		{
			if(conn!=null) conn.close();
		}	
	}
	/**
	 * Both the connection and the table names are routed by parentTaskId, not by workflowId.
	 * Returns the current rows if any exist, else the history rows, else null.
	 */
	public static TaskTransBean[] getTaskTransBeans(long workflowId,long parentTaskId)throws Exception{
		Connection conn = null;
		try{
			conn = VMConnectionManager.getConnectionByTaskId(parentTaskId);
			// A hierarchical query: START WITH picks transitions whose parent is the given task,
			// and CONNECT BY PRIOR descends to their children recursively; the WORKFLOW_ID filter
			// is applied to the rows the walk produces.
			String sql = "select * from "+TableManagerFactory.getTableName(parentTaskId, "VM_TASK_TRANS")
				+ " where workflow_id = :aWorkflowId"
				+ " start with parent_task_id = :aParentTaskId"
				+ " connect by prior task_id = parent_task_id"
				;
			HashMap parameter = new HashMap();
			parameter.put("aWorkflowId",new Long(workflowId));
			parameter.put("aParentTaskId",new Long(parentTaskId));
			TaskTransBean[] taskBeans = TaskTransEngineComframe.getBeansFromSql(conn, sql.toString(),parameter);
			if (taskBeans.length > 0)
				return taskBeans;
			//已完成的查找历史表
			sql = "select * from "+TableManagerFactory.getTableName(parentTaskId, "HIS_VM_TASK_TRANS")
			+ " where workflow_id = :aWorkflowId"
			+ " start with parent_task_id = :aParentTaskId"
			+ " connect by prior task_id = parent_task_id"
			;
			taskBeans = TaskTransEngineComframe.getBeansFromSql(conn, sql.toString(),parameter);
			if (taskBeans.length > 0)
				return taskBeans;
			// null, not an empty array, signals that neither table held any transition under this
			// parent.
			return null;
		}finally
		{
			if(conn!=null) conn.close();
		}	
	}
	/**
	 * 按父任务编号和/或流程实例编号查询任务流转记录（包括历史表），值为-1的条件不参与查询
	 * @param parentTaskId
	 * @param workflowId
	 * @return
	 */
	public static TaskTransBean[] getTaskTransBeansParentOrWorkflowId(long parentTaskId,long workflowId) throws Exception{
		// Routing uses parentTaskId unless it is -1, then workflowId. For example, (-1, 500)
		// routes by 500 and (42, 500) routes by 42; (-1, -1) throws below.
		long id = parentTaskId;
		if(id==-1){
			id=workflowId;
		}
		if(id==-1){
			throw new Exception("父任务编号和流程实例编号不可同时为-1");
		}
		// The WHERE text names only the ids that are not -1: both ids give two conditions, and one
		// id gives one. Both named parameters are put in the map regardless of which ones the SQL
		// text uses.
		String cond = "";
		if(parentTaskId!=-1){
			cond+=" where PARENT_TASK_ID = :parentTaskId ";
			if(workflowId!=-1){
				cond+=" and WORKFLOW_ID = :workflowId ";
			}
		}else{
			if(workflowId!=-1){
				cond+=" where WORKFLOW_ID = :workflowId";
			}
		}
		// The same condition is appended to both the current and the history table, joined with
		// union all, so the result mixes current and finished transitions.
		String sql = "select * from " + TableManagerFactory.getTableName(id, "VM_TASK_TRANS")+cond
		+" union all select * from " + TableManagerFactory.getTableName(id, "HIS_VM_TASK_TRANS")+cond;
		HashMap parameter = new HashMap();
		parameter.put("parentTaskId",new Long(parentTaskId));
		parameter.put("workflowId",new Long(workflowId));
		Connection conn = null;
		try{
			conn = VMConnectionManager.getConnectionByTaskId(id);
			return TaskTransEngineComframe.getBeansFromSql(conn, sql,parameter);
		}finally
		{
			if(conn!=null) conn.close();
		}
	}
	/**
	 * Single-record save routed by the transition's own task id for both the connection and the
	 * table name.
	 */
	public static void saveTaskTrans(TaskTransBean task)throws Exception{
		Connection conn = null;
		try{
			conn = VMConnectionManager.getConnectionByTaskId(task.getTaskId());
			task.replaceTableName(TableManagerFactory.getTableName(task.getTaskId(), task.getTableName()));
			ServiceManager.getDataStore().save(conn, task);
			task.replaceTableName(null);
		}finally
		{
			if(conn!=null) conn.close();
		}	
	}
	/**
	 * 同一个流程实例下的执行任务流转，建议采用批量方法，提高性能
	 * @param tasks
	 * @throws Exception
	 */
	public static void saveTaskTrans(TaskTransBean[] tasks)throws Exception{
		// An empty array returns before any connection is opened. The connection is picked by the
		// first element's task id, while each bean's table is routed by its own id.
		if(tasks.length<=0)
			return;
		Connection conn = null;
		try{
			conn = VMConnectionManager.getConnectionByTaskId(tasks[0].getTaskId());
			for(int i=0;i<tasks.length;i++)
				tasks[i].replaceTableName(TableManagerFactory.getTableName(tasks[i].getTaskId(), tasks[i].getTableName()));
			// The whole array is written in one DataStore call; the overrides are cleared only
			// after it returns.
			ServiceManager.getDataStore().save(conn, tasks);
			for(int i=0;i<tasks.length;i++)
				tasks[i].replaceTableName(null);
		}finally
		{
			if(conn!=null) conn.close();
		}	
	}
	
    /**
     * Builds one select per table postfix over VM_TASK_VIEW, with an empty postfix meaning the
     * base table. The caller's condition text is appended to every branch and shares one parameter
     * map. For postfixes {"", "01"} the SQL is VM_TASK_VIEW where c union all VM_TASK_VIEW_01
     * where c.
     */
    public static TaskViewBean[] getTaskViewBeans(String dataSource, String condition,
    		HashMap parameter,int startIndex,int endIndex) throws Exception{
		Connection conn = null;
		try{
			conn = VMConnectionManager.getConnection(dataSource);
			String[] tablePostFix = TableManagerFactory.getTablePostFixs(dataSource);
			StringBuffer sb = new StringBuffer();
			for(int i=0;i<tablePostFix.length;i++){
				if(i>0)
					sb.append(" union all ");
				sb.append("select * from ");
				sb.append("VM_TASK_VIEW");
				if(tablePostFix[i].length()>0){
					sb.append("_"+tablePostFix[i]);
				}
				if(condition!=null && condition.length()>0)
					sb.append(" where "+condition);
			}
			//如果没有分表
			if(tablePostFix.length==0){
				sb.append("select * from VM_TASK_VIEW");
				if(condition!=null && condition.length()>0)
					sb.append(" where "+condition);
			}
			 // Paging wraps the whole union and numbers its rows: DB2 uses rownumber() over(),
			 // other databases use rownum. Bounds are inclusive and -1 drops that side; for
			 // example, start 11 and end 20 return rows 11 through 20.
			 if(startIndex!=-1||endIndex!=-1){
		        	String dbtype = ServiceManager.getDatabaseType(conn);
		        	if(dbtype!=null&&dbtype.equalsIgnoreCase("DB2")){
		        		sb.insert(0, "select * from (select t_b.*,rownumber() over() as rowindex from(");
		        	}else{
		        		sb.insert(0, "select * from (select t_b.*,rownum as rowindex from(");
		        	}
		        	sb.append(" ) t_b )where ");
		        	if(startIndex!=-1&&endIndex!=-1){
		        		sb.append(" rowindex >= :startNum and rowindex <= :endNum ");
		        	}else if(startIndex!=-1){
		        		sb.append(" rowindex >= :startNum ");
		        	}else{
		        		sb.append(" rowindex <= :endNum ");
		        	}
		        	// Both bound keys are written into the caller's map, which is therefore
		        	// changed by this call, even when only one bound appears in the SQL.
		        	parameter.put("startNum", new Long(startIndex));
		        	parameter.put("endNum", new Long(endIndex));
		     }
			return TaskViewEngine.getBeansFromSQL(conn, sb.toString(),parameter);
		}
		finally{
			if(conn!=null)conn.close();
		}
    }
    
    /**
     * Looks up one task view row by id in the current view and then in the history view; returns
     * null when neither has it.
     */
    public static TaskViewBean getTaskView(long taskId)throws Exception{
		Connection conn = null;
		try{
			conn = VMConnectionManager.getConnectionByTaskId(taskId);
			String sql = "select * from "+TableManagerFactory.getTableName(taskId, "VM_TASK_VIEW")+" WHERE TASK_ID = :aTaskId";
			HashMap parameter = new HashMap();
			parameter.put("aTaskId",new Long(taskId));
			TaskViewBean[] taskBeans = TaskViewEngine.getBeansFromSQL(conn, sql.toString(),parameter);
			if (taskBeans.length > 0)
				return taskBeans[0];
			//已完成的查找历史表
			sql = "select * from "+TableManagerFactory.getTableName(taskId, "HIS_VM_TASK_VIEW")+" WHERE TASK_ID = :aTaskId";
			taskBeans = TaskViewEngine.getBeansFromSQL(conn, sql.toString(),parameter);
			if (taskBeans.length > 0)
				return taskBeans[0];
			return null;
		}finally
		{
			if(conn!=null) conn.close();
		}	
	}
    /**
     * 通过流程工作编号查找视图的任务数据
     * @param workflowId
     * @return
     * @throws Exception
     */
    public static TaskViewBean[] getTaskViewByWorkflowId(long workflowId)throws Exception{
		Connection conn = null;
		try{
			// Matches the WORK_FLOW_ID column, bound through the parameter named aTaskId. Tries
			// the current view, then history, and returns an empty array rather than null when
			// both are empty.
			conn = VMConnectionManager.getConnectionByTaskId(workflowId);
			String sql = "select * from "+TableManagerFactory.getTableName(workflowId, "VM_TASK_VIEW")+" WHERE WORK_FLOW_ID = :aTaskId";
			HashMap parameter = new HashMap();
			parameter.put("aTaskId",new Long(workflowId));
			TaskViewBean[] taskBeans = TaskViewEngine.getBeansFromSQL(conn, sql.toString(),parameter);
			if (taskBeans.length > 0)
				return taskBeans;
			//已完成的查找历史表
			sql = "select * from "+TableManagerFactory.getTableName(workflowId, "HIS_VM_TASK_VIEW")+" WHERE WORK_FLOW_ID = :aTaskId";
			taskBeans = TaskViewEngine.getBeansFromSQL(conn, sql.toString(),parameter);
			if (taskBeans.length > 0)
				return taskBeans;
			return new TaskViewBean[0];
		}finally
		{
			if(conn!=null) conn.close();
		}	
	}
    
    /**
     * 获取包含沉淀数据在内的所有TaskViewBeans
     * @param dataSource
     * @param condition
     * @param parameter
     * @return
     * @throws Exception
     */
    public static TaskViewBean[] getTaskViewAllBeans(String dataSource, String condition,
    		HashMap parameter,int startIndex,int endIndex) throws Exception{
    	// Same as getTaskViewBeans, but each current branch is followed by history branches, so
    	// rows from VM_TASK_VIEW and HIS_VM_TASK_VIEW tables of every postfix come back together.
    	Connection conn = null;
		try{
			conn = VMConnectionManager.getConnection(dataSource);
			String[] tablePostFix = TableManagerFactory.getTablePostFixs(dataSource);
			StringBuffer sb = new StringBuffer();
			for(int i=0;i<tablePostFix.length;i++){
				if(i>0)
					sb.append(" union all ");
				sb.append("select * from ");
				sb.append("VM_TASK_VIEW");
				if(tablePostFix[i].length()>0){
					sb.append("_"+tablePostFix[i]);
				}
				if(condition!=null && condition.length()>0)
					sb.append(" where "+condition);
			}
			// Each history branch starts with union all, which is correct because at least one
			// current branch always precedes it when postfixes exist.
			for(int i=0;i<tablePostFix.length;i++){
				sb.append(" union all ");
				sb.append("select * from ");
				sb.append("HIS_VM_TASK_VIEW");
				if(tablePostFix[i].length()>0){
					sb.append("_"+tablePostFix[i]);
				}
				if(condition!=null && condition.length()>0)
					sb.append(" where "+condition);
			}
			//如果没有分表
			if(tablePostFix.length==0){
				// Without postfixes, only the two base views are joined.
				sb.append("select * from VM_TASK_VIEW ");
				if(condition!=null && condition.length()>0)
					sb.append(" where "+condition);
				sb.append(" union all ");
				sb.append("select * from HIS_VM_TASK_VIEW ");
				if(condition!=null && condition.length()>0)
					sb.append(" where "+condition);
			}
			
			// Paging wraps the combined current and history union, so row numbers run across both.
			if(startIndex!=-1||endIndex!=-1){
	        	String dbtype = ServiceManager.getDatabaseType(conn);
	        	if(dbtype!=null&&dbtype.equalsIgnoreCase("DB2")){
	        		sb.insert(0, "select * from (select t_b.*,rownumber() over() as rowindex from(");
	        	}else{
	        		sb.insert(0, "select * from (select t_b.*,rownum as rowindex from(");
	        	}
	        	sb.append(" ) t_b )where ");
	        	if(startIndex!=-1&&endIndex!=-1){
	        		sb.append(" rowindex >= :startNum and rowindex <= :endNum ");
	        	}else if(startIndex!=-1){
	        		sb.append(" rowindex >= :startNum ");
	        	}else{
	        		sb.append(" rowindex <= :endNum ");
	        	}
	        	parameter.put("startNum", new Long(startIndex));
	        	parameter.put("endNum", new Long(endIndex));
	        }
			return TaskViewEngine.getBeansFromSQL(conn, sb.toString(),parameter);
		}
		finally{
			if(conn!=null)conn.close();
		}
    }
    
    /**
     * Returns the number of task view rows matching the condition. Without postfixes the engine's
     * own count is used; with postfixes the union of task_id selects is counted in one query.
     */
    public static int getTaskCount(String dataSource, String condition,
    		HashMap parameter) throws RemoteException, Exception {
    	Connection conn = null;
		try{
			conn = VMConnectionManager.getConnection(dataSource);
			String[] tablePostFix = TableManagerFactory.getTablePostFixs(dataSource);
			//如果没有分表
			if(tablePostFix.length==0){
				return TaskViewEngine.getBeansCount(conn, condition, parameter);
			}else{
				StringBuffer sql = new StringBuffer();
				for(int i=0;i<tablePostFix.length;i++){
					if(i>0)
						sql.append(" union all ");
					sql.append("select task_id from ");
					sql.append("VM_TASK_VIEW");
					if(tablePostFix[i].length()>0){
						sql.append("_"+tablePostFix[i]);
					}
					if(condition!=null && condition.length()>0)
						sql.append(" where "+condition);
				}
				// The count is aliased task_id so it can be read back through
				// TaskViewBean.getTaskId.
				sql.insert(0, "select count(*) as task_id from (");
				sql.append(" )");
				// DB2 gets a correlation name on the derived table; other databases use the bare
				// parenthesised subquery.
				String dbtype = ServiceManager.getDatabaseType(conn);
	        	if(dbtype!=null&&dbtype.equalsIgnoreCase("DB2")){
	        		sql.append(" as countitem ");
	        	}
				TaskViewBean[] beans = TaskViewEngine.getBeansFromSQL(conn, sql.toString(), parameter);
				if(beans!=null&&beans.length>0){
					// The count travels back as the task id value and is narrowed to int.
					return (int)beans[0].getTaskId();
				}else{
					return 0;
				}
			}
		}finally{
			if(conn!=null)conn.close();
		}
	}
    
    /**
     * 包括沉淀数据在内的所有数据的查询条数
     * @param dataSource
     * @param condition
     * @param parameter
     * @return
     * @throws RemoteException
     * @throws Exception
     */
    public static int getTaskAllCount(String dataSource, String condition,
    		HashMap parameter) throws RemoteException, Exception {
    	// Counts matching rows across current and history views. The no-postfix path runs two
    	// count queries joined by union all and adds the two returned rows: 7 current plus 3
    	// history gives 10.
    	Connection conn = null;
		try{
			conn = VMConnectionManager.getConnection(dataSource);
			String[] tablePostFix = TableManagerFactory.getTablePostFixs(dataSource);
			//如果没有分表
			if(tablePostFix.length==0){
				String sql = "select count(*) as task_id from VM_TASK_VIEW ";
				if(condition!=null && condition.length()>0)
					sql+=" where "+condition;
				sql = sql + " union all select count(*) as task_id from HIS_VM_TASK_VIEW";
				if(condition!=null && condition.length()>0)
					sql+=" where "+condition;
				TaskViewBean[] beans = TaskViewEngine.getBeansFromSQL(conn, sql, parameter);
				// Both count rows are needed; if fewer than two come back, the method returns 0.
				if(beans!=null&&beans.length>1){
					return (int)beans[0].getTaskId()+(int)beans[1].getTaskId();
				}else{
					return 0;
				}
			}else{
				// With postfixes, each postfix contributes a current and a history branch,
				// interleaved, and a single outer count(*) totals them.
				StringBuffer sql = new StringBuffer();
				for(int i=0;i<tablePostFix.length;i++){
					if(i>0)
						sql.append(" union all ");
					sql.append("select task_id from ");
					sql.append("VM_TASK_VIEW");
					if(tablePostFix[i].length()>0){
						sql.append("_"+tablePostFix[i]);
					}
					if(condition!=null && condition.length()>0)
						sql.append(" where "+condition);
					sql.append(" union all ");
					sql.append("select task_id from ");
					sql.append("HIS_VM_TASK_VIEW");
					if(tablePostFix[i].length()>0){
						sql.append("_"+tablePostFix[i]);
					}
					if(condition!=null && condition.length()>0)
						sql.append(" where "+condition);
				}
				sql.insert(0, "select count(*) as task_id from (");
				sql.append(" )");
				String dbtype = ServiceManager.getDatabaseType(conn);
	        	if(dbtype!=null&&dbtype.equalsIgnoreCase("DB2")){
	        		sql.append(" as countitem ");
	        	}
				TaskViewBean[] beans = TaskViewEngine.getBeansFromSQL(conn, sql.toString(), parameter);
				if(beans!=null&&beans.length>0){
					return (int)beans[0].getTaskId();
				}else{
					return 0;
				}
			}
		}finally{
			if(conn!=null)conn.close();
		}
	}
    
 // -----------------------------------------
 // 从流程引擎角度看的查询方法
 // -----------------------------------------
 /**
  * @param objectTypeId String
  * @param objectId String
  * @throws Exception
  * @return long[]
  */
 public static long[] getWorkflowsByWorkflowObjectId(String dataSource,String objectTypeId,String objectId) throws Exception
  {
  	// 查询流程列表
  	if (objectId==null)
	{
		// objectId is required; objectTypeId is optional and only narrows the match when given.
		throw new Exception("请传入workflow_object_id");
	}
  	
  	// The condition uses named parameters, so the object ids are bound, not concatenated, and the
  	// same map serves every union branch.
  	String condition = " WORKFLOW_OBJECT_ID = :objectId ";
  	HashMap map = new HashMap();
  	map.put("objectId",objectId);
  	if (objectTypeId!=null) {
  		condition += " and WORKFLOW_OBJECT_TYPE_ID = :objectTypeId ";
  		map.put("objectTypeId",objectTypeId);
  	}
  	Connection conn = null;
	try {
		conn = VMConnectionManager.getConnection(dataSource);
		String[] tablePostFix = TableManagerFactory.getTablePostFixs(dataSource);
		StringBuffer sql = new StringBuffer();
		// Searches the current workflow table of every postfix, then the history table of every
		// postfix, selecting only task_id.
		for(int i=0;i<tablePostFix.length;i++){
			if(i>0)
				sql.append(" union all ");
			sql.append("select task_id from ");
			sql.append("VM_WORK_FLOW");
			if(tablePostFix[i].length()>0){
				sql.append("_"+tablePostFix[i]);
			}
			if(condition!=null && condition.length()>0)
				sql.append(" where "+condition);
		}
		for(int i=0;i<tablePostFix.length;i++){
			sql.append(" union all ");
			sql.append("select task_id from ");
			sql.append("HIS_VM_WORK_FLOW");
			if(tablePostFix[i].length()>0){
				sql.append("_"+tablePostFix[i]);
			}
			if(condition!=null && condition.length()>0)
				sql.append(" where "+condition);
		}
		//如果没有分表
		if(tablePostFix.length==0){
			sql.append("select task_id from VM_WORK_FLOW ");
			if(condition!=null && condition.length()>0)
				sql.append(" where "+condition);
			sql.append(" union all ");
			sql.append("select task_id from HIS_VM_WORK_FLOW ");
			if(condition!=null && condition.length()>0)
				sql.append(" where "+condition);
		}
		
		// Only task_id is selected, so each WorkflowBean carries just the id, which is copied into
		// a plain long array in union order.
		WorkflowBean[] beans = WorkflowEngine.getBeansFromSQL(conn, sql.toString(), map);
		long[] result = new long[beans.length];
		for(int i = 0;i<beans.length;i++){
			result[i]=beans[i].getTaskId();
		}
		return result;
	}finally{
		if(conn!=null)conn.close();
	}
  }
 
 /**
  * Without postfixes, paging is delegated to WorkflowEngine.getBeans with the given bounds; with
  * postfixes only the current VM_WORK_FLOW tables are joined and paged here.
  */
 public static WorkflowBean[] getWorkflowBeans(String dataSource, String condition,
 		HashMap parameter,int startIndex,int endIndex) throws Exception{
		Connection conn = null;
		try{
			conn = VMConnectionManager.getConnection(dataSource);
			String[] tablePostFix = TableManagerFactory.getTablePostFixs(dataSource);
			if(tablePostFix.length == 0){
				return WorkflowEngine.getBeans(conn, null, condition, parameter, startIndex, endIndex, false);
			}
			StringBuffer sql = new StringBuffer();
			for(int i=0;i<tablePostFix.length;i++){
				if(i>0)
					sql.append(" union all ");
				sql.append("select * from ");
				sql.append("VM_WORK_FLOW");
				if(tablePostFix[i].length()>0){
					sql.append("_"+tablePostFix[i]);
				}
				if(condition!=null && condition.length()>0)
					sql.append(" where "+condition);
			}
			// The paging wrapper is the same as for task views: rownumber() over() on DB2, rownum
			// elsewhere, inclusive bounds, -1 disabling a side.
			if(startIndex!=-1||endIndex!=-1){
	        	String dbtype = ServiceManager.getDatabaseType(conn);
	        	if(dbtype!=null&&dbtype.equalsIgnoreCase("DB2")){
	        		sql.insert(0, "select * from (select t_b.*,rownumber() over() as rowindex from(");
	        		sql.append(" ) t_b )where ");
	        	}else{
	        		sql.insert(0, "select * from (select t_b.*,rownum as rowindex from(");
	        		sql.append(" ) t_b )where ");
	        	}
	        	if(startIndex!=-1&&endIndex!=-1){
	        		sql.append(" rowindex >= :startNum and rowindex <= :endNum ");
	        	}else if(startIndex!=-1){
	        		sql.append(" rowindex >= :startNum ");
	        	}else{
	        		sql.append(" rowindex <= :endNum ");
	        	}
	        	parameter.put("startNum", new Long(startIndex));
	        	parameter.put("endNum", new Long(endIndex));
	        }
			return WorkflowEngine.getBeansFromSQL(conn, sql.toString(),parameter);
		}
		finally{
			if(conn!=null)conn.close();
		}
 }
 /**
  * Reads history workflow rows only, one branch per postfix, or the base HIS_VM_WORK_FLOW table
  * when no postfix exists, with the same optional paging.
  */
 public static WorkflowBean[] getWorkflowHisBeans(String dataSource, String condition,
	 		HashMap parameter,int startIndex,int endIndex) throws Exception{
	 		Connection conn = null;
	 		try{
	 			conn = VMConnectionManager.getConnection(dataSource);
	 			String[] tablePostFix = TableManagerFactory.getTablePostFixs(dataSource);
	 			StringBuffer sql = new StringBuffer();
	 			for(int i=0;i<tablePostFix.length;i++){
	 				if(i>0)
	 					sql.append(" union all ");
	 				sql.append("select * from ");
	 				sql.append("HIS_VM_WORK_FLOW");
	 				if(tablePostFix[i].length()>0){
	 					sql.append("_"+tablePostFix[i]);
	 				}
	 				if(condition!=null && condition.length()>0)
	 					sql.append(" where "+condition);
	 			}
	 			//如果没有分表
	 			if(tablePostFix.length==0){
	 				sql.append("select * from HIS_VM_WORK_FLOW ");
	 				if(condition!=null && condition.length()>0)
	 					sql.append(" where "+condition);
	 			}
	 			if(startIndex!=-1||endIndex!=-1){
	 	        	String dbtype = ServiceManager.getDatabaseType(conn);
	 	        	if(dbtype!=null&&dbtype.equalsIgnoreCase("DB2")){
	 	        		sql.insert(0, "select * from (select t_b.*,rownumber() over() as rowindex from(");
	 	        		sql.append(" ) t_b )where ");
	 	        	}else{
	 	        		sql.insert(0, "select * from (select t_b.*,rownum as rowindex from(");
	 	        		sql.append(" ) t_b )where ");
	 	        	}
	 	        	if(startIndex!=-1&&endIndex!=-1){
	 	        		sql.append(" rowindex >= :startNum and rowindex <= :endNum ");
	 	        	}else if(startIndex!=-1){
	 	        		sql.append(" rowindex >= :startNum ");
	 	        	}else{
	 	        		sql.append(" rowindex <= :endNum ");
	 	        	}
	 	        	parameter.put("startNum", new Long(startIndex));
	 	        	parameter.put("endNum", new Long(endIndex));
	 	        }
	 			return WorkflowEngine.getBeansFromSQL(conn, sql.toString(),parameter);
	 		}
	 		finally{
	 			if(conn!=null)conn.close();
	 		}
	}
 
 /**
  * 包括沉淀数据所有数据的批量查询
  * @param dataSource
  * @param condition
  * @param parameter
  * @return
  * @throws Exception
  */
 public static WorkflowBean[] getWorkflowAllBeans(String dataSource, String condition,
 		HashMap parameter,int startIndex,int endIndex) throws Exception{
		// Returns current and history workflow rows together: all current branches first, then all
		// history branches, followed by optional paging over the combined set.
		Connection conn = null;
		try{
			conn = VMConnectionManager.getConnection(dataSource);
			String[] tablePostFix = TableManagerFactory.getTablePostFixs(dataSource);
			StringBuffer sql = new StringBuffer();
			for(int i=0;i<tablePostFix.length;i++){
				if(i>0)
					sql.append(" union all ");
				sql.append("select * from ");
				sql.append("VM_WORK_FLOW");
				if(tablePostFix[i].length()>0){
					sql.append("_"+tablePostFix[i]);
				}
				if(condition!=null && condition.length()>0)
					sql.append(" where "+condition);
			}
			for(int i=0;i<tablePostFix.length;i++){
				sql.append(" union all ");
				sql.append("select * from ");
				sql.append("HIS_VM_WORK_FLOW");
				if(tablePostFix[i].length()>0){
					sql.append("_"+tablePostFix[i]);
				}
				if(condition!=null && condition.length()>0)
					sql.append(" where "+condition);
			}
			//如果没有分表
			if(tablePostFix.length==0){
				sql.append("select * from VM_WORK_FLOW ");
				if(condition!=null && condition.length()>0)
					sql.append(" where "+condition);
				sql.append(" union all ");
				sql.append("select * from HIS_VM_WORK_FLOW ");
				if(condition!=null && condition.length()>0)
					sql.append(" where "+condition);
			}
			if(startIndex!=-1||endIndex!=-1){
	        	String dbtype = ServiceManager.getDatabaseType(conn);
	        	if(dbtype!=null&&dbtype.equalsIgnoreCase("DB2")){
	        		sql.insert(0, "select * from (select t_b.*,rownumber() over() as rowindex from(");
	        		sql.append(" ) t_b )where ");
	        	}else{
	        		sql.insert(0, "select * from (select t_b.*,rownum as rowindex from(");
	        		sql.append(" ) t_b )where ");
	        	}
	        	if(startIndex!=-1&&endIndex!=-1){
	        		sql.append(" rowindex >= :startNum and rowindex <= :endNum ");
	        	}else if(startIndex!=-1){
	        		sql.append(" rowindex >= :startNum ");
	        	}else{
	        		sql.append(" rowindex <= :endNum ");
	        	}
	        	parameter.put("startNum", new Long(startIndex));
	        	parameter.put("endNum", new Long(endIndex));
	        }
			return WorkflowEngine.getBeansFromSQL(conn, sql.toString(), parameter);
		}
		finally{
			if(conn!=null)conn.close();
		}
 }
 
 public static int getWorkflowCount(String dataSource, String condition,
 	HashMap parameter) throws Exception {
		// Counts current workflow rows only. Without postfixes the engine counts with the raw
		// condition; with postfixes a count(*) over the union is read back through getTaskId.
		Connection conn = null;
		try{
			conn = VMConnectionManager.getConnection(dataSource);
			String[] tablePostFix = TableManagerFactory.getTablePostFixs(dataSource);
			//如果没有分表
			if(tablePostFix.length==0){
				return WorkflowEngine.getBeansCount(conn, condition, parameter);
			}else{
				StringBuffer sql = new StringBuffer();
				for(int i=0;i<tablePostFix.length;i++){
					if(i>0)
						sql.append(" union all ");
					sql.append("select task_id from ");
					sql.append("VM_WORK_FLOW");
					if(tablePostFix[i].length()>0){
						sql.append("_"+tablePostFix[i]);
					}
					if(condition!=null && condition.length()>0)
						sql.append(" where "+condition);
				}
				sql.insert(0, "select count(*) as task_id from (");
				sql.append(" )");
				String dbtype = ServiceManager.getDatabaseType(conn);
	        	if(dbtype!=null&&dbtype.equalsIgnoreCase("DB2")){
	        		sql.append(" as countitem ");
	        	}
				WorkflowBean[] beans = WorkflowEngine.getBeansFromSQL(conn, sql.toString(), parameter);
				if(beans!=null&&beans.length>0){
					return (int)beans[0].getTaskId();
				}else{
					return 0;
				}
			}
		}finally{
			if(conn!=null)conn.close();
		}
	}
 public static int getWorkflowHisCount(String dataSource, String condition,
 		HashMap parameter) throws Exception {
 		// Counts history workflow rows only. The no-postfix path runs one count query directly, so
 		// a single returned row is enough here.
 		Connection conn = null;
 		try{
 			conn = VMConnectionManager.getConnection(dataSource);
 			String[] tablePostFix = TableManagerFactory.getTablePostFixs(dataSource);
 			//如果没有分表
 			if(tablePostFix.length==0){
 				String sql = "select count(*) as task_id from HIS_VM_WORK_FLOW ";
 				if(condition!=null && condition.length()>0)
 					sql+=" where "+condition;
 				WorkflowBean[] beans = WorkflowEngine.getBeansFromSQL(conn, sql, parameter);
 				if(beans!=null&&beans.length>0){
 					return (int)beans[0].getTaskId();
 				}else{
 					return 0;
 				}
 			}else{
 				StringBuffer sql = new StringBuffer();
 				for(int i=0;i<tablePostFix.length;i++){
 					if(i>0)
 						sql.append(" union all ");
 					sql.append("select task_id from ");
 					sql.append("HIS_VM_WORK_FLOW");
 					if(tablePostFix[i].length()>0){
 						sql.append("_"+tablePostFix[i]);
 					}
 					if(condition!=null && condition.length()>0)
 						sql.append(" where "+condition);
 				}
 				sql.insert(0, "select count(*) as task_id from (");
 				sql.append(" )");
 				String dbtype = ServiceManager.getDatabaseType(conn);
	        	if(dbtype!=null&&dbtype.equalsIgnoreCase("DB2")){
	        		sql.append(" as countitem ");
	        	}
 				WorkflowBean[] beans = WorkflowEngine.getBeansFromSQL(conn, sql.toString(), parameter);
 				if(beans!=null&&beans.length>0){
 					return (int)beans[0].getTaskId();
 				}else{
 					return 0;
 				}
 			}
 		}finally{
 			if(conn!=null)conn.close();
 		}
 	}
 
 /**
  * 获取所有的workflow查询条数
  * @param dataSource
  * @param condition
  * @param parameter
  * @return
  * @throws Exception
  */
 public static int getWorkflowAllCount(String dataSource, String condition,
 		HashMap parameter) throws Exception {
		// Counts current plus history workflow rows. Without postfixes the two count rows are
		// summed and fewer than two give 0; with postfixes the interleaved branches are counted by
		// one outer query.
		Connection conn = null;
		try{
			conn = VMConnectionManager.getConnection(dataSource);
			String[] tablePostFix = TableManagerFactory.getTablePostFixs(dataSource);
			//如果没有分表
			if(tablePostFix.length==0){
				String sql = "select count(*) as task_id from VM_WORK_FLOW ";
				if(condition!=null && condition.length()>0)
					sql+=" where "+condition;
				sql = sql + " union all select count(*) as task_id from HIS_VM_WORK_FLOW ";
				if(condition!=null && condition.length()>0)
					sql+=" where "+condition;
				WorkflowBean[] beans = WorkflowEngine.getBeansFromSQL(conn, sql, parameter);
				if(beans!=null&&beans.length>1){
					return (int)beans[0].getTaskId()+(int)beans[1].getTaskId();
				}else{
					return 0;
				}
			}else{
				StringBuffer sql = new StringBuffer();
				for(int i=0;i<tablePostFix.length;i++){
					if(i>0)
						sql.append(" union all ");
					sql.append("select task_id from ");
					sql.append("VM_WORK_FLOW");
					if(tablePostFix[i].length()>0){
						sql.append("_"+tablePostFix[i]);
					}
					if(condition!=null && condition.length()>0)
						sql.append(" where "+condition);
					sql.append(" union all ");
					sql.append("select task_id from ");
					sql.append("HIS_VM_WORK_FLOW");
					if(tablePostFix[i].length()>0){
						sql.append("_"+tablePostFix[i]);
					}
					if(condition!=null && condition.length()>0)
						sql.append(" where "+condition);
				}
				sql.insert(0, "select count(*) as task_id from (");
				sql.append(" )");
				String dbtype = ServiceManager.getDatabaseType(conn);
	        	if(dbtype!=null&&dbtype.equalsIgnoreCase("DB2")){
	        		sql.append(" as countitem ");
	        	}
				WorkflowBean[] beans = WorkflowEngine.getBeansFromSQL(conn, sql.toString(), parameter);
				if(beans!=null&&beans.length>0){
					return (int)beans[0].getTaskId();
				}else{
					return 0;
				}
			}
		}finally{
			if(conn!=null)conn.close();
		}
 }
 
 public static VmWorkflowAttrBean[] getVmWorkflowAttrAllBeans(String dataSource, String condition,
 		HashMap parameter,int startIndex,int endIndex) throws Exception{
		// Returns current and history workflow variable rows for every postfix, in the same
		// current-then-history order and with the same optional paging as the other all-rows
		// queries.
		Connection conn = null;
		try{
			conn = VMConnectionManager.getConnection(dataSource);
			String[] tablePostFix = TableManagerFactory.getTablePostFixs(dataSource);
			StringBuffer sql = new StringBuffer();
			for(int i=0;i<tablePostFix.length;i++){
				if(i>0)
					sql.append(" union all ");
				sql.append("select * from ");
				sql.append("VM_WORKFLOW_ATTR");
				if(tablePostFix[i].length()>0){
					sql.append("_"+tablePostFix[i]);
				}
				if(condition!=null && condition.length()>0)
					sql.append(" where "+condition);
			}
			for(int i=0;i<tablePostFix.length;i++){
				sql.append(" union all ");
				sql.append("select * from ");
				sql.append("HIS_VM_WORKFLOW_ATTR");
				if(tablePostFix[i].length()>0){
					sql.append("_"+tablePostFix[i]);
				}
				if(condition!=null && condition.length()>0)
					sql.append(" where "+condition);
			}
			//如果没有分表
			if(tablePostFix.length==0){
				sql.append("select * from VM_WORKFLOW_ATTR ");
				if(condition!=null && condition.length()>0)
					sql.append(" where "+condition);
				sql.append(" union all ");
				sql.append("select * from HIS_VM_WORKFLOW_ATTR ");
				if(condition!=null && condition.length()>0)
					sql.append(" where "+condition);
			}
			if(startIndex!=-1||endIndex!=-1){
	        	String dbtype = ServiceManager.getDatabaseType(conn);
	        	if(dbtype!=null&&dbtype.equalsIgnoreCase("DB2")){
	        		sql.insert(0, "select * from (select t_b.*,rownumber() over() as rowindex from(");
	        		sql.append(" ) t_b )where ");
	        	}else{
	        		sql.insert(0, "select * from (select t_b.*,rownum as rowindex from(");
	        		sql.append(" ) t_b )where ");
	        	}
	        	if(startIndex!=-1&&endIndex!=-1){
	        		sql.append(" rowindex >= :startNum and rowindex <= :endNum ");
	        	}else if(startIndex!=-1){
	        		sql.append(" rowindex >= :startNum ");
	        	}else{
	        		sql.append(" rowindex <= :endNum ");
	        	}
	        	parameter.put("startNum", new Long(startIndex));
	        	parameter.put("endNum", new Long(endIndex));
	        }
			return VmWorkflowAttrEngine.getBeansFromSql(conn, sql.toString(), parameter);
		}
		finally{
			if(conn!=null)conn.close();
		}
 }
 
 /**
  * 查询流程实例当前表中的流程变量
  * @param conn
  * @param workflowId
  * @throws Exception
  */
 private static VmWorkflowAttrBean[] getVmWorkflowAttrBeans(Connection conn,long workflowId) throws Exception {
	 	// Uses the caller's connection and reads only the current attribute table. The table name
	 	// is VM_WORKFLOW_ATTR, plus an underscore and the workflow's postfix when one exists; for
	 	// example, postfix 01 gives VM_WORKFLOW_ATTR_01.
	 	Map parameter = new HashMap();
		parameter.put("workflowId",new Long(workflowId));
		
        StringBuffer sb = new StringBuffer();
        String tblName = "VM_WORKFLOW_ATTR";
        String tblPost = TableManagerFactory.getTablePostfix(workflowId);
        if (!StringUtils.isEmptyString(tblPost))
            tblName = new StringBuffer().append(tblName).append("_").append(
                    tblPost).toString();
        sb.append("select * from ").append(tblName);
        sb.append(" where ").append("WORKFLOW_ID").append(" = :workflowId ");
        return VmWorkflowAttrEngine.getBeansFromSql(conn, sb.toString(), parameter);
	}
 
 /**
  * 保存流程变量：已有变量记录时更新其中同名属性的值；没有任何变量记录时全部新增。
  * @param conn
  * @param workflow
  * @throws Exception
  */
 public static void saveVmWorkflowAttr(Connection conn,FlowBase workflow) throws Exception {
	 // 判断队列是否记录属性
		if (!DefaultProcessRouteImpl.isAttrRecord(workflow.getQueueId()))
			return;
		/* 取出流程中环境数据 */
		Map vmVars = workflow
				.getWorkflowContext().getParameters();

		// The workflow's own id keys the variable rows.
		long workflowId = workflow.getTaskId();

		// Nothing is written when the context holds no variables or the workflow id is not
		// positive.
		if (vmVars.isEmpty() || workflowId<=0)
			return;
		// Existing rows for this workflow decide the mode: update when any row exists, insert all
		// variables when none does.
		VmWorkflowAttrBean[] attrBeans = getVmWorkflowAttrBeans(conn,workflowId);
		if(attrBeans!=null&&attrBeans.length>0){
			// Only rows whose code is a key in the context get a new value and a routed table
			// name. A variable added to the context after the first save has no row and is not
			// inserted on this path.
			for (int i = 0; i < attrBeans.length; i++) {
				// 有属性，则更新
				if (vmVars.containsKey(attrBeans[i].getAttrCode())) {
					// String.valueOf turns a null context value into the text "null". Values
					// longer than 90 characters are cut, so a 120-character value keeps its first
					// 90.
					String value = String.valueOf(vmVars.get(attrBeans[i].getAttrCode()));
					if(!StringUtils.isEmptyString(value)&&value.length()>90)
					{
							value = value.substring(0,90); 
					}
					
					
					attrBeans[i].setAttrValue(value);
					// Routed by the attribute's own id, not by the workflow id.
					attrBeans[i].replaceTableName(TableManagerFactory.getTableName(attrBeans[i].getAttrId(), attrBeans[i].getTableName()));
				}

			}
			// Every row that was read is passed to the batch save, including rows whose code was
			// not in the context.
			ServiceManager.getDataStore().saveBatch(conn, attrBeans);
		}else{
			// First save for this workflow: one new bean per context entry, each with a fresh id
			// from getVmWorkflowAttrNewId and the same 90-character cut on its value.
			VmWorkflowAttrBean[] attrs = new VmWorkflowAttrBean[vmVars.size()];
			int i=0;
	    	Iterator iter = vmVars.entrySet().iterator();
	    	while (iter.hasNext()) {
	    		Map.Entry entry = (Map.Entry)iter.next();
	    		attrs[i] = new VmWorkflowAttrBean();
	    		attrs[i].setAttrId(TableManagerFactory.getVmWorkflowAttrNewId(workflowId));
	    		attrs[i].setWorkflowId(workflowId);
	    		attrs[i].setAttrCode(String.valueOf(entry.getKey()));
	    		String value = String.valueOf(entry.getValue());
	    		if(!StringUtils.isEmptyString(value)&&value.length()>90)
				{
	    			value = value.substring(0,90);
				}
	    		attrs[i].setAttrValue(value);
	    		// Routed by the new attribute id, so the table is chosen per row just as on the
	    		// update path.
	    		attrs[i].replaceTableName(TableManagerFactory.getTableName(attrs[i].getAttrId(), attrs[i].getTableName()));
	    		i++;
	    	}
			// All new variable rows are written in a single batch on the caller's connection.
			ServiceManager.getDataStore().saveBatch(conn, attrs);
		}
	}
 
 /**
  *<p> Description:通过流程变量查询VM_TASK_VIEW数据. </p>
  *<p>（包括历史表）.</p>
  * @param dataSource 数据源
  * @param sql 查询sql语句
  * @param parameter 参数集合 
  * @param startIndex 查询开始的行
  * @param endIndex 查询结束的行
  * @return
  * @throws Exception
  */
 public static TaskViewBean[] getTaskViewAllBeansByAttr(String dataSource, String sql,
		 HashMap parameter,int startIndex,int endIndex) throws Exception{
	 		Connection conn = null;
	 		try{
	 			conn = VMConnectionManager.getConnection(dataSource);
	 			String[] tablePostFix = TableManagerFactory.getTablePostFixs(dataSource);
	 			StringBuffer sb = new StringBuffer();
	 			// The caller's SQL is turned into its history form by replacing the lowercase
	 			// names vm_workflow_attr and vm_task_view; replaceAll is case-sensitive, so only
	 			// lowercase occurrences are changed.
	 			String hisSql = sql.replaceAll("vm_workflow_attr", "his_vm_workflow_attr");
	 			hisSql = hisSql.replaceAll("vm_task_view", "his_vm_task_view");
	 			for(int i=0;i<tablePostFix.length;i++){
	 				if(i>0)
	 					sb.append(" union all ");
	 				// For a non-empty postfix each table name gets _postfix appended; with postfix
	 				// 01, vm_task_view becomes vm_task_view_01 in the current branch and
	 				// his_vm_task_view_01 in the history branch.
	 				if(tablePostFix[i].length()>0){
	 					String tmp = sql.replaceAll("vm_workflow_attr", "vm_workflow_attr_"+tablePostFix[i]);
	 					tmp = tmp.replaceAll("vm_task_view", "vm_task_view_"+tablePostFix[i]);
	 					sb.append(tmp);
	 				}else{
	 					sb.append(sql);
	 				}
	 			}
	 			for(int i=0;i<tablePostFix.length;i++){
	 				sb.append(" union all ");				
	 				if(tablePostFix[i].length()>0){
	 					String tmp = hisSql.replaceAll("his_vm_workflow_attr", "his_vm_workflow_attr_"+tablePostFix[i]);
	 					tmp = tmp.replaceAll("his_vm_task_view", "his_vm_task_view_"+tablePostFix[i]);
	 					sb.append(tmp);
	 				}else{
	 					sb.append(hisSql);
	 				}
	 			}
	 			//如果没有分表
	 			if(tablePostFix.length==0){		
	 				// Without postfixes the query is the caller's SQL unioned with its history
	 				// form.
	 				sb.append(sql);
	 				sb.append(" union all ");
	 				sb.append(hisSql);
	 			}
				// Paging is supported only through rownum; on DB2 a paged call throws, while an
				// unpaged call still runs.
				if(startIndex!=-1||endIndex!=-1){
		        	String dbtype = ServiceManager.getDatabaseType(conn);
		        	if(dbtype!=null&&dbtype.equalsIgnoreCase("DB2")){
		        		throw new Exception("DB2暂不支持此查询");
		        	}else{
		        		sb.insert(0, "select * from (select t_b.*,rownum as rowindex from(");
		        		sb.append(" ) t_b )where ");
		        	}
		        	if(startIndex!=-1&&endIndex!=-1){
		        		sb.append(" rowindex >= :startNum and rowindex <= :endNum ");
		        	}else if(startIndex!=-1){
		        		sb.append(" rowindex >= :startNum ");
		        	}else{
		        		sb.append(" rowindex <= :endNum ");
		        	}
		        	parameter.put("startNum", new Long(startIndex));
		        	parameter.put("endNum", new Long(endIndex));
		        }
	 			return TaskViewEngine.getBeansFromSQL(conn, sb.toString(),parameter);		
	 		}
	 		finally{
	 			if(conn!=null)conn.close();
	 		}
	}
 
 /**
  *<p> Description:通过流程变量查询VM_TASK_VIEW数据条数. </p>
  *<p>（包括历史表）.</p>
  * @param dataSource 数据源
  * @param sql 查询sql语句
  * @param parameter 参数集合 
  * @return
  * @throws RemoteException
  * @throws Exception
  */
 public static int getTaskAllCountByAttr(String dataSource, String sql,
     		HashMap parameter) throws RemoteException, Exception {
     	Connection conn = null;
 		try{
 			conn = VMConnectionManager.getConnection(dataSource);
 			String[] tablePostFix = TableManagerFactory.getTablePostFixs(dataSource);
			StringBuffer sb = new StringBuffer();
			// The history form is built the same way as in getTaskViewAllBeansByAttr, by lowercase
			// name replacement.
			String hisSql = sql.replaceAll("vm_workflow_attr", "his_vm_workflow_attr");
			hisSql = hisSql.replaceAll("vm_task_view", "his_vm_task_view");
 			//如果没有分表
 			if(tablePostFix.length==0){
 				// The no-postfix path counts the union directly and never checks the database
 				// type.
 				sb.append(sql);
 				sb.append(" union all ");
 				sb.append(hisSql);
 				sb.insert(0, "select count(*) as task_id from (");
 				sb.append(" )");
	 			TaskViewBean[] beans = TaskViewEngine.getBeansFromSQL(conn, sb.toString(), parameter);
	 			if(beans!=null&&beans.length>0){
	 				return (int)beans[0].getTaskId();
	 			}else{
	 				return 0;
	 			}
 			}else{
 				// With postfixes, each postfix adds a current branch followed by its history
 				// branch, and one outer count(*) totals them all.
 				for(int i=0;i<tablePostFix.length;i++){
	 				if(i>0)
	 					sb.append(" union all ");
	 				if(tablePostFix[i].length()>0){
	 					String tmp = sql.replaceAll("vm_workflow_attr", "vm_workflow_attr_"+tablePostFix[i]);
	 					tmp = tmp.replaceAll("vm_task_view", "vm_task_view_"+tablePostFix[i]);
	 					sb.append(tmp);
	 				}else{
	 					sb.append(sql);
	 				}
	 				sb.append(" union all ");				
	 				if(tablePostFix[i].length()>0){
	 					String tmp = hisSql.replaceAll("his_vm_workflow_attr", "his_vm_workflow_attr_"+tablePostFix[i]);
	 					tmp = tmp.replaceAll("his_vm_task_view", "his_vm_task_view_"+tablePostFix[i]);
	 					sb.append(tmp);
	 				}else{
	 					sb.append(hisSql);
	 				}
	 			}
	 			sb.insert(0, "select count(*) as task_id from (");
	 			sb.append(" )");
	 			// The DB2 check comes after the SQL is built but before it runs, so on DB2 this
	 			// path throws without querying.
	 			String dbtype = ServiceManager.getDatabaseType(conn);
	        	if(dbtype!=null&&dbtype.equalsIgnoreCase("DB2")){
	        		throw new Exception("DB2暂不支持此查询");
	        	}
	        	TaskViewBean[] beans = TaskViewEngine.getBeansFromSQL(conn, sb.toString(), parameter);
	 			if(beans!=null&&beans.length>0){
	 				return (int)beans[0].getTaskId();
	 			}else{
	 				return 0;
	 			}
 			}
 		}finally{
 			if(conn!=null)conn.close();
 		}
     }
 
    /**
     * Tries the current attribute table and then the history table, both routed by the workflow
     * id; throws VMException when neither has rows.
     */
    public static VmWorkflowAttrBean[] getVmWorkflowAttrsByWorkflowId(long workflowId)throws Exception{
		Connection conn = null;
		try{
			conn = VMConnectionManager.getConnectionByTaskId(workflowId);
			String sql = "select * from "+TableManagerFactory.getTableName(workflowId, "VM_WORKFLOW_ATTR")+" WHERE WORKFLOW_ID = :aWorkflowId";
			HashMap parameter = new HashMap();
			parameter.put("aWorkflowId",new Long(workflowId));
			VmWorkflowAttrBean[] vmWorkflowAttrBeans = VmWorkflowAttrEngine.getBeansFromSql(conn, sql.toString(),parameter);
			if (vmWorkflowAttrBeans.length > 0)
				return vmWorkflowAttrBeans;
			//已完成的查找历史表
			sql = "select * from "+TableManagerFactory.getTableName(workflowId, "HIS_VM_WORKFLOW_ATTR")+" WHERE WORKFLOW_ID = :aWorkflowId";
			vmWorkflowAttrBeans = VmWorkflowAttrEngine.getBeansFromSql(conn, sql.toString(),parameter);
			if (vmWorkflowAttrBeans.length > 0)
				return vmWorkflowAttrBeans;
			throw new com.ai.appframe2.vm.common.VMException("没有查找到工作流编号为："+workflowId+"的流程实例变量");
		}finally
		{
			if(conn!=null) conn.close();
		}	
	}
    
    /**
     * 获取异常编码
     * @param sqlStr
     * @param parameter
     * @return
     * @throws Exception
     */
    public static String[][] getExceptionCode(String sqlStr,HashMap parameter)throws Exception{
    	// The caller's SQL must return exception_code and exception_name columns; it runs on
    	// VMConnectionManager's default connection.
    	Connection conn = null;
    	ResultSet rs = null;
    	try{
    		conn = VMConnectionManager.getConnection();
    		rs = ServiceManager.getDataStore().retrieve(conn, sqlStr, parameter);
    		// Rows are collected into a HashMap, so a repeated code keeps the last name read, and
    		// the output order follows HashMap iteration, not query order.
    		HashMap rstMap = new HashMap();
    		while(rs.next()){
    			rstMap.put(rs.getString("exception_code"), rs.getString("exception_name"));
    		}
    		// Each result row is {code, name}; an empty query gives a zero-length array.
    		String[][] result = new String[rstMap.size()][2];
    		int i = 0;
    		for(Iterator it = rstMap.keySet().iterator();it.hasNext();){
    			String key = it.next().toString();
    			result[i][0] = key;
    			result[i][1] = rstMap.get(key).toString();
    			i++;
    		}
    		return result;
    	}finally{
    		if(rs!=null)
    			rs.close();
    		if(conn!=null)
    			conn.close();
    	}
    }
    
    /**
     * Lazily filled cache of Class objects used by the reflective constructor lookups and bean
     * conversions. A race between two first uses only repeats the Class.forName call.
     */
    static Class flowBaseClass;
    static Class taskTemplateClass;
    static Class dataContainerInterfaceClass;
    static Class sqlDateClass;
    static Class workflowBeanClass;
    static Class taskBeanClass;

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
     * inline cache expressions need no try block.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
}
