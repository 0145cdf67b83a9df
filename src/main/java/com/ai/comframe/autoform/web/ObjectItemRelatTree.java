/*
 * Builds a tree of object items and their relations for a tree tag, loading each level from the
 * auto-form service only when a node is opened. init must run first: it reads the request
 * parameters into fields, which getRootNode and getChildren then use. Each node keeps its state as
 * a "KEY=value," string in its user object. getNodeUdfObjStr writes that string, getNodeUdfObjMap
 * parses it back, and getChildren picks a child builder by the parsed OBJECT_NODE_TYPE. Levels
 * alternate between item-type nodes and item nodes, and each level appends a type code to a
 * dot-joined relation code such as A.B or A.C.D.
 */
package com.ai.comframe.autoform.web;

import com.ai.appframe2.service.ServiceFactory;
import com.ai.appframe2.web.HttpUtil;
import com.ai.appframe2.web.tag.dbtree.AIDBTreeNode;
import com.ai.appframe2.web.tag.dbtree.AIDBTreeNodeInterface;
import com.ai.appframe2.web.tag.dbtree.DBTreeNewDataModelInterface;
import com.ai.appframe2.web.tag.dbtree.QueryTreeDataInterface;
import com.ai.comframe.autoform.ivalues.IBOObjectItemRelatRelatValue;
import com.ai.comframe.autoform.ivalues.IQBOObjectItemRelateValue;
import com.ai.comframe.autoform.service.interfaces.IAutoFormSV;
import com.ai.comframe.autoform.service.interfaces.IObjectItemType;

import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.ServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * getChildren serves the lazily expanded data-model interface, and getTreeData serves the query
 * interface.
 */
public class ObjectItemRelatTree implements DBTreeNewDataModelInterface,QueryTreeDataInterface {
	private ServletRequest aRequest = null;
	/**
	 * Root type code from OBJECT_ITEM_TYPE; it prefixes the relation codes built at the first
	 * levels.
	 */
	private String ObjectItemTypeStr = null;
	private String ObjectItemNameStr = null;
	private String ObjectItemIdStr = null;
	/**
	 * Parsed from OBJECT_ITEM_ID. It stays 0 when that parameter is absent or empty, and it is
	 * passed to getObjectItemRelate on every non-root expansion.
	 */
	long aRelateObjectItemId = 0;
	private static transient Log log = LogFactory.getLog(ObjectItemRelatTree.class);
	
