// Stand-in for the outside framework's XML helper, over dom4j.
package com.ai.appframe2.util;

import java.io.InputStream;
import java.io.StringWriter;
import java.io.Writer;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

public class XmlUtil {
	public static Element parseXml(InputStream in) throws Exception {
		return new SAXReader().read(in).getRootElement();
	}

	public static Element parseXmlOfString(String xml) throws Exception {
		return DocumentHelper.parseText(xml).getRootElement();
	}

	public static Element createElement(String name, String text) {
		Element e = DocumentHelper.createElement(name);
		if (text != null)
			e.setText(text);
		return e;
	}

	public static String formatElement(Element e) {
		StringWriter sw = new StringWriter();
		try {
			writerXml(sw, e);
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
		return sw.toString().trim();
	}

	/** Writes the element pretty-printed, without an XML declaration. */
	public static void writerXml(Writer writer, Element e) throws Exception {
		XMLWriter w = new XMLWriter(writer, OutputFormat.createPrettyPrint());
		w.write(e);
		w.flush();
	}
}
