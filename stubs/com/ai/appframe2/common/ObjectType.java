// Stand-in for the outside framework's business-object type: a table (or the SELECT of a query BO) with its key columns.
package com.ai.appframe2.common;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

public class ObjectType implements Serializable {
    private final String name;
    private final String mapingEnty;
    private final boolean query;
    private final String[] keys;
    private transient Map columnTypes;

    public ObjectType(String name, String mapingEnty, boolean query, String[] keys) {
        this.name = name;
        this.mapingEnty = mapingEnty;
        this.query = query;
        this.keys = keys;
    }

    public String getName() {
        return name;
    }

    /** The table name, or the SELECT text of a query BO. */
    public String getMapingEnty() {
        return mapingEnty;
    }

    public boolean isQuery() {
        return query;
    }

    public String[] getKeys() {
        return keys;
    }

    /** What follows FROM when this type is queried. */
    public String getFromClause() {
        return query ? "(" + mapingEnty + ")" : mapingEnty;
    }

    /** Upper-case column name to java.sql.Types, read once from the JDBC metadata. */
    public synchronized Map getColumnTypes(Connection conn) throws SQLException {
        if (columnTypes == null) {
            Statement st = conn.createStatement();
            try {
                ResultSetMetaData md = st.executeQuery("select * from " + getFromClause() + " where 1 = 0").getMetaData();
                Map types = new HashMap();
                for (int i = 1; i <= md.getColumnCount(); i++)
                    types.put(md.getColumnLabel(i).toUpperCase(), Integer.valueOf(md.getColumnType(i)));
                columnTypes = types;
            } finally {
                st.close();
            }
        }
        return columnTypes;
    }
}
