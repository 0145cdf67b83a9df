/*
 * Runs a flow once in memory. The constructor creates it already running (state 2) with no parent,
 * staff or business object, and executeProcess drives run() until no task can be routed or the
 * flow leaves state 2.
 */
package com.ai.appframe2.vm.engine.impl;

import com.ai.appframe2.bo.SysdateManager;
import com.ai.appframe2.vm.engine.FlowBase;
import com.ai.appframe2.vm.engine.Processflow;
import com.ai.appframe2.vm.template.WorkflowTemplate;

import java.util.Map;

/**
 * 过程流：在内存中从开始同步执行到结束，不保存
 */
public class ProcessflowImpl extends FlowImpl implements Processflow {
	public ProcessflowImpl(String aQueueId, FlowBase aParentFlow, long aId, WorkflowTemplate aTemplate, Map aVars)
			throws Exception {
		super(aQueueId, -1, aId, -1, aTemplate, aVars, 2, SysdateManager.getSysTimestamp(), SysdateManager.getSysTimestamp(),
				null, null, null);
	}

	public void executeProcess() throws Exception {
		run();
	}
}
