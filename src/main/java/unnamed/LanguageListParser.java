/*
 * Rebuilds the shared language list from XML CultureCode elements, saves it, then reapplies the
 * current language key so it points at an entry of the new list. applyLanguage can also be called
 * on its own: it looks up a language by culture code id, stores the key and refreshes the user.
 */
package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import mc.bluewave.cmap.models.CrashReport.Priority;
import mc.bluewave.cmap.models.LN_Key;
import mc.bluewave.cmap.models.Language;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LanguageListParser {

	private Context context;

	/**
	 * This class parses the languages XML data and adds Language objects to
	 * the CmapApplication.languages list
	 */
	public LanguageListParser(Context context, AppPreferences listener, String data) {

		try {

			// Define delegate objects
			this.context = context;

			// Parse XML data
			final InputStream is = AppUtils.toInputStream(data);
			final DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			final DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			final Document doc = dBuilder.parse(is);

			doc.getDocumentElement().normalize();
			final NodeList nList = doc.getDocumentElement().getElementsByTagName("CultureCode");

			// Initialize Languages
			if (CmapApplication.languages == null) {
				CmapApplication.languages = new ArrayList<Language>();
			} else {
				CmapApplication.languages.clear();
			}

			for (int temp = 0; temp < nList.getLength(); temp++) {

				final Node node = nList.item(temp);
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					final Element eElement = (Element) node;
					addLanguage(eElement);
				}
			}
			listener.saveLanguages();
			// Uses the culture code id of the key in force before this parse; if no key is set
			// yet, the call throws and is reported like a parse error.
			applyLanguage(this.context, listener, CmapApplication.lnKey.getCCO_ID());
		} catch (Throwable e) {
			CmapApplication.reportCrash(e, Priority.NORMAL);
			AppUtils.log("[Language List Parser]", "Error -->" + e.getMessage());
		}
	}

	/**
	 * Linear search with case-sensitive equals; the first language with a matching culture code id
	 * wins, and no match gives the EN / en-gb default key, which need not be in the list.
	 */
	private static LN_Key findLanguageKey(String cco_id) {

		// Retrieve selected language
		LN_Key key = new LN_Key("EN", "en-gb"); // The default one
		for (int i = 0; i < CmapApplication.languages.size(); i += 1) {
			LN_Key current = CmapApplication.languages.get(i).getLN_Key();
			if (current.getCCO_ID().equals(cco_id)) {
				key = current;
				break;
			}
		}
		return key;
	}

	public static void applyLanguage(Context context, AppPreferences listener, String cco_id) {

		// Ensure that languages are already there
		listener.getLanguages();
		// With no languages, the current key, its saved copy and the user are left unchanged.
		if (AppUtils.isEmptyList(CmapApplication.languages))
			return;

		// Apply language
		CmapApplication.lnKey = findLanguageKey(cco_id);
		listener.saveLanguageKey();
		listener.refreshUser();
	}

	/**
	 * Under DOM rules absent attributes come back as empty strings, so every language gets all
	 * four fields set, never null.
	 */
	private void addLanguage(Element eElement) {

		// Create new language
		Language language = new Language();

		// set language data
		language.getLN_Key().setCCO_ID(eElement.getAttribute("CCO_ID"));
		language.getLN_Key().setID(eElement.getAttribute("LAN_ID"));
		language.getLN_Key().setCCO_FlagIcon(eElement.getAttribute("CCO_FlagIcon"));

		// Set language's Label
		language.setLN_Label(eElement.getAttribute("CCO_Label"));

		// Add to the langauges list
		CmapApplication.languages.add(language);
	}

}
