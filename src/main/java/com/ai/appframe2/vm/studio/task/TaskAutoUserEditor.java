/*
 * Swing panel that edits an automatic task's label, tag, description and parameter list, and shows
 * its run settings (class, method, service name, run type) as read-only fields. The constructor
 * fills the working list m_vars from the task's vars and hands it to a ParameterDefineGrid, then
 * jbInit builds a "basic" tab and a "parameters" tab from the task template. ok() writes the
 * fields and m_vars back to the template and closes the window, while cancel only closes it. Both
 * jbInit and ok cast the cell's task to TaskAutoTemplate.
 */
package com.ai.appframe2.vm.studio.task;

import com.ai.appframe2.vm.common.ParameterDefine;
import com.ai.appframe2.vm.studio.ParameterDefineGrid;
import com.ai.appframe2.vm.studio.ParameterGridColItem;
import com.ai.appframe2.vm.template.TaskAutoTemplate;
import com.ai.appframe2.vm.template.TaskDealBean;
import com.ai.appframe2.vm.template.TaskTemplate;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

public class TaskAutoUserEditor extends JPanel {
  private JToggleButton jToggleButtonOk = new JToggleButton();
  private XYLayout xYLayout1 = new XYLayout();
  private JToggleButton jToggleButtonCancel = new JToggleButton();
  TaskAutoUserCell m_task = null;
  /**
   * Working list shown and edited by the grid; ok() clears the task's own var list and adds these
   * entries to it.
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
  JRadioButton jRadioButtonPojo ;
  JLabel jLabel7_1 ;
  JTextField jTextFieldServiceName = new JTextField();
  JLabel jLabel8 = new JLabel();

  public TaskAutoUserEditor(TaskAutoUserCell task) {
    m_task = task;
    // Filled before the grid is built, because the grid is given this same list object.
    m_vars.addAll(ParameterDefine.copy(m_task.getTask().getVars()));

    // The boolean in each column item is true only for the default value, context variable and
    // description columns.
    jTableVars = new ParameterDefineGrid(m_task.getTask().
                                         getWorkflowTemplate(),
                                         m_task.getTask(),
                                         m_vars, new ParameterGridColItem[] {
        new ParameterGridColItem("参数名称", "name", false),
        new ParameterGridColItem("数据类型", "dataType", false),
        new ParameterGridColItem("缺省值", "defaultValue", true),
        new ParameterGridColItem("InOut类型", "inOutType", false),
        new ParameterGridColItem("上下文变量", "contextVarName", true),
        new ParameterGridColItem("参数说明", "description", true)
    });

    // Any failure while building the UI is printed and swallowed, so the panel can be left partly
    // built.
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    jRadioButtonService = new JRadioButton();
    jRadioButtonPojo = new JRadioButton();
    jLabel7_1 = new JLabel();
    this.setLayout(xYLayout1);
    Object obj = m_task.getUserObject();
    jTextFieldLabel.setAlignmentX( (float) 10.0);
    jTextFieldLabel.setAlignmentY( (float) 0.5);
    // This user-object text is replaced two lines below by the template label, so the field ends
    // up showing task.getLabel().
    jTextFieldLabel.setText(obj == null ? "" : obj.toString());
    TaskTemplate task = m_task.getTask();
    jTextFieldLabel.setText(task.getLabel());
    jTextFieldTaskTag.setText(task.getTaskTag());
    this.jTextAreaTaskContent.setText(task.getDescription());

    jTextFieldLabel.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        jTextFieldLabel_keyReleased(e);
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
    jLabel1.setAlignmentX( (float) 0.0);
    jLabel1.setText("任务名称：");
    xYLayout1.setWidth(536);
    xYLayout1.setHeight(320);
    jLabel3.setText("任务描述：");

    jPanelBase.setLayout(xYLayout2);
    jPanelParameter.setLayout(xYLayout3);
    jLabel6.setText("任务标记：");
    jLabel2.setText("类名：");
    jTextFieldClassName.setEditable(false);
    // Needs the cell's task to be a TaskAutoTemplate; otherwise the cast throws and the
    // constructor's catch leaves the panel half built.
    TaskAutoTemplate template = (TaskAutoTemplate)m_task.getTask();
    jTextFieldFunction.setEditable(false);
    jLabel5.setText("方法：");
    // Both run-type radios are disabled, and POJO is preselected so it is what shows when the task
    // has no deal bean.
    jRadioButtonService.setEnabled(false);
    jRadioButtonService.setText("服务");
    jRadioButtonPojo.setText("POJO");
    jRadioButtonPojo.setEnabled(false);
    jRadioButtonPojo.setSelected(true);
    jLabel7_1.setText("服务类型：");
    jLabel8.setText("服务名称：");
    jTextFieldServiceName.setEditable(false);
    this.add(jTabbedPane1, new XYConstraints(5, 6, 520, 276));
    jTabbedPane1.add(jPanelBase, "基本信息");
    jPanelBase.add(jTextFieldTaskTag, new XYConstraints(66, 43, 383, -1));
    jPanelBase.add(jLabel1, new XYConstraints(11, 14, 58, -1));
    jPanelBase.add(jLabel6, new XYConstraints(11, 44, 58, -1));
    jTabbedPane1.add(jPanelParameter, "参数设置");

    jPanelParameter.add(jLabel4, new XYConstraints(4, 128, -1, -1));
    jPanelParameter.add(jScrollPane2, new XYConstraints(10, 82, 489, 149));
    jPanelParameter.add(jTextFieldFunction, new XYConstraints(60, 55, 436, -1));
    jPanelParameter.add(jLabel5, new XYConstraints(15, 57, -1, -1));
    jPanelParameter.add(jLabel2, new XYConstraints(15, 32, -1, -1));
    jPanelParameter.add(jTextFieldClassName, new XYConstraints(60, 30, 436, -1));
    jPanelParameter.add(jLabel7, new XYConstraints(250, 17, 55, 16));
    jPanelParameter.add(jLabel7_1, new XYConstraints(17, 7, -1, -1));
    jPanelParameter.add(jRadioButtonService, new XYConstraints(76, 3, -1, -1));
    jPanelParameter.add(jRadioButtonPojo, new XYConstraints(127, 3, -1, -1));
    jPanelParameter.add(jTextFieldServiceName, new XYConstraints(282, 5, 213, -1));
    jPanelParameter.add(jLabel8, new XYConstraints(200, 7, -1, -1));
    jScrollPane2.getViewport().add(jTableVars, null);
    this.add(jToggleButtonOk, new XYConstraints(73, 290, 78, -1));
    this.add(jToggleButtonCancel, new XYConstraints(159, 290, 78, -1));
    jPanelBase.add(jTextFieldLabel, new XYConstraints(66, 12, 383, -1));
    jPanelBase.add(jLabel3, new XYConstraints(11, 73, 58, -1));
    jPanelBase.add(jScrollPane1, new XYConstraints(66, 73, 383, 142));
    jScrollPane1.getViewport().add(jTextAreaTaskContent, null);
    jScrollPane1.getViewport().add(jTextAreaTaskContent, null);
    TaskDealBean dealBean = template.getAutoDealBean();
    // With no deal bean the class, method and service fields stay empty and POJO stays selected.
    if(dealBean != null){
      jTextFieldClassName.setText(dealBean.getRunClassName());
      jTextFieldFunction.setText(dealBean.getRunFunctionName());
      jTextFieldServiceName.setText(dealBean.getServiceName());
      // Compared case-insensitively, so "SERVICE" selects the service radio; any other value, null
      // included, selects POJO.
      if("service".equalsIgnoreCase(dealBean.getRunType())){
        jRadioButtonService.setSelected(true);
        jRadioButtonPojo.setSelected(false);
      }else{
        jRadioButtonService.setSelected(false);
        jRadioButtonPojo.setSelected(true);
      }
    }
  }


  void jToggleButtonOk_actionPerformed(ActionEvent e) {
    ok();
  }


  /**
   * Commits in this order: cell user object, var list, label, tag, description, then the deal
   * bean's run type and service name, and finally disposes the enclosing window.
   */
  public void ok() {
    m_task.setUserObject(jTextFieldLabel.getText());
    TaskAutoTemplate task = (TaskAutoTemplate) m_task.getTask();
    // Replaces the contents in place rather than the list object, so anything already holding the
    // task's var list sees the new entries.
    task.getVars().clear();
    task.getVars().addAll(m_vars);
    task.setLabel(jTextFieldLabel.getText());
    task.setTaskTag(this.jTextFieldTaskTag.getText());
    task.setDescription(jTextAreaTaskContent.getText());
    TaskDealBean dealBean = task.getAutoDealBean();
    // A missing bean is created as "autodeal" and attached, so run type and service name have
    // somewhere to go.
    if(dealBean == null){
      dealBean = new TaskDealBean("autodeal");
      task.setAutoDealBean(dealBean);
    }
    // The radios are disabled, so this writes back what jbInit loaded: a bean loaded with
    // "SERVICE" is saved as "service", and a task with no bean gets "pojo".
    if(this.jRadioButtonService.isSelected()){
     dealBean.setRunType("service");
    }else{
     dealBean.setRunType("pojo"); 
    }
    // The field is read-only, so this writes back the loaded service name, or an empty string for
    // a newly created bean; class and method names are not written here.
    dealBean.setServiceName(jTextFieldServiceName.getText());
    close();
  }

