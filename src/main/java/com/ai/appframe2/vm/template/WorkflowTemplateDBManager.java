/*
 * Reads and writes workflow template versions in the VM_TEMPLATE table, using a connection from
 * VMConnectionManager that each method opens and closes itself. Every row holds one version of a
 * template, keyed by TEMPLATE_ID and grouped by TASK_TAG, with a valid_date to expire_date window
 * and the template text stored as a GBK-encoded blob. publishWorkflowTemplate ends the current
 * versions of a tag and inserts a new one with STATE 1; the lookup methods all build beans through
 * fillBean, choosing rows by id, by tag within the current window, by recent state change, or by a
 * filtered and row-numbered page.
 */
package com.ai.appframe2.vm.template;

import com.ai.appframe2.bo.SysdateManager;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.vm.common.VMConnectionManager;
import com.ai.appframe2.vm.db.WorkflowTemplateBean;

import java.io.StringWriter;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class WorkflowTemplateDBManager
{

	/**
	 * Publishes a template loaded from a file inside a session transaction, commits it, and only
	 * then reads it back through the database path so that the committed row is the one that is
	 * found.
	 */
	public static void main(String args[]) throws Exception
	{
		ServiceManager.getSession().startTransaction();
		WorkflowTemplate t = WorkflowTemplateFactory.getInstance().
			getWorkflowTemplateFromFile("example.vm.template.AutoRun");
		publishWorkflowTemplate(t,new Timestamp(System.currentTimeMillis()),"1","ss");
		ServiceManager.getSession().commitTransaction();
		t = WorkflowTemplateFactory.getInstance().getWorkflowTemplateFromDataBase("example.vm.template.AutoRun");
		System.out.println(t.toString());
	}
	
	/**
	 * Returns the version whose primary key matches, or null when no row has that id.
	 */
	public static WorkflowTemplateBean getWorkflowTemplateBean(long templateId) throws Exception
	{
		String sql = "select * from VM_TEMPLATE where TEMPLATE_ID = ?";
		WorkflowTemplateBean result = null;
		Connection conn = null;
		try
		{
			conn = VMConnectionManager.getConnectionForConfig();
			PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setLong(1,templateId);
			ResultSet set = stmt.executeQuery();
			// TEMPLATE_ID is the key, so at most one row is expected and only the first is read.
			if (set.next())
			{
				result = new WorkflowTemplateBean();
				fillBean(set,result);
			}
			set.close();
			stmt.close();
		}
		finally
		{
			if (conn != null)
				conn.close();
		}
		return result;
	}

	/**
	 * Copies one row into the bean; the caller must already have moved the cursor onto a row with
	 * next().
	 */
	protected static void fillBean(ResultSet set,WorkflowTemplateBean bean) throws Exception
	{
		bean.setTemplateId(set.getLong("TEMPLATE_ID"));
		bean.setTaskType(set.getString("TASK_TYPE"));
		bean.setTaskTag(set.getString("TASK_TAG"));
		bean.setLabel(set.getString("LABEL"));
		bean.setCreateStaffId(set.getString("CREATE_STAFF_ID"));
		bean.setCreateDate(set.getTimestamp("CREATE_DATE"));
		bean.setState(set.getInt("STATE"));
		bean.setStateDate(set.getTimestamp("STATE_DATE"));
		bean.setModifyDesc(set.getString("MODIFY_DESC"));
		bean.setValidDate(set.getTimestamp("VALID_DATE"));
		bean.setExpireDate(set.getTimestamp("EXPIRE_DATE"));
		// JDBC returns a null Blob for a NULL CONTENT column, and the call to length() below would
		// then throw.
		Blob content = set.getBlob("CONTENT");

		// Blob positions start at 1, so this reads the whole content; the int cast assumes the
		// content is shorter than 2 GB.
		byte[] l = content.getBytes(1, (int) content.length());
		// GBK matches the encoding publishWorkflowTemplate uses when it writes CONTENT, so the
		// text round-trips unchanged.
		String s = new String(l, "GBK");
		bean.setContent(s);
	}

	/**
	 * Finds the version of a tag that is in force now, meaning valid_date <= now < expire_date,
	 * and returns null if there is none; if several rows qualify, only the first one the database
	 * returns is used.
	 */
	public static WorkflowTemplateBean getWorkflowTemplateBean(String taskTag) throws Exception
	{
		String sql = "select * from VM_TEMPLATE where TASK_TAG = ? and valid_date <= ? and expire_date > ? ";
		WorkflowTemplateBean result = null;
		Connection conn = null;
		try
		{
			conn = VMConnectionManager.getConnectionForConfig();
			PreparedStatement stmt = null ;
			stmt = conn.prepareStatement(sql);
			stmt.setString(1,taskTag);
			stmt.setTimestamp(2,SysdateManager.getSysTimestamp());
			stmt.setTimestamp(3,SysdateManager.getSysTimestamp());
			ResultSet set = stmt.executeQuery();
			if (set.next())
			{
				result = new WorkflowTemplateBean();
				fillBean(set,result);
			}
			set.close();
			stmt.close();
		}
		finally
		{
			if (conn != null)
				conn.close();
		}
		return result;
	}

	/**
	 * Returns every version in force at the current system time across all tags, or an empty array
	 * when none are.
	 */
	public static WorkflowTemplateBean[] getAllWorkflowTemplateBean() throws Exception
	{
		String sql = "select * from VM_TEMPLATE where valid_date <= ? and expire_date > ? ";
		Connection conn = null;
		List list = new ArrayList();
		try
		{
			conn = VMConnectionManager.getConnectionForConfig();
			PreparedStatement stmt = null;
			String dbtype = ServiceManager.getDatabaseType(conn);
			stmt = conn.prepareStatement(sql);
			stmt.setTimestamp(1,SysdateManager.getSysTimestamp());
			stmt.setTimestamp(2,SysdateManager.getSysTimestamp());
			ResultSet set = stmt.executeQuery();
			while (set.next())
			{
				WorkflowTemplateBean bean = new WorkflowTemplateBean();
				fillBean(set,bean);
				list.add(bean);
			}
			set.close();
			stmt.close();
		} finally
		{
			if (conn != null)
				conn.close();
		}
		return (WorkflowTemplateBean[]) list.toArray(new WorkflowTemplateBean[0]);
	}
	
	//获取最近interval分钟内状态变更过的有效模板的task_tag
	public static String[] getModifiedTemplate(long interval) throws Exception
	{
		// sysdate - state_date is a difference in days, so the interval in minutes is divided by
		// 1440; for example interval 30 gives 30/1440, about 0.0208 days. Only STATE 1 rows count,
		// which are the rows publishWorkflowTemplate inserts.
		String sql = new StringBuffer()
			.append("select task_tag from vm_template where state = 1 and sysdate - state_date <= ")
			.append(interval)
			.append("/(24*60)")
			.toString();
		Connection conn = null;
		List list = new ArrayList();
		try
		{
			conn = VMConnectionManager.getConnectionForConfig();
			PreparedStatement stmt = conn.prepareStatement(sql);
			ResultSet set = stmt.executeQuery();
			while (set.next())
			{
				list.add(set.getString("TASK_TAG"));
			}
			set.close();
			stmt.close();
		}finally
		{
			if (conn != null)
				conn.close();
		}
		return (String[])list.toArray(new String[0]);
	}

	/**
	 * Builds a filtered query, numbers the matching rows, and returns the rows whose number falls
	 * within startIndex..endIndex inclusive; -1 leaves that end open. The filters are an exact id
	 * when templateId > 0, a substring match on the tag, and a date that falls inside the validity
	 * window.
	 */
	public static WorkflowTemplateBean[] getWorkflowTemplateBeans(long templateId,String taskTag,
		String sValidDate,String eValidDate,int startIndex,int endIndex) throws Exception
	{
		Connection conn = null;
		List list = new ArrayList();
		try
		{
			conn = VMConnectionManager.getConnectionForConfig();
			String dbtype = ServiceManager.getDatabaseType(conn);
			String sql = "";

			// DB2 numbers rows with ROW_NUMBER() over(); every other database type gets rownum.
			// The subquery is left open here and closed once cond is finished.
			if (dbtype != null && dbtype.equalsIgnoreCase("DB2"))
			{
				sql = "select * from (select t_b.*,ROW_NUMBER() over() as rowindex   from VM_TEMPLATE t_b ";
			} else
			{
				sql = "select * from (select t_b.*,rownum as rowindex from VM_TEMPLATE t_b ";
			}
			// Each filter adds " where " if it is the first condition and " and " otherwise, so
			// any mix of filters gives valid SQL.
			String cond = "";
			if (templateId > 0)
				cond =	" where template_id = ? ";
			if (taskTag != null && !taskTag.equals(""))
			{
				if (cond.equals(""))
					cond = cond + " where ";
				else
					cond = cond + " and ";
				cond = cond + " task_tag like ? ";
			}
			// With both dates, a row matches when valid_date <= sValidDate and eValidDate <
			// expire_date; with only one date, that date fills both placeholders, which selects
			// rows whose window contains it.
			if (sValidDate != null && !sValidDate.equals("") && eValidDate != null && !eValidDate.equals(""))
			{
				if (cond.equals(""))
					cond = cond + " where ";
				else
					cond = cond + " and ";
				cond = cond + " valid_date <= ? and ? < expire_date";
			}
			else if(sValidDate != null && !sValidDate.equals(""))
			{
				if (cond.equals(""))
					cond = cond + " where ";
				else
					cond = cond + " and ";
				cond = cond + " valid_date <= ? and ? < expire_date";
			}
			else if(eValidDate != null && !eValidDate.equals(""))
			{
				if (cond.equals(""))
					cond = cond + " where ";
				else
					cond = cond + " and ";
				cond = cond + "valid_date <= ? and ? < expire_date";
			}
			
			// Closing the subquery here puts the filters inside it, so rowindex counts only
			// matching rows; for example startIndex 11 and endIndex 20 return the second page of
			// ten matches.
			cond = cond + " )";
			if (startIndex != -1 || endIndex != -1)
			{
				if (startIndex != -1 && endIndex != -1)
				{
					//取指定区间的记录
					cond = cond + " where rowindex >= " + startIndex + " and rowindex <= " + endIndex;
				}
				else if(startIndex != -1)
				{
					//取startIndex之后的全部记录
					cond = cond + " where rowindex >= " + startIndex;
				}
				else
				{
					//取endIndex之前的全部记录
					cond = cond + " where rowindex <= " + endIndex;
				}
			}
			PreparedStatement stmt = null;
			// The placeholders are bound below in the same order the conditions were appended, so
			// the two blocks must stay in step.
			stmt = conn.prepareStatement(sql + cond);
			int paramIndex = 1;
			if (templateId > 0)
				stmt.setLong(paramIndex ++,templateId);
			if (taskTag != null && !taskTag.equals(""))
			{
				// Wrapping the tag in % matches it anywhere in TASK_TAG; for example "Auto"
				// becomes "%Auto%".
				stmt.setString(paramIndex ++,"%" + taskTag + "%");
			}
			if (sValidDate != null && !sValidDate.equals("") && eValidDate != null && !eValidDate.equals(""))
			{
				// DataType.transfer with "DateTime" turns the date string into the Timestamp that
				// is bound here.
				stmt.setTimestamp(paramIndex,(Timestamp)DataType.transfer(sValidDate,"DateTime"));
				stmt.setTimestamp(paramIndex + 1,(Timestamp)DataType.transfer(eValidDate,"DateTime"));
			}
			else if (sValidDate != null && !sValidDate.equals(""))
			{
				stmt.setTimestamp(paramIndex,(Timestamp)DataType.transfer(sValidDate,"DateTime"));
				stmt.setTimestamp(paramIndex + 1,(Timestamp)DataType.transfer(sValidDate,"DateTime"));
				paramIndex ++;
			}
			else if (eValidDate != null && !eValidDate.equals(""))
			{
				stmt.setTimestamp(paramIndex,(Timestamp)DataType.transfer(eValidDate,"DateTime"));
				stmt.setTimestamp(paramIndex + 1,(Timestamp)DataType.transfer(eValidDate,"DateTime"));
			}
			ResultSet set = stmt.executeQuery();
			while (set.next())
			{
				WorkflowTemplateBean bean = new WorkflowTemplateBean();
				fillBean(set,bean);
				list.add(bean);
			}
			set.close();
			stmt.close();
		} finally
		{
			if (conn != null)
				conn.close();
		}
		return (WorkflowTemplateBean[]) list.toArray(new WorkflowTemplateBean[0]);
	}
	/**
	 * Counts the rows that the same filters in getWorkflowTemplateBeans would select without
	 * paging, so a caller can size its pages.
	 */
	public static int getWorkflowTemplateBeansCount(long templateId,String taskTag,
		String sValidDate,String eValidDate) throws Exception
	{
		Connection conn = null;
		List list = new ArrayList();
		try
		{
			conn = VMConnectionManager.getConnectionForConfig();
			// There is no row numbering here, so cond is appended directly without closing a
			// subquery.
			String sql = "select * from VM_TEMPLATE ";
			String cond = "";
			if (templateId > 0)
				cond =	" where template_id = ? ";
			if (taskTag != null && !taskTag.equals(""))
			{
				if (cond.equals(""))
					cond = cond + " where ";
				else
					cond = cond + " and ";
				cond = cond + " task_tag like ? ";
			}
			if (sValidDate != null && !sValidDate.equals("") && eValidDate != null && !eValidDate.equals(""))
			{
				if (cond.equals(""))
					cond = cond + " where ";
				else
					cond = cond + " and ";
				cond = cond + " valid_date <= ? and ? < expire_date";
			}
			else if(sValidDate != null && !sValidDate.equals(""))
			{
				if (cond.equals(""))
					cond = cond + " where ";
				else
					cond = cond + " and ";
				cond = cond + " valid_date <= ? and ? < expire_date";
			}
			else if(eValidDate != null && !eValidDate.equals(""))
			{
				if (cond.equals(""))
					cond = cond + " where ";
				else
					cond = cond + " and ";
				cond = cond + "valid_date <= ? and ? < expire_date";
			}
			
			PreparedStatement stmt = null;
			stmt = conn.prepareStatement(sql + cond);
			int paramIndex = 1;
			if (templateId > 0)
				stmt.setLong(paramIndex ++,templateId);
			if (taskTag != null && !taskTag.equals(""))
			{
				stmt.setString(paramIndex ++,"%" + taskTag + "%");
			}
			if (sValidDate != null && !sValidDate.equals("") && eValidDate != null && !eValidDate.equals(""))
			{
				stmt.setTimestamp(paramIndex,(Timestamp)DataType.transfer(sValidDate,"DateTime"));
				stmt.setTimestamp(paramIndex + 1,(Timestamp)DataType.transfer(eValidDate,"DateTime"));
			}
			else if (sValidDate != null && !sValidDate.equals(""))
			{
				stmt.setTimestamp(paramIndex,(Timestamp)DataType.transfer(sValidDate,"DateTime"));
				stmt.setTimestamp(paramIndex + 1,(Timestamp)DataType.transfer(sValidDate,"DateTime"));
				paramIndex ++;
			}
			else if (eValidDate != null && !eValidDate.equals(""))
			{
				stmt.setTimestamp(paramIndex,(Timestamp)DataType.transfer(eValidDate,"DateTime"));
				stmt.setTimestamp(paramIndex + 1,(Timestamp)DataType.transfer(eValidDate,"DateTime"));
			}
			// Rows are counted by walking the whole result set on the client; returning from
			// inside try still runs the finally block, which closes the connection.
			ResultSet set = stmt.executeQuery();
			int count = 0;
			while (set.next())
			{
				count ++;
			}
			return count;
		} finally
		{
			if (conn != null)
				conn.close();
		}
	}

	/**
	 * Adds a new version of the template's tag that starts at validDate, and ends every version of
	 * that tag that has not yet expired at that same moment.
	 */
	public static void publishWorkflowTemplate(WorkflowTemplate template,
											   Timestamp validDate, String staffId, String reason) throws Exception
	{
		Connection conn = null;
		try
		{
			conn = VMConnectionManager.getConnectionForConfig();
			
			//查询条件1
			String sqlCount = "select count(*) as num from VM_TEMPLATE where TASK_TAG = ? and expire_date > ? ";
			//修改条件2
			String sqlUpdate = "update VM_TEMPLATE set STATE = 0,MODIFY_DESC =?,expire_date = ? ,state_date = ? where TASK_TAG = ? and expire_date > ? ";
			//插入
			String sqlInsert = " insert into VM_TEMPLATE(TEMPLATE_ID,TASK_TYPE,TASK_TAG,LABEL, CREATE_STAFF_ID,CREATE_DATE,STATE,STATE_DATE,VALID_DATE,EXPIRE_DATE,MODIFY_DESC,CONTENT) values(VM_TEMPLATE$SEQ.NEXTVAL,?,?,?,?,?,1,?,?,?,?,?)";
			
			//是否存在
			PreparedStatement stmt = conn.prepareStatement(sqlCount);
			// Counts the tag's versions whose expire_date is still in the future; only when there
			// are some does the update run.
			stmt.setString(1,template.getTaskTag());
			stmt.setTimestamp(2,SysdateManager.getSysTimestamp());
			ResultSet set = stmt.executeQuery();
			int count = 0;
			if (set.next())
			{
				count = set.getInt("num");
			}
			set.close();
			stmt.close();
			//key exist,index 2
			if (count > 0)
			{
				// Every unexpired version of the tag gets STATE 0, reason as MODIFY_DESC,
				// expire_date set to validDate and state_date set to now, so its window ends
				// exactly where the new version's window starts.
				stmt = conn.prepareStatement(sqlUpdate);
				stmt.setString(1,reason);
				stmt.setTimestamp(2,validDate);
				stmt.setTimestamp(3,SysdateManager.getSysTimestamp());
				stmt.setString(4,template.getTaskTag());
				stmt.setTimestamp(5,SysdateManager.getSysTimestamp());
				stmt.executeUpdate();
				stmt.close();
			}
			//insert, index 3
			stmt = conn.prepareStatement(sqlInsert);
			// The insert runs whether or not older versions existed, and TEMPLATE_ID comes from
			// the VM_TEMPLATE$SEQ sequence.
			stmt.setString(1,template.getTaskType());
			stmt.setString(2,template.getTaskTag());
			stmt.setString(3,template.getLabel());
			stmt.setString(4,staffId);
			// Both creation date and state date are set to the current system time, and the
			// inserted STATE is 1.
			stmt.setTimestamp(5,SysdateManager.getSysTimestamp());
			stmt.setTimestamp(6,SysdateManager.getSysTimestamp());
			stmt.setTimestamp(7,validDate);
			// The new version has no planned end; it stays open until a later publish sets its
			// expire_date.
			stmt.setTimestamp(8,(Timestamp)DataType.transfer("2099-12-31 23:59:59","DateTime"));
			stmt.setString(9,reason);
			StringWriter writer = new StringWriter();
			template.save(writer);
			// The template's saved text is encoded as GBK because fillBean decodes CONTENT as GBK.
			byte[] b = writer.getBuffer().toString().getBytes("GBK");
			stmt.setBytes(10,b);
			stmt.executeUpdate();
			stmt.close();
		}finally
		{
			if (conn != null)
				conn.close();
		}
	}
}
