/*
 * Queries hand-over rows with a parameter map on a connection the caller owns, and builds one
 * TaskTransBean per row through the data store. The result set is closed before the beans are
 * returned.
 */
package com.ai.appframe2.vm.db;

import com.ai.appframe2.common.ServiceManager;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.HashMap;

/**
 * Static helper that builds TaskTransBean records from SQL through the ServiceManager data store.
 * The caller owns the connection.
 */
public class TaskTransEngineComframe
{
  public static TaskTransBean[] getBeansFromSql(Connection conn, String sql, HashMap map)
    throws Exception
  {
    ResultSet rs = ServiceManager.getDataStore().retrieve(conn, sql, map);
    TaskTransBean[] beans = (TaskTransBean[])ServiceManager.getDataStore().crateDtaContainerFromResultSet(TaskTransBean.class, TaskTransBean.getObjectTypeStatic(), rs, null, true);

    rs.close();

    return beans;
  }
}
