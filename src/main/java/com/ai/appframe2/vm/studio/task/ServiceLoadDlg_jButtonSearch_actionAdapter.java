/*
 * Forwards the search button's action events to ServiceLoadDlg.jButtonSearch_actionPerformed,
 * which refills the service list with the ids that match.
 */
package com.ai.appframe2.vm.studio.task;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ServiceLoadDlg_jButtonSearch_actionAdapter implements ActionListener {
    ServiceLoadDlg adaptee;

    ServiceLoadDlg_jButtonSearch_actionAdapter(ServiceLoadDlg adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jButtonSearch_actionPerformed(e);
    }
}
