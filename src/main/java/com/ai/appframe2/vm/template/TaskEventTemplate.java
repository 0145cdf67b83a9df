/*
 * Adds to a task template an event id and an event parameter, both held as text.
 */
package com.ai.appframe2.vm.template;

public interface TaskEventTemplate extends TaskTemplate
{
    public String getEventId();
    public void setEventId(String id);
    public String getEventParameter();
    public void setEventParameter(String name);
}
