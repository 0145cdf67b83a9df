package com.ai.appframe2.service;

import static org.junit.Assert.*;

import com.ai.appframe2.common.AIEventObject;
import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.event.EventFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The event registry (event.<id>=<listener>[,<listener>]) as the event picker and event tasks use it. */
public class EventFactoryTest
{
    static final List calls = new ArrayList();

    public static class First
    {
        public void execute(AIEventObject e)
        {
            calls.add("first:" + e.getSource());
        }
    }

    public static class Failing
    {
        public void execute(AIEventObject e) throws Exception
        {
            throw new IllegalArgumentException("refused " + e.getSource());
        }
    }

    @Test
    public void listenersRunInOrderAndTheirFailurePropagates() throws Exception
    {
        String id = "E" + System.nanoTime();
        ServiceManager.getConfig().setProperty("event." + id, First.class.getName() + ", " + First.class.getName());
        ServiceManager.getConfig().setProperty("event." + id + "bad", First.class.getName() + "," + Failing.class.getName());
        assertEquals(Arrays.asList(new String[] { id, id + "bad" }), Arrays.asList(EventFactory.getEvents(First.class.getName())));
        assertEquals(Arrays.asList(new String[] { id + "bad" }), Arrays.asList(EventFactory.getEvents(Failing.class.getName())));

        calls.clear();
        EventFactory.triggerEvent(id, new AIEventObject("order1"));
        assertEquals("[first:order1, first:order1]", calls.toString());
        try
        {
            EventFactory.triggerEvent(id + "bad", new AIEventObject("order2"));
            fail();
        }
        catch (IllegalArgumentException ex)
        {
            assertEquals("refused order2", ex.getMessage());
        }
        try
        {
            EventFactory.triggerEvent(id + "none", new AIEventObject("order3"));
            fail();
        }
        catch (Exception ex)
        {
            assertTrue(ex.getMessage().contains(id + "none"));
        }
    }
}
