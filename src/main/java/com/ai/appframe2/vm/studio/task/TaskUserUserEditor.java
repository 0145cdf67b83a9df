/*
 * Builds the Swing form that edits a user task's template. It has three tabs: name, tag and
 * description; the performer type, organization and user; and the run bean with the parameter
 * grid. The constructor copies the template's variables into m_vars and builds the grid over that
 * list, then jbInit lays out the widgets and fills them from the template. Edits stay in the
 * widgets and m_vars until ok() writes them all back and close() disposes the enclosing window.
 * Cancel only closes, so the template keeps its old values.
 */
package com.ai.appframe2.vm.studio.task;

import com.ai.appframe2.vm.common.ParameterDefine;
import com.ai.appframe2.vm.plugin.StaffOrStationSelectPanel;
import com.ai.appframe2.vm.studio.ParameterDefineGrid;
import com.ai.appframe2.vm.studio.ParameterGridColItem;
import com.ai.appframe2.vm.studio.TaskCell;
import com.ai.appframe2.vm.template.TaskAutoTemplate;
import com.ai.appframe2.vm.template.TaskDealBean;
import com.ai.appframe2.vm.template.TaskUserTemplate;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

public class TaskUserUserEditor extends JPanel {
	private JToggleButton jToggleButtonOk = new JToggleButton();
	private XYLayout xYLayout1 = new XYLayout();
	private JToggleButton jToggleButtonCancel = new JToggleButton();
	/**
	 * Cell being edited. jbInit casts its task to both TaskUserTemplate and TaskAutoTemplate, and
	 * ok() casts it to TaskUserTemplate.
	 */
	TaskCell m_task = null;
	/**
	 * Working list of task variables shown in jTableVars. Add and delete act on this list, and
	 * ok() copies it into the template.
	 */
	List m_vars = new ArrayList();
	
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabel3 = new JLabel();
	private JTextField jTextFieldLabel = new JTextField();
	JTextArea jTextAreaTaskContent = new JTextArea();
	JScrollPane jScrollPane1 = new JScrollPane();
	JTabbedPane jTabbedPane1 = new JTabbedPane();
	JPanel jPanelBase = new JPanel();
	XYLayout xYLayout2 = new XYLayout();
	JPanel jPanelParameter = new JPanel();
	JPanel jPanelExecute = new JPanel();
	JScrollPane jScrollPane2 = new JScrollPane();
	XYLayout xYLayout3 = new XYLayout();
	XYLayout xYLayout4 = new XYLayout();
	/**
	 * Built in the constructor rather than here, because it needs m_task and m_vars.
	 */
	JTable jTableVars = null;
	JLabel jLabel4 = new JLabel();
		JLabel jLabel6 = new JLabel();
		JTextField jTextFieldTaskTag = new JTextField();
		JLabel jLabel2 = new JLabel();
		JTextField jTextFieldClassName = new JTextField();
		JTextField jTextFieldFunction = new JTextField();
		JLabel jLabel5 = new JLabel();
		JLabel jLabel7 = new JLabel();
		JRadioButton jRadioButtonService ;
		JRadioButton jRadioButtonPojo;
		JLabel jLabel7_1 ;
		JTextField jTextFieldServiceName = new JTextField();
		JLabel jLabel8 = new JLabel();
		JTextField jTextFieldUserId = new JTextField();
		JTextField jTextFieldOrganizeId = new JTextField();
		JLabel jLabel10 = new JLabel();
		JLabel jLabel11 = new JLabel();
		JButton jButtonSearchClass = new JButton();
		JButton jButtonSearchFunction = new JButton();
		JRadioButton jRadioButtonStaff = new JRadioButton();
		JRadioButton jRadioButtonStation = new JRadioButton();
		JRadioButton jRadioButtonStationType = new JRadioButton();
	    JTextField jTextFieldOrganizeName = new JTextField();
	    JTextField jTextFieldUserName = new JTextField();
		ButtonGroup buttonGroup1 = new ButtonGroup();
		
