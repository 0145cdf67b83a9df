/*
 * Stores one directed join from task id A to task id B, with an optional condition and UI info,
 * for the owning WorkflowTemplateImpl. Joins refer to tasks only by id, so they do not follow a
 * task that is deleted or renumbered. Every setter reports a real change into the workflow's
 * shared modified flag.
 */
package com.ai.appframe2.vm.template.impl;

import com.ai.appframe2.vm.template.JoinTemplate;

import org.dom4j.Element;

/**
 * 连线模板：&lt;join from to condition uiinfo/&gt;
 */
public class JoinTemplateImpl implements JoinTemplate
{
    private WorkflowTemplateImpl m_workflow;
    /**
     * Both endpoints stay -1 until the setters run, for a join made by createJoinTemplate.
     */
    private long m_a = -1;
    private long m_b = -1;
    private String m_condition;
    private String m_uiInfo;

    JoinTemplateImpl(WorkflowTemplateImpl workflow)
    {
        m_workflow = workflow;
    }

    JoinTemplateImpl(WorkflowTemplateImpl workflow, Element e)
    {
        m_workflow = workflow;
        // A missing or non-numeric from or to attribute makes Long.parseLong throw
        // NumberFormatException, which aborts loading of the whole workflow.
        m_a = Long.parseLong(e.attributeValue("from"));
        m_b = Long.parseLong(e.attributeValue("to"));
        m_condition = e.attributeValue("condition");
        m_uiInfo = e.attributeValue("uiinfo");
    }

    void save(Element e)
    {
        e.addAttribute("from", String.valueOf(m_a));
        e.addAttribute("to", String.valueOf(m_b));
        // A null condition or UI info is left out of the element rather than written as an empty
        // attribute.
        TaskTemplateImpl.put(e, "condition", m_condition);
        TaskTemplateImpl.put(e, "uiinfo", m_uiInfo);
    }

    public long getTaskTemplateAId()
    {
        return m_a;
    }

    public void setTaskTemplateAId(long id)
    {
        // The flag is only ever raised here, never cleared, so one real change keeps the workflow
        // modified until save; setting the same id leaves it unchanged.
        m_workflow.m_modify |= m_a != id;
        m_a = id;
    }

    public long getTaskTemplateBId()
    {
        return m_b;
    }

    public void setTaskTemplateBId(long id)
    {
        m_workflow.m_modify |= m_b != id;
        m_b = id;
    }

    public String getCondition()
    {
        return m_condition;
    }

    public void setCondition(String condition)
    {
        m_workflow.m_modify |= !java.util.Objects.equals(m_condition, condition);
        m_condition = condition;
    }

    public String getUIInfo()
    {
        return m_uiInfo;
    }

    public void setUIInfo(String uiInfo)
    {
        m_workflow.m_modify |= !java.util.Objects.equals(m_uiInfo, uiInfo);
        m_uiInfo = uiInfo;
    }
}
