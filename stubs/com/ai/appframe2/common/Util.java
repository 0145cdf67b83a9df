// Stand-in for the outside framework's utility class: loggers (commons-logging) and resource lookup.
package com.ai.appframe2.common;

import java.io.InputStream;
import java.net.URL;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Util {
	public static Log getLogger(Class cls) {
		return LogFactory.getLog(cls);
	}

	/** Looks the name up relative to the class, then from the class path root through the context loader. */
	public static URL getResource(Class cls, String name) {
		URL url = cls.getResource(name);
		if (url == null) {
			ClassLoader l = Thread.currentThread().getContextClassLoader();
			if (l == null)
				l = cls.getClassLoader();
			url = l.getResource(name.startsWith("/") ? name.substring(1) : name);
		}
		return url;
	}

	public static InputStream getResourceAsStream(Class cls, String name) {
		URL url = getResource(cls, name);
		try {
			return url == null ? null : url.openStream();
		} catch (java.io.IOException ex) {
			throw new RuntimeException("cannot open " + url, ex);
		}
	}
}
