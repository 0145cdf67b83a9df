// Stand-in for the outside framework's upload helper, over commons-fileupload.
package com.ai.appframe2.web.fileupload;

import com.ai.appframe2.web.CustomProperty;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

public class ApacheUploadTool {
    /** [0]: the List of uploaded FileItems, [1]: a Map of the form fields (name to UTF-8 String). */
    public static Object[] getUploadFileInfo(HttpServletRequest request) throws Exception {
        List files = new ArrayList();
        Map fields = new HashMap();
        for (Iterator it = new ServletFileUpload(new DiskFileItemFactory()).parseRequest(request).iterator(); it.hasNext();) {
            FileItem item = (FileItem) it.next();
            if (item.isFormField())
                fields.put(item.getFieldName(), item.getString("UTF-8"));
            else if (item.getName() != null && item.getName().length() > 0)
                files.add(item);
        }
        return new Object[] { files, fields };
    }

    /** An HTML page (the upload form's target) with one <div id="NAME">value</div> per property. */
    public static void showFileUploadMsg(HttpServletResponse response, CustomProperty cp) throws Exception {
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"></head><body>");
        for (Iterator it = cp.getValues().entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            out.println("<div id=\"" + e.getKey() + "\">" + String.valueOf(e.getValue()).replace("&", "&amp;").replace("<", "&lt;") + "</div>");
        }
        out.println("</body></html>");
    }
}
