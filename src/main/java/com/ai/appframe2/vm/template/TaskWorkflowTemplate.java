/*
 * Adds workflow code and name accessors to a task template.
 */
package com.ai.appframe2.vm.template;

public interface TaskWorkflowTemplate extends TaskTemplate
{
    public String getWorkflowCode();
    public void setWorkflowCode(String code);
    public String getWorkflowName();
    public void setWorkflowName(String name);
}
