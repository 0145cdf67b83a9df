/*
 * Forwards search button clicks to ClassLoadDlg.jButtonSearch_actionPerformed, which refills the
 * class list from the typed class name.
 */
package com.ai.appframe2.vm.studio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClassLoadDlg_jButtonSearch_actionAdapter implements ActionListener {
    ClassLoadDlg adaptee;

    ClassLoadDlg_jButtonSearch_actionAdapter(ClassLoadDlg adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jButtonSearch_actionPerformed(e);
    }
}
