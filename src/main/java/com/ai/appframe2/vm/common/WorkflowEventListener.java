/*
 * Callback that receives the Task when an event code it is registered for fires.
 */
package com.ai.appframe2.vm.common;

import com.ai.appframe2.vm.engine.Task;

public interface WorkflowEventListener
{
    long EVENT_TASKUSER_CREATE = 100;
    long EVENT_TASKUSER_LOCK = 101;
    void execute(Task task);
}
