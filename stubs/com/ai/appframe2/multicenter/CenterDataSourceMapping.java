// Stand-in for the outside framework's center-to-data-source mapping.
package com.ai.appframe2.multicenter;

import com.ai.appframe2.common.ServiceManager;

public class CenterDataSourceMapping {
    /** The centers a data source serves: the setting datasource.<name>.centers, comma-separated. */
    public static String[] getAllCenterByDataSource(String dataSource) throws Exception {
        String centers = ServiceManager.getConfig().getProperty("datasource." + dataSource + ".centers", "").trim();
        return centers.length() == 0 ? new String[0] : centers.split("\\s*,\\s*");
    }
}
