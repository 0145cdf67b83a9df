// Stand-in for the outside framework's db-tree tag node: a plain bean with a list of children.
package com.ai.appframe2.web.tag.dbtree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AIDBTreeNode implements AIDBTreeNodeInterface, Serializable {
    private String value, label, userObj, foldOpenPicUrl, foldClosePicUrl, leafPicUrl;
    private boolean checked, leaf;
    private final List children = new ArrayList();

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getUserObj() {
        return userObj;
    }

    public void setUserObj(String userObj) {
        this.userObj = userObj;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isLeaf() {
        return leaf;
    }

    public void setLeaf(boolean leaf) {
        this.leaf = leaf;
    }

    public String getFoldOpenPicUrl() {
        return foldOpenPicUrl;
    }

    public void setFoldOpenPicUrl(String url) {
        foldOpenPicUrl = url;
    }

    public String getFoldClosePicUrl() {
        return foldClosePicUrl;
    }

    public void setFoldClosePicUrl(String url) {
        foldClosePicUrl = url;
    }

    public String getLeafPicUrl() {
        return leafPicUrl;
    }

    public void setLeafPicUrl(String url) {
        leafPicUrl = url;
    }

    public void addChild(AIDBTreeNodeInterface child) {
        children.add(child);
    }

    public List getChildren() {
        return children;
    }
}
