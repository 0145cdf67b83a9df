// Stand-in for the outside framework's queue-task marker: whatever a queue schedule runs.
package com.ai.appframe2.queue;

public interface QueueTaskBase {
}
