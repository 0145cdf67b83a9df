package com.ai.appframe2.bo;

import static org.junit.Assert.*;

import com.ai.appframe2.common.AIException;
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
        TaskViewBean[] views = TaskViewEngine.getBeans(conn, "WORKFLOW_ID = :wf", byWorkflow);
        VmWorkflowAttrBean[] attrs = VmWorkflowAttrEngine.getBeansFromSql(conn, "select * from VM_WORKFLOW_ATTR where WORKFLOW_ID = :wf", byWorkflow);
        conn.close();
        assertEquals(1, views.length);
        assertEquals(task.getTaskId(), views[0].getTaskId());
        assertEquals("first", views[0].getLabel());
        assertEquals("flow", views[0].getWorkflowName());
        assertEquals("Y", views[0].getIsCurrentTask());
        assertEquals("v1", attrs[0].getAttrValue());

        task.setLabel("second");
        attr.setAttrValue("v2");
        saveInTransaction(new DataContainerInterface[] { task, attr });
        conn = session.getConnection();
        assertEquals("second", TaskViewEngine.getBean(conn, task.getTaskId()).getLabel());
        assertEquals("v2", VmWorkflowAttrEngine.getBeansFromSql(conn, "select * from VM_WORKFLOW_ATTR where WORKFLOW_ID = :wf", byWorkflow)[0].getAttrValue());
        conn.close();

        task.delete();
        attr.delete();
        saveInTransaction(new DataContainerInterface[] { task, attr });
        assertEquals(0, query("select TASK_ID from VM_TASK where WORKFLOW_ID = :wf union all select ATTR_ID from VM_WORKFLOW_ATTR where WORKFLOW_ID = :wf", byWorkflow).size());
    }

    @Test
    public void statusFollowsSetSaveAndDeleteAndUpdatesGoByTheOldKey() throws Exception {
        TaskBean task = newTask(newId("VM_WORK_FLOW"), "a");
        assertTrue(task.isNew());
        task.setLabel("b");
        assertTrue(task.isNew());
        assertNull(task.getOldObj(TaskBean.S_Label));
        Connection conn = session.getConnection();
        try {
            store.save(conn, task);
            assertFalse(task.isNew() || task.isModified());
            assertEquals("b", task.getLabelInitialValue());
            long oldId = task.getTaskId();
            long newId = newId("VM_TASK");
            task.setTaskId(newId);
            task.setLabel("c");
            assertTrue(task.isModified());
            assertEquals("b", task.getLabelInitialValue());
            store.save(conn, task);
            assertEquals(0, query("select * from VM_TASK where TASK_ID = :id", param("id", new Long(oldId))).size());
            TaskBean[] moved = (TaskBean[]) store.retrieve(conn, TaskBean.class, TaskBean.getObjectTypeStatic(), null, "TASK_ID = :id",
                    param("id", new Long(newId)), -1, -1, false, false, null);
            assertEquals("c", moved[0].getLabel());

            TaskBean unsaved = newTask(task.getWorkflowId(), "never");
            unsaved.delete();
            store.save(conn, unsaved);
            assertEquals(0, query("select * from VM_TASK where TASK_ID = :id", param("id", new Long(unsaved.getTaskId()))).size());
        } finally {
            conn.close();
        }
    }

    @Test
    public void namedParametersRepeatSkipQuotesAndMustBeGiven() throws Exception {
        Connection conn = session.getConnection();
        TaskBean task = newTask(newId("VM_WORK_FLOW"), "x:y");
        store.save(conn, task);
        conn.close();
        HashMap params = param("id", new Long(task.getTaskId()));
        params.put("unused", "ignored");
        CachedRowSet rows = query("select label from VM_TASK where TASK_ID = :id and LABEL = 'x:y' union all select label from VM_TASK where TASK_ID = :id", params);
        assertEquals(2, rows.size());
        rows.next();
        assertEquals("x:y", rows.getString("LABEL"));
        try {
            query("select * from VM_TASK where TASK_ID = :missing", params);
            fail();
        } catch (AIException e) {
            assertTrue(e.getMessage().indexOf(":missing") >= 0);
        }
    }

    @Test
    public void pagesAreOneBasedInclusiveWithOpenEnds() throws Exception {
        Connection conn = session.getConnection();
        try {
            long workflowId = newWorkflow(conn, "paged");
            long[] ids = new long[5];
            for (int i = 0; i < ids.length; i++) {
                TaskBean task = newTask(workflowId, "t" + i);
                store.save(conn, task);
                ids[i] = task.getTaskId();
            }
            HashMap byWorkflow = param("wf", new Long(workflowId));
            String cond = "WORKFLOW_ID = :wf order by TASK_ID";
            TaskViewBean[] page = TaskViewEngine.getBeans(conn, null, cond, byWorkflow, 2, 3, false);
            assertEquals(2, page.length);
            assertEquals(ids[1], page[0].getTaskId());
            assertEquals(ids[2], page[1].getTaskId());
            assertEquals(ids[3], TaskViewEngine.getBeans(conn, null, cond, byWorkflow, 4, -1, false)[0].getTaskId());
            assertEquals(2, TaskViewEngine.getBeans(conn, null, cond, byWorkflow, -1, 2, false).length);
            assertEquals(5, TaskViewEngine.getBeansCount(conn, "WORKFLOW_ID = :wf", byWorkflow));
            assertEquals(0, TaskViewEngine.getBeans(conn, null, cond, byWorkflow, 6, 9, false).length);
        } finally {
            conn.close();
        }
    }

    @Test
    public void replacedTableTakesTheSaveButNotTheTableName() throws Exception {
        TaskBean task = newTask(newId("VM_WORK_FLOW"), "his");
        task.replaceTableName("HIS_VM_TASK");
        Connection conn = session.getConnection();
        store.save(conn, task);
        conn.close();
        assertEquals("VM_TASK", task.getTableName());
        HashMap byId = param("id", new Long(task.getTaskId()));
        assertEquals(1, query("select * from HIS_VM_TASK where TASK_ID = :id", byId).size());
        assertEquals(0, query("select * from VM_TASK where TASK_ID = :id", byId).size());
    }

    @Test
    public void rollbackAndSuspendKeepTransactionsApart() throws Exception {
        TaskBean outer = newTask(newId("VM_WORK_FLOW"), "outer");
        TaskBean inner = newTask(outer.getWorkflowId(), "inner");
        session.startTransaction();
        store.save(session.getConnection(), outer);
        try {
            session.startTransaction();
            fail();
        } catch (AIException e) {
        }
        session.suspend();
        session.startTransaction();
        store.save(session.getConnection(), inner);
        session.commitTransaction();
        session.resume();
        assertTrue(session.isStartTransaction());
        session.rollbackTransaction();
        CachedRowSet rows = query("select LABEL from VM_TASK where WORKFLOW_ID = :wf", param("wf", new Long(outer.getWorkflowId())));
        assertEquals(1, rows.size());
        rows.next();
        assertEquals("inner", rows.getString("label"));
    }

    @Test(expected = AIException.class)
    public void unknownBusinessObjectIsRefused() throws Exception {
        ServiceManager.getObjectTypeFactory().getInstance("com.ai.appframe2.vm.db.NoSuchBO");
    }
}
