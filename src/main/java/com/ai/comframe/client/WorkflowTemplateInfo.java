/*
 * Holds one published workflow template: its identity, its content as a single String, its state
 * and its validity window. The time fields are java.sql.Timestamp, which keep the time of day. It
 * has no logic, so nothing checks that validDate precedes expireDate or that state is in any
 * range.
 */
package com.ai.comframe.client;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 已发布的流程模板（VM_TEMPLATE的一行）
 */
public class WorkflowTemplateInfo implements Serializable {
	private long templateId;
	private String taskTag;
	private String taskType;
	private String label;
	/**
	 * The whole template body is stored in one String.
	 */
	private String content;
	private int state;
	private Timestamp stateDate;
	private Timestamp createDate;
	private String createStaffId;
	/**
	 * validDate and expireDate are independent; either may be null.
	 */
	private Timestamp validDate;
	private Timestamp expireDate;
	private String modifyDesc;

	public long getTemplateId() { return templateId; }
	public void setTemplateId(long templateId) { this.templateId = templateId; }
	public String getTaskTag() { return taskTag; }
	public void setTaskTag(String taskTag) { this.taskTag = taskTag; }
	public String getTaskType() { return taskType; }
	public void setTaskType(String taskType) { this.taskType = taskType; }
	public String getLabel() { return label; }
	public void setLabel(String label) { this.label = label; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public int getState() { return state; }
	public void setState(int state) { this.state = state; }
	public Timestamp getStateDate() { return stateDate; }
	public void setStateDate(Timestamp stateDate) { this.stateDate = stateDate; }
	public Timestamp getCreateDate() { return createDate; }
	public void setCreateDate(Timestamp createDate) { this.createDate = createDate; }
	public String getCreateStaffId() { return createStaffId; }
	public void setCreateStaffId(String createStaffId) { this.createStaffId = createStaffId; }
	public Timestamp getValidDate() { return validDate; }
	public void setValidDate(Timestamp validDate) { this.validDate = validDate; }
	public Timestamp getExpireDate() { return expireDate; }
	public void setExpireDate(Timestamp expireDate) { this.expireDate = expireDate; }
	public String getModifyDesc() { return modifyDesc; }
	public void setModifyDesc(String modifyDesc) { this.modifyDesc = modifyDesc; }
}
