/*
 * The root of a JTree that lists workflow templates, with one WorkflowTreeNode child for each. It
 * adds, removes and reloads those children and moves the tree's selection to match. setTree must
 * be called before reload, delete, newWorkflow, setSelection or the current-node lookups, since
 * they all use m_tree.
 */
package com.ai.appframe2.vm.studio;

import com.ai.appframe2.vm.template.WorkflowTemplate;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class WorkflowRootTreeNode extends DefaultMutableTreeNode
{
    private JTree m_tree = null;

    public WorkflowRootTreeNode( WorkflowTemplate[] workflows )
    {   
        // Fixed label shown for the root.
        setUserObject( "工作流程模板" );
        for ( int i=0;i<workflows.length;i++)
        {
            add( new WorkflowTreeNode( workflows[i]));
    	}
    }

    public void reload ( WorkflowTemplate[] workflows )
    {
         removeAllChildren();
         // Refreshes the tree after the children are removed; the new children are added
         // afterwards.
         m_tree.updateUI();
         for ( int i=0;i<workflows.length;i++)
         {
             add( new WorkflowTreeNode( workflows[i]));
         }
    }

    public void setTree ( JTree tree )
    {
        m_tree = tree;
    }

    public void delete( DefaultMutableTreeNode node )
    {
       if ( node == null ) return;
       int index = getIndex( node );
       DefaultMutableTreeNode tmpNode = null;
       // Chooses a neighbour to select: the previous child if the last one is deleted, otherwise
       // the next. With 3 children, deleting index 2 selects index 1, and deleting index 0 selects
       // the child at index 1. With one child nothing is chosen, and setSelection falls back to
       // the current selection.
       if ( getChildCount() > 1 )
       {
           if (index == getChildCount() -1) 
           {
               tmpNode = (DefaultMutableTreeNode)getChildAt( index -1 );
           }
           else
           {
               tmpNode = (DefaultMutableTreeNode)getChildAt( index +1 );
           }
       }
       remove ( node );
       setSelection ( tmpNode );
    }
    

    public WorkflowTreeNode newWorkflow( WorkflowTemplate  workflow)
    {
        WorkflowTreeNode result =  new WorkflowTreeNode( workflow );
        add ( result );
        setSelection ( result );
        return result;
    }

    public WorkflowTemplate getWorkflow( int index )
    {
        WorkflowTreeNode node = ( WorkflowTreeNode)getChildAt( index );
        return ( node.getWorkflow());
    }

    public void setSelection ( DefaultMutableTreeNode node )
    {
        // A null node falls back to the current selection, and only a direct child of this root is
        // selected; the tree is refreshed first so that newly added nodes are shown.
        if ( node == null ) node = getCurrentNode();
        m_tree.updateUI();
        if ( node !=null && isNodeChild ( node ) ) 
        {
            m_tree.setSelectionPath ( new TreePath(node.getPath())  );
        }
    }

    public DefaultMutableTreeNode getCurrentNode ()
    {
        TreePath path =m_tree.getSelectionPath(); 
        if ( path != null )
        {
            return (DefaultMutableTreeNode)path.getLastPathComponent();
        }
        return null;
    }

    public WorkflowTemplate getCurrentWorkflow()
    {
        DefaultMutableTreeNode node = getCurrentNode(); 
        // Returns null when nothing is selected or when the selection is not a workflow node, such
        // as the root.
        if ( node instanceof WorkflowTreeNode)
        {
            return ((WorkflowTreeNode)node).getWorkflow();
        }
        return null;
    }
}
