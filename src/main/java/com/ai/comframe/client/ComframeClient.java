/*
 * Decides how workflow calls reach the workflow service: in this JVM through
 * ComframeWorkflowFactory, over JBoss Remoting, or through an EJB found by JNDI. The mode and
 * connection settings are fixed when an instance is built, either from Config or from caller-given
 * JNDI properties. Interface methods then take arguments and results through unchanged. Nothing
 * from a lookup is kept except the JNDI context, and one shared default instance is held per
 * class.
 */
package com.ai.comframe.client;

import com.ai.comframe.client.ejb.ComframeClientRemoteHome;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

/**
 * 业务调用工作流组件的客户端，按callType（local、jboss、ejb）在每次调用时取得实际的IComframeClient并转发
 */
public class ComframeClient implements IComframeClient
{
    /**
     * Compared ignoring case. Any value other than jboss or ejb, including an unknown one, takes
     * the in-process path.
     */
    private String callType = "local";
    /**
     * Created lazily by getDefaultComframeClient under the class lock.
     */
    private static ComframeClient defaultClient = null;
    /**
     * Used only in jboss mode, where it is passed as the locator to every transporter client
     * created.
     */
    private String jbossRemoteServer = "socket://192.168.0.14:9999"; // 配置项jboss.remote.server，与EngineCallComframeClient相同
    /**
     * JNDI environment for ejb mode. It holds only the factory and provider keys that Config
     * defines, or the caller's Properties object as given.
     */
    private Properties ejbProperties;
    /**
     * Built from ejbProperties on the first ejb call and reused by all later calls on this
     * instance.
     */
    private Context ejbContext;

    /**
     * 缺省为本机调用，配置文件中 server.type = jboss 或 ejb 时为对应的远程调用
     */
    public ComframeClient() throws Exception
    {
        // Reads configuration at construction, so a Config failure surfaces from this constructor.
        this(true);
    }

    private ComframeClient(boolean isInitial) throws Exception
    {
        // false skips every configuration read, leaving the local mode, the initial locator and
        // null properties for the EJB factory method to overwrite.
        if(isInitial){
            String tmpType = Config.getProperty("server.type");
            // A missing or blank server.type keeps local. The value is stored untrimmed, so "
            // jboss" with a blank does not match jboss and falls to local.
            if(tmpType != null && tmpType.trim().length() > 0){
                callType = tmpType;
            }
            jbossRemoteServer = Config.getProperty("jboss.remote.server", jbossRemoteServer);
            ejbProperties = new Properties();
            String factoryInitial = Config.getProperty("java.naming.factory.initial");
            // Each key is copied only when Config returns a value. With neither key, the
            // Properties is empty and InitialContext uses the JNDI environment's own defaults.
            if(factoryInitial != null){
                ejbProperties.put("java.naming.factory.initial", factoryInitial);
            }
            String providerUrl = Config.getProperty("java.naming.provider.url");
            if(providerUrl != null){
                ejbProperties.put("java.naming.provider.url", providerUrl);
            }
        }
    }

    public static ComframeClient getDefaultComframeClient() throws Exception{
        // Double-checked creation: the unlocked test skips the lock once the instance exists, and
        // the second test inside the lock stops two threads from each building one.
        if(defaultClient == null){
            synchronized(ComframeClient.class){
                if(defaultClient == null){
                    defaultClient = new ComframeClient();
                }
            }
        }
        return defaultClient;
    }

    /**
     * 不读配置文件，按给定的JNDI环境通过EJB调用
     */
    public static ComframeClient createComframeClientOfEJB(Properties ejbProperties) throws Exception{
        // No Config read happens, and the given Properties object is stored as is. Changes made to
        // it before the first call therefore affect the context that gets built.
        ComframeClient result = new ComframeClient(false);
        result.callType = "ejb";
        result.ejbProperties = ejbProperties;
        return result;
    }

