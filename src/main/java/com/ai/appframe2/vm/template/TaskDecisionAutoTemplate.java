/*
 * Combines the decision kind with TaskAutoTemplate, so the template carries a TaskDealBean; it
 * adds no members.
 */
package com.ai.appframe2.vm.template;

public interface TaskDecisionAutoTemplate extends TaskAutoTemplate
{
}
