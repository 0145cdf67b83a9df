/*
 * Defines a fixed "end if" marker cell with no editor, drawn as a green 60 by 20 box. Both
 * constructors give it the same label, and the String argument is not used.
 */
package com.ai.appframe2.vm.studio.task;

import com.ai.appframe2.vm.studio.TaskCell;
import com.ai.appframe2.vm.template.TaskTemplate;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.Map;

import javax.swing.JPanel;

import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.GraphConstants;

public class TaskDecisionEndCell extends TaskCell{
	public TaskDecisionEndCell(TaskTemplate task){
		super(task);
		setUserObject("end if");
	}

   public TaskDecisionEndCell(String name){
		super("end if");
	}
	/**得到工作流图编辑框*/
	public JPanel getCellEditor(){
		return null;
	}
	
	public Map getTaskCellAttr(int x,int y) {
		return getTaskCellAttr(x,y,60,20);
	}
	public AttributeMap getAttributes(){
		// Keeps the current position, or the origin when no bounds are set, and forces the size on
		// every call: bounds (30,40,10,10) become (30,40,60,20).
		Rectangle worldBounds = GraphConstants.getBounds(attributes) == null ? new Rectangle() : GraphConstants.getBounds(attributes).getBounds();
		worldBounds.width = 60;
		worldBounds.height = 20;
		GraphConstants.setBackground(attributes,Color.green);
		GraphConstants.setBounds(attributes,worldBounds);
		return attributes;
	}
}
