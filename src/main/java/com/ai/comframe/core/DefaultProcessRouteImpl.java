/*
 * Resolves per-workflow-template and per-class settings from the Config properties: the route,
 * queue id and publish flag held in comma-separated "process.route." entries, pojo routes,
 * attribute-record flags and exception retry settings. A static initializer loads the properties
 * once and builds one list for each of the three key prefixes. Each lookup passes the shared props
 * and the matching list to Config.findOut, and when that returns null it falls back to a global
 * key or a constant. hasPublish reloads props into the same static field, so later lookups see the
 * reloaded properties but still use the lists built at class load.
 */
package com.ai.comframe.core;

import com.ai.appframe2.util.StringUtils;
import com.ai.appframe2.vm.VMConst;
import com.ai.comframe.client.Config;

import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DefaultProcessRouteImpl {
	public final static String DEFAULT_PROCESS_ROUTE = "VM";
	private final static String DEFAULT_ROUTE_KEY = "process.route";
	private final static String ROUTE_KEY_PREFIX = "process.route.";
	
	private final static String DEFAULT_POJO_KEY = "pojo.route";
	private final static String POJO_KEY_PREFIX = "pojo.route.";
	
	private final static String DEFAULT_ATTRRECORD_KEY = "workflowattr.record";
	private final static String ATTRRECORD_KEY_PREFIX = "workflowattr.record.";
	private static final String ROOT_RETRY_COUNT = "exception.retry.count";
    private static final String ROOT_RETRY_TIME = "exception.retry.time";
	private transient static Log log = LogFactory.getLog(DefaultProcessRouteImpl.class);
	

	private static Properties props = new Properties();
	private static List ROUTE_LIST = null;
	private static List POJO_LIST = null;
	private static List ATTRRECORD_LIST = null;
	
	static {
		// If loading fails, the error is only logged; props stays the empty Properties and any
		// list not yet assigned stays null.
		try {
			props = Config.getConfigInfo();
			ROUTE_LIST = Config.parseProperties(props, DefaultProcessRouteImpl.ROUTE_KEY_PREFIX);
			POJO_LIST = Config.parseProperties(props, DefaultProcessRouteImpl.POJO_KEY_PREFIX);
			ATTRRECORD_LIST = Config.parseProperties(props, DefaultProcessRouteImpl.ATTRRECORD_KEY_PREFIX);
		} catch (Exception ex) {
			ex.printStackTrace();
			log.warn("获取流程调度的路由配置信息失败");
		}
	}
	
	/**
	 * Takes field 0 of the template's entry, so "VM,Q1,true" gives "VM". With no entry it takes
	 * field 0 of process.route instead. A null from getProperty makes split throw, the catch sets
	 * null, and DEFAULT_PROCESS_ROUTE is used.
	 */
	public static String getProcessRoute(String workflowTemplateCode) {
		String route = Config.findOut(props, workflowTemplateCode, ROUTE_LIST, ROUTE_KEY_PREFIX);
		if (route != null) {
			String[] ss = route.split(",");
			if(ss.length > 0)
				route = ss[0];
		}
		else {
			try {
				route = Config.getProperty(DEFAULT_ROUTE_KEY);
				String[] ss = route.split(",");
				if(ss.length > 0)
					route = ss[0];
			}
			catch (Exception e) {
				route = null;
			}
			if (route == null)
				route = DEFAULT_PROCESS_ROUTE;
		}
		return route;
	}
	/**
	 * Field 1 is the queue id. No entry, or an entry with fewer than two fields such as "VM",
	 * gives VMConst's default queue id. The global process.route key is not consulted here.
	 */
	public static String getQueueId(String workflowTemplateCode) {
		String tmp = Config.findOut(props, workflowTemplateCode, ROUTE_LIST, ROUTE_KEY_PREFIX);
		String route = VMConst.getDefaultQueueId();
		if (null != tmp) {
			String[] ss = tmp.split(",");
			if(ss.length > 1)
				route = ss[1];
		} 
		return route ;
	}
	/**
	 * Field 2 overrides the global VMConst flag, ignoring case, so "VM,Q1,TRUE" gives true and
	 * "VM,Q1,no" gives false. A two-field entry keeps the global value.
	 */
	public static boolean isPublish(String workflowTemplateCode) {
		boolean isPublish = VMConst.isPublish();
		String tmp = Config.findOut(props, workflowTemplateCode, ROUTE_LIST, ROUTE_KEY_PREFIX);
		if (null != tmp) {
			String[] ss = tmp.split(",");
			if(ss.length > 2){
				if (ss[2].equalsIgnoreCase("true")){
					isPublish =  true;
				}else{
					isPublish = false;
				}
					
			}
		}
		return isPublish;
	}
	
	
	/**
	 * The returned array is never empty: a missing route becomes "", and splitting "" yields one
	 * empty element.
	 */
	public static String[] getPojoRoute(String className) {
		String pojoRoute = Config.findOut(props, className, POJO_LIST, POJO_KEY_PREFIX);
		if (pojoRoute == null) {
			try {
				pojoRoute = Config.getProperty(DEFAULT_POJO_KEY);
			}
			catch (Exception e) {
				pojoRoute = "";
			}
		}
		
		if(pojoRoute == null) {
			pojoRoute = "";
		}
		return pojoRoute.split(",");
	}
	
	/**
	 * 是否要记录内部属性的变化记录
	 * @param queueId
	 * @return
	 */
	public static boolean isAttrRecord(String queueId){
		// The lookup is keyed by queue id. Any value other than "true" (in any case), including a
		// missing one, gives false.
		String record = Config.findOut(props, queueId, ATTRRECORD_LIST, ATTRRECORD_KEY_PREFIX);
		if(record == null){
			try {
				record = Config.getProperty(DEFAULT_ATTRRECORD_KEY);
			}
			catch (Exception e) {
				record = "false";
			}
		}
		if(record == null){
			record = "false";
		}
		if(record.equalsIgnoreCase("true")){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * 配置文件中是否存在发布标志为true的流程路由配置
	 * @return
	 */
	public static boolean hasPublish(){
		boolean hasPublish = false;
		try {
			// Only keys beginning with "process.route." are checked, so the bare default key
			// process.route is skipped. Unlike isPublish, "TRUE" does not match here.
			props = Config.getConfigInfo();
		Iterator iter = props.keySet().iterator();
		while (iter.hasNext()) {
			String key = (String) iter.next();
			if(key.indexOf(ROUTE_KEY_PREFIX) != 0){
				continue;
			}
			String value = props.getProperty(key);
			String[] arrValue = value.split(",");
			if(arrValue.length > 2 && "true".equals(arrValue[2])){
				hasPublish = true;
				break;
			}
		}
		} catch (Exception e) {
			log.warn("获取流程调度的路由配置信息失败");
		}

		return hasPublish;
	}
	
    /**
     * 获得异常重做次数，未配置或出错时为0
     * @param workflowTemplateCode
     * @return long
     */
    public static long getRetryCount(String workflowTemplateCode)
    {
        long retyCount = 0;
        try
        {
            String retryCountStr = Config.getProperty(ROOT_RETRY_COUNT);
            if(StringUtils.isEmptyString(retryCountStr)){
                log.debug("comframe.ini文件未配置异常重做次数(exception.retry.count)，默认为0次.");
                retyCount =0;
                return retyCount;
            }
            // A non-numeric value such as "3x" makes parseLong throw; the catch logs it and
            // returns 0.
            retyCount = Long.parseLong(retryCountStr);
        }
        catch(Exception ex){
            log.error("获取异常重做次数出现异常.",ex);
            retyCount = 0;
        }
        return retyCount;
    }
    
    /**
     * 获得异常重做间隔时间，未配置或出错时为0
     * @return long
     */
    public static long getRetryTime()
    {
        long retyTime = 0;
        try
        {
            String retryTimeStr = Config.getProperty(ROOT_RETRY_TIME);
            if(StringUtils.isEmptyString(retryTimeStr)){
                retyTime =0;
                return retyTime;
            }
            // As with the retry count, an unparsable value is logged and gives 0.
            retyTime = Long.parseLong(retryTimeStr);
        }
        catch(Exception ex){
            log.error("获取异常重做间隔时间出现异常.",ex);
            retyTime = 0;
        }
        return retyTime;
    }
	
	public static void main(String args[]) throws Exception {
		System.out.println(DefaultProcessRouteImpl.hasPublish());
	}
}
