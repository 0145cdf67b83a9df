// Stand-in for the outside framework's call-statistics row: who was called (name), by whom (parent), how often, on which server.
package com.ai.monitor.stat.db;

public interface IAppframeStatValue {
	String getServerId();

	String getStatType();

	String getStatName();

	String getParent();

	long getNameHashCode();

	long getParentHashCode();

	long getFetNum();
}
