/*
 * Builds SQL for workflow, task and timer tables that are split by a table postfix, and caches
 * each built statement. getSQL turns a taskId or queueId into a postfix through
 * TableManagerFactory. getSQLByTablePostfix then looks the statement up in a shared map obtained
 * from ServiceManager's cache manager, keyed "sqlName:postfix". On a miss it calls transferSQL
 * under a class-level lock. transferSQL asks TableManagerFactory for each postfixed table name and
 * joins it into a fixed statement. Names it does not recognise come back unchanged and are cached
 * like any other result.
 */
package com.ai.appframe2.vm;

import com.ai.appframe2.common.ServiceManager;

import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>Title: SQLCache</p>
 * <p>Description: 用于管理vm单元的缓存sql</p>
 */
public class SQLCache {
	
	/**
	 * The log is named after this class's Class object, which is loaded here and stored in
	 * sqlCacheClass. That field is declared later with no initializer, so the value assigned here
	 * survives class initialization and is reused as the lock.
	 */
	private static transient Log log =
        LogFactory.getLog(SQLCache.sqlCacheClass == null ? (SQLCache.sqlCacheClass = loadClass("com.ai.appframe2.vm.SQLCache")) : SQLCache.sqlCacheClass);

	/* 根据动态表的taskId或queueId查询工作流实例的SQL */
	public final static String FLOWFACTORY_WORKFLOW_SQL =
		"FLOWFACTORY_WORKFLOW_SQL";
	/**
	 * Each constant is a lookup name, not SQL. transferSQL matches it with equals, and it forms
	 * the front of the cache key.
	 */
	public final static String FLOWFACTORY_WORKFLOW_SQL_FOR_HIS =
		"FLOWFACTORY_WORKFLOW_SQL_FOR_HIS";

	/* 根据动态表的taskId或queueId查询任务实例的SQL */
	public final static String FLOWFACTORY_TASK_SQL = "FLOWFACTORY_TASK_SQL";
	public final static String FLOWFACTORY_TASK_SQL_FOR_HIS =
		"FLOWFACTORY_TASK_SQL_FOR_HIST";

	/* 根据动态表的taskId或queueId查询活动的主要任务 */
	public final static String FLOWFACTORY_SCHEDULE_TASK_SQL =
		"FLOWFACTORY_SCHEDULE_TASK_SQL";

	/* 插入定时器信息 */
	public final static String TASKTIMERIMPL_INSERT_TIMER =
		"TASKTIMERIMPL_INSERT_TIMER";

	/* 删除定时器信息 */
	public final static String TASKTIMERIMPL_DELETE_TIMER =
		"TASKTIMERIMPL_DELETE_TIMER";

	/* 查询定时器信息 */
	public final static String TASKTIMERIMPL_QUERY_TIMER =
		"TASKTIMERIMPL_QUERY_TIMER";

	/* 保存任务的处理结果,参数：finishStaffId, 状态, 任务id, 原状态 */
	public final static String TASKTIMERIMPL_FINSH_TASK =
		"TASKTIMERIMPL_FINSH_TASK";
	/* 保存任务的处理结果,参数：finishStaffId, 状态, 任务id, 原状态 */
	public final static String TASKTIMERIMPL_FINSH_TASK_DB2 =
		"TASKTIMERIMPL_FINSH_TASK_DB2";

	/**
	 * Its SQL finds the workflow through a subquery on the task table by task_id. It decrements
	 * USER_TASK_COUNT only while the workflow STATE is 2 or 5.
	 */
	public final static String TASKTIMERIMPL_FINSH_WORKFLOW =
		"TASKTIMERIMPL_FINSH_WORKFLOW";

	/* 保存任务的处理结果,参数：finishStaffId, 状态, 决策结果, 错误信息, 任务id, 原状态 */
	public final static String TASKUSERIMPL_FINSH_TASK =
		"TASKUSERIMPL_FINSH_TASK";
	/* 保存任务的处理结果,参数：finishStaffId, 状态, 决策结果, 错误信息, 任务id, 原状态 */
	public final static String TASKUSERIMPL_FINSH_TASK_DB2 =
		"TASKUSERIMPL_FINSH_TASK_DB2";

	/**
	 * Unlike the timer variant, its SQL takes the workflow's TASK_ID directly and decrements
	 * USER_TASK_COUNT with no state condition.
	 */
	public final static String TASKUSERIMPL_FINSH_WORKFLOW =
		"TASKUSERIMPL_FINSH_WORKFLOW";

