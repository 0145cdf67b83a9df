/*
 * Builds and starts the workflow scheduling queues from an XML configuration and exposes the
 * result as a JMX MBean. Settings arrive either as a module-supplied element through setConfigData
 * or as a file named by setConfigFile, and both paths go through initial(). The XML becomes
 * VMQueue objects held in scheduleQueues and in the shared cache map S_ALL_QUEUES keyed by bean
 * name. start() copies the settings into VMConst and starts each queue on a background thread.
 * createNewQueue, toString and save2ConfigFile let an operator add queues, view the state as XML
 * and write it back to the file.
 */
package com.ai.appframe2.vm;

import com.ai.appframe2.common.AIRootConfig;
import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.common.Util;
import com.ai.appframe2.jmx.AIMBeanBase;
import com.ai.appframe2.jmx.MBeanManager;
import com.ai.appframe2.module.ModuleInitial;
import com.ai.appframe2.queue.QueueUtil;
import com.ai.appframe2.service.ServiceFactory;
import com.ai.appframe2.util.PropertyDefine;
import com.ai.appframe2.util.XmlUtil;
import com.ai.appframe2.vm.db.VMConfigBean;

import java.io.FileWriter;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Element;

public class VMModuleInitial
		extends AIMBeanBase
		implements ModuleInitial {
	/**
	 * Set by the constructor, so getInstance throws until one object exists and a second
	 * construction throws; callers therefore always get the first instance built.
	 */
	private static VMModuleInitial S_INTANCE = null;
	private static transient Log log = LogFactory.getLog(VMModuleInitial.class);
	/**
	 * Map from queue bean name to VMQueue, taken from the service cache manager under this class's
	 * name. Its size at insertion is each new queue's index, so with two queues stored the next
	 * one parsed gets index 2; a repeated bean name replaces the map entry while scheduleQueues
	 * keeps both objects.
	 */
	private static Map S_ALL_QUEUES = ServiceManager.getCacheManager().getMap(VMModuleInitial.class.getName() + ".S_ALL_QUEUES");
	/**
	 * Object name under which initial() registers this instance with MBeanManager.
	 */
	public static String S_MBeanName = "Appframe:name=workflow";
	/**
	 * Implementation class names handed to VMQueue for each deal type by addQueues,
	 * initial(Element) and createNewQueue.
	 */
	public static String S_IMPLEMENT_CLASS_VM = "com.ai.appframe2.vm.workflow.WorkflowScheduleQueueTask";
	public static String S_IMPLEMENT_CLASS_TIMER = "com.ai.appframe2.vm.workflow.TaskTimerScan";
	public static String S_IMPLEMENT_CLASS_BUSI = "com.ai.comframe.core.ScanTaskForOtherServer";
	public static String S_IMPLEMENT_CLASS_ENGINE = "com.ai.comframe.core.ScanTaskForOtherServer";
	public static String S_IMPLEMENT_CLASS_EXCEPTION = "com.ai.comframe.exception.ScanWorkflowForExceptionHandle";
	public static String S_IMPLEMENT_CLASS_WARNING = "com.ai.comframe.core.ScanWorkflowForWarningHandle";
	/**
	 * Queues created by this instance, in creation order; the start threads walk it and
	 * createElement serialises it, so it is exactly what save2ConfigFile persists.
	 */
	private List scheduleQueues = new ArrayList();
	private String datasource;
	private boolean publish = false; //是否启用发布模式的数据库环境
	private String defaultqueue;
	private String configFile;
	/**
	 * When non-null, initial() parses this element instead of configFile, and save2ConfigFile
	 * refuses to write.
	 */
	Element configData;

	public static VMModuleInitial getInstance() {
		if (S_INTANCE == null) {
			throw new RuntimeException(VMModuleInitial.class.getName() + "还没有被初始过，不能获取！");
		}
		return S_INTANCE;
	}

	/**
	 * Registers itself as the singleton, so the module loader must construct this class once
	 * before anything calls getInstance.
	 */
	public VMModuleInitial() {
		if (S_INTANCE != null) {
			throw new RuntimeException(VMModuleInitial.class.getName() + "已经被初始过，不能再次加载！请使用VMModuleInitial.getInstance()");
		}
		S_INTANCE = this;
	}

	public void setConfigData(Element configData) {
		this.configData = configData;
	}

	/**
	 * 设置配置文件
	 * @param configFile String
	 */
	public void setConfigFile(String configFile) {
		this.configFile = configFile;
	}

	public void setDatasource(String datasource) {
		this.datasource = datasource;
	}

	public void setDefaultqueue(String defaultqueue) {
		this.defaultqueue = defaultqueue;
	}

	public void setPublish(boolean publish) {
		this.publish = publish;
	}

	/**
	 * Only calls ServiceFactory.getSeviceIds with an empty string.
	 */
	public static void main(String[] args) throws Exception {
		ServiceFactory.getSeviceIds("");
	}

	/**
	 * 初始化模块
	 */
	public void initial() {
		//初始化JMX
		MBeanManager.registerMBean(S_MBeanName, this);
		// A module-supplied element takes precedence over configFile; the warning notes that JMX
		// changes then cannot be persisted.
		if (this.configData != null) {
			log.warn("队列信息是通过module文件配置，而不是通过独立文件来配置，因此不同通过JMX进行修改并持久化");
			initial(configData);
			return;
		}
		// With neither source set, the MBean stays registered but no queues are created or
		// started.
		if (configFile == null) {
			log.error("ERROR:WORKFLOW-NotSetConfigFileInModuleFile 没有在MODULE文件中设置队列调度的配置文件");
			return;
		}
		//装载配置文件
		try {
			// The file is read through AIRootConfig and parsed to a dom4j root; any failure,
			// including a parse error, is rethrown as a RuntimeException carrying the original
			// message and cause.
			InputStream in = AIRootConfig.getConfigInfo(configFile);
			Element root = XmlUtil.parseXml(in);
			initial(root);
		}
		catch (Exception ex) {
			throw new RuntimeException("ERROR:WORKFLOW-ParseConfigXml 装载队列调度配置文件失败：" + ex.getMessage(), ex);
		}
	}

	/**
	 * 装载一个新的配置文件，并把其中的调度队列加入到当前队列中
	 * @param configFile String
	 * @throws Exception
	 */
	public void addQueues(String configFile) throws Exception {
		// Same loading as initial(), but exceptions propagate to the caller instead of being
		// wrapped.
		InputStream in = AIRootConfig.getConfigInfo(configFile);
		Element root = XmlUtil.parseXml(in);
		addQueues(root);
	}

	/**
	 * 对调度队列进行初始化的加载配置文件
	 * @param aConfigData Element
	 */
	public void addQueues(Element aConfigData) {
		//通过配置文件初始化队列信息
		List l = aConfigData.elements("queue");
		// The six element kinds are read in a fixed order (queue, timer, scanengine, scanbusi,
		// exception, warning), and that order fixes the indexes taken from S_ALL_QUEUES.size().
		for (int i = 0; i < l.size(); i++) {
			VMQueue tmpQueue = new VMQueue(S_ALL_QUEUES.size(), (Element) l.get(i), S_IMPLEMENT_CLASS_VM);
			tmpQueue.setDealType("queue");
			scheduleQueues.add(tmpQueue);
			S_ALL_QUEUES.put(tmpQueue.getBeanName(), tmpQueue);
		}
		l = aConfigData.elements("timer");
		for (int i = 0; i < l.size(); i++) {
			VMQueue tmpQueue = new VMQueue(S_ALL_QUEUES.size(), (Element) l.get(i), S_IMPLEMENT_CLASS_TIMER);
			tmpQueue.setDealType("timer");
			scheduleQueues.add(tmpQueue);
			S_ALL_QUEUES.put(tmpQueue.getBeanName(), tmpQueue);
		}
		l = aConfigData.elements("scanengine");
		for (int i = 0; i < l.size(); i++) {
			// Scan-engine queues get an extra dealState property defaulting to "W", while
			// scan-business queues below get "E".
			PropertyDefine[] defines = new PropertyDefine[] {
					new PropertyDefine("dealState", "String", "W", null)
			};
			VMQueue tmpQueue = new VMQueue(S_ALL_QUEUES.size(), (Element) l.get(i),
					S_IMPLEMENT_CLASS_ENGINE, defines);
			tmpQueue.setDealType("scanengine");
			scheduleQueues.add(tmpQueue);
			S_ALL_QUEUES.put(tmpQueue.getBeanName(), tmpQueue);
		}
		l = aConfigData.elements("scanbusi");
		for (int i = 0; i < l.size(); i++) {
			PropertyDefine[] defines = new PropertyDefine[] {
					new PropertyDefine("dealState", "String", "E", null)
			};
			VMQueue tmpQueue = new VMQueue(S_ALL_QUEUES.size(), (Element) l.get(i),
					S_IMPLEMENT_CLASS_BUSI, defines);
			tmpQueue.setDealType("scanbusi");
			scheduleQueues.add(tmpQueue);
			S_ALL_QUEUES.put(tmpQueue.getBeanName(), tmpQueue);
		}
		l = aConfigData.elements("exception");
		for (int i = 0; i < l.size(); i++) {
			VMQueue tmpQueue = new VMQueue(S_ALL_QUEUES.size(), (Element) l.get(i), S_IMPLEMENT_CLASS_EXCEPTION);
			tmpQueue.setDealType("exception");
			scheduleQueues.add(tmpQueue);
			S_ALL_QUEUES.put(tmpQueue.getBeanName(), tmpQueue);
		}
		l = aConfigData.elements("warning");
		for (int i = 0; i < l.size(); i++) {
			VMQueue tmpQueue = new VMQueue(S_ALL_QUEUES.size(), (Element) l.get(i), S_IMPLEMENT_CLASS_WARNING);
			tmpQueue.setDealType("warning");
			scheduleQueues.add(tmpQueue);
			S_ALL_QUEUES.put(tmpQueue.getBeanName(), tmpQueue);
		}
		//启动调度任务，只启动处于停止状态且设置为启动的队列
		new Thread(new Runnable() {
			// Walks every queue in scheduleQueues, including those from earlier loads, but starts
			// only those whose state is "停止" and whose start flag is set, so already running
			// queues are not started again. A Throwable from any queue ends the loop and is
			// logged.
			public void run() {
				try {
					for (int i = 0; i < scheduleQueues.size(); i++) {
						VMQueue p = (VMQueue) scheduleQueues.get(i);
						if (p.getScheduleState().equals("停止") && p.isStart()) {
							p.startSchedule();
						}
					}
				} catch (Throwable e) {
					log.error(e);
				}
			}
		}).start();

		// toString renders the whole configuration, so this logs the full XML after each load.
		log.info(this);
	}

	/**
	 * 初始化加载配置文件
	 * @param aConfigData Element
	 */
	public void initial(Element aConfigData) {
		//获得数据源
		Element e = null;
		// Each optional child overrides the value from the setters only when present; publish uses
		// Boolean.valueOf, so any text other than "true" in any letter case gives false.
		e = aConfigData.element("datasource");
		if (e != null) {
			this.datasource = e.getTextTrim();
		}
		//获取流程数据库发布模式
		e = aConfigData.element("publish");
		if (e != null) {
			this.publish = Boolean.valueOf(e.getTextTrim()).booleanValue();
		}
		e = aConfigData.element("defaultqueue");
		if (e != null) {
			this.defaultqueue = e.getTextTrim();
		}
		//vmconfig
		e = aConfigData.element("vmconfig");
		if (e != null) {
			// Each item becomes a VMConfigBean from its attributes; a missing or empty idPostfix
			// becomes 0, "3" becomes 3, and non-numeric text makes Integer.parseInt throw
			// NumberFormatException.
			List vmConfigs = e.elements("item");
			VMConfigBean[] vmConfigBeans = new VMConfigBean[vmConfigs.size()];
			for (int i = 0; i < vmConfigs.size(); i++) {
				vmConfigBeans[i] = new VMConfigBean();
				vmConfigBeans[i].setQueueId(((Element) vmConfigs.get(i)).attributeValue("queueId"));
				vmConfigBeans[i].setDistrictId(((Element) vmConfigs.get(i)).attributeValue("districtId"));
				vmConfigBeans[i].setTablePostfix(((Element) vmConfigs.get(i)).attributeValue("tablePostfix"));
				vmConfigBeans[i].setDataSource(((Element) vmConfigs.get(i)).attributeValue("dataSource"));
				//idPostfix不配置就为0
				String s = ((Element) vmConfigs.get(i)).attributeValue("idPostfix");
				if (s == null || s.length() == 0) {
					vmConfigBeans[i].setIdPostfix(0);
				}
				else {
					vmConfigBeans[i].setIdPostfix(Integer.parseInt(s));
				}
				VMConst.setVMConfigBeans(vmConfigBeans);
			}

		}
		//通过配置文件初始化队列信息
		List l = aConfigData.elements("queue");
		// Same six element kinds and order as in addQueues, with the same index rule.
		for (int i = 0; i < l.size(); i++) {
			VMQueue tmpQueue = new VMQueue(S_ALL_QUEUES.size(), (Element) l.get(i), S_IMPLEMENT_CLASS_VM);
			tmpQueue.setDealType("queue");
			scheduleQueues.add(tmpQueue);
			S_ALL_QUEUES.put(tmpQueue.getBeanName(), tmpQueue);
		}
		l = aConfigData.elements("timer");
		for (int i = 0; i < l.size(); i++) {
			VMQueue tmpQueue = new VMQueue(S_ALL_QUEUES.size(), (Element) l.get(i), S_IMPLEMENT_CLASS_TIMER);
			tmpQueue.setDealType("timer");
			scheduleQueues.add(tmpQueue);
			S_ALL_QUEUES.put(tmpQueue.getBeanName(), tmpQueue);
		}
		l = aConfigData.elements("scanengine");
		for (int i = 0; i < l.size(); i++) {
			PropertyDefine[] defines = new PropertyDefine[] {
					new PropertyDefine("dealState", "String", "W", null)
			};
			VMQueue tmpQueue = new VMQueue(S_ALL_QUEUES.size(), (Element) l.get(i),
					S_IMPLEMENT_CLASS_ENGINE, defines);
			tmpQueue.setDealType("scanengine");
			scheduleQueues.add(tmpQueue);
			S_ALL_QUEUES.put(tmpQueue.getBeanName(), tmpQueue);
		}
		l = aConfigData.elements("scanbusi");
		for (int i = 0; i < l.size(); i++) {
			PropertyDefine[] defines = new PropertyDefine[] {
					new PropertyDefine("dealState", "String", "E", null)
			};
			VMQueue tmpQueue = new VMQueue(S_ALL_QUEUES.size(), (Element) l.get(i),
					S_IMPLEMENT_CLASS_BUSI, defines);
			tmpQueue.setDealType("scanbusi");
			scheduleQueues.add(tmpQueue);
			S_ALL_QUEUES.put(tmpQueue.getBeanName(), tmpQueue);
		}
		l = aConfigData.elements("exception");
		for (int i = 0; i < l.size(); i++) {
			VMQueue tmpQueue = new VMQueue(S_ALL_QUEUES.size(), (Element) l.get(i), S_IMPLEMENT_CLASS_EXCEPTION);
			tmpQueue.setDealType("exception");
			scheduleQueues.add(tmpQueue);
			S_ALL_QUEUES.put(tmpQueue.getBeanName(), tmpQueue);
		}
		l = aConfigData.elements("warning");
		for (int i = 0; i < l.size(); i++) {
			VMQueue tmpQueue = new VMQueue(S_ALL_QUEUES.size(), (Element) l.get(i), S_IMPLEMENT_CLASS_WARNING);
			tmpQueue.setDealType("warning");
			scheduleQueues.add(tmpQueue);
			S_ALL_QUEUES.put(tmpQueue.getBeanName(), tmpQueue);
		}
		//启动调度任务
		this.start();
		// start() launches the queues on a separate thread, so this log can be written before any
		// queue has started.
		log.info(this);
	}

	/**
	 * 获得一个队列
	 * @param mBeanName String
	 * @return VMQueue
	 */
	public static VMQueue getQueue(String mBeanName) {
		// Looks up the shared map by bean name and returns null when no queue has that name.
		return (VMQueue) S_ALL_QUEUES.get(mBeanName);
	}

	/**
	 * 获得当前全部队列
	 * @return VMQueue[]
	 */
	public static VMQueue[] getQueues() {
		// Returns a new array of the map's values, in whatever order the map iterates.
		return (VMQueue[]) S_ALL_QUEUES.values().toArray(new VMQueue[0]);
	}

	/**
	 * 创建一个新的队列
	 * @param taskTypeName String
	 * @return String
	 */
	public String createNewQueue(String taskTypeName, String dealType, String queueId) {
		// Errors are returned as text rather than thrown because this method is exposed as a JMX
		// operation whose result is a String.
		if (taskTypeName == null || taskTypeName.trim().length() == 0) {
			return "ERROR:Workflow-NullTaskTypeName 没有设置调度队列任务类型名称";
		}
		// The index here comes from this instance's list size, not from S_ALL_QUEUES.size() as in
		// the loaders.
		VMQueue queue = new VMQueue(taskTypeName, scheduleQueues.size());
		// dealType is compared by exact, case-sensitive string; a value matching none of the six
		// names sets neither an implementation class nor a deal type.
		if (dealType.equals("queue")) {
			queue.setImplmentClassName(S_IMPLEMENT_CLASS_VM);
			queue.setDealType("queue");
		}
		else if (dealType.equals("timer")) {
			queue.setImplmentClassName(S_IMPLEMENT_CLASS_TIMER);
			queue.setDealType("timer");
		}
		else if (dealType.equals("exception")) {
			queue.setImplmentClassName(S_IMPLEMENT_CLASS_EXCEPTION);
			queue.setDealType("exception");
		}
		else if (dealType.equals("scanbusi")) {
			queue.setImplmentClassName(S_IMPLEMENT_CLASS_BUSI);
			queue.setProperties("dealState", "String", "E", null);
			queue.setDealType("scanbusi");
		}
		else if (dealType.equals("scanengine")) {
			queue.setImplmentClassName(S_IMPLEMENT_CLASS_ENGINE);
			queue.setProperties("dealState", "String", "W", null);
			queue.setDealType("scanengine");
		}
		else if (dealType.equals("warning")) {
			queue.setImplmentClassName(S_IMPLEMENT_CLASS_WARNING);
			queue.setDealType("warning");
		}
		// The new queue is only registered in both collections; nothing here starts its schedule.
		queue.setQueueId(queueId);
		scheduleQueues.add(queue);
		S_ALL_QUEUES.put(queue.getBeanName(), queue);
		return "创建新的流程调度队列成功" + queue.getBeanName();
	}

	/**
	 * 启动模块
	 */
	public void start() {
		// A null or blank datasource leaves the existing VMConst connection name in place; the
		// same rule applies to defaultqueue below.
		if (datasource != null && datasource.trim().length() > 0) {
			VMConst.S_TRANSACTION_CONN_NAME = datasource;
		}
		log.info("工作流程数据库连接数据源：" + VMConst.S_TRANSACTION_CONN_NAME);

		// publish is always copied, so an unset flag writes false into VMConst.
		VMConst.S_IS_PUBLISH = publish;
		log.info("工作流程数据库发布模式：" + VMConst.S_IS_PUBLISH);
		if (defaultqueue != null && defaultqueue.trim().length() > 0) {
			VMConst.S_DEFAULT_QUEUE_ID = defaultqueue;
		}
		log.info("工作流程缺省队列编号：" + VMConst.S_DEFAULT_QUEUE_ID);
		// Runs on its own thread so module start-up does not wait for each queue; queues with
		// start=false are logged and skipped, and a Throwable abandons the remaining queues.
		new Thread(new Runnable() {
			public void run() {
				try {
					for (int i = 0; i < scheduleQueues.size(); i++) {
						IWorkflowScheduleQueue p = (IWorkflowScheduleQueue) scheduleQueues.get(i);
						if (!p.isStart()) {
							log.info("调度队列" + p.getTaskTypeName() + "设置start=false,所以不启动");
						}
						else {
							p.startSchedule();
						}
					}
				}
				catch (Throwable e) {
					log.error(e);
				}
			}
		}).start();
	}

	/**
	 * 生成Element
	 * @return Element
	 */
	public Element createElement() {
		// Writes datasource, defaultqueue and publish under the same element names
		// initial(Element) reads, leaving text empty for null values, then appends each queue's
		// own element in list order.
		Element e = XmlUtil.createElement("configdata", "");
		Element tmpe;
		tmpe = XmlUtil.createElement("datasource", "");
		if (datasource != null) {
			tmpe.setText(datasource);
		}
		e.add(tmpe);
		tmpe = XmlUtil.createElement("defaultqueue", "");
		if (defaultqueue != null) {
			tmpe.setText(defaultqueue);
		}
		e.add(tmpe);
		tmpe = XmlUtil.createElement("publish", "");
		tmpe.setText(Boolean.toString(publish));
		e.add(tmpe);
		if (this.scheduleQueues != null) {
			for (int i = 0; i < scheduleQueues.size(); i++) {
				e.add(((VMQueue) scheduleQueues.get(i)).createElement());
			}
		}
		return e;
	}

	/**
	 * 生成属性列表
	 * @return String
	 */
	public String toString() {
		return XmlUtil.formatElement(createElement());
	}

	/**
	 * 调度数据持久化到配置文件中
	 * @return String
	 */
	public String save2ConfigFile() {
		// Writing is refused when settings came from the module element, because no separate file
		// is tied to them.
		if (this.configData != null) {
			return "ERROR:WORKFLOW-CannotSaveConfigInfo 流程调度信息是通过module文件配置，而不是通过独立文件来配置，因此不同通过JMX进行修改并持久化。\n" +
					"如果需要将修改后的队列信息持久化到配置文件中，请通过在module文件中配置独立的流程调度配置文件";
		}
		if (this.configFile == null) {
			return "ERROR:WORKFLOW-CannotSaveConfigInfo 没有设置队列调度配置文件名称";
		}
		URL configFileURL = null;
		String tmpFileName;
		try {
			// If the name does not resolve as a resource, it is written as a plain file path;
			// otherwise the resolved URL's file part is overwritten.
			configFileURL = Util.getResource(VMModuleInitial.class, this.configFile);

			FileWriter writer = null;
			if (configFileURL == null) {
				writer = new FileWriter(this.configFile);
				tmpFileName = this.configFile;
			}
			else {
				writer = new FileWriter(configFileURL.getFile());
				tmpFileName = configFileURL.getFile();
			}
			// The whole file is replaced by the XML from createElement.
			XmlUtil.writerXml(writer, createElement());
			writer.close();
		}
		catch (Exception ex) {
			// On failure the error is logged with its cause and a message naming the target file
			// is returned instead of throwing.
			String failedFile = configFileURL != null ? configFileURL.getFile() : this.configFile;
			log.error("ERROR:WORKFLOW-Save2ConfigFile 调度信息持久化失败file：" + failedFile
					+ ex.getMessage(), ex);
			return "ERROR:WORKFLOW-Save2ConfigFile 调度信息持久化失败file：" + failedFile;
		}
		return "流程调度配置持久化到文件：" + tmpFileName + "成功";
	}

	/**
	 * 更新MBean的展现信息
	 *
	 */
	protected void buildDynamicMBeanInfo() {
		// Describes two read/write string attributes and two operations for JMX clients and stores
		// the description in the base class field dMBeanInfo.
		MBeanAttributeInfo[] dAttributes = new MBeanAttributeInfo[2];
		dAttributes[0] = new MBeanAttributeInfo("datasource", "java.lang.String", "流程调度数据库的数据源", true, true, false);
		dAttributes[1] = new MBeanAttributeInfo("defaultqueue", "java.lang.String", "缺省流程调度队列名称", true, true, false);
		MBeanOperationInfo[] dOperations = new MBeanOperationInfo[2];
		dOperations[0] = new MBeanOperationInfo("toString", "输出信息", null, "String", MBeanOperationInfo.ACTION);
		dOperations[1] = new MBeanOperationInfo("createNewQueue", "创建一个新的流程调度队列",
				new MBeanParameterInfo[] {
				new MBeanParameterInfo("taskTypeName", "java.lang.String", "流程调度队列类型名称"),
				new MBeanParameterInfo("dealType", "java.lang.String", "调度处理类型"),
				new MBeanParameterInfo("queueId", "java.lang.String", "流程实例类型")
		}, "String", MBeanOperationInfo.ACTION);
		super.dMBeanInfo = new MBeanInfo(this.getClass().getName(), "工作流程配置定义", dAttributes, null, dOperations, null);
	}

	/**
	 * @return Returns the configFile.
	 */
	public String getConfigFile() {
		return configFile;
	}

	/**
	  * @return Returns the datasource.
	  */
	public String getDatasource() {
		// Returns what QueueUtil.getDataSourceInfo gives for the stored name, whereas
		// createElement writes the raw field.
		return QueueUtil.getDataSourceInfo(datasource);
	}

	/**
	 * @return Returns the defaultqueue.
	 */
	public String getDefaultqueue() {
		return defaultqueue;
	}

	/**
	 * @return Returns the publish.
	 */
	public boolean isPublish() {
		return publish;
	}

	public URL getConfigFileURL() {
		// Uses the same lookup as save2ConfigFile, which treats a null result as a resource that
		// was not found.
		return Util.getResource(VMModuleInitial.class, this.configFile);
	}
}
