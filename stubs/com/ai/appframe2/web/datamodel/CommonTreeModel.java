// Stand-in for the outside framework's web tree data model: the request keys naming the expanded parent node.
package com.ai.appframe2.web.datamodel;

public class CommonTreeModel {
    public static final String PARENT_NODE_ID = "PARENT_NODE_ID";
    public static final String PARENT_NODE_NAME = "PARENT_NODE_NAME";
}
