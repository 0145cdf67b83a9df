/*
 * Defines a fixed "end loop" marker cell with no editor, drawn magenta at 100 by 20, the same
 * width as a loop cell. The String constructor does not use its argument.
 */
package com.ai.appframe2.vm.studio.task;

import com.ai.appframe2.vm.studio.TaskCell;
import com.ai.appframe2.vm.template.TaskTemplate;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.Map;

import javax.swing.JPanel;

import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.GraphConstants;

public class TaskLoopEndCell extends TaskCell {
	public TaskLoopEndCell(TaskTemplate task) {
		super(task);
		setUserObject("end loop");
	}

	public TaskLoopEndCell(String name) {
		super("end loop");
	}

	public JPanel getCellEditor() {
		return null;
	}

	public Map getTaskCellAttr(int x, int y) {
		return getTaskCellAttr(x, y, 100, 20);
	}

	public AttributeMap getAttributes() {
		// Keeps the current position, or 0,0 when no bounds exist, and resets the size on each
		// call: (5,80,30,30) becomes (5,80,100,20).
		Rectangle worldBounds = GraphConstants.getBounds(attributes) == null ? new Rectangle() : GraphConstants.getBounds(attributes).getBounds();
		worldBounds.width = 100;
		worldBounds.height = 20;
		GraphConstants.setBackground(attributes, Color.magenta);
		GraphConstants.setBounds(attributes, worldBounds);
		return attributes;
	}
}
