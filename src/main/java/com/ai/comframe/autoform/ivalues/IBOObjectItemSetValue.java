/*
 * Describes a structure set, a group of fields shown together on a page. It holds its name, the
 * rowset name, the UI tag type, the columns per row, the width and the height. It also names the
 * component and the functions that load the set's data and count its rows. Each S_ constant is the
 * upper-case column-style name of one property. IsEditable and Description have accessors but no
 * constant.
 */
package com.ai.comframe.autoform.ivalues;

import com.ai.appframe2.common.DataStructInterface;

/**
 * 页面配置项目值对象
 * 结构集配置值对象
 * 结构集配置，值对象（IValue）
 */
public interface IBOObjectItemSetValue
    extends DataStructInterface
{
    /**
     * QUERY_DATA_SV names the component, and QUERY_DATA_SV_FUNCTION and COUNT_DATA_SV_FUNCTION
     * name the functions on it that fetch the rows and the total count.
     */
    public static final String S_QueryDataSvFunction = "QUERY_DATA_SV_FUNCTION";
    public static final String S_LineColNum = "LINE_COL_NUM";
    public static final String S_Height = "HEIGHT";
    public static final String S_Name = "NAME";
    /**
     * A String code whose documented values are "0" to "3" for table, tab, wizard and step
     * layouts.
     */
    public static final String S_UiTagType = "UI_TAG_TYPE";
    public static final String S_Width = "WIDTH";
    public static final String S_QueryDataSv = "QUERY_DATA_SV";
    /**
     * IAutoFormDAO.getFieldTypeSetBySetName looks up field type sets by a set name.
     */
    public static final String S_SetName = "SET_NAME";
    public static final String S_RowsetName = "ROWSET_NAME";
    public static final String S_ObjectItemId = "OBJECT_ITEM_ID";
    public static final String S_CountDataSvFunction = "COUNT_DATA_SV_FUNCTION";

    /** 取得数据的函数 */
    public String getQueryDataSvFunction();
    /** 每行的列数 */
    public long getLineColNum();
    /** 字符长度 */
    public long getHeight();
    /** 列显示类型 */
    public String getName();
    /** 列显示类型(0:表格;1:Tab,2:Wizard,3:Step) */
    public String getUiTagType();
    /** 字符宽度 */
    public long getWidth();
    /** 取得数据的构件名 */
    public String getQueryDataSv();
    /** 结构集名称 */
    public String getSetName();
    /** 结构集的代号代号 */
    public String getRowsetName();
    /** 业务对象ID */
    public long getObjectItemId();
    /** 结果集记录总数的函数 */
    public String getCountDataSvFunction();
    
    /**
     * A primitive boolean, unlike the "1"/"0" string flags used by the attribute rows.
     */
    public boolean getIsEditable();
    public void setIsEditable( boolean isEditable );
    
    public String getDescription();
    public void setDescription( String description );

    /** 取得数据的函数 */
    public void setQueryDataSvFunction(String queryDataSvFunction);
    /** 每行的列数 */
    public void setLineColNum(long lineColNum);
    /** 字符长度 */
    public void setHeight(long height);
    /** 列显示类型 */
    public void setName(String name);
    /** 列显示类型(0:表格;1:Tab,2:Wizard,3:Step) */
    public void setUiTagType(String uiTagType);
    /** 字符宽度 */
    public void setWidth(long width);
    /** 取得数据的构件名 */
    public void setQueryDataSv(String queryDataSv);
    /** 结构集名称 */
    public void setSetName(String setName);
    /** 结构集的代号代号 */
    public void setRowsetName(String rowsetName);
    /** 业务对象ID */
    public void setObjectItemId(long objectItemId);
    /** 结果集记录总数的函数 */
    public void setCountDataSvFunction(String countDataSvFunction);
}
