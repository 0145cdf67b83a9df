/*
 * Adds a mouse listener to the table header that maps a clicked column to its model column and
 * sorts the table's TaskListGridModel by it. It keeps the last column and direction, so
 * reinitialize can sort again after the rows change.
 */
package com.ai.appframe2.vm.studio;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

/**
 * Sorts a task list table by the clicked column header; a second click on the same column
 * reverses the order. reinitialize() re-applies the current order after the rows are reloaded.
 */
public class SortManager {
    private JTable m_table;
    private int m_column = -1;
    private boolean m_ascending = true;

    public SortManager(JTable table) {
        m_table = table;
        table.getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // The view index is mapped to the model index, so sorting still works after
                // columns are moved; a click beside the columns gives -1 and is ignored.
                int col = m_table.convertColumnIndexToModel(m_table.getTableHeader().columnAtPoint(e.getPoint()));
                if (col < 0) return;
                // A new column always starts ascending; clicking column 2 twice gives ascending,
                // then descending.
                m_ascending = col == m_column ? !m_ascending : true;
                m_column = col;
                reinitialize();
            }
        });
    }

    public void reinitialize() {
        // Nothing is sorted until a header is clicked, and the table model must be a
        // TaskListGridModel, since it is cast here.
        if (m_column >= 0) ((TaskListGridModel) m_table.getModel()).sort(m_column, m_ascending);
        m_table.repaint();
    }
}