	public TaskUserUserEditor(TaskUserUserCell task) {
		m_task = task;
		// m_vars is filled before the grid is built so the grid opens with the current variables;
		// the template's own list is only replaced in ok().
		m_vars.addAll(ParameterDefine.copy(m_task.getTask().getVars()));
		// Each column pairs a header with a ParameterDefine property; the third argument is true
		// only for default value, context variable and description.
		jTableVars = new ParameterDefineGrid(m_task.getTask().getWorkflowTemplate(),m_task.getTask()
					,m_vars
					,new ParameterGridColItem[]{new ParameterGridColItem("参数名称","name",false)
							,new ParameterGridColItem("数据类型","dataType",false)
							,new ParameterGridColItem("缺省值","defaultValue",true)
							,new ParameterGridColItem("InOut类型","inOutType",false)
							,new ParameterGridColItem("上下文变量","contextVarName",true)
							,new ParameterGridColItem("参数说明","description",true)});
		
		// If jbInit throws, for example because the task is not of the expected template types,
		// the exception is printed and the panel is left partly built.
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
			jRadioButtonService =new JRadioButton();
			jRadioButtonPojo =new JRadioButton();
			jLabel7_1 =new JLabel();
		this.setLayout(xYLayout1);
		Object obj = m_task.getUserObject();
		jTextFieldLabel.setAlignmentX(10.0F);
		jTextFieldLabel.setAlignmentY((float) 0.5);
		// The user-object text set here is replaced two lines below by the template's label, so
		// the template's value is what shows.
		jTextFieldLabel.setText(obj!=null?obj.toString():"");
		TaskUserTemplate task = (TaskUserTemplate)m_task.getTask();
		jTextFieldLabel.setText(task.getLabel());
		jTextFieldTaskTag.setText(task.getTaskTag());
		jTextAreaTaskContent.setText(task.getDescription());
		// Releasing Enter in the name field commits the whole form, the same as the OK button.
		jTextFieldLabel.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				jTextFieldLabel_keyReleased(e);
			}
		});
		jToggleButtonOk.setText("确定");
		jToggleButtonOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jToggleButtonOk_actionPerformed(e);
			}
		});
		jToggleButtonCancel.setText("取消");
		jToggleButtonCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jToggleButtonCancel_actionPerformed(e);
			}
		});
		jLabel1.setAlignmentX((float) 0.0);
		jLabel1.setText("任务名称：");
		// XYLayout places children at absolute pixel positions; the panel's preferred size is 536
		// by 320, and every position below is laid out for it.
		xYLayout1.setWidth(536);
		xYLayout1.setHeight(320);
		jLabel3.setText("任务描述：");
		jPanelBase.setLayout(xYLayout2);
		jPanelParameter.setLayout(xYLayout3);
		jLabel6.setText("任务标记：");
		jLabel10.setToolTipText("");
		jLabel10.setText("组织：");
		jLabel11.setToolTipText("");
		jLabel11.setText("编号：");
		jButtonSearchClass.setText("...");
		// The selector buttons and the type radio buttons are disabled, so this form can show the
		// performer but not change it.
		jButtonSearchClass.setEnabled(false);
		jButtonSearchFunction.setText("...");
		jButtonSearchFunction.setEnabled(false);
		jRadioButtonStaff.setText("员工");
		jRadioButtonStation.setText("岗位");
		jRadioButtonStationType.setText("岗位类型");
		jRadioButtonStaff.setEnabled(false);
		jRadioButtonStation.setEnabled(false);
		jRadioButtonStationType.setEnabled(false);
		buttonGroup1.add(jRadioButtonStaff);
		buttonGroup1.add(jRadioButtonStation);
		buttonGroup1.add(jRadioButtonStationType);
		String taskUserType = task.getTaskUserType();
		// Null, blank or "staff" in any case selects staff; "station" and "stationType" select
		// their own buttons; any other value leaves none selected, which ok() then saves as
		// "stationType".
		if(taskUserType ==null || taskUserType.trim().length() ==0 || taskUserType.equalsIgnoreCase("staff")){
			jRadioButtonStaff.setSelected(true);
		}else if(taskUserType.equalsIgnoreCase("station")){
			jRadioButtonStation.setSelected(true);	
		}else if(taskUserType.equalsIgnoreCase("stationType")){
			jRadioButtonStationType.setSelected(true);	
		}
		jTextFieldOrganizeId.setText(task.getOrganizeId());
		jTextFieldOrganizeName.setText(task.getOrganizeName());
		jTextFieldUserId.setText(task.getTaskUserId());
		jTextFieldUserName.setText(task.getTaskUserName());
		// These fields are read-only; their text comes from the template or from the selection
		// dialog.
		jTextFieldOrganizeId.setEditable(false);
		jTextFieldOrganizeName.setEditable(false);
		jTextFieldUserId.setEditable(false);
		jTextFieldUserName.setEditable(false);
		jPanelExecute.setLayout(xYLayout4);
		jLabel2.setText("类名：");
		jTextFieldClassName .setEditable(false);
		// The same task cast again, to read the auto deal bean through TaskAutoTemplate.
		TaskAutoTemplate taskAuto = (TaskAutoTemplate)m_task.getTask();
		jTextFieldFunction .setEditable(false);
		jLabel5.setText("方法：");;
		jRadioButtonService .setEnabled(false);
		jRadioButtonService .setText("服务");
		jRadioButtonPojo .setText("POJO");
		jRadioButtonPojo .setEnabled(false);
		// POJO is the default run type; it changes below only when a deal bean exists and reports
		// "service".
		jRadioButtonPojo .setSelected(true);
		
		jLabel7_1.setText("服务类型：");;
		jLabel8.setText("服务名称：");;
		jTextFieldServiceName .setEditable(false);
		this.add(jTabbedPane1, new XYConstraints(5, 6, 520, 276));
		jTabbedPane1.add(jPanelBase,  "基本信息");
		jPanelBase.add(jTextFieldTaskTag, new XYConstraints(66, 43, 383, -1));
		jPanelBase.add(jLabel1, new XYConstraints(11, 14, 58, -1));
		jPanelBase.add(jLabel6, new XYConstraints(11, 44, 58, -1));
		jTabbedPane1.add(jPanelParameter, "岗位参数设置");
		jPanelParameter.add(jLabel4, new XYConstraints(4, 128, -1, -1));
		this.add(jToggleButtonOk, new XYConstraints(73, 290, 78, -1));
		this.add(jToggleButtonCancel, new XYConstraints(159, 290, 78, -1));
		jPanelParameter.add(jLabel10, new XYConstraints(25, 94, -1, -1));
		jPanelParameter.add(jLabel11, new XYConstraints(25, 119, -1, -1));
		jPanelParameter.add(jTextFieldOrganizeId, new XYConstraints(70, 92, 156, -1));
		jPanelParameter.add(jTextFieldUserId, new XYConstraints(70, 117, 156, -1));
		jPanelParameter.add(jRadioButtonStaff, new XYConstraints(65, 35, -1, -1));
		jPanelParameter.add(jRadioButtonStation, new XYConstraints(129, 35, -1, -1));
		jPanelParameter.add(jRadioButtonStationType, new XYConstraints(193, 35, -1, -1));
		jPanelParameter.add(jTextFieldOrganizeName, new XYConstraints(228, 92, 156, -1));
		jPanelParameter.add(jTextFieldUserName, new XYConstraints(228, 117, 156, -1));
		jPanelParameter.add(jButtonSearchFunction, new XYConstraints(388, 115, 36, -1));
		jPanelParameter.add(jButtonSearchClass, new XYConstraints(388, 90, 36, -1));
		jTabbedPane1.add(jPanelExecute, "参数设置");
		// A Swing component has only one parent, so adding jLabel4 here moves it off
		// jPanelParameter.
		jPanelExecute.add(jLabel4, new XYConstraints(4, 128, -1, -1));
		jPanelExecute.add(jScrollPane2, new XYConstraints(10, 82, 489, 149));
		jPanelExecute.add(jTextFieldFunction, new XYConstraints(60, 55, 436, -1));
		jPanelExecute.add(jLabel5, new XYConstraints(15, 57, -1, -1));
		jPanelExecute.add(jLabel2, new XYConstraints(15, 32, -1, -1));
		jPanelExecute.add(jTextFieldClassName, new XYConstraints(60, 30, 436, -1));
		jPanelExecute.add(jLabel7, new XYConstraints(250, 17, 55, 16));
		jPanelExecute.add(jLabel7_1, new XYConstraints(17, 7, -1, -1));
		jPanelExecute.add(jRadioButtonService,new XYConstraints(76, 3, -1, -1));
		jPanelExecute.add(jRadioButtonPojo,new XYConstraints(127, 3, -1, -1));
		jPanelExecute.add(jTextFieldServiceName, new XYConstraints(282, 5, 213, -1));
		jPanelExecute.add(jLabel8,new XYConstraints(200, 7, -1, -1));
		// The parameter grid sits in the execute tab inside its own scroll pane.
		jScrollPane2.getViewport().add(jTableVars,null);
		this.add(jToggleButtonOk, new XYConstraints(73, 290, 78, -1));
		this.add(jToggleButtonCancel, new XYConstraints(159, 290, 78, -1));
		jPanelBase.add(jTextFieldLabel, new XYConstraints(66, 12, 383, -1));
		jPanelBase.add(jLabel3, new XYConstraints(11, 73, 58, -1));
		jPanelBase.add(jScrollPane1, new XYConstraints(66, 73, 383, 142));
		jScrollPane1.getViewport().add(jTextAreaTaskContent,null);
		jScrollPane1.getViewport().add(jTextAreaTaskContent,null);
		TaskDealBean dealBean = taskAuto.getAutoDealBean();
		// With no deal bean, the class, method and service fields stay empty and POJO stays
		// selected.
		if(dealBean != null){
			jTextFieldClassName.setText(dealBean.getRunClassName());
			jTextFieldFunction.setText(dealBean.getRunFunctionName());
			jTextFieldServiceName.setText(dealBean.getServiceName());	
			// The constant on the left makes the comparison null-safe and case-insensitive; any
			// other run type shows as POJO.
			if("service".equalsIgnoreCase(dealBean.getRunType())){
				jRadioButtonService .setSelected(true);
				jRadioButtonPojo.setSelected(false);
			}else{
				jRadioButtonService .setSelected(false);
				jRadioButtonPojo.setSelected(true);
			}
		}
			
	}

	void jToggleButtonOk_actionPerformed(ActionEvent e) {
		ok();
	}
	
	/**
	 * Copies every editable value back into the template and then closes the window; both the
	 * cell's user object and the label receive the name field text.
	 */
	public void ok(){
		m_task.setUserObject(jTextFieldLabel.getText());
		TaskUserTemplate task = (TaskUserTemplate)m_task.getTask();
		
		// Clearing and then adding replaces the template list's contents with the working list,
		// including rows added or removed in the grid.
		task.getVars().clear();
		task.getVars().addAll(m_vars);
		
		task.setLabel(jTextFieldLabel.getText());
		task.setTaskTag(jTextFieldTaskTag.getText());
		task.setDescription(jTextAreaTaskContent.getText());
		TaskDealBean dealBean = task.getAutoDealBean();
		// A task with no deal bean gets a new one tagged "autodeal" so the run type and service
		// name can be stored; class and method names are not written back.
		if(dealBean == null){
			dealBean = new TaskDealBean("autodeal");
			task.setAutoDealBean(dealBean);
		}
		if(jRadioButtonService.isSelected())
			dealBean.setRunType("service");
		else
			dealBean.setRunType("pojo");
		dealBean.setServiceName(jTextFieldServiceName.getText());
		task.setOrganizeId(jTextFieldOrganizeId.getText());
		task.setOrganizeName(jTextFieldOrganizeName.getText());
		task.setTaskUserId(jTextFieldUserId.getText());
		// Performer type is derived from the radio buttons below; when neither staff nor station
		// is selected, "stationType" is stored.
		task.setTaskUserName(jTextFieldUserName.getText());
		//任务执行者类型
		if(jRadioButtonStaff.isSelected()){
			task.setTaskUserType("staff");
		}else if(jRadioButtonStation.isSelected()) {
			task.setTaskUserType("station");	
		}else{
			task.setTaskUserType("stationType");	
		}
		close();
	}
	
	/**
	 * Walks up the parent chain to the first Window and disposes it. The panel must be inside a
	 * window when this runs, because the cast is applied to whatever the loop stops on.
	 */
	public void close(){
		Container p = this;
		while(p != null){
			p = p.getParent();
			if(p != null && p instanceof Window){
				break;
			}
		}
		((Window)p).dispose();
	}

	void jToggleButtonCancel_actionPerformed(ActionEvent e) {
		close();
	}

	/**
	 * Returns the name field text, which is also what ok() stores as the cell's user object.
	 */
	public Object getCellEditorValue(){
		return this.jTextFieldLabel.getText();	
	}
	void jTextFieldLabel_keyReleased(KeyEvent e) {
		if(e.getKeyCode() == KeyEvent.VK_ENTER){
			ok();
		}
	}

	/**
	 * Same Enter-to-commit rule as the name field.
	 */
	void jTextFieldStaff_keyReleased(KeyEvent e) {
		if(e.getKeyCode() == KeyEvent.VK_ENTER){
			ok();
		}
	}

	/**
	 * New rows start with data type "String", and other fields keep what ParameterDefine sets;
	 * updateUI makes the grid redraw with the longer list.
	 */
	void jButtonVarAdd_actionPerformed(ActionEvent e) {
		ParameterDefine p = new ParameterDefine();
		p.dataType="String";
		m_vars.add(p);
		jTableVars.updateUI();
	}

	void jButtonVarDelete_actionPerformed(ActionEvent e) {
		// getSelectedRow returns -1 when nothing is selected, and the check skips that case; the
		// row index is used directly as the m_vars index, so grid rows must follow list order.
		int row = jTableVars.getSelectedRow();
		if(row>=0) {
			m_vars.remove(row);
			jTableVars.updateUI();
		}
	}

	void jRadioButtonService_actionPerformed(ActionEvent e) {
	}

	void jRadioButtonPojo_actionPerformed(ActionEvent e) {
	}

	void jButtonSearchClass_actionPerformed(ActionEvent e) {

	}

	/**
	 * Opens a modal selection dialog for the chosen performer type and copies its results into the
	 * four read-only fields.
	 */
	void jButtonSearchFunction_actionPerformed(ActionEvent e) {
		try {
			JDialog editDialog = new JDialog((JFrame)null,true);
			// type stays null when no radio button is selected.
			String type = null;
			if(jRadioButtonStaff.isSelected()){
				type = StaffOrStationSelectPanel.TYPE_STAFF;
			}else if (jRadioButtonStation.isSelected()){
				type =  StaffOrStationSelectPanel.TYPE_STATION;
			}else if (jRadioButtonStationType.isSelected()){
		        type = StaffOrStationSelectPanel.TYPE_STATION_TYPE;
			}
			StaffOrStationSelectPanel panel = new StaffOrStationSelectPanel(type);
			Dimension d = panel.getPreferredSize();
			editDialog.setSize((int)d.width,(int) d.height);
			editDialog.getContentPane().add(panel);
			editDialog.pack();
			editDialog.setLocation(100,100);
			// The dialog is modal, so show() blocks until it closes and the results below are read
			// only afterwards.
			editDialog.show();

			// Ids come back as ints and are stored as decimal text; for example, 42 becomes "42".
			jTextFieldOrganizeId.setText(Integer.toString(panel.getResultOrganizeId()));
			jTextFieldOrganizeName.setText(panel.getResultOrganizeName());
			jTextFieldUserId.setText(Integer.toString(panel.getResultId()));
			jTextFieldUserName.setText(panel.getResultName());
		} catch (Exception ex) {
			// Failures are printed, and any fields set before the failure keep their new values.
			ex.printStackTrace();
		}
	}
}
