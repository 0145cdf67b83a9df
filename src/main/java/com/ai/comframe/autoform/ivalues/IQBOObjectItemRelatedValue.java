/*
 * Narrower form of the item-relation view that carries only the relation type, related item id,
 * item name and item id. Each has a column-name constant and a typed accessor pair.
 */
package com.ai.comframe.autoform.ivalues;

import com.ai.appframe2.common.DataStructInterface;

public interface IQBOObjectItemRelatedValue extends DataStructInterface
{
    /**
     * 关联类型，详细说明参见描述
     */
    public static final String S_RelatType = "RELAT_TYPE";
    
    /**
     * 关联属性
     */
    public static final String S_RelatObjectItemId = "RELAT_OBJECT_ITEM_ID";
    
    /**
     * 属性名称
     */
    public static final String S_Name = "NAME";
    
    /**
     * 对象属性Id
     */
    public static final String S_ObjectItemId = "OBJECT_ITEM_ID";
    
    
    public String getRelatType();
    /**
     * Both item ids are primitive long, matching the types the wider relation view uses for the
     * same columns.
     */
    public long getRelatObjectItemId();
    public String getName();
    public long getObjectItemId();
    
    
    public void setRelatType(String ralatType); 
    public void setRelatObjectItemId(long relatObjectItemId);
    public void setName(String name);
    public void setObjectItemId(long objectItemId);
   
  
   
   
}
