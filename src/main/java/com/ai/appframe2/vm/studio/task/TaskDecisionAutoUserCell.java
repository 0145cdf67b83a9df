/*
 * Automatic user-task cell drawn with the decision renderer and edited through TaskAutoUserEditor.
 */
package com.ai.appframe2.vm.studio.task;

import com.ai.appframe2.vm.template.TaskTemplate;

import javax.swing.JPanel;

import org.jgraph.graph.CellViewRenderer;

public class TaskDecisionAutoUserCell extends TaskAutoUserCell {

  public TaskDecisionAutoUserCell(TaskTemplate task) {
    super(task);
  }

  public TaskDecisionAutoUserCell(String name) {
    super(name);
  }


  /**
   * Shared static renderer for all instances, giving these cells the decision shape.
   */
  public static CellViewRenderer renderer = new TaskDecisionCellRenderer();

  public CellViewRenderer getCellViewRenderer() {
    return renderer;
  }

  public JPanel getCellEditor() {
    return new TaskAutoUserEditor(this);
  }

}
