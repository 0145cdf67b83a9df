// Stand-in for the outside framework's tree sorter: orders flat rows depth-first by parent id and sort id.
package com.ai.appframe2.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SortTreeNode {
	private final List rows = new ArrayList();

	/**
	 * Rows whose parent id is no row's id are roots (level 0). Children follow their parent,
	 * ordered by sort id then input order; each row gets its level, child count and the
	 * comma-separated result indexes of its children.
	 */
	public static SortTreeNode buildTree(ITreeNodeInfo[] nodes) {
		Set ids = new HashSet();
		for (int i = 0; i < nodes.length; i++)
			ids.add(new Long(nodes[i].getId()));
		List roots = new ArrayList();
		for (int i = 0; i < nodes.length; i++) {
			if (!ids.contains(new Long(nodes[i].getParentId())))
				roots.add(nodes[i]);
		}
		SortTreeNode tree = new SortTreeNode();
		tree.add(roots, nodes, 0);
		for (int i = 0; i < tree.rows.size(); i++) {
			ITreeNodeInfo node = (ITreeNodeInfo) tree.rows.get(i);
			StringBuffer indexes = new StringBuffer();
			int count = 0;
			for (int j = i + 1; j < tree.rows.size(); j++) {
				if (isChild((ITreeNodeInfo) tree.rows.get(j), node)) {
					indexes.append(count++ > 0 ? "," : "").append(j);
				}
			}
			node.setChildCount(count);
			node.setChildRowIndexs(indexes.toString());
		}
		return tree;
	}

	private void add(List level, ITreeNodeInfo[] nodes, int depth) {
		Collections.sort(level, new Comparator() {
			public int compare(Object a, Object b) {
				return Long.compare(((ITreeNodeInfo) a).getSortId(), ((ITreeNodeInfo) b).getSortId());
			}
		});
		for (int i = 0; i < level.size(); i++) {
			ITreeNodeInfo node = (ITreeNodeInfo) level.get(i);
			node.setLevel(depth);
			rows.add(node);
			List children = new ArrayList();
			for (int j = 0; j < nodes.length; j++) {
				if (isChild(nodes[j], node))
					children.add(nodes[j]);
			}
			add(children, nodes, depth + 1);
		}
	}

	private static boolean isChild(ITreeNodeInfo child, ITreeNodeInfo parent) {
		return child != parent && child.getParentId() == parent.getId();
	}

	/** The rows in tree order, in an array of the given array's type. */
	public Object[] toArrayOfData(Object[] typedArray) {
		return rows.toArray(typedArray);
	}
}
