/*
 * Holds a whole workflow: its own attributes and variables through the inherited attribute map,
 * plus a list of task templates and a list of joins between task ids. It is built either from a
 * workflow XML root, where each task element becomes an instance of the class TaskConfig names for
 * its type, or empty from a name, type and label. Editing through tasks, joins or the create and
 * delete methods raises the shared m_modify flag, which save clears. checkFlowLogic collects
 * errors into a list without throwing, while toJavaCode walks the graph from the start task
 * through block and branches and throws on any shape it cannot express.
 */
package com.ai.appframe2.vm.template.impl;

import com.ai.appframe2.vm.common.ParameterDefine;
import com.ai.appframe2.vm.common.TaskConfig;
import com.ai.appframe2.vm.common.VMDataType;
import com.ai.appframe2.vm.template.JoinTemplate;
import com.ai.appframe2.vm.template.TaskAutoTemplate;
import com.ai.appframe2.vm.template.TaskCaseTemplate;
import com.ai.appframe2.vm.template.TaskDealBean;
import com.ai.appframe2.vm.template.TaskDecisionAutoTemplate;
import com.ai.appframe2.vm.template.TaskDecisionConditionTemplate;
import com.ai.appframe2.vm.template.TaskLoopTemplate;
import com.ai.appframe2.vm.template.TaskServiceTemplate;
import com.ai.appframe2.vm.template.TaskShellTemplate;
import com.ai.appframe2.vm.template.TaskTemplate;
import com.ai.appframe2.vm.template.WorkflowTemplate;

import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/**
 * 流程模板：&lt;workflow tasktag type label duration description&gt; 下是流程变量 &lt;var/&gt;、
 * 任务 &lt;task id type ...&gt; 和连线 &lt;join from to condition/&gt;。
 * 任务的实现类由 TaskConfig 按任务类型给出。
 */
public class WorkflowTemplateImpl extends TaskTemplateImpl implements WorkflowTemplate
{
    /**
     * Kept apart from the id attribute and never written by save; getTaskTemplateId returns -1
     * until setTaskTemplateId is called.
     */
    private long m_templateId = -1;
    private Timestamp m_validDate;
    private Timestamp m_expireDate;
    private List m_tasks = new ArrayList();
    private List m_joins = new ArrayList();
    /**
     * Package-private so tasks and joins can raise it directly; it is cleared only by a successful
     * save.
     */
    boolean m_modify = false;

    /**
     * 从 XML 装载；XML 中没有 tasktag 时流程编码取 name
     */
    public WorkflowTemplateImpl(String name, WorkflowTemplate parent, Element root)
    {
        // The workflow is its own m_workflow, so set on its own attributes raises this object's
        // flag.
        m_workflow = this;
        load(root);
        // setQuiet is used so filling in the tag from the name does not count as a change.
        if (name != null && (getTaskTag() == null || getTaskTag().length() == 0))
            setQuiet("tasktag", name);
        for (Iterator it = root.elementIterator("task"); it.hasNext();)
        {
            Element e = (Element) it.next();
            // The type attribute decides the concrete class; an unknown or unloadable type aborts
            // the whole load with a RuntimeException.
            TaskTemplateImpl task = newTask(e.attributeValue("type"));
            // Assigned before load so later setter calls on the task can reach m_modify.
            task.m_workflow = this;
            task.load(e);
            m_tasks.add(task);
        }
        // Joins are read after tasks but not checked against them here; checkFlowLogic reports
        // joins whose ends are missing.
        for (Iterator it = root.elementIterator("join"); it.hasNext();)
            m_joins.add(new JoinTemplateImpl(this, (Element) it.next()));
    }

    /** 新建空流程 */
    public WorkflowTemplateImpl(String name, WorkflowTemplate parent, String workflowType, String label)
    {
        m_workflow = this;
        setQuiet("tasktag", name);
        setQuiet("type", workflowType);
        setQuiet("label", label);
    }

    private static TaskTemplateImpl newTask(String type)
    {
        try
        {
            // Creation goes through reflection, so each configured class needs a public
            // no-argument constructor; any failure is wrapped with the type in the message.
            return (TaskTemplateImpl) Class.forName(TaskConfig.getInstance().getTemplateClass(type)).newInstance();
        }
        catch (Exception ex)
        {
            throw new RuntimeException("不能创建任务模板：" + type, ex);
        }
    }

