/*
 * Lets a user edit a human task in three tabs: name, tag and description; who handles the task
 * (staff, station or station type, plus organization and user); and an automatic handler, which is
 * a service or POJO class, a method and a parameter table. The constructor copies the task's
 * parameters into m_vars and builds the grid over that list. jbInit() then lays out the widgets
 * and fills them from the TaskUserTemplate, and the constructor restores the handler fields. The
 * add, delete and method-picker handlers change only m_vars. ok() writes every field back into the
 * template, and both ok() and cancel end in close().
 */
package com.ai.appframe2.vm.studio.task;

import com.ai.appframe2.vm.common.ParameterDefine;
import com.ai.appframe2.vm.common.VMDataType;
import com.ai.appframe2.vm.plugin.StaffOrStationSelectPanel;
import com.ai.appframe2.vm.studio.ClassLoadDlg;
import com.ai.appframe2.vm.studio.ParameterDefineGrid;
import com.ai.appframe2.vm.studio.ParameterGridColItem;
import com.ai.appframe2.vm.studio.TaskCell;
import com.ai.appframe2.vm.template.TaskDealBean;
import com.ai.appframe2.vm.template.TaskUserTemplate;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.Method;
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

/**
 * 人工任务的编辑Panel
 */

public class TaskUserCellEditor extends JPanel  {
    private JToggleButton jToggleButtonOk = new JToggleButton();
    private XYLayout xYLayout1 = new XYLayout();
    private JToggleButton jToggleButtonCancel = new JToggleButton();
    /**
     * The edited cell; its getTask() is cast to TaskUserTemplate wherever it is read.
     */
    TaskCell m_task = null;
    /**
     * Working parameter rows shown by jTableVars. The add, delete and picker handlers change this
     * list and then call updateUI() on the table; the template only receives these rows in ok().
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
    XYLayout xYLayout3 = new XYLayout();
    JLabel jLabel4 = new JLabel();
    JTextField jTextFieldOrganizeId = new JTextField();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel5 = new JLabel();
    JTextField jTextFieldUserId = new JTextField();
    JButton jButtonSearchClass = new JButton();
    JButton jButtonSearchFunction = new JButton();
    JLabel jLabel6 = new JLabel();
    JTextField jTextFieldTaskTag = new JTextField();
    JRadioButton jRadioButtonStaff = new JRadioButton();
    JRadioButton jRadioButtonStation = new JRadioButton();
    JRadioButton jRadioButtonStationType = new JRadioButton();
    JTextField jTextFieldOrganizeName = new JTextField();
    JTextField jTextFieldUserName = new JTextField();
    ButtonGroup buttonGroup1 = new ButtonGroup();
    JPanel jPanelExecute = new JPanel();
    XYLayout xYLayout4 = new XYLayout();
    XYLayout xYLayout5 = new XYLayout();
    XYLayout xYLayout6 = new XYLayout();
    JLabel jLabel8 = new JLabel();
    JRadioButton jRadioButtonService = new JRadioButton();
    JRadioButton jRadioButtonPojo = new JRadioButton();
    JTextField jTextFieldInterface = new JTextField();
    JButton jButtonVarDelete = new JButton();
    JLabel jLabel7 = new JLabel();
    JTextField jTextFieldFunction = new JTextField();
    JButton jButtonVarAdd = new JButton();
    JButton jButtonSearchInterface = new JButton();
    JButton jButtonSearchClass1 = new JButton();
    JLabel jLabel9 = new JLabel();
    JLabel jLabel7_1 = new JLabel();
    JTextField jTextFieldServiceName = new JTextField();
    JScrollPane jScrollPane2 = new JScrollPane();
    /**
     * Stays null until the constructor builds the grid, which has to happen before jbInit() places
     * the table in jScrollPane2.
     */
    JTable jTableVars = null;
    JLabel jLabel10 = new JLabel();
    ButtonGroup buttonGroup2 = new ButtonGroup();

