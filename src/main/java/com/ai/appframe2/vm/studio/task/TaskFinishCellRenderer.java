/*
 * Paints the start renderer's ellipse and label, then draws a second ellipse inside it in the
 * foreground colour.
 */
package com.ai.appframe2.vm.studio.task;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;

/**
 * Draws a finish vertex as a circle with an inner ring.
 */
public class TaskFinishCellRenderer extends TaskStartCellRenderer {

    public void paint(Graphics g) {
        super.paint(g);
        g.setColor(getForeground());
        ((Graphics2D) g).draw(new Ellipse2D.Double(3, 3, getWidth() - 7, getHeight() - 7));
    }
}
