/*
 * Forwards the Cancel button's action events to ServiceLoadDlg.btnCancel_actionPerformed, which
 * clears the selected method and closes the dialog.
 */
package com.ai.appframe2.vm.studio.task;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ServiceLoadDlg_btnCancel_actionAdapter implements ActionListener {
    ServiceLoadDlg adaptee;

    ServiceLoadDlg_btnCancel_actionAdapter(ServiceLoadDlg adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.btnCancel_actionPerformed(e);
    }
}
