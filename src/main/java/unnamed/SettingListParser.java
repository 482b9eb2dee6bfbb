/*
 * Builds a new shared SettingList from XML in which each child element of the root is one group of
 * options, then saves it. The group's element name picks the list it fills: currency, volume unit,
 * distance unit or, for ObjectFormatListData, the date format list.
 */
package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import mc.bluewave.cmap.models.CrashReport.Priority;
import mc.bluewave.cmap.models.SettingList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SettingListParser {

	private Context context;
	

	/**
	 * This class parses the settings XML data and stores the option lists in
	 * CmapApplication.settingList
	 */
	public SettingListParser(Context context, AppPreferences listener, String data) {

		try {

			this.context = context;

			// Parse XML data
			final InputStream is = AppUtils.toInputStream(data);
			final DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			final DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			final Document doc = dBuilder.parse(is);
			doc.getDocumentElement().normalize();
			final NodeList nList = doc.getDocumentElement().getChildNodes();

			// Initialize settings list
			CmapApplication.settingList = new SettingList();
			// The new SettingList is already in place, so an exception here leaves it partly
			// filled and not saved.
			parseSettingGroups(nList);
			listener.saveSettings();
		} catch (Throwable e) {
			CmapApplication.reportCrash(e, Priority.HIGH);
			AppUtils.log("[Setting List Parser]", "Error -->" + e.getMessage());
		}
	}

	/**
	 * Group names are compared ignoring case; a group with any other name builds its options and
	 * discards them.
	 */
	private void parseSettingGroup(Element node) {

		// Select node child nodes
		NodeList nodeList = node.getChildNodes();

		// Fill list with options - Currency | DistanceUnit | VolumeUnit |
		// ObjectFormat
		ArrayList<String> options = new ArrayList<String>();
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node option = nodeList.item(i);
			if (option.getNodeType() == Node.ELEMENT_NODE) {
				final Element element = (Element) option;
				String textValue = element.getTextContent();
				// An option's value is its whole text content, untrimmed; an element with no text
				// falls back to its Format attribute, and one with neither is dropped. E.g. an
				// empty element whose Format holds a pattern adds that pattern.
				if (!"".equals(textValue)) {
					options.add(textValue);
				} else if (!"".equals(element.getAttribute("Format"))) {
					options.add(element.getAttribute("Format"));
				}
			}
		}

		// Distinguish list of data
		if (node.getNodeName().equalsIgnoreCase("CurrencyListData")) {
			// set Currency
			CmapApplication.settingList.setCurrencyList(options);
		}
		if (node.getNodeName().equalsIgnoreCase("VolumeUnitListData")) {
			// set VolumeUnit
			CmapApplication.settingList.setVolumeUnitList(options);
		}
		if (node.getNodeName().equalsIgnoreCase("DistanceUnitListData")) {
			// set DistanceUnit
			CmapApplication.settingList.setDistanceUnitList(options);
		}
		if (node.getNodeName().equalsIgnoreCase("ObjectFormatListData")) {
			// set ObjectFormat
			CmapApplication.settingList.setDateFormatList(options);
		}
	}

	private void parseSettingGroups(NodeList nodeList) {

		// Text nodes between groups are skipped; only element children are parsed as groups.
		for (int temp = 0; temp < nodeList.getLength(); temp++) {
			// Select current node
			Node node = nodeList.item(temp);
			// Parse SettingGroup node
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				parseSettingGroup((Element) node);
			}
		}
	}
}
