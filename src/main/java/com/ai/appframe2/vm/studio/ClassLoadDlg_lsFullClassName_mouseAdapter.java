/*
 * Forwards mouse clicks on the class-name list to ClassLoadDlg.lsFullClassName_mouseClicked, which
 * lists the clicked class's public methods.
 */
package com.ai.appframe2.vm.studio;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClassLoadDlg_lsFullClassName_mouseAdapter extends MouseAdapter {
    ClassLoadDlg adaptee;

    ClassLoadDlg_lsFullClassName_mouseAdapter(ClassLoadDlg adaptee) {
        this.adaptee = adaptee;
    }
    public void mouseClicked(MouseEvent e) {
        adaptee.lsFullClassName_mouseClicked(e);
    }
}
