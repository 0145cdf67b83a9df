/*
 * Fixed lookup tables for workflow and task states, deal types and the console operations. A state
 * row maps a key and display text to a numeric value held as a string. An action row lists, as a
 * comma-separated string, the state values in which that operation may be offered; some rows give
 * an empty list.
 */
package com.ai.appframe2.vm.common;

/**
 * 流程和任务的状态、处理方式及控制台操作定义
 * 状态表每行：系统key | 系统中文key | 值
 */
public class Constant
{
    /**
     * The third column is the value that WORKFLOW_HIS_STATE and the action tables refer to; for
     * example "2" is running.
     */
    public static final String[][] WORKFLOW_STATE = {
        {"RUNNING", "运行", "2"},
        {"FINISHED", "完成", "3"},
        {"TERMINATED", "终止", "4"},
        {"EXCEPTION", "异常（人工处理）", "5"},
        {"SUSPENDED", "挂起", "6"},
        {"CANCELLED", "撤销", "7"},
        {"EXCEPTION_AUTO", "异常自动处理中", "97"},
        {"EXCEPTION_WAIT", "等待异常处理", "98"},
        {"FAILED", "处理失败", "99"}};

    /**
     * Task state values. 2, 3, 4, 5 and 9 are the ones VMUtil.getBackgroud colours; 21 falls to
     * its default.
     */
    public static final String[][] TASK_STATE = {
        {"READY", "待执行", "2"},
        {"FINISHED", "完成", "3"},
        {"ENDED", "结束", "4"},
        {"WAITING", "待处理", "5"},
        {"LOCKED", "处理中", "9"},
        {"CLOSED", "已关闭", "21"}};

    /** 进入历史表的流程状态：完成、终止、撤销 */
    public static final int[] WORKFLOW_HIS_STATE = {3, 4, 7};

    /**
     * Only two columns, key and display text; this table has no value column.
     */
    public static final String[][] VM_DEAL_TYPE = {
        {"TIMER", "定时"},
        {"PRINT", "打印"},
        {"OVERTIME", "超时"},
        {"STARTTIME", "开始时间"}};

    /** 函数 | 显示名 | 可用的流程状态 */
    public static final String[][] WORKFLOW_ACTION = {
        {"suspendWorkflow", "挂起", "2"},
        {"resumeWorkflow", "恢复", "6"},
        {"terminateWorkflow", "终止", "2,5,6"},
        {"cancelWorkflow", "撤销", "2,5,6"},
        {"dropWorkflow", "删除", ""},
        {"resumeExceptionWorkflow", "恢复异常流程", "5,98,99"},
        {"setWorkflowVars", "设置流程变量", "2,5,6"},
        {"workflowInst2Svg", "查看流程图", ""}};

    /** 函数 | 显示名 | 可用的流程状态 | 可用的任务状态 */
    public static final String[][] TASK_ACTION = {
        {"finishUserTask", "完成任务", "2", "5,9"},
        {"lockTask", "锁定任务", "2", "5"},
        {"releaseTaskLock", "释放锁定", "2", "9"},
        {"goBackToTask", "回退到此任务", "2,5", "3,4"},
        {"jumpToTask", "跳转到此任务", "2,5", ""},
        {"printUserTask", "打印", "2", "5,9"},
        {"reAuthorizeTask", "重新授权", "2", "5,9"},
        {"fireWorkflowExceptionByTaskId", "触发异常", "2", "5,9"}};

    /**
     * Same four-column layout as TASK_ACTION, repeating four of its rows for hand-over records.
     */
    public static final String[][] TASKTRANS_ACTION = {
        {"finishUserTask", "完成任务", "2", "5,9"},
        {"lockTask", "锁定任务", "2", "5"},
        {"releaseTaskLock", "释放锁定", "2", "9"},
        {"reAuthorizeTask", "重新授权", "2", "5,9"}};
}
