/*
 * A Swing panel that edits a service task cell, with one tab for label, tag and description and
 * one for the service, interface, method and parameter grid. The constructor first copies the
 * task's parameters into m_vars and builds the grid on that list. It then lays out the controls
 * and fills the fields from the TaskServiceTemplate. Adding, deleting or regenerating parameters
 * changes only m_vars until ok() writes m_vars and every text field back to the template and
 * disposes the enclosing window. Cancel only disposes the window, so the template keeps its
 * earlier values.
 */
package com.ai.appframe2.vm.studio.task;

import com.ai.appframe2.vm.common.ParameterDefine;
import com.ai.appframe2.vm.common.VMDataType;
import com.ai.appframe2.vm.studio.ParameterDefineGrid;
import com.ai.appframe2.vm.studio.ParameterGridColItem;
import com.ai.appframe2.vm.studio.TaskCell;
import com.ai.appframe2.vm.template.TaskServiceTemplate;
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

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

public class TaskServiceCellEditor extends JPanel
{
  private JToggleButton jToggleButtonOk = new JToggleButton();

  private XYLayout xYLayout1 = new XYLayout();

  private JToggleButton jToggleButtonCancel = new JToggleButton();

  /**
   * Its getTask() is cast to TaskServiceTemplate both in the constructor and in ok(), so the cell
   * must hold a service template.
   */
  TaskCell m_task = null;
  /**
   * Working list shown by the grid; the grid's row index is used directly as an index into this
   * list when deleting.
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
  JScrollPane jScrollPane2 = new JScrollPane();
  XYLayout xYLayout3 = new XYLayout();
  /**
   * Created in the constructor before jbInit runs, because jbInit places it in the scroll pane's
   * viewport.
   */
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
  public TaskServiceCellEditor(TaskServiceCell task) 
  {
    try
    {
      m_task = task;
      // m_vars is a separate ArrayList from the template's vars, so grid edits leave the
      // template's list untouched until ok().
      m_vars.addAll(ParameterDefine.copy(m_task.getTask().getVars()));
      // Each column pairs a heading with the ParameterDefine field name it shows; all six pass
      // true as the third argument.
      jTableVars = new ParameterDefineGrid(m_task.getTask().getWorkflowTemplate(),m_task.getTask(),
              m_vars,new ParameterGridColItem[]{
    		  new ParameterGridColItem("参数名称", "name", true),
      		  new ParameterGridColItem("数据类型", "dataType", true), 
      		  new ParameterGridColItem("缺省值", "defaultValue", true),
      		  new ParameterGridColItem("InOut类型", "inOutType", true), 
      		  new ParameterGridColItem("上下文变量", "contextVarName", true),
      		  new ParameterGridColItem("参数说明", "description", true), 
      		  } );
      // Must follow the grid creation, since layout adds jTableVars to jScrollPane2.
      jbInit();
      // A failed cast here is caught below and only printed, leaving the fields with whatever
      // jbInit set.
      TaskServiceTemplate taskTemplate = (TaskServiceTemplate)m_task.getTask();
      // Replaces the text jbInit took from the cell's user object with the template's own label.
      jTextFieldLabel.setText(taskTemplate.getLabel());
      jTextFieldTaskTag.setText(taskTemplate.getTaskTag());
      jTextAreaTaskContent.setText(taskTemplate.getDescription());
      jTextFieldServiceName.setText(taskTemplate.getServiceName());
      jTextFieldInterface.setText(taskTemplate.getServiceInterfaceName());
      jTextFieldFunction.setText(taskTemplate.getFunctionName());
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  /**
   * Positions every control with XYLayout pixel constraints; a width or height of -1 keeps the
   * component's preferred size.
   */
  private void jbInit() throws Exception
  {
    this.setLayout(xYLayout1);
    Object obj = m_task.getUserObject();
    jTextFieldLabel.setAlignmentX( 10.0F);
    jTextFieldLabel.setAlignmentY( 0.5F);
    // A null user object shows as an empty field rather than the text "null".
    jTextFieldLabel.setText(obj==null?"":obj.toString());
    // Pressing Enter in the label field commits the edit exactly as the OK button does.
    jTextFieldLabel.addKeyListener(new KeyAdapter()
    {
      public void keyReleased(KeyEvent e)
      {
        jTextFieldLabel_keyReleased(e);
      }
    });
    jToggleButtonOk.setText("确定");
    jToggleButtonOk.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jToggleButtonOk_actionPerformed(e);
      }
    });
    jToggleButtonCancel.setText("取消");
    jToggleButtonCancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jToggleButtonCancel_actionPerformed(e);
      }
    });
    jLabel1.setAlignmentX( 0.0F);
    jLabel1.setText("任务名称：");
    xYLayout1.setWidth(536);
    xYLayout1.setHeight(320);
    jLabel3.setText("任务描述：");
    jPanelBase.setLayout(xYLayout2);
    jPanelParameter.setLayout(xYLayout3);
    jButtonVarAdd.setText("添加");
    jButtonVarAdd.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jButtonVarAdd_actionPerformed(e);
      }
    });
    jButtonVarDelete.setSelectedIcon(null);
    jButtonVarDelete.setText("删除");
    jButtonVarDelete.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jButtonVarDelete_actionPerformed(e);
      }
    });
    jLabel2.setText("服务名称：");
    jLabel5.setText("调用方法：");
    jButtonSearchClass.setText("...");
    jButtonSearchClass.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jButtonSearchClass_actionPerformed(e);
      }
    });
    jLabel6.setText("任务标记：");
    jLabel7.setText("服务接口：");
    jTextFieldInterface.setRequestFocusEnabled(true);
    // Two tabs share the tabbed pane: jPanelBase holds label, tag and description; jPanelParameter
    // holds service fields and the parameter grid.
    this.add(jTabbedPane1, new XYConstraints(5, 6, 520, 276));
    jTabbedPane1.add(jPanelBase,  "基本信息");
    jPanelBase.add(jTextFieldTaskTag, new XYConstraints(66, 43, 383, -1));
    jPanelBase.add(jLabel1, new XYConstraints(11, 14, 58, -1));
    jPanelBase.add(jLabel6, new XYConstraints(11, 44, 58, -1));
    jTabbedPane1.add(jPanelParameter, "参数设置");
    jPanelParameter.add(jLabel4, new XYConstraints(4, 128, -1, -1));
    jPanelParameter.add(jScrollPane2, new XYConstraints(12, 92, 497, 116));
    jPanelParameter.add(jLabel2, new XYConstraints(12, 17, -1, -1));
    jPanelParameter.add(jTextFieldServiceName, new XYConstraints(72, 15, 296, -1));
    jScrollPane2.getViewport().add(jTableVars, null);
    this.add(jToggleButtonOk, new XYConstraints(73, 290, 78, -1));
    this.add(jToggleButtonCancel, new XYConstraints(159, 290, 78, -1));
    jPanelParameter.add(jButtonSearchClass, new XYConstraints(370, 13, 36, 0));
    jPanelParameter.add(jButtonVarDelete, new XYConstraints(444, 212, -1, -1));
    jPanelParameter.add(jButtonVarAdd, new XYConstraints(368, 211, -1, -1));
    jPanelParameter.add(jTextFieldFunction, new XYConstraints(72, 65, 296, -1));
    jPanelParameter.add(jLabel5, new XYConstraints(12, 67, 55, -1));
    jPanelParameter.add(jLabel7, new XYConstraints(12, 42, 55, -1));
    jPanelParameter.add(jTextFieldInterface, new XYConstraints(72, 40, 296, -1));
    jPanelParameter.add(jTextFieldInterface, new XYConstraints(72, 40, 296, -1));
    jPanelBase.add(jTextFieldLabel, new XYConstraints(66, 12, 383, -1));
    jPanelBase.add(jLabel3, new XYConstraints(11, 73, 58, -1));
    jPanelBase.add(jScrollPane1, new XYConstraints(66, 73, 383, 142));
    jScrollPane1.getViewport().add(jTextAreaTaskContent, null);

    jScrollPane1.getViewport().add(jTextAreaTaskContent, null);
  }
  void jToggleButtonOk_actionPerformed(ActionEvent e)
  {
    ok();
  }
  /**
   * Writes every field back to the cell and its template, then closes the dialog, so later edits
   * in this panel are not seen.
   */
  public void ok()
  {
    m_task.setUserObject(jTextFieldLabel.getText());
    TaskServiceTemplate task = (TaskServiceTemplate)m_task.getTask();
    // Clearing and refilling keeps the template's existing list object while giving it the
    // editor's parameter entries.
    task.getVars().clear();
    task.getVars().addAll(m_vars);
    task.setLabel(jTextFieldLabel.getText());
    task.setTaskTag(jTextFieldTaskTag.getText());
    task.setServiceName(jTextFieldServiceName.getText());
    task.setServiceInterfaceName(jTextFieldInterface.getText());
    task.setFunctionName(jTextFieldFunction.getText());
    task.setDescription(jTextAreaTaskContent.getText());
    close();
  }
  /**
   * Must be called while the panel sits inside a Window; the loop stops at the first Window
   * ancestor, or with p null if none exists.
   */
  public void close()
  {
    // Walk up to the enclosing window and dispose it
    Container p = this;
    while(p != null)
    {
      p = p.getParent();
      if(p != null && (p instanceof Window))
        break;
    }
    ((Window)p).dispose();
  }
  void jToggleButtonCancel_actionPerformed(ActionEvent e)
  {
    close();
  }

  /**
   * The cell's editor value is the label text, not the template.
   */
  public Object getCellEditorValue()
  {
    return jTextFieldLabel.getText();
  }
  void jTextFieldLabel_keyReleased(KeyEvent e)
  {
    if(e.getKeyCode() == e.VK_ENTER)
    {
      ok();
    }
  }

  void jTextFieldStaff_keyReleased(KeyEvent e)
  {
    if(e.getKeyCode() == e.VK_ENTER)
    {
      ok();
    }
  }
  /**
   * A new row starts with dataType "String" and other fields at ParameterDefine defaults; updateUI
   * repaints the table because the list was changed directly.
   */
  void jButtonVarAdd_actionPerformed(ActionEvent e) {
    ParameterDefine p = new ParameterDefine();
    p.dataType = "String";
    m_vars.add(p);
    this.jTableVars.updateUI();
  }
  void jButtonVarDelete_actionPerformed(ActionEvent e) {
    // getSelectedRow returns -1 when no row is selected, so nothing is removed then.
    int row = this.jTableVars.getSelectedRow();
    if (row >= 0) {
      m_vars.remove(row);
      this.jTableVars.updateUI();
    }
  }
  void jButtonSearchClass_actionPerformed(ActionEvent e) {
    try
    {
      // The dialog is seeded with the current service name, and its selection is read right after
      // show() returns.
      ServiceLoadDlg classLoadDlg = ServiceLoadDlg.CreateDlg(jTextFieldServiceName.getText());
      classLoadDlg.show();
      Method m= classLoadDlg.getSelectedMethod();
      // No method chosen leaves the fields and parameter list as they were.
      if(m==null) return;
      this.jTextFieldServiceName.setText(classLoadDlg.getServiceName());
      this.jTextFieldInterface.setText(classLoadDlg.getServiceInterfaceName());
      this.jTextFieldFunction.setText(m.getName());
      Class[] list = m.getParameterTypes();
      // Regeneration discards every parameter already in the list, including hand-made edits.
      m_vars.clear();
      for (int i = 0; i < list.length; i++) {
        ParameterDefine p = new ParameterDefine();
        // Parameters are named by position: a method taking (String, int) yields P_0 and P_1, both
        // "in", with types from VMDataType.getClassName.
        p.name="P_"+i;
        p.inOutType = "in";
        p.dataType = VMDataType.getClassName(list[i]);
        m_vars.add(p);
      }
      Class returnClass = m.getReturnType();
      // A void method's return Class is named "void"; any other return type adds one more row,
      // e.g. int f(String) gives P_0 then "return".
      if (!returnClass.getName().equalsIgnoreCase("void")) {
        ParameterDefine p = new ParameterDefine();
        p.name = "return";
        p.inOutType = "return";
        p.dataType = VMDataType.getClassName(returnClass);
        m_vars.add(p);
      }
      this.jTableVars.updateUI();
    }
    catch (Exception ex)
    {
    	// Field updates made before the exception stay in place; the error is only printed.
    	ex.printStackTrace();
    }
  }
}