	public ObjectItemRelatTree(){
		super();
	}
	public AIDBTreeNodeInterface getRootNode() {
		AIDBTreeNode node =  new AIDBTreeNode();
		// getChildren compares against this value, ignoring case, to load the first level. The
		// empty user object parses to an empty map.
		node.setValue("ObjectItemRoot");
		node.setLabel(ObjectItemNameStr);
		node.setUserObj("");
		return node;
	}
	public void init(ServletRequest req) throws Exception {
		// Only the first call takes effect, so later calls with other requests keep the first
		// request's parameters.
		if(aRequest ==null){
			aRequest = req;
			ObjectItemTypeStr = HttpUtil.getParameter(aRequest, "OBJECT_ITEM_TYPE");
			ObjectItemIdStr= HttpUtil.getParameter(aRequest, "OBJECT_ITEM_ID");
			ObjectItemNameStr= HttpUtil.getParameter(aRequest, "OBJECT_ITEM_NAME");
			if(ObjectItemIdStr!=null && !ObjectItemIdStr.equals("")){
				// A non-numeric id throws NumberFormatException out of init.
				aRelateObjectItemId = Long.parseLong(ObjectItemIdStr);
			}
		}
	}
	/* (non-Javadoc)
	 * @see com.ai.appframe2.web.tag.dbtree.DBTreeNewDataModelInterface#getChildren(com.ai.appframe2.web.tag.dbtree.AIDBTreeNodeInterface, int)
	 */
	public void getChildren(AIDBTreeNodeInterface pParentNode, int getChildDeep) throws Exception {
		try{
			String pParentVal = pParentNode.getValue();
			IAutoFormSV autoformSV = getAutoFormSV();
			String aParentUserObj=pParentNode.getUserObj();
			// For the root the user object is "", so every value read below is null; only the root
			// branch runs then, and it uses none of them.
			HashMap aParentUserObjMap = getNodeUdfObjMap(aParentUserObj);
			String aParentItemTypeCode = (String)aParentUserObjMap.get("OBJECT_ITEM_TYPE_CODE");
			String aParentNodeType = (String)aParentUserObjMap.get("OBJECT_NODE_TYPE");
			String aParentObjectItemId =  (String)aParentUserObjMap.get("OBJECT_ITEM_ID");
			String aParentObjectItemRelatId =  (String)aParentUserObjMap.get("OBJECT_ITEM_RELAT_ID");
			String aParentObjectItemRelatCode =  (String)aParentUserObjMap.get("OBJECT_NODE_RELAT_CODE");
		
			
			if(pParentVal.equalsIgnoreCase("ObjectItemRoot")){
				//同级下级Item的载入。
				//初次加载为树的第一级元素加载，显示其Type值(如分类子项类型，人员分类项目类型等)
				this.createRootItemChildItemTypeNode(pParentNode,ObjectItemTypeStr);
			}else{
				//根ItemType与Item加载，此为根iTemTypecode时的加载：异步
				String ObjectItemTypeCode =aParentItemTypeCode;
				//之节点树结构中。每行都记录Item表的主键ID值，以及相应子节点的TypeCode与对应ItemHTypeCode
				IQBOObjectItemRelateValue[] ObjectItems = autoformSV.getObjectItemRelate(aRelateObjectItemId,ObjectItemTypeStr+"."+ObjectItemTypeCode);
				// The relate lookup above runs on every non-root expansion, but only this branch
				// uses its result. For example, with ObjectItemTypeStr "A" and a type node coded
				// "B", it queries "A.B".
				if (aParentNodeType.equals("OBJECT_ITEM_TYPE")){
					//子项展开，子项展开，不同ITEMTYPE与对应外键Item(同级)展开
					getRootItemChildrenItemNode(pParentNode,ObjectItems);
				}else if(aParentNodeType.equals("OBJECT_ITEM_RELAT")){
					//下级子项展开
					getRelatChildrenItemTypeNode(pParentNode,aParentObjectItemId,ObjectItemTypeCode,aParentObjectItemRelatId);	
				}else if(aParentNodeType.equals("RELAT_OBJECT_ITEM_TYPE")){
					//下级子项展开
					getRelatChildrenItemNode(pParentNode,ObjectItemTypeCode,aParentObjectItemRelatCode,aParentObjectItemRelatId);
				}else if(aParentNodeType.equals("OBJECT_ITEM_RELAT_RELAT")){
					//下级子项展开
					getRelatRelatChildrenItemNode(pParentNode,ObjectItemTypeCode,aParentObjectItemRelatCode,aParentObjectItemRelatId);	
				}
								
			}
		}catch (Exception ex) {
			// Prints the trace, then rethrows so the tree tag still sees the failure.
			ex.printStackTrace();
			throw ex;
		}
	}
	
	/**
	 * 获取本体自身的ItemType类型节点，为首次加载的第一级。
	 */
	
