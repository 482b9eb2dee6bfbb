package mc.bluewave.cmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3: sign-in, classic (wrong then right password, stay connected) and public (anonymous). */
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
	public void thePublicModeSignsInAnonymously() {
		AppDriver.start();
		AppDriver.server().setConfig("AuthenticationMode", "public");
		AppDriver.click("Trial");
		assertEquals("Main_Entry", StartUpTest.name(AppDriver.current()));
		assertEquals(1, AppDriver.server().hits("MobilityAuthentication.asp"));
	}
}
