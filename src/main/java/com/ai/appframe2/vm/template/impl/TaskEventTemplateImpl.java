/*
 * Event task template storing its event id and event parameter as plain attributes.
 */
package com.ai.appframe2.vm.template.impl;

import com.ai.appframe2.vm.template.TaskEventTemplate;

public class TaskEventTemplateImpl extends TaskTemplateImpl implements TaskEventTemplate
{
    public String getEventId()
    {
        return get("eventid");
    }

    public void setEventId(String value)
    {
        set("eventid", value);
    }

    /** 作为事件参数的上下文变量名，没有时为 "" */
    public String getEventParameter()
    {
        // The attribute is looked up twice; a missing one yields an empty string, never null.
        return get("eventparameter") == null ? "" : get("eventparameter");
    }

    public void setEventParameter(String value)
    {
        set("eventparameter", value);
    }
}
