// Stand-in for the outside framework's multi-center support: a per-thread stack of center/district.
package com.ai.appframe2.multicenter;

import com.ai.appframe2.common.ServiceManager;

import java.util.LinkedList;

public class CenterFactory {
    private static final ThreadLocal STACK = new ThreadLocal() {
        protected Object initialValue() {
            return new LinkedList();
        }
    };

    /** The innermost pushed center, or null. */
    public static ICenterInfo peekCenterInfo() {
        LinkedList stack = (LinkedList) STACK.get();
        return stack.isEmpty() ? null : (ICenterInfo) stack.getFirst();
    }

    public static void pushCenterInfoDirect(final String center, final String region) throws Exception {
        ((LinkedList) STACK.get()).addFirst(new ICenterInfo() {
            public String getCenter() {
                return center;
            }

            public String getRegion() {
                return region;
            }
        });
    }

    public static void popCenterInfo() throws Exception {
        ((LinkedList) STACK.get()).removeFirst();
    }

    /** The setting multicenter (default false). */
    public static boolean isMultCenter() throws Exception {
        return Boolean.valueOf(ServiceManager.getConfig().getProperty("multicenter", "false").trim()).booleanValue();
    }
}
