/*
 * Reads a notification count from an XML response into CmapApplication.notificationCount, then
 * asks the UI thread to refresh the notification title.
 */
package unnamed;

import android.app.Activity;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import mc.bluewave.cmap.models.CrashReport.Priority;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PushNotificationParser {

	/**
	 * Parses the Result value of a push-notification response
	 */
	public PushNotificationParser(String data, AppPreferences listener) {
		try {

			final InputStream is = AppUtils.toInputStream(data);
			final DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			final DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			final Document doc = dBuilder.parse(is);
			doc.getDocumentElement().normalize();
			NodeList nList = doc.getDocumentElement().getElementsByTagName("Result");
			// Each Result element overwrites the count, so the last one wins; text that is not a
			// plain integer, surrounding whitespace included, throws and cancels the refresh.
			for (int temp = 0; temp < nList.getLength(); temp++) {
				// Select current node
				Node node = nList.item(temp);
				// Select result
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					Element eElement = (Element) node;
					CmapApplication.notificationCount = Integer.parseInt(eElement.getTextContent());
				}
			}
			// Refresh the notification title on the UI thread
			if (CmapApplication.appContext != null) {
				// The shared context must be an Activity; the refresh is posted even when no
				// Result element was found.
				Activity activity = (Activity) CmapApplication.appContext;
				activity.runOnUiThread(new ResultDisplayTask(this, listener));
			}
		} catch (Throwable e) {
			CmapApplication.reportCrash(e, Priority.NORMAL);
			AppUtils.log("[Push-Notification Parser]", "Error -->" + e.getMessage());
		}
	}
}
