/*
 * Forwards mouse clicks on the service list to ServiceLoadDlg.lsFullClassName_mouseClicked, which
 * loads and lists the methods of the chosen service interface.
 */
package com.ai.appframe2.vm.studio.task;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ServiceLoadDlg_lsFullClassName_mouseAdapter extends MouseAdapter {
    ServiceLoadDlg adaptee;

    ServiceLoadDlg_lsFullClassName_mouseAdapter(ServiceLoadDlg adaptee) {
        this.adaptee = adaptee;
    }
    public void mouseClicked(MouseEvent e) {
        adaptee.lsFullClassName_mouseClicked(e);
    }
}
