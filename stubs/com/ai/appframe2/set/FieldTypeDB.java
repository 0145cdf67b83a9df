// Stand-in for the outside framework's field definition of a named field set.
package com.ai.appframe2.set;

public interface FieldTypeDB {
	String getName();

	String getTitle();
}
