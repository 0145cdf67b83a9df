/*
 * Describes one URL bound to an object item, together with an int business type. Each S_ constant
 * is the upper-case column-style name of the matching property.
 */
package com.ai.comframe.autoform.ivalues;

import com.ai.appframe2.common.DataStructInterface;

/**
 * 动态获取的URL值对象，值对象（IValue）
 */
public interface IBOObjectItemUrlValue
    extends DataStructInterface
{
    /**
     * An int here. IAutoFormDAO.getObjectItemUrl(String, int, int) takes the business type in the
     * same int form.
     */
    public static final String S_UrlBusiType = "URL_BUSI_TYPE";
    public static final String S_Url = "URL";
    public static final String S_ObjectItemId = "OBJECT_ITEM_ID";

    /** URL的业务类型 */
    public int getUrlBusiType();
    /** URL地址 */
    public String getUrl();
    /** 包含的对象的ID */
    public long getObjectItemId();


    /** URL的业务类型 */
    public void setUrlBusiType(int urlBusiType);
    /** URL地址 */
    public void setUrl(String url);
    /** 包含的对象的ID */
    public void setObjectItemId(long objectItemId);
}
