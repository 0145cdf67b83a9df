// Stand-in for the outside framework's query criteria: a WHERE fragment with generated :parameters.
package com.ai.appframe2.util.criteria;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Criteria {
	private final StringBuffer condition = new StringBuffer();
	private final HashMap parameters = new HashMap();
	private final List selectColumns = new ArrayList();

	public void addEqual(String column, Object value) {
		add(column, "=", value);
	}

	public void addGREATEREqual(String column, Object value) {
		add(column, ">=", value);
	}

	public void addLESSEqual(String column, Object value) {
		add(column, "<=", value);
	}

	private void add(String column, String operator, Object value) {
		String name = "p" + (parameters.size() + 1);
		if (condition.length() > 0)
			condition.append(" and ");
		condition.append(column).append(' ').append(operator).append(" :").append(name);
		parameters.put(name, value);
	}

	/** The parameter values by the names that toString() uses. */
	public HashMap getParameters() {
		return parameters;
	}

	/** The columns to select; empty means all. */
	public List getSelectColumns() {
		return selectColumns;
	}

	/** The conditions joined by "and", e.g. "STATE = :p1 and CREATE_DATE >= :p2"; "" when there are none. */
	public String toString() {
		return condition.toString();
	}
}
