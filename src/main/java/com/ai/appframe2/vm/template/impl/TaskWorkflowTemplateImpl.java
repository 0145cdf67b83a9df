/*
 * Task template for a workflow task, storing workflow code and name as attributes; setters flag
 * the workflow only when a value changes.
 */
package com.ai.appframe2.vm.template.impl;

import com.ai.appframe2.vm.template.TaskWorkflowTemplate;

public class TaskWorkflowTemplateImpl extends TaskTemplateImpl implements TaskWorkflowTemplate
{
    public String getWorkflowCode()
    {
        return get("workflowcode");
    }

    public void setWorkflowCode(String value)
    {
        set("workflowcode", value);
    }

    public String getWorkflowName()
    {
        return get("workflowname");
    }

    public void setWorkflowName(String value)
    {
        set("workflowname", value);
    }
}
