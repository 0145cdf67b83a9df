// Stand-in for the outside framework's class path scanner: finds the entries with a given suffix in registered directories and jars.
package com.ai.appframe2.util.resource;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ClasspathResourceLoading {
	private static final List paths = new ArrayList();

	public static synchronized void clear() {
		paths.clear();
	}

	public static synchronized void addPath(String path) {
		paths.add(path);
	}

	/** Every resource whose name ends with suffix, in registration order; missing paths are skipped. */
	public static synchronized Resource[] loadAllClassPathResources(String suffix) {
		List result = new ArrayList();
		for (int i = 0; i < paths.size(); i++) {
			String path = (String) paths.get(i);
			File f = new File(path);
			if (f.isDirectory()) {
				scan(f, "", suffix, result);
			} else if (f.isFile()) {
				try (ZipFile zip = new ZipFile(f)) {
					for (Enumeration e = zip.entries(); e.hasMoreElements();) {
						ZipEntry entry = (ZipEntry) e.nextElement();
						if (!entry.isDirectory() && entry.getName().endsWith(suffix))
							result.add(new Resource(entry.getName()));
					}
				} catch (java.io.IOException ex) {
					// not a jar: no entries
				}
			}
		}
		return (Resource[]) result.toArray(new Resource[0]);
	}

	private static void scan(File dir, String prefix, String suffix, List result) {
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			String alias = prefix + files[i].getName();
			if (files[i].isDirectory())
				scan(files[i], alias + "/", suffix, result);
			else if (alias.endsWith(suffix))
				result.add(new Resource(alias));
		}
	}
}
