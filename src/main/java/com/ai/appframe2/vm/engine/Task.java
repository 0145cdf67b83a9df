/*
 * Read-only view of one task instance: its ids, label, state, whether it is current, and its
 * template.
 */
package com.ai.appframe2.vm.engine;

import com.ai.appframe2.vm.template.TaskTemplate;

/**
 * 任务实例
 */
public interface Task {
	public long getTaskId();
	public String getLabel();
	public int getState();
	public boolean isCurrentTask();
	public TaskTemplate getTaskTemplate();
	public String getEngineWorkflowId();
	public String getEngineTaskId();
}
