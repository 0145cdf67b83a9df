/*
 * Describes a relation-of-relation row. It ties a related object item, through RelatObjectItemId,
 * to a relation (RelatId) and to a parent row (ParentRelatId), and carries a type, a sort number,
 * a state and a remark. Eleven generic extension attributes, A to K, each have a fixed Java type.
 * Name and ItemType have accessors but no S_ constant, so they cannot be named through the
 * constants of this interface.
 */
package com.ai.comframe.autoform.ivalues;

import com.ai.appframe2.common.DataStructInterface;

import java.sql.Timestamp;

/**
 * 业务对象配置表
 * 业务对象种类关系执行表值对象
 * 业务对象种类关系实行表（根节点），值对象（IValue）
 */
public interface IBOObjectItemRelatRelatValue
    extends DataStructInterface
{
    public static final String S_State = "STATE";
    public static final String S_ExtendAttrG = "EXTEND_ATTR_G";
    public static final String S_ExtendAttrJ = "EXTEND_ATTR_J";
    /**
     * The row's own id. IAutoFormDAO.deleteObjectItemRelatRelat and saveObjectItemRelatRelat take
     * it as relatRelatId.
     */
    public static final String S_RelatRelatId = "RELAT_RELAT_ID";
    public static final String S_RelatId = "RELAT_ID";
    public static final String S_ExtendAttrH = "EXTEND_ATTR_H";
    public static final String S_ExtendAttrC = "EXTEND_ATTR_C";
    public static final String S_Remarks = "REMARKS";
    public static final String S_SortNo = "SORT_NO";
    public static final String S_ExtendAttrD = "EXTEND_ATTR_D";
    /**
     * A String filter that IAutoFormDAO.getObjectItemRelatRelat takes alongside a group relation
     * id and a parent id.
     */
    public static final String S_RelatType = "RELAT_TYPE";
    public static final String S_RelatObjectItemId = "RELAT_OBJECT_ITEM_ID";
    public static final String S_ExtendAttrI = "EXTEND_ATTR_I";
    public static final String S_ExtendAttrE = "EXTEND_ATTR_E";
    public static final String S_ExtendAttrA = "EXTEND_ATTR_A";
    public static final String S_ExtendAttrF = "EXTEND_ATTR_F";
    public static final String S_ExtendAttrK = "EXTEND_ATTR_K";
    /**
     * Links rows into a hierarchy. getObjectItemRelatRelat takes it as parentRelatRelatId to list
     * the children of one row.
     */
    public static final String S_ParentRelatId = "PARENT_RELAT_ID";
    public static final String S_ExtendAttrB = "EXTEND_ATTR_B";

    /** 状态 */
    public String getState();
    /** 扩展属性G（字符串型） */
    public String getExtendAttrG();
    /** 扩展属性J（时间型） */
    public Timestamp getExtendAttrJ();
    /** 业务对象存储表主键ID */
    public long getRelatRelatId();
    /** 业务对象关系ID */
    public long getRelatId();
    /** 扩展属性H（字符串型） */
    public String getExtendAttrH();
    /** 扩展属性C（正整数型) */
    public long getExtendAttrC();
    /** 备注 */
    public String getRemarks();
    /** 排序字段 */
    public long getSortNo();
    /** 扩展属性D（整型） */
    public long getExtendAttrD();
    /** 关联类型 */
    public String getRelatType();
    /** 关联对象ID */
    public long getRelatObjectItemId();
    /** 扩展属性I（日期型) */
    public Timestamp getExtendAttrI();
    /** 扩展属性E（整型） */
    public long getExtendAttrE();
    /** 扩展属性A（字符串型） */
    public String getExtendAttrA();
    /** 扩展属性F（整型） */
    public long getExtendAttrF();
    /** 扩展属性K（字符串型） */
    public String getExtendAttrK();
    /** 父属性关联对象ID */
    public long getParentRelatId();
    /** 扩展属性B（字符串型） */
    public String getExtendAttrB();


    /** 状态 */
    public void setState(String state);
    /** 扩展属性G（字符串型） */
    public void setExtendAttrG(String extendAttrG);
    /** 扩展属性J（时间型） */
    public void setExtendAttrJ(Timestamp extendAttrJ);
    /** 业务对象存储表主键ID */
    public void setRelatRelatId(long relatRelatId);
    /** 业务对象关系ID */
    public void setRelatId(long relatId);
    /** 扩展属性H（字符串型） */
    public void setExtendAttrH(String extendAttrH);
    /** 扩展属性C（正整数型) */
    public void setExtendAttrC(long extendAttrC);
    /** 备注 */
    public void setRemarks(String remarks);
    /** 排序字段 */
    public void setSortNo(long sortNo);
    /** 扩展属性D（整型） */
    public void setExtendAttrD(long extendAttrD);
    /** 关联类型 */
    public void setRelatType(String relatType);
    /** 关联对象ID */
    public void setRelatObjectItemId(long relatObjectItemId);
    /** 扩展属性I（日期型) */
    public void setExtendAttrI(Timestamp extendAttrI);
    /** 扩展属性E（整型） */
    public void setExtendAttrE(long extendAttrE);
    /** 扩展属性A（字符串型） */
    public void setExtendAttrA(String extendAttrA);
    /** 扩展属性F（整型） */
    public void setExtendAttrF(long extendAttrF);
    /** 扩展属性K（字符串型） */
    public void setExtendAttrK(String extendAttrK);
    /** 父属性关联对象ID */
    public void setParentRelatId(long parentRelatId);
    /** 扩展属性B（字符串型） */
    public void setExtendAttrB(String extendAttrB);
    
    /**
     * Has no S_ constant, unlike the column-backed properties above.
     */
    public String getName() ;
    public void setName(String name ) ;
    
    public String getItemType() ;
    public void setItemType(String itemType) ;
}
