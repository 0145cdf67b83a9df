/*
 * Holds one template row in plain private fields, each with a getter and setter. Unlike the
 * container beans, it has no object type and does no conversion, so every value comes back exactly
 * as it was set. Content, state and dates are stored without any check.
 */
package com.ai.appframe2.vm.db;

import java.sql.Timestamp;

/**
 * One published workflow template (a VM_TEMPLATE row). CONTENT is the template XML decoded from
 * the GBK blob; STATE is 1 for the current version and 0 for a superseded one.
 */
public class WorkflowTemplateBean
{
	/**
	 * A primitive, so it reads 0 until set.
	 */
	private long templateId;
	private String taskType;
	private String taskTag;
	private String label;
	private String createStaffId;
	private Timestamp createDate;
	/**
	 * Kept as the int it was given; no range is checked here.
	 */
	private int state;
	private Timestamp stateDate;
	private String modifyDesc;
	/**
	 * The valid and expire dates are separate fields; this class enforces no order between them.
	 */
	private Timestamp validDate;
	private Timestamp expireDate;
	/**
	 * setContent stores the text as given; no decoding happens in this class.
	 */
	private String content;

	public long getTemplateId() {
		return templateId;
	}
	public void setTemplateId(long value) {
		templateId = value;
	}

	public String getTaskType() {
		return taskType;
	}
	public void setTaskType(String value) {
		taskType = value;
	}

	public String getTaskTag() {
		return taskTag;
	}
	public void setTaskTag(String value) {
		taskTag = value;
	}

	public String getLabel() {
		return label;
	}
	public void setLabel(String value) {
		label = value;
	}

	public String getCreateStaffId() {
		return createStaffId;
	}
	public void setCreateStaffId(String value) {
		createStaffId = value;
	}

	public Timestamp getCreateDate() {
		return createDate;
	}
	public void setCreateDate(Timestamp value) {
		createDate = value;
	}

	public int getState() {
		return state;
	}
	public void setState(int value) {
		state = value;
	}

	public Timestamp getStateDate() {
		return stateDate;
	}
	public void setStateDate(Timestamp value) {
		stateDate = value;
	}

	public String getModifyDesc() {
		return modifyDesc;
	}
	public void setModifyDesc(String value) {
		modifyDesc = value;
	}

	public Timestamp getValidDate() {
		return validDate;
	}
	public void setValidDate(Timestamp value) {
		validDate = value;
	}

	public Timestamp getExpireDate() {
		return expireDate;
	}
	public void setExpireDate(Timestamp value) {
		expireDate = value;
	}

	public String getContent() {
		return content;
	}
	public void setContent(String value) {
		content = value;
	}
}
