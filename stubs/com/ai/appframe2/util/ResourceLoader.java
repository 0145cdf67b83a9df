// Stand-in for the outside framework's source-tree loader: a directory tree of packages (directories) and files of one type.
package com.ai.appframe2.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ResourceLoader {
	private final File root;
	private final String type;
	private final Dir rootDir;

	/** Roots the tree at ${user.dir}/src. */
	public ResourceLoader(String type) {
		this(new File(System.getProperty("user.dir"), "src"), type);
	}

	/** type is the file extension without the dot; null or "" means every file. */
	public ResourceLoader(File root, String type) {
		this.root = root;
		this.type = type;
		this.rootDir = new Dir(root, null, true);
	}

	public File getRootFile() {
		return root;
	}

	public SourcePackageInterface getRootPackage() {
		return rootDir;
	}

	public SourcePackageInterface[] getSubPackage() {
		return rootDir.getSubPackageList();
	}

	public SourceFileInterface[] getSourceArray() {
		return rootDir.getFileList();
	}

	private File[] list(File dir, boolean dirs) {
		File[] files = dir.listFiles();
		List result = new ArrayList();
		for (int i = 0; files != null && i < files.length; i++) {
			if (dirs ? files[i].isDirectory()
					: files[i].isFile() && (type == null || type.length() == 0 || files[i].getName().endsWith("." + type)))
				result.add(files[i]);
		}
		File[] sorted = (File[]) result.toArray(new File[0]);
		Arrays.sort(sorted);
		return sorted;
	}

	private class Dir implements SourcePackageInterface {
		private final File dir;
		private final Dir parent;
		private final boolean isRoot;

		Dir(File dir, Dir parent, boolean isRoot) {
			this.dir = dir;
			this.parent = parent;
			this.isRoot = isRoot;
		}

		/** The parent of this directory's entries: none directly under the root. */
		private Dir children() {
			return isRoot ? null : this;
		}

		public String getPackageName() {
			return dir.getName();
		}

		public File getFileObject() {
			return dir;
		}

		public SourcePackageInterface getParentPackage() {
			return parent;
		}

		public SourcePackageInterface[] getSubPackageList() {
			File[] dirs = list(dir, true);
			SourcePackageInterface[] result = new SourcePackageInterface[dirs.length];
			for (int i = 0; i < dirs.length; i++)
				result[i] = new Dir(dirs[i], children(), false);
			return result;
		}

		public SourceFileInterface[] getFileList() {
			File[] files = list(dir, false);
			SourceFileInterface[] result = new SourceFileInterface[files.length];
			for (int i = 0; i < files.length; i++)
				result[i] = new SourceFile(files[i], children());
			return result;
		}

		public boolean isEmpty() {
			String[] names = dir.list();
			return names == null || names.length == 0;
		}

		public SourceFileInterface createFile(String fileName) {
			File f = new File(dir, fileName);
			try {
				f.createNewFile();
			} catch (java.io.IOException ex) {
				throw new RuntimeException("cannot create " + f, ex);
			}
			return new SourceFile(f, children());
		}

		public SourcePackageInterface createSubPackage(String packageName) {
			File d = new File(dir, packageName);
			d.mkdirs();
			return new Dir(d, children(), false);
		}

		public void removeSource(String fileName) {
			new File(dir, fileName).delete();
		}

		public void removeSubPaclage(String packageName) {
			new File(dir, packageName).delete();
		}

		public String toString() {
			return isRoot ? dir.getPath() : dir.getName();
		}
	}

	private static class SourceFile implements SourceFileInterface {
		private final File file;
		private final SourcePackageInterface parent;

		SourceFile(File file, SourcePackageInterface parent) {
			this.file = file;
			this.parent = parent;
		}

		public File getFileObject() {
			return file;
		}

		public SourcePackageInterface getParentPackage() {
			return parent;
		}

		public String getFileName() {
			return file.getName();
		}

		public String getFileNameWithoutExten() {
			String name = file.getName();
			int dot = name.lastIndexOf('.');
			return dot > 0 ? name.substring(0, dot) : name;
		}

		public String toString() {
			return file.getName();
		}
	}
}
