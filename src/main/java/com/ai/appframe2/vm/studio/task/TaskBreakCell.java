/*
 * Graph cell for a "break" node, drawn as a fixed 60 by 20 red box with no editor panel.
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

public class TaskBreakCell extends TaskCell {
  public TaskBreakCell(TaskTemplate task) {
    super(task);
    // Set after the super call, so the cell shows "break" whatever the task's own label is.
    this.setUserObject("break");
  }

  public TaskBreakCell(String name) {
    // The name argument is ignored; every such cell is created as "break".
    super("break");
  }

  public JPanel getCellEditor() {
    return null;
  }

  public Map getTaskCellAttr(int x, int y) {
    return getTaskCellAttr(x, y, 60, 20);
  }

  public AttributeMap getAttributes() {
    // Keeps any existing position, or uses a Rectangle at the origin, but resets size and colour
    // on each call, so resizing never lasts.
    Rectangle worldBounds = GraphConstants.getBounds(attributes) == null ? new Rectangle() : GraphConstants.getBounds(attributes).getBounds();
    worldBounds.width = 60;
    worldBounds.height = 20;
    GraphConstants.setBackground(attributes, Color.red);
    GraphConstants.setBounds(attributes, worldBounds);
    return attributes;
  }

}
