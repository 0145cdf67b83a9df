/*
 * Serves the maintenance screens for exception codes, descriptions, code-to-description links and
 * rules. Paged lists build a condition with filter, which adds named parameters p0, p1 and so on
 * to a map, and pass it to query; the matching count uses the same condition without ordering
 * through count. Save methods fill in create dates, and for rules also ids, on new beans before
 * handing them to the engines. Single lookups bind one :code parameter with param.
 */
package com.ai.comframe.exception.service.impl;

import com.ai.appframe2.bo.SysdateManager;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.util.StringUtils;
import com.ai.comframe.exception.db.ExceptionCodeBean;
import com.ai.comframe.exception.db.ExceptionCodeEngine;
import com.ai.comframe.exception.db.ExceptionDescBean;
import com.ai.comframe.exception.db.ExceptionDescEngine;
import com.ai.comframe.exception.db.ExceptionRelationBean;
import com.ai.comframe.exception.db.ExceptionRelationEngine;
import com.ai.comframe.exception.db.ExceptionRelationUnionEngine;
import com.ai.comframe.exception.db.ExceptionRuleBean;
import com.ai.comframe.exception.db.ExceptionRuleEngine;
import com.ai.comframe.exception.db.IExceptionCodeValue;
import com.ai.comframe.exception.db.IExceptionDescValue;
import com.ai.comframe.exception.db.IExceptionRelationUnionValue;
import com.ai.comframe.exception.db.IExceptionRelationValue;
import com.ai.comframe.exception.db.IExceptionRuleValue;
import com.ai.comframe.exception.service.interfaces.IExceptionMaintain;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

/**
 * 异常配置维护：异常编码、异常原因（描述）、编码与原因的关联、异常规则（当前流程编码 + 异常原因 -> 异常处理流程编码）。
 * 分页参数为每页条数、页号（从1起），每页条数不大于0时取全部。编码的过滤条件（异常编码类型、异常原因编码）按前缀匹配，
 * system_code 为流程对象类型（WORKFLOW_OBJECT_TYPE_ID）；空的条件不过滤。新记录没有建立时间时取当前时间，新规则没有编号时取序列。
 */
public class ExceptionMaintainImpl implements IExceptionMaintain {

	public IExceptionCodeValue[] queryExceptionCode(String system_code, String exception_code_type, int pageCount, int curPageNo) throws Exception {
		Map p = new HashMap();
		// The list and its count build the same condition, so the page contents and the total
		// agree.
		return (IExceptionCodeValue[]) query(ExceptionCodeBean.class, ExceptionCodeBean.getObjectTypeStatic(),
				codeCondition(p, system_code, exception_code_type) + " order by EXCEPTION_CODE", p, pageCount, curPageNo);
	}

	public int queryExceptionCodeCount(String system_code, String exception_code_type) throws Exception {
		Map p = new HashMap();
		return count(ExceptionCodeBean.getObjectTypeStatic(), codeCondition(p, system_code, exception_code_type), p);
	}

	private static String codeCondition(Map p, String systemCode, String codeType) {
		// The leading 1 = 1 lets each filter append its clause with and, whether or not an earlier
		// one was added.
		return "1 = 1" + filter(p, "WORKFLOW_OBJECT_TYPE_ID", systemCode, false) + filter(p, "EXCEPTION_CODE", codeType, true);
	}

	public void saveExceptionCode(ExceptionCodeBean[] beans) throws Exception {
		// Only new beans lacking a date get the database time; beans already stored keep theirs
		// and are still saved in the same array call.
		for (int i = 0; i < beans.length; i++)
			if (beans[i].isNew() && beans[i].getCreateDate() == null)
				beans[i].setCreateDate(SysdateManager.getSysTimestamp());
		ExceptionCodeEngine.save(beans);
	}

	/** 有效（STATE 为 U）的异常编码，按编码类型（前缀）过滤；没有按语言区分的名称，language 不起作用 */
	public IExceptionCodeValue[] queryExcepCodeAndName(String exception_code_type, String language) throws Exception {
		Map p = new HashMap();
		// Unlike the paged list, this filters on STATE rather than WORKFLOW_OBJECT_TYPE_ID and
		// returns every row.
		return ExceptionCodeEngine.getBeans("STATE = 'U'" + filter(p, "EXCEPTION_CODE", exception_code_type, true) + " order by EXCEPTION_CODE", p);
	}

	public IExceptionDescValue[] queryExceptionDesc(String exception_code_key, int pageCount, int curPageNo) throws Exception {
		Map p = new HashMap();
		return (IExceptionDescValue[]) query(ExceptionDescBean.class, ExceptionDescBean.getObjectTypeStatic(),
				"1 = 1" + filter(p, "EXCEPTION_DESC_CODE", exception_code_key, true) + " order by EXCEPTION_DESC_CODE", p, pageCount, curPageNo);
	}

	public int queryExceptionDescCount(String exception_code_key) throws Exception {
		Map p = new HashMap();
		return count(ExceptionDescBean.getObjectTypeStatic(), "1 = 1" + filter(p, "EXCEPTION_DESC_CODE", exception_code_key, true), p);
	}

