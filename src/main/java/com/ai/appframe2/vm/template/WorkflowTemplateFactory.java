/*
 * Builds workflow templates and VM class templates by parsing XML, and caches them in one map
 * taken from the service cache manager. Workflow templates come either from classpath files named
 * after the dotted workflow name with a ".wvm" extension, or from database rows when
 * ScheduleServerRoute reports the workflow as published. Every caller shares the single instance
 * handed out by getInstance. In publish mode, the first getInstance call also starts a timer that
 * evicts recently modified templates from the shared map. Each database method opens a session
 * transaction only when none is active, and commits or rolls back only the one it opened.
 */
package com.ai.appframe2.vm.template;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.bo.SysdateManager;
import com.ai.appframe2.common.AIClassLoader;
import com.ai.appframe2.common.ClassLoaderUtil;
import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.common.Util;
import com.ai.appframe2.util.FileUtils;
import com.ai.appframe2.util.StringUtils;
import com.ai.appframe2.util.XmlUtil;
import com.ai.appframe2.util.resource.ClasspathResourceLoading;
import com.ai.appframe2.util.resource.Resource;
import com.ai.appframe2.vm.VMConst;
import com.ai.appframe2.vm.db.WorkflowTemplateBean;
import com.ai.appframe2.vm.template.impl.VMClassTemplateImpl;
import com.ai.appframe2.vm.template.impl.WorkflowTemplateImpl;
import com.ai.comframe.core.DefaultProcessRouteImpl;
import com.ai.comframe.core.ScheduleServerRoute;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Element;

/**
 * <p/>Title: 流程模版工厂
 * 根据流程名称"ddddd.ddddd.ddd"生成对应的模板
 * 需要判断当前调用的环回，如果是服务器，从数据库装载流程模板，
 * 如果是客户端，从文件装载流程模板
 * <p/>Description: 流程模版工厂
 */
public class WorkflowTemplateFactory
{
    /**
     * Used when logging VM class template loading, rollback failures while listing names, and
     * timer refresh errors.
     */
    private static transient Log log = LogFactory.getLog(WorkflowTemplateFactory.class);
    /**
     * Guards only the double-checked load in getWorkflowTemplate(String, boolean); the id lookup
     * and the VM class lookup read and write the map without it.
     */
    public final static Object S_LOCK = new Object();
    /**
     * Appended to the slash-converted workflow name in getWorkflowTemplateFromFile; the listing
     * methods use the literal ".wvm" instead.
     */
    public final static String S_FILE_TYPE = "wvm";
    public static final String CACHE_TYPE = "com.ai.appframe2.vm.template.VM_TEMPLATE";
    /**
     * Stays null until getInstance runs in publish mode; the null check there is not synchronized.
     */
    private static java.util.Timer reloadTimer = null;
    /**
     * 300000 ms is five minutes; it serves as the timer's first delay, its period and, divided by
     * 60000, as the minute window passed to getModifiedTemplate.
     */
    private static long S_SERVER_REFRESH_INTERVAL = 300000;
    /**
     * 此工厂的唯一实例
     */
    private static WorkflowTemplateFactory m_instance = new WorkflowTemplateFactory();

    /**
     * 流程模板的Cache
     */
    private Map m_list = ServiceManager.getCacheManager().getMap(CACHE_TYPE);

    /**
     * Returns the eagerly built singleton and, as a side effect, may start the background refresh.
     */
    public static WorkflowTemplateFactory getInstance()
    {
        // The timer starts only if VMConst or DefaultProcessRouteImpl report a publish
        // environment; in file mode cached templates are never evicted automatically.
        if (reloadTimer == null && ( VMConst.isPublish() || DefaultProcessRouteImpl.hasPublish()))
        {
            reloadTimer = new java.util.Timer();
            // The first eviction run happens one interval after the timer starts, not immediately.
            reloadTimer.schedule(new ReloadTimerTask(m_instance),
                    S_SERVER_REFRESH_INTERVAL,S_SERVER_REFRESH_INTERVAL);
        }
        return m_instance;
    }

    /**
     * 删除在Cache中的流程
     * @param aWorkflowName String
     */
    public void removeCached(String aWorkflowName)
    {
        // Only entries keyed by this exact String go; templates cached by
        // getWorkflowTemplate(long, boolean) are keyed by Long and stay.
        m_list.remove(aWorkflowName);
    }

