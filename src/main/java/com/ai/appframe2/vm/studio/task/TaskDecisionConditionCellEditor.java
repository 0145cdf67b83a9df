/*
 * Provides the small form that edits a decision condition cell. Its name and condition fields are
 * filled from the cell's decision template. OK, or Enter in the name field, writes the trimmed
 * values back to that template and relabels the cell. OK and Cancel both end in close(), which
 * disposes the nearest enclosing window, so the panel is meant to be shown inside a Window.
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

public class TaskDecisionConditionCellEditor extends JPanel {
    private JToggleButton jToggleButtonOk = new JToggleButton();
    private XYLayout xYLayout1 = new XYLayout();
    private JToggleButton jToggleButtonCancel = new JToggleButton();
	/**
	 * The cell being edited; it is set in the constructor and read by jbInit and ok, so it has to
	 * be assigned before jbInit runs.
	 */
	TaskDecisionConditionCell m_task=null;
    private JLabel jLabel1 = new JLabel();
    private JTextField jTextFieldName = new JTextField();
    private JLabel jLabel2 = new JLabel();
    private JTextField jTextFieldCondition = new JTextField();
    public TaskDecisionConditionCellEditor(TaskDecisionConditionCell task) {
    	m_task=task;
        try {
            // Runs after m_task is assigned because it reads the template through it; any
            // exception is only printed, which can leave the panel partly built.
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Component initialization
    private void jbInit() throws Exception  {
        this.setLayout(xYLayout1);
        jTextFieldName.setText(m_task.getTaskDecisionTemplate().getLabel());
        jTextFieldCondition.setText(m_task.getTaskDecisionTemplate().getCondition());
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
        // Sets the laid-out panel size to 217 by 118; every child added below sits at fixed
        // coordinates inside it.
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
     * The template always receives both trimmed values, even empty ones. The cell's displayed text
     * is the name, or the condition when the name is blank: name "  " and condition "x>0" shows
     * "x>0".
     */
    public void ok(){
    	m_task.getTaskDecisionTemplate().setLabel(jTextFieldName.getText().trim());
    	m_task.getTaskDecisionTemplate().setCondition(jTextFieldCondition.getText().trim());
    	//判断名称是否输入
    	if(jTextFieldName.getText().trim().length()>0)
        	m_task.setUserObject(jTextFieldName.getText().trim());
    	else
        	m_task.setUserObject(jTextFieldCondition.getText().trim());
    	// Runs last so the template and the cell label are already updated when the window is
    	// disposed; nothing is validated beforehand.
    	close();
    }
    
    public void close() {
        java.awt.Container p = this;
        // Climbs the parent chain until the first java.awt.Window ancestor, which is the dialog or
        // frame that gets disposed.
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
		// Returns the raw name text without trimming, so it can differ from what ok() stored by
		// surrounding spaces.
		return jTextFieldName.getText();
	}

    void jTextFieldName_keyReleased(KeyEvent e) {
        // Only Enter in the name field confirms the edit; the condition field has no key listener.
        if(e.getKeyCode()==KeyEvent.VK_ENTER)
        	ok();
    }
}
