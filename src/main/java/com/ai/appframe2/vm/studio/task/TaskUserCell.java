/*
 * Task cell for a user task: every instance shares one static renderer, and each getCellEditor
 * call builds a new TaskUserCellEditor panel bound to this cell.
 */
package com.ai.appframe2.vm.studio.task;

import com.ai.appframe2.vm.studio.TaskCell;
import com.ai.appframe2.vm.template.TaskTemplate;

import javax.swing.JPanel;

import org.jgraph.graph.CellViewRenderer;

public class TaskUserCell extends TaskCell
{
	public TaskUserCell(TaskTemplate task)
	{
		super(task);
	}
	public TaskUserCell(String name)
	{
		super(name);
	}
	/**
	 *  跟此类关联的view的renderer，用来渲染每个cell
	 */
	public static CellViewRenderer renderer = new TaskUserCellRenderer();
	public CellViewRenderer getCellViewRenderer()
	{
		return renderer;
	}
	public JPanel getCellEditor()
	{
		return  new TaskUserCellEditor(this);
	}
}
