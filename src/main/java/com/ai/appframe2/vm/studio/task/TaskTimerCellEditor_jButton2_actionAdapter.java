/*
 * Forwards the Cancel button's action events to the editor's jButton2_actionPerformed, which
 * closes the window without saving.
 */
package com.ai.appframe2.vm.studio.task;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TaskTimerCellEditor_jButton2_actionAdapter implements ActionListener
{
	TaskTimerCellEditor adaptee;

	TaskTimerCellEditor_jButton2_actionAdapter(TaskTimerCellEditor adaptee)
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e)
	{
		adaptee.jButton2_actionPerformed(e);
	}
}
