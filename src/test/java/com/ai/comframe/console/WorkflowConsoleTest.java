/*
 * Drives the IWorkflowConsole service on H2 through ConsoleFlow workflows. It covers lifecycle
 * operations and state queries, locking and finishing the user task, dictionary, variable and menu
 * queries, publishing templates to the database and to engines, state statistics, and alarm,
 * holiday and warning settings. Workflows are created through the console and then run once with
 * WorkflowEngineFactory's executeWorkflow, which leaves them at the check user task. The waiting
 * helper finds that task in state 5 or 9. Object ids and types carry nanoTime suffixes, so each
 * test's queries see only its own rows in the shared database.
 */
package com.ai.comframe.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.service.ServiceFactory;
import com.ai.appframe2.vm.db.TaskViewBean;
import com.ai.appframe2.vm.db.WorkflowBean;
import com.ai.appframe2.vm.workflow.WorkflowEngineFactory;
import com.ai.comframe.console.db.BOVmAlarmBean;
import com.ai.comframe.console.db.BOVmHolidayBean;
import com.ai.comframe.console.db.IBOVmAlarmValue;
import com.ai.comframe.console.db.IBOVmEngineTemplateValue;
import com.ai.comframe.console.db.IBOVmHolidayValue;
import com.ai.comframe.console.db.IBOVmTemplateValue;
import com.ai.comframe.console.interfaces.IWorkflowConsole;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

/**
 * The operations console (service com.ai.comframe.console.WorkflowConsole) on H2.
 * ConsoleFlow: start, check (user task of staff 6001), finish.
 */
public class WorkflowConsoleTest {
	static final String FLOW = "com.ai.comframe.console.ConsoleFlow";
	private final IWorkflowConsole console = (IWorkflowConsole) ServiceFactory.getService("com.ai.comframe.console.WorkflowConsole");

	/** started, suspended, resumed, terminated and cancelled workflows are found by their state */
	@Test
	public void lifecycleStatesAreFoundByTheConsoleQueries() throws Exception {
		String obj = unique("life");
		// All four workflows share one object id, so each query below, filtered by that id and
		// object type CONSOLE, returns exactly one workflow per state.
		long suspended = start(obj), resumed = start(obj), terminated = start(obj), cancelled = start(obj);
		console.suspendWorkflow(suspended, "op", "等材料");
		console.suspendWorkflow(resumed, "op", "等材料");
		console.resumeWorkflow(resumed, "op", "材料已到");
		console.terminateWorkflow(terminated, "op", "不办了");
		console.cancelWorkflow(cancelled, "op", "C01", "客户撤单");
		// The test expects suspended workflows under state 6, resumed ones under 2, terminated
		// ones under 4 and cancelled ones under 7.
		assertEquals(Arrays.asList(new Long(suspended)), ids(console.queryWorkflow(obj, "CONSOLE", 6, null, null, -1, -1)));
		assertEquals(Arrays.asList(new Long(resumed)), ids(console.queryWorkflow(obj, "CONSOLE", 2, null, null, -1, -1)));
		assertEquals(Arrays.asList(new Long(terminated)), ids(console.queryWorkflow(obj, "CONSOLE", 4, null, null, -1, -1)));
		assertEquals(Arrays.asList(new Long(cancelled)), ids(console.queryWorkflow(obj, "CONSOLE", 7, null, null, -1, -1)));
		// A null object type with state -1 drops both filters, so all four workflows of the object
		// id come back.
		assertEquals(4, console.queryWorkflow(obj, null, -1, null, null, -1, -1).length);
		assertEquals(4, console.getVmWorkflowCount(obj, "CONSOLE", -1, null, null));
		assertEquals(1, console.getVmWorkflowCount(obj, "CONSOLE", 7, null, null));
		// A time bound a minute in the future excludes every workflow just created, which gives a
		// count of 0.
		String later = new Timestamp(System.currentTimeMillis() + 60000).toString();
		assertEquals(0, console.getVmWorkflowCount(obj, "CONSOLE", -1, later, null));
	}

