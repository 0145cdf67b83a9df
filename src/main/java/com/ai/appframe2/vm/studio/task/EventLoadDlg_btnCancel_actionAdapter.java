/*
 * Forwards the Cancel button's action events to EventLoadDlg.btnCancel_actionPerformed, which
 * clears the chosen event and closes the dialog.
 */
package com.ai.appframe2.vm.studio.task;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EventLoadDlg_btnCancel_actionAdapter implements ActionListener {
    EventLoadDlg adaptee;

    EventLoadDlg_btnCancel_actionAdapter(EventLoadDlg adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.btnCancel_actionPerformed(e);
    }
}
