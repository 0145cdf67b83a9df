// Stand-in for the outside framework's queue helpers: the project flag and data-source names.
package com.ai.appframe2.queue;

import com.ai.appframe2.common.ServiceManager;

public class QueueUtil {
	/** When set, VMConst loads vm.module itself on first use; the schedule server creates the module directly. */
	public static boolean isHnProject = false;

	/** The data source name, or "default" (appframe.properties datasource.default) when none is set. */
	public static String getTransActionConnName(String name) {
		return name == null || name.trim().length() == 0 ? "default" : name.trim();
	}

	/** For display: the name and the URL it points at. */
	public static String getDataSourceInfo(String ds) {
		String name = getTransActionConnName(ds);
		String url = ServiceManager.getConfig().getProperty("datasource." + name + ".url");
		if (name.equals("default") && System.getProperty("appframe.datasource.url") != null)
			url = System.getProperty("appframe.datasource.url");
		return name + (url == null ? "" : " (" + url.trim() + ")");
	}
}
