/*
 * Reads and writes BOObjectJsRuleBean rows. Three getBeans overloads each fill in defaults and
 * pass down to the seven-argument form, the only one that opens a connection. getBeansCount counts
 * matches for a condition, getNewId draws keys, and save writes one value. Each database call
 * closes its session connection in finally.
 */
package com.ai.comframe.autoform.bo;

import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.ServiceManager;
import com.ai.comframe.autoform.ivalues.IBOObjectJsRuleValue;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.Map;

/**
 * Static helper over BOObjectJsRuleBean rows. Unlike TaskViewEngine it takes no Connection:
 * each call takes the session's connection and closes it (inside a session transaction
 * that close leaves the shared connection open).
 */
public class BOObjectJsRuleEngine {

    /**
     * Fills in the defaults the other engines use: null columns, -1 for start and end, isShowFK
     * false, no extended attributes.
     */
    public static BOObjectJsRuleBean[] getBeans(String condition, Map parameter) throws Exception {
        return getBeans(null, condition, parameter, -1, -1, false, null);
    }

    /**
     * Same as the full form with extendBOAttrs set to null.
     */
    public static BOObjectJsRuleBean[] getBeans(String[] cols, String condition, Map parameter, int startNum, int endNum, boolean isShowFK) throws Exception {
        return getBeans(cols, condition, parameter, startNum, endNum, isShowFK, null);
    }

    /**
     * All three overloads end here, so a change to the retrieve call affects each of them.
     */
    public static BOObjectJsRuleBean[] getBeans(String[] cols, String condition, Map parameter, int startNum, int endNum, boolean isShowFK, String[] extendBOAttrs) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            return (BOObjectJsRuleBean[]) ServiceManager.getDataStore().retrieve(conn, BOObjectJsRuleBean.class, BOObjectJsRuleBean.getObjectTypeStatic(), cols, condition, parameter, startNum, endNum, isShowFK, false, extendBOAttrs);
        } finally {
            conn.close();
        }
    }

    public static int getBeansCount(String condition, Map parameter) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            // The last argument is null; condition and parameter take the same form as in
            // getBeans.
            return ServiceManager.getDataStore().retrieveCount(conn, BOObjectJsRuleBean.getObjectTypeStatic(), condition, parameter, null);
        } finally {
            conn.close();
        }
    }

    /**
     * Uses no connection; the id generator is keyed by BOObjectJsRuleBean's object type.
     */
    public static BigDecimal getNewId() throws Exception {
        return ServiceManager.getIdGenerator().getNewId(BOObjectJsRuleBean.getObjectTypeStatic());
    }

    /**
     * Every IBOObjectJsRuleValue is a bean, so the value itself is saved and takes the
     * saved status.
     */
    public static void save(IBOObjectJsRuleValue aValue) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            ServiceManager.getDataStore().save(conn, (DataContainerInterface) aValue);
        } finally {
            conn.close();
        }
    }
}
