/*
 * Keeps what workflows and process flows share: the stored WorkflowBean, one WorkflowContext of
 * variables and the list of all tasks. The first constructor builds a new flow from a template. It
 * takes the template defaults, then the passed variables, and creates a task for each start
 * template. The second constructor rebuilds a flow from a stored bean and its task beans, decoding
 * the VARS text that fillBack writes. run executes current pending tasks. In VM-engine flows it
 * also routes each finished task through createNextTasks, which picks join targets by task kind
 * and passes them to createTask. The flow state lives only in the bean, so run sees updateState at
 * once.
 */
package com.ai.appframe2.vm.engine.impl;

import com.ai.appframe2.bo.SysdateManager;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.multicenter.CenterFactory;
import com.ai.appframe2.util.StringUtils;
import com.ai.appframe2.vm.common.ParameterDefine;
import com.ai.appframe2.vm.common.VMDataType;
import com.ai.appframe2.vm.common.VMException;
import com.ai.appframe2.vm.db.TaskBean;
import com.ai.appframe2.vm.db.WorkflowBean;
import com.ai.appframe2.vm.engine.FlowBase;
import com.ai.appframe2.vm.engine.FlowFactory;
import com.ai.appframe2.vm.engine.Task;
import com.ai.appframe2.vm.engine.TaskBaseImpl;
import com.ai.appframe2.vm.engine.TaskLoop;
import com.ai.appframe2.vm.engine.WorkflowContext;
import com.ai.appframe2.vm.template.JoinTemplate;
import com.ai.appframe2.vm.template.TaskCaseTemplate;
import com.ai.appframe2.vm.template.TaskDecisionAutoTemplate;
import com.ai.appframe2.vm.template.TaskDecisionTemplate;
import com.ai.appframe2.vm.template.TaskStartTemplate;
import com.ai.appframe2.vm.template.TaskTemplate;
import com.ai.appframe2.vm.template.WorkflowTemplate;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 工作流和过程流共用的部分：流程数据、上下文、任务列表和执行循环
 */
public abstract class FlowImpl implements FlowBase {
	protected String m_queueId;
	protected WorkflowTemplate m_workflowTemplate;
	protected WorkflowBean m_workflowBean;
	/**
	 * One context for the whole flow; run passes this same instance to each task's executeInner,
	 * so a variable set by one task is seen by the next.
	 */
	protected WorkflowContext m_context = new WorkflowContext();
	/**
	 * All tasks of the flow, finished ones included; run visits them in list order and fillBack
	 * records the first current one.
	 */
	protected List m_tasks = new ArrayList();

