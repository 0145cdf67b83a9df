/*
 * Gives query-only access to BOObjectItemSetEventBean rows. getBeans fetches beans with
 * caller-chosen columns, range and flags, and getBeansCount counts rows for a condition. Each call
 * uses its own session connection, closed in finally.
 */
package com.ai.comframe.autoform.bo;

import com.ai.appframe2.common.ServiceManager;

import java.sql.Connection;
import java.util.Map;

/**
 * Static helper over BOObjectItemSetEventBean rows. Unlike TaskViewEngine it takes no Connection:
 * each call takes the session's connection and closes it (inside a session transaction
 * that close leaves the shared connection open).
 */
public class BOObjectItemSetEventEngine {

    /**
     * Every retrieve option is taken from the caller except the tenth argument, which is always
     * false.
     */
    public static BOObjectItemSetEventBean[] getBeans(String[] cols, String condition, Map parameter, int startNum, int endNum, boolean isShowFK, String[] extendBOAttrs) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            return (BOObjectItemSetEventBean[]) ServiceManager.getDataStore().retrieve(conn, BOObjectItemSetEventBean.class, BOObjectItemSetEventBean.getObjectTypeStatic(), cols, condition, parameter, startNum, endNum, isShowFK, false, extendBOAttrs);
        } finally {
            conn.close();
        }
    }

    public static int getBeansCount(String condition, Map parameter) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            // Counts with the same condition and parameter form as getBeans, so both can be given
            // one condition; the last argument is null.
            return ServiceManager.getDataStore().retrieveCount(conn, BOObjectItemSetEventBean.getObjectTypeStatic(), condition, parameter, null);
        } finally {
            conn.close();
        }
    }
}
