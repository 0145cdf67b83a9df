/*
 * Gives query-only access to BOObjectItemConfigBean rows. getBeans runs a condition with its
 * parameter map against the data store and returns the matching beans, on a session connection it
 * closes in finally.
 */
package com.ai.comframe.autoform.bo;

import com.ai.appframe2.common.ServiceManager;

import java.sql.Connection;
import java.util.Map;

/**
 * Static helper over BOObjectItemConfigBean rows. Unlike TaskViewEngine it takes no Connection:
 * each call takes the session's connection and closes it (inside a session transaction
 * that close leaves the shared connection open).
 */
public class BOObjectItemConfigEngine {

    public static BOObjectItemConfigBean[] getBeans(String condition, Map parameter) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            // Uses the same defaults as the other plain getBeans: null columns, -1 bounds, false
            // flags and no extended attributes.
            return (BOObjectItemConfigBean[]) ServiceManager.getDataStore().retrieve(conn, BOObjectItemConfigBean.class, BOObjectItemConfigBean.getObjectTypeStatic(), null, condition, parameter, -1, -1, false, false, null);
        } finally {
            conn.close();
        }
    }
}
