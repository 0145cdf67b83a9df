// Stand-in for the outside framework's queue scheduler: worker threads that poll a queue task and run its items.
package com.ai.appframe2.queue;

import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.common.Session;
import com.ai.appframe2.multicenter.CenterFactory;

import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * dealThreadNum workers share executeNum id buckets: worker i asks the task for the items of the
 * buckets b with b mod dealThreadNum = i, runs each, then sleeps sleepTime ms. Query and execute run
 * inside the queue's center context when a center is set. Each execute runs in a session transaction
 * (rolled back when it throws) unless the task's class is listed in the setting queue.owntransaction,
 * for tasks whose execute opens its own.
 */
public class QueueSchedule {
	private static transient Log log = LogFactory.getLog(QueueSchedule.class);
	private static int serial = 0;
	private final String taskTypeName, dataSource, centerId, districtId, scheduleServerId;
	private final QueueTaskBase task;
	private final int executeNum, dealThreadNum, eachFetchNum, sleepTime;
	private final boolean ownTransaction;
	private final List threads = new ArrayList();
	private volatile boolean running, trace;
	private long done, failed;

	public QueueSchedule(String taskTypeName, QueueTaskBase task, String dataSource, String centerId, String districtId,
			int executeNum, int dealThreadNum, int eachFetchNum, int sleepTime) {
		this.taskTypeName = taskTypeName;
		this.task = task;
		this.dataSource = dataSource;
		this.centerId = centerId;
		this.districtId = districtId;
		this.executeNum = executeNum;
		this.dealThreadNum = dealThreadNum;
		this.eachFetchNum = eachFetchNum;
		this.sleepTime = sleepTime;
		String own = "," + ServiceManager.getConfig().getProperty("queue.owntransaction", "").replaceAll("\\s", "") + ",";
		this.ownTransaction = own.indexOf("," + task.getClass().getName() + ",") >= 0;
		synchronized (QueueSchedule.class) {
			this.scheduleServerId = ManagementFactory.getRuntimeMXBean().getName() + "-" + (++serial);
		}
	}

	public String getScheduleServerId() {
		return scheduleServerId;
	}

	public void setTrace(boolean trace) {
		this.trace = trace;
	}

	/** The buckets of worker i: those b in [0, executeNum) with b mod threads = i. */
	private static List getBuckets(int i, int threads, int executeNum) {
		List l = new ArrayList();
		for (int b = i; b < executeNum; b += threads)
			l.add(Integer.valueOf(b));
		return l;
	}

	public synchronized void start() {
		running = true;
		for (int i = 0; i < dealThreadNum; i++) {
			final List buckets = getBuckets(i, dealThreadNum, executeNum);
			Thread t = new Thread(new Runnable() {
				public void run() {
					while (running) {
						poll(buckets);
						synchronized (QueueSchedule.this) {
							try {
								if (running)
									QueueSchedule.this.wait(sleepTime);
							} catch (InterruptedException e) {
								return;
							}
						}
					}
				}
			}, "queue-" + taskTypeName + "-" + i);
			t.setDaemon(true);
			threads.add(t);
			t.start();
		}
	}

	/** Signals the workers and waits (at most 10 s each) until their current round is over. */
	public void stop() {
		synchronized (this) {
			running = false;
			notifyAll();
		}
		for (int i = 0; i < threads.size(); i++) {
			Thread t = (Thread) threads.get(i);
			try {
				if (t != Thread.currentThread())
					t.join(10000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	private void poll(List buckets) {
		boolean center = centerId != null && centerId.length() > 0;
		try {
			if (center)
				CenterFactory.pushCenterInfoDirect(centerId, districtId);
			try {
				List items;
				synchronized (task) { // the tasks keep their claim SQL in fields
					items = ((QueueTask) task).queryTaskList(executeNum, buckets, eachFetchNum);
				}
				if (trace)
					System.out.println(taskTypeName + " " + buckets + ": " + items.size() + " item(s)");
				for (int i = 0; i < items.size() && running; i++)
					run(items.get(i));
			} finally {
				if (center)
					CenterFactory.popCenterInfo();
			}
		} catch (Throwable e) {
			count(false);
			log.error("queue " + taskTypeName + " " + buckets + ": " + e.getMessage(), e);
		}
	}

	private void run(Object item) throws Exception {
		Session session = ServiceManager.getSession();
		if (!ownTransaction)
			session.startTransaction();
		try {
			((QueueTask) task).execute(item);
			if (!ownTransaction)
				session.commitTransaction();
			count(true);
		} catch (Throwable e) {
			if (!ownTransaction && session.isStartTransaction())
				session.rollbackTransaction();
			count(false);
			log.error("queue " + taskTypeName + " item " + item + ": " + e.getMessage(), e);
		}
	}

	private synchronized void count(boolean ok) {
		if (ok)
			done++;
		else
			failed++;
	}

	public synchronized String toString() {
		return taskTypeName + "[" + scheduleServerId + "] " + (running ? "running" : "stopped") + ", data source " + dataSource
				+ ", threads " + dealThreadNum + ", buckets " + executeNum + ", fetch " + eachFetchNum + ", sleep " + sleepTime
				+ " ms, done " + done + ", failed " + failed;
	}
}
