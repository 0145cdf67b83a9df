/*
 * User task template: an automatic task that also carries user type, user id, user name, organize
 * id and organize name attributes. Each getter reads its attribute straight from the base map,
 * returning null when absent, and each setter flags the workflow only on a real change.
 */
package com.ai.appframe2.vm.template.impl;

import com.ai.appframe2.vm.template.TaskUserTemplate;

public class TaskUserTemplateImpl extends TaskAutoTemplateImpl implements TaskUserTemplate
{
    public String getTaskUserType()
    {
        return get("usertype");
    }

    public void setTaskUserType(String value)
    {
        set("usertype", value);
    }

    public String getTaskUserId()
    {
        return get("userid");
    }

    public void setTaskUserId(String value)
    {
        set("userid", value);
    }

    public String getTaskUserName()
    {
        return get("username");
    }

    public void setTaskUserName(String value)
    {
        set("username", value);
    }

    public String getOrganizeId()
    {
        return get("organizeid");
    }

    public void setOrganizeId(String value)
    {
        set("organizeid", value);
    }

    public String getOrganizeName()
    {
        return get("organizename");
    }

    public void setOrganizeName(String value)
    {
        set("organizename", value);
    }
}
