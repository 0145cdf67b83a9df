/*
 * Hands out one ProcessEngine made when the class loads; the engine has no fields, so all callers
 * share it.
 */
package com.ai.appframe2.vm.processflow;

/**
 * 取过程流引擎
 */
public class ProcessEngineFactory {
	private static ProcessEngine s_engine = new ProcessEngine();

	public static ProcessEngine getProcessEngine() {
		return s_engine;
	}
}
