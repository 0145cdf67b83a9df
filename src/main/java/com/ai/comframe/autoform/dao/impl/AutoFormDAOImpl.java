/*
 * Stores and reads the configuration behind dynamically built forms: object items (workflows,
 * nodes, sets, attributes, page blocks, finish codes), their kinds, relations, URL rows and
 * JavaScript rules, plus task lookups. Items link in two layers: object_item_relat ties one item
 * to another, and object_item_relat_relat rows sit under a first-level relation by RELAT_ID or
 * nest through PARENT_RELAT_ID. Several lookups by workflow and node code read through the second
 * layer first and, on no rows, fall back to relations hanging directly off the workflow or set.
 * Public methods running raw SQL close the session connection in finally, and one static map is
 * the only shared state.
 */
package com.ai.comframe.autoform.dao.impl;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.set.FieldTypeDB;
import com.ai.appframe2.set.FieldTypeSetDB;
import com.ai.appframe2.set.FieldTypeSetDBFactory;
import com.ai.appframe2.util.StringUtils;
import com.ai.appframe2.web.DataContainerList;
import com.ai.comframe.autoform.bo.BOObjectItemAttributeBean;
import com.ai.comframe.autoform.bo.BOObjectItemAttributeEngine;
import com.ai.comframe.autoform.bo.BOObjectItemBean;
import com.ai.comframe.autoform.bo.BOObjectItemConfigBean;
import com.ai.comframe.autoform.bo.BOObjectItemConfigEngine;
import com.ai.comframe.autoform.bo.BOObjectItemEngine;
import com.ai.comframe.autoform.bo.BOObjectItemKindBean;
import com.ai.comframe.autoform.bo.BOObjectItemKindElementBean;
import com.ai.comframe.autoform.bo.BOObjectItemKindElementEngine;
import com.ai.comframe.autoform.bo.BOObjectItemKindEngine;
import com.ai.comframe.autoform.bo.BOObjectItemRelatBean;
import com.ai.comframe.autoform.bo.BOObjectItemRelatEngine;
import com.ai.comframe.autoform.bo.BOObjectItemRelatRelatBean;
import com.ai.comframe.autoform.bo.BOObjectItemRelatRelatEngine;
import com.ai.comframe.autoform.bo.BOObjectItemSetBean;
import com.ai.comframe.autoform.bo.BOObjectItemSetEngine;
import com.ai.comframe.autoform.bo.BOObjectItemSetEventConfigBean;
import com.ai.comframe.autoform.bo.BOObjectItemSetEventConfigEngine;
import com.ai.comframe.autoform.bo.BOObjectItemSetEventEngine;
import com.ai.comframe.autoform.bo.BOObjectItemUrlBean;
import com.ai.comframe.autoform.bo.BOObjectItemUrlEngine;
import com.ai.comframe.autoform.bo.BOObjectJsRuleBean;
import com.ai.comframe.autoform.bo.BOObjectJsRuleEngine;
import com.ai.comframe.autoform.bo.BOObjectJsRulesetRuleBean;
import com.ai.comframe.autoform.bo.BOObjectJsRulesetRuleEngine;
import com.ai.comframe.autoform.bo.BOObjectPageRuleSetBean;
import com.ai.comframe.autoform.bo.BOObjectPageRuleSetEngine;
import com.ai.comframe.autoform.bo.QBOObjectItemRelateEngine;
import com.ai.comframe.autoform.bo.QBOObjectItemRelatedEngine;
import com.ai.comframe.autoform.bo.QBOObjectJsRuleSetEngine;
import com.ai.comframe.autoform.bo.QBOTaskInfoEngine;
import com.ai.comframe.autoform.dao.interfaces.IAutoFormDAO;
import com.ai.comframe.autoform.ivalues.IBOObjectItemAttributeValue;
import com.ai.comframe.autoform.ivalues.IBOObjectItemKindElementValue;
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
import com.ai.comframe.autoform.service.impl.ObjectItemTypeImpl;
import com.ai.comframe.autoform.service.impl.SetObjectEventParamImpl;
import com.ai.comframe.autoform.service.interfaces.IObjectItemType;
import com.ai.comframe.autoform.service.interfaces.ISetObjectEventParam;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import sun.jdbc.rowset.CachedRowSet;

/**
 * Declares no instance fields, so an instance carries no per-caller state; every method works
 * through static engine calls, the session connection or the static m_productItemType map.
 */
public class AutoFormDAOImpl implements IAutoFormDAO {

	/**
	 * add a Relat
	 * 
	 * @param aObjectItemId
	 *            long
	 * @param RelatObjectItemId
	 *            Long[]
	 * @param aRelatType
	 *            String
	 * @param aAddType
	 *            String
	 * @throws Exception
	 * @return boolean
	 */
	public boolean addObjectItemRelat(long aObjectItemId,
			Long[] RelatObjectItemId, String aRelatType, String aAddType,
			long aRelatId, String aIsVisible, String aIsEditable)
			throws Exception {
		// Creates one relation row per id in RelatObjectItemId, each saved with state "U", the
		// state value the queries in this class filter on. With aAddType "OBJECT_ITEM_RELAT" the
		// rows go to object_item_relat owned by aObjectItemId; any other value writes
		// object_item_relat_relat rows under aRelatId. An empty id array writes nothing and still
		// returns true, and a null aAddType throws NullPointerException before anything is saved.
		try {
			try {
				if (aAddType.equals("OBJECT_ITEM_RELAT")) {
					for (int i = 0; i < RelatObjectItemId.length; i++) {
						IBOObjectItemRelatValue aObjectItemRelat = new BOObjectItemRelatBean();
						// Ids are drawn one per row from the engine, so an id repeated in the
						// input array produces two separate rows rather than one.
						long aRelatNewId = BOObjectItemRelatEngine.getNewId()
								.longValue();
						aObjectItemRelat.setItemRelatId(aRelatNewId);
						aObjectItemRelat.setObjectItemId(aObjectItemId);
						aObjectItemRelat
								.setRelatObjectItemId(RelatObjectItemId[i]);
						aObjectItemRelat.setRelatType(aRelatType);
						aObjectItemRelat.setState("U");
						BOObjectItemRelatEngine.save(aObjectItemRelat);
					}
				} else {
					for (int i = 0; i < RelatObjectItemId.length; i++) {
						IBOObjectItemRelatRelatValue aObjectItemRelatRelat = new BOObjectItemRelatRelatBean();
						long aRelatRelatId = BOObjectItemRelatRelatEngine
								.getNewId().longValue();
						aObjectItemRelatRelat.setRelatRelatId(aRelatRelatId);
						// The number of dot-separated segments in the relation type decides where
						// the row attaches. "WORKFLOW.WORKFLOW_NODE.FINISHCODE" splits into 3
						// parts, so aRelatId is stored as RELAT_ID, directly under a first-level
						// relation; any other count, such as a 4-part type, stores aRelatId as
						// PARENT_RELAT_ID, nesting the row under another relat-relat row. The
						// other column is left unset.
						String[] secs = aRelatType.split("\\.");
						long aLevel = secs.length;
						if (aLevel == 3) {
							aObjectItemRelatRelat.setRelatId(aRelatId);
						} else {
							aObjectItemRelatRelat.setParentRelatId(aRelatId);
						}
						aObjectItemRelatRelat
								.setRelatObjectItemId(RelatObjectItemId[i]);
						// Visibility and editability arrive as "Y"/other flags and are stored as
						// "1" or "0" in EXTEND_ATTR_A and EXTEND_ATTR_B; " Y " trims to "Y" and
						// stores "1", while "N" or "" stores "0". These are the columns
						// getAttrsByFlowNodeCodeSetId reads back as is_visible and is_edit. Both
						// flags are trimmed, so a null flag throws NullPointerException.
						if (aIsVisible.trim().equals("Y")) {
							aObjectItemRelatRelat.setExtendAttrA("1");
						} else {
							aObjectItemRelatRelat.setExtendAttrA("0");
						}
						if (aIsEditable.trim().equals("Y")) {
							aObjectItemRelatRelat.setExtendAttrB("1");
						} else {
							aObjectItemRelatRelat.setExtendAttrB("0");
						}
						aObjectItemRelatRelat.setRelatType(aRelatType);
						aObjectItemRelatRelat.setState("U");
						BOObjectItemRelatRelatEngine.save(aObjectItemRelatRelat);
					}
				}

				return true;
			} catch (Exception ex) {
				throw ex;
			}
		} catch (Throwable e) {
			throw e;
		}
	}

	/**
	 * delete a Item
	 * 
	 * @param aObjectItemId
	 *            long
	 * @throws Exception
	 * @return boolean
	 */
	public boolean deleteObjectItem(long aObjectItemId) throws Exception {
		try {
			try {
				// Removes the item first, then its kind-membership rows and the first-level
				// relations it owns. Only relations whose OBJECT_ITEM_ID is this item are
				// selected, so rows pointing at it through RELAT_OBJECT_ITEM_ID, and relat-relat
				// rows, are not queried here.
				BOObjectItemBean aBean = BOObjectItemEngine.getBean(aObjectItemId);
				aBean.delete();
				BOObjectItemEngine.save(aBean);
				// 清IBOObjectItemKindElement中的无效记录
				IBOObjectItemKindElementValue[] obj = this
						.queryObjectItemKindElement(String
								.valueOf(aObjectItemId), -1, -1);
				// The id is rendered with String.valueOf, so it is never empty and
				// queryObjectItemKindElement always adds its OBJECT_ITEM_ID filter instead of
				// falling back to the match-all 1=1 condition.
				this.deleteObjectItemKindElement(obj);
				// 清IBOObjectItemRelatBean中的无效记录
				BOObjectItemRelatBean[] aRelatBeans = BOObjectItemRelatEngine
						.getBeans(new StringBuffer().append(
								"object_item_id=").append(aObjectItemId)
								.toString(), new HashMap());
				// Every matched relation is flagged with delete() and the whole array goes through
				// one saveBatch call; with no matching rows the loop is skipped and an empty array
				// is passed.
				for (int i = 0; i < aRelatBeans.length; i++) {
					aRelatBeans[i].delete();
				}
				BOObjectItemRelatEngine.saveBatch(aRelatBeans);
				return true;
			} catch (Exception ex) {
				throw ex;
			}
		} catch (Throwable e) {
			throw e;
		}
	}

	/**
	 * 根据规则查询元件元素
	 * 
	 * @param objectItemId
	 * @param startIndex
	 * @param endIndex
	 * @return
	 * @throws Exception
	 */
	public IBOObjectItemKindElementValue[] queryObjectItemKindElement(
			String objectItemId, int startIndex, int endIndex)
			throws Exception {
		// Starts from 1=1 so the optional filter can always be appended with " and ". A null or
		// empty objectItemId leaves the condition as 1=1, which matches every kind-element row, so
		// passing that result to deleteObjectItemKindElement would remove all of them.
		StringBuffer condition = new StringBuffer("1=1");
		HashMap parameter = new HashMap();
		if (objectItemId != null && !objectItemId.equals("")) {
			condition.append(" and OBJECT_ITEM_ID=:objectItemId");
			parameter.put("objectItemId", objectItemId);

		}

		// The id is bound as a string parameter rather than spliced into the text; startIndex and
		// endIndex are handed to the engine's ranged getBeans unchanged.
		return BOObjectItemKindElementEngine.getBeans(null,
				condition.toString(), parameter, startIndex, endIndex, false,
				null);

	}
	
	/**
	 * 移除元件分类元件信息记录
	 * @param obj
	 * @return
	 * @throws Exception 
	 */
	public boolean deleteObjectItemKindElement(IBOObjectItemKindElementValue[] obj)throws Exception {
		// Converts the value objects to engine beans, flags each for deletion, then writes them in
		// a single saveBatch call; it returns true once saveBatch completes without throwing.
		BOObjectItemKindElementBean[] aobj = BOObjectItemKindElementEngine.transfer(obj);
		for (int i = 0; i < aobj.length; i++) {
			aobj[i].delete();
		}
		
		BOObjectItemKindElementEngine.saveBatch(aobj);
		return true;

	}

	/**
	 * delete a kind
	 * 
	 * @param aKindId
	 *            long
	 * @throws Exception
	 * @return boolean
	 */
	public boolean deleteObjectItemKind(long aKindId) throws Exception {
		try {
			try {
				// Deletes only the kind row; object_item_kind_element rows and kinds whose
				// PARENT_KIND_ID points here are not looked up.
				BOObjectItemKindBean aBean = BOObjectItemKindEngine.getBean(aKindId);
				aBean.delete();
				BOObjectItemKindEngine.save(aBean);
				return true;
			} catch (Exception ex) {
				throw ex;
			}
		} catch (Throwable e) {
			throw e;
		}
	}

	/**
	 * delete a Relat
	 * 
	 * @param aRelatId
	 *            long
	 * @throws Exception
	 * @return boolean
	 */
	public boolean deleteObjectItemRelat(long aRelatId) throws Exception {
		try {
			try {
				// Cascades before removing the relation itself: relat-relat rows with RELAT_ID
				// equal to aRelatId are each removed through deleteObjectItemRelatRelatP, which
				// also removes their direct PARENT_RELAT_ID children. The id is bound as a string
				// built from the long.
				HashMap parameter = new HashMap();
				StringBuffer condition = new StringBuffer();
				condition.append("RELAT_ID = :RELAT_ID");
				parameter.put("RELAT_ID", String.valueOf(aRelatId));
				BOObjectItemRelatRelatBean[] childBeans = BOObjectItemRelatRelatEngine.getBeans(condition.toString(),
						parameter);
				if (childBeans != null && childBeans.length > 0) {
					// Walks the children from last to first; each call loads and saves its own
					// rows, so the direction does not change which rows end up deleted.
					for (int i = childBeans.length - 1; i >= 0; i--) {
						long aRelatRelatId = childBeans[i].getRelatRelatId();
						this.deleteObjectItemRelatRelatP(aRelatRelatId);
					}
				}
				// The first-level relation is removed last, after everything keyed to it by
				// RELAT_ID has been handled.
				BOObjectItemRelatBean aBean = BOObjectItemRelatEngine.getBean(aRelatId);
				aBean.delete();
				BOObjectItemRelatEngine.save(aBean);
				return true;
			} catch (Exception ex) {
				throw ex;
			}
		} catch (Throwable e) {
			throw e;
		}
	}

