/*
 * Binds a JavaScript rule, by RuleId, to a rule set, an event and the object or child object that
 * owns the script. It carries the rule type, the event object type, a state, notes and a parameter
 * value list. Each S_ constant is the upper-case column-style name of the matching property.
 * IAutoFormDAO.saveJsRuleConfig takes rule-set parameters as DataContainerList arrays.
 */
package com.ai.comframe.autoform.ivalues;

import com.ai.appframe2.common.DataStructInterface;

/**
 * 规则配置
 * 规则集与规则关系值对象
 * 策略、规则配置，值对象（IValue）
 */
public interface IBOObjectJsRulesetRuleValue
    extends DataStructInterface
{
    /**
     * The event object type, state and rule type are all ints.
     */
    public static final String S_EventObjType = "EVENT_OBJ_TYPE";
    public static final String S_State = "STATE";
    /**
     * Holds the same text as IBOObjectJsRuleValue.S_RuleId, which ties this binding to one rule
     * definition.
     */
    public static final String S_RuleId = "RULE_ID";
    public static final String S_EventName = "EVENT_NAME";
    public static final String S_Notes = "NOTES";
    public static final String S_ObjName = "OBJ_NAME";
    public static final String S_ChildObjName = "CHILD_OBJ_NAME";
    public static final String S_RuleType = "RULE_TYPE";
    public static final String S_JsRuleSetId = "JS_RULE_SET_ID";
    /**
     * Each key in the list is meant to be a parameter id of the bound rule, paired with the value
     * passed for it.
     */
    public static final String S_ParamValueList = "PARAM_VALUE_LIST";

    /** 事件对应对象类型 */
    public int getEventObjType();
    /** 状态 */
    public int getState();
    /** 规则ID */
    public long getRuleId();
    /** 事件名称 */
    public String getEventName();
    /** 备注 */
    public String getNotes();
    /** JS所属对象名称 */
    public String getObjName();
    /** JS所属子对象名称 */
    public String getChildObjName();
    /** 规则类型 */
    public int getRuleType();
    /** 规则集ID */
    public long getJsRuleSetId();
    /** 参数值列表，格式：[{"参数ID","参数值"},{"参数ID","参数值"}...],例如："[{\"1\":\"参数值1\"},{\"2\":\"参数值2\"}]" */
    public String getParamValueList();


    /** 事件对应对象类型 */
    public void setEventObjType(int eventObjType);
    /** 状态 */
    public void setState(int state);
    /** 规则ID */
    public void setRuleId(long ruleId);
    /** 事件名称 */
    public void setEventName(String eventName);
    /** 备注 */
    public void setNotes(String notes);
    /** JS所属对象名称 */
    public void setObjName(String objName);
    /** JS所属子对象名称 */
    public void setChildObjName(String childObjName);
    /** 规则类型 */
    public void setRuleType(int ruleType);
    /** 规则集ID */
    public void setJsRuleSetId(long jsRuleSetId);
    /** 参数值列表，格式：[{"参数ID","参数值"},{"参数ID","参数值"}...],例如："[{\"1\":\"参数值1\"},{\"2\":\"参数值2\"}]" */
    public void setParamValueList(String paramValueList);
}
