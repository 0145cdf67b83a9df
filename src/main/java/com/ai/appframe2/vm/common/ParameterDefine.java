package com.ai.appframe2.vm.common;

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

    public Class getDataTypeClass() throws Exception
    {
        return VMDataType.getClass(dataType);
    }
}
