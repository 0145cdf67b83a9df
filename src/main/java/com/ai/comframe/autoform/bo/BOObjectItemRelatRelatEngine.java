/*
 * Reads and writes BOObjectItemRelatRelatBean rows keyed by RELAT_RELAT_ID. getBean narrows
 * getBeans to one key, and getNewId draws keys. Two save overloads write either one value or an
 * array; the array form first goes through transfer so the data store gets real beans. Each
 * database call opens a session connection and closes it in finally.
 */
package com.ai.comframe.autoform.bo;

import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.ServiceManager;
import com.ai.comframe.autoform.ivalues.IBOObjectItemRelatRelatValue;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

/**
 * Static helper over BOObjectItemRelatRelatBean rows. Unlike TaskViewEngine it takes no Connection:
 * each call takes the session's connection and closes it (inside a session transaction
 * that close leaves the shared connection open).
 */
public class BOObjectItemRelatRelatEngine {

    /**
     * Looks up one row by RELAT_RELAT_ID. No row gives a new bean holding only that key; more than
     * one row throws.
     */
    public static BOObjectItemRelatRelatBean getBean(long _Id) throws Exception {
        // For _Id 9 the condition is RELAT_RELAT_ID = 9, sent with an empty parameter map.
        BOObjectItemRelatRelatBean[] aBeans = getBeans("RELAT_RELAT_ID = " + _Id, new HashMap());
        if (aBeans.length == 1)
            return aBeans[0];
        if (aBeans.length > 1)
            throw new Exception("[错误]根据主键查询出现一条以上记录");
        // Only zero rows reach here, so the result is an unsaved bean with just the key, not null.
        BOObjectItemRelatRelatBean aBean = new BOObjectItemRelatRelatBean();
        aBean.setRelatRelatId(_Id);
        return aBean;
    }

    public static BOObjectItemRelatRelatBean[] getBeans(String condition, Map parameter) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            // Uses the default arguments: null columns, -1 bounds, false flags and no extended
            // attributes.
            return (BOObjectItemRelatRelatBean[]) ServiceManager.getDataStore().retrieve(conn, BOObjectItemRelatRelatBean.class, BOObjectItemRelatRelatBean.getObjectTypeStatic(), null, condition, parameter, -1, -1, false, false, null);
        } finally {
            conn.close();
        }
    }

    /**
     * Uses no connection; the key comes from the id generator for this bean's object type.
     */
    public static BigDecimal getNewId() throws Exception {
        return ServiceManager.getIdGenerator().getNewId(BOObjectItemRelatRelatBean.getObjectTypeStatic());
    }

    /**
     * Every IBOObjectItemRelatRelatValue is a bean, so the value itself is saved and takes the
     * saved status.
     */
    public static void save(IBOObjectItemRelatRelatValue aValue) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            ServiceManager.getDataStore().save(conn, (DataContainerInterface) aValue);
        } finally {
            conn.close();
        }
    }

    /**
     * Unlike the saveBatch of the sibling engines, this overload hands the transferred array to
     * the data store's array save.
     */
    public static void save(IBOObjectItemRelatRelatValue[] aValues) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            // transfer runs after the connection is taken, and the finally block still closes it
            // if transfer throws.
            ServiceManager.getDataStore().save(conn, transfer(aValues));
        } finally {
            conn.close();
        }
    }

    /**
     * Elements that are already BOObjectItemRelatRelatBean are used as they are; any other value is
     * copied (values, old values and status) into a new bean.
     */
    public static BOObjectItemRelatRelatBean[] transfer(IBOObjectItemRelatRelatValue[] aValues) throws Exception {
        // Length and order match the input; an empty input returns an empty array.
        BOObjectItemRelatRelatBean[] aBeans = new BOObjectItemRelatRelatBean[aValues.length];
        for (int i = 0; i < aValues.length; i++) {
            // Bean elements are reused as they are, so the caller's objects are the ones saved.
            if (aValues[i] instanceof BOObjectItemRelatRelatBean) {
                aBeans[i] = (BOObjectItemRelatRelatBean) aValues[i];
            } else {
                aBeans[i] = new BOObjectItemRelatRelatBean();
                // A non-bean element is cast to DataContainerInterface before copying, so it must
                // be a data container.
                aBeans[i].copy((DataContainerInterface) aValues[i]);
            }
        }
        return aBeans;
    }
}
