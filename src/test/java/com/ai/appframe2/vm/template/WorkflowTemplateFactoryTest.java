/*
 * Exercises the template factory and the template model without a database: loading a named
 * template from the classpath and caching it, listing names, checking flow logic, and saving to
 * the .wvm XML and parsing it back. describe flattens a template into a text line per task and
 * join, with each type's own fields, so a round trip is judged by comparing two strings. fill,
 * join and param build templates in code, and these helpers are shared with
 * WorkflowTemplateDBManagerTest. The last tests cover service parameter selection, defaults of
 * timer and event tasks, process templates turned into Java source, and VMDataType conversions.
 */
package com.ai.appframe2.vm.template;

import static org.junit.Assert.*;

import com.ai.appframe2.vm.common.ParameterDefine;
import com.ai.appframe2.vm.common.TaskConfig;
import com.ai.appframe2.vm.common.VMDataType;
import com.ai.appframe2.vm.demo.TestData;

import java.io.StringWriter;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

/** Templates loaded by name, cached, listed, saved and parsed again; the .wvm format; VMDataType. */
public class WorkflowTemplateFactoryTest
{
    /**
     * Name of the classpath template used here and by the database tests.
     */
    static final String AUTORUN = "example.vm.template.AutoRun";

    /** Every task, join and variable of a template, with the fields of each task type. */
    static String describe(WorkflowTemplate w)
    {
        // String concatenation prints absent values as "null", so a field that is null before
        // saving must also be null after parsing to compare equal.
        StringBuffer b = new StringBuffer(w.getTaskTag() + "|" + w.getTaskType() + "|" + w.getLabel() + "|"
            + w.getDuration() + "|" + w.getDescription() + vars(w.getVars()) + "\n");
        TaskTemplate[] tasks = w.getTaskTemplates();
        for (int i = 0; i < tasks.length; i++)
        {
            TaskTemplate t = tasks[i];
            b.append(t.getTaskTemplateId() + "|" + t.getTaskType() + "|" + t.getTaskTag() + "|" + t.getLabel() + "|"
                + t.getUIInfo() + "|" + t.getDescription() + vars(t.getVars()));
            // The instanceof checks are not exclusive, so a task class that extends several of
            // these types gets every matching segment.
            if (t instanceof TaskAutoTemplate && ((TaskAutoTemplate) t).getAutoDealBean() != null)
            {
                TaskDealBean d = ((TaskAutoTemplate) t).getAutoDealBean();
                b.append("|deal:" + d.getRunType() + "," + d.getServiceName() + "," + d.getRunClassName() + "," + d.getRunFunctionName());
            }
            if (t instanceof TaskUserTemplate)
            {
                TaskUserTemplate u = (TaskUserTemplate) t;
                b.append("|user:" + u.getTaskUserType() + "," + u.getTaskUserId() + "," + u.getTaskUserName() + ","
                    + u.getOrganizeId() + "," + u.getOrganizeName());
            }
            if (t instanceof TaskServiceTemplate)
            {
                TaskServiceTemplate s = (TaskServiceTemplate) t;
                b.append("|service:" + s.getServiceName() + "," + s.getServiceInterfaceName() + "," + s.getFunctionName());
            }
            if (t instanceof TaskEventTemplate)
                b.append("|event:" + ((TaskEventTemplate) t).getEventId() + "," + ((TaskEventTemplate) t).getEventParameter());
            if (t instanceof TaskTimerTemplate)
                b.append("|timer:" + ((TaskTimerTemplate) t).getTimerType() + "," + ((TaskTimerTemplate) t).getRuntime());
            if (t instanceof TaskWorkflowTemplate)
                b.append("|flow:" + ((TaskWorkflowTemplate) t).getWorkflowCode() + "," + ((TaskWorkflowTemplate) t).getWorkflowName());
            if (t instanceof TaskDecisionConditionTemplate)
                b.append("|cond:" + ((TaskDecisionConditionTemplate) t).getCondition());
            if (t instanceof TaskShellTemplate)
                b.append("|shell:" + ((TaskShellTemplate) t).getCondition());
            b.append("\n");
        }
        // Joins are listed by task ids, so a round trip must also keep the ids of the tasks.
        JoinTemplate[] joins = w.getJoinTemplates();
        for (int i = 0; i < joins.length; i++)
            b.append("join " + joins[i].getTaskTemplateAId() + "->" + joins[i].getTaskTemplateBId() + "|"
                + joins[i].getCondition() + "|" + joins[i].getUIInfo() + "\n");
        return b.toString();
    }

