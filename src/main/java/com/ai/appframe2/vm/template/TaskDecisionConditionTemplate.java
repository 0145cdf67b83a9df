/*
 * Adds to a decision template a condition string that is read and set as text.
 */
package com.ai.appframe2.vm.template;

public interface TaskDecisionConditionTemplate extends TaskDecisionTemplate
{
    public String getCondition();
    public void setCondition(String condition);
}