	// 归档相关sql
	public final static String WORKFLOW_TO_HIS = "WORKFLOW_TO_HIS";
	/**
	 * Each *_TO_HIS statement copies rows into a HIS_ table. The *_DELETE statement of the same
	 * prefix removes rows from the same live table with the same key: task_id for workflows,
	 * workflow_id for the rest.
	 */
	public final static String WORKFLOW_ATTR_TO_HIS = "WORKFLOW_ATTR_TO_HIS";
	public final static String TASK_TO_HIS = "TASK_TO_HIS";
	public final static String TASK_TRANS_TO_HIS = "TASK_TRANS_TO_HIS";

	/**
	 * The delete statements bind a single parameter: task_id for the workflow table, workflow_id
	 * for attribute, task and trace rows.
	 */
	public final static String WORKFLOW_DELETE = "WORKFLOW_DELETE";
	public final static String WORKFLOW_ATTR_DELETE = "WORKFLOW_ATTR_DELETE";
	public final static String TASK_DELETE = "TASK_DELETE";
	public final static String TASK_TRANS_DELETE = "TASK_TRANS_DELETE";

	/**
	 * SQL缓存Map,缓存已经转换好的SQL信息, 最终的key为 "SQL名字:分表后缀"
	 */
	final static Map S_SQL_MAP = ServiceManager.getCacheManager().getMap("com.ai.appframe2.vm.SQLCache");

	/* 本类的Class对象, 用作日志名和同步锁 */
	static Class sqlCacheClass;

	/**
	 * 根据工作流ID获取SQL语句
	 * 
	 * @param taskId
	 * @param sqlName
	 * @return 返回转换后的SQL语句
	 */
	public static String getSQL(long taskId, String sqlName) {
		// 获取动态表名后缀
		String tmpString = TableManagerFactory.getTablePostfix(taskId);
		// The postfix depends only on taskId, so every task mapped to the same postfix shares one
		// cached statement per sqlName.
		return getSQLByTablePostfix(tmpString, sqlName);
	}
	/**
	 * 根据工作流创建者所在的队列ID获取SQL语句
	 * 
	 * @param queueId
	 * @param sqlName
	 * @return 返回转换后的SQL语句
	 */
	public static String getSQL(String queueId, String sqlName) {
		// 获取动态表名后缀
		String tmpString = TableManagerFactory.getTablePostfix(queueId);
		// The same as the taskId overload, but the postfix comes from the queue. Both overloads
		// reach the same cache, so equal postfixes share entries.
		return getSQLByTablePostfix(tmpString, sqlName);
	}

	/**
	 * Returns the statement for one postfix and name. Repeat calls are served from S_SQL_MAP, and
	 * the build step runs at most once per key.
	 */
	private static String getSQLByTablePostfix(
		String aTablePostfix,
		String sqlName) {
			
		// 先从Map中取出已经转换好的SQL, 如果已经存在则直接返回给调用者
		// 组合成可以放到缓存里的key, 格式为"SQL名字:分表后缀"
		String key;
		// A null postfix still gets a distinct, readable key. For example, FLOWFACTORY_TASK_SQL
		// with no postfix is cached as "FLOWFACTORY_TASK_SQL:NULLTablePostfix".
		if (aTablePostfix == null) {
			key = sqlName + ":" + "NULLTablePostfix";
		} else {
			key = sqlName + ":" + aTablePostfix;
		}
		// The first read takes no lock, so cache hits never block.
		String result = (String) S_SQL_MAP.get(key);
		if (result == null) {
			// 还没有转换过该SQL, 则同步对当前Map进行操作
            Class c = sqlCacheClass == null ? (sqlCacheClass = loadClass("com.ai.appframe2.vm.SQLCache")) : sqlCacheClass;
			// Locks on the Class object assigned at initialization, so every builder in this class
			// serializes on one monitor.
			synchronized (c) {
				// Read again inside the lock. Two threads that both missed above then build and
				// store the statement once, not twice.
				result = (String) S_SQL_MAP.get(key);
				if (result == null) {
					// 为了防止解析多次只从SQLMap中取出一次的sql
					result = transferSQL(aTablePostfix, sqlName);
					// Fallback results are stored too, so an unknown name maps to itself in the
					// cache.
					S_SQL_MAP.put(key, result);
				}
			}
		}
		// Logs on every call, hits included, when debug is on.
		if (log.isDebugEnabled()) {
			log.debug(result);
		}
		return result;
	}

