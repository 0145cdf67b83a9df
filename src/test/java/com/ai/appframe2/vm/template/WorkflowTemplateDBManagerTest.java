/*
 * Publishes workflow templates to VM_TEMPLATE and checks what the factory reads back: the version
 * chain left by two publications of AutoRun, paging of a filtered listing, and the timer that
 * reloads cached templates. The helper publish builds a two-task template and publishes it inside
 * a session transaction, so every test goes through the same write path. Each test that makes its
 * own rows uses a tag unique to the run, so rows from earlier runs in the same database do not
 * affect it.
 */
package com.ai.appframe2.vm.template;

import static org.junit.Assert.*;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.vm.VMConst;

import java.lang.reflect.Field;
import java.sql.Timestamp;
import java.util.Timer;

import org.junit.Test;

/** Publishing templates to VM_TEMPLATE and reading them back; the cache refresh timer. */
public class WorkflowTemplateDBManagerTest
{
    @Test
    public void mainPublishesAutoRunAndReadsItBack() throws Exception
    {
        String tag = WorkflowTemplateFactoryTest.AUTORUN;
        // Running main twice guarantees that at least two AutoRun versions exist, so the loop
        // below always finds a current row and a superseded one.
        WorkflowTemplateDBManager.main(new String[0]);
        WorkflowTemplateDBManager.main(new String[0]);

        // The loop still compares TASK_TAG exactly, so only AutoRun rows are counted whatever else
        // the listing returns.
        DataContainer[] rows = WorkflowTemplateFactory.getInstance().getPublishedTemplates(-1, tag, null, null, -1, -1);
        DataContainer newest = null, previous = null;
        int current = 0;
        // Keeps the two highest TEMPLATE_IDs seen so far; for ids 10, 12, 11 the loop sets newest
        // 10, then newest 12 with previous 10, then previous 11.
        for (int i = 0; i < rows.length; i++)
        {
            if (!tag.equals(rows[i].get("TASK_TAG")))
                continue;
            if (((Number) rows[i].get("STATE")).intValue() == 1)
                current++;
            if (newest == null || id(rows[i]) > id(newest))
            {
                previous = newest;
                newest = rows[i];
            }
            else if (previous == null || id(rows[i]) > id(previous))
                previous = rows[i];
        }
        // Exactly one AutoRun row may have STATE 1, however many times main has been run against
        // this database.
        assertEquals(1, current);
        assertEquals(1, ((Number) newest.get("STATE")).intValue());
        assertEquals(0, ((Number) previous.get("STATE")).intValue());
        assertEquals("ss", previous.get("MODIFY_DESC"));
        // The superseded version expires at the moment the new one becomes valid, so the chain has
        // no gap and no overlap.
        assertEquals(newest.get("VALID_DATE"), previous.get("EXPIRE_DATE"));
        // The current version stays open-ended with the far expiry date.
        assertEquals(Timestamp.valueOf("2099-12-31 23:59:59"), newest.get("EXPIRE_DATE"));

        // Reading by tag must give the newest id, and its contents must match both the file
        // version and the version read by id.
        WorkflowTemplate back = WorkflowTemplateFactory.getInstance().getWorkflowTemplateFromDataBase(tag);
        assertEquals(id(newest), back.getTaskTemplateId());
        assertEquals(WorkflowTemplateFactoryTest.describe(WorkflowTemplateFactory.getInstance().getWorkflowTemplateFromFile(tag)),
            WorkflowTemplateFactoryTest.describe(back));
        assertEquals(WorkflowTemplateFactoryTest.describe(back),
            WorkflowTemplateFactoryTest.describe(WorkflowTemplateFactory.getInstance().getWorkflowTemplate(id(newest), false)));
    }

    /**
     * TEMPLATE_ID is read through Number, so the assertion does not depend on which numeric class
     * the row returns.
     */
    static long id(DataContainer row)
    {
        return ((Number) row.get("TEMPLATE_ID")).longValue();
    }

    /**
     * Builds a minimal start-to-finish template labelled label, and publishes it with a valid date
     * one second in the past so the new version is already in effect when it is read.
     */
    static void publish(String tag, String label) throws Exception
    {
        WorkflowTemplate w = WorkflowTemplateFactory.getInstance().createWorkflowTemplate(tag, "workflow", label);
        WorkflowTemplateFactoryTest.join(w, w.createTaskTemplate("start", "开始"), w.createTaskTemplate("finish", "结束"), null);
        // On failure the transaction is rolled back before rethrowing, so a failed publish leaves
        // no partial rows for later tests.
        ServiceManager.getSession().startTransaction();
        try
        {
            WorkflowTemplateDBManager.publishWorkflowTemplate(w, new Timestamp(System.currentTimeMillis() - 1000), "1", "test");
            ServiceManager.getSession().commitTransaction();
        }
        catch (Exception ex)
        {
            ServiceManager.getSession().rollbackTransaction();
            throw ex;
        }
    }

    @Test
    public void aPageOfAFilteredListingHoldsTheRowsTheCountGives() throws Exception
    {
        // nanoTime makes the tag unique, so the count below sees only the two versions published
        // here.
        String tag = "test.page.P" + System.nanoTime();
        publish(tag, "v1");
        publish(tag, "v2");
        assertEquals(2, WorkflowTemplateDBManager.getWorkflowTemplateBeansCount(-1, tag, null, null));
        // Rows 1 to 2 hold both versions. Starting at row 2 with -1 as the last argument returns
        // one row, the rest of the listing.
        assertEquals(2, WorkflowTemplateDBManager.getWorkflowTemplateBeans(-1, tag, null, null, 1, 2).length);
        assertEquals(1, WorkflowTemplateDBManager.getWorkflowTemplateBeans(-1, tag, null, null, 2, -1).length);
    }

    @Test
    public void refreshTimerReloadsAChangedPublishedTemplate() throws Exception
    {
        String tag = "test.refresh.T" + System.nanoTime();
        publish(tag, "v1");
        // Calling a static method first forces VMConst to initialise before its static field is
        // overwritten by reflection.
        VMConst.isPublish();
        Field publishFlag = VMConst.class.getDeclaredField("S_IS_PUBLISH");
        publishFlag.setAccessible(true);
        Field timerField = WorkflowTemplateFactory.class.getDeclaredField("reloadTimer");
        timerField.setAccessible(true);
        publishFlag.set(null, Boolean.TRUE);
        try
        {
            WorkflowTemplateFactory factory = WorkflowTemplateFactory.getInstance();
            // With the publish flag set, getInstance must have created the reload timer.
            assertNotNull("publishing starts the refresh timer", timerField.get(null));
            WorkflowTemplate first = factory.getWorkflowTemplate(tag, true);
            assertEquals("v1", first.getLabel());

            publish(tag, "v2");
            // Publishing v2 does not touch the cache, so the same object still comes back until a
            // reload runs.
            assertSame(first, factory.getWorkflowTemplate(tag, true));
            // The timer task is run directly instead of waiting for the timer to fire.
            new WorkflowTemplateFactory.ReloadTimerTask(factory).run();
            WorkflowTemplate reloaded = factory.getWorkflowTemplate(tag, true);
            assertEquals("v2", reloaded.getLabel());
            assertEquals(2, reloaded.getTaskTemplates().length);
        }
        finally
        {
            // Turns the flag off, cancels the live timer and clears the field, so other tests run
            // without a background reload.
            publishFlag.set(null, Boolean.FALSE);
            Timer timer = (Timer) timerField.get(null);
            if (timer != null)
                timer.cancel();
            timerField.set(null, null);
        }
    }
}
