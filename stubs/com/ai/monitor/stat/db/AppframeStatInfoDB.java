// Stand-in for the outside framework's call-statistics store: distinct-value queries over the CALL_STAT_INFO table.
package com.ai.monitor.stat.db;

import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ServiceManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * Each CALL_STAT_INFO row counts FET_NUM calls of STAT_NAME (of kind STAT_TYPE) made from PARENT on
 * SERVER_ID at STAT_DATE; the hash codes identify a name in tree requests. Every query groups the rows
 * of the time range (blank bound: open; a date-only end takes that whole day) and sums FET_NUM.
 */
public class AppframeStatInfoDB {
	private static final AppframeStatInfoDB INSTANCE = new AppframeStatInfoDB();

	public static AppframeStatInfoDB getInstance() {
		return INSTANCE;
	}

	public IAppframeStatValue[] getDistinctServerId(String start, String end) throws Exception {
		return query("SERVER_ID", new String[0], new Object[0], start, end);
	}

	public IAppframeStatValue[] getDistinctStatType(String serverId, String start, String end) throws Exception {
		return query("SERVER_ID,STAT_TYPE", new String[] { "SERVER_ID" }, new Object[] { serverId }, start, end);
	}

	public IAppframeStatValue[] getDistinctStatName(String serverId, String statType, String start, String end) throws Exception {
		return query("SERVER_ID,STAT_TYPE,STAT_NAME,NAME_HASH_CODE", new String[] { "SERVER_ID", "STAT_TYPE" },
				new Object[] { serverId, statType }, start, end);
	}

	/** the callers of the name */
	public IAppframeStatValue[] getDistinctParent(String serverId, long nameHash, String start, String end) throws Exception {
		return query("SERVER_ID,PARENT,PARENT_HASH_CODE", new String[] { "SERVER_ID", "NAME_HASH_CODE" },
				new Object[] { serverId, new Long(nameHash) }, start, end);
	}

	/** the names called from the name */
	public IAppframeStatValue[] getDistinctChild(String serverId, long nameHash, String start, String end) throws Exception {
		return query("SERVER_ID,STAT_TYPE,STAT_NAME,NAME_HASH_CODE", new String[] { "SERVER_ID", "PARENT_HASH_CODE" },
				new Object[] { serverId, new Long(nameHash) }, start, end);
	}

	private IAppframeStatValue[] query(String cols, String[] eqCols, Object[] eqValues, String start, String end) throws Exception {
		StringBuffer sql = new StringBuffer("select ").append(cols).append(", sum(FET_NUM) as FET_NUM from CALL_STAT_INFO where 1 = 1");
		List params = new ArrayList();
		for (int i = 0; i < eqCols.length; i++) {
			sql.append(" and ").append(eqCols[i]).append(" = ?");
			params.add(eqValues[i]);
		}
		if (start != null && start.trim().length() > 0) {
			sql.append(" and STAT_DATE >= ?");
			params.add(DataType.getAsDateTime(start));
		}
		if (end != null && end.trim().length() > 0) {
			Timestamp t = DataType.getAsDateTime(end);
			boolean day = end.trim().length() == 10;
			sql.append(day ? " and STAT_DATE < ?" : " and STAT_DATE <= ?");
			params.add(day ? new Timestamp(t.getTime() + 24L * 3600 * 1000) : t);
		}
		sql.append(" group by ").append(cols).append(" order by ").append(cols);
		Connection conn = ServiceManager.getSession().getConnection();
		try {
			PreparedStatement st = conn.prepareStatement(sql.toString());
			for (int i = 0; i < params.size(); i++)
				st.setObject(i + 1, params.get(i));
			ResultSet rs = st.executeQuery();
			List result = new ArrayList();
			String[] names = cols.split(",");
			while (rs.next()) {
				StatValue v = new StatValue();
				for (int i = 0; i < names.length; i++)
					v.set(names[i], rs.getObject(names[i]));
				v.fetNum = rs.getLong("FET_NUM");
				result.add(v);
			}
			st.close();
			return (IAppframeStatValue[]) result.toArray(new IAppframeStatValue[0]);
		} finally {
			conn.close();
		}
	}

	private static class StatValue implements IAppframeStatValue {
		String serverId, statType, statName, parent;
		long nameHashCode, parentHashCode, fetNum;

		void set(String col, Object value) {
			if (col.equals("SERVER_ID")) serverId = DataType.getAsString(value);
			else if (col.equals("STAT_TYPE")) statType = DataType.getAsString(value);
			else if (col.equals("STAT_NAME")) statName = DataType.getAsString(value);
			else if (col.equals("PARENT")) parent = DataType.getAsString(value);
			else if (col.equals("NAME_HASH_CODE")) nameHashCode = DataType.getAsLong(value);
			else if (col.equals("PARENT_HASH_CODE")) parentHashCode = DataType.getAsLong(value);
		}

		public String getServerId() { return serverId; }
		public String getStatType() { return statType; }
		public String getStatName() { return statName; }
		public String getParent() { return parent; }
		public long getNameHashCode() { return nameHashCode; }
		public long getParentHashCode() { return parentHashCode; }
		public long getFetNum() { return fetNum; }
	}
}
