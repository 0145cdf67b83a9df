/*
 * Looks up BOVmTemplateBean rows that match a caller's condition; the class offers reading only.
 */
package com.ai.comframe.console.db;

import com.ai.appframe2.common.ServiceManager;

import java.sql.Connection;
import java.util.Map;

/**
 * Static helper over BOVmTemplateBean rows. Unlike TaskViewEngine it takes no Connection:
 * each call takes the session's connection and closes it (inside a session transaction
 * that close leaves the shared connection open).
 */
public class BOVmTemplateEngine {

    public static BOVmTemplateBean[] getBeans(String condition, Map parameter) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            // The two -1 bounds ask for every matching row with no paging, and named parameters in
            // condition are bound from the parameter map.
            return (BOVmTemplateBean[]) ServiceManager.getDataStore().retrieve(conn, BOVmTemplateBean.class, BOVmTemplateBean.getObjectTypeStatic(), null, condition, parameter, -1, -1, false, false, null);
        } finally {
            conn.close();
        }
    }
}
