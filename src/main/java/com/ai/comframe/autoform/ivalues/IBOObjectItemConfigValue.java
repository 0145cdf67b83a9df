/*
 * Describes one field configuration row: a table name, a column name, a value, a description, a
 * display order, a parent reference and a delete flag. Each S_ constant is the upper-case
 * column-style name of the property with the matching getter and setter.
 */
package com.ai.comframe.autoform.ivalues;

import com.ai.appframe2.common.DataStructInterface;

/**
 * 自动表单生成器
 * 字段配置项表值对象
 * 字段配置项表，值对象（IValue）
 */
public interface IBOObjectItemConfigValue
    extends DataStructInterface
{
    public static final String S_ColumnName = "COLUMN_NAME";
    /**
     * Documented as a parent-level code, yet typed long.
     */
    public static final String S_ColumnId = "COLUMN_ID";
    public static final String S_FieldOrder = "FIELD_ORDER";
    public static final String S_Value = "VALUE";
    /**
     * A long here, unlike the string flags that other value interfaces in this package use.
     */
    public static final String S_DelFlag = "DEL_FLAG";
    public static final String S_TableName = "TABLE_NAME";
    public static final String S_Description = "DESCRIPTION";
    public static final String S_Id = "ID";

    /** 字段内容 */
    public String getColumnName();
    /** 父级中编码 */
    public long getColumnId();
    /** 顺序 */
    public long getFieldOrder();
    /** 字段类型ID */
    public String getValue();
    /** 删除标志 */
    public long getDelFlag();
    /** 表名 */
    public String getTableName();
    /** 字段描述 */
    public String getDescription();
    /** 主键 */
    public long getId();


    /** 字段内容 */
    public void setColumnName(String columnName);
    /** 父级中编码 */
    public void setColumnId(long columnId);
    /** 顺序 */
    public void setFieldOrder(long fieldOrder);
    /** 字段类型ID */
    public void setValue(String value);
    /** 删除标志 */
    public void setDelFlag(long delFlag);
    /** 表名 */
    public void setTableName(String tableName);
    /** 字段描述 */
    public void setDescription(String description);
    /** 主键 */
    public void setId(long id);
}
