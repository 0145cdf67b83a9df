/*
 * Small helpers shared by the workflow tools: a classpath search for resources by name, connection
 * lookup, editor combo boxes for parameter fields, unwrapping of exception causes and a
 * state-to-colour map. Each classpath search clears and refills the shared path list of
 * ClasspathResourceLoading before loading from it.
 */
package com.ai.appframe2.vm.common;

import com.ai.appframe2.common.ClassLoaderUtil;
import com.ai.appframe2.util.resource.ClasspathResourceLoading;
import com.ai.appframe2.util.resource.Resource;
import com.ai.appframe2.vm.template.TaskTemplate;
import com.ai.appframe2.vm.template.WorkflowTemplate;

import java.awt.Color;
import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

/**
 * 流程虚拟机的公用方法
 */
public class VMUtil
{
    /**
     * 在 class path 中查找名称包含 name 的资源（类型如 "class"），忽略大小写
     */
    public static Resource[] findClasses(String name, String type)
    {
        ClasspathResourceLoading.clear();
        String[] paths = ClassLoaderUtil.getClassPath().split(File.pathSeparator);
        for (int i = 0; i < paths.length; i++)
        {
            // Skips blank entries, such as those left by a leading or doubled separator.
            if (paths[i].trim().length() > 0)
                ClasspathResourceLoading.addPath(paths[i]);
        }
        Resource[] rs = ClasspathResourceLoading.loadAllClassPathResources("." + type);
        List result = new ArrayList();
        String key = name.toLowerCase();
        // A null result from the loader is treated as no match.
        for (int i = 0; rs != null && i < rs.length; i++)
        {
            String objectName = rs[i].getObjectName();
            // The segment after the last dot matches by case-insensitive substring; the full name
            // matches only when equal to the key.
            String shortName = objectName.substring(objectName.lastIndexOf('.') + 1);
            if (shortName.toLowerCase().indexOf(key) >= 0 || objectName.toLowerCase().equals(key))
                result.add(rs[i]);
        }
        return (Resource[]) result.toArray(new Resource[0]);
    }

    public static Connection getConnection() throws Exception
    {
        return VMConnectionManager.getConnection();
    }

    /** 流程变量名的下拉框 */
    public static JComboBox getEditorContextVarName(WorkflowTemplate workflow)
    {
        JComboBox box = new JComboBox();
        box.setEditable(true);
        // An empty first entry comes before the variable names. Because the box is editable, names
        // not in the list can also be typed.
        box.addItem("");
        List vars = workflow.getVars();
        for (int i = 0; i < vars.size(); i++)
            box.addItem(((ParameterDefine) vars.get(i)).name);
        return box;
    }

    /** 流程：in/out/inout/inner；任务：in/out/return */
    public static JComboBox getEditorInOutType(TaskTemplate task)
    {
        // WorkflowTemplate is tested with instanceof, so a workflow passed as a task gets the
        // workflow options.
        String[] types = task instanceof WorkflowTemplate
            ? new String[]{"in", "out", "inout", "inner"} : new String[]{"in", "out", "return"};
        return new JComboBox(types);
    }

    /** 最内层原因的类名和信息 */
    public static String getErrorMessageFromException(Throwable e)
    {
        // Stops at the first throwable that has no cause or whose cause is itself.
        while (e.getCause() != null && e.getCause() != e)
            e = e.getCause();
        // Example: a wrapper around an SQLException with message "x" returns
        // "java.sql.SQLException: x".
        return e.getMessage() == null ? e.getClass().getName() : e.getClass().getName() + ": " + e.getMessage();
    }

    /** 任务按状态着色：待执行黄，完成绿，待处理/处理中橙，其它白 */
    public static Color getBackgroud(TaskTemplate task, int state)
    {
        // Values follow TASK_STATE in Constant. 4 (ended) shares green with 3 (finished); 21
        // (closed) falls to white.
        switch (state)
        {
            case 2: return Color.YELLOW;
            case 3:
            case 4: return Color.GREEN;
            case 5:
            case 9: return Color.ORANGE;
            default: return Color.WHITE;
        }
    }
}
