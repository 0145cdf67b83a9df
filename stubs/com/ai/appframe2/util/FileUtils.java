// Stand-in for the outside framework's file helper: lists the files of given extensions under a directory.
package com.ai.appframe2.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileUtils {
	/** Paths (the directory as given, then the relative path) of the files ending in "." + one of exts. */
	public static String[] getSubFileArray(String dir, String[] exts, boolean recursive) throws Exception {
		List result = new ArrayList();
		collect(dir.length() == 0 || dir.endsWith("/") || dir.endsWith(File.separator) ? dir : dir + File.separator, exts, recursive, result);
		return (String[]) result.toArray(new String[0]);
	}

	/** As getSubFileArray, sorted by path. */
	public static String[] getSubFileArrayByName(String dir, String[] exts, boolean recursive) throws Exception {
		String[] result = getSubFileArray(dir, exts, recursive);
		Arrays.sort(result);
		return result;
	}

	private static void collect(String dir, String[] exts, boolean recursive, List result) {
		String[] names = new File(dir).list();
		if (names == null)
			return;
		for (int i = 0; i < names.length; i++) {
			String path = dir + names[i];
			if (new File(path).isDirectory()) {
				if (recursive)
					collect(path + File.separator, exts, recursive, result);
			} else {
				for (int j = 0; j < exts.length; j++) {
					if (names[i].endsWith("." + exts[j])) {
						result.add(path);
						break;
					}
				}
			}
		}
	}
}
