// Stand-in for the outside framework's web action: a servlet that runs the public method named by the request parameter "action".
package com.ai.appframe2.web.action;

import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.common.SessionManager;
import com.ai.appframe2.privilege.UserInfoInterface;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Calls this.<action>(HttpServletRequest, HttpServletResponse) with replies in UTF-8. The user is the HttpSession's
 * SessionManager.USER attribute, else the configured one; it is bound to SessionManager and ServiceManager for the call.
 */
public class BaseAction extends HttpServlet {
    protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        String action = request.getParameter("action");
        Method method;
        try {
            method = getClass().getMethod(action == null ? "" : action, new Class[] { HttpServletRequest.class, HttpServletResponse.class });
        } catch (NoSuchMethodException e) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND, "no action " + action + " in " + getClass().getName());
            return;
        }
        HttpSession session = request.getSession(false);
        Object user = session == null ? null : session.getAttribute(SessionManager.USER);
        UserInfoInterface userInfo = user instanceof UserInfoInterface ? (UserInfoInterface) user : ServiceManager.getUser();
        response.setCharacterEncoding("UTF-8");
        SessionManager.bind(request, userInfo);
        ServiceManager.setServiceUserInfo(userInfo);
        try {
            method.invoke(this, new Object[] { request, response });
        } catch (InvocationTargetException e) {
            Throwable t = e.getTargetException();
            if (t instanceof IOException)
                throw (IOException) t;
            throw t instanceof ServletException ? (ServletException) t : new ServletException(t);
        } catch (IllegalAccessException e) {
            throw new ServletException(e);
        } finally {
            SessionManager.bind(null, null);
            ServiceManager.setServiceUserInfo(null);
        }
    }
}
