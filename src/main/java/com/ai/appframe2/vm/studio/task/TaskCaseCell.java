/*
 * Graph cell for a case node; it shares the decision renderer and opens a name editor.
 */
package com.ai.appframe2.vm.studio.task;

import com.ai.appframe2.vm.studio.TaskCell;
import com.ai.appframe2.vm.template.TaskCaseTemplate;
import com.ai.appframe2.vm.template.TaskTemplate;

import javax.swing.JPanel;

import org.jgraph.graph.CellViewRenderer;

public class TaskCaseCell extends TaskCell {

  public TaskCaseCell(TaskTemplate task) {
    super(task);
  }

  public TaskCaseCell(String name) {
    super(name);
  }

  public void backfill() {
    // Copies the cell's current UI info into the template so layout changes are kept with the
    // task.
    m_task.setUIInfo(getUIInfo());
  }

  public TaskCaseTemplate getTaskCaseTemplate() {
    return (TaskCaseTemplate) this.getTask();
  }

  /**
   * A single static renderer is shared by every case cell, in the same style as decision cells.
   */
  public static CellViewRenderer renderer = new TaskDecisionCellRenderer();

  public CellViewRenderer getCellViewRenderer() {
    return renderer;
  }

  public JPanel getCellEditor() {
    return new TaskCaseCellEditor(this);
  }

}
