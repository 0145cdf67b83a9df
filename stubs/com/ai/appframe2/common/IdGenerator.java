// Stand-in for the outside framework's id generator: ids from the sequence <TABLE>$SEQ of the data source.
package com.ai.appframe2.common;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;

public class IdGenerator {
    public long getNewId(String dataSource, String tableName) throws Exception {
        return ((Number) open(dataSource, "select " + tableName.trim().toUpperCase() + "$SEQ.NEXTVAL from dual")).longValue();
    }

    /** The next id of the type's table. */
    public BigDecimal getNewId(ObjectType type) throws Exception {
        return BigDecimal.valueOf(getNewId(null, type.getMapingEnty()));
    }

    public Timestamp getSysDate(ObjectType type) throws Exception {
        return (Timestamp) open(null, "select sysdate from dual");
    }

    public Timestamp getSysDate(Connection conn, ObjectType type) throws Exception {
        return (Timestamp) query(conn, "select sysdate from dual");
    }

    private static Object open(String dataSource, String sql) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection(dataSource);
        try {
            return query(conn, sql);
        } finally {
            conn.close();
        }
    }

    private static Object query(Connection conn, String sql) throws Exception {
        Statement st = conn.createStatement();
        try {
            ResultSet rs = st.executeQuery(sql);
            rs.next();
            return rs.getObject(1);
        } finally {
            st.close();
        }
    }
}
