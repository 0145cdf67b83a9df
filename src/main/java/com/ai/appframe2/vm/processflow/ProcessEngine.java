/*
 * Runs a process flow by name in the caller's thread. It loads the template and creates a process
 * on the default queue, with no parent and params as its input. It then executes the process and
 * copies every out or inout variable from the process context into params, returning that same
 * map.
 */
package com.ai.appframe2.vm.processflow;

import com.ai.appframe2.vm.VMConst;
import com.ai.appframe2.vm.common.ParameterDefine;
import com.ai.appframe2.vm.engine.FlowFactory;
import com.ai.appframe2.vm.engine.Processflow;
import com.ai.appframe2.vm.template.WorkflowTemplate;
import com.ai.appframe2.vm.template.WorkflowTemplateFactory;

import java.util.List;
import java.util.Map;

/**
 * 过程流引擎：按名字装载过程流模板，以params为输入同步执行，out/inout变量写回params
 */
public class ProcessEngine {
	public Map executeProcess(String processName, Map params) throws Exception {
		WorkflowTemplate template = WorkflowTemplateFactory.getInstance().getWorkflowTemplate(processName, true);
		Processflow process = FlowFactory.createProcess(VMConst.getDefaultQueueId(), null, template, params);
		// If execution throws, the exception goes to the caller and no variable is copied back.
		process.executeProcess();
		List vars = template.getVars();
		for (int i = 0; i < vars.size(); i++) {
			ParameterDefine p = (ParameterDefine) vars.get(i);
			if ("out".equalsIgnoreCase(p.inOutType) || "inout".equalsIgnoreCase(p.inOutType))
				params.put(p.name, process.getWorkflowContext().get(p.name));
		}
		return params;
	}
}
