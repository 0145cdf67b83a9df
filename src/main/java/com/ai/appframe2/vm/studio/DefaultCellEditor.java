/*
 * Small panel for renaming a JGraph cell: it shows the cell's user object as text, and OK or Enter
 * writes the edited text back as the new user object, while Cancel discards it. Both paths close
 * the panel by disposing the nearest enclosing Window, so the panel must sit inside a Window
 * whenever either is used.
 */
package com.ai.appframe2.vm.studio;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

import org.jgraph.graph.DefaultGraphCell;

public class DefaultCellEditor extends JPanel {
    private JToggleButton jToggleButtonOk = new JToggleButton();
    private XYLayout xYLayout1 = new XYLayout();
    private JToggleButton jToggleButtonCancel = new JToggleButton();
    /**
     * Cell being edited; its user object is read once when the panel is built and replaced only by
     * ok.
     */
    DefaultGraphCell m_task = null;
    private JLabel jLabel1 = new JLabel();
    private JTextField jTextFieldName = new JTextField();

    public DefaultCellEditor(DefaultGraphCell task) {
        m_task = task;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        setLayout(xYLayout1);
        Object obj = m_task.getUserObject();
        // A null user object shows as an empty field and any other object shows its toString, so
        // after ok the user object is a String even if it was of another type.
        jTextFieldName.setText(obj == null ? "" : obj.toString());
        jTextFieldName.addKeyListener(new KeyAdapter() {

                public void keyReleased(KeyEvent e) {
                    jTextFieldName_keyReleased(e);
                }
            });
        jToggleButtonOk.setText("确定");
        jToggleButtonOk.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jToggleButtonOk_actionPerformed(e);
                }
            });
        jToggleButtonCancel.setText("取消");
        jToggleButtonCancel.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    jToggleButtonCancel_actionPerformed(e);
                }
            });
        jLabel1.setText("名称：");
        xYLayout1.setWidth(217);
        xYLayout1.setHeight(118);
        add(jTextFieldName, new XYConstraints(72, 28, 129, -1));
        add(jLabel1, new XYConstraints(27, 30, -1, -1));
        add(jToggleButtonOk, new XYConstraints(26, 71, 78, -1));
        add(jToggleButtonCancel, new XYConstraints(110, 72, 78, -1));
    }

    void jToggleButtonOk_actionPerformed(ActionEvent e) {
       ok();
    }

    /**
     * Commits the current text as the cell's user object, then closes; empty text is stored as it
     * is.
     */
    public void ok(){
        m_task.setUserObject(jTextFieldName.getText());
        close();
    }

    /**
     * Climbs the parent chain from this panel to the first Window ancestor and disposes it; the
     * panel must be inside a Window, otherwise the loop ends with p null and the cast call throws
     * NullPointerException.
     */
    public void close(){
        Container p = this;
        while (p != null) {
            p = p.getParent();
            if (p != null && p instanceof Window) break;
        }
        ((Window) p).dispose();
    }
    void jToggleButtonCancel_actionPerformed(ActionEvent e) {
        close();
    }

    /**
     * Returns the text as currently typed, whether or not ok has committed it.
     */
    public Object getCellEditorValue() {
        return this.jTextFieldName.getText();
    }

    /**
     * Handled on key release; Enter commits exactly as the OK button does.
     */
    void jTextFieldName_keyReleased(KeyEvent e) {
        if(e.getKeyCode() == KeyEvent.VK_ENTER){
            ok();
        }
    }
}
