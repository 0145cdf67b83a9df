/*
 * Retrieves alarm beans matching a condition and saves alarm values through the appframe2 data
 * store. Each call takes a connection from the current session and closes it in finally. save runs
 * transfer first, so the data store always receives bean instances.
 */
package com.ai.comframe.console.db;

import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.ServiceManager;

import java.sql.Connection;
import java.util.Map;

/**
 * Static helper over BOVmAlarmBean rows. Unlike TaskViewEngine it takes no Connection:
 * each call takes the session's connection and closes it (inside a session transaction
 * that close leaves the shared connection open).
 */
public class BOVmAlarmEngine {

    public static BOVmAlarmBean[] getBeans(String condition, Map parameter) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            // condition and parameter go to the data store unchanged, and the result is cast to
            // the bean array type named by the class argument.
            return (BOVmAlarmBean[]) ServiceManager.getDataStore().retrieve(conn, BOVmAlarmBean.class, BOVmAlarmBean.getObjectTypeStatic(), null, condition, parameter, -1, -1, false, false, null);
        } finally {
            // Runs even when retrieve or save throws.
            conn.close();
        }
    }

    public static void save(IBOVmAlarmValue[] aValues) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            ServiceManager.getDataStore().save(conn, transfer(aValues));
        } finally {
            conn.close();
        }
    }

    /**
     * Elements that are already BOVmAlarmBean are used as they are; any other value is
     * copied (values, old values and status) into a new bean.
     */
    public static BOVmAlarmBean[] transfer(IBOVmAlarmValue[] aValues) throws Exception {
        // The output keeps the input's length and order, and an empty input gives an empty array.
        BOVmAlarmBean[] aBeans = new BOVmAlarmBean[aValues.length];
        for (int i = 0; i < aValues.length; i++) {
            if (aValues[i] instanceof BOVmAlarmBean) {
                aBeans[i] = (BOVmAlarmBean) aValues[i];
            } else {
                aBeans[i] = new BOVmAlarmBean();
                // The cast assumes every value that is not a bean still implements
                // DataContainerInterface; otherwise this throws ClassCastException.
                aBeans[i].copy((DataContainerInterface) aValues[i]);
            }
        }
        return aBeans;
    }
}
