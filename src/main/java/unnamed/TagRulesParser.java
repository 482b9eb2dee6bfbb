/*
 * Reapplies the server's tag rules to the current user: clears them, streams the XML through a SAX
 * reader with external entities disabled so TagRulesHandler adds or removes tags, then saves the
 * user. Nothing happens without a current user, and failures are reported as crashes.
 */
package unnamed;

import android.content.Context;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import mc.bluewave.cmap.models.CrashReport;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Parses server tagging rules XML response.
 *
 */
public class TagRulesParser {
	
	private Context context;

	public TagRulesParser(Context context, AppPreferences cntx, String message) {
		try {
			this.context = context;
			// The return value is ignored; the call runs before the null check on
			// CmapApplication.currentUser.
			cntx.getUser();
			if(CmapApplication.currentUser != null){
				// Cleared before parsing, so a failure mid-document leaves only the tags applied
				// so far and skips saveUser.
				CmapApplication.currentUser._ClearTagRules();
				InputStream inStream = AppUtils.openStream(message);
				SAXParserFactory fac = SAXParserFactory.newInstance();
				SAXParser sax = fac.newSAXParser();
				XMLReader reader = sax.getXMLReader();
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				TagRulesHandler handler = new TagRulesHandler(this);
				reader.setContentHandler(handler);
				InputSource tagStream = new InputSource(inStream);
				reader.parse(tagStream);
				// Reached only after the whole document parsed.
				cntx.saveUser();
			}
		} catch (Throwable e) {
			CmapApplication.reportCrash(e, CrashReport.Priority.HIGH);
			AppUtils.logError("[Tag-Rules Parser]", "Error -->" + e.getMessage());
		}

	}
}
