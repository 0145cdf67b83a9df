/*
 * Reads, numbers and writes ExceptionRecordBean rows, the exception records that
 * ComframeExceptionHandleImpl creates, looks up by workflow and marks handled. A new record takes
 * its EXCEPTION_RECORD_ID from getNewId before the single-value save. Handled records go back
 * through the array save, which converts them with transfer. Each method takes and closes its own
 * session connection.
 */
package com.ai.comframe.exception.db;

import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.ServiceManager;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.Map;

/**
 * Static helper over ExceptionRecordBean rows. Unlike TaskViewEngine it takes no Connection:
 * each call takes the session's connection and closes it (inside a session transaction
 * that close leaves the shared connection open).
 */
public class ExceptionRecordEngine {

    public static ExceptionRecordBean[] getBeans(String condition, Map parameter) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            // With -1 for both bounds every matching record is returned; the handler relies on
            // this and on its own order by to take the newest waiting record first.
            return (ExceptionRecordBean[]) ServiceManager.getDataStore().retrieve(conn, ExceptionRecordBean.class, ExceptionRecordBean.getObjectTypeStatic(), null, condition, parameter, -1, -1, false, false, null);
        } finally {
            conn.close();
        }
    }

    public static BigDecimal getNewId() throws Exception {
        return ServiceManager.getIdGenerator().getNewId(ExceptionRecordBean.getObjectTypeStatic());
    }

    /**
     * Every IExceptionRecordValue is a bean, so the value itself is saved and takes the
     * saved status.
     */
    public static void save(IExceptionRecordValue aValue) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            // ComframeExceptionHandleImpl.record calls this once per new record, right after
            // filling every column.
            ServiceManager.getDataStore().save(conn, (DataContainerInterface) aValue);
        } finally {
            conn.close();
        }
    }

    public static void save(IExceptionRecordValue[] aValues) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            ServiceManager.getDataStore().save(conn, transfer(aValues));
        } finally {
            conn.close();
        }
    }

    /**
     * Elements that are already ExceptionRecordBean are used as they are; any other value is
     * copied (values, old values and status) into a new bean.
     */
    public static ExceptionRecordBean[] transfer(IExceptionRecordValue[] aValues) throws Exception {
        // Same length and order as the input, so position i of the result stands for aValues[i].
        ExceptionRecordBean[] aBeans = new ExceptionRecordBean[aValues.length];
        for (int i = 0; i < aValues.length; i++) {
            // ExceptionRecordBean elements pass through unchanged, so no copy is made of the
            // handler's own beans.
            if (aValues[i] instanceof ExceptionRecordBean) {
                aBeans[i] = (ExceptionRecordBean) aValues[i];
            } else {
                aBeans[i] = new ExceptionRecordBean();
                aBeans[i].copy((DataContainerInterface) aValues[i]);
            }
        }
        return aBeans;
    }
}
