// Stand-in for the external workflow engines (Fuego, BPS, WPS) behind IComframeCallEngine: one engine for every process, its instances in the shared database.
package outside;

import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.vm.template.JoinTemplate;
import com.ai.appframe2.vm.template.TaskTemplate;
import com.ai.appframe2.vm.template.WorkflowTemplate;
import com.ai.appframe2.vm.template.WorkflowTemplateFactory;
import com.ai.comframe.IComframeCallEngine;
import com.ai.comframe.client.EngineCallComframeClient;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Iterator;
import java.util.Map;

/**
 * Runs the design of the workflow code it is given (the template of that name): an instance is
 * numbered like the workflow that created it; each task it reaches is announced to the framework
 * with createVMTaskInstance (activity "A_<task template id>", task id "<instance>.<n>"); when the
 * framework reports that task finished, the engine closes it (finishVMTaskInstance) and follows
 * every join out of it; having reached the finish task with no task open, it reports
 * finishVMWorkflowInstance. Callbacks go through EngineCallComframeClient. Instances, their open
 * tasks and variables are rows of ENGINE_INSTANCE, ENGINE_TASK and ENGINE_VAR, written on the
 * session's connection in the caller's transaction, so every process sees them and they outlive it.
 */
public class ExternalEngine implements IComframeCallEngine {

	public String createEngineWorkflow(String template, long instanceId, Map basicCtx) throws Exception {
		String id = String.valueOf(instanceId);
		WorkflowTemplate t = load(template);
		if (sql("select INSTANCE_ID from ENGINE_INSTANCE where INSTANCE_ID = ?", new Object[] { id }) != null)
			throw new Exception("引擎中已存在流程实例：" + id);
		sql("insert into ENGINE_INSTANCE (INSTANCE_ID, TEMPLATE, TASK_COUNT, FINISH_REACHED) values (?, ?, 0, 0)", new Object[] { id, template });
		putVars(id, basicCtx);
		client().updateVMWorkflowInstance(id, id);
		TaskTemplate[] tasks = t.getTaskTemplates();
		for (int i = 0; i < tasks.length; i++)
			if ("start".equals(tasks[i].getTaskType()))
				advance(id, tasks[i].getTaskTemplateId());
		return id;
	}

	public void finishEngineTask(String workflowInstanceId, String taskInstanceId, Map basicCtx) throws Exception {
		get(workflowInstanceId);
		Object[] task = sql("select TASK_TEMPLATE_ID from ENGINE_TASK where TASK_ID = ? and INSTANCE_ID = ?",
				new Object[] { taskInstanceId, workflowInstanceId });
		if (task == null)
			throw new Exception("引擎流程实例" + workflowInstanceId + "中没有未完成的任务：" + taskInstanceId);
		sql("delete from ENGINE_TASK where TASK_ID = ?", new Object[] { taskInstanceId });
		putVars(workflowInstanceId, basicCtx);
		client().finishVMTaskInstance(workflowInstanceId, workflowInstanceId, taskInstanceId);
		advance(workflowInstanceId, ((Number) task[0]).longValue());
	}

	public void setEngineVars(String workflowInstanceId, Map basicCtx) throws Exception {
		get(workflowInstanceId);
		putVars(workflowInstanceId, basicCtx);
	}

	public void deployEngineTemplate(String engineWorkflowTemplate) throws Exception {
		load(engineWorkflowTemplate);
	}

	public void terminateEngineWorkflow(long workflowInstanceId, String state) throws Exception {
		String id = String.valueOf(workflowInstanceId);
		get(id);
		remove(id);
	}

