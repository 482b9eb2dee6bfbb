package mc.bluewave.cmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertArrayEquals;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Map;
import java.util.stream.Stream;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import org.robolectric.util.ReflectionHelpers;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A web page item, opened from the dashboard after sign-in: it loads in the hosted page with its
 * progress shown, a link of the same server loads in place, Back walks the history, errors and
 * alerts get their pages and dialogs, another server's link opens a new page, and a cmd: link runs
 * its command (here a mail without attachments). Also: a download from a page, a file input, and
 * a page shown from the offline cache.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

	/** Signs the stand-in server's demo user in (as Launcher does) and opens the entry with that title. */
	static Activity openItem(String title) {
		// FileProvider keeps the folders of the first test that used it; each test has its own.
		((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
		AppDriver.startSignedIn(Launcher.LOGIN, Launcher.PASSWORD);
		return tap(title);
	}

	/** Clicks the view showing the text, on the dashboard's later pages too. */
	static Activity tap(String text) {
		View v = AppDriver.find(text);
		for (ViewPager pager : AppDriver.views(ViewPager.class)) // a cell on a later page of the dashboard
			for (int i = 1; v == null && pager.getAdapter() != null && i < pager.getAdapter().getCount(); i++) {
				pager.setCurrentItem(i, false);
				AppDriver.idle();
				v = AppDriver.find(text);
			}
		return v == null ? AppDriver.click(text) : AppDriver.click(v);
	}

	/** The page shown on the current screen. */
	static WebView web() {
		List<WebView> webs = AppDriver.views(WebView.class);
		assertTrue("no web page shown: " + AppDriver.texts(), !webs.isEmpty());
		return webs.get(webs.size() - 1);
	}

	/**
	 * The app's file behind a Uri it handed out (a file Uri, or a FileProvider Uri whose last segment
	 * is the file's name): Robolectric cannot read FileProvider streams without extra JVM options.
	 */
	static File fileOf(Uri uri) throws IOException {
		if ("file".equals(uri.getScheme())) return new File(uri.getPath());
		try (Stream<Path> files = Files.walk(RuntimeEnvironment.getApplication().getFilesDir().getParentFile().getParentFile().toPath())) {
			return files.filter(f -> f.getFileName().toString().equals(uri.getLastPathSegment())).findFirst()
					.orElseThrow(() -> new AssertionError("no file for " + uri)).toFile();
		}
	}

	/** The HTML last handed to the page (not a URL), or "". */
	static String data(WebView web) {
		return shadowOf(web).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void pageLinksAndCommands() {
		Activity main = openItem("Report a problem");
		WebView web = web();
		String base = AppDriver.server().baseUrl();
		assertEquals(base + "dcview.asp?documentid=incident_form", shadowOf(web).getLastLoadedUrl());

		shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
		AppDriver.idle();
		assertTrue(AppDriver.texts().toString(), AppDriver.texts().contains("40%"));

		WebViewClient client = shadowOf(web).getWebViewClient();
		client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		AppDriver.idle();
		String sameHost = base + "dcview.asp?documentid=news_mobility/winter";
		client.shouldOverrideUrlLoading(web, sameHost);
		assertEquals(sameHost, shadowOf(web).getLastLoadedUrl());
		// Back steps through the page's history (which Robolectric's WebView only keeps when told)
		shadowOf(web).pushEntryToHistory(base + "dcview.asp?documentid=incident_form");
		shadowOf(web).pushEntryToHistory(sameHost);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppDriver.idle();
		assertEquals(1, shadowOf(web).getGoBackInvocations());

		// a load error shows the error page; a JS alert its dialog, whose OK answers the page
		client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "Host not found", sameHost);
		AppDriver.idle();
		assertTrue(shadowOf(web).getLastLoadData().data, shadowOf(web).getLastLoadData().data.contains("Host not found"));
		boolean[] answered = new boolean[1];
		shadowOf(web).getWebChromeClient().onJsAlert(web, sameHost, "Saved", new JsResult(new JsResult.ResultReceiver() {
			public void onJsResultComplete(JsResult result) { answered[0] = true; }
		}));
		AppDriver.idle();
		assertTrue(AppDriver.texts().toString(), AppDriver.texts().contains("Saved"));
		AppDriver.click("OK");
		assertTrue(answered[0]);

		client.shouldOverrideUrlLoading(web, "cmd:sendemail{\"to\":\"fleet@example.org\",\"subject\":\"Tyres\",\"body\":\"Checked\"}");
		AppDriver.idle();
		Intent mail = AppDriver.externalIntents().get(AppDriver.externalIntents().size() - 1);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("Tyres", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		client.shouldOverrideUrlLoading(web, "http://other.example.org/page.html");
		AppDriver.idle();
		assertEquals("http://other.example.org/page.html", shadowOf(web()).getLastLoadedUrl());
	}

	/** A PDF viewer app on the device. */
	static void installPdfViewer() throws Exception {
		ComponentName viewer = new ComponentName("org.example.viewer", "org.example.viewer.Pdf");
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		pm.addActivityIfNotPresent(viewer);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addDataType("application/pdf");
		pm.addIntentFilterForActivity(viewer, filter);
	}

	/** Files the page links to are fetched with the session's cookie, each under its own name, then handed to a viewer app. */
	@Test
	public void downloadFromPage() throws Exception {
		openItem("Report a problem");
		installPdfViewer();

		for (String document : new String[] {"handbook_pdf", "checklist_pdf"}) { // two documents of one type: the second is not the first one again
			String url = AppDriver.server().baseUrl() + "dcview.asp?DocumentID=" + document;
			shadowOf(web()).getDownloadListener().onDownloadStart(url, "", "", "application/pdf", 0);
			AppDriver.idle();
			Intent view = AppDriver.externalIntents().get(AppDriver.externalIntents().size() - 1);
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals("content", view.getData().getScheme());
			byte[] expected = Files.readAllBytes(Paths.get("stubs/standin/server/data/files/" + document + ".pdf"));
			assertArrayEquals(document, expected, Files.readAllBytes(fileOf(view.getData()).toPath()));
		}
	}

	/** A file input: the chooser with the camera; a wide photo offers the sizes; the small copy goes back to the page. */
	@Test
	public void fileInputOffersSizes() throws Exception {
		Activity main = openItem("Report a problem");
		// Robolectric puts the public folders (DCIM) apart from the external storage the FileProvider serves
		ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
		((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
		Uri[][] picked = new Uri[1][];
		shadowOf(web()).getWebChromeClient().onShowFileChooser(web(), uris -> picked[0] = uris, new WebChromeClient.FileChooserParams() {
			public int getMode() { return MODE_OPEN; }
			public String[] getAcceptTypes() { return new String[] { "image/*" }; }
			public boolean isCaptureEnabled() { return false; }
			public CharSequence getTitle() { return null; }
			public String getFilenameHint() { return null; }
			public Intent createIntent() { return null; }
		});
		AppDriver.idle();
		Intent chooser = AppDriver.externalIntents().get(AppDriver.externalIntents().size() - 1);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "browser-photos/" + output.getLastPathSegment());
		try (OutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
		}
		shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, null);
		AppDriver.idle();
		TextView small = null; // the sizes read "Small\n(240 x 160)"
		for (TextView t : AppDriver.views(TextView.class)) if (t.getText().toString().startsWith("Small")) small = t;
		assertTrue(AppDriver.texts().toString(), small != null && AppDriver.texts().toString().contains("Original"));
		AppDriver.click(small);
		assertNotNull("nothing handed back to the page", picked[0]);
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(fileOf(picked[0][0]).getPath(), o);
		assertEquals(240, o.outWidth);
	}

	/** A page kept for offline use (fetched after sign-in) is shown from the cache without a network. */
	@Test
	public void offlinePageFromCache() {
		openItem("Fleet news");
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		tap("New tyre policy");
		String data = data(web());
		assertTrue(data, data.contains("every truck gets winter tyres"));
	}
}
