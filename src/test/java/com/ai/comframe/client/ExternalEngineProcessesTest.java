/*
 * Checks that a workflow started and stepped in this JVM can be finished from a second JVM that
 * shares the same H2 database. The test steps the workflow three times with ScanTaskForOtherServer
 * in deal state "W". It then runs main in a child java process with the same classpath and
 * datasource URL. Afterwards it expects workflow state 3 and the amount that the child wrote.
 */
package com.ai.comframe.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ai.comframe.ComframeWorkflowFactory;
import com.ai.comframe.core.ScanTaskForOtherServer;

import java.io.File;
import java.util.HashMap;

import org.junit.Test;

/** The external engine is one server for every process; another process drives the workflow it started. */
public class ExternalEngineProcessesTest {
	/**
	 * The nanoTime suffix gives each run a fresh database file under target, and AUTO_SERVER=TRUE
	 * lets the child process open that file while this JVM still has it open.
	 */
	static final String URL = "jdbc:h2:./target/enginedb" + System.nanoTime() + ";MODE=Oracle;AUTO_SERVER=TRUE";

	@Test
	public void anotherProcessFinishesTheEngineWorkflow() throws Exception {
		// The child process gets the same URL through -D, so both JVMs read and write one
		// database.
		System.setProperty("appframe.datasource.url", URL);
		IComframeClient client = ComframeWorkflowFactory.getComframeClientInstance();
		long id = client.createWorkflow(ComframeClientTest.EXTERNAL_FLOW, "5002", "order", "ext" + System.nanoTime(), new HashMap(), null, null);
		ScanTaskForOtherServer scan = scan("W");
		assertTrue(scan.dealWorkflow(id)); // the start task runs
		assertTrue(scan.dealWorkflow(id)); // the engine creates its workflow and its user task
		assertTrue(scan.dealWorkflow(id));
		Process other = new ProcessBuilder(new String[] { System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-cp", System.getProperty("java.class.path"), "-Dappframe.datasource.url=" + URL, getClass().getName(), String.valueOf(id) })
				.inheritIO().start();
		// waitFor returns the child's exit code, which main sets from the result of its last
		// dealWorkflow call, so 0 means the other process's final step succeeded.
		assertEquals(0, other.waitFor());
		assertEquals(3, client.getWorkflowInfo(id).getState());
		assertEquals("9", String.valueOf(client.getWorkflowVars(id).get("amount")));
	}

	/** the other process: sets a variable, finishes the user task, and lets its engine hear of it */
	public static void main(String[] args) throws Exception {
		long id = Long.parseLong(args[0]);
		IComframeClient client = ComframeWorkflowFactory.getComframeClientInstance();
		HashMap vars = new HashMap();
		vars.put("amount", new Long(9));
		client.setWorkflowVars(id, vars);
		TaskInfo[] tasks = client.queryTaskInfosByWorkflowId(id);
		for (int i = 0; i < tasks.length; i++)
			if ("handle".equals(tasks[i].getTaskTag()))
				client.finishUserTask(tasks[i].getTaskId(), "5002", "", "done", new HashMap());
		// The explicit exit makes the process's exit code carry the outcome of this last step back
		// to the waiting test.
		System.exit(scan("W").dealWorkflow(id) ? 0 : 1);
	}

	private static ScanTaskForOtherServer scan(String state) throws Exception {
		ScanTaskForOtherServer scan = new ScanTaskForOtherServer();
		scan.setDealState(state);
		return scan;
	}
}
