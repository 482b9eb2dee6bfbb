package mc.bluewave.cmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.CmapApplication;
import unnamed.ConfigParser;

/** Jobs 4, 6, 7, 8 and 12: password change, settings, the quick language picker, manage space, the server-error dialog; and the start offline before any sign-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	static Activity signIn() {
		return AppDriver.startSignedIn(Launcher.LOGIN, Launcher.PASSWORD);
	}

	static String label(String key) {
		Activity a = AppDriver.current();
		return AppUtils.localize(a, AppPreferences.getInstance(a), key);
	}

	/** The main menu's entry of that label. */
	static Activity menu(String key) {
		AppDriver.current().onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		AppDriver.idle();
		return AppDriver.click(label(key));
	}

	/** Old, new and confirm, in the order the password form shows them, then Save. */
	static Activity changePassword(String old, String neu, String confirm) {
		List<EditText> fields = AppDriver.views(EditText.class);
		fields.get(0).setText(old);
		fields.get(1).setText(neu);
		fields.get(2).setText(confirm);
		return AppDriver.click(label("L_Save_Text"));
	}

	/** Taps the row of a preference on the settings screen. */
	static Activity openPreference(String key) {
		PreferenceActivity screen = (PreferenceActivity) AppDriver.current();
		ListAdapter rows = screen.getListView().getAdapter();
		for (int i = 0; i < rows.getCount(); i++)
			if (rows.getItem(i) == screen.findPreference(key)) screen.getListView().performItemClick(null, i, rows.getItemId(i));
		return AppDriver.idle();
	}

	@Test
	public void theMenuChangesThePasswordOnlyWhenTheServerAcceptsIt() {
		signIn();
		assertEquals("Splash", StartUpTest.name(menu("L_Password_Text")));
		assertTrue(AppDriver.texts().toString(), AppDriver.texts().toString().contains("At least 8 characters"));

		assertEquals("Splash", StartUpTest.name(changePassword(Launcher.PASSWORD, "short", "short")));
		assertEquals(AppDriver.server().label("EN", "L_ChangePass_KO_Text"), ShadowToast.getTextOfLatestToast());
		assertEquals(Launcher.PASSWORD, AppDriver.server().password(Launcher.LOGIN));

		assertEquals("Main_Entry", StartUpTest.name(changePassword(Launcher.PASSWORD, "Summer2025", "Summer2025")));
		assertEquals("Summer2025", AppDriver.server().password(Launcher.LOGIN));
		// the kept password is the new one: the next start signs in with it
		assertEquals("Main_Entry", StartUpTest.name(AppDriver.start()));
	}

	@Test
	public void aSettingIsPostedAndKeptAndALanguageChangeReloadsTheLabels() {
		signIn();
		assertEquals("Setting", StartUpTest.name(menu("L_SettingsTitle_Text")));
		// the session has ended meanwhile: the app signs in again and sends the change, back on the settings
		AppDriver.server().expireSessions();
		openPreference("Currency");
		assertEquals("Setting", StartUpTest.name(AppDriver.click("USD")));
		assertEquals("USD", AppDriver.server().settings(Launcher.LOGIN).get("Currency"));
		assertEquals("USD", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("Currency", ""));
		assertEquals("USD", CmapApplication.currentUser.getCurrency());

		openPreference("Language");
		assertEquals("Main_Entry", StartUpTest.name(AppDriver.click("Français")));
		assertEquals("FR/fr-fr", AppDriver.server().language(Launcher.LOGIN));
		assertTrue(AppDriver.texts().toString(), AppDriver.texts().contains(AppDriver.server().label("FR", "L_Launcher_Text")));
	}

	@Test
	public void theHeadersLanguageButtonSwitchesTheLanguageAndReloads() {
		signIn();
		AppDriver.clickId(unnamed.ViewIds.title_language);
		View row = AppDriver.find(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Français");
		assertEquals("Main_Entry", StartUpTest.name(AppDriver.click(row)));
		assertEquals("FR/fr-fr", AppDriver.server().language(Launcher.LOGIN));
		assertTrue(AppDriver.texts().toString(), AppDriver.texts().contains(AppDriver.server().label("FR", "L_Launcher_Text")));
	}

	@Test
	public void aRefusedSettingShowsTheServersErrorWithItsDetails() {
		signIn();
		menu("L_SettingsTitle_Text");
		openPreference("DataSeparator");
		AppDriver.views(EditText.class).get(0).setText("ab");
		AppDriver.click("OK");
		assertTrue(AppDriver.texts().toString(), AppDriver.texts().contains("DataSeparator cannot be ab"));
		AppDriver.click(label("L_DetailsErrorBt_Text"));
		assertTrue(AppDriver.texts().toString(), AppDriver.texts().contains("Code: SET-VALUE\nSource: MobilitySetting.asp"));
		AppDriver.click("OK");
		assertTrue(AppDriver.texts().toString(), AppDriver.texts().contains("DataSeparator cannot be ab"));
		AppDriver.click("OK");
		assertNull(AppDriver.dialog());
		assertEquals(";", AppDriver.server().settings(Launcher.LOGIN).get("DataSeparator"));
		// the server's text with an entity in it shows whole
		openPreference("DataSeparator");
		AppDriver.views(EditText.class).get(0).setText("a&b");
		AppDriver.click("OK");
		assertTrue(AppDriver.texts().toString(), AppDriver.texts().contains("DataSeparator cannot be a&b"));
	}

	@Test
	public void manageSpaceConfirmedWipesTheDataSoTheNextStartAsksForTheServer() {
		signIn();
		AppDriver.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), "mc.bluewave.cmap.activities.ManageSpaceActivity"));
		assertNull(AppDriver.click("OK"));
		assertEquals("SelectCountry_Activity", StartUpTest.name(AppDriver.start()));
	}

	@Test
	public void withAServerChosenButNoSignInAnOfflineStartEnds() {
		AppDriver.start();
		AppDriver.click("Trial");
		StartUpTest.setOnline(false);
		assertEquals("closed", StartUpTest.name(AppDriver.start()));
		assertEquals(AppDriver.server().label("EN", "L_No_Conn_Text"), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theAndroidBlockAddsToTheConfigurationParsedBeforeIt() {
		AppDriver.start();
		AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
		new ConfigParser().parse(RuntimeEnvironment.getApplication(), prefs, "<Configuration><add key=\"AuthenticationMode\" value=\"public\"/>"
				+ "<Android PRS_URL=\"http://127.0.0.1/prs\"><add key=\"StartMode\" value=\"index\"/></Android></Configuration>");
		assertEquals("public", CmapApplication.applicationConfig.getAuthenticationMode());
		assertEquals("index", CmapApplication.applicationConfig.getStartMode());
		assertEquals("http://127.0.0.1/prs", CmapApplication.applicationConfig.getPRS_URL());
	}
}
