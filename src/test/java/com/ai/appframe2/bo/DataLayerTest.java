/*
 * Exercises the data layer round trip against the test database. A workflow row is written through
 * a generic DataContainer, then a task bean and an attribute bean are saved together in one
 * transaction, read back through the view and SQL engines, changed, saved again and finally
 * deleted. The helpers share one DataStore and Session, and each opens and closes its own
 * connection. saveInTransaction expects exactly two beans, saving the first singly and the second
 * as a batch.
 */
package com.ai.appframe2.bo;

import static org.junit.Assert.assertEquals;

import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataStore;
import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.common.Session;
import com.ai.appframe2.vm.db.TaskBean;
import com.ai.appframe2.vm.db.TaskViewBean;
import com.ai.appframe2.vm.db.TaskViewEngine;
import com.ai.appframe2.vm.db.VmWorkflowAttrBean;
import com.ai.appframe2.vm.db.VmWorkflowAttrEngine;

import java.sql.Connection;
import java.util.HashMap;

import org.junit.Test;

import sun.jdbc.rowset.CachedRowSet;

public class DataLayerTest {
    private final DataStore store = ServiceManager.getDataStore();
    private final Session session = ServiceManager.getSession();

    private static long newId(String table) throws Exception {
        return ServiceManager.getIdGenerator().getNewId(null, table);
    }

    private static HashMap param(String name, Object value) {
        HashMap map = new HashMap();
        map.put(name, value);
        return map;
    }

    private long newWorkflow(Connection conn, String label) throws Exception {
        // The workflow row is built from the object type's metadata, with TASK_ID as its key and
        // label as the name the task view reports.
        DataContainer workflow = new DataContainer(ServiceManager.getObjectTypeFactory().getInstance("com.ai.appframe2.vm.db.Workflow"));
        long id = newId("VM_WORK_FLOW");
        workflow.set("TASK_ID", new Long(id));
        workflow.set("label", label);
        store.save(conn, workflow);
        return id;
    }

    private TaskBean newTask(long workflowId, String label) throws Exception {
        TaskBean task = new TaskBean();
        task.setTaskId(newId("VM_TASK"));
        task.setWorkflowId(workflowId);
        task.setLabel(label);
        // The task is only built here; it reaches the database through saveInTransaction.
        task.setState(5);
        task.setIsCurrentTask('Y');
        return task;
    }

    private void saveInTransaction(DataContainerInterface[] beans) throws Exception {
        session.startTransaction();
        try {
            Connection conn = session.getConnection();
            store.save(conn, beans[0]);
            store.saveBatch(conn, new DataContainerInterface[] { beans[1] });
            // The connection is closed before the commit; on any failure the transaction is rolled
            // back and the exception rethrown.
            conn.close();
            session.commitTransaction();
        } catch (Exception e) {
            session.rollbackTransaction();
            throw e;
        }
    }

    private CachedRowSet query(String sql, HashMap params) throws Exception {
        Connection conn = session.getConnection();
        try {
            // The result is a cached row set, so its rows stay readable after the connection
            // closes.
            return (CachedRowSet) store.retrieve(conn, sql, params);
        } finally {
            conn.close();
        }
    }

    @Test
    public void beansSavedInATransactionComeBackChangedAndGoWhenDeleted() throws Exception {
        Connection conn = session.getConnection();
        long workflowId = newWorkflow(conn, "flow");
        conn.close();
        TaskBean task = newTask(workflowId, "first");
        VmWorkflowAttrBean attr = new VmWorkflowAttrBean();
        attr.setAttrId(newId("VM_WORKFLOW_ATTR"));
        attr.setWorkflowId(workflowId);
        attr.setAttrCode("code");
        attr.setAttrValue("v1");
        saveInTransaction(new DataContainerInterface[] { task, attr });

        HashMap byWorkflow = param("wf", new Long(workflowId));
        conn = session.getConnection();
        // The view joins each task with its workflow, which is why the workflow label "flow" comes
        // back as the workflow name.
        TaskViewBean[] views = TaskViewEngine.getBeans(conn, "WORKFLOW_ID = :wf", byWorkflow);
        VmWorkflowAttrBean[] attrs = VmWorkflowAttrEngine.getBeansFromSql(conn, "select * from VM_WORKFLOW_ATTR where WORKFLOW_ID = :wf", byWorkflow);
        conn.close();
        assertEquals(1, views.length);
        assertEquals(task.getTaskId(), views[0].getTaskId());
        assertEquals("first", views[0].getLabel());
        assertEquals("flow", views[0].getWorkflowName());
        // The char 'Y' set on the task is read back through the view as the string "Y".
        assertEquals("Y", views[0].getIsCurrentTask());
        assertEquals("v1", attrs[0].getAttrValue());

        task.setLabel("second");
        attr.setAttrValue("v2");
        // Saving the same beans again updates the rows written above instead of inserting new
        // ones, as the reads below check.
        saveInTransaction(new DataContainerInterface[] { task, attr });
        conn = session.getConnection();
        assertEquals("second", TaskViewEngine.getBean(conn, task.getTaskId()).getLabel());
        assertEquals("v2", VmWorkflowAttrEngine.getBeansFromSql(conn, "select * from VM_WORKFLOW_ATTR where WORKFLOW_ID = :wf", byWorkflow)[0].getAttrValue());
        conn.close();

        // delete only marks the beans; the rows go when the beans are saved, after which the union
        // finds none in either table.
        task.delete();
        attr.delete();
        saveInTransaction(new DataContainerInterface[] { task, attr });
        assertEquals(0, query("select TASK_ID from VM_TASK where WORKFLOW_ID = :wf union all select ATTR_ID from VM_WORKFLOW_ATTR where WORKFLOW_ID = :wf", byWorkflow).size());
    }
}
