/*
 * Persisted flow view that also exposes current tasks, engine type and tag.
 */
package com.ai.appframe2.vm.engine;

/**
 * 工作流实例：保存在数据库中，可等待人工、定时、子流程后继续执行
 */
public interface Workflow extends FlowBase {
	/** 执行到没有可执行的当前任务为止，然后保存流程 */
	public void executeWorkflow() throws Exception;
	public Task[] getCurrentTasks();
	public String getEngineType();
	public String getTaskTag();
}