	/**
	 * 新建流程：上下文取模板变量的缺省值（字符串以外的空缺省值为没有值：null，基本类型为0或false），再以传入的变量覆盖，并创建开始任务
	 */
	protected FlowImpl(String aQueueId, long aParentTaskId, long aWorkflowId, int aIsExceptionWorkflow,
			WorkflowTemplate aTemplate, Map aVars, int aState, Date aCreateDate, Date aStartDate, String aStaffId,
			String aObjectTypeId, String aObjectId) throws Exception {
		m_queueId = aQueueId;
		m_workflowTemplate = aTemplate;
		m_workflowBean = new WorkflowBean();
		m_workflowBean.setTaskId(aWorkflowId);
		m_workflowBean.setQueueId(aQueueId);
		m_workflowBean.setParentTaskId(aParentTaskId);
		m_workflowBean.setIsExceptionWorkflow(aIsExceptionWorkflow);
		m_workflowBean.setTaskTemplateId(aTemplate.getTaskTemplateId());
		m_workflowBean.setTaskTag(aTemplate.getTaskTag());
		m_workflowBean.setTaskType(aTemplate.getTaskType());
		m_workflowBean.setEngineType(getEngineType(aTemplate.getTaskType()));
		m_workflowBean.setLabel(aTemplate.getLabel());
		m_workflowBean.setDescription(aTemplate.getDescription());
		m_workflowBean.setState(aState);
		m_workflowBean.setCreateDate(new Timestamp(aCreateDate.getTime()));
		m_workflowBean.setStartDate(new Timestamp(aStartDate.getTime()));
		m_workflowBean.setStateDate(new Timestamp(aStartDate.getTime()));
		m_workflowBean.setCreateStaffId(aStaffId);
		m_workflowBean.setWorkflowObjectTypeId(aObjectTypeId);
		m_workflowBean.setWorkflowObjectId(aObjectId);
		m_workflowBean.setUserTaskCount(0);
		if (CenterFactory.peekCenterInfo() != null)
			m_workflowBean.setDistrictId(CenterFactory.peekCenterInfo().getRegion());

		List vars = aTemplate.getVars();
		// Defaults are set first so that the passed variables below overwrite them.
		for (int i = 0; i < vars.size(); i++) {
			ParameterDefine p = (ParameterDefine) vars.get(i);
			m_context.set(p.name, VMDataType.transfer("".equals(p.defaultValue) && p.getDataTypeClass() != String.class ? null : p.defaultValue,
					p.getDataTypeClass()));
		}
		if (aVars != null) {
			for (Iterator it = aVars.entrySet().iterator(); it.hasNext();) {
				Map.Entry e = (Map.Entry) it.next();
				ParameterDefine p = getVarDefine((String) e.getKey());
				// A declared name is converted to its template type, so the text "42" for a Long
				// variable becomes Long 42. An undeclared name is added with the caller's object
				// as is, such as an event object.
				m_context.set((String) e.getKey(), p == null ? e.getValue() : VMDataType.transfer(e.getValue(), p.getDataTypeClass()));
			}
		}
		TaskTemplate[] templates = aTemplate.getTaskTemplates();
		for (int i = 0; i < templates.length; i++) {
			if (templates[i] instanceof TaskStartTemplate)
				m_tasks.add(FlowFactory.createTask(aQueueId, this, templates[i]));
		}
		// A template with no start task cannot run, so construction fails with VMException.
		if (m_tasks.isEmpty())
			throw new VMException("流程模板" + aTemplate.getTaskTag() + "没有开始任务");
	}

	/**
	 * 从数据库重新装载的流程：上下文取自VARS（"名:值#名:值"，值中的%和#写作%25和%23，空值只写名），按模板变量的类型转换
	 */
	protected FlowImpl(WorkflowTemplate aTemplate, WorkflowBean aWorkflowBean, TaskBean[] aTaskBeans) throws Exception {
		m_workflowTemplate = aTemplate;
		m_workflowBean = aWorkflowBean;
		m_queueId = aWorkflowBean.getQueueId();
		String vars = aWorkflowBean.getVars();
		// Empty or null VARS gives no variables; template defaults are not applied on reload.
		String[] items = StringUtils.isEmptyString(vars) ? new String[0] : vars.split("#");
		for (int i = 0; i < items.length; i++) {
			int pos = items[i].indexOf(':');
			// Skips empty items and items with no name, such as ":x"; an item with no colon is a
			// variable whose stored value was null.
			if (pos == 0 || items[i].length() == 0)
				continue;
			String name = pos < 0 ? items[i] : items[i].substring(0, pos);
			// %23 is unescaped before %25, reversing fillBack. The value a#b:c%23 is stored as
			// note:a%23b:c%2523, and only the first colon splits off the name. %23 then becomes #,
			// giving a#b:c%2523, and %25 becomes %, giving a#b:c%23.
			Object value = pos < 0 ? null : items[i].substring(pos + 1).replace("%23", "#").replace("%25", "%");
			// Undeclared names have no type, so their values stay as text after reload.
			ParameterDefine p = getVarDefine(name);
			try {
				if (p != null)
					value = VMDataType.transfer(value, p.getDataTypeClass());
			} catch (Exception ex) {
				// 不能由文本还原的对象保留其文本
			}
			m_context.set(name, value);
		}
		for (int i = 0; i < aTaskBeans.length; i++)
			m_tasks.add(FlowFactory.createTask(this, aTaskBeans[i]));
	}

