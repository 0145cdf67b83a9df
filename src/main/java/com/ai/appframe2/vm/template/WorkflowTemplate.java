/*
 * Contract for a workflow template: a task template that also owns task and join templates,
 * creates and deletes them, and reports whether anything changed since the last save. It can also
 * write itself out, check its flow logic and generate Java code. Callers edit the graph through
 * the create and delete methods and the returned templates, then call save.
 */
package com.ai.appframe2.vm.template;

import java.io.Writer;
import java.sql.Timestamp;
import java.util.List;

/**
 * 流程模板
 */
public interface WorkflowTemplate extends TaskTemplate
{
    public void setTaskTemplateId(long id);
    public void setTaskType(String type);
    public String getDuration();
    public void setDuration(String duration);
    public void setValidDate(Timestamp date);
    public Timestamp getExpireDate();
    public void setExpireDate(Timestamp date);
    public TaskTemplate[] getTaskTemplates();
    /**
     * Looks up one task by its id; the implementation returns null when no task has that id.
     */
    public TaskTemplate getTaskTemplate(long id);
    public TaskTemplate[] getUserTaskTemplates();
    public JoinTemplate[] getJoinTemplates();
    public TaskTemplate createTaskTemplate(String type, String label);
    public JoinTemplate createJoinTemplate();
    public void deleteTaskTemplate(TaskTemplate task);
    public void deleteJoinTemplate(JoinTemplate join);
    public boolean isModify();
    public void save(Writer writer) throws Exception;
    /** 检查流程逻辑，错误信息(String)加入 errors */
    public void checkFlowLogic(List errors);
    /** 生成 Java 代码（"process" 类型流程） */
    public void toJavaCode(StringBuffer buffer, int indent) throws Exception;
}
