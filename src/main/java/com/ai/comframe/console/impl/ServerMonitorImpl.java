/*
 * Serves the workflow console's monitoring pages by turning remote and stored data into tree
 * nodes. getScheduleUrlInfo lists the servers that can be monitored. getWorkflowScheduleInfo reads
 * one server's workflow MBean and its schedule queues over RMI into a flat list linked by id and
 * parent id. The create, start, stop and reset methods invoke MBean operations on that server.
 * getStatInfo and getStatOppInfo each answer one tree level per call from AppframeStatInfoDB,
 * dispatching on qryType. Each level writes the child parameters that the next level reads back,
 * and no state is kept between calls.
 */
package com.ai.comframe.console.impl;

import com.ai.appframe2.common.AIRootConfig;
import com.ai.appframe2.common.Util;
import com.ai.appframe2.util.SortTreeNode;
import com.ai.appframe2.util.XmlUtil;
import com.ai.appframe2.util.tree.ITreeNodeValue;
import com.ai.appframe2.util.tree.impl.TreeNodeBean;
import com.ai.appframe2.vm.IWorkflowScheduleQueue;
import com.ai.appframe2.web.datamodel.CommonTreeModel;
import com.ai.comframe.client.Config;
import com.ai.comframe.console.RMIWorkflowScheduleQueueFactory;
import com.ai.comframe.console.interfaces.IServerMonitor;
import com.ai.monitor.RMIClientManager;
import com.ai.monitor.stat.db.AppframeStatInfoDB;
import com.ai.monitor.stat.db.IAppframeStatValue;

import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.dom4j.Element;

public class ServerMonitorImpl implements IServerMonitor
{
    private final static  Log log = Util.getLogger(ServerMonitorImpl.class);

    /**
     * JMX object name of the workflow MBean. Attribute reads and createNewQueue go to this bean,
     * while start, stop and reset target a queue's own bean name instead.
     */
    public final static String MB_NAME_WORKFLOW = "Appframe:name=workflow";
    /**
     * Key in inParam that picks the stat tree level. The values below are written into each node's
     * child parameter as "qryType=<value>", so the next expansion lands on the matching branch.
     */
    private final static String QRY_TYPE = "qryType";
    private final static String QRY_TYPE_STATTYPE = "statType";
    private final static String QRY_TYPE_STATNAME = "statName";
    private final static String QRY_TYPE_PARENT = "parent";
    private final static String QRY_TYPE_CHILD = "child";
    
    /**
     * Child node types attached to stat nodes: STAT_NODE_TYPE for the getStatInfo tree,
     * STAT_OPP_NODE_TYPE for getStatOppInfo. getStatChild and getStatParent hard-code theirs
     * instead of taking one as a parameter.
     */
    private final static String STAT_NODE_TYPE = "3101";
    private final static String STAT_OPP_NODE_TYPE = "3102";

