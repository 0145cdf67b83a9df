/*
 * Typed bean over a generic DataContainer for one business object type, holding ten columns keyed
 * by the S_ constants. Its ObjectType is resolved once at class load and shared by every instance.
 * Each column gets init, set, set-null and get methods, plus a getter that reads getOldObj. The
 * string columns are read through DataType.getAsString. The three numeric columns, COL_SPAN,
 * OBJECT_ITEM_ID and WIDTH, are boxed as Long on write and read back with DataType.getAsLong.
 */
package com.ai.comframe.autoform.bo;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;
import com.ai.comframe.autoform.ivalues.IBOObjectItemAttributeValue;

/**
 * BO:BS对象字段属性表 -> Bean 对象
 */
public class BOObjectItemAttributeBean extends DataContainer implements DataContainerInterface,IBOObjectItemAttributeValue
{
	/**
	 * Business object name handed to the object type factory in the static block; changing it
	 * changes which type metadata every instance binds to.
	 */
	private static String m_boName = "com.ai.comframe.autoform.bo.BOObjectItemAttribute";

	/**
	 * 字段:是否可见
	 */
	public static final String S_IsVisible = "IS_VISIBLE";

	/**
	 * 字段:TR行跨度
	 */
	public static final String S_ColSpan = "COL_SPAN";

	/**
	 * 字段:状态
	 */
	public static final String S_State = "STATE";

	/**
	 * 字段:字段ID
	 */
	public static final String S_ObjectItemId = "OBJECT_ITEM_ID";

	/**
	 * 字段:属性名称
	 */
	public static final String S_Name = "NAME";

	/**
	 * 字段:备注
	 */
	public static final String S_Remarks = "REMARKS";

	/**
	 * 字段:抬头显示名称
	 */
	public static final String S_TitleName = "TITLE_NAME";

	/**
	 * 字段:默认值
	 */
	public static final String S_DefaultValue = "DEFAULT_VALUE";

	/**
	 * 字段:是否可以编辑
	 */
	public static final String S_IsEdit = "IS_EDIT";

	/**
	 * 字段:字段宽度
	 */
	public static final String S_Width = "WIDTH";


	/**
	 * ObjectType shared by all instances, filled once by the static block below.
	 */
	public static ObjectType S_TYPE = null;

	static
	{
		try
		{
			// Resolved through ServiceManager's object type factory; any exception it throws is
			// caught below.
			S_TYPE = ServiceManager.getObjectTypeFactory().getInstance(m_boName);
		}
		catch (Exception e)
		{
			// Wrapping the failure in RuntimeException lets a checked exception leave the static
			// initializer. The JVM then raises ExceptionInInitializerError, and the class cannot
			// be used.
			throw(new RuntimeException(e));
		}
	}

	public BOObjectItemAttributeBean() throws AIException
	{
		// Passes the shared S_TYPE to DataContainer, so every bean is bound to the same object
		// type from construction.
		super(S_TYPE);
	}

	/**
	 * @return ObjectType
	 */
	public static ObjectType getObjectTypeStatic() throws AIException
	{
		// Returns the type without needing an instance; it is the same object each constructor
		// passes to the superclass.
		return(S_TYPE);
	}

	/**
	 * 此种数据容器不允许重置业务对象类型，总是抛出异常
	 * @param type ObjectType
	 */
	public void setObjectType(ObjectType type) throws AIException
	{
		// Always throws, which keeps each bean on the S_TYPE it was given at construction.
		throw(new AIException("此种数据容器不能重置业务对象类型"));
	}

	/**
		* 初始化属性：是否可见
		*/
	public void initIsVisible(String ovalue)
	{
		// Loading a value goes through initProperty, unlike setIsVisible, which calls set; every
		// column keeps these two paths apart.
		initProperty(S_IsVisible, ovalue);
	}

	/**
		* 设置属性：是否可见
		*/
	public void setIsVisible(String ovalue)
	{
		set(S_IsVisible, ovalue);
	}

	/**
		* 设置属性：是否可见 为NULL
		*/

	public void setIsVisibleNull()
	{
		set(S_IsVisible, null);
	}

	/**
	 * getIsVisible 
	 * 获取属性：是否可见
	 * 
	 * @return java.lang.String
	 */
	public String getIsVisible()
	{
		// Converts whatever object the container holds for IS_VISIBLE to a String through
		// DataType.getAsString; every string column follows the same pattern.
		return(DataType.getAsString(get(S_IsVisible)));
	}

	/**
	 * getIsVisibleInitialValue 
	 * 获取属性：是否可见的初始值
	 *
	 * @return java.lang.String
	 */	
	public String getIsVisibleInitialValue()
	{
		// Reads through getOldObj rather than get, matching the InitialValue name; otherwise it is
		// the same as getIsVisible.
		return(DataType.getAsString(getOldObj(S_IsVisible)));
	}
	
