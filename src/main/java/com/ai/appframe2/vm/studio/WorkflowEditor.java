/*
 * Edits a WorkflowTemplate in a tabbed panel: one tab for basic fields and one for the input
 * parameter grid. jbInit loads the template's type, label, tag, duration and description into
 * widgets, and puts the list from ParameterDefine.copy of its vars into m_vars. The grid is given
 * m_vars itself, so the add and delete buttons change that list and then refresh the table. OK
 * writes the widget values back and replaces the template's vars with m_vars. Both OK and Cancel
 * then dispose the enclosing window, and Cancel never replaces the template's variable list.
 */
package com.ai.appframe2.vm.studio;

import com.ai.appframe2.vm.common.ParameterDefine;
import com.ai.appframe2.vm.template.WorkflowTemplate;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

public class WorkflowEditor extends JPanel {
	private JToggleButton jToggleButtonOk = new JToggleButton();
	private XYLayout xYLayout1 = new XYLayout();
	private JToggleButton jToggleButtonCancel = new JToggleButton();
	private ButtonGroup buttonGroup1 = new ButtonGroup();
	private JTextField jTextFieldName1 = new JTextField();
	WorkflowTemplate m_workflow = null;
	/**
	 * Working list of parameters, shared with jTableGrid; it becomes the template's vars only when
	 * ok() runs.
	 */
	List m_vars = new ArrayList();
	private JTabbedPane jTabbedPaneGen = new JTabbedPane();
	private JPanel jPanelGen = new JPanel();
	private XYLayout xYLayout2 = new XYLayout();
	private JTextField jTextFieldName = new JTextField();
	private JTextField jTextFieldXmlTag = new JTextField();
	private JLabel jLabel5 = new JLabel();
	private JLabel jLabel4 = new JLabel();
	private JLabel jLabel3 = new JLabel();
	private JLabel jLabel2 = new JLabel();
	private JTextField jTextFieldDuration = new JTextField();
	private JLabel jLabel1 = new JLabel();
	private JPanel jPanelInParameterDefine = new JPanel();
	private JPanel jPanelOutParameterDefine = new JPanel();
	private JScrollPane jScrollPane2 = new JScrollPane();
	private JTable jTableGrid = null;
	private JPanel jPanel1 = new JPanel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private FlowLayout flowLayout1 = new FlowLayout();
	private JButton jButtonNew = new JButton();
	private JButton jButtonDel = new JButton();
	JComboBox jComboBoxWorkflowType = new JComboBox();
	JTextField jTextFieldDesc = new JTextField();
	
	/**
	 * The workflow must not be null: jbInit reads it at once, and a null makes that throw. The
	 * exception is only printed, which leaves the panel partly built.
	 */
	public WorkflowEditor(WorkflowTemplate workflow) {
		m_workflow = workflow;
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
   //Component initialization
	private void jbInit() throws Exception  {
		// 工作流类型
		jComboBoxWorkflowType.addItem("workflow");
		jComboBoxWorkflowType.addItem("pageflow");
		jComboBoxWorkflowType.addItem("process");
		jComboBoxWorkflowType.addItem("Fuego");
		jComboBoxWorkflowType.addItem("WPS");
		jComboBoxWorkflowType.addItem("BPS");
		// On this non-editable combo, a task type that isn't one of the six items leaves the first
		// item, "workflow", selected, and ok() would then write "workflow" back.
		jComboBoxWorkflowType.setSelectedItem(m_workflow.getTaskType());
		//工作流名称 中文名
		jTextFieldName.setText(m_workflow.getLabel());
		// Read-only here, but ok() still writes it back trimmed, so surrounding spaces in the
		// stored tag are dropped.
		jTextFieldXmlTag.setEditable(false);
		jTextFieldXmlTag.setText(m_workflow.getTaskTag());
		jTextFieldDuration.setText(m_workflow.getDuration());
		jTextFieldDesc.setText(m_workflow.getDescription());
				
		// 将参数定表格模式初始化
		m_vars.addAll(ParameterDefine.copy(m_workflow.getVars()));
		// The grid gets m_vars by reference, so list changes appear after updateUI. Each column
		// item pairs a header label with a ParameterDefine property name.
		jTableGrid = new ParameterDefineGrid(m_workflow,m_workflow,m_vars,
			new ParameterGridColItem[] {
			new ParameterGridColItem("参数名称","name",true),
			new ParameterGridColItem("数据类型","dataType",true),
			new ParameterGridColItem("缺省值","defaultValue",true),
			new ParameterGridColItem("InOut类型","inOutType",true),
			new ParameterGridColItem("参数说明","description",true)	});

		setLayout(xYLayout1);
		jToggleButtonOk.setText("确定");
		jToggleButtonOk.addActionListener(new ActionListener()  {
			public void actionPerformed(ActionEvent e)  {
				jToggleButtonOk_actionPerformed(e);
			}
		});
		jToggleButtonCancel.setText("取消");
		jToggleButtonCancel.addActionListener(new ActionListener()  {
			public void actionPerformed(ActionEvent e)  {
				jToggleButtonCancel_actionPerformed(e);
			}
		});
		xYLayout1.setWidth(591);
		xYLayout1.setHeight(434);
		jPanelGen.setLayout(xYLayout2);
		jLabel5.setText("流程描述：");
		jLabel4.setText("工作时限：");
		jLabel3.setText("流程编号：");
		jLabel2.setText("流程类型：");
		jLabel1.setToolTipText("");
		jLabel1.setText("流程名称：");
		jPanelInParameterDefine.setLayout(borderLayout2);
		jPanelOutParameterDefine.setLayout(borderLayout2);
		jScrollPane2.setBorder(BorderFactory.createEtchedBorder());
		jPanel1.setBorder(BorderFactory.createEtchedBorder());
		jPanel1.setLayout(flowLayout1);
		jButtonNew.setText("添加");
		jButtonNew.addActionListener(new ActionListener()  {
			public void actionPerformed(ActionEvent e)  {
				jButtonNew_actionPerformed(e);
			}
		});
		jButtonDel.setText("删除");
		jButtonDel.addActionListener(new ActionListener()  {
			public void actionPerformed(ActionEvent e)  {
				jButtonDel_actionPerformed(e);
			}
		});
		jComboBoxWorkflowType.addActionListener(new ActionListener()  {
			public void actionPerformed(ActionEvent e)  {
				jComboBoxWorkflowType_actionPerformed(e);
			}
		});	
		this.add(jTabbedPaneGen, new XYConstraints(27, 1, 539, 359));
		jTabbedPaneGen.add(jPanelGen, "基本信息");
		this.add(jToggleButtonOk, new XYConstraints(116, 382, 78, -1));
		this.add(jToggleButtonCancel, new XYConstraints(201, 382, 78, -1));
		jPanelGen.add(jTextFieldName, new XYConstraints(103, 26, 269, -1));
		jPanelGen.add(jLabel3, new XYConstraints(36, 63, 61, -1));
		jPanelGen.add(jLabel1, new XYConstraints(36, 28, 61, -1));
		jPanelGen.add(jLabel4, new XYConstraints(36, 132, 61, -1));
		jPanelGen.add(jLabel2, new XYConstraints(36, 98, 61, -1));
		jPanelGen.add(jLabel5, new XYConstraints(36, 167, 61, -1));
		jPanelGen.add(jTextFieldDuration, new XYConstraints(103, 130, 269, -1));
		jPanelGen.add(jTextFieldXmlTag, new XYConstraints(103, 61, 269, -1));
		jPanelGen.add(jComboBoxWorkflowType, new XYConstraints(103, 100, 269, -1));
		jPanelGen.add(jTextFieldDesc, new XYConstraints(102, 162, 271, 90));
		jTabbedPaneGen.add(jPanelInParameterDefine, "输入参数定义");
		jPanelInParameterDefine.add(jScrollPane2, BorderLayout.CENTER);
		jPanelInParameterDefine.add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jButtonNew, null);
		jPanel1.add(jButtonDel, null);
		jScrollPane2.getViewport().add(jTableGrid, null);
	}