    /**
     * Adds one "|var:" segment per ParameterDefine in list order; an empty list adds nothing.
     */
    static String vars(List vars)
    {
        StringBuffer b = new StringBuffer();
        for (Iterator it = vars.iterator(); it.hasNext();)
        {
            ParameterDefine p = (ParameterDefine) it.next();
            b.append("|var:" + p.name + "," + p.dataType + "," + p.defaultValue + "," + p.inOutType + "," + p.contextVarName + "," + p.description);
        }
        return b.toString();
    }

    /**
     * Writes the template through save into memory; save also clears the modify flag, as
     * everyTaskTypeRoundTrips checks.
     */
    static String saved(WorkflowTemplate w) throws Exception
    {
        StringWriter writer = new StringWriter();
        w.save(writer);
        return writer.toString();
    }

    @Test
    public void loadByNameSaveAndParseAgain() throws Exception
    {
        WorkflowTemplateFactory factory = WorkflowTemplateFactory.getInstance();
        WorkflowTemplate t = factory.getWorkflowTemplate(AUTORUN, true);
        // A second lookup with the same name returns the same object, so the template is cached.
        assertSame(t, factory.getWorkflowTemplate(AUTORUN, true));
        // A template loaded from a file has no database id and reports -1.
        assertEquals(-1, t.getTaskTemplateId());
        assertEquals(5, t.getTaskTemplates().length);
        assertEquals(5, t.getJoinTemplates().length);
        assertEquals(2, t.getVars().size());
        // Task id 3 of AutoRun is its decision task.
        assertEquals("count > limit", ((TaskDecisionConditionTemplate) t.getTaskTemplate(3)).getCondition());

        // a template parsed without a name takes its tag from the XML
        WorkflowTemplate again = factory.getWorkflowTemplate(null, -1, saved(t));
        assertEquals(describe(t), describe(again));
        assertEquals(AUTORUN, again.getTaskTag());
        // A freshly parsed template starts unmodified.
        assertFalse(again.isModify());
    }

    @Test
    public void listingNamesTheClasspathTemplates()
    {
        assertTrue(Arrays.asList(WorkflowTemplateFactory.getInstance().getAllWorkflowNames()).contains(AUTORUN));
    }

    @Test
    public void checkFlowLogicReportsFaults()
    {
        List errors = new ArrayList();
        WorkflowTemplateFactory.getInstance().getWorkflowTemplate(AUTORUN, true).checkFlowLogic(errors);
        // AutoRun yields no errors; the same list then collects the errors of the faulty flow
        // below.
        assertEquals(new ArrayList(), errors);

        WorkflowTemplate w = WorkflowTemplateFactory.getInstance().createWorkflowTemplate("test.NoFinish", "workflow", "no finish");
        TaskTemplate start = w.createTaskTemplate("start", "s");
        TaskTemplate decision = w.createTaskTemplate("decisionauto", "d");
        TaskTemplate lost = w.createTaskTemplate("auto", "lost");
        join(w, start, decision, null);
        // Two joins leave the decision task, one with a null condition and one with an empty
        // condition.
        join(w, decision, start, null);
        join(w, decision, start, "");
        JoinTemplate dangling = w.createJoinTemplate();
        dangling.setTaskTemplateAId(decision.getTaskTemplateId());
        // Task id 99 does not exist, so this join points nowhere.
        dangling.setTaskTemplateBId(99);
        w.checkFlowLogic(errors);
        String all = errors.toString();
        // Four errors are expected: the messages mention a missing finish task, the unknown id 99,
        // the unconnected task lost, and a join without a condition.
        assertEquals(all, 4, errors.size());
        assertTrue(all, all.contains("结束任务"));
        assertTrue(all, all.contains("99"));
        assertTrue(all, all.contains("lost"));
        assertTrue(all, all.contains("没有条件"));
    }

    /**
     * Creates the join through the template so it is registered, and returns it so callers can set
     * more fields such as UI info.
     */
    static JoinTemplate join(WorkflowTemplate w, TaskTemplate a, TaskTemplate b, String condition)
    {
        JoinTemplate j = w.createJoinTemplate();
        j.setTaskTemplateAId(a.getTaskTemplateId());
        j.setTaskTemplateBId(b.getTaskTemplateId());
        j.setCondition(condition);
        return j;
    }

