// Stand-in for the outside framework's dynamic MBean base: attributes and operations map to the bean's public methods.
package com.ai.appframe2.jmx;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.ReflectionException;

/**
 * Attribute x is read by getX()/isX() and written by setX(v); invoke calls the public method of that
 * name and argument count (and types, when a full signature is given). The MBeanInfo is built lazily by
 * buildDynamicMBeanInfo, which by default lists the public methods of the subclasses as operations.
 */
public abstract class AIMBeanBase implements DynamicMBean {
	protected MBeanInfo dMBeanInfo;

	protected void buildDynamicMBeanInfo() {
		List ops = new ArrayList();
		Method[] ms = getClass().getMethods();
		for (int i = 0; i < ms.length; i++) {
			if (AIMBeanBase.class.isAssignableFrom(ms[i].getDeclaringClass()) && ms[i].getDeclaringClass() != AIMBeanBase.class)
				ops.add(new MBeanOperationInfo(ms[i].getName(), ms[i]));
		}
		dMBeanInfo = new MBeanInfo(getClass().getName(), getClass().getName(), null, null,
				(MBeanOperationInfo[]) ops.toArray(new MBeanOperationInfo[0]), null);
	}

	public MBeanInfo getMBeanInfo() {
		if (dMBeanInfo == null)
			buildDynamicMBeanInfo();
		return dMBeanInfo;
	}

	public Object getAttribute(String attribute) throws AttributeNotFoundException, MBeanException, ReflectionException {
		String name = Character.toUpperCase(attribute.charAt(0)) + attribute.substring(1);
		Method m = find("get" + name, null, 0);
		if (m == null)
			m = find("is" + name, null, 0);
		if (m == null)
			throw new AttributeNotFoundException(attribute);
		return call(m, null);
	}

	public void setAttribute(Attribute attribute) throws AttributeNotFoundException, MBeanException, ReflectionException {
		String name = attribute.getName();
		Method m = find("set" + Character.toUpperCase(name.charAt(0)) + name.substring(1), null, 1);
		if (m == null)
			throw new AttributeNotFoundException(name);
		call(m, new Object[] { attribute.getValue() });
	}

	public AttributeList getAttributes(String[] attributes) {
		AttributeList list = new AttributeList();
		for (int i = 0; i < attributes.length; i++) {
			try {
				list.add(new Attribute(attributes[i], getAttribute(attributes[i])));
			} catch (Exception e) {
				// an unreadable attribute is left out of the list, as the interface asks
			}
		}
		return list;
	}

	public AttributeList setAttributes(AttributeList attributes) {
		AttributeList done = new AttributeList();
		for (Iterator it = attributes.iterator(); it.hasNext();) {
			Attribute a = (Attribute) it.next();
			try {
				setAttribute(a);
				done.add(a);
			} catch (Exception e) {
				// left out of the returned list
			}
		}
		return done;
	}

	public Object invoke(String actionName, Object[] params, String[] signature) throws MBeanException, ReflectionException {
		Method m = find(actionName, signature, params == null ? 0 : params.length);
		if (m == null)
			throw new ReflectionException(new NoSuchMethodException(getClass().getName() + "." + actionName));
		return call(m, params);
	}

	private Method find(String name, String[] signature, int argc) {
		Method[] ms = getClass().getMethods();
		for (int i = 0; i < ms.length; i++) {
			Class[] types = ms[i].getParameterTypes();
			if (!ms[i].getName().equals(name) || types.length != argc)
				continue;
			boolean same = true;
			for (int j = 0; signature != null && signature.length == argc && j < argc; j++)
				same &= types[j].getName().equals(signature[j]);
			if (same)
				return ms[i];
		}
		return null;
	}

	private Object call(Method m, Object[] args) throws MBeanException, ReflectionException {
		try {
			return m.invoke(this, args);
		} catch (InvocationTargetException e) {
			Throwable t = e.getTargetException();
			throw new MBeanException(t instanceof Exception ? (Exception) t : new RuntimeException(t));
		} catch (Exception e) {
			throw new ReflectionException(e);
		}
	}
}
