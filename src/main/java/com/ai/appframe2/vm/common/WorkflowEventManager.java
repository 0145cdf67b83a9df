/*
 * Keeps a process-wide registry of listeners for each numeric event code and invokes them for a
 * task. addListener and removeListener edit the list stored under the boxed code. fireEvent walks
 * that same list in registration order, passing the task to each listener.
 */
package com.ai.appframe2.vm.common;

import com.ai.appframe2.vm.engine.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WorkflowEventManager
{
    /**
     * Maps each Long event code to a list of listeners; once a list is created, it stays in the
     * map even after its last listener is removed.
     */
    private static Map m_listeners = new HashMap();

    public static void addListener(long event, WorkflowEventListener listener)
    {
        List tmpList = (List) m_listeners.get(new Long(event));
        if (tmpList == null)
        {
            tmpList = new ArrayList();
            m_listeners.put(new Long(event), tmpList);
        }
        // Duplicates are not checked, so a listener added twice runs twice for each event.
        tmpList.add(listener);
    }

    public static void removeListener(long event, WorkflowEventListener listener)
    {
        List tmpList = (List) m_listeners.get(new Long(event));
        if (tmpList == null) return;
        // Removes only the first entry equal to the listener, and does nothing if none is found.
        tmpList.remove(listener);
    }

    public static void fireEvent(long event, Task task)
    {
        List tmpList = (List) m_listeners.get(new Long(event));
        if (tmpList == null) return;
        WorkflowEventListener listener;

        // An exception from one listener stops the loop, so later listeners do not run. A listener
        // that adds or removes listeners for this same event inside execute makes the iterator
        // throw ConcurrentModificationException.
        for (Iterator it = tmpList.iterator(); it.hasNext(); )
        {
            listener = (WorkflowEventListener) it.next();
            listener.execute(task);
        }
    }
}
