/*
 * Describes a task that calls a service method: the service name, its interface name and the
 * method name, plus the ordered input parameter definitions and an optional return one.
 */
package com.ai.appframe2.vm.template;

public interface TaskServiceTemplate extends TaskTemplate
{
    public String getServiceName();
    public void setServiceName(String name);
    public String getServiceInterfaceName();
    public void setServiceInterfaceName(String name);
    public String getFunctionName();
    public void setFunctionName(String name);
    /** 输入参数（inOutType 为 in），按顺序 */
    public com.ai.appframe2.vm.common.ParameterDefine[] getFunctionParameterDefine();
    /** 返回值参数（inOutType 为 return），没有时为 null */
    public com.ai.appframe2.vm.common.ParameterDefine getReturnParameterDefine();
}
