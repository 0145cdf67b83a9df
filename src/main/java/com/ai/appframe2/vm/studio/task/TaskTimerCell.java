/*
 * A graph cell for a timer task that uses a shared plain VertexRenderer and opens a
 * TaskTimerCellEditor for editing.
 */
package com.ai.appframe2.vm.studio.task;

import com.ai.appframe2.vm.studio.TaskCell;
import com.ai.appframe2.vm.template.TaskTemplate;

import javax.swing.JPanel;

import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.VertexRenderer;

public class TaskTimerCell extends TaskCell
{
  public TaskTimerCell(TaskTemplate task)
  {
    super(task);
  }
  public TaskTimerCell(String name)
  {
    super(name);
  }
  /**
   * One static renderer instance serves every timer cell.
   */
  public static CellViewRenderer renderer = new VertexRenderer();
  public CellViewRenderer getCellViewRenderer()
  {
    return renderer;
  }
  public JPanel getCellEditor()
  {
    return new TaskTimerCellEditor(this);
  }
}