	private boolean deleteObjectItemRelatRelatP(long aRelatRelatId) throws Exception {
		try {
			try {
				HashMap parameter = new HashMap();
				StringBuffer condition = new StringBuffer();
				// Selects rows nested directly under this relat-relat row via PARENT_RELAT_ID;
				// rows nested deeper than that are not selected here.
				condition.append("PARENT_RELAT_ID = :PARENT_RELAT_ID");
				parameter.put("PARENT_RELAT_ID", String.valueOf(aRelatRelatId));
				BOObjectItemRelatRelatBean[] childBeans = BOObjectItemRelatRelatEngine.getBeans(condition.toString(),
						parameter);
				// Children are flagged with delete() and written with one save call on the array,
				// and only when at least one child exists; the row itself is then loaded, flagged
				// and saved separately.
				if (childBeans != null && childBeans.length > 0) {
					for (int i = childBeans.length - 1; i >= 0; i--) {
						childBeans[i].delete();
					}
					BOObjectItemRelatRelatEngine.save(childBeans);
				}
				BOObjectItemRelatRelatBean aBean = BOObjectItemRelatRelatEngine
						.getBean(aRelatRelatId);
				aBean.delete();
				BOObjectItemRelatRelatEngine.save(aBean);
				return true;
			} catch (Exception ex) {
				throw ex;
			}
		} catch (Throwable e) {
			throw e;
		}
	}

	/**
	 * delete a RelatRelat
	 * 
	 * @param aRelatRelatId
	 *            long
	 * @throws Exception
	 * @return boolean
	 */
	public boolean deleteObjectItemRelatRelat(long aRelatRelatId) throws Exception {
		// Public entry for removing one relat-relat row, with the same parent-plus-direct-children
		// behaviour that deleteObjectItemRelat relies on.
		return this.deleteObjectItemRelatRelatP(aRelatRelatId);
	}

	/**
	 * find set's attrs with RowSet by workFlow code, node code and setId,
	 * structure is IBOObjectItemAttributeValue[]
	 * 
	 * @param aWorkFlowCode
	 *            String
	 * @param aWorkFlowNodeCode
	 *            String
	 * @param aSetId
	 *            long
	 * @throws Exception
	 * @return List
	 */
	public List getAttrsByFlowNodeCodeSetId(String aWorkFlowCode,
			String aWorkFlowNodeCode, long aSetId) throws Exception {
		// Builds the attribute list for one set shown on one workflow node. Both queries run on
		// this single connection, which the finally block closes whether the method returns or
		// throws.
		Connection conn = ServiceManager.getSession().getConnection();
		List aList = new ArrayList();
		try {

			String aSql = "";
			// Path of the main query: the first-level relation r from the workflow item (by code)
			// to the node item (by code), then the relat-relat row under r whose related item is
			// the set (subquery midr), then the relat-relat rows nested under midr, each pointing
			// at an attribute item joined to object_item_attribute. Every table on the path must
			// have state 'U', and rows come back in the nested rows' sort_no order.
			aSql = aSql
					+ "    select attr.object_item_id, ";
			aSql = aSql
					+ "           attr.default_value, ";
			aSql = aSql
					+ "           attr.col_span, ";
			aSql = aSql
					+ "           attr.width, ";
			aSql = aSql
					+ "           attr.state, ";
			aSql = aSql
					+ "           attr.name, ";
			aSql = aSql
					+ "           attr.remarks, ";
			aSql = aSql
					+ "           attr.title_name, ";
			aSql = aSql
					+ "           rr.extend_attr_a as is_visible, ";
			aSql = aSql
					+ "           rr.extend_attr_b as is_edit ";
			aSql = aSql
					+ "   from object_item_relat_relat rr, ";
			aSql = aSql
					+ "        (select rr.* ";
			aSql = aSql
					+ "           from object_item_relat       r, ";
			aSql = aSql
					+ "                object_item_relat_relat rr, ";
			aSql = aSql
					+ "                object_item             i, ";
			aSql = aSql
					+ "                object_item             i1 ";
			aSql = aSql
					+ "          where rr.relat_id = r.item_relat_id ";
			aSql = aSql
					+ "           and rr.state = 'U' ";
			aSql = aSql
					+ "            and r.state = 'U' ";
			aSql = aSql
					+ "             and r.object_item_id = i.object_item_id ";
			aSql = aSql
					+ "             and i.code = :WorkFlowCode ";
			aSql = aSql
					+ "             and i.state = 'U' ";
			aSql = aSql
					+ "             and r.relat_object_item_id = i1.object_item_id ";
			aSql = aSql
					+ "             and i1.code = :WorkFlowNodeCode ";
			aSql = aSql
					+ "            and i1.state = 'U' ";
			aSql = aSql
					+ "            and rr.relat_object_item_id = :SetId ) midr, ";
			aSql = aSql
					+ "        object_item_attribute attr ";
			aSql = aSql
					+ "  where rr.parent_relat_id =  midr.relat_relat_id ";
			aSql = aSql
					+ "    and rr.state = 'U' ";
			aSql = aSql
					+ "    and attr.object_item_id = rr.relat_object_item_id ";
			aSql = aSql
					+ "   and attr.state = 'U'  order by rr.sort_no asc";

			// 无rr表中没有记录的sql语句
			String aSql_ext = "select attr.object_item_id, attr.default_value, attr.col_span, attr.width, attr.state, attr.name, attr.remarks, attr.title_name, midr.extend_attr_a as is_visible, midr.extend_attr_b as is_edit  from  (select r.*  from object_item_relat r  where r.state = 'U'  and r.object_item_id = :SetId ) midr,  object_item_attribute attr where  attr.object_item_id = midr.relat_object_item_id and attr.state = 'U'  order by midr.sort_no asc";

			// The fallback query ignores the workflow and node and reads attribute relations
			// hanging directly off the set in object_item_relat, taking visibility and editability
			// from those rows instead. One map serves both queries, with SetId bound as a Long.
			HashMap map = new HashMap();
			map.put("WorkFlowCode", aWorkFlowCode);
			map.put("WorkFlowNodeCode", aWorkFlowNodeCode);
			map.put("SetId", new Long(aSetId));
			// retrieve hands back a CachedRowSet, a disconnected copy of the results, which is
			// read and closed before the fallback query reuses the same connection.
			CachedRowSet cRs = (CachedRowSet) ServiceManager.getDataStore()
					.retrieve(conn, aSql, map);
			if (cRs != null) {
				while (cRs.next()) {

					// Column labels are given in mixed case such as "Col_Span" and "Is_Edit"; JDBC
					// lookup by column label is case-insensitive, so they match the lower-case
					// names and aliases in the SQL. is_visible and is_edit carry the EXTEND_ATTR_A
					// and EXTEND_ATTR_B flags of whichever relation row matched.
					BOObjectItemAttributeBean aObjectItemAttribute = new BOObjectItemAttributeBean();

					aObjectItemAttribute.setName(cRs.getString("name"));
					aObjectItemAttribute.setColSpan(cRs.getLong("Col_Span"));
					aObjectItemAttribute.setDefaultValue(cRs
							.getString("Default_Value"));
					aObjectItemAttribute.setIsEdit(cRs.getString("Is_Edit"));
					aObjectItemAttribute
							.setIsVisible(cRs.getString("Is_Visible"));
					aObjectItemAttribute.setObjectItemId(cRs
							.getLong("Object_Item_Id"));
					aObjectItemAttribute.setRemarks(cRs.getString("Remarks"));
					aObjectItemAttribute.setState(cRs.getString("State"));
					aObjectItemAttribute.setWidth(cRs.getLong("Width"));
					aObjectItemAttribute.setTitleName(cRs
							.getString("title_name"));

					aList.add(aObjectItemAttribute);
				}
				cRs.close();
			}

			// 如果查不到记录 查无RR相关记录的元件信息
			if (aList.isEmpty()) {
				// Runs only when the main query produced no attribute at all, so a set configured
				// at node level with at least one attribute never falls through to its direct
				// relations.
				CachedRowSet cRs_ext = (CachedRowSet) ServiceManager
						.getDataStore().retrieve(conn, aSql_ext, map);
				if (cRs_ext != null) {
					while (cRs_ext.next()) {

						BOObjectItemAttributeBean aObjectItemAttribute = new BOObjectItemAttributeBean();

						aObjectItemAttribute.setName(cRs_ext.getString("name"));
						aObjectItemAttribute.setColSpan(cRs_ext
								.getLong("Col_Span"));
						aObjectItemAttribute.setDefaultValue(cRs_ext
								.getString("Default_Value"));
						aObjectItemAttribute.setIsEdit(cRs_ext
								.getString("Is_Edit"));
						aObjectItemAttribute.setIsVisible(cRs_ext
								.getString("Is_Visible"));
						aObjectItemAttribute.setObjectItemId(cRs_ext
								.getLong("Object_Item_Id"));
						aObjectItemAttribute.setRemarks(cRs_ext
								.getString("Remarks"));
						aObjectItemAttribute
								.setState(cRs_ext.getString("State"));
						aObjectItemAttribute.setWidth(cRs_ext
								.getLong("Width"));
						aObjectItemAttribute.setTitleName(cRs_ext
								.getString("title_name"));
						aList.add(aObjectItemAttribute);
					}
					cRs_ext.close();
				}

			}
			// Returns an empty list, not null, when neither query finds a row.
			return aList;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			if (conn != null) {
				conn.close();
				conn = null;
			}
		}
	}

	/**
	 * 取得事件配置表信息
	 * 
	 * @return List
	 * @throws Exception
	 */
	public List getEventNameList(String aUiTagType) throws Exception {
		// Turns each event config row for the UI type into a map with keys EventId (the PARAM_ID
		// as a string) and EventName; an unknown type gives an empty list.
		List result = new ArrayList();
		try {
			HashMap map = new HashMap();
			HashMap parameter = new HashMap();
			StringBuffer condition = new StringBuffer();
			condition.append("UI_TYPE_CODE = :UI_TYPE_CODE");
			parameter.put("UI_TYPE_CODE", aUiTagType);
			BOObjectItemSetEventConfigBean[] EventTypes = BOObjectItemSetEventConfigEngine
					.getBeans(condition.toString(), parameter);
			if (EventTypes != null) {
				for (int i = 0; i < EventTypes.length; i++) {
					map = new HashMap();
					map.put("EventId", String
							.valueOf(EventTypes[i].getParamId()));
					map.put("EventName", EventTypes[i].getEventName());
					result.add(map);
				}
			}
			return result;
		} catch (Throwable e) {
			throw e;
		}
	}

	/**
	 * get a setType by SetName
	 * 
	 * @param aSetName
	 *            String
	 * @throws Exception
	 * @return FieldTypeSetDB
	 */
	public FieldTypeSetDB getFieldTypeSetBySetName(String aSetName)
			throws Exception {
		try {
			try {
				// Delegates to FieldTypeSetDBFactory with the set name and the flag true; the
				// stack trace is printed before the exception is rethrown unchanged.
				FieldTypeSetDB aFieldTypeSetDB = FieldTypeSetDBFactory
						.getFieldTypeSet(aSetName, true);
				return aFieldTypeSetDB;
			} catch (Exception ex) {
				ex.printStackTrace();
				throw ex;
			}
		} catch (Throwable e) {
			throw e;
		}
	}

	/**
	 * 取得某业务流程节点下的完成编码列表
	 * 
	 * @param aWorkFlowCode
	 *            String
	 * @param aWorkFlowNodeCode
	 *            String
	 * @throws Exception
	 * @return List
	 */
	public List getNodeFinishCodeList(String aWorkFlowCode,
			String aWorkFlowNodeCode) throws Exception {
		List result = new ArrayList();
		// Lists finish codes for a workflow node as maps with keys FinishCode and FinishName,
		// taken from the matched item's CODE and NAME.
		Connection conn = ServiceManager.getSession().getConnection();
		;
		try {

			// Main path: the first-level relation of type 'WORKFLOW.WORKFLOW_NODE' from the
			// workflow code to the node code, then its relat-relat rows of type
			// 'WORKFLOW.WORKFLOW_NODE.FINISHCODE', then the finish-code items with state 'U'.
			// Unlike the attribute query, the relation rows here are not filtered on state.
			String aSql = " select i2.* from object_item_relat_relat rr,";
			aSql = aSql
					+ " (select r.item_relat_id ";
			aSql = aSql
					+ " from object_item_relat r, ";
			aSql = aSql
					+ " object_item i, ";
			aSql = aSql
					+ " object_item i1 ";
			aSql = aSql
					+ " where r.object_item_id = i.object_item_id ";
			aSql = aSql
					+ "   and r.relat_object_item_id = i1.object_item_id ";
			aSql = aSql
					+ "   and i.code= :WorkFlowCode ";
			aSql = aSql
					+ "   and i1.code= :WorkFlowNodeCode  ";
			aSql = aSql
					+ "   and r.relat_type='WORKFLOW.WORKFLOW_NODE' ";
			aSql = aSql
					+ "   ) mr, ";
			aSql = aSql
					+ "  object_item i2 ";
			aSql = aSql
					+ " where rr.relat_id=mr.item_relat_id ";
			aSql = aSql
					+ " and rr.relat_type='WORKFLOW.WORKFLOW_NODE.FINISHCODE' ";
			aSql = aSql
					+ " and i2.object_item_id=rr.relat_object_item_id ";
			aSql = aSql
					+ " and i2.state='U' ";

			// 查询无RR表记录的元件信息
			String aSql_ext = "select i2.*  from (select r.relat_object_item_id  from object_item_relat r, object_item i  where r.object_item_id = i.object_item_id  and i.code = :WorkFlowCode  and r.relat_type = 'WORKFLOW.FINISHCODE') mr,  object_item i2 where i2.object_item_id = mr.relat_object_item_id and i2.state = 'U' ";

			// The fallback query reads relations of type 'WORKFLOW.FINISHCODE' attached straight
			// to the workflow item, so only WorkFlowCode matters there; it runs when the
			// node-level path returns nothing.
			HashMap map = new HashMap();
			map.put("WorkFlowCode", aWorkFlowCode);
			map.put("WorkFlowNodeCode", aWorkFlowNodeCode);
			CachedRowSet cRs = (CachedRowSet) ServiceManager.getDataStore()
					.retrieve(conn, aSql, map);
			if (cRs != null) {
				while (cRs.next()) {
					HashMap resumap = new HashMap();
					resumap.put("FinishCode", cRs.getString("CODE"));
					resumap.put("FinishName", cRs.getString("NAME"));
					result.add(resumap);
				}
				cRs.close();
			}

			// 查无RR关系表中对应记录中的元件信息
			if (result.isEmpty()) {
				CachedRowSet cRs_ext = (CachedRowSet) ServiceManager
						.getDataStore().retrieve(conn, aSql_ext, map);
				if (cRs_ext != null) {
					while (cRs_ext.next()) {
						HashMap resumap = new HashMap();
						resumap.put("FinishCode", cRs_ext.getString("CODE"));
						resumap.put("FinishName", cRs_ext.getString("NAME"));
						result.add(resumap);
					}
					cRs_ext.close();
				}
			}

		} finally {
			// The connection is closed after both queries, including when one throws; on success
			// the list may be empty but is never null.
			conn.close();
			conn = null;
		}

		return result;
	}

