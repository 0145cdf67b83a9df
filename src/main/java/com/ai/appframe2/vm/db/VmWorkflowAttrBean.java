package com.ai.appframe2.vm.db;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;

// Data container for business object VmWorkflowAttr
public class VmWorkflowAttrBean extends DataContainer
                     implements DataContainerInterface
{
    /**
     * BO name resolved once, at class load, into S_TYPE. It must name an object type the factory
     * knows.
     */
    private static String m_boName = "com.ai.appframe2.vm.db.VmWorkflowAttr";
    public  static final String S_WorkflowId = "WORKFLOW_ID";
    public  static final String S_AttrName = "ATTR_NAME";
    public  static final String S_AttrCode = "ATTR_CODE";
    public  static final String S_AttrId = "ATTR_ID";
    public  static final String S_AttrValue = "ATTR_VALUE";
    public static ObjectType S_TYPE = null;

    /**
     * A failed lookup here surfaces as ExceptionInInitializerError on the first use of the class.
     * Every later use of the class in the same class loader then fails with NoClassDefFoundError.
     */
    static
    {
        try
        {
            S_TYPE = ServiceManager.getObjectTypeFactory().getInstance(m_boName);
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Constructor
     */
    public VmWorkflowAttrBean ( ) throws AIException
    {
        // Every instance shares the single S_TYPE resolved in the static block.
        super(S_TYPE);
    }

    /**
     * Return business object type of this container
     */
    public static ObjectType getObjectTypeStatic() throws AIException {
        return S_TYPE;
    }



     /**
     * Set business object type of this container, 
     *     always throw exception
     */
    public void setObjectType(ObjectType value) throws AIException
    {
     // The type is fixed by S_TYPE for the whole class, so changing it on one instance is refused.
     throw new AIException("此种数据容器不能重置业务对象类型");
    }

    /**
     * Init WorkflowId
     */
    public void initWorkflowId (long value)
    {
        initProperty(S_WorkflowId, new Long(value));
    }

    /**
     * Set WorkflowId
     */
    public void setWorkflowId (long value)
    {
        set(S_WorkflowId, new Long(value));
    }

    /**
     * Set null to WorkflowId
     */
    public void setWorkflowIdNull( )
    {
        set(S_WorkflowId,null);
    }

    /**
     * Get WorkflowId
     */
    public long getWorkflowId()
    {
        // The primitive long return cannot express null. To tell a null WORKFLOW_ID apart from a
        // stored value, read get(S_WorkflowId) directly.
        return DataType.getAsLong(this.get(S_WorkflowId));
    }

    /**
     * Get initial value of WorkflowId
     */
    public long getWorkflowIdInitialValue()
    {
        // Reads the value held before any set on this container, via getOldObj, so changes can be
        // compared against it.
        return DataType.getAsLong(this.getOldObj(S_WorkflowId));
    }

    /**
     * Init AttrName
     */
    public void initAttrName (String value)
    {
        initProperty(S_AttrName, value);
    }

    /**
     * Set AttrName
     */
    public void setAttrName (String value)
    {
        set(S_AttrName, value);
    }

    /**
     * Set null to AttrName
     */
    public void setAttrNameNull( )
    {
        set(S_AttrName,null);
    }

    /**
     * Get AttrName
     */
    public String getAttrName()
    {
        return DataType.getAsString(this.get(S_AttrName));
    }

    /**
     * Get initial value of AttrName
     */
    public String getAttrNameInitialValue()
    {
        return DataType.getAsString(this.getOldObj(S_AttrName));
    }

    /**
     * Init AttrCode
     */
    public void initAttrCode (String value)
    {
        initProperty(S_AttrCode, value);
    }

    /**
     * Set AttrCode
     */
    public void setAttrCode (String value)
    {
        set(S_AttrCode, value);
    }

    /**
     * Set null to AttrCode
     */
    public void setAttrCodeNull( )
    {
        set(S_AttrCode,null);
    }

    /**
     * Get AttrCode
     */
    public String getAttrCode()
    {
        return DataType.getAsString(this.get(S_AttrCode));
    }

    /**
     * Get initial value of AttrCode
     */
    public String getAttrCodeInitialValue()
    {
        return DataType.getAsString(this.getOldObj(S_AttrCode));
    }

    /**
     * Init AttrId
     */
    public void initAttrId (long value)
    {
        initProperty(S_AttrId, new Long(value));
    }

    /**
     * Set AttrId
     */
    public void setAttrId (long value)
    {
        set(S_AttrId, new Long(value));
    }

    /**
     * Set null to AttrId
     */
    public void setAttrIdNull( )
    {
        set(S_AttrId,null);
    }

    /**
     * Get AttrId
     */
    public long getAttrId()
    {
        // Like getWorkflowId, the primitive return hides a null ATTR_ID; use get(S_AttrId) to
        // detect one.
        return DataType.getAsLong(this.get(S_AttrId));
    }

    /**
     * Get initial value of AttrId
     */
    public long getAttrIdInitialValue()
    {
        return DataType.getAsLong(this.getOldObj(S_AttrId));
    }

    /**
     * Init AttrValue
     */
    public void initAttrValue (String value)
    {
        initProperty(S_AttrValue, value);
    }

    /**
     * Set AttrValue
     */
    public void setAttrValue (String value)
    {
        set(S_AttrValue, value);
    }

    /**
     * Set null to AttrValue
     */
    public void setAttrValueNull( )
    {
        set(S_AttrValue,null);
    }

    /**
     * Get AttrValue
     */
    public String getAttrValue()
    {
        return DataType.getAsString(this.get(S_AttrValue));
    }

    /**
     * Get initial value of AttrValue
     */
    public String getAttrValueInitialValue()
    {
        return DataType.getAsString(this.getOldObj(S_AttrValue));
    }


}
