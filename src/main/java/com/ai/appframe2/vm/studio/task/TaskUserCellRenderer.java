/*
 * Paints each vertex with a pink background and then hands drawing to jgraph's VertexRenderer.
 */
package com.ai.appframe2.vm.studio.task;

import java.awt.Graphics;

import org.jgraph.graph.VertexRenderer;

public class TaskUserCellRenderer extends VertexRenderer {

    public void paint(Graphics g){
        this.setBackground(java.awt.Color.pink);
        super.paint(g);
    }
}
