/*
 * Reads and writes BOObjectItemKindElementBean rows. getBeans exposes every retrieve option, and
 * getNewId supplies keys. save writes one value, while saveBatch first passes the array through
 * transfer so the data store receives real beans. Each database call uses a session connection
 * closed in finally.
 */
package com.ai.comframe.autoform.bo;

import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.ServiceManager;
import com.ai.comframe.autoform.ivalues.IBOObjectItemKindElementValue;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.Map;

/**
 * Static helper over BOObjectItemKindElementBean rows. Unlike TaskViewEngine it takes no Connection:
 * each call takes the session's connection and closes it (inside a session transaction
 * that close leaves the shared connection open).
 */
public class BOObjectItemKindElementEngine {

    /**
     * Callers choose columns, start and end numbers, isShowFK and extended attributes themselves;
     * no shorter overload here fills in defaults.
     */
    public static BOObjectItemKindElementBean[] getBeans(String[] cols, String condition, Map parameter, int startNum, int endNum, boolean isShowFK, String[] extendBOAttrs) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            // The tenth argument is always false here, whatever the caller passes for the other
            // flags.
            return (BOObjectItemKindElementBean[]) ServiceManager.getDataStore().retrieve(conn, BOObjectItemKindElementBean.class, BOObjectItemKindElementBean.getObjectTypeStatic(), cols, condition, parameter, startNum, endNum, isShowFK, false, extendBOAttrs);
        } finally {
            conn.close();
        }
    }

    /**
     * Uses no session connection; the id generator is keyed by this bean's object type.
     */
    public static BigDecimal getNewId() throws Exception {
        return ServiceManager.getIdGenerator().getNewId(BOObjectItemKindElementBean.getObjectTypeStatic());
    }

    /**
     * Every IBOObjectItemKindElementValue is a bean, so the value itself is saved and takes the
     * saved status.
     */
    public static void save(IBOObjectItemKindElementValue aValue) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            ServiceManager.getDataStore().save(conn, (DataContainerInterface) aValue);
        } finally {
            conn.close();
        }
    }

    /**
     * The batch goes through transfer first, so mixed arrays of beans and other values are all
     * saved as BOObjectItemKindElementBean.
     */
    public static void saveBatch(IBOObjectItemKindElementValue[] aValues) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            ServiceManager.getDataStore().saveBatch(conn, transfer(aValues));
        } finally {
            conn.close();
        }
    }

    /**
     * Elements that are already BOObjectItemKindElementBean are used as they are; any other value is
     * copied (values, old values and status) into a new bean.
     */
    public static BOObjectItemKindElementBean[] transfer(IBOObjectItemKindElementValue[] aValues) throws Exception {
        // Output keeps the input's length and order; an empty input gives an empty array, and a
        // null array throws NullPointerException at aValues.length.
        BOObjectItemKindElementBean[] aBeans = new BOObjectItemKindElementBean[aValues.length];
        for (int i = 0; i < aValues.length; i++) {
            if (aValues[i] instanceof BOObjectItemKindElementBean) {
                // A bean element is reused as the same object, not copied, so later changes to it
                // show in the caller's array too.
                aBeans[i] = (BOObjectItemKindElementBean) aValues[i];
            } else {
                aBeans[i] = new BOObjectItemKindElementBean();
                // The other element is cast to DataContainerInterface, so a value that is neither
                // a bean nor a container throws ClassCastException here.
                aBeans[i].copy((DataContainerInterface) aValues[i]);
            }
        }
        return aBeans;
    }
}
