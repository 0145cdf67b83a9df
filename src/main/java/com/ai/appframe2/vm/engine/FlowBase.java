/*
 * Common view of a running flow used by tasks and the engine: its ids, state, the context of flow
 * variables and the template, plus the data objects that fillBack updates for saving.
 */
package com.ai.appframe2.vm.engine;

import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.vm.template.WorkflowTemplate;

/**
 * 流程实例（工作流或过程流）的公共接口
 */
public interface FlowBase {
	public long getTaskId();
	public String getQueueId();
	public int getState();
	/** 设置流程状态、状态时间和信息；完成（3）时同时记录完成时间 */
	public void updateState(int state, String message);
	/** 把状态、上下文等写回数据对象 */
	public void fillBack() throws Exception;
	public DataContainerInterface[] getTaskBeans();
	public DataContainerInterface getDataBean();
	public WorkflowContext getWorkflowContext();
	public WorkflowTemplate getWorkflowTemplate();
}
