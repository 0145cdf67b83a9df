/*
 * Automatic-task cell drawn with the shared decision renderer and edited through
 * TaskAutoCellEditor.
 */
package com.ai.appframe2.vm.studio.task;

import com.ai.appframe2.vm.template.TaskTemplate;

import javax.swing.JPanel;

import org.jgraph.graph.CellViewRenderer;

public class TaskDecisionAutoCell extends TaskAutoCell {

  public TaskDecisionAutoCell(TaskTemplate task) {
    super(task);
  }

  public TaskDecisionAutoCell(String name) {
    super(name);
  }


  /**
   * Shared static renderer, so every such cell uses one TaskDecisionCellRenderer instance.
   */
  public static CellViewRenderer renderer = new TaskDecisionCellRenderer();

  public CellViewRenderer getCellViewRenderer() {
    return renderer;
  }

  public JPanel getCellEditor() {
    return new TaskAutoCellEditor(this);
  }

}