    public TaskUserCellEditor(TaskUserCell task) {
        m_task = task;
        try {
        	// Copying the entries means adding or removing rows leaves the template's own list
        	// alone until ok(), and the rows are copies, so edits in them do too.
        	m_vars.addAll(ParameterDefine.copy(m_task.getTask().getVars()));
            // Each ParameterGridColItem pairs a column header with the ParameterDefine property
            // that the column shows.
            jTableVars = new ParameterDefineGrid(m_task.getTask().getWorkflowTemplate(),m_task.getTask(),m_vars, new ParameterGridColItem[] {
    				new ParameterGridColItem("参数名称", "name", true),
    				new ParameterGridColItem("数据类型", "dataType", true),
    				new ParameterGridColItem("缺省值", "defaultValue", true),
    				new ParameterGridColItem("InOut类型", "inOutType", true),
    				new ParameterGridColItem("上下文变量", "contextVarName", true),
    				new ParameterGridColItem("参数说明", "description", true) });
            // Runs after the grid exists, because jbInit() adds jTableVars to a scroll pane.
            jbInit();
            
            TaskUserTemplate taskTemplate = (TaskUserTemplate)m_task.getTask();
            TaskDealBean dealBean = taskTemplate.getAutoDealBean();
            // With no deal bean the three fields stay empty, and POJO, selected in jbInit(), is
            // clicked so that its listener sets the fields.
            if(dealBean!=null){
            	jTextFieldServiceName.setText(dealBean.getServiceName());
            	jTextFieldInterface.setText(dealBean.getRunClassName());
            	jTextFieldFunction.setText(dealBean.getRunFunctionName());
            	
            	// Any run type other than "service" in any letter case, including null, is shown
            	// as POJO.
            	if("service".equalsIgnoreCase(dealBean.getRunType())){
		            jRadioButtonService.setSelected(true);
		            jRadioButtonPojo.setSelected(false);
		            // setSelected() alone fires no action listener; doClick() runs the listener
		            // that sets which handler fields are editable or enabled.
		            jRadioButtonService.doClick();
            	}else{
		            jRadioButtonService.setSelected(false);
		            jRadioButtonPojo.setSelected(true);
		            jRadioButtonPojo.doClick();
            	}
            }else{
            	jRadioButtonPojo.doClick();
            }
        } catch (Exception e) {
            // A failure anywhere in setup is only printed, so the panel may show with some fields
            // unfilled.
            e.printStackTrace();
        }
    }

