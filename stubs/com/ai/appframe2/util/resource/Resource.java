// Stand-in for the outside framework's class path resource: an entry found under a directory or in a jar.
package com.ai.appframe2.util.resource;

public class Resource {
	private final String alias;

	public Resource(String alias) {
		this.alias = alias;
	}

	/** The path relative to the class path entry, with '/', e.g. "com/x/Flow.wvm". */
	public String getAlias() {
		return alias;
	}

	/** The alias without its extension, with '.' for '/': the class name of a ".class" resource. */
	public String getObjectName() {
		int dot = alias.lastIndexOf('.');
		return (dot > alias.lastIndexOf('/') ? alias.substring(0, dot) : alias).replace('/', '.');
	}
}
