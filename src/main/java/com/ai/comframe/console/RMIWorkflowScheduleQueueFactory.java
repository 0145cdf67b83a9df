/*
 * Chooses where schedule queues come from. A null or blank server address returns in-process
 * queues from VMModuleInitial. Any other address connects through RMIClientManager and wraps the
 * remote MBeans in RMIWorkflowScheduleQueue proxies. main prints every queue found on one server.
 */
package com.ai.comframe.console;

import com.ai.appframe2.jmx.AIRemoteMBeanServer;
import com.ai.appframe2.vm.IWorkflowScheduleQueue;
import com.ai.appframe2.vm.VMModuleInitial;
import com.ai.monitor.RMIClientManager;

import java.util.Set;

import javax.management.ObjectName;

public class RMIWorkflowScheduleQueueFactory
{
  public static void main(String[] args)
    throws Exception
  {
    // Without an argument a built-in server address is used. Each printed line joins the task type
    // name and the schedule info, and both are fetched remotely for each queue.
    IWorkflowScheduleQueue[] lst = getInstances(args.length > 0 ? args[0] : "rmi://203.0.113.18:6607/workflow_workflow_1");
    for (int i = 0; i < lst.length; ++i) {
      System.out.println(lst[i].getTaskTypeName() + " - " + lst[i].getScheduleInfo());
    }
  }

  public static IWorkflowScheduleQueue getInstance(String rmiServer, String moduleName)
  {
    // Trimming means a whitespace-only address such as "  " also falls back to the local queue for
    // moduleName.
    if ((rmiServer == null) || (rmiServer.trim().length() == 0)) {
      return VMModuleInitial.getQueue(moduleName);
    }
    AIRemoteMBeanServer mbeanServer = RMIClientManager.getMBeanServer(rmiServer);
    // moduleName serves as the full JMX object name, so it must be valid ObjectName syntax, or the
    // proxy constructor throws.
    return new RMIWorkflowScheduleQueue(mbeanServer, moduleName);
  }

  public static IWorkflowScheduleQueue[] getInstances(String rmiServer) throws Exception
  {
    if ((rmiServer == null) || (rmiServer.trim().length() == 0)) {
      return VMModuleInitial.getQueues();
    }
    AIRemoteMBeanServer mbeanServer = RMIClientManager.getMBeanServer(rmiServer);

    // The pattern matches every MBean in the AppframeWorkflow domain whatever its key properties,
    // and the null second argument applies no further filter.
    ObjectName qualifiedName = new ObjectName("AppframeWorkflow:*");
    Set objSet = mbeanServer.queryNames(qualifiedName, null);

    // Array order follows the Set's iteration order, which the query does not define. An empty
    // result gives an empty array, not null.
    ObjectName[] objNames = (ObjectName[])objSet.toArray(new ObjectName[0]);

    RMIWorkflowScheduleQueue[] queues = new RMIWorkflowScheduleQueue[objNames.length];

    for (int i = 0; i < objNames.length; ++i) {
      // Every proxy shares the same server connection.
      queues[i] = new RMIWorkflowScheduleQueue(mbeanServer, objNames[i].toString());
    }
    return queues;
  }
}
