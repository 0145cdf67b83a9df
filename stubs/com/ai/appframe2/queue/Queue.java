// Stand-in for the outside framework's schedule queue: settings from its XML element, managed over JMX, runs a QueueSchedule.
package com.ai.appframe2.queue;

import com.ai.appframe2.jmx.AIMBeanBase;
import com.ai.appframe2.util.PropertyDefine;
import com.ai.appframe2.util.XmlUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.dom4j.Element;

/**
 * XML attributes (all optional): tasktypename, desc, centerid, districtid, executenum (the number of
 * id buckets, default dealthreadnum), dealthreadnum (default 1), eachfetchnum (default 10),
 * sleeptime (milliseconds, default 1000), start (default true), trace (default false).
 */
public abstract class Queue extends AIMBeanBase {
	protected String taskTypeName, beanName, centerId, districtId, dataSource, implmentClassName;
	protected String scheduleState = "停止";
	protected int seq, executeNum, dealThreadNum = 1, eachFetchNum = 10, sleepTime = 1000;
	protected boolean start = true;
	protected PropertyDefine[] properties = new PropertyDefine[0];
	protected String desc, startTime;
	protected boolean trace;
	private QueueSchedule schedule;

	public abstract String getDealType();

	public abstract String getQueueId();

	public void initial(Element e) {
		taskTypeName = e.attributeValue("tasktypename", e.getName());
		desc = e.attributeValue("desc");
		centerId = e.attributeValue("centerid");
		districtId = e.attributeValue("districtid");
		dealThreadNum = Integer.parseInt(e.attributeValue("dealthreadnum", "1").trim());
		executeNum = Integer.parseInt(e.attributeValue("executenum", "0").trim());
		eachFetchNum = Integer.parseInt(e.attributeValue("eachfetchnum", "10").trim());
		sleepTime = Integer.parseInt(e.attributeValue("sleeptime", "1000").trim());
		start = Boolean.valueOf(e.attributeValue("start", "true").trim()).booleanValue();
		trace = Boolean.valueOf(e.attributeValue("trace", "false").trim()).booleanValue();
	}

	public Element createElement() {
		Element e = XmlUtil.createElement(getDealType(), null);
		e.addAttribute("tasktypename", taskTypeName);
		e.addAttribute("desc", desc);
		e.addAttribute("queueid", getQueueId());
		e.addAttribute("districtid", districtId);
		e.addAttribute("centerid", centerId);
		e.addAttribute("executenum", String.valueOf(executeNum));
		e.addAttribute("dealthreadnum", String.valueOf(dealThreadNum));
		e.addAttribute("eachfetchnum", String.valueOf(eachFetchNum));
		e.addAttribute("sleeptime", String.valueOf(sleepTime));
		e.addAttribute("start", String.valueOf(start));
		e.addAttribute("trace", String.valueOf(trace));
		return e;
	}

	/** Starts the schedule's threads, after stopping the running one. */
	public synchronized void setSchedule(QueueSchedule aSchedule) {
		if (schedule != null)
			schedule.stop();
		schedule = aSchedule;
		schedule.setTrace(trace);
		schedule.start();
		startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public synchronized String stopSchedule() {
		if (schedule == null)
			return "队列调度没有启动：" + beanName;
		schedule.stop();
		schedule = null;
		scheduleState = "停止";
		return "停止队列调度成功：" + beanName;
	}

	public String getScheduleInfo() {
		QueueSchedule s = schedule;
		return s == null ? scheduleState : s.toString();
	}

	public String getScheduleServerId() {
		QueueSchedule s = schedule;
		return s == null ? "" : s.getScheduleServerId();
	}

	public void setTrace(boolean aTrace) {
		trace = aTrace;
		QueueSchedule s = schedule;
		if (s != null)
			s.setTrace(aTrace);
	}

	public boolean getTrace() {
		return trace;
	}

	public String getBeanName() {
		return beanName;
	}

	public String getImplmentClassName() {
		return implmentClassName;
	}

	public void setImplmentClassName(String name) {
		implmentClassName = name;
	}

	public String getTaskTypeName() {
		return taskTypeName;
	}

	public void setTaskTypeName(String name) {
		taskTypeName = name;
	}

	/** The number of id buckets the items are spread over; at least one per thread. */
	public int getExecuteNum() {
		return Math.max(executeNum, dealThreadNum);
	}

	public int getDealThreadNum() {
		return dealThreadNum;
	}

	public void setDealThreadNum(int num) {
		dealThreadNum = num;
	}

	public int getEachFetchNum() {
		return eachFetchNum;
	}

	public void setEachFetchNum(int num) {
		eachFetchNum = num;
	}

	public int getSleepTime() {
		return sleepTime;
	}

	public String getScheduleState() {
		return scheduleState;
	}

	public boolean isStart() {
		return start;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String aDesc) {
		desc = aDesc;
	}

	public String getCenterId() {
		return centerId;
	}

	public void setCenterId(String aCenterId) {
		centerId = aCenterId;
	}
}
