/*
 * Edits the timer settings of a task cell whose task is a TaskTimerTemplate: two exclusive radio
 * buttons pick the timer type and a text field holds the run time. The constructor builds the
 * components, then loads both values from the template. OK writes them back and disposes the
 * enclosing window, while Cancel only disposes it.
 */
package com.ai.appframe2.vm.studio.task;

import com.ai.appframe2.vm.template.TaskTimerTemplate;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class TaskTimerCellEditor extends JPanel
{
	private XYLayout xYLayout1 = new XYLayout();
	/**
	 * Cell being edited; getTask() is cast to TaskTimerTemplate both when loading and when saving,
	 * so the cell must carry a timer template.
	 */
	TaskTimerCell m_task = null;
	JLabel jLabel1 = new JLabel();
	JRadioButton jRadioButtonTypeA = new JRadioButton();
	JRadioButton jRadioButtonTypeB = new JRadioButton();
	ButtonGroup buttonGroup1 = new ButtonGroup();
	JLabel jLabel2 = new JLabel();
	JTextField jTextFieldTime = new JTextField();
	JButton jButton1 = new JButton();
	JButton jButton2 = new JButton();
	JLabel jLabel3 = new JLabel();
	JLabel jLabel4 = new JLabel();
	JLabel jLabel5 = new JLabel();
	public TaskTimerCellEditor(TaskTimerCell task)
	{
		m_task = task;
		try
		{
			jbInit();
			// A type of "A" in any letter case selects the first button, and every other value
			// selects the second. If anything here throws, the trace is printed and the jbInit
			// defaults stay: second button selected, empty time field.
			if(((TaskTimerTemplate)m_task.getTask()).getTimerType().equalsIgnoreCase("A"))
			{
				jRadioButtonTypeA.setSelected(true);
				jRadioButtonTypeB.setSelected(false);
			}else
			{
				jRadioButtonTypeA.setSelected(false);
				jRadioButtonTypeB.setSelected(true);
			}
			jTextFieldTime.setText(((TaskTimerTemplate)m_task.getTask()).getRuntime());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	private void jbInit() throws Exception
	{
        jLabel1.setText("时钟类型：");
        this.setLayout(xYLayout1);
        jRadioButtonTypeA.setText("绝对时间");
        jRadioButtonTypeB.setSelected(true);
        jRadioButtonTypeB.setText("相对时间");
        jLabel2.setText("时间：");
        jTextFieldTime.setText("");
        jButton1.setText("确定");
        jButton1.addActionListener(new TaskTimerCellEditor_jButton1_actionAdapter(this));
        jButton2.setText("取消");
        jButton2.addActionListener(new TaskTimerCellEditor_jButton2_actionAdapter(this));
        xYLayout1.setWidth(268);
        xYLayout1.setHeight(205);
        jLabel3.setText("时间格式：2008-09-09");
        jLabel4.setText("时间格式:  11:54:55");
        jLabel5.setText("时间格式：2008-09-09 11:54:55");
		// Grouping makes selecting one radio button deselect the other.
		buttonGroup1.add(jRadioButtonTypeA);
		buttonGroup1.add(jRadioButtonTypeB);
		this.add(jRadioButtonTypeB, new XYConstraints(86, 30, -1, -1));
		this.add(jRadioButtonTypeA, new XYConstraints(166, 30, -1, -1));
		this.add(jLabel1, new XYConstraints(23, 36, -1, -1));
		this.add(jLabel2, new XYConstraints(22, 69, 34, -1));
		this.add(jTextFieldTime, new XYConstraints(84, 68, 147, -1));
		this.add(jButton1, new XYConstraints(40, 156, 80, -1));
		this.add(jButton2, new XYConstraints(129, 155, 88, -1));
		this.add(jLabel5, new XYConstraints(28, 128, 187, -1));
		this.add(jLabel4, new XYConstraints(29, 102, 187, -1));
		this.add(jLabel3, new XYConstraints(29, 116, 187, -1));
	}
	public void ok()
	{
		// The first button saves "A" and the second saves "R", so a loaded type other than "A" is
		// written back as "R".
		if(jRadioButtonTypeA.isSelected())
			((TaskTimerTemplate)m_task.getTask()).setTimerType("A");
		else
			((TaskTimerTemplate)m_task.getTask()).setTimerType("R");
		((TaskTimerTemplate)m_task.getTask()).setRuntime(jTextFieldTime.getText());
		close();
	}
	public void close()
	{
		// Walks up the parent chain to the nearest enclosing Window and disposes it, so the panel
		// has to be shown inside a window.
		Container p = this;
		while (p != null)
		{
			p = p.getParent();
			if (p != null && p instanceof Window)
				break;
		}
		((Window)p).dispose();
	}
	void jButton1_actionPerformed(ActionEvent e)
	{
		ok();
	}
	void jButton2_actionPerformed(ActionEvent e)
	{
		close();
	}
}
