/*
 * Forwards the OK button's action events to ServiceLoadDlg.btnOk_actionPerformed, which takes the
 * selected method row and closes the dialog.
 */
package com.ai.appframe2.vm.studio.task;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ServiceLoadDlg_btnOk_actionAdapter implements ActionListener {
    ServiceLoadDlg adaptee;

    ServiceLoadDlg_btnOk_actionAdapter(ServiceLoadDlg adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.btnOk_actionPerformed(e);
    }
}
