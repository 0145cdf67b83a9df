package com.ai.comframe.autoform.service.interfaces;

import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.set.FieldTypeSetDB;
import com.ai.appframe2.web.DataContainerList;
import com.ai.comframe.autoform.ivalues.IBOObjectItemAttributeValue;
import com.ai.comframe.autoform.ivalues.IBOObjectItemKindValue;
import com.ai.comframe.autoform.ivalues.IBOObjectItemRelatRelatValue;
import com.ai.comframe.autoform.ivalues.IBOObjectItemRelatValue;
import com.ai.comframe.autoform.ivalues.IBOObjectItemSetEventValue;
import com.ai.comframe.autoform.ivalues.IBOObjectItemSetValue;
import com.ai.comframe.autoform.ivalues.IBOObjectItemUrlValue;
import com.ai.comframe.autoform.ivalues.IBOObjectItemValue;
import com.ai.comframe.autoform.ivalues.IBOObjectJsRuleValue;
import com.ai.comframe.autoform.ivalues.IQBOObjectItemRelateValue;
import com.ai.comframe.autoform.ivalues.IQBOObjectItemRelatedValue;
import com.ai.comframe.autoform.ivalues.IQBOObjectJsRuleSetValue;
import com.ai.comframe.autoform.ivalues.IQBOTaskInfoValue;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

/**
 * Service contract for the custom-page module. Every method also declares RemoteException, which
 * is a subclass of Exception, so a caller catching Exception handles both.
 */
public interface IAutoFormSV {

	/**
	 * Returns a raw List, so the element type is decided by the implementation. The String
	 * overload below returns a typed IObjectItemType array instead.
	 */
	public List getObjectItemType() throws Exception, RemoteException;
	public IObjectItemType[] getObjectItemType(String typeCode) throws Exception, RemoteException;
	public String saveObjectItem(String[] pageIds, DataContainerList[] pageValues, long pageItemId)throws Exception, RemoteException;
	public IBOObjectItemAttributeValue getObjectItemAttributeDetail(long attrId) throws Exception, RemoteException;
	public String saveObjectItemKind(DataContainerInterface dci) throws Exception, RemoteException;
	public FieldTypeSetDB getFieldTypeSetBySetName(String setName) throws Exception, RemoteException;	
	public List getSetsByFlowNodeCode(String nodeCode,String flowCode) throws Exception, RemoteException;
	public List getAttrsByFlowNodeCodeSetId(String nodeCode,String flowCode,long SetId) throws Exception, RemoteException;
	
	public IBOObjectItemSetValue getObjectItemSetDetail(long setId) throws Exception, RemoteException;
	/**
	 * 按ID查找自定义页面
	 * @param attributeId
	 * @return
	 */
	public IBOObjectItemValue getObjectItemDetail(long attributeId) throws Exception,RemoteException;
	
	/**
	 * 按编码查找自定义页面
	 * @param objectCode
	 * @return
	 */
	public IBOObjectItemValue getObjectItemDetailByCode(String objectCode) throws Exception,RemoteException;
	
	/**
	 * 按类型删除自定义页面种类
	 * @param bizTypeId
	 * @return
	 */
	public boolean deleteObjectItemKind(long bizTypeId) throws Exception,RemoteException;
	
	/**
	 * 按类型查找自定义页面种类
	 * @param pageType
	 * @param is_display
	 * @return
	 */
	public IBOObjectItemKindValue[] getObjectItemKindByItemType(String pageType,long is_display) throws Exception,RemoteException;
	
	/**
	 * 按编码查找自定义页面种类
	 * @param kind_CODE
	 * @return
	 */
	public IBOObjectItemKindValue getObjectItemKindDetail(String kind_CODE) throws Exception,RemoteException;

	/**
	 * 查找自定义页面
	 * @return
	 */
	public DataContainerInterface[] getObjectItemTyped() throws Exception,RemoteException;
	
	/**
	 * 按种类获取自定义页面
	 * @param field
	 * @param relatValue
	 * @param startIndex
	 * @param size
	 * @param count
	 * @param matchStr
	 * @return
	 */
	public IBOObjectItemValue[] getObjectItemByItemKindId(String field,long relatValue,long startIndex,long size,long count,String matchStr) throws Exception,RemoteException;
	
