/*
 * Static helpers load, count, create and convert WorkflowBean records through the framework's data
 * store, ID generator and DataContainerFactory. getBean builds a TASK_ID condition and calls the
 * short getBeans, which calls the full overload. The full overload passes the bean class and
 * WorkflowBean's object type to the data store. The bean class is shared state: it is loaded by
 * loadClass on first use and cached in workflowBeanClass. Errors from wrap and copy come back as
 * RuntimeException, so callers need no checked handling there.
 */
package com.ai.appframe2.vm.db;

import com.ai.appframe2.bo.DataContainerFactory;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.ServiceManager;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

public class WorkflowEngine
{
  /**
   * Null until the first call that needs the bean class; each such call checks for null inline,
   * loads the class through loadClass and keeps it here.
   */
  static Class workflowBeanClass;

  /**
   * Loads one row by its key. If exactly one row matches, that row is returned; more than one row
   * throws; otherwise a new bean is returned. For example, _TaskId 42 gives the condition "TASK_ID
   * = 42" with an empty parameter map.
   */
  public static WorkflowBean getBean(Connection conn, long _TaskId) throws Exception
  {
    String condition = "TASK_ID = " + _TaskId;
    HashMap map = new HashMap();
    WorkflowBean[] beans = getBeans(conn, condition, map);

    // A null result and an empty array both skip this check and the next one, so both end in the
    // new-bean path below.
    if ((beans != null) && (beans.length == 1)) {
      return beans[0];
    }
    if ((beans != null) && (beans.length > 1)) {
      throw new Exception("[错误]根据主键查询出现一条以上记录");
    }
    // No record found: return a new bean carrying only the key
    WorkflowBean _bean = new WorkflowBean();
    _bean.setTaskId(_TaskId);

    return _bean;
  }

  /**
   * Delegates to the full overload with no attribute list, -1 for from and maxCount, includeSub
   * false and no extended attributes.
   */
  public static WorkflowBean[] getBeans(Connection conn, String condition, HashMap map)
    throws Exception
  {
    return getBeans(conn, null, condition, map, -1, -1, false);
  }

  /**
   * The boolean false and the trailing null are fixed here; only the eight caller arguments vary
   * between calls.
   */
  public static WorkflowBean[] getBeans(Connection conn, String[] attrs, String condition, HashMap map, int from, int maxCount, boolean includeSub)
    throws Exception
  {
    return (WorkflowBean[])ServiceManager.getDataStore().retrieve(conn, workflowBeanClass == null ? (workflowBeanClass = loadClass("com.ai.appframe2.vm.db.WorkflowBean")) : workflowBeanClass, WorkflowBean.getObjectTypeStatic(), attrs, condition, map, from, maxCount, includeSub, false, null);
  }

  /**
   * Same as the overload above, except that extendBOAttrs is forwarded in place of null.
   */
  public static WorkflowBean[] getBeans(Connection conn, String[] attrs, String condition, HashMap map, int from, int maxCount, boolean includeSub, String[] extendBOAttrs)
    throws Exception
  {
    return (WorkflowBean[])ServiceManager.getDataStore().retrieve(conn, workflowBeanClass == null ? (workflowBeanClass = loadClass("com.ai.appframe2.vm.db.WorkflowBean")) : workflowBeanClass, WorkflowBean.getObjectTypeStatic(), attrs, condition, map, from, maxCount, includeSub, false, extendBOAttrs);
  }

  /**
   * Asks the data store for a count under the same condition and parameters that getBeans would
   * use, so no beans are built.
   */
  public static int getBeansCount(Connection conn, String condition, HashMap map)
    throws Exception
  {
    return ServiceManager.getDataStore().retrieveCount(conn, WorkflowBean.getObjectTypeStatic(), condition, map, null);
  }

  public static int getBeansCount(Connection conn, String condition, HashMap map, String[] extendBOAttrs)
    throws Exception
  {
    return ServiceManager.getDataStore().retrieveCount(conn, WorkflowBean.getObjectTypeStatic(), condition, map, extendBOAttrs);
  }