	/**
	 * Maps a template task type to the engine that runs it by case-insensitive match, returning
	 * the canonical spelling. For example "wps" gives "WPS", and any other type such as "workflow"
	 * gives "VM".
	 */
	static String getEngineType(String workflowType) {
		String[] engines = { "Fuego", "WPS", "BPS" };
		for (int i = 0; i < engines.length; i++) {
			if (engines[i].equalsIgnoreCase(workflowType))
				return engines[i];
		}
		return "VM";
	}

	/**
	 * Exact, case-sensitive lookup; the first match wins and null means the name is not declared
	 * in the template.
	 */
	private ParameterDefine getVarDefine(String name) {
		List vars = m_workflowTemplate.getVars();
		for (int i = 0; i < vars.size(); i++) {
			if (((ParameterDefine) vars.get(i)).name.equals(name))
				return (ParameterDefine) vars.get(i);
		}
		return null;
	}

	/**
	 * 执行循环：执行当前的待执行（2）任务，把已完成（3）的当前任务转到后续任务，直到没有可执行的任务或流程不再运行。
	 * 外部引擎的流程只执行任务，后续由外部引擎决定。
	 */
	protected void run() throws Exception {
		// Only the built-in engine routes tasks; for an external engine moved never becomes true,
		// so one pass executes the current tasks and stops.
		boolean isVM = "VM".equals(getEngineType());
		boolean moved = true;
		while (moved && getState() == 2) {
			moved = false;
			// Iterates a snapshot because createNextTasks adds to m_tasks during the pass; tasks
			// added now run on the next pass.
			TaskBaseImpl[] tasks = (TaskBaseImpl[]) m_tasks.toArray(new TaskBaseImpl[0]);
			for (int i = 0; i < tasks.length && getState() == 2; i++) {
				if (!tasks[i].isCurrentTask())
					continue;
				// A pending task that does not report TRUE is left where it is, such as a task
				// that now waits. A current task already in state 3 skips execution and is routed.
				if (tasks[i].getState() == 2 && !Boolean.TRUE.equals(tasks[i].executeInner(m_context)))
					continue;
				if (tasks[i].getState() == 3 && isVM) {
					// Clearing the current flag first keeps the finished task from being routed
					// again in a later pass.
					tasks[i].setCurrentTask(false);
					createNextTasks(tasks[i]);
					moved = true;
				}
			}
		}
	}

