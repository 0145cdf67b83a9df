/*
 * A TaskCell that can be built from a TaskTemplate or a name. It draws through one static
 * VertexRenderer shared by every instance. Each call to getCellEditor returns a new
 * TaskAutoCellEditor bound to this cell.
 */
package com.ai.appframe2.vm.studio.task;

import com.ai.appframe2.vm.studio.TaskCell;
import com.ai.appframe2.vm.template.TaskTemplate;

import javax.swing.JPanel;

import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.VertexRenderer;

public class TaskAutoCell extends TaskCell {
	//
	// 描　述：构造
	//
	public TaskAutoCell(TaskTemplate task) {
		super(task);
	}

	public TaskAutoCell(String name) {
		super(name);
	}

	//
	// 显示属性
	//
	public static CellViewRenderer renderer = new VertexRenderer();

	public CellViewRenderer getCellViewRenderer() {
		return renderer;
	}
	//end of 显示属性

	//
	//描  述：得到编辑器
	//
	public JPanel getCellEditor() {
		return new TaskAutoCellEditor(this);
	}

}
