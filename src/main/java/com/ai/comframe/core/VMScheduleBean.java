/*
 * Holds one workflow id and its district for a scheduled scan.
 */
package com.ai.comframe.core;

/**
 * <p/>
 *定时扫描数据类<br>
 */

class VMScheduleBean {
      public long workfowId;

      public String districtId;
}
