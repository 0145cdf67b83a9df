/*
 * Shows a WorkflowTemplate as an editable JGraph diagram and keeps the two in step. initial turns
 * each task template into a TaskCell and each join template into a JoinEdge, wiring each edge to
 * the ports of the cells whose task ids the join names, all in one model insert; insert and
 * insertEdge add one new template and its cell at a time. backfill writes each cell's state back
 * into its template and deletes templates whose cells are gone, and it empties the undo history.
 * save, write and setWorkflow call it first, so the template matches the diagram before it is
 * written out or replaced.
 */
package com.ai.appframe2.vm.studio;

import com.ai.appframe2.vm.common.TaskConfig;
import com.ai.appframe2.vm.template.JoinTemplate;
import com.ai.appframe2.vm.template.TaskCaseTemplate;
import com.ai.appframe2.vm.template.TaskDecisionAutoTemplate;
import com.ai.appframe2.vm.template.TaskDecisionTemplate;
import com.ai.appframe2.vm.template.TaskLoopTemplate;
import com.ai.appframe2.vm.template.TaskTemplate;
import com.ai.appframe2.vm.template.WorkflowTemplate;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.event.CellEditorListener;

import org.jgraph.JGraph;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.CellMapper;
import org.jgraph.graph.CellView;
import org.jgraph.graph.ConnectionSet;
import org.jgraph.graph.DefaultCellViewFactory;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphModel;
import org.jgraph.graph.ParentMap;
import org.jgraph.graph.Port;
import org.jgraph.graph.VertexView;
import org.jgraph.plaf.basic.BasicGraphUI;

public class WorkflowGraph extends JGraph
{
    /**
     * Template being edited; initial, backfill and save return early when it is null.
     */
    public WorkflowTemplate m_workflow;
    /**
     * Path that save writes to, set by the first constructor and by setWorkflow; write takes its
     * own path instead.
     */
    private String m_fileName = "";

    /**
     * Builds a fresh WorkflowGraphModel and loads the workflow's cells at once.
     */
    public WorkflowGraph( WorkflowTemplate workflow , String aFileName) throws Exception
    {
        this( new WorkflowGraphModel());
        m_workflow = workflow;
        m_fileName = aFileName; 
        initial( m_workflow );
    }    

    /**
     * The view factory sends vertex view creation through createVertexView, so task cells can
     * supply their own views; the grid is 6 pixels and the tolerance is 2.
     */
    public WorkflowGraph( GraphModel model )
    {
        super( model );
        getGraphLayoutCache().setSelectsAllInsertedCells( true );
        getGraphLayoutCache().setFactory( new DefaultCellViewFactory() {
            protected VertexView createVertexView( Object v ) { return WorkflowGraph.this.createVertexView( WorkflowGraph.this, null, v ); } } );
        setGridEnabled(true);
        setGridSize(6);
        setTolerance(2);
    }

    /**
     * Order matters: backfill updates the outgoing workflow from the diagram before clear removes
     * its cells, and the undo history is then dropped so that undo cannot bring back cells of the
     * old workflow.
     */
    public void setWorkflow( WorkflowTemplate workflow , String aFileName) throws Exception
    {
    	m_fileName = aFileName; 
        backfill();
        clear();
        ((WorkflowGraphModel)getModel()).getUndoManager().die();
        m_workflow = workflow;
        initial( m_workflow );        
    }

	public void clear ()
    {
        // Descendants are included, so ports and grouped children are removed together with their
        // parents.
        Object[] cells = getRoots();
        cells = getDescendants( cells );
        getModel().remove ( cells );
    }  

    protected VertexView createVertexView(JGraph graph, CellMapper cm,	Object v) {
    		// Task cells build their own view; every other vertex gets a plain VertexView.
    		if ( v instanceof TaskCellInterface) {
    			return ((TaskCellInterface)v).getVertexView(v, graph, cm);
    		}
    		return new VertexView(v);
    }
    
