/*
 * Keeps the given class name and XML root element; the interface it implements declares no
 * methods.
 */
package com.ai.appframe2.vm.template.impl;

import com.ai.appframe2.vm.template.VMClassTemplate;

import org.dom4j.Element;

/**
 * 虚拟机指令模板（.cvm），保存类名和装载的 XML
 */
public class VMClassTemplateImpl implements VMClassTemplate
{
    private String m_name;
    private Element m_root;

    public VMClassTemplateImpl(String name, Element root)
    {
        m_name = name;
        m_root = root;
    }
}
