/*
 * Defines the cell for the end of a workflow, sized 40 by 40 and drawn with a shared
 * TaskFinishCellRenderer.
 */
package com.ai.appframe2.vm.studio.task;

import com.ai.appframe2.vm.studio.TaskCell;
import com.ai.appframe2.vm.template.TaskTemplate;

import java.util.Map;

import org.jgraph.graph.CellViewRenderer;

/**结束任务对应的图标*/
public class TaskFinishCell extends TaskCell{
	/**构造函数*/
	public TaskFinishCell(TaskTemplate task){
		super(task);
        // The default label is set only when the parent constructor left no user object, so a
        // label taken from the template wins.
        if(getUserObject()==null)
			setUserObject("结束");
	}

    public TaskFinishCell(String name){
         super(name);
    }
	
	public Map getTaskCellAttr(int x,int y) {
		int width=40;
		int height=40;
		return TaskCell.getTaskCellAttr(x,y,width,height);
		
	}
	
	static public CellViewRenderer renderer=new TaskFinishCellRenderer();
	public CellViewRenderer getCellViewRenderer(){
		return renderer;
	}
}
