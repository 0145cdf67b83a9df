/*
 * Reads and saves alarm configurations and holidays through the generated bean engines, and writes
 * the warning date, warning count and duration onto workflow, task or reassigned-task rows.
 * dealAlarm and calculateAlarmTime either run a configured "package.Class.method" by reflection
 * through call, or fall back to a log line or a fixed interval of minutes. When holidays are to be
 * skipped, calculateAlarmTime pushes the computed time forward one day at a time until it lands on
 * a date missing from the holiday list. The update helper opens a connection chosen by the row's
 * id and runs one statement on it.
 */
package com.ai.appframe2.vm.workflow;

import com.ai.appframe2.common.AIClassLoader;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.vm.TableManagerFactory;
import com.ai.appframe2.vm.common.VMConnectionManager;
import com.ai.comframe.console.db.BOVmAlarmBean;
import com.ai.comframe.console.db.BOVmAlarmEngine;
import com.ai.comframe.console.db.BOVmHolidayEngine;
import com.ai.comframe.console.db.IBOVmAlarmValue;
import com.ai.comframe.console.db.IBOVmHolidayValue;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 告警配置（VM_ALARM）、节假日（VM_HOLIDAY）和流程、任务、转派任务的告警字段。
 * 告警处理方法和告警时间方法写作"包.类.方法"（静态方法，或新建实例上的方法），参数为对应方法在方法名之后的参数；
 * 没有处理方法时告警写入日志；没有时间方法时下次告警在 duration 分钟后（duration<=0 不再告警），
 * isHoliday 为1时跳过节假日。
 */
public class AlarmUtil {
	private static transient Log log = LogFactory.getLog(AlarmUtil.class);

	/** 模板和任务的告警配置，任务编码为空时为流程的告警配置 */
	public static IBOVmAlarmValue[] getAlarmConfig(String taskTag, String templateTag) throws Exception {
		// Both conditions bind :templateTag; :taskTag is put into the map only when it is used, so
		// a blank task tag selects the workflow-level rows whose TASK_TAG is null or empty.
		HashMap p = new HashMap();
		p.put("templateTag", templateTag);
		String condition = "TEMPLATE_TAG = :templateTag and ";
		if (taskTag == null || taskTag.length() == 0)
			condition += "(TASK_TAG is null or TASK_TAG = '')";
		else {
			condition += "TASK_TAG = :taskTag";
			p.put("taskTag", taskTag);
		}
		return BOVmAlarmEngine.getBeans(condition, p);
	}

	public static IBOVmAlarmValue[] getAlarmConfigs(String templateTag) throws Exception {
		HashMap p = new HashMap();
		p.put("templateTag", templateTag);
		return BOVmAlarmEngine.getBeans("TEMPLATE_TAG = :templateTag order by TASK_TAG", p);
	}

	public static java.sql.Date[] getHolidayList() throws Exception {
		IBOVmHolidayValue[] values = getHolidayValue();
		java.sql.Date[] dates = new java.sql.Date[values.length];
		for (int i = 0; i < values.length; i++)
			dates[i] = new java.sql.Date(values[i].getHoliday().getTime());
		return dates;
	}

	public static IBOVmHolidayValue[] getHolidayValue() throws Exception {
		return BOVmHolidayEngine.getBeans("HOLIDAY is not null order by HOLIDAY", null);
	}

	/** 新配置（编号为0）从序列取编号 */
	public static void saveAlarmConfig(IBOVmAlarmValue[] values) throws Exception {
		for (int i = 0; i < values.length; i++) {
			// Only beans that are new and still carry id 0 take a sequence id, so re-saving an
			// existing config, or a new one with a preset id, keeps its number.
			if (((DataContainerInterface) values[i]).isNew() && values[i].getAlarmConfigId() == 0)
				values[i].setAlarmConfigId(ServiceManager.getIdGenerator().getNewId(BOVmAlarmBean.getObjectTypeStatic()).longValue());
		}
		BOVmAlarmEngine.save(values);
	}

	public static void saveHolidayConfig(IBOVmHolidayValue[] values) throws Exception {
		BOVmHolidayEngine.save(values);
	}

	/** type：workflow、task 或 taskTrans；date 为空时不再告警 */
	public static void updateWarning(long id, Timestamp date, int times, String type) throws Exception {
		// The row is matched on TASK_ID for all three types, and table() throws before any
		// connection is opened when the type is not one of the three names.
		update(id, "update " + table(id, type) + " set WARNING_DATE = ?, WARNING_TIMES = ? where TASK_ID = ?",
				new Object[] { date, Integer.valueOf(times), Long.valueOf(id) });
	}

