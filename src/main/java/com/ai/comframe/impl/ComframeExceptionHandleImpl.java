/*
 * Records workflow exceptions and later handles them by choosing a handling workflow from the
 * rules. recordExceptionCode writes one waiting record per task. ExceptionHandle reads the newest
 * waiting record for a workflow and finds the next workflow code in that record or through
 * getNextWorkflowCode. It then either starts that workflow with start, which marks the records
 * handled, or keeps them waiting with a message from noRule. In both cases toManual moves the
 * workflow to manual state and deletes its schedule rows.
 */
package com.ai.comframe.impl;

import com.ai.appframe2.bo.SysdateManager;
import com.ai.appframe2.util.StringUtils;
import com.ai.appframe2.vm.TableManagerFactory;
import com.ai.appframe2.vm.VMConst;
import com.ai.appframe2.vm.common.VMConnectionManager;
import com.ai.appframe2.vm.db.TaskBean;
import com.ai.appframe2.vm.db.WorkflowBean;
import com.ai.appframe2.vm.engine.FlowFactory;
import com.ai.appframe2.vm.engine.Workflow;
import com.ai.appframe2.vm.workflow.WorkflowEngine;
import com.ai.appframe2.vm.workflow.WorkflowEngineFactory;
import com.ai.comframe.IComframeExceptionHandler;
import com.ai.comframe.client.IComframeClient;
import com.ai.comframe.exception.db.ExceptionRecordBean;
import com.ai.comframe.exception.db.ExceptionRecordEngine;
import com.ai.comframe.exception.db.ExceptionRuleBean;
import com.ai.comframe.exception.db.ExceptionRuleEngine;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.HashMap;
import java.util.Map;

/**
 * 例外的记录和自动处理（服务号 com.ai.comframe.ComframeExceptionHandle）。
 * 例外记录（EXCEPTION_RECORD）的状态：U 待处理，H 已处理。异常规则（STATE 为 U）按当前流程编码和异常原因选出异常处理流程：
 * 有异常编码时取经有效关联（EXCEPTION_RELATION）到该编码的原因的规则，没有编码时取该流程编码的任一规则，多条时取编号最小的。
 * 自动处理时流程进入异常（人工处理）状态5并移出调度：有异常处理流程时启动它（IS_EXCEPTION_WORKFLOW=2，上级任务为出错的任务，带原流程的变量），
 * 记录处理完毕；没有时记录留待人工处理。
 */
public class ComframeExceptionHandleImpl implements IComframeExceptionHandler {
	static final String RECORD_WAIT = "U", RECORD_DONE = "H";
	private static final int EXCEPTION_MANUAL = 5;

	/** 工作流例外发现处理：以最新的待处理记录（没有时以当前任务记下的流程出错信息新建一条）处理；当前任务记下的出错信息随后清除 */
	public void ExceptionHandle(long workflowInstanceId) throws Exception {
		WorkflowEngine engine = WorkflowEngineFactory.getInstance();
		WorkflowBean wb = engine.getWorkflowBean(workflowInstanceId);
		HashMap p = new HashMap();
		p.put("wf", new Long(workflowInstanceId));
		// Newest first, so records[0] is the latest waiting record and decides the code and next
		// workflow.
		ExceptionRecordBean[] records = ExceptionRecordEngine.getBeans("WORKFLOW_ID = :wf and STATE = '" + RECORD_WAIT
				+ "' order by EXCEPTION_RECORD_ID desc", p);
		// The current task id is stored as a string; empty means there is no current task and its
		// error message is not read.
		TaskBean current = StringUtils.isEmptyString(wb.getCurrentTaskId()) ? null : engine.getTaskBean(Long.parseLong(wb.getCurrentTaskId()));
		// With no waiting record, one is created and saved with no exception code, so the rule
		// lookup then matches on the workflow code alone.
		if (records.length == 0)
			records = new ExceptionRecordBean[] { record(workflowInstanceId, wb.getCurrentTaskId(), null, EXCEPTION_RULE_OWNER_COMFAME, null,
					current == null ? wb.getErrorMessage() : current.getErrorMessage()) };
		if (current != null) {
			// The error text is cleared only after it may have been copied into the new record
			// above.
			current.setErrorMessage(null);
			FlowFactory.save(current);
		}
		String code = records[0].getExceptionCode(), next = records[0].getNextWorkflowCode();
		if (StringUtils.isEmptyString(next))
			next = getNextWorkflowCode(wb.getTaskTag(), code);
		// Every waiting record, not just the first, is marked handled by start; when no rule
		// applies they are left waiting and nothing is saved.
		String message = next == null ? noRule(wb, code)
				: start(wb, records, records[0].getTaskId(), next, engine.getWorkflowVars(workflowInstanceId));
		toManual(wb, message);
	}

	/** 流程进入异常（人工处理）状态，移出调度（恢复时引擎重新加入） */
	static void toManual(WorkflowBean wb, String message) throws Exception {
		// wb.getTaskId() is used as the workflow id both here and as WORKFLOW_ID in the delete
		// below.
		Workflow wf = WorkflowEngineFactory.getInstance().getWorkflow(wb.getTaskId());
		wf.updateState(EXCEPTION_MANUAL, message);
		WorkflowEngineFactory.getInstance().save(wf);
		Connection conn = VMConnectionManager.getConnectionByTaskId(wb.getTaskId());
		try {
			// The schedule table name depends on the workflow's queue id, so rows are removed from
			// that queue's table only.
			PreparedStatement st = conn.prepareStatement("delete from " + TableManagerFactory.getTableName(wb.getQueueId(), "VM_SCHEDULE")
					+ " where WORKFLOW_ID = ?");
			st.setLong(1, wb.getTaskId());
			st.executeUpdate();
			st.close();
		} finally {
			conn.close();
		}
	}

