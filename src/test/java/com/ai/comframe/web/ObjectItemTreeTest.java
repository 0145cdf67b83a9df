/*
 * Builds auto-form item trees from raw SQL rows and walks them level by level through /DBTree.
 * node() fetches one level, and expand() turns a returned node into the parameters that fetch its
 * children. attr() reads single keys out of a node's userObj. One test goes from item type through
 * kind to item, including the filter that hides items already related. The other goes from a main
 * item through a child type to its related items.
 */
package com.ai.comframe.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.Test;

/** The auto-form item trees served level by level through /DBTree. */
public class ObjectItemTreeTest {
    /**
     * Registers configuration: a row for table OBJECT_ITEM, column ITEM_TYPE declares a type and
     * its label, and a row for OBJECT_ITEM_KIND_ICON gives a type its icon.
     */
    private static final String CONFIG = "insert into OBJECT_ITEM_CONFIG (ID, TABLE_NAME, COLUMN_NAME, VALUE, DESCRIPTION) values (?, ?, ?, ?, ?)";

    /** the <Node> a tree request answers */
    private static Element node(String query) throws Exception {
        // The response begins with the status code and a space, so substring(4) drops "200 " and
        // leaves the XML whose root holds the tree's Node.
        String r = WebServer.get("/DBTree?model=com.ai.comframe.autoform.web." + query);
        assertTrue(r, r.startsWith("200 <?xml"));
        return DocumentHelper.parseText(r.substring(4)).getRootElement().element("Node");
    }

    /** the request that expands a node the tree gave */
    private static String expand(Element n) throws Exception {
        // Encodes value and userObj, since userObj holds commas and '=' signs. The icon is passed
        // only if the node has one, which is how a child level gets the same picture.
        return "&value=" + URLEncoder.encode(n.attributeValue("value"), "UTF-8") + "&userObj=" + URLEncoder.encode(n.attributeValue("userObj"), "UTF-8")
                + (n.attributeValue("foldClosePicUrl") == null ? "" : "&icon=" + n.attributeValue("foldClosePicUrl"));
    }

    private static String attr(Element n, String key) {
        // Captures the text after "key=" up to the next comma, e.g. "A=1,OBJECT_ITEM_ID=42,B=x"
        // gives "42". The value must be followed by a comma; otherwise nothing matches and the
        // whole userObj comes back.
        return n.attributeValue("userObj").replaceAll(".*(^|,)" + key + "=([^,]*),.*", "$2");
    }

    @Test
    public void itemTreeGoesFromTypesThroughKindsToItems() throws Exception {
        String type = "T" + System.nanoTime();
        long kind = WebServer.id(), item = WebServer.id();
        WebServer.sql(CONFIG, new Object[] { Long.valueOf(WebServer.id()), "OBJECT_ITEM", "ITEM_TYPE", type, "表单类型" });
        WebServer.sql(CONFIG, new Object[] { Long.valueOf(WebServer.id()), "OBJECT_ITEM_KIND_ICON", type, "/img/form.gif", null });
        // A kind with parent 0 is a top-level kind of the new type.
        WebServer.sql("insert into OBJECT_ITEM_KIND (KIND_ID, PARENT_KIND_ID, ITEM_KIND_CODE, ITEM_KIND_NAME, OBJECT_ITEM_TYPE) values (?, 0, 'K1', '一类', ?)",
                new Object[] { Long.valueOf(kind), type });
        WebServer.sql("insert into OBJECT_ITEM (OBJECT_ITEM_ID, CODE, NAME, ITEM_TYPE, STATE) values (?, 'F1', '申请单', ?, 'U')", new Object[] { Long.valueOf(item), type });
        // Places the item under the kind, which is what lets the item appear when the kind is
        // expanded.
        WebServer.sql("insert into OBJECT_ITEM_KIND_ELEMENT (ITEM_KIND_RELAT_ID, ITEM_KIND_ID, OBJECT_ITEM_ID) values (?, ?, ?)",
                new Object[] { Long.valueOf(WebServer.id()), Long.valueOf(kind), Long.valueOf(item) });

        String m = "ObjectItemTree&OBJECT_ITEM_TYPE=" + type;
        Element root = node(m);
        // The root label is fixed text, whatever the type.
        assertEquals("元件资产库", root.attributeValue("label"));
        Element typeNode = root.element("Node");
        assertEquals(type, typeNode.attributeValue("value"));
        assertEquals("表单类型", typeNode.attributeValue("label"));
        assertEquals("/img/form.gif", typeNode.attributeValue("foldClosePicUrl"));

        Element kindNode = node(m + expand(typeNode)).element("Node");
        assertEquals("一类", kindNode.attributeValue("label"));
        assertEquals(String.valueOf(kind), attr(kindNode, "OBJECT_ITEM_KIND_ID"));
        // The kind shows the type's icon because expand passed it along as &icon.
        assertEquals("/img/form.gif", kindNode.attributeValue("foldOpenPicUrl"));

        Element itemNode = node(m + expand(kindNode)).element("Node");
        assertEquals("F1", itemNode.attributeValue("value"));
        assertEquals("申请单", itemNode.attributeValue("label"));
        assertEquals(String.valueOf(item), attr(itemNode, "OBJECT_ITEM_ID"));
        assertEquals("OBJECT_ITEM", attr(itemNode, "OBJECT_NODE_TYPE"));
        // an item already related to OBJECT_ITEM_ID is not offered again
        WebServer.sql("insert into OBJECT_ITEM_RELAT (ITEM_RELAT_ID, OBJECT_ITEM_ID, RELAT_OBJECT_ITEM_ID, STATE) values (?, 77, ?, 'U')",
                new Object[] { Long.valueOf(WebServer.id()), Long.valueOf(item) });
        // Id 77 stands for an item that already has a relation to F1, so expanding the kind for it
        // lists no items.
        assertEquals(0, node(m + "&OBJECT_ITEM_ID=77" + expand(kindNode)).elements("Node").size());
    }

