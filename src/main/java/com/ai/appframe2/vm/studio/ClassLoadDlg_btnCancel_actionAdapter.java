/*
 * Forwards clicks on the dialog's cancel button to ClassLoadDlg.btnCancel_actionPerformed, which
 * clears the selected method and closes the dialog.
 */
package com.ai.appframe2.vm.studio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClassLoadDlg_btnCancel_actionAdapter implements ActionListener {
    ClassLoadDlg adaptee;

    ClassLoadDlg_btnCancel_actionAdapter(ClassLoadDlg adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.btnCancel_actionPerformed(e);
    }
}
