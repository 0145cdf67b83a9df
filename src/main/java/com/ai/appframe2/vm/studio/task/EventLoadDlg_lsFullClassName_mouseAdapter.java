/*
 * Forwards mouse clicks on the event list to EventLoadDlg.lsFullClassName_mouseClicked, which
 * records the clicked item as the chosen event.
 */
package com.ai.appframe2.vm.studio.task;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EventLoadDlg_lsFullClassName_mouseAdapter extends MouseAdapter {
    EventLoadDlg adaptee;

    EventLoadDlg_lsFullClassName_mouseAdapter(EventLoadDlg adaptee) {
        this.adaptee = adaptee;
    }
    public void mouseClicked(MouseEvent e) {
        adaptee.lsFullClassName_mouseClicked(e);
    }
}
