/*
 * Rebuilds the shared license list from XML: each License element becomes a License named by its
 * Label attribute, holding one Environment per child element built from its Country, Label and
 * Url. The list is saved through AppPreferences once all elements are read; any exception is
 * reported with high priority.
 */
package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import mc.bluewave.cmap.models.CrashReport.Priority;
import mc.bluewave.cmap.models.Environment;
import mc.bluewave.cmap.models.License;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LicenseListParser {

	private Context context;

	/**
	 * This class parses the licenses XML data and adds License objects to
	 * the CmapApplication.licenses list
	 */
	public LicenseListParser(Context context, AppPreferences listener, String data) {

		try {

			this.context = context;

			// Initialize list
			if (CmapApplication.licenses == null) {
				// The list is emptied before parsing, so an exception leaves it empty or partly
				// filled and unsaved.
				CmapApplication.licenses = new ArrayList<License>();
			} else {
				CmapApplication.licenses.clear();
			}

			// Parse XML data
			final InputStream is = AppUtils.toInputStream(data);
			final DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			final DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			final Document doc = dBuilder.parse(is);

			doc.getDocumentElement().normalize();
			// Searches the whole document, so License elements at any depth, the root included,
			// are read.
			final NodeList nList = doc.getElementsByTagName("License");
			for (int temp = 0; temp < nList.getLength(); temp++) {

				final Node node = nList.item(temp);
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					final Element eElement = (Element) node;

					CmapApplication.licenses.add(addEnvironments(eElement.getChildNodes(),
							new License(eElement.getAttribute("Label"))));
				}
			}
			listener.saveLicenses();
		} catch (Throwable e) {
			CmapApplication.reportCrash(e, Priority.HIGH);
			AppUtils.log("[Licenses List Parser]", "Error -->" + e.getMessage());
		}
	}

	private License addEnvironments(NodeList nodeList, License license) {

		// Only element children count; whitespace text between them is skipped. The same license
		// is returned so the caller can build and add it in one expression.
		for (int i = 0; i < nodeList.getLength(); i++) {

			Node node = nodeList.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Element element = (Element) node;
				license.getEnvironments()
						.add(new Environment(element.getAttribute("Country"), element.getAttribute("Label"), element
								.getAttribute("Url")));
			}
		}
		return license;
	}
}