    /**
     * Overrides the base version, which would parse the id attribute.
     */
    public long getTaskTemplateId()
    {
        return m_templateId;
    }

    public void setTaskTemplateId(long id)
    {
        m_templateId = id;
    }

    public void setTaskType(String type)
    {
        set("type", type);
    }

    public String getDuration()
    {
        return get("duration");
    }

    public void setDuration(String duration)
    {
        set("duration", duration);
    }

    public void setValidDate(Timestamp date)
    {
        m_validDate = date;
    }

    public Timestamp getExpireDate()
    {
        return m_expireDate;
    }

    public void setExpireDate(Timestamp date)
    {
        m_expireDate = date;
    }

    public TaskTemplate[] getTaskTemplates()
    {
        // Returns a fresh array, so changing the array does not change the task list.
        return (TaskTemplate[]) m_tasks.toArray(new TaskTemplate[0]);
    }

    public TaskTemplate getTaskTemplate(long id)
    {
        // Linear scan in list order; with duplicate ids the first task wins.
        for (int i = 0; i < m_tasks.size(); i++)
        {
            TaskTemplate t = (TaskTemplate) m_tasks.get(i);
            if (t.getTaskTemplateId() == id)
                return t;
        }
        return null;
    }

    /** 基本类型为 user 的任务 */
    public TaskTemplate[] getUserTaskTemplates()
    {
        List list = new ArrayList();
        for (int i = 0; i < m_tasks.size(); i++)
        {
            TaskTemplate t = (TaskTemplate) m_tasks.get(i);
            // The user test uses TaskConfig's basal type, not the class, so any type configured as
            // user is included.
            if ("user".equals(TaskConfig.getInstance().getBasalType(t.getTaskType())))
                list.add(t);
        }
        return (TaskTemplate[]) list.toArray(new TaskTemplate[0]);
    }

    public JoinTemplate[] getJoinTemplates()
    {
        return (JoinTemplate[]) m_joins.toArray(new JoinTemplate[0]);
    }

    /** 新任务的 id 为已有最大 id 加 1 */
    public TaskTemplate createTaskTemplate(String type, String label)
    {
        // Starts at 0, so the first task gets id 1; with existing ids 3 and 7 the new id is 8.
        // Deleting the highest task lets its id be handed out again.
        long id = 0;
        for (int i = 0; i < m_tasks.size(); i++)
            id = Math.max(id, ((TaskTemplate) m_tasks.get(i)).getTaskTemplateId());
        TaskTemplateImpl task = newTask(type);
        // init sets id, type, label and an empty uiinfo without raising the flag, so the flag is
        // raised explicitly below.
        task.init(this, id + 1, type, label);
        m_tasks.add(task);
        m_modify = true;
        return task;
    }

    public JoinTemplate createJoinTemplate()
    {
        // The new join has both ends at -1 until its setters are called.
        JoinTemplate join = new JoinTemplateImpl(this);
        m_joins.add(join);
        m_modify = true;
        return join;
    }

    public void deleteTaskTemplate(TaskTemplate task)
    {
        // Joins that point at the removed task stay in place and will be reported by
        // checkFlowLogic.
        m_tasks.remove(task);
        m_modify = true;
    }

    public void deleteJoinTemplate(JoinTemplate join)
    {
        m_joins.remove(join);
        m_modify = true;
    }

    public boolean isModify()
    {
        return m_modify;
    }