	/**
	 * 确定按钮
	 * @param e
	 */
	void jToggleButtonOk_actionPerformed(ActionEvent e) {
		ok();
	}

	/**
	 * 编辑完毕后，将界面中的值写回流程模板并关闭窗口
	 */
	public void ok()  {
		// Trims name, tag and duration but not the description, which is stored as typed.
		if(m_workflow != null) {
			m_workflow.setTaskType(jComboBoxWorkflowType.getSelectedItem().toString());
			m_workflow.setLabel(jTextFieldName.getText().trim());
			m_workflow.setTaskTag(jTextFieldXmlTag.getText().trim());
			m_workflow.setDuration(jTextFieldDuration.getText().trim());
			m_workflow.setDescription(jTextFieldDesc.getText());
			
			// Clears and refills the template's own list instead of assigning a new one, so anyone
			// holding that list sees the edited parameters.
			m_workflow.getVars().clear();
			m_workflow.getVars().addAll(m_vars);
		}
		// Runs even when m_workflow is null, so the window still closes.
		close();
	}
	
	/**
	 * Walks up the parent chain to the first Window and disposes it. The panel must be inside a
	 * Window; with no Window ancestor the loop ends with p null, and dispose throws
	 * NullPointerException.
	 */
	public void close() {
		// 关闭工作流编辑窗口
		Container p = this;
		while(p != null) {
			p = p.getParent();
			if(p != null && p instanceof Window) {
				break;
			}
		}
		((Window) p).dispose();
	}
	
	/**
	* 取消按钮
	* @param e
	*/
	void jToggleButtonCancel_actionPerformed(ActionEvent e) {
		close();
	}

	/**
	 * Returns the name field's current text, not the value stored in the template.
	 */
	public Object getCellEditorValue() {
		return jTextFieldName.getText();
	}

	void jButtonNew_actionPerformed(ActionEvent e) {
		// A new parameter starts with dataType "String" and its other fields at their defaults,
		// and it is appended as the last row.
		ParameterDefine var = new ParameterDefine();
		var.dataType = "String";
		m_vars.add(var);
		jTableGrid.updateUI();
	}

	void jButtonDel_actionPerformed(ActionEvent e) {
		// getSelectedRow gives -1 when nothing is selected, so the check skips deletion then. A
		// selected view row is used directly as the list index, so selecting row 2 removes
		// m_vars.get(2).
		int row = jTableGrid.getSelectedRow();
		if(row >= 0) {
			m_vars.remove(row);
			jTableGrid.updateUI();
		}
	}

	void jComboBoxWorkflowType_actionPerformed(ActionEvent e) {

	}
}
