/*
 * Callback contract for the workflow instance lifecycle: an implementation is told when an
 * instance is created, finishes, or fails with a Throwable, each time with its IDs, name, user,
 * unit and workflow context.
 */
package com.ai.appframe2.vm.workflow;

import com.ai.appframe2.vm.engine.WorkflowContext;

public interface IWorkflowHandle {

	public void onCreateInstance(long lInstanceID, String szWorkflowID, String szInstanceName, String szUserID,
			String szUnitId, WorkflowContext costContext, String szDomainID, long lWorkflowMId);

	public void onFinishInstance(long lInstanceID, String szWorkflowID, String szInstanceName, String szUserID,
			String szUnitID, WorkflowContext wfx, long ReqNbr, long MviewNbr);

	public void onInstanceException(long lInstanceID, String szWorkflowID, String szInstanceName, String szUserID,
			String szUnitId, WorkflowContext wfx, Throwable e, long ReqNbr, long MviewNbr);
}
