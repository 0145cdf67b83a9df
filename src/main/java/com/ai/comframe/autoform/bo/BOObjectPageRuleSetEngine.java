/*
 * Writes single BOObjectPageRuleSetBean rows: save casts the value to a data container and saves
 * it on a session connection that is closed in finally.
 */
package com.ai.comframe.autoform.bo;

import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.ServiceManager;
import com.ai.comframe.autoform.ivalues.IBOObjectPageRuleSetValue;

import java.sql.Connection;

/**
 * Static helper over BOObjectPageRuleSetBean rows. Unlike TaskViewEngine it takes no Connection:
 * each call takes the session's connection and closes it (inside a session transaction
 * that close leaves the shared connection open).
 */
public class BOObjectPageRuleSetEngine {

    /**
     * Every IBOObjectPageRuleSetValue is a bean, so the value itself is saved and takes the
     * saved status.
     */
    public static void save(IBOObjectPageRuleSetValue aValue) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            // Passing a value that is not a DataContainerInterface throws ClassCastException here,
            // and the connection still closes.
            ServiceManager.getDataStore().save(conn, (DataContainerInterface) aValue);
        } finally {
            conn.close();
        }
    }
}
