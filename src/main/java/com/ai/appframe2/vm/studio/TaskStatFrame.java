/*
 * Shows a task table under a text field and a button in a window. The field's text is passed to
 * the table model's resetDirect, and then the sort manager is reinitialized. This pair runs once
 * in the constructor and again on each button click; the click also calls updateUI on the table.
 * The model, the table and the sort manager are built together in field initializers, so the sort
 * manager is tied to this one table instance.
 */
package com.ai.appframe2.vm.studio;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

public class TaskStatFrame extends JFrame {
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  JTextField jTextField1 = new JTextField();
  JScrollPane jScrollPane1 = new JScrollPane();
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  BorderLayout borderLayout3 = new BorderLayout();
  TaskListGridModel jTableModel = new TaskListGridModel("");
  JTable jTable1 = new JTable(jTableModel);
  /**
   * Created with jTable1, so it must be declared after the table it sorts.
   */
  SortManager sortManager = new SortManager(jTable1); 
  JButton jButton1 = new JButton();
  
  public TaskStatFrame(String title) {
  	super(title);
    try {
    	// Closing this window disposes only this frame rather than hiding it.
    	this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
      jbInit();
      // jbInit must run first because it fills the field with the default path, so the first load
      // reads that text and not an empty field.
      jTableModel.resetDirect(this.jTextField1.getText());
      sortManager.reinitialize();
  	  this.pack();
    }
    catch(Exception exception) {
      exception.printStackTrace();
    }
  }

  public TaskStatFrame() {
  	this("TaskStatFrame");
  }
  
  private void jbInit() throws Exception {
    jPanel1.setBorder(BorderFactory.createLineBorder(Color.black));
    jPanel1.setLayout(borderLayout2);
    this.getContentPane().setLayout(borderLayout3);
    jTextField1.setText("E:\\EclipseWorkSpace\\appframe40-core\\test");
    jPanel2.setLayout(borderLayout1);
    jButton1.setText("查询");
    jButton1.addActionListener(new TaskStatDialog_jButton1_actionAdapter(this));
    jScrollPane1.getViewport().add(jTable1);
    jPanel2.add(jScrollPane1,  BorderLayout.CENTER);
    jPanel1.add(jTextField1, BorderLayout.CENTER);
    jPanel1.add(jButton1, BorderLayout.EAST);
    this.getContentPane().add(jPanel2,  BorderLayout.CENTER);
    this.getContentPane().add(jPanel1, BorderLayout.NORTH);
  }

  public void jButton1_actionPerformed(ActionEvent e) {
  	jTableModel.resetDirect(this.jTextField1.getText());
  	// Reinitialized after every reset, in the same order as in the constructor; updateUI then
  	// redraws the table with the reloaded rows.
  	sortManager.reinitialize(); 
  	jTable1.updateUI();
  }
}
