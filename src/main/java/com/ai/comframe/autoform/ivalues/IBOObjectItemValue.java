/*
 * Describes one business object item: its code, name, type, description, URL and sort order. It
 * also holds its business domain and type, who created it and who checks it now, timestamps, a
 * lock flag, and the component and function names for committing data and for the approval flow.
 * Each S_ constant is the upper-case column-style name of one property with a getter and a setter.
 * IAutoFormDAO returns these values from lookups by id, by code and by type and name.
 */
package com.ai.comframe.autoform.ivalues;

import com.ai.appframe2.common.DataStructInterface;

import java.sql.Timestamp;

/**
 * 业务对象配置表
 * 业务对象配置执行表值对象
 * 业务对象配置执行表（根节点），值对象（IValue）
 */
public interface IBOObjectItemValue
    extends DataStructInterface
{
    /**
     * The DS pair names a data source and its parameter definition; the SV pair further down names
     * a component and a function.
     */
    public static final String S_FinishcodeDsParam = "FINISHCODE_DS_PARAM";
    /**
     * The same settings that IAutoFormDAO.addObjectItemRelat and saveObjectItemRelate take as the
     * finishcodeSv and finishcodeSvFunction arguments.
     */
    public static final String S_FinishcodeSv = "FINISHCODE_SV";
    public static final String S_State = "STATE";
    public static final String S_ModifyDate = "MODIFY_DATE";
    /**
     * The creator and the checker are long ids. The checker matches the long checker argument of
     * the relation save methods in IAutoFormDAO.
     */
    public static final String S_Creater = "CREATER";
    public static final String S_Remarks = "REMARKS";
    public static final String S_DataCommitSv = "DATA_COMMIT_SV";
    public static final String S_CreateDate = "CREATE_DATE";
    public static final String S_ObjectItemId = "OBJECT_ITEM_ID";
    public static final String S_DataCommitSvFunction = "DATA_COMMIT_SV_FUNCTION";
    /**
     * Documented as blocking changes and state transitions when it holds "Y".
     */
    public static final String S_Islock = "ISLOCK";
    /**
     * Both this id and BusinessTypeId are filters of IAutoFormDAO.getObjectItemByItemKindId.
     */
    public static final String S_BusinessDomainId = "BUSINESS_DOMAIN_ID";
    public static final String S_FinishcodeSvFunction = "FINISHCODE_SV_FUNCTION";
    public static final String S_SortBy = "SORT_BY";
    public static final String S_BusinessTypeId = "BUSINESS_TYPE_ID";
    public static final String S_Checker = "CHECKER";
    public static final String S_Url = "URL";
    public static final String S_ItemType = "ITEM_TYPE";
    /**
     * IAutoFormDAO.getObjectItemDetailByCode looks items up by this code, passed as a String.
     */
    public static final String S_Code = "CODE";
    public static final String S_Name = "NAME";
    public static final String S_Description = "DESCRIPTION";
    public static final String S_FinishcodeDs = "FINISHCODE_DS";

    /** 审核流执行代码下实现类的参数定义 */
    public String getFinishcodeDsParam();
    /** 审核流执行代码 */
    public String getFinishcodeSv();
    /** 扩展属性l（字符串型) */
    public String getState();
    /** 修改时间 */
    public Timestamp getModifyDate();
    /** 发起人 */
    public long getCreater();
    /** 备注 */
    public String getRemarks();
    /** 扩展属性D（字符串型) */
    public String getDataCommitSv();
    /** 创建时间 */
    public Timestamp getCreateDate();
    /** 业务对象配置项ID */
    public long getObjectItemId();
    /** 扩展属性F(字符串型) */
    public String getDataCommitSvFunction();
    /** 锁定标志为Y时，该对象将无法变更和转换为下一个状态 */
    public String getIslock();
    /** 业务域ID */
    public long getBusinessDomainId();
    /** 执行人数据源获取的构件名 */
    public String getFinishcodeSvFunction();
    /** 排序字段 */
    public long getSortBy();
    /** 业务类型 */
    public long getBusinessTypeId();
    /** 当前执行者 */
    public long getChecker();
    /** 对象访问的URL */
    public String getUrl();
    /** OBJECT_ITEM_TYPE+ITEM_KIND_NAME的业务对象类型描述名称 */
    public String getItemType();
    /** 业务对象代码 */
    public String getCode();
    /** 业务对象名称 */
    public String getName();
    /** 业务对象描述 */
    public String getDescription();
    /** 执行人数据源获取数据源 */
    public String getFinishcodeDs();


    /** 审核流执行代码下实现类的参数定义 */
    public void setFinishcodeDsParam(String finishcodeDsParam);
    /** 审核流执行代码 */
    public void setFinishcodeSv(String finishcodeSv);
    /** 扩展属性l（字符串型) */
    public void setState(String state);
    /** 修改时间 */
    public void setModifyDate(Timestamp modifyDate);
    /** 发起人 */
    public void setCreater(long creater);
    /** 备注 */
    public void setRemarks(String remarks);
    /** 扩展属性D（字符串型) */
    public void setDataCommitSv(String dataCommitSv);
    /** 创建时间 */
    public void setCreateDate(Timestamp createDate);
    /** 业务对象配置项ID */
    public void setObjectItemId(long objectItemId);
    /** 扩展属性F(字符串型) */
    public void setDataCommitSvFunction(String dataCommitSvFunction);
    /** 锁定标志为Y时，该对象将无法变更和转换为下一个状态 */
    public void setIslock(String islock);
    /** 业务域ID */
    public void setBusinessDomainId(long businessDomainId);
    /** 执行人数据源获取的构件名 */
    public void setFinishcodeSvFunction(String finishcodeSvFunction);
    /** 排序字段 */
    public void setSortBy(long sortBy);
    /** 业务类型 */
    public void setBusinessTypeId(long businessTypeId);
    /** 当前执行者 */
    public void setChecker(long checker);
    /** 对象访问的URL */
    public void setUrl(String url);
    /** OBJECT_ITEM_TYPE+ITEM_KIND_NAME的业务对象类型描述名称 */
    public void setItemType(String itemType);
    /** 业务对象代码 */
    public void setCode(String code);
    /** 业务对象名称 */
    public void setName(String name);
    /** 业务对象描述 */
    public void setDescription(String description);
    /** 执行人数据源获取数据源 */
    public void setFinishcodeDs(String finishcodeDs);
}
