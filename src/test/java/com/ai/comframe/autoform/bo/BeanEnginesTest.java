/*
 * Tests the bean engines directly against the database, with no service in between. Each test
 * saves beans, usually with keys from the engine's getNewId, and reads them back by condition
 * strings whose :name placeholders are filled from a one-entry map. Covered are object items, the
 * VM workflow table through ServiceManager's data store on an explicit connection,
 * insert-then-update through getBean of an absent key, limited reads and batch deletion through
 * transfer and saveBatch, and saving an array of exception rule values.
 */
package com.ai.comframe.autoform.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.vm.db.WorkflowBean;
import com.ai.appframe2.vm.db.WorkflowEngine;
import com.ai.comframe.autoform.ivalues.IBOObjectItemKindElementValue;
import com.ai.comframe.exception.db.ExceptionRuleBean;
import com.ai.comframe.exception.db.ExceptionRuleEngine;
import com.ai.comframe.exception.db.IExceptionRuleValue;

import java.sql.Connection;
import java.sql.Timestamp;
import java.util.HashMap;

import org.junit.Test;

public class BeanEnginesTest {

    /**
     * The key must match the :name placeholder in the condition it goes with.
     */
    private static HashMap param(String name, Object value) {
        HashMap map = new HashMap();
        map.put(name, value);
        return map;
    }

    @Test
    public void objectItemSavedWithNewIdIsFoundByCondition() throws Exception {
        // The new id also goes into the code, so the lookup below matches only this run's item.
        long id = BOObjectItemEngine.getNewId().longValue();
        BOObjectItemBean item = new BOObjectItemBean();
        item.setObjectItemId(id);
        item.setCode("BE_ITEM_" + id);
        item.setName("engine test");
        item.setItemType("WORKFLOW");
        item.setState("U");
        BOObjectItemEngine.save(item);

        BOObjectItemBean[] found = BOObjectItemEngine.getBeans("CODE = :code and STATE = 'U'", param("code", "BE_ITEM_" + id));
        assertEquals(1, found.length);
        assertEquals(id, found[0].getObjectItemId());
        assertEquals("WORKFLOW", found[0].getItemType());
    }

    @Test
    public void workflowBeanSavedToVmWorkFlowIsReadBackByWorkflowEngine() throws Exception {
        // No sequence is used here; the nanoTime remainder stays below 10^9 and varies between
        // runs.
        long id = System.nanoTime() % 1000000000L;
        WorkflowBean wf = new WorkflowBean();
        wf.setTaskId(id);
        wf.setTaskTag("test.BeanEngines");
        wf.setState(2);
        wf.setIsExceptionWorkflow(-1);
        wf.setCurrentTaskId("17");
        wf.setVars("a:1#b:x");
        wf.setCreateDate(new Timestamp(System.currentTimeMillis()));
        // The save and the read use the same connection, which is closed in the finally block even
        // when an assertion fails.
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            ServiceManager.getDataStore().save(conn, wf);
            WorkflowBean back = WorkflowEngine.getBean(conn, id);
            assertEquals(id, back.getTaskId());
            assertEquals("test.BeanEngines", back.getTaskTag());
            assertEquals(2, back.getState());
            assertEquals(-1, back.getIsExceptionWorkflow());
            assertEquals("17", back.getCurrentTaskId());
            assertEquals("a:1#b:x", back.getVars());
        } finally {
            conn.close();
        }
    }

    @Test
    public void getBeanOfAbsentKeyInsertsOnceThenUpdates() throws Exception {
        long id = BOObjectItemKindEngine.getNewId().longValue();
        // For a key with no row, getBean returns a new bean that already carries the key rather
        // than null, so saving it inserts.
        BOObjectItemKindBean kind = BOObjectItemKindEngine.getBean(id);
        assertTrue(kind.isNew());
        assertEquals(id, kind.getKindId());
        kind.setItemKindName("first");
        BOObjectItemKindEngine.save(kind);

        // The second getBean finds the stored row, so this save updates it; the single row found
        // at the end proves no second insert.
        BOObjectItemKindBean again = BOObjectItemKindEngine.getBean(id);
        assertEquals("first", again.getItemKindName());
        again.setItemKindName("second");
        BOObjectItemKindEngine.save(again);

        BOObjectItemKindBean[] all = BOObjectItemKindEngine.getBeans("KIND_ID = :id", param("id", Long.valueOf(id)));
        assertEquals(1, all.length);
        assertEquals("second", all[0].getItemKindName());
    }

    @Test
    public void kindElementsDeletedThroughTransferAndSaveBatchAreGone() throws Exception {
        // The id comes from the element sequence only to get a kind id no other run uses.
        long kindId = BOObjectItemKindElementEngine.getNewId().longValue();
        for (int i = 0; i < 2; i++) {
            BOObjectItemKindElementBean e = new BOObjectItemKindElementBean();
            e.setItemKindRelatId(BOObjectItemKindElementEngine.getNewId().longValue());
            e.setItemKindId(kindId);
            e.setObjectItemId(i + 1);
            BOObjectItemKindElementEngine.save(e);
        }
        String cond = "ITEM_KIND_ID = :kind";
        // With 1, 1 a single row comes back and with -1, -1 both rows do.
        IBOObjectItemKindElementValue[] values = BOObjectItemKindElementEngine.getBeans(null, cond, param("kind", Long.valueOf(kindId)), 1, 1, false, null);
        assertEquals(1, values.length);
        values = BOObjectItemKindElementEngine.getBeans(null, cond, param("kind", Long.valueOf(kindId)), -1, -1, false, null);
        assertEquals(2, values.length);

        // transfer turns the values into beans so each can be marked with delete(); saveBatch then
        // writes all of them, and the final query expects no rows.
        BOObjectItemKindElementBean[] beans = BOObjectItemKindElementEngine.transfer(values);
        for (int i = 0; i < beans.length; i++)
            beans[i].delete();
        BOObjectItemKindElementEngine.saveBatch(beans);
        assertEquals(0, BOObjectItemKindElementEngine.getBeans(null, cond, param("kind", Long.valueOf(kindId)), -1, -1, false, null).length);
    }

    @Test
    public void exceptionRulesSavedAsValuesAreFoundByCode() throws Exception {
        // The nanoTime suffix keeps the code unique, so exactly this call's two rules match.
        String code = "BE_DESC_" + System.nanoTime();
        IExceptionRuleValue[] rules = new IExceptionRuleValue[2];
        for (int i = 0; i < rules.length; i++) {
            ExceptionRuleBean rule = new ExceptionRuleBean();
            rule.setExceptionRuleId(ExceptionRuleEngine.getNewId().longValue());
            rule.setExceptionDescCode(code);
            rule.setNextWorkFlowCode("next" + i);
            rule.setState("U");
            rules[i] = rule;
        }
        // Both rules are saved through one call taking the value array.
        ExceptionRuleEngine.save(rules);
        assertEquals(2, ExceptionRuleEngine.getBeans("EXCEPTION_DESC_CODE = :code", param("code", code)).length);
    }
}
