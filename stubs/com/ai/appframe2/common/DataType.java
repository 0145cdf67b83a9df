// Stand-in for the outside framework's value converters (null-safe, used by the bean getters).
package com.ai.appframe2.common;

import java.sql.Timestamp;

public class DataType {
    public static String getAsString(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    public static long getAsLong(Object value) {
        if (value == null || "".equals(value)) return 0;
        if (value instanceof Number) return ((Number) value).longValue();
        return new java.math.BigDecimal(value.toString().trim()).longValue();
    }

    public static int getAsInt(Object value) {
        return (int) getAsLong(value);
    }

    public static char getAsChar(Object value) {
        if (value instanceof Character) return ((Character) value).charValue();
        String s = getAsString(value);
        return s == null || s.length() == 0 ? '\0' : s.charAt(0);
    }

    public static Timestamp getAsDateTime(Object value) {
        if (value == null || value instanceof Timestamp) return (Timestamp) value;
        if (value instanceof java.util.Date) return new Timestamp(((java.util.Date) value).getTime());
        String s = value.toString().trim();
        if (s.length() == 0) return null;
        return Timestamp.valueOf(s.length() == 10 ? s + " 00:00:00" : s);
    }

    /** Converts a value to the named type: DateTime/Date, Long or String. */
    public static Object transfer(Object value, String typeName) throws Exception {
        if (typeName.equalsIgnoreCase("DateTime") || typeName.equalsIgnoreCase("Date")) return getAsDateTime(value);
        if (typeName.equalsIgnoreCase("Long")) return value == null ? null : Long.valueOf(getAsLong(value));
        if (typeName.equalsIgnoreCase("String")) return getAsString(value);
        throw new AIException("unknown data type: " + typeName);
    }

    /** The class of a type name: a primitive name (int, boolean, ...) or a class name. */
    public static Class getJavaClass(String typeName) throws Exception {
        String[] names = {"int", "long", "boolean", "double", "float", "short", "byte", "char", "void"};
        Class[] types = {int.class, long.class, boolean.class, double.class, float.class, short.class, byte.class, char.class, void.class};
        for (int i = 0; i < names.length; i++)
            if (names[i].equals(typeName)) return types[i];
        return Class.forName(typeName);
    }
}
