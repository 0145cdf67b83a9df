/*
 * Converts between the type names used in parameter definitions and Class objects, and coerces
 * values to a target class. getClassName and getClass mirror each other for primitives, java.lang
 * classes, other named classes and arrays of them. transfer tries null, direct instances, arrays,
 * strings, characters, booleans, numbers and dates in that order. For arrays it recurses through
 * toArray for each element, and split and matching parse the brace-and-comma text form.
 */
package com.ai.appframe2.vm.common;

import java.lang.reflect.Array;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 参数类型名与类的转换，以及值的类型转换
 * 基本类型和 java.lang 下的类用短名（"long"、"String"），其它用全名，数组为 "int[][]"
 */
public class VMDataType
{
    /**
     * Maps a primitive name such as "int" to its class, since Class.forName cannot load
     * primitives.
     */
    private static final Map PRIMITIVES = new HashMap();
    /**
     * Maps a primitive class to its wrapper, so isInstance and valueOf can work on boxed values.
     */
    private static final Map WRAPPERS = new HashMap();
    static
    {
        Class[][] list = {{boolean.class, Boolean.class}, {byte.class, Byte.class}, {char.class, Character.class},
            {short.class, Short.class}, {int.class, Integer.class}, {long.class, Long.class},
            {float.class, Float.class}, {double.class, Double.class}, {void.class, Void.class}};
        for (int i = 0; i < list.length; i++)
        {
            PRIMITIVES.put(list[i][0].getName(), list[i][0]);
            WRAPPERS.put(list[i][0], list[i][1]);
        }
    }

    public static String getClassName(Class c)
    {
        if (c.isArray())
            return getClassName(c.getComponentType()) + "[]";
        String name = c.getName();
        // 10 is the length of "java.lang.", and the dot search keeps sub-packages whole. Example:
        // java.lang.String gives String, but java.lang.reflect.Method stays fully qualified.
        if (!c.isPrimitive() && name.startsWith("java.lang.") && name.indexOf('.', 10) < 0)
            return name.substring(10);
        return name;
    }

    public static Class getClass(String name) throws Exception
    {
        name = name.trim();
        int dims = 0;
        // Example: "int[][]" is stripped to "int" with dims 2; an int[0][0] instance is then made
        // to obtain the int[][] class.
        while (name.endsWith("[]"))
        {
            name = name.substring(0, name.length() - 2).trim();
            dims++;
        }
        Class c = (Class) PRIMITIVES.get(name);
        if (c == null)
            c = Class.forName(name.indexOf('.') < 0 ? "java.lang." + name : name, true, Thread.currentThread().getContextClassLoader());
        if (dims > 0)
            c = Array.newInstance(c, new int[dims]).getClass();
        return c;
    }

    /**
     * 把值转换为目标类型。字符串可转为基本类型、包装类、日期和数组（"1,2,3"，多维用 "{1,2},{3}"）；
     * null 转基本类型时取默认值
     */
    public static Object transfer(Object value, Class target) throws Exception
    {
        // Primitive targets are checked and parsed through their wrapper; for example, int becomes
        // Integer.
        Class type = target.isPrimitive() ? (Class) WRAPPERS.get(target) : target;
        if (value == null)
            return target.isPrimitive() ? transfer(target == boolean.class ? "false" : "0", target) : null;
        // An object already of the target type is returned as is, without conversion.
        if (type.isInstance(value))
            return value;
        if (target.isArray())
            return toArray(value, target.getComponentType());
        if (type == String.class)
            return value.toString();
        String s = value.toString().trim();
        // An empty or all-blank string makes charAt(0) throw.
        if (type == Character.class)
            return new Character(s.charAt(0));
        if (type == Boolean.class)
            return Boolean.valueOf(s);
        if (Number.class.isAssignableFrom(type))
        {
            // Non-decimal targets first truncate a Number through longValue; for example, 3.7 into
            // Integer gives 3. Double, Float and BigDecimal keep the text form.
            if (value instanceof Number)
                s = (type == Double.class || type == Float.class || type == java.math.BigDecimal.class) ? s : String.valueOf(((Number) value).longValue());
            if (type == java.math.BigDecimal.class)
                return new java.math.BigDecimal(s);
            // Targets such as Integer and Long are built through their static valueOf(String),
            // found by reflection.
            return type.getMethod("valueOf", new Class[]{String.class}).invoke(null, new Object[]{s});
        }
        if (java.util.Date.class.isAssignableFrom(type))
        {
            // Text of up to 10 characters is read as yyyy-mm-dd; longer text is read as a JDBC
            // timestamp yyyy-mm-dd hh:mm:ss.
            long time = value instanceof java.util.Date ? ((java.util.Date) value).getTime()
                : (s.length() <= 10 ? java.sql.Date.valueOf(s).getTime() : Timestamp.valueOf(s).getTime());
            if (type == java.sql.Date.class)
                return new java.sql.Date(time);
            if (type == Timestamp.class)
                return new Timestamp(time);
            return new java.util.Date(time);
        }
        // Any target not matched above fails with both type names in the message.
        throw new VMException("不能把 " + value.getClass().getName() + " 转换为 " + getClassName(target));
    }

    /**
     * An existing array is converted element by element; any other value is read as text and
     * split.
     */
    private static Object toArray(Object value, Class component) throws Exception
    {
        List items = new ArrayList();
        if (value.getClass().isArray())
        {
            for (int i = 0; i < Array.getLength(value); i++)
                items.add(Array.get(value, i));
        }
        else
            items = split(value.toString().trim());
        Object result = Array.newInstance(component, items.size());
        for (int i = 0; i < items.size(); i++)
            Array.set(result, i, transfer(items.get(i), component));
        return result;
    }

    /** 按最外层逗号拆分，去掉每项外层的大括号 */
    private static List split(String s)
    {
        // Removes only one pair of braces that wraps the whole text. "{1,2},{3}" keeps its braces
        // because the first brace closes before the end.
        if (s.startsWith("{") && s.endsWith("}") && matching(s) == s.length() - 1)
            s = s.substring(1, s.length() - 1).trim();
        List list = new ArrayList();
        if (s.length() == 0)
            return list;
        int depth = 0, start = 0;
        // The extra pass at i == length acts as a trailing comma, so the last item is added.
        // Example: "{1,2},{3}" gives "{1,2}" and "{3}", and each is split again for the inner
        // dimension.
        for (int i = 0; i <= s.length(); i++)
        {
            char c = i < s.length() ? s.charAt(i) : ',';
            if (c == '{')
                depth++;
            else if (c == '}')
                depth--;
            else if (c == ',' && depth == 0)
            {
                list.add(s.substring(start, i).trim());
                start = i + 1;
            }
        }
        return list;
    }

    /**
     * Returns the index of the brace that closes the first opening brace, or -1 when it never
     * closes.
     */
    private static int matching(String s)
    {
        int depth = 0;
        for (int i = 0; i < s.length(); i++)
        {
            if (s.charAt(i) == '{')
                depth++;
            else if (s.charAt(i) == '}' && --depth == 0)
                return i;
        }
        return -1;
    }
}
