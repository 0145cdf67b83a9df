/*
 * A graph cell for a workflow start task, drawn by a shared TaskStartCellRenderer at a fixed 40 by
 * 40 size.
 */
package com.ai.appframe2.vm.studio.task;

import com.ai.appframe2.vm.studio.TaskCell;
import com.ai.appframe2.vm.template.TaskTemplate;

import java.util.Map;

import org.jgraph.graph.CellViewRenderer;

public class TaskStartCell extends TaskCell
{
  public TaskStartCell(TaskTemplate task)
  {
    super(task);
    // A default label is set only when the superclass left the user object null.
    if(this.getUserObject() == null)
      setUserObject("开始");
  }
  public TaskStartCell(String name)
  {
    super(name);
  }

  public Map getTaskCellAttr(int x, int y)
  {
    // Ignores any stored size and always passes 40 by 40 with the given position.
    int width = 40;
    int height = 40;
    return TaskCell.getTaskCellAttr(x, y, width, height);
  }
  public static CellViewRenderer renderer = new TaskStartCellRenderer();
  public CellViewRenderer getCellViewRenderer()
  {
    return renderer;
  }
}