    /**
     * 删除在Cache中的所有流程
     */
    public void removeCached()
    {
        // Also drops cached VM class templates, because they live in the same map.
        m_list.clear();
    }

    /**
     * 根据模板id得到流程模板类
     */
    public WorkflowTemplate getWorkflowTemplate(long templateId,boolean isCashed) {
      //如果不需要Cache直接装载
     if(isCashed==false) {
         // The uncached path neither reads nor fills the map.
         return getWorkflowTemplateFromDataBase(templateId);

     }
     //从Cache中取
     WorkflowTemplate workflowTemplate = (WorkflowTemplate) m_list.get(new Long(templateId));
     // No lock and no expiry check here: two concurrent misses may both load from the database,
     // and the later put wins.
     if (workflowTemplate == null)
     {
         workflowTemplate = getWorkflowTemplateFromDataBase(templateId);
         m_list.put(new Long(templateId), workflowTemplate);

     }
     return workflowTemplate;
    }

    /**
     * 根据流程名称得到流程模板类
     * @param aWorkflowName String
     * @param boolean isCashed 是否Cache
     */
    public WorkflowTemplate getWorkflowTemplate(String aWorkflowName, boolean isCashed)
    {
        // The source, file or database, is decided before the cache is consulted, and the same
        // decision feeds both the cached and the uncached paths.
        boolean isPublish = ScheduleServerRoute.isPublish(aWorkflowName);

        //如果不需要Cache直接装载
        if (isCashed == false)
        {
            if (!isPublish)
                return getWorkflowTemplateFromFile(aWorkflowName);
            else
                return getWorkflowTemplateFromDataBase(aWorkflowName);
        }
        //从Cache中取
        WorkflowTemplate workflowTemplate = (WorkflowTemplate) m_list.get(aWorkflowName);
        // A cached template whose expire date is earlier than the database system time counts as
        // missing. For example, an expire date of yesterday forces a reload, while a null expire
        // date never expires.
        if (workflowTemplate != null && workflowTemplate.getExpireDate() != null && workflowTemplate.getExpireDate().before(SysdateManager.getSysTimestamp()))
        {
            workflowTemplate = null;
        }
        if (workflowTemplate == null)
        {
            // The lookup and expiry test repeat under the lock, so that threads waiting here reuse
            // a template another thread has just loaded instead of loading it again.
            synchronized (S_LOCK)
            {
                workflowTemplate = (WorkflowTemplate) m_list.get(aWorkflowName);
                if (workflowTemplate != null && workflowTemplate.getExpireDate() != null && workflowTemplate.getExpireDate().before(SysdateManager.getSysTimestamp()))
                {
                    workflowTemplate = null;
                }
                if (workflowTemplate == null)
                {
                    if (!isPublish)
                        workflowTemplate = getWorkflowTemplateFromFile(aWorkflowName);
                    else
                        workflowTemplate = getWorkflowTemplateFromDataBase(aWorkflowName);
                    // Overwrites any expired entry. A loader exception propagates before this put,
                    // so a failed load is not cached.
                    m_list.put(aWorkflowName, workflowTemplate);
                }
            }
        }
        return workflowTemplate;
    }

    /**
     * 从数据库装载流程
     * @param aWorkflowName String
     */
    public WorkflowTemplate getWorkflowTemplateFromDataBase(String aWorkflowName)
    {
        WorkflowTemplateBean workflowTemplateBean = null;
        // Records whether the caller already holds a transaction, so that this method leaves that
        // transaction's commit or rollback to the caller.
        boolean param = ServiceManager.getSession().isStartTransaction();
        try
        {
            if (!param)
                ServiceManager.getSession().startTransaction();
            workflowTemplateBean = WorkflowTemplateDBManager.getWorkflowTemplateBean(aWorkflowName);
            if (!param)
                ServiceManager.getSession().commitTransaction();
        }
        catch (Exception e)
        {
            if (!param)
            {
                try
                {
                    ServiceManager.getSession().rollbackTransaction();
                }
                catch (Exception e2)
                {
                    //不处理
                }
            }
            // A rollback failure is swallowed so that the original load error is the one reported,
            // wrapped with the workflow name.
            throw new RuntimeException("装载模板失败："+aWorkflowName,e);
        }

        // A missing row is reported as an unchecked exception, never as a null template.
        if (workflowTemplateBean == null)
            throw new RuntimeException("不能装载流程模版：" + aWorkflowName);

        InputStream inputStream = new java.io.ByteArrayInputStream(workflowTemplateBean.getContent().getBytes());
        if (inputStream == null)
            throw new RuntimeException("不能装载流程模版：" + aWorkflowName);
        // The stored XML string is parsed, with the row's task tag as the template name and the
        // row's template id.
        WorkflowTemplate workflowTemplate = this.getWorkflowTemplate(workflowTemplateBean.getTaskTag(), workflowTemplateBean.getTemplateId(),workflowTemplateBean.getContent());
        // Copying the row's dates onto the template is what lets the expiry test in
        // getWorkflowTemplate(String, boolean) see the expire date.
        workflowTemplate.setValidDate(workflowTemplateBean.getValidDate());
        workflowTemplate.setExpireDate(workflowTemplateBean.getExpireDate());
        return workflowTemplate;

    }

