/*
 * Shell task template whose condition attribute holds text that code generation writes out as a
 * statement.
 */
package com.ai.appframe2.vm.template.impl;

import com.ai.appframe2.vm.template.TaskShellTemplate;

public class TaskShellTemplateImpl extends TaskTemplateImpl implements TaskShellTemplate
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