    /**
     * Builds the server list. The local node always comes first, and one node per configured
     * remote server follows it. The Condition argument is never read.
     */
    public ITreeNodeValue[] getScheduleUrlInfo(HashMap Condition) throws Exception {
        ITreeNodeValue[] nodeValues = new TreeNodeBean[0];
        //添加本地服务器节点
        ITreeNodeValue localNode = new TreeNodeBean();
        // The local node's link ends with an empty rmiurl, unlike every remote node.
        localNode.setNodeId("1");
        localNode.setNodeName("localhost");
        localNode.setWebUrl("/workflow/WorkflowSchedule.jsp?item=workflow&rmiurl=");
        // Any failure inside this block, such as a malformed XML stream, is logged and not
        // rethrown. The caller then gets only the local node.
        try {
            InputStream in = AIRootConfig.getServerInfo();
            // Without a server info stream, remote servers come from the workflow.jmx.rmi.server
            // property instead of XML.
            if (in == null) {
                //没有ServerInfo.xml    
                String[] arrUrls = new String[0];
                String strUrls = Config.getProperty("workflow.jmx.rmi.server");
                if (strUrls != null) {
                    // StringUtils.split skips empty tokens, so "h1:1099;;h2:1099" still yields two
                    // hosts. A missing property leaves arrUrls empty, and only the local node is
                    // returned.
                    arrUrls = StringUtils.split(strUrls, ";");
                }
                // The array is sized one larger than the host list because slot 0 holds localNode.
                // Remote ids are their positions "1", "2", and so on.
                nodeValues = new TreeNodeBean[arrUrls.length + 1];
                nodeValues[0] = localNode;
                for(int i=0;i<arrUrls.length;i++) {
                    int index = i + 1;
                    nodeValues[index] = new TreeNodeBean();
                    nodeValues[index].setNodeId(String.valueOf(index));
                    nodeValues[index].setNodeName(arrUrls[i]);
                    nodeValues[index].setWebUrl(new StringBuffer("/workflow/WorkflowSchedule.jsp?item=workflow&rmiurl=rmi://").append(arrUrls[i]).toString());
                }
                return nodeValues;
            }

            //ServerInfo.xml存在
            Element root = XmlUtil.parseXml(in);
            // Only direct "server" children of the root are read.
            List l = root.elements("server");
            List tmp = new ArrayList();
            for(int i=0;i< l.size();i++){
                Element e = (Element)l.get(i);
                String server = e.attributeValue("servername");
                String rmiUrl = e.attributeValue("rmiurl");
                // A server element is kept only if both servername and rmiurl are non-blank.
                // Skipped entries do not consume an id, so ids stay contiguous.
                if (StringUtils.isBlank(server) || StringUtils.isBlank(rmiUrl)) {
                    continue;
                }
                String[] url = new String[2];
                url[0] = server;
                url[1] = rmiUrl;
                tmp.add(url);
            }
            nodeValues = new TreeNodeBean[tmp.size() + 1];
            nodeValues[0] = localNode;
            // Converts the collected [name, url] pairs to a 2-D array so the loop can index them.
            String[][] array = (String[][])tmp.toArray(new String[0][]);
            for(int i=0;i<tmp.size();i++){
                int index = i + 1;
                nodeValues[index] = new TreeNodeBean();
                nodeValues[index].setNodeId(String.valueOf(index));
                nodeValues[index].setNodeName(array[i][0]);
                nodeValues[index].setWebUrl(new StringBuffer("/workflow/WorkflowSchedule.jsp?item=workflow&rmiurl=").append(array[i][1]).toString());
            }
        } catch (Exception e) {
            // Falls back to a one-element array holding only the local node.
            nodeValues = new TreeNodeBean[1];
            nodeValues[0] = localNode;
            log.error(e.getMessage(), e);
        }

        return nodeValues;
    }

