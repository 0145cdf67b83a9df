// Stand-in for the outside framework's source-tree package node (a directory).
package com.ai.appframe2.util;

import java.io.File;

public interface SourcePackageInterface {
	String getPackageName();

	File getFileObject();

	/** Null for a package directly under the root. */
	SourcePackageInterface getParentPackage();

	SourcePackageInterface[] getSubPackageList();

	SourceFileInterface[] getFileList();

	boolean isEmpty();

	SourceFileInterface createFile(String fileName);

	SourcePackageInterface createSubPackage(String packageName);

	void removeSource(String fileName);

	void removeSubPaclage(String packageName);
}
