/*
 * Adds to a task template a condition string with a getter and setter.
 */
package com.ai.appframe2.vm.template;

public interface TaskShellTemplate extends TaskTemplate
{
    public String getCondition();
    public void setCondition(String condition);
}
