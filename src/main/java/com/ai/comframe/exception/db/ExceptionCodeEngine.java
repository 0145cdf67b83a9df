/*
 * Reads, numbers and writes ExceptionCodeBean rows through the session data store. getNewId draws
 * the next number for this object type from the id generator. save accepts one value or an array,
 * and the array form first passes through transfer so the store receives beans of the concrete
 * class. Every method opens and closes its own connection, so the methods hold no shared state.
 */
package com.ai.comframe.exception.db;

import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.ServiceManager;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.Map;

/**
 * Static helper over ExceptionCodeBean rows. Unlike TaskViewEngine it takes no Connection:
 * each call takes the session's connection and closes it (inside a session transaction
 * that close leaves the shared connection open).
 */
public class ExceptionCodeEngine {

    public static ExceptionCodeBean[] getBeans(String condition, Map parameter) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            // Both -1 bounds mean no paging: every row matching condition comes back, with named
            // parameters bound from the map.
            return (ExceptionCodeBean[]) ServiceManager.getDataStore().retrieve(conn, ExceptionCodeBean.class, ExceptionCodeBean.getObjectTypeStatic(), null, condition, parameter, -1, -1, false, false, null);
        } finally {
            conn.close();
        }
    }

    public static BigDecimal getNewId() throws Exception {
        return ServiceManager.getIdGenerator().getNewId(ExceptionCodeBean.getObjectTypeStatic());
    }

    /**
     * Every IExceptionCodeValue is a bean, so the value itself is saved and takes the
     * saved status.
     */
    public static void save(IExceptionCodeValue aValue) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            ServiceManager.getDataStore().save(conn, (DataContainerInterface) aValue);
        } finally {
            conn.close();
        }
    }

    public static void save(IExceptionCodeValue[] aValues) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            ServiceManager.getDataStore().save(conn, transfer(aValues));
        } finally {
            conn.close();
        }
    }

    /**
     * Elements that are already ExceptionCodeBean are used as they are; any other value is
     * copied (values, old values and status) into a new bean.
     */
    public static ExceptionCodeBean[] transfer(IExceptionCodeValue[] aValues) throws Exception {
        // The result keeps the input's length and order; an empty input gives an empty array and
        // nothing is copied.
        ExceptionCodeBean[] aBeans = new ExceptionCodeBean[aValues.length];
        for (int i = 0; i < aValues.length; i++) {
            if (aValues[i] instanceof ExceptionCodeBean) {
                aBeans[i] = (ExceptionCodeBean) aValues[i];
            } else {
                aBeans[i] = new ExceptionCodeBean();
                // A copied element is saved as the new bean, so the caller's original object does
                // not take the saved status.
                aBeans[i].copy((DataContainerInterface) aValues[i]);
            }
        }
        return aBeans;
    }
}
