/*
 * Runs and saves a workflow instance and reports its life to every registered IWorkflowHandle. The
 * full constructor calls onCreateInstance once the instance is built. executeWorkflow runs the
 * flow, saves it, and calls onInstanceException or onFinishInstance. A completed child linked to a
 * parent task then passes its parameters to TaskWorkflowImpl.finishChild, unless the subflow task
 * that started it cleared m_notifyParent in order to read the result itself.
 */
package com.ai.appframe2.vm.engine.impl;

import com.ai.appframe2.service.ServiceFactory;
import com.ai.appframe2.vm.common.VMUtil;
import com.ai.appframe2.vm.db.TaskBean;
import com.ai.appframe2.vm.db.WorkflowBean;
import com.ai.appframe2.vm.engine.FlowFactory;
import com.ai.appframe2.vm.engine.Workflow;
import com.ai.appframe2.vm.template.WorkflowTemplate;
import com.ai.appframe2.vm.workflow.IWorkflowHandle;

import java.util.Date;
import java.util.Map;

/**
 * 工作流实例：执行后保存；出错时进入等待异常处理的状态（98）。
 * 服务注册中以IWorkflowHandle的类名开头的服务在流程创建、完成和出错时被回调
 */
public class WorkflowImpl extends FlowImpl implements Workflow {
	/** 由父流程的子流程任务同步执行时为false，这时由该任务自己取子流程的结果 */
	boolean m_notifyParent = true;

	public WorkflowImpl(WorkflowTemplate aTemplate, WorkflowBean aWorkflowBean, TaskBean[] aTaskBeans) throws Exception {
		super(aTemplate, aWorkflowBean, aTaskBeans);
	}

	public WorkflowImpl(String aQueueId, long aParentTaskId, long aWorkflowId, int aIsExceptionWorkflow,
			WorkflowTemplate aTemplate, Map aVars, int aState, Date aCreateDate, Date aStartDate, String aStaffId,
			String aObjectTypeId, String aObjectId) throws Exception {
		super(aQueueId, aParentTaskId, aWorkflowId, aIsExceptionWorkflow, aTemplate, aVars, aState, aCreateDate,
				aStartDate, aStaffId, aObjectTypeId, aObjectId);
		// The handles are called after the superclass constructor, so they see the instance's id,
		// tag, label and context. The constructor that takes saved beans calls no handle.
		IWorkflowHandle[] handles = getHandles();
		for (int i = 0; i < handles.length; i++)
			handles[i].onCreateInstance(getTaskId(), getTaskTag(), m_workflowBean.getLabel(), aStaffId, aObjectId,
					m_context, m_workflowBean.getDistrictId(), aTemplate.getTaskTemplateId());
	}

	public void executeWorkflow() throws Exception {
		// The handles are looked up once, before running, so the same set receives the exception
		// call or the finish call.
		IWorkflowHandle[] handles = getHandles();
		try {
			run();
		} catch (Exception e) {
			// On any exception the state becomes 98 with the exception's message, and the instance
			// is saved before the handles are called.
			updateState(98, VMUtil.getErrorMessageFromException(e));
			FlowFactory.save(this);
			for (int i = 0; i < handles.length; i++)
				handles[i].onInstanceException(getTaskId(), getTaskTag(), m_workflowBean.getLabel(), m_workflowBean.getCreateStaffId(),
						m_workflowBean.getWorkflowObjectId(), m_context, e, m_workflowBean.getParentTaskId(), m_workflowBean.getTaskTemplateId());
			// The original exception is rethrown only after the save and the handle calls.
			throw e;
		}
		// A normal run is always saved, also when the flow stops to wait.
		FlowFactory.save(this);
		// Only state 3 counts as finished. A flow waiting on a user task or a subflow returns
		// here, with no finish callbacks and no parent notified.
		if (getState() != 3)
			return;
		for (int i = 0; i < handles.length; i++)
			handles[i].onFinishInstance(getTaskId(), getTaskTag(), m_workflowBean.getLabel(), m_workflowBean.getCreateStaffId(),
					m_workflowBean.getWorkflowObjectId(), m_context, m_workflowBean.getParentTaskId(), m_workflowBean.getTaskTemplateId());
		// 子流程完成后完成父流程中等待它的任务
		if (m_notifyParent && m_workflowBean.getIsExceptionWorkflow() == 1 && m_workflowBean.getParentTaskId() > 0)
			TaskWorkflowImpl.finishChild(m_workflowBean.getParentTaskId(), m_context.getParameters());
	}

	private static IWorkflowHandle[] getHandles() {
		// The handles are every service whose id is registered under IWorkflowHandle's class name,
		// resolved afresh on each call and kept in that order.
		String[] ids = ServiceFactory.getSeviceIds(IWorkflowHandle.class.getName());
		IWorkflowHandle[] handles = new IWorkflowHandle[ids.length];
		for (int i = 0; i < ids.length; i++)
			handles[i] = (IWorkflowHandle) ServiceFactory.getService(ids[i]);
		return handles;
	}
}
