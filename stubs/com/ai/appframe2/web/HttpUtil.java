// Stand-in for the outside framework's web helper: request parameters, posted data blocks and XML replies.
package com.ai.appframe2.web;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.util.XmlUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.lang.reflect.Array;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * Posted data: <RootInfo><DataBlock>...</DataBlock>...</RootInfo>, one DataContainerList per DataBlock. Each
 * <Row col="i" status="new|modified|deleted|unchanged"> (defaults: col 0, new) is one container of column i, with one
 * child element per property; its text is the value (empty = null) and an attribute old="..." gives the old value.
 */
public class HttpUtil {
    public static String getAsString(ServletRequest request, String name) throws Exception {
        return request.getParameter(name);
    }

    public static String getParameter(ServletRequest request, String name) throws Exception {
        return request.getParameter(name);
    }

    /** 0 when absent or blank. */
    public static int getAsInt(ServletRequest request, String name) throws Exception {
        return DataType.getAsInt(request.getParameter(name));
    }

    /** true for true, Y or 1. */
    public static boolean getAsBoolean(ServletRequest request, String name) throws Exception {
        String v = request.getParameter(name);
        return "true".equalsIgnoreCase(v) || "Y".equalsIgnoreCase(v) || "1".equals(v);
    }

    /** yyyy-MM-dd[ HH:mm:ss]; null when absent or blank. */
    public static Timestamp getAsDateTime(ServletRequest request, String name) throws Exception {
        return DataType.getAsDateTime(request.getParameter(name));
    }

    /** The data blocks of the posted XML; column i holds beanClasses[i] (an array of that class), or DataContainers. */
    public static DataContainerList[] getDataContainerLists(InputStream in, Class[] beanClasses) throws Exception {
        PushbackInputStream body = new PushbackInputStream(in);
        int first = body.read();
        if (first < 0)
            return new DataContainerList[0];
        body.unread(first);
        List blocks = XmlUtil.parseXml(body).elements("DataBlock");
        DataContainerList[] lists = new DataContainerList[blocks.size()];
        for (int b = 0; b < lists.length; b++) {
            List rows = ((Element) blocks.get(b)).elements("Row");
            int cols = beanClasses == null ? 1 : beanClasses.length;
            List[] columns = new List[cols];
            for (int c = 0; c < cols; c++)
                columns[c] = new ArrayList();
            for (Iterator it = rows.iterator(); it.hasNext();) {
                Element row = (Element) it.next();
                int col = Integer.parseInt(row.attributeValue("col", "0"));
                columns[col].add(toContainer(row, beanClasses == null ? DataContainer.class : beanClasses[col]));
            }
            DataContainerInterface[][] data = new DataContainerInterface[cols][];
            for (int c = 0; c < cols; c++)
                data[c] = (DataContainerInterface[]) columns[c].toArray((Object[]) Array.newInstance(
                        beanClasses == null ? DataContainer.class : beanClasses[c], columns[c].size()));
            lists[b] = new DataContainerList(data);
        }
        return lists;
    }

    private static DataContainerInterface toContainer(Element row, Class beanClass) throws Exception {
        DataContainerInterface dc = (DataContainerInterface) beanClass.newInstance();
        String status = row.attributeValue("status", "new");
        List fields = row.elements();
        for (int i = 0; i < fields.size(); i++) {
            Element f = (Element) fields.get(i);
            if (status.equals("new"))
                dc.set(f.getName(), value(f.getText()));
            else
                dc.initProperty(f.getName(), value(f.attributeValue("old", f.getText())));
        }
        if (!status.equals("new"))
            dc.setStsToOld();
        for (int i = 0; status.equals("modified") && i < fields.size(); i++) {
            Element f = (Element) fields.get(i);
            dc.set(f.getName(), value(f.getText()));
        }
        if (status.equals("deleted"))
            dc.delete();
        return dc;
    }

    private static String value(String text) {
        return text == null || text.length() == 0 ? null : text;
    }

    public static String getStringFromBufferedReader(ServletRequest request) throws Exception {
        BufferedReader reader = request.getReader();
        StringBuffer sb = new StringBuffer();
        char[] buf = new char[4096];
        for (int n; (n = reader.read(buf)) > 0;)
            sb.append(buf, 0, n);
        return sb.toString();
    }

    public static String getXmlDeclare() {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
    }

    public static String getXmlContentType() {
        return "text/xml;charset=UTF-8";
    }

    /** <RootInfo><Error>message</Error></RootInfo> */
    public static void showError(HttpServletResponse response, String message) throws Exception {
        write(response, reply("Error", message).asXML());
    }

    /** <RootInfo><Info>message</Info></RootInfo> */
    public static void showInfo(HttpServletResponse response, String message) throws Exception {
        write(response, reply("Info", message).asXML());
    }

    public static void showInfo(HttpServletResponse response, CustomProperty cp) throws Exception {
        write(response, cp.toXmlString());
    }

    private static Element reply(String name, String message) {
        Element root = DocumentHelper.createElement("RootInfo");
        root.addElement(name).setText(message == null ? "" : message);
        return root;
    }

    private static void write(HttpServletResponse response, String xml) throws Exception {
        response.setContentType(getXmlContentType());
        response.getWriter().print(getXmlDeclare());
        response.getWriter().print(xml);
    }
}
