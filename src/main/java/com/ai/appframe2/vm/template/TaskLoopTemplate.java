/*
 * Marks a loop task template, which takes its condition from TaskDecisionConditionTemplate and
 * adds nothing.
 */
package com.ai.appframe2.vm.template;

public interface TaskLoopTemplate extends TaskDecisionConditionTemplate
{
}
