/*
 * Links an object item to a diagram element kind through three long ids, each with a matching S_
 * column-style constant, getter and setter.
 */
package com.ai.comframe.autoform.ivalues;

import com.ai.appframe2.common.DataStructInterface;

/**
 * 图元配置表
 * 图元关系配置表值对象
 * 图元关系配置表（根节点），值对象（IValue）
 */
public interface IBOObjectItemKindElementValue
    extends DataStructInterface
{
    public static final String S_ItemKindRelatId = "ITEM_KIND_RELAT_ID";
    public static final String S_ItemKindId = "ITEM_KIND_ID";
    public static final String S_ObjectItemId = "OBJECT_ITEM_ID";

    /** 图元配置项ID */
    public long getItemKindRelatId();
    /** 图元id */
    public long getItemKindId();
    /** 业务对象ID */
    public long getObjectItemId();


    /** 图元配置项ID */
    public void setItemKindRelatId(long itemKindRelatId);
    /** 图元id */
    public void setItemKindId(long itemKindId);
    /** 业务对象ID */
    public void setObjectItemId(long objectItemId);
}
