/*
 * Base Swing action whose name is the task type and whose tooltip, SHORT_DESCRIPTION, is the
 * title. Subclasses supply actionPerformed.
 */
package com.ai.appframe2.vm.studio;

import javax.swing.AbstractAction;
import javax.swing.Icon;

abstract class TaskButtonAction extends AbstractAction {

   public TaskButtonAction(String taskType, Icon icon, String title){
     super(taskType,icon);
     putValue(AbstractAction.SHORT_DESCRIPTION,title);
   }

}
