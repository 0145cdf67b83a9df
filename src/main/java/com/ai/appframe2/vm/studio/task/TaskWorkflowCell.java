/*
 * Graph cell for a workflow task, drawn with JGraph's plain VertexRenderer and edited through a
 * TaskWorkflowCellEditor built on the cell.
 */
package com.ai.appframe2.vm.studio.task;

import com.ai.appframe2.vm.studio.TaskCell;
import com.ai.appframe2.vm.template.TaskTemplate;

import javax.swing.JPanel;

import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.VertexRenderer;

public class  TaskWorkflowCell extends TaskCell	{
	
	public TaskWorkflowCell(TaskTemplate task) {
		super(task);		
	}


	public TaskWorkflowCell(String s) {
		super(s);
	}


	/**
	 * One static renderer serves every instance of this cell class.
	 */
	public static CellViewRenderer renderer = new VertexRenderer();	
	
	public CellViewRenderer getCellViewRenderer() {
		return renderer;
	}
	
	public javax.swing.JPanel getCellEditor(){
		return new TaskWorkflowCellEditor(this);	
	}
	
}
