/*
 * Runs a SAX parse of a criterion XML string through CriterionHandler and turns the outcome into a
 * status string; the handler writes endReport back into this object during the parse.
 */
package unnamed;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import mc.bluewave.cmap.models.CrashReport.Priority;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class CriterionParser {

	boolean endReport;
	private final String timeSuffix = "T00:00:00";

	/**
	 * Handles reading criterion from XML data
	 */
	public String parseCriterion(String data) {

		String status = "CONN_KO";
		try {

			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();

			// Pass custom handler instance to the reader instance
			reader.setContentHandler(new CriterionHandler(this));
			InputStream is = AppUtils.toInputStream(data);
			reader.parse(new InputSource(is));
			// END_REPORT when the root had no attributes, FORM otherwise, including when no
			// CriterionList element was met and endReport kept its default false.
			status = endReport ? "END_REPORT" : "FORM";

		} catch (Throwable e) {
			CmapApplication.reportCrash(e, Priority.NORMAL);
			AppUtils.log("[Criterion Parser]", "Error -->" + e.getMessage());
		}
		return status;
	}
}
