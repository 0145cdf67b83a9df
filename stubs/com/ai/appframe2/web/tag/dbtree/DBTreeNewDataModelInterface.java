// Stand-in for the outside framework's db-tree tag data model: init with the request, the root, then one level per expansion.
package com.ai.appframe2.web.tag.dbtree;

import javax.servlet.ServletRequest;

public interface DBTreeNewDataModelInterface {
    AIDBTreeNodeInterface getRootNode();

    void init(ServletRequest request) throws Exception;

    void getChildren(AIDBTreeNodeInterface parent, int level) throws Exception;
}
