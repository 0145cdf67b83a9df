/*
 * Maps one row of the function-definition table onto a DataContainer. Its ObjectType is fetched by
 * m_boName in a static initializer and then used by every instance. The seven columns are five
 * Strings, one int (STATE) and one long (RULE_ID). Each has init, set, setNull, get and
 * InitialValue accessors keyed by the same column literal. Primitives are boxed on write and
 * converted by DataType on read. setObjectType always throws, so the type given to the superclass
 * constructor stays in force.
 */
package com.ai.comframe.autoform.bo;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;
import com.ai.comframe.autoform.ivalues.IBOObjectJsRuleValue;

/**
 * 函数定义
 */
public class BOObjectJsRuleBean extends DataContainer implements DataContainerInterface, IBOObjectJsRuleValue
{
    //business object name
    private static String m_boName = "com.ai.comframe.autoform.bo.BOObjectJsRule";

    /**
     * Keep these constants equal to the literals in the accessors. Otherwise, code that reads
     * columns by constant and code that calls the accessors reach different properties.
     */
    public static final String S_FileName          = "FILE_NAME";
    public static final String S_State             = "STATE";
    public static final String S_RuleId            = "RULE_ID";
    public static final String S_ParamList         = "PARAM_LIST";
    public static final String S_RuleName          = "RULE_NAME";
    public static final String S_Remarks           = "REMARKS";
    public static final String S_FuncName          = "FUNC_NAME";

    //--------------------------------------------------------------------------------------------
    public static ObjectType S_TYPE = null;

    static
    {
        try
        {
                // If the factory cannot supply the type, the RuntimeException thrown here aborts
                // class initialisation, and no instance can be created.
                S_TYPE = ServiceManager.getObjectTypeFactory().getInstance(m_boName);
        }
        catch(Exception e)
        {
                throw new RuntimeException(e);
        }
    }

    /**构造BO，采用默认的ObjectType
     */
    public BOObjectJsRuleBean()throws AIException
    {
        // Every instance is built on the one shared S_TYPE.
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
        // Rejects every call, so the type set in the constructor can never be replaced.
        throw new AIException("此种数据容器不能重置业务对象类型");
    }

    /**
    属性 FileName 对应字段[FILE_NAME]
    */
    public void initFileName(String aValue)
    {
        this.initProperty("FILE_NAME",aValue);
    }

    public void setFileName(String aValue)
    {
        this.set("FILE_NAME",aValue);
    }

    public void setFileNameNull()
    {
        this.set("FILE_NAME",null);
    }

    public String getFileName()
    {
       return DataType.getAsString(this.get("FILE_NAME"));
    }

    public String getFileNameInitialValue()
    {
       return DataType.getAsString(this.getOldObj("FILE_NAME"));
    }

    /**
    属性 State 对应字段[STATE]
    */
    public void initState(int aValue)
    {
        // STATE is stored as an Integer and read back through DataType.getAsInt. setStateNull
        // stores null, which the int getter cannot return as such.
        this.initProperty("STATE",new Integer(aValue));
    }

    public void setState(int aValue)
    {
        this.set("STATE",new Integer(aValue));
    }

    public void setStateNull()
    {
        this.set("STATE",null);
    }

    public int getState()
    {
       return DataType.getAsInt(this.get("STATE"));
    }

    public int getStateInitialValue()
    {
       return DataType.getAsInt(this.getOldObj("STATE"));
    }

    /**
    属性 RuleId 对应字段[RULE_ID]
    */
    public void initRuleId(long aValue)
    {
        // RULE_ID is the only long column in this table, and it is boxed as Long on write.
        this.initProperty("RULE_ID",new Long(aValue));
    }

    public void setRuleId(long aValue)
    {
        this.set("RULE_ID",new Long(aValue));
    }

    public void setRuleIdNull()
    {
        this.set("RULE_ID",null);
    }

    public long getRuleId()
    {
       return DataType.getAsLong(this.get("RULE_ID"));
    }

    public long getRuleIdInitialValue()
    {
       return DataType.getAsLong(this.getOldObj("RULE_ID"));
    }

    /**
    属性 ParamList 对应字段[PARAM_LIST]
    */
    public void initParamList(String aValue)
    {
        // PARAM_LIST is held as one plain String, and nothing in this class splits or checks it.
        this.initProperty("PARAM_LIST",aValue);
    }

    public void setParamList(String aValue)
    {
        this.set("PARAM_LIST",aValue);
    }

    public void setParamListNull()
    {
        this.set("PARAM_LIST",null);
    }

    public String getParamList()
    {
       return DataType.getAsString(this.get("PARAM_LIST"));
    }

    public String getParamListInitialValue()
    {
       return DataType.getAsString(this.getOldObj("PARAM_LIST"));
    }

    /**
    属性 RuleName 对应字段[RULE_NAME]
    */
    public void initRuleName(String aValue)
    {
        this.initProperty("RULE_NAME",aValue);
    }

    public void setRuleName(String aValue)
    {
        this.set("RULE_NAME",aValue);
    }

    public void setRuleNameNull()
    {
        this.set("RULE_NAME",null);
    }

    public String getRuleName()
    {
       return DataType.getAsString(this.get("RULE_NAME"));
    }

    public String getRuleNameInitialValue()
    {
       return DataType.getAsString(this.getOldObj("RULE_NAME"));
    }

    /**
    属性 Remarks 对应字段[REMARKS]
    */
    public void initRemarks(String aValue)
    {
        this.initProperty("REMARKS",aValue);
    }

    public void setRemarks(String aValue)
    {
        this.set("REMARKS",aValue);
    }

    public void setRemarksNull()
    {
        this.set("REMARKS",null);
    }

    public String getRemarks()
    {
       return DataType.getAsString(this.get("REMARKS"));
    }

    public String getRemarksInitialValue()
    {
       return DataType.getAsString(this.getOldObj("REMARKS"));
    }

    /**
    属性 FuncName 对应字段[FUNC_NAME]
    */
    public void initFuncName(String aValue)
    {
        // FUNC_NAME, like the other String columns, uses initProperty for init and set for
        // updates. getFuncNameInitialValue reads getOldObj, where getFuncName reads get.
        this.initProperty("FUNC_NAME",aValue);
    }

    public void setFuncName(String aValue)
    {
        this.set("FUNC_NAME",aValue);
    }

    public void setFuncNameNull()
    {
        this.set("FUNC_NAME",null);
    }

    public String getFuncName()
    {
       return DataType.getAsString(this.get("FUNC_NAME"));
    }

    public String getFuncNameInitialValue()
    {
       return DataType.getAsString(this.getOldObj("FUNC_NAME"));
    }

}