    /**
     * 根据模板id从数据库装载流程
     * @param templateId long
     */
    protected WorkflowTemplate getWorkflowTemplateFromDataBase(long templateId)
    {
        WorkflowTemplateBean workflowTemplateBean = null;
        // Same transaction pattern as the name-based loader, but the row is looked up by template
        // id.
        boolean param = ServiceManager.getSession().isStartTransaction();
        try
        {
            if (!param)
                ServiceManager.getSession().startTransaction();
            workflowTemplateBean = WorkflowTemplateDBManager.getWorkflowTemplateBean(templateId);
            if (!param)
                ServiceManager.getSession().commitTransaction();
        }
        catch (Exception e)
        {
            if (!param)
            {
                try
                {
                    ServiceManager.getSession().rollbackTransaction();
                }
                catch (Exception e2)
                {
                    //不处理
                }
            }
            throw new RuntimeException("装载模板失败："+templateId,e);
        }

        if (workflowTemplateBean == null)
            throw new RuntimeException("不能装载流程模版：" + templateId);

        InputStream inputStream = new java.io.ByteArrayInputStream(workflowTemplateBean.getContent().getBytes());
        if (inputStream == null)
            throw new RuntimeException("不能装载流程模版：" + templateId);
        // The template gets the row's task tag as its name, whichever key was used for the lookup.
        WorkflowTemplate workflowTemplate = this.getWorkflowTemplate(workflowTemplateBean.getTaskTag(), workflowTemplateBean.getTemplateId(),workflowTemplateBean.getContent());
        workflowTemplate.setValidDate(workflowTemplateBean.getValidDate());
        workflowTemplate.setExpireDate(workflowTemplateBean.getExpireDate());
        return workflowTemplate;

    }


    /**
     * 从本地文件装载流程
     * @param aWorkflowName String
     */
    public WorkflowTemplate getWorkflowTemplateFromFile(String aWorkflowName)
    {

        // For example, "a.b.c" becomes the resource path "a/b/c.wvm".
        String path = StringUtils.replace(aWorkflowName, ".", "/") + "." + S_FILE_TYPE;
        InputStream is = Util.getResourceAsStream(WorkflowTemplateFactory.class, path);
        if (is == null)
            throw new RuntimeException("不能装载流程模版：" + aWorkflowName);
        // Passes -1 as the template id, since a file template has no database row.
        return this.getWorkflowTemplate(aWorkflowName, -1, is);

    }

    /**
     * 根据流程名称得到流程模板类
     * @param String aWorkflowName 流程名称
     * @param InputStream aStream 流
     * @return WorkflowTemplate 流程装载类
     */
    public WorkflowTemplate getWorkflowTemplate(String aWorkflowName, long templateId, InputStream aStream) {

      Element xmlElement = null;
      try
      {
          // Any parse failure, checked or not, is rethrown as a RuntimeException wrapping it.
          xmlElement = XmlUtil.parseXml(aStream);
      }
      catch (Exception ex)
      {
          throw new RuntimeException(ex);
      }
      // Passes null as the second constructor argument, the same as every other
      // WorkflowTemplateImpl construction here.
      WorkflowTemplate workflowTemplate = new WorkflowTemplateImpl(aWorkflowName, null, xmlElement);
      workflowTemplate.setTaskTemplateId(templateId);
      return workflowTemplate;
  }


