/*
 * Exposes workflow user-task operations as request handlers. finish completes one task for a staff
 * member and answers with an XML FLAG/MESSAGE pair. loadData streams the current user's tasks as
 * an XML data block, and queryTaskByWorkflowId forwards a lookup. Every operation delegates to the
 * engine from WorkflowEngineFactory.getInstance(), so this class keeps no state of its own.
 */
package com.ai.appframe2.vm.web;

import com.ai.appframe2.common.AIDataBase;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.GenFieldTypeSet;
import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.common.SessionManager;
import com.ai.appframe2.privilege.UserInfoInterface;
import com.ai.appframe2.vm.db.TaskViewBean;
import com.ai.appframe2.vm.workflow.WorkflowEngineFactory;
import com.ai.appframe2.web.CustomProperty;
import com.ai.appframe2.web.HttpUtil;
import com.ai.appframe2.web.action.BaseAction;

import java.io.Writer;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class UserTaskServlet extends BaseAction{

	/**
	 * 前台提交工作任务
	 */
	public void finish(HttpServletRequest req, HttpServletResponse response) throws Exception {
		// 1. 构造返回对象
		CustomProperty cust = CustomProperty.getInstance();
		
		// Any exception in parsing parameters or in the engine call is caught below and turned
		// into FLAG N with the exception message, so a reply is still written.
		try {
			String staff_id = HttpUtil.getAsString(req, "staff_id");
			// A missing or blank staff_id falls back to the session user's ID; with no session
			// user it is passed on unchanged.
			if (staff_id == null || staff_id.trim().length() == 0) {
				UserInfoInterface uInfo = ServiceManager.getUser();
				if (uInfo != null) {
					staff_id = Long.toString(uInfo.getID());
				}
			}
			
			// A missing or non-numeric taskid makes parseLong throw, which ends in the catch block
			// as a failure reply.
			long task_id = Long.parseLong(req.getParameter("taskid"));
			String result = req.getParameter("result");
			// 提交的备注信息
			String reason = HttpUtil.getAsString(req, "reason");
			// 读取请求体
			HttpUtil.getStringFromBufferedReader(req);
			HashMap properties = null;
			
			// 完成工作流
			boolean succ = WorkflowEngineFactory.getInstance().finishUserTask(task_id, staff_id, result, properties, reason);
			
			// 设置返回错误码
			if(succ){
				// The reply carries FLAG Y or N plus a readable MESSAGE.
				cust.set("FLAG", "Y");
				cust.set("MESSAGE", "工作任务提交成功！");
			}
			else{
				cust.set("FLAG", "N");
				cust.set("MESSAGE", "工作任务提交失败！");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			cust.set("FLAG", "N");
			cust.set("MESSAGE", "工作任务提交失败，出现异常！" + e.getMessage());
		}

		// 2. 设置返回
		response.setContentType(HttpUtil.getXmlContentType());
		// The XML declaration is printed before the property XML so the body forms one document.
		response.getWriter().print(HttpUtil.getXmlDeclare());
		response.getWriter().print(cust.toXmlString());
		
	}
	
	/**
	 * 加载当前用户的工作任务
	 *
	 */
	public void loadData(HttpServletRequest req, HttpServletResponse response) throws Exception {
		String setName = "com.qianghui.workflow.bean.BOTaskView";
		
		UserInfoInterface uInfo = ServiceManager.getUser();
		DataContainerInterface[] result = null;
		
		// No station IDs are supplied, so the user's ID is the only filter this call passes.
		long[] stationIds = new long[0];
		
		result = WorkflowEngineFactory.getInstance().getTasksByStationIdAndStaffId(
				stationIds, Long.toString(uInfo.getID()), null, null);

		// 组织返回
		String  vo = "";
		// The field-type set named by setName decides how each row is serialized; the result array
		// is cast to AIDataBase[], so the engine must return an array of that runtime type.
		GenFieldTypeSet set = SessionManager.getSetFactory().getGenFieldTypeSet(setName);
		response.setContentType(HttpUtil.getXmlContentType());
		Writer writer = response.getWriter();
		writer.write(HttpUtil.getXmlDeclare());
		// Rows are wrapped in RootInfo and DataBlock elements.
		writer.write("<RootInfo>");
		writer.write("<DataBlock>");
		set.toString(writer, (AIDataBase[])result, null);
		writer.write("</DataBlock>");
		writer.write("</RootInfo>");

		response.getWriter().print(vo);
	}
	
	
	/**
	 * 根据workflow_id查询task列表  
	 *  
	 * @param workflow_id
	 *            long 
	 * @return TaskViewBean[]
	 * @throws Exception
	 */
	public static TaskViewBean[] queryTaskByWorkflowId(long workflow_id) throws Exception {
		// Static pass-through to the engine's lookup by workflow ID.
		return WorkflowEngineFactory.getInstance().queryTaskByWorkflowId(workflow_id);
	}

}
