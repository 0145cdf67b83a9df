/*
 * Typed view of a record that binds an object item to a JS rule set. It exposes the STATE, NOTES,
 * JS_RULE_SET_ID and OBJECT_ITEM_ID column names as constants next to matching getters and
 * setters.
 */
package com.ai.comframe.autoform.ivalues;

import com.ai.appframe2.common.DataStructInterface;

public interface IBOObjectPageRuleSetValue extends DataStructInterface
{
   /**
    * 记录状态，数据插入时置为0
    */
   public static final String S_State = "STATE";
   
   /**
    * 备注
    */
   public static final String S_Notes = "NOTES";
   
   /**
    * 关联的规则集标识
    */
   public static final String S_JsRuleSetId = "JS_RULE_SET_ID";
   
   /**
    * 对象属性Id
    */
   public static final String S_ObjectItemId = "OBJECT_ITEM_ID";
   
  
   
   /**
    * State is typed int here, while the rule-set query view types it long.
    */
   public int getState();
   public String getNotes();
   public long getJsRuleSetId();
   public long getObjectItemId();
   
   
   public void setState(int state); 
   public void setNotes(String notes);
   public void setJsRuleSetId(long ruleSetId);
   public void setObjectItemId(long objItemId);
   
   
}