	/**
		* 初始化属性：TR行跨度
		*/
	public void initColSpan(long ovalue)
	{
		// Numeric columns are stored as Long objects, so a primitive such as 2 is boxed to Long 2
		// before initProperty; setColSpan does the same before set.
		initProperty(S_ColSpan, new Long(ovalue));
	}

	/**
		* 设置属性：TR行跨度
		*/
	public void setColSpan(long ovalue)
	{
		set(S_ColSpan, new Long(ovalue));
	}

	/**
		* 设置属性：TR行跨度 为NULL
		*/

	public void setColSpanNull()
	{
		set(S_ColSpan, null);
	}

	/**
	 * getColSpan 
	 * 获取属性：TR行跨度
	 * 
	 * @return long
	 */
	public long getColSpan()
	{
		// The stored object is read into obj first and then converted with DataType.getAsLong, so
		// the getter returns a primitive long.
		Object obj = get(S_ColSpan);
		return(DataType.getAsLong(obj));
	}

	/**
	 * getColSpanInitialValue 
	 * 获取属性：TR行跨度的初始值
	 *
	 * @return long
	 */	
	public long getColSpanInitialValue()
	{
		// Same conversion as getColSpan, but taken from getOldObj.
		return(DataType.getAsLong(getOldObj(S_ColSpan)));
	}
	
	/**
		* 初始化属性：状态
		*/
	public void initState(String ovalue)
	{
		initProperty(S_State, ovalue);
	}

	/**
		* 设置属性：状态
		*/
	public void setState(String ovalue)
	{
		set(S_State, ovalue);
	}

	/**
		* 设置属性：状态 为NULL
		*/

	public void setStateNull()
	{
		set(S_State, null);
	}

	/**
	 * getState 
	 * 获取属性：状态
	 * 
	 * @return java.lang.String
	 */
	public String getState()
	{
		return(DataType.getAsString(get(S_State)));
	}

	/**
	 * getStateInitialValue 
	 * 获取属性：状态的初始值
	 *
	 * @return java.lang.String
	 */	
	public String getStateInitialValue()
	{
		return(DataType.getAsString(getOldObj(S_State)));
	}
	
	/**
		* 初始化属性：字段ID
		*/
	public void initObjectItemId(long ovalue)
	{
		// OBJECT_ITEM_ID uses the same Long boxing as COL_SPAN.
		initProperty(S_ObjectItemId, new Long(ovalue));
	}

	/**
		* 设置属性：字段ID
		*/
	public void setObjectItemId(long ovalue)
	{
		set(S_ObjectItemId, new Long(ovalue));
	}

	/**
		* 设置属性：字段ID 为NULL
		*/

	public void setObjectItemIdNull()
	{
		set(S_ObjectItemId, null);
	}

	/**
	 * getObjectItemId 
	 * 获取属性：字段ID
	 * 
	 * @return long
	 */
	public long getObjectItemId()
	{
		Object obj = get(S_ObjectItemId);
		return(DataType.getAsLong(obj));
	}

	/**
	 * getObjectItemIdInitialValue 
	 * 获取属性：字段ID的初始值
	 *
	 * @return long
	 */	
	public long getObjectItemIdInitialValue()
	{
		// Reads OBJECT_ITEM_ID through getOldObj and converts it to long, like the current-value
		// getter.
		return(DataType.getAsLong(getOldObj(S_ObjectItemId)));
	}
	
	/**
		* 初始化属性：属性名称
		*/
	public void initName(String ovalue)
	{
		initProperty(S_Name, ovalue);
	}

	/**
		* 设置属性：属性名称
		*/
	public void setName(String ovalue)
	{
		set(S_Name, ovalue);
	}

	/**
		* 设置属性：属性名称 为NULL
		*/

	public void setNameNull()
	{
		set(S_Name, null);
	}

	/**
	 * getName 
	 * 获取属性：属性名称
	 * 
	 * @return java.lang.String
	 */
	public String getName()
	{
		return(DataType.getAsString(get(S_Name)));
	}

	/**
	 * getNameInitialValue 
	 * 获取属性：属性名称的初始值
	 *
	 * @return java.lang.String
	 */	
	public String getNameInitialValue()
	{
		return(DataType.getAsString(getOldObj(S_Name)));
	}
	
	/**
		* 初始化属性：备注
		*/
	public void initRemarks(String ovalue)
	{
		initProperty(S_Remarks, ovalue);
	}

	/**
		* 设置属性：备注
		*/
	public void setRemarks(String ovalue)
	{
		set(S_Remarks, ovalue);
	}

	/**
		* 设置属性：备注 为NULL
		*/

	public void setRemarksNull()
	{
		set(S_Remarks, null);
	}

