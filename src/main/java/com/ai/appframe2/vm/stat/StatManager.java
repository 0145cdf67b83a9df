/*
 * Scans workflow definition files and flattens every task they contain into a list of TaskItem
 * rows for reporting. main gets the files matching the filter wvm under a directory through
 * FileUtils.getSubFileArray, using the first argument or else a built-in default. It prints those
 * paths, passes them to getTaskItems and prints the resulting rows. getTaskItems parses each file
 * through WorkflowTemplateFactory and builds one row per task template, holding the workflow's tag
 * and label, the task's type, label and tag, and the source path.
 */
package com.ai.appframe2.vm.stat;

import com.ai.appframe2.util.FileUtils;
import com.ai.appframe2.vm.template.TaskDealBean;
import com.ai.appframe2.vm.template.TaskTemplate;
import com.ai.appframe2.vm.template.WorkflowTemplate;
import com.ai.appframe2.vm.template.WorkflowTemplateFactory;
import com.ai.appframe2.vm.template.impl.TaskAutoTemplateImpl;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class StatManager {
	
	public StatManager() {
	}
	
	public static void main(String[] args) throws Exception {		
		String[] list = FileUtils.getSubFileArray(args.length > 0 ? args[0] : "E:\\EclipseWorkSpace\\appframe40-core\\test",new String[]{"wvm"},true);
		for(int i =0 ;i < list.length;i++){
			System.out.println(list[i]);
		}
		System.out.println("////////////////////////////////////////");
		TaskItem[] rs = getTaskItems(list);
		for(int i =0 ;i < rs.length;i++){
			System.out.println(rs[i]);
		}
		System.out.println("////////////////////////////////////////");
		for(int i=0;i<rs.length;i++){
			System.out.println(rs[i]);
		}
	}
	
	public static TaskItem[] getTaskItems(String[] fileNames) throws Exception{
		WorkflowTemplate template = null;
		List list = new ArrayList();
		for(int i=0;i<fileNames.length;i++){
			template = WorkflowTemplateFactory.getInstance().getWorkflowTemplate(null,-1L,new FileInputStream(fileNames[i]));
			TaskTemplate[] tasks = template.getTaskTemplates();
			for(int j=0;j<tasks.length;j++){
				// The workflow's task tag and label become the row's vmCode and vmName, so all
				// rows from one file share those two values.
				TaskItem tmpItem = new TaskItem(template.getTaskTag(),template.getLabel(),tasks[j].getTaskType(),tasks[j].getLabel(),tasks[j].getTaskTag());
				tmpItem.setAbsolutePath(fileNames[i]);
				// Only automatic task templates are read for a deal bean; for any other template,
				// and for an automatic one with no deal bean, runType, serviceName and
				// serviceFunction stay null.
				if (tasks[j] instanceof TaskAutoTemplateImpl) {
					TaskAutoTemplateImpl auto = (TaskAutoTemplateImpl)tasks[j];
					TaskDealBean dealBean = auto.getAutoDealBean();
					if (dealBean != null) {
						tmpItem.setRunType(dealBean.getRunType());
						// A run type of pojo, in any letter case, records the class to run as the
						// service name; any other or null run type records the bean's service name
						// instead.
						if (dealBean.getRunType() != null && dealBean.getRunType().equalsIgnoreCase("pojo")) {
							tmpItem.setServiceName(dealBean.getRunClassName());
						}
						else{
							tmpItem.setServiceName(dealBean.getServiceName());							
						}
						tmpItem.setServiceFunction(dealBean.getRunFunctionName());
					}
				}
				list.add(tmpItem);
			}
		}
		return (TaskItem[])list.toArray(new TaskItem[0]);
	}
}