	/**
	 * 特殊sql进行转换, 转换为可以使用动态表的sql语句并返回
	 * @param aTablePostfix
	 * @param sqlName
	 * @return 转换后的sql, 未知的sqlName原样返回
	 */
	private static String transferSQL(String aTablePostfix, String sqlName) {
		// Dispatch is by exact string equality. A null sqlName throws NullPointerException here.
		// For example, FLOWFACTORY_WORKFLOW_SQL yields "select * from " plus the postfixed
		// VM_WORK_FLOW name plus " WHERE TASK_ID = ? ", with one parameter.
		if (sqlName.equals(SQLCache.FLOWFACTORY_WORKFLOW_SQL)) {
			// 流程实例
			// 要得到的SQL为: select * from VM_WORK_FLOW_<分表后缀> WHERE TASK_ID = ?
			return "select * from "
				+ TableManagerFactory.getTableNameByTablePostfix(
					aTablePostfix,
					"VM_WORK_FLOW")
				+ " WHERE TASK_ID = ? ";
		} else if (sqlName.equals(SQLCache.FLOWFACTORY_WORKFLOW_SQL_FOR_HIS)) {
			// 历史流程实例
			return "select * from "
				+ TableManagerFactory.getTableNameByTablePostfix(
					aTablePostfix,
					"HIS_VM_WORK_FLOW")
				+ " WHERE TASK_ID = ? ";
		} else if (sqlName.equals(SQLCache.FLOWFACTORY_TASK_SQL)) {
			// 查询 VM_TASK_ 表
			return "select * from "
				+ TableManagerFactory.getTableNameByTablePostfix(
					aTablePostfix,
					"VM_TASK")
				+ " WHERE WORKFLOW_ID = ? ";
		} else if (sqlName.equals(SQLCache.FLOWFACTORY_TASK_SQL_FOR_HIS)) {
			// 查询 HIS_VM_TASK 表
			return "select * from "
				+ TableManagerFactory.getTableNameByTablePostfix(
					aTablePostfix,
					"HIS_VM_TASK")
				+ " WHERE WORKFLOW_ID = ? ";
		} else if (sqlName.equals(SQLCache.FLOWFACTORY_SCHEDULE_TASK_SQL)) {
			// Reads the current tasks of a workflow. A row whose IS_CURRENT_TASK is NULL or
			// anything but 'N' counts as current.
			return "select * from "
				+ TableManagerFactory.getTableNameByTablePostfix(
					aTablePostfix,
					"VM_TASK")
				+ "  WHERE WORKFLOW_ID = ? "
				+ "  AND (IS_CURRENT_TASK IS NULL OR IS_CURRENT_TASK <> 'N') "; // 未设置是否当前任务时按当前任务处理
		} else if (sqlName.equals(SQLCache.TASKTIMERIMPL_INSERT_TIMER)) {
			// Binds eight parameters in the listed column order, from TASK_ID through CREATE_DATE.
			return "INSERT INTO "
				+ TableManagerFactory.getTableNameByTablePostfix(
					aTablePostfix,
					"VM_DEAL_TASK")
				+ "(TASK_ID,WORKFLOW_ID,QUEUE_ID,DISTRICT_ID,DEAL_TYPE,RUNTIME,STATE,CREATE_DATE) VALUES(?,?,?,?,?,?,?,?)";

		} else if (sqlName.equals(SQLCache.TASKTIMERIMPL_DELETE_TIMER)) {
			// Removes every timer row of the task, whatever its DEAL_TYPE.
			return "DELETE FROM "
				+ TableManagerFactory.getTableNameByTablePostfix(
					aTablePostfix,
					"VM_DEAL_TASK")
				+ " WHERE TASK_ID = ? ";

		} else if (sqlName.equals(SQLCache.TASKTIMERIMPL_QUERY_TIMER)) {
			// Needs both TASK_ID and DEAL_TYPE, so one task can hold rows of several deal types.
			return "select * from "
				+ TableManagerFactory.getTableNameByTablePostfix(
					aTablePostfix,
					"VM_DEAL_TASK")
				+ " WHERE TASK_ID = ? AND DEAL_TYPE = ? ";

		} else if (sqlName.equals(SQLCache.TASKTIMERIMPL_FINSH_TASK)) {
			// EXE_FINISH_DATE 执行完成时间, FINISH_DATE 完成时间, STATE_DATE 状态操作时间
			// 条件 STATE = 原状态, 避免多台服务器同时更新同一任务
			// SYSDATE 使用数据库的时间
			return " update "
				+ TableManagerFactory.getTableNameByTablePostfix(
					aTablePostfix,
					"VM_TASK")
				+ " set FINISH_STAFF_ID = ? ,"
				+ "                    EXE_FINISH_DATE = STATE_DATE,"
				+ "                    FINISH_DATE = SYSDATE,"
				+ "                    STATE = ? ,"
				+ "                    STATE_DATE = SYSDATE "
				+ " where TASK_ID = ? and STATE = ?";

		} else if (sqlName.equals(SQLCache.TASKTIMERIMPL_FINSH_WORKFLOW)) {
			// The integers 2 and 5 are joined into the text, giving "STATE IN (2,5)". The only
			// parameter is the task id inside the subquery.
			return "update "
				+ TableManagerFactory.getTableNameByTablePostfix(
					aTablePostfix,
					"VM_WORK_FLOW")
				+ " set USER_TASK_COUNT = USER_TASK_COUNT - 1 "
				+ "  WHERE TASK_ID =  (select workflow_id from "
				+ TableManagerFactory.getTableNameByTablePostfix(
					aTablePostfix,
					"VM_TASK")
				+ "                     where task_id = ?)"
				+ "  AND STATE IN ("
				+ 2
				+ ","
				+ 5
				+ ")";

		} else if (sqlName.equals(SQLCache.TASKUSERIMPL_FINSH_TASK)) {
			// EXE_FINISH_DATE 执行完成时间, FINISH_DATE 完成时间, STATE_DATE 状态操作时间
			// 条件 STATE = 原状态, 避免多台服务器同时更新同一任务
			// SYSDATE 使用数据库的时间
			return " update "
				+ TableManagerFactory.getTableNameByTablePostfix(
					aTablePostfix,
					"VM_TASK")
				+ " set FINISH_STAFF_ID = ? ,"
				+ "                    EXE_FINISH_DATE = STATE_DATE,"
				+ "                    FINISH_DATE = SYSDATE,"
				+ "                    STATE = ? ,"
				+ "                    STATE_DATE = SYSDATE,"
				+ "                    DECISION_RESULT = ?,"
				+ "                    ERROR_MESSAGE = ?"
				+ " where TASK_ID = ? and STATE = ?";

		} else if (sqlName.equals(SQLCache.TASKUSERIMPL_FINSH_WORKFLOW)) {
			// The caller binds the workflow's own id, not a task id.
			return "update "
				+ TableManagerFactory.getTableNameByTablePostfix(
					aTablePostfix,
					"VM_WORK_FLOW")
				+ " set USER_TASK_COUNT = USER_TASK_COUNT - 1 "
				+ "  WHERE TASK_ID = ? ";
		} else if (sqlName.equals(SQLCache.TASKTIMERIMPL_FINSH_TASK_DB2)) {
			// DB2版本, 用 CURRENT TIMESTAMP 取数据库的时间
			// 条件 STATE = 原状态, 避免多台服务器同时更新同一任务
			return " update "
				+ TableManagerFactory.getTableNameByTablePostfix(
					aTablePostfix,
					"VM_TASK")
				+ " set FINISH_STAFF_ID = ? ,"
				+ "                    EXE_FINISH_DATE = STATE_DATE,"
				+ "                    FINISH_DATE = CURRENT TIMESTAMP,"
				+ "                    STATE = ? ,"
				+ "                    STATE_DATE = CURRENT TIMESTAMP "
				+ " where TASK_ID = ? and STATE = ?";

		} else if (sqlName.equals(SQLCache.TASKUSERIMPL_FINSH_TASK_DB2)) {
			// DB2版本, 用 CURRENT TIMESTAMP 取数据库的时间
			// 条件 STATE = 原状态, 避免多台服务器同时更新同一任务
			return " update "
				+ TableManagerFactory.getTableNameByTablePostfix(
					aTablePostfix,
					"VM_TASK")
				+ " set FINISH_STAFF_ID = ? ,"
				+ "                    EXE_FINISH_DATE = STATE_DATE,"
				+ "                    FINISH_DATE = CURRENT TIMESTAMP,"
				+ "                    STATE = ? ,"
				+ "                    STATE_DATE = CURRENT TIMESTAMP,"
				+ "                    DECISION_RESULT = ?,"
				+ "                    ERROR_MESSAGE = ?"
				+ " where TASK_ID = ? and STATE = ?";

		} else if (sqlName.equals(SQLCache.WORKFLOW_TO_HIS)) {
			// 根据TASK_ID将流程数据插入到HIS_VM_WORK_FLOW表中
			return "insert into "
				+ TableManagerFactory.getTableNameByTablePostfix(
					aTablePostfix,
					"HIS_VM_WORK_FLOW")
				+ "(TASK_ID,TASK_TEMPLATE_ID,QUEUE_ID,ENGINE_WORKFLOW_ID,ENGINE_TYPE,TASK_TYPE,TASK_TAG,PARENT_TASK_ID,IS_EXCEPTION_WORKFLOW,STATE,STATE_DATE,WORKFLOW_OBJECT_ID,WORKFLOW_OBJECT_TYPE_ID,USER_TASK_COUNT,CURRENT_TASK_ID,DURATION,CREATE_STAFF_ID,CREATE_DATE,START_DATE,FINISH_DATE,LABEL,DESCRIPTION,VARS,OP_STAFF_ID,ERROR_COUNT,ERROR_MESSAGE,DISTRICT_ID,WARNING_DATE,WARNING_TIMES)"
				+ " select TASK_ID,TASK_TEMPLATE_ID,QUEUE_ID,ENGINE_WORKFLOW_ID,ENGINE_TYPE,TASK_TYPE,TASK_TAG,PARENT_TASK_ID,IS_EXCEPTION_WORKFLOW,STATE,STATE_DATE,WORKFLOW_OBJECT_ID,WORKFLOW_OBJECT_TYPE_ID,USER_TASK_COUNT,CURRENT_TASK_ID,DURATION,CREATE_STAFF_ID,CREATE_DATE,START_DATE,FINISH_DATE,LABEL,DESCRIPTION,VARS,OP_STAFF_ID,ERROR_COUNT,ERROR_MESSAGE,DISTRICT_ID,WARNING_DATE,WARNING_TIMES from "
				+ TableManagerFactory.getTableNameByTablePostfix(
					aTablePostfix,
					"VM_WORK_FLOW")
				+ " where task_id = ? ";
		} else if (sqlName.equals(SQLCache.WORKFLOW_ATTR_TO_HIS)) {
			// 根据WORKFLOW_ID将VM_WORKFLOW_ATTR表的数据插入到HIS_VM_WORKFLOW_ATTR表中
			return "insert into "
				+ TableManagerFactory.getTableNameByTablePostfix(
					aTablePostfix,
					"HIS_VM_WORKFLOW_ATTR")
				+ "(ATTR_ID, WORKFLOW_ID, ATTR_CODE, ATTR_NAME, ATTR_VALUE)"
				+ " select ATTR_ID, WORKFLOW_ID, ATTR_CODE, ATTR_NAME, ATTR_VALUE from "
				+ TableManagerFactory.getTableNameByTablePostfix(
					aTablePostfix,
					"VM_WORKFLOW_ATTR")
				+ " where WORKFLOW_ID = ? ";

		} else if (sqlName.equals(SQLCache.TASK_TO_HIS)) {
			// 根据WORKFLOW_ID将VM_TASK数据插入到HIS_VM_TASK表中
			return "insert into "
				+ TableManagerFactory.getTableNameByTablePostfix(
					aTablePostfix,
					"HIS_VM_TASK")
				+ "(TASK_ID,LAST_TASK_ID,WORKFLOW_ID,TASK_TEMPLATE_ID,ENGINE_WORKFLOW_ID,ENGINE_TASK_ID,TASK_TYPE,TASK_BASE_TYPE,TASK_TAG,CHILD_WORKFLOW_COUNT,REMANENT_WORKFLOW_COUNT,LABEL,DURATION,DECISION_RESULT,IS_CURRENT_TASK,STATE,STATE_DATE,CREATE_DATE,EXE_FINISH_DATE,STATION_ID,TASK_STAFF_ID,LOCK_STAFF_ID,LOCK_DATE,FINISH_STAFF_ID,FINISH_DATE,ERROR_MESSAGE,DESCRIPTION,WARNING_DATE,WARNING_TIMES)"
				+ " select TASK_ID,LAST_TASK_ID,WORKFLOW_ID,TASK_TEMPLATE_ID,ENGINE_WORKFLOW_ID,ENGINE_TASK_ID,TASK_TYPE,TASK_BASE_TYPE,TASK_TAG,CHILD_WORKFLOW_COUNT,REMANENT_WORKFLOW_COUNT,LABEL,DURATION,DECISION_RESULT,IS_CURRENT_TASK,STATE,STATE_DATE,CREATE_DATE,EXE_FINISH_DATE,STATION_ID,TASK_STAFF_ID,LOCK_STAFF_ID,LOCK_DATE,FINISH_STAFF_ID,FINISH_DATE,ERROR_MESSAGE,DESCRIPTION,WARNING_DATE,WARNING_TIMES  from "
				+ TableManagerFactory.getTableNameByTablePostfix(
					aTablePostfix,
					"VM_TASK")
				+ " where workflow_id = ? ";
		} else if (sqlName.equals(SQLCache.TASK_TRANS_TO_HIS)) {
			// 根据WORKFLOW_ID将VM_TASK_TRANS数据插入到HIS_VM_TASK_TRANS表中
			return "insert into "
				+ TableManagerFactory.getTableNameByTablePostfix(
					aTablePostfix,
					"HIS_VM_TASK_TRANS")
				+ "(TASK_ID,PARENT_TASK_ID,WORKFLOW_ID,TASK_TEMPLATE_ID,TASK_TYPE,TASK_BASE_TYPE,TASK_TAG,LABEL,DURATION,DECISION_RESULT,IS_CURRENT_TASK,STATE,STATE_DATE,CREATE_DATE,STATION_ID,TASK_STAFF_ID,LOCK_STAFF_ID,LOCK_DATE,FINISH_STAFF_ID,FINISH_DATE,ERROR_MESSAGE,DESCRIPTION,WARNING_DATE,WARNING_TIMES)"
				+ " select TASK_ID,PARENT_TASK_ID,WORKFLOW_ID,TASK_TEMPLATE_ID,TASK_TYPE,TASK_BASE_TYPE,TASK_TAG,LABEL,DURATION,DECISION_RESULT,IS_CURRENT_TASK,STATE,STATE_DATE,CREATE_DATE,STATION_ID,TASK_STAFF_ID,LOCK_STAFF_ID,LOCK_DATE,FINISH_STAFF_ID,FINISH_DATE,ERROR_MESSAGE,DESCRIPTION,WARNING_DATE,WARNING_TIMES from "
				+ TableManagerFactory.getTableNameByTablePostfix(
					aTablePostfix,
					"VM_TASK_TRANS")
				+ " where workflow_id = ? ";
		} else if (sqlName.equals(SQLCache.WORKFLOW_DELETE)) {
			// 删除工作流表中的记录
			return "delete from "
				+ TableManagerFactory.getTableNameByTablePostfix(
					aTablePostfix,
					"VM_WORK_FLOW")
				+ " where task_id = ? ";
		} else if (sqlName.equals(SQLCache.WORKFLOW_ATTR_DELETE)) {
			// 删除工作流属性表中的记录
			return "delete from "
				+ TableManagerFactory.getTableNameByTablePostfix(
					aTablePostfix,
					"VM_WORKFLOW_ATTR")
				+ " where workflow_id = ? ";
		} else if (sqlName.equals(SQLCache.TASK_DELETE)) {
			// 删除工作项表中的记录
			return "delete from "
				+ TableManagerFactory.getTableNameByTablePostfix(
					aTablePostfix,
					"VM_TASK")
				+ " where workflow_id = ? ";
		} else if (sqlName.equals(SQLCache.TASK_TRANS_DELETE)) {
			// 删除工作项轨迹表中的记录
			return "delete from "
				+ TableManagerFactory.getTableNameByTablePostfix(
					aTablePostfix,
					"VM_TASK_TRANS")
				+ " where workflow_id = ? ";
		} else {
			// An unrecognised name is returned as the SQL itself, so callers may pass a complete
			// statement with no postfix handling.
			return sqlName;
		}
	}
    /**
     * Rethrows ClassNotFoundException as NoClassDefFoundError. Being an Error, it can leave the
     * static initializer without a checked-exception declaration.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
