/*
 * A vertex view that asks its cell for the renderer instead of using a fixed one. Only the cell is
 * passed on to VertexView.
 */
package com.ai.appframe2.vm.studio;

import org.jgraph.JGraph;
import org.jgraph.graph.CellMapper;
import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.VertexView;

public class TaskCellView extends VertexView{

  public TaskCellView(Object cell, JGraph graph, CellMapper cm) {
    super(cell);
  }


  /**
   * Throws ClassCastException for a cell that does not implement TaskCellInterface. For a
   * TaskCell, each call returns a new VertexRenderer.
   */
  public CellViewRenderer getRenderer() {
  	  return ((TaskCellInterface)cell).getCellViewRenderer();
  }


}
