/*
 * Provides the form that edits a loop cell, with name and condition fields filled from the cell's
 * loop template. OK, or Enter in the name field, saves the trimmed values and relabels the cell
 * with the name, or with the condition if the name is blank. It then disposes the enclosing
 * window. Cancel only disposes the window and leaves the template untouched.
 */
package com.ai.appframe2.vm.studio.task;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

public class TaskLoopCellEditor extends JPanel {
    private JToggleButton jToggleButtonOk = new JToggleButton();
    private XYLayout xYLayout1 = new XYLayout();
    private JToggleButton jToggleButtonCancel = new JToggleButton();
	/**
	 * Target cell, set in the constructor before jbInit reads its template.
	 */
	TaskLoopCell m_task=null;
    private JLabel jLabel1 = new JLabel();
    private JTextField jTextFieldName = new JTextField();
    private JLabel jLabel2 = new JLabel();
    private JTextField jTextFieldCondition = new JTextField();
    public TaskLoopCellEditor(TaskLoopCell task) {
    	m_task=task;
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Component initialization
    private void jbInit() throws Exception  {
        this.setLayout(xYLayout1);
        jTextFieldName.setText(m_task.getTaskTemplate().getLabel());
        jTextFieldCondition.setText(m_task.getTaskTemplate().getCondition());
        jTextFieldName.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                jTextFieldName_keyReleased(e);
            }
        });
        jToggleButtonOk.setText("确定");
        jToggleButtonOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jToggleButtonOk_actionPerformed(e);
            }
        });
        jToggleButtonCancel.setText("取消");
        jToggleButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jToggleButtonCancel_actionPerformed(e);
            }
        });
        jLabel1.setText("名称：");
        // Sets the laid-out panel size to 217 by 118; the children are placed at fixed coordinates
        // within it.
        xYLayout1.setWidth(217);
        xYLayout1.setHeight(118);
        jLabel2.setText("条件：");
        this.add(jTextFieldName, new XYConstraints(72, 28, 129, -1));
        this.add(jLabel1, new XYConstraints(27, 30, -1, -1));
        this.add(jToggleButtonCancel, new XYConstraints(110, 83, 78, -1));
        this.add(jToggleButtonOk, new XYConstraints(26, 82, 78, -1));
        this.add(jLabel2, new XYConstraints(33, 58, -1, -1));
        this.add(jTextFieldCondition, new XYConstraints(72, 57, 129, -1));
    }

    //Called when the Ok button is clicked
    void jToggleButtonOk_actionPerformed(ActionEvent e) {
    	ok();
    }
    
    /**
     * The template receives both trimmed values even when they are empty. For example, name "" and
     * condition "i<10" stores label "" and shows "i<10" on the cell.
     */
    public void ok(){
    	m_task.getTaskTemplate().setLabel(jTextFieldName.getText().trim());
    	m_task.getTaskTemplate().setCondition(jTextFieldCondition.getText().trim());
    	if(jTextFieldName.getText().trim().length()>0)
        	m_task.setUserObject(jTextFieldName.getText().trim());
    	else
        	m_task.setUserObject(jTextFieldCondition.getText().trim());
    	// Runs last so the template and the cell label are already updated when the window is
    	// disposed.
    	close();
    }
    
    public void close() {
        java.awt.Container p = this;
        // Climbs the parent chain to the first Window ancestor, so the panel has to be displayed
        // inside a window for the dispose to take place.
        while (p != null) {
            p = p.getParent();
            if (p != null && p instanceof java.awt.Window) {
                break;
            }
        }
        ((java.awt.Window)p).dispose();
    }

    //Called when the Cancel button is clicked
    void jToggleButtonCancel_actionPerformed(ActionEvent e) {
    	close();
    }
    
	public Object getCellEditorValue() {
		// Returns the name text without trimming.
		return jTextFieldName.getText();
	}

    void jTextFieldName_keyReleased(KeyEvent e) {
        // Only Enter in the name field confirms the edit; the condition field has no key listener.
        if(e.getKeyCode()==KeyEvent.VK_ENTER)
        	ok();
    }

}