    /** Every task type of the task configuration keeps its fields through save and parse, also as a one-line upload. */
    @Test
    public void everyTaskTypeRoundTrips() throws Exception
    {
        WorkflowTemplate w = WorkflowTemplateFactory.getInstance().createWorkflowTemplate("test.AllTypes", "workflow", "全部类型");
        w.setDuration("30");
        // The line break and the XML special characters check that save escapes text and that
        // parsing restores it.
        w.setDescription("第一行\n第二行 <&\"'>");
        ParameterDefine v = new ParameterDefine();
        v.name = "n";
        v.dataType = "int[][]";
        // A nested default value for a two-dimensional int array must survive as text.
        v.defaultValue = "{1,2},{3}";
        v.inOutType = "inout";
        v.description = "说明";
        w.getVars().add(v);
        TaskTemplate prev = null;
        // The task configuration is a list of groups, each a list of TaskConfigItem, so one task
        // is made for every configured type.
        for (Iterator g = TaskConfig.getInstance().getTaskConfigGroups().iterator(); g.hasNext();)
        {
            for (Iterator it = ((List) g.next()).iterator(); it.hasNext();)
            {
                TaskConfig.TaskConfigItem item = (TaskConfig.TaskConfigItem) it.next();
                TaskTemplate t = w.createTaskTemplate(item.taskType, item.title);
                t.setTaskTag("tag_" + item.taskType);
                t.setUIInfo("1,2,3,4");
                t.setDescription(item.taskType + "\n说明");
                ParameterDefine p = new ParameterDefine();
                p.name = "p";
                p.dataType = "long";
                p.inOutType = "in";
                p.contextVarName = "n";
                t.getVars().add(p);
                fill(t);
                if (prev != null)
                    join(w, prev, t, item.taskType).setUIInfo("5,6");
                prev = t;
            }
        }
        // Building the template marks it modified, and saving clears the mark.
        assertTrue(w.isModify());
        String xml = saved(w);
        assertFalse(w.isModify());
        WorkflowTemplate again = WorkflowTemplateFactory.getInstance().getWorkflowTemplate(null, -1, xml);
        assertEquals(describe(w), describe(again));
        // Task ids are numbered from 1 in creation order, so the last task's id equals the number
        // of tasks read back.
        assertEquals(prev.getTaskTemplateId(), again.getTaskTemplates().length);
        // With every CR and LF removed the file still parses to the same template, including the
        // line break in the description, so line breaks inside values are saved in an encoded form
        // and not as raw newlines.
        WorkflowTemplate upload = WorkflowTemplateFactory.getInstance().getWorkflowTemplate(null, -1, xml.replaceAll("[\r\n]", ""));
        assertEquals(describe(w), describe(upload));
        // Two of the configured types produce TaskUserTemplate instances.
        assertEquals(2, again.getUserTaskTemplates().length);

        again.getTaskTemplates()[0].setLabel("changed");
        // Changing a parsed task marks its template modified.
        assertTrue(again.isModify());
    }

    /**
     * Sets the type-specific fields with the same non-exclusive instanceof chain that describe
     * reads. The auto task's class and method are the ones whose call processTemplateToJavaCode
     * expects in the generated code.
     */
    static void fill(TaskTemplate t)
    {
        String type = t.getTaskType();
        if (t instanceof TaskAutoTemplate)
        {
            TaskDealBean d = new TaskDealBean("autodeal");
            d.setRunType("pojo");
            d.setServiceName("svc." + type);
            d.setRunClassName("com.ai.appframe2.vm.demo.DemoAutoTask");
            d.setRunFunctionName("executeTask4");
            ((TaskAutoTemplate) t).setAutoDealBean(d);
        }
        if (t instanceof TaskUserTemplate)
        {
            TaskUserTemplate u = (TaskUserTemplate) t;
            u.setTaskUserType("stationType");
            u.setTaskUserId("11");
            u.setTaskUserName("岗位");
            u.setOrganizeId("22");
            u.setOrganizeName("组织");
        }
        if (t instanceof TaskServiceTemplate)
        {
            TaskServiceTemplate s = (TaskServiceTemplate) t;
            s.setServiceName("com.ai.appframe2.vm.demo.ServiceTest");
            s.setServiceInterfaceName("com.ai.appframe2.vm.demo.ServiceTest");
            s.setFunctionName("executeTask4");
        }
        if (t instanceof TaskEventTemplate)
        {
            ((TaskEventTemplate) t).setEventId("e1");
            ((TaskEventTemplate) t).setEventParameter("n");
        }
        if (t instanceof TaskTimerTemplate)
        {
            ((TaskTimerTemplate) t).setTimerType("A");
            ((TaskTimerTemplate) t).setRuntime("2008-09-09 11:54:55");
        }
        if (t instanceof TaskWorkflowTemplate)
        {
            ((TaskWorkflowTemplate) t).setWorkflowCode(AUTORUN);
            ((TaskWorkflowTemplate) t).setWorkflowName("子流程");
        }
        if (t instanceof TaskDecisionConditionTemplate)
            ((TaskDecisionConditionTemplate) t).setCondition("n.length > 0 && \"a\" != null");
        if (t instanceof TaskShellTemplate)
            ((TaskShellTemplate) t).setCondition("n = null;");
    }

