/*
 * Holds one flattened task row: the owning workflow's code and name, the task's type, name and
 * tag, how an automatic task runs, and the file it came from. Rows are filled through the
 * constructor and setters, and read either through typed getters or by column name through
 * getValue. TaskComparator also reads values through getValue, so the columns that can be sorted
 * on are exactly the ones getValue recognises.
 */
package com.ai.appframe2.vm.stat;

import java.util.Comparator;

public class TaskItem {
	
	/**
	 * Column names accepted by getValue, matched ignoring case; runType has no column name, so it
	 * can be neither read by name nor sorted on.
	 */
	public static final String COLNAME_TASKTYPE="taskType";
	public static final String COLNAME_TASKNAME="taskName";
	public static final String COLNAME_TASKTAG="taskTag";
	public static final String COLNAME_SERVICENAME="serviceName";
	public static final String COLNAME_SERVICEFUNCTION="serviceFunction";
	public static final String COLNAME_VMCODE="vmCode";
	public static final String COLNAME_VMNAME="vmName";
	public static final String COLNAME_ABSOLUTEPATH="absolutePath";
	
	private String vmCode;
	private String vmName;
	private String taskType;
	private String taskName;
	private String taskTag;
	private String runType;
	private String serviceName;
	private String serviceFunction;
	private String absolutePath;
	
	public TaskItem(String aVmCode, String aVmName, String aTaskType, String aTaskName, String aTaskTag) {
		vmCode = aVmCode;
		vmName = aVmName;
		taskType = aTaskType;
		taskName = aTaskName;
		taskTag = aTaskTag;
	}
	
	public String getServiceFunction() {
		return serviceFunction;
	}
	
	public String getServiceName() {
		return serviceName;
	}
	
	public String getTaskName() {
		return taskName;
	}
	
	public String getTaskTag() {
		return taskTag;
	}
	
	public String getTaskType() {
		return taskType;
	}
	
	public String getVmCode() {
		return vmCode;
	}
	
	public String getVmName() {
		return vmName;
	}
	
	public String getRunType() {
		return runType;
	}
	
	public String getAbsolutePath() {
    return absolutePath;
  }
	
  public void setVmName(String vmName) {
		this.vmName = vmName;
	}
	
	public void setVmCode(String vmCode) {
		this.vmCode = vmCode;
	}
	
	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}
	
	public void setTaskTag(String taskTag) {
		this.taskTag = taskTag;
	}
	
	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}
	
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	
	public void setServiceFunction(String serviceFunction) {
		this.serviceFunction = serviceFunction;
	}
	
	public void setRunType(String runType) {
		this.runType = runType;
	}
	
  public void setAbsolutePath(String absolutePath) {
    this.absolutePath = absolutePath;
  }
  
	/**
	 * Maps a column name to its field through a chain of case-insensitive comparisons, so
	 * "TASKNAME" returns getTaskName(). A null colName throws NullPointerException at the first
	 * comparison.
	 */
	public String getValue(String colName) {
		if (colName.equalsIgnoreCase(COLNAME_TASKTYPE)) {
			return getTaskType();
		}
		else if (colName.equalsIgnoreCase(COLNAME_TASKNAME)) {
			return getTaskName();
		}
		else if (colName.equalsIgnoreCase(COLNAME_TASKTAG)) {
			return getTaskTag();
		}
		else if (colName.equalsIgnoreCase(COLNAME_SERVICENAME)) {
			return getServiceName();
		}
		else if (colName.equalsIgnoreCase(COLNAME_SERVICEFUNCTION)) {
			return getServiceFunction();
		}
		else if (colName.equalsIgnoreCase(COLNAME_VMNAME)) {
			return getVmName();
		}
		else if (colName.equalsIgnoreCase(COLNAME_VMCODE)) {
			return getVmCode();
		}
		else if (colName.equalsIgnoreCase(COLNAME_ABSOLUTEPATH)) {
      return getAbsolutePath();
    }
		else{
			// Any unrecognised column name ends here with an unchecked exception rather than a
			// null value, so a comparator built with an unknown type fails on its first
			// comparison.
			throw new RuntimeException("没有定义的属性");
		}
	}
	
	/**
	 * Joins all nine fields with commas in a fixed order, vmCode first and absolutePath last; null
	 * fields print as the text null, and commas inside values are not escaped.
	 */
	public String toString() {
		return new StringBuffer().append(vmCode).append(",").append(vmName).append(",").append(taskType).append(",").append(taskName).append(",").append(taskTag).append(",").append(runType).append(",").append(serviceName).append(",").append(serviceFunction).append(",").append(absolutePath).toString();
	}
	
	/**
	 * Orders TaskItems by one column chosen at construction; as a raw Comparator it casts both
	 * arguments to TaskItem.
	 */
	public static class TaskComparator implements Comparator {
	
		String type;
		boolean ascending=true;
		
		public TaskComparator(String aType,boolean aAscending){
			type=aType;
			ascending=aAscending;
		}
	
		/**
		 * Null items and null or empty values sort after real values in both directions, because
		 * those checks run before the direction is applied. For example, with ascending false, "a"
		 * against "b" gives compareTo -1, negated to 1, so "b" comes first.
		 */
		public int compare(Object o1, Object o2) {
			if (o1 == null) return 1;
			if (o2 == null) return -1;
			
			String s1 = ((TaskItem)o1).getValue(type);
			String s2 = ((TaskItem)o2).getValue(type);
			if ((s1==null || s1.length()==0) && (s2==null || s2.length()==0)) return 0;
			if (s1==null || s1.length()==0) return 1;
			if (s2==null || s2.length()==0) return -1;
			
			if (ascending){
				return s1.compareTo(s2);
			}else{
				return 0 - (s1.compareTo(s2));
			}
			
		}
	
	}
	
}
