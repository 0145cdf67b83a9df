/*
 * Service task template: the service name, interface name and function name are attributes. The
 * call's inputs and its result are picked out of the task's var list by inOutType. Both lookups
 * read the live list from getVars on each call, so they always reflect edits made to it.
 */
package com.ai.appframe2.vm.template.impl;

import com.ai.appframe2.vm.common.ParameterDefine;
import com.ai.appframe2.vm.template.TaskServiceTemplate;

import java.util.ArrayList;
import java.util.List;

public class TaskServiceTemplateImpl extends TaskTemplateImpl implements TaskServiceTemplate
{
    public String getServiceName()
    {
        return get("servicename");
    }

    public void setServiceName(String value)
    {
        set("servicename", value);
    }

    public String getServiceInterfaceName()
    {
        return get("serviceinterfacename");
    }

    public void setServiceInterfaceName(String value)
    {
        set("serviceinterfacename", value);
    }

    public String getFunctionName()
    {
        return get("functionname");
    }

    public void setFunctionName(String value)
    {
        set("functionname", value);
    }

    /** inOutType 为 in 的参数，按顺序 */
    public ParameterDefine[] getFunctionParameterDefine()
    {
        List result = new ArrayList();
        for (int i = 0; i < getVars().size(); i++)
        {
            ParameterDefine p = (ParameterDefine) getVars().get(i);
            // Matching is case-insensitive, and a var with a null inOutType never matches.
            if ("in".equalsIgnoreCase(p.inOutType))
                result.add(p);
        }
        return (ParameterDefine[]) result.toArray(new ParameterDefine[0]);
    }

    /** inOutType 为 return 的参数，没有时为 null */
    public ParameterDefine getReturnParameterDefine()
    {
        for (int i = 0; i < getVars().size(); i++)
        {
            ParameterDefine p = (ParameterDefine) getVars().get(i);
            // Only the first var marked return is reported, even if several exist.
            if ("return".equalsIgnoreCase(p.inOutType))
                return p;
        }
        return null;
    }
}