    @Test
    public void serviceTaskParametersAndTimerType()
    {
        WorkflowTemplate w = WorkflowTemplateFactory.getInstance().createWorkflowTemplate("test.Service", "workflow", "s");
        TaskServiceTemplate s = (TaskServiceTemplate) w.createTaskTemplate("service", "s");
        // Two in parameters surround an out and a return parameter, so the filter must keep order
        // and skip the others.
        String[][] defs = {{"a", "in"}, {"r", "return"}, {"o", "out"}, {"b", "in"}};
        for (int i = 0; i < defs.length; i++)
        {
            ParameterDefine p = new ParameterDefine();
            p.name = defs[i][0];
            p.inOutType = defs[i][1];
            s.getVars().add(p);
        }
        // Only the "in" parameters are function arguments, in declaration order: a, then b.
        ParameterDefine[] in = s.getFunctionParameterDefine();
        assertEquals(2, in.length);
        assertEquals("a", in[0].name);
        assertEquals("b", in[1].name);
        assertEquals("r", s.getReturnParameterDefine().name);
        // A service task without a "return" parameter gives null.
        assertNull(((TaskServiceTemplate) w.createTaskTemplate("service", "t")).getReturnParameterDefine());

        TaskTimerTemplate timer = (TaskTimerTemplate) w.createTaskTemplate("timer", "t");
        // A new timer defaults to type R, and the unknown value x leaves it unchanged.
        assertEquals("R", timer.getTimerType());
        timer.setTimerType("x");
        assertEquals("R", timer.getTimerType());
        assertEquals("", ((TaskEventTemplate) w.createTaskTemplate("event", "e")).getEventParameter());
        // Creation order here is service, service, timer, event, finish, so finish gets id 5.
        assertEquals(5, w.createTaskTemplate("finish", "f").getTaskTemplateId());
    }

    @Test
    public void processTemplateToJavaCode() throws Exception
    {
        WorkflowTemplate w = WorkflowTemplateFactory.getInstance().createWorkflowTemplate("test.Process", "process", "p");
        ParameterDefine v = new ParameterDefine();
        v.name = "i";
        v.dataType = "long";
        v.defaultValue = "0";
        v.inOutType = "inout";
        w.getVars().add(v);
        TaskTemplate start = w.createTaskTemplate("start", "");
        // The loop, if, break, endif and endloop tasks map to Java control flow, while the auto
        // task becomes a method call.
        TaskLoopTemplate loop = (TaskLoopTemplate) w.createTaskTemplate("loop", "");
        loop.setCondition("i < 10");
        TaskAutoTemplate add = (TaskAutoTemplate) w.createTaskTemplate("auto", "add");
        fill(add);
        // Clears the parameters fill added, so the call reads i as its argument and writes the
        // return value back into i.
        add.getVars().clear();
        add.getVars().add(param("val", "in", "i"));
        add.getVars().add(param("return", "return", "i"));
        TaskDecisionConditionTemplate test = (TaskDecisionConditionTemplate) w.createTaskTemplate("if", "");
        test.setCondition("i == 5");
        TaskTemplate brk = w.createTaskTemplate("break", "");
        TaskTemplate endif = w.createTaskTemplate("endif", "");
        TaskTemplate endloop = w.createTaskTemplate("endloop", "");
        TaskTemplate finish = w.createTaskTemplate("finish", "");
        join(w, start, loop, null);
        join(w, loop, add, null);
        join(w, add, test, null);
        join(w, test, brk, "true");
        join(w, test, endif, "false");
        join(w, endif, endloop, null);
        join(w, endloop, finish, null);
        StringBuffer b = new StringBuffer();
        w.toJavaCode(b, 0);
        // Whitespace is collapsed so the check ignores indentation and line breaks in the
        // generated code.
        String code = b.toString().replaceAll("\\s+", " ");
        assertTrue(code, code.contains("{ long i = 0L; while (i < 10) { i = new com.ai.appframe2.vm.demo.DemoAutoTask().executeTask4(i);"
            + " if (i == 5) { break; } else { } } return; }"));

        // A second join from start gives two outgoing branches, which toJavaCode rejects with a
        // message about parallel branches.
        join(w, start, finish, null);
        try
        {
            w.toJavaCode(new StringBuffer(), 0);
            fail("parallel branches are not Java code");
        }
        catch (Exception ex)
        {
            assertTrue(ex.getMessage().contains("并行"));
        }
    }

