/*
 * Forwards the query button's click to the owning TaskStatFrame, whose jButton1_actionPerformed
 * reloads the task table from the path field.
 */
package com.ai.appframe2.vm.studio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TaskStatDialog_jButton1_actionAdapter implements ActionListener {
	private TaskStatFrame adaptee;
	TaskStatDialog_jButton1_actionAdapter(TaskStatFrame adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.jButton1_actionPerformed(e);
	}
}
