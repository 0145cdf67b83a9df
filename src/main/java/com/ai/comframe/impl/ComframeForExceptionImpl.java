/*
 * Gives the business platform its exception queries and manual exception handling over the
 * workflow engine and the exception tables. Every task-based call first maps the task instance to
 * its workflow bean, whose task tag is matched against the rules' CURRENT_WORK_FLOW_CODE. The code
 * query and the template query read the rule and relation tables. The manual handler uses the
 * template query to tell a flow code from an exception code, then either resumes the workflow or
 * starts a handling flow through ComframeExceptionHandleImpl. Records the handler writes can later
 * be read back through the record query.
 */
package com.ai.comframe.impl;

import com.ai.appframe2.vm.common.VMException;
import com.ai.appframe2.vm.db.TaskBean;
import com.ai.appframe2.vm.db.WorkflowBean;
import com.ai.appframe2.vm.template.WorkflowTemplate;
import com.ai.appframe2.vm.template.WorkflowTemplateFactory;
import com.ai.appframe2.vm.workflow.WorkflowEngine;
import com.ai.appframe2.vm.workflow.WorkflowEngineFactory;
import com.ai.comframe.IComframeExceptionHandler;
import com.ai.comframe.IComframeForException;
import com.ai.comframe.exception.db.ExceptionCodeBean;
import com.ai.comframe.exception.db.ExceptionCodeEngine;
import com.ai.comframe.exception.db.ExceptionRecordBean;
import com.ai.comframe.exception.db.ExceptionRecordEngine;
import com.ai.comframe.exception.db.ExceptionRuleBean;
import com.ai.comframe.exception.db.ExceptionRuleEngine;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * 业务平台调用的例外处理（服务号 com.ai.comframe.IComframeForException）：可用的异常编码和异常处理流程、例外记录、手工处理。
 * 规则和记录的约定见 ComframeExceptionHandleImpl。
 */
public class ComframeForExceptionImpl implements IComframeForException {
	private static final String RULES = "select r.EXCEPTION_DESC_CODE from EXCEPTION_RELATION r where r.STATE = 'U'";

	/** 任务所在流程可用的有效异常编码：对象类型相符（或编码不限对象类型），且该流程有经关联的原因可用的规则 */
	public ExceptionCodeBean[] getExceptionCodeArrayByTaskId(long taskInstanceId) throws Exception {
		WorkflowBean wb = workflowOfTask(taskInstanceId);
		HashMap p = new HashMap();
		// The workflow's task tag is bound as :wf, so only rules of this workflow's template
		// count; codes whose object type is null match any workflow.
		p.put("wf", wb.getTaskTag());
		p.put("type", wb.getWorkflowObjectTypeId());
		return ExceptionCodeEngine.getBeans("STATE = 'U' and (WORKFLOW_OBJECT_TYPE_ID is null or WORKFLOW_OBJECT_TYPE_ID = :type)"
				+ " and EXCEPTION_CODE in (select r.EXCEPTION_CODE from EXCEPTION_RELATION r, EXCEPTION_RULE u where r.STATE = 'U'"
				+ " and u.STATE = 'U' and u.EXCEPTION_DESC_CODE = r.EXCEPTION_DESC_CODE and u.CURRENT_WORK_FLOW_CODE = :wf) order by EXCEPTION_CODE", p);
	}

	/** 任务所在流程的有效规则指向的异常处理流程的模板（按规则编号，不重复） */
	public WorkflowTemplate[] getExceptionWorkFlowCodeArrayByTaskId(long taskInstanceId) throws Exception {
		HashMap p = new HashMap();
		p.put("wf", workflowOfTask(taskInstanceId).getTaskTag());
		ExceptionRuleBean[] rules = ExceptionRuleEngine.getBeans("STATE = 'U' and CURRENT_WORK_FLOW_CODE = :wf order by EXCEPTION_RULE_ID", p);
		// The insertion-ordered set keeps the first occurrence in rule-id order and drops repeats:
		// rules 1→A, 2→B, 3→A give the templates [A, B].
		Set codes = new LinkedHashSet();
		for (int i = 0; i < rules.length; i++)
			codes.add(rules[i].getNextWorkFlowCode());
		WorkflowTemplate[] templates = new WorkflowTemplate[codes.size()];
		int i = 0;
		for (Object code : codes)
			templates[i++] = WorkflowTemplateFactory.getInstance().getWorkflowTemplate((String) code, true);
		return templates;
	}

