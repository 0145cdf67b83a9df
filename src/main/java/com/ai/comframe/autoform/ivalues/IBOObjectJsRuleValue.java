/*
 * Describes one JavaScript rule: a rule id, a name, the function name, the script file that holds
 * it, a parameter list, an int state and a remark. Each S_ constant is the upper-case column-style
 * name of the matching property. IAutoFormDAO.getObjectJsRule pages through these values, filtered
 * by rule name, function name and file name.
 */
package com.ai.comframe.autoform.ivalues;

import com.ai.appframe2.common.DataStructInterface;

/**
 * 规则配置
 * 规则信息表值对象
 * 策略、规则配置（根节点），值对象（IValue）
 */
public interface IBOObjectJsRuleValue
    extends DataStructInterface
{
    /**
     * The state is an int here, whereas most other value interfaces in this package hold it as a
     * String.
     */
    public static final String S_State = "STATE";
    public static final String S_RuleName = "RULE_NAME";
    public static final String S_RuleId = "RULE_ID";
    public static final String S_Remarks = "REMARKS";
    public static final String S_FuncName = "FUNC_NAME";
    public static final String S_FileName = "FILE_NAME";
    public static final String S_ParamList = "PARAM_LIST";

    /** 状态 */
    public int getState();
    /** 规则名称 */
    public String getRuleName();
    /** 规则ID */
    public long getRuleId();
    /** 备注 */
    public String getRemarks();
    /** 函数名称 */
    public String getFuncName();
    /** 所属JS文件名称 */
    public String getFileName();
    /** 参数列表 */
    public String getParamList();


    /** 状态 */
    public void setState(int state);
    /** 规则名称 */
    public void setRuleName(String ruleName);
    /** 规则ID */
    public void setRuleId(long ruleId);
    /** 备注 */
    public void setRemarks(String remarks);
    /** 函数名称 */
    public void setFuncName(String funcName);
    /** 所属JS文件名称 */
    public void setFileName(String fileName);
    /** 参数列表 */
    public void setParamList(String paramList);
}
