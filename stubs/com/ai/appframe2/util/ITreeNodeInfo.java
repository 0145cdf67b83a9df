// Stand-in for the outside framework's tree-table row: id, parent id and sort order in; level, child count and child rows filled by SortTreeNode.
package com.ai.appframe2.util;

public interface ITreeNodeInfo {
	long getId();

	void setId(long id);

	long getParentId();

	void setParentId(long parentId);

	long getSortId();

	void setSortId(long sortId);

	int getLevel();

	void setLevel(int level);

	int getChildCount();

	void setChildCount(int count);

	String getChildRowIndexs();

	void setChildRowIndexs(String rows);
}