	/** the user task is locked, released, locked again and finished, which ends the workflow */
	@Test
	public void userTaskIsLockedAndFinishedThroughTheConsole() throws Exception {
		String obj = unique("task");
		long id = start(obj);
		// The task is read here only for its id, and later waiting calls read it again to see its
		// new state.
		TaskViewBean check = waiting(id);
		console.lockTask(check.getTaskId(), "6001", "处理");
		// Locking moves the task from 5 to 9 and releasing moves it back; waiting accepts both
		// states.
		assertEquals(9, waiting(id).getState());
		console.releaseTaskLock(check.getTaskId(), "6001", "放回");
		assertEquals(5, waiting(id).getState());
		console.lockTask(check.getTaskId(), "6001", "处理");
		HashMap vars = new HashMap();
		vars.put("amount", "42");
		// The variables are passed on by finishUserTask, so the workflow ends in state 3 with
		// amount changed from "7" to "42".
		assertTrue(console.finishUserTask(check.getTaskId(), "6001", "pass", "同意", vars));
		assertEquals(Arrays.asList(new Long(id)), ids(console.queryWorkflow(obj, "CONSOLE", 3, null, null, -1, -1)));
		assertEquals("42", String.valueOf(WorkflowEngineFactory.getInstance().getWorkflowVars(id).get("amount")));
	}

	/** dictionaries, instance queries, variables, menus, work lists and SVG */
	@Test
	public void monitoringQueriesShowTheRunningWorkflow() throws Exception {
		// Code type 1 is expected to hold nine entries, the first being "2" named "运行" and the
		// last being "99".
		String[][] states = console.getStaticData(1);
		assertEquals(9, states.length);
		assertEquals("2", states[0][0]);
		assertEquals("运行", states[0][1]);
		assertEquals("99", states[8][0]);

		String obj = unique("mon");
		long id = start(obj);
		TaskViewBean[] tasks = console.queryTaskByWorkflowId(id);
		// Right after start the workflow has two task rows, and queryVmTask with 2 returns the
		// same two.
		assertEquals(2, tasks.length);
		assertEquals(2, console.queryVmTask(id, 2).length);
		TaskViewBean check = waiting(id);
		// The work list for staff 6001 and tag check can hold tasks of other tests, so indexOf
		// picks this workflow's entry.
		TaskViewBean[] work = console.getTaskLists("", "6001", FLOW, "check");
		assertEquals(check.getTaskId(), work[indexOf(work, id)].getTaskId());
		// Instance variables come back as containers with NAME and VALUE, and start seeded amount
		// as "7".
		DataContainer[] vars = console.getWorkflowInstVars(id, FLOW);
		assertEquals("amount", vars[0].get("NAME"));
		assertEquals("7", String.valueOf(vars[0].get("VALUE")));
		assertEquals(1, console.getTemplateVars(FLOW).length);
		assertTrue(console.toSvg(id).startsWith("<svg"));
		// The directory argument is " ClassPath " with spaces around it, and the listed TASK_TAG
		// values must include FLOW.
		assertTrue(tags(console.getTemplatesFromDir(" ClassPath ")).contains(FLOW));

		// For state "6" the first menu item, suspendWorkflow, is disabled and the second is
		// enabled. The menu is a literal string matched by its prefix.
		String menu = console.getWorkflowInsPopMenu("6");
		assertTrue(menu, menu.startsWith("[{id:'menu1',enable:'false',name:'挂起',func:'suspendWorkflow'},{id:'menu2',enable:'true'"));
		// For the waiting check task, lockTask is enabled and releaseTaskLock is disabled.
		String taskMenu = console.getWorkflowTaskInsPopMenu("2", String.valueOf(check.getState()));
		assertTrue(taskMenu, taskMenu.contains("{id:'menu2',enable:'true',name:'锁定任务',func:'lockTask'}"));
		assertTrue(taskMenu, taskMenu.contains("{id:'menu3',enable:'false',name:'释放锁定',func:'releaseTaskLock'}"));
		// With the arguments "6" and "5", no item of the transfer menu is enabled.
		assertTrue(console.getWorkflowTaskTransInsPopMenu("6", "5").indexOf("'true'") < 0);

		// reAuthorizeTask returns the id of the new task, which queryVmTaskTrans lists first for
		// the original task.
		long moved = console.reAuthorizeTask(check.getTaskId(), "6002", null, "op");
		assertEquals(moved, console.queryVmTaskTrans(check.getTaskId(), id)[0].getTaskId());
	}

