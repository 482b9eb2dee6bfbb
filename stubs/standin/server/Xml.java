/*
 * Part of the stand-in for the app's content server (see StandInServer): XML reading and writing
 * helpers for its data files and replies.
 */
package standin.server;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

final class Xml {

	private Xml() {}

	static Document parse(String text) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException("bad XML: " + e.getMessage(), e);
		}
	}

	/** The element children of a node, all or those with the given name (case-insensitive). */
	static List<Element> children(Node parent, String name) {
		List<Element> out = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && (name == null || n.getNodeName().equalsIgnoreCase(name))) out.add((Element) n);
		return out;
	}

	/** Every element of that name below a node, in document order. */
	static List<Element> all(Element root, String name) {
		List<Element> out = new ArrayList<Element>();
		org.w3c.dom.NodeList l = root.getElementsByTagName(name);
		for (int i = 0; i < l.getLength(); i++) out.add((Element) l.item(i));
		return out;
	}

	static String esc(String s) {
		if (s == null) return "";
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** An element with its attributes, empty (attributes given in name/value pairs). */
	static String empty(String name, String... attrs) {
		StringBuilder sb = new StringBuilder("<").append(name);
		for (int i = 0; i + 1 < attrs.length; i += 2) sb.append(' ').append(attrs[i]).append("=\"").append(esc(attrs[i + 1])).append('"');
		return sb.append("/>").toString();
	}

	static String text(String name, String value) {
		return "<" + name + ">" + esc(value) + "</" + name + ">";
	}

	/** A copy of an element's attributes but the ones named, as an empty element. */
	static String copy(Element e, String name, String... leaveOut) {
		StringBuilder sb = new StringBuilder("<").append(name);
		NamedNodeMap attrs = e.getAttributes();
		outer:
		for (int i = 0; i < attrs.getLength(); i++) {
			Node a = attrs.item(i);
			for (String l : leaveOut) if (l.equalsIgnoreCase(a.getNodeName())) continue outer;
			sb.append(' ').append(a.getNodeName()).append("=\"").append(esc(a.getNodeValue())).append('"');
		}
		return sb.append("/>").toString();
	}

	/** The server-error reply the app's ServerResponseParser reads. */
	static String error(String code, String source, String description, String title, boolean mustChangePassword) {
		return "<ServerError>" + text("Code", code) + text("Source", source) + text("Description", description)
				+ text("Title", title) + text("MustChangePassword", mustChangePassword ? "1" : "0") + "</ServerError>";
	}
}
