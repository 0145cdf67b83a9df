/*
 * A tree node that wraps one WorkflowTemplate as its user object, always shows as a leaf and is
 * labelled with the template's label.
 */
package com.ai.appframe2.vm.studio;

import com.ai.appframe2.vm.template.WorkflowTemplate;

import javax.swing.tree.DefaultMutableTreeNode;

class WorkflowTreeNode extends DefaultMutableTreeNode
{
    public WorkflowTreeNode( WorkflowTemplate workflow )
    {
        super ( workflow );
    }

    public WorkflowTemplate getWorkflow()
    {
        return (WorkflowTemplate)getUserObject();
    }

    public boolean isLeaf()
    {
        return true;
    }

    public String toString()
    {
        return getWorkflow().getLabel();
    }
}