	/**
	 * 按连线找后续任务：决策按DECISION_RESULT匹配连线的条件（没有匹配时走条件为空的缺省分支），
	 * case取第一个条件成立的连线，循环、循环结束、break、continue按结构跳转，其它任务走全部连线（并行）
	 */
	protected void createNextTasks(TaskBaseImpl task) throws Exception {
		TaskTemplate template = task.getTaskTemplate();
		long id = template.getTaskTemplateId();
		String type = template.getTaskType();
		List targets = new ArrayList();
		if (task instanceof TaskLoop) {
			// A loop head whose decision result is "true" enters its body over all its joins. Any
			// other result jumps past the loop over all joins leaving its matching endloop.
			targets = getTargets("true".equals(task.getDecisionResult()) ? id : findMatch(id, true), null);
		} else if ("endloop".equals(type) || "continue".equals(type)) {
			// Both endloop and continue go straight back to the enclosing loop head, which then
			// evaluates its condition again.
			targets.add(new Long(findMatch(id, false)));
		} else if ("break".equals(type)) {
			// break finds its enclosing loop head, then that head's endloop, and follows every
			// join leaving the endloop.
			targets = getTargets(findMatch(findMatch(id, false), true), null);
		} else if (template instanceof TaskCaseTemplate) {
			JoinTemplate[] joins = m_workflowTemplate.getJoinTemplates();
			// Conditions are tried in join array order and the first TRUE one wins. With x=20, a
			// case x>10 listed before x>5 takes only the x>10 branch. Joins without a condition
			// are skipped here.
			for (int i = 0; i < joins.length && targets.isEmpty(); i++) {
				if (joins[i].getTaskTemplateAId() == id && !StringUtils.isEmptyString(joins[i].getCondition())
						&& Boolean.TRUE.equals(m_context.eval(joins[i].getCondition(), false)))
					targets.add(new Long(joins[i].getTaskTemplateBId()));
			}
			// No condition held, so the joins with a blank condition act as the default branch; if
			// there are none, no task follows.
			if (targets.isEmpty())
				targets = getTargets(id, "");
		} else if (template instanceof TaskDecisionTemplate || template instanceof TaskDecisionAutoTemplate
				|| task.getDecisionResult() != null) {
			// The decision result must equal a trimmed join condition exactly. For example, result
			// "false" with joins "true" and blank matches nothing, so the blank join is taken as
			// the default.
			targets = getTargets(id, task.getDecisionResult() == null ? "" : task.getDecisionResult());
			if (targets.isEmpty())
				targets = getTargets(id, "");
		} else {
			targets = getTargets(id, null);
		}
		for (int i = 0; i < targets.size(); i++)
			createTask(m_workflowTemplate.getTaskTemplate(((Long) targets.get(i)).longValue()));
	}

	/** 从任务模板出发的连线的目标；condition为null取全部，否则取条件等于它的（空条件视为""） */
	private List getTargets(long fromId, String condition) {
		List result = new ArrayList();
		JoinTemplate[] joins = m_workflowTemplate.getJoinTemplates();
		for (int i = 0; i < joins.length; i++) {
			// A null or whitespace-only condition counts as "", so asking for "" finds the default
			// branch.
			String c = joins[i].getCondition() == null ? "" : joins[i].getCondition().trim();
			if (joins[i].getTaskTemplateAId() == fromId && (condition == null || c.equals(condition)))
				result.add(new Long(joins[i].getTaskTemplateBId()));
		}
		return result;
	}

	/**
	 * 找对应的循环结束（forward，从循环头向后）或所在循环的循环头（向前），按嵌套的loop/endloop计数
	 */
	private long findMatch(long fromId, boolean forward) throws Exception {
		String open = forward ? "loop" : "endloop";
		String close = forward ? "endloop" : "loop";
		JoinTemplate[] joins = m_workflowTemplate.getJoinTemplates();
		List stack = new ArrayList();
		Set visited = new HashSet();
		// Each stack entry is a task template id and the nesting depth on the path so far,
		// starting at depth 0.
		stack.add(new long[] { fromId, 0 });
		while (!stack.isEmpty()) {
			long[] item = (long[]) stack.remove(stack.size() - 1);
			if (item[0] != fromId) {
				// Every node other than the start is handled once, by the first path that reaches
				// it.
				if (!visited.add(new Long(item[0])))
					continue;
				String type = m_workflowTemplate.getTaskTemplate(item[0]).getTaskType();
				// Example, searching forward from L1 over L1, L2, E2, E1. L2 raises the depth to
				// 1. E2 closes at depth 1 and lowers it to 0. E1 closes at depth 0 and is
				// returned.
				if (close.equals(type) && item[1] == 0)
					return item[0];
				if (close.equals(type))
					item[1]--;
				else if (open.equals(type))
					item[1]++;
			}
			for (int i = 0; i < joins.length; i++) {
				// A backward search walks joins from target to source, so the stack receives
				// predecessors instead of successors.
				long a = forward ? joins[i].getTaskTemplateAId() : joins[i].getTaskTemplateBId();
				long b = forward ? joins[i].getTaskTemplateBId() : joins[i].getTaskTemplateAId();
				if (a == item[0])
					stack.add(new long[] { b, item[1] });
			}
		}
		throw new VMException("任务" + m_workflowTemplate.getTaskTemplate(fromId).getLabel() + "找不到对应的" + close);
	}