    /**
     * Flattens the workflow MBean's attributes and every schedule queue's fields into rows linked
     * by id and parentId. If the MBean cannot be found, it returns an empty array without looking
     * up any queues.
     */
    public ServerInfoBean[] getWorkflowScheduleInfo(String rmiUrl) throws Exception,
            RemoteException {
        MBeanInfo workflowManager = RMIClientManager.getMBeanInfo(rmiUrl, MB_NAME_WORKFLOW);
        if(workflowManager == null) {
            return new ServerInfoBean[0];
        }

        MBeanAttributeInfo[] attrs = workflowManager.getAttributes();
        // Queue instances are fetched separately from the MBean info, through the same rmiUrl.
        IWorkflowScheduleQueue[] queues = RMIWorkflowScheduleQueueFactory.getInstances(rmiUrl);
        
        // This must equal the number of rows written per queue: one header plus thirteen fields.
        // If a field is added without raising it, the writes run past the array or land in the
        // next queue's slots.
        int items = 14;

        // Layout: slot 0 is the root, then one slot per attribute, then a block of `items` slots
        // per queue. For example, 3 attributes and 2 queues give 1+3+28 = 32 slots, with queue
        // blocks starting at index 4 and 18.
        ServerInfoBean[] beans = new ServerInfoBean[1+attrs.length+queues.length*items];

        //root
        //workflow
        //attrbutes
        //--length
        //--queue
        //----field

        long rootId = 0;
        //root
        beans[0] = new ServerInfoBean();
        beans[0].setName("workflow");
        beans[0].setType("");
        beans[0].setAccess("");
        beans[0].setQueueId("");

        // Root row has id 1 and parent 0. Both the attribute rows and the queue header rows hang
        // under it.
        beans[0].setId(1);
        beans[0].setParentId(rootId);

        for(int i=0;i<attrs.length;i++) {
            beans[i+1] = new ServerInfoBean();

            beans[i+1].setName(attrs[i].getDescription());
            beans[i+1].setType(attrs[i].getType());
            // Each attribute value costs its own remote getAttribute call. String.valueOf turns a
            // null result into the text "null".
            beans[i+1].setValue(String.valueOf(RMIClientManager.getAttribute(rmiUrl, MB_NAME_WORKFLOW, attrs[i].getName())));
            beans[i+1].setQueueId("");
            beans[i+1].setAccess("");

            // Attribute ids run 10, 11, ... in attribute order.
            beans[i+1].setId(10+i);
            beans[i+1].setParentId(1);
        }

        // Queue headers use parent 1, the root row's id. This reassignment must happen before the
        // loop.
        rootId = 1;
        for(int i=0;i<queues.length;i++) {
            // With 3 attributes, queue i=1 starts at slot 1+3+14 = 18. It takes header id 10+3+1 =
            // 14, and its fields get ids 1401 to 1413. The header ids continue right after the
            // last attribute id, so they never overlap it.
            int index = 1 + attrs.length + i*items;
            long id = 10 + attrs.length + i;
            long childId = id * 100;
            int seq = 0;
            String queueId = queues[i].getBeanName();

            // The header row (seq 0) has no value. Its name and queueId are the queue's bean name,
            // which startQueue, stopQueue and reset later take as beanName.
            beans[index+seq] = new ServerInfoBean();//1
            beans[index+seq].setName(queueId);  //beanName

            // The type column of the header row carries HTML buttons, not a type name. There is
            // always a modify button. Then, if getScheduleState() equals the started-state
            // literal, a stop button is added; any other state, including an unrecognised one,
            // gets a start button.
            StringBuffer sb = new StringBuffer();
            sb.append("<input type=\"button\" value=\"修  改\" class=\"AIButtonClass\" onClick=\"reset('")
              .append(queueId).append("')\"/>&nbsp;&nbsp");

            //停止、启动
            if(queues[i].getScheduleState().equals("启动")) {  //启动
                sb.append("<input type=\"button\" value=\"停  止\" class=\"AIButtonClass\" onClick=\"stop('")
                  .append(queueId).append("')\"/>");
            } else {
                sb.append("<input type=\"button\" value=\"启  动\" class=\"AIButtonClass\" onClick=\"startSchedule('")
                                  .append(queueId).append("')\"/>");
            }

            beans[index+seq].setType(sb.toString());    //button

            // Field rows below use this id as their parentId and id*100+seq as their own id.
            beans[index+seq].setId(id);
            beans[index+seq].setAccess("");
            beans[index+seq].setQueueId(queueId);
            beans[index+seq].setParentId(rootId);

            seq++;
            beans[index+seq] = new ServerInfoBean();//2
            beans[index+seq].setName("队列名称");   //BEAN_SCHEDULE_SERVER_ID
            beans[index+seq].setValue(queues[i].getScheduleServerId());
            beans[index+seq].setType("java.lang.String");
            // Rows with access set to 否 carry no setMethod. Rows set to 是 also name the setter
            // used when that field is edited.
            beans[index+seq].setAccess("否");
            beans[index+seq].setQueueId(queueId);
            beans[index+seq].setParentId(id);
            beans[index+seq].setId(childId+seq);

            seq++;
            beans[index+seq] = new ServerInfoBean();//3
            beans[index+seq].setName("队列类型");  //BEAN_TASKTYPE_NAME
            beans[index+seq].setValue(queues[i].getTaskTypeName());
            beans[index+seq].setType("java.lang.String");
            beans[index+seq].setAccess("否");
            beans[index+seq].setQueueId(queueId);
            beans[index+seq].setParentId(id);
            beans[index+seq].setId(childId+seq);

            seq++;
            beans[index+seq] = new ServerInfoBean();//4
            beans[index+seq].setName("队列说明");  //BEAN_SCHEDULE_DESC
            beans[index+seq].setValue(queues[i].getDesc());
            beans[index+seq].setType("java.lang.String");
            beans[index+seq].setAccess("是");
            // The setMethod name, such as setDesc, is what reset later receives as its method
            // argument for this row.
            beans[index+seq].setSetMethod("setDesc");
            beans[index+seq].setQueueId(queueId);
            beans[index+seq].setParentId(id);
            beans[index+seq].setId(childId+seq);

            seq++;
            beans[index+seq] = new ServerInfoBean();//5
            beans[index+seq].setName("调度类型");  //BEAN_SCHEDULERT_YFYPE
            beans[index+seq].setValue(queues[i].getDealType());
            beans[index+seq].setType("java.lang.String");
            beans[index+seq].setAccess("否");
            beans[index+seq].setQueueId(queueId);
            beans[index+seq].setParentId(id);
            beans[index+seq].setId(childId+seq);

            seq++;
            beans[index+seq] = new ServerInfoBean();//6
            beans[index+seq].setName("处理类型"); //BEAN_QUEUE_ID
            beans[index+seq].setValue(queues[i].getQueueId());
            beans[index+seq].setType("java.lang.String");
            beans[index+seq].setAccess("是");
            beans[index+seq].setSetMethod("setQueueId");
            beans[index+seq].setQueueId(queueId);
            beans[index+seq].setParentId(id);
            beans[index+seq].setId(childId+seq);

            seq++;
            beans[index+seq] = new ServerInfoBean();//7
            beans[index+seq].setName("启动时间");  //BEAN_STARTTIME
            beans[index+seq].setValue(queues[i].getStartTime());
            beans[index+seq].setType("java.lang.String");
            beans[index+seq].setAccess("否");
            beans[index+seq].setQueueId(queueId);
            beans[index+seq].setParentId(id);
            beans[index+seq].setId(childId+seq);

            seq++;
            beans[index+seq] = new ServerInfoBean();//8
            beans[index+seq].setName("处理信息"); //BEAN_SCHEDULE_INFO
            beans[index+seq].setValue(queues[i].getScheduleInfo());
            beans[index+seq].setType("java.lang.String");
            beans[index+seq].setAccess("否");
            beans[index+seq].setQueueId(queueId);
            beans[index+seq].setParentId(id);
            beans[index+seq].setId(childId+seq);

            seq++;
            beans[index+seq] = new ServerInfoBean();//9
            beans[index+seq].setName("处理线程数");
            // Numeric and boolean fields are stored as strings. The type column ("int", "boolean")
            // records the original type for the editor.
            beans[index+seq].setValue(String.valueOf(queues[i].getDealThreadNum()));
            beans[index+seq].setType("int");
            beans[index+seq].setAccess("是");
            beans[index+seq].setSetMethod("setDealThreadNum");
            beans[index+seq].setQueueId(queueId);
            beans[index+seq].setParentId(id);
            beans[index+seq].setId(childId+seq);

            seq++;
            beans[index+seq] = new ServerInfoBean();//10
            beans[index+seq].setName("每次取的数据数");
            beans[index+seq].setValue(String.valueOf(queues[i].getEachFetchNum()));
            beans[index+seq].setType("int");
            beans[index+seq].setAccess("是");
            beans[index+seq].setSetMethod("setEachFetchNum");
            beans[index+seq].setQueueId(queueId);
            beans[index+seq].setParentId(id);
            beans[index+seq].setId(childId+seq);

            seq++;
            beans[index+seq] = new ServerInfoBean();//11
            beans[index+seq].setName("调度状态");  //BEAN_SCHEDULE_STATE
            beans[index+seq].setValue(queues[i].getScheduleState());
            beans[index+seq].setType("java.lang.String");
            beans[index+seq].setAccess("否");
            beans[index+seq].setQueueId(queueId);
            beans[index+seq].setParentId(id);
            beans[index+seq].setId(childId+seq);

            seq++;
            beans[index+seq] = new ServerInfoBean();//12
            beans[index+seq].setName("是否打印调度信息");//BEAN_TRACE
            beans[index+seq].setValue(String.valueOf(queues[i].getTrace()));
            beans[index+seq].setType("boolean");
            beans[index+seq].setAccess("是");
            beans[index+seq].setSetMethod("setTrace");
            beans[index+seq].setQueueId(queueId);
            beans[index+seq].setParentId(id);
            beans[index+seq].setId(childId+seq);

            seq++;
            beans[index+seq] = new ServerInfoBean();//13
            beans[index+seq].setName("中心编号"); //BEAN_SCHEDULE_CENTER
            beans[index+seq].setValue(queues[i].getCenterId());
            beans[index+seq].setType("java.lang.String");
            beans[index+seq].setAccess("是");
            beans[index+seq].setSetMethod("setCenterId");
            beans[index+seq].setQueueId(queueId);
            beans[index+seq].setParentId(id);
            beans[index+seq].setId(childId+seq);

            seq++;
            beans[index+seq] = new ServerInfoBean();//14
            beans[index+seq].setName("区域编号");  //BEAN_DISTRICT_ID
            // districtId goes through String.valueOf, so a null becomes the text "null" while the
            // declared type stays java.lang.String.
            beans[index+seq].setValue(String.valueOf(queues[i].getDistrictId()));
            beans[index+seq].setType("java.lang.String");
            beans[index+seq].setAccess("是");
            beans[index+seq].setSetMethod("setDistrictId");
            beans[index+seq].setQueueId(queueId);
            beans[index+seq].setParentId(id);
            beans[index+seq].setId(childId+seq);
        }

        // Hands the flat rows to SortTreeNode.buildTree and returns what toArrayOfData yields. The
        // order returned therefore follows that tree, not the slot layout above.
        beans = (ServerInfoBean[])SortTreeNode.buildTree(beans).toArrayOfData(new ServerInfoBean[0]);

        return beans;
    }

