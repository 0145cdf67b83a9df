/*
 * Forwards each IWorkflowScheduleQueue call to one MBean on a remote MBean server, so a console
 * can read and change a workflow schedule queue held in another process. The constructor fixes the
 * connection and the parsed object name. Each method then issues one invoke whose operation name
 * equals the method name, passing setter arguments in an Object array and a null signature.
 * Replies are cast to the interface's return type, and any failure, remote or local, surfaces as
 * an unchecked RuntimeException that wraps the cause.
 */
package com.ai.comframe.console;

import com.ai.appframe2.jmx.AIRemoteMBeanServer;
import com.ai.appframe2.vm.IWorkflowScheduleQueue;

import javax.management.ObjectName;

/**
 * Package-private, so the shown code creates it only through RMIWorkflowScheduleQueueFactory,
 * which passes either a caller-given name or a name found by an MBean query.
 */
class RMIWorkflowScheduleQueue implements IWorkflowScheduleQueue
{
  /**
   * Shared by every call and never checked in the constructor, so a null server only shows up on
   * the first call, as a wrapped NullPointerException.
   */
  private AIRemoteMBeanServer rmiConn = null;
  /**
   * Parsed once here, so a malformed name fails when the proxy is built rather than on each call.
   */
  private ObjectName mbeanName = null;

  public RMIWorkflowScheduleQueue(AIRemoteMBeanServer aMBeanServer, String queueName) {
    try { this.rmiConn = aMBeanServer;
      // ObjectName rejects bad syntax with MalformedObjectNameException and a null name with
      // NullPointerException. Both are wrapped unchecked, so the constructor declares no
      // exceptions.
      this.mbeanName = new ObjectName(queueName); } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public int getDealThreadNum()
  {
    try {
      // The cast and the unboxing sit inside the try, so a null reply or a reply of another type
      // becomes a wrapped NullPointerException or ClassCastException instead of escaping raw.
      return ((Integer)this.rmiConn.invoke(this.mbeanName, "getDealThreadNum", null, null)).intValue();
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }
  }

  public int getEachFetchNum() {
    try {
      return ((Integer)this.rmiConn.invoke(this.mbeanName, "getEachFetchNum", null, null)).intValue();
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }
  }

  public String getTaskTypeName() {
    try {
      // String getters cast without checking, so a null reply passes through as null and a
      // non-String reply is wrapped as a ClassCastException.
      return (String)this.rmiConn.invoke(this.mbeanName, "getTaskTypeName", null, null);
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }
  }

  public String getBeanName() {
    try {
      return (String)this.rmiConn.invoke(this.mbeanName, "getBeanName", null, null);
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }
  }

  public String getStartTime() {
    try {
      return (String)this.rmiConn.invoke(this.mbeanName, "getStartTime", null, null);
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }
  }

  public String getScheduleState() {
    try {
      return (String)this.rmiConn.invoke(this.mbeanName, "getScheduleState", null, null);
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }
  }

  public String getScheduleInfo() {
    try {
      return (String)this.rmiConn.invoke(this.mbeanName, "getScheduleInfo", null, null);
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }
  }

  public String getDesc() {
    try {
      return (String)this.rmiConn.invoke(this.mbeanName, "getDesc", null, null);
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }
  }

  public void setDesc(String desc) {
    try {
      // The argument travels as the only element of the parameter array, and a null desc is sent
      // as a null element.
      this.rmiConn.invoke(this.mbeanName, "setDesc", new Object[] { desc }, null);
    }
    catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public void setTaskTypeName(String taskTypeName) {
    try {
      this.rmiConn.invoke(this.mbeanName, "setTaskTypeName", new Object[] { taskTypeName }, null);
    }
    catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public void setEachFetchNum(int eachFetchNum) {
    try {
      // The int is boxed because the parameter list is an Object array; setEachFetchNum(20), for
      // example, sends one Integer of 20 under the operation name setEachFetchNum.
      this.rmiConn.invoke(this.mbeanName, "setEachFetchNum", new Object[] { new Integer(eachFetchNum) }, null);
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }
  }

  public void setDealThreadNum(int dealThreadNum) {
    try {
      this.rmiConn.invoke(this.mbeanName, "setDealThreadNum", new Object[] { new Integer(dealThreadNum) }, null);
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }
  }

  public void setTrace(boolean trace) {
    try {
      // The flag is boxed into a Boolean for the same reason the int setters box into Integer.
      this.rmiConn.invoke(this.mbeanName, "setTrace", new Object[] { new Boolean(trace) }, null);
    }
    catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public boolean getTrace() {
    try
    {
      // As with the int getters, a null reply fails in booleanValue inside the try and is wrapped.
      return ((Boolean)this.rmiConn.invoke(this.mbeanName, "getTrace", null, null)).booleanValue();
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }
  }

  public boolean isStart() {
    try {
      return ((Boolean)this.rmiConn.invoke(this.mbeanName, "isStart", null, null)).booleanValue();
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }
  }

  public String stopSchedule() {
    try {
      // The returned text is whatever the remote operation produces; this proxy neither checks nor
      // interprets it.
      return (String)this.rmiConn.invoke(this.mbeanName, "stopSchedule", null, null);
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }
  }

  public String startSchedule() {
    try {
      return (String)this.rmiConn.invoke(this.mbeanName, "startSchedule", null, null);
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }
  }

  public String getScheduleServerId() {
    try {
      return (String)this.rmiConn.invoke(this.mbeanName, "getScheduleServerId", null, null);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public String getCenterId() {
    try {
      return (String)this.rmiConn.invoke(this.mbeanName, "getCenterId", null, null);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public String getQueueId() {
    try {
      return (String)this.rmiConn.invoke(this.mbeanName, "getQueueId", null, null);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public String getDistrictId() {
    try {
      return (String)this.rmiConn.invoke(this.mbeanName, "getDistrictId", null, null);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public void setCenterId(String centerId) {
    try {
      this.rmiConn.invoke(this.mbeanName, "setCenterId", new Object[] { centerId }, null);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public void setQueueId(String queueId) {
    try {
      this.rmiConn.invoke(this.mbeanName, "setQueueId", new Object[] { queueId }, null);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public void setDistrictId(String districtId) {
    try {
      this.rmiConn.invoke(this.mbeanName, "setDistrictId", new Object[] { districtId }, null);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Only a getter exists for the deal type here; the proxy has no matching setter.
   */
  public String getDealType() {
    try {
      return (String)this.rmiConn.invoke(this.mbeanName, "getDealType", null, null);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
