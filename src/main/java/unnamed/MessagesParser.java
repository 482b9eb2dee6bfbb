/*
 * Imports localized strings from XML into AppPreferences under the currently saved language id.
 * Each element child of every Strings element is one entry keyed by its _locID attribute; once all
 * are saved the language is marked as present.
 */
package unnamed;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import mc.bluewave.cmap.models.CrashReport.Priority;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MessagesParser {

	String languageId;
	AppPreferences listener;

	/**
	 * Parses messages list (string key-values)
	 */
	public MessagesParser(AppPreferences listener, String data) {

		try {

			// Populate Cmap Messages
			this.listener = listener;
			// Read once before parsing, so every string in this call is stored under the same
			// language.
			languageId = listener.getLanguageKey().getID();
			AppUtils.logDebug("[Messages Parser]", " " + languageId);

			// Initialize document parser
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(new ByteArrayInputStream(data.getBytes("UTF-8")));

			doc.getDocumentElement().normalize();
			NodeList nList = doc.getElementsByTagName("Strings");

			// Import strings
			for (int temp = 0; temp < nList.getLength(); temp++) {

				Node node = nList.item(temp);

				if (node.getNodeType() == Node.ELEMENT_NODE) {
					final Element eElement = (Element) node;

					// Nodes' children
					parseStrings(eElement.getChildNodes());
				}
			}
			// Skipped whenever parsing or saving throws, so a partly imported language is not
			// marked.
			listener.markLanguageExists();
		} catch (Throwable e) {
			CmapApplication.reportCrash(e, Priority.HIGH);
			AppUtils.log("[Messages List Parser]", "Error -->" + e.getMessage());
		}
	}

	/**
	 * Parse string nodes
	 */
	private void parseStrings(NodeList nodeList) {

		for (int i = 0; i < nodeList.getLength(); i++) {

			// Get current node
			Node currentNode = nodeList.item(i);

			// Read element node
			if (currentNode.getNodeType() == Node.ELEMENT_NODE) {

				// Wrap node to element
				final Element currentElement = (Element) currentNode;

				// Read content and its identifier
				final String identifier = currentElement.getAttribute("_locID");
				final Node firstChild = currentElement.getFirstChild();
				// Only the first child's text is taken; an empty element stores an empty string.
				final String content = firstChild != null ? firstChild.getTextContent() : "";

				// Save into localization list
				listener.saveValue(languageId, identifier, content);
			}
		}
	}
}
