/*
 * Reads and writes BOObjectItemAttributeBean rows through ServiceManager's data store. getBean
 * narrows getBeans to a single OBJECT_ITEM_ID, and save writes one value back. Each method gets
 * its own connection from the session and closes it in a finally block, so nothing is held between
 * calls.
 */
package com.ai.comframe.autoform.bo;

import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.ServiceManager;
import com.ai.comframe.autoform.ivalues.IBOObjectItemAttributeValue;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

/**
 * Static helper over BOObjectItemAttributeBean rows. Unlike TaskViewEngine it takes no Connection:
 * each call takes the session's connection and closes it (inside a session transaction
 * that close leaves the shared connection open).
 */
public class BOObjectItemAttributeEngine {

    /**
     * Looks up one row by OBJECT_ITEM_ID. No row gives a new bean holding only that key; more than
     * one row throws.
     */
    public static BOObjectItemAttributeBean getBean(long _Id) throws Exception {
        // For _Id 42 the condition is the text OBJECT_ITEM_ID = 42, so the id sits in the
        // condition itself and the parameter map stays empty.
        BOObjectItemAttributeBean[] aBeans = getBeans("OBJECT_ITEM_ID = " + _Id, new HashMap());
        if (aBeans.length == 1)
            return aBeans[0];
        if (aBeans.length > 1)
            throw new Exception("[错误]根据主键查询出现一条以上记录");
        // Only zero rows reach this point, and the caller gets a bean with just the key set
        // instead of null.
        BOObjectItemAttributeBean aBean = new BOObjectItemAttributeBean();
        aBean.setObjectItemId(_Id);
        return aBean;
    }

    public static BOObjectItemAttributeBean[] getBeans(String condition, Map parameter) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            // Passes null columns, -1 for start and end, false for both flags and null extended
            // attributes, the same defaults every plain getBeans in these engines uses.
            return (BOObjectItemAttributeBean[]) ServiceManager.getDataStore().retrieve(conn, BOObjectItemAttributeBean.class, BOObjectItemAttributeBean.getObjectTypeStatic(), null, condition, parameter, -1, -1, false, false, null);
        } finally {
            // This runs whether retrieve returns or throws, and the returned array is already
            // built when the connection closes.
            conn.close();
        }
    }

    /**
     * Every IBOObjectItemAttributeValue is a bean, so the value itself is saved and takes the
     * saved status.
     */
    public static void save(IBOObjectItemAttributeValue aValue) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            ServiceManager.getDataStore().save(conn, (DataContainerInterface) aValue);
        } finally {
            conn.close();
        }
    }
}
