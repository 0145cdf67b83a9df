/*
 * Builds a Swing editing panel for a workflow template. A WorkflowGraph sits in a scroll pane,
 * with a stacked set of toolbars above it whose actions call the graph for saving, editing,
 * running, zooming, grouping, ordering and removing cells. A GraphUndoManager records the graph
 * model's edits and keeps the undo and redo buttons in step. A selection listener enables the
 * remove, group, ungroup and ordering buttons. The action fields are assigned only while the
 * toolbars are built, so updateHistoryButtons and valueChanged depend on createToolBar having run
 * first.
 */
package com.ai.appframe2.vm.studio;

import com.ai.appframe2.vm.VMConst;
import com.ai.appframe2.vm.common.TaskConfig;
import com.ai.appframe2.vm.engine.FlowFactory;
import com.ai.appframe2.vm.engine.Processflow;
import com.ai.appframe2.vm.engine.Workflow;
import com.ai.appframe2.vm.processflow.ProcessEngineFactory;
import com.ai.appframe2.vm.template.WorkflowTemplate;
import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.event.UndoableEditEvent;

import org.jgraph.event.GraphSelectionEvent;
import org.jgraph.event.GraphSelectionListener;
import org.jgraph.graph.GraphUndoManager;

/**
 * Panel that owns the graph, its undo history and the toolbar actions, and reacts to graph
 * selection changes and the Delete key.
 */
