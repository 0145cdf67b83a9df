/*
 * Runs a query with named parameters on the caller's connection and turns every row into a
 * TaskBean through the data store. The result set is closed before the array is returned.
 */
package com.ai.appframe2.vm.db;

import com.ai.appframe2.common.ServiceManager;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.HashMap;

/**
 * Static helper that builds TaskBean records from SQL through the ServiceManager data store.
 * The caller owns the connection.
 */
public class TaskEngine
{
  public static TaskBean[] getBeansFromSQL(Connection conn, String sql, HashMap map)
    throws Exception
  {
    ResultSet rs = ServiceManager.getDataStore().retrieve(conn, sql, map);
    TaskBean[] beans = (TaskBean[])ServiceManager.getDataStore().crateDtaContainerFromResultSet(TaskBean.class, TaskBean.getObjectTypeStatic(), rs, null, true);

    rs.close();

    return beans;
  }
}
