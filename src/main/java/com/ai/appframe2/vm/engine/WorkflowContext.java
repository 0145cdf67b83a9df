/*
 * Keeps flow variables in one map shared by all tasks of a flow and evaluates BeanShell scripts
 * against them. Each eval builds a fresh interpreter seeded from the map, so scripts see only
 * current variable values and nothing carries over between calls.
 */
package com.ai.appframe2.vm.engine;

import bsh.Interpreter;
import bsh.Primitive;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 流程上下文：流程变量。条件和脚本是以流程变量为变量的Java表达式
 */
public class WorkflowContext {
	private Map m_parameters = new HashMap();

	public void set(String name, Object value) {
		m_parameters.put(name, value);
	}

	public Object get(String name) {
		return m_parameters.get(name);
	}

	/**
	 * Returns the live map, not a copy; fillBack iterates it to build VARS.
	 */
	public Map getParameters() {
		return m_parameters;
	}

	/**
	 * 以流程变量执行表达式或脚本，返回其结果；writeBack为true时把脚本改过的流程变量写回上下文
	 */
	public Object eval(String script, boolean writeBack) throws Exception {
		Interpreter interpreter = new Interpreter();
		for (Iterator it = m_parameters.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			Object v = e.getValue();
			// 基本类型的包装类按基本类型参与运算（== 比较值）
			interpreter.set((String) e.getKey(), v != null && Primitive.isWrapperType(v.getClass()) ? new Primitive(v) : v);
		}
		Object result = interpreter.eval(script);
		// Only names already in the map are copied back, so a variable the script declares for
		// itself is dropped.
		if (writeBack) {
			for (Iterator it = m_parameters.entrySet().iterator(); it.hasNext();) {
				Map.Entry e = (Map.Entry) it.next();
				e.setValue(interpreter.get((String) e.getKey()));
			}
		}
		return result;
	}
}