	static String noRule(WorkflowBean wb, String exceptionCode) {
		return "流程" + wb.getTaskTag() + "没有适用于异常" + (exceptionCode == null ? "" : exceptionCode) + "的规则，转人工处理";
	}

	/** 启动异常处理流程 next（上级任务为 taskId），records 记为已处理，返回给原流程的说明 */
	static String start(WorkflowBean wb, ExceptionRecordBean[] records, String taskId, String next, Map vars) throws Exception {
		// A missing task id becomes parent -1, and the new workflow gets the original workflow's
		// object type, object id and variables.
		long id = WorkflowEngineFactory.getInstance().createWorkflow(StringUtils.isEmptyString(taskId) ? -1 : Long.parseLong(taskId), next,
				IComframeClient.WORKFLOW_TYPE_EXCEPTIONWORKFLOW, VMConst.getSystemUserId(), wb.getWorkflowObjectTypeId(), wb.getWorkflowObjectId(), vars);
		for (int i = 0; i < records.length; i++) {
			records[i].setNextWorkflowCode(next);
			records[i].setState(RECORD_DONE);
		}
		// Records are saved only after the workflow was created, so a failure in createWorkflow
		// leaves them waiting.
		ExceptionRecordEngine.save(records);
		return "已启动异常处理流程" + next + "[" + id + "]";
	}

	/** 当前流程编码在异常编码（可空）下的异常处理流程编码，没有规则时为 null */
	static String getNextWorkflowCode(String workflowCode, String exceptionCode) throws Exception {
		HashMap p = new HashMap();
		p.put("wf", workflowCode);
		String condition = "STATE = 'U' and CURRENT_WORK_FLOW_CODE = :wf";
		if (!StringUtils.isEmptyString(exceptionCode)) {
			// With a code, only rules whose description is linked to that code by an active
			// relation qualify.
			condition += " and EXCEPTION_DESC_CODE in (select EXCEPTION_DESC_CODE from EXCEPTION_RELATION where EXCEPTION_CODE = :code and STATE = 'U')";
			p.put("code", exceptionCode);
		}
		ExceptionRuleBean[] rules = ExceptionRuleEngine.getBeans(condition + " order by EXCEPTION_RULE_ID", p);
		// Ordered by EXCEPTION_RULE_ID, so the lowest id wins when several rules match.
		return rules.length == 0 ? null : rules[0].getNextWorkFlowCode();
	}

	/** 新的例外记录（已保存），状态为待处理 */
	static ExceptionRecordBean record(long workflowId, String taskId, String exceptionCode, String ruleOwner, String nextWorkflowCode,
			String remarks) throws Exception {
		ExceptionRecordBean r = new ExceptionRecordBean();
		r.setExceptionRecordId(ExceptionRecordEngine.getNewId().longValue());
		r.setWorkflowId(workflowId);
		r.setTaskId(taskId);
		r.setExceptionCode(exceptionCode);
		r.setRuleOwner(ruleOwner);
		r.setNextWorkflowCode(nextWorkflowCode);
		r.setExceptionRemarks(remarks);
		r.setState(RECORD_WAIT);
		r.setCreateDate(SysdateManager.getSysTimestamp());
		ExceptionRecordEngine.save(r);
		return r;
	}

	/**
	 * 每个任务记一条例外（没有任务时记一条）。调用者（BusiExceptionDeal）在第4个参数传异常说明：
	 * 它为 01/02 时是规则归属，否则是说明，归属为组件（01，由异常规则决定处理流程）。
	 */
	public void recordExceptionCode(long instanceId, TaskBean[] taskBeans, String exceptionCode, String ruleOwner) throws Exception {
		// For example, 02 is kept as owner with no remarks, while any other text, such as a
		// timeout message, becomes the remarks under owner 01.
		boolean owner = EXCEPTION_RULE_OWNER_COMFAME.equals(ruleOwner) || EXCEPTION_RULE_OWNER_BUSINESS.equals(ruleOwner);
		record(instanceId, taskBeans, exceptionCode, owner ? ruleOwner : EXCEPTION_RULE_OWNER_COMFAME, null, owner ? null : ruleOwner);
	}

	/** 参数按调用（BusiExceptionDeal）：流程、任务、异常编码、业务指定的异常处理流程编码、异常说明；归属为业务（02） */
	public void recordExceptionCode(long instanceId, TaskBean[] taskBeans, String exceptionCode, String nextWorkflowCode, String remarks)
			throws Exception {
		record(instanceId, taskBeans, exceptionCode, EXCEPTION_RULE_OWNER_BUSINESS, nextWorkflowCode, remarks);
	}

	private static void record(long instanceId, TaskBean[] taskBeans, String exceptionCode, String ruleOwner, String nextWorkflowCode,
			String remarks) throws Exception {
		// Math.max makes an empty task array still write one record with a null task id; with
		// three tasks it writes three.
		for (int i = 0; i < Math.max(taskBeans.length, 1); i++)
			record(instanceId, i < taskBeans.length ? String.valueOf(taskBeans[i].getTaskId()) : null, exceptionCode, ruleOwner,
					nextWorkflowCode, remarks);
	}
}