	/**
	 * Returns every record of the workflow instance, in any state, ordered by record id.
	 */
	public ExceptionRecordBean[] getExceptionRecordsByInstanceId(long workflowInstanceId) throws Exception {
		HashMap p = new HashMap();
		p.put("wf", new Long(workflowInstanceId));
		return ExceptionRecordEngine.getBeans("WORKFLOW_ID = :wf order by EXCEPTION_RECORD_ID", p);
	}

	/**
	 * 手工处理任务所在流程的例外：记一条业务（02）的例外记录，该流程待处理的记录一并处理完毕。
	 * 重做时以 newVarMap 设置流程变量后恢复流程，出错的任务再次执行；否则启动异常处理流程（变量为流程变量加 newVarMap），
	 * 流程处于异常（人工处理）状态：exceptionCode 为 getExceptionWorkFlowCodeArrayByTaskId 给出的流程编码时启动该流程，
	 * 否则它是异常编码，按规则启动，没有规则时报错。
	 */
	public void ExceptionHandleManual(long taskInstanceId, String exceptionCode, boolean isTryAgain, Map newVarMap, String remark)
			throws Exception {
		WorkflowEngine engine = WorkflowEngineFactory.getInstance();
		WorkflowBean wb = workflowOfTask(taskInstanceId);
		long workflowId = wb.getTaskId();
		HashMap p = new HashMap();
		p.put("wf", new Long(workflowId));
		boolean isFlow = false;
		// A retry never looks up templates, so isFlow stays false and no rule is needed.
		WorkflowTemplate[] flows = isTryAgain ? new WorkflowTemplate[0] : getExceptionWorkFlowCodeArrayByTaskId(taskInstanceId);
		for (int i = 0; i < flows.length; i++)
			isFlow |= flows[i].getTaskTag().equals(exceptionCode);
		String next = isTryAgain ? null : isFlow ? exceptionCode : ComframeExceptionHandleImpl.getNextWorkflowCode(wb.getTaskTag(), exceptionCode);
		if (!isTryAgain && next == null)
			throw new VMException(ComframeExceptionHandleImpl.noRule(wb, exceptionCode));
		// Pending records are read before the new record is built, so the new one is never among
		// them.
		ExceptionRecordBean[] waiting = ExceptionRecordEngine.getBeans("WORKFLOW_ID = :wf and STATE = '" + ComframeExceptionHandleImpl.RECORD_WAIT + "'", p);
		// The new record goes at index 0 and the pending ones follow it: with 2 pending the array
		// holds 3, and all are handled together.
		ExceptionRecordBean[] records = new ExceptionRecordBean[waiting.length + 1];
		System.arraycopy(waiting, 0, records, 1, waiting.length);
		// When a flow code was given, the record stores no exception code.
		records[0] = ComframeExceptionHandleImpl.record(workflowId, String.valueOf(taskInstanceId), isFlow ? null : exceptionCode,
				IComframeExceptionHandler.EXCEPTION_RULE_OWNER_BUSINESS, null, remark);
		if (isTryAgain) {
			// Variables are set only for a non-empty map, and the records are saved as done before
			// the workflow resumes.
			if (newVarMap != null && !newVarMap.isEmpty())
				engine.setWorkflowVars(workflowId, new HashMap(newVarMap));
			for (int i = 0; i < records.length; i++)
				records[i].setState(ComframeExceptionHandleImpl.RECORD_DONE);
			ExceptionRecordEngine.save(records);
			engine.resumExceptionWorkflow(workflowId);
			return;
		}
		// Entries of newVarMap overwrite workflow variables of the same name.
		Map vars = engine.getWorkflowVars(workflowId);
		if (newVarMap != null)
			vars.putAll(newVarMap);
		ComframeExceptionHandleImpl.toManual(wb, ComframeExceptionHandleImpl.start(wb, records, String.valueOf(taskInstanceId), next, vars));
	}

	/**
	 * The task bean gives the workflow id, which loads the workflow bean; callers read a
	 * workflow's own id back through getTaskId.
	 */
	private static WorkflowBean workflowOfTask(long taskId) throws Exception {
		WorkflowEngine engine = WorkflowEngineFactory.getInstance();
		TaskBean t = engine.getTaskBean(taskId);
		return engine.getWorkflowBean(t.getWorkflowId());
	}
}