	public List getNodePage(String aWorkFlowCode, String aWorkFlowNodeCode)
			throws Exception {
		Connection conn = ServiceManager.getSession().getConnection();
		List aList = new ArrayList();
		try {
			//查询取当前节点的页面代码
			String aSql =" select i2.* from object_item_relat_relat rr,";
			aSql = aSql
					+ " (select r.item_relat_id ";
			aSql = aSql
					+ " from object_item_relat r, ";
			aSql = aSql
					+ " object_item i, ";
			aSql = aSql
					+ " object_item i1 ";
			aSql = aSql
					+ " where r.object_item_id = i.object_item_id ";
			aSql = aSql
					+ "   and r.relat_object_item_id = i1.object_item_id ";
			aSql = aSql
					+ "   and i.code= :WorkFlowCode ";
			aSql = aSql
					+ "   and i1.code= :WorkFlowNodeCode  ";
			aSql = aSql
					+ "   and r.relat_type='WORKFLOW.WORKFLOW_NODE' ";
			aSql = aSql
					+ "   ) mr, ";
			aSql = aSql
					+ "  object_item i2 ";
			aSql = aSql
					+ " where rr.relat_id=mr.item_relat_id ";
			aSql = aSql
					+ " and rr.relat_type='WORKFLOW.WORKFLOW_NODE.PAGEBLOCK' ";
			aSql = aSql
					+ " and i2.object_item_id=rr.relat_object_item_id ";
			aSql = aSql
					+ " and i2.state='U' ";
			
			// Follows the same workflow-to-node relation as getNodeFinishCodeList but selects
			// relat-relat rows of type 'WORKFLOW.WORKFLOW_NODE.PAGEBLOCK'. There is no fallback to
			// workflow-level page blocks here, so a node without node-level blocks yields an empty
			// list.
			HashMap map = new HashMap();
			map.put("WorkFlowCode", aWorkFlowCode);
			map.put("WorkFlowNodeCode", aWorkFlowNodeCode);
			CachedRowSet cRs = (CachedRowSet) ServiceManager.getDataStore()
					.retrieve(conn, aSql, map);
			if (cRs != null) {
				while (cRs.next()) {

					// Only the page block item's code is kept from each row.
					String aPagCode = cRs.getString("code");
					aList.add(aPagCode);
				}
			}
			if (cRs != null) {
				cRs.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			if (conn != null) {
				conn.close();
				conn = null;
			}
		}
		return aList;

	}

	/**
	 * get a objectitem attribuite object
	 * 
	 * @param aObjectItemId
	 *            long
	 * @throws Exception
	 * @return IBOObjectItemAttributeValue
	 */
	public IBOObjectItemAttributeValue getObjectItemAttributeDetail(
			long aObjectItemId) throws Exception {

		try {
			try {
				BOObjectItemAttributeBean aObjectItem = BOObjectItemAttributeEngine
						.getBean(aObjectItemId);
				return aObjectItem;
			} catch (Exception ex) {
				throw ex;
			}
		} catch (Throwable e) {
			throw e;
		}
	}

	/**
	 * find 1 part objectItems by itemKind type and parentId
	 * (normal)
	 * 
	 * @param aObjectItemTypeCode
	 *            String
	 * @param aItemKindId
	 *            long
	 * @param aObjectItemId
	 *            long
	 * @throws Exception
	 * @return IBOObjectItemValue[]
	 */
	public IBOObjectItemValue[] getObjectItemByItemKindId(
			String aObjectItemTypeCode, long aItemKindId, long aObjectItemId,
			long aRelatId, long aMainObjectItemId, String aAddType)
			throws Exception {
		// Lists items from one kind that may still be added to a relation, by excluding those
		// already present. The base filter keeps items that belong to aItemKindId through
		// object_item_kind_element, have state 'U' and have item_type equal to
		// aObjectItemTypeCode.
		Connection conn = ServiceManager.getSession().getConnection();
		;
		IBOObjectItemValue[] ObjectItems = null;
		try {

			String aSql = "";
			aSql = aSql
					+ " select i.* from object_item_kind_element e,object_item i ";
			aSql = aSql
					+ " where e.item_kind_id = :ObjectItemKindId ";
			aSql = aSql
					+ " and i.object_item_id=e.object_item_id and i.state='U' ";
			aSql = aSql
					+ " and i.item_type = :ObjectItemTypeCode ";
			// First-level case: with an owning item and no relation id, items already related to
			// aObjectItemId through an active object_item_relat row are left out. For example
			// aObjectItemId 100 with aRelatId 0 excludes every RELAT_OBJECT_ITEM_ID of item 100's
			// active relations.
			if (aObjectItemId != 0 && aRelatId <= 0) {
				String aChildSql = "select r.relat_object_item_id from object_item_relat r where r.object_item_id="
						+ aObjectItemId + " and r.state='U'";
				aSql = aSql
						+ " and i.object_item_id not in (" + aChildSql + ")";
			}

			// Second-level case, taken whenever aRelatId is positive, whatever aObjectItemId
			// holds.
			if (aRelatId > 0) {
				String aChildSql = "";
				// When adding relat-relat rows, candidates are limited to items that
				// aMainObjectItemId already relates to at the first level, so a second-level row
				// can only point at an item the main item already holds.
				if (aAddType != null
						&& aAddType.equals("OBJECT_ITEM_RELAT_RELAT")) {
					aChildSql = "select r.relat_object_item_id from object_item_relat r where r.object_item_id="
							+ aMainObjectItemId + " and r.state='U'";
					aSql = aSql + " and i.object_item_id in ("
							+ aChildSql + ")";
				}
				aChildSql = "select rr.relat_object_item_id ";
				aChildSql = aChildSql
						+ " from object_item_relat_relat rr ";
				// For ATTRIBUTE items aRelatId is taken as a RELAT_RELAT_ID and the walk starts at
				// that single row; for other types it is taken as a first-level RELAT_ID and
				// starts at every row directly under that relation. Example: type SET with
				// aRelatId 5 starts at each relat-relat row whose RELAT_ID is 5.
				if (aObjectItemTypeCode.equalsIgnoreCase("ATTRIBUTE")) {
					aChildSql = aChildSql
							+ " start with rr.relat_relat_id=" + aRelatId;
				} else {
					aChildSql = aChildSql
							+ " start with rr.relat_id=" + aRelatId;
				}
				// Oracle hierarchical query walking downwards: each step moves from a row to rows
				// whose PARENT_RELAT_ID is its RELAT_RELAT_ID, and every related item found in
				// that subtree is excluded. Because the state test is joined onto the CONNECT BY
				// condition, it limits which children are followed; the START WITH rows themselves
				// are not tested against it.
				aChildSql = aChildSql
						+ " connect by prior rr.relat_relat_id=rr.parent_relat_id ";
				aChildSql = aChildSql
						+ " and rr.state='U'";
				aSql = aSql
						+ " and i.object_item_id not in (" + aChildSql + ")";

			}

			// Only the type code and kind id are bound; the item and relation ids were written
			// into the SQL text as numbers above.
			HashMap map = new HashMap();
			map.put("ObjectItemTypeCode", aObjectItemTypeCode);
			map.put("ObjectItemKindId", new Long(aItemKindId));
			CachedRowSet cRs = (CachedRowSet) ServiceManager.getDataStore()
					.retrieve(conn, aSql, map);
			Vector resultV = new Vector();
			if (cRs != null) {
				while (cRs.next()) {

					IBOObjectItemValue aObjectItem = new BOObjectItemBean();
					aObjectItem.setObjectItemId(cRs.getLong("object_item_id"));
					aObjectItem.setCode(cRs.getString("code"));
					aObjectItem.setName(cRs.getString("name"));
					aObjectItem.setItemType(cRs.getString("item_type"));

					resultV.add(aObjectItem);
				}
				// The array is built only when the row set is not null, so a null row set makes
				// the method return null while an empty result gives a zero-length array. Each
				// element carries just id, code, name and item type.
				ObjectItems = (IBOObjectItemValue[]) resultV
						.toArray(new IBOObjectItemValue[0]);

			}
			if (cRs != null) {
				cRs.close();
			}
		} finally {
			if (conn != null) {
				conn.close();
				conn = null;
			}
		}
		return ObjectItems;
	}

	/**
	 * get all of objectItemType
	 * 
	 * @return IObjectItemType[]
	 * @throws Exception
	 */
	public IObjectItemType[] getObjectItemChildTypes() throws Exception {
		try {
			// Reads config rows with TABLE_NAME 'OBJECT_ITEM_CHILD_TYPE' and maps VALUE to the
			// type code, DESCRIPTION to its name and COLUMN_NAME to its remarks; the array has one
			// slot per row, in the order the engine returns them.
			StringBuffer condition = new StringBuffer();
			condition.append("TABLE_NAME").append(
					"=:").append("TABLE_NAME");
			HashMap parameter = new HashMap();
			parameter.put("TABLE_NAME",
					"OBJECT_ITEM_CHILD_TYPE");

			BOObjectItemConfigBean[] baseDatas = BOObjectItemConfigEngine
					.getBeans(condition.toString(), parameter);

			IObjectItemType[] ObjectItemTypes = new ObjectItemTypeImpl[baseDatas.length];
			for (int i = 0; i < baseDatas.length; i++) {
				IObjectItemType aObjectItemType = new ObjectItemTypeImpl();
				aObjectItemType.setObjectItemTypeCode(baseDatas[i].getValue());
				aObjectItemType
						.setObjectItemTypeName(baseDatas[i].getDescription());
				aObjectItemType.setObjectItemTypeRemarks(baseDatas[i]
						.getColumnName());
				ObjectItemTypes[i] = aObjectItemType;
			}
			return ObjectItemTypes;
		} catch (Throwable e) {
			throw e;
		}
	}

	/**
	 * get a objectitem object
	 * 
	 * @param aObjectItemId
	 *            long
	 * @throws Exception
	 * @return IBOObjectItemValue
	 */
	public IBOObjectItemValue getObjectItemDetail(long aObjectItemId)
			throws Exception {
		try {
			try {
				BOObjectItemBean aObjectItem = BOObjectItemEngine
						.getBean(aObjectItemId);
				return aObjectItem;
			} catch (Exception ex) {
				throw ex;
			}
		} catch (Throwable e) {
			throw e;
		}
	}

	/**
	 * get a objectitem object
	 * 
	 * @param aObjectItemCode
	 *            String
	 * @throws Exception
	 * @return IBOObjectItemValue
	 */
	public IBOObjectItemValue getObjectItemDetailByCode(String aObjectItemCode)
			throws Exception {
		try {
			try {
				StringBuffer condition = new StringBuffer();
				condition.append("CODE").append("=:")
						.append("CODE");
				HashMap parameter = new HashMap();
				parameter.put("CODE", aObjectItemCode);

				IBOObjectItemValue[] baseDatas = (IBOObjectItemValue[]) BOObjectItemEngine
						.getBeans(condition.toString(), parameter);

				// Codes are matched by bound equality; when several items share a code the first
				// element the engine returns is used, and no match gives null rather than an
				// exception.
				return baseDatas.length > 0 ? baseDatas[0] : null;
			} catch (Exception ex) {
				throw ex;
			}
		} catch (Throwable e) {
			throw e;
		}
	}

	/**
	 * get the Name of a ObjectItem's icon
	 * 
	 * @param ObjectItemName
	 * @throws Exception
	 * @return String
	 */
	public String getObjectItemIcon(String ObjectItemName) throws Exception {
		String ret = null;
		try {
			// Icon names are config rows with TABLE_NAME 'OBJECT_ITEM_ICON' and COLUMN_NAME equal
			// to the item name; the result is the VALUE of the first matching row, or null when
			// none matches.
			StringBuffer condition = new StringBuffer();
			HashMap parameter = new HashMap();
			condition.append("TABLE_NAME").append("=:")
					.append("TABLE_NAME");
			parameter.put("TABLE_NAME",
					"OBJECT_ITEM_ICON");
			condition.append(" and ");
			condition.append("COLUMN_NAME").append("=:")
					.append("COLUMN_NAME");
			parameter.put("COLUMN_NAME", ObjectItemName);

			BOObjectItemConfigBean[] baseDatas = BOObjectItemConfigEngine
					.getBeans(condition.toString(), parameter);
			if (baseDatas != null && baseDatas.length > 0) {
				ret = baseDatas[0].getValue();
			}
			return ret;
		} catch (Throwable e) {
			throw e;
		}
	}

	/**
	 * get ObjectItemKinds of objectItemType in a level
	 * 
	 * @param aObjectItemTypeCode
	 *            String
	 * @param aParentKindId
	 *            long
	 * @throws Exception
	 * @return IBOObjectItemKindValue[]
	 */
	public IBOObjectItemKindValue[] getObjectItemKindByItemType(
			String aObjectItemTypeCode, long aParentKindId) throws Exception {
		IBOObjectItemKindValue[] ObjectItemKinds = null;
		try {
			// Returns one level of the kind tree: kinds of the given item type whose
			// PARENT_KIND_ID equals aParentKindId. Kinds that addSetAttrs creates at the top of a
			// copied path get parent 0, so passing 0 lists those roots.
			StringBuffer condition = new StringBuffer();
			HashMap parameter = new HashMap();
			condition.append("OBJECT_ITEM_TYPE").append(
					"=:").append("OBJECT_ITEM_TYPE");
			parameter.put("OBJECT_ITEM_TYPE",
					aObjectItemTypeCode);
			condition.append(" and ");
			condition.append("PARENT_KIND_ID").append("=:")
					.append("PARENT_KIND_ID");
			parameter
					.put("PARENT_KIND_ID", new Long(aParentKindId));

			ObjectItemKinds = BOObjectItemKindEngine.getBeans(condition
					.toString(), parameter);

			return ObjectItemKinds;
		} catch (Throwable e) {
			throw e;
		}
	}

	/**
	 * get a kind Detail
	 * 
	 * @param aObjectItemKindId
	 *            long
	 * @throws Exception
	 * @return IBOObjectItemKindValue
	 */
	public IBOObjectItemKindValue getObjectItemKindDetail(long aObjectItemKindId)
			throws Exception {
		return BOObjectItemKindEngine.getBean(aObjectItemKindId);

	}

	/**
	 * get the Name of a ObjectItemKind's icon
	 * 
	 * @param ObjectItemKindName
	 * @throws Exception
	 * @return String
	 */
	public String getObjectItemKindIcon(String ObjectItemKindName)
			throws Exception {
		String ret = null;
		try {
			// Same lookup as getObjectItemIcon but against config rows with TABLE_NAME
			// 'OBJECT_ITEM_KIND_ICON', keyed by the kind name in COLUMN_NAME.
			StringBuffer condition = new StringBuffer();
			HashMap parameter = new HashMap();
			condition.append("TABLE_NAME").append("=:")
					.append("TABLE_NAME");
			parameter.put("TABLE_NAME",
					"OBJECT_ITEM_KIND_ICON");
			condition.append(" and ");
			condition.append("COLUMN_NAME").append("=:")
					.append("COLUMN_NAME");
			parameter.put("COLUMN_NAME",
					ObjectItemKindName);

			BOObjectItemConfigBean[] baseDatas = BOObjectItemConfigEngine
					.getBeans(condition.toString(), parameter);
			if (baseDatas != null && baseDatas.length > 0) {
				ret = baseDatas[0].getValue();
			}
			return ret;
		} catch (Throwable e) {
			throw e;
		}
	}

	/**
	 * get all of objectItemRelatType
	 * 
	 * @return IObjectItemType[]
	 * @throws Exception
	 */
	public IObjectItemType[] getObjectItemRelatChildTypes() throws Exception {

		try {
			// Lists every relation child type configured under TABLE_NAME
			// 'OBJECT_ITEM_RELAT_CHILD_TYPE', with the same VALUE, DESCRIPTION and COLUMN_NAME
			// mapping as getObjectItemChildTypes.
			StringBuffer condition = new StringBuffer();
			HashMap parameter = new HashMap();
			condition.append("TABLE_NAME").append("=:")
					.append("TABLE_NAME");
			parameter.put("TABLE_NAME",
					"OBJECT_ITEM_RELAT_CHILD_TYPE");

			BOObjectItemConfigBean[] baseDatas = BOObjectItemConfigEngine
					.getBeans(condition.toString(), parameter);

			IObjectItemType[] ObjectItemTypes = new ObjectItemTypeImpl[baseDatas.length];

			for (int i = 0; i < baseDatas.length; i++) {
				IObjectItemType aObjectItemType = new ObjectItemTypeImpl();
				aObjectItemType.setObjectItemTypeCode(baseDatas[i].getValue());
				aObjectItemType
						.setObjectItemTypeName(baseDatas[i].getDescription());
				aObjectItemType.setObjectItemTypeRemarks(baseDatas[i]
						.getColumnName());
				ObjectItemTypes[i] = aObjectItemType;
			}
			return ObjectItemTypes;
		} catch (Throwable e) {
			throw e;
		}
	}

	/**
	 * get all of objectitemrelatType
	 * 
	 * @param aRelatTypeCode
	 * @return IObjectItemType[]
	 * @throws Exception
	 */
	public IObjectItemType[] getObjectItemRelatChildTypesByRelatCode(
			String aRelatTypeCode) throws Exception {

		try {
			// Narrows the relation child types to those whose COLUMN_NAME equals aRelatTypeCode,
			// so the remarks of every returned type repeat that code.
			StringBuffer condition = new StringBuffer();
			HashMap parameter = new HashMap();
			condition.append("TABLE_NAME").append("=:")
					.append("TABLE_NAME");
			parameter.put("TABLE_NAME",
					"OBJECT_ITEM_RELAT_CHILD_TYPE");
			condition.append(" and ");
			condition.append("COLUMN_NAME").append("=:")
					.append("COLUMN_NAME");
			parameter
					.put("COLUMN_NAME", aRelatTypeCode);

			BOObjectItemConfigBean[] baseDatas = BOObjectItemConfigEngine
					.getBeans(condition.toString(), parameter);

			IObjectItemType[] ObjectItemTypes = new ObjectItemTypeImpl[baseDatas.length];

			for (int i = 0; i < baseDatas.length; i++) {
				IObjectItemType aObjectItemType = new ObjectItemTypeImpl();
				aObjectItemType.setObjectItemTypeCode(baseDatas[i].getValue());
				aObjectItemType
						.setObjectItemTypeName(baseDatas[i].getDescription());
				aObjectItemType.setObjectItemTypeRemarks(baseDatas[i]
						.getColumnName());
				ObjectItemTypes[i] = aObjectItemType;
			}
			return ObjectItemTypes;
		} catch (Throwable e) {
			throw e;
		}
	}

	/**
	 * 级联find 1 part objectitemRelatRelat by Setobject
	 * (WorkFlowNode)Id
	 * 
	 * @param aRealtId
	 *            long
	 * @param aParentRelatId
	 *            long
	 * @param aRelatType
	 *            String
	 * @throws Exception
	 * @return IBOObjectItemRelatRelatValue[]
	 */
	public IBOObjectItemRelatRelatValue[] getObjectItemRelatRelat(
			long aRealtId, long aParentRelatId, String aRelatType)
			throws Exception {
		// Returns the relat-relat rows of one relation type, optionally narrowed by RELAT_ID and
		// PARENT_RELAT_ID, each with the related item's name and item_type filled in from
		// object_item. Both the relation row and the item must have state 'U'.
		Connection conn = ServiceManager.getSession().getConnection();
		IBOObjectItemRelatRelatValue[] ObjectItemRelatRelats = new IBOObjectItemRelatRelatValue[0];
		try {
			String aSql = "";

			HashMap map = new HashMap();

			aSql = aSql + " select r.RELAT_RELAT_ID,r.RELAT_ID,r.RELAT_OBJECT_ITEM_ID,r.PARENT_RELAT_ID, i.name, i.item_type ";
			aSql = aSql + " from object_item_relat_relat r, object_item i ";
			aSql = aSql + " where i.object_item_id = r.relat_object_item_id ";
			aSql = aSql + "  and i.state = 'U' ";
			aSql = aSql + "   and r.state = 'U' ";
			// A zero or negative id drops that filter instead of matching zero. Since
			// addObjectItemRelat stores RELAT_ID only for three-part types and PARENT_RELAT_ID for
			// other ones, top-level rows are found by passing the relation id with 0 as parent,
			// and nested rows by passing 0 with the parent's RELAT_RELAT_ID.
			if (aRealtId > 0) {
				aSql = aSql + "   and r.RELAT_ID= :RelatId ";
				map.put("RelatId", new Long(aRealtId));
			}

			if (aParentRelatId > 0) {
				aSql = aSql + "   and r.PARENT_RELAT_ID= :ParentRelatId ";
				map.put("ParentRelatId", new Long(aParentRelatId));
			}

			// The relation type is always required; passing 0 for both ids returns every active
			// row of that type across all relations, ordered by SORT_NO.
			aSql = aSql + "   and r.RELAT_TYPE = :RelatType ";
			aSql = aSql + "   order by SORT_NO";

			map.put("RelatType", aRelatType);

			CachedRowSet cRs = (CachedRowSet) ServiceManager.getDataStore()
					.retrieve(conn, aSql, map);
			Vector result = new Vector();
			if (cRs != null) {
				while (cRs.next()) {

					IBOObjectItemRelatRelatValue aObjectItemRelatRelat = new BOObjectItemRelatRelatBean();
					aObjectItemRelatRelat.setRelatRelatId(cRs
							.getLong("RELAT_RELAT_ID"));
					aObjectItemRelatRelat
							.setRelatId(cRs.getLong("RELAT_ID"));
					aObjectItemRelatRelat.setRelatObjectItemId(cRs
							.getLong("RELAT_OBJECT_ITEM_ID"));
					aObjectItemRelatRelat.setParentRelatId(cRs
							.getLong("PARENT_RELAT_ID"));
					aObjectItemRelatRelat.setName(cRs.getString("name"));
					aObjectItemRelatRelat.setItemType(cRs
							.getString("item_type"));

					result.add(aObjectItemRelatRelat);
				}
			}
			// Starts as an empty array and is replaced by the collected rows, so no matches give a
			// zero-length array rather than null.
			ObjectItemRelatRelats = (IBOObjectItemRelatRelatValue[]) result
					.toArray(new BOObjectItemRelatRelatBean[0]);
			if (cRs != null) {
				cRs.close();
			}

			return ObjectItemRelatRelats;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			if (conn != null) {
				conn.close();
				conn = null;
			}
		}
	}

	/**
	 * get a RelatRelat Detail
	 * 
	 * @param aRelatRelatId
	 *            long
	 * @throws Exception
	 * @return IBOObjectItemRelatRelatValue
	 */
	public IBOObjectItemRelatRelatValue getObjectItemRelatRelatDetail(
			long aRelatRelatId) throws Exception {
		return BOObjectItemRelatRelatEngine.getBean(aRelatRelatId);
	}

	/**
	 * get a Relat Detail
	 * 
	 * @param aObjectItemId
	 * @param aRelaType
	 * @throws Exception
	 * @return IQBOObjectItemRelateValue[]
	 */
	public IQBOObjectItemRelateValue[] getObjectItemRelate(
			long aObjectItemId, String aRelaType) throws Exception {
		IQBOObjectItemRelateValue[] result = null;
		try {
			try {
				// Reads the QBOObjectItemRelate view for relations owned by aObjectItemId with the
				// given relation type; both values are bound as parameters, the id as a Long.
				StringBuffer condition = new StringBuffer();
				HashMap parameter = new HashMap();
				condition.append("OBJECT_ITEM_ID").append(
						"=:")
						.append("OBJECT_ITEM_ID");
				parameter.put("OBJECT_ITEM_ID",
						new Long(aObjectItemId));
				condition.append(" and ");
				condition.append("RELAT_TYPE").append("=:")
						.append("RELAT_TYPE");
				parameter.put("RELAT_TYPE", aRelaType);
				result = (IQBOObjectItemRelateValue[]) QBOObjectItemRelateEngine
						.getBeans(condition.toString(), parameter);
				return result;
			} catch (Exception ex) {
				throw ex;
			}
		} catch (Throwable e) {
			throw e;
		}
	}

	/**
	 * get a Relat Detail
	 * 
	 * @param aItemRelatId
	 * @throws Exception
	 * @return IBOObjectItemRelatValue
	 */
	public IBOObjectItemRelatValue getObjectItemRelate(long aItemRelatId)
			throws Exception {
		// This overload returns a single first-level relation bean by its ITEM_RELAT_ID, unlike
		// the array form that filters the view by owner and type.
		return BOObjectItemRelatEngine.getBean(aItemRelatId);
	}

	/**
	 * update a objectItemRelat
	 * 
	 * @param aRelatId
	 * @param aIsVisible
	 * @param aIsEditable
	 * @param aSortNo
	 * @param url
	 * @throws Exception
	 * @return boolean
	 */
	public boolean saveObjectItemRelate(long aRelatId, String aIsVisible,
			String aIsEditable, long aSortNo, String url) throws Exception {
		// Updates the sort order and the two extend flags of a first-level relation in place. The
		// flags are stored exactly as passed, not mapped from "Y" to "1" as addObjectItemRelat
		// does, while getSetsByFlowNodeCode's fallback treats only "1" as editable.
		IBOObjectItemRelatValue value = BOObjectItemRelatEngine
				.getBean(aRelatId);
		value.setSortNo(aSortNo);
		value.setExtendAttrA(aIsVisible);
		value.setExtendAttrB(aIsEditable);
		BOObjectItemRelatEngine.save(value);
		return true;
	}

	/**
	 * get a ObjectItemSet Detail
	 * 
	 * @param aObjectItemId
	 * @throws Exception
	 * @return IBOObjectItemSetValue
	 */
	public IBOObjectItemSetValue getObjectItemSetDetail(long aObjectItemId)
			throws Exception {
		return BOObjectItemSetEngine.getBean(aObjectItemId);
	}

	/**
	 * get ObjectItemType List
	 * 
	 * @return List
	 * @throws Exception
	 */
	public List getObjectItemType() throws Exception {
		List result = new ArrayList();
		try {
			HashMap map = new HashMap();
			// Wraps the full, unfiltered type list into maps with keys TypeValue and TypeName; the
			// call also replaces the array held in m_productItemType.
			IObjectItemType[] ObjectItemTypes = this.getObjectItemType(null);
			if (ObjectItemTypes != null) {
				for (int i = 0; i < ObjectItemTypes.length; i++) {
					map = new HashMap();
					map.put("TypeValue", String.valueOf(ObjectItemTypes[i]
							.getObjectItemTypeCode()));
					map.put("TypeName", ObjectItemTypes[i]
							.getObjectItemTypeName());
					result.add(map);
				}
			}
			return result;
		} catch (Throwable e) {
			throw e;
		}
	}

	public DataContainerInterface[] getObjectItemTyped() throws Exception {
		// Returns the raw config rows with TABLE_NAME 'OBJECT_ITEM', the same rows
		// getObjectItemType(String) maps into IObjectItemType objects.
		DataContainerInterface[] dciArr = null;
		StringBuffer condition = new StringBuffer();
		HashMap parameter = new HashMap();
		condition.append("TABLE_NAME").append("=:")
				.append("TABLE_NAME");
		parameter.put("TABLE_NAME", "OBJECT_ITEM");
		dciArr = BOObjectItemConfigEngine.getBeans(condition.toString(),
				parameter);
		return dciArr;
	}

	/**
	 * Static, so one map is shared by every instance; its single key "m_productItemType" holds the
	 * array from the latest getObjectItemType(String) call, filtered or not.
	 */
	private static HashMap m_productItemType = new HashMap();

	/**
	 * get ObjectItemType Object
	 * 
	 * @param aObjectItemTypeStr
	 *            comma separated type codes, empty for all
	 * @return IObjectItemType[]
	 * @throws Exception
	 */
	public IObjectItemType[] getObjectItemType(String aObjectItemTypeStr)
			throws Exception {
		IObjectItemType[] ObjectItemTypes = null;
		try {
			// All OBJECT_ITEM config rows are read on every call; filtering by the requested codes
			// happens in memory afterwards.
			StringBuffer condition = new StringBuffer();
			HashMap parameter = new HashMap();
			condition.append("TABLE_NAME").append("=:")
					.append("TABLE_NAME");
			parameter.put("TABLE_NAME", "OBJECT_ITEM");

			BOObjectItemConfigBean[] baseDatas = BOObjectItemConfigEngine
					.getBeans(condition.toString(), parameter);

			if (aObjectItemTypeStr != null
					&& !aObjectItemTypeStr.trim().equals("")) {
				String[] ObjectItems = aObjectItemTypeStr.split(",");
				// With a filter the result has one slot per requested code, in request order,
				// filled by comparing trimmed codes. Example: " SET,ATTRIBUTE,XYZ" gives three
				// slots; if no config row has VALUE XYZ the third slot stays null, and if two rows
				// share a value the later one overwrites the slot.
				ObjectItemTypes = new ObjectItemTypeImpl[ObjectItems.length];

				for (int j = 0; j < ObjectItems.length; j++) {
					for (int i = 0; i < baseDatas.length; i++) {
						if (baseDatas[i].getValue().trim().equals(
								ObjectItems[j].trim())) {
							IObjectItemType aObjectItemType = new ObjectItemTypeImpl();
							aObjectItemType.setObjectItemTypeCode(baseDatas[i]
									.getValue());
							aObjectItemType
									.setObjectItemTypeName(baseDatas[i]
											.getDescription());
							ObjectItemTypes[j] = aObjectItemType;
						}
					}
				}
			} else {

				// A null or blank filter returns every configured type, one per row. Unlike
				// getObjectItemChildTypes, remarks are not filled in either branch.
				ObjectItemTypes = new ObjectItemTypeImpl[baseDatas.length];
				for (int i = 0; i < baseDatas.length; i++) {
					IObjectItemType aObjectItemType = new ObjectItemTypeImpl();
					aObjectItemType.setObjectItemTypeCode(baseDatas[i]
							.getValue());
					aObjectItemType.setObjectItemTypeName(baseDatas[i]
							.getDescription());
					ObjectItemTypes[i] = aObjectItemType;
				}
			}

			m_productItemType.put("m_productItemType", ObjectItemTypes);

			return ObjectItemTypes;
		} catch (Throwable e) {
			throw e;
		}
	}

	/**
	 * 根据元件CODE 和关系编码查询元件类型
	 * 
	 * @param aObjectItemCode
	 * @param aRelatTypeStr
	 * @throws Exception
	 * @return
	 */
	public String[] getRelatItemType(String aObjectItemCode,
			String aRelatTypeStr) throws Exception {
		String[] ret = null;
		try {
			// Matches the item code against TABLE_NAME and the relation type string against VALUE,
			// and returns the COLUMN_NAME of each hit; no hits give an empty array.
			StringBuffer condition = new StringBuffer();
			HashMap parameter = new HashMap();
			condition.append("TABLE_NAME").append("=:")
					.append("TABLE_NAME");
			// Here TABLE_NAME holds an item code rather than one of the fixed keys such as
			// 'OBJECT_ITEM', so this reads a different slice of the same config table than the
			// type lookups.
			parameter.put("TABLE_NAME", aObjectItemCode);
			condition.append(" and ");
			condition.append("VALUE").append("=:").append(
					"VALUE");
			parameter.put("VALUE", aRelatTypeStr);

			BOObjectItemConfigBean[] baseDatas = BOObjectItemConfigEngine
					.getBeans(condition.toString(), parameter);
			ret = new String[baseDatas.length];
			if (baseDatas != null && baseDatas.length > 0) {
				for (int i = 0; i < baseDatas.length; i++) {
					ret[i] = baseDatas[i].getColumnName();
				}
			}

			return ret;
		} catch (Throwable e) {
			throw e;
		}
	}

	public IObjectItemType[] getRelatObjectItemType(String ObjectItemTypeName)
			throws Exception {
		try {
			StringBuffer condition = new StringBuffer();
			HashMap parameter = new HashMap();
			condition.append("COLUMN_NAME").append("=:")
					.append("COLUMN_NAME");
			// Child types are keyed by COLUMN_NAME equal to the type name plus "_CHILD", so "SET"
			// looks up "SET_CHILD"; TABLE_NAME is not restricted, so a matching row under any
			// table counts.
			parameter.put("COLUMN_NAME", new StringBuffer()
					.append(ObjectItemTypeName).append("_CHILD").toString());

			BOObjectItemConfigBean[] baseDatas = BOObjectItemConfigEngine
					.getBeans(condition.toString(), parameter);

			// The array length equals the number of matched rows, and remarks are left unset.
			IObjectItemType[] ObjectItemTypes = new ObjectItemTypeImpl[baseDatas.length];

			for (int i = 0; i < baseDatas.length; i++) {
				IObjectItemType aObjectItemType = new ObjectItemTypeImpl();
				aObjectItemType.setObjectItemTypeCode(baseDatas[i].getValue());
				aObjectItemType
						.setObjectItemTypeName(baseDatas[i].getDescription());
				ObjectItemTypes[i] = aObjectItemType;
			}
			return ObjectItemTypes;
		} catch (Throwable e) {
			throw e;
		}
	}

	/**
	 * 获取元件事件方法的参数对象
	 * 
	 * @param aSetObjectItemId
	 *            long
	 * @throws Exception
	 * @return List
	 */
	public List getSetEventParamObj(long aSetObjectItemId) throws Exception {
		// Joins the set's event rows to their event config by PARAM_ID, keeping only rows where
		// both the config event name and the set's handler function name are present, and returns
		// one ISetObjectEventParam per row with event name, parameter list and function name.
		Connection conn = ServiceManager.getSession().getConnection();
		List aList = new ArrayList();
		try {

			String aSql = "";
			aSql = aSql
					+ " select   c.event_name, c.param_list,e.event_func_name ";
			aSql = aSql
					+ "   from object_item_set_event e, object_item_set_event_config c   ";
			aSql = aSql
					+ "  where e.object_item_id = :SetObjectItemId ";
			aSql = aSql
					+ "    and c.param_id = e.param_id ";
			aSql = aSql + "    and c.event_name is not null";
			aSql = aSql
					+ "    and e.event_func_name is not null ";

			HashMap map = new HashMap();
			// The id is bound as its decimal string, so 42 becomes "42".
			map.put("SetObjectItemId", "" + aSetObjectItemId);
			CachedRowSet cRs = (CachedRowSet) ServiceManager.getDataStore()
					.retrieve(conn, aSql, map);
			if (cRs != null) {
				while (cRs.next()) {

					ISetObjectEventParam aSetObjectEventParam = new SetObjectEventParamImpl();
					aSetObjectEventParam.setEventName(cRs
							.getString("event_name"));
					aSetObjectEventParam.setParamList(cRs
							.getString("param_list"));
					aSetObjectEventParam.setEventFuncName(cRs
							.getString("event_func_name"));
					aList.add(aSetObjectEventParam);
				}
			}
			if (cRs != null) {
				cRs.close();
			}
			return aList;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			if (conn != null) {
				conn.close();
				conn = null;
			}
		}
	}

	/**
	 * find set by workFlow code and node code
	 * 
	 * @param aWorkFlowCode
	 *            String
	 * @param aWorkFlowNodeCode
	 *            String
	 * @throws Exception
	 * @return List
	 */
	public List getSetsByFlowNodeCode(String aWorkFlowCode,
			String aWorkFlowNodeCode) throws Exception {
		// Builds the sets shown on a workflow node, each with its editability, from
		// object_item_set joined to the set item's description.
		Connection conn = ServiceManager.getSession().getConnection();
		List aList = new ArrayList();
		try {

			String aSql = "";
			// Main path: first-level relation from the workflow code to the node code, then every
			// active relat-relat row under it; each row's related item is treated as a set and
			// must have a matching object_item_set row. EXTEND_ATTR_B of the relat-relat row
			// supplies isEditable.
			aSql = aSql
					+ " select item_set.*,ws.isEditable,i.description ";
			aSql = aSql
					+ " from object_item i, ";
			aSql = aSql
					+ "      (select rr.relat_object_item_id,rr.extend_attr_b as isEditable ";
			aSql = aSql
					+ "         from object_item_relat       r, ";
			aSql = aSql
					+ "             object_item_relat_relat rr, ";
			aSql = aSql
					+ "             object_item             i, ";
			aSql = aSql
					+ "             object_item             i1 ";
			aSql = aSql
					+ "       where rr.relat_id = r.item_relat_id ";
			aSql = aSql
					+ "         and rr.state = 'U' ";
			aSql = aSql
					+ "         and r.state = 'U' ";
			aSql = aSql
					+ "        and r.object_item_id = i.object_item_id ";
			aSql = aSql
					+ "       and i.code = :WorkFlowCode ";
			aSql = aSql
					+ "       and i.state = 'U' ";
			aSql = aSql
					+ "       and r.relat_object_item_id = i1.object_item_id ";
			aSql = aSql
					+ "      and i1.code = :WorkFlowNodeCode ";
			aSql = aSql
					+ "      and i1.state = 'U' order by rr.sort_no) ws, ";
			aSql = aSql
					+ "      object_item_set item_set ";
			aSql = aSql
					+ " where i.object_item_id = ws.relat_object_item_id ";
			aSql = aSql + " and i.state = 'U' ";

			aSql = aSql
					+ " and item_set.object_item_id=i.object_item_id ";

			// 无关联关系的sql
			String aSql_ext = "select item_set.*,ws.isEditable,i.description  from object_item i,    (select r.relat_object_item_id,r.extend_attr_b as isEditable          from object_item_relat       r,             object_item             i      where i.state = 'U'          and r.state = 'U'        and r.object_item_id = i.object_item_id       and i.code = :WorkFlowCode      order by r.sort_no) ws,      object_item_set item_set  where i.object_item_id = ws.relat_object_item_id  and i.state = 'U'  and item_set.object_item_id=i.object_item_id ";

			// The fallback ignores the node code and takes every active relation owned directly by
			// the workflow item, with isEditable from that relation's EXTEND_ATTR_B. Inside its
			// subquery the alias i names the workflow item, while the outer i is the set item.
			HashMap map = new HashMap();
			map.put("WorkFlowCode", aWorkFlowCode);
			map.put("WorkFlowNodeCode", aWorkFlowNodeCode);
			CachedRowSet cRs = (CachedRowSet) ServiceManager.getDataStore()
					.retrieve(conn, aSql, map);
			if (cRs != null) {
				while (cRs.next()) {

					IBOObjectItemSetValue aObjectItemSet = new BOObjectItemSetBean();
					aObjectItemSet.setObjectItemId(cRs
							.getLong("object_item_id"));
					aObjectItemSet.setName(cRs.getString("name"));
					aObjectItemSet.setSetName(cRs.getString("set_name"));
					aObjectItemSet.setLineColNum(cRs.getLong("line_col_num"));
					aObjectItemSet.setRowsetName(cRs.getString("Rowset_Name"));
					aObjectItemSet.setUiTagType(cRs.getString("Ui_Tag_Type"));
					aObjectItemSet.setWidth(cRs.getLong("width"));
					aObjectItemSet.setHeight(cRs.getLong("height"));
					aObjectItemSet
							.setDescription(cRs.getString("description"));
					aObjectItemSet.setQueryDataSv(cRs
							.getString("query_data_sv"));
					aObjectItemSet.setQueryDataSvFunction(cRs
							.getString("query_data_sv_function"));
					aObjectItemSet.setCountDataSvFunction(cRs
							.getString("count_data_sv_function"));

					// 判断是否可编辑
					String strEdit = cRs.getString("isEditable");
					// Only "1" after trimming counts as editable; null, "0", "Y" or anything else
					// gives false. addObjectItemRelat writes "1" for a "Y" input, which is the
					// value that passes this test.
					boolean isEditable = false;
					if (strEdit != null && strEdit.trim().equals("1")) {
						isEditable = true;
					}
					aObjectItemSet.setIsEditable(isEditable);

					aList.add(aObjectItemSet);
				}
				cRs.close();
			}

			// 如果查不到信息取无RR表中相关的元件信息
			if (aList.isEmpty()) {
				// Runs only when no set came back from the node-level query, so a single
				// node-level set hides every workflow-level set for that node.
				CachedRowSet cRs_ext = (CachedRowSet) ServiceManager
						.getDataStore().retrieve(conn, aSql_ext, map);
				if (cRs_ext != null) {
					while (cRs_ext.next()) {

						IBOObjectItemSetValue aObjectItemSet = new BOObjectItemSetBean();
						aObjectItemSet
								.setObjectItemId(cRs_ext.getLong("object_item_id"));
						aObjectItemSet.setName(cRs_ext.getString("name"));
						aObjectItemSet.setSetName(cRs_ext.getString("set_name"));
						aObjectItemSet.setLineColNum(cRs_ext
								.getLong("line_col_num"));
						aObjectItemSet.setRowsetName(cRs_ext
								.getString("Rowset_Name"));
						aObjectItemSet.setUiTagType(cRs_ext
								.getString("Ui_Tag_Type"));
						aObjectItemSet.setWidth(cRs_ext.getLong("width"));
						aObjectItemSet.setHeight(cRs_ext.getLong("height"));
						aObjectItemSet.setDescription(cRs_ext
								.getString("description"));
						aObjectItemSet.setQueryDataSv(cRs_ext
								.getString("query_data_sv"));
						aObjectItemSet.setQueryDataSvFunction(cRs_ext
								.getString("query_data_sv_function"));
						aObjectItemSet.setCountDataSvFunction(cRs_ext
								.getString("count_data_sv_function"));
						// 判断是否可编辑
						String strEdit = cRs_ext.getString("isEditable");
						boolean isEditable = false;
						if (strEdit != null && strEdit.trim().equals("1")) {
							isEditable = true;
						}
						aObjectItemSet.setIsEditable(isEditable);

						aList.add(aObjectItemSet);
					}
					cRs_ext.close();
				}
			}
			return aList;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			if (conn != null) {
				conn.close();
				conn = null;
			}
		}
	}

	/**
	 * save a 2 objectItem,including attributes
	 * 
	 * @param dcList
	 *            String[]
	 * @param dcLists
	 *            DataContainerList[]
	 * @param aObjectItemKindId
	 *            long
	 * @throws Exception
	 * @return String
	 */
	public String saveObjectItem(String[] dcList, DataContainerList[] dcLists,
			long aObjectItemKindId) throws Exception {
		// Saves a form built from several data container lists; dcList[i] names the kind of data
		// in dcLists[i]. Entries are handled strictly in array order, and the id and name of the
		// item saved by an ObjectItemDc entry are reused by every later entry, so that entry has
		// to come first; otherwise new attribute and set rows get item id 0 and the set an empty
		// name.
		Connection conn = ServiceManager.getSession().getConnection();

		// Starts as the success message; for a new item the assigned id is appended, and any
		// Exception replaces it with the failure message instead of propagating.
		String retValue = "Y保存成功！";
		try {
			long aObjectItemId = 0;
			String aObjectItemname = "";
			for (int i = 0; i < dcList.length; i++) {
				// Names are compared case-insensitively, and an entry whose name matches none of
				// the branches is passed over without error.
				if (dcList[i].equalsIgnoreCase("ObjectItemDc")) {
					DataContainerInterface dc = dcLists[i]
							.getColDataContainerInterface(0)[0];

					BOObjectItemBean aBean = new BOObjectItemBean();
					aBean.copy(dc);

					boolean isNewItem = false;
					long aNewId = 0;
					// A new item gets a fresh id and state "U", and after it is saved it is placed
					// in aObjectItemKindId through a new kind-element row. An existing item keeps
					// the id copied from the container and gets no new kind-element row.
					if (dc.isNew()) {
						aNewId = BOObjectItemEngine.getNewId().longValue();
						aObjectItemId = aNewId;
						aBean.setObjectItemId(aNewId);

						aBean.setState("U");
						isNewItem = true;

						retValue = retValue + "元件编号为：" + aNewId + "。";
					} else {
						aObjectItemId = aBean.getObjectItemId();
					}
					aObjectItemname = aBean.getName();

					BOObjectItemEngine.save(aBean);

					if (isNewItem) {
						BOObjectItemKindElementBean aElement = new BOObjectItemKindElementBean();
						long aElementId = BOObjectItemKindElementEngine
								.getNewId().longValue();
						aElement.setObjectItemId(aObjectItemId);
						aElement.setItemKindRelatId(aElementId);
						aElement.setItemKindId(aObjectItemKindId);
						BOObjectItemKindElementEngine.save(aElement);
					}

				} else if (dcList[i].equalsIgnoreCase("ObjectItemAttributeDc")) {
					// Only the first container of column 0 is read; an empty list throws
					// ArrayIndexOutOfBoundsException, which the catch below turns into the failure
					// message. Existing attribute rows keep their own OBJECT_ITEM_ID.
					DataContainerInterface dc = dcLists[i]
							.getColDataContainerInterface(0)[0];

					BOObjectItemAttributeBean aBean = new BOObjectItemAttributeBean();
					aBean.copy(dc);

					if (dc.isNew()) {
						aBean.setObjectItemId(aObjectItemId);
					}

					BOObjectItemAttributeEngine.save(aBean);
				} else if (dcList[i].equalsIgnoreCase("ObjectItemSetDc")) {
					DataContainerInterface dc = dcLists[i]
							.getColDataContainerInterface(0)[0];

					BOObjectItemSetBean aBean = new BOObjectItemSetBean();
					aBean.copy(dc);

					// A new set takes the item's id and name, and addSetAttrs generates an
					// attribute item, relation, attribute row and kind membership for each field
					// of the named field type set before the set row itself is saved.
					if (dc.isNew()) {
						aBean.setObjectItemId(aObjectItemId);
						aBean.setName(aObjectItemname); // 默认set名称和元件名称相同
						// add set attrs
						addSetAttrs(conn, aBean, aObjectItemKindId);
					}

					BOObjectItemSetEngine.save(aBean);
				} else if (dcList[i].equalsIgnoreCase("ObjectItemSetEventDc")) {
					// Every container in the list is processed, not just the first. Each new row
					// gets a fresh rule-set id and state 1, plus an object_page_rule_set row
					// linking that id to an item: the row's own OBJECT_ITEM_ID when positive,
					// otherwise the item saved earlier in this call.
					DataContainerInterface[] dc = dcLists[i]
							.getAllDataContainerInterface();

					for (int j = 0; j < dc.length; j++) {
						BOObjectJsRulesetRuleBean jsBean = new BOObjectJsRulesetRuleBean();
						jsBean.copy(dc[j]);
						if (dc[j].isNew()) {
							long aNewId = BOObjectJsRulesetRuleEngine.getNewId()
									.longValue();

							jsBean.setJsRuleSetId(aNewId);
							jsBean.setState(1);
							BOObjectPageRuleSetBean pageBean = new BOObjectPageRuleSetBean();
							long objectItemId = dc[j]
									.getAsLong("OBJECT_ITEM_ID");
							if (objectItemId <= 0) {
								pageBean.setObjectItemId(aObjectItemId);
							} else {
								pageBean.setObjectItemId(objectItemId);
							}
							pageBean.setJsRuleSetId(aNewId);
							pageBean.setState(1);

							BOObjectPageRuleSetEngine.save(pageBean);
						}
						BOObjectJsRulesetRuleEngine.save(jsBean);
					}
				} else if (dcList[i].equalsIgnoreCase("ObjectItemUrlSetDc")) {
					// URL rows are moved onto the current item only when an item id was obtained
					// earlier in this call; otherwise each keeps the OBJECT_ITEM_ID it was copied
					// with.
					DataContainerInterface[] dc = dcLists[i]
							.getColDataContainerInterface(0);
					for (int j = 0; j < dc.length; j++) {
						BOObjectItemUrlBean urlBean = new BOObjectItemUrlBean();
						urlBean.copy(dc[j]);
						if (aObjectItemId > 0) {
							urlBean.setObjectItemId(aObjectItemId);
						}

						BOObjectItemUrlEngine.save(urlBean);
					}

				}
			}// for

		} catch (Exception ex) {
			// Rolls back the session connection and reports failure through the return value; the
			// exception is neither rethrown nor logged, so callers only see the message string.
			conn.rollback();
			retValue = "保存失败！";
			return retValue;
		} finally {
			if (conn != null) {
				conn.close();
				conn = null;
			}

		}

		return retValue;

	}

	/**
	 * save a ObjectItemKind
	 * 
	 * @param dc
	 * @throws Exception
	 * @return String
	 */
	public String saveObjectItemKind(DataContainerInterface dc)
			throws Exception {
		try {
			try {
				// A new kind gets a fresh id and the success message gains that id; an existing
				// kind is saved with the id copied from the container and the plain success
				// message.
				String retValue = "Y保存成功！";
				BOObjectItemKindBean aBean = new BOObjectItemKindBean();
				aBean.copy(dc);
				long aNewId = 0;
				if (dc.isNew()) {
					aNewId = BOObjectItemKindEngine.getNewId().longValue();
					aBean.setKindId(aNewId);
					retValue = retValue + "元件分类编号为：" + aNewId
							+ "。";
				}
				BOObjectItemKindEngine.save(aBean);
				return retValue;
			} catch (Exception ex) {
				throw ex;
			}
		} catch (Throwable e) {
			throw e;
		}
	}

	/**
	 * 修改某条 RelatRelat
	 * 
	 * @param aRelatRelatId
	 *            long
	 * @param aIsVisible
	 *            String
	 * @param aIsEditable
	 *            String
	 * @param aSortNo
	 *            long
	 * @throws Exception
	 * @return boolean
	 */
	public boolean saveObjectItemRelatRelat(long aRelatRelatId,
			String aIsVisible, String aIsEditable, long aSortNo)
			throws Exception {
		try {
			// Loads one relat-relat row and overwrites its visibility flag, editability flag and
			// sort number with the values as given, without the "Y" to "1" mapping done by
			// addObjectItemRelat.
			BOObjectItemRelatRelatBean aObjectItemRelat = BOObjectItemRelatRelatEngine
					.getBean(aRelatRelatId);
			aObjectItemRelat.setExtendAttrA(aIsVisible);
			aObjectItemRelat.setExtendAttrB(aIsEditable);
			aObjectItemRelat.setSortNo(aSortNo);
			BOObjectItemRelatRelatEngine.save(aObjectItemRelat);
			return true;
		} catch (Throwable e) {
			throw e;
		}
	}

	private void addSetAttrs(Connection conn, BOObjectItemSetBean aBean,
			long aObjectItemKindId) throws Exception {
		// Chooses the ATTRIBUTE kind that will hold the generated attribute items, then creates
		// those items from the set's field definitions. -1 remains the kind id if neither the
		// lookup nor the copy below yields one.
		long aAttrObjectItemKindId = -1;
		BOObjectItemKindBean aKindBean = BOObjectItemKindEngine
				.getBean(aObjectItemKindId);
		String aKindName = aKindBean.getItemKindName();
		boolean isFound = false;
		// 查找是否已经有相同分类
		if (aKindName != null && !aKindName.trim().equals("")) {
			// An ATTRIBUTE kind with exactly the same name as the set's kind is reused, taking the
			// first match wherever it sits in its tree. A null or blank kind name skips this
			// lookup and always leads to copying the path.
			StringBuffer condition = new StringBuffer();
			HashMap parameter = new HashMap();
			condition.append("ITEM_KIND_NAME").append("=:")
					.append("ITEM_KIND_NAME");
			parameter.put("ITEM_KIND_NAME", aKindName);
			condition.append(" and ");
			condition.append("OBJECT_ITEM_TYPE").append("=:")
					.append("OBJECT_ITEM_TYPE");
			parameter.put("OBJECT_ITEM_TYPE", "ATTRIBUTE");
			BOObjectItemKindBean[] aAttrKindBeans = BOObjectItemKindEngine
					.getBeans(condition.toString(), parameter);
			if (aAttrKindBeans != null && aAttrKindBeans.length > 0) {
				aAttrObjectItemKindId = aAttrKindBeans[0].getKindId();
				isFound = true;
			}
		}

		// 新建分类
		if (!isFound) {
			// Otherwise the set kind's path is copied into the ATTRIBUTE tree. getItemKindPath
			// returns the kind first and the root last, so the loop runs backwards to create
			// parents before children. Example: path [Orders, Sales, Root] creates Root with
			// parent 0, then Sales under it, then Orders under Sales, and the new Orders becomes
			// the target kind.
			IBOObjectItemKindValue[] aKindList = getItemKindPath(conn,
					aObjectItemKindId);
			long aParentKindId = 0;
			for (int i = aKindList.length - 1; i >= 0; i--) {
				String aNewKindName = aKindList[i].getItemKindName();
				String aNewKindCode = aKindList[i].getItemKindCode();
				long aNewKindId = BOObjectItemKindEngine.getNewId().longValue();
				BOObjectItemKindBean aNewKind = new BOObjectItemKindBean();
				aNewKind.setKindId(aNewKindId);
				aNewKind.setItemKindName(aNewKindName);
				aNewKind.setItemKindCode(aNewKindCode);
				aNewKind.setObjectItemType("ATTRIBUTE");
				aNewKind.setParentKindId(aParentKindId);
				BOObjectItemKindEngine.save(aNewKind);
				aParentKindId=aNewKindId;
				// Index 0 is the starting kind itself, so its copy is the deepest one and receives
				// the attributes.
				if (i==0){
					aAttrObjectItemKindId=aNewKindId;
				}
			}
		}

		String aSetName = aBean.getSetName();
		// The fields come from the field type set named by the set's SET_NAME; each field yields
		// four new rows: item, relation, attribute and kind element.
		FieldTypeSetDB fieldTypeSet = FieldTypeSetDBFactory.getFieldTypeSet(
				aSetName, true);

		for (int k = 0; k < fieldTypeSet.getFieldCount(); k++) {
			FieldTypeDB aField = fieldTypeSet.getField(k);
			BOObjectItemBean aObjectItem = new BOObjectItemBean();
			// Attribute items get the code setName.fieldName, so a field NAME in set CustomerSet
			// gives CustomerSet.NAME, and take the field title as their display name.
			aObjectItem.setCode(aSetName + "." + aField.getName());
			aObjectItem.setName(aField.getTitle());
			aObjectItem.setItemType("ATTRIBUTE");
			aObjectItem.setState("U");
			long aNewId = BOObjectItemEngine.getNewId().longValue();

			aObjectItem.setObjectItemId(aNewId);
			BOObjectItemEngine.save(aObjectItem);

			// Links the set item to the new attribute with a 'SET.ATTRIBUTE' relation; aBean must
			// already carry its OBJECT_ITEM_ID, which saveObjectItem assigns before calling here.
			BOObjectItemRelatBean aObjectItemRelat = new BOObjectItemRelatBean();
			aObjectItemRelat.setObjectItemId(aBean.getObjectItemId());
			aObjectItemRelat.setRelatObjectItemId(aNewId);
			aObjectItemRelat.setRelatType("SET.ATTRIBUTE");
			aObjectItemRelat.setState("U");
			aObjectItemRelat.setExtendAttrA("1");
			aObjectItemRelat.setExtendAttrB("1");
			long aNewItemRelatId = BOObjectItemRelatEngine.getNewId()
					.longValue();
			aObjectItemRelat.setItemRelatId(aNewItemRelatId);
			BOObjectItemRelatEngine.save(aObjectItemRelat);

			// Default layout for a generated attribute: column span 1 and width 120, with the
			// field name as NAME and its title as TITLE_NAME.
			BOObjectItemAttributeBean aObjectItemAttribute = new BOObjectItemAttributeBean();
			aObjectItemAttribute.setName(aField.getName());
			aObjectItemAttribute.setTitleName(aField.getTitle());
			aObjectItemAttribute.setColSpan(1L);
			aObjectItemAttribute.setState("U");
			aObjectItemAttribute.setWidth(120L);
			aObjectItemAttribute.setObjectItemId(aNewId);
			BOObjectItemAttributeEngine.save(aObjectItemAttribute);

			// Places the attribute item in the chosen ATTRIBUTE kind so kind-based lookups such as
			// getObjectItemByItemKindId can find it.
			BOObjectItemKindElementBean aElement = new BOObjectItemKindElementBean();
			long aElementId = BOObjectItemKindElementEngine.getNewId()
					.longValue();
			aElement.setObjectItemId(aNewId);
			aElement.setItemKindRelatId(aElementId);
			aElement.setItemKindId(aAttrObjectItemKindId);
			BOObjectItemKindElementEngine.save(aElement);

		}
	}

	private IBOObjectItemKindValue[] getItemKindPath(Connection conn,
			long aObjectItemKindId) throws Exception {

		String aSql = "";
		aSql = aSql + " select r.* ";
		aSql = aSql + " from object_item_kind r ";
		// Oracle hierarchical query walking upwards: START WITH picks the given kind and CONNECT
		// BY PRIOR parent_kind_id = kind_id moves to its parent each step, so rows come back from
		// the kind to the root. The kind id is written into the SQL as a number and no parameters
		// are bound.
		aSql = aSql + " start with r.kind_id=" + aObjectItemKindId;
		aSql = aSql + " connect by prior r.parent_kind_id=r.kind_id ";

		CachedRowSet cRs = (CachedRowSet) ServiceManager.getDataStore()
				.retrieve(conn, aSql, null);
		IBOObjectItemKindValue[] ObjectItemKinds = null;
		List reult = new ArrayList();
		if (cRs != null) {
			while (cRs.next()) {

				IBOObjectItemKindValue aObjectItemKind = new BOObjectItemKindBean();
				aObjectItemKind.setKindId(cRs.getLong("kind_id"));
				aObjectItemKind.setItemKindName(cRs.getString("item_kind_name"));
				aObjectItemKind.setItemKindCode(cRs.getString("item_kind_code"));
				aObjectItemKind
						.setParentKindId(cRs.getLong("parent_kind_id"));

				reult.add(aObjectItemKind);
			}

		}
		if (cRs != null) {
			cRs.close();
		}

		// An unknown kind id or a null row set gives an empty array, which leaves addSetAttrs with
		// nothing to copy.
		return (IBOObjectItemKindValue[]) reult
				.toArray(new IBOObjectItemKindValue[0]);

	}

	/**
	 * 根据规则查询元件非面板事件
	 * 
	 * @param objectItemId
	 * @param startIndex
	 * @param endIndex
	 * @return
	 * @throws Exception
	 */
	public IBOObjectItemSetEventValue[] queryObjectItemSetEvent(
			String objectItemId, int startIndex, int endIndex)
			throws Exception {
		// Same filter pattern as queryObjectItemKindElement: a null or empty id matches every set
		// event row, otherwise OBJECT_ITEM_ID is bound as a string; the range bounds go to the
		// engine unchanged.
		StringBuffer condition = new StringBuffer("1=1");
		HashMap parameter = new HashMap();
		if (objectItemId != null && !objectItemId.equals("")) {
			condition.append(" and OBJECT_ITEM_ID=:objectItemId");
			parameter.put("objectItemId", objectItemId);

		}

		return BOObjectItemSetEventEngine.getBeans(null, condition.toString(),
				parameter, startIndex, endIndex, false, null);

	}

	/**
	 * 根据规则查询元件非面板事件的记录总数
	 * 
	 * @param objectItemId
	 * @return
	 * @throws Exception
	 */
	public int queryObjectItemSetEventCount(String objectItemId)
			throws Exception {
		// Builds exactly the same condition as queryObjectItemSetEvent, so the count matches the
		// unpaged size of that query; the two have to change together.
		StringBuffer condition = new StringBuffer("1=1");
		HashMap parameter = new HashMap();
		if (objectItemId != null && !objectItemId.equals("")) {
			condition.append(" and OBJECT_ITEM_ID=:objectItemId");
			parameter.put("objectItemId", objectItemId);

		}

		return BOObjectItemSetEventEngine.getBeansCount(condition.toString(),
				parameter);

	}
	
	public IBOObjectItemValue getObjectItemInfo(String aWorkFlowCode,String aWorkFlowNodeCode) throws Exception{
		StringBuffer condition = new StringBuffer("");
		HashMap map=new HashMap();
		// Both codes are required; an empty or missing one raises an exception naming both values
		// before any query runs.
		if(StringUtils.isEmptyString(aWorkFlowCode) || StringUtils.isEmptyString(aWorkFlowNodeCode)){
			throw new Exception("参数有误：aWorkFlowCode="+aWorkFlowCode+";aWorkFlowNodeCode="+aWorkFlowNodeCode);
		}
		// Finds the first-level relation from the WORKFLOW item with the given code to the
		// WORKFLOW_NODE item with the given code, then selects the items at either end of it, so a
		// match yields the workflow row and the node row.
		condition.append("select * from object_item t,")
				.append("(select t3.* from Object_Item t1, Object_Item t2, object_item_relat t3 ")
				.append(" where (t1.item_type = 'WORKFLOW' and t1.code = :aWorkFlowCode ) ")
				.append(" and (t2.item_type = 'WORKFLOW_NODE' and t2.code = :aWorkFlowNodeCode ) ")
				.append(" and t3.object_item_id = t1.object_item_id ")
				.append(" and t3.relat_object_item_id = t2.object_item_id) tt ")
				.append(" where t.object_item_id = tt.object_item_id ")
				.append("or t.object_item_id = tt.relat_object_item_id ");
		map.put("aWorkFlowNodeCode", aWorkFlowNodeCode);
		map.put("aWorkFlowCode", aWorkFlowCode);
		// getBeansFromSql maps the joined rows straight into item beans, whose item types drive
		// the classification below.
		IBOObjectItemValue[] objectItemVlues = BOObjectItemEngine.getBeansFromSql(condition.toString(), map);
		
		IBOObjectItemValue aWorkFlow = null;
		IBOObjectItemValue aWorkFlowNode = null;
		for (int i=0; i<objectItemVlues.length; i++){
			// Rows are sorted by item type suffix; "WORKFLOW_NODE" does not end with "WORKFLOW",
			// so the first test cannot take node rows. When several rows of one kind come back,
			// the last one wins.
			if(objectItemVlues[i].getItemType().endsWith("WORKFLOW")){
				aWorkFlow = objectItemVlues[i];
			}
			else if(objectItemVlues[i].getItemType().endsWith("WORKFLOW_NODE")){
				aWorkFlowNode = objectItemVlues[i];
			}
		}
		// A workflow or node that is not found, including when no relation links the two, raises
		// an exception naming the code concerned.
		if(aWorkFlow ==null){
			throw new Exception(aWorkFlowCode+"此流程未找到！");
		}
		if(aWorkFlowNode ==null){
			throw new Exception(aWorkFlowNodeCode+"此流程节点未找到！");
		}
		// 节点未配置的项取流程上的配置
		if(StringUtils.isEmptyString(aWorkFlowNode.getUrl())){
			// Settings absent on the node are inherited from the workflow, each group copied as a
			// whole and decided by its first field, so an empty data commit service also replaces
			// the node's function name. The merged values are set on the returned bean only;
			// nothing is saved.
			aWorkFlowNode.setUrl(aWorkFlow.getUrl());
		}
		if(StringUtils.isEmptyString(aWorkFlowNode.getDataCommitSv())){
			aWorkFlowNode.setDataCommitSv(aWorkFlow.getDataCommitSv());
			aWorkFlowNode.setDataCommitSvFunction(aWorkFlow.getDataCommitSvFunction());
		}
		if(StringUtils.isEmptyString(aWorkFlowNode.getFinishcodeSv())){
			aWorkFlowNode.setFinishcodeSv(aWorkFlow.getFinishcodeSv());
			aWorkFlowNode.setFinishcodeSvFunction(aWorkFlow.getFinishcodeSvFunction());
		}
		if(StringUtils.isEmptyString(aWorkFlowNode.getFinishcodeDs())){
			aWorkFlowNode.setFinishcodeDs(aWorkFlow.getFinishcodeDs());
			aWorkFlowNode.setFinishcodeDsParam(aWorkFlow.getFinishcodeDsParam());
		}

		// Returns the node bean, now carrying the inherited workflow values where its own were
		// empty.
		return aWorkFlowNode;
	}
	
	public DataContainer[][] getPageAttr(String aWorkFlowCode,String aWorkFlowNodeCode) throws Exception{
		StringBuffer condition = new StringBuffer("");
		HashMap map=new HashMap();
		BOObjectItemBean[] page=null;
		// The node-level page block query is built only when a node code is given. If that lookup
		// returns null or no rows, the buffer is cleared and page blocks related directly to the
		// workflow item are read instead.
		if(aWorkFlowNodeCode !=null && !aWorkFlowNodeCode.equals("")){
			condition.append("select t.* from Object_Item t,object_item_relat t1,Object_Item t2,OBJECT_ITEM_RELAT_RELAT t3 ");
			condition.append(" where t.item_type='PAGEBLOCK'");
			condition.append(" and t.object_item_id=t1.relat_object_item_id ");
			condition.append(" and t3.relat_object_item_id=t.object_item_id ");
			condition.append(" and t1.item_relat_id=t3.relat_relat_id ");
			condition.append(" and t2.object_item_id=t1.relat_object_item_id  ");
			condition.append(" and t2.item_type='WORKFLOW_NODE' ");
			condition.append(" and t2.code=:aWorkFlowNodeCode");
			map.put("aWorkFlowNodeCode", aWorkFlowNodeCode);
		}
		
		page=BOObjectItemEngine.getBeansFromSql(condition.toString(), map);
		if(page==null || page.length==0){
			condition.delete(0, condition.length());
			// Workflow-level page blocks are items of type 'PAGEBLOCK' that the workflow item
			// relates to through object_item_relat; if none exist either, an exception is raised.
			condition.append("select t.* from Object_Item t,object_item_relat t1,Object_Item t2 where t.item_type='PAGEBLOCK'");
			condition.append(" and t.object_item_id=t1.relat_object_item_id and t2.object_item_id=t1.object_item_id and t2.item_type='WORKFLOW'");
			condition.append(" and t2.code=:aWorkFlowCode");
			map.put("aWorkFlowCode", aWorkFlowCode);
			page=BOObjectItemEngine.getBeansFromSql(condition.toString(), map);
			if(page==null || page.length==0){
				throw new Exception ("请先配置页面块！");
			}
		}
		for(int i=0;i<page.length;i++){
		}
		
		return null;
	}
	
	public IQBOTaskInfoValue[] getTaskInfo(long[] stationIds,
			String staffId, String state, String orderId, int startIndex,
			int endIndex) throws Exception, RemoteException {
		String condition = "";
		HashMap parameter = new HashMap();
		
		String stationCondition = "";
		// Station ids become a literal IN list: {11, 12} produces " in (11,12)". With at least one
		// station a task matches if it belongs to one of those stations or to the staff member;
		// with none, only TASK_STAFF_ID is checked.
		if (stationIds != null && stationIds.length > 0) {
			for (int i = 0; i < stationIds.length; i ++) {
				stationCondition += stationIds[i];
				if (i < stationIds.length - 1) {
					stationCondition += ",";
				}
			}
			stationCondition = " in (" + stationCondition + ")";
		}

		// Whether any station id was given is decided by testing the built IN clause for
		// emptiness.
		if (StringUtils.isEmptyString(stationCondition)) {
			condition = "TASK_STAFF_ID = :staffId ";
		} else {
			condition = "("
					+ "STATION_ID"
					+ stationCondition
					+ " OR "
					+ "TASK_STAFF_ID"
					+ " = :staffId )";
		}
		parameter.put("staffId", staffId);

		// A given state is matched exactly and bound as a parameter.
		if ( !StringUtils.isEmptyString(state)) {
			condition += " and  STATE = :state ";
			parameter.put("state", state);
		}
		else
		{
			// Without a state argument, tasks are limited to STATE 5 or 9 and WORKFLOW_STATE 5 or
			// 2.
			condition += " AND (STATE = 5 OR STATE = 9)" +
				" AND WORKFLOW_STATE IN (5,2)";
		}

		// 按流程单号查询
		if (!StringUtils.isEmptyString(orderId)) {
			// An order id narrows the result to tasks whose WORKFLOW_OBJECT_ID equals it.
			condition += " and  WORKFLOW_OBJECT_ID = :orderId ";
			parameter.put("orderId", orderId);
		}

		// Ranged query over QBOTaskInfo; getTaskInfoCount builds the identical condition so the
		// two agree on totals.
		return (QBOTaskInfoEngine.getBeans(null, condition, parameter,
				startIndex, endIndex, false, null));
	}

	public int getTaskInfoCount(long[] stationIds,
			String staffId, String state, String orderId) throws Exception {
		// Mirrors the condition built by getTaskInfo clause for clause, including the station IN
		// list and the default state filter, and returns the total row count for paging.
		String condition = "";
		HashMap parameter = new HashMap();
		
		String stationCondition = "";
		if (stationIds != null && stationIds.length > 0) {
			for (int i = 0; i < stationIds.length; i ++) {
				stationCondition += stationIds[i];
				if (i < stationIds.length - 1) {
					stationCondition += ",";
				}
			}
			stationCondition = " in (" + stationCondition + ")";
		}

		if (StringUtils.isEmptyString(stationCondition)) {
			condition = "TASK_STAFF_ID = :staffId ";
		} else {
			condition = "("
					+ "STATION_ID"
					+ stationCondition
					+ " OR "
					+ "TASK_STAFF_ID"
					+ " = :staffId )";
		}
		parameter.put("staffId", staffId);

		if (!StringUtils.isEmptyString(state)) {
			condition += " and  STATE = :state ";
			parameter.put("state", state);
		}
		else
		{
			condition += " AND (STATE = 5 OR STATE = 9)" +
				" AND WORKFLOW_STATE IN (5,2)";
		}

		// 按流程单号查询
		if (!StringUtils.isEmptyString(orderId)) {
			condition += " and  WORKFLOW_OBJECT_ID = :orderId ";
			parameter.put("orderId", orderId);
		}
		return (QBOTaskInfoEngine.getBeansCount(condition, parameter));
	}

	public String getRootWorkFlowCode(long aTaksId) throws Exception {
		// Climbs from a task to the tag of its outermost workflow by recursion, one level per
		// call.
		Connection conn = ServiceManager.getSession().getConnection();
		
		String aRootWorkFlowCode = null; //根流程编码
		long parentTaskID = -1 ;
		long workflowid = -1 ;
		try {

			// For task aTaksId, the inner query takes its parent task through PARENT_TASK_ID and
			// that task's WORKFLOW_ID, and the outer query loads the workflow row whose TASK_ID is
			// that id; its TASK_TAG is the candidate code.
			String aSql = "select * from vm_work_flow where task_id =  (select t.workflow_id from vm_work_flow f, vm_task t where f.parent_task_id = t.task_id and f.task_id = :aTaksId )";
			HashMap map = new HashMap();
			map.put("aTaksId", new Long(aTaksId));
			CachedRowSet cRs = (CachedRowSet) ServiceManager.getDataStore()
					.retrieve(conn, aSql, map);
			if (cRs != null) {
				// If several rows match, the values from the last row are kept.
				while (cRs.next()) {
					aRootWorkFlowCode = cRs.getString("TASK_TAG");
					parentTaskID = cRs.getLong("PARENT_TASK_ID");
					workflowid = cRs.getLong("TASK_ID");
				}

			}
			if (cRs != null) {
				cRs.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			if (conn != null) {
				conn.close();
				conn = null;
			}
		}
		
		// The connection is already closed before recursing, so each level opens its own. Example:
		// task 900's parent task belongs to workflow 700; if row 700 has PARENT_TASK_ID 0 its
		// TASK_TAG is returned, and if it has 650 the call repeats with 700. No matching row
		// leaves parentTaskID at -1 and returns null.
		if(parentTaskID > 0) /** 存在上级根流程 **/
		{
			return getRootWorkFlowCode(workflowid);
		}
		else
		{
			return aRootWorkFlowCode;
		}
	}
	
	public IQBOObjectJsRuleSetValue[] getObjectJsRuleSetValue(String objectId)
			throws Exception {
		
		// Null or empty input returns null rather than an empty array.
		if(StringUtils.isEmptyString(objectId))
			return null;
		
		HashMap map = new HashMap();
		// Each comma-separated id gets its own bound parameter, named objectId0, objectId1 and so
		// on, with spaces trimmed. Example: "3, 7" yields object_item_id in(:objectId0,:objectId1)
		// bound to "3" and "7".
		String[] objectIds = objectId.split(",");
		StringBuffer inList = new StringBuffer();
		for (int i = 0; i < objectIds.length; i++) {
			if (i > 0) {
				inList.append(",");
			}
			String paramName = "objectId" + i;
			inList.append(":").append(paramName);
			map.put(paramName, objectIds[i].trim());
		}
		// The condition text holds only the placeholders; the id strings themselves travel in the
		// map.
		String condition = new StringBuffer().append(
				"object_item_id").append(
				" in(").append(inList.toString()).append(")").toString();
		
		return QBOObjectJsRuleSetEngine.getBeans(condition, map);
	}
	

	public List getJsRuleId() throws Exception {
		List ret = new ArrayList();
		HashMap map = new HashMap();
		// Lists rules with state 1, the state saveJsRuleConfig gives new rules, as maps with
		// RULE_ID as a string and RULE_NAME.
		String condition = "state = 1";
		IBOObjectJsRuleValue[] result = BOObjectJsRuleEngine.getBeans(condition, map);
		if(result !=null && result.length>0){
			for (int i=0; i<result.length; i++){
				HashMap resumap = new HashMap();
				resumap.put("RULE_ID", Long.toString(result[i].getRuleId()));
				resumap.put("RULE_NAME", result[i].getRuleName());
				ret.add(resumap);
			}
		}
		return ret;
	}
	public IBOObjectJsRuleValue[] getObjectJsRule(String ruleID,
			String funName, String ruleName, int STARTROWINDEX, int ENDROWINDEX)
			throws Exception {
		HashMap map = new HashMap();
		StringBuffer condition = new StringBuffer();
		//all records
		condition.append("1=1");
		
		// A rule id takes precedence: when given, only RULE_ID is matched and the function and
		// rule name filters are ignored. Otherwise each non-empty name becomes a substring LIKE
		// match, so "chk" matches any FUNC_NAME containing chk.
		if (!StringUtils.isEmptyString(ruleID)){
			condition.append(" and ")
					.append("RULE_ID")
					.append(" = :ruleID");
			map.put("ruleID", ruleID);
		}else {
			if (!StringUtils.isEmptyString(funName)) {

				condition.append(" and ").append("FUNC_NAME")
						.append(" like :funName");
				map.put("funName", "%" + funName + "%");
			}
			if (!StringUtils.isEmptyString(ruleName)) {
				condition.append(" and ").append("RULE_NAME")
						.append(" like :ruleName");
				map.put("ruleName", "%" + ruleName + "%");
			}
		}
			// The start and end row indexes are forwarded to the engine's ranged getBeans.
			return BOObjectJsRuleEngine.getBeans(null, condition.toString(), map,
					STARTROWINDEX, ENDROWINDEX, false);
	}

	public int getObjectJsRuleCount(String ruleID, String funName,
			String ruleName) throws Exception {
		// Builds the same condition as getObjectJsRule, with the same precedence of rule id over
		// name filters, and returns its row count for paging.
		HashMap map = new HashMap();
		StringBuffer condition = new StringBuffer();
		//all records
		condition.append("1=1");
		
		if (!StringUtils.isEmptyString(ruleID)){
			condition.append(" and ")
					.append("RULE_ID")
					.append(" = :ruleID");
			map.put("ruleID", ruleID);
		}else {
			if (!StringUtils.isEmptyString(funName)) {

				condition.append(" and ").append("FUNC_NAME")
						.append(" like :funName");
				map.put("funName", "%" + funName + "%");
			}
			if (!StringUtils.isEmptyString(ruleName)) {
				condition.append(" and ").append("RULE_NAME")
						.append(" like :ruleName");
				map.put("ruleName", "%" + ruleName + "%");
			}
		}
			return BOObjectJsRuleEngine.getBeansCount(condition.toString(), map);
	}

	public boolean saveJsRuleConfig(DataContainerList[] dcLists)
	throws Exception {
		boolean result = true;
		
		try
		{
			// Each list contributes only the first container of its column 0.
			for (int i = 0; i < dcLists.length; i++) {
					DataContainerInterface dc = dcLists[i].getColDataContainerInterface(0)[0];
					
					BOObjectJsRuleBean aBean = new BOObjectJsRuleBean();
					aBean.copy(dc);
					
					// New rules get a fresh RULE_ID and state 1; existing ones keep the id copied
					// from the container.
					if (dc.isNew()) {
						long jsRuleId = BOObjectJsRuleEngine.getNewId()
								.longValue();
						aBean.setRuleId(jsRuleId);
						
						aBean.setState(1);
					}
					
					BOObjectJsRuleEngine.save(aBean);
			}
		}
		catch(Exception e)
		{
			// Any exception stops the loop and turns into a false result without being rethrown;
			// saves already made for earlier lists are not rolled back here.
			result = false;
		}

		return result;
	}
	/**
	 * get Object Url for update and detail
	 */
	public IBOObjectItemUrlValue[] getObjectItemUrl(String objectItemId, int $STARTROWINDEX, int $ENDROWINDEX)
	throws Exception{
		HashMap map = new HashMap();
		IBOObjectItemUrlValue[] relust = null;
		StringBuffer condition = new StringBuffer();
		// Returns null for an empty or missing id; otherwise every URL row of that item, with the
		// id bound as a string.
		if(!StringUtils.isEmptyString(objectItemId)){
			condition.append("OBJECT_ITEM_ID")
					.append(" = :objectItemId");
			map.put("objectItemId", objectItemId);
			relust = BOObjectItemUrlEngine.getBeans(condition.toString(), map);
		}
		return relust;
	}
	/**
	 * 获取节点的url地址，节点未配置时取流程的url地址
	 * urlBusiType:元件URL类别
	 */
	public String getObjectItemUrl(String aWorkFlowCode, String aWorkFlowNodeCode,int urlBusiType)
	throws Exception{
		Connection conn = ServiceManager.getSession().getConnection();
		try {
		// Selects URL rows of the given business type belonging to either end of the relation from
		// the WORKFLOW item to the WORKFLOW_NODE item; item_type is carried along to tell the two
		// apart. urlBusiType is appended as a number, while both codes are bound.
		String aSql = new StringBuffer().append("select ut.*,ot.item_type from object_item_url ut, ")
				.append("(select t.* from object_item t, ")
				.append("(select t3.*")
				.append("from Object_Item       t1, Object_Item       t2, object_item_relat t3 ")
				.append("where (t1.item_type = 'WORKFLOW' and t1.code = :aWorkFlowCode ) ")
				.append("and (t2.item_type = 'WORKFLOW_NODE' and ")
				.append("t2.code = :aWorkFlowNodeCode ) ")
				.append("and t3.object_item_id = t1.object_item_id ")
				.append("and t3.relat_object_item_id = t2.object_item_id) tt ")
				.append("where t.object_item_id = tt.object_item_id ")
				.append("or t.object_item_id = tt.relat_object_item_id) ot ")
				.append(" where ut.url_busi_type = ").append(urlBusiType)
				.append(" and ut.object_item_id = ot.object_item_id").toString();
		HashMap map = new HashMap();
		map.put("aWorkFlowCode", aWorkFlowCode);
		map.put("aWorkFlowNodeCode", aWorkFlowNodeCode);
		
		CachedRowSet cRs = (CachedRowSet) ServiceManager.getDataStore()
				.retrieve(conn, aSql, map);
		// Both candidates start as null so a level with no URL row is caught by the emptiness
		// tests below.
		String workFlowUrl = null;
		String workFlowNodeUrl = null;
		if (cRs != null) {
			// Keeps the last URL seen for the workflow and for the node separately.
			while (cRs.next()) {
				String itemType = cRs.getString("item_type").trim();
				String url = cRs.getString("url").trim();
				if(!StringUtils.isEmptyString(itemType) && itemType.equals("WORKFLOW")){
					workFlowUrl = url;
				}
				else if(!StringUtils.isEmptyString(itemType) && itemType.equals("WORKFLOW_NODE")){
					workFlowNodeUrl = url;
				}
			}
		cRs.close();
		}
		
		// A non-empty node URL wins over the workflow URL; with neither, the method falls through
		// and returns null after closing the connection.
		if(!StringUtils.isEmptyString(workFlowNodeUrl)){
			return workFlowNodeUrl;
		}else if(!StringUtils.isEmptyString(workFlowUrl)){
			return workFlowUrl;
		}
		} finally {
			if (conn != null) {
				conn.close();
				conn = null;
			}
		}
		
		return null;
	}
	
	public IQBOObjectItemRelatedValue[] getObjectItemRelated(
			String aRelatRelatId) throws Exception {
		ServiceManager.getSession().getConnection().close();
		
		StringBuffer condition = new StringBuffer();
		HashMap parameter = new HashMap();
		// The argument is matched against RELAT_OBJECT_ITEM_ID in the QBOObjectItemRelated view,
		// bound as a string, and every matching row is returned.
		condition.append("RELAT_OBJECT_ITEM_ID").append("=:relatRelatId");
		parameter.put("relatRelatId", aRelatRelatId);
		
		return QBOObjectItemRelatedEngine.getBeans(condition.toString(), parameter);
	}
}
