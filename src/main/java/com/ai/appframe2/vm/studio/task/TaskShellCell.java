/*
 * A graph cell for a shell task that shows the template's condition when no label is available,
 * draws with a shared plain VertexRenderer and opens a TaskShellCellEditor.
 */
package com.ai.appframe2.vm.studio.task;

import com.ai.appframe2.util.StringUtils;
import com.ai.appframe2.vm.studio.TaskCell;
import com.ai.appframe2.vm.template.TaskShellTemplate;
import com.ai.appframe2.vm.template.TaskTemplate;

import javax.swing.JPanel;

import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.VertexRenderer;

public class TaskShellCell extends TaskCell
{
  public TaskShellCell(TaskTemplate task)
  {
    super(task);
    // The label test reads the template, not the cell, so an empty template label swaps in the
    // condition even when a user object exists.
    if(getUserObject() == null || StringUtils.isEmptyString(task.getLabel()))
      setUserObject(((TaskShellTemplate)task).getCondition());
  }
  public TaskShellCell(String name)
  {
    super(name);
  }
  public void backfill()
  {
    // Copies the cell's current UI info back into its template.
    m_task.setUIInfo(this.getUIInfo());
  }
  public TaskShellTemplate getTaskTemplate()
  {
    return (TaskShellTemplate)getTask();
  }
  /**
   * One static renderer is shared by every shell cell.
   */
  public static CellViewRenderer renderer = new VertexRenderer();
  public CellViewRenderer getCellViewRenderer()
  {
    return renderer;
  }
  public JPanel getCellEditor()
  {
    return new TaskShellCellEditor(this);
  }

}
