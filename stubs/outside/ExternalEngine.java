// Stand-in for the external workflow engines (Fuego, BPS, WPS) behind IComframeCallEngine: keeps its instances in memory.
package outside;

import com.ai.appframe2.vm.template.JoinTemplate;
import com.ai.appframe2.vm.template.TaskTemplate;
import com.ai.appframe2.vm.template.WorkflowTemplate;
import com.ai.appframe2.vm.template.WorkflowTemplateFactory;
import com.ai.comframe.IComframeCallEngine;
import com.ai.comframe.client.EngineCallComframeClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs the design of the workflow code it is given (the template of that name): an instance is
 * numbered like the workflow that created it; each task it reaches is announced to the framework
 * with createVMTaskInstance (activity "A_<task template id>", task id "<instance>.<n>"); when the
 * framework reports that task finished, the engine closes it (finishVMTaskInstance) and follows
 * every join out of it; having reached the finish task with no task open, it reports
 * finishVMWorkflowInstance. Callbacks go through EngineCallComframeClient.
 */
public class ExternalEngine implements IComframeCallEngine {
	private static final Map instances = new HashMap();

	static class Instance {
		String vmWorkflowId;
		WorkflowTemplate template;
		Map vars = new HashMap();
		Map openTasks = new HashMap();
		int taskCount;
		boolean finishReached;
	}

	public String createEngineWorkflow(String template, long instanceId, Map basicCtx) throws Exception {
		Instance inst = new Instance();
		inst.vmWorkflowId = String.valueOf(instanceId);
		inst.template = load(template);
		if (basicCtx != null)
			inst.vars.putAll(basicCtx);
		String id = String.valueOf(instanceId);
		synchronized (instances) {
			if (instances.containsKey(id))
				throw new Exception("引擎中已存在流程实例：" + id);
			instances.put(id, inst);
		}
		client().updateVMWorkflowInstance(inst.vmWorkflowId, id);
		TaskTemplate[] tasks = inst.template.getTaskTemplates();
		for (int i = 0; i < tasks.length; i++)
			if ("start".equals(tasks[i].getTaskType()))
				advance(id, inst, tasks[i].getTaskTemplateId());
		return id;
	}

	public void finishEngineTask(String workflowInstanceId, String taskInstanceId, Map basicCtx) throws Exception {
		Instance inst = get(workflowInstanceId);
		Long templateId = (Long) inst.openTasks.remove(taskInstanceId);
		if (templateId == null)
			throw new Exception("引擎流程实例" + workflowInstanceId + "中没有未完成的任务：" + taskInstanceId);
		if (basicCtx != null)
			inst.vars.putAll(basicCtx);
		client().finishVMTaskInstance(inst.vmWorkflowId, workflowInstanceId, taskInstanceId);
		advance(workflowInstanceId, inst, templateId.longValue());
	}

	public void setEngineVars(String workflowInstanceId, Map basicCtx) throws Exception {
		get(workflowInstanceId).vars.putAll(basicCtx);
	}

	public void deployEngineTemplate(String engineWorkflowTemplate) throws Exception {
		load(engineWorkflowTemplate);
	}

	public void terminateEngineWorkflow(long workflowInstanceId, String state) throws Exception {
		get(String.valueOf(workflowInstanceId));
		synchronized (instances) {
			instances.remove(String.valueOf(workflowInstanceId));
		}
	}

	private void advance(String id, Instance inst, long fromTemplateId) throws Exception {
		JoinTemplate[] joins = inst.template.getJoinTemplates();
		for (int i = 0; i < joins.length; i++) {
			if (joins[i].getTaskTemplateAId() != fromTemplateId)
				continue;
			TaskTemplate next = inst.template.getTaskTemplate(joins[i].getTaskTemplateBId());
			if ("finish".equals(next.getTaskType())) {
				inst.finishReached = true;
				continue;
			}
			String taskId = id + "." + (++inst.taskCount);
			inst.openTasks.put(taskId, Long.valueOf(next.getTaskTemplateId()));
			client().createVMTaskInstance(inst.vmWorkflowId, "A_" + next.getTaskTemplateId(), id, taskId);
		}
		if (inst.finishReached && inst.openTasks.isEmpty()) {
			synchronized (instances) {
				instances.remove(id);
			}
			client().finishVMWorkflowInstance(inst.vmWorkflowId);
		}
	}

	private static Instance get(String id) throws Exception {
		synchronized (instances) {
			Instance inst = (Instance) instances.get(id);
			if (inst == null)
				throw new Exception("引擎中没有流程实例：" + id);
			return inst;
		}
	}

	private static WorkflowTemplate load(String name) throws Exception {
		WorkflowTemplate t = WorkflowTemplateFactory.getInstance().getWorkflowTemplate(name, true);
		if (t == null)
			throw new Exception("引擎中没有流程模板：" + name);
		return t;
	}

	private static EngineCallComframeClient client() throws Exception {
		return EngineCallComframeClient.getDefaultEngineCallComframeClient();
	}
}
