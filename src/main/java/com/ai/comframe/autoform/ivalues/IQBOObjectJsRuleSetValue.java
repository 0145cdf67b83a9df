/*
 * Typed view of a query row that joins a JS rule set to its rule and to the page event it is bound
 * to. The row holds the object item and event that fire it, the script file and function to call,
 * its parameter list and values, and the rule's type and state. Column names are exposed as
 * constants next to typed getters and setters.
 */
package com.ai.comframe.autoform.ivalues;

import com.ai.appframe2.common.DataStructInterface;

public interface IQBOObjectJsRuleSetValue extends DataStructInterface
{
    /**
     * 记录状态(0:有效;1:提交者删除的;-1:无效的)
     */
    public static final String S_State = "STATE";
    
    /**
     * 规则标识
     */
    public static final String S_RuleId = "RULE_ID";
    
    /**
     * Js事件处理的事件名字      
     */
    public static final String S_EventName = "EVENT_NAME";
    
    /**
     * 备注
     */
    public static final String S_Notes = "NOTES";
    
    /**
     * Js函数名           
     */
    public static final String S_FuncName = "FUNC_NAME";
    
    /**
     * 对象属性Id
     */
    public static final String S_ObjectItemId = "OBJECT_ITEM_ID";
    
    /**
     * 参数列表      
     */
    public static final String S_ParamList = "PARAM_LIST";
    
    /**
     * 事件对象       
     */
    public static final String S_EventObjType = "EVENT_OBJ_TYPE";
    
    /**
     * 规则名称            
     */
    public static final String S_RuleName = "RULE_NAME";
    
    /**
     * 对象实例名称     
     */
    public static final String S_ChildObjName = "CHILD_OBJ_NAME";
    
    /**
     * 对象名称           
     */
    public static final String S_ObjName = "OBJ_NAME";
    
    /**
     * 存放在js文件服务器的文件名
     */
    public static final String S_FileName = "FILE_NAME";
    
    /**
     *  规则类型(10:内容完整性规则；20:内容关联性规则；30:内容先进性规则；40:汉化处理；50:其它规则)
     */
    public static final String S_RuleType = "RULE_TYPE";
    
    /**
     * 关联的规则集标识
     */
    public static final String S_JsRuleSetId = "JS_RULE_SET_ID";
    
    /**
     * constants for paramValueList
     */
    public static final String S_ParamValueList= "PARAM_VALUE_LIST";  
    
    /**
     * State and rule type are typed long, so the coded values listed on S_State and S_RuleType,
     * including -1, fit without conversion.
     */
    public long getState();
    public long getRuleId();
    public String getEventName();
    public String getNotes();
    public String getFuncName();
    public long getObjectItemId();
    /**
     * The parameter list and the parameter value list are both plain strings, and this interface
     * fixes no separator or format for either.
     */
    public String getParamList();
    public long getEventObjType();
    public String getRuleName();
    public String getChildObjName();
    public String getObjName();
    public String getFileName();
    public long getRuleType();
    public long getJsRuleSetId();
    public String getParamValueList();
    
    
    /**
     * Setter parameter types mirror the getters one for one, so a value read from one row can be
     * copied into another without casts.
     */
    public void setState(long state); 
    public void setRuleId(long ruleId);
    public void setEventName(String eventName);
    public void setNotes(String notes);
    public void setFuncName(String funcName); 
    public void setObjectItemId(long objectItemId);
    public void setParamList(String paramList);
    public void setEventObjType(long eventObjType);
    public void setRuleName(String ruleName);
    public void setChildObjName(String childObjName);
    public void setObjName(String objectName);
    public void setFileName(String fileName);  
    public void setRuleType(long ruleType);
    /**
     * Takes the same rule-set key that the page rule-set record stores under its own
     * JS_RULE_SET_ID column.
     */
    public void setJsRuleSetId(long ruleSetId);
    public void setParamValueList(String paramValueList);
   
  
   
   
}
