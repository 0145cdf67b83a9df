/*
 * Checks the task editors that open on a double-click. A user or auto task is inserted into a bare
 * WorkflowGraph, and startEditingAtCell opens its editor as a modal dialog, which nested onDialog
 * handlers fill in, together with the picker the editor opens from a search button. After the
 * editor closes, the test reads the task template behind the cell to see what was written back,
 * or, on cancel, that nothing was. Each picker handler is armed inside the editor's handler, on
 * the event thread, just before the button that opens it. It is passed out through an
 * AtomicReference so the test thread can check it afterwards.
 */
package com.ai.appframe2.vm.studio.task;

import static com.ai.appframe2.vm.studio.WorkflowStudioTest.*;
import static org.junit.Assert.*;

import com.ai.appframe2.vm.common.ParameterDefine;
import com.ai.appframe2.vm.plugin.StaffOrStationSelectPanel;
import com.ai.appframe2.vm.studio.TaskCell;
import com.ai.appframe2.vm.studio.WorkflowGraph;
import com.ai.appframe2.vm.template.TaskAutoTemplate;
import com.ai.appframe2.vm.template.TaskDealBean;
import com.ai.appframe2.vm.template.TaskUserTemplate;
import com.ai.appframe2.vm.template.WorkflowTemplateFactory;

import java.awt.List;
import java.awt.event.MouseEvent;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

/** Double-clicking a task opens its editor; the "..." buttons open the pickers. */
public class TaskEditorsTest {
    private WorkflowGraph graph;

    @Before
    public void setUp() throws Exception {
        // A graph without the surrounding UI, built on a blank template before every test.
        graph = new WorkflowGraph(WorkflowTemplateFactory.getInstance().createWorkflowTemplate("Editors", "workflow", ""), "");
    }

    private TaskCell add(String type) throws Exception {
        // Inserts at 10,10 and returns the last task cell in descendant order, which is taken to
        // be the one just added.
        graph.insert(type, 10, 10);
        TaskCell last = null;
        for (Object o : graph.getDescendants(graph.getRoots())) if (o instanceof TaskCell) last = (TaskCell) o;
        return last;
    }

    private static void select(List list, String prefix) {
        // Selects every item that starts with the prefix; a trailing parenthesis, as in
        // executeTask4(, keeps longer method names from matching, and the assert fails the test
        // when nothing matched.
        for (int i = 0; i < list.getItemCount(); i++) if (list.getItem(i).startsWith(prefix)) list.select(i);
        assertTrue(prefix, list.getSelectedIndex() >= 0);
    }

    /** Fills the assignee picker that opens next: organisation 3, station 7. */
    private static AtomicReference<Throwable> pickStation(final boolean cancel) {
        // The four text fields are, in order, organisation id, organisation name, station id and
        // station name, as the assertions below confirm; cancel decides which button closes the
        // picker.
        return onDialog(d -> {
            java.util.List<JTextField> f = findAll(find(d, StaffOrStationSelectPanel.class), JTextField.class);
            f.get(0).setText("3");
            f.get(1).setText("总部");
            f.get(2).setText("7");
            f.get(3).setText("审批岗");
            button(d, cancel ? "取消" : "确定").doClick();
        });
    }

    @Test
    public void userTaskEditorTakesTheAssigneeFromThePicker() throws Throwable {
        TaskCell cell = add("user");
        final AtomicReference<AtomicReference<Throwable>> picker = new AtomicReference<AtomicReference<Throwable>>();
        AtomicReference<Throwable> editor = onDialog(d -> {
            TaskUserCellEditor e = find(d, TaskUserCellEditor.class);
            // Choosing station makes the task's user type "station", and the picker's station id
            // and name become the task's user id and name.
            e.jRadioButtonStation.doClick();
            // Armed just before the click that opens the picker over the editor.
            picker.set(pickStation(false));
            e.jButtonSearchFunction.doClick();
            e.jTextFieldTaskTag.setText("approve");
            button(e, "确定").doClick();
        });
        graph.startEditingAtCell(cell);
        check(editor);
        // The picker ran inside the editor's handler, so its errors are checked after the editor's
        // errors.
        check(picker.get());
        TaskUserTemplate t = (TaskUserTemplate) cell.getTask();
        assertEquals("station", t.getTaskUserType());
        assertEquals("7", t.getTaskUserId());
        assertEquals("审批岗", t.getTaskUserName());
        assertEquals("3", t.getOrganizeId());
        assertEquals("总部", t.getOrganizeName());
        assertEquals("approve", t.getTaskTag());
    }