	public void saveExceptionDesc(ExceptionDescBean[] beans) throws Exception {
		// Each bean is saved by its own call with its own connection, so a failure stops the loop
		// and leaves earlier beans already handed to the store.
		for (int i = 0; i < beans.length; i++)
			saveExceDesc(beans[i]);
	}

	public IExceptionDescValue queryExceDesc(String exception_code) throws Exception {
		Map p = new HashMap();
		ExceptionDescBean[] beans = ExceptionDescEngine.getBeans("EXCEPTION_DESC_CODE = :code", param(p, "code", exception_code));
		// EXCEPTION_DESC_CODE is the key, so only the first row matters; null means no description
		// has that code.
		return beans.length > 0 ? beans[0] : null;
	}

	public void saveExceDesc(ExceptionDescBean bean) throws Exception {
		if (bean.isNew() && bean.getCreateDate() == null)
			bean.setCreateDate(SysdateManager.getSysTimestamp());
		ExceptionDescEngine.save(bean);
	}

	/** 异常原因（EXCEPTION_DESC_CODE）的规则 */
	public IExceptionRuleValue[] queryExceptionRule(String exception_code) throws Exception {
		return ExceptionRuleEngine.getBeans("EXCEPTION_DESC_CODE = :code order by EXCEPTION_RULE_ID", param(new HashMap(), "code", exception_code));
	}

	public void saveExceptionRule(ExceptionRuleBean[] beans) throws Exception {
		for (int i = 0; i < beans.length; i++) {
			// Stored rules are skipped by the loop but are still saved below with whatever changes
			// they carry.
			if (!beans[i].isNew())
				continue;
			// An id of zero or below counts as unset, so callers can leave it empty and receive
			// the next sequence number.
			if (beans[i].getExceptionRuleId() <= 0)
				beans[i].setExceptionRuleId(ExceptionRuleEngine.getNewId().longValue());
			if (beans[i].getCreateDate() == null)
				beans[i].setCreateDate(SysdateManager.getSysTimestamp());
		}
		ExceptionRuleEngine.save(beans);
	}

	/** 异常编码关联的异常原因（含原因名称） */
	public IExceptionRelationUnionValue[] queryExceptionRelation(String exception_code) throws Exception {
		return ExceptionRelationUnionEngine.getBeans("EXCEPTION_CODE = :code order by EXCEPTION_DESC_CODE", param(new HashMap(), "code", exception_code));
	}

	public IExceptionRelationValue[] queryExcepRelation(String exception_code) throws Exception {
		return ExceptionRelationEngine.getBeans("EXCEPTION_CODE = :code order by EXCEPTION_DESC_CODE", param(new HashMap(), "code", exception_code));
	}

	/** 参数为异常原因编码：关联到该原因的异常编码 */
	public IExceptionRelationValue[] queryExcepRelationByDescCode(String exception_desc_code) throws Exception {
		return ExceptionRelationEngine.getBeans("EXCEPTION_DESC_CODE = :code order by EXCEPTION_CODE", param(new HashMap(), "code", exception_desc_code));
	}

	public void saveExceptionRela(ExceptionRelationBean[] beans) throws Exception {
		for (int i = 0; i < beans.length; i++)
			if (beans[i].isNew() && beans[i].getCreateDate() == null)
				beans[i].setCreateDate(SysdateManager.getSysTimestamp());
		ExceptionRelationEngine.save(beans);
	}

	private static Map param(Map p, String name, Object value) {
		p.put(name, value);
		return p;
	}

	private static String filter(Map p, String column, String value, boolean prefix) {
		if (StringUtils.isEmptyString(value))
			return "";
		// The name is the map's current size, so each filter on the same map gets a fresh name: a
		// system code X then a type AB give p0 = X and p1 = AB% with a like clause.
		String name = "p" + p.size();
		// Only the bound value is trimmed; an empty value adds no clause and no parameter.
		p.put(name, prefix ? value.trim() + "%" : value.trim());
		return " and " + column + (prefix ? " like :" : " = :") + name;
	}

	private static DataContainerInterface[] query(Class bean, ObjectType type, String condition, Map p, int pageSize, int page) throws Exception {
		Connection conn = ServiceManager.getSession().getConnection();
		try {
			// Row bounds are 1-based: pageSize 10 and page 3 pass 21 and 30, while pageSize 0 or
			// less passes -1 for both and returns every row.
			return ServiceManager.getDataStore().retrieve(conn, bean, type, null, condition, p, pageSize <= 0 ? -1 : (page - 1) * pageSize + 1,
					pageSize <= 0 ? -1 : page * pageSize, false, false, null);
		} finally {
			conn.close();
		}
	}

	private static int count(ObjectType type, String condition, Map p) throws Exception {
		Connection conn = ServiceManager.getSession().getConnection();
		try {
			// The condition here has no order by, since only the number of rows is needed.
			return ServiceManager.getDataStore().retrieveCount(conn, type, condition, p, null);
		} finally {
			conn.close();
		}
	}
}
