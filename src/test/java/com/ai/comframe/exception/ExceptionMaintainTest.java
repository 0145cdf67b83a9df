/*
 * Exercises the exception-maintenance service by saving exception codes, descriptions, relations
 * and rules, then reading them back through count, paged and lookup queries. Every key is built
 * from System.nanoTime, so rows left by earlier runs never match a test's filters. Each call
 * fetches the service again through maintain(). The first test checks the order and paging of
 * codes and the links from a code to its description and rule. The second checks that a code in
 * state "E" is not listed, and that saving a description read back from the service updates its
 * row instead of adding one.
 */
package com.ai.comframe.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ai.appframe2.service.ServiceFactory;
import com.ai.comframe.exception.db.ExceptionCodeBean;
import com.ai.comframe.exception.db.ExceptionDescBean;
import com.ai.comframe.exception.db.ExceptionRelationBean;
import com.ai.comframe.exception.db.ExceptionRuleBean;
import com.ai.comframe.exception.db.IExceptionCodeValue;
import com.ai.comframe.exception.db.IExceptionDescValue;
import com.ai.comframe.exception.db.IExceptionRelationUnionValue;
import com.ai.comframe.exception.db.IExceptionRelationValue;
import com.ai.comframe.exception.db.IExceptionRuleValue;
import com.ai.comframe.exception.service.interfaces.IExceptionMaintain;

import org.junit.Test;

public class ExceptionMaintainTest {

	/**
	 * Looked up on every use rather than cached, so each test step goes through ServiceFactory.
	 */
	private static IExceptionMaintain maintain() {
		return (IExceptionMaintain) ServiceFactory.getService(IExceptionMaintain.class);
	}

	/**
	 * Builds an unsaved code bean whose name is derived from the code, e.g. "name EM123-A". The
	 * type becomes the first filter of the code queries, and the state decides whether
	 * queryExcepCodeAndName lists the code.
	 */
	private static ExceptionCodeBean code(String code, String type, String state) throws Exception {
		ExceptionCodeBean c = new ExceptionCodeBean();
		c.setExceptionCode(code);
		c.setExceptionName("name " + code);
		c.setWorkflowObjectTypeId(type);
		c.setState(state);
		return c;
	}

	@Test
	public void codesDescriptionsRelationsAndRulesAreAddedAndListed() throws Exception {
		String n = "EM" + System.nanoTime();
		// B is saved before A, so finding A first in the query results shows they are sorted by
		// code, not by insertion order.
		maintain().saveExceptionCode(new ExceptionCodeBean[] { code(n + "-B", "ORDER" + n, "U"), code(n + "-A", "ORDER" + n, "U") });
		ExceptionDescBean d = new ExceptionDescBean();
		d.setExceptionDescCode("D" + n);
		d.setExceptionDescName("stock missing");
		d.setState("U");
		maintain().saveExceptionDesc(new ExceptionDescBean[] { d });
		ExceptionRelationBean r = new ExceptionRelationBean();
		r.setExceptionCode(n + "-A");
		r.setExceptionDescCode("D" + n);
		r.setState("U");
		maintain().saveExceptionRela(new ExceptionRelationBean[] { r });
		ExceptionRuleBean u = new ExceptionRuleBean();
		u.setExceptionDescCode("D" + n);
		u.setCurrentWorkFlowCode("order.Flow");
		u.setNextWorkFlowCode("order.Refill");
		u.setState("U");
		maintain().saveExceptionRule(new ExceptionRuleBean[] { u });

		// Both codes share the type "ORDER"+n and contain n, so filtering by type plus code
		// fragment counts exactly 2.
		assertEquals(2, maintain().queryExceptionCodeCount("ORDER" + n, n));
		// Passing -1 as the first of the last two arguments returns every match. With (1, 2)
		// below, exactly one row comes back, and it is B, the code that sorts second.
		IExceptionCodeValue[] all = maintain().queryExceptionCode("ORDER" + n, n, -1, 1);
		assertEquals(n + "-A", all[0].getExceptionCode());
		// The bean never set a create date, so a non-null value shows that saving fills it in.
		assertNotNull(all[0].getCreateDate());
		IExceptionCodeValue[] second = maintain().queryExceptionCode("ORDER" + n, n, 1, 2);
		assertEquals(1, second.length);
		assertEquals(n + "-B", second[0].getExceptionCode());
		assertEquals(1, maintain().queryExceptionDescCount("D" + n));
		assertEquals("stock missing", maintain().queryExceptionDesc("D" + n, 10, 1)[0].getExceptionDescName());

		// The union value carries the description name, so this query joins the relation to its
		// description row.
		IExceptionRelationUnionValue[] union = maintain().queryExceptionRelation(n + "-A");
		assertEquals(1, union.length);
		assertEquals("stock missing", union[0].getExceptionDescName());
		IExceptionRelationValue[] byDesc = maintain().queryExcepRelationByDescCode("D" + n);
		assertEquals(n + "-A", byDesc[0].getExceptionCode());
		// Only A was given a relation, so B yields an empty array rather than null.
		assertEquals(0, maintain().queryExcepRelation(n + "-B").length);

		IExceptionRuleValue[] rules = maintain().queryExceptionRule("D" + n);
		assertEquals(1, rules.length);
		// The rule bean never set an id, so a positive id means saving assigned one.
		assertTrue(rules[0].getExceptionRuleId() > 0);
		assertEquals("order.Refill", rules[0].getNextWorkFlowCode());
	}

	@Test
	public void savedChangesAndRetiredCodesAreKeptApart() throws Exception {
		// Passing null as the workflow object type leaves both codes without one; their states "U"
		// and "E" are what tell them apart.
		String n = "EK" + System.nanoTime();
		maintain().saveExceptionCode(new ExceptionCodeBean[] { code(n + "-1", null, "U"), code(n + "-2", null, "E") });
		// Of the two codes matching n, only the one in state "U" is returned.
		IExceptionCodeValue[] valid = maintain().queryExcepCodeAndName(n, null);
		assertEquals(1, valid.length);
		assertEquals(n + "-1", valid[0].getExceptionCode());

		ExceptionDescBean d = new ExceptionDescBean();
		d.setExceptionDescCode("D" + n);
		d.setExceptionDescName("first");
		maintain().saveExceDesc(d);
		// The read-back value is cast to ExceptionDescBean so it can be saved again; the count of
		// 1 below then proves the second save updated the row instead of inserting a copy.
		ExceptionDescBean back = (ExceptionDescBean) maintain().queryExceDesc("D" + n);
		back.setExceptionDescName("second");
		maintain().saveExceDesc(back);
		assertEquals("second", maintain().queryExceDesc("D" + n).getExceptionDescName());
		assertEquals(1, maintain().queryExceptionDescCount("D" + n));
		// An unknown description code gives null rather than an exception.
		IExceptionDescValue none = maintain().queryExceDesc("X" + n);
		assertNull(none);
	}
}
