/*
 * Loads comframe.ini from the classpath into a static Properties cache and serves trimmed values
 * from it. getProperty loads the file on first use, while getConfigInfo always rereads the file
 * and replaces the cache. parseProperties and findOut work on any Properties passed in: the first
 * lists the key suffixes after a prefix, and the second looks up prefix+name only when name is in
 * such a list.
 */
package com.ai.comframe.client;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * 组件配置，读取classpath下的comframe.ini（key=value）
 */
public class Config {
	public static final String CONFIG_FILE = "comframe.ini";
	/**
	 * Stays null until the first getConfigInfo call, so the first getProperty call triggers the
	 * load.
	 */
	private static Properties props = null;

	/**
	 * 重新读取整个配置文件
	 */
	public static Properties getConfigInfo() throws Exception {
		Properties p = new Properties();
		// The context class loader is tried first, and Config's own loader is used only when that
		// finds nothing.
		InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(CONFIG_FILE);
		if (in == null)
			in = Config.class.getClassLoader().getResourceAsStream(CONFIG_FILE);
		if (in == null)
			throw new Exception("classpath中未找到配置文件" + CONFIG_FILE);
		try {
			p.load(in);
		} finally {
			in.close();
		}
		// The cache is replaced only after load succeeds, so a failing reread keeps the previous
		// cache.
		props = p;
		return p;
	}

	/**
	 * 未配置时返回null
	 */
	public static String getProperty(String key) throws Exception {
		Properties p = props == null ? getConfigInfo() : props;
		String value = p.getProperty(key);
		return value == null ? null : value.trim();
	}

	public static String getProperty(String key, String def) throws Exception {
		String value = getProperty(key);
		return value == null ? def : value;
	}

	/**
	 * 以prefix开头的配置项，返回去掉prefix后的名称
	 */
	public static List parseProperties(Properties p, String prefix) throws Exception {
		List list = new ArrayList();
		for (Iterator it = p.keySet().iterator(); it.hasNext();) {
			String key = (String) it.next();
			// The length check skips a key equal to the prefix: prefix "a." with keys "a." and
			// "a.x" yields only "x".
			if (key.startsWith(prefix) && key.length() > prefix.length())
				list.add(key.substring(prefix.length()));
		}
		return list;
	}

	/**
	 * 取prefix+name的配置值，name不在keys中（或keys为空）时返回null
	 */
	public static String findOut(Properties p, String name, List keys, String prefix) {
		if (p == null || name == null || keys == null || !keys.contains(name))
			return null;
		String value = p.getProperty(prefix + name);
		return value == null ? null : value.trim();
	}
}
