/*
 * Holds a workflow ID and district ID pair as public fields.
 */
package com.ai.appframe2.vm.workflow;

class VMScheduleBean {
	public long workfowId;
	public String districtId;
}
