// Stand-in for the outside framework's polled queue task: fetch items of some id buckets, then run each.
package com.ai.appframe2.queue;

import java.util.List;

public interface QueueTask extends QueueTaskBase {
	/** Items whose id taken mod queueNum is one of the buckets in queueList, at most fetchNum of them. */
	List queryTaskList(int queueNum, List queueList, int fetchNum) throws Exception;

	boolean execute(Object item) throws Exception;
}
