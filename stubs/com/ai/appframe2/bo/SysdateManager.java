// Stand-in for the outside framework's clock.
package com.ai.appframe2.bo;

import java.sql.Timestamp;

public class SysdateManager {
    /** java.sql.Date (with the time): FlowFactory.createTask hands it to executor constructors that take java.sql.Date */
    public static java.sql.Date getSysDate() throws Exception {
        return new java.sql.Date(System.currentTimeMillis());
    }

    public static Timestamp getSysTimestamp() {
        return new Timestamp(System.currentTimeMillis());
    }
}
