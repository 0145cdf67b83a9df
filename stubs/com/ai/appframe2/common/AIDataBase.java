// Stand-in for the outside framework's readable data row (read by field-set writers).
package com.ai.appframe2.common;

import java.io.Serializable;

public interface AIDataBase extends Serializable {
    Object get(String name);

    Object getDispalyAttr(String name, String locale);
}
