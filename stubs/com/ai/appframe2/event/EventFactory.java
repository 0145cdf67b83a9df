// Stand-in for the outside framework's event registry: event.<eventId>=<listener class>[,<listener class>] in appframe.properties.
package com.ai.appframe2.event;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import com.ai.appframe2.common.AIEventObject;
import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.util.StringUtils;

public class EventFactory {
	private static final String PREFIX = "event.";

	/** The event ids one of whose listener classes contains the given (part of a) class name; all for "". */
	public static String[] getEvents(String className) {
		Properties p = ServiceManager.getConfig();
		List ids = new ArrayList();
		for (Object key : p.keySet()) {
			String k = (String) key;
			if (k.startsWith(PREFIX) && p.getProperty(k).indexOf(className) >= 0)
				ids.add(k.substring(PREFIX.length()));
		}
		Collections.sort(ids);
		return (String[]) ids.toArray(new String[0]);
	}

	/** Calls execute(AIEventObject) on a new instance of each listener class of the event, in order. */
	public static void triggerEvent(String eventId, AIEventObject event) throws Exception {
		String listeners = ServiceManager.getConfig().getProperty(PREFIX + eventId);
		if (listeners == null)
			throw new Exception("unknown event: " + eventId);
		String[] classes = StringUtils.split(listeners, ',');
		for (int i = 0; i < classes.length; i++) {
			Class cls = Class.forName(classes[i].trim());
			try {
				cls.getMethod("execute", new Class[] { AIEventObject.class }).invoke(cls.newInstance(), new Object[] { event });
			} catch (InvocationTargetException ex) {
				throw ex.getCause() instanceof Exception ? (Exception) ex.getCause() : ex;
			}
		}
	}
}
