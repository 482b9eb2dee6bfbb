/*
 * Reads an XML configuration document, fills a fresh ApplicationConfig held in the static
 * CmapApplication.applicationConfig, and returns a status string that tells the caller what to do
 * next. parse records the publish and reset keys of the config held before parsing and builds a
 * DOM with external entities turned off. It then hands the children of the first Configuration
 * element to parseConfigNodes, which maps each add element's key attribute to a setter and
 * recurses into Android elements. After that parse checks first for a reset, then for a required
 * version update, and otherwise applies derived flags, compares the publish key and app version,
 * and queues image downloads. These later steps share state through static CmapApplication fields
 * such as reloadRequired, versionUpgraded and applicationConfig, so their call order in parse
 * matters.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import mc.bluewave.cmap.models.ApplicationConfig;
import mc.bluewave.cmap.models.CrashReport.Priority;
import mc.bluewave.cmap.models.LN_Key;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * One instance holds the state the helper methods share during a parse call. context and
 * configStore are assigned at the start of parse and read by checkVersionUpgrade, queueImage and
 * startImageDownloads, so none of those helpers can run before parse has set them.
 */
public class ConfigParser {
	/**
	 * Fixed image names, each appended to the image folder URL to form a download URL and also
	 * used unchanged as the local file name under the app's files directory.
	 */
	private final static String[] imageFileNames =
		{"phone.png" , "mobile.png" , "email.png" , "web.png" , "maps.png"};
	Context context;
	/**
	 * Publish key of the config held before this parse. It starts as "" and is left untouched when
	 * there was no prior config, so on a first install any non-empty new key counts as a change.
	 */
	private String previousPublishKey = "" ;
	/**
	 * Reset key held before this parse, or the sentinel "firstAppInstall" when there was no prior
	 * config; isResetRequired skips its comparison when it sees that sentinel.
	 */
	private String previousResetKey = "" ;
	/**
	 * Maps a download URL to the local file Uri it belongs to. queueImage creates it lazily, so it
	 * stays null when nothing is queued. Because the URL is the key, queuing the same URL twice
	 * keeps only the last file target.
	 */
	private HashMap<String, Uri> imageUris ;
	/**
	 * Preference store passed into parse. It is read for the stored version code, user and
	 * language, and written through saveVersionCode, saveLanguageKey and saveApplicationConfig.
	 */
	private AppPreferences configStore ;
	
	
	/**
	 * Returns one of "XML_OK", "_ResetApp", "_UpdateVersion", "_LabelList" or "XML_ERROR". The
	 * reset check wins over the version-update check, and both return before applyActivationFlags.
	 * On those two results the parsed config is left in CmapApplication.applicationConfig but is
	 * not saved by this method, and no images are queued. Example: previous reset key "r1" and XML
	 * ResetKey "r2" give "_ResetApp" even when a version update is also needed.
	 */
	public String parse(Context paramContext, AppPreferences paramStore , String paramString)
	{
		// The catch below replaces this with "XML_ERROR" if any step throws. A missing
		// Configuration element or a null key therefore reports "XML_ERROR".
		String parseResult = "XML_OK";

		try {
			// These must be set before any helper runs, since checkVersionUpgrade, queueImage and
			// startImageDownloads read context and the flag methods write through configStore.
			this.context = paramContext;
			configStore = paramStore;
			
			// The return value is discarded. The lines after read the static
			// CmapApplication.applicationConfig instead, which at this point is still the config
			// held before this XML is applied.
			configStore.getApplicationConfig();
			// A null config marks a first install. previousPublishKey is not touched in this
			// branch, so it keeps its earlier value, which is "" on a new instance.
			if(CmapApplication.applicationConfig == null) previousResetKey = "firstAppInstall" ;
			else {
				// Both keys must be copied before the static config is replaced below; otherwise
				// the later comparisons would compare the new keys with themselves.
				previousPublishKey = CmapApplication.applicationConfig.getPublishKey();
				previousResetKey = CmapApplication.applicationConfig.getResetKey();
			}
			
			// Each parse call builds its own factory and builder, so no DOM parser state is shared
			// between calls.
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Turning off external general and parameter entities keeps the parser from loading
			// outside content named in the XML. A parser that rejects a feature throws
			// ParserConfigurationException, which is ignored so parsing goes on with default
			// settings; if the first call throws, the second is not tried.
			try {
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException ignored) {
				// parser does not support these features
			}
			
			DocumentBuilder builder = factory.newDocumentBuilder();
			// The string argument goes to AppUtils.openStream, and the stream it returns is parsed
			// as the whole document. A malformed document throws inside builder.parse and becomes
			// "XML_ERROR" through the outer catch.
			InputStream stream = AppUtils.openStream(paramString);
			Document document = builder.parse(stream);
			// normalize merges adjacent text nodes and removes empty ones, so the child lists
			// walked by parseConfigNodes hold no split text nodes.
			document.getDocumentElement().normalize();
			// getElementsByTagName searches the whole tree in document order and matches the tag
			// name exactly. Only the first Configuration element is read, and one spelled with
			// different case is not found.
			NodeList nodeList = document.getElementsByTagName("Configuration");
			// If there is no Configuration element, item(0) is null and this throws. The outer
			// catch handles it.
			// Parsing starts from a new ApplicationConfig, so keys absent from the XML keep the
			// ApplicationConfig defaults; the <Android> block adds to it.
			CmapApplication.applicationConfig = new ApplicationConfig();
			// Only direct children of Configuration are walked here; parseConfigNodes itself
			// descends into Android elements.
			parseConfigNodes(nodeList.item(0).getChildNodes());
			// isResetRequired compares against previousResetKey, which was captured before the new
			// config replaced the old one.
			if(isResetRequired())
				parseResult = "_ResetApp";
			else if(AppUtils.needsVersionUpdate())
				parseResult = "_UpdateVersion";
			else {
				// The order matters here. checkPublishKey and checkVersionUpgrade set reloadRequired
				// and versionUpgraded, which queueImage and the label-list test at 76 then read.
				applyActivationFlags();
				checkPublishKey();
				// Also writes the installed version code to the store, so a second parse under the
				// same version sees no upgrade.
				checkVersionUpgrade();
				// Runs even when the result will be the label list, so the images are queued
				// before parse returns.
				queueImageDownloads();
				// The label list is requested after an upgrade, after a publish key change, or
				// when no language is stored yet. parse never clears these two flags, so a true
				// value set before this call also leads here.
				if(CmapApplication.versionUpgraded || CmapApplication.reloadRequired || !configStore.isLanguageSet())
					parseResult = "_LabelList";
			}
		} catch (Throwable e) {
			// Any Throwable, Errors included, is reported at HIGH priority and logged with its
			// message. Because checkPublishKey and applyActivationFlags run inside this try, some
			// flags or stored values may already have changed when the result becomes "XML_ERROR".
			CmapApplication.reportCrash(e, Priority.HIGH);
			AppUtils.logInfo("[Admin-Config Parser]", "Error -->"+e.getMessage());
			parseResult = "XML_ERROR";
		}
		return parseResult;
	}

	
	/**
	 * This sets reloadRequired when the publish key differs from the one held before parsing, ignoring
	 * case. It never clears the flag.
	 */
	private void checkPublishKey()
	{
		String cPublishKey = CmapApplication.applicationConfig.getPublishKey();
		AppUtils.logInfo("[publish_key]", " " + previousPublishKey + "/" + cPublishKey);
		
		// On a first install previousPublishKey is "", so any non-empty key sets the flag. A
		// missing PublishKey entry gives a null here, which throws and is caught by parse.
		if(!cPublishKey.equalsIgnoreCase(previousPublishKey))CmapApplication.reloadRequired = true;
	}
	
	
	/**
	 * Compares the version code kept in the store with the installed package's versionCode; a
	 * higher installed code sets both reloadRequired and versionUpgraded. The installed code is
	 * then saved in every case, so after a downgrade the lower code is stored without setting any
	 * flag. Example: stored 41 and installed 42 set both flags and store 42; the next call sees 42
	 * against 42 and sets nothing. If the package lookup throws NameNotFoundException, nothing is
	 * flagged or saved.
	 */
	private void checkVersionUpgrade()
	{
		
		try {
			int oldVersion = configStore.getVersionCode();
			int newVersion = AppUtils.getPackageInfo(context).versionCode;
			if(newVersion > oldVersion)
			{
				CmapApplication.reloadRequired = CmapApplication.versionUpgraded = true;
			}
			configStore.saveVersionCode(AppUtils.getPackageInfo(context).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
		}
	}
	
	
	/**
	 * Returns true only when a prior config existed, the new ResetKey is not blank, and it differs
	 * from the old one ignoring case. Example: old "R1" with new "r1" gives false, new "R2" gives
	 * true, and a blank new key gives false, so blanking ResetKey in the XML never triggers a
	 * reset. On a first install the sentinel skips the test and the result is false.
	 */
	private boolean isResetRequired()
	{
		boolean flag = false;
		if(!previousResetKey.equals("firstAppInstall"))
		{
			String currentResetKey = CmapApplication.applicationConfig.getResetKey();
			// Both keys are logged at error level each time the comparison runs, as "old/new".
			AppUtils.logWithLevel("[reset_key]", " " + previousResetKey + "/" + currentResetKey, Log.ERROR);
			if(!AppUtils.isBlank(currentResetKey) && !currentResetKey.equalsIgnoreCase(previousResetKey))
				flag = true;
		}
		return flag;
	}

	
	/**
	 * Derives and stores settings that depend on several parsed values. Start mode must be applied
	 * before the customization test, because a StartMode of "launcher" sets launcherActivated,
	 * which keeps customization on. Example: with FastBarActivated "false" and LauncherActivated
	 * "false", StartMode "launcher" leaves customization as parsed, while StartMode "index" turns
	 * it off. saveApplicationConfig runs last so the store receives every adjustment made here.
	 */
	private void applyActivationFlags()
	{
		if(CmapApplication.applicationConfig != null)
		{
			applyDefaultLanguage();
			
			// parseConfigNodes sets ActivateSavePassword false only for the exact value "0";
			// otherwise the ApplicationConfig default applies. When it is off, the stored
			// stay-connected choice is cleared.
			if(!CmapApplication.applicationConfig.isActivateSavePassword())
				configStore.setStayConnected(false);
			// A null StartMode throws here, and parse's catch handles it. Matching is
			// case-insensitive and only sets flags true, never false.
			if(CmapApplication.applicationConfig.getStartMode().equalsIgnoreCase("index"))
				CmapApplication.applicationConfig.setIndexActivated(true);
			// This is a separate if rather than else-if, but "index" and "launcher" cannot both
			// match one value, so at most one of these two flags is set.
			if(CmapApplication.applicationConfig.getStartMode().equalsIgnoreCase("launcher"))
				CmapApplication.applicationConfig.setLauncherActivated(true);
			
			// With neither fast bar nor launcher active, customization is turned off whatever
			// CustomizationActivated said.
			if (!CmapApplication.applicationConfig.isFastBarActivated() && !CmapApplication.applicationConfig.isLauncherActivated())
				CmapApplication.applicationConfig.setCustomizationActivated(false);
			
			// Runs before the save so that an analytics switch-off is stored as well.
			applyAnalyticsSettings();
			configStore.saveApplicationConfig();
		}
	}
	
	
	/**
	 * The config's DefaultLanguage is applied only when no user is stored. It replaces the shared
	 * CmapApplication.lnKey and then calls saveLanguageKey, so a stored user's language is never
	 * overwritten here.
	 */
	private void applyDefaultLanguage()
	{
		if((CmapApplication.applicationConfig.getDefaultLanguage() != null) &&
				(configStore.getUser() == null))
			{
				CmapApplication.lnKey = new LN_Key(CmapApplication.applicationConfig.getDefaultLanguage());
				configStore.saveLanguageKey();
			}
	}
	
	
	/**
	 * Analytics is turned off when the provider, the client key or the subdomain is blank, and it
	 * is never turned on here. No parsed key sets analyticsEnabled, so the ApplicationConfig's own
	 * value stands only when all three are present. analyticsConfigChanged is set on every call,
	 * whether or not anything changed.
	 */
	private void applyAnalyticsSettings()
	{
		ApplicationConfig applicationConfig = CmapApplication.applicationConfig;
		
		if(AppUtils.isBlank(applicationConfig.getAnalyticsProvider()) ||
				AppUtils.isBlank(applicationConfig.getAnalyticsClientKey()) ||
				AppUtils.isBlank(applicationConfig.getAnalyticsSubDomain()))
			applicationConfig.setAnalyticsEnabled(false);
		CmapApplication.analyticsConfigChanged = true;
	}
	
	
	/**
	 * Adds url to imageUris with a target file of the given name in the app's files directory, and
	 * ignores blank URLs. The file is queued when versionUpgraded or reloadRequired is set, when
	 * the file does not exist, or when BitmapFactory cannot decode it and returns null. The decode
	 * only runs for an existing file with both flags off. Example: with no flags set and a valid
	 * cached "logo.png", nothing is queued, while a zero-length "logo.png" fails to decode and is
	 * queued again.
	 */
	private void queueImage(String url, String filename)
	{
		if(AppUtils.isBlank(url)) return;
		// getFilesDir is the app's private files directory, so a given filename always maps to the
		// same local file across calls.
		File imageFile = new File(context.getFilesDir().getPath() , filename);
		if((CmapApplication.versionUpgraded || CmapApplication.reloadRequired || !imageFile.exists()) ||
				(BitmapFactory.decodeFile(imageFile.getPath()) == null))
		{
			if(imageUris == null) imageUris = new HashMap<String , Uri>();
			imageUris.put(url, Uri.fromFile(imageFile));
		}
	}
	

	/**
	 * Collects every image to fetch and then starts the downloads once. The splash image uses its
	 * URL as given. Every other image needs ImageFolderUrl and is built by plain string
	 * concatenation with no separator added, so folder "base/" and logo "top.png" give
	 * "base/top.png". With a blank folder URL only the splash image can be queued.
	 */
	private void queueImageDownloads()
	{
		
		if(!AppUtils.isBlank(CmapApplication.applicationConfig.getSplashUrl()))
		{
			// The default drawable is dropped whenever a splash URL is configured, even if
			// queueImage then finds the splash file usable and queues nothing.
			CmapApplication.defaultDrawable = null;
			queueImage(CmapApplication.applicationConfig.getSplashUrl(), "splash.png");
		}

	    if (!AppUtils.isBlank(CmapApplication.applicationConfig.getImageFolderUrl())) {

	        // Each configured image key maps to a fixed local name. HeaderBackgroundImage becomes
	        // "logo.png", DefaultIcon becomes "defauticon.png", the ItemListImage pair becomes
	        // "lst_ic.png" and "lst_ac_ic.png", and the MenuImage keys use the "s_" and "m_" list
	        // names.
	        if (!AppUtils.isBlank(CmapApplication.applicationConfig.getLogoUrl())) {
                queueImage(
                        CmapApplication.applicationConfig.getImageFolderUrl() + CmapApplication.applicationConfig.getLogoUrl(), "logo.png");
            }

           

	        if (!AppUtils.isBlank(CmapApplication.applicationConfig.getDefaultIconUrl()))
				queueImage(
					CmapApplication.applicationConfig.getImageFolderUrl() + CmapApplication.applicationConfig.getDefaultIconUrl(),
					"defauticon.png");

	        if (!AppUtils.isBlank(CmapApplication.applicationConfig.getListUrl()))
	            queueImage(
	                CmapApplication.applicationConfig.getImageFolderUrl() + CmapApplication.applicationConfig.getListUrl(),
	                "lst_ic.png");

	        if (!AppUtils.isBlank(CmapApplication.applicationConfig.getListActivUrl()))
	            queueImage(
	                CmapApplication.applicationConfig.getImageFolderUrl() + CmapApplication.applicationConfig.getListActivUrl(),
	                "lst_ac_ic.png");

	        if (!AppUtils.isBlank(CmapApplication.applicationConfig.getSingleListUrl()))
	            queueImage(
	                CmapApplication.applicationConfig.getImageFolderUrl() + CmapApplication.applicationConfig.getSingleListUrl(),
	                "s_lst_ic.png");

	        if (!AppUtils.isBlank(CmapApplication.applicationConfig.getSingleListActivUrl()))
	            queueImage(
	                CmapApplication.applicationConfig.getImageFolderUrl() + CmapApplication.applicationConfig.getSingleListActivUrl(),
	                "s_lst_ac_ic.png");

	        if (!AppUtils.isBlank(CmapApplication.applicationConfig.getMultipleListUrl()))
	            queueImage(
	                CmapApplication.applicationConfig.getImageFolderUrl() + CmapApplication.applicationConfig.getMultipleListUrl(),
	                "m_lst_ic.png");

	        if (!AppUtils.isBlank(CmapApplication.applicationConfig.getMultipleListActivUrl()))
	            queueImage(
	                CmapApplication.applicationConfig.getImageFolderUrl() + CmapApplication.applicationConfig.getMultipleListActivUrl(),
	                "m_lst_ac_ic.png");

	        // The fixed names are requested from the folder whenever a folder URL is set, with the
	        // same name used for the remote path and the local file.
	        for(String imageName : imageFileNames)
	            if(!AppUtils.isBlank(imageName))
	                queueImage(CmapApplication.applicationConfig.getImageFolderUrl() + imageName, imageName);

	    }
		
		// imageUris stays null when nothing needed downloading. Download errors are swallowed so
		// they cannot change parse's result.
		if(imageUris != null)
			try  {
			startImageDownloads();
		}
		catch(Throwable exception)
		{
		}
	}
	
	
	/**
	 * Does nothing when no network is available, which leaves imageUris filled but nothing fetched
	 * in this call. Otherwise it creates one DownloadManager with the number of queued URLs and
	 * enqueues one GET request per URL. Each request uses the URL as resolved by WebCacheManager,
	 * is given the mapped file Uri, and gets its own SplashDownloadListener holding this parser.
	 */
	private void startImageDownloads()
	{
		if(NetworkUtils.isNetworkAvailable(context))
		{
			// Example: if only the logo and the splash are queued, the count is 2.
			int imageUriCount = imageUris.keySet().size();
			DownloadManager downloader = new DownloadManager(imageUriCount);
			for(String url : imageUris.keySet())
				downloader.enqueue(NetworkUtils.buildGetRequest(context, configStore,
					WebCacheManager.resolveUrl(context, configStore, url), imageUris.get(url), null, 
						new SplashDownloadListener(this)));
		}
	}
	
	
	/**
	 * Walks one level of child nodes; the element check skips text and comment nodes. An add
	 * element sets one ApplicationConfig field from its key and value attributes. An Android
	 * element sets PRS_URL and then recurses, so the add entries inside it are handled exactly
	 * like top-level ones. Entries apply in document order, so when a key appears twice the later
	 * value wins.
	 */
	private void parseConfigNodes(NodeList nodeList)
	{
		for (int i = 0; i < nodeList.getLength(); i++) {		
			Node item = nodeList.item(i);
			if (item.getNodeType() == Node.ELEMENT_NODE) {				
				Element itemElement = (Element) item;
				if (item.getNodeName().equalsIgnoreCase("add")) {
				// getAttribute returns "" for an absent attribute, so key and value are never null
				// here. An add element without a key matches no branch and is skipped.
				String key = itemElement.getAttribute("key");
				String value = itemElement.getAttribute("value");
					// Keys are compared ignoring case, so "fontcolor" and "FontColor" set the same
					// field. Color keys go through ViewStyler.parseColorOrDefault and style keys
					// through ViewStyler.getTextStyleFlags, while font names and URLs are stored
					// as given.
					if (key.equalsIgnoreCase("AddressFontColor")) {
						CmapApplication.applicationConfig.setAddressFontColor(ViewStyler.parseColorOrDefault(value));
					}
					else if (key.equalsIgnoreCase("AddressFontName")) {
						CmapApplication.applicationConfig.setAddressFontName(value);
					}
					else if (key.equalsIgnoreCase("AddressFontSize"))
						new AddressFontSizeSetting(this,value);
					else if (key.equalsIgnoreCase("BackgroundColor")) {
						CmapApplication.applicationConfig.setBackgroundColor(ViewStyler.parseColorOrDefault(value));
					} 
					else if (key.equalsIgnoreCase("ButtonBackgroundColor")) {
						CmapApplication.applicationConfig.setButtonBackgroundColor(ViewStyler.parseColorOrDefault(value));
					} 
					else if (key.equalsIgnoreCase("ButtonBackgroundColor2")) {
						CmapApplication.applicationConfig.setButtonBackgroundColor2(ViewStyler.parseColorOrDefault(value));
					} 
					// A new if chain starts here, and the same happens at several later plain ifs.
					// The key is tested again from this point even after an earlier branch
					// matched, but since each branch compares the whole key, one key still matches
					// at most one branch.
					if (key.equalsIgnoreCase("ButtonBackgroundColorClicked")) {
						CmapApplication.applicationConfig.setButtonBackgroundColorClicked(ViewStyler.parseColorOrDefault(value));
					} 
					else if (key.equalsIgnoreCase("ButtonBackgroundColorClicked2")) {
						CmapApplication.applicationConfig.setButtonBackgroundColor2Clicked(ViewStyler.parseColorOrDefault(value));
					} 
					else if (key.equalsIgnoreCase("ButtonBackgroundColorTabUnselected")) {
						CmapApplication.applicationConfig.setButtonBackgroundColorTabUnselected(ViewStyler.parseColorOrDefault(value));
					} 
					else if (key.equalsIgnoreCase("ButtonBackgroundColorTabUnselected2")) {
						CmapApplication.applicationConfig.setButtonBackgroundColor2TabUnselected(ViewStyler.parseColorOrDefault(value));
					} 
					else if (key.equalsIgnoreCase("ButtonFontColor")) {
						CmapApplication.applicationConfig.setButtonFontColor(ViewStyler.parseColorOrDefault(value));
					} 
					else if (key.equalsIgnoreCase("ButtonFontColorClicked")) {
						CmapApplication.applicationConfig.setButtonFontColorClicked(ViewStyler.parseColorOrDefault(value));
					} 
					else if (key.equalsIgnoreCase("NotificationFontBackgroundColor")) {
						CmapApplication.applicationConfig.setNotificationFontBackgroundColor(ViewStyler.parseColorOrDefault(value));
					} 
					else if (key.equalsIgnoreCase("NotificationFontColor")) {
						CmapApplication.applicationConfig.setNotificationFontColor(ViewStyler.parseColorOrDefault(value));
					} 
					if (key.equalsIgnoreCase("ButtonFontColorTabUnselected")) {
						CmapApplication.applicationConfig.setButtonFontColorTabUnselected(ViewStyler.parseColorOrDefault(value));
					} 
					else if (key.equalsIgnoreCase("DescriptionFontColor")) {
						CmapApplication.applicationConfig.setDescriptionFontColor(ViewStyler.parseColorOrDefault(value));
					} 
					else if (key.equalsIgnoreCase("DescriptionFontName")) {
						CmapApplication.applicationConfig.setDescriptionFontName(value);
					} 
					else if (key.equalsIgnoreCase("DescriptionFontSize"))
						new DescriptionFontSizeSetting(this, value);
					else if (key.equalsIgnoreCase("DescriptionFontStyle")) {
						CmapApplication.applicationConfig.setDescriptionFontStyle(ViewStyler.getTextStyleFlags(value));
					} 
					else if (key.equalsIgnoreCase("FontColor")) {
						CmapApplication.applicationConfig.setFontColor(ViewStyler.parseColorOrDefault(value));
					} 
					else if (key.equalsIgnoreCase("FontName")) {
						CmapApplication.applicationConfig.setFontName(value);
					}
					if (key.equalsIgnoreCase("FontSize"))
						new GeneralFontSizeSetting(this, value);
					else if (key.equalsIgnoreCase("FontStyle")) {
						CmapApplication.applicationConfig.setFontStyle(ViewStyler.getTextStyleFlags(value));
					} 
					else if (key.equalsIgnoreCase("HeaderColor")) {
						CmapApplication.applicationConfig.setHeaderColor(ViewStyler.parseColorOrDefault(value));
					} 
					else if (key.equalsIgnoreCase("HeaderFontName")) {
						CmapApplication.applicationConfig.setHeaderFontName(value);
					}
					if (key.equalsIgnoreCase("HeaderFontSize"))
						new HeaderFontSizeSetting(this, value);
					else if (key.equalsIgnoreCase("HeaderFontStyle")) {
						CmapApplication.applicationConfig.setHeaderFontStyle(ViewStyler.getTextStyleFlags(value));
					}
					else if (key.equalsIgnoreCase("HeaderBackgroundColor")) {
						CmapApplication.applicationConfig.setHeaderBackgroundColor(ViewStyler.parseColorOrDefault(value));
					} 
					else if (key.equalsIgnoreCase("HeaderBackgroundColor2")) {
						CmapApplication.applicationConfig.setHeaderBackgroundColor2(ViewStyler.parseColorOrDefault(value));
					} 
					else if (key.equalsIgnoreCase("MenuBackgroundColor")) {
						CmapApplication.applicationConfig.setMenuBackgroundColor(ViewStyler.parseColorOrDefault(value));
					}
					else if (key.equalsIgnoreCase("MenuBackgroundColorSelected")) {
						CmapApplication.applicationConfig.setMenuBackgroundColorSelected(ViewStyler.parseColorOrDefault(value));
					} 
					else if (key.equalsIgnoreCase("MenuBorderColor")) {
						CmapApplication.applicationConfig.setMenuBorderColor(ViewStyler.parseColorOrDefault(value));
					} 
					else if (key.equalsIgnoreCase("MenuFontColor")) {
						CmapApplication.applicationConfig.setMenuFontColor(ViewStyler.parseColorOrDefault(value));
					}
					if (key.equalsIgnoreCase("MenuFontColorSelected")) {
						CmapApplication.applicationConfig.setMenuFontColorSelected(ViewStyler.parseColorOrDefault(value));
					} 
					else if (key.equalsIgnoreCase("MenuFontName")) {
						CmapApplication.applicationConfig.setMenuFontName(value);
					}
					else if (key.equalsIgnoreCase("MenuFontSize"))
						new MenuFontSizeSetting(this, value);
					else if (key.equalsIgnoreCase("MenuFontStyle")) {
						CmapApplication.applicationConfig.setMenuFontStyle(ViewStyler.getTextStyleFlags(value));
					} 
					else if (key.equalsIgnoreCase("MenuFontNameSelected")) {
						CmapApplication.applicationConfig.setMenuFontNameSelected(value);
					} 
					else if (key.equalsIgnoreCase("MenuFontSizeSelected"))
						new MenuFontSizeSelectedSetting(this, value);
					else if (key.equalsIgnoreCase("MenuFontStyleSelected"))
						CmapApplication.applicationConfig.setMenuFontStyleSelected(ViewStyler.getTextStyleFlags(value));
					else if (key.equalsIgnoreCase("MenuMargin"))
						new MenuMarginSetting(this, value);
					else if (key.equalsIgnoreCase("NavigationColor")) {
						CmapApplication.applicationConfig.setNavigationColor(ViewStyler.parseColorOrDefault(value));
					} 
					else if (key.equalsIgnoreCase("NavigationFontColor")) {
						CmapApplication.applicationConfig.setNavigationFontColor(ViewStyler.parseColorOrDefault(value));
					}
					else if (key.equalsIgnoreCase("NavigationFontName")) {
						CmapApplication.applicationConfig.setNavigationFontName(value);
					}
					else if (key.equalsIgnoreCase("NavigationFontStyle")) {
						CmapApplication.applicationConfig.setNavigationFontStyle(ViewStyler.getTextStyleFlags(value));
					}
					else if (key.equalsIgnoreCase("NavigationFontSize"))
						new NavigationFontSizeSetting(this, value);
					else if (key.equalsIgnoreCase("SelectedPagerLineColor")) {
						CmapApplication.applicationConfig.setSelectedPagerLineColor(ViewStyler.parseColorOrDefault(value));
					} 
					else if (key.equalsIgnoreCase("UnSelectedPagerLineColor")) {
						CmapApplication.applicationConfig.setUnSelectedPagerLineColor(ViewStyler.parseColorOrDefault(value));
					} 
					else if (key.equalsIgnoreCase("SliderBackgroundColor")) {
						CmapApplication.applicationConfig.setSliderBackgroundColor(ViewStyler.parseColorOrDefault(value));
					}
					else if (key.equalsIgnoreCase("SliderBackgroundColor2")) {
						CmapApplication.applicationConfig.setSliderBackgroundColor2(ViewStyler.parseColorOrDefault(value));
					} 
					else if (key.equalsIgnoreCase("SliderBackgroundColorActive")) {
						CmapApplication.applicationConfig.setSliderBackgroundColorActive(ViewStyler.parseColorOrDefault(value));
					}
					if (key.equalsIgnoreCase("SliderBackgroundColorActive2")) {
						CmapApplication.applicationConfig.setSliderBackgroundColorActive2(ViewStyler.parseColorOrDefault(value));
					}
					else if (key.equalsIgnoreCase("TitleFontColor")) {
						CmapApplication.applicationConfig.setTitleFontColor(ViewStyler.parseColorOrDefault(value));
					}
					else if (key.equalsIgnoreCase("TitleFontName")) {
						CmapApplication.applicationConfig.setTitleFontName(value);
					} 
					else if (key.equalsIgnoreCase("TitleFontSize"))
						new TitleFontSizeSetting(this, value);
					if (key.equalsIgnoreCase("TitleFontStyle")) {
						CmapApplication.applicationConfig.setTitleFontStyle(ViewStyler.getTextStyleFlags(value));
					}
					else if (key.equalsIgnoreCase("ItemListBackgroundColorSelected")) {
						CmapApplication.applicationConfig.setItemSelectedBackgroundColor(ViewStyler.parseColorOrDefault(value));
					}
					else if (key.equalsIgnoreCase("ItemListTitleFontColorSelected")) {
						CmapApplication.applicationConfig.setItemSelectedFontColor(ViewStyler.parseColorOrDefault(value));
					}
					else if (key.equalsIgnoreCase("ItemListBackgroundColor")) {
						CmapApplication.applicationConfig.setItemListBackgroundColor(ViewStyler.parseColorOrDefault(value));
					}
					else if (key.equalsIgnoreCase("ItemListMargin")) {
						// Like the other Setting constructors called in this method, the object is
						// created only for what its constructor does with this parser and the
						// value; no reference to it is kept here.
						new ItemListMarginSetting(this, value);
					}
					else if (key.equalsIgnoreCase("ItemListBorderColor")) {
						CmapApplication.applicationConfig.setItemListBorderColor(ViewStyler.parseColorOrDefault(value));
					}
					else if (key.equalsIgnoreCase("ItemListTitleFontColor")) {
						CmapApplication.applicationConfig.setItemListTitleFontColor(ViewStyler.parseColorOrDefault(value));
					}
					else if (key.equalsIgnoreCase("ItemListTitleFontName")) {
						CmapApplication.applicationConfig.setItemListTitleFontName(value);
					}
					else if (key.equalsIgnoreCase("ItemListTitleFontSize"))
						new ItemListTitleFontSizeSetting(this, value);
					else if (key.equalsIgnoreCase("ItemListTitleFontStyle")) {
						CmapApplication.applicationConfig.setItemListTitleFontStyle(ViewStyler.getTextStyleFlags(value));
					}
					else if (key.equalsIgnoreCase("ItemListDescriptionFontColor")) {
						CmapApplication.applicationConfig.setItemListDescriptionFontColor(ViewStyler.parseColorOrDefault(value));
					}
					else if (key.equalsIgnoreCase("ItemListDescriptionFontName")) {
						CmapApplication.applicationConfig.setItemListDescriptionFontName(value);
					}
					else if (key.equalsIgnoreCase("ItemListDescriptionFontSize"))
						new ItemListDescriptionFontSizeSetting(this, value);
					else if (key.equalsIgnoreCase("ItemListDescriptionFontStyle")) {
						CmapApplication.applicationConfig.setItemListDescriptionFontStyle(ViewStyler.getTextStyleFlags(value));
					}
					else if (key.equalsIgnoreCase("ItemListDescriptionFontColorSelected")) {
						CmapApplication.applicationConfig.setItemListDescriptionFontColorSelected(ViewStyler.parseColorOrDefault(value));
					}
					else if (key.equalsIgnoreCase("ItemListIcon")) {
						// ItemListIcon and most other flags pass false to AppUtils.parseBoolean,
						// while LauncherActivated and the three SideMenuDisplay keys pass true.
						CmapApplication.applicationConfig.setItemListIcon(AppUtils.parseBoolean(value, false));
					}
					else if (key.equalsIgnoreCase("ItemListDescription")) {
						CmapApplication.applicationConfig.setItemListDescription(AppUtils.parseBoolean(value, false));
					}
					else if (key.equalsIgnoreCase("MapPathColor")) {
						CmapApplication.applicationConfig.setMapPathColor(ViewStyler.parseColorOrDefault(value));
					}
					else if (key.equalsIgnoreCase("MapPathWidth"))
						new MapPathWidthSetting(this, value);
					else if (key.equalsIgnoreCase("ImageFolderUrl"))
					{
						// ImageFolderUrl becomes the prefix of every image URL built in
						// queueImageDownloads except the splash.
						CmapApplication.applicationConfig.setImageFolderUrl(value);
					}
					else if (key.equalsIgnoreCase("SplashScreen"))
					{
						CmapApplication.applicationConfig.setSplashUrl(value);
					}
					else if (key.equalsIgnoreCase("DefaultIcon"))
					{
						CmapApplication.applicationConfig.setDefaultIconUrl(value);
					}
					else if (key.equalsIgnoreCase("HeaderBackgroundImage"))
					{
						// HeaderBackgroundImage is stored as the logo URL, which
						// queueImageDownloads saves locally as "logo.png".
						CmapApplication.applicationConfig.setLogoUrl(value);
					}
					else if (key.equalsIgnoreCase("ItemListImage"))
					{
						CmapApplication.applicationConfig.setListUrl(value);
					}
					else if (key.equalsIgnoreCase("ItemListImageActive"))
					{
						CmapApplication.applicationConfig.setListActivUrl(value);
					}
					else if (key.equalsIgnoreCase("MenuImageExclusive"))
					{
						CmapApplication.applicationConfig.setSingleListUrl(value);
					}
					else if (key.equalsIgnoreCase("MenuImageExclusiveActive"))
					{
						CmapApplication.applicationConfig.setSingleListActivUrl(value);
					}
					else if (key.equalsIgnoreCase("MenuImageMultiple"))
					{
						CmapApplication.applicationConfig.setMultipleListUrl(value);
					}
					else if (key.equalsIgnoreCase("MenuImageMultipleActive"))
					{
						CmapApplication.applicationConfig.setMultipleListActivUrl(value);
					}
					else if (key.equalsIgnoreCase("GeolocationCurrentLocationDefaultLatitude")) {
						// Latitude and longitude are kept as raw strings and are not parsed here.
						CmapApplication.applicationConfig.setGeolocationCurrentLocationDefaultLatitude(value);
					}
					else if (key.equalsIgnoreCase("GeolocationCurrentLocationDefaultLongitude")) {
						CmapApplication.applicationConfig.setGeolocationCurrentLocationDefaultLongitude(value);
					}
					else if (key.equalsIgnoreCase("GeolocationDistanceMinimumValue"))
						new GeolocationDistanceMinimumSetting(this, value);
					else if (key.equalsIgnoreCase("GeolocationDistanceMaximumValue"))
						new GeolocationDistanceMaximumSetting(this, value);
					// AUTHENTICATION
					else if (key.equalsIgnoreCase("AuthenticationType"))
					{
						CmapApplication.applicationConfig.setAuthenticationType(value);
					}
					else if (key.equalsIgnoreCase("AuthenticationMode"))
					{
						CmapApplication.applicationConfig.setAuthenticationMode(value);
					}
					// tokenValue
					else if (key.equalsIgnoreCase("FormTokenValue"))
					{
						
						CmapApplication.applicationConfig.setFormTokenValue(value);
					}
					
					// tokenName
					else if (key.equalsIgnoreCase("FormTokenName"))
					{
						
						CmapApplication.applicationConfig.setFormTokenName(value);
					}

					else if (key.equalsIgnoreCase("PublishKey"))
					{
						// PublishKey and ResetKey are used after the walk by checkPublishKey and
						// isResetRequired, which compare them with the previous keys ignoring
						// case.
						CmapApplication.applicationConfig.setPublishKey(value);
					}
					else if (key.equalsIgnoreCase("ResetKey"))
					{
						CmapApplication.applicationConfig.setResetKey(value);
					}
					else if (key.equalsIgnoreCase("TitleActivated"))
					{
						// TitleActivated is turned on whenever the key is present, whatever its
						// value, so even "false" enables it.
						CmapApplication.applicationConfig.setTitleActivated(true);
					}
					else if (key.equalsIgnoreCase("FastBarActivated"))
					{
						CmapApplication.applicationConfig.setFastBarActivated(AppUtils.parseBoolean(value, false));
					}
					else if (key.equalsIgnoreCase("IndexActivated"))
					{
						CmapApplication.applicationConfig.setIndexActivated(AppUtils.parseBoolean(value, false));
					}
					else if (key.equalsIgnoreCase("LauncherActivated"))
					{
						CmapApplication.applicationConfig.setLauncherActivated(AppUtils.parseBoolean(value, true));
					}
					else if (key.equalsIgnoreCase("CustomizationActivated"))
					{
						CmapApplication.applicationConfig.setCustomizationActivated(AppUtils.parseBoolean(value, false));
					}
					else if (key.equalsIgnoreCase("StartMode"))
					{
						// Stored as given; applyActivationFlags matches it against "index" and
						// "launcher" ignoring case.
						CmapApplication.applicationConfig.setStartMode(value);
					}
					else if (key.equalsIgnoreCase("DefaultLanguage"))
					{
						// applyDefaultLanguage applies DefaultLanguage only when no user is
						// stored.
						CmapApplication.applicationConfig.setDefaultLanguage(value);
					}
					else if (key.equalsIgnoreCase("ActivateSavePassword"))
					{
						
						// Only the exact string "0" switches this off; "false", "no" or "1" leave
						// the ApplicationConfig default in place.
						if(value.equals("0"))
						{
							CmapApplication.applicationConfig.setActivateSavePassword(false);
						}
					}
					else if (key.equalsIgnoreCase("ActivateChangeSetting"))
					{
						// Same rule as ActivateSavePassword: only the exact value "0" turns it
						// off.
						if(value.equals("0"))
						{
							CmapApplication.applicationConfig.setActivateChangeSetting(false);
						}

					}
					else if (key.equalsIgnoreCase("NotificationHidden"))
					{
						CmapApplication.applicationConfig.setNotificationHidden(AppUtils.parseBoolean(value, false));
					}

					//Settings menu
					else if (key.equalsIgnoreCase("HiddenUnitSetting"))
					{
						CmapApplication.applicationConfig.setHiddenUnitSetting(AppUtils.parseBoolean(value, false));
					}
					else if (key.equalsIgnoreCase("HiddenCurrencySetting"))
					{
						CmapApplication.applicationConfig.setHiddenCurrencySetting(AppUtils.parseBoolean(value, false));
					}
					else if (key.equalsIgnoreCase("HiddenDateFormatSetting"))
					{
						CmapApplication.applicationConfig.setHiddenDateFormatSetting(AppUtils.parseBoolean(value, false));
					}
					else if (key.equalsIgnoreCase("HiddenLanguageSetting"))
					{
						CmapApplication.applicationConfig.setHiddenLanguageSetting(AppUtils.parseBoolean(value, false));
					}
					else if (key.equalsIgnoreCase("HiddenSeparatorSetting"))
					{
						CmapApplication.applicationConfig.setHiddenSeparatorSetting(AppUtils.parseBoolean(value, false));
					}
					else if (key.equalsIgnoreCase("HiddenPopoverLanguage"))
					{
						// Unlike the other Hidden keys, this one is stored as a raw string rather
						// than parsed as a boolean.
						CmapApplication.applicationConfig.setHiddenPopoverLanguage(value);
					}
					else if (key.equalsIgnoreCase("HiddenLostPasswordButton"))
					{
						CmapApplication.applicationConfig.setHiddenLostPasswordButton(AppUtils.parseBoolean(value, false));
					}


					else if (key.equalsIgnoreCase("HiddenLoginButtonHeader"))
					{
						CmapApplication.applicationConfig.setHiddenLoginButtonHeader(AppUtils.parseBoolean(value, false));
					}
					else if (key.equalsIgnoreCase("HiddenChangePassword"))
					{
						CmapApplication.applicationConfig.setHiddenChangePassword(AppUtils.parseBoolean(value, false));
					}

					else if (key.equalsIgnoreCase("HiddenGoToHomeMenu"))
					{
						CmapApplication.applicationConfig.setHiddenGoToHomeMenu(AppUtils.parseBoolean(value, false));
					}
					else if (key.equalsIgnoreCase("HiddenGoToLauncherMenu"))
					{
						CmapApplication.applicationConfig.setHiddenGoToLauncherMenu(AppUtils.parseBoolean(value, false));
					}
					else if (key.equalsIgnoreCase("HiddenGoToIndexMenu"))
					{
						CmapApplication.applicationConfig.setHiddenGoToIndexMenu(AppUtils.parseBoolean(value, false));
					}


					else if (key.equalsIgnoreCase("HiddenLogginOutMenu"))
					{
						CmapApplication.applicationConfig.setHiddenLogginOutMenu(AppUtils.parseBoolean(value, false));
					}
					//SideMenu
					else if (key.equalsIgnoreCase("ActivateSideMenu"))
					{
						CmapApplication.applicationConfig.setActivateSideMenu(AppUtils.parseBoolean(value, false));
					}
					else if (key.equalsIgnoreCase("SideMenuDisplayUser"))
					{
						CmapApplication.applicationConfig.setSideMenuDisplayUser(AppUtils.parseBoolean(value, true));
					}
					else if (key.equalsIgnoreCase("SideMenuDisplayUserPicture"))
					{
						CmapApplication.applicationConfig.setSideMenuDisplayUserPicture(AppUtils.parseBoolean(value, true));
					}
					else if (key.equalsIgnoreCase("SideMenuDisplayHomePage"))
					{
						CmapApplication.applicationConfig.setSideMenuDisplayHomePage(AppUtils.parseBoolean(value, true));
					}
					else if (key.equalsIgnoreCase("SideMenuBackgroundColor"))
					{
						CmapApplication.applicationConfig.setSideMenuBackgroundColor(ViewStyler.parseColorOrDefault(value));
					}
					else if (key.equalsIgnoreCase("SideMenuUserBackgroundColor"))
					{
						CmapApplication.applicationConfig.setSideMenuUserBackgroundColor(ViewStyler.parseColorOrDefault(value));
					}
					else if (key.equalsIgnoreCase("SideMenuUserFontColor"))
					{
						CmapApplication.applicationConfig.setSideMenuUserFontColor(ViewStyler.parseColorOrDefault(value));
					}
					else if (key.equalsIgnoreCase("SideMenuHomeTopBackgroundColor"))
					{
						CmapApplication.applicationConfig.setSideMenuHomeTopBackgroundColor(ViewStyler.parseColorOrDefault(value));
					}
					else if (key.equalsIgnoreCase("SideMenuHomeBottomBackgroundColor"))
					{
						CmapApplication.applicationConfig.setSideMenuHomeBottomBackgroundColor(ViewStyler.parseColorOrDefault(value));
					}
					else if (key.equalsIgnoreCase("SideMenuHomeFontColor"))
					{
						CmapApplication.applicationConfig.setSideMenuHomeFontColor(ViewStyler.parseColorOrDefault(value));
					}
					else if (key.equalsIgnoreCase("SideMenuCategoryBackgroundColor"))
					{
						CmapApplication.applicationConfig.setSideMenuCategoryBackgroundColor(ViewStyler.parseColorOrDefault(value));
					}
					else if (key.equalsIgnoreCase("SideMenuCategoryFontColor"))
					{
						CmapApplication.applicationConfig.setSideMenuCategoryFontColor(ViewStyler.parseColorOrDefault(value));
					}
					else if (key.equalsIgnoreCase("SideMenuItemTopBackgroundColor"))
					{
						CmapApplication.applicationConfig.setSideMenuItemTopBackgroundColor(ViewStyler.parseColorOrDefault(value));
					}
					else if (key.equalsIgnoreCase("SideMenuItemBottomBackgroundColor"))
					{
						CmapApplication.applicationConfig.setSideMenuItemBottomBackgroundColor(ViewStyler.parseColorOrDefault(value));
					}
					else if (key.equalsIgnoreCase("SideMenuItemFontColor"))
					{
						CmapApplication.applicationConfig.setSideMenuItemFontColor(ViewStyler.parseColorOrDefault(value));
					}
					else if (key.equalsIgnoreCase("SideMenuNotifBackgroundColor"))
					{
						CmapApplication.applicationConfig.setSideMenuNotifBackgroundColor(ViewStyler.parseColorOrDefault(value));
					}
					else if (key.equalsIgnoreCase("SideMenuNotifRefreshFontColor"))
					{
						// This color key alone is stored as a raw string rather than through
						// parseColorOrDefault.
						CmapApplication.applicationConfig.setSideMenuNotifRefreshFontColor(value);
					}
					else if (key.equalsIgnoreCase("SideMenuNotifFontColor"))
					{
						CmapApplication.applicationConfig.setSideMenuNotifFontColor(ViewStyler.parseColorOrDefault(value));
					}
					else if (key.equalsIgnoreCase("SideMenuTopBorderColor"))
					{
						CmapApplication.applicationConfig.setSideMenuTopBorderColor(ViewStyler.parseColorOrDefault(value));
					}
					else if (key.equalsIgnoreCase("SideMenuBottomBorderColor"))
					{
						CmapApplication.applicationConfig.setSideMenuBottomBorderColor(ViewStyler.parseColorOrDefault(value));
					}
					else if (key.equalsIgnoreCase("SideMenuUserFontName")) 
					{
						CmapApplication.applicationConfig.setSideMenuUserFontName(value);
					}
					else if (key.equalsIgnoreCase("SideMenuHomeFontName")) 
					{
						CmapApplication.applicationConfig.setSideMenuHomeFontName(value);
					}
					else if (key.equalsIgnoreCase("SideMenuCategoryFontName")) 
					{
						CmapApplication.applicationConfig.setSideMenuCategoryFontName(value);
					}
					else if (key.equalsIgnoreCase("SideMenuItemFontName")) 
					{
						CmapApplication.applicationConfig.setSideMenuItemFontName(value);
					}
					else if (key.equalsIgnoreCase("SideMenuNotifFontName")) 
					{
						CmapApplication.applicationConfig.setSideMenuNotifFontName(value);
					}
					else if (key.equalsIgnoreCase("SideMenuUserFontStyle")) {
						CmapApplication.applicationConfig.setSideMenuUserFontStyle(ViewStyler.getTextStyleFlags(value));
					}
					else if (key.equalsIgnoreCase("SideMenuHomeFontStyle")) {
						CmapApplication.applicationConfig.setSideMenuHomeFontStyle(ViewStyler.getTextStyleFlags(value));
					}
					else if (key.equalsIgnoreCase("SideMenuCategoryFontStyle")) {
						CmapApplication.applicationConfig.setSideMenuCategoryFontStyle(ViewStyler.getTextStyleFlags(value));
					}
					else if (key.equalsIgnoreCase("SideMenuItemFontStyle")) {
						CmapApplication.applicationConfig.setSideMenuItemFontStyle(ViewStyler.getTextStyleFlags(value));
					}
					else if (key.equalsIgnoreCase("SideMenuNotifFontStyle")) {
						CmapApplication.applicationConfig.setSideMenuNotifFontStyle(ViewStyler.getTextStyleFlags(value));
					}
					else if (key.equalsIgnoreCase("SideMenuUserFontSize"))
						new SideMenuUserFontSizeSetting(this, value);
					else if (key.equalsIgnoreCase("SideMenuHomeFontSize"))
						new SideMenuHomeFontSizeSetting(this, value);
					else if (key.equalsIgnoreCase("SideMenuCategoryFontSize"))
						new SideMenuCategoryFontSizeSetting(this, value);
					else if (key.equalsIgnoreCase("SideMenuItemFontSize"))
						new SideMenuItemFontSizeSetting(this, value);
					else if (key.equalsIgnoreCase("SideMenuNotifFontSize"))
						new SideMenuNotifFontSizeSetting(this, value);
					else if (key.equalsIgnoreCase("HeaderAboutURLSuffix")) {
						CmapApplication.applicationConfig.setHeaderAboutURLSuffix(value);
					}
					else if (key.equalsIgnoreCase("GetStartedURLSuffix")) {
						CmapApplication.applicationConfig.setGetStartedURLSuffix(value);
					}
					else if (key.equalsIgnoreCase("Version")) {
						// The Version key fills the minimum-version field, not the app's own
						// version code.
						CmapApplication.applicationConfig.setMinVersion(value);
					}
					else if (key.equalsIgnoreCase("ApplicationURLDownload")) {
						CmapApplication.applicationConfig.setUrlDownload(value);
					}
					else if (key.equalsIgnoreCase("AnalyticsProvider")) {
						// applyAnalyticsSettings checks the provider, client key and subdomain,
						// and disables analytics if any of them is blank.
						CmapApplication.applicationConfig.setAnalyticsProvider(value);
					}
					else if (key.equalsIgnoreCase("AnalyticsClientKey")) {
						CmapApplication.applicationConfig.setAnalyticsClientKey(value);
					} 
					else if (key.equalsIgnoreCase("AnalyticsSubDomain")) {
						CmapApplication.applicationConfig.setAnalyticsSubDomain(value);
					}
				}
				else if(item.getNodeName().equalsIgnoreCase("Android")){
					// PRS_URL is read from an attribute of the Android element itself, not from an
					// add entry, and is "" when that attribute is absent. The recursion then
					// applies the Android block's add entries where the block sits, so they
					// override earlier top-level entries with the same key and are overridden by
					// later ones.
					CmapApplication.applicationConfig.setPRS_URL(itemElement.getAttribute("PRS_URL"));				
					parseConfigNodes(itemElement.getChildNodes());
				}
			}
		}
	}
}
