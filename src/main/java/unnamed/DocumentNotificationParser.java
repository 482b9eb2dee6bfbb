/*
 * Parses an XML list of Notification elements into DocumentNotification objects, stores them
 * through AppPreferences and, when the side menu is active, refreshes it. All work happens in the
 * constructor; any exception is reported as a crash and logged, and one raised before the save
 * leaves the stored notifications unchanged.
 */
package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import mc.bluewave.cmap.models.CrashReport.Priority;
import mc.bluewave.cmap.models.DocumentNotification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DocumentNotificationParser {

	private Context context;
	private AppPreferences listener;
	
	private ArrayList<DocumentNotification> notifications;
	
	/**
	 * Parses XML data listing document notifications
	 */
	public DocumentNotificationParser(Context context, AppPreferences listener, String data) {
		try {
			
			// Setup delegate objects
			this.context = context;
			this.listener = listener;
			
			InputStream is = AppUtils.toInputStream(data);
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(is);
			doc.getDocumentElement().normalize();
			
			// Initialize notifications list
			notifications = new ArrayList<DocumentNotification>();
			
			// getElementsByTagName matches Notification elements at any depth below the root, in
			// document order.
			NodeList nList = doc.getDocumentElement().getElementsByTagName("Notification");
			for (int temp = 0; temp < nList.getLength(); temp++) {
				Node node = nList.item(temp);
				// Parse Notification node
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					Element eElement = (Element) nList.item(temp);
					String urlSuffix = eElement.getAttribute("URLSuffix");
					int notificationCount = 0;
					// A missing Count gives 0; a Count that is not an integer throws and ends the
					// whole parse before anything is saved.
					if (eElement.hasAttribute("Count"))
						notificationCount = Integer.parseInt(eElement.getAttribute("Count"));
					notifications.add(new DocumentNotification(
							urlSuffix,
							notificationCount));
				}
			}
			listener.saveDocumentNotifications(notifications);
			if (CmapApplication.sideMenuActive) {
				// Shows the list read back from preferences, not the local list just built.
				SideMenuLoader.showNotificationsAsync(context, listener.getDocumentNotifications());
			}
		} catch (Throwable e) {
			CmapApplication.reportCrash(e, Priority.NORMAL);
			AppUtils.log("[Document-Notification Parser]", "Error -->" + e.getMessage());
		}
	}
}
