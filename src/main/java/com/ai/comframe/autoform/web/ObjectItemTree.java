/*
 * Builds a component asset tree for the database tree tag, one level per getChildren call: a fixed
 * root, then item types, then item kinds, then items when a kind has no sub-kinds. init copies
 * request parameters into fields that later filter the item query. Each child stores a
 * comma-separated key=value string in its userObj, written by getNodeUdfObjStr and read back by
 * getNodeUdfObjMap, carrying the type code, kind id, item id and node type that its own expansion
 * needs. All data comes from the IAutoFormSV service obtained through ServiceFactory.
 */
package com.ai.comframe.autoform.web;

import com.ai.appframe2.service.ServiceFactory;
import com.ai.appframe2.web.HttpUtil;
import com.ai.appframe2.web.tag.dbtree.AIDBTreeNode;
import com.ai.appframe2.web.tag.dbtree.AIDBTreeNodeInterface;
import com.ai.appframe2.web.tag.dbtree.DBTreeNewDataModelInterface;
import com.ai.appframe2.web.tag.dbtree.QueryTreeDataInterface;
import com.ai.comframe.autoform.ivalues.IBOObjectItemKindValue;
import com.ai.comframe.autoform.ivalues.IBOObjectItemValue;
import com.ai.comframe.autoform.service.interfaces.IAutoFormSV;
import com.ai.comframe.autoform.service.interfaces.IObjectItemType;

