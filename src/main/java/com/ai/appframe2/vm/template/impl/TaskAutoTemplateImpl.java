/*
 * Adds an optional automatic-deal definition to the base task. The definition is read from and
 * written to a child element whose four attributes map onto a TaskDealBean; all other attributes
 * and vars are handled by the base class before and after it.
 */
package com.ai.appframe2.vm.template.impl;

import com.ai.appframe2.vm.template.TaskAutoTemplate;
import com.ai.appframe2.vm.template.TaskDealBean;

import org.dom4j.Element;

/**
 * 自动任务模板：自动处理定义保存在 &lt;autodeal runtype servicename runclassname runfunctionname/&gt;
 */
public class TaskAutoTemplateImpl extends TaskTemplateImpl implements TaskAutoTemplate
{
    private TaskDealBean m_dealBean;

    protected void load(Element e)
    {
        super.load(e);
        // Only the first autodeal child is read; without one the bean stays null, and save then
        // writes no child element.
        Element d = e.element("autodeal");
        if (d != null)
        {
            m_dealBean = new TaskDealBean(d.getName());
            m_dealBean.setRunType(d.attributeValue("runtype"));
            m_dealBean.setServiceName(d.attributeValue("servicename"));
            m_dealBean.setRunClassName(d.attributeValue("runclassname"));
            m_dealBean.setRunFunctionName(d.attributeValue("runfunctionname"));
        }
    }

    protected void save(Element e)
    {
        super.save(e);
        if (m_dealBean != null)
        {
            // The child is named by the bean's getTag(), and null bean values are skipped by put.
            Element d = e.addElement(m_dealBean.getTag());
            put(d, "runtype", m_dealBean.getRunType());
            put(d, "servicename", m_dealBean.getServiceName());
            put(d, "runclassname", m_dealBean.getRunClassName());
            put(d, "runfunctionname", m_dealBean.getRunFunctionName());
        }
    }

    public TaskDealBean getAutoDealBean()
    {
        return m_dealBean;
    }

    public void setAutoDealBean(TaskDealBean bean)
    {
        m_dealBean = bean;
        // Always marks the workflow modified, even when the same bean or null is set again.
        m_workflow.m_modify = true;
    }
}
