/*
 * Declares the data-access contract for auto-form configuration, built on the value interfaces of
 * the ivalues package. It covers detail lookups by id or code, trees of object item types, kinds
 * and relations, paged queries, and save and delete operations. Saves and deletes report back as a
 * boolean or a String. Set events, task info and JS rules each have a ranged or paged query and a
 * count method that takes the same filters without the range. Every method declares throws
 * Exception, so callers have to handle failures generically. Some lists come back as a raw List
 * whose element type the signatures leave open.
 */
package com.ai.comframe.autoform.dao.interfaces;

import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.set.FieldTypeSetDB;
import com.ai.appframe2.web.DataContainerList;
import com.ai.comframe.autoform.ivalues.IBOObjectItemAttributeValue;
import com.ai.comframe.autoform.ivalues.IBOObjectItemKindValue;
import com.ai.comframe.autoform.ivalues.IBOObjectItemRelatRelatValue;
import com.ai.comframe.autoform.ivalues.IBOObjectItemRelatValue;
import com.ai.comframe.autoform.ivalues.IBOObjectItemSetEventValue;
import com.ai.comframe.autoform.ivalues.IBOObjectItemSetValue;
import com.ai.comframe.autoform.ivalues.IBOObjectItemUrlValue;
import com.ai.comframe.autoform.ivalues.IBOObjectItemValue;
import com.ai.comframe.autoform.ivalues.IBOObjectJsRuleValue;
import com.ai.comframe.autoform.ivalues.IQBOObjectItemRelateValue;
import com.ai.comframe.autoform.ivalues.IQBOObjectItemRelatedValue;
import com.ai.comframe.autoform.ivalues.IQBOObjectJsRuleSetValue;
import com.ai.comframe.autoform.ivalues.IQBOTaskInfoValue;
import com.ai.comframe.autoform.service.interfaces.IObjectItemType;

import java.rmi.RemoteException;
import java.util.List;

public interface IAutoFormDAO
{
	public IBOObjectItemValue getObjectItemDetail(long id) throws Exception;

	public IBOObjectItemValue getObjectItemDetailByCode(String id) throws Exception;

	public IBOObjectItemSetValue getObjectItemSetDetail(long id) throws Exception;

	public IBOObjectItemKindValue getObjectItemKindDetail(long id) throws Exception;

	public IBOObjectItemAttributeValue getObjectItemAttributeDetail(long id) throws Exception;

	public IBOObjectItemRelatRelatValue getObjectItemRelatRelatDetail(long id) throws Exception;

	/**
	 * Overload without arguments that returns a raw List; the overload below takes a parent type
	 * and returns a typed IObjectItemType array instead.
	 */
	public List getObjectItemType() throws Exception;

	public IObjectItemType[] getObjectItemType(String parentType) throws Exception;

	public IObjectItemType[] getRelatObjectItemType(String itemType) throws Exception;

	public String[] getRelatItemType(String relatCode, String relatType) throws Exception;

	public IObjectItemType[] getObjectItemChildTypes() throws Exception;

	public IObjectItemType[] getObjectItemRelatChildTypes() throws Exception;

	public IObjectItemType[] getObjectItemRelatChildTypesByRelatCode(String relatCode) throws Exception;

	public IBOObjectItemRelatRelatValue[] getObjectItemRelatRelat(long groupRelatId, long parentRelatRelatId, String relatType) throws Exception;

	public IBOObjectItemKindValue[] getObjectItemKindByItemType(String itemType, long parentKindId) throws Exception;

	/**
	 * Filters by kind, business domain and business type, which match the BUSINESS_DOMAIN_ID and
	 * BUSINESS_TYPE_ID properties of IBOObjectItemValue. pageIndex selects a page and orderCode
	 * sets the sort, and no count method pairs with this query.
	 */
	public IBOObjectItemValue[] getObjectItemByItemKindId(String itemType, long kindItemId, long businessDomainId, long businessTypeId, long pageIndex, String orderCode) throws Exception;

	public String getObjectItemIcon(String itemType) throws Exception;

	public String getObjectItemKindIcon(String itemType) throws Exception;

	/**
	 * Takes urlBusiType as a String and returns a single String. The overload further down takes
	 * it as an int and returns IBOObjectItemUrlValue rows.
	 */
	public String getObjectItemUrl(String url, String urlBusiType, int resultNum)
			throws Exception;

