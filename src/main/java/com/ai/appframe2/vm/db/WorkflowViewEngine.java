/*
 * Static helpers that read, count, save and convert WorkflowViewBean records through the data
 * store that ServiceManager returns. Every retrieve call passes WorkflowViewBean.class and the
 * bean's static object type, so rows come back as typed bean arrays. getBean builds a WORKFLOW_ID
 * condition and goes through the three-argument getBeans, which forwards to the full overload. The
 * query-BO and SQL paths run a statement, map its ResultSet into beans and then close it. wrap and
 * copy rethrow checked errors as RuntimeException.
 */
package com.ai.appframe2.vm.db;

import com.ai.appframe2.bo.DataContainerFactory;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.util.criteria.Criteria;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
 * 视图操作类
 */
public class WorkflowViewEngine {

	// 获取单条基表记录，如果未找到记录，返回默认值
	public static WorkflowViewBean getBean(Connection conn, long _WorkflowId) throws Exception {
		// The id is concatenated into the condition text, so 42 gives "WORKFLOW_ID = 42", and the
		// parameter map stays empty.
		String condition = "WORKFLOW_ID = " + _WorkflowId;
		HashMap parameter = new HashMap();
		WorkflowViewBean[] beans = WorkflowViewEngine.getBeans(conn, condition, parameter);
		// One row is returned as is and more than one throws. A null or empty result gives a new
		// bean with only the id set, so callers never receive null here.
		if (beans != null && beans.length == 1) {
			return beans[0];
		} else if (beans != null && beans.length > 1) {
			throw new Exception("[错误]根据主键查询出现一条以上记录");
		} else {
			WorkflowViewBean bean = new WorkflowViewBean();
			bean.setWorkflowId(_WorkflowId);
			return bean;
		}
	}

	/**
	 * Passes null columns, -1 for both start and end, and false for isShowFK.
	 */
	public static WorkflowViewBean[] getBeans(Connection conn, String condition, HashMap parameter) throws Exception {
		return getBeans(conn, null, condition, parameter, -1, -1, false);
	}

	public static WorkflowViewBean[] getBeans(Connection conn, Criteria sql, int startNum, int endNum,
			boolean isShowFK) throws Exception {
		String[] cols = null;
		String condition = "";
		// A null Criteria leaves the columns null and the condition as "". Otherwise the columns
		// come from the criteria's select list and the condition from its toString, and the
		// parameter map is always null.
		if (sql != null) {
			cols = (String[]) sql.getSelectColumns().toArray(new String[0]);
			condition = sql.toString();
		}
		return (WorkflowViewBean[]) ServiceManager.getDataStore().retrieve(conn, WorkflowViewBean.class,
				WorkflowViewBean.getObjectTypeStatic(), cols, condition, null, startNum, endNum, isShowFK, false,
				null);
	}

	public static WorkflowViewBean[] getBeans(Connection conn, String[] cols, String condition, HashMap parameter,
			int startNum, int endNum, boolean isShowFK) throws Exception {
		return (WorkflowViewBean[]) ServiceManager.getDataStore().retrieve(conn, WorkflowViewBean.class,
				WorkflowViewBean.getObjectTypeStatic(), cols, condition, parameter, startNum, endNum, isShowFK, false,
				null);
	}

	/**
	 * Same as the overload above, but forwards extendBOAttrs instead of null.
	 */
	public static WorkflowViewBean[] getBeans(Connection conn, String[] cols, String condition, HashMap parameter,
			int startNum, int endNum, boolean isShowFK, String extendBOAttrs[]) throws Exception {
		return (WorkflowViewBean[]) ServiceManager.getDataStore().retrieve(conn, WorkflowViewBean.class,
				WorkflowViewBean.getObjectTypeStatic(), cols, condition, parameter, startNum, endNum, isShowFK, false,
				extendBOAttrs);
	}

