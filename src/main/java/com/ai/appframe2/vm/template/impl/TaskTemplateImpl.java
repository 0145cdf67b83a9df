/*
 * Keeps every task attribute as a string in an insertion-ordered map, and the task's parameters as
 * a list of ParameterDefine. load copies all element attributes and var children in; save writes
 * them back in the same order, so unknown attributes survive a round trip. Typed getters and
 * setters in subclasses go through get and set. set raises the owning workflow's m_modify only
 * when a value really changes, so m_workflow must be assigned before any setter runs. init and
 * setQuiet fill the map without raising the flag.
 */
package com.ai.appframe2.vm.template.impl;

import com.ai.appframe2.vm.common.ParameterDefine;
import com.ai.appframe2.vm.template.TaskTemplate;
import com.ai.appframe2.vm.template.WorkflowTemplate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Attribute;
import org.dom4j.Element;

/**
 * 任务模板的基本实现，也是 finish、endif、endcase、endloop、break、continue、andor 的模板。
 * 属性保存为 XML 元素的属性（id type tasktag label uiinfo description ...），参数为 &lt;var&gt; 子元素。
 */
public class TaskTemplateImpl implements TaskTemplate
{
    protected WorkflowTemplateImpl m_workflow;
    /**
     * LinkedHashMap keeps attribute order so a loaded task is saved with its attributes in the
     * original order.
     */
    private Map m_attrs = new LinkedHashMap();
    private List m_vars = new ArrayList();

    /** 新建任务 */
    void init(WorkflowTemplateImpl workflow, long id, String type, String label)
    {
        m_workflow = workflow;
        m_attrs.put("id", String.valueOf(id));
        m_attrs.put("type", type);
        m_attrs.put("label", label);
        // Starting uiinfo as empty rather than null makes save always write a uiinfo attribute for
        // new tasks.
        m_attrs.put("uiinfo", "");
    }

    /** 从 XML 元素装载 */
    protected void load(Element e)
    {
        for (Iterator it = e.attributeIterator(); it.hasNext();)
        {
            Attribute a = (Attribute) it.next();
            // Every attribute is kept, including ones no getter reads; a repeated load overwrites
            // keys but appends vars again.
            m_attrs.put(a.getName(), a.getValue());
        }
        for (Iterator it = e.elementIterator("var"); it.hasNext();)
        {
            Element v = (Element) it.next();
            ParameterDefine p = new ParameterDefine();
            p.name = v.attributeValue("name");
            p.dataType = v.attributeValue("datatype");
            p.defaultValue = v.attributeValue("defaultvalue");
            p.inOutType = v.attributeValue("inouttype");
            p.contextVarName = v.attributeValue("contextvar");
            p.description = v.attributeValue("description");
            m_vars.add(p);
        }
    }

    /** 写入 XML 元素 */
    protected void save(Element e)
    {
        for (Iterator it = m_attrs.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry entry = (Map.Entry) it.next();
            // put skips null values, so an attribute set to null is dropped from the saved XML.
            put(e, (String) entry.getKey(), (String) entry.getValue());
        }
        for (int i = 0; i < m_vars.size(); i++)
        {
            ParameterDefine p = (ParameterDefine) m_vars.get(i);
            Element v = e.addElement("var");
            put(v, "name", p.name);
            put(v, "datatype", p.dataType);
            put(v, "defaultvalue", p.defaultValue);
            put(v, "inouttype", p.inOutType);
            put(v, "contextvar", p.contextVarName);
            put(v, "description", p.description);
        }
    }

    static void put(Element e, String name, String value)
    {
        if (value != null)
            e.addAttribute(name, value);
    }

    protected String get(String name)
    {
        return (String) m_attrs.get(name);
    }

    /** 装载时不算修改 */
    void setQuiet(String name, String value)
    {
        m_attrs.put(name, value);
    }

    protected void set(String name, String value)
    {
        // Map.put returns the previous value; comparing it with the new one flags modification
        // only on a real change, treating null and null as equal.
        if (!java.util.Objects.equals(m_attrs.put(name, value), value))
            m_workflow.m_modify = true;
    }

    public long getTaskTemplateId()
    {
        // The id is parsed on every call; a missing or non-numeric id attribute throws
        // NumberFormatException.
        return Long.parseLong(get("id"));
    }

    public String getTaskType()
    {
        return get("type");
    }

    public String getLabel()
    {
        return get("label");
    }

    public void setLabel(String label)
    {
        set("label", label);
    }

    public String getTaskTag()
    {
        return get("tasktag");
    }

    public void setTaskTag(String tag)
    {
        set("tasktag", tag);
    }

    public String getDescription()
    {
        return get("description");
    }

    public void setDescription(String description)
    {
        set("description", description);
    }

    public String getUIInfo()
    {
        return get("uiinfo");
    }

    public void setUIInfo(String uiInfo)
    {
        set("uiinfo", uiInfo);
    }

    public int getState()
    {
        // A missing state attribute reads as 0.
        return get("state") == null ? 0 : Integer.parseInt(get("state"));
    }

    public List getVars()
    {
        // Returns the live list; adding or removing vars through it does not raise m_modify.
        return m_vars;
    }

    public WorkflowTemplate getWorkflowTemplate()
    {
        return m_workflow;
    }
}
