// Stand-in for the outside framework's BO registry: reads bo.<BO>.table/.key/.sql from appframe.properties.
package com.ai.appframe2.common;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class ObjectTypeFactory {
    private final Map types = new HashMap();

    public synchronized ObjectType getInstance(String boName) throws AIException {
        ObjectType type = (ObjectType) types.get(boName);
        if (type == null) {
            Properties config = ServiceManager.getConfig();
            String table = config.getProperty("bo." + boName + ".table");
            String sql = config.getProperty("bo." + boName + ".sql");
            if (table == null && sql == null)
                throw new AIException("unknown business object: " + boName);
            String key = config.getProperty("bo." + boName + ".key", "").trim();
            type = new ObjectType(boName, table != null ? table.trim() : sql.trim(), table == null,
                    key.length() == 0 ? new String[0] : key.toUpperCase().split("\\s*,\\s*"));
            types.put(boName, type);
        }
        return type;
    }
}
