/*
 * Serializable contract for a page type record with an id, name, code and remarks, each read and
 * written through its own getter and setter pair.
 */
package com.ai.comframe.autoform.service.interfaces;

import java.io.Serializable;

public interface IObjectItemType extends Serializable {
	/**
	 * Interface fields are implicitly static final, so these four are shared constants (0 and
	 * null) rather than per-object state.
	 */
	public final long ObjectItemTypeId = 0;
	public final String ObjectItemTypeName = null;
	public final String ObjectItemTypeCode = null;
	public final String ObjectItemTypeRemarks = null;
	
	/**
	 * 页面类型ID
	 */
	public long getObjectItemTypeId();
	/**
	 * 页面类型ID
	 */
	public void setObjectItemTypeId(long attr);
	/**
	 * 页面类型名称
	 */
	public String getObjectItemTypeName();
	/**
	 * 页面类型名称
	 */
	public void setObjectItemTypeName(String attr);
	/**
	 * 页面类型编码
	 */
	public String getObjectItemTypeCode();
	/**
	 * 页面类型编码
	 */
	public void setObjectItemTypeCode(String attr);
	/**
	 * 页面类型备注
	 */
	public String getObjectItemTypeRemarks();
	/**
	 * 页面类型备注
	 */
	public void setObjectItemTypeRemarks(String attr);
}
