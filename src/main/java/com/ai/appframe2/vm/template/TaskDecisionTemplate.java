/*
 * Marks decision task templates; it adds nothing to TaskTemplate, and the condition and loop kinds
 * extend it.
 */
package com.ai.appframe2.vm.template;

public interface TaskDecisionTemplate extends TaskTemplate
{
}