    /**
     * 根据流程名称得到流程模板类
     * @param String aWorkflowName 流程名称
     * @param String templateXmlStr 流模板描述XML字符串
     * @return WorkflowTemplate 流程装载类
     */
    public WorkflowTemplate getWorkflowTemplate(String aWorkflowName, long templateId, String templateXmlStr) {

      Element xmlElement = null;
      try
      {
          // Parses directly from the string; this is the variant the database loaders use.
          xmlElement = XmlUtil.parseXmlOfString(templateXmlStr);
      }
      catch (Exception ex)
      {
          throw new RuntimeException(ex);
      }
      WorkflowTemplate workflowTemplate = new WorkflowTemplateImpl(aWorkflowName, null, xmlElement);
      workflowTemplate.setTaskTemplateId(templateId);
      return workflowTemplate;
    }

    /**
     * 根据流程名称得到流程模板类
     * @param String aWorkflowName 流程名称
     * @param Element element 流
     * @return WorkflowTemplate 流程装载类
     */
    public WorkflowTemplate getWorkflowTemplate(String aWorkflowName, Element element)
    {
        // Wraps an already parsed element; unlike the stream and string variants, it sets no
        // template id.
        return new WorkflowTemplateImpl(aWorkflowName, null, element);
    }

    /**
        * 得到虚拟机指令模板
        * @param String aVmClassName  类名
        * @param boolean isCashed 是否Cache
        * @return VMClassTemplate  指令模素
        */
       public VMClassTemplate getVMClassTemplate(String aVmClassName, boolean isCashed)
       {
           //如果不需要Cache直接装载
           if (isCashed == false)
           {
               // Uncached VM class templates are read from the classpath on every call.
               return getVMClassTemplateFromFile(aVmClassName);
           }
           //从Cache中取
           VMClassTemplate vmClassTemplate = (VMClassTemplate) m_list.get(aVmClassName);
           if (vmClassTemplate == null)
           {
               vmClassTemplate = getVMClassTemplateFromFile(aVmClassName);
               m_list.put(aVmClassName, vmClassTemplate);
           }
           return vmClassTemplate;
       }

       /**
        * 从文件装载虚拟机指令模板
        * @param String aVmClassName  类名
        * @return VMClassTemplate  指令模素
        */
       protected VMClassTemplate getVMClassTemplateFromFile(String aVmClassName)
       {
           // For example, "x.y.Z" becomes the resource path "x/y/Z.cvm".
           String fileName = StringUtils.replace(aVmClassName, ".", "/") + ".cvm";
         // The URL is resolved first only to fail early when the file is absent and to log its
         // path; the stream is opened separately below.
         URL url = Util.getResource(this.getClass(), fileName);
           if (url == null)
               throw new RuntimeException("不能装载流程模版：" + aVmClassName);
           log.info("转载流程模板：" + aVmClassName + " 文件：" + url.getPath());
         InputStream is = Util.getResourceAsStream(this.getClass(), fileName);
           return getVMClassTemplate(aVmClassName, is);
       }

       /**
        * 从流装载虚拟机指令模板
        * @param String aVmClassName  类名
        * @param InputStream  流
        * @return VMClassTemplate  指令模素
        */
       public VMClassTemplate getVMClassTemplate(String aVmClassName, InputStream is)
       {

           Element xmlElement = null;
           try
           {
               xmlElement = XmlUtil.parseXml(is);
           }
           catch (Exception ex)
           {
               // Parse failures are rethrown unchecked, carrying the cause of the caught
               // exception.
               throw new RuntimeException(ex.getCause());
           }
           return new VMClassTemplateImpl(aVmClassName, xmlElement);

       }