    /**
     * Builds a long parameter bound to a context variable.
     */
    static ParameterDefine param(String name, String inOut, String contextVar)
    {
        ParameterDefine p = new ParameterDefine();
        p.name = name;
        p.dataType = "long";
        p.inOutType = inOut;
        p.contextVarName = contextVar;
        return p;
    }

    @Test
    public void dataTypeNamesAndConversions() throws Exception
    {
        // Each class must map to the name at the same index and back: primitives, arrays and
        // java.lang types by short name, other classes by full name.
        Class[] classes = {long.class, String.class, int[][][].class, boolean[][].class, TestData.class, Long[].class};
        String[] names = {"long", "String", "int[][][]", "boolean[][]", "com.ai.appframe2.vm.demo.TestData", "Long[]"};
        for (int i = 0; i < classes.length; i++)
        {
            assertEquals(names[i], VMDataType.getClassName(classes[i]));
            assertEquals(classes[i], VMDataType.getClass(names[i]));
        }
        assertEquals(Long.valueOf(5), VMDataType.transfer("5", long.class));
        // Null becomes the zero value of a primitive target: 0 for long, false for boolean.
        assertEquals(Long.valueOf(0), VMDataType.transfer(null, long.class));
        assertEquals(Boolean.FALSE, VMDataType.transfer(null, boolean.class));
        assertEquals(Integer.valueOf(7), VMDataType.transfer(Long.valueOf(7), Integer.class));
        assertEquals(new java.math.BigDecimal("1.5"), VMDataType.transfer(Double.valueOf(1.5), java.math.BigDecimal.class));
        assertEquals("7", VMDataType.transfer(Long.valueOf(7), String.class));
        assertEquals(Boolean.TRUE, VMDataType.transfer("true", boolean.class));
        assertEquals(Timestamp.valueOf("2008-09-09 11:54:55"), VMDataType.transfer("2008-09-09 11:54:55", Timestamp.class));
        assertEquals(java.sql.Date.valueOf("2008-09-09"), VMDataType.transfer("2008-09-09", java.sql.Date.class));
        // A flat comma list fills a one-dimensional array, and spaces after the commas are
        // allowed.
        assertArrayEquals(new long[]{1, 2, 3}, (long[]) VMDataType.transfer("1, 2,3", long[].class));
        // Braces nest the values, so "{{1,2},{3}}" gives a ragged array with rows of length 2 and
        // 1.
        int[][] nested = (int[][]) VMDataType.transfer("{{1,2},{3}}", int[][].class);
        assertEquals("[[1, 2], [3]]", Arrays.deepToString(nested));
        assertEquals("[[true], [false]]", Arrays.deepToString((boolean[][]) VMDataType.transfer(new String[][]{{"true"}, {"false"}}, boolean[][].class)));
        TestData data = new TestData();
        // An object that already has the target class comes back as the same instance.
        assertSame(data, VMDataType.transfer(data, TestData.class));
        try
        {
            VMDataType.transfer("x", TestData.class);
            fail("a string is no TestData");
        }
        catch (Exception ex)
        {
            // A failed conversion names the target class in its message.
            assertTrue(ex.getMessage().contains("TestData"));
        }
    }
}
