/*
 * Builds and runs the property editor panel for an automatic workflow task. The editor covers the
 * task's name, tag, description, run type (service or POJO), service name, class or interface
 * name, method name and parameter list. The constructor copies the task's parameters into a
 * working list `m_vars` and wraps that list in a `ParameterDefineGrid`. It then lays out the
 * widgets and fills them from the `TaskAutoTemplate` and its `TaskDealBean`. Picking a method
 * through `ServiceLoadDlg` or `ClassLoadDlg` rebuilds that list from the method's reflected
 * signature. Nothing reaches the template until `ok()` writes the fields and list back and
 * disposes the window, while cancel only disposes it.
 */
package com.ai.appframe2.vm.studio.task;

import com.ai.appframe2.vm.common.ParameterDefine;
import com.ai.appframe2.vm.common.VMDataType;
import com.ai.appframe2.vm.studio.ClassLoadDlg;
import com.ai.appframe2.vm.studio.ParameterDefineGrid;
import com.ai.appframe2.vm.studio.ParameterGridColItem;
import com.ai.appframe2.vm.studio.TaskCell;
import com.ai.appframe2.vm.template.TaskAutoTemplate;
import com.ai.appframe2.vm.template.TaskDealBean;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

/**
 * <p>Title: 机器任务的属性编辑</p>
 */
public class TaskAutoCellEditor extends JPanel {
	private JRadioButton jRadioButtonPojo;
	private JRadioButton jRadioButtonService;
	private JLabel jLabel7_1;
	private JToggleButton jToggleButtonOk = new JToggleButton();
	
	private XYLayout xYLayout1 = new XYLayout();
	private JToggleButton jToggleButtonCancel = new JToggleButton();
	