	/** a dictionary is read once per code type, from its rows in use */
	@Test
	public void staticDataSkipsUnusedRowsAndIsCached() throws Exception {
		// The nanoTime-based code type is always 1000 or more, so it stays clear of small fixed
		// types such as 1.
		long type = System.nanoTime() % 1000000000L + 1000;
		insertStatic(type, "b", 2, 1);
		insertStatic(type, "a", 1, 1);
		// The row with IS_USED 0 is dropped, and the used rows come back by SORT_ID, so "a" (sort
		// 1) comes before "b" (sort 2).
		insertStatic(type, "x", 0, 0);
		String[][] rows = console.getStaticData(type);
		assertEquals(2, rows.length);
		assertEquals("a", rows[0][0]);
		// A row added after the first read is not seen, because the result for this code type is
		// kept from the first call.
		insertStatic(type, "c", 3, 1);
		assertEquals(2, console.getStaticData(type).length);
	}

	/** the work list takes station ids separated by ';' and refuses others */
	@Test
	public void workListRefusesStationsThatAreNotNumbers() throws Exception {
		try {
			// The second station "x" is not numeric, so the call fails with the console's message.
			console.getTaskLists("3001;x", null, FLOW, null);
			fail();
		} catch (Exception e) {
			assertEquals("岗位必须是数字类型!", e.getMessage());
		}
	}

	/** a classpath template is published as a new version, then to the WPS engine */
	@Test
	public void publishedTemplateGetsNewVersionsInTheDatabaseAndOnTheEngine() throws Exception {
		Timestamp valid = new Timestamp(System.currentTimeMillis() - 1000);
		int before = console.getPublishedTemplatesCount(-1, FLOW, null, null);
		// The result reports failures first and successes after: the unknown tag fails while FLOW
		// succeeds.
		String[] result = console.publishTemplates(new String[] { FLOW, "com.ai.comframe.console.NoSuchFlow" }, valid, "第一版");
		assertEquals("以下模板发布失败:com.ai.comframe.console.NoSuchFlow", result[0]);
		assertEquals(FLOW, result[1]);
		// current asserts that exactly one live database version exists, so each new publish must
		// replace the last one with a higher template id.
		long first = current(FLOW).getTemplateId();
		console.publishTemplates(new String[] { FLOW }, valid, "第二版");
		long second = current(FLOW).getTemplateId();
		assertTrue(second > first);
		// publishLocalToCommer makes a third database version and deploys it to BPS. The count
		// therefore grows by three in all, and version two is left with STATE 0.
		assertEquals("模板发布成功", console.publishLocalToCommer(new String[] { FLOW }, valid, "第三版", "BPS"));
		long third = current(FLOW).getTemplateId();
		assertTrue(third > second);
		assertEquals(before + 3, console.getPublishedTemplatesCount(-1, FLOW, null, null));
		DataContainer[] versions = console.getPublishedTemplates(second, null, null, null, -1, -1);
		assertEquals(1, versions.length);
		assertEquals(new Integer(0), versions[0].get("STATE"));
		// The only BPS row in state 1 points at the third version.
		assertEquals(third, live(FLOW, "BPS").getVmTemplateId());

		// Both "WPS" and "wps" are accepted as the engine type. The later publish, of the third
		// version, becomes the only live WPS row.
		console.publishCommercialTemplate(second, FLOW, valid, "WPS一", "WPS");
		console.publishCommercialTemplate(third, FLOW, valid, "WPS二", "wps");
		assertEquals(third, live(FLOW, "WPS").getVmTemplateId());
	}

