/*
 * Describes one diagram element kind. Kinds form a tree through ParentKindId, are ordered by
 * Sortby and belong to an object item type given as a String. Each S_ constant is the upper-case
 * column-style name of the matching property.
 */
package com.ai.comframe.autoform.ivalues;

import com.ai.appframe2.common.DataStructInterface;

/**
 * 图元配置表
 * 图元配置实现表值对象
 * 图元配置表（根节点），值对象（IValue）
 */
public interface IBOObjectItemKindValue
    extends DataStructInterface
{
    public static final String S_KindId = "KIND_ID";
    public static final String S_ItemKindName = "ITEM_KIND_NAME";
    /**
     * Points to the KindId of another kind. IAutoFormDAO.getObjectItemKindByItemType walks one
     * level of this tree by taking a parentKindId.
     */
    public static final String S_ParentKindId = "PARENT_KIND_ID";
    public static final String S_Sortby = "SORTBY";
    public static final String S_ItemKindCode = "ITEM_KIND_CODE";
    /**
     * A String type code of the same kind that IAutoFormDAO methods take as their itemType
     * parameter.
     */
    public static final String S_ObjectItemType = "OBJECT_ITEM_TYPE";

    /** 图元配置项ID */
    public long getKindId();
    /** 图元配置项名称 */
    public String getItemKindName();
    /** 父图元配置项ID */
    public long getParentKindId();
    /** 排序优先级 */
    public long getSortby();
    /** 图式编码 */
    public String getItemKindCode();
    /** 对应业务类型 */
    public String getObjectItemType();


    /** 图元配置项ID */
    public void setKindId(long kindId);
    /** 图元配置项名称 */
    public void setItemKindName(String itemKindName);
    /** 父图元配置项ID */
    public void setParentKindId(long parentKindId);
    /** 排序优先级 */
    public void setSortby(long sortby);
    /** 图式编码 */
    public void setItemKindCode(String itemKindCode);
    /** 对应业务类型 */
    public void setObjectItemType(String objectItemType);
}
