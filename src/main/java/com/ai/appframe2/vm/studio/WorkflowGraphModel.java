/*
 * A DefaultGraphModel that remembers the undo manager registered on it and refuses edges that
 * start at a finish task or end at a start task, finding the task by climbing from the port to its
 * TaskCell.
 */
package com.ai.appframe2.vm.studio;

import com.ai.appframe2.vm.studio.task.TaskFinishCell;
import com.ai.appframe2.vm.studio.task.TaskStartCell;

import javax.swing.event.UndoableEditListener;

import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.GraphUndoManager;

public class WorkflowGraphModel extends DefaultGraphModel
{
    /**
     * Holds the last listener added; it stays null until one is registered, and WorkflowGraph
     * calls die on it.
     */
    GraphUndoManager m_undoManager = null;

    public WorkflowGraphModel()
    {
        super();
    }

    public synchronized void addUndoableEditListener( UndoableEditListener l ) 
    {
        // Every listener is cast to GraphUndoManager; any other type throws ClassCastException.
        m_undoManager = (GraphUndoManager)l;
        super.addUndoableEditListener( l );
    }

    public GraphUndoManager getUndoManager()
    {
        return m_undoManager;
    }

    public boolean acceptsSource(Object edge, Object port)
    {
        if ( port != null ) { //结束节点不能作为连线的起点
		    TaskCell task = getTaskCell ( port );
		    if ( task instanceof TaskFinishCell ) return false;
        }
        
	    // When an edge's source is detached, a JoinEdge's label is cleared.
	    if ( port == null && edge instanceof JoinEdge) ((JoinEdge)edge).setUserObject ( "" );
	    
        return super.acceptsSource(edge, port);
    }

    public boolean acceptsTarget(Object edge, Object port)
    {
        if ( port != null ){ //开始节点不能作为连线的终点
			TaskCell task = getTaskCell ( port );
		    if ( task instanceof TaskStartCell ) return false;
    		}
    		
        return super.acceptsTarget(edge, port);
	}
    
    public TaskCell getTaskCell ( Object port )
    {      
        // Climbs parents from the port to the nearest TaskCell and returns null if there is none;
        // each ancestor must be a DefaultGraphCell.
        while( port != null )
        {
            if ( port instanceof TaskCell ) break;
            port = ((DefaultGraphCell)port).getParent();
        }
        return (TaskCell)port;
    }
}
