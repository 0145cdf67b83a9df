/*
 * Gives the diamond renderer an ellipse that fills its bounds, so the same fill, outline and label
 * painting draws an ellipse instead.
 */
package com.ai.appframe2.vm.studio.task;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;

/**
 * Draws a start vertex as a circle (an ellipse filling its bounds) with the label inside.
 */
public class TaskStartCellRenderer extends TaskDecisionCellRenderer {

    protected Shape getShape(int w, int h) {
        return new Ellipse2D.Double(0, 0, w, h);
    }
}
