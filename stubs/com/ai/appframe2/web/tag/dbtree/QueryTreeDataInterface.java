// Stand-in for the outside framework's db-tree tag query hook.
package com.ai.appframe2.web.tag.dbtree;

import java.util.HashMap;

public interface QueryTreeDataInterface {
    Object getTreeData(AIDBTreeNodeInterface parent, HashMap params) throws Exception;
}
