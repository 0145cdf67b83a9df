/*
 * Describes one grid column: the header name, the ParameterDefine field it maps to through type,
 * and whether its cells can be edited.
 */
package com.ai.appframe2.vm.studio;

public class ParameterGridColItem {
    public String name;
    public String type;
    public boolean isCellEditable;
    
    public ParameterGridColItem(String aName,String aType,boolean aIsCellEditable){
      name = aName;
      type = aType;
      isCellEditable = aIsCellEditable;
    }
}
