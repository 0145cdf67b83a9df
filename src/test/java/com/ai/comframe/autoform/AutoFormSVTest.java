/*
 * Exercises IAutoFormSV end to end against the configured service and store. Helpers build beans,
 * wrap each in a one-row DataContainerList, save it, and take the new id from the text answer. The
 * first test builds a kind tree, a workflow, a node and an attribute set, links them through
 * OBJECT_ITEM_RELAT and OBJECT_ITEM_RELAT_RELAT, and reads them back through the lookup methods.
 * The second saves two JS rules and a page bound to them, then renders the bindings as script
 * through EventRuleProcessHelper with a stub request. Every name carries a System.nanoTime suffix
 * so repeated runs against one database do not collide.
 */
package com.ai.comframe.autoform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.service.ServiceFactory;
import com.ai.appframe2.web.DataContainerList;
import com.ai.comframe.autoform.bo.BOObjectItemBean;
import com.ai.comframe.autoform.bo.BOObjectItemKindBean;
import com.ai.comframe.autoform.bo.BOObjectItemSetBean;
import com.ai.comframe.autoform.bo.BOObjectJsRuleBean;
import com.ai.comframe.autoform.bo.BOObjectJsRulesetRuleBean;
import com.ai.comframe.autoform.ivalues.IBOObjectItemAttributeValue;
import com.ai.comframe.autoform.ivalues.IBOObjectItemKindValue;
import com.ai.comframe.autoform.ivalues.IBOObjectItemRelatRelatValue;
import com.ai.comframe.autoform.ivalues.IBOObjectItemSetValue;
import com.ai.comframe.autoform.ivalues.IBOObjectItemValue;
import com.ai.comframe.autoform.ivalues.IQBOObjectItemRelateValue;
import com.ai.comframe.autoform.ivalues.IQBOObjectJsRuleSetValue;
import com.ai.comframe.autoform.service.interfaces.IAutoFormSV;
import com.ai.comframe.autoform.util.EventRuleProcessHelper;

import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

public class AutoFormSVTest {

	/**
	 * The service is looked up again on every call, so the helpers share no state except the
	 * database.
	 */
	private static IAutoFormSV sv() {
		return (IAutoFormSV) ServiceFactory.getService(IAutoFormSV.class);
	}

	/** the number at the end of a "Y保存成功！...编号为：<id>。" answer */
	private static long id(String answer) {
		// The answer is the assertion message, so a failed save shows the service's own text.
		assertTrue(answer, answer.startsWith("Y"));
		// The regex must match the whole answer and keeps only the digits between the last
		// full-width colon and the closing full-width stop; an answer ending "编号为：42。" gives 42,
		// and an answer of any other shape stays unchanged and fails in parseLong.
		return Long.parseLong(answer.replaceAll("^.*：(\\d+)。$", "$1"));
	}

	private static long kind(String name, String itemType, long parent) throws Exception {
		BOObjectItemKindBean kind = new BOObjectItemKindBean();
		kind.setItemKindName(name);
		// Name and code are the same string.
		kind.setItemKindCode(name);
		kind.setObjectItemType(itemType);
		// A parent of 0 makes a top-level kind, which is how root later shows up under
		// getObjectItemKindByItemType("WORKFLOW", 0).
		kind.setParentKindId(parent);
		return id(sv().saveObjectItemKind(kind));
	}

	private static DataContainerList list(DataContainerInterface dc) {
		// The two-level array holds one row containing one bean.
		return new DataContainerList(new DataContainerInterface[][] { { dc } });
	}

	private static BOObjectItemBean item(String code, String type) throws Exception {
		BOObjectItemBean item = new BOObjectItemBean();
		item.setCode(code);
		item.setName("name of " + code);
		item.setItemType(type);
		return item;
	}

	private static long save(BOObjectItemBean item, long kindId) throws Exception {
		// "ObjectItemDc" is the name under which the service finds the item's list; the id in the
		// answer belongs to the new item.
		return id(sv().saveObjectItem(new String[] { "ObjectItemDc" }, new DataContainerList[] { list(item) }, kindId));
	}

