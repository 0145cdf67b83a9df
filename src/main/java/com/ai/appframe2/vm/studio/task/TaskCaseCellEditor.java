/*
 * Small Swing panel for renaming a case cell. jbInit loads the case template's label into a text
 * field, and OK, or Enter in that field, calls ok(), which stores the trimmed name and disposes
 * the enclosing window. Cancel only disposes it.
 */
package com.ai.appframe2.vm.studio.task;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

public class TaskCaseCellEditor extends JPanel {
  private JToggleButton jToggleButtonOk = new JToggleButton();
  private XYLayout xYLayout1 = new XYLayout();
  private JToggleButton jToggleButtonCancel = new JToggleButton();
  TaskCaseCell m_task = null;
  private JLabel jLabel1 = new JLabel();
  private JTextField jTextFieldName = new JTextField();

  public TaskCaseCellEditor(TaskCaseCell task) {
    m_task = task;
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.setLayout(xYLayout1);
    // Needs the cell's task to be a TaskCaseTemplate, since getTaskCaseTemplate casts it.
    jTextFieldName.setText(m_task.getTaskCaseTemplate().getLabel());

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
    xYLayout1.setWidth(217);
    xYLayout1.setHeight(118);
    this.add(jTextFieldName, new XYConstraints(72, 28, 129, -1));
    this.add(jLabel1, new XYConstraints(27, 30, -1, -1));
    this.add(jToggleButtonCancel, new XYConstraints(110, 83, 78, -1));
    this.add(jToggleButtonOk, new XYConstraints(26, 82, 78, -1));
  }


  void jToggleButtonOk_actionPerformed(ActionEvent e) {
    ok();
  }

  public void ok() {
    // The label is always set to the trimmed text, even when empty; for example "  A  " is stored
    // as "A".
    m_task.getTaskCaseTemplate().setLabel(jTextFieldName.getText().trim());
    // The cell's display text changes only for a non-empty name, so clearing the field blanks the
    // template label while the cell keeps its old text.
    if (jTextFieldName.getText().trim().length() > 0) {
      m_task.setUserObject(jTextFieldName.getText().trim());
    }
    close();
  }

  // Disposes the window that contains this editor.
  public void close() {
    // Searches the parents for a Window; with none the loop ends on null and the cast and dispose
    // throw a NullPointerException.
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
   * Returns the raw, untrimmed field text without committing it.
   */
  public Object getCellEditorValue() {
    return jTextFieldName.getText();
  }

  /**
   * Key code 10 is Enter, so releasing it in the name field commits like OK.
   */
  void jTextFieldName_keyReleased(KeyEvent e) {
    // Enter key
    if (e.getKeyCode() == 10) {
      this.ok();
    }
  }

}
