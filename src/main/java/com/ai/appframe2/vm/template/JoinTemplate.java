/*
 * Defines a join between two task templates: the ids of its A and B ends, a condition string and
 * UI info text. JoinEdge writes -1 as the id of an unattached end and keeps points in the UI info
 * as comma-separated x,y pairs.
 */
package com.ai.appframe2.vm.template;

/**
 * 连线模板：从任务A到任务B
 */
public interface JoinTemplate
{
    public long getTaskTemplateAId();
    public void setTaskTemplateAId(long id);
    public long getTaskTemplateBId();
    public void setTaskTemplateBId(long id);
    public String getCondition();
    public void setCondition(String condition);
    public String getUIInfo();
    public void setUIInfo(String uiInfo);
}
