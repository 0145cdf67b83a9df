/*
 * A JGraph vertex that wraps a TaskTemplate and owns one port for edges. Its attributes come from
 * the template's UI info string "x,y,w,h"; when that string is incomplete, a random position and a
 * 60x30 size are used. The background colour comes from VMUtil according to the task's state.
 * Changes made on the canvas reach the template only when backfill copies the current bounds and
 * label back into it.
 */
package com.ai.appframe2.vm.studio;

import com.ai.appframe2.util.StringUtils;
import com.ai.appframe2.vm.common.VMUtil;
import com.ai.appframe2.vm.template.TaskTemplate;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.Map;
import java.util.Random;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import org.jgraph.JGraph;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.CellMapper;
import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.VertexRenderer;
import org.jgraph.graph.VertexView;

public class TaskCell extends DefaultGraphCell
  implements TaskCellInterface  {

  protected TaskTemplate m_task  = null;
  private DefaultPort m_port = null;

  /** Construct a Cell with a Default Port */
  public TaskCell(TaskTemplate task) {
    // The label is passed to the string constructor first, so the user object and port exist
    // before m_task is assigned. A null task gives a null label.
    this(task ==null?null:task.getLabel());
    this.m_task = task;
  }

  /** Construct a Cell with a Default Port and the given name
    as user object. */
  public TaskCell(String name) {
    super(name);

    // Use the DefaultPort for these Cells
    m_port = new DefaultPort();
    // The single port is a child of this cell, and edges attach to it through getPort.
    this.add(m_port);
  }

  /** CellViewFactory-method. This method returns the TaskCellView for any node in the graph */

  public VertexView getVertexView(Object cell, JGraph graph, CellMapper cm) {
    // return an TaskCellView instance.
    return new TaskCellView(cell, graph, cm);
  }

  public CellViewRenderer getCellViewRenderer() {
      return new VertexRenderer();
  }

  /**
   * Builds a new editor panel bound to this cell on every call.
   */
  public JPanel getCellEditor() {
  	  return new DefaultCellEditor(this);
  }

  /** return a string describe current position and size of the node.

    format(x,y,w,h)
    x - start point in axis-x of current position.
    y - start point in axis-y of current position.
    w - the width of node.
    h - the height of node.
    return - the string eg. 20,30,50,40.
  */
  public String getUIInfo(){
    // GraphConstants.getBounds returns a floating-point rectangle. Its integer bounds are written
    // out, so a cell at (20,30) sized 50x40 gives "20,30,50,40".
    Map map = this.getAttributes();
    Rectangle r = GraphConstants.getBounds(map).getBounds();

    return ""+(int)r.getX()+","+(int)r.getY()+","+(int)r.getWidth()+","+(int)r.getHeight();
  }

  // 回填UI界面
  public void backfill() {
    // Copies the cell's bounds and label into the template in the same "x,y,w,h" format that
    // getTaskCellAttr reads back. Requires a non-null m_task.
    m_task.setUIInfo(getUIInfo());
    m_task.setLabel(getUserObject().toString());
  }

  /** Builds the cell attributes from the task's UI info,
    using a random position when the UI info is incomplete. */
  public Map getTaskCellAttr(){
     // With fewer than four comma-separated pieces, the random x and y in 0..99 and the 60x30 size
     // are kept. With four or more, the first four are parsed as ints and the rest are ignored, so
     // "20,30,50,40" places the cell at (20,30) with size 50x40. A non-numeric piece throws
     // NumberFormatException.
     String[] list = StringUtils.split(m_task.getUIInfo(),',');
     Random r = new Random();
     int bound = 100;

     int x = r.nextInt(bound), y=r.nextInt(bound), width = 60, height = 30;

     if (list.length >= 4) {
       x = Integer.parseInt(list[0]);
       y = Integer.parseInt(list[1]);
       width = Integer.parseInt(list[2]);
       height = Integer.parseInt(list[3]);
     }

    Map tmp = this.getTaskCellAttr(x,y,width,height);
    m_task.getState();
    m_task.getLabel();

    // Replaces the default orange set by the static builder with VMUtil's colour for this task and
    // its state.
    GraphConstants.setBackground(tmp, VMUtil.getBackgroud(this.m_task,m_task.getState()));

    return tmp;

  }

  /**  Gets the attribute of the TaskCell object with the default size 60x30. */
  public Map getTaskCellAttr(int x, int y){
    return this.getTaskCellAttr(x,y,60,30);
  }

  /**   Gets the attribute of the TaskCell object */
  public static Map getTaskCellAttr(int x, int y, int width, int heigh){
    // Returns a new map on each call holding the bounds, an orange opaque background and a raised
    // bevel border, so callers can change it freely.
    Map attr = new AttributeMap();
    Rectangle worldBounds = new Rectangle(x, y, width, heigh);
    GraphConstants.setBounds(attr, worldBounds);

      // Background, opacity and a raised border
    GraphConstants.setBackground(attr, Color.orange);
    GraphConstants.setOpaque(attr, true);
    GraphConstants.setBorder(attr, BorderFactory.createRaisedBevelBorder());

    return attr;
  }

  /** Return the singleton port (this assumes no ports are dynamically generated). */
  public DefaultPort getPort() {
      return m_port;
  }


  public TaskTemplate getTask(){
     return m_task;
  }

  /**
   * Changes the displayed label to the new task's label but leaves the cell's bounds and colour as
   * they are.
   */
  public void setTask(TaskTemplate task){
   	this.m_task = task;
   	this.setUserObject(task.getLabel());
  }

}
