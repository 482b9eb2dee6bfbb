/*
 * Parses two XML feeds from one instance: categories into CmapApplication.categories and interest
 * places into CmapApplication.locations, saving each list through AppPreferences when it is not
 * empty. parseRoot turns the text into the root element, and the public methods check its name
 * before loading. While places load, each new Location is pushed to the observing map activity as
 * soon as it is added, and its image, if any, is downloaded on its own thread. Coordinates that do
 * not parse fall back to geocoding the address.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Observable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import mc.bluewave.cmap.activities.location.GoogleMapActivity;
import mc.bluewave.cmap.models.CrashReport.Priority;
import mc.bluewave.cmap.models.Email;
import mc.bluewave.cmap.models.location.Categorie;
import mc.bluewave.cmap.models.location.Location;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PlacesParser extends Observable {

    Context context;
    private AppPreferences listener;
    /**
     * Shared by both public methods and never reset; it starts as CONN_KO and is only set to
     * success values, so after one successful call a later call whose root is missing or misnamed
     * returns the earlier status.
     */
    private String status = "CONN_KO";

    public PlacesParser(Context context, AppPreferences listener) {
        this.context = context;
        this.listener = listener;
    }

    private LatLng toLatLng(String lat, String lng, String address) {

        LatLng latLng = null;

        // Latitude and longitude arrive as text; an empty or non-numeric value throws
        // NumberFormatException, which sends the lookup to the address instead.
        try {

            // Get latitude and longitude
            latLng = new LatLng(
                    Double.valueOf(lat).doubleValue(),
                    Double.valueOf(lng).doubleValue());
        } catch (Exception e) {

            // Geocode address in order to find location
            latLng = MapUtils.geocodeAddress(context, address);
        }
        return latLng;
    }

    /**
     * Saves only a non-empty list, so an empty feed leaves the saved categories as they were while
     * the in-memory list is empty.
     */
    private void notifyCategories() {

        // Notify adapters
        if (!CmapApplication.categories.isEmpty()) {
            listener.saveCategories();
        }
    }

    /**
     * Replaces the category list with a new one; only element children of the root that carry at
     * least one attribute become categories.
     */
    private void loadCategories(Element root) {

        // Initialize data holder
        CmapApplication.categories = new ArrayList<Categorie>();

        // Parsr XML file
        final NodeList nList = root.getChildNodes();
        for (int temp = 0; temp < nList.getLength(); temp++) {
            Node node = nList.item(temp);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                final Element eElement = (Element) node;
                if (node.hasAttributes()) {
                    final Categorie categorie = parseCategory(eElement);
                    CmapApplication.categories.add(categorie);
                }
            }
        }
        notifyCategories();
    }

    private void parseLocationDetails(Element eElement, Location location) {

        // Read description
        location.setmDescription(eElement.getAttribute("Description"));

        // Read phones
        location.setmPhone(eElement.getAttribute("PhoneNumber"));
        location.setmMobilePhone(eElement.getAttribute("MobileNumber"));
        location.setmFax(eElement.getAttribute("FaxNumber"));

        // Set email
        parseEmail(eElement, location);

        // Read Country, City, Zipcode
        location.setmCountry(eElement.getAttribute("Country"));
        location.setmCity(eElement.getAttribute("City"));
        location.setmZipCode(eElement.getAttribute("ZipCode"));

        // Set link
        location.setmURL_Site(eElement.getAttribute("Website"));

        // Read image identifier and download its image
        String imageId = eElement.getAttribute("ImageId").trim();
        // A blank id or the id 0 means no image: no marker id is set and no download starts.
        if (!AppUtils.isEmpty(imageId)) {
            if (!imageId.equals("0")) {
                location.setmMarker_Id(imageId);
                // One thread per location with an image, started while parsing continues.
                new ImageDownloadThread(this, imageId).start();
            }
        }
    }

    private Categorie parseCategory(Element eElement) {

        // Create & parse category
        final Categorie categorie = new Categorie();

        // Each field is set only when its attribute exists, so absent ones keep the Categorie
        // defaults.
        if (eElement.hasAttribute("Id"))
            categorie.setcID(eElement.getAttribute("Id"));
        if (eElement.hasAttribute("Label"))
            categorie.setcName(eElement.getAttribute("Label"));
        if (eElement.hasAttribute("IDParent"))
            categorie.setcParentID(eElement.getAttribute("IDParent"));
        if (eElement.hasAttribute("IsTag"))
            categorie.setTag(AppUtils.parseBoolean(eElement.getAttribute("IsTag").trim(), false));
        // Selection is looked up from the preferences by category id, even when no Id attribute
        // was read.
        categorie.setSelected(MapUtils.isSelectedId(listener, categorie.getcID()));
        return categorie;
    }

    private void notifyInterestPlaces() {

        // Notify adapters
        if (!CmapApplication.locations.isEmpty()) {

            // Fetches the AppPreferences instance for the context rather than using the listener
            // field.
            final AppPreferences listener = AppPreferences.getInstance(context);
            listener.saveLocations();
        }
    }

    private void parseEmail(Element eElement, Location location) {

        final String email = eElement.getAttribute("Email");
        if (!AppUtils.isEmpty(email)) {
            final Email emailData = new Email(new String[]{email});
            // Cc and Bcc each hold a single empty string; subject and body pass through
            // normalizeText.
            emailData.setmCc(new String[]{""});
            emailData.setmBcc(new String[]{""});
            emailData.setmSubject(AppUtils.normalizeText(eElement.getAttribute("EmailSubject")));
            emailData.setmBody(AppUtils.normalizeText(eElement.getAttribute("EmailBody")));
            location.setmEmail(emailData);
        }
    }

    /**
     * Returns the document's root element, or null after reporting the crash when reading or
     * parsing throws.
     */
    private Element parseRoot(String data) {

        Element root = null;
        try {

            final InputStream is = AppUtils.toInputStream(data);
            final DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            final DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            final Document doc = dBuilder.parse(is);
            doc.getDocumentElement().normalize();

            return doc.getDocumentElement();
        } catch (Throwable e) {
            CmapApplication.reportCrash(e, Priority.NORMAL);
            AppUtils.log("[Places Parser]", "Error -->" + e.getMessage());
        }
        return root;
    }

    private void loadPlaces(Element root) {

        try {

            // Initialize data holder
            CmapApplication.locations = new ArrayList<Location>();
            // The context must be a GoogleMapActivity, otherwise the cast throws, is only logged
            // and the location list stays empty. Observable ignores an observer already
            // registered, so repeated loads do not add it twice.
            addObserver((GoogleMapActivity) context);

            // Parse
            final NodeList nList = root.getChildNodes();
            for (int temp = 0; temp < nList.getLength(); temp++) {
                final Node node = nList.item(temp);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    final Element eElement = (Element) node;
                    if (node.hasAttributes()) {

                        // Get identifier
                        final String identifier = eElement.getAttribute("Id");

                        // Places without an Id are skipped; a missing Label becomes POI.
                        if (!AppUtils.isEmpty(identifier)) {

                            // Get label
                            String label = eElement.getAttribute("Label");
                            if (AppUtils.isEmpty(label)) {
                                label = "POI";
                            }

                            // Get address
                            String address = eElement.getAttribute("Address");

                            // Instantiate location
                            final Location location = new Location(identifier, toLatLng(
                                    eElement.getAttribute("Latitude").trim(),
                                    eElement.getAttribute("Longitude").trim(),
                                    address), label, address);

                            // Read details
                            parseLocationDetails(eElement, location);

                            // Add to interest places
                            CmapApplication.locations.add(location);
                            // Observable sends nothing unless setChanged comes first; each
                            // location reaches observers as soon as it is added.
                            setChanged();
                            notifyObservers(location);
                        }
                    }
                }
            }
            // Reached only if every place parsed; an exception skips the save but keeps the places
            // already added to the list.
            notifyInterestPlaces();
        } catch (Exception e) {
            Log.e("[POI Parser]", "Error", e);
        }
    }

    public String parseCategories(String data) {

        final Element root = parseRoot(data);
        if (root != null) {
            // The root name is compared ignoring case, so a root named categories also loads.
            if (root.getNodeName().equalsIgnoreCase("Categories")) {
                loadCategories(root);
                status = "All OK";
            }
        }
        return status;
    }

    public String parseInterestPlaces(String data) {

        final Element root = parseRoot(data);

        if (root != null) {
            if (root.getNodeName().equalsIgnoreCase("InterestPlaces")) {
                loadPlaces(root);
                status = "InterestPlaces";
            }
        }
        return status;
    }

}