	public static void updateDuration(long id, int duration, String type) throws Exception {
		update(id, "update " + table(id, type) + " set DURATION = ? where TASK_ID = ?",
				new Object[] { Integer.valueOf(duration), Long.valueOf(id) });
	}

	public static void dealAlarm(String dealMethod, long vmTemplateId, String templateTag, String taskTag, String staffId,
			String stationId, String objId, String objTypeId, int times) throws Exception {
		// A blank or whitespace-only handler is treated as none, so the alarm ends up only in the
		// warn log.
		if (dealMethod == null || dealMethod.trim().length() == 0) {
			log.warn("告警：流程" + templateTag + " 任务" + taskTag + " 第" + times + "次，处理人" + staffId + " 岗位" + stationId
					+ " 对象" + objTypeId + ":" + objId);
			return;
		}
		// The argument order here is the contract with the configured handler, because call
		// matches a method by name and parameter count only and does not check types.
		call(dealMethod, new Object[] { Long.valueOf(vmTemplateId), templateTag, taskTag, staffId, stationId, objId, objTypeId,
				Integer.valueOf(times) });
	}

	public static Timestamp calculateAlarmTime(String timeMethod, long vmTemplateId, String templateTag, String taskTag,
			String objId, String objTypeId, int duration, int times, int isHoliday) throws Exception {
		Date next;
		// A configured time method decides alone whether another alarm is due: a null return means
		// no further alarm, whatever the duration is.
		if (timeMethod != null && timeMethod.trim().length() > 0)
			next = (Date) call(timeMethod, new Object[] { Long.valueOf(vmTemplateId), templateTag, taskTag, objId, objTypeId,
					Integer.valueOf(duration), Integer.valueOf(times), Integer.valueOf(isHoliday) });
		else
			next = duration <= 0 ? null : new Date(System.currentTimeMillis() + duration * 60000L);
		if (next == null)
			return null;
		// Holidays are compared as java.sql.Date strings, so only the calendar day counts and the
		// time of day is kept; an alarm that falls on two holidays in a row moves 48 hours, to the
		// same clock time on the first non-holiday.
		if (isHoliday == 1) {
			Set holidays = new HashSet();
			java.sql.Date[] list = getHolidayList();
			for (int i = 0; i < list.length; i++)
				holidays.add(list[i].toString());
			while (holidays.contains(new java.sql.Date(next.getTime()).toString()))
				next = new Date(next.getTime() + 24L * 3600 * 1000);
		}
		return new Timestamp(next.getTime());
	}

	private static String table(long id, String type) {
		// Maps the warning type onto the base table, and TableManagerFactory then resolves the
		// physical table that holds this id.
		String base = "workflow".equals(type) ? "VM_WORK_FLOW" : "task".equals(type) ? "VM_TASK"
				: "taskTrans".equals(type) ? "VM_TASK_TRANS" : null;
		if (base == null)
			throw new IllegalArgumentException("告警类型错误：" + type);
		return TableManagerFactory.getTableName(id, base);
	}

	private static void update(long id, String sql, Object[] params) throws Exception {
		// The connection comes from the id, so the statement runs in the database that holds that
		// workflow or task, and the connection is closed in finally even when the update throws.
		Connection conn = VMConnectionManager.getConnectionByTaskId(id);
		try {
			PreparedStatement ps = conn.prepareStatement(sql);
			for (int i = 0; i < params.length; i++)
				ps.setObject(i + 1, params[i]);
			ps.executeUpdate();
			ps.close();
		} finally {
			conn.close();
		}
	}

	private static Object call(String spec, Object[] args) throws Exception {
		// The class name is everything before the last dot and the method name is everything after
		// it; for "a.b.C.m" class a.b.C is loaded and method m is searched.
		int dot = spec.trim().lastIndexOf('.');
		Class c = AIClassLoader.getInstance().loadClass(spec.trim().substring(0, dot));
		Method[] ms = c.getMethods();
		for (int i = 0; i < ms.length; i++) {
			// The first public method, inherited ones included, with the right name and argument
			// count is invoked; an instance method gets a new instance from the no-argument
			// constructor on every call.
			if (ms[i].getName().equals(spec.trim().substring(dot + 1)) && ms[i].getParameterTypes().length == args.length)
				return ms[i].invoke(Modifier.isStatic(ms[i].getModifiers()) ? null : c.newInstance(), args);
		}
		throw new NoSuchMethodException(spec);
	}
}
