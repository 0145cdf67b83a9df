/*
 * Holds one extended attribute of a workflow instance as a code, name and value, linked to its
 * workflow by workflowId. It is a plain bean, and the value is always a String whatever it
 * represents.
 */
package com.ai.comframe.client;

import java.io.Serializable;

/**
 * 流程实例的扩展属性（VM_WORKFLOW_ATTR的一行）
 */
public class VmWorkflowAttrInfo implements Serializable {
	private long attrId;
	private long workflowId;
	private String attrCode;
	private String attrName;
	private String attrValue;

	public long getAttrId() { return attrId; }
	public void setAttrId(long attrId) { this.attrId = attrId; }
	public long getWorkflowId() { return workflowId; }
	public void setWorkflowId(long workflowId) { this.workflowId = workflowId; }
	public String getAttrCode() { return attrCode; }
	public void setAttrCode(String attrCode) { this.attrCode = attrCode; }
	public String getAttrName() { return attrName; }
	public void setAttrName(String attrName) { this.attrName = attrName; }
	public String getAttrValue() { return attrValue; }
	public void setAttrValue(String attrValue) { this.attrValue = attrValue; }
}
