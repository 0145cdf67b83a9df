/*
 * Maps VM work queues, districts and numeric ID postfixes to table-name postfixes and data
 * sources, all built once in the static initializer from the VM config beans. Lookups by queue and
 * district go through getVMConfigBean, which tries a queue:district key, then a district-only key,
 * then a queue-only key. Lookups by task ID use the low digits of the ID as its postfix. The
 * transferNewId methods append those digits to freshly generated IDs, so an ID made here can later
 * be routed back to its table postfix and data source. The maps are shared caches from the service
 * manager; this class fills them at class load and afterwards only reads them.
 */
package com.ai.appframe2.vm;

import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.multicenter.CenterFactory;
import com.ai.appframe2.multicenter.ICenterInfo;
import com.ai.appframe2.vm.common.VMException;
import com.ai.appframe2.vm.db.IdPostFix2TableNameBean;
import com.ai.appframe2.vm.db.VMConfigBean;
import com.ai.appframe2.vm.workflow.WorkflowEngineFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class TableManagerImpl implements ITableManager
{

    /**
     * Config beans keyed as QUEUE:district, QUEUE or D:district, as built in the static block; the
     * queue part is upper-cased and the district part is kept as given.
     */
    private static Map S_QUEUE_CONFIG_QUEUEID = ServiceManager
            .getCacheManager().getMap(
                    "com.ai.appframe2.vm.TableManagerImpl.QUEUEID");

    /**
     * One IdPostFix2TableNameBean per positive ID postfix, keyed by that postfix as a Long;
     * task-ID lookups reduce the ID modulo getIdModNum() to find the key.
     */
    private static Map S_QUEUE_CONFIG_IDPOSTFIX = ServiceManager
            .getCacheManager().getMap(
                    "com.ai.appframe2.vm.TableManagerImpl.IDPOSTFIX");
    //保存QUEUEID对应的数据源
    private static Map S_QUEUE_DS_CONFIG = ServiceManager
    .getCacheManager().getMap(
            "com.ai.appframe2.vm.TableManagerImpl.QUEUEDS");
    
    //保存DISTID对应的数据源
    private static Map S_DISTRICT_DS_CONFIG = ServiceManager
    .getCacheManager().getMap(
            "com.ai.appframe2.vm.TableManagerImpl.DISTRICTDS");
    // 保存所有的数据源
    private static String[] S_ALL_DATASOURCE = null;

    /**
     * 保存ID标示的位数
     */
    protected static int S_ID_POSTFIX_LENGHT = 0;
    /**
     * 保存ID标识用来与运算的除数 例如ID标识为三位，则为 1000
     */
    protected static int S_ID_MOD_NUM = -1;

    /**
     * Each config row is normalized, checked for conflicts and then indexed three ways: by lookup
     * key, by queue and district for data-source lists, and by ID postfix.
     */
    static
    {
        try
        {
            VMConfigBean[] dcs = WorkflowEngineFactory.getInstance()
                    .getVMConfigs();

            // Data source names are collected as map keys so each name appears once in
            // S_ALL_DATASOURCE; a null data source can also end up as a key.
            Map tmpDatasource = new HashMap();

            for (int i = 0; i < dcs.length; i++)
            {
                if (dcs[i].getTablePostfix() != null)
                {
                    // Postfixes are trimmed and upper-cased so ' a1 ' and 'A1' give the same table
                    // name; a postfix that is empty after trimming becomes null, which later means
                    // the bare table name is used.
                    dcs[i].setTablePostfix(dcs[i].getTablePostfix().trim()
                            .toUpperCase());
                    if (dcs[i].getTablePostfix().length() == 0)
                    {
                        dcs[i].setTablePostfix(null);
                    }
                }
                if ((dcs[i].getDataSource() != null)
                        && (dcs[i].getDataSource().trim().length() == 0))
                {
                    // 空白的数据源视为未配置
                    dcs[i].setDataSource(null);
                }
                

                // The postfix length is the digit count of the widest positive postfix; for
                // example, postfixes 7 and 123 give length 3, so 7 occupies the low three digits
                // of an ID as 007.
                if (dcs[i].getIdPostfix() > 0)
                {
                    int tmpLen = Integer.toString(dcs[i].getIdPostfix())
                            .length();
                    if (S_ID_POSTFIX_LENGHT == 0)
                    {
                        S_ID_POSTFIX_LENGHT = tmpLen;
                    }
                    else if (S_ID_POSTFIX_LENGHT < tmpLen)
                    {
                        S_ID_POSTFIX_LENGHT = tmpLen;
                    }
                }
                else
                {
                    // A row without a positive ID postfix is rejected only when an earlier row has
                    // already set the length; such rows before the first positive one pass.
                    if (S_ID_POSTFIX_LENGHT > 0)
                    {
                        throw new VMException("在VM_CONFIG中配置的id后缀长度不一致，请仔细检查。");
                    }
                }

                // Placeholders so a row lacking a queue or district is still grouped under $BLANK$
                // in the data-source maps; both variables stay non-null, so the null checks below
                // always pass.
                String queueId = "$BLANK$";
                String district = "$BLANK$";
                String queueConfigKey=null;
                // Key choice: queue 'q1' with district '571' gives 'Q1:571', a queue alone gives
                // 'Q1', and a district alone gives 'D:571'; getVMConfigBean builds the same forms
                // when looking up.
                if(dcs[i].getQueueId()!=null&&dcs[i].getQueueId().trim().length()>0&&dcs[i].getDistrictId()!=null&&dcs[i].getDistrictId().trim().length()>0)
                {
                    queueId=dcs[i].getQueueId().toUpperCase();
                    district=dcs[i].getDistrictId();
                    queueConfigKey=new StringBuffer().append(queueId).append(":").append(district).toString();
                }
                else if (dcs[i].getQueueId() != null
                        && dcs[i].getQueueId().trim().length() > 0)
                {
                    queueId=dcs[i].getQueueId().toUpperCase();
                    queueConfigKey=queueId;
                }
                else if (dcs[i].getDistrictId() != null
                        && dcs[i].getDistrictId().length() > 0)
                {
                    district=dcs[i].getDistrictId();
                    queueConfigKey=new StringBuffer().append("D:").append(district).toString();
                }
                else
                {
                    throw new VMException("数据配置错误，没有queue_id，也没有district_id");
                }
                // Two rows producing the same key abort the whole load.
                if(S_QUEUE_CONFIG_QUEUEID.containsKey(queueConfigKey)){
                    throw new VMException("VM队列定义重复");
                }
                S_QUEUE_CONFIG_QUEUEID.put(queueConfigKey, dcs[i]);
                if(queueId!=null)
                {
                    List listQueueDs=(List)S_QUEUE_DS_CONFIG.get(queueId);
                    if(listQueueDs==null)
                    {
                        listQueueDs=new ArrayList();
                        S_QUEUE_DS_CONFIG.put(queueId,listQueueDs);
                    }
                    // A data source is listed once per queue or district; the list can hold null
                    // when the row had no data source.
                    if(!listQueueDs.contains(dcs[i].getDataSource()))
                    {
                        listQueueDs.add(dcs[i].getDataSource());
                    }
                }
                if(district!=null)
                {
                    List listDistrictDs=(List)S_DISTRICT_DS_CONFIG.get(district);
                    if(listDistrictDs==null)
                    {
                        listDistrictDs=new ArrayList();
                        S_DISTRICT_DS_CONFIG.put(district,listDistrictDs);
                    }
                    if(!listDistrictDs.contains(dcs[i].getDataSource()))
                    {
                        listDistrictDs.add(dcs[i].getDataSource());
                    }
                }
                // Rows sharing an ID postfix must agree on table postfix and data source wherever
                // both are set; only the first such row creates the bean, so a later row's value
                // does not fill a null left by the first.
                if (dcs[i].getIdPostfix() > 0)
                {
                    Long tmpKey = new Long(dcs[i].getIdPostfix());

                    IdPostFix2TableNameBean bean = (IdPostFix2TableNameBean) S_QUEUE_CONFIG_IDPOSTFIX
                            .get(tmpKey);
                    if (bean != null)
                    {
                        if (bean.getTablePostfix() != null
                                && dcs[i].getTablePostfix() != null)
                        {
                            // 原来的表后缀和现在的表后缀都定义了，则必须相同
                            if (!bean.getTablePostfix().equalsIgnoreCase(
                                    dcs[i].getTablePostfix()))
                            {
                                throw new VMException(
                                        "在VM_CONFGI的配置中，相同的ID后缀，却存在不同的数据表后缀定义，请仔细检查");
                            }
                        }

                        if (bean.getDataSource() != null
                                && dcs[i].getDataSource() != null)
                        {
                            // 原来的数据源和现在数据源都定义了，则必须相同
                            if (!bean.getDataSource().equalsIgnoreCase(
                                    dcs[i].getDataSource()))
                            {
                                throw new VMException(
                                        "在VM_CONFGI的配置中，相同的ID后缀，却存在不同的数据源定义，请仔细检查");
                            }
                        }
                    }
                    else
                    {
                        bean = new IdPostFix2TableNameBean(dcs[i]
                                .getTablePostfix(), dcs[i].getIdPostfix(),dcs[i].getDataSource());
                        S_QUEUE_CONFIG_IDPOSTFIX.put(tmpKey, bean);

                        // 收集数据源
                        tmpDatasource.put(dcs[i].getDataSource(), dcs[i].getDataSource());
                    }
                }

            }

            S_ALL_DATASOURCE = (String[]) tmpDatasource.keySet().toArray(
                    new String[0]);
        }
        catch (Throwable e)
        {
            // Wrapping as a RuntimeException makes class initialization fail with
            // ExceptionInInitializerError, so a bad configuration leaves every method of this
            // class unusable.
            throw new RuntimeException(e);
        }
    }

    /**
     * 根据队列ID和地域ID，取得表的后缀
     * @param aQueueId 队列ID
     * @param aDistrictId 地域ID
     */
    public String getTablePostfix(String aQueueId, String aDistrictId)
    {
        // Returns null when no config matches, which getTableNameByTablePostfix turns into the
        // unsuffixed table name.
        VMConfigBean bean = getVMConfigBean(aQueueId, aDistrictId);
        if (bean == null)
        {
            return null;
        }
        else
        {
            return bean.getTablePostfix();
        }
    }
    /**
     * 根据TaskId取得IdPostFix2TableNameBean,此对象包含有表后缀，数据源，和TaskId的后缀内容
     * @param taskId 流程ID
     * @return IdPostFix2TableNameBean
     */
    private IdPostFix2TableNameBean getIdPostFix2TableNameBean(long taskId)
    {

        // The low digits of the task ID are its postfix: with modulus 1000, task 45007 gives key
        // 7. With no ID postfixes configured the modulus is 1 and the key is 0, which is never
        // stored, so the result is null; a negative task ID gives a negative key and also finds
        // nothing.
        Long key = new Long(taskId % getIdModNum());
        return (IdPostFix2TableNameBean) S_QUEUE_CONFIG_IDPOSTFIX.get(key);
    }
    /**
     * 根据TaskID取得表的后缀
     * @param taskId 流程ID
     * @return 表的后缀
     */
    public String getTablePostfix(long taskId)
    {
        IdPostFix2TableNameBean bean = getIdPostFix2TableNameBean(taskId);
        if (bean == null)
        {
            return null;
        }
        else
        {
            return bean.getTablePostfix();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ai.appframe2.vm.ITableManager#getTablePostfix(java.lang.String)
     */
    public String getTablePostfix(String aQueueId)
    {
        // The district comes from the current center's region; without center info only the
        // queue-only key can match.
        ICenterInfo info = CenterFactory.peekCenterInfo();
        String districtId = null;
        if (info != null)
        {
            districtId = info.getRegion();
        }
        return getTablePostfix(aQueueId, districtId);
    }
    /**
     * 根据队列ID得到实际的数据表名称
     * @param aQueueId 队列ID
     * @param tableName 不带后缀的数据表名称
     * @return 实际的数据表名称
     */
    public String getTableName(String aQueueId,String tableName) {
        String tmpTablePostfix=getTablePostfix(aQueueId);
        return getTableNameByTablePostfix(tmpTablePostfix,tableName);
    }
    /**
     * 根据TaskId得到实际数据表名称
     * @param taskId 流程ID
     * @param tableName 不带后缀的数据表名称
     * @return 实际的数据表名称
     */
    public String getTableName(long taskId,String tableName)
    {
        String tmpTablePostfix=getTablePostfix(taskId);
        return getTableNameByTablePostfix(tmpTablePostfix,tableName);
    }
    /**
     * 根据数据表后缀和数据表名称，得到实际数据表名
     * @param aTablePostfix 数据表后缀
     * @param tableName 不带后缀的数据表名称
     * @return 实际数据表名
     */
    public String getTableNameByTablePostfix(String aTablePostfix,String tableName)
    {
        // For example, postfix 'A1' and table 'ORDER' give 'ORDER_A1'; a null postfix returns the
        // name unchanged.
        if (aTablePostfix == null)
        {
            return tableName;
        }
        else
        {
            return new StringBuffer().append(tableName).append('_')
            .append(aTablePostfix).toString();
        }
    }
    
    /**
     * Appends the queue's configured ID postfix as the low digits: new ID 45 with postfix 7 and
     * modulus 1000 gives 45007. When no config matches, the ID is returned unchanged.
     */
    public long transferNewId(String aQueueId, long aNewId)
    {
        VMConfigBean configBean = getVMConfigBean(aQueueId);
        if (configBean != null)
        {
            aNewId = aNewId * getIdModNum() + configBean.getIdPostfix();
        }
        return aNewId;
    }

    /**
     * Copies the postfix digits of an existing task ID onto a new ID, so task 45007 and new ID 12
     * give 12007, and the child resolves to the same table postfix and data source as its parent.
     */
    public long transferNewId(long aTaskId, long aNewId)
    {
        long idPostfix=aTaskId
                % getIdModNum();
        aNewId = aNewId* getIdModNum() + idPostfix;
        return aNewId;
    }
    
    /**
     * 得到ID标示的位数
     * @return ID标示位数
     */
    public static int getIdPostFixLength()
    {
        return S_ID_POSTFIX_LENGHT;
    }
    
    /**
     * 得到ID标识用来与运算的除数 例如ID标识为三位，则此方法会返回 1000
     * @return 除数
     */
    public static int getIdModNum()
    {
        // Computed lazily as 10 to the power of the postfix length (length 3 gives 1000, length 0
        // gives 1); the second check inside the lock keeps two threads from both computing it.
        // Calling this static method triggers class initialization first, so the length is already
        // set.
        if (S_ID_MOD_NUM < 0)
        {
            synchronized (TableManagerImpl.class)
            {
                if (S_ID_MOD_NUM < 0)
                {
                    int len = getIdPostFixLength();
                    int mod = 1;
                    for (int i = 0; i < len; i++)
                    {
                        mod = mod * 10;
                    }
                    S_ID_MOD_NUM = mod;
                }
            }
        }
        return S_ID_MOD_NUM;
    }

    /**
     * 根据指定的 vm.module 配置库名，取得所有的表后缀。
     * 
     * @param dataSource
     *            库名
     * @return 表后缀
     */
    public String[] getTablePostFixs(String dataSource)
    {
        // A config matches when the argument is blank, the config's data source is blank, or the
        // two are equal ignoring case; matching postfixes are upper-cased and collected as map
        // keys to drop duplicates, so the result order follows the HashMap.
        VMConfigBean[] beans = (VMConfigBean[]) S_QUEUE_CONFIG_QUEUEID.values()
                .toArray(new VMConfigBean[0]);
        Map postfixes = new HashMap();
        for (int i = 0; i < beans.length; i++)
        {
            if ( (!StringUtils.isNotBlank(dataSource))
                    || !StringUtils.isNotBlank(beans[i].getDataSource())
                    || dataSource.equalsIgnoreCase(beans[i].getDataSource()))
            {
                if ((beans[i].getTablePostfix() != null)
                        && (beans[i].getTablePostfix().length() > 0))
                {
                    postfixes.put(beans[i].getTablePostfix().toUpperCase(),
                            null);
                }
            }
        }
        return (String[]) postfixes.keySet().toArray(new String[0]);

    }

    /* (non-Javadoc)
     * @see com.ai.appframe2.vm.ITableManager#getIdPostFix(java.lang.String, java.lang.String)
     */
    public int getIdPostFix(String aQueueId, String aDistrictId)
    {
        // Returns 0 when no config matches, which looks the same as a config whose ID postfix is
        // 0.
        VMConfigBean bean = getVMConfigBean(aQueueId, aDistrictId);
        if (bean != null)
        {
            return bean.getIdPostfix();
        }
        else
        {
            return 0;
        }
    }

    /**
     * 根据队列ID取得对应的配置项
     * @param aQueueId 队列ID
     * @return 配置项
     */
    private VMConfigBean getVMConfigBean(String aQueueId)
    {
        // Resolves the district the same way as getTablePostfix(String); transferNewId(String,
        // long) uses this to find the queue's postfix.
        ICenterInfo info = CenterFactory.peekCenterInfo();
        String districtId = null;
        if (info != null)
        {
            districtId = info.getRegion();
        }
        return getVMConfigBean(aQueueId, districtId);
    }
    /**
     *  根据队列ID和地域ID，取得对应的配置项
     * @param aQueueId 队列ID
     * @param aDistrictId 地域ID
     * @return 配置项
     */
    private VMConfigBean getVMConfigBean(String aQueueId, String aDistrictId)
    {
        //队列ID和地域ID都为空的情况下，返回null
        if (aQueueId == null
                && (aDistrictId == null || aDistrictId.trim().length() == 0))
        {
            return null;
        }
        //存在地域ID按照地域ID取
        if (aDistrictId != null && aDistrictId.trim().length() > 0)
        {
            //地域ID加队列ID的方式
            if(aQueueId!=null)
            {
                // The queue part is upper-cased to match the keys built at load time, but the
                // district is matched exactly, so its case must agree with the configuration.
                String key = new StringBuffer().append(aQueueId.toUpperCase()).append(":")
                .append(aDistrictId).toString();
                if (S_QUEUE_CONFIG_QUEUEID.containsKey(key))
                {
                    return (VMConfigBean) S_QUEUE_CONFIG_QUEUEID.get(key);
                }
            }
            
            //地域ID的方式
            String key = new StringBuffer().append("D:").append(aDistrictId).toString();
            
            // Falls back to the district-only row when no queue-plus-district row exists, before
            // the queue alone is tried below.
            if (S_QUEUE_CONFIG_QUEUEID.containsKey(key))
            {
                return (VMConfigBean) S_QUEUE_CONFIG_QUEUEID.get(key);
            }
        }
        //队列ID为空，则返回null
        if (aQueueId == null)
        {
            return null;
        }
        //按照队列取
        String key = aQueueId.toUpperCase();
        if (S_QUEUE_CONFIG_QUEUEID.containsKey(key))
        {
            return (VMConfigBean) S_QUEUE_CONFIG_QUEUEID.get(key);
        }
        else
        {
            return null;
        }
    }
    /**
     * 根据任务ID，取得数据源
     * @param taskId 任务ID
     * @return 数据源
     */
    public String getDataSource(long taskId)
    {
        // Resolves through the ID-postfix bean, so it returns null for IDs whose low digits match
        // no configured postfix; TableManagerFactory then falls back to the default transaction
        // connection when generating new IDs.
        IdPostFix2TableNameBean bean = getIdPostFix2TableNameBean(taskId);
        if (bean == null)
        {
            return null;
        }
        else
        {
            return bean.getDataSource();
        }
    }
    /**
     * 根据队列ID和区域ID，取得数据源
     * @param queueId 队列ID
     * @param districtId 区域ID
     * @return 数据源
     */
    public String getDataSource(String queueId, String districtId)
    {
        VMConfigBean bean = getVMConfigBean(queueId, districtId);
        if (bean == null)
        {
            return null;
        }
        else
        {
            return bean.getDataSource();
        }
    }
    /**
     * 取得所有的数据源
     * @return 数据源
     */
    public String[] getAllDataSource()
    {
        // Returns the shared array built at class load, not a copy, so a caller changing it would
        // affect every later caller.
        return S_ALL_DATASOURCE;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ai.appframe2.vm.ITableManager#getAllDataSourceByQueueId(java.lang.String)
     */
    public String[] getAllDataSourceByQueueId(String queueId) {
        if(StringUtils.isBlank(queueId))
        {
            return null;
        }
        // The queue ID is upper-cased to match the keys stored at load time.
        List list= (List)S_QUEUE_DS_CONFIG.get(queueId.toUpperCase());
        if(list==null||list.size()==0){
            return null;
        }
        else{
            // toArray with an empty array builds a new array on each call, so callers can change
            // the result without touching the cached list.
            return (String[])list.toArray(new String[0]);
        }
    }
    /*
     * (non-Javadoc)
     * 
     * @see com.ai.appframe2.vm.ITableManager#getAllDataSourceByDistrict(java.lang.String)
     */
    public String[] getAllDataSourceByDistrict(String district) {
        if(StringUtils.isBlank(district))
        {
            return null;
        }
        // The district is used exactly as given, without upper-casing, matching how it was stored.
        List list= (List)S_DISTRICT_DS_CONFIG.get(district);
        if(list==null||list.size()==0){
            return null;
        }
        else{
            return (String[])list.toArray(new String[0]);
        }
    }

}