    /** 以 JVM 缺省字符集声明编码写出，所有值都在属性中，写完关闭 writer */
    public void save(Writer writer) throws Exception
    {
        Element root = DocumentHelper.createElement("workflow");
        // The inherited save writes the workflow's own attributes and its var children onto the
        // root first.
        save(root);
        for (int i = 0; i < m_tasks.size(); i++)
            ((TaskTemplateImpl) m_tasks.get(i)).save(root.addElement("task"));
        for (int i = 0; i < m_joins.size(); i++)
            ((JoinTemplateImpl) m_joins.get(i)).save(root.addElement("join"));
        OutputFormat format = OutputFormat.createPrettyPrint();
        // The declaration names the JVM default charset; the caller's Writer does the actual
        // character encoding.
        format.setEncoding(Charset.defaultCharset().name());
        format.setNewLineAfterDeclaration(false);
        // 属性中的换行写为字符引用，这样解析时不会被规范为空格
        XMLWriter xmlWriter = new XMLWriter(writer, format)
        {
            protected String escapeAttributeEntities(String text)
            {
                // The parent escaping runs first so the ampersands added here are not escaped
                // again; XML parsers normalise literal CR, LF and tab in attribute values to
                // spaces, which would lose multi-line text.
                return super.escapeAttributeEntities(text).replace("\r", "&#13;").replace("\n", "&#10;").replace("\t", "&#9;");
            }
        };
        xmlWriter.write(DocumentHelper.createDocument(root));
        xmlWriter.flush();
        // The caller's writer is closed, so it cannot be written to after save.
        writer.close();
        // Reached only when writing succeeded; an exception leaves the flag as it was.
        m_modify = false;
    }

