/*
 * Builds a Swing window split in two: the left side holds a file tree rooted at the working
 * directory's src folder, built with the extension "wvm", and the right side holds the workflow
 * graph editor. Pressing the mouse in the tree loads the selected file into a WorkflowTemplate and
 * hands it to the graph view. Before switching, the view's edits are backfilled into the open
 * template, and if the template reports changes the user is asked whether to save it. m_workflow
 * and currentFileName record which template is open and where it is written back; both the tree
 * handler and save use them.
 */
package com.ai.appframe2.vm.studio;

import com.ai.appframe2.vm.template.WorkflowTemplate;
import com.ai.appframe2.vm.template.WorkflowTemplateFactory;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.event.TreeSelectionEvent;

public class MainFrame extends JFrame{

  private String S_BaseDir = "com/demo/vm/studio/imag/";
  private JOptionPane m_CommonDialog = new JOptionPane();

  /**
   * The root comes from the user.dir system property plus "/src", so the tree's contents depend on
   * the directory the program is started from.
   */
  private SystemResourceTreeView m_jTreeWorkflow = new SystemResourceTreeView(new File(new StringBuffer().append(System.getProperty("user.dir")).append("/src").toString()),"wvm");

  private WorkflowTemplate m_workflow = null;

  WorkflowTemplateFactory m_uiFactory = null;

  private WorkflowGraphUI m_workflowGraphUI = null;

  /**
   * Exceptions while building the layout are only printed, so the frame can still appear partly
   * built.
   */
  public MainFrame(String title) {
    super(title);
    this.m_uiFactory = new WorkflowTemplateFactory();
    try {
      jbInit();
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  private void jbInit() throws Exception {

	m_workflowGraphUI = new WorkflowGraphUI(this,null,"");
    JPanel contentPanel = new JPanel();
    contentPanel.setLayout(new BorderLayout());
    contentPanel.add(createToolBar(),"North");
    m_jTreeWorkflow.getResourceTree();

    contentPanel.add(new JScrollPane(m_jTreeWorkflow),"Center");
    JSplitPane pane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,contentPanel,new JScrollPane(m_workflowGraphUI));
    // The left panel starts 250 pixels wide.
    pane.setDividerLocation(250);

    // The handler runs on every mouse press, not on selection change. Exceptions from loading or
    // saving are printed, and when loading fails the previously open workflow stays current.
    m_jTreeWorkflow.getResourceTree().addMouseListener(
        new MouseAdapter() {
              public void mousePressed(MouseEvent e) {
                  try {

                	  treeMouseClickAction();
                  }
                  catch (Exception ex){
                    ex.printStackTrace();
                  }
              }
              }
       );

    getContentPane().add(pane);
    // The field initializer runs before the constructor body, so m_isInInitial is true throughout
    // jbInit and becomes false only after the layout is complete.
    m_isInInitial = false;
  }


  boolean m_isInInitial = true;

  /**
   * Absolute path of the file loaded into m_workflow. It is null until the first load and is
   * compared case-insensitively so that pressing the open file again does nothing.
   */
  String currentFileName;

  /**
   * Directories and the file that is already open are ignored. Otherwise graph edits are
   * backfilled into the current template and, if isModify is true, the user is offered a save to
   * currentFileName. The new file is then parsed; if parsing throws, an empty template named after
   * the file without its extension is created, so the view always receives a template.
   */
  final void treeMouseClickAction() throws Exception{

    if (m_jTreeWorkflow.isFileSelected())
    {
      File file = m_jTreeWorkflow.getSelectedFile().getFileObject();
      if (file.isDirectory()) return;
      if (file.getAbsolutePath().equalsIgnoreCase(currentFileName)) return;
      if (m_workflow != null){
        m_workflowGraphUI.backfill();

        if (m_workflow.isModify()){

        // The prompt asks whether to save workflow currentFileName's configuration. The Yes button
        // returns 0, which is the same value as OK_OPTION, so only Yes writes the file.
        if (m_CommonDialog.showConfirmDialog(this,new StringBuffer().append("是否保存流程'").append(currentFileName).append("'的配置？").toString(),"操作提示",JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION)
          m_workflow.save(new FileWriter(new File(currentFileName)));

        }
      }

      String aWorkflowName = m_jTreeWorkflow.getSelectedFile().getFileNameWithoutExten();
      InputStream in = new FileInputStream(file);
      try {
      	m_workflow = WorkflowTemplateFactory.getInstance().getWorkflowTemplate(aWorkflowName,-1L,in);
      }
      catch (Exception ex){
        m_workflow = WorkflowTemplateFactory.getInstance().createWorkflowTemplate(aWorkflowName,"workflow","");
      }

      currentFileName = file.getAbsolutePath();
      m_workflowGraphUI.setWorkflow(m_workflow,currentFileName);

    }
  }

  public JToolBar createToolBar(){

	JToolBar toolbar = new JToolBar();
    toolbar.setFloatable(false);

    toolbar.addSeparator();

    return toolbar;
  }

  void jTreeWorkflow_valueChanged(TreeSelectionEvent e) {

  }

  /**
   * Writes to currentFileName, the file last loaded from the tree, after backfilling graph edits.
   * It does nothing until a workflow has been opened.
   */
  public void save(String aFielName){
    try {
      if (m_workflow != null) {
         m_workflowGraphUI.backfill();
         m_workflow.save(new FileWriter(new File(currentFileName)));
      }
    } catch (Exception ex) {
         ex.printStackTrace();
    }
  }

}
