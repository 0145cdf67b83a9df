/*
 * Reads and writes BOObjectItemSetBean rows keyed by OBJECT_ITEM_ID. getBean narrows getBeans to
 * one key, and save writes one value back. Both database paths use a session connection that
 * closes in finally.
 */
package com.ai.comframe.autoform.bo;

import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.ServiceManager;
import com.ai.comframe.autoform.ivalues.IBOObjectItemSetValue;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

/**
 * Static helper over BOObjectItemSetBean rows. Unlike TaskViewEngine it takes no Connection:
 * each call takes the session's connection and closes it (inside a session transaction
 * that close leaves the shared connection open).
 */
public class BOObjectItemSetEngine {

    /**
     * Looks up one row by OBJECT_ITEM_ID. No row gives a new bean holding only that key; more than
     * one row throws.
     */
    public static BOObjectItemSetBean getBean(long _Id) throws Exception {
        // For _Id 5 the condition is OBJECT_ITEM_ID = 5, with an empty parameter map.
        BOObjectItemSetBean[] aBeans = getBeans("OBJECT_ITEM_ID = " + _Id, new HashMap());
        if (aBeans.length == 1)
            return aBeans[0];
        if (aBeans.length > 1)
            throw new Exception("[错误]根据主键查询出现一条以上记录");
        // Zero rows give this bean with only the key set; the caller never gets null.
        BOObjectItemSetBean aBean = new BOObjectItemSetBean();
        aBean.setObjectItemId(_Id);
        return aBean;
    }

    public static BOObjectItemSetBean[] getBeans(String condition, Map parameter) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            // Uses the default arguments: null columns, -1 bounds, false flags and null extended
            // attributes.
            return (BOObjectItemSetBean[]) ServiceManager.getDataStore().retrieve(conn, BOObjectItemSetBean.class, BOObjectItemSetBean.getObjectTypeStatic(), null, condition, parameter, -1, -1, false, false, null);
        } finally {
            conn.close();
        }
    }

    /**
     * Every IBOObjectItemSetValue is a bean, so the value itself is saved and takes the
     * saved status.
     */
    public static void save(IBOObjectItemSetValue aValue) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            // The value is cast, not copied, so it must already be a DataContainerInterface.
            ServiceManager.getDataStore().save(conn, (DataContainerInterface) aValue);
        } finally {
            conn.close();
        }
    }
}
