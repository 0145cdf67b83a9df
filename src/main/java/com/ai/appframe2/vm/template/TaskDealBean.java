/*
 * Holds one automatic processing definition: a tag fixed at construction, a run type, and the
 * service name or class name together with the method name to call. The other fields start null
 * and are set one by one.
 */
package com.ai.appframe2.vm.template;

/**
 * 自动处理定义：调用服务("service")或普通类("pojo")的方法
 */
public class TaskDealBean
{
    private String tag;
    private String runType;
    private String serviceName;
    private String runClassName;
    private String runFunctionName;

    public TaskDealBean(String tag)
    {
        // The tag can only be set here, as it has no setter.
        this.tag = tag;
    }

    public String getTag() { return tag; }
    public String getRunType() { return runType; }
    public void setRunType(String runType) { this.runType = runType; }
    public String getServiceName() { return serviceName; }
    public void setServiceName(String serviceName) { this.serviceName = serviceName; }
    public String getRunClassName() { return runClassName; }
    public void setRunClassName(String runClassName) { this.runClassName = runClassName; }
    public String getRunFunctionName() { return runFunctionName; }
    public void setRunFunctionName(String runFunctionName) { this.runFunctionName = runFunctionName; }
}
