/*
 * Holds one task template inside a workflow template and ties it to that workflow template by both
 * id and code. The field names keep their underscores, so the property names do too:
 * getTask_template_id exposes task_template_id. It is a plain bean with no logic, and unset ids
 * read as 0.
 */
package com.ai.comframe.client;

import java.io.Serializable;

/**
 * 流程模板中任务模板的信息
 */
public class TaskTemplateInfo implements Serializable {
	private long task_template_id;
	private String task_tag;
	private String label;
	/**
	 * task_type and task_type_base are separate Strings; nothing here keeps them consistent.
	 */
	private String task_type;
	private String task_type_base;
	private long workflow_template_id;
	private String workflow_template_code;

	public long getTask_template_id() { return task_template_id; }
	public void setTask_template_id(long task_template_id) { this.task_template_id = task_template_id; }
	public String getTask_tag() { return task_tag; }
	public void setTask_tag(String task_tag) { this.task_tag = task_tag; }
	public String getLabel() { return label; }
	public void setLabel(String label) { this.label = label; }
	public String getTask_type() { return task_type; }
	public void setTask_type(String task_type) { this.task_type = task_type; }
	public String getTask_type_base() { return task_type_base; }
	public void setTask_type_base(String task_type_base) { this.task_type_base = task_type_base; }
	public long getWorkflow_template_id() { return workflow_template_id; }
	public void setWorkflow_template_id(long workflow_template_id) { this.workflow_template_id = workflow_template_id; }
	public String getWorkflow_template_code() { return workflow_template_code; }
	public void setWorkflow_template_code(String workflow_template_code) { this.workflow_template_code = workflow_template_code; }
}
