/*
 * Describes one attribute row of a business object as a DataStructInterface value. Each S_
 * constant spells in upper case the column-style name of one property, and each property has a
 * getter and a setter. State, IsEdit and IsVisible are flag strings documented as "1" or "0",
 * while ColSpan and Width are longs.
 */
package com.ai.comframe.autoform.ivalues;

import com.ai.appframe2.common.DataStructInterface;

/**
 * 业务对象配置表
 * 业务对象属性域值对象
 * 业务对象对应属性配置，值对象（IValue）
 */
public interface IBOObjectItemAttributeValue
    extends DataStructInterface
{
    public static final String S_State = "STATE";
    public static final String S_ColSpan = "COL_SPAN";
    public static final String S_TitleName = "TITLE_NAME";
    /**
     * The flag is a String, so "1" and "0" must be compared as text, not as numbers.
     */
    public static final String S_IsEdit = "IS_EDIT";
    public static final String S_IsVisible = "IS_VISIBLE";
    public static final String S_Remarks = "REMARKS";
    public static final String S_Name = "NAME";
    public static final String S_Width = "WIDTH";
    /**
     * Holds the same text as IBOObjectItemValue.S_ObjectItemId, which ties each attribute to the
     * object item that owns it.
     */
    public static final String S_ObjectItemId = "OBJECT_ITEM_ID";
    public static final String S_DefaultValue = "DEFAULT_VALUE";

    /** 状态(1:有效,0：无效） */
    public String getState();
    /** 列跨度 */
    public long getColSpan();
    /** 字段中文描述 */
    public String getTitleName();
    /** 是否可修改(1:可修改，0：不可修改) */
    public String getIsEdit();
    /** 是否显示(1:显示，0：不显示) */
    public String getIsVisible();
    /** 备注 */
    public String getRemarks();
    /** 属性名称，也就是对象属性名称 */
    public String getName();
    /** 允许的最大输入长度 */
    public long getWidth();
    /** 业务对象ID */
    public long getObjectItemId();
    /** 缺省值 */
    public String getDefaultValue();


    /** 状态(1:有效,0：无效） */
    public void setState(String state);
    /** 列跨度 */
    public void setColSpan(long colSpan);
    /** 字段中文描述 */
    public void setTitleName(String titleName);
    /** 是否可修改(1:可修改，0：不可修改) */
    public void setIsEdit(String isEdit);
    /** 是否显示(1:显示，0：不显示) */
    public void setIsVisible(String isVisible);
    /** 备注 */
    public void setRemarks(String remarks);
    /** 属性名称，也就是对象属性名称 */
    public void setName(String name);
    /** 允许的最大输入长度 */
    public void setWidth(long width);
    /** 业务对象ID */
    public void setObjectItemId(long objectItemId);
    /** 缺省值 */
    public void setDefaultValue(String defaultValue);
}
