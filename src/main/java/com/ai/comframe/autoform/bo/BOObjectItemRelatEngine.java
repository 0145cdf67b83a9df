/*
 * Reads and writes BOObjectItemRelatBean rows keyed by ITEM_RELAT_ID. getBean narrows getBeans to
 * one key, and getNewId draws keys. save writes one value, while saveBatch sends a whole array
 * after transfer has made every element a BOObjectItemRelatBean. Each database call opens a
 * session connection and closes it in finally, so a batch runs on one connection.
 */
package com.ai.comframe.autoform.bo;

import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.ServiceManager;
import com.ai.comframe.autoform.ivalues.IBOObjectItemRelatValue;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

/**
 * Static helper over BOObjectItemRelatBean rows. Unlike TaskViewEngine it takes no Connection:
 * each call takes the session's connection and closes it (inside a session transaction
 * that close leaves the shared connection open).
 */
public class BOObjectItemRelatEngine {

    /**
     * Looks up one row by ITEM_RELAT_ID. No row gives a new bean holding only that key; more than
     * one row throws.
     */
    public static BOObjectItemRelatBean getBean(long _Id) throws Exception {
        // For _Id 15 the condition is ITEM_RELAT_ID = 15, with an empty parameter map.
        BOObjectItemRelatBean[] aBeans = getBeans("ITEM_RELAT_ID = " + _Id, new HashMap());
        if (aBeans.length == 1)
            return aBeans[0];
        if (aBeans.length > 1)
            throw new Exception("[错误]根据主键查询出现一条以上记录");
        // Zero rows leave only this path: a bean holding just the key, never null.
        BOObjectItemRelatBean aBean = new BOObjectItemRelatBean();
        aBean.setItemRelatId(_Id);
        return aBean;
    }

    public static BOObjectItemRelatBean[] getBeans(String condition, Map parameter) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            // Uses the default arguments: null columns, -1 bounds, false flags and null extended
            // attributes.
            return (BOObjectItemRelatBean[]) ServiceManager.getDataStore().retrieve(conn, BOObjectItemRelatBean.class, BOObjectItemRelatBean.getObjectTypeStatic(), null, condition, parameter, -1, -1, false, false, null);
        } finally {
            conn.close();
        }
    }

    /**
     * Takes no session connection; the id generator is keyed by BOObjectItemRelatBean's object
     * type.
     */
    public static BigDecimal getNewId() throws Exception {
        return ServiceManager.getIdGenerator().getNewId(BOObjectItemRelatBean.getObjectTypeStatic());
    }

    /**
     * Every IBOObjectItemRelatValue is a bean, so the value itself is saved and takes the
     * saved status.
     */
    public static void save(IBOObjectItemRelatValue aValue) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            ServiceManager.getDataStore().save(conn, (DataContainerInterface) aValue);
        } finally {
            conn.close();
        }
    }

    /**
     * All elements go to the data store in one saveBatch call on a single connection, after
     * transfer has turned each one into a bean.
     */
    public static void saveBatch(IBOObjectItemRelatValue[] aValues) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            // transfer runs inside the try, so the connection is already open and still closes if
            // the conversion throws.
            ServiceManager.getDataStore().saveBatch(conn, transfer(aValues));
        } finally {
            conn.close();
        }
    }

    /**
     * Elements that are already BOObjectItemRelatBean are used as they are; any other value is
     * copied (values, old values and status) into a new bean.
     */
    public static BOObjectItemRelatBean[] transfer(IBOObjectItemRelatValue[] aValues) throws Exception {
        // The result has the input's length and order; an empty array gives an empty result.
        BOObjectItemRelatBean[] aBeans = new BOObjectItemRelatBean[aValues.length];
        for (int i = 0; i < aValues.length; i++) {
            if (aValues[i] instanceof BOObjectItemRelatBean) {
                // A bean element is passed on as the same object, not a copy.
                aBeans[i] = (BOObjectItemRelatBean) aValues[i];
            } else {
                aBeans[i] = new BOObjectItemRelatBean();
                // A value that is not a DataContainerInterface fails at this cast with
                // ClassCastException.
                aBeans[i].copy((DataContainerInterface) aValues[i]);
            }
        }
        return aBeans;
    }
}
