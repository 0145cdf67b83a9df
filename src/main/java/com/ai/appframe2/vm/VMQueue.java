/*
 * Configures one workflow queue and, on demand, turns it into a running QueueSchedule; every
 * constructor registers the instance as a JMX MBean. Settings come either from explicit arguments
 * or from an XML element. queueId and districtId are kept both in fields and in the PropertyDefine
 * array, and that array is later injected into the task instance. startSchedule resolves the data
 * source inside the queue's center context, creates the implementing task, applies the properties,
 * builds the schedule, and then injects the schedule's server id.
 */
package com.ai.appframe2.vm;

import com.ai.appframe2.common.AIClassLoader;
import com.ai.appframe2.jmx.MBeanManager;
import com.ai.appframe2.multicenter.CenterFactory;
import com.ai.appframe2.queue.Queue;
import com.ai.appframe2.queue.QueueSchedule;
import com.ai.appframe2.queue.QueueTaskBase;
import com.ai.appframe2.util.PropertyDefine;
import com.ai.appframe2.vm.common.VMConnectionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Element;

public class VMQueue extends Queue implements IWorkflowScheduleQueue
{
	private static transient Log log = LogFactory
		.getLog(Queue.class);
	/**
	 * Only stored and returned through setDealType/getDealType; nothing else here reads it.
	 */
	private String dealType="queue";
	
	private String queueId=null;

	public VMQueue(String aTaskTypeName,int aSeq)
	{
		taskTypeName=aTaskTypeName;
		seq=aSeq;
		// For seq 3 and task type "order" the MBean name is "AppframeWorkflow:name=Q3-order".
		beanName="AppframeWorkflow:name=Q"+seq+"-"+ taskTypeName;
		MBeanManager.registerMBean(beanName, this);
	}
	
	public VMQueue(String aTaskTypeName, String aCenterId,int aSeq,
		String aClassName, String aQueueId,String aDistrictId,int aThreadNum,
		int aFetchNum, int aSleepTime, boolean aIsStart)
	{
		taskTypeName = aTaskTypeName;
		centerId = aCenterId;
		seq=aSeq;
		implmentClassName = aClassName;
		dealThreadNum = aThreadNum;
		eachFetchNum = aFetchNum;
		sleepTime = aSleepTime;
		start = aIsStart;
		// The array is fixed at two entries, queueId then districtId, even when either value is
		// null.
		properties=new PropertyDefine[2];
		queueId=aQueueId;
		districtId=aDistrictId;
		properties[0] = new PropertyDefine("queueId", "String", aQueueId,null);
		properties[1] = new PropertyDefine("districtId", "String", aDistrictId,null);
		beanName="AppframeWorkflow:name=Q"+seq+"-"+ taskTypeName;
		MBeanManager.registerMBean(beanName, this);
	}
	
	public VMQueue(int aSeq,Element e,String aClassName)
	{
		this(aSeq,e,aClassName,null); 
	}
	public VMQueue(int aSeq,Element e,String aClassName,PropertyDefine[] ps)
	{
		seq=aSeq;
		initial(e);
		implmentClassName=aClassName;
		List tmpList=new ArrayList();
		// Attributes that are blank after trimming are skipped, so no empty queueId or districtId
		// entry is added.
		if ( e.attributeValue("queueid") != null && e.attributeValue("queueid").trim().length()>0) {
			this.queueId = e.attributeValue("queueid").trim();
			tmpList.add(new PropertyDefine("queueId", "String", e.attributeValue("queueid").trim(),null));
		}
		if (e.attributeValue("districtid") != null && e.attributeValue("districtid").trim().length()>0)
			tmpList.add(new PropertyDefine("districtId", "String", e.attributeValue("districtid").trim(),null));
		// Caller-supplied properties come after queueId and districtId. The name lookups below
		// return the first match, so a duplicate name in ps is shadowed.
		if (ps != null) {
			for (int i = 0; i < ps.length; i++)
				tmpList.add(ps[i]);
		}
		this.properties=(PropertyDefine[])tmpList.toArray(new PropertyDefine[0]);
		beanName="AppframeWorkflow:name=Q"+seq+"-"+ taskTypeName;
		MBeanManager.registerMBean(beanName, this);
	}
	
