// Stand-in for the outside framework's event object, passed by EventFactory.triggerEvent to the listeners.
package com.ai.appframe2.common;

import java.util.EventObject;

public class AIEventObject extends EventObject {
	public AIEventObject(Object source) {
		super(source);
	}
}