    @Test
    public void cancellingThePickerOrTheEditorChangesNothing() throws Throwable {
        TaskCell cell = add("user");
        TaskUserTemplate t = (TaskUserTemplate) cell.getTask();
        // Preset values that a cancel must leave alone: user id 5 and a String variable whose
        // default is 1.
        t.setTaskUserId("5");
        ParameterDefine v = new ParameterDefine();
        v.dataType = "String";
        v.defaultValue = "1";
        t.getVars().add(v);
        final AtomicReference<AtomicReference<Throwable>> picker = new AtomicReference<AtomicReference<Throwable>>();
        AtomicReference<Throwable> editor = onDialog(d -> {
            TaskUserCellEditor e = find(d, TaskUserCellEditor.class);
            assertFalse("POJO leaves the service search off", e.jButtonSearchClass.isEnabled());
            picker.set(pickStation(true));
            e.jButtonSearchFunction.doClick();
            // After the picker is cancelled, the field still shows the preset id.
            assertEquals("5", e.jTextFieldUserId.getText());
            e.jTextFieldTaskTag.setText("changed");
            // Edits the default-value column of the first variable, found by its header; the
            // cancel below must not write that edit to the ParameterDefine.
            e.jTableVars.setValueAt("2", 0, e.jTableVars.getColumn("缺省值").getModelIndex());
            button(e, "取消").doClick();
        });
        graph.startEditingAtCell(cell);
        check(editor);
        check(picker.get());
        assertEquals("5", t.getTaskUserId());
        assertFalse("changed".equals(t.getTaskTag()));
        // The user id, the tag and the variable's default all survive the cancel.
        assertEquals("1", v.defaultValue);
    }

    @Test
    public void autoTaskEditorTakesAClassMethodFromTheClassPicker() throws Throwable {
        TaskCell cell = add("auto");
        final AtomicReference<AtomicReference<Throwable>> picker = new AtomicReference<AtomicReference<Throwable>>();
        AtomicReference<Throwable> editor = onDialog(d -> {
            TaskAutoCellEditor e = find(d, TaskAutoCellEditor.class);
            // Class picker: search by simple name, select the class in the second awt List, then
            // click it so the first List fills with its methods.
            picker.set(onDialog(p -> {
                find(p, JTextField.class).setText("DemoAutoTask");
                button(p, "搜索").doClick();
                java.util.List<List> lists = findAll(p, List.class);
                List classes = lists.get(1), methods = lists.get(0);
                select(classes, "com.ai.appframe2.vm.demo.DemoAutoTask");
                // The click at 1,1 on the class list is what loads the chosen class's methods into
                // the other list.
                classes.dispatchEvent(new MouseEvent(classes, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
                select(methods, "executeTask4(");
                button(p, "确定").doClick();
            }));
            e.jButtonSearchInterface.doClick();
            button(e, "确定").doClick();
        });
        graph.startEditingAtCell(cell);
        check(editor);
        check(picker.get());
        TaskAutoTemplate t = (TaskAutoTemplate) cell.getTask();
        TaskDealBean deal = t.getAutoDealBean();
        // A class pick gives run type pojo, and the method's signature becomes the task's
        // variables: one long parameter named P_0 as an in variable, plus a return variable.
        assertEquals("pojo", deal.getRunType());
        assertEquals("com.ai.appframe2.vm.demo.DemoAutoTask", deal.getRunClassName());
        assertEquals("executeTask4", deal.getRunFunctionName());
        assertEquals(2, t.getVars().size());
        ParameterDefine in = (ParameterDefine) t.getVars().get(0), ret = (ParameterDefine) t.getVars().get(1);
        assertEquals("P_0", in.name);
        assertEquals("in", in.inOutType);
        assertEquals("long", in.dataType);
        assertEquals("return", ret.inOutType);
    }

    @Test
    public void autoTaskEditorTakesAServiceMethodFromTheServicePicker() throws Throwable {
        TaskCell cell = add("auto");
        final AtomicReference<AtomicReference<Throwable>> picker = new AtomicReference<AtomicReference<Throwable>>();
        AtomicReference<Throwable> editor = onDialog(d -> {
            TaskAutoCellEditor e = find(d, TaskAutoCellEditor.class);
            // In service mode the class-search button opens ServiceLoadDlg instead of the class
            // picker.
            e.getJRadioButtonService().doClick();
            picker.set(onDialog(p -> {
                ServiceLoadDlg s = (ServiceLoadDlg) p;
                s.tfClassName.setText("com.ai.appframe2.vm.demo");
                button(s, "搜索").doClick();
                select(s.lsFullClassName, "com.ai.appframe2.vm.demo.ServiceTest");
                // Called directly with null to load the selected service's methods, as a click on
                // the list would.
                s.lsFullClassName_mouseClicked(null);
                select(s.jListMethod, "executeTask4(");
                button(s, "确定").doClick();
            }));
            e.jButtonSearchClass.doClick();
            button(e, "确定").doClick();
        });
        graph.startEditingAtCell(cell);
        check(editor);
        check(picker.get());
        TaskDealBean deal = ((TaskAutoTemplate) cell.getTask()).getAutoDealBean();
        // A service pick gives run type service and records a service name rather than a class
        // name.
        assertEquals("service", deal.getRunType());
        assertEquals("com.ai.appframe2.vm.demo.ServiceTest", deal.getServiceName());
        assertEquals("executeTask4", deal.getRunFunctionName());
    }
}
