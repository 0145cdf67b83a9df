/*
 * Provides the form that edits an event task cell: its name, its event id, and an event parameter
 * chosen from the workflow's context variables. Fields start from the cell's event template, and
 * the "..." button opens EventLoadDlg to pick an event id. OK, or Enter in the name field, writes
 * all three values back, relabels the cell and disposes the enclosing window. Cancel disposes the
 * window without saving.
 */
package com.ai.appframe2.vm.studio.task;

import com.ai.appframe2.vm.common.VMUtil;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

public class TaskEventCellEditor extends JPanel {
    private JToggleButton jToggleButtonOk = new JToggleButton();
    private XYLayout xYLayout1 = new XYLayout();
    private JToggleButton jToggleButtonCancel = new JToggleButton();
	TaskEventCell m_task=null;
    private JLabel jLabel1 = new JLabel();
    private JTextField jTextFieldName = new JTextField();
    private JLabel jLabel2 = new JLabel();
    private JTextField jTextFieldEventId = new JTextField();
	/**
	 * The constructor replaces this with the combo box that VMUtil builds from the workflow
	 * template, so the instance created here is not the one added to the panel.
	 */
	private JComboBox jComboBoxEventParameter = new JComboBox();
    JButton jButton1=new JButton();
    JLabel jLabel3 = new JLabel();
    public TaskEventCellEditor(TaskEventCell task) {
    	m_task=task;
    	// Must run before jbInit, because jbInit selects the saved parameter in, and adds to the
    	// panel, whichever combo box the field holds at that moment.
    	jComboBoxEventParameter=VMUtil.getEditorContextVarName(task.getTask().getWorkflowTemplate());
        try {
            jbInit();
        }catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    //Component initialization
    private void jbInit() throws Exception  {
        this.setLayout(xYLayout1);
        jTextFieldName.setText(m_task.getTaskTemplate().getLabel());
        jTextFieldEventId.setText(m_task.getTaskTemplate().getEventId());
        jComboBoxEventParameter.setSelectedItem(m_task.getTaskTemplate().getEventParameter());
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
        xYLayout1.setWidth(342);
        xYLayout1.setHeight(198);
        jLabel2.setRequestFocusEnabled(true);
        jLabel2.setText("事件：");
        jButton1.setText("...");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jLabel3.setText("参数");
        this.add(jTextFieldName, new XYConstraints(72, 28, 165, -1));
        this.add(jLabel2, new XYConstraints(33, 58, -1, -1));
        this.add(jToggleButtonCancel, new XYConstraints(177, 141, 78, -1));
        this.add(jToggleButtonOk, new XYConstraints(63, 141, 78, -1));
        this.add(jButton1, new XYConstraints(242, 56, 48, -1));
        this.add(jTextFieldEventId, new XYConstraints(72, 57, 165, -1));
        this.add(jLabel3, new XYConstraints(35, 88, -1, -1));
        this.add(jLabel1, new XYConstraints(34, 30, -1, -1));
		this.add(jComboBoxEventParameter, new XYConstraints(71, 87, 165, -1));
    }


    //Called when the Ok button is clicked
    void jToggleButtonOk_actionPerformed(ActionEvent e) {
    	ok();
    }
    
    /**
     * Writes the trimmed name, the trimmed event id and the selected parameter to the template; a
     * null selection stores an empty string. The cell then shows the name, or the event id when
     * the name is blank: name "" and id "E1" shows "E1".
     */
    public void ok(){
    	m_task.getTaskTemplate().setLabel(jTextFieldName.getText().trim());
    	m_task.getTaskTemplate().setEventId(jTextFieldEventId.getText().trim());
    	if(jComboBoxEventParameter.getSelectedItem()!=null)
	    	m_task.getTaskTemplate().setEventParameter(jComboBoxEventParameter.getSelectedItem().toString());
    	else
	    	m_task.getTaskTemplate().setEventParameter("");
    	//判断名称是否输入
    	if(jTextFieldName.getText().trim().length()>0)
        	m_task.setUserObject(jTextFieldName.getText().trim());
    	else
        	m_task.setUserObject(jTextFieldEventId.getText().trim());
    	close();
    }
    
    public void close() {
        // Walks up the parent containers to the first Window ancestor and disposes it, so the
        // panel has to sit inside a window.
        java.awt.Container p = this;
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
		// Returns the raw name text, not the trimmed value that ok() saves.
		return jTextFieldName.getText();
	}

    void jTextFieldName_keyReleased(KeyEvent e) {
        if(e.getKeyCode()==KeyEvent.VK_ENTER)
        	ok();
    }

    void jButton1_actionPerformed(ActionEvent e) {
    	// The dialog is created with the current id so it can start from it. The field changes
    	// only when the dialog returns a non-null event name, so dismissing it keeps the old id.
    	EventLoadDlg classLoadDlg=EventLoadDlg.CreateDlg(jTextFieldEventId.getText());
        classLoadDlg.show();
        String eventId=classLoadDlg.getEventName();
        if(eventId==null)
        	return;
        jTextFieldEventId.setText(eventId);
    }


}
