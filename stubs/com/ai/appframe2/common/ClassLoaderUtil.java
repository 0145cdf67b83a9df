// Stand-in for the outside framework's class path helper: the JVM class path plus the file URLs of URL class loaders (a web container's).
package com.ai.appframe2.common;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

public class ClassLoaderUtil {
	public static String getClassPath() {
		StringBuilder sb = new StringBuilder(System.getProperty("java.class.path", ""));
		for (ClassLoader l = Thread.currentThread().getContextClassLoader(); l != null; l = l.getParent()) {
			if (!(l instanceof URLClassLoader))
				continue;
			for (URL u : ((URLClassLoader) l).getURLs()) {
				try {
					if ("file".equals(u.getProtocol()))
						sb.append(File.pathSeparator).append(new File(u.toURI()).getPath());
				} catch (Exception ex) {
					// not a plain file URL
				}
			}
		}
		return sb.toString();
	}
}
