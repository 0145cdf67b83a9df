/*
 * Adds to a task template a timer type and a runtime, both held as text.
 */
package com.ai.appframe2.vm.template;

public interface TaskTimerTemplate extends TaskTemplate
{
    /** A 绝对时间，R 相对时间 */
    public String getTimerType();
    public void setTimerType(String type);
    public String getRuntime();
    public void setRuntime(String runtime);
}