    private IComframeClient getIComframeClient() throws Exception{
        if(callType.equalsIgnoreCase("jboss")){
            // The class is resolved by name at call time, so the JBoss Remoting library is needed
            // only in this mode. A new transporter proxy for IComframeClient is created on every
            // call.
            Class tmpClass = Class.forName("org.jboss.remoting.transporter.TransporterClient");
            Method m = tmpClass.getMethod("createTransporterClient", new Class[] {String.class, Class.class});
            return (IComframeClient) m.invoke(null, new Object[] {jbossRemoteServer, IComframeClient.class});
        }else if(callType.equalsIgnoreCase("ejb")){
            // Double-checked on this instance's lock so concurrent first calls build only one
            // InitialContext.
            if(ejbContext == null){
                synchronized(this){
                    if(ejbContext == null){
                        ejbContext = new InitialContext(ejbProperties);
                    }
                }
            }
            // The lookup and home.create() run on every call, so each forwarded method gets a
            // fresh remote bean. narrow is the RMI-IIOP cast from the looked-up stub to the home
            // interface.
            Object obj = ejbContext.lookup("com.ai.comframe.client.ejb.ComframeClientService");
            ComframeClientRemoteHome home = (ComframeClientRemoteHome)PortableRemoteObject.narrow(obj, ComframeClientRemoteHome.class);
            return home.create();
        }else{
            //本机调用
            Class tmpClass = Class.forName("com.ai.comframe.ComframeWorkflowFactory");
            // Calls a static no-argument factory with a null target. A missing class fails with
            // ClassNotFoundException, and a factory result of another type fails with
            // ClassCastException.
            Method m = tmpClass.getMethod("getComframeClientInstance", new Class[] {});
            return (IComframeClient) m.invoke(null, new Object[] {});
        }
    }

