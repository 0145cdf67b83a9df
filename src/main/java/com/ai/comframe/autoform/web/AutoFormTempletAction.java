/*
 * Web action for auto-form template pages, built on the auto-form service obtained from
 * ServiceFactory. One handler reads workflow, node, finish-code, task and commit-service
 * identifiers from request parameters, parses data containers from the request body, passes them
 * all to the service for commit, and answers with a retValue message. Another builds an AutoSet of
 * string fields from the attributes configured for a flow node and set. A third writes the
 * event-rule bindings for an object item into the page, and a fourth reports a task's state found
 * through the default comframe client. The handlers that reply catch every exception and send a
 * failure message rather than rethrowing.
 */
package com.ai.comframe.autoform.web;

import com.ai.appframe2.common.SessionManager;
import com.ai.appframe2.service.ServiceFactory;
import com.ai.appframe2.web.CustomProperty;
import com.ai.appframe2.web.DataContainerList;
import com.ai.appframe2.web.HttpUtil;
import com.ai.appframe2.web.action.BaseAction;
import com.ai.appframe2.web.tag.AutoSet;
import com.ai.comframe.autoform.ivalues.IBOObjectItemAttributeValue;
import com.ai.comframe.autoform.ivalues.IQBOObjectJsRuleSetValue;
import com.ai.comframe.autoform.service.interfaces.IAutoFormSV;
import com.ai.comframe.autoform.util.EventRuleProcessHelper;
import com.ai.comframe.client.ComframeClient;
import com.ai.comframe.client.IComframeClient;
import com.ai.comframe.client.TaskInfo;

import java.io.Writer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.PageContext;

import org.apache.commons.lang.StringUtils;

public class AutoFormTempletAction extends BaseAction{
    
    public void saveDataAndDoTask(HttpServletRequest request, HttpServletResponse response) throws java.lang.Exception
{
    	CustomProperty   cp = CustomProperty.getInstance();
        try 
    	{
		    String aWorkFlowCode = HttpUtil.getAsString(request,"aWorkFlowCode");
    		String aWorkFlowNodeCode = HttpUtil.getAsString(request, "aWorkFlowNodeCode").trim();
		    String aFinishCode = HttpUtil.getAsString(request,"aFinishCode").trim();
		    String aTaskId = HttpUtil.getAsString(request,"aTaskId").trim();
		    String aDataCommitSv = HttpUtil.getAsString(request,"aDataCommitSv").trim();
		    String aDataCommitSvFunction = HttpUtil.getAsString(request,"aDataCommitSvFunction").trim();
        	
        	// The request body is parsed into data containers here, while the identifiers above
        	// come from request parameters.
        	DataContainerList[] dcLists = HttpUtil.getDataContainerLists(request.getInputStream(), null);
        	
        	IAutoFormSV autoformSV = getAutoFormSV();
        	
        	// Any exception from the commit reaches the catch below, so the caller always receives
        	// a retValue text, whether success or failure.
        	autoformSV.dataCommitProxy(aWorkFlowCode, aWorkFlowNodeCode, aFinishCode, aTaskId, aDataCommitSv, aDataCommitSvFunction, dcLists);
        	
        	cp.set("retValue","任务执行成功！");
        	HttpUtil.showInfo(response,cp);
        	
        }catch (Exception ex){
            ex.printStackTrace();
            // String concatenation turns a null exception message into the literal text null.
            cp.set("retValue","任务执行失败！错误原因："+ex.getMessage()); 
            HttpUtil.showInfo(response,cp);
        }
    	
    }