    @Test
    public void relatTreeListsChildTypesThenTheRelatedItems() throws Exception {
        String type = "R" + System.nanoTime(), child = "C" + System.nanoTime();
        long main = WebServer.id(), related = WebServer.id(), relat = WebServer.id();
        // The child type is registered under the column "<type>_CHILD", which is what makes it a
        // child of the main type.
        WebServer.sql(CONFIG, new Object[] { Long.valueOf(WebServer.id()), "OBJECT_ITEM", type + "_CHILD", child, "联系人" });
        WebServer.sql("insert into OBJECT_ITEM (OBJECT_ITEM_ID, CODE, NAME, ITEM_TYPE, STATE) values (?, 'M', '客户', ?, 'U')", new Object[] { Long.valueOf(main), type });
        WebServer.sql("insert into OBJECT_ITEM (OBJECT_ITEM_ID, CODE, NAME, ITEM_TYPE, STATE) values (?, 'P', '张三', ?, 'U')", new Object[] { Long.valueOf(related), child });
        // The relation type "<type>.<child>" ties the related item to the child type node, whose
        // OBJECT_NODE_RELAT_CODE must match it.
        WebServer.sql("insert into OBJECT_ITEM_RELAT (ITEM_RELAT_ID, OBJECT_ITEM_ID, RELAT_OBJECT_ITEM_ID, RELAT_TYPE, STATE) values (?, ?, ?, ?, 'U')",
                new Object[] { Long.valueOf(relat), Long.valueOf(main), Long.valueOf(related), type + "." + child });

        String m = "ObjectItemRelatTree&OBJECT_ITEM_TYPE=" + type + "&OBJECT_ITEM_ID=" + main + "&OBJECT_ITEM_NAME=" + URLEncoder.encode("客户", "UTF-8");
        Element root = node(m);
        assertEquals("客户", root.attributeValue("label"));
        Element typeNode = root.element("Node");
        assertEquals("联系人", typeNode.attributeValue("label"));
        assertEquals(type + "." + child, attr(typeNode, "OBJECT_NODE_RELAT_CODE"));

        Element relatNode = node(m + expand(typeNode)).element("Node");
        // A related item's node value is the relation row id, not the item id, which is carried in
        // userObj.
        assertEquals(String.valueOf(relat), relatNode.attributeValue("value"));
        assertEquals("张三", relatNode.attributeValue("label"));
        assertEquals(String.valueOf(related), attr(relatNode, "OBJECT_ITEM_ID"));
        assertEquals("OBJECT_ITEM_RELAT", attr(relatNode, "OBJECT_NODE_TYPE"));
        // A non-numeric OBJECT_ITEM_ID makes the tree request fail with status 500.
        assertTrue(WebServer.get("/DBTree?model=com.ai.comframe.autoform.web.ObjectItemTree&OBJECT_ITEM_ID=x").startsWith("500 "));
    }
}
