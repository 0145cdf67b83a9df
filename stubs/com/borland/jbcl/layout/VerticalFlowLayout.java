// Stand-in for the GUI builder's vertical flow layout: stacks components top to bottom, full width.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.io.Serializable;

public class VerticalFlowLayout implements LayoutManager2, Serializable {
    /**
     * The gap is fixed at 2 here, with no setter, and there is no horizontal gap, alignment or
     * fill option. JBCL's VerticalFlowLayout lets hgap, vgap, alignment and horizontal and
     * vertical fill be set.
     */
    private int vgap = 2;

    public void addLayoutComponent(Component comp, Object constraints) { }
    public void addLayoutComponent(String name, Component comp) { }
    public void removeLayoutComponent(Component comp) { }

    public Dimension preferredLayoutSize(Container parent) {
        Insets in = parent.getInsets();
        int w = 0, h = 0;
        for (Component comp : parent.getComponents()) {
            if (!comp.isVisible()) continue;
            Dimension d = comp.getPreferredSize();
            w = Math.max(w, d.width);
            h += d.height + vgap;
        }
        return new Dimension(w + in.left + in.right, h + vgap + in.top + in.bottom);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public void layoutContainer(Container parent) {
        Insets in = parent.getInsets();
        int y = in.top + vgap, w = parent.getWidth() - in.left - in.right;
        for (Component comp : parent.getComponents()) {
            if (!comp.isVisible()) continue;
            int h = comp.getPreferredSize().height;
            comp.setBounds(in.left, y, w, h);
            y += h + vgap;
        }
    }

    public float getLayoutAlignmentX(Container target) { return 0.5f; }
    public float getLayoutAlignmentY(Container target) { return 0.5f; }
    public void invalidateLayout(Container target) { }
}
