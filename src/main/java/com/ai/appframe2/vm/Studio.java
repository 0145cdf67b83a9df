/*
 * Starts the workflow studio: sets AIEdgeRenderer as JGraph's shared edge renderer, then shows a
 * MainFrame titled "workflow".
 */
package com.ai.appframe2.vm;

import com.ai.appframe2.vm.studio.AIEdgeRenderer;
import com.ai.appframe2.vm.studio.MainFrame;

import javax.swing.JFrame;

import org.jgraph.graph.EdgeView;

/**
 * <p>Title: Studio</p>
 * <p>Description: main进入类</p>
 */
public class Studio {

	/**
	 * main
	 * @param args
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
		EdgeView.renderer = new AIEdgeRenderer();
		JFrame frame = new MainFrame("workflow");
		frame.pack();
		frame.setVisible(true);
	}
}