	public  void createRootItemChildItemTypeNode(AIDBTreeNodeInterface pParentNode,String aParentItemTypeCode) throws Exception{
		// Children are added through a cast, so the parent must be an AIDBTreeNode or a
		// ClassCastException follows.
		IAutoFormSV autoformSV = getAutoFormSV();
		IObjectItemType[] ObjectItemTypes = autoformSV.getRelatObjectItemType(ObjectItemTypeStr);
		//第一级为分类型；
		for (int i=0;i<ObjectItemTypes.length;i++){
			AIDBTreeNode node = new AIDBTreeNode();		
			node.setValue(ObjectItemTypes[i].getObjectItemTypeCode());
			node.setLabel(ObjectItemTypes[i].getObjectItemTypeName());		
			HashMap aUserMap=new HashMap();
			String aChildIconPath = autoformSV.getObjectItemKindIcon(ObjectItemTypes[i].getObjectItemTypeCode());
			// With root "A" and child type "B" this gives "A.B", which is stored for later levels
			// to extend.
			String aRelatType = aParentItemTypeCode+"."+ObjectItemTypes[i].getObjectItemTypeCode();
			aUserMap.put("OBJECT_ITEM_TYPE_CODE",ObjectItemTypes[i].getObjectItemTypeCode());
			// Relat id "0" marks a top-level type node, and OBJECT_ITEM_ID carries the root item
			// id string.
			aUserMap.put("OBJECT_ITEM_RELAT_ID","0");
			aUserMap.put("OBJECT_ITEM_ID",ObjectItemIdStr);
			aUserMap.put("OBJECT_NODE_TYPE","OBJECT_ITEM_TYPE");	
			aUserMap.put("OBJECT_NODE_RELAT_CODE",aRelatType);	
			
			node.setUserObj(this.getNodeUdfObjStr(aUserMap));		
			node.setLeaf(false);
			// Icons are set only for a non-blank path.
			if(aChildIconPath!=null && !aChildIconPath.trim().equals("")){
				node.setFoldClosePicUrl(aChildIconPath);
				node.setFoldOpenPicUrl(aChildIconPath);
				node.setLeafPicUrl(aChildIconPath) ;
			}
			// Children of a checked node start checked; otherwise their checked state is left
			// untouched.
			if(pParentNode.isChecked()){
				node.setChecked(true);
			}					
			((AIDBTreeNode) pParentNode).addChild(node);
		}
	}
	/**
	 * 当为ItemType的展开时，获取此TYPE对应的列表数据；第一级，以及下级相同。
	 * @param pParentNode
	 * @param ObjectItems
	 * @throws Exception
	 */
	
	public  void getRootItemChildrenItemNode(AIDBTreeNodeInterface pParentNode,IQBOObjectItemRelateValue[] ObjectItems) throws Exception{
		
		IAutoFormSV autoformSV = getAutoFormSV();	
		for (int i=0;i<ObjectItems.length;i++){
			AIDBTreeNode node = new AIDBTreeNode();
			// The value is the relat id. The type code stored is the related item type, which
			// becomes ObjectItemTypeCode when this node is expanded. No relation code is stored at
			// this level.
			node.setValue(""+ObjectItems[i].getRelatId());
			node.setLabel(ObjectItems[i].getName());
			HashMap aUserMap=new HashMap();
			aUserMap.put("OBJECT_ITEM_TYPE_CODE",ObjectItems[i].getRelatItemType());
			aUserMap.put("OBJECT_ITEM_RELAT_ID",""+ObjectItems[i].getRelatId());
			aUserMap.put("OBJECT_ITEM_ID",""+ObjectItems[i].getRelatObjectItemId());
			aUserMap.put("OBJECT_NODE_TYPE","OBJECT_ITEM_RELAT");
			node.setUserObj(this.getNodeUdfObjStr(aUserMap));		
			
			node.setLeaf(false);
			// The icon is keyed by getItemType, while the stored type code comes from
			// getRelatItemType.
			String aIconPath = autoformSV.getObjectItemIcon(ObjectItems[i].getItemType());		
			if(aIconPath!=null && !aIconPath.trim().equals("")){
				node.setFoldClosePicUrl(aIconPath);
				node.setFoldOpenPicUrl(aIconPath);
				node.setLeafPicUrl(aIconPath) ;
			}
			if(pParentNode.isChecked()){
				node.setChecked(true);
			}				
			((AIDBTreeNode) pParentNode).addChild(node);
		}
	}
	/**
	 * 获取下级项目对应的相关ItemType节点。
	 * @param pParentNode
	 * @param ObjectItemTypeCode
	 */
	
