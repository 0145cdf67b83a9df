/*
 * Forwards each key press in the class-name field of a ServiceLoadDlg to that dialog's
 * tfClassName_keyPressed, which starts a search when the key is Enter.
 */
package com.ai.appframe2.vm.studio.task;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ClassLoadFrame_tfClassName_keyAdapter extends KeyAdapter {
    ServiceLoadDlg adaptee;

    ClassLoadFrame_tfClassName_keyAdapter(ServiceLoadDlg adaptee) {
        this.adaptee = adaptee;
    }
    public void keyPressed(KeyEvent e) {
        adaptee.tfClassName_keyPressed(e);
    }
}
