/*
 * Graph cell for a user-performer task: all instances share one static renderer, and each edit
 * opens a new TaskUserUserEditor bound to this cell.
 */
package com.ai.appframe2.vm.studio.task;

import com.ai.appframe2.vm.studio.TaskCell;
import com.ai.appframe2.vm.template.TaskTemplate;

import javax.swing.JPanel;

import org.jgraph.graph.CellViewRenderer;

public class  TaskUserUserCell extends TaskCell	{
	
	public TaskUserUserCell(TaskTemplate task) {
		super(task);		
	}


	public TaskUserUserCell(String s) {
		super(s);
	}


	public static CellViewRenderer renderer = new TaskUserCellRenderer();	
	
	public CellViewRenderer getCellViewRenderer() {
		return renderer;
	}
	
	public javax.swing.JPanel getCellEditor(){
		return new TaskUserUserEditor(this);
	}
}