	/**
	 * 按类型获取自定义页面图标信息
	 * @param dataType
	 * @return
	 */
	public String getObjectItemIcon(String dataType) throws Exception,RemoteException;
	/**
	 * 通过种类获取图标信息
	 * @param typeId
	 * @return
	 * @throws Exception
	 * @throws RemoteException
	 */
	public String getObjectItemKindIcon(String typeId)throws Exception,RemoteException;

	/** 
	 * 取得所有的自定义页面关联类型
	 * @return
	 */
	public IObjectItemType[] getObjectItemRelatChildTypes() throws Exception,RemoteException;

	/**
	 * 取得子类型信息
	 * @return
	 */
	public IObjectItemType[] getObjectItemChildTypes() throws Exception,RemoteException;

	/**
	 * 按编码删除自定义页面
	 * @param objectCode
	 */
	public boolean deleteObjectItem(long objectCode) throws Exception,RemoteException;

	/**
	 * 保存自定页面与节点表关系
	 * @param resourceId
	 * @param appId
	 * @param subject
	 * @param code
	 * @param typeId
	 * @param note
	 * @param isDefault
	 * @return
	 * @throws Exception
	 */
	public boolean addObjectItemRelat(long resourceId,Long [] appId,
			String subject, String code, long typeId,String note ,String isDefault) throws Exception,RemoteException;

	/**
	 * Here subject is a long, while addObjectItemRelat takes subject as a String. Convert
	 * explicitly when passing a value between the two.
	 */
	public boolean saveObjectItemRelatRelat(long subject, String code,
			String market,long noteId) throws Exception,RemoteException;

	public boolean deleteObjectItemRelat(long subject) throws Exception,RemoteException;

	public IBOObjectItemRelatRelatValue[] getObjectItemRelatRelat(long bizTypeId, long type,String relatCode) throws Exception,RemoteException;
	public boolean deleteObjectItemRelatRelat(long bizTypeId) throws Exception,RemoteException;
	public List getEventNameList(String ent_code) throws Exception,RemoteException;
	
	/**
	 * Raw List, so the element type is fixed by the implementation, not by this signature. Callers
	 * must cast each element.
	 */
	public List getSetEventParamObj(long setEventId)throws Exception,RemoteException;
	
	public IBOObjectItemRelatRelatValue  getObjectItemRelatRelatDetail(long bizTypeId)throws Exception, RemoteException;
	
	public IObjectItemType[] getObjectItemRelatChildTypesByRelatCode(String relatCode) throws Exception,RemoteException;
	/**
	 * 获得自定义表单的应用节点信息
	 * @param formId
	 * @param formType
	 * @return 下拉菜单格式的应用节点信息
	 * @throws Exception
	 * @throws RemoteException
	 */
	public String[] getRelatItemType(String formId ,String formType)throws Exception, RemoteException;
	
	public IObjectItemType[] getRelatObjectItemType(String relatType)throws Exception, RemoteException;

	/**
	 * getNodePage and getNodeFinishCodeList take flowCode before nodeCode, the reverse of
	 * getSetsByFlowNodeCode and getAttrsByFlowNodeCodeSetId. Both are Strings, so swapped
	 * arguments still compile.
	 */
	public List getNodePage(String flowCode,String nodeCode)throws Exception, RemoteException;
	public List getNodeFinishCodeList(String flowCode,String nodeCode)throws Exception, RemoteException;
	public boolean saveObjectItemRelate(long bizTypeId, String relatType, String code, long page, String page_code)throws Exception, RemoteException;
	
	/**
	 * getObjectItemRelate is overloaded by arity. This one-argument form returns a single
	 * IBOObjectItemRelatValue; the two-argument form returns an IQBOObjectItemRelateValue array.
	 */
	public IBOObjectItemRelatValue  getObjectItemRelate(long bizTypeId)throws Exception, RemoteException;
	
	
	/**
	 * 为工作流系统提供查询功能
	 * 按照类型、已办件、待办件、代阅办件、归档件查询
	 * @param typeId
	 * @param servKind
	 * @param taskCode
	 * @param pageCode
	 * @param startIndex
	 * @param size
	 * @return 任务信息数组
	 * @throws Exception
	 * @throws RemoteException
	 */
	public IQBOTaskInfoValue [] getTaskInfo(String typeId,String servKind,String taskCode,
						String pageCode,int startIndex,int size) throws Exception, RemoteException;
	/**
	 * 与getTaskInfo相同接口，返回参数是总的条数
	 * @param typeId
	 * @param servKind
	 * @param taskCode
	 * @param pageCode
	 * @return
	 * @throws Exception
	 * @throws RemoteException
	 */
	public int getTaskInfoCount(String typeId,String servKind,String taskCode, String pageCode) throws Exception, RemoteException;
	
