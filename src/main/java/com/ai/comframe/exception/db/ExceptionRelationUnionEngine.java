/*
 * Reads joined relation-and-description rows matching a condition for display;
 * ExceptionMaintainImpl.queryExceptionRelation uses it to list an exception code's descriptions
 * with their names.
 */
package com.ai.comframe.exception.db;

import com.ai.appframe2.common.ServiceManager;

import java.sql.Connection;
import java.util.Map;

/**
 * Static helper over ExceptionRelationUnionBean rows. Unlike TaskViewEngine it takes no Connection:
 * each call takes the session's connection and closes it (inside a session transaction
 * that close leaves the shared connection open).
 * ExceptionRelationUnion is a query BO (relation joined with desc), so it is read only.
 */
public class ExceptionRelationUnionEngine {

    public static ExceptionRelationUnionBean[] getBeans(String condition, Map parameter) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            // Both -1 bounds turn paging off, so every joined row matching condition is returned.
            return (ExceptionRelationUnionBean[]) ServiceManager.getDataStore().retrieve(conn, ExceptionRelationUnionBean.class, ExceptionRelationUnionBean.getObjectTypeStatic(), null, condition, parameter, -1, -1, false, false, null);
        } finally {
            conn.close();
        }
    }
}