	public List getAttrsByFlowNodeCodeSetId(String flowNodeCode, String currentState, long setId)
			throws Exception;

	public List getSetEventParamObj(long setEventId) throws Exception;

	public List getEventNameList(String name) throws Exception;

	public List getNodePage(String winNo, String flowNodeCode) throws Exception;

	public List getSetsByFlowNodeCode(String winNo, String flowNodeCode)
			throws Exception;

	public List getNodeFinishCodeList(String winNo, String flowNodeCode)
			throws Exception;

	public FieldTypeSetDB getFieldTypeSetBySetName(String setName) throws Exception;

	/**
	 * Links several object items to one relation in a single call. The finishcodeSv and
	 * finishcodeSvFunction arguments carry the same pair of settings that IBOObjectItemValue
	 * stores as FINISHCODE_SV and FINISHCODE_SV_FUNCTION.
	 */
	public boolean addObjectItemRelat(long relatId, Long[] relatObjectItemIds, String relatType, String remarks, long checker, String finishcodeSv, String finishcodeSvFunction)
			throws Exception;

	public boolean saveObjectItemRelatRelat(long objectItemId, String relatType, String name, long relatRelatId) throws Exception;

	public boolean deleteObjectItemRelatRelat(long relatRelatId) throws Exception;

	public boolean deleteObjectItemRelat(long relatId) throws Exception;

	public boolean deleteObjectItem(long objectItemId) throws Exception;

	public boolean deleteObjectItemKind(long kindId) throws Exception;

	public String saveObjectItemKind(DataContainerInterface objectItemKind) throws Exception;

	/**
	 * Each DataContainerList in atts carries one group of attribute values. The result is a String
	 * rather than a boolean.
	 */
	public String saveObjectItem(String[] relatItemKind, DataContainerList[] atts, long objectItemId) throws Exception;

	/**
	 * Returns rows by an index range rather than a page number. Call queryObjectItemSetEventCount
	 * with the same name to get the total for paging.
	 */
	public IBOObjectItemSetEventValue[] queryObjectItemSetEvent(String name, int startIdx, int endIdx)
			throws Exception;

	public int queryObjectItemSetEventCount(String name)
			throws Exception;

	public IBOObjectItemValue getObjectItemInfo(String itemType, String name) throws Exception;

	public IBOObjectItemRelatValue getObjectItemRelate(long id)
			throws Exception;

	public IQBOObjectItemRelateValue[] getObjectItemRelate(long objectItemId, String relatType)
			throws Exception;

	public boolean saveObjectItemRelate(long relatId, String remarks, String finishcodeSvFunction, long checker, String finishcodeSv)
			throws Exception;

	/**
	 * Also declares RemoteException, which is already a subclass of Exception. Its filters match
	 * getTaskInfoCount, so the two must be passed the same values for the count to describe this
	 * range.
	 */
	public IQBOTaskInfoValue[] getTaskInfo(long[] businessTypes,
			String checkId, String name, String remarks, int startIdx, int endIdx)
			throws Exception, RemoteException;

	public int getTaskInfoCount(long[] businessTypes,
			String checkId, String name, String remarks) throws Exception;

	public DataContainerInterface[] getObjectItemTyped() throws Exception;
	
	//查找审批流的根节点
	public String getRootWorkFlowCode(long workFlowMainNodeId)
			throws Exception;
	
	public IQBOObjectJsRuleSetValue[] getObjectJsRuleSetValue(String objectName)
			throws Exception ;
	
	public List getJsRuleId() throws Exception ;
	
	/**
	 * Pages by pageIndex and pageSize, not by start and end indexes. getObjectJsRuleCount takes
	 * the same three filters to give the total.
	 */
	public IBOObjectJsRuleValue[] getObjectJsRule(String ruleName, String funcName, String fileName, int pageIndex, int pageSize ) throws Exception ;
	
	public int getObjectJsRuleCount(String ruleName, String funcName, String fileName ) throws Exception ;
	
	public boolean saveJsRuleConfig(DataContainerList[] jsRuleSetParams) throws Exception;
	
	/**
	 * Here urlBusiType is an int, matching IBOObjectItemUrlValue.getUrlBusiType.
	 */
	public IBOObjectItemUrlValue[] getObjectItemUrl(String url, int urlBusiType, int result) throws Exception; 
	
	public IQBOObjectItemRelatedValue[] getObjectItemRelated( String itemType ) throws Exception ;
	
}
