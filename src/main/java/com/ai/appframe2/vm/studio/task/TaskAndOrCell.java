/*
 * A TaskCell that can be built from a TaskTemplate or a name, and whose getCellEditor returns
 * null, so it offers no editing panel.
 */
package com.ai.appframe2.vm.studio.task;

import com.ai.appframe2.vm.studio.TaskCell;
import com.ai.appframe2.vm.template.TaskTemplate;

import javax.swing.JPanel;

public class TaskAndOrCell extends TaskCell {
	//
	// 描　述：构造
	//
	public TaskAndOrCell(TaskTemplate task) {
		super(task);
	}

	public TaskAndOrCell(String name) {
		super(name);
	}

	//
	//描  述：得到编辑器
	//
	public JPanel getCellEditor() {
		return null;
	}

}
