// Stand-in for the outside framework's Flash chart writer: an HTML page embedding a chart movie fed with chart XML.
package com.ai.appframe2.common;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletResponse;

public class PowerChart {
    /** Writes an HTML page whose embed plays contextPath+swfPath with the chart XML as dataXML; extra is appended to the flash vars. */
    public static void createChart(String contextPath, String swfPath, String xmlData, int width, int height, String extra,
            HttpServletResponse response) throws Exception {
        String movie = contextPath + swfPath;
        String vars = ("chartWidth=" + width + "&chartHeight=" + height + "&dataXML=" + xmlData.replaceAll("\\s*[\r\n]+\\s*", "")
                + (extra == null || extra.length() == 0 ? "" : "&" + extra)).replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"></head><body>");
        out.println("<object classid=\"clsid:d27cdb6e-ae6d-11cf-96b8-444553540000\" width=\"" + width + "\" height=\"" + height + "\">");
        out.println("<param name=\"movie\" value=\"" + movie + "\"/><param name=\"FlashVars\" value=\"" + vars + "\"/>");
        out.println("<embed src=\"" + movie + "\" FlashVars=\"" + vars + "\" width=\"" + width + "\" height=\"" + height
                + "\" type=\"application/x-shockwave-flash\"/>");
        out.println("</object></body></html>");
    }
}