    public void createNewWorkflowQueue(String rmi, String taskType,String dealType, String queueId) throws Exception {
        // Creates a queue through the workflow MBean's createNewQueue operation. It passes
        // taskType, dealType and queueId in that order.
        RMIClientManager.invokeMBean(rmi, MB_NAME_WORKFLOW, "createNewQueue", new Object[]{taskType, dealType, queueId}, null);
    }

    public void startQueue(String rmi, String beanName) throws Exception {
        // Targets the queue's own MBean by beanName and passes no arguments.
        RMIClientManager.invokeMBean(rmi, beanName, "startSchedule", null, null);
    }

    public void stopQueue(String rmi, String beanName) throws Exception {
        RMIClientManager.invokeMBean(rmi, beanName, "stopSchedule", null, null);
    }

    public void reset(String rmi, String beanName, String method, Object param) throws Exception
    {
        // Invokes any one-argument operation on the named bean. The method names recorded as
        // setMethod on editable rows, such as setDealThreadNum, fit this shape.
        RMIClientManager.invokeMBean(rmi, beanName, method, new Object[]{param}, null);
    }
    
    /**
     * 取统计信息
     * inParam使用以下参数：
     * 1、qryType 取空时为取第一级ServerId。
     * 2、ServerId
     * 3、StartTime
     * 4、EndTime
     */
    public ITreeNodeValue[] getStatInfo(HashMap inParam) throws Exception
    {
        try
        {
            // Dispatch: a blank qryType gives server ids, then statType, then statName, then
            // child. Any other qryType value returns the empty array.
            ITreeNodeValue[] treeNodeValues = new ITreeNodeValue[0];
            String qryType = (String)inParam.get(QRY_TYPE);
            if(StringUtils.isBlank(qryType)) {
                treeNodeValues = getStatServerId(inParam, STAT_NODE_TYPE);
            }
            else if(qryType.equals(QRY_TYPE_STATTYPE)) {
                treeNodeValues = getStatStatType(inParam, STAT_NODE_TYPE);
            }
            else if(qryType.equals(QRY_TYPE_STATNAME)) {
                // Passes QRY_TYPE_CHILD so the stat name nodes expand into getStatChild.
                treeNodeValues = getStatStatName(inParam, STAT_NODE_TYPE, QRY_TYPE_CHILD);                
            }
            else if(qryType.equals(QRY_TYPE_CHILD)) {
                treeNodeValues = getStatChild(inParam);
            }
            return treeNodeValues;     
        }
        catch(Exception e)
          {
            // Logs and rethrows, so callers still see the failure.
            log.error(e.getMessage(),e);
            throw e;
        }
    }
    