	/** a BPS engine that cannot deploy the template leaves the engine-template rows as they were */
	@Test
	public void failedEngineDeployChangesNoRow() throws Exception {
		String tag = "com.ai.comframe.console.Missing" + System.nanoTime();
		try {
			console.publishCommercialTemplate(1, tag, new Timestamp(System.currentTimeMillis()), "", "BPS");
			fail();
		} catch (Exception e) {
			// the engine stand-in cannot load the template
		}
		// After the failed deploy no engine-template row exists for the tag. publishLocalToCommer
		// then reports the tag as failed instead of throwing.
		assertEquals(0, console.getPublishedCommercialTemplates(tag).length);
		assertEquals("以下模板发布失败:" + tag, console.publishLocalToCommer(new String[] { tag }, new Timestamp(System.currentTimeMillis()), "", "BPS"));
	}

	/** counts by state and by period of the workflows of one object type */
	@Test
	public void statisticsCountTheWorkflowsByState() throws Exception {
		String type = unique("ST");
		// Of three workflows with a fresh object type, two are terminated and one stays at its
		// user task.
		long a = startOfType(type), b = startOfType(type);
		startOfType(type);
		console.terminateWorkflow(a, "op", "");
		console.terminateWorkflow(b, "op", "");
		List rows = console.getWorkflowStateStat(null, null, null, FLOW, type);
		assertEquals(2, rows.size());
		// Each row holds count, flow label and state: one workflow in state 2 and two in state 4.
		assertEquals(Arrays.asList(new String[] { "1", "控制台审核", "2" }), Arrays.asList((String[]) rows.get(0)));
		assertEquals(Arrays.asList(new String[] { "2", "控制台审核", "4" }), Arrays.asList((String[]) rows.get(1)));
		String today = new Date(System.currentTimeMillis()).toString();
		// Grouped by day over today, all three workflows fall into one row holding the count and
		// the date.
		List days = console.getWorkflowStat(null, "day", today, today, FLOW, type);
		assertEquals(1, days.size());
		assertEquals(Arrays.asList(new String[] { "3", today }), Arrays.asList((String[]) days.get(0)));
	}

	/** an alarm and a holiday are saved and read back; a warning is stopped */
	@Test
	public void alarmAndHolidayAreSavedAndReadBack() throws Exception {
		String template = unique("alarm");
		// The alarm belongs to the check task of a fresh template tag, and saving it without an id
		// is expected to assign a positive config id.
		BOVmAlarmBean alarm = new BOVmAlarmBean();
		alarm.setTemplateTag(template);
		alarm.setTaskTag("check");
		alarm.setAlarmDealMethod("demo.Alarm.send");
		alarm.setIsHoliday(1);
		alarm.setState('U');
		console.saveAlarmConfig(new IBOVmAlarmValue[] { alarm });
		IBOVmAlarmValue[] saved = console.getAlarmConfig("check", template);
		assertEquals(1, saved.length);
		assertTrue(saved[0].getAlarmConfigId() > 0);
		assertEquals("demo.Alarm.send", saved[0].getAlarmDealMethod());
		// Saving the read-back bean again updates the same config instead of adding one, so a
		// single row remains.
		saved[0].setAlarmDealMethod("demo.Alarm.mail");
		console.saveAlarmConfig(saved);
		assertEquals(1, console.getAlarmConfigs(template).length);
		assertEquals("demo.Alarm.mail", console.getAlarmConfig("check", template)[0].getAlarmDealMethod());
		// A null task tag matches no config of the template.
		assertEquals(0, console.getAlarmConfig(null, template).length);

		// A year from 2200 to 2899, taken from nanoTime modulo 700, keeps this holiday clear of
		// dates saved by earlier runs.
		Timestamp day = Timestamp.valueOf((2200 + System.nanoTime() % 700) + "-05-01 00:00:00");
		BOVmHolidayBean holiday = new BOVmHolidayBean();
		holiday.setHoliday(day);
		console.saveHolidayConfig(new IBOVmHolidayValue[] { holiday });
		// The holiday list is expected to hold a java.sql.Date equal to the saved day.
		assertTrue(Arrays.asList(console.getHolidayList()).contains(new Date(day.getTime())));

		long id = start(unique("warn"));
		long taskId = waiting(id).getTaskId();
		// Passing a time sets the task's warning count to 3, and passing null clears its warning
		// date.
		console.updateWarning(taskId, new Timestamp(System.currentTimeMillis()), 3, "task");
		assertEquals(3, WorkflowEngineFactory.getInstance().getTaskBean(taskId).getWarningTimes());
		console.updateWarning(taskId, null, 3, "task");
		assertEquals(null, WorkflowEngineFactory.getInstance().getTaskBean(taskId).getWarningDate());
	}