  /**
   * The SQL to run is the mapping entity of the object type registered under queryName. Its rows
   * are then turned into WorkflowBeans of WorkflowBean's own object type.
   */
  public static WorkflowBean[] getBeansFromQueryBO(Connection conn, String queryName, HashMap map)
    throws Exception
  {
    String sql = ServiceManager.getObjectTypeFactory().getInstance(queryName).getMapingEnty();

    ResultSet rs = ServiceManager.getDataStore().retrieve(conn, sql, map);

    WorkflowBean[] beans = (WorkflowBean[])ServiceManager.getDataStore().crateDtaContainerFromResultSet(workflowBeanClass == null ? (workflowBeanClass = loadClass("com.ai.appframe2.vm.db.WorkflowBean")) : workflowBeanClass, WorkflowBean.getObjectTypeStatic(), rs, null, true);

    // The result set is closed only after the beans have been built from its rows.
    rs.close();

    return beans;
  }

  /**
   * Same flow as getBeansFromQueryBO, but the caller supplies the SQL text directly.
   */
  public static WorkflowBean[] getBeansFromSQL(Connection conn, String sql, HashMap map)
    throws Exception
  {
    ResultSet rs = ServiceManager.getDataStore().retrieve(conn, sql, map);
    WorkflowBean[] beans = (WorkflowBean[])ServiceManager.getDataStore().crateDtaContainerFromResultSet(workflowBeanClass == null ? (workflowBeanClass = loadClass("com.ai.appframe2.vm.db.WorkflowBean")) : workflowBeanClass, WorkflowBean.getObjectTypeStatic(), rs, null, true);

    rs.close();

    return beans;
  }

  /**
   * The ID generator is keyed by WorkflowBean's object type.
   */
  public static BigDecimal getNewId()
    throws Exception
  {
    return ServiceManager.getIdGenerator().getNewId(WorkflowBean.getObjectTypeStatic());
  }

  public static Timestamp getSysDate()
    throws Exception
  {
    return ServiceManager.getIdGenerator().getSysDate(WorkflowBean.getObjectTypeStatic());
  }

  /**
   * Uses the caller's connection instead of letting the generator pick one.
   */
  public static Timestamp getSysDate(Connection conn)
    throws Exception
  {
    return ServiceManager.getIdGenerator().getSysDate(conn, WorkflowBean.getObjectTypeStatic());
  }

  /**
   * Rethrows any failure as a RuntimeException. It carries the exception's cause if one exists,
   * and otherwise the exception itself, so callers see the underlying error.
   */
  public static WorkflowBean wrap(DataContainerInterface container, Map map, boolean keepAddrFlag)
  {
    try
    {
      return (WorkflowBean)DataContainerFactory.wrap(container, workflowBeanClass == null ? (workflowBeanClass = loadClass("com.ai.appframe2.vm.db.WorkflowBean")) : workflowBeanClass, map, keepAddrFlag);
    }
    catch (Exception ex)
    {
      if (ex.getCause() != null) {
        throw new RuntimeException(ex.getCause());
      }

      throw new RuntimeException(ex);
    }
  }

  /**
   * Fills a fresh WorkflowBean from the container through DataContainerFactory.copy, and unwraps
   * AIException failures the same way wrap does.
   */
  public static WorkflowBean copy(DataContainerInterface container, Map map, boolean keepAddrFlag)
  {
    try
    {
      WorkflowBean _bean = new WorkflowBean();
      DataContainerFactory.copy(container, _bean, map);
      return _bean;
    }
    catch (AIException ex)
    {
      if (ex.getCause() != null) {
        throw new RuntimeException(ex.getCause());
      }

      throw new RuntimeException(ex);
    }
  }

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError with the same message, so the calling
   * expressions need not declare a checked exception.
   */
  static Class loadClass(String className)
  {
    try
    {
      Class clazz = null;
      clazz = Class.forName(className);
      return clazz;
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
