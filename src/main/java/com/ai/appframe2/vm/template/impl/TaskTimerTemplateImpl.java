/*
 * Timer task template storing a timer type and a runtime string as attributes.
 */
package com.ai.appframe2.vm.template.impl;

import com.ai.appframe2.vm.template.TaskTimerTemplate;

public class TaskTimerTemplateImpl extends TaskTemplateImpl implements TaskTimerTemplate
{
    /** "A" 绝对时间，其它都按相对时间 "R" */
    public String getTimerType()
    {
        // Anything other than "A" in any case, including a missing attribute, reads as "R"; the
        // setter normalises the same way before storing.
        return "A".equalsIgnoreCase(get("timertype")) ? "A" : "R";
    }

    public void setTimerType(String value)
    {
        set("timertype", "A".equalsIgnoreCase(value) ? "A" : "R");
    }

    public String getRuntime()
    {
        return get("runtime");
    }

    public void setRuntime(String value)
    {
        set("runtime", value);
    }
}
