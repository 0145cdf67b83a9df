/*
 * Presents task records as a read-only Swing table. The constructor and resetDirect ask FileUtils
 * for paths under a directory with the filter "wvm", then have StatManager turn those paths into
 * TaskItem rows held in m_tasks. Each getter maps a column index to one TaskItem property, in the
 * order given by colNames. sort reorders m_tasks by a named column and then notifies listeners so
 * views redraw.
 */
package com.ai.appframe2.vm.studio;

import com.ai.appframe2.util.FileUtils;
import com.ai.appframe2.vm.stat.StatManager;
import com.ai.appframe2.vm.stat.TaskItem;

import java.util.Arrays;

import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class TaskListGridModel extends AbstractTableModel implements TableModel {

  /**
   * Starts as an empty array, so the table shows zero rows until a load succeeds.
   */
  TaskItem[] m_tasks = new TaskItem[0];

  /**
   * Index order must match the branches in getValueAt and setValueAt, and these names are also the
   * sort keys passed to TaskComparator.
   */
  String[] colNames = new String[]{"vmCode","vmName","taskType","taskName","taskTag","serviceName","serviceFunction","absolutePath"};

  /**
   * If loading throws, the stack trace is printed and m_tasks stays empty, so the table still
   * builds with no rows.
   */
  public TaskListGridModel(String director) {
    try{
      String[] list = FileUtils.getSubFileArray(director,new String[]{"wvm"},true);

      m_tasks = StatManager.getTaskItems(list);
    }
    catch (Exception ex){
      ex.printStackTrace();
    }

  }

  public void sort(int colIndex,boolean aAscending){
    // Sorts m_tasks in place by the column's name, so colIndex 3 sorts by "taskName" in the
    // requested direction.
    Arrays.sort(m_tasks,new TaskItem.TaskComparator(colNames[colIndex],aAscending));
    fireTableDataChanged();
  }

  public void resetDirect(String director){

    try{
      String[] list = FileUtils.getSubFileArray(director,new String[]{"wvm"},true);

      m_tasks = StatManager.getTaskItems(list);
    }
    catch (Exception ex){
      ex.printStackTrace();
    }
    // Fires even when loading failed, in which case m_tasks still holds the previous rows.
    fireTableDataChanged();


  }

  public boolean isCellEditable(int rowIndex, int columnIndex){
    return false;
  }

  /**
   * Any columnIndex outside 0 to 7 throws a RuntimeException rather than returning null.
   */
  public Object getValueAt(int rowIndex, int columnIndex){

    if (columnIndex == 0)
      return m_tasks[rowIndex].getVmCode();
    else if (columnIndex == 1)
      return m_tasks[rowIndex].getVmName();
    else if (columnIndex == 2)
      return m_tasks[rowIndex].getTaskType();
    else if (columnIndex == 3)
      return m_tasks[rowIndex].getTaskName();
    else if (columnIndex == 4)
      return m_tasks[rowIndex].getTaskTag();
    else if (columnIndex == 5)
      return m_tasks[rowIndex].getServiceName();
    else if (columnIndex == 6)
      return m_tasks[rowIndex].getServiceFunction();
    else if (columnIndex == 7)
      return m_tasks[rowIndex].getAbsolutePath();
    else
      throw new RuntimeException("没有定义的列");

  }

  public void setValueAt(Object aValue, int rowIndex, int columnIndex){

    if (columnIndex == 0)
      m_tasks[rowIndex].setVmCode((String)aValue);
    else if (columnIndex == 1)
      m_tasks[rowIndex].setVmName((String)aValue);
    else if (columnIndex == 2)
      m_tasks[rowIndex].setTaskType((String)aValue);
    else if (columnIndex == 3)
      m_tasks[rowIndex].setTaskName((String)aValue);
    else if (columnIndex == 4)
      m_tasks[rowIndex].setTaskTag((String)aValue);
    else if (columnIndex == 5)
      m_tasks[rowIndex].setServiceName((String)aValue);
    else if (columnIndex == 6)
      m_tasks[rowIndex].setServiceFunction((String)aValue);
    else if (columnIndex == 7)
      m_tasks[rowIndex].setAbsolutePath((String)aValue);
    else
      throw new RuntimeException("没有定义的列");
  }

  public void addTableModelListener(TableModelListener l){
    super.addTableModelListener(l);
  }

  public void removeTableModelListener(TableModelListener l){
    super.removeTableModelListener(l);
  }

  public int getRowCount(){
    return m_tasks.length;
  }

  public int getColumnCount(){
    return colNames.length;
  }

  public String getColumnName(int columnIndex){
    return colNames[columnIndex];
  }

  static Class stringClass;
  public Class getColumnClass(int columnIndex){
      // Every column reports String, and the class is looked up once and then cached in the static
      // field.
      return (stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass;
  }

  static Class loadClass(String className) {
    try {
        return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
        // Turns the checked lookup failure into an unchecked error so callers need no throws
        // clause.
        throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
