/*
 * Builds a form of four labelled text fields for the assignee of a user task, with labels chosen
 * by the given type. OK and Cancel both dispose the enclosing window, and Cancel first sets a
 * flag. The getters are read afterwards: the name getters return the typed text, while the id
 * getters parse integers and refuse after Cancel.
 */
package com.ai.appframe2.vm.plugin;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Picks the assignee of a user task: a staff member, a station or a station type, with its
 * organisation. There is no organisation source here, so ids and names are typed in.
 * The ids must be whole numbers. After Cancel the ids cannot be read, so the caller keeps its values.
 */
public class StaffOrStationSelectPanel extends JPanel {
    /**
     * These values match the user types TaskUserImpl checks, where any other value counts as
     * staff.
     */
    public static final String TYPE_STAFF = "staff";
    public static final String TYPE_STATION = "station";
    public static final String TYPE_STATION_TYPE = "stationType";

    JTextField jTextFieldOrganizeId = new JTextField(12);
    JTextField jTextFieldOrganizeName = new JTextField(12);
    JTextField jTextFieldId = new JTextField(12);
    JTextField jTextFieldName = new JTextField(12);
    private boolean m_cancelled = false;

    public StaffOrStationSelectPanel(String type) {
        // Any type other than the two station constants, null included, gets the staff labels.
        String what = TYPE_STATION.equals(type) ? "岗位" : TYPE_STATION_TYPE.equals(type) ? "岗位类型" : "员工";
        // The grid holds four rows of label and field pairs with 4-pixel gaps: organisation id,
        // organisation name, id, name.
        JPanel fields = new JPanel(new GridLayout(4, 2, 4, 4));
        fields.add(new JLabel("组织编号："));
        fields.add(jTextFieldOrganizeId);
        fields.add(new JLabel("组织名称："));
        fields.add(jTextFieldOrganizeName);
        fields.add(new JLabel(what + "编号："));
        fields.add(jTextFieldId);
        fields.add(new JLabel(what + "名称："));
        fields.add(jTextFieldName);
        JButton ok = new JButton("确定"), cancel = new JButton("取消");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                close();
            }
        });
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The flag is set before closing, so the getters already see it once the window is
                // gone.
                m_cancelled = true;
                close();
            }
        });
        JPanel buttons = new JPanel();
        buttons.add(ok);
        buttons.add(cancel);
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        add(fields, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
    }

    void close() {
        // The panel must sit inside a window, since both buttons dispose its ancestor window.
        SwingUtilities.getWindowAncestor(this).dispose();
    }

    private int getId(JTextField field) {
        // After Cancel every id request throws IllegalStateException, while the name getters still
        // return the typed text.
        if (m_cancelled) throw new IllegalStateException("没有选择");
        // The text is trimmed and parsed, so " 42 " gives 42, while an empty field or "abc" throws
        // NumberFormatException.
        return Integer.parseInt(field.getText().trim());
    }

    public int getResultId() {
        return getId(jTextFieldId);
    }

    public String getResultName() {
        return jTextFieldName.getText();
    }

    public int getResultOrganizeId() {
        return getId(jTextFieldOrganizeId);
    }

    public String getResultOrganizeName() {
        return jTextFieldOrganizeName.getText();
    }
}
