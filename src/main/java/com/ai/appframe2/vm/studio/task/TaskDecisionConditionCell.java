/*
 * Graph cell for a decision condition. It shows the template's condition as its text when no label
 * is available, stores layout back through backfill, and opens TaskDecisionConditionCellEditor.
 */
package com.ai.appframe2.vm.studio.task;

import com.ai.appframe2.util.StringUtils;
import com.ai.appframe2.vm.studio.TaskCell;
import com.ai.appframe2.vm.template.TaskDecisionConditionTemplate;
import com.ai.appframe2.vm.template.TaskTemplate;

import javax.swing.JPanel;

import org.jgraph.graph.CellViewRenderer;

public class TaskDecisionConditionCell extends TaskCell {

  public TaskDecisionConditionCell(TaskTemplate task) {
    super(task);

    // When the user object is still null after the super call, or StringUtils.isEmptyString
    // reports the label empty, the condition becomes the display text; the cast needs a
    // TaskDecisionConditionTemplate.
    if (this.getUserObject() == null
        || StringUtils.isEmptyString(task.getLabel())) {
      this.setUserObject( ( (TaskDecisionConditionTemplate) task).
                         getCondition());
    }

  }

  public TaskDecisionConditionCell(String name) {
    super(name);
  }

  public void backfill() {
    // Copies the cell's UI info into the template so layout changes are kept with the task.
    m_task.setUIInfo(getUIInfo());
  }

  public TaskDecisionConditionTemplate getTaskDecisionTemplate() {
    return (TaskDecisionConditionTemplate) this.getTask();
  }


  /**
   * Shared static renderer used by every condition cell.
   */
  public static CellViewRenderer renderer = new TaskDecisionCellRenderer();

  public CellViewRenderer getCellViewRenderer() {
    return renderer;
  }

  public JPanel getCellEditor() {
    return new TaskDecisionConditionCellEditor(this);
  }

}
