/*
 * Forwards workflow-engine callbacks to an IEngineCallComframeClient delegate chosen by a call
 * type. The delegate is a JBoss remoting transporter, an EJB looked up through JNDI, or an
 * in-process factory instance. The public constructor and the shared default client read the type
 * and connection settings from Config, while the three static factories skip Config and set the
 * type themselves. Each forwarding method asks getIEngineCallComframeClient for a delegate on
 * every call; only the JNDI context is kept and reused per instance.
 */
package com.ai.comframe.client;

import com.ai.comframe.client.ejb.EngineCallComframeClientRemoteHome;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

public class EngineCallComframeClient implements
    IEngineCallComframeClient
{
    /**
     * This field holds the value of the 'callType'.
     * Values can be: local , jboss , ejb
     */
    private String callType = "local";
    /**
     * Shared client handed out by getDefaultEngineCallComframeClient, built once from Config on
     * first request.
     */
    private static EngineCallComframeClient defaultClient = null;
    private String jbossRemoteServer = "socket://192.168.0.14:9999";
    /**
     * JNDI environment for the ejb path; it stays null on instances built by the jboss and local
     * factories.
     */
    private Properties ejbProperties;
    /**
     * Created lazily from ejbProperties on the first ejb call and reused afterwards, so later
     * changes to ejbProperties no longer affect this instance.
     */
    private Context ejbContext;
    /**
     * 缺省构造方法，缺省为本机调用，
     * 若在配置文件中配置 server.type = jboss ，则缺省为jboss远程调用，
     * 若在配置文件中配置 server.type = ejb ，则缺省为EJB远程调用
     *
     */
    public EngineCallComframeClient() throws Exception
    {
        this(true);
    }

    /**
     * With isInitial false nothing is read from Config, so fields keep their declared values
     * (callType local, ejbProperties null) until a factory overwrites them.
     */
    private EngineCallComframeClient(boolean isInitial) throws Exception
    {
        if(isInitial){
            String tmpType = Config.getProperty("server.type");
            // A missing or blank server.type keeps local; any other value is stored as given, and
            // getIEngineCallComframeClient treats anything other than jboss or ejb, in any letter
            // case, as local.
            if(tmpType != null && tmpType.trim().length() > 0){
                callType = tmpType;
            }
            jbossRemoteServer = Config.getProperty("jboss.remote.server", jbossRemoteServer);
            ejbProperties = new Properties();
            String factoryInitial = Config.getProperty("java.naming.factory.initial");
            // Naming keys are added only when configured; when they are absent, InitialContext
            // falls back to system properties and jndi.properties resources.
            if(factoryInitial != null){
                ejbProperties.put(
                    "java.naming.factory.initial",
                    factoryInitial);
            }
            String providerUrl = Config.getProperty("java.naming.provider.url");
            if(providerUrl != null){
                ejbProperties.put(
                    "java.naming.provider.url",
                    providerUrl);
            }
        }
    }

    public static EngineCallComframeClient getDefaultEngineCallComframeClient() throws Exception{
        if(defaultClient == null){
            synchronized(ComframeClient.class){
                // The second check under the lock stops two threads that both saw null from each
                // building a client.
                if(defaultClient == null){
                    defaultClient = new EngineCallComframeClient();
                }
            }
        }
        return defaultClient;
    }

    public static EngineCallComframeClient createEngineCallComframeClientOfJBoss(String _jbossRemoteServer) throws Exception{
        EngineCallComframeClient result = new EngineCallComframeClient(false);
        result.callType = "jboss";
        result.jbossRemoteServer = _jbossRemoteServer;
        return result;
    }

    /**
     * The given Properties object is stored by reference, so the caller's later changes take
     * effect until the first ejb call creates the context from it.
     */
    public static EngineCallComframeClient createEngineCallComframeClientOfEJB(Properties ejbProperties) throws Exception{
        EngineCallComframeClient result = new EngineCallComframeClient(false);
        result.callType = "ejb";
        result.ejbProperties = ejbProperties;
        return result;
    }

    public static EngineCallComframeClient createEngineCallComframeClientOfLocal(Properties ejbProperties) throws Exception{
        EngineCallComframeClient result = new EngineCallComframeClient(false);
        result.callType = "local";
        return result;
    }

    private IEngineCallComframeClient getIEngineCallComframeClient() throws Exception{
        // The comparisons ignore case, so JBOSS or Ejb select the same branches as jboss and ejb.
        if(callType.equalsIgnoreCase("jboss")){
            // Loaded by name so the JBoss remoting library is needed only when this branch runs;
            // the static createTransporterClient(String, Class) is invoked with the server URL and
            // this interface to obtain a proxy.
            Class tmpClass = Class.forName("org.jboss.remoting.transporter.TransporterClient");
            Method m = tmpClass.getMethod("createTransporterClient",
                                          new Class[] {
                                          stringClass==null?(stringClass=EngineCallComframeClient.loadClass("java.lang.String")):stringClass,
                                          classClass==null?(classClass=EngineCallComframeClient.loadClass("java.lang.Class")):classClass });
            return (IEngineCallComframeClient) m.invoke(null, new Object[] {
                jbossRemoteServer,
                iEngineCallComframeClientClass==null?(iEngineCallComframeClientClass=EngineCallComframeClient.loadClass("com.ai.comframe.client.IEngineCallComframeClient")):iEngineCallComframeClientClass
                });
                   }else if(callType.equalsIgnoreCase("ejb")){
                       if(ejbContext == null){
                           synchronized(this){
                               if(ejbContext == null){
                                   ejbContext = new InitialContext( ejbProperties );
                                }
                           }
                       }
                       // Every call performs a fresh lookup and create, so no remote object is
                       // cached between calls.
                       Object obj = ejbContext.lookup("com.ai.comframe.client.ejb.EngineCallComframeClientService");
                       EngineCallComframeClientRemoteHome result = (EngineCallComframeClientRemoteHome)PortableRemoteObject.narrow( obj,
                               engineCallComframeClientRemoteHomeClass==null?(engineCallComframeClientRemoteHomeClass=EngineCallComframeClient.loadClass("com.ai.comframe.client.ejb.EngineCallComframeClientRemoteHome")):engineCallComframeClientRemoteHomeClass );
                       return result.create();
                   }else{
                       //本机调用
                       Class tmpClass = Class.forName("com.ai.comframe.ComframeWorkflowFactory");
                       Method m = tmpClass.getMethod("getEngineCallComframeInstance",
                                       new Class[] {  });
                       return (IEngineCallComframeClient) m.invoke(null, new Object[] {
                       });
                   }

    }
    /**
     * Arguments, return values and exceptions pass through unchanged; the same forwarding pattern
     * holds for every public method below.
     */
    public void updateVMWorkflowInstance(String vmWorkflowId,
                                         String engineWorkflowId) throws
        RemoteException, Exception
    {
        getIEngineCallComframeClient().updateVMWorkflowInstance(vmWorkflowId, engineWorkflowId);
    }

    public String testServer() throws Exception
    {
        return getIEngineCallComframeClient().testServer();

    }
    public void createVMTaskInstance(String vmWorkflowId,
                                     String taskTemplateId,
                                     String engineWorkflowId,
                                     String engineTaskId)
        throws RemoteException, Exception
    {
        getIEngineCallComframeClient().createVMTaskInstance(vmWorkflowId,taskTemplateId,engineWorkflowId, engineTaskId);
    }

    public void finishVMWorkflowInstance(String vmWorkflowId) throws
        RemoteException, Exception
    {
        getIEngineCallComframeClient().finishVMWorkflowInstance(vmWorkflowId);
    }

    public void finishVMTaskInstance(String vmWorkflowId, String engineWorkflowId,
                                     String engineTaskId) throws
        RemoteException, Exception
    {
        getIEngineCallComframeClient().finishVMTaskInstance(vmWorkflowId, engineWorkflowId, engineTaskId);

    }
    /**
     * Class objects cached by the conditional expressions in getIEngineCallComframeClient; each is
     * filled on first use and shared by all instances.
     */
    static Class stringClass;
    static Class classClass;
    static Class iEngineCallComframeClientClass;
    static Class engineCallComframeClientRemoteHomeClass;

    /**
     * Loads a class with the specified name and package
     */
    static Class loadClass(String className) {

        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns the checked ClassNotFoundException into an Error, so the inline cache
            // expressions need no try block; the message is kept but the cause is not.
            throw new NoClassDefFoundError(e.getMessage());
        }

    }

}
