package mc.bluewave.cmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalneno.gr.R;

import java.util.List;
import java.util.Map;

import org.robolectric.shadows.ShadowToast;

/**
 * The cmd: links a web page sends, followed as the app joins them: the page (in the main screen,
 * after sign-in) hands each link to its web view client, which gives it to CommandDispatcher.
 */
abstract class CommandsTest {

	WebView web;
	private WebViewClient client;

	/** Signs the demo user in, opens the report page and lets it finish loading. */
	Activity openPage() {
		WebPageTest.openItem("Report a problem");
		web = page();
		assertNotNull("no web page shown: " + AppDriver.texts(), web);
		client = shadowOf(web).getWebViewClient();
		client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		return AppDriver.idle();
	}

	/** The web view shown (it sits in the page's own window, which findViewById does not enter), or null. */
	static WebView page() {
		List<WebView> shown = AppDriver.views(WebView.class);
		return shown.isEmpty() ? null : shown.get(shown.size() - 1);
	}

	/** Follows a link of the page as the web view hands it to the app. */
	Activity link(String url) {
		if (page() != null && page() != web) {
			web = page();
			client = shadowOf(web).getWebViewClient();
		}
		client.shouldOverrideUrlLoading(web, url);
		return AppDriver.idle();
	}

	static Intent lastExternal() {
		List<Intent> sent = AppDriver.externalIntents();
		assertTrue("nothing sent outside the app", !sent.isEmpty());
		return sent.get(sent.size() - 1);
	}

	static Map<String, String> lastPost() {
		List<Map<String, String>> posts = AppDriver.server().posts();
		assertTrue("nothing posted", !posts.isEmpty());
		return posts.get(posts.size() - 1);
	}

	static void assertToast(String text) {
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	static String base() {
		return AppDriver.server().baseUrl();
	}

	static int hits(String endpoint) {
		return AppDriver.server().hits(endpoint);
	}
}
