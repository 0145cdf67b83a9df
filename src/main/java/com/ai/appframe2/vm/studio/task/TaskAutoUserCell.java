/*
 * Supplies a graph cell for a task kind that shares one `VertexRenderer` across all instances and
 * opens a `TaskAutoUserEditor` when edited.
 */
package com.ai.appframe2.vm.studio.task;

import com.ai.appframe2.vm.studio.TaskCell;
import com.ai.appframe2.vm.template.TaskTemplate;

import javax.swing.JPanel;

import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.VertexRenderer;

public class TaskAutoUserCell extends TaskCell {

	public TaskAutoUserCell(TaskTemplate task) {
		super(task);
	}

	public TaskAutoUserCell(String userObject) {
		super(userObject);
	}
	/**
	 * Static, so every cell of this type draws through the same renderer object.
	 */
	public static CellViewRenderer renderer = new VertexRenderer();

	/**
	 * @see com.ai.appframe2.vm.studio.TaskCell#getCellViewRenderer()
	 */
	public CellViewRenderer getCellViewRenderer() {
		return renderer;
	}

	/**
	 * @see com.ai.appframe2.vm.studio.TaskCell#getCellEditor()
	 */
	public JPanel getCellEditor() {
		// Each call builds a fresh editor bound to this cell.
		return new TaskAutoUserEditor(this);
	}
}