	public  void getRelatChildrenItemTypeNode(AIDBTreeNodeInterface pParentNode,String aParentObjectItemId,String ObjectItemTypeCode,String aParentObjectItemRelatId) throws Exception{
		IAutoFormSV autoformSV = getAutoFormSV();
		// For an item whose type code is "C" under root "A", this queries "A.C".
		IObjectItemType[] ObjectItemTypes = autoformSV.getRelatObjectItemType(ObjectItemTypeStr+"."+ObjectItemTypeCode);
		//当是分类项展开后获得所有Item数据，再对这些Item对应的relateitemtype中ObjectItemTypeCode=ChildItemTYpecode
		//获得ObjectItemTypes中主键关联ItemType对应的ItemType列表：从主项目编号开始
		for (int i=0;i<ObjectItemTypes.length;i++){
			AIDBTreeNode node = new AIDBTreeNode();		
			node.setValue(ObjectItemTypes[i].getObjectItemTypeCode());
			node.setLabel(ObjectItemTypes[i].getObjectItemTypeName());		
			HashMap aUserMap=new HashMap();
			String aChildIconPath = autoformSV.getObjectItemKindIcon(ObjectItemTypes[i].getObjectItemTypeCode());
			aUserMap.put("OBJECT_ITEM_TYPE_CODE",ObjectItemTypes[i].getObjectItemTypeCode());
			// Passes the parent item's relat id down; getRelatChildrenItemNode parses it with
			// Long.parseLong, so it must be numeric.
			aUserMap.put("OBJECT_ITEM_RELAT_ID",aParentObjectItemRelatId);
			aUserMap.put("OBJECT_ITEM_ID",aParentObjectItemId);//上级Item所对应的Item编码:parent ID
			aUserMap.put("OBJECT_NODE_TYPE","RELAT_OBJECT_ITEM_TYPE");
			// Gives the relation code "A.C", to which the next level appends the child type code.
			aUserMap.put("OBJECT_NODE_RELAT_CODE",ObjectItemTypeStr+"."+ObjectItemTypeCode);	//当前的	typecode	是同级childType编码ObjectItemTypeCode,默认添加父和一个relate信息
			
			
			node.setUserObj(this.getNodeUdfObjStr(aUserMap));		
			node.setLeaf(false);
			if(aChildIconPath!=null && !aChildIconPath.trim().equals("")){
				node.setFoldClosePicUrl(aChildIconPath);
				node.setFoldOpenPicUrl(aChildIconPath);
				node.setLeafPicUrl(aChildIconPath) ;
			}
			if(pParentNode.isChecked()){
				node.setChecked(true);
			}					
			((AIDBTreeNode) pParentNode).addChild(node);
		}
	
	}
	/**
	 * 获取当前的可关联本类项目的树节点：ItemRelat
	 * 第一级，相同Type下对应具体项目。
	 * @param pParentNode
	 * @param ObjectItemTypeCode
	 */
	
