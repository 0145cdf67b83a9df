/*
 * Holds one object-item record as a typed data container: each column lives in the inherited
 * DataContainer under an upper-case key, and each accessor converts between the stored object and
 * a String, long or Timestamp through DataType. The business-object type is resolved once, at
 * class load, from the ServiceManager factory. The constructor passes it to every instance, and it
 * cannot be replaced afterwards. For each column, init writes through initProperty, set and
 * setNull write through set, the getter reads through get, and the InitialValue getter reads
 * through getOldObj, so the two getters can disagree after a change.
 */
package com.ai.comframe.autoform.bo;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;
import com.ai.comframe.autoform.ivalues.IBOObjectItemValue;

import java.sql.Timestamp;

/**
 * No instance fields are declared here; every value is stored in and read from the inherited
 * container under the S_ keys below.
 */
public class BOObjectItemBean extends DataContainer implements DataContainerInterface , IBOObjectItemValue
{

//得到此对象的类型
private static String m_boName = "com.ai.comframe.autoform.bo.BOObjectItem";
/**
 * Column keys: one constant serves the init, set, setNull, get and InitialValue accessors of its
 * column, so changing a key's text changes where all five of them store and read.
 */
public static final String S_State = "STATE";
public static final String S_Name = "NAME";
public static final String S_DataCommitSvFunction = "DATA_COMMIT_SV_FUNCTION";
public static final String S_Remarks = "REMARKS";
public static final String S_Description = "DESCRIPTION";
public static final String S_FinishcodeSv = "FINISHCODE_SV";
public static final String S_ItemType = "ITEM_TYPE";
public static final String S_BusinessDomainId = "BUSINESS_DOMAIN_ID";
public static final String S_FinishcodeSvFunction = "FINISHCODE_SV_FUNCTION";
public static final String S_ModifyDate = "MODIFY_DATE";
public static final String S_FinishcodeDs = "FINISHCODE_DS";
public static final String S_FinishcodeDsParam = "FINISHCODE_DS_PARAM";
public static final String S_ObjectItemId = "OBJECT_ITEM_ID";
public static final String S_Creater = "CREATER";
public static final String S_Checker = "CHECKER";
public static final String S_DataCommitSv = "DATA_COMMIT_SV";
public static final String S_Islock = "ISLOCK";
public static final String S_CreateDate = "CREATE_DATE";
public static final String S_Url = "URL";
public static final String S_SortBy = "SORT_BY";
public static final String S_BusinessTypeId = "BUSINESS_TYPE_ID";
public static final String S_Code = "CODE";
/**
 * Shared by every instance and by getObjectTypeStatic; it is null only until the static block
 * below runs, which happens before any constructor can use it.
 */
public static ObjectType S_TYPE = null; 
static{
   try{
    // Looks the type up by the fully qualified name in m_boName; this runs once per class load,
    // not once per instance.
    S_TYPE = ServiceManager.getObjectTypeFactory().getInstance(m_boName);
   }
   catch(Exception e){
	  // Any lookup failure is rethrown unchecked, so class initialization fails with
	  // ExceptionInInitializerError and later uses of the class fail too; there is no fallback
	  // type.
	  throw new RuntimeException(e);
   }
}
public BOObjectItemBean() throws AIException
{
	 // Every instance receives the one type resolved at class load; no column value is set here.
	 super(S_TYPE);	
}
/**
 *得到该数据对象的类型
 */
public static ObjectType getObjectTypeStatic() throws AIException
{
	 // Returns the shared type without creating an instance; the throws clause is declared, but
	 // this body cannot throw.
	 return S_TYPE;
}
/**
 * 此种方法不能重置业务对象类型
 */
public void setObjectType(ObjectType value) throws AIException
{
	 // Fails for every argument, so the type fixed by the constructor stays in place for the life
	 // of the object.
	 throw new AIException("此种数据容器不能重置业务对象类型");
}
public void initState(String value)
{
	// Goes through initProperty, whereas setState goes through set; every column in this class
	// follows the same split, so keep the two paths distinct when adding one.
	initProperty(S_State, value);
}

/**
 * 状态
 */
public void setState(String value)
{
	set(S_State, value);
}

/**
 * Stores null under the key through the same set call the setter uses; for the long columns this
 * is the only way to clear a value, because their typed setters take a primitive.
 */
public void setStateNull()
{
	set(S_State, null);
}

/**
 * 状态
 */
public String getState()
{
	// Converts whatever object is stored under the key with DataType.getAsString instead of
	// casting it.
	return DataType.getAsString(get(S_State));
}

public String getStateInitialValue()
{
	// Reads through getOldObj, not get, so after setState this can still differ from getState.
	return DataType.getAsString(getOldObj(S_State));
}
public void initName(String value)
{
	initProperty(S_Name, value);
}

/**
 *事项项目名称
 */
public void setName(String value)
{
	set(S_Name, value);
}

public void setNameNull()
{
	set(S_Name, null);
}

/**
 *事项项目名称
 */
public String getName()
{
	return DataType.getAsString(get(S_Name));
}

public String getNameInitialValue()
{
	return DataType.getAsString(getOldObj(S_Name));
}
public void initDataCommitSvFunction(String value)
{
	initProperty(S_DataCommitSvFunction, value);
}

/**
 *提交的服务的方法名
 */
public void setDataCommitSvFunction(String value)
{
	set(S_DataCommitSvFunction, value);
}

public void setDataCommitSvFunctionNull()
{
	set(S_DataCommitSvFunction, null);
}

/**
 *提交的服务的方法名
 */
public String getDataCommitSvFunction()
{
	return DataType.getAsString(get(S_DataCommitSvFunction));
}

public String getDataCommitSvFunctionInitialValue()
{
	return DataType.getAsString(getOldObj(S_DataCommitSvFunction));
}
public void initRemarks(String value)
{
	initProperty(S_Remarks, value);
}

/**
 *备注
 */
public void setRemarks(String value)
{
	set(S_Remarks, value);
}

public void setRemarksNull()
{
	set(S_Remarks, null);
}

/**
 *备注
 */
public String getRemarks()
{
	return DataType.getAsString(get(S_Remarks));
}

public String getRemarksInitialValue()
{
	return DataType.getAsString(getOldObj(S_Remarks));
}
public void initDescription(String value)
{
	initProperty(S_Description, value);
}

/**
 *描述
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
 *描述
 */
public String getDescription()
{
	return DataType.getAsString(get(S_Description));
}

public String getDescriptionInitialValue()
{
	return DataType.getAsString(getOldObj(S_Description));
}
public void initFinishcodeSv(String value)
{
	initProperty(S_FinishcodeSv, value);
}

/**
 *结果码对应的服务名
 */
public void setFinishcodeSv(String value)
{
	set(S_FinishcodeSv, value);
}

public void setFinishcodeSvNull()
{
	set(S_FinishcodeSv, null);
}

/**
 *结果码对应的服务名
 */
public String getFinishcodeSv()
{
	return DataType.getAsString(get(S_FinishcodeSv));
}

public String getFinishcodeSvInitialValue()
{
	return DataType.getAsString(getOldObj(S_FinishcodeSv));
}
public void initItemType(String value)
{
	initProperty(S_ItemType, value);
}

/**
 *类型
 */
public void setItemType(String value)
{
	set(S_ItemType, value);
}

public void setItemTypeNull()
{
	set(S_ItemType, null);
}

/**
 *类型
 */
public String getItemType()
{
	return DataType.getAsString(get(S_ItemType));
}

public String getItemTypeInitialValue()
{
	return DataType.getAsString(getOldObj(S_ItemType));
}
public void initBusinessDomainId(long value)
{
	// Boxes the primitive because the container stores objects; every long column here boxes the
	// same way on both init and set.
	initProperty(S_BusinessDomainId, new Long(value));
}

/**
 *业务域ID
 */
public void setBusinessDomainId(long value)
{
	set(S_BusinessDomainId, new Long(value));
}

public void setBusinessDomainIdNull()
{
	set(S_BusinessDomainId, null);
}

/**
 *业务域ID
 */
public long getBusinessDomainId()
{
	// Returns a primitive long, so a null stored by setBusinessDomainIdNull cannot come back as
	// null; how that case is reported depends on DataType.getAsLong.
	return DataType.getAsLong(get(S_BusinessDomainId));
}

public long getBusinessDomainIdInitialValue()
{
	return DataType.getAsLong(getOldObj(S_BusinessDomainId));
}
public void initFinishcodeSvFunction(String value)
{
	initProperty(S_FinishcodeSvFunction, value);
}

/**
 * 结果码相应的服务方法名
 */
public void setFinishcodeSvFunction(String value)
{
	set(S_FinishcodeSvFunction, value);
}

public void setFinishcodeSvFunctionNull()
{
	set(S_FinishcodeSvFunction, null);
}

/**
 * 结果码相应的服务方法名
 */
public String getFinishcodeSvFunction()
{
	return DataType.getAsString(get(S_FinishcodeSvFunction));
}

public String getFinishcodeSvFunctionInitialValue()
{
	return DataType.getAsString(getOldObj(S_FinishcodeSvFunction));
}
public void initModifyDate(Timestamp value)
{
	initProperty(S_ModifyDate, value);
}

/**
 *最后修改时间
 */
public void setModifyDate(Timestamp value)
{
	set(S_ModifyDate, value);
}

public void setModifyDateNull()
{
	set(S_ModifyDate, null);
}

/**
 *最后修改时间
 */
public Timestamp getModifyDate()
{
	// Timestamp columns are stored as the Timestamp given on write, with no boxing step, and are
	// converted through DataType.getAsDateTime on read.
	return DataType.getAsDateTime(get(S_ModifyDate));
}

public Timestamp getModifyDateInitialValue()
{
	return DataType.getAsDateTime(getOldObj(S_ModifyDate));
}
public void initFinishcodeDs(String value)
{
	initProperty(S_FinishcodeDs, value);
}

/**
 * 结果码相应的ds
 */
public void setFinishcodeDs(String value)
{
	set(S_FinishcodeDs, value);
}

public void setFinishcodeDsNull()
{
	set(S_FinishcodeDs, null);
}

/**
 * 结果码相应的ds
 */
public String getFinishcodeDs()
{
	return DataType.getAsString(get(S_FinishcodeDs));
}

public String getFinishcodeDsInitialValue()
{
	return DataType.getAsString(getOldObj(S_FinishcodeDs));
}
public void initFinishcodeDsParam(String value)
{
	initProperty(S_FinishcodeDsParam, value);
}

/**
 * 结果码相应的ds参数
 */
public void setFinishcodeDsParam(String value)
{
	set(S_FinishcodeDsParam, value);
}

public void setFinishcodeDsParamNull()
{
	set(S_FinishcodeDsParam, null);
}

/**
 * 结果码相应的ds参数
 */
public String getFinishcodeDsParam()
{
	return DataType.getAsString(get(S_FinishcodeDsParam));
}

public String getFinishcodeDsParamInitialValue()
{
	return DataType.getAsString(getOldObj(S_FinishcodeDsParam));
}
public void initObjectItemId(long value)
{
	initProperty(S_ObjectItemId, new Long(value));
}

/**
 *通用录入事项ID
 */
public void setObjectItemId(long value)
{
	set(S_ObjectItemId, new Long(value));
}

public void setObjectItemIdNull()
{
	set(S_ObjectItemId, null);
}

/**
 *通用录入事项ID
 */
public long getObjectItemId()
{
	// Uses the same long conversion as getBusinessDomainId, with the same limit on reporting a
	// cleared value.
	return DataType.getAsLong(get(S_ObjectItemId));
}

public long getObjectItemIdInitialValue()
{
	return DataType.getAsLong(getOldObj(S_ObjectItemId));
}
public void initCreater(long value)
{
	initProperty(S_Creater, new Long(value));
}

/**
 * 创建人
 */
public void setCreater(long value)
{
	set(S_Creater, new Long(value));
}

public void setCreaterNull()
{
	set(S_Creater, null);
}

/**
 * 创建人
 */
public long getCreater()
{
	return DataType.getAsLong(get(S_Creater));
}

public long getCreaterInitialValue()
{
	return DataType.getAsLong(getOldObj(S_Creater));
}
public void initChecker(long value)
{
	initProperty(S_Checker, new Long(value));
}

/**
 *审核人
 */
public void setChecker(long value)
{
	set(S_Checker, new Long(value));
}

public void setCheckerNull()
{
	set(S_Checker, null);
}

/**
 *审核人
 */
public long getChecker()
{
	return DataType.getAsLong(get(S_Checker));
}

public long getCheckerInitialValue()
{
	return DataType.getAsLong(getOldObj(S_Checker));
}
public void initDataCommitSv(String value)
{
	initProperty(S_DataCommitSv, value);
}

/**
 * 提交的服务名
 */
public void setDataCommitSv(String value)
{
	set(S_DataCommitSv, value);
}

public void setDataCommitSvNull()
{
	set(S_DataCommitSv, null);
}

/**
 * 提交的服务名
 */
public String getDataCommitSv()
{
	return DataType.getAsString(get(S_DataCommitSv));
}

public String getDataCommitSvInitialValue()
{
	return DataType.getAsString(getOldObj(S_DataCommitSv));
}
public void initIslock(String value)
{
	initProperty(S_Islock, value);
}

/**
 *锁定与否
 */
public void setIslock(String value)
{
	set(S_Islock, value);
}

public void setIslockNull()
{
	set(S_Islock, null);
}

/**
 *锁定与否
 */
public String getIslock()
{
	// ISLOCK is a String column, unlike the long columns, so this returns the stored text
	// converted by getAsString, not a boolean.
	return DataType.getAsString(get(S_Islock));
}

public String getIslockInitialValue()
{
	return DataType.getAsString(getOldObj(S_Islock));
}
public void initCreateDate(Timestamp value)
{
	initProperty(S_CreateDate, value);
}

/**
 *创建时间
 */
public void setCreateDate(Timestamp value)
{
	set(S_CreateDate, value);
}

public void setCreateDateNull()
{
	set(S_CreateDate, null);
}

/**
 *创建时间
 */
public Timestamp getCreateDate()
{
	return DataType.getAsDateTime(get(S_CreateDate));
}

public Timestamp getCreateDateInitialValue()
{
	// Returns the getOldObj value as a Timestamp; compare it with getCreateDate to see whether the
	// creation time was changed on this object.
	return DataType.getAsDateTime(getOldObj(S_CreateDate));
}
public void initUrl(String value)
{
	initProperty(S_Url, value);
}

/**
 *url
 */
public void setUrl(String value)
{
	set(S_Url, value);
}

public void setUrlNull()
{
	set(S_Url, null);
}

/**
 *url
 */
public String getUrl()
{
	return DataType.getAsString(get(S_Url));
}

public String getUrlInitialValue()
{
	return DataType.getAsString(getOldObj(S_Url));
}
public void initSortBy(long value)
{
	initProperty(S_SortBy, new Long(value));
}

/**
 *排序
 */
public void setSortBy(long value)
{
	set(S_SortBy, new Long(value));
}

public void setSortByNull()
{
	set(S_SortBy, null);
}

/**
 *排序
 */
public long getSortBy()
{
	// Read as a primitive long like the id columns, so a cleared sort value cannot come back as
	// null.
	return DataType.getAsLong(get(S_SortBy));
}

public long getSortByInitialValue()
{
	return DataType.getAsLong(getOldObj(S_SortBy));
}
public void initBusinessTypeId(long value)
{
	initProperty(S_BusinessTypeId, new Long(value));
}

/**
 *业务类型ID
 */
public void setBusinessTypeId(long value)
{
	set(S_BusinessTypeId, new Long(value));
}

public void setBusinessTypeIdNull()
{
	set(S_BusinessTypeId, null);
}

/**
 *业务类型ID
 */
public long getBusinessTypeId()
{
	return DataType.getAsLong(get(S_BusinessTypeId));
}

public long getBusinessTypeIdInitialValue()
{
	return DataType.getAsLong(getOldObj(S_BusinessTypeId));
}
public void initCode(String value)
{
	initProperty(S_Code, value);
}

/**
 *事项的编号
 */
public void setCode(String value)
{
	set(S_Code, value);
}

public void setCodeNull()
{
	set(S_Code, null);
}

/**
 *事项的编号
 */
public String getCode()
{
	return DataType.getAsString(get(S_Code));
}

public String getCodeInitialValue()
{
	// Last column accessor; a new column needs its own S_ key and the same five accessors in this
	// pattern.
	return DataType.getAsString(getOldObj(S_Code));
}

}
