/*
 * Retrieves holiday beans matching a condition and saves holiday values through the appframe2 data
 * store. Each call takes a connection from the current session and closes it in finally, even when
 * the data store throws. save runs transfer first, so the data store always receives
 * BOVmHolidayBean instances.
 */
package com.ai.comframe.console.db;

import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.ServiceManager;

import java.sql.Connection;
import java.util.Map;

/**
 * Static helper over BOVmHolidayBean rows. Unlike TaskViewEngine it takes no Connection:
 * each call takes the session's connection and closes it (inside a session transaction
 * that close leaves the shared connection open).
 */
public class BOVmHolidayEngine {

    public static BOVmHolidayBean[] getBeans(String condition, Map parameter) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            // condition and parameter go to the data store unchanged, and the result is cast to
            // the bean array type named by the class argument.
            return (BOVmHolidayBean[]) ServiceManager.getDataStore().retrieve(conn, BOVmHolidayBean.class, BOVmHolidayBean.getObjectTypeStatic(), null, condition, parameter, -1, -1, false, false, null);
        } finally {
            conn.close();
        }
    }

    public static void save(IBOVmHolidayValue[] aValues) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            ServiceManager.getDataStore().save(conn, transfer(aValues));
        } finally {
            conn.close();
        }
    }

    /**
     * Elements that are already BOVmHolidayBean are used as they are; any other value is
     * copied (values, old values and status) into a new bean.
     */
    public static BOVmHolidayBean[] transfer(IBOVmHolidayValue[] aValues) throws Exception {
        // The output keeps the input's length and order, and an empty input gives an empty array.
        BOVmHolidayBean[] aBeans = new BOVmHolidayBean[aValues.length];
        for (int i = 0; i < aValues.length; i++) {
            if (aValues[i] instanceof BOVmHolidayBean) {
                aBeans[i] = (BOVmHolidayBean) aValues[i];
            } else {
                aBeans[i] = new BOVmHolidayBean();
                // The cast assumes every value that is not a bean implements
                // DataContainerInterface; otherwise this throws ClassCastException.
                aBeans[i].copy((DataContainerInterface) aValues[i]);
            }
        }
        return aBeans;
    }
}
