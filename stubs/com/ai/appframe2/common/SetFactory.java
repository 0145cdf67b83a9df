// Stand-in for the outside framework's factory of named field sets (set.<name> in appframe.properties).
package com.ai.appframe2.common;

import com.ai.appframe2.set.FieldTypeSetDBFactory;

import java.io.Writer;

import org.dom4j.Element;
import org.dom4j.io.XMLWriter;

public class SetFactory {
    /** The named set; a name without set.<name> in the settings gives a set that writes every property of each row. */
    public GenFieldTypeSet getGenFieldTypeSet(String setName) throws Exception {
        String[] names = null;
        if (ServiceManager.getConfig().getProperty("set." + setName) != null) {
            com.ai.appframe2.set.FieldTypeSetDB set = FieldTypeSetDBFactory.getFieldTypeSet(setName, true);
            names = new String[set.getFieldCount()];
            for (int i = 0; i < names.length; i++)
                names[i] = set.getField(i).getName();
        }
        return new RowSet(names);
    }

    static class RowSet implements GenFieldTypeSet {
        private final String[] names;

        RowSet(String[] names) {
            this.names = names;
        }

        public void toString(Writer writer, AIDataBase[] rows, String[] fields) throws Exception {
            XMLWriter out = new XMLWriter(writer);
            for (int r = 0; rows != null && r < rows.length; r++) {
                String[] cols = names != null ? names : ((DataContainerInterface) rows[r]).getPropertyNames();
                Element row = org.dom4j.DocumentHelper.createElement("Row");
                for (int i = 0; i < cols.length; i++) {
                    Object value = rows[r].get(cols[i]);
                    row.addElement(cols[i]).setText(value == null ? "" : DataType.getAsString(value));
                }
                out.write(row);
            }
            out.flush();
        }
    }
}
