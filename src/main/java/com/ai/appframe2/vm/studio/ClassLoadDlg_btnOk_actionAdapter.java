/*
 * Forwards OK button clicks to ClassLoadDlg.btnOk_actionPerformed, which records the selected
 * method row and closes the dialog.
 */
package com.ai.appframe2.vm.studio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClassLoadDlg_btnOk_actionAdapter implements ActionListener {
    ClassLoadDlg adaptee;

    ClassLoadDlg_btnOk_actionAdapter(ClassLoadDlg adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.btnOk_actionPerformed(e);
    }
}
