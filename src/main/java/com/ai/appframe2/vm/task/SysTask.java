package com.ai.appframe2.vm.task;

import com.ai.appframe2.bo.SysdateManager;

import java.sql.Date;

/**
 * 此类为示例任务，实现计时判断：比较给定起始日期与系统时间。
 */

public class SysTask {
  /**
   * 构造函数
   */
  public SysTask() {
  }

/**
 * 是否已经超时了
 * @param data 起始时间
 * @return true 表示现在时间已经大于起始时间
 */
  public boolean isOverTime(Date data){
      // Any failure, including a null date, is rethrown as a RuntimeException with no message or
      // cause.
      try{
          return data.before(SysdateManager.getSysDate());
      }catch(Exception ex){
          throw new RuntimeException();
      }
  }
}
