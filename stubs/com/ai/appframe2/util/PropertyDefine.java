// Stand-in for the outside framework's bean property definition, applied to an object through its setters.
package com.ai.appframe2.util;

import java.io.Serializable;
import java.lang.reflect.Method;

public class PropertyDefine implements Serializable {
	private String name;
	private String dataType;
	private Object value;
	private String ref;

	public PropertyDefine(String name, String dataType, Object value, String ref) {
		this.name = name;
		this.dataType = dataType;
		this.value = value;
		this.ref = ref;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public void setRef(String ref) {
		this.ref = ref;
	}

	/** Calls target.set<Name>(value) for each definition, converting a String value to the setter's type. */
	public static void setProperties(Object target, PropertyDefine[] defines) throws Exception {
		for (int i = 0; i < defines.length; i++) {
			String setter = "set" + Character.toUpperCase(defines[i].name.charAt(0)) + defines[i].name.substring(1);
			Method method = null;
			Method[] methods = target.getClass().getMethods();
			for (int j = 0; j < methods.length && method == null; j++) {
				if (methods[j].getName().equals(setter) && methods[j].getParameterTypes().length == 1)
					method = methods[j];
			}
			if (method == null)
				throw new NoSuchMethodException(target.getClass().getName() + "." + setter);
			method.invoke(target, new Object[] { convert(defines[i].value, method.getParameterTypes()[0]) });
		}
	}

	private static Object convert(Object v, Class type) {
		if (!(v instanceof String) || type.isInstance(v))
			return v;
		String s = ((String) v).trim();
		if (type == int.class || type == Integer.class)
			return Integer.valueOf(s);
		if (type == long.class || type == Long.class)
			return Long.valueOf(s);
		if (type == boolean.class || type == Boolean.class)
			return Boolean.valueOf(s);
		if (type == double.class || type == Double.class)
			return Double.valueOf(s);
		return v;
	}
}