	@Test
	public void workflowWithNodeAndAttributeSetIsSavedRelatedAndReadBack() throws Exception {
		String n = String.valueOf(System.nanoTime());
		long root = kind("forms" + n, "WORKFLOW", 0);
		long child = kind("orders" + n, "WORKFLOW", root);
		// the attributes of a new set go to the ATTRIBUTE kind of the same name (else a CONNECT BY query builds it)
		kind("orders" + n, "ATTRIBUTE", 0);
		// The set's attributes come from this config entry as comma-separated CODE:title pairs, so
		// the set saved below gets two attributes, ORDER_NO and AMOUNT, with AMOUNT titled "金额".
		ServiceManager.getConfig().setProperty("set.ORDER" + n, "ORDER_NO:单号,AMOUNT:金额");

		BOObjectItemBean wf = item("WF" + n, "WORKFLOW");
		wf.setDataCommitSv("order.Commit");
		wf.setDataCommitSvFunction("save");
		// The workflow and node are saved in root and the set in child, so root holds exactly one
		// WORKFLOW item at the end of the test.
		long wfId = save(wf, root);
		long nodeId = save(item("NODE" + n, "WORKFLOW_NODE"), root);
		BOObjectItemSetBean set = new BOObjectItemSetBean();
		set.setSetName("ORDER" + n);
		set.setUiTagType("form");
		// The set item and its set bean are saved in one call under two DC names; the id in the
		// answer is the SET item's id.
		String answer = sv().saveObjectItem(new String[] { "ObjectItemDc", "ObjectItemSetDc" },
				new DataContainerList[] { list(item("SET" + n, "SET")), list(set) }, child);
		long setId = id(answer);

		assertTrue(sv().addObjectItemRelat(wfId, new Long[] { new Long(nodeId) }, "WORKFLOW.WORKFLOW_NODE", "OBJECT_ITEM_RELAT", 0, null, null));
		// Each new workflow has exactly one WORKFLOW_NODE relation, so element 0 is the one just
		// added; its relatId anchors the next level.
		long relatId = sv().getObjectItemRelate(wfId, "WORKFLOW.WORKFLOW_NODE")[0].getRelatId();
		// The set hangs on the workflow-node relation rather than on an item, so the item id is 0
		// and relatId is passed as the parent.
		assertTrue(sv().addObjectItemRelat(0, new Long[] { new Long(setId) }, "WORKFLOW.WORKFLOW_NODE.SET", "OBJECT_ITEM_RELAT_RELAT", relatId, "Y", "N"));
		IBOObjectItemRelatRelatValue[] sets = sv().getObjectItemRelatRelat(relatId, -1, "WORKFLOW.WORKFLOW_NODE.SET");
		assertEquals(1, sets.length);
		assertEquals("name of SET" + n, sets[0].getName());
		// Both attributes were created from the config entry when the set was saved.
		IQBOObjectItemRelateValue[] attrs = sv().getObjectItemRelate(setId, "SET.ATTRIBUTE");
		assertEquals(2, attrs.length);
		Long[] attrIds = { new Long(attrs[0].getRelatObjectItemId()), new Long(attrs[1].getRelatObjectItemId()) };
		// Both attributes are attached under the set's relation, completing the chain WORKFLOW,
		// NODE, SET, ATTRIBUTE.
		assertTrue(sv().addObjectItemRelat(0, attrIds, "WORKFLOW.WORKFLOW_NODE.SET.ATTRIBUTE", "OBJECT_ITEM_RELAT_RELAT",
				sets[0].getRelatRelatId(), "Y", "N"));

		assertEquals("WF" + n, sv().getObjectItemDetail(wfId).getCode());
		assertEquals(nodeId, sv().getObjectItemDetailByCode("NODE" + n).getObjectItemId());
		List nodeSets = sv().getSetsByFlowNodeCode("WF" + n, "NODE" + n);
		assertEquals(1, nodeSets.size());
		assertEquals("ORDER" + n, ((IBOObjectItemSetValue) nodeSets.get(0)).getSetName());
		List fields = sv().getAttrsByFlowNodeCodeSetId("WF" + n, "NODE" + n, setId);
		assertEquals(2, fields.size());
		// The order of the returned fields is not relied on, so AMOUNT is picked by name.
		IBOObjectItemAttributeValue amount = (IBOObjectItemAttributeValue) fields.get(0);
		if (!"AMOUNT".equals(amount.getName()))
			amount = (IBOObjectItemAttributeValue) fields.get(1);
		// The title comes from the config entry at the top of the test.
		assertEquals("金额", amount.getTitleName());
		assertEquals("1", amount.getIsVisible());
		assertEquals("0", amount.getIsEdit());
		IBOObjectItemValue node = sv().getObjectItemInfo("WF" + n, "NODE" + n);
		assertEquals("NODE" + n, node.getCode());
		// "order.Commit" was set only on the workflow item, yet the node read by workflow and node
		// code carries it.
		assertEquals("order.Commit", node.getDataCommitSv());

		// Roots from earlier runs are listed too, so only membership of this root is checked.
		IBOObjectItemKindValue[] top = sv().getObjectItemKindByItemType("WORKFLOW", 0);
		boolean listed = false;
		for (int i = 0; i < top.length; i++)
			listed |= top[i].getKindId() == root;
		assertTrue(listed);
		// root is new and has only one child kind.
		IBOObjectItemKindValue[] under = sv().getObjectItemKindByItemType("WORKFLOW", root);
		assertEquals(1, under.length);
		assertEquals(child, under[0].getKindId());
		assertEquals(root, sv().getObjectItemKindDetail(String.valueOf(child)).getParentKindId());
		IBOObjectItemValue[] inRoot = sv().getObjectItemByItemKindId("WORKFLOW", root, 0, 0, 0, null);
		assertEquals(1, inRoot.length);
		assertEquals(wfId, inRoot[0].getObjectItemId());
		// The SET item saved in child must be listed under that kind.
		assertFalse(sv().getObjectItemByItemKindId("SET", child, 0, 0, 0, null).length == 0);
	}

