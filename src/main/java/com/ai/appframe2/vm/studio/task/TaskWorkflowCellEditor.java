/*
 * A Swing dialog body for editing a task cell whose task calls a workflow. The constructor copies
 * the task's parameters into m_vars and wraps them in a grid, and jbInit fills the fields from the
 * task and lays out two tabs. Edits stay in the fields and in m_vars until ok() writes them all
 * back to the task and closes the window; Cancel only closes it. The "..." button looks up a
 * workflow template by the typed code and rebuilds the parameter list from that template.
 */
package com.ai.appframe2.vm.studio.task;

import com.ai.appframe2.vm.common.ParameterDefine;
import com.ai.appframe2.vm.studio.ParameterDefineGrid;
import com.ai.appframe2.vm.studio.ParameterGridColItem;
import com.ai.appframe2.vm.template.TaskWorkflowTemplate;
import com.ai.appframe2.vm.template.WorkflowTemplate;
import com.ai.appframe2.vm.template.WorkflowTemplateFactory;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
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

public class TaskWorkflowCellEditor extends JPanel {
  private JToggleButton jToggleButtonOk = new JToggleButton();
  private XYLayout xYLayout1 = new XYLayout();
  private JToggleButton jToggleButtonCancel = new JToggleButton();
  /**
   * The cell being edited. Its getTask() is cast to TaskWorkflowTemplate in both jbInit and ok().
   */
  TaskWorkflowCell m_task=null;
  /**
   * The working parameter list. The grid and every handler below share this one list object, so
   * changes show in the table after updateUI.
   */
  List m_vars= new ArrayList();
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
   * Built in the constructor before jbInit runs, because jbInit places it inside jScrollPane2.
   */
  JTable jTableVars=null;
  JLabel jLabel4 = new JLabel();
  JTextField jTextFieldWorkflowCode = new JTextField();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel5 = new JLabel();
  JTextField jTextFieldWorkflowName = new JTextField();
  JButton jButtonSearchClass = new JButton();
  JLabel jLabel6 = new JLabel();
  JTextField jTextFieldTaskTag = new JTextField();

