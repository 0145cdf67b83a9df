// Stand-in for the outside framework's string helper: commons-lang's StringUtils plus isEmptyString.
package com.ai.appframe2.util;

public class StringUtils extends org.apache.commons.lang.StringUtils {
	public static boolean isEmptyString(String s) {
		return s == null || s.length() == 0;
	}
}
