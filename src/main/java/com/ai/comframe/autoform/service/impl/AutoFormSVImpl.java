/*
 * Backs the auto-form pages by handing nearly every call straight to the DAO, adding only argument
 * conversion such as trimming and parsing text ids and splitting comma-separated station ids. A
 * few methods do more. getWorkFlowVars maps a task to its workflow through the workflow engine
 * before reading its variables. getObjectJsRuleSetValues pages in memory over the full rule list.
 * dataCommitProxy resolves a commit service, calls it by reflection and then finishes the task.
 * The class holds no state of its own.
 */
package com.ai.comframe.autoform.service.impl;

import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.service.ServiceFactory;
import com.ai.appframe2.set.FieldTypeSetDB;
import com.ai.appframe2.util.StringUtils;
import com.ai.appframe2.vm.workflow.WorkflowEngineFactory;
import com.ai.appframe2.web.DataContainerList;
import com.ai.comframe.ComframeWorkflowFactory;
import com.ai.comframe.autoform.dao.interfaces.IAutoFormDAO;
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
import com.ai.comframe.autoform.service.interfaces.IAutoFormSV;
import com.ai.comframe.autoform.service.interfaces.IObjectItemType;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义页面服务：交给 IAutoFormDAO 服务（AutoFormDAOImpl）。按页（页号从1起、每页条数）分页的方法换算成 DAO 的起止行号，
 * 每页条数不大于0时取全部。
 */
public class AutoFormSVImpl implements IAutoFormSV {

	/**
	 * Looked up from ServiceFactory on every call and never cached, so each method gets whatever
	 * implementation the factory returns at that moment.
	 */
	protected IAutoFormDAO getDAO() {
		return (IAutoFormDAO) ServiceFactory.getService(IAutoFormDAO.class);
	}

	/** 第 page 页（从1起）的起止行号，size 不大于0时为 {-1,-1} */
	private static int[] rows(int page, int size) {
		// Rows are inclusive and numbered from 1. For example, page 3 with size 20 gives {41, 60},
		// and page 1 with size 10 gives {1, 10}. The {-1, -1} pair is forwarded unchanged to the
		// DAO as both bounds.
		return size <= 0 ? new int[] { -1, -1 } : new int[] { (page - 1) * size + 1, page * size };
	}

	public List getObjectItemType() throws Exception {
		return getDAO().getObjectItemType();
	}

	public IObjectItemType[] getObjectItemType(String typeCode) throws Exception {
		return getDAO().getObjectItemType(typeCode);
	}

	public String saveObjectItem(String[] pageIds, DataContainerList[] pageValues, long pageItemId) throws Exception {
		return getDAO().saveObjectItem(pageIds, pageValues, pageItemId);
	}

	public IBOObjectItemAttributeValue getObjectItemAttributeDetail(long attrId) throws Exception {
		return getDAO().getObjectItemAttributeDetail(attrId);
	}

	public String saveObjectItemKind(DataContainerInterface dci) throws Exception {
		return getDAO().saveObjectItemKind(dci);
	}

	public FieldTypeSetDB getFieldTypeSetBySetName(String setName) throws Exception {
		return getDAO().getFieldTypeSetBySetName(setName);
	}

	public List getSetsByFlowNodeCode(String flowCode, String nodeCode) throws Exception {
		return getDAO().getSetsByFlowNodeCode(flowCode, nodeCode);
	}

	public List getAttrsByFlowNodeCodeSetId(String flowCode, String nodeCode, long setId) throws Exception {
		return getDAO().getAttrsByFlowNodeCodeSetId(flowCode, nodeCode, setId);
	}

	public IBOObjectItemSetValue getObjectItemSetDetail(long setId) throws Exception {
		return getDAO().getObjectItemSetDetail(setId);
	}

	public IBOObjectItemValue getObjectItemDetail(long id) throws Exception {
		return getDAO().getObjectItemDetail(id);
	}

	public IBOObjectItemValue getObjectItemDetailByCode(String objectCode) throws Exception {
		return getDAO().getObjectItemDetailByCode(objectCode);
	}

	public boolean deleteObjectItemKind(long kindId) throws Exception {
		return getDAO().deleteObjectItemKind(kindId);
	}

	public IBOObjectItemKindValue[] getObjectItemKindByItemType(String itemType, long parentKindId) throws Exception {
		return getDAO().getObjectItemKindByItemType(itemType, parentKindId);
	}

