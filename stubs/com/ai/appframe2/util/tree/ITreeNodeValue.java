// Stand-in for the outside framework's web tree node value (id, name, link, and how to load its children).
package com.ai.appframe2.util.tree;

public interface ITreeNodeValue {
	String getNodeId();

	void setNodeId(String nodeId);

	String getNodeName();

	void setNodeName(String nodeName);

	String getWebUrl();

	void setWebUrl(String webUrl);

	String getChildNodeType();

	void setChildNodeType(String childNodeType);

	String getChildNodeParam();

	void setChildNodeParam(String childNodeParam);
}
