/*
 * Static data-access helpers for TaskViewBean records, all of which route through the shared
 * services of ServiceManager. Queries go to its data store, either by condition and parameter map
 * or by raw SQL, and come back as TaskViewBean arrays. IDs and system time come from the ID
 * generator, keyed by TaskViewBean's object type. The bean's Class object is resolved by name on
 * first use and cached in a static field that every method below shares.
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

public class TaskViewEngine {

    public TaskViewEngine()
    {
    }

    public static TaskViewBean getBean(Connection conn,long _TaskId)
        throws Exception
    {
        // The id is a long, so the condition holds only digits; for example, 42 gives "TASK_ID =
        // 42" and needs no bound parameters, which is why the map stays empty.
        String condition = "TASK_ID = " + _TaskId;
        HashMap parameter = new HashMap();
        TaskViewBean aBeans[] = getBeans(conn,condition, parameter);
        if(aBeans != null && aBeans.length == 1)
            return aBeans[0];
        // A lookup by primary key is expected to match at most one row, so finding more than one
        // is treated as an error.
        if(aBeans != null && aBeans.length > 1)
            throw new Exception("[\u9519\u8BEF]\u6839\u636E\u4E3B\u952E\u67E5\u8BE2\u51FA\u73B0\u4E00\u6761\u4EE5\u4E0A\u8BB0\u5F55");
        // When nothing matches (null or an empty array), a new bean holding only the requested
        // TaskId is returned instead of null.
        TaskViewBean aBean = new TaskViewBean();
        aBean.setTaskId(_TaskId);
        return aBean;
    }

    public static TaskViewBean[] getBeans(Connection conn,String condition, HashMap parameter)
        throws Exception
    {
        // Delegates with no column list, -1 for both row bounds, no foreign-key display and no
        // extended attributes.
        return getBeans(conn,null, condition, parameter,-1,-1,false);
    }

    public static TaskViewBean[] getBeans(Connection conn,String columns[], String condition, HashMap parameter,int startNum,int endNum,boolean isShowFK)
        throws Exception
    {
        // The ternary loads the bean class by name only while taskViewBeanClass is null, then
        // reuses the cached value on later calls.
        return (TaskViewBean[])ServiceManager.getDataStore().retrieve(conn,taskViewBeanClass==null?(taskViewBeanClass=classForName("com.ai.appframe2.vm.db.TaskViewBean")):taskViewBeanClass,TaskViewBean.getObjectTypeStatic(), columns, condition, parameter,startNum,endNum,isShowFK,false,null);
    }

    public static TaskViewBean[] getBeans(Connection conn,String columns[], String condition, HashMap parameter,int startNum,int endNum,boolean isShowFK,String extendBOAttrs[])
        throws Exception
    {
        return (TaskViewBean[])ServiceManager.getDataStore().retrieve(conn, taskViewBeanClass==null?(taskViewBeanClass=classForName("com.ai.appframe2.vm.db.TaskViewBean")):taskViewBeanClass,TaskViewBean.getObjectTypeStatic(), columns, condition, parameter,startNum,endNum,isShowFK,false,extendBOAttrs);
    }

    public static int getBeansCount(Connection conn,String condition, HashMap parameter)
        throws Exception
    {
        // Counting needs only the object type, not the bean class, so no class lookup happens
        // here.
        return ServiceManager.getDataStore().retrieveCount(conn,TaskViewBean.getObjectTypeStatic(), condition, parameter,null);
    }

    public static int getBeansCount(Connection conn,String condition, HashMap parameter,String extendBOAttrs[])
        throws Exception
    {
        return ServiceManager.getDataStore().retrieveCount(conn,TaskViewBean.getObjectTypeStatic(), condition, parameter,extendBOAttrs);
    }

    public static void save(Connection conn,TaskViewBean aBeans[])
        throws Exception
    {
        ServiceManager.getDataStore().save(conn,aBeans);
    }

    public static TaskViewBean[] getBeansFromQueryBO(Connection conn,String soureBO,HashMap parameter)
        throws Exception
    {
        // The SQL is the mapping entity of the named source business object type, not of
        // TaskViewBean, while the rows are still built as TaskViewBean containers.
        String SQL = ServiceManager.getObjectTypeFactory().getInstance(soureBO).getMapingEnty();
        ResultSet rs = (ResultSet)ServiceManager.getDataStore().retrieve(conn,SQL,parameter);
        TaskViewBean[] aBeans = (TaskViewBean[])ServiceManager.getDataStore().crateDtaContainerFromResultSet(taskViewBeanClass==null?(taskViewBeanClass=classForName("com.ai.appframe2.vm.db.TaskViewBean")):taskViewBeanClass, TaskViewBean.getObjectTypeStatic(),rs,null, true);
        // The result set is closed only after the containers are built, because building them
        // reads from it.
        rs.close();
        return aBeans;
    }

    public static TaskViewBean[] getBeansFromSQL(Connection conn,String SQL,HashMap parameter)
        throws Exception
    {
        ResultSet rs = (ResultSet)ServiceManager.getDataStore().retrieve(conn,SQL,parameter);
        TaskViewBean[] aBeans = (TaskViewBean[])ServiceManager.getDataStore().crateDtaContainerFromResultSet(taskViewBeanClass==null?(taskViewBeanClass=classForName("com.ai.appframe2.vm.db.TaskViewBean")):taskViewBeanClass, TaskViewBean.getObjectTypeStatic(),rs,null, true);
        rs.close();
        return aBeans;
    }

    public static BigDecimal getNewId()
        throws Exception
    {
        // The ID sequence is selected by TaskViewBean's object type.
        return ServiceManager.getIdGenerator().getNewId(TaskViewBean.getObjectTypeStatic());
    }

    public static Timestamp getSysDate()
        throws Exception
    {
        return ServiceManager.getIdGenerator().getSysDate(TaskViewBean.getObjectTypeStatic());
    }

    public static Timestamp getSysDate(Connection conn)
        throws Exception
    {
        // Same as getSysDate(), but it runs on the caller's connection.
        return ServiceManager.getIdGenerator().getSysDate(conn,TaskViewBean.getObjectTypeStatic());
    }

    public static TaskViewBean wrap(DataContainerInterface source,Map colMatch,boolean canModify)
    {
        try
        {
            return (TaskViewBean)DataContainerFactory.wrap(source,taskViewBeanClass==null?(taskViewBeanClass=classForName("com.ai.appframe2.vm.db.TaskViewBean")):taskViewBeanClass, colMatch,canModify);
        }
        catch(Exception ex)
        {
            // Checked failures are rethrown unchecked, wrapping the underlying cause when one
            // exists so the caller sees the original error.
            if(((Exception) (ex)).getCause() != null)
                throw new RuntimeException(((Exception) (ex)).getCause());
            else
                throw new RuntimeException(ex);
        }
    }

    public static TaskViewBean copy(DataContainerInterface source,Map colMatch,boolean canModify)
    {
    	TaskViewBean result;
        try
        {
            // A fresh bean receives the copied values, so the source container is never wrapped or
            // changed.
            result =  new TaskViewBean();
            DataContainerFactory.copy(source, result, colMatch);
        	return result;
        }
        catch(AIException ex)
        {
            if(((AIException) (ex)).getCause() != null)
                throw new RuntimeException(((AIException) (ex)).getCause());
            else
                throw new RuntimeException(ex);
        }
    }

    static Class classForName(String x0)
    {
        try
        {
            return Class.forName(x0);
        }
        catch(ClassNotFoundException x1)
        {
            // Converts the checked ClassNotFoundException into an Error, which lets the lookup sit
            // inline inside expressions without a throws clause.
            throw new NoClassDefFoundError(x1.getMessage());
        }
    }

    /**
     * Null until the first class lookup, after which it holds the resolved TaskViewBean class.
     */
    static Class taskViewBeanClass;
}