	/** 创建任务；同一模板已有待执行的当前任务时不重复创建（并行分支汇合） */
	protected Task createTask(TaskTemplate template) throws Exception {
		for (int i = 0; i < m_tasks.size(); i++) {
			TaskBaseImpl t = (TaskBaseImpl) m_tasks.get(i);
			// A task of the same template that is current and in state 2 is reused. So when two
			// parallel branches finish in one pass, the join task is created once and runs once.
			if (t.isCurrentTask() && t.getState() == 2 && t.getTaskTemplate().getTaskTemplateId() == template.getTaskTemplateId())
				return t;
		}
		Task task = FlowFactory.createTask(m_queueId, this, template);
		m_tasks.add(task);
		return task;
	}

	public TaskBaseImpl getTask(long taskId) {
		for (int i = 0; i < m_tasks.size(); i++) {
			if (((Task) m_tasks.get(i)).getTaskId() == taskId)
				return (TaskBaseImpl) m_tasks.get(i);
		}
		return null;
	}

	public Task[] getCurrentTasks() {
		List result = new ArrayList();
		for (int i = 0; i < m_tasks.size(); i++) {
			if (((Task) m_tasks.get(i)).isCurrentTask())
				result.add(m_tasks.get(i));
		}
		return (Task[]) result.toArray(new Task[0]);
	}

	public void updateState(int state, String message) {
		Timestamp now = SysdateManager.getSysTimestamp();
		// State, state date and error message change together, and the message is overwritten even
		// with null; only state 3 also gets a finish date, from the same timestamp.
		m_workflowBean.setState(state);
		m_workflowBean.setStateDate(now);
		m_workflowBean.setErrorMessage(message);
		if (state == 3)
			m_workflowBean.setFinishDate(now);
	}

	/** 上下文写回VARS，第一个当前任务写回CURRENT_TASK_ID */
	public void fillBack() throws Exception {
		StringBuffer vars = new StringBuffer();
		for (Iterator it = m_context.getParameters().entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			// Entries are joined by #, and % is escaped before # so that reload can reverse it. A
			// null value writes the name alone, which reload restores as null. For example,
			// amount=42 and unset=null give amount:42#unset, in the map's order.
			vars.append(vars.length() > 0 ? "#" : "").append(e.getKey());
			if (e.getValue() != null)
				vars.append(':').append(e.getValue().toString().replace("%", "%25").replace("#", "%23"));
		}
		m_workflowBean.setVars(vars.toString());
		Task[] current = getCurrentTasks();
		// Only the first current task in list order is recorded, or null when none is current.
		m_workflowBean.setCurrentTaskId(current.length > 0 ? String.valueOf(current[0].getTaskId()) : null);
	}

	public DataContainerInterface[] getTaskBeans() {
		DataContainerInterface[] beans = new DataContainerInterface[m_tasks.size()];
		for (int i = 0; i < beans.length; i++)
			beans[i] = ((TaskBaseImpl) m_tasks.get(i)).getTaskBean();
		return beans;
	}

	public DataContainerInterface getDataBean() {
		return m_workflowBean;
	}

	public long getTaskId() {
		return m_workflowBean.getTaskId();
	}

	public String getQueueId() {
		return m_queueId;
	}

	public int getState() {
		return m_workflowBean.getState();
	}

	public String getEngineType() {
		return m_workflowBean.getEngineType();
	}

	public String getTaskTag() {
		return m_workflowBean.getTaskTag();
	}

	public WorkflowContext getWorkflowContext() {
		return m_context;
	}

	public WorkflowTemplate getWorkflowTemplate() {
		return m_workflowTemplate;
	}
}
