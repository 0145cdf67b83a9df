// Stand-in for the outside framework's named field set.
package com.ai.appframe2.set;

public interface FieldTypeSetDB {
	int getFieldCount();

	FieldTypeDB getField(int index);
}
