// Stand-in for the outside framework's reply property list: ordered name/value pairs written as XML.
package com.ai.appframe2.web;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class CustomProperty {
    private final Map values = new LinkedHashMap();

    /** A new, empty instance per call (each request fills its own). */
    public static CustomProperty getInstance() {
        return new CustomProperty();
    }

    public void set(String name, String value) {
        values.put(name, value);
    }

    public Map getValues() {
        return values;
    }

    /** <CustomProperty><NAME>value</NAME>...</CustomProperty>, in the order the names were first set. */
    public String toXmlString() {
        Element root = DocumentHelper.createElement("CustomProperty");
        for (Iterator it = values.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            root.addElement((String) e.getKey()).setText(e.getValue() == null ? "" : (String) e.getValue());
        }
        return root.asXML();
    }
}
