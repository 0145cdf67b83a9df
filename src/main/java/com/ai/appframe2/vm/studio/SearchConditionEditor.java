/*
 * A small panel with ID, business-type and state fields. On OK, the filled fields are turned into
 * an SQL-style condition stored in _condition and returned by toString, and then the enclosing
 * window is disposed. Values are single-quoted with embedded quotes doubled, and the state field
 * accepts a comma-separated list. Cancel only closes the window.
 */
package com.ai.appframe2.vm.studio;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

/**
 * 任务查询条件编辑面板
 */

public class SearchConditionEditor extends JPanel{

  private XYLayout xYLayout1 = new XYLayout();
  private JToggleButton jToggleButtonOk = new JToggleButton();
  private JToggleButton jToggleButtonCancel = new JToggleButton();
  private JLabel jLabelId = new JLabel();
  private JLabel jLabelObjectType = new JLabel();
  private JLabel jLabelState = new JLabel();
  private JTextField jTextFieldId = new JTextField();
  private JTextField jTextFieldObjectType = new JTextField();
  private JTextField jTextFieldState = new JTextField();

  /**
   * Starts empty and is read through toString after the window closes. The ID clause replaces the
   * current value while the other two clauses append to it, and every clause ends with " AND  ".
   */
  public String _condition = "";

  public SearchConditionEditor() throws Exception {
    jbInit();
  }

  private void jbInit() throws Exception {
    this.setLayout(xYLayout1);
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
    // XYLayout places components at absolute pixel positions inside a 273 by 209 area.
    xYLayout1.setWidth(273);
    xYLayout1.setHeight(209);
    jLabelId.setText("    ID:");
    jLabelObjectType.setText("业务类型:");
    jLabelState.setText("状    态:");

    this.add(jToggleButtonCancel, new XYConstraints(126, 174, 78, -1));
    this.add(jToggleButtonOk, new XYConstraints(37, 174, 78, -1));

    this.add(jLabelId, new XYConstraints(28,5,54,-1));
    this.add(jLabelObjectType, new XYConstraints(28,35,-1,-1));
    this.add(jLabelState, new XYConstraints(28,65,-1,-1));
    this.add(jTextFieldId, new XYConstraints(95,5,150, -1));
    this.add(jTextFieldObjectType, new XYConstraints(95,35,150,-1));
    this.add(jTextFieldState, new XYConstraints(95,65,150,-1));

  }

  void jToggleButtonOk_actionPerformed(ActionEvent e) {
    ok();
  }


  public String toString(){
    return _condition;
  }

  /**
   * An empty field only prints a notice to standard output and adds no clause. For example, ID
   * "7", type "A'B" and state "1,2" give TASK_ID='7', then WORKFLOW_OBJECT_TYPE_ID like '%A''B%',
   * then STATE in ('1','2'), each followed by AND.
   */
  public void ok() {
    if (jTextFieldId.getText().equals(""))System.out.println("实例ID没有填写!");
    else
      _condition = "TASK_ID="+quote(jTextFieldId.getText())+" AND  ";
    if (jTextFieldObjectType.getText().equals("")) System.out.println("实例对象类型没有填写!");
    else
      _condition += "  WORKFLOW_OBJECT_TYPE_ID like '%"+jTextFieldObjectType.getText().replace("'", "''")+"%' AND  ";
    if (jTextFieldState.getText().equals("")) System.out.println("实例状态没有填写!");
    else
      _condition += "  STATE in ("+quoteList(jTextFieldState.getText())+") AND  ";

      close();
  }

  /**
   * Trims the value, strips one surrounding pair of single quotes if present, doubles any
   * remaining quotes and wraps the result in quotes. For example, "'a'b'" becomes "a'b", then
   * "'a''b'".
   */
  private static String quote(String s) {
    s = s.trim();
    if (s.length() >= 2 && s.startsWith("'") && s.endsWith("'"))
      s = s.substring(1, s.length() - 1);
    return "'" + s.replace("'", "''") + "'";
  }

  /**
   * String.split drops trailing empty pieces but keeps inner ones. So "1, 2" gives "'1','2'", and
   * "1,,2" gives "'1','','2'".
   */
  private static String quoteList(String s) {
    String[] parts = s.split(",");
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < parts.length; i++) {
      if (i > 0) sb.append(",");
      sb.append(quote(parts[i]));
    }
    return sb.toString();
  }

  /**
   * Walks up the parent chain to the first Window and disposes it, closing whichever dialog or
   * frame hosts the panel.
   */
  public void close() {
    Container p = this;
    while (p!=null){
      p = p.getParent();
      if (p!=null)
        if (p instanceof Window) break;
    }
      ((Window) p).dispose();
  }

  void jToggleButtonCancel_actionPerformed(ActionEvent e) {
    close();
  }

  void jTextFieldName_keyReleased(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER){
  	  ok();
    }
  }

  void jTextFieldStaff_keyReleased(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER){
      ok();
    }
  }
}
