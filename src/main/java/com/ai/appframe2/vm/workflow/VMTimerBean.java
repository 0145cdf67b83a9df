/*
 * Carries one due task from queryTaskList to execute: IDs, district, deal type.
 */
package com.ai.appframe2.vm.workflow;

class VMTimerBean {
	public String districtId;
	public long taskId;
	public long workflowId;
	public String dealType;
}
