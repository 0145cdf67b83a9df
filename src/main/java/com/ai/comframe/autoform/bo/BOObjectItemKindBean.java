/*
 * Holds one item-kind record as a typed data container keyed by upper-case column names: kind id,
 * parent kind id, name, code, object-item type and sort order. The object type is resolved once at
 * class load through the ServiceManager factory and is shared by every instance, which cannot
 * change it afterwards. Each column's getter converts the stored object with DataType, and its
 * InitialValue getter reads getOldObj rather than get.
 */
package com.ai.comframe.autoform.bo;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;
import com.ai.comframe.autoform.ivalues.IBOObjectItemKindValue;

public class BOObjectItemKindBean extends DataContainer implements DataContainerInterface , IBOObjectItemKindValue
{

//得到此对象的类型
private static String m_boName = "com.ai.comframe.autoform.bo.BOObjectItemKind";
public static final String S_ItemKindName = "ITEM_KIND_NAME";
public static final String S_ObjectItemType = "OBJECT_ITEM_TYPE";
/**
 * The key text is SORTBY, without the underscore that SORT_BY has in the item bean, so the two
 * columns are not interchangeable.
 */
public static final String S_Sortby = "SORTBY";
public static final String S_KindId = "KIND_ID";
public static final String S_ParentKindId = "PARENT_KIND_ID";
public static final String S_ItemKindCode = "ITEM_KIND_CODE";
public static ObjectType S_TYPE = null; 
static{
   try{
    S_TYPE = ServiceManager.getObjectTypeFactory().getInstance(m_boName);
   }
   catch(Exception e){
	  // A lookup failure aborts class initialization; there is no default type.
	  throw new RuntimeException(e);
   }
}
public BOObjectItemKindBean() throws AIException
{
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
	 // Always throws, so the type given by the constructor stays in place.
	 throw new AIException("此种数据容器不能重置业务对象类型");
}
public void initItemKindName(String value)
{
	initProperty(S_ItemKindName, value);
}

/**
 * 事项类型名称
 */
public void setItemKindName(String value)
{
	set(S_ItemKindName, value);
}

public void setItemKindNameNull()
{
	set(S_ItemKindName, null);
}

/**
 * 事项类型名称
 */
public String getItemKindName()
{
	return DataType.getAsString(get(S_ItemKindName));
}

public String getItemKindNameInitialValue()
{
	return DataType.getAsString(getOldObj(S_ItemKindName));
}
public void initObjectItemType(String value)
{
	initProperty(S_ObjectItemType, value);
}

/**
 * 配合事项类型标志
 */
public void setObjectItemType(String value)
{
	set(S_ObjectItemType, value);
}

public void setObjectItemTypeNull()
{
	set(S_ObjectItemType, null);
}

/**
 * 配合事项类型标志
 */
public String getObjectItemType()
{
	return DataType.getAsString(get(S_ObjectItemType));
}

public String getObjectItemTypeInitialValue()
{
	return DataType.getAsString(getOldObj(S_ObjectItemType));
}
public void initSortby(long value)
{
	initProperty(S_Sortby, new Long(value));
}

/**
 * 排序
 */
public void setSortby(long value)
{
	set(S_Sortby, new Long(value));
}

public void setSortbyNull()
{
	set(S_Sortby, null);
}

/**
 * 排序
 */
public long getSortby()
{
	return DataType.getAsLong(get(S_Sortby));
}

public long getSortbyInitialValue()
{
	return DataType.getAsLong(getOldObj(S_Sortby));
}
public void initKindId(long value)
{
	initProperty(S_KindId, new Long(value));
}

/**
 *  事项类型分类ID
 */
public void setKindId(long value)
{
	set(S_KindId, new Long(value));
}

public void setKindIdNull()
{
	set(S_KindId, null);
}

/**
 *  事项类型分类ID
 */
public long getKindId()
{
	return DataType.getAsLong(get(S_KindId));
}

public long getKindIdInitialValue()
{
	return DataType.getAsLong(getOldObj(S_KindId));
}
public void initParentKindId(long value)
{
	// A parent id is stored like any other long column; this class does not check that it names an
	// existing kind or that it differs from KIND_ID.
	initProperty(S_ParentKindId, new Long(value));
}

/**
 * 父分类ID
 */
public void setParentKindId(long value)
{
	set(S_ParentKindId, new Long(value));
}

public void setParentKindIdNull()
{
	set(S_ParentKindId, null);
}

/**
 * 父分类ID
 */
public long getParentKindId()
{
	// Primitive return: a parent cleared by setParentKindIdNull cannot come back as null, and what
	// it becomes depends on DataType.getAsLong.
	return DataType.getAsLong(get(S_ParentKindId));
}

public long getParentKindIdInitialValue()
{
	return DataType.getAsLong(getOldObj(S_ParentKindId));
}
public void initItemKindCode(String value)
{
	initProperty(S_ItemKindCode, value);
}

/**
 *  事项类型Code
 */
public void setItemKindCode(String value)
{
	set(S_ItemKindCode, value);
}

public void setItemKindCodeNull()
{
	set(S_ItemKindCode, null);
}

/**
 *  事项类型Code
 */
public String getItemKindCode()
{
	return DataType.getAsString(get(S_ItemKindCode));
}

public String getItemKindCodeInitialValue()
{
	// Reads through getOldObj, so it can differ from getItemKindCode after setItemKindCode has
	// run.
	return DataType.getAsString(getOldObj(S_ItemKindCode));
}

}
