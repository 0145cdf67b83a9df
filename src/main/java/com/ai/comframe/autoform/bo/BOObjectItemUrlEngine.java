/*
 * Reads and writes BOObjectItemUrlBean rows. getBeans returns the rows matching a condition and
 * its parameters, and save writes one value back. Each uses a session connection closed in
 * finally.
 */
package com.ai.comframe.autoform.bo;

import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.ServiceManager;
import com.ai.comframe.autoform.ivalues.IBOObjectItemUrlValue;

import java.sql.Connection;
import java.util.Map;

/**
 * Static helper over BOObjectItemUrlBean rows. Unlike TaskViewEngine it takes no Connection:
 * each call takes the session's connection and closes it (inside a session transaction
 * that close leaves the shared connection open).
 */
public class BOObjectItemUrlEngine {

    public static BOObjectItemUrlBean[] getBeans(String condition, Map parameter) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            // Uses the default arguments: null columns, -1 bounds, both flags false and no
            // extended attributes.
            return (BOObjectItemUrlBean[]) ServiceManager.getDataStore().retrieve(conn, BOObjectItemUrlBean.class, BOObjectItemUrlBean.getObjectTypeStatic(), null, condition, parameter, -1, -1, false, false, null);
        } finally {
            conn.close();
        }
    }

    /**
     * Every IBOObjectItemUrlValue is a bean, so the value itself is saved and takes the
     * saved status.
     */
    public static void save(IBOObjectItemUrlValue aValue) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            // The value is cast to DataContainerInterface, so only container values can be saved
            // here.
            ServiceManager.getDataStore().save(conn, (DataContainerInterface) aValue);
        } finally {
            conn.close();
        }
    }
}
