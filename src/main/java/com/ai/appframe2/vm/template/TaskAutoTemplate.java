/*
 * Adds to a task template the TaskDealBean that describes its automatic processing.
 */
package com.ai.appframe2.vm.template;

public interface TaskAutoTemplate extends TaskTemplate
{
    public TaskDealBean getAutoDealBean();
    public void setAutoDealBean(TaskDealBean bean);
}
