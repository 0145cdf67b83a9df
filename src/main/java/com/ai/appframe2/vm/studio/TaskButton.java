/*
 * Base class for orange buttons tied to a task type. The button registers itself as its own
 * ActionListener, so subclasses only implement actionPerformed, and the title doubles as the
 * tooltip.
 */
package com.ai.appframe2.vm.studio;

import java.awt.Color;
import java.awt.event.ActionListener;

import javax.swing.JButton;

abstract class TaskButton extends JButton implements ActionListener {

   String m_taskType;

   public TaskButton(String taskType, String title){
     super(title);
     m_taskType = taskType;
     this.setToolTipText(title);
     this.addActionListener(this);

     this.setBackground(Color.orange);
   }

}
