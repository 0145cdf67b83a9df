// Stand-in for the outside framework's web tree node bean.
package com.ai.appframe2.util.tree.impl;

import java.io.Serializable;

import com.ai.appframe2.util.tree.ITreeNodeValue;

public class TreeNodeBean implements ITreeNodeValue, Serializable {
	private String nodeId;
	private String nodeName;
	private String webUrl;
	private String childNodeType;
	private String childNodeParam;

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	public String getChildNodeType() {
		return childNodeType;
	}

	public void setChildNodeType(String childNodeType) {
		this.childNodeType = childNodeType;
	}

	public String getChildNodeParam() {
		return childNodeParam;
	}

	public void setChildNodeParam(String childNodeParam) {
		this.childNodeParam = childNodeParam;
	}
}