    /**
     * 取被调出统计信息
     * inParam使用以下参数：
     * 1、qryType 取空时为取第一级ServerId。
     * 2、ServerId
     * 3、StartTime
     * 4、EndTime
     */
    public ITreeNodeValue[] getStatOppInfo(HashMap inParam) throws Exception
    {
        try
        {
            // Mirrors getStatInfo, but the last level follows parent links through getStatParent
            // instead of child links.
            ITreeNodeValue[] treeNodeValues = new ITreeNodeValue[0];
            String qryType = (String)inParam.get(QRY_TYPE);
            if(StringUtils.isBlank(qryType)) {
                treeNodeValues = getStatServerId(inParam, STAT_OPP_NODE_TYPE);
            }
            else if(qryType.equals(QRY_TYPE_STATTYPE)) {
                treeNodeValues = getStatStatType(inParam, STAT_OPP_NODE_TYPE);
            }
            else if(qryType.equals(QRY_TYPE_STATNAME)) {
                // Passes QRY_TYPE_PARENT so the stat name nodes expand into getStatParent.
                treeNodeValues = getStatStatName(inParam, STAT_OPP_NODE_TYPE, QRY_TYPE_PARENT);                
            }
            else if(qryType.equals(QRY_TYPE_PARENT)) {
                treeNodeValues = getStatParent(inParam);
            }
            return treeNodeValues;     
        }
        catch(Exception e)
          {
            log.error(e.getMessage(),e);
            throw e;
        }
    }

