/*
 * One parameter definition held in public fields. Its type name is resolved to a Class through
 * VMDataType, and copy builds an independent list of field-by-field duplicates.
 */
package com.ai.appframe2.vm.common;

import java.util.ArrayList;
import java.util.List;

/**
 * 参数定义：流程变量或任务参数
 */
public class ParameterDefine
{
    public String name;
    /** 类型名，见 VMDataType.getClassName */
    public String dataType;
    public String defaultValue;
    /** in / out / inout / inner / return */
    public String inOutType;
    /** 对应的流程上下文变量名 */
    public String contextVarName;
    public String description;

    /**
     * Throws when dataType names a class that cannot be loaded. A null dataType fails at the trim
     * in VMDataType.getClass.
     */
    public Class getDataTypeClass() throws Exception
    {
        return VMDataType.getClass(dataType);
    }

    /** 逐个复制的参数列表：编辑器改的是副本，取消时原参数不变 */
    public static List copy(List vars)
    {
        // Every field is a String, so copying the references is enough for independence. A null
        // vars list throws.
        List result = new ArrayList();
        for (int i = 0; i < vars.size(); i++)
        {
            ParameterDefine p = (ParameterDefine) vars.get(i), c = new ParameterDefine();
            c.name = p.name;
            c.dataType = p.dataType;
            c.defaultValue = p.defaultValue;
            c.inOutType = p.inOutType;
            c.contextVarName = p.contextVarName;
            c.description = p.description;
            result.add(c);
        }
        return result;
    }
}
