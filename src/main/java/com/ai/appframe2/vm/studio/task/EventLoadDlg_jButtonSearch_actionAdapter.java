/*
 * Forwards the search button's action events to EventLoadDlg.jButtonSearch_actionPerformed, which
 * refills the list with the events that match.
 */
package com.ai.appframe2.vm.studio.task;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EventLoadDlg_jButtonSearch_actionAdapter implements ActionListener {
    EventLoadDlg adaptee;

    EventLoadDlg_jButtonSearch_actionAdapter(EventLoadDlg adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jButtonSearch_actionPerformed(e);
    }
}
