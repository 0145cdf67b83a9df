/*
 * Defines the cell for an event task. It labels itself from its template, opens a
 * TaskEventCellEditor for editing, and draws with a plain vertex renderer.
 */
package com.ai.appframe2.vm.studio.task;

import com.ai.appframe2.vm.studio.TaskCell;
import com.ai.appframe2.vm.template.TaskEventTemplate;
import com.ai.appframe2.vm.template.TaskTemplate;

import javax.swing.JPanel;

import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.VertexRenderer;

/**事件任务对应的图标*/
public class TaskEventCell extends TaskCell{
	/**构造函数*/
	public TaskEventCell(TaskTemplate task){
		super(task);
		setUserObject(task.getLabel());
	}
   //保存信息到任务模板中
   public void backfill(){
 		// Copies the cell's current UI info into the template so it is kept with the task.
 		m_task.setUIInfo(this.getUIInfo());
 	}
 	/**得到任务模板*/
   public TaskEventTemplate getTaskTemplate(){
   		return (TaskEventTemplate)getTask();
   	}
	/**
	 * One renderer instance is shared by every event cell.
	 */
	static public CellViewRenderer renderer=new VertexRenderer();
	public CellViewRenderer getCellViewRenderer(){
		return renderer;
	}
	
    public TaskEventCell(String name){
         super(name);
    }
	/**得到事件编辑框*/
	public JPanel getCellEditor(){
		return new TaskEventCellEditor(this);
	}
}
