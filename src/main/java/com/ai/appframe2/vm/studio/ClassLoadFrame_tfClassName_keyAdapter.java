/*
 * Forwards key presses in the dialog's class-name field to ClassLoadDlg.tfClassName_keyPressed,
 * where only Enter starts a class search.
 */
package com.ai.appframe2.vm.studio;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ClassLoadFrame_tfClassName_keyAdapter extends KeyAdapter {
    ClassLoadDlg adaptee;

    ClassLoadFrame_tfClassName_keyAdapter(ClassLoadDlg adaptee) {
        this.adaptee = adaptee;
    }
    public void keyPressed(KeyEvent e) {
        adaptee.tfClassName_keyPressed(e);
    }
}
