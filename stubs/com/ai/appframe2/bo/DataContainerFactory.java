// Stand-in for the outside framework's data container utilities (copy between containers, wrap into a bean class).
package com.ai.appframe2.bo;

import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;

import java.util.Map;

public class DataContainerFactory {
    /** Sets src's values into dest; colMatch maps a src name to a dest name (null: the same names, else only the mapped ones). */
    public static void copy(DataContainerInterface src, DataContainerInterface dest, Map colMatch) throws AIException {
        String[] names = src.getPropertyNames();
        for (int i = 0; i < names.length; i++) {
            String to = colMatch == null ? names[i] : (String) colMatch.get(names[i]);
            if (to != null)
                dest.set(to, src.get(names[i]));
        }
    }

    /** A new beanClass instance with src's values and status (mapped by colMatch when given); canModify is not used. */
    public static DataContainerInterface wrap(DataContainerInterface src, Class beanClass, Map colMatch, boolean canModify) throws Exception {
        DataContainerInterface bean = (DataContainerInterface) beanClass.newInstance();
        if (colMatch == null)
            bean.copy(src);
        else
            copy(src, bean, colMatch);
        return bean;
    }
}
