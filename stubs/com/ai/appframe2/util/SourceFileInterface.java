// Stand-in for the outside framework's source-tree file node.
package com.ai.appframe2.util;

import java.io.File;

public interface SourceFileInterface {
	File getFileObject();

	/** Null for a file directly under the root. */
	SourcePackageInterface getParentPackage();

	String getFileName();

	String getFileNameWithoutExten();
}
