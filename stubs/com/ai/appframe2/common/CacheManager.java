// Stand-in for the outside framework's cache manager: named, process-wide, thread-safe maps.
package com.ai.appframe2.common;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CacheManager {
    private final Map maps = new HashMap();

    public synchronized Map getMap(String name) {
        Map map = (Map) maps.get(name);
        if (map == null) {
            map = Collections.synchronizedMap(new HashMap());
            maps.put(name, map);
        }
        return map;
    }
}