	/** creates a ConsoleFlow workflow through the console and runs it as the schedule queue does, up to its user task */
	private long start(String objectId) throws Exception {
		HashMap vars = new HashMap();
		vars.put("amount", "7");
		// amount is seeded as "7" for the variable checks, and CONSOLE is the object type that the
		// lifecycle queries filter on.
		long id = console.createWorkflow(FLOW, "op", "CONSOLE", objectId, vars);
		WorkflowEngineFactory.getInstance().executeWorkflow(id);
		return id;
	}

	private long startOfType(String type) throws Exception {
		long id = console.createWorkflow(FLOW, "op", type, unique("o"), new HashMap());
		WorkflowEngineFactory.getInstance().executeWorkflow(id);
		return id;
	}

	private TaskViewBean waiting(long workflowId) throws Exception {
		TaskViewBean[] tasks = console.queryTaskByWorkflowId(workflowId);
		for (int i = 0; i < tasks.length; i++)
			if (tasks[i].getState() == 5 || tasks[i].getState() == 9)
				return tasks[i];
		throw new AssertionError("no waiting task in " + workflowId);
	}

	private IBOVmTemplateValue current(String tag) throws Exception {
		IBOVmTemplateValue[] live = console.getPublishedVMTemplates(tag);
		assertEquals(1, live.length);
		return live[0];
	}

	/** the only live engine-template row of the tag and engine */
	private IBOVmEngineTemplateValue live(String tag, String engine) throws Exception {
		// Asserting null before each assignment fails when more than one live row of that engine
		// exists. null is returned when none exists.
		IBOVmEngineTemplateValue live = null;
		IBOVmEngineTemplateValue[] rows = console.getPublishedCommercialTemplates(tag);
		for (int i = 0; i < rows.length; i++) {
			if (engine.equals(rows[i].getEngineType()) && rows[i].getState() == 1) {
				assertEquals(null, live);
				live = rows[i];
			}
		}
		return live;
	}

	private static int indexOf(TaskViewBean[] tasks, long workflowId) {
		for (int i = 0; i < tasks.length; i++)
			if (tasks[i].getWorkflowId() == workflowId)
				return i;
		throw new AssertionError("no task of " + workflowId);
	}

	/**
	 * getTaskId of a WorkflowBean is compared with the ids returned by createWorkflow, so the
	 * lists hold workflow ids.
	 */
	private static List ids(WorkflowBean[] beans) {
		Long[] ids = new Long[beans.length];
		for (int i = 0; i < beans.length; i++)
			ids[i] = new Long(beans[i].getTaskId());
		return Arrays.asList(ids);
	}

	private static List tags(DataContainer[] dcs) {
		String[] tags = new String[dcs.length];
		for (int i = 0; i < dcs.length; i++)
			tags[i] = (String) dcs[i].get("TASK_TAG");
		return Arrays.asList(tags);
	}

	/**
	 * IS_USED and SORT_ID drive the filter and the order checked by the cache test, and CODE_NAME
	 * is the code in upper case.
	 */
	private static void insertStatic(long type, String code, int sort, int used) throws Exception {
		Connection conn = ServiceManager.getSession().getConnection();
		try {
			PreparedStatement st = conn.prepareStatement("insert into VM_STATIC_DATA (CODE_TYPE, CODE_ID, CODE_NAME, IS_USED, SORT_ID) values (?, ?, ?, ?, ?)");
			st.setString(1, String.valueOf(type));
			st.setString(2, code);
			st.setString(3, code.toUpperCase());
			st.setInt(4, used);
			st.setInt(5, sort);
			st.executeUpdate();
		} finally {
			conn.close();
		}
	}

	/**
	 * Package-visible, and the nanoTime suffix gives strings that differ across tests and runs.
	 */
	static String unique(String prefix) {
		return prefix + System.nanoTime();
	}
}