    /**
     * Builds all three tabs with absolute XYLayout positions, fills each field from the template
     * and wires the listeners. The constructor calls it once, after the grid exists.
     */
    private void jbInit() throws Exception {
        setLayout(xYLayout1);
        Object obj = m_task.getUserObject();	        
        jTextFieldLabel.setAlignmentX( 10.0F );
        jTextFieldLabel.setAlignmentY( 0.5F );
        jTextFieldLabel.setText(obj == null ? "" : obj.toString());
        
        TaskUserTemplate task = (TaskUserTemplate)m_task.getTask();
        jTextFieldLabel.setText(task.getLabel());
        jTextFieldTaskTag.setText(task.getTaskTag());
        jTextAreaTaskContent.setText(task.getDescription());
       
        jTextFieldLabel.addKeyListener( new java.awt.event.KeyAdapter() {
            public void keyReleased( KeyEvent e) {
                jTextFieldLabel_keyReleased( e );
            }
        } );        
        jToggleButtonOk.setText( "确定" );
        jToggleButtonOk.addActionListener( new java.awt.event.ActionListener() {
                    public void actionPerformed( ActionEvent e) {
				        jToggleButtonOk_actionPerformed( e );
			        }
		        }  );
		        
        jToggleButtonCancel.setText( "取消" );
        jToggleButtonCancel.addActionListener( new java.awt.event.ActionListener() {
                    public void actionPerformed( ActionEvent e) {
                        jToggleButtonCancel_actionPerformed( e );
                    }
                }  );
        jLabel1.setAlignmentX( 0.0F );
        jLabel1.setText( "任务名称：" );

        xYLayout1.setWidth( 536 );
        xYLayout1.setHeight( 320 );
        jLabel3.setText( "任务描述：" );
        jPanelBase.setLayout( xYLayout2 );
        jPanelParameter.setLayout( xYLayout3 );
        jLabel2.setToolTipText( "" );
        jLabel2.setText( "组织：" );
        jLabel5.setToolTipText( "" );
        jLabel5.setText( "编号：" );
        jButtonSearchClass.setText( "..." );
        jButtonSearchClass.addActionListener( new java.awt.event.ActionListener() {
                    public void actionPerformed( ActionEvent e) {
				        jButtonSearchClass_actionPerformed( e );
			        }
		        }  );
        jButtonSearchFunction.setText( "..." );
        jButtonSearchFunction.addActionListener( new java.awt.event.ActionListener() {
                    public void actionPerformed( ActionEvent e) {
                        jButtonSearchFunction_actionPerformed( e );
                    }
                }  );
        jLabel6.setText( "任务标记：" );
        jRadioButtonStaff.setText( "员工" );
        jRadioButtonStation.setText( "岗位" );
        jRadioButtonStationType.setText( "岗位类型" );
        
        
        String s = task.getTaskUserType();
        // A null, blank or "staff" value selects staff. An unknown value, for example "dept",
        // selects none of the three, and ok() would then store "stationType" because that is its
        // fallback branch.
        if(s == null || s.trim().length() == 0 || s.equalsIgnoreCase("staff")){
        	jRadioButtonStaff.setSelected(true);
        }else if(s.equalsIgnoreCase("station")){
        	jRadioButtonStation.setSelected(true);
        }else if(s.equalsIgnoreCase("stationType")){
        	jRadioButtonStationType.setSelected(true);        	
        }
        
        jTextFieldOrganizeId.setText(task.getOrganizeId());
        jTextFieldOrganizeName.setText(task.getOrganizeName());
        
        jTextFieldUserId.setText(task.getTaskUserId());
        jTextFieldUserName.setText(task.getTaskUserName());
        
        jPanelExecute.setLayout(xYLayout5);
        jRadioButtonService.setText("服务");
        // Service mode makes the service name editable, enables jButtonSearchClass and disables
        // the interface field and its picker. The POJO listener below reverses each of these four
        // settings.
        jRadioButtonService.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jTextFieldServiceName.setEditable(true);
                jButtonSearchClass.setEnabled(true);
                jButtonSearchInterface.setEnabled(false);
                jTextFieldInterface.setEnabled(false);
                
            }
            });
        jRadioButtonPojo.setText("POJO");
        // POJO is selected by default; the constructor then clicks one of the two buttons so that
        // its listener runs.
        jRadioButtonPojo.setSelected(true);
        jRadioButtonPojo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jTextFieldServiceName.setEditable(false);
                jButtonSearchClass.setEnabled(false);
                jButtonSearchInterface.setEnabled(true);
                jTextFieldInterface.setEnabled(true);
                
            }
            });
        jTextFieldInterface.setRequestFocusEnabled(true);
        jButtonVarDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonVarDelete_actionPerformed(e);
            }
        });
        jButtonVarDelete.setText("删除");
        jButtonVarDelete.setSelectedIcon(null);
        jLabel7.setText("服务接口：");
        jButtonVarAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonVarAdd_actionPerformed(e);
            }
        });
        jButtonVarAdd.setText("添加");
        jButtonSearchInterface.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonSearchInterface_actionPerformed(e);
            }
        });
        jButtonSearchInterface.setText("jButton1");
        jButtonSearchInterface.setActionCommand("...");
        jButtonSearchClass1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonSearchClass1_actionPerformed(e);
            }
        });
        jButtonSearchClass1.setText("...");
        jLabel9.setText("服务名称：");
        jLabel7_1.setText("服务类型：");
        jLabel10.setText("调用方法：");
        // XYConstraints take x, y, width and height in pixels; -1 keeps the component's preferred
        // size.
        add(jTabbedPane1, new XYConstraints(5, 6, 520, 276));
        jTabbedPane1.add(jPanelBase,  "基本信息");
        jPanelBase.add(jTextFieldTaskTag, new XYConstraints(66, 43, 383, -1));
        jPanelBase.add(jLabel1, new XYConstraints(11, 14, 58, -1));
        jPanelBase.add(jLabel6, new XYConstraints(11, 44, 58, -1));
        jTabbedPane1.add(jPanelParameter,  "岗位参数设置");
        jPanelParameter.add(jLabel4, new XYConstraints(4, 128, -1, -1));
        add(jToggleButtonOk, new XYConstraints(73, 290, 78, -1));
        add(jToggleButtonCancel, new XYConstraints(159, 290, 78, -1));
        jPanelParameter.add(jLabel2, new XYConstraints(25, 94, -1, -1));
        jPanelParameter.add(jLabel5, new XYConstraints(25, 119, -1, -1));
        jPanelParameter.add(jTextFieldOrganizeId, new XYConstraints(70, 92, 156, -1));
        jPanelParameter.add(jTextFieldUserId, new XYConstraints(70, 117, 156, -1));
        

        jPanelParameter.add(jRadioButtonStaff, new XYConstraints(65, 35, -1, -1));
        jPanelParameter.add(jRadioButtonStation, new XYConstraints(129, 35, -1, -1));
        jPanelParameter.add(jRadioButtonStationType, new XYConstraints(193, 35, -1, -1));
        jPanelBase.add(jTextFieldLabel, new XYConstraints(66, 12, 383, -1));
        jPanelBase.add(jLabel3, new XYConstraints(11, 73, 58, -1));
        jPanelBase.add(jScrollPane1, new XYConstraints(66, 73, 383, 142));
        jScrollPane1.getViewport().add(jTextAreaTaskContent, null);
        jScrollPane1.getViewport().add(jTextAreaTaskContent, null);
        jPanelParameter.add(jTextFieldOrganizeName, new XYConstraints(228, 92, 156, -1));
        jPanelParameter.add(jTextFieldUserName, new XYConstraints(228, 117, 156, -1));
        jPanelParameter.add(jButtonSearchFunction, new XYConstraints(388, 115, 36, -1));
        jPanelParameter.add(jButtonSearchClass, new XYConstraints(388, 90, 36, -1));
        jTabbedPane1.add(jPanelExecute,  "前执行参数");
        // The ButtonGroup makes the three assignee kinds exclusive, and buttonGroup2 does the same
        // for service and POJO.
        buttonGroup1.add(jRadioButtonStaff);
        buttonGroup1.add(jRadioButtonStation);
        buttonGroup1.add(jRadioButtonStationType);
        jPanelExecute.add(jLabel8, new XYConstraints(0, 116, -1, -1));
        jPanelExecute.add(jRadioButtonService, new XYConstraints(67, 0, -1, -1));
        jPanelExecute.add(jRadioButtonPojo, new XYConstraints(118, 0, -1, -1));
        jPanelExecute.add(jTextFieldInterface, new XYConstraints(68, 28, 335, -1));
        jPanelExecute.add(jButtonVarDelete, new XYConstraints(440, 200, -1, -1));
        jPanelExecute.add(jLabel7, new XYConstraints(8, 30, -1, -1));
        jPanelExecute.add(jTextFieldFunction, new XYConstraints(68, 53, 392, -1));
        jPanelExecute.add(jButtonVarAdd, new XYConstraints(364, 199, -1, -1));
        jPanelExecute.add(jButtonSearchInterface, new XYConstraints(423, 29, 36, -1));
        jPanelExecute.add(jButtonSearchClass1, new XYConstraints(422, 0, 36, -1));
        jPanelExecute.add(jLabel9, new XYConstraints(177, 4, -1, -1));
        jPanelExecute.add(jLabel7_1, new XYConstraints(8, 4, -1, -1));
        jPanelExecute.add(jTextFieldServiceName, new XYConstraints(228, 2, 175, -1));
        jPanelExecute.add(jScrollPane2, new XYConstraints(8, 80, 497, 116));
        jPanelExecute.add(jLabel10, new XYConstraints(8, 55, 55, 16));
        jScrollPane2.getViewport().add(jTableVars, null);
        buttonGroup2.add(jRadioButtonService);
        buttonGroup2.add(jRadioButtonPojo);
    }

    void jToggleButtonOk_actionPerformed( ActionEvent e ) {
        ok();
    }

    /**
     * Commits the edits. It refills the parameter list, sets the label, tag, description,
     * organization, user and assignee type, and fills the deal bean from the handler tab. Then it
     * closes the window, so the panel is not reused after this call.
     */
    public void ok() {
        m_task.setUserObject(jTextFieldLabel.getText());
	    TaskUserTemplate task = (TaskUserTemplate)m_task.getTask();
	    // The list returned by getVars() is refilled in place with the working rows rather than
	    // replaced.
	    task.getVars().clear();
	    task.getVars().addAll(m_vars);
	    task.setLabel(jTextFieldLabel.getText());
	    task.setTaskTag(jTextFieldTaskTag.getText());
	    
	    
	    TaskDealBean dealBean = task.getAutoDealBean();
	    // If the task has no handler, a new TaskDealBean("autodeal") is attached first. After ok()
	    // the template therefore always has a deal bean, even when all three handler fields are
	    // empty.
	    if(dealBean == null){
	    	dealBean = new TaskDealBean("autodeal");
	    	task.setAutoDealBean(dealBean);
	    }
        // Only the service button leads to "service"; every other state stores "pojo".
        if(jRadioButtonService.isSelected()){
        	dealBean.setRunType("service");
        }else {
        	dealBean.setRunType("pojo");
        }
        
        dealBean.setServiceName(jTextFieldServiceName.getText());
        dealBean.setRunClassName(jTextFieldInterface.getText());
        dealBean.setRunFunctionName(jTextFieldFunction.getText());
        
        task.setDescription(jTextAreaTaskContent.getText());
	    task.setLabel(jTextFieldLabel.getText());
	    task.setTaskTag(jTextFieldTaskTag.getText());
	    
	    task.setDescription(jTextAreaTaskContent.getText());
	    task.setOrganizeId(jTextFieldOrganizeId.getText());
	    task.setOrganizeName(jTextFieldOrganizeName.getText());
	    
	    task.setTaskUserId(jTextFieldUserId.getText());
	    task.setTaskUserName(jTextFieldUserName.getText());
	    
	    // Falls back to "stationType" when neither staff nor station is selected, which also
	    // covers the case where no button is selected.
	    if(jRadioButtonStaff.isSelected())
		    task.setTaskUserType("staff");
	    else if(jRadioButtonStation.isSelected())
		    task.setTaskUserType("station");
	    else task.setTaskUserType("stationType");
        close();
    }

	/**
	 * Climbs the parent chain from this panel to the first Window ancestor and disposes it. The
	 * panel must sit inside a Window: otherwise p ends as null, and calling dispose() on null
	 * throws a NullPointerException.
	 */
	public void close(){
		Container p = this;
		while(p != null){
			p = p.getParent();		
			if(p != null && p instanceof Window)
				break;
		}						
		((Window)p).dispose();
	}
    void jToggleButtonCancel_actionPerformed( ActionEvent e ) {
		close();
    }

   /**
    * Returns the label as it is typed now, which may differ from what ok() last stored.
    */
   public Object getCellEditorValue() {
	   return jTextFieldLabel.getText();
   }
   void jTextFieldLabel_keyReleased( KeyEvent e ) {
	   // Pressing Enter in the label field commits the whole editor, just as the OK button does.
	   if ( e.getKeyCode() == KeyEvent.VK_ENTER ) {
                ok();
       }
   }
   void jTextFieldStaff_keyReleased( KeyEvent e ) {
	   // Enter commits through ok(), as it does in the label field.
	   if ( e.getKeyCode() == KeyEvent.VK_ENTER ) {
                ok();
       }
   }
   void jButtonSearchClass_actionPerformed(ActionEvent e) {
   }
   
   /**
    * Opens a modal picker for the assignee. Its mode follows the selected radio button, and type
    * stays null if none is selected. Because the dialog is modal, show() blocks until the dialog
    * closes. The four organization and user fields are then overwritten with whatever the panel
    * reports, with the ids turned into decimal text.
    */
   void jButtonSearchFunction_actionPerformed(ActionEvent e) {
		try {
        	JDialog editDialog = new JDialog((JFrame)null,true);
        	
        	String type = null;
        	if(jRadioButtonStaff.isSelected()){
        	    type = StaffOrStationSelectPanel.TYPE_STAFF;
        	}
        	else if(jRadioButtonStation.isSelected()){
        	    type = StaffOrStationSelectPanel.TYPE_STATION;
        	}
        	else if(jRadioButtonStationType.isSelected()){
        		type = StaffOrStationSelectPanel.TYPE_STATION_TYPE;
        	}

            StaffOrStationSelectPanel panel = new StaffOrStationSelectPanel(type);
           
            Dimension d = panel.getPreferredSize();
            editDialog.setSize(d.width,d.height);
            editDialog.getContentPane().add(panel);
            
            editDialog.pack();
            editDialog.setLocation(100,100);           
            editDialog.show();
                      
            jTextFieldOrganizeId.setText(Integer.toString(panel.getResultOrganizeId()));
            jTextFieldOrganizeName.setText(panel.getResultOrganizeName());
            jTextFieldUserId.setText(Integer.toString(panel.getResultId()));
            jTextFieldUserName.setText(panel.getResultName());
		} catch (Exception ex) {
            ex.printStackTrace();
		}
   }

   void jRadioButtonService_actionPerformed(ActionEvent e) {

   }

   /**
    * getSelectedRow() gives -1 when no row is selected, so nothing is removed. A selected row
    * index is removed from m_vars directly, which relies on the table rows following the list
    * order.
    */
   void jButtonVarDelete_actionPerformed(ActionEvent e) {
        int row = jTableVars.getSelectedRow();
        if(row >= 0){
            m_vars.remove(row);
            jTableVars.updateUI();
        }
       
   }

   void jButtonVarAdd_actionPerformed(ActionEvent e) {
	    // New rows start with data type "String"; the other properties keep their ParameterDefine
	    // defaults and can be edited in the grid.
	    ParameterDefine p = new ParameterDefine();
	    p.dataType = "String";
        m_vars.add(p);
        jTableVars.updateUI();
   }

   /**
    * Lets the user pick a class method for the POJO handler. If no method is chosen, nothing
    * changes. Otherwise the interface and method fields are set from the Method, and m_vars is
    * rebuilt from its signature, discarding every existing row and any edits made to it.
    */
   void jButtonSearchInterface_actionPerformed(ActionEvent e) {
        ClassLoadDlg classLoadDlg = ClassLoadDlg.CreateDlg(jTextFieldInterface.getText());
        classLoadDlg.show();
        Method m = classLoadDlg.getSelectedMethod();
        if(m==null)
           return;
        jTextFieldInterface.setText(m.getDeclaringClass().getName());
        jTextFieldFunction.setText(m.getName());
       //由Method生成默认的Vars
        Class[] list = m.getParameterTypes();
        // For example, a method with two parameters and a non-void return gives three rows: P_0
        // and P_1 with inOutType "in", then "return". A void method with no parameters leaves
        // m_vars empty.
        m_vars.clear();
        for(int i=0;i<list.length;i++){
           ParameterDefine p = new ParameterDefine();
           p.name = "P_"+i;
           p.inOutType = "in";
           p.dataType = VMDataType.getClassName(list[i]);
           m_vars.add(p);
        }
        Class returnClass = m.getReturnType();
        // For a void method, getReturnType() is void.class, whose getName() is "void", so no
        // return row is added.
        if(!returnClass.getName().equalsIgnoreCase("void")){
            ParameterDefine p = new ParameterDefine();
            p.name = "return";
            p.inOutType = "return";
            p.dataType = VMDataType.getClassName(returnClass);
            m_vars.add(p);
        }
        jTableVars.updateUI();
   	
  	}

   /**
    * Works like the interface picker but for service mode. The service name and interface come
    * from the dialog, and the same P_i and return rows replace m_vars. Exceptions are printed, and
    * fields set before the failure keep their new values.
    */
   void jButtonSearchClass1_actionPerformed(ActionEvent e) {
	       try {
	           ServiceLoadDlg classLoadDlg = ServiceLoadDlg.CreateDlg(jTextFieldServiceName.getText());
	           classLoadDlg.show();
	           Method m = classLoadDlg.getSelectedMethod();
	           if(m==null)
	               return;
	            jTextFieldServiceName.setText(classLoadDlg.getServiceName());
	            jTextFieldInterface.setText(classLoadDlg.getServiceInterfaceName());
	            jTextFieldFunction.setText(m.getName());
	            //由Method生成默认的Vars
	            Class[] list = m.getParameterTypes();
	            m_vars.clear();
	            for(int i=0;i<list.length;i++){
	                ParameterDefine p = new ParameterDefine();
	                p.name = "P_"+i;
	                p.inOutType = "in";
	                p.dataType = VMDataType.getClassName(list[i]);
	                m_vars.add(p);
	            }
	            Class returnClass = m.getReturnType();
	            if(!returnClass.getName().equalsIgnoreCase("void")){
	                ParameterDefine p = new ParameterDefine();
	                p.name = "return";
	                p.inOutType = "return";
	                p.dataType = VMDataType.getClassName(returnClass);
	                m_vars.add(p);
	            }
	            jTableVars.updateUI();
	       } catch (Exception ex) {
	           ex.printStackTrace();
	       }
   }

   void jRadioButtonPojo_actionPerformed(ActionEvent e) {

   }
}
