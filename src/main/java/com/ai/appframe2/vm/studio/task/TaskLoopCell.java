/*
 * Defines the loop task cell, shown as a magenta 100 by 30 box and edited through
 * TaskLoopCellEditor. When the cell has no label it shows the loop condition instead.
 */
package com.ai.appframe2.vm.studio.task;

import com.ai.appframe2.util.StringUtils;
import com.ai.appframe2.vm.studio.TaskCell;
import com.ai.appframe2.vm.template.TaskLoopTemplate;
import com.ai.appframe2.vm.template.TaskTemplate;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.Map;

import javax.swing.JPanel;

import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.GraphConstants;

public class TaskLoopCell extends TaskCell{
	/**构造函数*/
	public TaskLoopCell(TaskTemplate task){
		super(task);
		// When the user object is null or the template label is empty, the condition becomes the
		// displayed text. The cast means this branch requires the task to be a TaskLoopTemplate.
		if((getUserObject()==null)
			||(StringUtils.isEmptyString(task.getLabel())))
		   setUserObject(((TaskLoopTemplate)task).getCondition());
	}

    public TaskLoopCell(String name){
         super(name);
    }
    /**保存信息到任务模板中*/
   public void backfill(){
 		m_task.setUIInfo(this.getUIInfo());
 	}
 	/**得到任务模板*/
   public  TaskLoopTemplate getTaskTemplate(){
   		return (TaskLoopTemplate)getTask();
   	}
   public JPanel getCellEditor(){
		return new TaskLoopCellEditor(this);
	}
	
	public Map getTaskCellAttr(int x,int y) {
		return getTaskCellAttr(x,y,100,30);
	}
	public AttributeMap getAttributes(){
		// Keeps the current position, or the origin when bounds are missing, and forces the 100 by
		// 30 size on every call.
		Rectangle worldBounds = GraphConstants.getBounds(attributes) == null ? new Rectangle() : GraphConstants.getBounds(attributes).getBounds();
		worldBounds.width = 100;
		worldBounds.height = 30;
		GraphConstants.setBackground(attributes,Color.magenta);
		GraphConstants.setBounds(attributes,worldBounds);
		return attributes;
	}
}
