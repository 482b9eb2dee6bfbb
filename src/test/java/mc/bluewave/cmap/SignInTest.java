package mc.bluewave.cmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import java.io.IOException;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3: sign-in, classic (wrong then right password, stay connected), public (anonymous) and web (the server's page). */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	@Test
	public void aWrongPasswordShowsTheServersMessageTheRightOneOpensTheDashboardAndStaysConnected() {
		AppDriver.start();
		AppDriver.click(Launcher.LICENCE);
		AppDriver.click(Launcher.ENVIRONMENT);
		assertEquals("UserAccount_Activity", StartUpTest.name(AppDriver.signIn(Launcher.LOGIN, "Wrong2024")));
		assertTrue(AppDriver.texts().toString(), AppDriver.texts().contains(AppDriver.server().label("EN", "L_LogginFail_Text")));

		assertEquals("Main_Entry", StartUpTest.name(AppDriver.signIn(Launcher.LOGIN, Launcher.PASSWORD)));
		// "stay connected" is ticked by default: the next start signs in with the kept password, no form
		assertEquals("Main_Entry", StartUpTest.name(AppDriver.start()));
		assertNull(AppDriver.dialog());
	}

	@Test
	public void theFormsLostPasswordButtonOpensTheServersPage() {
		AppDriver.start();
		AppDriver.click(Launcher.LICENCE);
		AppDriver.click(Launcher.ENVIRONMENT);
		assertEquals("Main_Entry", StartUpTest.name(AppDriver.click(AppDriver.server().label("EN", "L_LostPassword_BT_Text"))));
		assertEquals(AppDriver.server().baseUrl() + "MobilityProvider.asp?cmd=lostpassword", shadowOf(WebPageTest.web()).getLastLoadedUrl());
	}

	@Test
	public void thePublicModeSignsInAnonymously() {
		AppDriver.start();
		AppDriver.server().setConfig("AuthenticationMode", "public");
		AppDriver.click("Trial");
		assertEquals("Main_Entry", StartUpTest.name(AppDriver.current()));
		assertEquals(1, AppDriver.server().hits("MobilityAuthentication.asp"));
	}

	/** Web mode: the server's page opens; the user signs in on it; the page hands back with its command. */
	static Activity webSignIn(String login, String password) throws IOException {
		AppDriver.start();
		AppDriver.server().setConfig("AuthenticationType", "web");
		AppDriver.click(Launcher.LICENCE);
		AppDriver.click(Launcher.ENVIRONMENT);
		WebView web = WebPageTest.web();
		String page = shadowOf(web).getLastLoadedUrl();
		assertEquals(AppDriver.server().baseUrl() + "MobilityAuthentication.asp", page);
		assertTrue(AppDriver.browse(page, null).contains("<form method=\"post\" action=\"login.asp\">"));
		String signedIn = AppDriver.browse(new URL(new URL(page), "login.asp").toString(), "login=" + login + "&password=" + password);
		assertTrue(signedIn, signedIn.contains("cmd:externalauthenticationvalidated"));
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "cmd:externalauthenticationvalidated");
		return AppDriver.idle();
	}

	@Test
	public void theWebModeSignsInOnTheServersPageThenOpensTheDashboard() throws IOException {
		assertEquals("Main_Entry", StartUpTest.name(webSignIn(Launcher.LOGIN, Launcher.PASSWORD)));
		assertEquals(Launcher.LOGIN, unnamed.CmapApplication.currentUser.getUserName());
	}

	@Test
	public void anExpiredPasswordFlaggedByTheServerAfterAWebSignInOpensThePasswordChange() throws IOException {
		// the password screen opens, the server's error on top of it once
		assertEquals("Splash", StartUpTest.name(webSignIn("expired", "Winter2023")));
		assertTrue(AppDriver.texts().toString(), AppDriver.texts().get(0).startsWith("Code: AUTH-EXPIRED"));
		AppDriver.click("OK");
		assertTrue(AppDriver.texts().toString(), AppDriver.texts().contains(AppDriver.server().label("EN", "L_Save_Text")));
	}
}
