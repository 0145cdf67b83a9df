/*
 * Holds one item type's id, name, code and remarks in four mutable fields, each with a getter and
 * a setter that do no checks. Every value reflects the last setter call; the String fields stay
 * null until set and typeId starts at 0.
 */
package com.ai.comframe.autoform.service.impl;

import com.ai.comframe.autoform.service.interfaces.IObjectItemType;

/**
 * Plain bean for one item type, filled from an OBJECT_ITEM_CONFIG row (VALUE is the code, DESCRIPTION
 * the name, COLUMN_NAME the remarks). The fields are not named like the interface constants, which are
 * static and fixed.
 */
public class ObjectItemTypeImpl implements IObjectItemType {

	private long typeId;
	private String typeName;
	private String typeCode;
	private String typeRemarks;

	public long getObjectItemTypeId() {
		return typeId;
	}
	public void setObjectItemTypeId(long attr) {
		this.typeId = attr;
	}
	public String getObjectItemTypeName() {
		return typeName;
	}
	public void setObjectItemTypeName(String attr) {
		this.typeName = attr;
	}
	public String getObjectItemTypeCode() {
		return typeCode;
	}
	public void setObjectItemTypeCode(String attr) {
		this.typeCode = attr;
	}
	public String getObjectItemTypeRemarks() {
		return typeRemarks;
	}
	public void setObjectItemTypeRemarks(String attr) {
		this.typeRemarks = attr;
	}
}
