// Stand-in for the outside framework's block of posted rows: one column of containers per bean class.
package com.ai.appframe2.web;

import com.ai.appframe2.common.DataContainerInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * columns[i] holds column i of every row, created as an array of that column's bean class (callers
 * cast it to XxxBean[]); each container keeps its client status and old values.
 */
public class DataContainerList {
    private final DataContainerInterface[][] columns;

    public DataContainerList(DataContainerInterface[][] columns) {
        this.columns = columns;
    }

    public DataContainerInterface[] getColDataContainerInterface(int col) {
        return columns[col];
    }

    /** Every container of the block, column by column. */
    public DataContainerInterface[] getAllDataContainerInterface() {
        List all = new ArrayList();
        for (int i = 0; i < columns.length; i++)
            all.addAll(Arrays.asList(columns[i]));
        return (DataContainerInterface[]) all.toArray(new DataContainerInterface[all.size()]);
    }
}
