/*
 * Defines the service task cell, drawn with a plain vertex renderer and edited through
 * TaskServiceCellEditor.
 */
package com.ai.appframe2.vm.studio.task;

import com.ai.appframe2.vm.studio.TaskCell;
import com.ai.appframe2.vm.template.TaskTemplate;

import javax.swing.JPanel;

import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.VertexRenderer;

/**服务任务对应的图标*/
public class TaskServiceCell extends TaskCell{
	/**构造函数*/
	public TaskServiceCell(TaskTemplate task){
		super(task);
	}
	
    public TaskServiceCell(String name){
         super(name);
    }

	/**
	 * One renderer instance serves every service cell.
	 */
	static public CellViewRenderer renderer=new VertexRenderer();
	public CellViewRenderer getCellViewRenderer(){
		return renderer;
	}
	/**得到服务编辑框*/
	public JPanel getCellEditor(){
		// A new editor panel is built on every call.
		return new TaskServiceCellEditor(this);
	}
}
