/*
 * Graph cell for a "continue" node, drawn as a fixed 60 by 20 blue box with no editor panel.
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

public class TaskContinueCell extends TaskCell {
  public TaskContinueCell(TaskTemplate task) {
    super(task);
    // Set after the super call, so the cell shows "continue" regardless of the task label.
    this.setUserObject("continue");
  }

  public TaskContinueCell(String name) {
    // The name argument is ignored; every such cell is created as "continue".
    super("continue");
  }

  public JPanel getCellEditor() {
    return null;
  }

  public Map getTaskCellAttr(int x, int y) {
    return getTaskCellAttr(x, y, 60, 20);
  }

  public AttributeMap getAttributes() {
    // Keeps any existing position, or falls back to the origin, but forces the size to 60 by 20
    // and the colour to blue on every call.
    Rectangle worldBounds = GraphConstants.getBounds(attributes) == null ? new Rectangle() : GraphConstants.getBounds(attributes).getBounds();
    worldBounds.width = 60;
    worldBounds.height = 20;
    GraphConstants.setBackground(attributes, Color.blue);
    GraphConstants.setBounds(attributes, worldBounds);
    return attributes;
  }

}
