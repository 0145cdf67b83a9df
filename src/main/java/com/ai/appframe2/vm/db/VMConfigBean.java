/*
 * Serializable holder for per-configuration settings, made up of a queue id, district id, table
 * postfix, numeric id postfix and data source name, with plain getters and setters and no
 * validation or derived values.
 */
package com.ai.appframe2.vm.db;

import java.io.Serializable;

public class VMConfigBean implements Serializable{
    private String queueId;
    private String districtId;
    private String tablePostfix;
    /**
     * Primitive int, so it reads 0 until set, while the String fields read null.
     */
    private int idPostfix;
    private String dataSource;
    public int getIdPostfix() {
        return idPostfix;
    }

    public String getQueueId()
    {
        return queueId;
    }

    public String getTablePostfix() {
        return tablePostfix;
    }

    public String getDistrictId() {
        return districtId;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setTablePostfix(String tablePostfix) {
        this.tablePostfix = tablePostfix;
    }

    public void setQueueId(String queueId)
    {
        this.queueId = queueId;
    }

    public void setIdPostfix(int idPostfix) {
        this.idPostfix = idPostfix;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

}
