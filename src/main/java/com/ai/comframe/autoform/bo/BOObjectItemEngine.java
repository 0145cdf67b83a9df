/*
 * Reads and writes BOObjectItemBean rows. Rows come either from a condition (getBeans, and getBean
 * on top of it for one key) or from a full SQL statement (getBeansFromSql). getNewId draws a key
 * from the id generator, and save writes one value back. Every database call opens a session
 * connection and closes it in finally.
 */
package com.ai.comframe.autoform.bo;

import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.ServiceManager;
import com.ai.comframe.autoform.ivalues.IBOObjectItemValue;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Static helper over BOObjectItemBean rows. Unlike TaskViewEngine it takes no Connection:
 * each call takes the session's connection and closes it (inside a session transaction
 * that close leaves the shared connection open).
 */
public class BOObjectItemEngine {

    /**
     * Looks up one row by OBJECT_ITEM_ID. No row gives a new bean holding only that key; more than
     * one row throws.
     */
    public static BOObjectItemBean getBean(long _Id) throws Exception {
        // For _Id 7 the condition becomes OBJECT_ITEM_ID = 7, passed with an empty parameter map.
        BOObjectItemBean[] aBeans = getBeans("OBJECT_ITEM_ID = " + _Id, new HashMap());
        if (aBeans.length == 1)
            return aBeans[0];
        if (aBeans.length > 1)
            throw new Exception("[错误]根据主键查询出现一条以上记录");
        // Reached only on zero rows: the result is a bean holding just the key, not null.
        BOObjectItemBean aBean = new BOObjectItemBean();
        aBean.setObjectItemId(_Id);
        return aBean;
    }

    public static BOObjectItemBean[] getBeans(String condition, Map parameter) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            // Uses the default arguments: all-null columns and extended attributes, -1 bounds,
            // false flags.
            return (BOObjectItemBean[]) ServiceManager.getDataStore().retrieve(conn, BOObjectItemBean.class, BOObjectItemBean.getObjectTypeStatic(), null, condition, parameter, -1, -1, false, false, null);
        } finally {
            conn.close();
        }
    }

    /**
     * Unlike getBeans, sql is a whole statement rather than a condition, and its rows are turned
     * into BOObjectItemBean instances of this object type.
     */
    public static BOObjectItemBean[] getBeansFromSql(String sql, Map parameter) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            ResultSet rs = ServiceManager.getDataStore().retrieve(conn, sql, parameter);
            // The beans are built while rs is still open, because the conversion must read the
            // rows before anything is closed.
            BOObjectItemBean[] aBeans = (BOObjectItemBean[]) ServiceManager.getDataStore().crateDtaContainerFromResultSet(BOObjectItemBean.class, BOObjectItemBean.getObjectTypeStatic(), rs, null, true);
            // The result set is closed before the finally block closes the connection it depends
            // on.
            rs.close();
            return aBeans;
        } finally {
            conn.close();
        }
    }

    /**
     * Touches no session connection; the id comes from the id generator keyed by
     * BOObjectItemBean's object type.
     */
    public static BigDecimal getNewId() throws Exception {
        return ServiceManager.getIdGenerator().getNewId(BOObjectItemBean.getObjectTypeStatic());
    }

    /**
     * Every IBOObjectItemValue is a bean, so the value itself is saved and takes the
     * saved status.
     */
    public static void save(IBOObjectItemValue aValue) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            ServiceManager.getDataStore().save(conn, (DataContainerInterface) aValue);
        } finally {
            conn.close();
        }
    }
}