	/**
	 * 获得数据库中配置的所有流程模板的名字
	 * @return String[]
	 */
	public String[] getAllWorkflowNames() {
        // The TreeSet sorts the names alphabetically and removes duplicates, such as the same tag
        // on several rows or the same file on several classpath entries.
        SortedSet sortedSet = new TreeSet();
         // In publish mode the names are the task tags of every database row; otherwise they are
         // derived from ".wvm" resources on the class path.
         if(VMConst.isPublish()){
              boolean param = ServiceManager.getSession().isStartTransaction();
              try
              {
                  if (!param)
                      ServiceManager.getSession().startTransaction();
                  WorkflowTemplateBean[] workflowTemplateBeans = WorkflowTemplateDBManager.getAllWorkflowTemplateBean();
                  // With no rows, the transaction is committed and an empty array is returned
                  // early.
                  if(workflowTemplateBeans.length==0){
                    if (!param)
                        ServiceManager.getSession().commitTransaction();
                    return new String[0];
                  }
                  for(int i=0;i<workflowTemplateBeans.length;i++){
                      sortedSet.add(workflowTemplateBeans[i].getTaskTag());
                  }
                  if (!param)
                      ServiceManager.getSession().commitTransaction();
                }
                catch (Exception e)
                {
                    if (!param)
                    {
                        try
                        {
                            ServiceManager.getSession().rollbackTransaction();
                        }
                        catch (Exception e2)
                        {
                            // Only the rollback failure is logged here; the original error is
                            // still thrown just below.
                            log.error("回滚失败:"+e.getMessage(),e);
                        }
                    }
                    throw new RuntimeException("获取发布的流程模板失败:"+e.getMessage(),e);
                }
         }else{
          // The resource loader is reset before this call's class path entries are registered.
          ClasspathResourceLoading.clear();
          String paths = ClassLoaderUtil.getClassPath();
          // The class path string is split on the platform separator, and blank entries are
          // skipped.
          String[] apaths =  paths.split(File.pathSeparator);
          for(int i=0;i<apaths.length;i++){
            if(apaths[i] != null && apaths[i].trim().length()>0)
              ClasspathResourceLoading.addPath(apaths[i]);
          }
          Resource[] rs = ClasspathResourceLoading.loadAllClassPathResources(".wvm");
          if(rs==null || rs.length==0)
            return new String[0];

          for(int i=0;i<rs.length;i++){
            // For example, the alias "a/b/c.wvm" becomes the workflow name "a.b.c".
            sortedSet.add(rs[i].getAlias().substring(0,rs[i].getAlias().lastIndexOf(".wvm")).replace('/','.'));
          }
        }
        return (String[])sortedSet.toArray(new String[0]);
	}



  /**
     * 根据指定的路经，返回这个路经下的所有的流程模板的名字,如果为空，就是返回当前class path下的所有的流程
     * @return String[]
     */
    public String[] getLocalWorkflowNames(String dir)
    {
        SortedSet sortedSet = new TreeSet();
        // A null or empty dir falls back to the same class path scan as the non-publish branch of
        // getAllWorkflowNames.
        if(dir ==null || StringUtils.isEmptyString(dir)){
          ClasspathResourceLoading.clear();
          String paths = ClassLoaderUtil.getClassPath();
          String[] apaths =  paths.split(File.pathSeparator);
          for(int i=0;i<apaths.length;i++){
            if(apaths[i] != null && apaths[i].trim().length()>0)
              ClasspathResourceLoading.addPath(apaths[i]);
          }
          Resource[] rs = ClasspathResourceLoading.loadAllClassPathResources(".wvm");
          if(rs==null || rs.length==0)
            return new String[0];

          for(int i=0;i<rs.length;i++){
            sortedSet.add(rs[i].getAlias().substring(0,rs[i].getAlias().lastIndexOf(".wvm")).replace('/','.'));
          }
        }else{
          try
          {
              String[] fileName = FileUtils.getSubFileArrayByName(dir, new String[]
                                         {"wvm"}, true);
              // len is the prefix to strip, including one separator. For example, dir "/t/wf"
              // gives len 6, so the file "/t/wf/a/b.wvm" becomes "a/b" and then "a.b".
              int len = dir.length();
              // skip the path separator when the directory does not end with one
              if (dir.charAt(dir.length() - 1) != '\\' &&
                  dir.charAt(dir.length() - 1) != '/')
                len++;
              for (int i = 0; i < fileName.length; i++)
              {
                  fileName[i] = fileName[i].substring(len,
                          fileName[i].lastIndexOf(".wvm"));
                  fileName[i] = fileName[i].replace('/', '.');
                  // Both slash styles are turned into dots, so Windows and Unix paths yield the
                  // same dotted name.
                  fileName[i] = fileName[i].replace("\\", ".");

                  sortedSet.add(fileName[i]);
              }
          }
          catch (Exception e)
          {
            // Any listing or substring failure is wrapped with its message.
            throw new RuntimeException("获取指定目录下的流程模板失败:" + e.getMessage(), e);
          }
        }
        return (String[]) sortedSet.toArray(new String[0]);
    }


