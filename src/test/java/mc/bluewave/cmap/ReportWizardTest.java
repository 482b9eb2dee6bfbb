package mc.bluewave.cmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.InputType;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;



import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The report wizard (item "Fuel report"): one criterion a step, a single choice, several choices,
 * a date, a text with LIKE, a number (on a number keypad) ignored; Reload (reset), Back and Refresh
 * on the way; then the report page, which lists the rows the answers let through.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportWizardTest {

	private static String step() {
		for (String t : AppDriver.texts()) if (t.contains("[Step")) return t.replaceAll("\\s+", " ");
		return "no step shown: " + AppDriver.texts();
	}

	@Test
	public void stepsToTheReport() throws Exception {
		WebPageTest.openItem("Fuel report");
		assertEquals("Site [Step : 1/5 ]", step());
		assertTrue(AppDriver.find("Back") == null);
		AppDriver.click("North");
		AppDriver.click("Next");
		assertEquals("Vehicles [Step : 2/5 ]", step());
		assertFalse("South's vehicle offered: " + AppDriver.texts(), AppDriver.texts().contains("CD-456"));
		AppDriver.click("Reload");
		assertEquals("Site [Step : 1/5 ]", step());
		AppDriver.click("North");
		AppDriver.click("Next");
		AppDriver.click("AB-123");
		AppDriver.click("Next");
		assertEquals("From date [Step : 3/5 ]", step());
		AppDriver.click("Back");
		assertEquals("Vehicles [Step : 2/5 ]", step());
		AppDriver.click("AB-123");
		AppDriver.click("Next");
		AppDriver.views(DatePicker.class).get(0).updateDate(2024, 2, 3);
		AppDriver.click("Next");
		assertEquals("Vehicle code [Step : 4/5 ]", step());
		AppDriver.click("Refresh");
		assertEquals("Vehicle code [Step : 4/5 ]", step());
		AppDriver.views(EditText.class).get(0).setText("ab");
		AppDriver.click("Starts with");
		AppDriver.click("Next");
		assertEquals("Minimum litres [Step : 5/5 ]", step());
		assertEquals("a number keypad", InputType.TYPE_CLASS_NUMBER, AppDriver.views(EditText.class).get(0).getInputType());
		AppDriver.click("Ignore");
		AppDriver.click("Next");

		WebView report = AppDriver.views(WebView.class).isEmpty() ? null : AppDriver.views(WebView.class).get(0);
		assertTrue(AppDriver.texts().toString(), report != null);
		String url = shadowOf(report).getLastLoadedUrl();
		assertTrue(url, url.contains("documentid=fuel_report&DocQualifier=DOCQ1_MOBILITY"));
		// The page the WebView loads, fetched with the app's session cookie.
		String html = AppDriver.browse(url, null);
		assertTrue(html, html.contains("2024-03-08") && !html.contains("2024-03-01") && !html.contains("EF-789"));

		// the system's Back leaves the wizard, then the menu key opens the menu
		AppDriver.current().onBackPressed();
		AppDriver.idle();
		MainScreenTest.key(KeyEvent.KEYCODE_MENU);
		assertNotNull(AppDriver.texts().toString(), AppDriver.find(MainScreenTest.label(AppDriver.current(), "L_SettingsTitle_Text")));
	}
}
