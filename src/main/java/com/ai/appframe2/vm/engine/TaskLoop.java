package com.ai.appframe2.vm.engine;

/**
 * 循环头任务的标记，流程据此识别循环的开始
 */
public interface TaskLoop extends Task {
}