	public  void getRelatChildrenItemNode(AIDBTreeNodeInterface pParentNode,String ObjectItemTypeCode,String aParentObjectItemRelatCode,String aParentObjectItemRelatId) throws Exception{
		IAutoFormSV autoformSV = getAutoFormSV();
		//当是一级展开时，初始化Item的点击获取相同Type的其他Item显示；
		//对应上级的项目，所具备的关联性Item中所有下级的Item项目数据。
		String aRelatType = aParentObjectItemRelatCode+"."+ObjectItemTypeCode;
		// For example, relation code "A.C" and type "D" give "A.C.D". The parent relat id goes in
		// the first id slot and -1 in the second.
		IBOObjectItemRelatRelatValue[] ObjectItemRelatRelats = autoformSV.getObjectItemRelatRelat(Long.parseLong(aParentObjectItemRelatId), -1, aRelatType);
		for (int i=0;i<ObjectItemRelatRelats.length;i++){
			AIDBTreeNode node = new AIDBTreeNode();
			node.setValue(""+ObjectItemRelatRelats[i].getRelatRelatId());
			node.setLabel(ObjectItemRelatRelats[i].getName());
			HashMap aUserMap=new HashMap();
			aUserMap.put("OBJECT_ITEM_TYPE_CODE",ObjectItemRelatRelats[i].getItemType());
			// The relat-relat id takes the place of the relat id, so the next expansion queries
			// beneath this row.
			aUserMap.put("OBJECT_ITEM_RELAT_ID",""+ObjectItemRelatRelats[i].getRelatRelatId());//之后需要获得其子项目项种类
			aUserMap.put("OBJECT_ITEM_ID",""+ObjectItemRelatRelats[i].getRelatObjectItemId());
			aUserMap.put("OBJECT_NODE_TYPE","OBJECT_ITEM_RELAT_RELAT");	
			aUserMap.put("OBJECT_NODE_RELAT_CODE",aRelatType);//Item可一般具备多个下级关联项目Type，存储关联项目刚才set（relatitemType）类型值：objectItemRelatRelat
			
			node.setUserObj(this.getNodeUdfObjStr(aUserMap));		
			
			node.setLeaf(false);
			String aIconPath = autoformSV.getObjectItemIcon(ObjectItemRelatRelats[i].getItemType());		
			if(aIconPath!=null && !aIconPath.trim().equals("")){
				node.setFoldClosePicUrl(aIconPath);
				node.setFoldOpenPicUrl(aIconPath);
				node.setLeafPicUrl(aIconPath) ;
			}
			if(pParentNode.isChecked()){
				node.setChecked(true);
			}
			
			((AIDBTreeNode) pParentNode).addChild(node);
		}
	}
	/**
	 * 获取当前的可关联本类项目的子项树节点：ItemRelatRelat
	 * 当前Item下级各类别项目的展开，当前点击节点类型，为节点对应的ItemCode项目
	 * @param pParentNode
	 * @param ObjectItemTypeCode
	 */
	
	public  void getRelatRelatChildrenItemNode(AIDBTreeNodeInterface pParentNode,String ObjectItemTypeCode,String aParentObjectItemRelatCode,String aParentObjectItemRelatId) throws Exception{
		//如，此树节点的类型为联系人类型节点，那么则将所有联系人多个节点展开数据项目显示，多个项目节点，共同父节点。
		IAutoFormSV autoformSV = getAutoFormSV();
		// The lookup uses the bare type code without the root prefix, unlike
		// getRelatChildrenItemTypeNode.
		IObjectItemType[] ObjectItemTypes = autoformSV.getRelatObjectItemType(ObjectItemTypeCode);
		
		for (int j=0;j<ObjectItemTypes.length;j++){
			String aChildItemTypeCode = ObjectItemTypes[j].getObjectItemTypeCode();
			
			String aRelatType = aParentObjectItemRelatCode+"."+aChildItemTypeCode;
			// The parent id goes in the second slot with -1 in the first, the reverse of
			// getRelatChildrenItemNode. For example, "A.C.D" plus child type "F" gives "A.C.D.F".
			IBOObjectItemRelatRelatValue[] ObjectItemRelatRelats = autoformSV.getObjectItemRelatRelat(-1,Long.parseLong(aParentObjectItemRelatId), aRelatType);
			for (int i=0;i<ObjectItemRelatRelats.length;i++){
				// Rows from all child types hang under the same parent, ordered by type first and
				// then by row.
				AIDBTreeNode node = new AIDBTreeNode();		
				node.setValue(""+ObjectItemRelatRelats[i].getRelatRelatId());
				node.setLabel(ObjectItemRelatRelats[i].getName());
				HashMap aUserMap=new HashMap();
				aUserMap.put("OBJECT_ITEM_TYPE_CODE",ObjectItemRelatRelats[i].getItemType());
				aUserMap.put("OBJECT_ITEM_RELAT_ID",""+ObjectItemRelatRelats[i].getRelatRelatId());
				aUserMap.put("OBJECT_ITEM_ID",""+ObjectItemRelatRelats[i].getRelatObjectItemId());
				// getChildren has no branch for this node type, so expanding these nodes adds no
				// children.
				aUserMap.put("OBJECT_NODE_TYPE","OBJECT_ITEM_RELAT_RELAT_CHILD");	
				aUserMap.put("OBJECT_NODE_RELAT_CODE",aRelatType);	
				
				
				
				node.setUserObj(this.getNodeUdfObjStr(aUserMap));		
				
				node.setLeaf(false);
				String aIconPath = autoformSV.getObjectItemIcon(ObjectItemRelatRelats[i].getItemType());		
				if(aIconPath!=null && !aIconPath.trim().equals("")){
					node.setFoldClosePicUrl(aIconPath);
					node.setFoldOpenPicUrl(aIconPath);
					node.setLeafPicUrl(aIconPath) ;
				}
				if(pParentNode.isChecked()){
					node.setChecked(true);
				}
				
				((AIDBTreeNode) pParentNode).addChild(node);
			}

		}
	}
	/**
	 *  查询树数据的接口实现，目前不返回数据。
	 */
	
