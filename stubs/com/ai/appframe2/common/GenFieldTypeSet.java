// Stand-in for the outside framework's field set that renders data rows as XML.
package com.ai.appframe2.common;

import java.io.Writer;

public interface GenFieldTypeSet {
    /** Writes one <Row> element per row, with one child element per field of the set (the callers pass fields = null). */
    void toString(Writer writer, AIDataBase[] rows, String[] fields) throws Exception;
}
