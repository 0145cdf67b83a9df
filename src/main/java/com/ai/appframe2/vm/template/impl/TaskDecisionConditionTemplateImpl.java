/*
 * Condition task template whose expression is the condition attribute, kept in the base attribute
 * map and written with it.
 */
package com.ai.appframe2.vm.template.impl;

import com.ai.appframe2.vm.template.TaskDecisionConditionTemplate;

public class TaskDecisionConditionTemplateImpl extends TaskTemplateImpl implements TaskDecisionConditionTemplate
{
    public String getCondition()
    {
        return get("condition");
    }

    public void setCondition(String value)
    {
        set("condition", value);
    }
}
