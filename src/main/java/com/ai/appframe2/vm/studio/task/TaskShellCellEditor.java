/*
 * A small Swing panel that edits a shell task's name and condition. It fills both fields from the
 * cell's TaskShellTemplate when it is built. The OK button or Enter in the name field trims both
 * values and stores them in the template. It then sets the cell's display text and disposes the
 * enclosing window. Cancel only disposes the window and leaves the template unchanged.
 */
package com.ai.appframe2.vm.studio.task;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

public class TaskShellCellEditor extends JPanel
{
  private JToggleButton jToggleButtonOk = new JToggleButton();
  private XYLayout xYLayout1 = new XYLayout();
  private JToggleButton jToggleButtonCancel = new JToggleButton();

  /**
   * Set before jbInit because layout reads the template through this cell.
   */
  TaskShellCell m_task = null;
  private JLabel jLabel1 = new JLabel();
  private JTextField jTextFieldName = new JTextField();
  private JLabel jLabel2 = new JLabel();
  private JTextField jTextFieldCondition = new JTextField();

  public TaskShellCellEditor(TaskShellCell task)
  {
    m_task = task;
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception
  {
    this.setLayout(xYLayout1);

    // The fields start from the template, not from the cell's user object.
    jTextFieldName.setText(m_task.getTaskTemplate().getLabel());
    jTextFieldCondition.setText(m_task.getTaskTemplate().getCondition());
    jTextFieldName.addKeyListener(new KeyAdapter()
    {
      public void keyReleased(KeyEvent e)
      {
        jTextFieldName_keyReleased(e);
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
    jLabel1.setText("名称：");
    xYLayout1.setWidth(217);
    xYLayout1.setHeight(118);
    jLabel2.setText("条件：");
    this.add(jTextFieldName, new XYConstraints(72, 28, 129, -1));
    this.add(jLabel1, new XYConstraints(27, 30, -1, -1));
    this.add(jToggleButtonCancel, new XYConstraints(110, 83, 78, -1));
    this.add(jToggleButtonOk, new XYConstraints(26, 82, 78, -1));
    this.add(jLabel2, new XYConstraints(33, 58, -1, -1));
    this.add(jTextFieldCondition, new XYConstraints(72, 57, 129, -1));
  }
  void jToggleButtonOk_actionPerformed(ActionEvent e)
  {
    ok();
  }
  public void ok()
  {
    // Values are trimmed before storing, so a name of "  a " is saved as "a".
    m_task.getTaskTemplate().setLabel(jTextFieldName.getText().trim());
    m_task.getTaskTemplate().setCondition(jTextFieldCondition.getText().trim());
    // Show the name if given, otherwise the condition
    if(jTextFieldName.getText().trim().length()>0)
      m_task.setUserObject(jTextFieldName.getText().trim());
    else
      m_task.setUserObject(jTextFieldCondition.getText().trim());
    close();
  }
  /**
   * Must be called while the panel sits inside a Window; the loop stops at the first Window
   * ancestor or ends with p null.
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
   * Returns the untrimmed name text, unlike ok(), which trims it.
   */
  public Object getCellEditorValue()
  {
    return jTextFieldName.getText();
  }
  void jTextFieldName_keyReleased(KeyEvent e)
  {
    // Only Enter in the name field commits; the condition field has no key listener.
    if(e.getKeyCode() == e.VK_ENTER)
    {
      ok();
    }
  }
}
