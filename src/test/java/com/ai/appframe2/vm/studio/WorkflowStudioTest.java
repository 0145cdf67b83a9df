/*
 * Drives the workflow designer through its real Swing components. A MainFrame or a bare
 * WorkflowGraphUI is opened on a temporary copy of the AutoRun example, buttons are found by label
 * or tooltip and clicked, and the outcome is checked on the graph, on the WorkflowTemplate behind
 * it, on the saved file or in the history table of the database. A modal dialog blocks the thread
 * that opens it, so each test first arms onDialog, which waits on its own thread for the new
 * dialog and answers it on the event thread. The test then performs the opening action and finally
 * calls check to rethrow whatever the answer threw. The static helpers at the end are shared with
 * the other studio tests.
 */
package com.ai.appframe2.vm.studio;

import static org.junit.Assert.*;

import com.ai.appframe2.vm.common.TaskConfig;
import com.ai.appframe2.vm.common.VMConnectionManager;
import com.ai.appframe2.vm.studio.task.TaskDecisionConditionCell;
import com.ai.appframe2.vm.studio.task.TaskFinishCell;
import com.ai.appframe2.vm.studio.task.TaskStartCell;
import com.ai.appframe2.vm.studio.task.TaskUserCell;
import com.ai.appframe2.vm.template.JoinTemplate;
import com.ai.appframe2.vm.template.TaskTemplate;
import com.ai.appframe2.vm.template.WorkflowTemplate;
import com.ai.appframe2.vm.template.WorkflowTemplateFactory;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;

import org.jgraph.graph.ConnectionSet;
import org.jgraph.graph.Edge;
import org.junit.Before;
import org.junit.Test;

/** The designer: file tree, canvas, toolbars and workflow editor. */
public class WorkflowStudioTest {
    /**
     * Recreated for each test by setUp, so a save in one test never touches another test's files.
     */
    private File dir;

    @Before
    public void setUp() throws Exception {
        dir = newDir("studio");
    }

    /**
     * Parses a template file back into a WorkflowTemplate, which is how tests see what a save
     * actually wrote; the stream is closed in finally even when parsing throws.
     */
    static WorkflowTemplate load(File f) throws Exception {
        InputStream in = new FileInputStream(f);
        try {
            return WorkflowTemplateFactory.getInstance().getWorkflowTemplate(null, -1L, in);
        } finally {
            in.close();
        }
    }

    static List<TaskCell> cells(WorkflowGraph g) {
        List<TaskCell> list = new ArrayList<TaskCell>();
        // Descendants of the root cells also include ports and edges, hence the type filter; the
        // order follows getDescendants, which tests rely on when they take an edge by index.
        for (Object o : g.getDescendants(g.getRoots())) if (o instanceof TaskCell) list.add((TaskCell) o);
        return list;
    }

    static List<JoinEdge> edges(WorkflowGraph g) {
        List<JoinEdge> list = new ArrayList<JoinEdge>();
        for (Object o : g.getDescendants(g.getRoots())) if (o instanceof JoinEdge) list.add((JoinEdge) o);
        return list;
    }

    static TaskCell cell(WorkflowGraph g, String tag) {
        for (TaskCell c : cells(g)) if (tag.equals(c.getTask().getTaskTag())) return c;
        // Throwing an AssertionError that names the tag makes a missing task fail with a readable
        // message instead of a later NullPointerException.
        throw new AssertionError("no task " + tag);
    }

    static TaskTemplate task(WorkflowTemplate w, String type) {
        for (TaskTemplate t : w.getTaskTemplates()) if (type.equals(t.getTaskType())) return t;
        // First task of the given type in template order, or null when there is none.
        return null;
    }

    /** The designer pane on a copy of AutoRun.wvm. */
    WorkflowGraphUI openAutoRun() throws Exception {
        // Works on a copy in the test directory so saving writes there and the classpath example
        // stays unchanged; the path handed to WorkflowGraphUI is where its save goes, as later
        // tests reload from it.
        File f = copy("example/vm/template/AutoRun.wvm", new File(dir, "AutoRun.wvm"));
        return new WorkflowGraphUI(null, load(f), f.getPath());
    }

    /** What a drag of an edge's ends onto two ports does. */
    static void connect(WorkflowGraph g, Edge edge, TaskCell from, TaskCell to) {
        ConnectionSet cs = new ConnectionSet();
        // The ConnectionSet names both ends of the edge, and edit applies them to the model in a
        // single change.
        cs.connect(edge, from.getPort(), to.getPort());
        g.getGraphLayoutCache().edit(null, cs, null, null);
    }

