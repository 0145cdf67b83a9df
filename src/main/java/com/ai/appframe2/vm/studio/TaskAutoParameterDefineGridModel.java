/*
 * Adapts a List of ParameterDefine objects to a Swing TableModel, with one row per element and one
 * column per ParameterGridColItem. Each column's type string selects, case-insensitively, which
 * public field of the row's ParameterDefine is read or written, so edits land directly in the
 * caller's objects. Listener registration does nothing and no table events are fired.
 */
package com.ai.appframe2.vm.studio;

import com.ai.appframe2.vm.common.ParameterDefine;

import java.util.List;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

class TaskAutoParameterDefineGridModel implements TableModel {

  ParameterGridColItem[] m_cols;

  /**
   * This is the caller's own list. Every element must be a ParameterDefine, or getValueAt and
   * setValueAt throw ClassCastException.
   */
  List m_varArray = null;

  public TaskAutoParameterDefineGridModel(List varArray,ParameterGridColItem[] cols){
    m_varArray = varArray;
    m_cols = cols;
  }

  public boolean isCellEditable(int rowIndex, int columnIndex){
    return m_cols[columnIndex].isCellEditable;
  }

  /**
   * The type match ignores case, so a column of type "DATATYPE" reads dataType. An unrecognised
   * type yields an empty string, not an error.
   */
  public Object getValueAt(int rowIndex, int columnIndex){


    String type = m_cols[columnIndex].type;

    if (type.equalsIgnoreCase("name")) {
      return ((ParameterDefine)m_varArray.get(rowIndex)).name;
    }

    if (type.equalsIgnoreCase("dataType")) {
      return ((ParameterDefine)m_varArray.get(rowIndex)).dataType;
    }

    if (type.equalsIgnoreCase("defaultValue")) {
      return ((ParameterDefine)m_varArray.get(rowIndex)).defaultValue;
    }

    if (type.equalsIgnoreCase("inOutType")) {
      return ((ParameterDefine)m_varArray.get(rowIndex)).inOutType;
    }

    if (type.equalsIgnoreCase("contextVarName")) {
      return ((ParameterDefine)m_varArray.get(rowIndex)).contextVarName;
    }

    if (type.equalsIgnoreCase("description")) {
      return ((ParameterDefine)m_varArray.get(rowIndex)).description;
    }

    return  "";
  }

  /**
   * A null value is stored as null and any other value as its toString. Columns of unrecognised
   * type are ignored.
   */
  public void setValueAt(Object aValue, int rowIndex, int columnIndex){

    String value = null;
    if (aValue != null)
      value = aValue.toString();

    String type = m_cols[columnIndex].type;

    if (type.equalsIgnoreCase("name")) {
      ((ParameterDefine)m_varArray.get(rowIndex)).name = value;
    }
    else if (type.equalsIgnoreCase("dataType")) {
      ((ParameterDefine)m_varArray.get(rowIndex)).dataType = value;
    }
    else if (type.equalsIgnoreCase("defaultValue")) {
      ((ParameterDefine)m_varArray.get(rowIndex)).defaultValue = value;
    }
    else if (type.equalsIgnoreCase("inOutType")) {
      ((ParameterDefine)m_varArray.get(rowIndex)).inOutType = value;
    }
    else if (type.equalsIgnoreCase("contextVarName")) {
      ((ParameterDefine)m_varArray.get(rowIndex)).contextVarName = value;
    }
    else if (type.equalsIgnoreCase("description")) {
      ((ParameterDefine)m_varArray.get(rowIndex)).description = value;
    }
  }

  public void addTableModelListener(TableModelListener l){

  }

  public void removeTableModelListener(TableModelListener l){

  }

  public int getRowCount(){
    return m_varArray.size();
  }

  public int getColumnCount(){
    return m_cols.length;
  }

  /**
   * Returns the first column whose header matches case-insensitively, or -1 when none does.
   * ParameterDefineGrid uses it to detect optional columns.
   */
  public int indexOf(String colName){
    for (int i=0;i<m_cols.length;i++){
      if (m_cols[i].name.equalsIgnoreCase(colName)) return i;
    }

    return -1;
  }

  public String getColumnName(int columnIndex){
    return m_cols[columnIndex].name;
  }

  static Class stringClass;
  /**
   * Every column reports String. The class is looked up on the first call and then cached in the
   * static field.
   */
  public Class getColumnClass(int columnIndex){
      return (stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass;
  }

  static Class loadClass(String className) {
    try {
        return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