   /**
     * 根据名称、类型得到Workflow模板类
     * @param aWorkflowName String
     * @param workflowType String
     * @param label String
     */
    public WorkflowTemplate createWorkflowTemplate(String aWorkflowName, String workflowType, String label)
    {
        // Builds a new empty template from a type and label instead of parsing XML; it is not
        // cached.
        return new WorkflowTemplateImpl(aWorkflowName, null, workflowType, label);
    }


    /**
     * 获得发布的流程模板
     * @param templateId
     * @param taskTag
     * @param sValidDate
     * @param eValidDate
     * @param startIndex
     * @param endIndex
     * @throws Exception
     * @throws RemoteException
     * @return DataContainer[]
     */
    public DataContainer[] getPublishedTemplates(long templateId,String taskTag,String sValidDate,String eValidDate,int startIndex,int endIndex) throws Exception, RemoteException {
      // The transaction is started outside the try block, so a failure to start it is not caught
      // or rolled back here.
      boolean param = ServiceManager.getSession().isStartTransaction();
      if (!param)
          ServiceManager.getSession().startTransaction();
      try
      {
          WorkflowTemplateBean[] wftbbs = WorkflowTemplateDBManager.getWorkflowTemplateBeans(templateId,taskTag,sValidDate,eValidDate,startIndex,endIndex);
          // Each bean becomes one DataContainer keyed by column-style names, and numeric fields
          // are boxed.
          DataContainer[] dcs = new DataContainer[wftbbs.length];
          for(int i=0;i<dcs.length;i++)
          {
            dcs[i] = new DataContainer();
            dcs[i].set("TEMPLATE_ID",new Long(wftbbs[i].getTemplateId()));
            dcs[i].set("TASK_TAG",wftbbs[i].getTaskTag());
            dcs[i].set("TASK_TYPE",wftbbs[i].getTaskType());
            dcs[i].set("LABEL",wftbbs[i].getLabel());
            dcs[i].set("VALID_DATE",wftbbs[i].getValidDate());
            dcs[i].set("EXPIRE_DATE",wftbbs[i].getExpireDate());
            dcs[i].set("CREATE_STAFF_ID",new Long(wftbbs[i].getCreateStaffId()));
            dcs[i].set("CREATE_DATE",wftbbs[i].getCreateDate());
            dcs[i].set("STATE",new Integer(wftbbs[i].getState()));
            dcs[i].set("STATE_DATE",wftbbs[i].getStateDate());
            dcs[i].set("MODIFY_DESC",wftbbs[i].getModifyDesc());
            dcs[i].set("CONTENT",wftbbs[i].getContent());
          }
          if (!param)
              ServiceManager.getSession().commitTransaction();
          return dcs;
      }
      catch (Throwable e)
      {
          if (!param)
          {
              ServiceManager.getSession().rollbackTransaction();
          }
          // Every Throwable, including Errors, is rethrown as a checked Exception; an exception
          // from the rollback itself would replace it.
          throw new Exception(e);
      }
    }

    /**
     * 获得发布的流程模板的条数
     * @param templateId
     * @param taskTag
     * @param sValidDate
     * @param eValidDate
     * @throws Exception
     * @throws RemoteException
     * @return int
     */
    public int getPublishedTemplatesCount(long templateId,String taskTag,String sValidDate,String eValidDate) throws Exception, RemoteException {
    		// Unlike the other database methods, this count opens no transaction of its own.
    		int count = -1;
        count = WorkflowTemplateDBManager.getWorkflowTemplateBeansCount(templateId,taskTag,sValidDate,eValidDate);
        return count;
    }

