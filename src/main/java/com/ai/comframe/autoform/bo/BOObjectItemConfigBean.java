/*
 * Holds one configuration record as a typed data container, with each column stored in the
 * inherited DataContainer under an upper-case key. The record covers table name, column name and
 * id, value, description, field order and delete flag. The object type is looked up once at class
 * load and fixed for each instance, as in the other item beans of this package. Strings convert
 * through DataType.getAsString, while the long columns are boxed on write and read back through
 * DataType.getAsLong; the InitialValue getters read getOldObj rather than get.
 */
package com.ai.comframe.autoform.bo;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;
import com.ai.comframe.autoform.ivalues.IBOObjectItemConfigValue;

public class BOObjectItemConfigBean extends DataContainer implements DataContainerInterface , IBOObjectItemConfigValue
{

//得到此对象的类型
private static String m_boName = "com.ai.comframe.autoform.bo.BOObjectItemConfig";
public static final String S_TableName = "TABLE_NAME";
public static final String S_FieldOrder = "FIELD_ORDER";
public static final String S_Description = "DESCRIPTION";
public static final String S_ColumnName = "COLUMN_NAME";
public static final String S_Value = "VALUE";
public static final String S_Id = "ID";
public static final String S_DelFlag = "DEL_FLAG";
public static final String S_ColumnId = "COLUMN_ID";
public static ObjectType S_TYPE = null; 
static{
   try{
    S_TYPE = ServiceManager.getObjectTypeFactory().getInstance(m_boName);
   }
   catch(Exception e){
	  // A failed lookup stops class initialization, so no instance can be built without a
	  // resolvable type.
	  throw new RuntimeException(e);
   }
}
public BOObjectItemConfigBean() throws AIException
{
	 // Passes the shared type; no column is set here.
	 super(S_TYPE);	
}
/**
 *得到该数据对象的类型
 */
public static ObjectType getObjectTypeStatic() throws AIException
{
	 return S_TYPE;
}
/**
 * 此种方法不能重置业务对象类型
 */
public void setObjectType(ObjectType value) throws AIException
{
	 // Rejects every call, so the type chosen at construction cannot change.
	 throw new AIException("此种数据容器不能重置业务对象类型");
}
public void initTableName(String value)
{
	initProperty(S_TableName, value);
}

/**
 * 表名
 */
public void setTableName(String value)
{
	set(S_TableName, value);
}

public void setTableNameNull()
{
	set(S_TableName, null);
}

/**
 * 表名
 */
public String getTableName()
{
	return DataType.getAsString(get(S_TableName));
}

public String getTableNameInitialValue()
{
	return DataType.getAsString(getOldObj(S_TableName));
}
public void initFieldOrder(long value)
{
	// FIELD_ORDER is boxed because the container stores objects; clear it with setFieldOrderNull,
	// since this primitive overload cannot carry null.
	initProperty(S_FieldOrder, new Long(value));
}

/**
 * 字段的顺序
 */
public void setFieldOrder(long value)
{
	set(S_FieldOrder, new Long(value));
}

public void setFieldOrderNull()
{
	set(S_FieldOrder, null);
}

/**
 * 字段的顺序
 */
public long getFieldOrder()
{
	// Returns a primitive, so a cleared order cannot come back as null; how that case is reported
	// depends on DataType.getAsLong.
	return DataType.getAsLong(get(S_FieldOrder));
}

public long getFieldOrderInitialValue()
{
	return DataType.getAsLong(getOldObj(S_FieldOrder));
}
public void initDescription(String value)
{
	initProperty(S_Description, value);
}

/**
 * 字段中文名
 */
public void setDescription(String value)
{
	set(S_Description, value);
}

public void setDescriptionNull()
{
	set(S_Description, null);
}

/**
 * 字段中文名
 */
public String getDescription()
{
	return DataType.getAsString(get(S_Description));
}

public String getDescriptionInitialValue()
{
	return DataType.getAsString(getOldObj(S_Description));
}
public void initColumnName(String value)
{
	initProperty(S_ColumnName, value);
}

/**
 * 字段名
 */
public void setColumnName(String value)
{
	set(S_ColumnName, value);
}

public void setColumnNameNull()
{
	set(S_ColumnName, null);
}

/**
 * 字段名
 */
public String getColumnName()
{
	return DataType.getAsString(get(S_ColumnName));
}

public String getColumnNameInitialValue()
{
	return DataType.getAsString(getOldObj(S_ColumnName));
}
public void initValue(String value)
{
	initProperty(S_Value, value);
}

/**
 * 字段值
 */
public void setValue(String value)
{
	set(S_Value, value);
}

public void setValueNull()
{
	set(S_Value, null);
}

/**
 * 字段值
 */
public String getValue()
{
	return DataType.getAsString(get(S_Value));
}

public String getValueInitialValue()
{
	// Reads through getOldObj, so it can differ from getValue once setValue has run.
	return DataType.getAsString(getOldObj(S_Value));
}
public void initId(long value)
{
	initProperty(S_Id, new Long(value));
}

/**
 * 配置ID
 */
public void setId(long value)
{
	set(S_Id, new Long(value));
}

public void setIdNull()
{
	set(S_Id, null);
}

/**
 * 配置ID
 */
public long getId()
{
	return DataType.getAsLong(get(S_Id));
}

public long getIdInitialValue()
{
	return DataType.getAsLong(getOldObj(S_Id));
}
public void initDelFlag(long value)
{
	initProperty(S_DelFlag, new Long(value));
}

/**
 * 删除标志
 */
public void setDelFlag(long value)
{
	set(S_DelFlag, new Long(value));
}

public void setDelFlagNull()
{
	set(S_DelFlag, null);
}

/**
 * 删除标志
 */
public long getDelFlag()
{
	// DEL_FLAG is read as a long, not a boolean, and this class does not restrict which numbers it
	// may hold.
	return DataType.getAsLong(get(S_DelFlag));
}

public long getDelFlagInitialValue()
{
	return DataType.getAsLong(getOldObj(S_DelFlag));
}
public void initColumnId(long value)
{
	initProperty(S_ColumnId, new Long(value));
}

/**
 * 字段的ID
 */
public void setColumnId(long value)
{
	set(S_ColumnId, new Long(value));
}

public void setColumnIdNull()
{
	set(S_ColumnId, null);
}

/**
 * 字段的ID
 */
public long getColumnId()
{
	return DataType.getAsLong(get(S_ColumnId));
}

public long getColumnIdInitialValue()
{
	// COLUMN_ID and COLUMN_NAME use separate keys, so setting one never changes the other.
	return DataType.getAsLong(getOldObj(S_ColumnId));
}

}