	/**
	 * Counts rows with the same condition and parameters that getBeans takes, with no extended
	 * attributes.
	 */
	public static int getBeansCount(Connection conn, String condition, HashMap parameter) throws Exception {
		return ServiceManager.getDataStore().retrieveCount(conn, WorkflowViewBean.getObjectTypeStatic(), condition,
				parameter, null);
	}

	public static int getBeansCount(Connection conn, String condition, HashMap parameter, String extendBOAttrs[])
			throws Exception {
		return ServiceManager.getDataStore().retrieveCount(conn, WorkflowViewBean.getObjectTypeStatic(), condition,
				parameter, extendBOAttrs);
	}

	public static void save(Connection conn, WorkflowViewBean[] aBeans) throws Exception {
		ServiceManager.getDataStore().save(conn, aBeans);
	}

	/** 从QueryBO查询 */
	public static WorkflowViewBean[] getBeansFromQueryBO(Connection conn, String soureBO, HashMap parameter)
			throws Exception {
		// The SQL text is the mapping entity of the object type named by soureBO.
		String sql = ServiceManager.getObjectTypeFactory().getInstance(soureBO).getMapingEnty();
		ResultSet resultset = ServiceManager.getDataStore().retrieve(conn, sql, parameter);
		// The true flag and null argument are passed unchanged to the data store's
		// ResultSet-to-bean conversion.
		WorkflowViewBean[] beans = (WorkflowViewBean[]) ServiceManager.getDataStore().crateDtaContainerFromResultSet(
				WorkflowViewBean.class, WorkflowViewBean.getObjectTypeStatic(), resultset, null, true);
		resultset.close();
		return beans;
	}

	/** 用SQL查询 */
	public static WorkflowViewBean[] getBeansFromSQL(Connection conn, String sql, HashMap parameter) throws Exception {
		ResultSet resultset = ServiceManager.getDataStore().retrieve(conn, sql, parameter);
		WorkflowViewBean[] beans = (WorkflowViewBean[]) ServiceManager.getDataStore().crateDtaContainerFromResultSet(
				WorkflowViewBean.class, WorkflowViewBean.getObjectTypeStatic(), resultset, null, true);
		resultset.close();
		return beans;
	}

	/*
	 * 取新的主键
	 */
	public static BigDecimal getNewId() throws Exception {
		// New keys come from the id generator, keyed by this bean's object type.
		return ServiceManager.getIdGenerator().getNewId(WorkflowViewBean.getObjectTypeStatic());
	}

	/*
	 * 取当前时间
	 */
	public static Timestamp getSysDate() throws Exception {
		return ServiceManager.getIdGenerator().getSysDate(WorkflowViewBean.getObjectTypeStatic());
	}

	public static Timestamp getSysDate(Connection conn) throws Exception {
		// Same as getSysDate() but reads the time through the given connection.
		return ServiceManager.getIdGenerator().getSysDate(conn, WorkflowViewBean.getObjectTypeStatic());
	}

	/** 用于映射dcf的wrap方法 */
	public static WorkflowViewBean wrap(DataContainerInterface source, Map colMatch, boolean canModify) {
		try {
			return (WorkflowViewBean) DataContainerFactory.wrap(source, WorkflowViewBean.class, colMatch, canModify);
		} catch (Exception e) {
			// If the exception has a cause, only that cause is wrapped. Otherwise the exception
			// itself is wrapped.
			if (e.getCause() != null)
				throw new RuntimeException(e.getCause());
			else
				throw new RuntimeException(e);
		}
	}

	public static WorkflowViewBean copy(DataContainerInterface source, Map colMatch, boolean canModify) {
		try {
			WorkflowViewBean result = new WorkflowViewBean();
			// Fills a freshly created bean from source using the column mapping in colMatch.
			DataContainerFactory.copy(source, result, colMatch);
			return result;
		} catch (AIException e) {
			if (e.getCause() != null)
				throw new RuntimeException(e.getCause());
			else
				throw new RuntimeException(e);
		}
	}

}