@SuppressWarnings("serial")
public class WorkflowGraphUI extends JPanel implements
        GraphSelectionListener, KeyListener
{
    // 图片包
    private String S_BaseDir = "com/ai/appframe2/vm/studio/imag/";
    
    /**
     * The graph being edited.
     */
    protected WorkflowGraph graph;
    /**
     * Holds the graph so that large or zoomed diagrams can be scrolled; it is placed in the centre
     * of the BorderLayout.
     */
    JScrollPane scrollpane=null;

    /**
     * Undo manager of the graph.
     */
    protected GraphUndoManager undoManager;
 
  /**
  * frame, just for editworkflow
  */ 
    protected JFrame m_frame;
    /**
     * Action that performs undo.
     */
    protected Action undo;

    /**
     * Action that performs redo.
     */
    protected Action redo;

    /**
     * Action that performs remove.
     */
    protected Action remove;

    /**
     * Action that performs group.
     */
    protected Action group;

    /**
     * Action that performs ungroup.
     */
    protected Action ungroup;

    /**
     * Action that performs tofront.
     */
    protected Action tofront;

    /**
     * Action that performs toback.
     */
    protected Action toback;
    
    /**
     * 
     * 工具条
     *             
     */
    protected Action clear;
    /**
     * Declared alongside the other toolbar actions; saving is wired through an inline
     * TaskButtonAction in createNomalToolBar.
     */
    protected Action save;
   

    /**
     * Constructs an editor for the given workflow.
     * @throws Exception 
     */
    public WorkflowGraphUI(JFrame frame, WorkflowTemplate workflow, String aFileName) throws Exception{
    	// Kept so editWorkflow can make the modal property dialog owned by this frame.
    	this.m_frame=frame;
        setLayout(new BorderLayout());
        // After the superclass records each model edit, the undo and redo buttons are refreshed so
        // they reflect whether history is now available.
        undoManager = new GraphUndoManager() {
            // Override Superclass
            public void undoableEditHappened(UndoableEditEvent e){
                super.undoableEditHappened(e);
                updateHistoryButtons();
            }
        };

        // Create the graph
        graph = new WorkflowGraph(workflow, aFileName);
        
        // Update the Undo/Redo button enabled/disabled state based on the
        // current history queue.
        graph.getModel().addUndoableEditListener(undoManager);
        // Selection changes reach valueChanged, which enables or disables the cell buttons.
        graph.getSelectionModel().addGraphSelectionListener(this);
        // Lets keyPressed turn the Delete key into the remove action while the graph has focus.
        graph.addKeyListener(this);
        
        // Building the toolbar assigns the undo, redo, remove, group, ungroup, tofront, toback and
        // clear fields.
        add(createToolBar(), "North");
        scrollpane = new JScrollPane(graph);
        add(scrollpane, BorderLayout.CENTER);

    }
    
    // 设置流程
    public void setWorkflow(WorkflowTemplate workflow, String aFileName) throws Exception{
    	graph.setWorkflow(workflow,aFileName);
    }

    public void toFront(Object[] c){
        // Changes only the drawing order of the given cells in the layout cache.
        graph.getGraphLayoutCache().toFront(c);
    }

    public void toBack(Object[] c){
        graph.getGraphLayoutCache().toBack(c);
    }

    public void undo(){
        try{
            // The layout cache is passed as the view that scopes which edits are undone. Any
            // failure is printed, and the finally block resyncs the buttons either way.
            undoManager.undo(graph.getGraphLayoutCache());
        }catch (Exception ex){
            System.err.println(ex);
        }finally{
            updateHistoryButtons();
        }
    }

    public void redo(){
        try{
            // Mirrors undo: errors are printed and the buttons are refreshed in finally.
            undoManager.redo(graph.getGraphLayoutCache());
        }catch (Exception ex){
            System.err.println(ex);
        }finally{
            updateHistoryButtons();
        }
    }

    /**
     * 根据 undoManager 更新 undo 与 redo 按钮
     */
    protected void updateHistoryButtons(){
        // The View arguments define the scope of the undoable
        // edits
        undo.setEnabled(undoManager.canUndo(graph.getGraphLayoutCache()));
        // Both checks use the same layout cache that undo and redo pass, so button state matches
        // what those calls can actually do.
        redo.setEnabled(undoManager.canRedo(graph.getGraphLayoutCache()));

    }

    /**
     * Update the enabled state of the remove, tofront, toback, group and
     * ungroup buttons based on the selection state of the diagram.
     */
    public void valueChanged(GraphSelectionEvent e){
        // Group Button only enabled if more than one Cell Selected
        group.setEnabled(graph.getSelectionCount() > 1);

        // Grouping needs at least two cells, so selecting 2 enables it and selecting 1 does not.
        // Every other cell action needs only one selected cell.
        boolean enabled = !graph.isSelectionEmpty();
        remove.setEnabled(enabled);
        ungroup.setEnabled(enabled);
        tofront.setEnabled(enabled);
        toback.setEnabled(enabled);
    }
    
    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {
        //删除
        if (e.getKeyCode() == KeyEvent.VK_DELETE) {
        	// Calls the remove action directly with a null event. That action ignores the event
        	// and checks the selection itself.
        	remove.actionPerformed(null);
        }

    }
    
    // 回填当前流程的配置
    public void backfill(){
    	// Passes straight through to the graph, which writes the current settings back into its
    	// workflow.
    	graph.backfill();
    }
    
    /**
    * 	编辑流程属性
    */
    public void editWorkflow() {
            // Nothing happens when no workflow is loaded.
            if(graph.m_workflow==null) return;
            JDialog editDialog = new JDialog(m_frame,true);       
            JPanel panel =new WorkflowEditor(graph.m_workflow);   
            Dimension d = panel.getPreferredSize(); 
            
            // The size taken from the preferred size is replaced by pack on the next lines.
            // Because the dialog is modal, show blocks until it is closed.
            editDialog.setSize(d.width,d.height);
            editDialog.getContentPane().add(panel);
            editDialog.pack();
            editDialog.show();
    }
    
    /**
     * 创建新的流程实例 
     *
     */
    void createInstance() throws Exception{
    	// Returns quietly when no workflow is loaded. Otherwise getTaskType must be non-null, or
    	// equalsIgnoreCase throws.
    	if(graph.m_workflow==null) return;
    	String taskType=graph.m_workflow.getTaskType();
    	WorkflowTemplate m_workflow=graph.m_workflow;
    	// A task type of "process", in any letter case, starts a Processflow on the default queue.
    	// Any other type builds a Workflow with the system user id and fixed literal arguments.
    	// Exceptions from either path go back to the caller.
    	if (taskType.equalsIgnoreCase("process")){
    		Processflow workflow = FlowFactory.createProcess(VMConst.getDefaultQueueId(),null,graph.m_workflow,(HashMap)null);
    		workflow.executeProcess();    		
    	} else {
               Workflow workflow = FlowFactory.createWorkflow(VMConst.getDefaultQueueId(),-1L,graph.m_workflow,-1,VMConst.getSystemUserId(),"tt","ttf",(HashMap)null);
               workflow.executeWorkflow();
    	}
     	
    }
    
    /**
     * 创建新的流程实例 
     *
     */
    void createInstanceJava(){
    	// Returns quietly when no workflow is loaded.
    	if(graph.m_workflow==null) return;
		try{
			// The graph is saved before the engine runs it by task tag. A failed save skips
			// execution, because the catch below covers both steps.
			graph.save();
			// A mutable map is handed to the engine. The loop afterwards prints whatever entries
			// it holds, writing "null" for null values.
			Map parameters = new HashMap();
			ProcessEngineFactory.getProcessEngine().executeProcess(graph.m_workflow.getTaskTag(),parameters);
			Iterator it = parameters.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry e = (Map.Entry) it.next();
				System.out.println(e.getKey().toString() + "=" + (e.getValue()==null?"null":e.getValue().toString()));
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}    	
    }
    
    /**
     * 创建工具条
     */
    public JPanel createToolBar(){
    	JPanel toolbar;
    	toolbar = new JPanel();
    	// VerticalFlowLayout stacks the general toolbar above one toolbar per task group.
    	toolbar.setLayout(new VerticalFlowLayout());
    	
    	toolbar.add(createNomalToolBar());
    	JToolBar []list=createTaskToolBar();
    	for(int i=0;i<list.length;i++){
    		toolbar.add(list[i]);
    	}

        return toolbar;
    }   
    
    /**
     * General toolbar; every icon is loaded as a system class-loader resource under S_BaseDir.
     */
    public JToolBar createNomalToolBar(){
        JToolBar toolbar = new JToolBar();
        toolbar.setFloatable(true);
        URL url;
        ImageIcon icon;
        
        // 保存自己
        url = URLClassLoader.getSystemResource(S_BaseDir+"save.gif");
        icon = new ImageIcon(url);
        // add action
        Action action=new TaskButtonAction("保存",icon,"保存"){
            public void actionPerformed(ActionEvent e){
                try {
					graph.save();
				} catch (Exception ex) {
					ex.printStackTrace();
				} 
            }
        };
        toolbar.add(action);
        
        action=new TaskButtonAction("编辑流程属性",new ImageIcon(URLClassLoader.getSystemResource(S_BaseDir+"saveas.gif")),"编辑流程属性"){
            public void actionPerformed(ActionEvent e){
            	editWorkflow();
            }
        };
        toolbar.add(action);    
        
        action=new TaskButtonAction("创建流程实例",new ImageIcon(URLClassLoader.getSystemResource(S_BaseDir+"loadinstance.gif")),"创建流程实例"){
            public void actionPerformed(ActionEvent e){
            	try {
            		    createInstance();
				} catch (Exception ex) {
					ex.printStackTrace();
				} 
            }
        };
        toolbar.add(action);
        
        // Shares the label and icon of the previous button, but runs createInstanceJava instead of
        // createInstance.
        action=new TaskButtonAction("创建流程实例",new ImageIcon(URLClassLoader.getSystemResource(S_BaseDir+"loadinstance.gif")),"创建流程实例Java"){
            public void actionPerformed(ActionEvent e){
            	createInstanceJava();
            }
        };
        toolbar.add(action);        
        
        toolbar.addSeparator();
        
        action=new TaskButtonAction("统计",new ImageIcon(URLClassLoader.getSystemResource(S_BaseDir+"loadinstance.gif")),"任务统计"){
            public void actionPerformed(ActionEvent e){
            	JFrame frame=new TaskStatFrame("workflow");
            	// pack recalculates the frame from its preferred size, replacing the 1000 by 1000
            	// set just before.
            	frame.setSize(1000,1000);
                frame.pack();
                frame.setVisible(true);
            }
        };
        toolbar.add(action);
        
        
        toolbar.addSeparator();
       
        // 清空
        url = URLClassLoader.getSystemResource(S_BaseDir+"clear.gif");
        icon = new ImageIcon(url);
        // Stored in the clear field. Failures while clearing the graph are printed, not
        // propagated.
        clear = new AbstractAction("", icon){
            public void actionPerformed(ActionEvent e){
            	try{
            		graph.clear();
            	}catch(Exception ex){
            		ex.printStackTrace();
            	}
            }
        };
        toolbar.add(clear);
        
        // 撤消
        url = URLClassLoader.getSystemResource(S_BaseDir+"undo.gif");
        icon = new ImageIcon(url);
        undo = new AbstractAction("", icon){
            public void actionPerformed(ActionEvent e){
                undo();
            }
        };
        // Starts disabled; updateHistoryButtons enables it once the undo manager has history.
        undo.setEnabled(false);
        toolbar.add(undo);        

        // 重做
        url = URLClassLoader.getSystemResource(S_BaseDir+"redo.gif");
        icon = new ImageIcon(url);
        redo = new AbstractAction("", icon){
            public void actionPerformed(ActionEvent e){
                redo();
            }
        };
        redo.setEnabled(false);
        toolbar.add(redo);
        
        toolbar.addSeparator();
        
        // 复制
        action = graph.getTransferHandler().getCopyAction();
        url = URLClassLoader.getSystemResource(S_BaseDir+"copy.gif");
        action.putValue(Action.SMALL_ICON, new ImageIcon(url));


        // 清除
        url = URLClassLoader.getSystemResource(S_BaseDir+"delete.gif");
        icon = new ImageIcon(url);
        // Stored in a field so keyPressed and valueChanged can reach it.
        remove = new AbstractAction("", icon){
            public void actionPerformed(ActionEvent e){
                if (!graph.isSelectionEmpty()){
                    Object[] cells = graph.getSelectionCells();
                    // Include the children of selected groups
                    cells = graph.getDescendants(cells);
                    graph.getModel().remove(cells);
                }
            }
        };
        remove.setEnabled(false);
        toolbar.add(remove);
        
        toolbar.addSeparator();
        
        // 默认缩放
        url = URLClassLoader.getSystemResource(S_BaseDir+"zoom.gif");
        icon = new ImageIcon(url);
        toolbar.add(new AbstractAction("", icon){
            public void actionPerformed(ActionEvent e){
                // Resets the zoom to 1 whatever the current scale is.
                graph.setScale(1);
            }
        });
        
        // 放大
        url = URLClassLoader.getSystemResource(S_BaseDir+"zoomin.gif");
        icon = new ImageIcon(url);
        toolbar.add(new AbstractAction("", icon){
            public void actionPerformed(ActionEvent e){
                // Each click doubles the scale, for example 1 to 2 to 4.
                graph.setScale(2 * graph.getScale());
            }
        });
        
        // 缩小
        url = URLClassLoader.getSystemResource(S_BaseDir+"zoomout.gif");
        icon = new ImageIcon(url);
        toolbar.add(new AbstractAction("", icon){
            public void actionPerformed(ActionEvent e){
                // Each click halves the scale, for example 1 to 0.5 to 0.25, with no lower limit
                // applied here.
                graph.setScale(graph.getScale() / 2);
            }
        });

        
        toolbar.addSeparator();
        
        // 组对象
        url = URLClassLoader.getSystemResource(S_BaseDir+"group.gif");
        icon = new ImageIcon(url);
        group = new AbstractAction("", icon){
            public void actionPerformed(ActionEvent e){
                // Groups the current selection. valueChanged enables this button only when two or
                // more cells are selected.
                graph.group(graph.getSelectionCells());
            }
        };
        group.setEnabled(false);
        toolbar.add(group);
        
        // 反组
        url = URLClassLoader.getSystemResource(S_BaseDir+"ungroup.gif");
        icon = new ImageIcon(url);
        ungroup = new AbstractAction("", icon){
            public void actionPerformed(ActionEvent e){
                graph.ungroup(graph.getSelectionCells());
            }
        };
        ungroup.setEnabled(false);
        toolbar.add(ungroup);
        
        toolbar.addSeparator();
        
        // 到前面
        url = URLClassLoader.getSystemResource(S_BaseDir+"tofront.gif");
        icon = new ImageIcon(url);
        tofront = new AbstractAction("", icon){
            public void actionPerformed(ActionEvent e){
                // The same empty-selection guard as remove, so a direct call does nothing without
                // a selection.
                if (!graph.isSelectionEmpty()){
                    toFront(graph.getSelectionCells());
                }
            }
        };
        tofront.setEnabled(false);
        toolbar.add(tofront);
        
        // 到后面
        url = URLClassLoader.getSystemResource(S_BaseDir+"toback.gif");
        icon = new ImageIcon(url);
        toback = new AbstractAction("", icon){
            public void actionPerformed(ActionEvent e){
                if (!graph.isSelectionEmpty()){
                    toBack(graph.getSelectionCells());
                }
            }
        };
        toback.setEnabled(false);
        toolbar.add(toback); 
        return toolbar;  	
    }
   
    /**
     * Builds one toolbar per TaskConfig group. The first toolbar also carries the connector
     * button, and each later group gets a new toolbar. A toolbar is added to the result only
     * inside the loop, so with no groups the array is empty and the connector button is not shown.
     */
    public JToolBar[] createTaskToolBar(){
    	List tools=new ArrayList();
        JToolBar toolbar = new JToolBar();
        toolbar.setFloatable(true);
        JButton action=null;
        URL url;
        ImageIcon icon;
       
        // 连线
        url = URLClassLoader.getSystemResource(S_BaseDir+"edge.gif");
        icon = new ImageIcon(url);

        // add action
        action=new TaskButton("连线","连线"){
            public void actionPerformed(ActionEvent e){
                try {
					// Inserts an edge with the same fixed arguments on every click. Errors are
					// printed.
					graph.insertEdge(30,30,100,100);
				} catch (Exception ex) {
					ex.printStackTrace();
				} 
            }
        };
        
        toolbar.add(action);
        
        // 各个工具按钮
        boolean isFirst=true;
        // Each element of getTaskConfigGroups is expected to be a List of TaskConfigItem; the
        // casts below fail otherwise.
        for(Iterator it=TaskConfig.getInstance().getTaskConfigGroups().iterator();it.hasNext();){
        	if(!isFirst){
        		toolbar = new JToolBar();
        	}else{
        		isFirst=false;
        	}
        		
        	tools.add(toolbar);	
            for(Iterator it2=((List)it.next()).iterator();it2.hasNext();){
            	TaskConfig.TaskConfigItem item=(TaskConfig.TaskConfigItem)it2.next();       	
                url = URLClassLoader.getSystemResource(item.studioPic);
                icon = new ImageIcon(url);
                
                // add action
                action=new TaskButton(item.taskType,item.title){
                    public void actionPerformed(ActionEvent e){
                        try {
    					// Each button inserts a cell of its m_taskType with fixed arguments;
    					// failures are printed, not propagated.
    					graph.insert(m_taskType,10,10);
    				    } catch (Exception ex) {
    					ex.printStackTrace();
    				    } 
                    }
                };
                toolbar.add(action);
        	} 
        }

        // The toArray call with a typed array is what returns the list as JToolBar[].
        return (JToolBar[])(tools.toArray(new JToolBar[0]));
    }
    
    
    
    /**
     * Re-fires action events as though they came from the graph.
     */
    protected static class EventRedirector extends AbstractAction{
        /**
         * Static nested class, so the panel it forwards for is passed in explicitly.
         */
        protected Action action;

		private final WorkflowGraphUI owner;
       
        /**
         * Contructs an EventRedirector that Wraps the specified action.
         *
         * @param a
         *           
         */
        public EventRedirector(final WorkflowGraphUI owner_,Action a){
            // Reuses the wrapped action's small icon with an empty label. The cast requires that
            // icon to be an ImageIcon or null.
            super("", (ImageIcon) a.getValue(Action.SMALL_ICON));
            this.owner=owner_;
            action = a;
        }

        public void actionPerformed(ActionEvent e){
            // Redirects the event as though it was fired by the
            // graph component
            e = new ActionEvent(owner.graph, e.getID(),
                    e.getActionCommand(), e.getModifiers());
            // A new event keeps the id, command and modifiers but names the owner's graph as its
            // source before it is delegated.
            action.actionPerformed(e);
        }
    }


}
