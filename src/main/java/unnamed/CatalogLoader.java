/*
 * Turns a catalog XML string into cached catalog sections: parseCatalog runs CatalogXmlHandler,
 * which fills the section fields, pendingDownloads and offlineItems. It then downloads the queued
 * icons on parallel threads, saves the sections through ItemCache and reports the offline list to
 * the WebCacheManager. Splash text changes are posted to the UI thread, so context must be an
 * Activity. The static downloadCancelled flag is checked at each later stage, and once it is set
 * the remaining work is skipped.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import mc.bluewave.cmap.models.CatalogItem;
import mc.bluewave.cmap.models.CrashReport;
import mc.bluewave.cmap.models.Item;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class CatalogLoader {
	CatalogItem homeItems;
	CatalogItem launcherItems;
	CatalogItem fastbarItems;
	CatalogItem categoryItems;
	CatalogItem contentItems;
	public String downloadState = "Download_OK";
	AppPreferences settings;
	NetworkUtils downloader;
	WebCacheManager cacheManager;
	TextView splashView;
	String loadingText = "Loading Data ...";
	/**
	 * Maps a local file-name key to its download URL, so two items that need the same file queue
	 * only one download.
	 */
	HashMap<String, String> pendingDownloads = new HashMap<String, String>();
	/**
	 * Items picked for offline caching; passed to onDownloadResult, and when non-empty they switch
	 * the splash to the cache-creation text.
	 */
	ArrayList<Item> offlineItems = new ArrayList<Item>();
	Context context;
	private ItemCache cacheWriter;
	Handler handler;

	public CatalogLoader(Context context, AppPreferences settings,
			NetworkUtils connector, WebCacheManager cacheManager,
			Handler handler) {

		this.context = context;
		this.settings = settings;
		downloader = connector;
		this.cacheManager = cacheManager;
		this.handler = handler;
		cacheWriter = new ItemCache(context);
		CmapApplication.catalogReady = false;
		captureSplashText();
	}

	/**
	 * Example: with 4 pending files, index 1 gives 2 + 100/4 = 27, so "27%", and index 0 gives
	 * "2%". Division by zero on an empty map falls back to "100%".
	 */
	private String formatPercent(int index) {
		String txt = "100";
		try {
			int p = 2 + ((index * 100) / pendingDownloads.keySet().size());
			p = p < 100 ? p : 100;
			txt = "" + p;
		} catch (Exception e) {
		}
		return txt + "%";
	}

	private void showCreatingText() {
		Activity actv = (Activity) context;
		actv.runOnUiThread(new CreatingTextUpdater(this));
	}

	/**
	 * Compares suffixes case-sensitively; a null list is ignored, and the first item with a given
	 * suffix wins.
	 */
	final void addUnique(ArrayList<Item> items, Item item) {
		if (items != null) {
			boolean addIt = true;
			for (Item i : items) {
				if (i.getURLSuffix().equals(item.getURLSuffix())) {
					addIt = false;
					break;
				}
			}
			if (addIt) {
				items.add(item);
			}
		}
	}

	private void captureSplashText() {
		Activity actv = (Activity) context;
		actv.runOnUiThread(new SplashTextCapturer(this));
	}

	private void showProgress(String percent) {
		// Any percent containing "100" shows the creating text instead; for example, 50 files at
		// index 49 give 2 + 98 = 100.
		if (percent.contains("100")) {
			showCreatingText();
		} else {
			Activity actv = (Activity) context;
			actv.runOnUiThread(new ProgressTextUpdater(this, percent));
		}
	}

	/**
	 * Threads are started, then joined, so finishDownload() and notifyCacheReady() run once every
	 * download is over.
	 */
	private void downloadAll() throws InterruptedException {
		if (pendingDownloads.keySet().size() > 0) {
			int index = 0;
			ArrayList<Thread> threads = new ArrayList<Thread>();
			for (String fn : pendingDownloads.keySet()) {
				// A cancel stops new threads from starting, but threads already started still run
				// and are joined.
				if (!CmapApplication.downloadCancelled) {
					showProgress(formatPercent(index));
					Thread th = new DownloadThread(this, fn);
					th.start();
					threads.add(th);
					index++;
				}
			}
			for (Thread th : threads) th.join();
		}
	}

	private void finishDownload() {
		if (!CmapApplication.downloadCancelled) {
			writeCache();
			WebCacheManager.isDownloading = false;
			CmapApplication.downloadCancelled = false;
			AppUtils.log("[Download State]", "" + downloadState);
		}
	}

	private void writeCache() {
		if (!CmapApplication.downloadCancelled) {
			cacheWriter.setMobilityCatalog(contentItems);
			cacheWriter.setLauncherCatalog(launcherItems);
			cacheWriter.setFastBarCatalog(fastbarItems);
			cacheWriter.setCategories(categoryItems);
			cacheWriter.setHome(homeItems);
			cacheWriter.saveAll();
		}
	}

	private void notifyCacheReady() {
		if (!CmapApplication.downloadCancelled) {
			cacheManager.onDownloadResult(handler, offlineItems, downloadState);
		}
	}

	public void parseCatalog(String catalog) {

		AppUtils.setCacheState(cacheWriter, false);

		try {

			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			try {
				// Turning these features off keeps the parser from loading outside resources named
				// in the catalog.
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception e) {
				// the parser may not support these features
			}
			CatalogXmlHandler handler = new CatalogXmlHandler(this);
			xr.setContentHandler(handler);
			InputStream xmlStream = AppUtils.toInputStream(catalog);
			// Cleared before parsing so that a cancel left over from an earlier run does not skip
			// this one.
			CmapApplication.downloadCancelled = false;
			xr.parse(new InputSource(xmlStream));
			// Order matters: parsing fills the download and offline lists, the downloads finish
			// before the sections are saved, and the listener is told last.
			downloadAll();
			finishDownload();
			notifyCacheReady();
		} catch (Throwable e) {
			CmapApplication.reportCrash(e, CrashReport.Priority.HIGH);
			AppUtils.log("[Catalog-Item Parser]", "Error -->" + e.getMessage());
			// Any error, including a bad number in the XML, ends the run here; the local SAX
			// handler is out of scope, so this uses the Handler field.
			NetworkUtils.sendResponse(handler, "CONN_KO");
		}
	}

}
