// Stand-in for the GUI builder's absolute-position constraint: x, y, width, height (<=0 means preferred size).
package com.borland.jbcl.layout;

import java.io.Serializable;

public class XYConstraints implements Cloneable, Serializable {
    int x, y, width, height;

    public XYConstraints() {
    }

    public XYConstraints(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
