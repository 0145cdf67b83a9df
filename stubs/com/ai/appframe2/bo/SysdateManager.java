// Stand-in for the outside framework's clock.
package com.ai.appframe2.bo;

import java.sql.Timestamp;

public class SysdateManager {
    public static Timestamp getSysDate() throws Exception {
        return getSysTimestamp();
    }

    public static Timestamp getSysTimestamp() {
        return new Timestamp(System.currentTimeMillis());
    }
}
