/*
 * Reads, numbers and writes ExceptionRuleBean rows, where each rule maps a current workflow code
 * and an exception description to a handling workflow code. ExceptionMaintainImpl gives new rules
 * an EXCEPTION_RULE_ID from getNewId when they have none, and saves them as an array through
 * transfer. ComframeExceptionHandleImpl reads active rules ordered by that id. Every method opens
 * and closes its own connection.
 */
package com.ai.comframe.exception.db;

import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.ServiceManager;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.Map;

/**
 * Static helper over ExceptionRuleBean rows. Unlike TaskViewEngine it takes no Connection:
 * each call takes the session's connection and closes it (inside a session transaction
 * that close leaves the shared connection open).
 */
public class ExceptionRuleEngine {

    public static ExceptionRuleBean[] getBeans(String condition, Map parameter) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            // With -1 for both bounds the whole match comes back, which lets the handler take the
            // first rule of its ordered result.
            return (ExceptionRuleBean[]) ServiceManager.getDataStore().retrieve(conn, ExceptionRuleBean.class, ExceptionRuleBean.getObjectTypeStatic(), null, condition, parameter, -1, -1, false, false, null);
        } finally {
            conn.close();
        }
    }

    public static BigDecimal getNewId() throws Exception {
        // The value is a BigDecimal; the callers shown here turn it into a long with longValue
        // before storing it.
        return ServiceManager.getIdGenerator().getNewId(ExceptionRuleBean.getObjectTypeStatic());
    }

    /**
     * Every IExceptionRuleValue is a bean, so the value itself is saved and takes the
     * saved status.
     */
    public static void save(IExceptionRuleValue aValue) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            ServiceManager.getDataStore().save(conn, (DataContainerInterface) aValue);
        } finally {
            conn.close();
        }
    }

    public static void save(IExceptionRuleValue[] aValues) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            ServiceManager.getDataStore().save(conn, transfer(aValues));
        } finally {
            conn.close();
        }
    }

    /**
     * Elements that are already ExceptionRuleBean are used as they are; any other value is
     * copied (values, old values and status) into a new bean.
     */
    public static ExceptionRuleBean[] transfer(IExceptionRuleValue[] aValues) throws Exception {
        ExceptionRuleBean[] aBeans = new ExceptionRuleBean[aValues.length];
        for (int i = 0; i < aValues.length; i++) {
            if (aValues[i] instanceof ExceptionRuleBean) {
                // An element that is already a bean is passed on as is rather than copied.
                aBeans[i] = (ExceptionRuleBean) aValues[i];
            } else {
                aBeans[i] = new ExceptionRuleBean();
                aBeans[i].copy((DataContainerInterface) aValues[i]);
            }
        }
        return aBeans;
    }
}