    /**
	 * 专门为AutoForm模版页面编写的页面元素事件与事件处理规则的绑定
	 * @param pageContext
	 * @param req
	 * @param writer
	 * @throws Exception
	 */
	public void writePageRuleDetails(PageContext pageContext,HttpServletRequest req ,Writer writer) throws Exception{
		// A blank or missing OBJECT_ITEM_ID skips the lookup, so nothing is written to the page.
		String ruleSetCode = HttpUtil.getAsString(req,"OBJECT_ITEM_ID") ;
		if( StringUtils.isNotBlank(ruleSetCode) ){
			IQBOObjectJsRuleSetValue[] ruleValues = getAutoFormSV().getObjectJsRuleSetValue(ruleSetCode);
			// A null or empty rule array also leaves the writer untouched.
			if(ruleValues!=null && ruleValues.length>0)
				EventRuleProcessHelper.writerRuleToPage(pageContext, req, writer, ruleValues, EventRuleProcessHelper.getMap(req));
		}
	}

    public com.ai.appframe2.web.tag.AutoSet getAutoSet() throws java.lang.Exception
    {
    	// The request comes from SessionManager rather than from a method parameter.
    	HttpServletRequest request=SessionManager.getRequest();
    
    	String aWorkFlowCode = HttpUtil.getAsString(request,"aWorkFlowCode");
    	String aWorkFlowNodeCode = HttpUtil.getAsString(request, "aWorkFlowNodeCode").trim();
    	String aSetId = HttpUtil.getAsString(request,"aSetId");
    	
    	// new Long throws NumberFormatException when aSetId is not numeric, and nothing here
    	// catches it.
    	List aAttrList = getAutoFormSV().getAttrsByFlowNodeCodeSetId(aWorkFlowCode,aWorkFlowNodeCode,new Long(aSetId));
    	
    	IBOObjectItemAttributeValue aObjectItemAttribute;
    	AutoSet aAutoSet=new AutoSet(aSetId);
    	// Each attribute becomes a String-typed field keyed by its name and labelled with its
    	// title, in list order.
    	for(int i=0;i<aAttrList.size();i++)
    	{
    		aObjectItemAttribute = (IBOObjectItemAttributeValue)aAttrList.get(i);
    		aAutoSet.addField(aObjectItemAttribute.getName(),aObjectItemAttribute.getTitleName(),"String");
    		
    	}
    	return aAutoSet;
	}

	public void checkBusiTypeAction(HttpServletRequest request, HttpServletResponse response) throws java.lang.Exception	{
    	CustomProperty   cp = CustomProperty.getInstance();
    	try 
    	{
		    String aTaskId = HttpUtil.getAsString(request,"aTaskId").trim();
		    int  aBusiType = HttpUtil.getAsInt(request, "aBusiType");
		    			    
		    IComframeClient aIComframeClient = ComframeClient.getDefaultComframeClient();
		   
	        // The condition uses the named placeholder aTaskId, which is bound from the param map,
	        // so the id is never spliced into the text.
	        String condition = "task_id = :aTaskId";
	        HashMap  param = new HashMap();
	        // A non-numeric task id throws here and is reported through the catch block.
	        param.put("aTaskId", new Long(aTaskId));
	       
	        
	        TaskInfo[] taskinfo= aIComframeClient.getTaskInfos(condition, param ,-1, -1);
			
	        if(null == taskinfo || 0 == taskinfo.length)
	        {
	        	throw new Exception("根据taskId = "+ aTaskId +" 未查询到任务");
	        }
	        
	        // Only the first matching task's state is returned, converted to a string.
	        cp.set("retVal",String.valueOf(taskinfo[0].getState()));
        	HttpUtil.showInfo(response,cp);
		    
    	}catch (Exception ex){
	        ex.printStackTrace();
	        // On failure retVal is N and the reason goes into retMsg, so callers can tell failure
	        // apart from a state value.
	        cp.set("retVal","N"); 
	        cp.set("retMsg","任务执行失败！错误原因："+ex.getMessage()); 
	        HttpUtil.showInfo(response,cp);
	    }
    }
    
	/**
	 * The service is fetched again on every call; no reference is kept in the action.
	 */
	private com.ai.comframe.autoform.service.interfaces.IAutoFormSV getAutoFormSV()
    {
        return (com.ai.comframe.autoform.service.interfaces.IAutoFormSV)ServiceFactory.getService(com.ai.comframe.autoform.service.interfaces.IAutoFormSV.class);
    }

}