	/** 参数为分类编号（KIND_ID）的文字 */
	public IBOObjectItemKindValue getObjectItemKindDetail(String kindId) throws Exception {
		// trim() lets surrounding blanks through, so " 12 " becomes 12. A non-numeric value throws
		// NumberFormatException and null throws NullPointerException, both before the DAO is
		// reached.
		return getDAO().getObjectItemKindDetail(Long.parseLong(kindId.trim()));
	}

	public DataContainerInterface[] getObjectItemTyped() throws Exception {
		return getDAO().getObjectItemTyped();
	}

	public IBOObjectItemValue[] getObjectItemByItemKindId(String itemType, long kindId, long objectItemId, long relatId,
			long mainObjectItemId, String addType) throws Exception {
		return getDAO().getObjectItemByItemKindId(itemType, kindId, objectItemId, relatId, mainObjectItemId, addType);
	}

	public String getObjectItemIcon(String dataType) throws Exception {
		return getDAO().getObjectItemIcon(dataType);
	}

	public String getObjectItemKindIcon(String typeId) throws Exception {
		return getDAO().getObjectItemKindIcon(typeId);
	}

	public IObjectItemType[] getObjectItemRelatChildTypes() throws Exception {
		return getDAO().getObjectItemRelatChildTypes();
	}

	public IObjectItemType[] getObjectItemChildTypes() throws Exception {
		return getDAO().getObjectItemChildTypes();
	}

	public boolean deleteObjectItem(long objectItemId) throws Exception {
		return getDAO().deleteObjectItem(objectItemId);
	}

	public boolean addObjectItemRelat(long objectItemId, Long[] relatObjectItemIds, String relatType, String addType, long relatId,
			String isVisible, String isEditable) throws Exception {
		return getDAO().addObjectItemRelat(objectItemId, relatObjectItemIds, relatType, addType, relatId, isVisible, isEditable);
	}

	public boolean saveObjectItemRelatRelat(long relatRelatId, String isVisible, String isEditable, long sortNo) throws Exception {
		return getDAO().saveObjectItemRelatRelat(relatRelatId, isVisible, isEditable, sortNo);
	}

	public boolean deleteObjectItemRelat(long relatId) throws Exception {
		return getDAO().deleteObjectItemRelat(relatId);
	}

	public IBOObjectItemRelatRelatValue[] getObjectItemRelatRelat(long relatId, long parentRelatId, String relatType) throws Exception {
		return getDAO().getObjectItemRelatRelat(relatId, parentRelatId, relatType);
	}

	public boolean deleteObjectItemRelatRelat(long relatRelatId) throws Exception {
		return getDAO().deleteObjectItemRelatRelat(relatRelatId);
	}

	public List getEventNameList(String uiTagType) throws Exception {
		return getDAO().getEventNameList(uiTagType);
	}

	public List getSetEventParamObj(long setEventId) throws Exception {
		return getDAO().getSetEventParamObj(setEventId);
	}

	public IBOObjectItemRelatRelatValue getObjectItemRelatRelatDetail(long relatRelatId) throws Exception {
		return getDAO().getObjectItemRelatRelatDetail(relatRelatId);
	}

	public IObjectItemType[] getObjectItemRelatChildTypesByRelatCode(String relatCode) throws Exception {
		return getDAO().getObjectItemRelatChildTypesByRelatCode(relatCode);
	}

	public String[] getRelatItemType(String formId, String formType) throws Exception {
		return getDAO().getRelatItemType(formId, formType);
	}

	public IObjectItemType[] getRelatObjectItemType(String relatType) throws Exception {
		return getDAO().getRelatObjectItemType(relatType);
	}

	public List getNodePage(String flowCode, String nodeCode) throws Exception {
		return getDAO().getNodePage(flowCode, nodeCode);
	}

	public List getNodeFinishCodeList(String flowCode, String nodeCode) throws Exception {
		return getDAO().getNodeFinishCodeList(flowCode, nodeCode);
	}

	public boolean saveObjectItemRelate(long relatId, String isVisible, String isEditable, long sortNo, String url) throws Exception {
		return getDAO().saveObjectItemRelate(relatId, isVisible, isEditable, sortNo, url);
	}

