/*
 * Describes a user task's assignee: a type, an id and name, and an organisation id and name.
 * TaskUserImpl parses the id as a long for a station, passes it with the organisation id for a
 * station type, and otherwise uses it as the staff id.
 */
package com.ai.appframe2.vm.template;

public interface TaskUserTemplate extends TaskAutoTemplate
{
    /** staff / station / stationType，空为 staff */
    public String getTaskUserType();
    public void setTaskUserType(String type);
    public String getTaskUserId();
    public void setTaskUserId(String id);
    public String getTaskUserName();
    public void setTaskUserName(String name);
    public String getOrganizeId();
    public void setOrganizeId(String id);
    public String getOrganizeName();
    public void setOrganizeName(String name);
}
