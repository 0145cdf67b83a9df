/*
 * Typed view of a query row that pairs an object item (OBJECT_ITEM_ID, NAME, ITEM_TYPE) with a
 * related item (RELAT_OBJECT_ITEM_ID, RELAT_ITEM_TYPE) through a relation keyed by RELAT_ID and
 * typed by RELAT_TYPE. Each column-name constant sits beside the getter and setter for the same
 * field, so a value can be reached either by constant or by accessor.
 */
package com.ai.comframe.autoform.ivalues;

import com.ai.appframe2.common.DataStructInterface;

public interface IQBOObjectItemRelateValue extends DataStructInterface
{
    /**
     * 关系元素类型 
     */
    public static final String S_RelatItemType = "RELAT_ITEM_TYPE";
   
    /**
     * 关联类型，详细说明参见描述
     */
    public static final String S_RelatType = "RELAT_TYPE";
    
    /**
     * 关联属性id
     */
    public static final String S_RelatObjectItemId = "RELAT_OBJECT_ITEM_ID";
    
    /**
     * 关联id
     */
    public static final String  S_RelatId = "RELAT_ID";
    
    /**
     * 属性元素类型 
     */
    public static final String S_ItemType = "ITEM_TYPE";
    
    /**
     * 属性名称
     */
    public static final String S_Name = "NAME";
    
    /**
     * 对象属性Id
     */
    public static final String S_ObjectItemId = "OBJECT_ITEM_ID";
    
    
    public String getRelatItemType();
    public String getRelatType();
    
    /**
     * The identifier columns are primitive long, so these accessors can never yield null.
     */
    public long getRelatObjectItemId();
    public long getRelatId();
    public String getItemType();
    public String getName();
    public long getObjectItemId();
    
    
    public void setRelatItemType(String relatItemType);
    public void setRelatType(String ralatType); 
    public void setRelatObjectItemId(long relatObjectItemId);
    public void setRelatId(long relatId);
    public void setItemType(String itemType);
    public void setName(String name);
    public void setObjectItemId(long objectItemId);
   
  
   
   
}