	public IBOObjectItemRelatValue getObjectItemRelate(long relatId) throws Exception {
		return getDAO().getObjectItemRelate(relatId);
	}

	/**
	 * 参数：职位编号（逗号分隔，可空）、员工、任务状态（空为待办）、流程对象（单号）、起始行（从1起）、条数（不大于0为全部）
	 */
	public IQBOTaskInfoValue[] getTaskInfo(String stationIds, String staffId, String state, String orderId, int startIndex, int size)
			throws Exception {
		// Turns a count into an inclusive end row: startIndex 11 with size 10 gives an end of 20.
		// With size 0 or less the end sent is -1, while startIndex is still passed as given.
		return getDAO().getTaskInfo(stations(stationIds), staffId, state, orderId, startIndex, size <= 0 ? -1 : startIndex + size - 1);
	}

	public int getTaskInfoCount(String stationIds, String staffId, String state, String orderId) throws Exception {
		// Uses the same station parsing as getTaskInfo, so a page and its total are computed over
		// the same station set.
		return getDAO().getTaskInfoCount(stations(stationIds), staffId, state, orderId);
	}

	/**
	 * Splits on commas and trims each piece, so "101, 102" gives {101, 102} and null or empty
	 * gives an empty array. An empty piece, as in "1,,2", or any non-numeric id throws
	 * NumberFormatException.
	 */
	private static long[] stations(String ids) {
		String[] s = StringUtils.isEmptyString(ids) ? new String[0] : ids.split(",");
		long[] r = new long[s.length];
		for (int i = 0; i < s.length; i++)
			r[i] = Long.parseLong(s[i].trim());
		return r;
	}

	/** 参数为任务编号：该任务所在流程的变量 */
	public Map getWorkFlowVars(String taskId) throws Exception {
		// Works in two steps: the workflow engine maps the trimmed, parsed task id to its workflow
		// id, then the comframe client returns that workflow's variables. A malformed task id
		// fails in the first step.
		long workflowId = WorkflowEngineFactory.getInstance().getWorkflowIdByTaskId(Long.parseLong(taskId.trim()));
		return ComframeWorkflowFactory.getComframeClientInstance().getWorkflowVars(workflowId);
	}

	public IQBOObjectItemRelateValue[] getObjectItemRelate(long objectItemId, String relatType) throws Exception {
		return getDAO().getObjectItemRelate(objectItemId, relatType);
	}

	public IQBOObjectJsRuleSetValue[] getObjectJsRuleSetValue(String objectItemIds) throws Exception {
		return getDAO().getObjectJsRuleSetValue(objectItemIds);
	}

	public IQBOObjectJsRuleSetValue[] getObjectJsRuleSetValues(String objectItemIds, int pageIndex, int pageSize) throws Exception {
		// Fetches every matching rule set and pages in memory instead of asking the DAO for a row
		// range.
		IQBOObjectJsRuleSetValue[] all = getDAO().getObjectJsRuleSetValue(objectItemIds);
		// A null result, or a page size of 0 or less, returns the whole array (or null) as is.
		if (all == null || pageSize <= 0)
			return all;
		int[] r = rows(pageIndex, pageSize);
		// Clamps both ends to the array length. With 15 entries, page 2 of size 10 gives rows {11,
		// 20}, so from = 10, to = 15 and the page holds 5 entries. Page 3 gives from = to = 15 and
		// an empty array.
		int from = Math.min(r[0] - 1, all.length), to = Math.min(r[1], all.length);
		IQBOObjectJsRuleSetValue[] page = new IQBOObjectJsRuleSetValue[to - from];
		System.arraycopy(all, from, page, 0, page.length);
		return page;
	}

	public List getJsRuleId() throws Exception {
		return getDAO().getJsRuleId();
	}

	public IBOObjectJsRuleValue[] getObjectJsRule(String ruleId, String funcName, String ruleName, int pageIndex, int pageSize)
			throws Exception {
		// pageIndex counts from 1: pageIndex 2 with pageSize 25 asks the DAO for rows 26 to 50.
		int[] r = rows(pageIndex, pageSize);
		return getDAO().getObjectJsRule(ruleId, funcName, ruleName, r[0], r[1]);
	}