  public TaskWorkflowCellEditor(TaskWorkflowCell task) {
    m_task=task;
    // The list and its elements are copies of the task's, so Cancel leaves the task as it was.
    m_vars.addAll(ParameterDefine.copy(m_task.getTask().getVars()));
    // Each column pairs a header label with a ParameterDefine field name. Only the defaultValue,
    // contextVarName and description columns pass true as the flag.
    jTableVars = new ParameterDefineGrid(m_task.getTask().getWorkflowTemplate(),m_task.getTask(),m_vars,
    new ParameterGridColItem[]{
    new ParameterGridColItem("参数名称", "name",false),
    new ParameterGridColItem("数据类型", "dataType",false),
    new ParameterGridColItem("缺省值", "defaultValue",true),
    new ParameterGridColItem("InOut类型", "inOutType",false),
    new ParameterGridColItem("上下文变量", "contextVarName",true),
     new ParameterGridColItem("参数说明", "description",true)
      });
      // A failure here is printed, not rethrown, so the caller still gets the panel, possibly only
      // partly laid out.
      try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.setLayout(xYLayout1);
    Object obj=m_task.getUserObject();

    jTextFieldLabel.setAlignmentX(10);
    jTextFieldLabel.setAlignmentY((float) 0.5);
    jTextFieldLabel.setText(obj==null?"":obj.toString());
    // The task must be a TaskWorkflowTemplate. Otherwise the ClassCastException ends jbInit early
    // and the constructor catches it.
    TaskWorkflowTemplate task=(TaskWorkflowTemplate)m_task.getTask();
    jTextFieldLabel.setText(task.getLabel());
    jTextFieldTaskTag.setText(task.getTaskTag());
    jTextAreaTaskContent.setText(task.getDescription());
    jTextFieldWorkflowCode.setText(task.getWorkflowCode());
    jTextFieldWorkflowName.setText(task.getWorkflowName());
    // Pressing Enter in the label field commits the edit just like the OK button.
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
    // Every XYConstraints below is an absolute pixel position within this 536 by 320 design area.
    xYLayout1.setWidth(536);
    xYLayout1.setHeight(320);
    jLabel3.setText("任务描述：");
    jPanelBase.setLayout(xYLayout2);
    jPanelParameter.setLayout(xYLayout3);
    jLabel2.setToolTipText("");
    jLabel2.setText("流程编号：");
    jLabel5.setText("流程名称：");
    jButtonSearchClass.setText("...");
    jButtonSearchClass.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonSearchClass_actionPerformed(e);
      }
    });
    jLabel6.setText("任务标记：");
    this.add(jTabbedPane1, new XYConstraints(5, 6, 520, 276));
    jTabbedPane1.add(jPanelBase, "基本信息");
    jPanelBase.add(jTextFieldTaskTag,  new XYConstraints(66, 43, 383, -1));
    jPanelBase.add(jLabel1,   new XYConstraints(11, 14, 58, -1));
    jPanelBase.add(jLabel6,   new XYConstraints(11, 44, 58, -1));
    jTabbedPane1.add(jPanelParameter, "参数设置");
    jPanelParameter.add(jLabel4,     new XYConstraints(4, 128, -1, -1));
    jPanelParameter.add(jScrollPane2,    new XYConstraints(12, 64, 497, 144));
    jPanelParameter.add(jLabel2,     new XYConstraints(12, 17, -1, -1));
    jPanelParameter.add(jTextFieldWorkflowCode,    new XYConstraints(66, 15, 302, -1));
    jPanelParameter.add(jTextFieldWorkflowName,   new XYConstraints(66, 40, 302, -1));
    jPanelParameter.add(jLabel5,     new XYConstraints(12, 42, -1, -1));
    jScrollPane2.getViewport().add(jTableVars, null);
    this.add(jToggleButtonOk, new XYConstraints(73, 290, 78, -1));
    this.add(jToggleButtonCancel, new XYConstraints(159, 290, 78, -1));
    jPanelParameter.add(jButtonSearchClass,     new XYConstraints(370, 13, 36, 0));
    jPanelBase.add(jTextFieldLabel, new XYConstraints(66, 12, 383, -1));
    jPanelBase.add(jLabel3, new XYConstraints(11, 73, 58, -1));
    jPanelBase.add(jScrollPane1,  new XYConstraints(66, 73, 383, 142));
    jScrollPane1.getViewport().add(jTextAreaTaskContent, null);
    jScrollPane1.getViewport().add(jTextAreaTaskContent, null);
  }

  void jToggleButtonOk_actionPerformed(ActionEvent e) {
    ok();
  }

  public void ok(){
      // The same label text becomes both the cell's user object and the task label.
      m_task.setUserObject(jTextFieldLabel.getText());
      TaskWorkflowTemplate task=(TaskWorkflowTemplate)m_task.getTask();
      // The task's own list is cleared and refilled in place rather than replaced, so anything
      // holding that list sees the edit. For example, three vars with one deleted in the grid
      // leaves two entries.
      task.getVars().clear();
      task.getVars().addAll(m_vars);
      task.setLabel(jTextFieldLabel.getText());
      task.setTaskTag(jTextFieldTaskTag.getText());
      task.setWorkflowCode(jTextFieldWorkflowCode.getText());
      task.setWorkflowName(jTextFieldWorkflowName.getText());
      task.setDescription(jTextAreaTaskContent.getText());
      close();
  }
  /**
   * Walks up the parent chain to the first Window ancestor and disposes it, so the panel must sit
   * inside a Window when this runs.
   */
  public void close(){
      Container p=this;
      while(p!=null){
          p=p.getParent();
          if(p!=null && p instanceof Window)
              break;
      }
      ((Window)p).dispose();
  }
  void jToggleButtonCancel_actionPerformed(ActionEvent e) {
    close();
  }

  /**
   * Returns the same label text that ok() stores as the user object.
   */
  public Object getCellEditorValue() {
    return jTextFieldLabel.getText();
  }

  void jTextFieldLabel_keyReleased(KeyEvent e) {
    // Acts only on the release of Enter; other keys only edit the text.
    if(e.getKeyCode()==e.VK_ENTER)
        ok();
  }

  /**
   * Follows the same Enter-to-commit rule as the label field.
   */
  void jTextFieldStaff_keyReleased(KeyEvent e) {
    if(e.getKeyCode()==e.VK_ENTER)
        ok();
  }

  /**
   * Appends an empty parameter with type "String". updateUI repaints the table from m_vars.
   */
  void jButtonVarAdd_actionPerformed(ActionEvent e) {
      ParameterDefine p=new ParameterDefine();
      p.dataType="String";
      m_vars.add(p);
      jTableVars.updateUI();
  }

  /**
   * getSelectedRow gives -1 when no row is selected, in which case nothing is removed.
   */
  void jButtonVarDelete_actionPerformed(ActionEvent e) {
      int row=jTableVars.getSelectedRow();
      if(row>=0){
          m_vars.remove(row);
          jTableVars.updateUI();
      }
  }

  /**
   * Fills the workflow name and rebuilds the parameters from the template found by the typed code.
   * Any exception is printed and the dialog stays open.
   */
  void jButtonSearchClass_actionPerformed(ActionEvent e) {
      try{
      String workflowCode=jTextFieldWorkflowCode.getText();
      WorkflowTemplate template=WorkflowTemplateFactory.getInstance().getWorkflowTemplate(workflowCode,false);
      jTextFieldWorkflowName.setText(template.getLabel());
      // Clearing throws away every parameter edit made so far, including context variable names.
      m_vars.clear();
      // For a template whose task type is "workflow" in any letter case, three fixed "in" String
      // parameters come first: FLOWOBJECT_TYPE, FLOWOBJECT_ID and CREATE_STAFF.
      if("workflow".equalsIgnoreCase(template.getTaskType()) && m_vars.size()==0){
          ParameterDefine item=new ParameterDefine();
          item.name="FLOWOBJECT_TYPE";
          item.inOutType="in";
          item.dataType="String";
          item.description="子流程的业务对象类型";
          m_vars.add(item);
          
          item=new ParameterDefine();
          item.name="FLOWOBJECT_ID";
          item.inOutType="in";
          item.dataType="String";
          item.description="子流程的业务对象编号";
          m_vars.add(item);
          
          item=new ParameterDefine();
          item.name="CREATE_STAFF";
          item.inOutType="in";
          item.dataType="String";
          item.description="流程创建人员";
          m_vars.add(item);
      }
      // Copies each template parameter whose inOutType is not "inner" into a new object, so later
      // grid edits leave the template untouched. contextVarName is not copied and starts unset.
      // For example, template vars A(in), B(inner) and C(out) add A and C.
      ParameterDefine[] ps=(ParameterDefine[])template.getVars().toArray(new ParameterDefine[0]);
      for(int i=0;i<ps.length;i++){
          if(!ps[i].inOutType.equalsIgnoreCase("inner")){
              ParameterDefine p=new ParameterDefine();
              p.name=ps[i].name;
              p.dataType=ps[i].dataType;
              p.inOutType=ps[i].inOutType;
              p.defaultValue=ps[i].defaultValue;
              p.description=ps[i].description;
              m_vars.add(p);
          }
      }
      // The grid reads m_vars directly, so repainting is enough to show the rebuilt list.
      jTableVars.updateUI();
      }catch(Exception ex){
          ex.printStackTrace();
      }
  }
}