    /**
     * Top level: one node per distinct server id recorded between startTime and endTime. These two
     * times are read afresh from inParam at every level.
     */
    private ITreeNodeValue[] getStatServerId(HashMap inParam, String nodeType) throws Exception
    {
        ITreeNodeValue[] treeNodeValues = new ITreeNodeValue[0];
        AppframeStatInfoDB statService = AppframeStatInfoDB.getInstance();
        String startTime = (String)inParam.get("startTime");
        String endTime = (String)inParam.get("endTime");        
        IAppframeStatValue[] statValues = statService.getDistinctServerId(
                startTime, endTime);
        treeNodeValues = new ITreeNodeValue[statValues.length];
        for (int i = 0; i < statValues.length; i++) {
                treeNodeValues[i] = new TreeNodeBean();
                // Every server node gets the same id "1". The next level therefore identifies the
                // chosen server by its PARENT_NODE_NAME, not its id.
                treeNodeValues[i].setNodeId("1");
                treeNodeValues[i].setNodeName(statValues[i].getServerId());
                treeNodeValues[i].setChildNodeType(nodeType);
                // Points the expansion of these nodes at the statType branch.
                treeNodeValues[i].setChildNodeParam(QRY_TYPE + "="+QRY_TYPE_STATTYPE);
            }   
        return treeNodeValues;
    }
    