	TaskCell m_task = null;
	/**
	 * Working copy of the task's parameters. The grid reads and edits this list directly, and
	 * `ok()` copies it into the template, so a cancel discards every change made here.
	 */
	List m_vars = new ArrayList(); //用来保存参数列表
	
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabel3 = new JLabel();
	private JTextField jTextFieldLabel = new JTextField();
	JTextArea jTextAreaTaskContent = new JTextArea();
	JScrollPane jScrollPane1 = new JScrollPane();
	JTabbedPane jTabbedPane1 = new JTabbedPane();
	JPanel jPanelBase = new JPanel();
	XYLayout xYLayout2 = new XYLayout();
	JPanel jPanelParameter = new JPanel();
	JScrollPane jScrollPane2 = new JScrollPane();
	XYLayout xYLayout3 = new XYLayout();
	JTable jTableVars = null;
	JLabel jLabel4 = new JLabel();
	JButton jButtonVarAdd = new JButton();
	JButton jButtonVarDelete = new JButton();
	JTextField jTextFieldServiceName = new JTextField();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel5 = new JLabel();
	JTextField jTextFieldFunction = new JTextField();
	JButton jButtonSearchClass = new JButton();
	JLabel jLabel6 = new JLabel();
	JTextField jTextFieldTaskTag = new JTextField();
	JLabel jLabel7 = new JLabel();
	JTextField jTextFieldInterface = new JTextField();
	public TaskAutoCellEditor(TaskAutoCell task) {
		try {
			m_task = task;
			// The copy keeps grid edits away from the template's own list until the user confirms.
			m_vars.addAll(ParameterDefine.copy(m_task.getTask().getVars()));
			// The grid must exist before `jbInit()` runs, because `jbInit()` places it in a scroll
			// pane.
			jTableVars = 
				new ParameterDefineGrid(
					m_task.getTask().getWorkflowTemplate(),
					m_task.getTask(),
					m_vars,
					new ParameterGridColItem[] {
						new ParameterGridColItem("参数名称", "name", true),
						new ParameterGridColItem("数据类型", "dataType", true),
						new ParameterGridColItem("缺省值", "defaultValue", true),
						new ParameterGridColItem("InOut类型", "inOutType", true),
						new ParameterGridColItem("上下文变量", "contextVarName", true),
						new ParameterGridColItem("参数说明", "description", true)
					  });
			// Creates the radio buttons through their getters. The lines below may only touch
			// `jRadioButtonService` and `jRadioButtonPojo` after this call.
			jbInit();
			TaskAutoTemplate taskTemplate = (TaskAutoTemplate) m_task.getTask();
			// Overrides the text `jbInit()` took from the cell's user object, so the field ends up
			// showing the template label.
			this.jTextFieldLabel.setText(taskTemplate.getLabel());
			this.jTextFieldTaskTag.setText(taskTemplate.getTaskTag());
			this.jTextAreaTaskContent.setText(taskTemplate.getDescription());
			TaskDealBean dealBean =	taskTemplate.getAutoDealBean();
			if(dealBean != null){
				this.jTextFieldServiceName.setText(dealBean.getServiceName());	
				
				this.jTextFieldInterface.setText(dealBean.getRunClassName());
				this.jTextFieldFunction.setText(dealBean.getRunFunctionName());
				
				// Any run type other than "service" (case-insensitive), including null, is shown
				// as POJO.
				if("service".equalsIgnoreCase(dealBean.getRunType())){
					this.jRadioButtonService.setSelected(true);
					this.jRadioButtonPojo.setSelected(false);
					// `setSelected` alone does not fire action listeners. `doClick()` runs the
					// listener that enables or disables the service and interface controls to
					// match the mode.
					this.jRadioButtonService.doClick();
				}else{
					this.jRadioButtonService.setSelected(false);
					this.jRadioButtonPojo.setSelected(true);
					this.jRadioButtonPojo.doClick();
				}
			}else{
				// With no deal bean yet, the POJO mode's control states are applied.
				this.jRadioButtonPojo.doClick();
			}

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets up captions, listeners and the fixed XY positions of every widget on the two tabs,
	 * "基本信息" (basic info) and "参数设置" (parameter settings), plus the OK and cancel buttons below
	 * them.
	 */
	private void jbInit() throws Exception {
		this.setLayout(xYLayout1);
		Object obj = m_task.getUserObject();
		
		jTextFieldLabel.setAlignmentX( 10F );
		jTextFieldLabel.setAlignmentY( 0.5F );
		jTextFieldLabel.setText( obj==null ? "" : obj.toString() );
		// Pressing Enter in the name field confirms the whole dialog through `ok()`.
		jTextFieldLabel.addKeyListener(new KeyAdapter() {

			public void keyReleased(KeyEvent e) {
				jTextFieldLabel_keyReleased(e);
			}
		}
		);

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
		jLabel1.setAlignmentX(0.0F);
		jLabel1.setText("任务名称：");
		xYLayout1.setWidth(536);
		xYLayout1.setHeight(320);

		jLabel3.setText("任务描述：");
		jPanelBase.setLayout(xYLayout2);
		jPanelParameter.setLayout(xYLayout3);

		jButtonVarAdd.setText("添加");
		jButtonVarAdd.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jButtonVarAdd_actionPerformed(e);
			}
		});
		jButtonVarDelete.setSelectedIcon(null);
		jButtonVarDelete.setText("删除");
		jButtonVarDelete.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jButtonVarDelete_actionPerformed(e);
			}
		});
		jLabel2.setText("服务名称：");
		jLabel5.setText("调用方法：");
		jButtonSearchClass.setText("...");
		jButtonSearchClass.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jButtonSearchClass_actionPerformed(e);
			}
		});
		jLabel6.setText("任务标记：");
		jLabel7.setText("服务接口：");
		jTextFieldInterface.setRequestFocusEnabled(true);
		jButtonSearchInterface.setActionCommand("...");
		jButtonSearchInterface.setText("jButton1");
		jButtonSearchInterface.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jButtonSearchInterface_actionPerformed(e);
			}
		});
		this.add(jTabbedPane1,  new XYConstraints(5, 6, 520, 276));
		jTabbedPane1.add(jPanelBase,  "基本信息");
		jPanelBase.add(jTextFieldTaskTag,  new XYConstraints(66, 43, 383, -1));
		jPanelBase.add(jLabel1,  new XYConstraints(11, 14, 58, -1));
		jPanelBase.add(jLabel6,  new XYConstraints(11, 44, 58, -1));
		jTabbedPane1.add(jPanelParameter,  "参数设置");
		jPanelParameter.add(jLabel4,  new XYConstraints(4, 128, -1, -1));
		jPanelParameter.add(jScrollPane2,  new XYConstraints(12, 92, 497, 116));
		jScrollPane2.getViewport().add(jTableVars, null);
		this.add(jToggleButtonOk,     new XYConstraints(73, 290, 78, -1));
		this.add(jToggleButtonCancel,  new XYConstraints(159, 290, 78, -1));
		jPanelParameter.add(jButtonVarDelete,  new XYConstraints(444, 212, -1, -1));
		jPanelParameter.add(jButtonVarAdd,  new XYConstraints(368, 211, -1, -1));
		jPanelParameter.add(jTextFieldFunction,  new XYConstraints(72, 65, 392, -1));
		jPanelParameter.add(jLabel5,  new XYConstraints(12, 67, 55, -1));
		jPanelParameter.add(jLabel7,  new XYConstraints(12, 42, 55, -1));
		jPanelParameter.add(jTextFieldInterface,  new XYConstraints(72, 40, 335, -1));
		jPanelParameter.add(jTextFieldInterface,  new XYConstraints(72, 40, 296, -1));
		// The getters create the label and radio buttons lazily. The radio buttons also join
		// `buttonGroup1` here, so only one of the two can be selected.
		jPanelParameter.add(getJLabel7_1(),  new XYConstraints(12, 16, -1, -1));
		jPanelParameter.add(getJRadioButtonService(),  new XYConstraints(71, 12, -1, -1));
		jPanelParameter.add(getJRadioButtonPojo(),  new XYConstraints(122, 12, -1, -1));
		jPanelParameter.add(jLabel2,  new XYConstraints(181, 16, -1, -1));
		jPanelParameter.add(jTextFieldServiceName,  new XYConstraints(232, 14, 175, -1));
		jPanelParameter.add(jButtonSearchClass,  new XYConstraints(426, 12, 36, -1));
		jPanelParameter.add(jButtonSearchInterface,  new XYConstraints(427, 41, 36, -1));
		jPanelBase.add(jTextFieldLabel,  new XYConstraints(66, 12, 383, -1));
		jPanelBase.add(jLabel3,  new XYConstraints(11, 73, 58, -1));
		jPanelBase.add(jScrollPane1,  new XYConstraints(66, 73, 383, 142));
		jScrollPane1.getViewport().add(jTextAreaTaskContent, null);
		jScrollPane1.getViewport().add(jTextAreaTaskContent, null);
	}

	void jToggleButtonOk_actionPerformed(ActionEvent e) {
		ok();
	}

	/**
	 * Writes every field and the working parameter list back to the task template, then closes the
	 * window. If the template has no deal bean, one named "autodeal" is created and attached
	 * first.
	 */
	public void ok() {
		m_task.setUserObject( jTextFieldLabel.getText() );
		TaskAutoTemplate task = (TaskAutoTemplate)m_task.getTask();
		// The template's list is emptied and refilled rather than replaced, so any holder of that
		// list object sees the new parameters.
		task.getVars().clear();	
		task.getVars().addAll(m_vars);
		task.setLabel( jTextFieldLabel.getText());
		TaskDealBean dealBean =	task.getAutoDealBean();
		if(dealBean == null){
			dealBean = new TaskDealBean("autodeal");
			task.setAutoDealBean(dealBean);
		}
		// The run type is stored as "service" or "pojo", matching the strings the constructor
		// reads back.
		if(this.jRadioButtonService.isSelected()){
			dealBean.setRunType("service");
		}else{
			dealBean.setRunType("pojo");
		}
		task.setTaskTag(jTextFieldTaskTag.getText());
		dealBean.setServiceName(jTextFieldServiceName.getText());
		dealBean.setRunClassName(this.jTextFieldInterface.getText());
		dealBean.setRunFunctionName(jTextFieldFunction.getText());
		task.setDescription(jTextAreaTaskContent.getText());
		
		this.close();		
	}
	
	/**
	 * Walks up the parent chain to the first enclosing `Window` and disposes it. The panel must be
	 * shown inside a `Window` for this to work.
	 */
	public void close() {
		Container p = this;
		while (p != null) {
			p = p.getParent();
			if (p != null && p instanceof Window)
				break;
		}
		((Window) p).dispose();		
	}
	
	void jToggleButtonCancel_actionPerformed(ActionEvent e) {
		close();
	}

	/**
	 * Reports the name text field's current content as the edited value.
	 */
	public Object getCellEditorValue() {
		return jTextFieldLabel.getText();
	}

	void jTextFieldLabel_keyReleased(KeyEvent e) {
		if (e.getKeyCode() == e.VK_ENTER) {
			ok();
		}
	}

	void jTextFieldStaff_keyReleased(KeyEvent e) {
		if (e.getKeyCode() == e.VK_ENTER) {
			ok();
		}
	}

	/**
	 * Appends a blank parameter whose data type defaults to "String". `updateUI()` makes the grid
	 * redraw from the changed list.
	 */
	void jButtonVarAdd_actionPerformed(ActionEvent e) {
		ParameterDefine p = new ParameterDefine();
		p.dataType = "String";
		m_vars.add(p);
		jTableVars.updateUI();		
	}

	void jButtonVarDelete_actionPerformed(ActionEvent e) {
		// The selected row index is used directly as an index into `m_vars`. When no row is
		// selected it is -1, and nothing is removed.
		int row = jTableVars.getSelectedRow();
		if (row>=0) {
			m_vars.remove(row);
			jTableVars.updateUI();
		}
	}

	/**
	 * Lets the user pick a service method, then fills the service name, interface name and method
	 * name from the choice. It then rebuilds the parameter list from the method's signature.
	 */
	void jButtonSearchClass_actionPerformed(ActionEvent e) {
		try {
			ServiceLoadDlg classLoadDlg = ServiceLoadDlg.CreateDlg(jTextFieldServiceName.getText());
			classLoadDlg.show();
			Method m = classLoadDlg.getSelectedMethod();
			// A null method means the dialog closed without a choice, so the fields and parameters
			// stay as they were.
			if (m==null) {
				return;
			}
			jTextFieldServiceName.setText(classLoadDlg.getServiceName());
			//此处得到的是service 的类名
			jTextFieldInterface.setText(classLoadDlg.getServiceInterfaceName());
			jTextFieldFunction.setText(m.getName());
			Class[] list  = m.getParameterTypes();
			// Any parameters entered earlier are replaced. For example, a method `(String, int)`
			// returning `boolean` yields three rows: P_0 "in", P_1 "in", and "return" with
			// inOutType "return".
			m_vars.clear();
			for (int i=0; i<list.length; i++) {
				ParameterDefine p = new ParameterDefine();
				p.name = "P_"+i;
				p.inOutType = "in"; //定义为输入类型
				p.dataType = VMDataType.getClassName(list[i]);
				m_vars.add(p);
			}
			Class returnClass = m.getReturnType();
			// `void.class.getName()` is "void", so a void method adds no return row.
			if (!returnClass.getName().equalsIgnoreCase("void")) {
				ParameterDefine p = new ParameterDefine();
				p.name = "return";
				p.inOutType = "return";
				p.dataType = VMDataType.getClassName(returnClass);
				m_vars.add(p);
			}
			jTableVars.updateUI();
		}catch(Exception ex) {
			ex.printStackTrace();	
		}
	}
	/**
	 * This method initializes jLabel7_1	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	protected JLabel getJLabel7_1() {
		if(jLabel7_1 == null){
			jLabel7_1 = new JLabel();
			jLabel7_1.setText("服务类型：");
		}
		return jLabel7_1;
	}
	/**
	 * This method initializes jRadioButtonService	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	protected JRadioButton getJRadioButtonService() {
		// In service mode the service name is editable and searchable, while the interface field
		// and its search button are disabled.
		if(jRadioButtonService == null){
			jRadioButtonService = new JRadioButton();
			jRadioButtonService.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					jTextFieldServiceName.setEditable(true);
					jButtonSearchClass.setEnabled(true);
					jButtonSearchInterface.setEnabled(false);					
					jTextFieldInterface.setEnabled(false);
				}
			});
			jRadioButtonService.setText("服务");
			buttonGroup1.add(jRadioButtonService);
		}
		return jRadioButtonService;
	}
	/**
	 * This method initializes jRadioButtonPojo	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	protected JRadioButton getJRadioButtonPojo() {
		// POJO mode reverses the service settings: the service name is locked and the interface
		// field and its class search are enabled. It is also the initial selection.
		if(jRadioButtonPojo == null){
			jRadioButtonPojo = new JRadioButton();
			jRadioButtonPojo.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					jTextFieldServiceName.setEditable(false);
					jButtonSearchClass.setEnabled(false);
					jButtonSearchInterface.setEnabled(true);
					jTextFieldInterface.setEnabled(true);
				}
			});
			jRadioButtonPojo.setSelected(true);
			jRadioButtonPojo.setText("POJO");
			buttonGroup1.add(jRadioButtonPojo);
		}
		return jRadioButtonPojo;
	}

	ButtonGroup buttonGroup1 = new ButtonGroup();	
	JButton jButtonSearchInterface = new JButton();
	void jButtonSearchInterface_actionPerformed(ActionEvent e) {
		// Same flow as the service search, except that the class field takes the declaring class
		// of the chosen method, and the parameter list is rebuilt the same way.
		ClassLoadDlg classLoadDlg = ClassLoadDlg.CreateDlg(this.jTextFieldInterface.getText());
		classLoadDlg.show();
		Method m = classLoadDlg.getSelectedMethod();
		if (m == null) {
			return;
		}
		//此处得到的是类名	
		jTextFieldInterface.setText(m.getDeclaringClass().getName());
		jTextFieldFunction.setText(m.getName());
		Class[] list = m.getParameterTypes();
		m_vars.clear();
		for (int i = 0; i < list.length; i++) {
			ParameterDefine p = new ParameterDefine();
			p.name = "P_" + i;
			p.inOutType = "in"; //定义为输入类型
			p.dataType = VMDataType.getClassName(list[i]);
			m_vars.add(p);
		}
		Class returnClass = m.getReturnType();
		if (!returnClass.getName().equalsIgnoreCase("void")) {
			ParameterDefine p = new ParameterDefine();
			p.name = "return";
			p.inOutType = "return";
			p.dataType = VMDataType.getClassName(returnClass);
			m_vars.add(p);
		}
		jTableVars.updateUI();
	}

}