	public String startSchedule()
	{
		try
		{
			// resolve the data source within the queue's center context
			if (centerId!=null && centerId.length()>0)
				CenterFactory.pushCenterInfoDirect(centerId,districtId);
			try
			{
				dataSource=VMConnectionManager.getDataSource(this.queueId,districtId);			  
			}
			finally
			{
				if (centerId!=null && centerId.length()>0)
					CenterFactory.popCenterInfo();
			}
			// The class must have a public no-arg constructor and extend QueueTaskBase; a load or
			// cast failure lands in the Throwable catch.
			QueueTaskBase queueTask=(QueueTaskBase)AIClassLoader.getInstance().loadClass(this.getImplmentClassName()).newInstance();
  		PropertyDefine.setProperties(queueTask,properties);
			QueueSchedule schedule=new QueueSchedule(this.getTaskTypeName(),queueTask,dataSource,centerId,districtId,this.getExecuteNum(),this.getDealThreadNum(),this.getEachFetchNum(),this.getSleepTime());
			// The server id exists only once the schedule is built, so it is applied in a second
			// pass after the configured properties.
			PropertyDefine.setProperties(queueTask,new PropertyDefine[]{new PropertyDefine("scheduleServerId","String",schedule.getScheduleServerId(),null)});
			this.setSchedule(schedule);
			scheduleState="启动";
			log.info("加载队列调度服务器成功："+schedule);
			return "加载队列调度服务器成功："+schedule;
		}
		catch(Throwable ex)
		{
			log.error("ERROR:QUEUE-StartSchedule 启动队列调度失败:" + ex.getMessage(), ex);
			return "ERROR:QUEUE-StartSchedule 启动队列调度失败:" + ex.getMessage();
		}
	}

	/**
	 * Reads the properties array rather than the field and returns null when no districtId entry
	 * exists.
	 */
	public String getDistrictId()
	{
		for(int i=0;i<properties.length;i++)
		{
			if (properties[i].getName().equals("districtId"))
				return (String)properties[i].getValue();
		}
		return null;
	}


	public void setDistrictId(String districtId)
	{
		this.districtId  = districtId;
		// An existing entry is updated in place; otherwise the array is copied into one a slot
		// longer with the new entry appended.
		for(int i=0;i<properties.length;i++)
		{
			if (properties[i].getName().equals("districtId"))
			{
				properties[i].setValue(districtId);
				return;
			}
		}
		PropertyDefine[] tmp=new PropertyDefine[properties.length+1];
		for(int i=0;i<properties.length;i++)
			tmp[i]=properties[i];
		tmp[properties.length]=new PropertyDefine("districtId", "String", districtId,null);
		properties=tmp;
	}
	
	public String getQueueId()
	{
		for(int i=0;i<properties.length;i++)
		{
			if (properties[i].getName().equals("queueId"))
				return (String)properties[i].getValue();
		}
		// Unlike getDistrictId, a missing entry yields an empty string rather than null.
		return "";
	}
	
	public void setQueueId(String queueId)
	{
		this.queueId=queueId;
		for(int i=0;i<properties.length;i++)
		{
			if (properties[i].getName().equals("queueId"))
			{
				properties[i].setValue(queueId);
				return;
			}
		}
		PropertyDefine[] tmp=new PropertyDefine[properties.length+1];
		for(int i=0;i<properties.length;i++)
			tmp[i]=properties[i];
		tmp[properties.length]=new PropertyDefine("queueId", "String", queueId,null);
		properties=tmp;		
	}
	
	
	/**
	 * Replaces the data type, value and ref of the first entry with this name, or appends a new
	 * entry when the name is absent.
	 */
	public void setProperties(String name, String type, Object value, String ref)
	{
		for(int i=0;i<properties.length;i++)
		{
			if (properties[i].getName().equals(name))
			{
				properties[i].setDataType(type);
				properties[i].setValue(value);
				properties[i].setRef(ref);
				return;
			}
		}
		PropertyDefine[] tmp=new PropertyDefine[properties.length+1];
		for(int i=0;i<properties.length;i++)
			tmp[i]=properties[i];
		tmp[properties.length]=new PropertyDefine(name, type, value,ref);
		properties=tmp;
	}
	

	public void setDealType(String value) {
		this.dealType = value;
	}
	
	public String getDealType(){
		return dealType;
	}
	
}
