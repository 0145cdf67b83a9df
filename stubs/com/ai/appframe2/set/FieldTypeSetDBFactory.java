// Stand-in for the outside framework's field set registry: set.<name>=FIELD:Title[,FIELD2:Title2] in appframe.properties.
package com.ai.appframe2.set;

import java.util.HashMap;
import java.util.Map;

import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.util.StringUtils;

public class FieldTypeSetDBFactory {
	private static final Map cache = new HashMap();

	public static synchronized FieldTypeSetDB getFieldTypeSet(String setName, boolean useCache) throws Exception {
		FieldTypeSetDB set = useCache ? (FieldTypeSetDB) cache.get(setName) : null;
		if (set == null) {
			String def = ServiceManager.getConfig().getProperty("set." + setName);
			if (def == null)
				throw new Exception("unknown field set: " + setName);
			String[] items = StringUtils.split(def, ',');
			Field[] fields = new Field[items.length];
			for (int i = 0; i < items.length; i++) {
				int colon = items[i].indexOf(':');
				String name = (colon < 0 ? items[i] : items[i].substring(0, colon)).trim();
				fields[i] = new Field(name, colon < 0 ? name : items[i].substring(colon + 1).trim());
			}
			set = new FieldSet(fields);
			cache.put(setName, set);
		}
		return set;
	}

	private static class FieldSet implements FieldTypeSetDB {
		private final Field[] fields;

		FieldSet(Field[] fields) {
			this.fields = fields;
		}

		public int getFieldCount() {
			return fields.length;
		}

		public FieldTypeDB getField(int index) {
			return fields[index];
		}
	}

	private static class Field implements FieldTypeDB {
		private final String name;
		private final String title;

		Field(String name, String title) {
			this.name = name;
			this.title = title;
		}

		public String getName() {
			return name;
		}

		public String getTitle() {
			return title;
		}
	}
}
