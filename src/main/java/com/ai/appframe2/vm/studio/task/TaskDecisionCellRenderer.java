/*
 * Paints a JGraph vertex as the shape from getShape, here a diamond. The shape is filled with the
 * background when opaque and outlined, and then the superclass draws only the label on top. A
 * subclass changes the figure by overriding getShape alone.
 */
package com.ai.appframe2.vm.studio.task;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.Shape;

import org.jgraph.graph.VertexRenderer;

/**
 * Draws a decision vertex as a diamond filling its bounds, with the label in the middle.
 */
public class TaskDecisionCellRenderer extends VertexRenderer {

    protected Shape getShape(int w, int h) {
        // The corners are the midpoints of the sides; w=40, h=20 gives (20,0), (40,10), (20,20)
        // and (0,10).
        return new Polygon(new int[] {w / 2, w, w / 2, 0}, new int[] {0, h / 2, h, h / 2}, 4);
    }

    public void paint(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // One pixel is taken off each size so the right and bottom edges of the outline fall
        // inside the component.
        Shape shape = getShape(getWidth() - 1, getHeight() - 1);
        if (isOpaque()) {
            g2.setColor(getBackground());
            g2.fill(shape);
        }
        // Selection or focus uses the highlight colour; otherwise the border colour is used, or
        // the foreground when no border colour is set.
        g2.setColor(selected || hasFocus ? highlightColor : bordercolor != null ? bordercolor : getForeground());
        g2.draw(shape);
        // The label alone: no rectangle background, border or selection frame.
        boolean sel = selected, focus = hasFocus;
        setOpaque(false);
        setBorder(null);
        selected = hasFocus = false;
        super.paint(g);
        // The selection and focus flags are restored after painting, while opacity and border stay
        // as set above.
        selected = sel;
        hasFocus = focus;
    }
}