    private ITreeNodeValue[] getStatStatType(HashMap inParam, String nodeType) throws Exception
    {
        ITreeNodeValue[] treeNodeValues = new ITreeNodeValue[0];
        AppframeStatInfoDB statService = AppframeStatInfoDB.getInstance();
        // The server id arrives as the clicked node's name, which getStatServerId set to the
        // server id.
        String serverId = (String)inParam.get(CommonTreeModel.PARENT_NODE_NAME);
        String startTime = (String)inParam.get("startTime");
        String endTime = (String)inParam.get("endTime");        
        IAppframeStatValue[] statValues = statService.getDistinctStatType(
                serverId, startTime, endTime);
        treeNodeValues = new ITreeNodeValue[statValues.length];
        for (int i = 0; i < statValues.length; i++) {
                treeNodeValues[i] = new TreeNodeBean();
                // All stat type nodes share id "2", so getStatStatName reads the stat type from
                // PARENT_NODE_NAME.
                treeNodeValues[i].setNodeId("2");
                treeNodeValues[i].setNodeName(statValues[i].getStatType());
                treeNodeValues[i].setChildNodeType(nodeType);
                // From here down, serverId travels in the child parameter, for example
                // "qryType=statName&serverId=S1". The lower levels read it back under the key
                // "serverId".
                String childParam = new StringBuffer().append(QRY_TYPE).append(
                        "=").append(QRY_TYPE_STATNAME).append("&").append("serverId").append(
                        "=").append(serverId).toString();
                treeNodeValues[i].setChildNodeParam(childParam);
            }   
        return treeNodeValues;
    }
    
    private ITreeNodeValue[] getStatStatName(HashMap inParam, String nodeType, String childQryType) throws Exception
    {
        ITreeNodeValue[] treeNodeValues = new ITreeNodeValue[0];
        AppframeStatInfoDB statService = AppframeStatInfoDB.getInstance();
        // serverId comes from the child parameter, while statType comes from the clicked node's
        // name.
        String serverId = (String)inParam.get("serverId");
        String statType = (String)inParam.get(CommonTreeModel.PARENT_NODE_NAME);
        String startTime = (String)inParam.get("startTime");
        String endTime = (String)inParam.get("endTime");        
        IAppframeStatValue[] statValues = statService.getDistinctStatName(
                serverId, statType, startTime, endTime);
        treeNodeValues = new ITreeNodeValue[statValues.length];
        for (int i = 0; i < statValues.length; i++) {
                treeNodeValues[i] = new TreeNodeBean();
                // The node id is the stat name's hash code. getStatChild and getStatParent parse
                // it back from PARENT_NODE_ID to query the linked entries.
                treeNodeValues[i].setNodeId(String.valueOf(statValues[i].getNameHashCode()));
                // The label is fetNum, an underscore, then the possibly shortened name. For
                // example, fetNum 25 with name "query" gives "25_query".
                String nodeName = new StringBuffer().append(statValues[i].getFetNum()).append(
                        "_").append(getShortName(statValues[i].getStatName())).toString();
                treeNodeValues[i].setNodeName(nodeName);
                treeNodeValues[i].setChildNodeType(nodeType);
                String childParam = new StringBuffer().append(QRY_TYPE).append(
                        "=").append(childQryType).append("&").append("serverId").append(
                        "=").append(serverId).toString();
                treeNodeValues[i].setChildNodeParam(childParam);
                // The web URL carries only "serverId=<id>".
                treeNodeValues[i].setWebUrl(
                        new StringBuffer().append("serverId=").append(serverId).toString());
            }   
        return treeNodeValues;
    }
    