	/**
	 * Takes the same three filters as getObjectJsRule but no paging, giving the total used to size
	 * the pages.
	 */
	public int getObjectJsRuleCount(String ruleId, String funcName, String ruleName) throws Exception {
		return getDAO().getObjectJsRuleCount(ruleId, funcName, ruleName);
	}

	public boolean saveJsRuleConfig(DataContainerList[] dcls) throws Exception {
		return getDAO().saveJsRuleConfig(dcls);
	}

	public IBOObjectItemUrlValue[] getObjectItemUrl(String objectItemId, int startIndex, int endIndex) throws Exception {
		return getDAO().getObjectItemUrl(objectItemId, startIndex, endIndex);
	}

	public String getObjectItemUrl(String workflowCode, String nodeCode, int urlBusiType) throws Exception {
		return getDAO().getObjectItemUrl(workflowCode, nodeCode, urlBusiType);
	}

	/** 关联到该元件（RELAT_OBJECT_ITEM_ID）的元件 */
	public IQBOObjectItemRelatedValue[] getObjectItemRelated(String relatObjectItemId, int type, int optType) throws Exception {
		return getDAO().getObjectItemRelated(relatObjectItemId);
	}

	/**
	 * 提交页面数据并完成任务。参数按调用：流程编码、节点编码、完成编码（任务的处理结果）、任务、提交服务、提交方法、页面数据。
	 * 没给提交服务时取节点（节点未配置时取流程）上配置的；有提交服务时以页面数据调用其方法 (DataContainerList[])，
	 * 然后以当前用户完成任务。
	 */
	public void dataCommitProxy(String workflowCode, String nodeCode, String finishCode, String taskId, String dataCommitSv,
			String dataCommitSvFunction, DataContainerList[] dcls) throws Exception {
		// When no service is given, both the service name and the method name come from the item
		// configured for the flow and node. This replaces any method name the caller passed.
		if (StringUtils.isEmptyString(dataCommitSv)) {
			IBOObjectItemValue node = getDAO().getObjectItemInfo(workflowCode, nodeCode);
			dataCommitSv = node.getDataCommitSv();
			dataCommitSvFunction = node.getDataCommitSvFunction();
		}
		// Checked again because the configured item may also have no service. In that case nothing
		// is invoked and the code goes straight to finishing the task.
		if (!StringUtils.isEmptyString(dataCommitSv)) {
			Object sv = ServiceFactory.getService(dataCommitSv);
			try {
				// getMethod finds only a public method whose single parameter type is exactly
				// DataContainerList[]. The array is wrapped in an Object[] so it arrives as one
				// argument instead of being spread as separate arguments.
				sv.getClass().getMethod(dataCommitSvFunction, new Class[] { DataContainerList[].class }).invoke(sv, new Object[] { dcls });
			} catch (InvocationTargetException e) {
				// Unwraps the reflection wrapper so callers see the service's own exception; a
				// cause that is an Error, not an Exception, leaves the wrapper to be thrown.
				// Either way the throw leaves before the task is finished.
				throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
			}
		}
		// Reached only after the commit service returned normally or none was found. taskId is
		// parsed without trimming, unlike getWorkFlowVars, so surrounding blanks throw
		// NumberFormatException. The current user's ID is passed as text, along with finishCode, a
		// null and an empty HashMap.
		ComframeWorkflowFactory.getComframeClientInstance().finishUserTask(Long.parseLong(taskId), String.valueOf(ServiceManager.getUser().getID()),
				finishCode, null, new HashMap());
	}

	public IBOObjectItemValue getObjectItemInfo(String workflowCode, String nodeCode) throws Exception {
		return getDAO().getObjectItemInfo(workflowCode, nodeCode);
	}

	/** 参数：元件编号、每页条数、页号（从1起） */
	public IBOObjectItemSetEventValue[] queryObjectItemSetEvent(String objectItemId, int pageSize, int curPage) throws Exception {
		// Note that the argument order here is page size, then page, the reverse of rows().
		// curPage 2 with pageSize 15 asks for rows 16 to 30.
		int[] r = rows(curPage, pageSize);
		return getDAO().queryObjectItemSetEvent(objectItemId, r[0], r[1]);
	}

	public int queryObjectItemSetEventCount(String objectItemId) throws Exception {
		// Counts without paging and takes the same item id as queryObjectItemSetEvent, so the two
		// agree on the total.
		return getDAO().queryObjectItemSetEventCount(objectItemId);
	}
}
