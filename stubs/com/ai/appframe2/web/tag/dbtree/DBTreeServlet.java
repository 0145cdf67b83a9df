// Stand-in for the outside framework's db-tree tag loader: serves one tree level of a data model as XML.
package com.ai.appframe2.web.tag.dbtree;

import com.ai.appframe2.web.HttpUtil;

import java.io.IOException;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * Parameter model names the DBTreeNewDataModelInterface class; the model's init reads the other parameters. Without
 * value, the reply is the root node with its first level; with value (and the node's userObj, checked, icon as the
 * tree gave them) it is that node with its children: <RootInfo><Node value= label= userObj= leaf= checked= ...>.
 */
public class DBTreeServlet extends HttpServlet {
    protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        try {
            DBTreeNewDataModelInterface model = (DBTreeNewDataModelInterface) Class.forName(request.getParameter("model")).newInstance();
            model.init(request);
            AIDBTreeNodeInterface node;
            if (request.getParameter("value") == null)
                node = model.getRootNode();
            else {
                AIDBTreeNode n = new AIDBTreeNode();
                n.setValue(request.getParameter("value"));
                n.setLabel(request.getParameter("label"));
                n.setUserObj(request.getParameter("userObj"));
                n.setChecked(HttpUtil.getAsBoolean(request, "checked"));
                n.setFoldClosePicUrl(request.getParameter("icon"));
                node = n;
            }
            model.getChildren(node, 1);
            Element root = DocumentHelper.createElement("RootInfo");
            write(root, node);
            response.setCharacterEncoding("UTF-8");
            response.setContentType(HttpUtil.getXmlContentType());
            response.getWriter().print(HttpUtil.getXmlDeclare() + root.asXML());
        } catch (Exception e) {
            throw new ServletException(e);
        }
    }

    private static void write(Element parent, AIDBTreeNodeInterface node) {
        Element e = parent.addElement("Node").addAttribute("value", node.getValue()).addAttribute("label", node.getLabel())
                .addAttribute("userObj", node.getUserObj()).addAttribute("leaf", String.valueOf(node.isLeaf()))
                .addAttribute("checked", String.valueOf(node.isChecked())).addAttribute("foldOpenPicUrl", node.getFoldOpenPicUrl())
                .addAttribute("foldClosePicUrl", node.getFoldClosePicUrl()).addAttribute("leafPicUrl", node.getLeafPicUrl());
        for (Iterator it = node.getChildren().iterator(); it.hasNext();)
            write(e, (AIDBTreeNodeInterface) it.next());
    }
}
