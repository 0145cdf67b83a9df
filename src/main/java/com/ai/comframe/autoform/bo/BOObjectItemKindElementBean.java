/*
 * Typed accessor bean for a business object with three long-valued properties, bound at class load
 * to the object type registered under m_boName. Each property has five accessors keyed by its S_
 * name constant. The init method goes to initProperty, and set and setNull go to set. The plain
 * getter converts the result of get with DataType.getAsLong, and the InitialValue getter converts
 * the result of getOldObj the same way.
 */
package com.ai.comframe.autoform.bo;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;
import com.ai.comframe.autoform.ivalues.IBOObjectItemKindElementValue;

public class BOObjectItemKindElementBean extends DataContainer implements
	DataContainerInterface, IBOObjectItemKindElementValue
{
    /**
     * Lookup key handed to the object type factory in the static block below; whatever that lookup
     * returns becomes S_TYPE.
     */
    private static String m_boName = "com.ai.comframe.autoform.bo.BOObjectItemKindElement";
    
    /**
     * Property keys shared by the init, set, get and getOldObj calls of each property, so changing
     * one string here changes the key used by all five accessors of that property.
     */
    public final static String S_ObjectItemId = "OBJECT_ITEM_ID";
    public final static String S_ItemKindRelatId = "ITEM_KIND_RELAT_ID";
    public final static String S_ItemKindId = "ITEM_KIND_ID";

    public static ObjectType S_TYPE = null;
    static
    {
        // Any exception from the factory lookup is rethrown unchecked, so a failed lookup surfaces
        // as an ExceptionInInitializerError when the class first loads, and no instance can then
        // be created.
        try {
            S_TYPE =  ServiceManager.getObjectTypeFactory().getInstance(m_boName);
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    public BOObjectItemKindElementBean() throws AIException
    {
        // Every instance is built on the one shared S_TYPE, which the static block has already
        // assigned by the time any constructor runs.
        super(S_TYPE);
    }

    public static ObjectType getObjectTypeStatic() throws AIException
    {
        return S_TYPE; 
    }
    
    public void setObjectType(ObjectType value) throws AIException
    {
        // Always throws, so the object type given in the constructor stays fixed for the life of
        // the instance.
        throw new AIException("此种数据容器不能重置业务对象类型");
    }

    public void initObjectItemId(long value)
    {
        // The primitive is boxed to Long before storing; the matching setObjectItemIdNull is the
        // only accessor here that stores null under this key.
        initProperty(S_ObjectItemId, new Long(value));
    }

    public void setObjectItemId(long value)
    {
        set(S_ObjectItemId, new Long(value));
    }

    public void setObjectItemIdNull()
    {
        set(S_ObjectItemId, null);
    }

    public long getObjectItemId()
    {
        return DataType.getAsLong(get(S_ObjectItemId));
    }

    public long getObjectItemIdInitialValue()
    {
        // Differs from getObjectItemId only in reading through getOldObj instead of get; the same
        // pattern holds for the other two InitialValue getters.
        return DataType.getAsLong(getOldObj(S_ObjectItemId));
    }
    public void initItemKindRelatId(long value)
    {
        initProperty(S_ItemKindRelatId, new Long(value));
    }

    public void setItemKindRelatId(long value)
    {
        set(S_ItemKindRelatId, new Long(value));
    }

    public void setItemKindRelatIdNull()
    {
        set(S_ItemKindRelatId, null);
    }

    public long getItemKindRelatId()
    {
        return DataType.getAsLong(get(S_ItemKindRelatId));
    }

    public long getItemKindRelatIdInitialValue()
    {
        return DataType.getAsLong(getOldObj(S_ItemKindRelatId));
    }
    public void initItemKindId(long value)
    {
        initProperty(S_ItemKindId, new Long(value));
    }

    public void setItemKindId(long value)
    {
        set(S_ItemKindId, new Long(value));
    }

    public void setItemKindIdNull()
    {
        set(S_ItemKindId, null);
    }

    public long getItemKindId()
    {
        return DataType.getAsLong(get(S_ItemKindId));
    }

    public long getItemKindIdInitialValue()
    {
        return DataType.getAsLong(getOldObj(S_ItemKindId));
    }
    
}