    /**
     * Each method below makes one getIComframeClient call and passes the same arguments in the
     * same order, returning the delegate's result or exception unchanged. In jboss and ejb modes
     * that means one remote setup per forwarded call.
     */
    public long createWorkflow(String templateTag, String staffId, String objectTypeId, String objectId, Map vars, Timestamp startTime, String attachInfo) throws RemoteException, Exception {
        return getIComframeClient().createWorkflow(templateTag, staffId, objectTypeId, objectId, vars, startTime, attachInfo);
    }
    /**
     * Differs from the previous overload only by parentWorkflowId, passed in second position.
     */
    public long createWorkflow(String templateTag, long parentWorkflowId, String staffId, String objectTypeId, String objectId, Map vars, Timestamp startTime, String attachInfo) throws RemoteException, Exception {
        return getIComframeClient().createWorkflow(templateTag, parentWorkflowId, staffId, objectTypeId, objectId, vars, startTime, attachInfo);
    }
    public void cancelWorkflow(long workflowId, String staffId, String reason, String remark) throws RemoteException, Exception {
        getIComframeClient().cancelWorkflow(workflowId, staffId, reason, remark);
    }
    /**
     * The attachInfo overloads pass the extra string as the last argument; their siblings forward
     * without it.
     */
    public void cancelWorkflow(long workflowId, String staffId, String reason, String remark, String attachInfo) throws RemoteException, Exception {
        getIComframeClient().cancelWorkflow(workflowId, staffId, reason, remark, attachInfo);
    }
    /**
     * These overloads name the workflow by object id and workflow name instead of a numeric id,
     * and the delegate resolves which workflow that means.
     */
    public void cancelWorkflow(String workflowObjectId, String workflowName, String staffId, String reason, String remark) throws RemoteException, Exception {
        getIComframeClient().cancelWorkflow(workflowObjectId, workflowName, staffId, reason, remark);
    }
    public void cancelWorkflow(String workflowObjectId, String workflowName, String staffId, String reason, String remark, String attachInfo) throws RemoteException, Exception {
        getIComframeClient().cancelWorkflow(workflowObjectId, workflowName, staffId, reason, remark, attachInfo);
    }
    /**
     * Returns the delegate's array as is, so an empty or null result is whatever the delegate
     * sends.
     */
    public long[] getWorkflowsByWorkflowObjectId(String workflowObjectId, String workflowName) throws RemoteException, Exception {
        return getIComframeClient().getWorkflowsByWorkflowObjectId(workflowObjectId, workflowName);
    }
    public void stopWorkflow(long workflowId, String staffId, String reason) throws RemoteException, Exception {
        getIComframeClient().stopWorkflow(workflowId, staffId, reason);
    }
    public void stopWorkflow(String workflowObjectId, String workflowName, String staffId, String reason) throws RemoteException, Exception {
        getIComframeClient().stopWorkflow(workflowObjectId, workflowName, staffId, reason);
    }
    public void resumeWorkflow(long workflowId, String staffId, String reason) throws RemoteException, Exception {
        getIComframeClient().resumeWorkflow(workflowId, staffId, reason);
    }
    public void resumeWorkflow(String workflowObjectId, String workflowName, String staffId, String reason) throws RemoteException, Exception {
        getIComframeClient().resumeWorkflow(workflowObjectId, workflowName, staffId, reason);
    }
    public void terminateWorkflow(long workflowId, String staffId, String reason) throws RemoteException, Exception {
        getIComframeClient().terminateWorkflow(workflowId, staffId, reason);
    }
    /**
     * Unlike most methods here it declares only Exception, as do fireWorkflowExceptionByTaskId and
     * resumeExceptionWorkflow.
     */
    public void dropWorkflow(long workflowId) throws Exception {
        getIComframeClient().dropWorkflow(workflowId);
    }
    public boolean canExecuteTask(long taskId, long[] stationIds, long staffId) throws RemoteException, Exception {
        return getIComframeClient().canExecuteTask(taskId, stationIds, staffId);
    }
    public Map getWorkflowVars(long workflowId) throws RemoteException, Exception {
        return getIComframeClient().getWorkflowVars(workflowId);
    }
    public Map getChildWorkflowReturnVar(long workflowId, String operatorId) throws RemoteException, Exception {
        return getIComframeClient().getChildWorkflowReturnVar(workflowId, operatorId);
    }
    /**
     * The HashMap is handed over unchanged; no copy is made here.
     */
    public void setWorkflowVars(long workflowId, HashMap vars) throws RemoteException, Exception {
        getIComframeClient().setWorkflowVars(workflowId, vars);
    }
    public String toSvg(long workflowId) throws RemoteException, Exception {
        return getIComframeClient().toSvg(workflowId);
    }
    public String toSvgByWorkflowObjectId(String workflowObjectId, String workflowName) throws RemoteException, Exception {
        return getIComframeClient().toSvgByWorkflowObjectId(workflowObjectId, workflowName);
    }
    public String toSvg(long workflowId, String staffId) throws RemoteException, Exception {
        return getIComframeClient().toSvg(workflowId, staffId);
    }
    public void lockTask(long taskId, String staffId) throws RemoteException, Exception {
        getIComframeClient().lockTask(taskId, staffId);
    }
    public void realseTask(long taskId) throws RemoteException, Exception {
        getIComframeClient().realseTask(taskId);
    }
    /**
     * Arguments go to the delegate in the order taskId, result, staffId, stationId, vars. All but
     * the first are Strings or a Map, so a swapped argument is not caught at compile time.
     */
    public boolean finishUserTask(long taskId, String result, String staffId, String stationId, Map vars) throws RemoteException, Exception {
        return getIComframeClient().finishUserTask(taskId, result, staffId, stationId, vars);
    }
    /**
     * There are three goBackToTask overloads: a target given by tag string, a target given by task
     * id, or no target but variables, remark and attachInfo. Each is forwarded as is.
     */
    public boolean goBackToTask(long taskId, String targetTaskTag, String staffId, String stationId, Map vars) throws RemoteException, Exception {
        return getIComframeClient().goBackToTask(taskId, targetTaskTag, staffId, stationId, vars);
    }
    public boolean goBackToTask(long taskId, long targetTaskId, String staffId, String stationId, Map vars) throws RemoteException, Exception {
        return getIComframeClient().goBackToTask(taskId, targetTaskId, staffId, stationId, vars);
    }
    public boolean goBackToTask(long taskId, Map variable, String remark, String attachInfo) throws RemoteException, Exception {
        return getIComframeClient().goBackToTask(taskId, variable, remark, attachInfo);
    }
    public boolean printUserTask(long taskId, String staffId, Map vars) throws RemoteException, Exception {
        return getIComframeClient().printUserTask(taskId, staffId, vars);
    }
    public void fireWorkflowExceptionByTaskId(long taskId, String staffId, String reason, String remark) throws Exception {
        getIComframeClient().fireWorkflowExceptionByTaskId(taskId, staffId, reason, remark);
    }
    public void fireWorkflowExceptionByTaskId(long taskId, String staffId, String reason, String remark, String exceptionCode) throws Exception {
        getIComframeClient().fireWorkflowExceptionByTaskId(taskId, staffId, reason, remark, exceptionCode);
    }
    public long reAuthorizeTask(long taskId, String staffId, String authorizeType, String authorizeId) throws RemoteException, Exception {
        return getIComframeClient().reAuthorizeTask(taskId, staffId, authorizeType, authorizeId);
    }
    public void resumeExceptionWorkflow(long workflowId) throws Exception {
        getIComframeClient().resumeExceptionWorkflow(workflowId);
    }
    public TaskInfo[] queryTaskInfosByWorkflowId(long workflowId) throws RemoteException, Exception {
        return getIComframeClient().queryTaskInfosByWorkflowId(workflowId);
    }
    public int getWorkflowCount(String staffId, HashMap hm) throws RemoteException, Exception {
        return getIComframeClient().getWorkflowCount(staffId, hm);
    }
    public int getWorkflowHisCount(String staffId, HashMap hm) throws RemoteException, Exception {
        return getIComframeClient().getWorkflowHisCount(staffId, hm);
    }
    public int getWorkflowAllCount(String staffId, HashMap hm) throws RemoteException, Exception {
        return getIComframeClient().getWorkflowAllCount(staffId, hm);
    }
    /**
     * start and end are forwarded untouched. The count methods just above take the same staffId
     * and HashMap, so a caller can size pages with them.
     */
    public WorkflowInfo[] getWorkflowInfos(String staffId, HashMap hm, int start, int end) throws RemoteException, Exception {
        return getIComframeClient().getWorkflowInfos(staffId, hm, start, end);
    }
    public WorkflowInfo getWorkflowInfo(long workflowId) throws RemoteException, Exception {
        return getIComframeClient().getWorkflowInfo(workflowId);
    }
    public TaskInfo getRootInfo(long workflowId) throws RemoteException, Exception {
        return getIComframeClient().getRootInfo(workflowId);
    }
    public WorkflowInfo[] getWorkflowHisInfos(String staffId, HashMap hm, int start, int end) throws RemoteException, Exception {
        return getIComframeClient().getWorkflowHisInfos(staffId, hm, start, end);
    }
    public WorkflowInfo[] getWorkflowAllInfos(String staffId, HashMap hm, int start, int end) throws RemoteException, Exception {
        return getIComframeClient().getWorkflowAllInfos(staffId, hm, start, end);
    }
    /**
     * The two getTaskInfosByStationId overloads share a name but take either a task id with one
     * station id string or an array of station ids with a type. The delegate decides what each
     * means.
     */
    public TaskInfo[] getTaskInfosByStationId(long taskId, String stationId, String remark) throws RemoteException, Exception {
        return getIComframeClient().getTaskInfosByStationId(taskId, stationId, remark);
    }
    public TaskInfo[] getTaskInfosByStationId(long[] stationIds, String stationType, String remark) throws RemoteException, Exception {
        return getIComframeClient().getTaskInfosByStationId(stationIds, stationType, remark);
    }
    public TaskInfo[] getTaskInfosByStationIdAndStaffId(long[] stationIds, String stationType, String staffId, String remark) throws RemoteException, Exception {
        return getIComframeClient().getTaskInfosByStationIdAndStaffId(stationIds, stationType, staffId, remark);
    }
    public TaskInfo[] getTaskInfosByWorkflowObjectId(String staffId, String workflowName) throws RemoteException, Exception {
        return getIComframeClient().getTaskInfosByWorkflowObjectId(staffId, workflowName);
    }
    public TaskInfo[] getTaskInfos(String staffId, HashMap hm, int start, int end) throws RemoteException, Exception {
        return getIComframeClient().getTaskInfos(staffId, hm, start, end);
    }
    public TaskInfo getTaskInfo(long taskId) throws RemoteException, Exception {
        return getIComframeClient().getTaskInfo(taskId);
    }
    public TaskInfo[] getTaskAllInfos(String staffId, HashMap hm, int start, int end) throws RemoteException, Exception {
        return getIComframeClient().getTaskAllInfos(staffId, hm, start, end);
    }
    public int getTaskAllCount(String staffId, HashMap hm) throws RemoteException, Exception {
        return getIComframeClient().getTaskAllCount(staffId, hm);
    }
    public int getTaskCount(String staffId, HashMap hm) throws RemoteException, Exception {
        return getIComframeClient().getTaskCount(staffId, hm);
    }
    /**
     * Declares Exception before RemoteException; callers are unaffected since RemoteException is
     * itself an Exception.
     */
    public java.util.Map executeProcess(String processName, Map vars) throws Exception, RemoteException {
        return getIComframeClient().executeProcess(processName, vars);
    }
    public boolean isProcess(String name) throws Exception, RemoteException {
        return getIComframeClient().isProcess(name);
    }
    public boolean isWorkflow(String name) throws Exception, RemoteException {
        return getIComframeClient().isWorkflow(name);
    }
    public WorkflowTemplateInfo[] getWorkflowTemplates(String workflowType, String staffId, String companyId) throws Exception, RemoteException {
        return getIComframeClient().getWorkflowTemplates(workflowType, staffId, companyId);
    }
    public TaskTemplateInfo[] getUserTaskTemplates(long workflowId, String staffId) throws Exception, RemoteException {
        return getIComframeClient().getUserTaskTemplates(workflowId, staffId);
    }
    public TaskTemplateInfo[] getTaskTemplates(long workflowId, String staffId) throws Exception, RemoteException {
        return getIComframeClient().getTaskTemplates(workflowId, staffId);
    }
    public TaskInfo[] getTasksCanBeDragged(String staffId) throws RemoteException, Exception {
        return getIComframeClient().getTasksCanBeDragged(staffId);
    }
    /**
     * Workflow conditions must be a HashMap while task conditions may be any Map. Both pass
     * through together with start and end.
     */
    public TaskInfo[] getTaskAllInfosByAttr(String staffId, HashMap workflowCondition, Map taskCondition, int start, int end) throws RemoteException, Exception {
        return getIComframeClient().getTaskAllInfosByAttr(staffId, workflowCondition, taskCondition, start, end);
    }
    public int getTaskAllCountByAttr(String staffId, HashMap workflowCondition, Map taskCondition) throws RemoteException, Exception {
        return getIComframeClient().getTaskAllCountByAttr(staffId, workflowCondition, taskCondition);
    }
    public VmWorkflowAttrInfo[] getVmWorkflowAttrsByWorkflowId(long workflowId) throws RemoteException, Exception {
        return getIComframeClient().getVmWorkflowAttrsByWorkflowId(workflowId);
    }
    public void updateWarning(long taskId, Timestamp warningTime, int warningLevel, String remark) throws Exception, RemoteException {
        getIComframeClient().updateWarning(taskId, warningTime, warningLevel, remark);
    }
    public void updateDuration(long taskId, int duration, String remark) throws Exception, RemoteException {
        getIComframeClient().updateDuration(taskId, duration, remark);
    }
    public String[][] getExceptionCode(String workflowName, String staffId, String remark) throws Exception, RemoteException {
        return getIComframeClient().getExceptionCode(workflowName, staffId, remark);
    }
    /**
     * claimTask and unClaimTask, like lockTask and realseTask, each forward a single task
     * operation keyed by task id.
     */
    public void claimTask(long taskId, String staffId) throws RemoteException, Exception {
        getIComframeClient().claimTask(taskId, staffId);
    }
    public void unClaimTask(long taskId) throws RemoteException, Exception {
        getIComframeClient().unClaimTask(taskId);
    }
}
