/*
 * Describes one relation between a parent object item (RelatObjectItemId) and a child object item
 * (ObjectItemId). The row carries its own id, a relation type string, a sort number, a state and a
 * remark. Eleven extension attributes, A to K, have the documented business meanings given in the
 * comments below and the same letter-to-type pattern as IBOObjectItemRelatRelatValue. Each S_
 * constant is the upper-case column-style name of one property with a getter and a setter.
 */
package com.ai.comframe.autoform.ivalues;

import com.ai.appframe2.common.DataStructInterface;

import java.sql.Timestamp;

/**
 * 业务对象配置表
 * 业务逻辑对象配置执行表值对象
 * 业务逻辑对象配置执行表（根节点），值对象（IValue）
 */
public interface IBOObjectItemRelatValue
    extends DataStructInterface
{
    public static final String S_State = "STATE";
    public static final String S_ExtendAttrG = "EXTEND_ATTR_G";
    public static final String S_ExtendAttrJ = "EXTEND_ATTR_J";
    public static final String S_ExtendAttrH = "EXTEND_ATTR_H";
    public static final String S_ExtendAttrC = "EXTEND_ATTR_C";
    /**
     * The row's own id. IAutoFormDAO.getObjectItemRelate(long) and deleteObjectItemRelat both take
     * a single long id.
     */
    public static final String S_ItemRelatId = "ITEM_RELAT_ID";
    public static final String S_Remarks = "REMARKS";
    public static final String S_SortNo = "SORT_NO";
    /**
     * The child side of the relation; RelatObjectItemId below is the parent side. Mixing the two
     * up would reverse the relation.
     */
    public static final String S_ObjectItemId = "OBJECT_ITEM_ID";
    public static final String S_ExtendAttrD = "EXTEND_ATTR_D";
    /**
     * The type codes are held as Strings such as "1", so they are compared as text.
     */
    public static final String S_RelatType = "RELAT_TYPE";
    public static final String S_RelatObjectItemId = "RELAT_OBJECT_ITEM_ID";
    /**
     * Typed Timestamp, like extension attribute J.
     */
    public static final String S_ExtendAttrI = "EXTEND_ATTR_I";
    public static final String S_ExtendAttrE = "EXTEND_ATTR_E";
    public static final String S_ExtendAttrA = "EXTEND_ATTR_A";
    public static final String S_ExtendAttrF = "EXTEND_ATTR_F";
    public static final String S_ExtendAttrK = "EXTEND_ATTR_K";
    public static final String S_ExtendAttrB = "EXTEND_ATTR_B";

    /** 状态 */
    public String getState();
    /** 执行人(默认为子对象发起人) */
    public String getExtendAttrG();
    /** 执行时间(可以定制，也可以在流程执行时计算) */
    public Timestamp getExtendAttrJ();
    /** 关联属性按钮图标 */
    public String getExtendAttrH();
    /** 扩展属性C（正整数型） */
    public long getExtendAttrC();
    /** 对象关系执行ID */
    public long getItemRelatId();
    /** 备注 */
    public String getRemarks();
    /** 排序字段 */
    public long getSortNo();
    /** 子关联对象ID(当子关联类型为3或6时) */
    public long getObjectItemId();
    /** 第一个审核意见 */
    public long getExtendAttrD();
    /** 子关联类型(1:静态业务逻辑（目前为指定发起人） 2:服务(目前为SP流程)；3:持久层(目前为IBO属性的处理) */
    public String getRelatType();
    /** 父关联对象ID */
    public long getRelatObjectItemId();
    /** 执行结果(将生成为SQL组合条件） */
    public Timestamp getExtendAttrI();
    /** 显示页面(为一些特定的结构配置提供) */
    public long getExtendAttrE();
    /** 执行内容(目前为流程执行内容) */
    public String getExtendAttrA();
    /** 扩展属性F(正整数) */
    public long getExtendAttrF();
    /** 通过后返回审核意见点(流程工作流接点ID) */
    public String getExtendAttrK();
    /** 当前审批意见点(流程工作流接点ID) */
    public String getExtendAttrB();


    /** 状态 */
    public void setState(String state);
    /** 执行人(默认为子对象发起人) */
    public void setExtendAttrG(String extendAttrG);
    /** 执行时间(可以定制，也可以在流程执行时计算) */
    public void setExtendAttrJ(Timestamp extendAttrJ);
    /** 关联属性按钮图标 */
    public void setExtendAttrH(String extendAttrH);
    /** 扩展属性C（正整数型） */
    public void setExtendAttrC(long extendAttrC);
    /** 对象关系执行ID */
    public void setItemRelatId(long itemRelatId);
    /** 备注 */
    public void setRemarks(String remarks);
    /** 排序字段 */
    public void setSortNo(long sortNo);
    /** 子关联对象ID(当子关联类型为3或6时) */
    public void setObjectItemId(long objectItemId);
    /** 第一个审核意见 */
    public void setExtendAttrD(long extendAttrD);
    /** 子关联类型(1:静态业务逻辑（目前为指定发起人） 2:服务(目前为SP流程)；3:持久层(目前为IBO属性的处理) */
    public void setRelatType(String relatType);
    /** 父关联对象ID */
    public void setRelatObjectItemId(long relatObjectItemId);
    /** 执行结果(将生成为SQL组合条件） */
    public void setExtendAttrI(Timestamp extendAttrI);
    /** 显示页面(为一些特定的结构配置提供) */
    public void setExtendAttrE(long extendAttrE);
    /** 执行内容(目前为流程执行内容) */
    public void setExtendAttrA(String extendAttrA);
    /** 扩展属性F(正整数) */
    public void setExtendAttrF(long extendAttrF);
    /** 通过后返回审核意见点(流程工作流接点ID) */
    public void setExtendAttrK(String extendAttrK);
    /** 当前审批意见点(流程工作流接点ID) */
    public void setExtendAttrB(String extendAttrB);
}
