// Stand-in for the outside framework's db-tree tag node.
package com.ai.appframe2.web.tag.dbtree;

import java.util.List;

public interface AIDBTreeNodeInterface {
    String getValue();

    void setValue(String value);

    String getLabel();

    void setLabel(String label);

    String getUserObj();

    void setUserObj(String userObj);

    boolean isChecked();

    boolean isLeaf();

    String getFoldClosePicUrl();

    String getFoldOpenPicUrl();

    String getLeafPicUrl();

    List getChildren();
}
