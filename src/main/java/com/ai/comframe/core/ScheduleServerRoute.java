package com.ai.comframe.core;

/**
 * VM流程的调度有服务器进行配置
 */
public class ScheduleServerRoute {
    /** VM处理时调度名称 **/
    public static String SCHEDULE_SERVER_VM = "VM";
    /**
     * 根据流程编码，获取在哪个调度上执行
     *
     * @param workflowTemplateCode 流程编码
     * @return String 任务调度名称
     */
    public static String getScheduleServer(String workflowTemplateCode) {
        // Routing, queue, publish and retry settings are all delegated to DefaultProcessRouteImpl.
        return DefaultProcessRouteImpl.getProcessRoute(workflowTemplateCode);
    }
    /**
     * 根据流程编码获取进入的流程队列编码
     *
     * @param workflowTemplateCode - 流程编码
     * @return String - 流程队列编码
     */
    public static String getQueueId(String workflowTemplateCode) {
        return DefaultProcessRouteImpl.getQueueId(workflowTemplateCode);
    }

    /**
     * 获取是否发布
     *
     * @param workflowTemplateCode - 流程编码
     * @return boolean - 是否发布
     */
    public static boolean isPublish(String workflowTemplateCode) {
        return DefaultProcessRouteImpl.isPublish(workflowTemplateCode);
    }

    /**
     * 是否是VM调度
     *
     * @param scheduleServer - 调度服务器名
     * @return boolean - 是否是VM调度
     */
    public static boolean isVMScheduleServer(String scheduleServer) {
        // The match ignores case, so "vm" counts as VM. A null name returns false.
        if (SCHEDULE_SERVER_VM.equalsIgnoreCase(scheduleServer)) {
            return true;
        }
        return false;
    }

    /**
     * 获取重试次数
     *
     * @param workflowTemplateCode 流程编码
     * @return long 重试次数
     */
    public static long getRetryCount(String workflowTemplateCode) {
        return DefaultProcessRouteImpl.getRetryCount(workflowTemplateCode);
    }
    /**
     * Takes no workflow code, so a single retry time applies to all workflows.
     */
    public static long getRetryTime(){
      return DefaultProcessRouteImpl.getRetryTime();
    }
}