  // Disposes the window that contains this editor.
  public void close() {
    // Walks up the parent chain until a Window is found; if none exists p ends as null and the
    // cast and dispose call fail with a NullPointerException.
    Container p = this;
    while (p != null) {
      p = p.getParent();
      if (p != null && p instanceof Window) {
        break;
      }
    }
    ( (Window) p).dispose();
  }

  void jToggleButtonCancel_actionPerformed(ActionEvent e) {
    close();
  }

  /**
   * Returns the current label text without applying it to the task.
   */
  public Object getCellEditorValue() {
    return jTextFieldLabel.getText();
  }

  /**
   * Key code 10 is Enter, so releasing Enter in the label field commits and closes just like the
   * OK button.
   */
  void jTextFieldLabel_keyReleased(KeyEvent e) {
    // Enter key
    if (e.getKeyCode() == 10) {
      this.ok();
    }
  }

  void jTextFieldStaff_keyReleased(KeyEvent e) {
    if (e.getKeyCode() == 10) {
      ok();
    }
  }

  /**
   * New parameters start with data type "String" and go only into the working list; the task sees
   * them after ok().
   */
  void jButtonVarAdd_actionPerformed(ActionEvent e) {
    ParameterDefine p = new ParameterDefine();
    p.dataType = "String";
    m_vars.add(p);
    jTableVars.updateUI();
  }

  void jButtonVarDelete_actionPerformed(ActionEvent e) {
    // The selected row index is used directly as the index into m_vars; with no selection it is -1
    // and nothing is removed.
    int row = jTableVars.getSelectedRow();
    if (row >= 0) {
      m_vars.remove(row);
      jTableVars.updateUI();
    }
  }

  void jRadioButtonService_actionPerformed(ActionEvent e) {

  }

  void jRadioButtonPojo_actionPerformed(ActionEvent e) {

  }

}