    /**
     * Lists the parents linked to the clicked node's name hash. Its child parameter repeats
     * qryType=parent, so each parent can be expanded again, walking further up.
     */
    private ITreeNodeValue[] getStatParent(HashMap inParam) throws Exception
    {
        ITreeNodeValue[] treeNodeValues = new ITreeNodeValue[0];
        AppframeStatInfoDB statService = AppframeStatInfoDB.getInstance();
        String serverId = (String)inParam.get("serverId");
        // PARENT_NODE_ID must hold a decimal long, since ids at this depth are hash codes.
        // Anything else makes Long.parseLong throw, and getStatOppInfo logs and rethrows that.
        String nameHash = (String)inParam.get(CommonTreeModel.PARENT_NODE_ID);
        String startTime = (String)inParam.get("startTime");
        String endTime = (String)inParam.get("endTime");        
        IAppframeStatValue[] statValues = statService.getDistinctParent(
                serverId, Long.parseLong(nameHash), startTime, endTime);
        treeNodeValues = new ITreeNodeValue[statValues.length];
        for (int i = 0; i < statValues.length; i++) {
                treeNodeValues[i] = new TreeNodeBean();
                // Using the parent's hash as the node id lets the next expansion query that
                // parent's own parents.
                treeNodeValues[i].setNodeId(String.valueOf(statValues[i].getParentHashCode()));
                String nodeName = new StringBuffer().append(statValues[i].getFetNum()).append(
                        "_").append(getShortName(statValues[i].getParent())).toString();
                treeNodeValues[i].setNodeName(nodeName);
                treeNodeValues[i].setChildNodeType(STAT_OPP_NODE_TYPE);
                String childParam = new StringBuffer().append(QRY_TYPE).append(
                        "=").append(QRY_TYPE_PARENT).append("&").append("serverId").append(
                        "=").append(serverId).toString();
                treeNodeValues[i].setChildNodeParam(childParam);
                treeNodeValues[i].setWebUrl(
                        new StringBuffer().append("serverId=").append(serverId).toString());
            }   
        return treeNodeValues;
    }
    
    /**
     * Mirrors getStatParent in the downward direction. Each child's name hash becomes its node id,
     * and the child parameter repeats qryType=child, so expansion can continue to any depth.
     */
    private ITreeNodeValue[] getStatChild(HashMap inParam) throws Exception
    {
        ITreeNodeValue[] treeNodeValues = new ITreeNodeValue[0];
        AppframeStatInfoDB statService = AppframeStatInfoDB.getInstance();
        String serverId = (String)inParam.get("serverId");
        String nameHash = (String)inParam.get(CommonTreeModel.PARENT_NODE_ID);
        String startTime = (String)inParam.get("startTime");
        String endTime = (String)inParam.get("endTime");        
        // PARENT_NODE_ID is parsed as a long, just as in getStatParent.
        IAppframeStatValue[] statValues = statService.getDistinctChild(
                serverId, Long.parseLong(nameHash), startTime, endTime);
        treeNodeValues = new ITreeNodeValue[statValues.length];
        for (int i = 0; i < statValues.length; i++) {
                treeNodeValues[i] = new TreeNodeBean();
                treeNodeValues[i].setNodeId(String.valueOf(statValues[i].getNameHashCode()));
                String nodeName = new StringBuffer().append(statValues[i].getFetNum()).append(
                        "_").append(getShortName(statValues[i].getStatName())).toString();
                treeNodeValues[i].setNodeName(nodeName);
                treeNodeValues[i].setChildNodeType(STAT_NODE_TYPE);
                String childParam = new StringBuffer().append(QRY_TYPE).append(
                        "=").append(QRY_TYPE_CHILD).append("&").append("serverId").append(
                        "=").append(serverId).toString();
                treeNodeValues[i].setChildNodeParam(childParam);
                treeNodeValues[i].setWebUrl(
                        new StringBuffer().append("serverId=").append(serverId).toString());
            }   
        
        return treeNodeValues;
    }
    
    /**
     * Names longer than 100 characters are cut to their first 100 plus "...", so labels never
     * exceed 103 characters. A name of exactly 100 characters is returned unchanged.
     */
    private String getShortName(String name) {
        if(name.length()>100) {
            name = new StringBuffer().append(name.substring(0,100)).append("...").toString();
        }
        return name;
    }
}
