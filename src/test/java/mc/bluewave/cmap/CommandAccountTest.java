package mc.bluewave.cmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mc.bluewave.cmap.activities.HTML_Activity;
import mc.bluewave.cmap.activities.SelectCountry_Activity;
import mc.bluewave.cmap.activities.Splash;
import mc.bluewave.cmap.activities.UserAccount_Activity;
import unnamed.HtmlViewWrapper;

/** Commands about the session and the account: sign-in, sign-out, reset, profile and password. */
@RunWith(RobolectricTestRunner.class)
public class CommandAccountTest extends CommandsTest {

	@Test
	public void resetAppAsksThenGoesBackToTheServerChoice() {
		openPage();
		link("cmd:resetApp{}");
		Activity choice = AppDriver.click("Yes");
		assertTrue("not the server choice: " + choice, choice instanceof SelectCountry_Activity);
	}

	@Test
	public void authenticateStartsTheSessionAgain() {
		Activity main = openPage();
		AppDriver.server().expireSessions();
		int before = hits("MobilityConfig.asp"), signIns = hits("MobilityAuthentication.asp");
		link("cmd:authenticate{}");
		assertEquals(before + 1, hits("MobilityConfig.asp"));
		assertEquals(signIns + 1, hits("MobilityAuthentication.asp"));
		// signed in again, the user is back on the page they were on
		assertSame(main, AppDriver.current());
		assertTrue(MainScreenTest.content(main) instanceof HtmlViewWrapper);
	}

	@Test
	public void loginOpensTheSignIn() {
		openPage();
		Activity signIn = link("cmd:login{}");
		assertTrue("not the sign-in: " + signIn, signIn instanceof UserAccount_Activity);
	}

	@Test
	public void profileAndPasswordFormsOpen() {
		openPage();
		// cmd:mustupdateprofile opens the server's profile page, without the app menu
		link("cmd:mustupdateprofile{}");
		assertEquals(base() + "MobilityProvider.asp?cmd=updateprofile", shadowOf(page()).getLastLoadedUrl());
		assertTrue(((HTML_Activity) page().getContext()).isBackHandled());
		link("cmd:back{}");

		// cmd:mustchangepassword opens the password form
		Activity form = link("cmd:mustchangepassword{}");
		assertTrue("not the password form: " + form, form instanceof Splash);
		assertTrue(form.getIntent().getBooleanExtra("password", false));
	}

	@Test
	public void refreshProfileStartsTheAppAgain() {
		openPage();
		int before = hits("MobilityConfig.asp");
		link("cmd:refreshprofile{}");
		assertEquals(before + 1, hits("MobilityConfig.asp"));
	}

	@Test
	public void logoffAsksThenSignsOut() {
		openPage();
		link("cmd:logoff{}");
		Activity signIn = AppDriver.click("Yes");
		assertTrue("not the sign-in: " + signIn, signIn instanceof UserAccount_Activity);
	}

	@Test
	public void goToStartPageSignsOut() {
		openPage();
		Activity signIn = link("cmd:goToStartPage{}");
		assertTrue("not the sign-in: " + signIn, signIn instanceof UserAccount_Activity);
	}
}
