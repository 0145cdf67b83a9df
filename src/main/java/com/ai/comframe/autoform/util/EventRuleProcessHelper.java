/*
 * Turns a list of event rules into HTML written to a page writer: one script tag per distinct rule
 * file, then an inline script that defines afBindRule and registers a load handler calling it once
 * per active rule. getMap builds the request-parameter map that writerRuleToPage uses to fill
 * placeholders in each rule's argument values.
 */
package com.ai.comframe.autoform.util;

import com.ai.appframe2.util.StringUtils;
import com.ai.comframe.autoform.ivalues.IQBOObjectJsRuleSetValue;

import java.io.Writer;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * 专门为AutoForm模版页面编写的页面元素事件与事件处理规则的绑定：每个规则所在的JS文件引入一次，
 * 页面加载后把规则函数 FUNC_NAME(参数值...) 绑定到页面对象 OBJ_NAME（有 CHILD_OBJ_NAME 时为其中该名称的元素）的事件 EVENT_NAME 上。
 * 参数值按 PARAM_VALUE_LIST（[{"1":"v1"},{"2":"v2"}]）的顺序，值中的 ${名称} 换成同名的请求参数。状态为负（无效）的规则不绑定。
 */
public class EventRuleProcessHelper {
	/**
	 * Matches one "key":"value" pair whose key and value may hold backslash escapes. Keys are
	 * ignored, so arguments follow the order of the pairs in the text.
	 */
	private static final Pattern VALUE = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
	/**
	 * Captures the name between ${ and the first }, so a name can be empty but cannot contain }.
	 */
	private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([^}]*)\\}");
	/**
	 * In the browser, finds the object by id, then narrows it to a descendant with the child name
	 * or else an element with the child id. It strips a leading "on" and lowercases the event, so
	 * onClick becomes click for addEventListener or onclick for attachEvent. A missing element is
	 * skipped silently.
	 */
	private static final String BIND = "function afBindRule(obj,child,evt,fn){var o=document.getElementById(obj);"
			+ "if(o&&child)o=o.querySelector(\"[name='\"+child+\"']\")||document.getElementById(child);if(!o)return;"
			+ "var t=evt.replace(/^on/i,\"\").toLowerCase();if(o.addEventListener)o.addEventListener(t,fn,false);else o.attachEvent(\"on\"+t,fn);}\n";

	/** 请求参数：名称 -> 第一个值 */
	public static Map getMap(HttpServletRequest req) {
		Map map = new HashMap();
		for (Enumeration e = req.getParameterNames(); e.hasMoreElements();) {
			String name = (String) e.nextElement();
			// getParameter keeps only the first value of a repeated parameter.
			map.put(name, req.getParameter(name));
		}
		return map;
	}

	public static void writerRuleToPage(PageContext pageContext, HttpServletRequest req, Writer writer, IQBOObjectJsRuleSetValue[] rules,
			Map params) throws Exception {
		// The LinkedHashSet drops repeated file names while keeping the order in which each was
		// first used.
		Set files = new LinkedHashSet();
		StringBuffer binds = new StringBuffer();
		for (int i = 0; i < rules.length; i++) {
			if (rules[i].getState() < 0)
				continue;
			if (!StringUtils.isEmptyString(rules[i].getFileName()))
				files.add(rules[i].getFileName());
			// Object, child and event names become escaped JavaScript string literals, but the
			// function name is written raw and must be a valid expression in the page. The wrapper
			// calls it with fixed string arguments each time the event fires.
			binds.append("afBindRule(").append(js(rules[i].getObjName())).append(",").append(js(rules[i].getChildObjName())).append(",")
					.append(js(rules[i].getEventName())).append(",function(){return ").append(rules[i].getFuncName()).append("(")
					.append(args(rules[i].getParamValueList(), params)).append(");});\n");
		}
		for (Iterator it = files.iterator(); it.hasNext();) {
			String file = (String) it.next();
			// Adds a slash when the name lacks one, so with context path /app both js/a.js and
			// /js/a.js become /app/js/a.js.
			writer.write("<script type=\"text/javascript\" src=\"" + req.getContextPath() + (file.startsWith("/") ? "" : "/") + file
					+ "\"></script>\n");
		}
		writer.write("<script type=\"text/javascript\">\n" + BIND + "(function(){var b=function(){\n" + binds
				+ "};if(window.addEventListener)window.addEventListener(\"load\",b,false);else window.attachEvent(\"onload\",b);})();\n</script>\n");
	}

	private static String args(String paramValueList, Map params) {
		StringBuffer sb = new StringBuffer();
		Matcher m = VALUE.matcher(paramValueList == null ? "" : paramValueList);
		while (m.find()) {
			// Each value is unescaped before placeholder replacement and escaped again by js(), so
			// escapes in the list are not doubled. For example, [{"1":"id=${orderId}"},{"2":"x"}]
			// with orderId=5 yields "id=5","x". A name with no matching parameter becomes empty.
			Matcher p = PLACEHOLDER.matcher(StringEscapeUtils.unescapeJavaScript(m.group(2)));
			StringBuffer value = new StringBuffer();
			while (p.find()) {
				Object v = params.get(p.group(1));
				// quoteReplacement keeps a $ or \ inside a parameter value from being read as a
				// group reference.
				p.appendReplacement(value, Matcher.quoteReplacement(v == null ? "" : v.toString()));
			}
			p.appendTail(value);
			sb.append(sb.length() > 0 ? "," : "").append(js(value.toString()));
		}
		return sb.toString();
	}

	private static String js(String s) {
		return "\"" + StringEscapeUtils.escapeJavaScript(s == null ? "" : s) + "\"";
	}
}