    /** 流程的 XML */
    public String toString()
    {
        // save clears the flag, so it is saved here and restored in finally; rendering the XML
        // must not count as saving.
        boolean modify = m_modify;
        try
        {
            StringWriter writer = new StringWriter();
            save(writer);
            return writer.toString();
        }
        catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }
        finally
        {
            m_modify = modify;
        }
    }

    /**
     * Keeps the order of the join list, which decides the if and else-if order in branches.
     */
    private List getJoinsFrom(long id)
    {
        List list = new ArrayList();
        for (int i = 0; i < m_joins.size(); i++)
        {
            JoinTemplate j = (JoinTemplate) m_joins.get(i);
            if (j.getTaskTemplateAId() == id)
                list.add(j);
        }
        return list;
    }

    private static String name(TaskTemplate t)
    {
        // For example type user, id 5 and label Approve give user(5,Approve); a null label gives
        // user(5).
        return t.getTaskType() + "(" + t.getTaskTemplateId() + (t.getLabel() == null ? "" : "," + t.getLabel()) + ")";
    }

    private static boolean isEmpty(String s)
    {
        // Whitespace-only strings count as empty.
        return s == null || s.trim().length() == 0;
    }

    /**
     * 检查：一个开始任务，至少一个结束任务，连线两端的任务存在，所有任务都能从开始任务到达，
     * 条件/自动决策/多路分支的出线中最多一条没有条件（缺省分支）
     */
    public void checkFlowLogic(List errors)
    {
        TaskTemplate start = null;
        // With several start tasks, start ends up as the last one found and is still used for
        // reachability.
        int starts = 0, finishes = 0;
        for (int i = 0; i < m_tasks.size(); i++)
        {
            TaskTemplate t = (TaskTemplate) m_tasks.get(i);
            if ("start".equals(t.getTaskType()))
            {
                start = t;
                starts++;
            }
            else if ("finish".equals(t.getTaskType()))
                finishes++;
        }
        // Problems are only appended as messages; nothing is thrown, so all checks run even after
        // an error.
        if (starts != 1)
            errors.add("流程必须有且只有一个开始任务，现有" + starts + "个");
        if (finishes == 0)
            errors.add("流程没有结束任务");
        for (int i = 0; i < m_joins.size(); i++)
        {
            JoinTemplate j = (JoinTemplate) m_joins.get(i);
            if (getTaskTemplate(j.getTaskTemplateAId()) == null)
                errors.add("连线的起始任务不存在：" + j.getTaskTemplateAId());
            if (getTaskTemplate(j.getTaskTemplateBId()) == null)
                errors.add("连线的目标任务不存在：" + j.getTaskTemplateBId());
        }
        // Breadth-first walk over joins from the start task; a task can be queued several times,
        // but reached.add skips repeats, so cycles end.
        Set reached = new HashSet();
        LinkedList queue = new LinkedList();
        if (start != null)
            queue.add(start);
        while (!queue.isEmpty())
        {
            TaskTemplate t = (TaskTemplate) queue.removeFirst();
            if (!reached.add(t))
                continue;
            for (Iterator it = getJoinsFrom(t.getTaskTemplateId()).iterator(); it.hasNext();)
            {
                TaskTemplate b = getTaskTemplate(((JoinTemplate) it.next()).getTaskTemplateBId());
                if (b != null)
                    queue.add(b);
            }
        }
        for (int i = 0; i < m_tasks.size(); i++)
        {
            TaskTemplate t = (TaskTemplate) m_tasks.get(i);
            // Without exactly a start task found the reachability check is skipped, since reached
            // is then empty.
            if (start != null && !reached.contains(t))
                errors.add("任务不能从开始任务到达：" + name(t));
            // Loops extend the condition template but are excluded; they take a single body join,
            // not branch joins.
            boolean decision = (t instanceof TaskDecisionConditionTemplate && !(t instanceof TaskLoopTemplate))
                || t instanceof TaskDecisionAutoTemplate || t instanceof TaskCaseTemplate;
            if (decision)
            {
                int unlabelled = 0;
                for (Iterator it = getJoinsFrom(t.getTaskTemplateId()).iterator(); it.hasNext();)
                {
                    // For example a condition task with three outgoing joins, two with blank
                    // conditions, gives unlabelled = 2 and one error.
                    if (isEmpty(((JoinTemplate) it.next()).getCondition()))
                        unlabelled++;
                }
                if (unlabelled > 1)
                    errors.add("分支任务有" + unlabelled + "条没有条件的连线：" + name(t));
            }
        }
    }

    /**
     * 生成 "process" 流程的 Java 代码：流程变量为局部变量，if/endif 为 if-else，
     * case/endcase 为 if-else if-else（出线条件依次判断，无条件的出线为缺省分支），
     * loop/endloop 为 while，break/continue 照写；只支持结构化、无并行的流程
     */
    public void toJavaCode(StringBuffer buffer, int indent) throws Exception
    {
        // Like checkFlowLogic, the last start task wins when there are several.
        TaskTemplate start = null;
        for (int i = 0; i < m_tasks.size(); i++)
        {
            if ("start".equals(((TaskTemplate) m_tasks.get(i)).getTaskType()))
                start = (TaskTemplate) m_tasks.get(i);
        }
        if (start == null)
            throw new Exception("流程没有开始任务：" + getTaskTag());
        line(buffer, indent, "// " + getLabel() + " (" + getTaskTag() + ")");
        line(buffer, indent, "public void execute() throws Exception");
        line(buffer, indent, "{");
        List vars = getVars();
        for (int i = 0; i < vars.size(); i++)
        {
            ParameterDefine p = (ParameterDefine) vars.get(i);
            // Every workflow var becomes a local of the generated method, initialised from its
            // default through literal.
            line(buffer, indent + 1, p.dataType + " " + p.name + " = " + literal(p.dataType, p.defaultValue) + ";");
        }
        // Each top-level walk gets a new path set; a non-null result means an endif, endcase or
        // endloop was reached with no opening task.
        TaskTemplate end = block(next(start), buffer, indent + 1, new HashSet());
        if (end != null)
            throw new Exception("结构结束任务没有对应的开始：" + name(end));
        line(buffer, indent, "}");
    }

    private static void line(StringBuffer buffer, int indent, String text)
    {
        // Four spaces per indent level.
        for (int i = 0; i < indent; i++)
            buffer.append("    ");
        buffer.append(text).append('\n');
    }

    /** 唯一的后续任务；没有时为 null */
    private TaskTemplate next(TaskTemplate t) throws Exception
    {
        List joins = getJoinsFrom(t.getTaskTemplateId());
        // A task in a process flow may have at most one outgoing join; zero gives null, which ends
        // the current block.
        if (joins.size() > 1)
            throw new Exception("过程流程不支持并行分支：" + name(t));
        // A join whose target id has no task also gives null here, so the block simply stops.
        return joins.isEmpty() ? null : getTaskTemplate(((JoinTemplate) joins.get(0)).getTaskTemplateBId());
    }

    /**
     * 从 t 开始顺序生成代码，直到结构结束任务（endif/endcase/endloop，返回它）
     * 或流程/分支结束（返回 null）
     */
    private TaskTemplate block(TaskTemplate t, StringBuffer b, int indent, Set path) throws Exception
    {
        while (t != null)
        {
            String type = t.getTaskType();
            // Structure ends are returned before the path check so that several branches can reach
            // the same endif or endcase.
            if (type.equals("endif") || type.equals("endcase") || type.equals("endloop"))
                return t;
            // path holds the tasks on the current walk; meeting one again means the graph loops
            // outside a loop task.
            if (!path.add(t))
                throw new Exception("过程流程的结构有环：" + name(t));
            // A finish task ends the generated method from wherever it appears.
            if (type.equals("finish"))
            {
                line(b, indent, "return;");
                return null;
            }
            if (type.equals("break") || type.equals("continue"))
            {
                // break and continue are emitted verbatim and end the branch, so nothing after
                // them on this path is generated.
                line(b, indent, type + ";");
                return null;
            }
            // Tested before the condition case because the loop template extends the condition
            // template.
            if (t instanceof TaskLoopTemplate)
            {
                line(b, indent, "while (" + ((TaskLoopTemplate) t).getCondition() + ")");
                line(b, indent, "{");
                // The body starts at the loop task's single successor and must end at an endloop;
                // a body that ends with finish, break or continue returns null and is rejected.
                TaskTemplate end = block(next(t), b, indent + 1, path);
                if (end == null || !end.getTaskType().equals("endloop"))
                    throw new Exception("循环没有对应的 endloop：" + name(t));
                line(b, indent, "}");
                // Generation resumes after the endloop, not after the loop task.
                t = next(end);
                continue;
            }
            if (t instanceof TaskDecisionConditionTemplate || t instanceof TaskCaseTemplate)
            {
                t = branches(t, b, indent, path);
                continue;
            }
            // start and andor produce no code; every other task must be one statement accepts.
            if (!type.equals("start") && !type.equals("andor"))
                line(b, indent, statement(t));
            t = next(t);
        }
        return null;
    }

    /** if 或 case 的各分支，返回结构结束任务之后的任务 */
    private TaskTemplate branches(TaskTemplate t, StringBuffer b, int indent, Set path) throws Exception
    {
        List joins = getJoinsFrom(t.getTaskTemplateId());
        List conds = new ArrayList();
        JoinTemplate other = null;
        // Condition tasks produce if-else; case tasks produce an if-else if-else chain.
        boolean isIf = t instanceof TaskDecisionConditionTemplate;
        for (int i = 0; i < joins.size(); i++)
        {
            JoinTemplate j = (JoinTemplate) joins.get(i);
            // For if, the join labelled true in any case is the then-branch and any other join is
            // the default; for case, every join with a non-blank condition is a case and a blank
            // one is the default.
            if (isIf ? "true".equalsIgnoreCase(j.getCondition()) : !isEmpty(j.getCondition()))
                conds.add(j);
            else if (other == null)
                other = j;
            else
                throw new Exception("分支有多条缺省出线：" + name(t));
        }
        // An if needs exactly one true join and a case at least one conditioned join; for example
        // a case with joins x>1, blank and x<0 yields if (x>1), else if (x<0), else.
        if (conds.isEmpty() || isIf && conds.size() > 1)
            throw new Exception("分支的出线条件不正确：" + name(t));
        String endType = isIf ? "endif" : "endcase";
        TaskTemplate end = null;
        // Runs one step past the conditioned joins to emit the default branch, stopping there if
        // there is none.
        for (int i = 0; i <= conds.size(); i++)
        {
            JoinTemplate j = i < conds.size() ? (JoinTemplate) conds.get(i) : other;
            if (j == null)
                break;
            // An if uses the task's own condition; a case uses each join's condition.
            String cond = isIf ? ((TaskDecisionConditionTemplate) t).getCondition() : j.getCondition();
            line(b, indent, i == conds.size() ? "else" : (i == 0 ? "if (" : "else if (") + cond + ")");
            line(b, indent, "{");
            // Each branch gets a copy of path so sibling branches may visit the same tasks without
            // looking like a cycle.
            TaskTemplate e = block(getTaskTemplate(j.getTaskTemplateBId()), b, indent + 1, new HashSet(path));
            if (e != null && !e.getTaskType().equals(endType))
                throw new Exception("分支没有对应的 " + endType + "：" + name(t));
            // The last branch that reached a structure end decides where generation continues;
            // branches ending in finish, break or continue give null and are allowed.
            if (e != null)
                end = e;
            line(b, indent, "}");
        }
        // If no branch reached a structure end, null stops the enclosing block.
        return end == null ? null : next(end);
    }

    /** 自动任务、服务任务和脚本任务的语句 */
    private String statement(TaskTemplate t) throws Exception
    {
        String call;
        // A shell task's condition text is emitted as the whole statement, unchanged.
        if (t instanceof TaskShellTemplate)
            return ((TaskShellTemplate) t).getCondition();
        if (t instanceof TaskServiceTemplate)
        {
            TaskServiceTemplate s = (TaskServiceTemplate) t;
            // The cast type is the interface name when given, otherwise the service name itself.
            String intf = isEmpty(s.getServiceInterfaceName()) ? s.getServiceName() : s.getServiceInterfaceName();
            call = "((" + intf + ") com.ai.appframe2.vm.common.ServiceUtil.getService(\"" + s.getServiceName() + "\"))."
                + s.getFunctionName();
        }
        else if (t instanceof TaskAutoTemplate && ((TaskAutoTemplate) t).getAutoDealBean() != null)
        {
            TaskDealBean d = ((TaskAutoTemplate) t).getAutoDealBean();
            // A pojo run type creates a new instance of the run class for each call; any other run
            // type looks the service up by name and casts to that name.
            if ("pojo".equalsIgnoreCase(d.getRunType()))
                call = "new " + d.getRunClassName() + "()." + d.getRunFunctionName();
            else
                call = "((" + d.getServiceName() + ") com.ai.appframe2.vm.common.ServiceUtil.getService(\""
                    + d.getServiceName() + "\"))." + d.getRunFunctionName();
        }
        else
            throw new Exception("过程流程不支持的任务：" + name(t));
        StringBuffer args = new StringBuffer();
        String result = null;
        List vars = t.getVars();
        // Arguments follow var order: each in-var passes its context variable, or the literal
        // default when it has none.
        for (int i = 0; i < vars.size(); i++)
        {
            ParameterDefine p = (ParameterDefine) vars.get(i);
            if ("in".equalsIgnoreCase(p.inOutType))
            {
                if (args.length() > 0)
                    args.append(", ");
                args.append(isEmpty(p.contextVarName) ? literal(p.dataType, p.defaultValue) : p.contextVarName);
            }
            else if ("return".equalsIgnoreCase(p.inOutType) && !isEmpty(p.contextVarName))
                result = p.contextVarName;
        }
        // For example a return var r and in-vars a and 0 give r = ((I) ...getService("s")).f(a,
        // 0);.
        return (result == null ? "" : result + " = ") + call + "(" + args + ");";
    }

    /** 缺省值的 Java 字面量 */
    private static String literal(String dataType, String value) throws Exception
    {
        // Maps the var's declared data type name to a Java class through VMDataType.
        Class c = VMDataType.getClass(dataType);
        // A null value, an empty value for a non-String type, or any array type gives the type's
        // default: false for boolean, 0 for other primitives, null for objects; an empty String
        // default still gets a quoted literal.
        if (value == null || value.length() == 0 && c != String.class || c.isArray())
            return c == boolean.class ? "false" : c.isPrimitive() ? "0" : "null";
        if (c == String.class)
            return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
        if (c == char.class || c == Character.class)
            return "'" + value.charAt(0) + "'";
        if (c == long.class || c == Long.class)
            return value + "L";
        if (c == float.class || c == Float.class)
            return value + "F";
        if (c == double.class || c == Double.class)
            return value + "D";
        // Other primitives, Boolean and Number types take the value verbatim without checking it,
        // so 42 stays 42.
        if (c.isPrimitive() || c == Boolean.class || Number.class.isAssignableFrom(c))
            return value;
        // Any other type cannot be written as a literal and starts as null.
        return "null";
    }
}
