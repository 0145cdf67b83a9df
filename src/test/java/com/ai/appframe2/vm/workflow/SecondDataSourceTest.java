/*
 * Runs the WorkflowEngine query methods when queue Q2 keeps its workflow tables on the data source
 * "second" and the default queue keeps them on the main one. Before any test, the module
 * configuration is pointed at q2.module, "second" is bound to an in-memory H2 database, the VM
 * settings are loaded, and the workflow tables of schema.sql are created there with the postfix
 * _P2. The test then starts one workflow on each queue and expects to-do lists, counts and pages
 * to merge the rows of both data sources.
 */
package com.ai.appframe2.vm.workflow;

import static org.junit.Assert.assertEquals;

import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.vm.TableManagerFactory;
import com.ai.appframe2.vm.VMConst;
import com.ai.appframe2.vm.db.TaskViewBean;

import java.sql.Connection;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import org.junit.BeforeClass;
import org.junit.Test;

/** Queries of the WorkflowEngine service over two data sources: queue Q2 keeps its tables under _P2 on "second" (wfengine/q2.module). */
public class SecondDataSourceTest {
	@BeforeClass
	public static void readTheModule() throws Exception {
		// The property is set before vmInitial, because vmInitial is what reads the module file.
		System.setProperty("Vm.Config.File", "/wfengine/q2.module");
		// DB_CLOSE_DELAY=-1 keeps the H2 in-memory database alive after its last connection
		// closes, so the tables created below remain for the tests.
		ServiceManager.getConfig().setProperty("datasource.second.url", "jdbc:h2:mem:second;MODE=Oracle;DB_CLOSE_DELAY=-1");
		VMConst.vmInitial(); // as the schedule server's module reads vm.module
		createP2Tables();
	}

	private final WorkflowEngine engine = WorkflowEngineFactory.getInstance();

	@Test
	public void toDoListAndCountsTakeTheRowsOfBothDataSources() throws Exception {
		long vm = start("VM"), q2 = start("Q2");
		assertEquals("second", TableManagerFactory.getDataSource(q2));
		TaskViewBean[] todo = engine.getTasksByStationIdAndStaffId(null, "2001", "wfengine.Approve", null);
		HashSet ids = new HashSet();
		for (int i = 0; i < todo.length; i++)
			ids.add(new Long(todo[i].getWorkflowId()));
		assertEquals(new HashSet(Arrays.asList(new Long[] {new Long(vm), new Long(q2)})), ids);
		// The count covers both data sources: the VM workflow and the Q2 workflow each wait for
		// staff 2001.
		assertEquals(2, engine.getTaskCount("TASK_STAFF_ID = '2001'", new HashMap()));
		// Starting at row 2 with a page size of 2, the first row returned is the Q2 workflow, so
		// merged results list the main data source first.
		assertEquals(q2, engine.getTaskViewBeans("TASK_STAFF_ID = '2001'", new HashMap(), 2, 2)[0].getWorkflowId());
	}

	private long start(String queue) throws Exception {
		long id = engine.createWorkflow(queue, -1, "wfengine.Approve", -1, "1", "ORDER", "O" + System.nanoTime(), null);
		engine.executeWorkflow(id);
		return id;
	}

	/** the workflow tables and views of schema.sql under the postfix _P2 on "second" */
	private static void createP2Tables() throws Exception {
		String sql = new String(SecondDataSourceTest.class.getResourceAsStream("/schema.sql").readAllBytes(), "UTF-8");
		// Keeps the statements before VM_TEMPLATE and drops comment lines. \b stops a name
		// matching inside a longer one, so VM_TASK_TRANS becomes VM_TASK_TRANS_P2, not
		// VM_TASK_P2_TRANS, and HIS_VM_TASK becomes HIS_VM_TASK_P2.
		sql = sql.substring(0, sql.indexOf("CREATE TABLE VM_TEMPLATE")).replaceAll("(?m)^--.*$", "").replace("CREATE INDEX ", "CREATE INDEX P2_")
				.replaceAll("\\b((HIS_)?VM_(WORK_FLOW|TASK|TASK_TRANS|WORKFLOW_ATTR|TASK_VIEW|SCHEDULE|DEAL_TASK))\\b", "$1_P2");
		Connection conn = ServiceManager.getSession().getConnection("second");
		// Splitting on ";" leaves blank pieces, such as the text after the last statement, which
		// are skipped.
		String[] statements = sql.split(";");
		for (int i = 0; i < statements.length; i++)
			if (statements[i].trim().length() > 0)
				conn.createStatement().execute(statements[i]);
		conn.close();
	}
}