	/**
	 * getRemarks 
	 * 获取属性：备注
	 * 
	 * @return java.lang.String
	 */
	public String getRemarks()
	{
		return(DataType.getAsString(get(S_Remarks)));
	}

	/**
	 * getRemarksInitialValue 
	 * 获取属性：备注的初始值
	 *
	 * @return java.lang.String
	 */	
	public String getRemarksInitialValue()
	{
		return(DataType.getAsString(getOldObj(S_Remarks)));
	}
	
	/**
		* 初始化属性：抬头显示名称
		*/
	public void initTitleName(String ovalue)
	{
		initProperty(S_TitleName, ovalue);
	}

	/**
		* 设置属性：抬头显示名称
		*/
	public void setTitleName(String ovalue)
	{
		set(S_TitleName, ovalue);
	}

	/**
		* 设置属性：抬头显示名称 为NULL
		*/

	public void setTitleNameNull()
	{
		set(S_TitleName, null);
	}

	/**
	 * getTitleName 
	 * 获取属性：抬头显示名称
	 * 
	 * @return java.lang.String
	 */
	public String getTitleName()
	{
		return(DataType.getAsString(get(S_TitleName)));
	}

	/**
	 * getTitleNameInitialValue 
	 * 获取属性：抬头显示名称的初始值
	 *
	 * @return java.lang.String
	 */	
	public String getTitleNameInitialValue()
	{
		return(DataType.getAsString(getOldObj(S_TitleName)));
	}
	
	/**
		* 初始化属性：默认值
		*/
	public void initDefaultValue(String ovalue)
	{
		// DEFAULT_VALUE is held as a String like the other text columns; the value is stored
		// exactly as given.
		initProperty(S_DefaultValue, ovalue);
	}

	/**
		* 设置属性：默认值
		*/
	public void setDefaultValue(String ovalue)
	{
		set(S_DefaultValue, ovalue);
	}

	/**
		* 设置属性：默认值 为NULL
		*/

	public void setDefaultValueNull()
	{
		set(S_DefaultValue, null);
	}

	/**
	 * getDefaultValue 
	 * 获取属性：默认值
	 * 
	 * @return java.lang.String
	 */
	public String getDefaultValue()
	{
		return(DataType.getAsString(get(S_DefaultValue)));
	}

	/**
	 * getDefaultValueInitialValue 
	 * 获取属性：默认值的初始值
	 *
	 * @return java.lang.String
	 */	
	public String getDefaultValueInitialValue()
	{
		return(DataType.getAsString(getOldObj(S_DefaultValue)));
	}
	
	/**
		* 初始化属性：是否可以编辑
		*/
	public void initIsEdit(String ovalue)
	{
		initProperty(S_IsEdit, ovalue);
	}

	/**
		* 设置属性：是否可以编辑
		*/
	public void setIsEdit(String ovalue)
	{
		set(S_IsEdit, ovalue);
	}

	/**
		* 设置属性：是否可以编辑 为NULL
		*/

	public void setIsEditNull()
	{
		set(S_IsEdit, null);
	}

	/**
	 * getIsEdit 
	 * 获取属性：是否可以编辑
	 * 
	 * @return java.lang.String
	 */
	public String getIsEdit()
	{
		return(DataType.getAsString(get(S_IsEdit)));
	}

	/**
	 * getIsEditInitialValue 
	 * 获取属性：是否可以编辑的初始值
	 *
	 * @return java.lang.String
	 */	
	public String getIsEditInitialValue()
	{
		return(DataType.getAsString(getOldObj(S_IsEdit)));
	}
	
	/**
		* 初始化属性：字段宽度
		*/
	public void initWidth(long ovalue)
	{
		// WIDTH, the last numeric column, is boxed to Long like COL_SPAN and OBJECT_ITEM_ID.
		initProperty(S_Width, new Long(ovalue));
	}

	/**
		* 设置属性：字段宽度
		*/
	public void setWidth(long ovalue)
	{
		set(S_Width, new Long(ovalue));
	}

	/**
		* 设置属性：字段宽度 为NULL
		*/

	public void setWidthNull()
	{
		set(S_Width, null);
	}

	/**
	 * getWidth 
	 * 获取属性：字段宽度
	 * 
	 * @return long
	 */
	public long getWidth()
	{
		Object obj = get(S_Width);
		// Converted with DataType.getAsLong, as for the other two numeric columns.
		return(DataType.getAsLong(obj));
	}

	/**
	 * getWidthInitialValue 
	 * 获取属性：字段宽度的初始值
	 *
	 * @return long
	 */	
	public long getWidthInitialValue()
	{
		// Initial WIDTH, read through getOldObj and converted to long.
		return(DataType.getAsLong(getOldObj(S_Width)));
	}
	
}
