/*
 * Retrieves engine-template beans matching a condition and saves single values or arrays through
 * the appframe2 data store. Each call takes a connection from the current session and closes it in
 * finally, even when the data store throws. The array save runs transfer first so the data store
 * gets bean instances, while the single save passes the value through a direct cast.
 */
package com.ai.comframe.console.db;

import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.ServiceManager;

import java.sql.Connection;
import java.util.Map;

/**
 * Static helper over BOVmEngineTemplateBean rows. Unlike TaskViewEngine it takes no Connection:
 * each call takes the session's connection and closes it (inside a session transaction
 * that close leaves the shared connection open).
 */
public class BOVmEngineTemplateEngine {

    public static BOVmEngineTemplateBean[] getBeans(String condition, Map parameter) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            // condition and parameter go to the data store unchanged, and the result is cast to
            // the bean array type named by the class argument.
            return (BOVmEngineTemplateBean[]) ServiceManager.getDataStore().retrieve(conn, BOVmEngineTemplateBean.class, BOVmEngineTemplateBean.getObjectTypeStatic(), null, condition, parameter, -1, -1, false, false, null);
        } finally {
            conn.close();
        }
    }

    /**
     * Every IBOVmEngineTemplateValue is a bean, so the value itself is saved and takes the
     * saved status.
     */
    public static void save(IBOVmEngineTemplateValue aValue) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            // No transfer is done, so a value that does not implement DataContainerInterface fails
            // here with ClassCastException.
            ServiceManager.getDataStore().save(conn, (DataContainerInterface) aValue);
        } finally {
            conn.close();
        }
    }

    public static void save(IBOVmEngineTemplateValue[] aValues) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            // The beans from transfer are saved, and elements that were already beans are the same
            // objects the caller holds.
            ServiceManager.getDataStore().save(conn, transfer(aValues));
        } finally {
            conn.close();
        }
    }

    /**
     * Elements that are already BOVmEngineTemplateBean are used as they are; any other value is
     * copied (values, old values and status) into a new bean.
     */
    public static BOVmEngineTemplateBean[] transfer(IBOVmEngineTemplateValue[] aValues) throws Exception {
        // The output keeps the input's length and order, and an empty input gives an empty array.
        BOVmEngineTemplateBean[] aBeans = new BOVmEngineTemplateBean[aValues.length];
        for (int i = 0; i < aValues.length; i++) {
            if (aValues[i] instanceof BOVmEngineTemplateBean) {
                aBeans[i] = (BOVmEngineTemplateBean) aValues[i];
            } else {
                aBeans[i] = new BOVmEngineTemplateBean();
                // A new bean is created for each value that is not a bean, so later changes to the
                // bean do not reach the caller's object.
                aBeans[i].copy((DataContainerInterface) aValues[i]);
            }
        }
        return aBeans;
    }
}