	public Object getTreeData(AIDBTreeNodeInterface parentNode,HashMap paraMap) throws Exception{
		try {
			String arg1 = (String) paraMap.get("arg1");
			String pParentVal = parentNode.getValue();
			// Returns null for any input that gets this far.
			return null;
		}catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		}
	}

	
	/**
	 * 根据每节点的UdfObj的Map捕获相应对象，并需要将Obj转化为String
	 * 具体的用户自定义对象内容，需要转化为String类型进行存储
	 * (换入map --- String,注意String 类型与Map对应)。
	 * @param aMap
	 * @return
	 * @throws Exception
	 */
	public  String getNodeUdfObjStr(HashMap aMap) throws Exception{
		// A null or empty map yields "".
		String ret="";
		try{
			if(aMap!=null && aMap.size()>0){
				StringBuffer sb = new StringBuffer();
				Iterator attrs = aMap.keySet().iterator();
				while (attrs.hasNext()) {
					String aProp = (String)attrs.next();
					// The value lookup uses the uppercased key, so a key must already be uppercase
					// for its value to be found; every key this class writes is.
					aProp = aProp.toUpperCase();
					// For example, {OBJECT_NODE_TYPE=OBJECT_ITEM_TYPE, OBJECT_ITEM_RELAT_ID=0}
					// gives "OBJECT_NODE_TYPE=OBJECT_ITEM_TYPE,OBJECT_ITEM_RELAT_ID=0," with a
					// trailing comma, in HashMap iteration order. Values must not contain "," or
					// "=", and a null value is written as "null".
					sb.append(aProp+"="+aMap.get(aProp)+",");
				}
				ret = sb.toString();
			}
		}catch (Exception ex) {
			throw ex;
		}
		return ret;
	}
	public  HashMap getNodeUdfObjMap(String aStr) throws Exception{
		HashMap ret=new HashMap();
		try{
			if(aStr!=null && !aStr.trim().equals("")){
				// String.split drops trailing empty strings, so the final comma adds no entry.
				String[] aStrAry = aStr.split(",");
				if(aStrAry!=null && aStrAry.length>0){
					for(int i=0;i<aStrAry.length;i++){
						// "KEY=" splits into one part and maps to "", while "KEY=a=b" keeps only
						// "a".
						String[] aValueAry = aStrAry[i].split("=");
						if(aValueAry!=null && aValueAry.length>0){
							// an empty value leaves no second part after split
							ret.put(aValueAry[0],aValueAry.length>1 ? aValueAry[1] : "");
						}
					}
					
				}				
			}
		}catch (Exception ex) {
			throw ex;
		}
		return ret;
	}
	private IAutoFormSV getAutoFormSV(){
		// The service is looked up again on every call.
		return (IAutoFormSV)ServiceFactory
		.getService(IAutoFormSV.class);
	}

	

}
