// Stand-in for the outside framework's data container: current and old values and a save status per object type.
package com.ai.appframe2.bo;

import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * New containers are NEW; set() turns UNCHANGED into MODIFIED; delete() marks for deletion; a save
 * (setStsToOld) makes old = current and UNCHANGED. Property names are case-insensitive.
 */
public class DataContainer implements DataContainerInterface, Serializable {
    private static final int NEW = 0, UNCHANGED = 1, MODIFIED = 2;
    private ObjectType objectType;
    private final Map current = new HashMap();
    private final Map old = new HashMap();
    private int status = NEW;
    private boolean deleted;
    private String replacedTable;

    public DataContainer() {
    }

    public DataContainer(ObjectType type) throws AIException {
        objectType = type;
    }

    public void set(String name, Object value) {
        current.put(name.toUpperCase(), value);
        if (status == UNCHANGED)
            status = MODIFIED;
    }

    public Object get(String name) {
        return current.get(name.toUpperCase());
    }

    public Object getOldObj(String name) {
        return old.get(name.toUpperCase());
    }

    /** Sets the current and the old value and leaves the status alone. */
    public void initProperty(String name, Object value) {
        current.put(name.toUpperCase(), value);
        old.put(name.toUpperCase(), value);
    }

    public Object getDispalyAttr(String name, String locale) {
        return get(name);
    }

    public String getAsString(String name) {
        return DataType.getAsString(get(name));
    }

    public long getAsLong(String name) {
        return DataType.getAsLong(get(name));
    }

    public boolean isNew() {
        return status == NEW;
    }

    public boolean isModified() {
        return status == MODIFIED;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void delete() {
        deleted = true;
    }

    /** Marks the container as saved: old = current, UNCHANGED, not deleted. */
    public void setStsToOld() {
        old.clear();
        old.putAll(current);
        status = UNCHANGED;
        deleted = false;
    }

    /** Takes the current values, old values and status of source. */
    public void copy(DataContainerInterface source) {
        DataContainer src = (DataContainer) source;
        current.clear();
        current.putAll(src.current);
        old.clear();
        old.putAll(src.old);
        status = src.status;
        deleted = src.deleted;
    }

    public String[] getPropertyNames() {
        return (String[]) current.keySet().toArray(new String[0]);
    }

    public ObjectType getObjectType() {
        return objectType;
    }

    public void setObjectType(ObjectType type) throws AIException {
        objectType = type;
    }

    /** The base table of the type, whatever replaceTableName says. */
    public String getTableName() {
        return objectType == null ? null : objectType.getMapingEnty();
    }

    /** Redirects saving to another table; null restores the base table. */
    public void replaceTableName(String tableName) {
        replacedTable = tableName;
    }

    public String getSaveTableName() {
        return replacedTable != null ? replacedTable : objectType.getMapingEnty();
    }
}
