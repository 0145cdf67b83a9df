/*
 * Describes an event bound to a structure set. It pairs an event function name with a parameter id
 * and the id of the owning item, and has its own SetEventId. IAutoFormDAO.queryObjectItemSetEvent
 * returns arrays of these values.
 */
package com.ai.comframe.autoform.ivalues;

import com.ai.appframe2.common.DataStructInterface;

/**
 * 页面配置项目值对象
 * 结构集事件配置值对象
 * 结构集事件配置，值对象（IValue）
 */
public interface IBOObjectItemSetEventValue
    extends DataStructInterface
{
    /**
     * The same id that IAutoFormDAO.getSetEventParamObj takes as setEventId to load the event's
     * parameters.
     */
    public static final String S_SetEventId = "SET_EVENT_ID";
    public static final String S_EventFuncName = "EVENT_FUNC_NAME";
    public static final String S_ParamId = "PARAM_ID";
    public static final String S_ObjectItemId = "OBJECT_ITEM_ID";

    /** 结构集事件配置ID */
    public long getSetEventId();
    /** 事件名称 */
    public String getEventFuncName();
    /** 输入参数 */
    public long getParamId();
    /** 对象属性结构集ID */
    public long getObjectItemId();


    /** 结构集事件配置ID */
    public void setSetEventId(long setEventId);
    /** 事件名称 */
    public void setEventFuncName(String eventFuncName);
    /** 输入参数 */
    public void setParamId(long paramId);
    /** 对象属性结构集ID */
    public void setObjectItemId(long objectItemId);
}
