/*
 * Draws workflow edges with antialiasing on for the whole edge, and draws every label, which is
 * the join condition, in blue.
 */
package com.ai.appframe2.vm.studio;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;

import org.jgraph.graph.EdgeRenderer;

/**
 * Edge renderer of the studio: smooth lines, and branch labels (join conditions) in blue.
 */
public class AIEdgeRenderer extends EdgeRenderer {

    public void paint(Graphics g) {
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        super.paint(g);
    }

    protected void paintLabel(Graphics g, String label, Point2D p, boolean mainLabel) {
        // The colour is set before each label, so it replaces whatever fontColor held for every
        // label drawn.
        fontColor = Color.blue;
        super.paintLabel(g, label, p, mainLabel);
    }
}
