/*
 * Links the studio graph to a JoinTemplate. The constructor uses the join's condition as the edge
 * label. getJoinEdgeAttr turns the join's saved UI info, or two given ends, into arrowed edge
 * attributes. backfill writes the attached task ids, the label and the drawn points back into the
 * join, finding this edge's view through the graph's layout cache.
 */
package com.ai.appframe2.vm.studio;

import com.ai.appframe2.vm.template.JoinTemplate;
import com.ai.appframe2.vm.template.TaskTemplate;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.EdgeView;
import org.jgraph.graph.GraphConstants;

/**
 * Edge for one JoinTemplate. Its user object is the join condition (the branch label), and its
 * points are kept in the join's UI info as "x1,y1,x2,y2,...".
 */
public class JoinEdge extends DefaultEdge {
    private WorkflowGraph m_graph;
    private JoinTemplate m_join;

    public JoinEdge(WorkflowGraph graph, JoinTemplate join) {
        // A null condition becomes an empty label, which backfill writes back only if the join
        // already had a condition.
        super(join.getCondition() == null ? "" : join.getCondition());
        m_graph = graph;
        m_join = join;
    }

    public JoinTemplate getJoin() {
        return m_join;
    }

    /** The attributes of this edge, with the points saved in the join's UI info, if any. */
    public Map getJoinEdgeAttr() {
        List points = new ArrayList();
        String[] list = m_join.getUIInfo() == null ? new String[0] : m_join.getUIInfo().split(",");
        // Values are taken in x,y pairs, and only when there are at least four: "10,20,30,40"
        // gives two points, "10,20" gives none, and "1,2,3,4,5" drops its last value. A value that
        // is not a number throws NumberFormatException.
        for (int i = 0; list.length >= 4 && i + 1 < list.length; i += 2)
            points.add(new AttributeMap.SerializablePoint2D(Double.parseDouble(list[i].trim()), Double.parseDouble(list[i + 1].trim())));
        return getJoinEdgeAttr(points);
    }

    /** The attributes of a free edge from (x1,y1) to (x2,y2). */
    public static Map getJoinEdgeAttr(int x1, int y1, int x2, int y2) {
        List points = new ArrayList();
        points.add(new AttributeMap.SerializablePoint2D(x1, y1));
        points.add(new AttributeMap.SerializablePoint2D(x2, y2));
        return getJoinEdgeAttr(points);
    }

    private static Map getJoinEdgeAttr(List points) {
        Map attr = new AttributeMap();
        // Every edge ends in a filled classic arrow. Points are set only when there are some, so a
        // join with no saved points gets none here.
        GraphConstants.setLineEnd(attr, GraphConstants.ARROW_CLASSIC);
        GraphConstants.setEndFill(attr, true);
        if (points.size() > 0) GraphConstants.setPoints(attr, points);
        return attr;
    }

    /** The task at the source end, or null when the source is not attached to a task cell. */
    public TaskTemplate getTaskSource() {
        return getTask(getSource());
    }

    private static TaskTemplate getTask(Object port) {
        // Only a DefaultPort whose parent is a TaskCell yields a task; a loose end or any other
        // parent gives null.
        if (port instanceof DefaultPort && ((DefaultPort) port).getParent() instanceof TaskCell)
            return ((TaskCell) ((DefaultPort) port).getParent()).getTask();
        return null;
    }

    /** Writes the ends (-1 when loose), the label and the points back into the join; a join keeps no label or points it was not given. */
    public void backfill() {
        TaskTemplate a = getTaskSource(), b = getTask(getTarget());
        m_join.setTaskTemplateAId(a == null ? -1 : a.getTaskTemplateId());
        m_join.setTaskTemplateBId(b == null ? -1 : b.getTaskTemplateId());
        String condition = getUserObject() == null ? "" : getUserObject().toString();
        if (m_join.getCondition() != null || condition.length() > 0) m_join.setCondition(condition);
        // The view knows where attached ends are drawn; the attributes hold the points otherwise.
        EdgeView view = (EdgeView) m_graph.getGraphLayoutCache().getMapping(this, false);
        // With a view, each point comes from view.getPoint, which gives where the point is drawn,
        // attached ends included; without a view, the stored attribute points are used.
        List points = view != null ? view.getPoints() : GraphConstants.getPoints(getAttributes());
        StringBuffer ui = new StringBuffer();
        for (int i = 0; points != null && i < points.size(); i++) {
            Point2D p = view != null ? view.getPoint(i) : (Point2D) points.get(i);
            // Coordinates are cut to int, so 10.7,20.2 is written as "10,20", in the same
            // comma-separated x,y order that getJoinEdgeAttr reads.
            ui.append(ui.length() == 0 ? "" : ",").append((int) p.getX()).append(',').append((int) p.getY());
        }
        // The UI info is replaced only when the edge's attributes hold points.
        if (GraphConstants.getPoints(getAttributes()) != null) m_join.setUIInfo(ui.toString());
    }
}