	/**
	 * 为工作流系统提供获得流程变量接口
	 * 其中包括页面名称，模式名称，状态名称
	 * @param nodeId
	 * @return
	 * @throws Exception
	 * @throws RemoteException
	 */
	public Map getWorkFlowVars(String nodeId)throws Exception, RemoteException;

	public IQBOObjectItemRelateValue[] getObjectItemRelate(long nodeCode,
			String nodeType) throws Exception, RemoteException;

	/**
	 * 获取指定页面的页面JS规则信息
	 * @param objectCode 页面编码
	 * @return
	 * @throws Exception
	 * @throws RemoteException
	 */
	public IQBOObjectJsRuleSetValue[] getObjectJsRuleSetValue(String objectCode)throws Exception, RemoteException;
	/**
	 * The plural form takes all codes in one objectCodes String and pages with pageIndex, then
	 * pageSize. queryObjectItemSetEvent uses the opposite order (pageSize, curPage), so check
	 * argument order when paging.
	 */
	public IQBOObjectJsRuleSetValue[] getObjectJsRuleSetValues(String objectCodes, int pageIndex, int pageSize)throws Exception, RemoteException;
	public List getJsRuleId()throws Exception, RemoteException;
	/**
	 * 获取Js规则
	 * @param ruleName 规则名称
	 * @param page 页面名前缀
	 * @param resource 页面类型
	 * @return
	 * @throws Exception
	 * @throws RemoteException
	 */
	public IBOObjectJsRuleValue[] getObjectJsRule(String ruleName,
			String page, String resource,int pageIndex,int pageSize)throws Exception, RemoteException;
	/**
	 * Takes the same three filters as getObjectJsRule, without paging. Keep the two in step so the
	 * total matches the rows the paged query returns.
	 */
	public int getObjectJsRuleCount(String ruleName,String page, String resource)throws Exception, RemoteException;
	/**
	 * 保存页面校验规则配置信息
	 * @param dcls
	 * @return
	 * @throws Exception
	 * @throws RemoteException
	 */
	public boolean saveJsRuleConfig(DataContainerList[] dcls)throws Exception, RemoteException;
    /**
     * <p>获取指定页面的URL信息</p>
     */
	 public IBOObjectItemUrlValue [] getObjectItemUrl(String code,int urlType, int direction) throws Exception, RemoteException; 
	 
	 
	 /**
	  * Overload of getObjectItemUrl. A String second argument selects this form, which returns one
	  * String; an int second argument selects the array-returning form above.
	  */
	 public String getObjectItemUrl(String uiCode, String intoType, int moveType)
		throws Exception, RemoteException;
	 /**
	  * 获取所关联的页面数据
	  * @param uiCode 页面编码
	  * @param type 关联类型
	  * @param optType 操作类型
	  * @return 关联的页面数据
	  * @throws Exception
	  * @throws RemoteException
	  */
	 public IQBOObjectItemRelatedValue [] getObjectItemRelated(String uiCode,int type, int optType)
		throws Exception, RemoteException;
 
	/**
	 * Returns void, so a failed commit can reach the caller only as a thrown exception.
	 */
	public void dataCommitProxy(String ent_parent_code, String transactionCode, String flow_code, String node_code, String log4j_key, String para, DataContainerList[] dcls)throws Exception, RemoteException;
	
	public IBOObjectItemValue getObjectItemInfo(String taskCode,String odrcCode)throws Exception, RemoteException;
	
	/**
	 * 查询自定义页面事件配置
	 * @param itemCode
	 * @param pageSize
	 * @param curPage
	 * @return
	 * @throws Exception
	 * @throws RemoteException
	 */
	public IBOObjectItemSetEventValue[] queryObjectItemSetEvent(String itemCode,int pageSize,int curPage)
	    throws Exception,RemoteException;
	/**
	 * 查询自定义页面事件配置总数
	 * @param itemCode
	 * @return
	 * @throws Exception
	 * @throws RemoteException
	 */
	public int queryObjectItemSetEventCount(String itemCode)
	    throws Exception,RemoteException;
}
