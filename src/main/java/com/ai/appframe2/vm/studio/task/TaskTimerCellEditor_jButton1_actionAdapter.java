/*
 * Forwards the OK button's action events to the editor's jButton1_actionPerformed, which saves the
 * timer settings and closes the window.
 */
package com.ai.appframe2.vm.studio.task;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TaskTimerCellEditor_jButton1_actionAdapter implements ActionListener
{
	TaskTimerCellEditor adaptee;

	TaskTimerCellEditor_jButton1_actionAdapter(TaskTimerCellEditor adaptee)
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e)
	{
		adaptee.jButton1_actionPerformed(e);
	}
}