    /**
     * 获得符合条件的流程模板
     * @param taskTag String
     * @param sValidDate String
     * @param eValidDate String
     * @throws Exception
     * @throws RemoteException
     * @return WorkflowTemplateBean[]
     */
    public WorkflowTemplateBean[] getWorkflowTemplates(String taskTag,String sValidDate,String eValidDate) throws Exception, RemoteException {
       //当前为发布环境，是从数据库中取数据，否则是从文件系统中取数据
        if(!VMConst.isPublish()){
            // In file mode, names come from getAllWorkflowNames and the two date arguments are
            // ignored.
            String[] allTemplates = getAllWorkflowNames();
            if (taskTag == null || taskTag.equals(""))
            {
                // Each returned bean carries only its task tag.
                WorkflowTemplateBean[] atts = new WorkflowTemplateBean[allTemplates.length];
                for(int i=0;i<allTemplates.length;i++)
                {
                    WorkflowTemplateBean wtb = new WorkflowTemplateBean();
                    wtb.setTaskTag(allTemplates[i]);
                    atts[i] = wtb;
                }

                return atts;

            }
            else
            {
                java.util.List tem = new java.util.ArrayList();
                for (int i = 0; i < allTemplates.length; i++)
                {
                    // Filters by substring, not by prefix; for example, taskTag "order" matches
                    // "sale.order.create".
                    if(allTemplates[i].indexOf(taskTag)!=-1 )
                        tem.add(allTemplates[i]);
                }
                String[] ts = (String[]) tem.toArray(new String[0]);
                WorkflowTemplateBean[] atts = new WorkflowTemplateBean[ts.length];
                for (int i = 0; i < tem.size(); i++)
                {
                    WorkflowTemplateBean wtb = new WorkflowTemplateBean();
                    wtb.setTaskTag(ts[i]);
                    atts[i] = wtb;
                }
                return atts;

            }

        }else{
            // Publish mode queries the database directly with -1 for the id and both indexes, and
            // opens no transaction here.
            WorkflowTemplateBean[] workflowTemplateBean = WorkflowTemplateDBManager.getWorkflowTemplateBeans(-1L,taskTag,sValidDate,eValidDate,-1,-1);
            return workflowTemplateBean;
        }
    }

    /**
     * 将InputStream转换成String
     * @param is
     * @throws Exception
     * @throws IOException
     * @return String
     */
    private String convertStreamToString(java.io.InputStream is)
          throws Exception, IOException {
      /*
       * To convert the InputStream to String we use the BufferedReader.readLine()
       * method. We iterate until the BufferedReader return null which means
       * there's no more data to read. Each line will appended to a StringBuffer
       * and returned as String.
       */
      BufferedReader reader = new BufferedReader(new InputStreamReader(is));
      // Each line gets "\n" appended, so the result ends with a newline. The reader uses the
      // platform default charset.
      StringBuffer sb = new StringBuffer();
      String line = null;
      try {
          while ((line = reader.readLine()) != null) {
            sb.append(line + "\n");
          }
      }
      catch (IOException e)
      {
        // A read error is only printed, and the text read so far is returned.
        e.printStackTrace();
      }
      finally {
          try {
              // The stream is closed in every case, so the caller must not reuse it.
              is.close();
          }
          catch (IOException e) {
              e.printStackTrace();
          }
      }
      return sb.toString();
    }

    /**
     * Periodic eviction of changed database templates, scheduled only by getInstance in publish
     * mode.
     */
    static class ReloadTimerTask extends java.util.TimerTask
    {
        private final WorkflowTemplateFactory factory;

        ReloadTimerTask(WorkflowTemplateFactory factory)
        {
            this.factory = factory;
        }

        public void run()
        {
            try
            {
                // Starts a transaction unconditionally, unlike the loader methods, which check for
                // an active one first.
                ServiceManager.getSession().startTransaction();
                try
                {
                    // The window in minutes, five with the default interval, matches the timer
                    // period, so each run looks back over about the span since the previous run.
                    String[] tmps = WorkflowTemplateDBManager.getModifiedTemplate(S_SERVER_REFRESH_INTERVAL/60000);
	            		if(tmps!= null && tmps.length>0){
	            			for(int i=0;i<tmps.length;i++){
	            				// Entries are evicted by name key only; templates cached under a
	            				// Long id are not touched.
	            				factory.removeCached(tmps[i]);
	            			}
	            			// The class loader cache is cleared once per run, and only when at
	            			// least one template changed.
	            			AIClassLoader.clearCache();
	            		}
                    ServiceManager.getSession().commitTransaction();
                }
                catch(Exception e1)
                {
                    ServiceManager.getSession().rollbackTransaction();
                    log.error("自动刷新流程模板缓存失败:"+e1.getMessage(),e1);
                }
            }
            catch (Exception ex)
            {
                // Catching everything here keeps an exception from escaping run, which would
                // cancel the java.util.Timer and stop all further refreshes.
                log.error(ex.getMessage(), ex);
            }
        }

    }
}