    public void initial( WorkflowTemplate workflow ) throws Exception
    {
    	if ( workflow ==null) return;
    	// Turned off so that loading does not leave every loaded cell selected; it is turned back
    	// on once the insert is done.
    	getGraphLayoutCache().setSelectsAllInsertedCells( false );
    	
        TaskTemplate[] tasks = workflow.getTaskTemplates();
        JoinTemplate[] joins = workflow.getJoinTemplates();
        GraphModel model = getModel();        
        Map attributes = new Hashtable();        
        ArrayList cells = new ArrayList(); 
        HashMap taskCells = new HashMap();

        for ( int i=0;i<tasks.length;i++)
        {
            TaskCell cell = null;

            // TaskConfig chooses the cell class from the task type.
            cell = TaskConfig.getInstance().getTaskCell(tasks[i].getTaskType(),tasks[i]);
            
            attributes.put ( cell , cell.getTaskCellAttr() );
            // Keyed by template id so the join loop below can find each edge's end cells; if two
            // tasks share an id, the later one replaces the earlier one here.
            taskCells.put( new Long( tasks[i].getTaskTemplateId()), cell );
            cells.add( cell );
        }

        ConnectionSet cs = new ConnectionSet();
        for ( int i=0;i<joins.length ;i++)
        {
            JoinEdge edge = new JoinEdge( this , joins[i] ) ;
            attributes.put ( edge , edge.getJoinEdgeAttr());  
            // If a join names an id with no task, its port stays null and that end of the edge is
            // left unconnected.
            DefaultPort port = null;
            TaskCell cellA = (TaskCell)taskCells.get ( new Long(joins[i].getTaskTemplateAId()));
            if ( cellA != null ) port = cellA.getPort();

            DefaultPort port1 = null;
            TaskCell cellB = (TaskCell)taskCells.get ( new Long(joins[i].getTaskTemplateBId()));
            if ( cellB != null ) port1 = cellB.getPort();

            cs.connect( edge, port , port1 );
            cells.add( edge );
        }  
         // A single insert of cells, attributes and connections makes the whole load one model
         // change.
         model.insert( cells.toArray() , attributes , cs , null , null );
         getGraphLayoutCache().setSelectsAllInsertedCells( true );
    }

    public void insert( String type ,int x , int y ) throws Exception
    {
		// The new template is created in the workflow before its cell, so backfill finds both. The
		// cell is placed at x, y and, because selection of inserted cells is on, it becomes
		// selected.
		TaskTemplate task = m_workflow.createTaskTemplate(type,"");
		TaskCell cell = TaskConfig.getInstance().getTaskCell(type,task);
      	Hashtable attributes = new Hashtable();
	    attributes.put(cell, cell.getTaskCellAttr(x, y));
	    getGraphLayoutCache().insert( new Object[] { cell } , attributes , null , null , null );
    }   

    public void insertEdge( int x1 , int y1 , int x2 , int y2 ) 
		throws Exception
	{
		// The edge runs between the two given points. No ConnectionSet is passed, so it starts out
		// attached to no task.
		JoinTemplate join = m_workflow.createJoinTemplate();
		JoinEdge joinEdge = new JoinEdge(this , join );
		Hashtable attributes = new Hashtable();
		attributes.put( joinEdge , JoinEdge.getJoinEdgeAttr(x1,y1,x2,y2));
		getGraphLayoutCache().insert( new Object[] { joinEdge } , attributes , null , null , null );
	}
    
	/**
	 * The workflow is written to m_fileName before the logic check runs, so any errors found are
	 * only printed and do not stop the save. For a process-type workflow, the generated Java code
	 * is also printed.
	 */
	public void save () throws Exception
	{
		if( m_workflow == null ) return;
		backfill();
		m_workflow.save(new FileWriter(new File(m_fileName)));
		List errorList = new ArrayList();
		m_workflow.checkFlowLogic(errorList);
		if(errorList.size() > 0){
			for(int i =0;i<errorList.size();i++){
				System.out.println(errorList.get(i));
			}
		}

		if(m_workflow.getTaskType().equalsIgnoreCase("process")){
			StringBuffer buff = new StringBuffer();
			try{
	      	 	m_workflow.toJavaCode(buff,0);
		    	System.out.println(buff.toString());
		    }catch(Exception e){
		    	if(!m_workflow.getTaskType().equalsIgnoreCase("workflow")){
					throw e;
		    	}else{
		    		e.printStackTrace();
		    	}
		    }
		}
	    ((WorkflowGraphModel)getModel()).getUndoManager().die();
	} 
	
