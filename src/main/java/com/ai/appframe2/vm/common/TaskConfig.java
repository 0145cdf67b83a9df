/*
 * Loads the task-type catalogue from an XML resource once, on the first getInstance, and then
 * answers lookups by type. The constructor walks each group element and each task inside it. It
 * fills an ordered list of groups and a map from type to item. Every lookup goes through getItem,
 * so an unknown type raises a runtime error rather than returning null.
 */
package com.ai.appframe2.vm.common;

import com.ai.appframe2.common.Util;
import com.ai.appframe2.util.XmlUtil;
import com.ai.appframe2.vm.template.TaskTemplate;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;

/**
 * 任务类型配置：读取 com/ai/appframe2/vm/common/TaskConfig.xml
 * 每个任务类型有分组、标题、图标、基本类型、模板类、执行类和设计器单元类
 */
public class TaskConfig
{
    public static final String CONFIG_FILE = "com/ai/appframe2/vm/common/TaskConfig.xml";
    /**
     * Created lazily under the class lock. A failed load throws and leaves it null, so the next
     * call tries again.
     */
    private static TaskConfig m_instance = null;

    /**
     * Groups in document order, each a List of TaskConfigItem. getTaskConfigGroups returns this
     * same list object.
     */
    private List m_groups = new ArrayList();
    /**
     * Keyed by task type. If a type appears twice in the XML, the map keeps the last item, while
     * both items stay in their groups.
     */
    private Map m_items = new HashMap();

    /**
     * Attribute values are copied verbatim; an attribute absent from the task element leaves its
     * field null.
     */
    public static class TaskConfigItem
    {
        public String taskType;
        public String title;
        public String studioPic;
        public String basalType;
        public String templateClass;
        public String executeClass;
        public String cellClass;
    }

    public static synchronized TaskConfig getInstance()
    {
        if (m_instance == null)
            m_instance = new TaskConfig();
        return m_instance;
    }

    private TaskConfig()
    {
        try
        {
            InputStream is = Util.getResourceAsStream(TaskConfig.class, CONFIG_FILE);
            // A missing resource is reported with the file name rather than surfacing as a parse
            // error.
            if (is == null)
                throw new RuntimeException("不能装载任务配置：" + CONFIG_FILE);
            Element root = XmlUtil.parseXml(is);
            for (Iterator it = root.elementIterator("group"); it.hasNext();)
            {
                List group = new ArrayList();
                for (Iterator it2 = ((Element) it.next()).elementIterator("task"); it2.hasNext();)
                {
                    Element e = (Element) it2.next();
                    TaskConfigItem item = new TaskConfigItem();
                    item.taskType = e.attributeValue("type");
                    item.title = e.attributeValue("title");
                    item.studioPic = e.attributeValue("icon");
                    item.basalType = e.attributeValue("basal");
                    item.templateClass = e.attributeValue("template");
                    item.executeClass = e.attributeValue("execute");
                    item.cellClass = e.attributeValue("cell");
                    group.add(item);
                    m_items.put(item.taskType, item);
                }
                m_groups.add(group);
            }
        }
        catch (RuntimeException e)
        {
            // Rethrown untouched so the message above is not wrapped a second time.
            throw e;
        }
        catch (Exception e)
        {
            throw new RuntimeException("不能装载任务配置：" + CONFIG_FILE, e);
        }
    }

    private TaskConfigItem getItem(String type)
    {
        TaskConfigItem item = (TaskConfigItem) m_items.get(type);
        if (item == null)
            throw new RuntimeException("未定义的任务类型：" + type);
        return item;
    }

    /** 分组列表，每组是 TaskConfigItem 的 List */
    public List getTaskConfigGroups()
    {
        return m_groups;
    }

    public String getBasalType(String type)
    {
        return getItem(type).basalType;
    }

    /** 任务模板的实现类 */
    public String getTemplateClass(String type)
    {
        return getItem(type).templateClass;
    }

    public String getExecuteClass(String type)
    {
        return getItem(type).executeClass;
    }

    /**
     * 设计器单元（com.ai.appframe2.vm.studio.TaskCell 的子类），只在设计器中用反射装载，
     * 所以服务器端不依赖 Swing 和 jgraph
     */
    public <T> T getTaskCell(String type, TaskTemplate task) throws Exception
    {
        // The class is resolved by name at call time. An unknown class, or one without a
        // constructor taking a TaskTemplate, surfaces here as an exception.
        Class c = Class.forName(getItem(type).cellClass);
        return (T) c.getConstructor(new Class[]{TaskTemplate.class}).newInstance(new Object[]{task});
    }
}
