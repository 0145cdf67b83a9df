/*
 * Queries workflow attribute rows on the caller's connection and builds one VmWorkflowAttrBean per
 * row through the data store, closing the result set afterwards. It accepts any Map of parameters,
 * whereas the sibling engines take a HashMap.
 */
package com.ai.appframe2.vm.db;

import com.ai.appframe2.common.ServiceManager;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Map;

/**
 * Static helper that builds VmWorkflowAttrBean records from SQL through the ServiceManager data store.
 * The caller owns the connection.
 */
public class VmWorkflowAttrEngine
{
  public static VmWorkflowAttrBean[] getBeansFromSql(Connection conn, String sql, Map map)
    throws Exception
  {
    ResultSet rs = ServiceManager.getDataStore().retrieve(conn, sql, map);
    VmWorkflowAttrBean[] beans = (VmWorkflowAttrBean[])ServiceManager.getDataStore().crateDtaContainerFromResultSet(VmWorkflowAttrBean.class, VmWorkflowAttrBean.getObjectTypeStatic(), rs, null, true);

    rs.close();

    return beans;
  }
}