  	// 将图中的单元回写到模板，并删除图中已不存在的任务和连线
  	public void backfill () 
	{   
	    // Each cell's template is matched by identity in the local arrays and its slot is set to
	    // null; whatever stays non-null had no cell. For example, with tasks A, B and C and cells
	    // only for A and C, B is left and is deleted below.
	    if( m_workflow == null ) return;
		Object[] cells = getRoots();
        cells = getDescendants( cells );
        JoinTemplate[] joins = m_workflow.getJoinTemplates();
        TaskTemplate[] tasks = m_workflow.getTaskTemplates();
       	for ( int i=0;i<cells.length ;i++)
       	{
	        if ( cells[i] instanceof TaskCell)
	        {
	            TaskCell taskCell = (TaskCell)cells[i];
	            taskCell.backfill();
	            for ( int x=0;x<tasks.length;x++)
	            {
	                if ( tasks[x] == taskCell.getTask())
	                {
	                    tasks[x] = null;
	                    break;
	                }
	            }
	        }
	        else if ( cells[i] instanceof JoinEdge)
	        {
	            JoinEdge joinEdge = (JoinEdge)cells[i];
	            joinEdge.backfill();
	            for ( int x=0;x<joins.length;x++)
	            {
	                if ( joins[x] == joinEdge.getJoin())
	                {
	                    joins[x] = null;
	                    break;
	                }
	            }
	        }
       	}
       	   
        for ( int i=0;i<joins.length;i++)
        { 
	        if ( joins[i] != null ) m_workflow.deleteJoinTemplate( joins[i] );
        }
        for ( int i=0;i<tasks.length;i++)
        {
	        if ( tasks[i] != null ) m_workflow.deleteTaskTemplate( tasks[i] );
        }
        ((WorkflowGraphModel)getModel()).getUndoManager().die();   
   } 
  	
    public void connect( Port source , Port target)
    {
    	// A plain DefaultEdge is used, not a JoinEdge, so no JoinTemplate is created and backfill
    	// passes over this edge.
    	ConnectionSet cs = new ConnectionSet();
        DefaultEdge edge = new DefaultEdge ();
        cs.connect ( edge , source , target );
        Map map = new AttributeMap();
        GraphConstants.setLineEnd(map, 4);
        Hashtable attributes = new Hashtable();
        attributes.put( edge, map );
        getGraphLayoutCache().insert( new Object[] { edge } , attributes , cs , null , null );          	    
    }

    public void group(Object[] cells)
   {
     // order puts the cells in model order. The group's user object is the total cell count minus
     // one, so with 10 cells, ports included, the group is labelled 9.
     cells = order(cells);
     if (cells != null && cells.length > 0) {
       int count = getCellCount(WorkflowGraph.this);
       DefaultGraphCell group = new DefaultGraphCell(new Integer(count-1));
       ParentMap map = new ParentMap();
       // The ParentMap makes each cell a child of the new group, and the group is inserted in the
       // same call.
       for (int i = 0; i < cells.length; i++)
         map.addEntry(cells[i], group);
       getGraphLayoutCache().insert(new Object[] { group }, null, null, map, null);
     }
   }

   protected int getCellCount( JGraph graph ) 
   {
     // Counts every cell, including ports and grouped children.
     Object[] cells = graph.getDescendants(graph.getRoots());
     return cells.length;
   }
 
   public void ungroup(Object[] cells)
   {
     // Only cells that are groups are handled. Their non-port children are collected first, the
     // groups are removed, and then those children are selected. Ports are left out because they
     // belong to the group cell itself.
     if (cells != null && cells.length > 0) {
       java.util.List groups = new ArrayList();
       ArrayList children = new ArrayList();
       for (int i = 0; i < cells.length; i++) {
         if (isGroup(cells[i])) {
           groups.add(cells[i]);
           for (int j = 0; j < getModel().getChildCount(cells[i]); j++) {
             Object child = getModel().getChild(cells[i], j);
             if (!(child instanceof Port))
               children.add(child);
           }
         }
       }
       getGraphLayoutCache().remove(groups.toArray());
       setSelectionCells(children.toArray());
    }
  }
 
