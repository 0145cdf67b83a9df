package com.ai.appframe2.vm.template;

/**
 * 虚拟机指令模板（.cvm）
 */
public interface VMClassTemplate
{
}
