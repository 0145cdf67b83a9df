/*
 * Supplies keys and single saves for BOObjectJsRulesetRuleBean rows. getNewId takes an id from the
 * id generator, and save writes the value on a session connection it closes in finally.
 */
package com.ai.comframe.autoform.bo;

import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.ServiceManager;
import com.ai.comframe.autoform.ivalues.IBOObjectJsRulesetRuleValue;

import java.math.BigDecimal;
import java.sql.Connection;

/**
 * Static helper over BOObjectJsRulesetRuleBean rows. Unlike TaskViewEngine it takes no Connection:
 * each call takes the session's connection and closes it (inside a session transaction
 * that close leaves the shared connection open).
 */
public class BOObjectJsRulesetRuleEngine {

    /**
     * No connection is used here; the key comes from the id generator for this bean's object type.
     */
    public static BigDecimal getNewId() throws Exception {
        return ServiceManager.getIdGenerator().getNewId(BOObjectJsRulesetRuleBean.getObjectTypeStatic());
    }

    /**
     * Every IBOObjectJsRulesetRuleValue is a bean, so the value itself is saved and takes the
     * saved status.
     */
    public static void save(IBOObjectJsRulesetRuleValue aValue) throws Exception {
        Connection conn = ServiceManager.getSession().getConnection();
        try {
            // The value is cast, not copied, so it must already be a DataContainerInterface.
            ServiceManager.getDataStore().save(conn, (DataContainerInterface) aValue);
        } finally {
            conn.close();
        }
    }
}
