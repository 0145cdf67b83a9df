/*
 * Describes the configuration of one page event: an event name, a UI type code, a parameter list
 * string and a long parameter id. Each S_ constant is the upper-case column-style name of the
 * matching property.
 */
package com.ai.comframe.autoform.ivalues;

import com.ai.appframe2.common.DataStructInterface;

/**
 * 页面配置项目值对象，值对象（IValue）
 */
public interface IBOObjectItemSetEventConfigValue
    extends DataStructInterface
{
    public static final String S_EventName = "EVENT_NAME";
    /**
     * Holds the same text as IBOObjectItemSetEventValue.S_ParamId, so both interfaces name the
     * parameter id the same way.
     */
    public static final String S_ParamId = "PARAM_ID";
    public static final String S_UiTypeCode = "UI_TYPE_CODE";
    public static final String S_ParamList = "PARAM_LIST";

    /** 事件名称 */
    public String getEventName();
    /** 参数ID */
    public long getParamId();
    /** 界面类型编码 */
    public String getUiTypeCode();
    /** 参数列表 */
    public String getParamList();


    /** 事件名称 */
    public void setEventName(String eventName);
    /** 参数ID */
    public void setParamId(long paramId);
    /** 界面类型编码 */
    public void setUiTypeCode(String uiTypeCode);
    /** 参数列表 */
    public void setParamList(String paramList);
}
