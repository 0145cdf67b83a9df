/*
 * Adds the single entry point that runs an in-memory flow to its end.
 */
package com.ai.appframe2.vm.engine;

/**
 * 过程流实例：只在内存中同步执行，不保存
 */
public interface Processflow extends FlowBase {
	public void executeProcess() throws Exception;
}