    static int row(JTree tree, String name) {
        // Only visible rows are scanned, so callers must expand the parents first; rows whose user
        // object is null are skipped, and the name is compared with the node's toString.
        for (int row = 0; row < tree.getRowCount(); row++) {
            Object node = ((DefaultMutableTreeNode) tree.getPathForRow(row).getLastPathComponent()).getUserObject();
            if (node != null && name.equals(node.toString())) return row;
        }
        throw new AssertionError("no tree row " + name);
    }

    static void press(JTree tree, String name, int button) {
        java.awt.Rectangle r = tree.getRowBounds(row(tree, name));
        // A MOUSE_PRESSED a few pixels inside the row's bounds. The button mask doubles as the
        // modifiers, and the popup-trigger flag is set only for the right button, so a BUTTON3
        // press opens the context menu while BUTTON1 selects the row.
        tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), button,
                r.x + 5, r.y + 3, 1, button == InputEvent.BUTTON3_MASK));
    }

    static void answer(JOptionPane pane, String text) {
        // Types into the pane's first text field only when an answer is given; passing null leaves
        // an input-less pane untouched.
        if (text != null) find(pane, JTextField.class).setText(text);
        // The OK button is found by the look and feel's own label, so this works whatever locale
        // supplies that text.
        button(pane, UIManager.getString("OptionPane.okButtonText")).doClick();
    }

    @Test
    public void theFileTreeOpensATemplateAndAnEmptyFileAsABlankWorkflow() throws Throwable {
        File autoRun = copy("example/vm/template/AutoRun.wvm", new File(dir, "src/example/AutoRun.wvm"));
        new File(dir, "src/example/Empty.wvm").createNewFile();
        String home = System.getProperty("user.dir");
        // MainFrame is built while user.dir points at the test directory, so the resource tree it
        // builds lists the copied files; the old value is restored in finally even if construction
        // fails.
        System.setProperty("user.dir", dir.getPath());
        final MainFrame frame;
        try {
            frame = new MainFrame("workflow");
        } finally {
            System.setProperty("user.dir", home);
        }
        // Showing the frame and every later interaction run on the event thread, as real input
        // would.
        edt(() -> {
            frame.pack();
            frame.setVisible(true);
        });
        try {
            JTree tree = find(frame.getContentPane(), SystemResourceTreeView.class).getResourceTree();
            WorkflowGraph graph = find(frame.getContentPane(), WorkflowGraph.class);
            edt(() -> {
                // Expands the root and then the example package before pressing, because row()
                // sees only visible rows.
                tree.expandRow(0);
                tree.expandRow(row(tree, "example"));
                press(tree, "AutoRun.wvm", InputEvent.BUTTON1_MASK);
            });
            // AutoRun.wvm loads as five task cells joined by five edges.
            assertEquals(5, cells(graph).size());
            assertEquals(5, edges(graph).size());
            assertEquals("example.vm.template.AutoRun", graph.m_workflow.getTaskTag());
            JoinEdge yes = null;
            // The branch edge whose user object is "true" must run from the check task's port to
            // the finish task's port.
            for (JoinEdge e : edges(graph)) if ("true".equals(e.getUserObject())) yes = e;
            assertSame(cell(graph, "check").getPort(), yes.getSource());
            assertSame(cell(graph, "finish").getPort(), yes.getTarget());

            // Viewing changes nothing: leaving the file would not ask to save it, and a save writes it as it was.
            edt(() -> graph.backfill());
            assertFalse(graph.m_workflow.isModify());
            byte[] before = Files.readAllBytes(autoRun.toPath());
            edt(() -> button(frame.getContentPane(), "保存").doClick());
            // Decoded as UTF-8 text, the file saved without changes must equal the original
            // exactly.
            assertEquals(new String(before, "UTF-8"), new String(Files.readAllBytes(autoRun.toPath()), "UTF-8"));
            // An empty .wvm opens as a blank workflow named after the file without its extension,
            // with the type the frame was built with and no tasks.
            edt(() -> press(tree, "Empty.wvm", InputEvent.BUTTON1_MASK));
            assertEquals(0, cells(graph).size());
            assertEquals("Empty", graph.m_workflow.getTaskTag());
            assertEquals("workflow", graph.m_workflow.getTaskType());
            assertEquals(0, graph.m_workflow.getTaskTemplates().length);
        } finally {
            frame.dispose();
        }
    }

    @Test
    public void theTreeCreatesPackagesAndFilesAndKeepsNonEmptyPackages() throws Throwable {
        // This package holds a file, so its remove item must start out disabled.
        new File(dir, "full").mkdir();
        new File(dir, "full/A.wvm").createNewFile();
        SystemResourceTreeView view = new SystemResourceTreeView(dir, "wvm");
        final JFrame frame = new JFrame();
        frame.getContentPane().add(view);
        frame.setSize(400, 400);
        edt(() -> frame.setVisible(true));
        try {
            JTree tree = view.getResourceTree();
            edt(() -> {
                tree.expandRow(0);
                press(tree, "full", InputEvent.BUTTON3_MASK);
            });
            JMenuItem remove = null;
            // The popup menu lives in its own window, so every open window is searched; the last
            // item with the matching label is kept.
            for (Window w : Window.getWindows())
                for (JMenuItem m : findAll(w, JMenuItem.class)) if ("删除资源包".equals(m.getText())) remove = m;
            assertFalse(remove.isEnabled());

            // Armed before the action, because the action blocks on the modal input dialog until
            // it is answered; the answer "empty" becomes the new package's name under full, the
            // node selected by the last press.
            AtomicReference<Throwable> name = onDialog(d -> answer(find(d, JOptionPane.class), "empty"));
            edt(() -> view.m_NewPackageMenuItem_actionPerformed(null));
            check(name);
            assertTrue(new File(dir, "full/empty").isDirectory());

            AtomicReference<Throwable> file = onDialog(d -> answer(find(d, JOptionPane.class), "Flow"));
            // The answer Flow gets the tree's extension, which gives Flow.wvm beside A.wvm.
            edt(() -> view.m_NewFileMenuItem_actionPerformed(null));
            check(file);
            assertTrue(new File(dir, "full/Flow.wvm").isFile());

            edt(() -> {
                tree.expandRow(row(tree, "full"));
                // Selecting the now-empty package enables the same remove item that was disabled
                // for full.
                press(tree, "empty", InputEvent.BUTTON3_MASK);
            });
            assertTrue(remove.isEnabled());
            // Setting YES directly on the confirmation pane answers it without looking for a
            // button.
            AtomicReference<Throwable> yes = onDialog(d -> find(d, JOptionPane.class).setValue(JOptionPane.YES_OPTION));
            edt(() -> view.m_RemovePackageMenuItem_actionPerformed(null));
            check(yes);
            assertFalse(new File(dir, "full/empty").exists());
            // Only the empty package is removed; the sibling file in full stays.
            assertTrue(new File(dir, "full/A.wvm").exists());
        } finally {
            frame.dispose();
        }
    }

    @Test
    public void eachTaskButtonAddsACellOfItsConfiguredType() throws Exception {
        // Starts from a blank template so each click adds exactly one task.
        WorkflowGraphUI ui = new WorkflowGraphUI(null, WorkflowTemplateFactory.getInstance().createWorkflowTemplate("Blank", "workflow", ""), "");
        WorkflowGraph graph = ui.graph;
        // Walks every configured group and item. Each item's title labels a button, and a click
        // must append one task of item.taskType at the end of the template's array, wrapped by a
        // cell of class item.cellClass that is matched to that task by identity.
        for (Iterator g = TaskConfig.getInstance().getTaskConfigGroups().iterator(); g.hasNext();) {
            for (Iterator it = ((List) g.next()).iterator(); it.hasNext();) {
                TaskConfig.TaskConfigItem item = (TaskConfig.TaskConfigItem) it.next();
                int before = graph.m_workflow.getTaskTemplates().length;
                button(ui, item.title).doClick();
                TaskTemplate[] tasks = graph.m_workflow.getTaskTemplates();
                assertEquals(before + 1, tasks.length);
                assertEquals(item.taskType, tasks[before].getTaskType());
                TaskCell added = null;
                for (TaskCell c : cells(graph)) if (c.getTask() == tasks[before]) added = c;
                assertEquals(item.cellClass, added.getClass().getName());
            }
        }
    }

    @Test
    public void savingWritesAFileThatLoadsAgainWithTheNewTaskAndJoin() throws Throwable {
        WorkflowGraphUI ui = openAutoRun();
        WorkflowGraph graph = ui.graph;
        // Adds a user task, then starts a new edge; AutoRun already has five edges at indices 0 to
        // 4, so the new one is index 5 in descendant order.
        button(ui, "人工任务").doClick();
        button(ui, "连线").doClick();
        TaskCell user = null;
        for (TaskCell c : cells(graph)) if (c instanceof TaskUserCell) user = c;
        JoinEdge edge = edges(graph).get(5);
        // Joins the new user task to finish, whose template id is 5.
        connect(graph, edge, user, cell(graph, "finish"));
        button(ui, "保存").doClick();

        WorkflowTemplate saved = load(new File(dir, "AutoRun.wvm"));
        assertEquals(6, saved.getTaskTemplates().length);
        TaskTemplate savedUser = task(saved, "user");
        // New cells are placed at 10,10, and the save writes that position at the start of the
        // task's UI info.
        assertTrue(savedUser.getUIInfo().startsWith("10,10,"));
        int joins = 0;
        for (JoinTemplate j : saved.getJoinTemplates())
            if (j.getTaskTemplateAId() == savedUser.getTaskTemplateId() && j.getTaskTemplateBId() == 5) joins++;
        assertEquals(1, joins);
        assertEquals(6, saved.getJoinTemplates().length);

        // Saving a process also prints its Java code.
        graph.m_workflow.setTaskType("process");
        // printed captures System.out during the save: a process template must print code
        // containing an execute method, and the changed type must reach the saved file.
        String code = printed(() -> button(ui, "保存").doClick());
        assertTrue(code, code.indexOf("public void execute()") >= 0);
        assertEquals("process", load(new File(dir, "AutoRun.wvm")).getTaskType());
    }

    @Test
    public void edgesFollowTheConnectionRulesAndOnlyBranchLabelsAreEdited() throws Throwable {
        WorkflowGraphUI ui = openAutoRun();
        WorkflowGraph graph = ui.graph;
        WorkflowGraphModel model = (WorkflowGraphModel) graph.getModel();
        TaskCell start = cell(graph, "start"), check = cell(graph, "check"), finish = cell(graph, "finish");
        assertTrue(start instanceof TaskStartCell && finish instanceof TaskFinishCell && check instanceof TaskDecisionConditionCell);
        button(ui, "连线").doClick();
        JoinEdge edge = edges(graph).get(5);
        // A finish cell can never be an edge's source, and a start cell never its target.
        assertFalse(model.acceptsSource(edge, finish.getPort()));
        assertFalse(model.acceptsTarget(edge, start.getPort()));

        // An edge out of a plain task: double-clicking opens no editor.
        connect(graph, edge, start, finish);
        // Editing an edge that leaves a non-condition task opens nothing, so the label stays
        // empty.
        graph.startEditingAtCell(edge);
        assertEquals("", edge.getUserObject());

        // An edge out of a condition: the label is the branch value.
        connect(graph, edge, check, finish);
        // Armed before startEditingAtCell, which blocks inside the label dialog; the text typed
        // there becomes the edge's user object.
        AtomicReference<Throwable> label = onDialog(d -> {
            find(d, JTextField.class).setText("maybe");
            button(d, "确定").doClick();
        });
        graph.startEditingAtCell(edge);
        check(label);
        // backfill writes the label into the join as its condition and the ids of the cells' tasks
        // as its ends: check is task 3 and finish is task 5.
        graph.backfill();
        JoinTemplate join = edge.getJoin();
        assertEquals("maybe", join.getCondition());
        assertEquals(3, join.getTaskTemplateAId());
        assertEquals(5, join.getTaskTemplateBId());

        // Pulling the source end off clears the label.
        assertTrue(model.acceptsSource(edge, null));
        assertEquals("", edge.getUserObject());
    }

    @Test
    public void deleteKeyRemovesTheSelectedTaskAndUndoBringsItBack() throws Exception {
        WorkflowGraphUI ui = openAutoRun();
        WorkflowGraph graph = ui.graph;
        TaskCell pojo = cell(graph, "addByPojo");
        graph.setSelectionCell(pojo);
        // The Delete key goes to the UI's key handler, which removes the selected cell and enables
        // undo; undo then brings the count back to five.
        ui.keyPressed(new KeyEvent(graph, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED));
        assertEquals(4, cells(graph).size());
        assertTrue(ui.undo.isEnabled());
        ui.undo.actionPerformed(null);
        assertEquals(5, cells(graph).size());

        // The task goes; its joins stay, with the deleted end loose.
        graph.setSelectionCell(pojo);
        // The remove action deletes the task as well. After backfill the template has four tasks,
        // and each of the two joins that touched addByPojo keeps its other end, with -1 at the
        // missing one.
        ui.remove.actionPerformed(null);
        graph.backfill();
        assertEquals(4, graph.m_workflow.getTaskTemplates().length);
        int loose = 0;
        for (JoinTemplate j : graph.m_workflow.getJoinTemplates()) if (j.getTaskTemplateAId() == -1 || j.getTaskTemplateBId() == -1) loose++;
        assertEquals(2, loose);
    }

    @Test
    public void workflowEditorWritesPropertiesAndParametersBack() throws Throwable {
        WorkflowGraphUI ui = openAutoRun();
        WorkflowTemplate w = ui.graph.m_workflow;
        AtomicReference<Throwable> edit = onDialog(d -> {
            // The first field is the label, whose surrounding spaces are dropped on the way back,
            // and the second is the duration. The combo box sets the type, and a single add click
            // brings the variable count to three.
            WorkflowEditor editor = find(d, WorkflowEditor.class);
            List<JTextField> fields = findAll(editor, JTextField.class);
            fields.get(0).setText(" 审批 ");
            fields.get(1).setText("8");
            find(editor, JComboBox.class).setSelectedItem("pageflow");
            button(editor, "添加").doClick();
            button(editor, "确定").doClick();
        });
        button(ui, "编辑流程属性").doClick();
        check(edit);
        assertEquals("审批", w.getLabel());
        assertEquals("8", w.getDuration());
        assertEquals("pageflow", w.getTaskType());
        assertEquals(3, w.getVars().size());
        // The tag is not among the edited fields and keeps its loaded value.
        assertEquals("example.vm.template.AutoRun", w.getTaskTag());
    }

    private static long[] lastTestInstance() throws Exception {
        // Counts the history rows left by test runs of AutoRun for object type tt and id ttf, and
        // returns that count together with the largest TASK_ID, taken as the newest run; the
        // connection is closed in finally.
        Connection conn = VMConnectionManager.getConnection();
        try {
            ResultSet rs = conn.createStatement().executeQuery("select count(*), max(TASK_ID) from HIS_VM_WORK_FLOW"
                    + " where WORKFLOW_OBJECT_TYPE_ID = 'tt' and WORKFLOW_OBJECT_ID = 'ttf' and TASK_TAG = 'example.vm.template.AutoRun'");
            rs.next();
            return new long[] {rs.getLong(1), rs.getLong(2)};
        } finally {
            conn.close();
        }
    }

    @Test
    public void testInstanceButtonRunsTheOpenTemplateToItsEnd() throws Throwable {
        WorkflowGraphUI ui = openAutoRun();
        long[] before = lastTestInstance();
        // The click runs to completion before returning, so afterwards the history table holds
        // exactly one more row.
        button(ui, "创建流程实例").doClick();
        long[] after = lastTestInstance();
        assertEquals(before[0] + 1, after[0]);
        // The newest run's row is read over the connection chosen for its task id; the test checks
        // its state and that its variables record count as 2.
        Connection conn = VMConnectionManager.getConnectionByTaskId(after[1]);
        try {
            ResultSet rs = conn.createStatement().executeQuery("select STATE, VARS from HIS_VM_WORK_FLOW where TASK_ID = " + after[1]);
            rs.next();
            assertEquals(3, rs.getInt(1));
            // count starts at 1 and the service task adds one; 2 > limit 1 ends the flow.
            assertTrue(rs.getString(2), rs.getString(2).indexOf("count:2") >= 0);
        } finally {
            conn.close();
        }

        // The second button saves, runs the template in memory and prints its out variables.
        String printed = printed(() -> button(ui, "创建流程实例Java").doClick());
        assertTrue(printed, printed.indexOf("count=2") >= 0);
        assertEquals(lastTestInstance()[0], after[0]);
    }

    // What the studio tests share: finding components, answering modal dialogs, test files.


    /** All components of the given type under c, in the order they were added. */
    public static <T> List<T> findAll(Container c, Class<T> type) {
        // Depth-first: a matching component is added before the matches nested inside it, so index
        // 0 is the outermost, first-added match, which find and button depend on.
        List<T> found = new ArrayList<T>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) found.add(type.cast(child));
            if (child instanceof Container) found.addAll(findAll((Container) child, type));
        }
        return found;
    }

    public static <T> T find(Container c, Class<T> type) {
        // First match in findAll order; get(0) throws IndexOutOfBoundsException when there is
        // none.
        return findAll(c, type).get(0);
    }

    public static AbstractButton button(Container c, String textOrTip) {
        // Matches either the visible text or the tooltip, and the first match in tree order wins;
        // no match fails the test with the label in the message.
        for (AbstractButton b : findAll(c, AbstractButton.class))
            if (textOrTip.equals(b.getText()) || textOrTip.equals(b.getToolTipText())) return b;
        throw new AssertionError("no button " + textOrTip);
    }

    /**
     * Runs action on the event thread inside the next modal dialog that opens, and closes the
     * dialog if the action left it open. get() of the result holds what the action threw.
     */
    public static AtomicReference<Throwable> onDialog(final Consumer<JDialog> action) {
        // Windows open before the call are remembered, so an already showing dialog is never
        // mistaken for the one awaited.
        final Set<Window> before = new HashSet<Window>(Arrays.asList(Window.getWindows()));
        final AtomicReference<Throwable> error = new AtomicReference<Throwable>();
        // The waiting runs on its own thread because the caller is about to block inside the modal
        // dialog.
        Thread t = new Thread() {
            public void run() {
                JDialog dialog = null;
                try {
                    // Polls every 50 ms, at most 400 times, about 20 seconds; if no new showing
                    // dialog appears, the action is still called, with null.
                    for (int i = 0; i < 400 && dialog == null; i++) {
                        Thread.sleep(50);
                        for (Window w : Window.getWindows())
                            if (w instanceof JDialog && w.isShowing() && !before.contains(w)) dialog = (JDialog) w;
                    }
                    final JDialog d = dialog;
                    // A modal dialog keeps dispatching events while it blocks its opener, so
                    // invokeAndWait can run the action on the event thread even while the opener
                    // waits inside the dialog.
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            action.accept(d);
                        }
                    });
                } catch (Throwable e) {
                    // invokeAndWait wraps what the action threw in an InvocationTargetException;
                    // unwrapping keeps the original assertion error, so the test reports the real
                    // failure.
                    error.set(e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e);
                } finally {
                    // Disposing a dialog the action left open unblocks the opener, so the test
                    // fails through check instead of hanging.
                    if (dialog != null && dialog.isShowing()) dialog.dispose();
                }
            }
        };
        // A daemon thread, so one still polling never keeps the JVM alive after the tests.
        t.setDaemon(true);
        t.start();
        // Returned at once and still empty; its value is only meaningful after the opening action
        // has returned, which is when callers hand it to check.
        return error;
    }

    public interface Step {
        /**
         * Unlike Runnable, it may throw checked exceptions, so test steps can be written as
         * lambdas.
         */
        void run() throws Throwable;
    }

    /** Runs a step on the event thread, as a click would, and rethrows what it threw. */
    public static void edt(final Step step) throws Throwable {
        // What the step throws is caught on the event thread and rethrown unwrapped on the calling
        // thread, so an assertion failing there fails the test.
        final AtomicReference<Throwable> error = new AtomicReference<Throwable>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    step.run();
                } catch (Throwable e) {
                    error.set(e);
                }
            }
        });
        check(error);
    }

    /** What a step prints to System.out. */
    public static String printed(Step step) throws Throwable {
        java.io.PrintStream out = System.out;
        java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
        // System.out is swapped for an autoflushing UTF-8 buffer and restored in finally, so later
        // code prints normally even when the step throws.
        System.setOut(new java.io.PrintStream(buf, true, "UTF-8"));
        try {
            step.run();
        } finally {
            System.setOut(out);
        }
        // Decoded with the same charset it was written in, so non-ASCII output compares correctly.
        return buf.toString("UTF-8");
    }

    public static void check(AtomicReference<Throwable> error) throws Throwable {
        // Rethrows the stored throwable unchanged and does nothing while the reference is empty.
        if (error.get() != null) throw error.get();
    }

    /** Copies a classpath resource to a file. */
    public static File copy(String resource, File to) throws Exception {
        // Missing parent directories are created first; REPLACE_EXISTING lets a test copy onto a
        // file that already exists.
        to.getParentFile().mkdirs();
        // Resolved through the class loader, so the path is relative to the classpath root without
        // a leading slash; a missing resource yields null here.
        InputStream in = WorkflowStudioTest.class.getClassLoader().getResourceAsStream(resource);
        Files.copy(in, to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        in.close();
        return to;
    }

    /** A fresh temporary directory. */
    public static File newDir(String prefix) throws Exception {
        // Every call returns a new, uniquely named directory under the system's temporary
        // location.
        return Files.createTempDirectory(prefix).toFile();
    }
}