import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.ServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ObjectItemTree implements DBTreeNewDataModelInterface,
        QueryTreeDataInterface {

    private ServletRequest aRequest = null;

    /**
     * Type filter from OBJECT_ITEM_TYPE, passed unchanged to getObjectItemType when the root is
     * expanded.
     */
    private String ObjectItemTypeStr = null;

    /**
     * From OBJECT_ITEM_ID and 0 when that parameter is absent or empty; like the next three fields
     * it is only passed through to getObjectItemByItemKindId.
     */
    long aRelateObjectItemId = 0;

    /**
     * From RELAT_ID; stays -1 when not given.
     */
    long aRelatId = -1;

    /**
     * From MAIN_OBJECT_ITEM_ID; stays -1 when not given.
     */
    long aMainObjectItemId = -1;

    String aAddType = "";

    public ObjectItemTree() {
    }

    /**
     * The value ObjectItemRoot is what getChildren tests to pick the type level, and the empty
     * userObj parses to an empty map.
     */
    public AIDBTreeNodeInterface getRootNode() {
        AIDBTreeNodeInterface pRootNode = null;
        pRootNode = new AIDBTreeNode();
        pRootNode.setValue("ObjectItemRoot");
        pRootNode.setLabel("元件资产库");
        pRootNode.setUserObj("");
        return pRootNode;
    }

    /**
     * Must run before getChildren so the filter fields hold this request's values; a non-numeric
     * id makes Long.parseLong throw NumberFormatException, while an empty or absent id keeps the
     * default.
     */
    public void init(ServletRequest req) throws Exception {
        aRequest = req;

        ObjectItemTypeStr = HttpUtil.getParameter(aRequest,
                "OBJECT_ITEM_TYPE");
        String aStrRelateObjectItemId = HttpUtil.getParameter(aRequest,
                "OBJECT_ITEM_ID");

        aAddType = HttpUtil.getParameter(aRequest, "ADD_TYPE");

        if (aStrRelateObjectItemId != null && !aStrRelateObjectItemId.equals("")) {
            aRelateObjectItemId = Long.parseLong(aStrRelateObjectItemId);
        }
        String aRelatIdStr = HttpUtil.getParameter(aRequest, "RELAT_ID");
        if (aRelatIdStr != null && !aRelatIdStr.equals("")) {
            aRelatId = Long.parseLong(aRelatIdStr);
        }

        String aMainObjectItemIdStr = HttpUtil.getParameter(aRequest,
                "MAIN_OBJECT_ITEM_ID");

        if (aMainObjectItemIdStr != null && !aMainObjectItemIdStr.equals("")) {
            aMainObjectItemId = Long.parseLong(aMainObjectItemIdStr);
        }

    }

    /**
     * The parent decides the level: the root gets one node per item type, any other node gets its
     * item kinds, or its items when no kinds come back. getChildDeep is not read, and any
     * exception is printed and rethrown.
     */
    public void getChildren(AIDBTreeNodeInterface pParentNode, int getChildDeep)
            throws Exception {
        try {

            String pParentVal = (String) pParentNode.getValue();

            IAutoFormSV autoformSV = getAutoFormSV();
            //获取父节点中传入的参数
            String aParentUserObj = pParentNode.getUserObj();
            // For the root this map is empty and both lookups give null; they are read only in the
            // non-root branch.
            HashMap aParentUserObjMap = this.getNodeUdfObjMap(aParentUserObj);
            String aParentItemTypeCode = (String) aParentUserObjMap
                    .get("OBJECT_ITEM_TYPE_CODE");
            String aParentItemKindId = (String) aParentUserObjMap
                    .get("OBJECT_ITEM_KIND_ID");
            //拿到父节点的图标
            String aParentNodeIcon = pParentNode.getFoldClosePicUrl();
            //如果是根节点
            if (pParentVal.equalsIgnoreCase("ObjectItemRoot")) {
                //根据传入的类型构造子节点
                IObjectItemType[] ObjectItemTypes = autoformSV.getObjectItemType(ObjectItemTypeStr);
                for (int i = 0; i < ObjectItemTypes.length; i++) {
                    AIDBTreeNode node = new AIDBTreeNode();
                    //设置节点的键值
                    node.setValue(ObjectItemTypes[i].getObjectItemTypeCode());
                    //设置节点的label
                    node.setLabel(ObjectItemTypes[i].getObjectItemTypeName());
                    //往节点里放入附加属性
                    HashMap aUserMap = new HashMap();
                    
                    // Icon looked up by type code; it is applied only when non-blank, otherwise
                    // the node keeps its default pictures.
                    String aChildIconPath = autoformSV.getObjectItemKindIcon(
                    		ObjectItemTypes[i].getObjectItemTypeCode());
                    
                    //字段1，主类型编码
                    aUserMap.put("OBJECT_ITEM_TYPE_CODE", ObjectItemTypes[i]
                            .getObjectItemTypeCode());
                    //字段2，小类id
                    aUserMap.put("OBJECT_ITEM_KIND_ID", "0");
                    //字段3，元件id
                    aUserMap.put("OBJECT_ITEM_ID", "-1");
                    //字段4，节点类型
                    aUserMap.put("OBJECT_NODE_TYPE", "OBJECT_ITEM_TYPE");
                    // Kind id 0 is what this node hands to getObjectItemKindByItemType when it is
                    // expanded; the string looks like
                    // OBJECT_ITEM_TYPE_CODE=T,OBJECT_ITEM_KIND_ID=0,... in HashMap order.
                    node.setUserObj(this.getNodeUdfObjStr(aUserMap));
                    node.setLeaf(false);
                    if(aChildIconPath != null && !aChildIconPath.trim().equals("")){
                    	node.setFoldClosePicUrl(aChildIconPath);
                    	node.setFoldOpenPicUrl(aChildIconPath);
                    	node.setLeafPicUrl(aChildIconPath);
                    }
                    
                    // Checking spreads one level per expansion: children made under a checked
                    // parent start checked, the same in all three branches.
                    if (pParentNode.isChecked()) {
                        node.setChecked(true); // 父节点是选中的时候，子节点都是选中的
                    }

                    ((AIDBTreeNode) pParentNode).addChild(node);
                }
            } else {
                //非根节点
                //拿到传入的主类的code
                String ObjectItemTypeCode = aParentItemTypeCode;
                //根据主类及其子类id找到所有的子类
                IBOObjectItemKindValue[] ObjectItemKinds = autoformSV
                        .getObjectItemKindByItemType(ObjectItemTypeCode,
                                new Long(aParentItemKindId));
                //如果返回了小类
                if (ObjectItemKinds != null && ObjectItemKinds.length > 0) {
                    //根据所有的小类构造节点
                    for (int i = 0; i < ObjectItemKinds.length; i++) {
                        // Kind nodes keep the parent's type code and store their own kind id,
                        // which their expansion passes to the kind query.
                        AIDBTreeNode node = new AIDBTreeNode();
                        //设置节点的键值
                        node.setValue(ObjectItemKinds[i].getItemKindCode());
                        //设置节点的label
                        node.setLabel(ObjectItemKinds[i].getItemKindName());
                        //往节点里放入附加属性
                        HashMap aUserMap = new HashMap();
                        //字段1，主类型编码
                        aUserMap.put("OBJECT_ITEM_TYPE_CODE",
                                aParentItemTypeCode);
                        //字段2，小类的id
                        aUserMap.put("OBJECT_ITEM_KIND_ID",
                                "" + ObjectItemKinds[i].getKindId());
                        //字段3，元件id
                        aUserMap.put("OBJECT_ITEM_ID", "-1");
                        //字段4，节点的类型
                        aUserMap.put("OBJECT_NODE_TYPE", "OBJECT_ITEM_KIND");
                        node.setUserObj(this.getNodeUdfObjStr(aUserMap));
                        node.setLeaf(false);
                        // Both folder states reuse the parent's closed-folder icon, so a type's
                        // icon carries down through every kind level.
                        node.setFoldClosePicUrl(aParentNodeIcon);
                        node.setFoldOpenPicUrl(aParentNodeIcon);
                        if (pParentNode.isChecked()) {
                            node.setChecked(true); // 父节点是选中的时候，子节点都是选中的
                        }

                        ((AIDBTreeNode) pParentNode).addChild(node);
                    }
                } else {
                    //如果没有返回任何小类，则直接返回树下面的元件
                    IBOObjectItemValue[] ObjectItems = autoformSV
                            .getObjectItemByItemKindId(aParentItemTypeCode,
                                    new Long(aParentItemKindId),
                                    aRelateObjectItemId, aRelatId,
                                    aMainObjectItemId, aAddType);
                    //构造树下面的元件节点
                    for (int i = 0; i < ObjectItems.length; i++) {
                        // Reached when the kind query returns null or an empty array. Item nodes
                        // store kind id -1 and their own item id, and take the item's type code
                        // instead of the parent's.
                        AIDBTreeNode node = new AIDBTreeNode();
                        //设置节点的键值
                        node.setValue(ObjectItems[i].getCode());
                        //设置节点的lable
                        node.setLabel(ObjectItems[i].getName());
                        //往节点里放入附加属性
                        HashMap aUserMap = new HashMap();
                        //字段1，主类型编码
                        aUserMap.put("OBJECT_ITEM_TYPE_CODE", ObjectItems[i]
                                .getItemType());
                        //字段2，小类的id
                        aUserMap.put("OBJECT_ITEM_KIND_ID", "-1");
                        //字段3，元件id
                        aUserMap.put("OBJECT_ITEM_ID", ""
                                + ObjectItems[i].getObjectItemId());
                        //字段4，节点的类型
                        aUserMap.put("OBJECT_NODE_TYPE", "OBJECT_ITEM");
                        
                        node.setUserObj(this.getNodeUdfObjStr(aUserMap));
                        // Items are not leaves, so they can still be expanded, which sends kind id
                        // -1 to the kind query.
                        node.setLeaf(false);
                        //当前节点下面的节点的图标
                        
                        String aIconPath = autoformSV.getObjectItemIcon(
                        		ObjectItems[i].getItemType());
                        if(aIconPath != null && !aIconPath.trim().equals("")){
                        	node.setFoldClosePicUrl(aIconPath);
                        	node.setFoldOpenPicUrl(aIconPath);
                        	node.setLeafPicUrl(aIconPath);
                        }
                        if (pParentNode.isChecked()) {
                            node.setChecked(true); // 父节点是选中的时候，子节点都是选中的
                        }

                        ((AIDBTreeNode) pParentNode).addChild(node);

                    }
                }

            }

        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
    }

    /**
     * Returns null for any input; a non-String arg1 or node value raises ClassCastException, which
     * is printed and rethrown.
     */
    public Object getTreeData(AIDBTreeNodeInterface parentNode, HashMap paraMap)
            throws Exception {
        try {
            String arg1 = (String) paraMap.get("arg1");
            String pParentVal = (String) parentNode.getValue();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
        return null;
    }

    private static transient Log log = LogFactory
            .getLog(com.ai.comframe.autoform.web.ObjectItemTree.class);

    //将节点的userObj字段转换成map
    public HashMap getNodeUdfObjMap(String aStr) throws Exception {
        // Parses the form written by getNodeUdfObjStr, and split drops the empty piece after the
        // final comma. Each piece needs an '=' or aValueAry[1] throws, and values must not contain
        // ',' or '='. Example: "A=1,B=2," gives {A=1, B=2}, while null or blank gives an empty
        // map.
        HashMap ret = new HashMap();
        try {
            if (aStr != null && !aStr.trim().equals("")) {
                String[] aStrAry = aStr.split(",");
                if ((aStrAry != null) && (aStrAry.length > 0)) {
                    for (int i = 0; i < aStrAry.length; i++) {
                        String[] aValueAry = aStrAry[i].split("=");
                        if ((aValueAry != null) && (aValueAry.length > 0)) {
                            ret.put(aValueAry[0], aValueAry[1]);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            throw ex;
        }
        return ret;
    }

    //将hashmap 转换为node的userObj 字段的值
    public String getNodeUdfObjStr(HashMap aMap) throws Exception {
        // Gives an empty string for a null or empty map. Keys are uppercased before their values
        // are read, so they must already be uppercase, as every caller here uses. Each pair ends
        // with a comma, in HashMap order, e.g. {A=1} becomes "A=1,".
        String ret = "";
        try {
            if (aMap != null && aMap.size() > 0) {
                StringBuffer sb = new StringBuffer();
                Iterator i = aMap.keySet().iterator();
                while (i.hasNext()) {
                    String aProp = ((String) i.next()).toUpperCase();
                    sb.append(aProp + "=" + aMap.get(aProp) + ",");
                }
                ret = sb.toString();

            }
        } catch (Exception ex) {
            throw ex;
        }

        return ret;
    }

    /**
     * Fetched through ServiceFactory on every call; getChildren calls it once per expansion.
     */
    private IAutoFormSV getAutoFormSV() {
        return (IAutoFormSV) ServiceFactory
                .getService(com.ai.comframe.autoform.service.interfaces.IAutoFormSV.class);
    }
}
