/*
 * Defines one task node of a workflow template: its id and type, an editable label, tag,
 * description and UI position, its state, its parameter list and its owning workflow template. The
 * id and type have no setters.
 */
package com.ai.appframe2.vm.template;

import java.util.List;

/**
 * 任务模板：流程中一个节点的定义
 */
public interface TaskTemplate
{
    public long getTaskTemplateId();
    public String getTaskType();
    public String getLabel();
    public void setLabel(String label);
    public String getTaskTag();
    public void setTaskTag(String tag);
    public String getDescription();
    public void setDescription(String description);
    /** 界面位置 "x,y,w,h" */
    public String getUIInfo();
    public void setUIInfo(String uiInfo);
    /** 模板中的状态（设计器着色用） */
    public int getState();
    /** 参数定义列表，元素为 ParameterDefine */
    public List getVars();
    public WorkflowTemplate getWorkflowTemplate();
}
