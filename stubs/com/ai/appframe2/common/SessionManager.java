// Stand-in for the outside framework's web session holder: the request and user of the current web thread.
package com.ai.appframe2.common;

import com.ai.appframe2.privilege.UserInfoInterface;

import javax.servlet.http.HttpServletRequest;

public class SessionManager {
    /** HttpSession attribute holding the logged-in UserInfoInterface; without it the configured user serves. */
    public static final String USER = "appframe.user";
    private static final ThreadLocal REQUEST = new ThreadLocal();
    private static final ThreadLocal USER_INFO = new ThreadLocal();
    private static final SetFactory SET_FACTORY = new SetFactory();

    public static HttpServletRequest getRequest() {
        return (HttpServletRequest) REQUEST.get();
    }

    public static UserInfoInterface getUser() {
        return (UserInfoInterface) USER_INFO.get();
    }

    public static SetFactory getSetFactory() {
        return SET_FACTORY;
    }

    /** Binds the request and user to the thread (null clears them). */
    public static void bind(HttpServletRequest request, UserInfoInterface user) {
        REQUEST.set(request);
        USER_INFO.set(user);
    }
}
