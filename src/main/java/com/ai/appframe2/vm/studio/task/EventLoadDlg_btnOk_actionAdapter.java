/*
 * Forwards the OK button's action events to EventLoadDlg.btnOk_actionPerformed, which stores the
 * selected event and closes the dialog.
 */
package com.ai.appframe2.vm.studio.task;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EventLoadDlg_btnOk_actionAdapter implements ActionListener {
    EventLoadDlg adaptee;

    EventLoadDlg_btnOk_actionAdapter(EventLoadDlg adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.btnOk_actionPerformed(e);
    }
}