	private void advance(String id, long fromTemplateId) throws Exception {
		Object[] inst = get(id);
		WorkflowTemplate template = load((String) inst[0]);
		int taskCount = ((Number) inst[1]).intValue();
		boolean finishReached = ((Number) inst[2]).intValue() == 1;
		JoinTemplate[] joins = template.getJoinTemplates();
		for (int i = 0; i < joins.length; i++) {
			if (joins[i].getTaskTemplateAId() != fromTemplateId)
				continue;
			TaskTemplate next = template.getTaskTemplate(joins[i].getTaskTemplateBId());
			if ("finish".equals(next.getTaskType())) {
				finishReached = true;
				continue;
			}
			String taskId = id + "." + (++taskCount);
			sql("insert into ENGINE_TASK (TASK_ID, INSTANCE_ID, TASK_TEMPLATE_ID) values (?, ?, ?)",
					new Object[] { taskId, id, Long.valueOf(next.getTaskTemplateId()) });
			sql("update ENGINE_INSTANCE set TASK_COUNT = ? where INSTANCE_ID = ?", new Object[] { Integer.valueOf(taskCount), id });
			client().createVMTaskInstance(id, "A_" + next.getTaskTemplateId(), id, taskId);
		}
		sql("update ENGINE_INSTANCE set FINISH_REACHED = ? where INSTANCE_ID = ?", new Object[] { Integer.valueOf(finishReached ? 1 : 0), id });
		if (finishReached && sql("select TASK_ID from ENGINE_TASK where INSTANCE_ID = ?", new Object[] { id }) == null) {
			remove(id);
			client().finishVMWorkflowInstance(id);
		}
	}

	/** TEMPLATE, TASK_COUNT, FINISH_REACHED of the instance */
	private static Object[] get(String id) throws Exception {
		Object[] inst = sql("select TEMPLATE, TASK_COUNT, FINISH_REACHED from ENGINE_INSTANCE where INSTANCE_ID = ?", new Object[] { id });
		if (inst == null)
			throw new Exception("引擎中没有流程实例：" + id);
		return inst;
	}

	private static void remove(String id) throws Exception {
		sql("delete from ENGINE_VAR where INSTANCE_ID = ?", new Object[] { id });
		sql("delete from ENGINE_TASK where INSTANCE_ID = ?", new Object[] { id });
		sql("delete from ENGINE_INSTANCE where INSTANCE_ID = ?", new Object[] { id });
	}

	private static void putVars(String id, Map vars) throws Exception {
		if (vars == null)
			return;
		for (Iterator it = vars.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			String name = String.valueOf(e.getKey());
			sql("delete from ENGINE_VAR where INSTANCE_ID = ? and VAR_NAME = ?", new Object[] { id, name });
			sql("insert into ENGINE_VAR (INSTANCE_ID, VAR_NAME, VAR_VALUE) values (?, ?, ?)",
					new Object[] { id, name, e.getValue() == null ? null : String.valueOf(e.getValue()) });
		}
	}

	/** The template on the classpath, else the one last published to VM_TEMPLATE (seen in the caller's transaction). */
	private static WorkflowTemplate load(String name) throws Exception {
		try {
			return WorkflowTemplateFactory.getInstance().getWorkflowTemplate(name, true);
		} catch (RuntimeException e) {
			Object[] published = sql("select max(TEMPLATE_ID) from VM_TEMPLATE where TASK_TAG = ? and STATE = 1", new Object[] { name });
			if (published[0] == null)
				throw e;
			return WorkflowTemplateFactory.getInstance().getWorkflowTemplate(((Number) published[0]).longValue(), true);
		}
	}

	/** Runs the statement on the session's connection; a query answers its first row, or null. */
	private static Object[] sql(String sql, Object[] args) throws Exception {
		Connection conn = ServiceManager.getSession().getConnection();
		try {
			PreparedStatement st = conn.prepareStatement(sql);
			for (int i = 0; i < args.length; i++)
				st.setObject(i + 1, args[i]);
			Object[] row = null;
			if (st.execute()) {
				ResultSet rs = st.getResultSet();
				if (rs.next()) {
					row = new Object[rs.getMetaData().getColumnCount()];
					for (int i = 0; i < row.length; i++)
						row[i] = rs.getObject(i + 1);
				}
			}
			st.close();
			return row;
		} finally {
			conn.close();
		}
	}

	private static EngineCallComframeClient client() throws Exception {
		return EngineCallComframeClient.getDefaultEngineCallComframeClient();
	}
}