	/**
	 * The function name is unique to this run, so the first rule returned by the lookup is the one
	 * just saved.
	 */
	private static long jsRule(String func, String file) throws Exception {
		BOObjectJsRuleBean rule = new BOObjectJsRuleBean();
		rule.setRuleName("rule " + func);
		rule.setFuncName(func);
		rule.setFileName(file);
		assertTrue(sv().saveJsRuleConfig(new DataContainerList[] { list(rule) }));
		return sv().getObjectJsRule(null, func, null, 1, 10)[0].getRuleId();
	}

	private static BOObjectJsRulesetRuleBean binding(long ruleId, String child, String values) throws Exception {
		BOObjectJsRulesetRuleBean b = new BOObjectJsRulesetRuleBean();
		b.setRuleId(ruleId);
		b.setEventName("onchange");
		b.setObjName("orderForm");
		b.setChildObjName(child);
		b.setParamValueList(values);
		return b;
	}

	@Test
	public void pageRulesAreWrittenAsScriptsBoundToTheirElements() throws Exception {
		String n = String.valueOf(System.nanoTime());
		// Both rules point to the same script file, which the page must include only once.
		long max = jsRule("maxAmount" + n, "js/rules.js"), req = jsRule("required" + n, "js/rules.js");
		BOObjectJsRulesetRuleBean onItem = binding(req, "ORDER_NO", "[]");
		onItem.set("OBJECT_ITEM_ID", new Long(0)); // as the page posts it: 0 for the item saved in this call
		DataContainerList bindings = new DataContainerList(new DataContainerInterface[][] { {
				binding(max, "AMOUNT", "[{\"1\":\"${limit}\"},{\"2\":\"too \\\"much\\\"\"}]"), onItem } });
		long page = id(sv().saveObjectItem(new String[] { "ObjectItemDc", "ObjectItemSetEventDc" },
				new DataContainerList[] { list(item("PAGE" + n, "PAGEBLOCK")), bindings }, kind("pages" + n, "PAGEBLOCK", 0)));

		// Both bindings saved with the page are read back by the page's id.
		IQBOObjectJsRuleSetValue[] rules = sv().getObjectJsRuleSetValue(String.valueOf(page));
		assertEquals(2, rules.length);
		assertEquals(1, sv().getObjectJsRuleSetValues(String.valueOf(page), 2, 1).length);
		final Map params = new HashMap();
		params.put("limit", "500");
		// The proxy answers getParameterNames and getParameter from params and getContextPath with
		// "/app"; every other method returns null, so a method with a primitive return type would
		// throw NullPointerException.
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { HttpServletRequest.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) {
						if (m.getName().equals("getParameterNames"))
							return Collections.enumeration(params.keySet());
						if (m.getName().equals("getParameter"))
							return params.get(args[0]);
						return m.getName().equals("getContextPath") ? "/app" : null;
					}
				});
		StringWriter out = new StringWriter();
		// The map built from the request supplies the value for ${limit}, which is why the output
		// holds "500".
		EventRuleProcessHelper.writerRuleToPage(null, request, out, rules, EventRuleProcessHelper.getMap(request));

		String js = out.toString();
		String include = "<script type=\"text/javascript\" src=\"/app/js/rules.js\"></script>";
		// The shared file's script tag may not appear twice.
		assertEquals(js.indexOf(include), js.lastIndexOf(include));
		// Values are passed in key order 1, 2, with ${limit} filled in as "500" and the inner
		// quotes escaped again; an index above 0 also means the binding is written after the
		// include.
		assertTrue(js, js.indexOf("afBindRule(\"orderForm\",\"AMOUNT\",\"onchange\",function(){return maxAmount" + n
				+ "(\"500\",\"too \\\"much\\\"\");});") > 0);
		// The "[]" list gives a call with no arguments.
		assertTrue(js, js.indexOf("afBindRule(\"orderForm\",\"ORDER_NO\",\"onchange\",function(){return required" + n + "();});") > 0);
	}
}
