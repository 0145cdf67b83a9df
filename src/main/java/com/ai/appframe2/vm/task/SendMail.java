/*
 * Logs the subject at debug level and returns true; the addresses, body and files are never read.
 */
package com.ai.appframe2.vm.task;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SendMail {
    private static transient Log log = LogFactory.getLog(SendMail.class);
  public boolean send(String addr,String ccAddr,String subject,String body,String files) {
    log.debug("发送邮件："+subject);
    return true;
  }
}
