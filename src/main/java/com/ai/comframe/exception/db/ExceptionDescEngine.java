/*
 * Reads, numbers and writes ExceptionDescBean rows through the session data store. The
 * single-value save hands the value to the store directly, while the array save converts the array
 * with transfer first. getNewId gives the next generator number for this object type. No state is
 * kept between calls, since each method takes and closes its own connection.
 */
package com.ai.comframe.exception.db;

import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.ServiceManager;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.Map;

/**
 * Static helper over ExceptionDescBean rows. Unlike TaskViewEngine it takes no Connection:
 * each call takes the session's connection and closes it (inside a session transaction
 * that close leaves the shared connection open).
 */
public class ExceptionDescEngine {

    public static ExceptionDescBean[] getBeans(String condition, Map parameter) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            // Passing -1 as both row bounds returns all matches instead of one page;
            // ExceptionMaintainImpl calls this with conditions such as EXCEPTION_DESC_CODE =
            // :code.
            return (ExceptionDescBean[]) ServiceManager.getDataStore().retrieve(conn, ExceptionDescBean.class, ExceptionDescBean.getObjectTypeStatic(), null, condition, parameter, -1, -1, false, false, null);
        } finally {
            conn.close();
        }
    }

    public static BigDecimal getNewId() throws Exception {
        return ServiceManager.getIdGenerator().getNewId(ExceptionDescBean.getObjectTypeStatic());
    }

    /**
     * Every IExceptionDescValue is a bean, so the value itself is saved and takes the
     * saved status.
     */
    public static void save(IExceptionDescValue aValue) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            ServiceManager.getDataStore().save(conn, (DataContainerInterface) aValue);
        } finally {
            conn.close();
        }
    }

    public static void save(IExceptionDescValue[] aValues) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            // transfer runs inside the try, so the connection is still closed if copying a value
            // fails.
            ServiceManager.getDataStore().save(conn, transfer(aValues));
        } finally {
            conn.close();
        }
    }

    /**
     * Elements that are already ExceptionDescBean are used as they are; any other value is
     * copied (values, old values and status) into a new bean.
     */
    public static ExceptionDescBean[] transfer(IExceptionDescValue[] aValues) throws Exception {
        ExceptionDescBean[] aBeans = new ExceptionDescBean[aValues.length];
        for (int i = 0; i < aValues.length; i++) {
            if (aValues[i] instanceof ExceptionDescBean) {
                // Existing beans keep their identity, so the caller's objects are the ones the
                // store saves and updates.
                aBeans[i] = (ExceptionDescBean) aValues[i];
            } else {
                aBeans[i] = new ExceptionDescBean();
                aBeans[i].copy((DataContainerInterface) aValues[i]);
            }
        }
        return aBeans;
    }
}
