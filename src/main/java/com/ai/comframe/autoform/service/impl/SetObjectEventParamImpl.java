/*
 * Plain mutable holder for one event setting of an object item, implementing ISetObjectEventParam:
 * three long ids plus the event name, parameter-list text and function name. Each getter returns
 * what its setter last stored, with no checks or conversion, so the calls may come in any order.
 */
package com.ai.comframe.autoform.service.impl;

import com.ai.comframe.autoform.service.interfaces.ISetObjectEventParam;

public class SetObjectEventParamImpl implements ISetObjectEventParam{

	/**
	 * Stays 0 until setSetEventId is called, because long fields default to zero; the other two
	 * ids behave the same way.
	 */
	private long setEventId;
	/**
	 * 对象ID
	 */
	private long objectItemId;
	
	private long eventConfigId;
	/**
	 * 事件名称
	 */
	private String eventName;
	/**
	 * 参数
	 */
	private String paramList;	
	/**
	 * 调用方法名称
	 */
	private String eventFuncName;
	
	
	public long getSetEventId() {
		return setEventId;
	}
	public void setSetEventId(long setEventId) {
		this.setEventId = setEventId;
	}
	public long getObjectItemId() {
		return objectItemId;
	}
	public void setObjectItemId(long objectItemId) {
		this.objectItemId = objectItemId;
	}
	public long getEventConfigId() {
		return eventConfigId;
	}
	public void setEventConfigId(long eventConfigId) {
		this.eventConfigId = eventConfigId;
	}
	
	public String getEventName() {
		return eventName;
	}
	public void setEventName(String eventName) {
		this.eventName = eventName;
	}
	/**
	 * @return 返回 paramList。
	 */
	public String getParamList() {
		return paramList;
	}
	/**
	 * @param paramList 要设置的 paramList。
	 */
	public void setParamList(String paramList) {
		// The text is stored as given, so a null or empty value is kept unchanged.
		this.paramList = paramList;
	}
	/**
	 * @return 返回 eventFuncName。
	 */
	public String getEventFuncName() {
		return eventFuncName;
	}
	/**
	 * @param eventFuncName 要设置的 eventFuncName。
	 */
	public void setEventFuncName(String eventFuncName) {
		this.eventFuncName = eventFuncName;
	}
	
	
}