  public boolean isGroup(Object cell)
   {
     // A cell with no view is not a group; otherwise a group is a cell whose view is not a leaf.
     CellView view = getGraphLayoutCache().getMapping(cell, false);
     if (view != null)
       return !view.isLeaf();
     return false;
	}
    public void updateUI() {
        Component comp = this;
        // Walks up the parent chain to the enclosing JFrame, which becomes the owner of the edit
        // dialogs; if there is none, comp ends as null and the dialogs have no owner.
        while (comp != null) {
            comp = ((Container) comp).getParent();
            if (comp != null	&& comp instanceof JFrame)
                break;
        }
        setUI(new EditorGraphUI(this, (JFrame) comp));
        invalidate();
    }
    
    /**
     * Graph UI that edits a cell in a modal dialog instead of in place.
     */
    public static class EditorGraphUI extends BasicGraphUI {
    		private JFrame m_owner ;
        protected CellEditorListener cellEditorListener;
    		public EditorGraphUI(WorkflowGraph graph1,JFrame owner) {
    			m_graph = graph1;
    			editDialog = null;
    			m_owner = null;
    			m_owner = owner;
        }
        /**
         * A JoinEdge can be edited only when its source is a decision, auto-decision or case task;
         * loop sources, other sources and edges with no source are refused. The method always
         * returns false, so JGraph's in-place editor never starts and all editing happens in the
         * dialog.
         */
        protected boolean startEditing(Object cell, MouseEvent event) {
        		if ( cell instanceof JoinEdge ) {
                JoinEdge join = (JoinEdge)cell;
                if ( join.getTaskSource() == null) return false;
                if ( join.getTaskSource() instanceof TaskLoopTemplate){
                	return false;
                }else if ( join.getTaskSource() instanceof TaskDecisionTemplate 
                		|| join.getTaskSource() instanceof TaskDecisionAutoTemplate
                		|| join.getTaskSource() instanceof TaskCaseTemplate){
                //do nothing;    
                }else {
                	return false;
                }
        }
        editDialog = new JDialog(m_owner,true);
        JPanel panel = null;
		if ( cell instanceof TaskCellInterface) {
			panel = ((TaskCellInterface)cell).getCellEditor();
        } else {
        		// Non-task cells, join edges among them, use DefaultCellEditor, which requires a
        		// DefaultGraphCell.
        		panel = new DefaultCellEditor((DefaultGraphCell)cell);
        }

		// A task cell whose getCellEditor returns null is not edited.
		if ( panel == null) return false;
        Dimension d = panel.getPreferredSize();
        editDialog.setSize(d.width, d.height);
        editDialog.getContentPane().add(panel);
        editDialog.pack();
        editDialog.setLocation(100,100);
        // The dialog is modal, so show blocks until it is closed, and the lines below run after
        // the edit.
        editDialog.show();
		Map nested = new Hashtable();
		DefaultGraphCell task = (DefaultGraphCell)cell;
		nested.put(task, task.getAttributes());
        // Re-applies the cell's current attributes through the layout cache so that its view picks
        // up what the dialog changed.
        graphLayoutCache.edit(nested, null, null,	null);            
        return false;
        }	
        protected JDialog editDialog =  null;
        private final WorkflowGraph m_graph;
    }

	public void write(String fileName) throws Exception
	{
		// Unlike save, this writes UTF-8 to the given path; if there is no workflow, the file is
		// created empty.
		FileOutputStream fos = new FileOutputStream(new File(fileName));		
		Writer out = new OutputStreamWriter(fos,"UTF-8");		
        backfill();
		out.flush();
		if( m_workflow != null ) m_workflow.save(out);
		out.close();
		fos.flush();
		fos.close();
	}

}
