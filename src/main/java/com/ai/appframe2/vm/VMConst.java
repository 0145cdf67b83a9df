/*
 * Holds process-wide VM settings: the default data source name, the default queue ID, the publish
 * flag and the VM config beans. When QueueUtil.isHnProject is set and a value is still null, a
 * getter calls vmInitial, which reads the file named by the Vm.Config.File system property (or
 * vm.module) and hands its root element to VMModuleInitial. The getters throw when the value is
 * still missing afterwards. When that flag is not set, they return the fields as they stand
 * without loading anything.
 */
package com.ai.appframe2.vm;

import com.ai.appframe2.common.Util;
import com.ai.appframe2.queue.QueueUtil;
import com.ai.appframe2.util.XmlUtil;
import com.ai.appframe2.vm.db.VMConfigBean;
import com.ai.comframe.client.Config;

import java.io.InputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Element;

public class VMConst
{

    private static transient Log log = LogFactory.getLog(VMConst.class);

    /**
     * 缺省的数据源名称
     */
    protected static String S_TRANSACTION_CONN_NAME = null;

    /**
     * 缺省的数据队列ID
     */
    protected static String S_DEFAULT_QUEUE_ID = null;

    protected static boolean S_IS_PUBLISH = false;

    private static boolean S_IS_INITIAL = false;

    private static final String VM_CONFIG_FILE = "vm.module";

    /**
     * Starts as an empty array, so getVMConfigBeans does not return null before setVMConfigBeans
     * is called.
     */
    private static VMConfigBean[] S_VM_CONFIGS = new VMConfigBean[0];

    /**
     * 设置VM队列项配置
     * 
     * @param beans 配置项
     */
    public static void setVMConfigBeans(VMConfigBean[] beans)
    {
        // Stores the caller's array itself; getVMConfigBeans hands out that same reference.
        S_VM_CONFIGS = beans;
    }

    /**
     * 取得VM配置项
     *
     */
    public static VMConfigBean[] getVMConfigBeans()
    {
        return S_VM_CONFIGS;
    }

    /**
     * 取得缺省的数据队列ID
     */
    public static String getDefaultQueueId()
    {
        if (S_DEFAULT_QUEUE_ID == null && QueueUtil.isHnProject)
        {
            synchronized (VMConst.class)
            {
                try
                {
                    // A load failure is only logged here, so the null check below turns it into
                    // the missing-setting error.
                    vmInitial();
                }
                catch (Exception e)
                {
                    log.error("initial vm.module error", e);
                }
            }
            if (S_DEFAULT_QUEUE_ID == null)
            {
                throw new RuntimeException("请通过vm.module设置流程调度的缺省队列编号");
            }
        }
        return S_DEFAULT_QUEUE_ID;
    }

    /**
     * 取得缺省的数据源名称
     */
    public static String getTransActionConnName()
    {
        if (S_TRANSACTION_CONN_NAME == null && QueueUtil.isHnProject)
        {
            synchronized (VMConst.class)
            {
                try
                {
                    vmInitial();
                }
                catch (Exception e)
                {
                    log.error("initial vm.module error", e);
                }
            }
            if (S_TRANSACTION_CONN_NAME == null)
            {
                throw new RuntimeException("请通过vm.module设置流程调度的数据源名称");
            }
        }
        // The configured name passes through QueueUtil.getTransActionConnName, and callers get
        // that call's result rather than the field.
        String result = QueueUtil.getTransActionConnName(S_TRANSACTION_CONN_NAME);
        return result;
    }

    /**
     * 取得发布标志
     * 
     * @return 发布标志
     */
    public static boolean isPublish()
    {
        // Loads when the default queue ID is missing rather than checking the publish flag itself,
        // and never throws; it returns whatever the flag holds, false unless loading set it.
        if (S_DEFAULT_QUEUE_ID == null && QueueUtil.isHnProject)
        {
            try
            {
                vmInitial();
            }
            catch (Exception e)
            {
                log.error("initial vm.module error", e);
            }
        }
        return S_IS_PUBLISH;
    }
    
    public static String getSystemUserId()
    {
        try
        {
            // Falls back to Administrator when workflow.staff.id is not configured; checked
            // exceptions from Config are rethrown unchecked.
            return Config.getProperty("workflow.staff.id", "Administrator");
        }
        catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }
    }

    /**
     * 加载vm.module配置
     * 
     * @throws Exception
     */
    public static final synchronized void vmInitial() throws Exception
    {

        // Callers wait here while another thread loads, and the flag keeps the load to one.
        if (!S_IS_INITIAL)
        {
            // The flag is set before the file is read, so a load that throws is not retried by
            // later calls, and the getters then report the value as missing.
            S_IS_INITIAL = true;
            String configFile = System.getProperty("Vm.Config.File",
                    VM_CONFIG_FILE);
            InputStream in = Util.getResourceAsStream(VMConst.class, configFile);
            Element e = XmlUtil.parseXml(in);

            VMModuleInitial init = new VMModuleInitial();
            init.initial(e);
        }

    }

}
