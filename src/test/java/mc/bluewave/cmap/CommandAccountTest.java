package mc.bluewave.cmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mc.bluewave.cmap.activities.HTML_Activity;
import mc.bluewave.cmap.activities.SelectCountry_Activity;
import mc.bluewave.cmap.activities.Splash;
import mc.bluewave.cmap.activities.UserAccount_Activity;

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
		openPage();
		int before = hits("MobilityConfig.asp");
		link("cmd:authenticate{}");
		assertEquals(before + 1, hits("MobilityConfig.asp"));
	}

	@Test
	public void loginOpensTheSignIn() {
		openPage();
		Activity signIn = link("cmd:login{}");
		assertTrue("not the sign-in: " + signIn, signIn instanceof UserAccount_Activity);
	}

	@Test
	public void mustUpdateProfileOpensTheProfilePage() {
		openPage();
		Activity page = link("cmd:mustupdateprofile{}");
		assertTrue("not a page: " + page, page instanceof HTML_Activity);
		assertEquals(base() + "MobilityProvider.asp?cmd=updateprofile", page.getIntent().getStringExtra("Item_URL"));
	}

	@Test
	public void mustChangePasswordOpensThePasswordForm() {
		openPage();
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
