// Stand-in for the outside framework's dynamic field set of a form tag: fields added at run time.
package com.ai.appframe2.web.tag;

import com.ai.appframe2.set.FieldTypeDB;
import com.ai.appframe2.set.FieldTypeSetDB;

import java.util.ArrayList;
import java.util.List;

public class AutoSet implements FieldTypeSetDB {
    private final String setId;
    private final List fields = new ArrayList();

    public AutoSet(String setId) {
        this.setId = setId;
    }

    public String getSetId() {
        return setId;
    }

    public void addField(String name, String title, String type) {
        fields.add(new Field(name, title, type));
    }

    public int getFieldCount() {
        return fields.size();
    }

    public FieldTypeDB getField(int index) {
        return (FieldTypeDB) fields.get(index);
    }

    public static class Field implements FieldTypeDB {
        private final String name, title, type;

        Field(String name, String title, String type) {
            this.name = name;
            this.title = title;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }
    }
}
