/*
 * Drives the task statistics window against a temporary directory. The directory holds one
 * template copied into a subdirectory, one template saved from code with a single user task, and a
 * text file. The first test checks the row count, the service columns per task kind, sorting by
 * clicking a column header, and how order and selection behave across new queries. A second test
 * checks that an unreadable template yields no rows. newDir and copy come from WorkflowStudioTest.
 */
package com.ai.appframe2.vm.studio;

import static com.ai.appframe2.vm.studio.WorkflowStudioTest.*;
import static org.junit.Assert.*;

import com.ai.appframe2.vm.template.WorkflowTemplate;
import com.ai.appframe2.vm.template.WorkflowTemplateFactory;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;

import org.junit.Test;

/** The statistics window lists every task of the templates under a typed directory. */
public class TaskStatTest {

    /**
     * Reads a cell by column name, so the check holds whatever order the columns are shown in.
     */
    private static String column(JTable t, String name, int row) {
        return (String) t.getValueAt(row, t.getColumnModel().getColumnIndex(name));
    }

    /**
     * Sends one click to a point two pixels inside the named column's header cell, straight to the
     * header, so no real mouse or visible window is needed.
     */
    private static void clickHeader(JTable t, String name) {
        JTableHeader h = t.getTableHeader();
        Rectangle r = h.getHeaderRect(t.getColumnModel().getColumnIndex(name));
        h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 2, r.y + 2, 1, false));
    }

    @Test
    public void listsTheTasksOfEveryTemplateUnderTheDirectoryAndSortsByColumn() throws Exception {
        File dir = newDir("stat");
        copy("example/vm/template/AutoRun.wvm", new File(dir, "a/AutoRun.wvm"));
        WorkflowTemplate second = WorkflowTemplateFactory.getInstance().createWorkflowTemplate("Second", "workflow", "第二");
        second.createTaskTemplate("user", "审批");
        second.save(new FileWriter(new File(dir, "Second.wvm")));
        new File(dir, "notes.txt").createNewFile();

        TaskStatFrame frame = new TaskStatFrame("workflow");
        try {
            frame.jTextField1.setText(dir.getPath());
            frame.jButton1.doClick();
            JTable t = frame.jTable1;
            // Six rows come from the two .wvm files, including the one in subdirectory a;
            // notes.txt is expected to add none.
            assertEquals(6, t.getRowCount());
            for (int row = 0; row < t.getRowCount(); row++) {
                if ("addByService".equals(column(t, "taskTag", row))) {
                    assertEquals("com.ai.appframe2.vm.demo.ServiceTest", column(t, "serviceName", row));
                    assertEquals("executeTask4", column(t, "serviceFunction", row));
                }
                // A plain-class task shows its class where a service task shows its service.
                if ("addByPojo".equals(column(t, "taskTag", row)))
                    assertEquals("com.ai.appframe2.vm.demo.DemoAutoTask", column(t, "serviceName", row));
                if ("user".equals(column(t, "taskType", row)))
                    assertTrue(column(t, "absolutePath", row).endsWith("Second.wvm"));
            }

            // The first click sorts ascending, so auto comes first and user is last at row 5; a
            // second click reverses the order.
            clickHeader(t, "taskType");
            assertEquals("auto", column(t, "taskType", 0));
            assertEquals("user", column(t, "taskType", 5));
            clickHeader(t, "taskType");
            assertEquals("user", column(t, "taskType", 0));
            // A new query keeps the chosen order.
            frame.jButton1.doClick();
            assertEquals("user", column(t, "taskType", 0));
            // A query that finds nothing leaves no row selected.
            t.setRowSelectionInterval(5, 5);
            frame.jTextField1.setText(newDir("statEmpty").getPath());
            frame.jButton1.doClick();
            assertEquals(0, t.getRowCount());
            assertEquals(-1, t.getSelectedRow());
        } finally {
            frame.dispose();
        }
    }

    @Test
    public void aDirectoryWithAnUnreadableTemplateListsNoTasks() throws Exception {
        File dir = newDir("statBroken");
        FileWriter w = new FileWriter(new File(dir, "Broken.wvm"));
        // An unclosed root element makes the file unreadable as a template.
        w.write("<workflow");
        w.close();
        // The model alone is enough here; the unreadable file must give zero rows rather than an
        // exception.
        assertEquals(0, new TaskListGridModel(dir.getPath()).getRowCount());
    }
}
