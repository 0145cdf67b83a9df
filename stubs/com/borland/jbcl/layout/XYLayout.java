// Stand-in for the GUI builder's absolute layout: each component sits at its XYConstraints.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class XYLayout implements LayoutManager2, Serializable {
    /**
     * Only setters exist here, and there is no XYLayout(width, height) constructor. JBCL's
     * XYLayout also offers getWidth, getHeight and that constructor.
     */
    private int width, height;
    private final Map<Component, XYConstraints> constraints = new HashMap<Component, XYConstraints>();

    public void setWidth(int width) { this.width = width; }
    public void setHeight(int height) { this.height = height; }

    public void addLayoutComponent(Component comp, Object c) {
        constraints.put(comp, c instanceof XYConstraints ? (XYConstraints) c : new XYConstraints());
    }

    public void addLayoutComponent(String name, Component comp) {
        addLayoutComponent(comp, null);
    }

    public void removeLayoutComponent(Component comp) {
        constraints.remove(comp);
    }

    /** The component's bounds inside the insets: constraint size, or its preferred size where <=0. */
    private Rectangle bounds(Component comp, Insets in) {
        XYConstraints c = constraints.containsKey(comp) ? constraints.get(comp) : new XYConstraints();
        Dimension p = comp.getPreferredSize();
        return new Rectangle(in.left + c.x, in.top + c.y, c.width > 0 ? c.width : p.width, c.height > 0 ? c.height : p.height);
    }

    public Dimension preferredLayoutSize(Container parent) {
        Insets in = parent.getInsets();
        int w = 0, h = 0;
        for (Component comp : parent.getComponents()) {
            if (!comp.isVisible()) continue;
            Rectangle r = bounds(comp, in);
            w = Math.max(w, r.x + r.width - in.left);
            h = Math.max(h, r.y + r.height - in.top);
        }
        return new Dimension((width > 0 ? width : w) + in.left + in.right, (height > 0 ? height : h) + in.top + in.bottom);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public void layoutContainer(Container parent) {
        Insets in = parent.getInsets();
        for (Component comp : parent.getComponents()) {
            if (comp.isVisible()) comp.setBounds(bounds(comp, in));
        }
    }

    public float getLayoutAlignmentX(Container target) { return 0.5f; }
    public float getLayoutAlignmentY(Container target) { return 0.5f; }
    public void invalidateLayout(Container target) { }
}
