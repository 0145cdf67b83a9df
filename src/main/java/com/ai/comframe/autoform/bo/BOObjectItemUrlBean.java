/*
 * Represents one row of the field URL configuration table as a DataContainer tied to the
 * ObjectType registered under m_boName, which is looked up when the class loads. It exposes an int
 * column, a long column and a String column. Each has init, set, setNull, get and InitialValue
 * accessors that share one column-name literal, and any later change of object type is refused.
 */
package com.ai.comframe.autoform.bo;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;
import com.ai.comframe.autoform.ivalues.IBOObjectItemUrlValue;

/**
 * 字段地址配置表
 */
public class BOObjectItemUrlBean extends DataContainer implements DataContainerInterface, IBOObjectItemUrlValue
{
    //business object name
    private static String m_boName = "com.ai.comframe.autoform.bo.BOObjectItemUrl";

    /**
     * These constants must stay equal to the literals passed to initProperty, set, get and
     * getOldObj below.
     */
    public static final String S_UrlBusiType      = "URL_BUSI_TYPE";
    public static final String S_ObjectItemId      = "OBJECT_ITEM_ID";
    public static final String S_Url               = "URL";

    //--------------------------------------------------------------------------------------------
    public static ObjectType S_TYPE = null;

    static
    {
        try
        {
                // Any failure here escapes the static initializer as an unchecked exception, and
                // the class then cannot be used at all.
                S_TYPE = ServiceManager.getObjectTypeFactory().getInstance(m_boName);
        }
        catch(Exception e)
        {
                throw new RuntimeException(e);
        }
    }

    /**构造BO，采用默认的ObjectType
     */
    public BOObjectItemUrlBean()throws AIException
    {
        super(S_TYPE);
    }

    public static ObjectType getObjectTypeStatic()throws AIException
    {
        return S_TYPE;
    }

    /**重置Do类型，不允许变更ObjetType类型
    */
    public void setObjectType(ObjectType aValue)throws AIException
    {
        throw new AIException("此种数据容器不能重置业务对象类型");
    }

    /**
     * 属性 UrlBusiType 对应字段[URL_BUSI_TYPE]
     */
    public void initUrlBusiType(int aValue)
    {
            // URL_BUSI_TYPE is the int column: values are boxed as Integer on write and read back
            // through DataType.getAsInt. OBJECT_ITEM_ID, below, is boxed as Long instead.
            this.initProperty("URL_BUSI_TYPE",new Integer(aValue));
    }

    public void setUrlBusiType(int aValue)
    {
            this.set("URL_BUSI_TYPE",new Integer(aValue));
    }

    public void setUrlBusiTypeNull()
    {
            this.set("URL_BUSI_TYPE",null);
    }

    public int getUrlBusiType()
    {
        // A primitive int return cannot carry null, so after setUrlBusiTypeNull the result is
        // whatever DataType.getAsInt gives for null.
        return DataType.getAsInt(this.get("URL_BUSI_TYPE"));
    }

    public int getUrlBusiTypeInitialValue()
    {
        return DataType.getAsInt(this.getOldObj("URL_BUSI_TYPE"));
    }

    /**
    属性 ObjectItemId 对应字段[OBJECT_ITEM_ID]
    */
    public void initObjectItemId(long aValue)
    {
        this.initProperty("OBJECT_ITEM_ID",new Long(aValue));
    }

    public void setObjectItemId(long aValue)
    {
        this.set("OBJECT_ITEM_ID",new Long(aValue));
    }

    public void setObjectItemIdNull()
    {
        this.set("OBJECT_ITEM_ID",null);
    }

    public long getObjectItemId()
    {
       return DataType.getAsLong(this.get("OBJECT_ITEM_ID"));
    }

    public long getObjectItemIdInitialValue()
    {
       return DataType.getAsLong(this.getOldObj("OBJECT_ITEM_ID"));
    }

    /**
     * 属性 Url 对应字段[URL]
     */
    public void initUrl(String aValue)
    {
            this.initProperty("URL",aValue);
    }

    public void setUrl(String aValue)
    {
            this.set("URL",aValue);
    }

    public void setUrlNull()
    {
            this.set("URL",null);
    }

    public String getUrl()
    {
        return DataType.getAsString(this.get("URL"));
    }

    public String getUrlInitialValue()
    {
        return DataType.getAsString(this.getOldObj("URL"));
    }
   

}
