// Stand-in for the outside framework's data container contract (implemented by DataContainer and the beans).
package com.ai.appframe2.common;

public interface DataContainerInterface extends DataStructInterface, AIDataBase {
    void set(String name, Object value);

    Object getOldObj(String name);

    void initProperty(String name, Object value);

    String getAsString(String name);

    long getAsLong(String name);

    boolean isNew();

    boolean isModified();

    boolean isDeleted();

    void delete();

    void setStsToOld();

    void copy(DataContainerInterface source);

    String[] getPropertyNames();

    ObjectType getObjectType();

    void setObjectType(ObjectType type) throws AIException;

    String getTableName();

    void replaceTableName(String tableName);

    String getSaveTableName();
}
