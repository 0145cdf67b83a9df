/*
 * Contract that lets a graph cell supply its own vertex view, renderer and editor panel.
 * TaskCellView casts its cell to this type to obtain the renderer.
 */
package com.ai.appframe2.vm.studio;

import javax.swing.JPanel;

import org.jgraph.JGraph;
import org.jgraph.graph.CellMapper;
import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.VertexView;

public interface TaskCellInterface {

	public VertexView getVertexView(Object cell, JGraph graph, CellMapper cm);

	public CellViewRenderer getCellViewRenderer();

	public JPanel getCellEditor();

}
