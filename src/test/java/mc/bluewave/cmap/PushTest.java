package mc.bluewave.cmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.push.PushSender;
import unnamed.ViewIds;

/**
 * Jobs 1-3: push registration after sign-in, and a push message shown as a notification that refreshes
 * the header badge and the main menu's count. Job 4, the side menu's document counts, is tested with
 * their pull to refresh in ShortcutTest.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the app and signs in as demo through the server choice and the sign-in dialog. */
	static Activity signIn() {
		// The push service holds the permission the app's GCM receiver asks of its senders.
		shadowOf(app()).grantPermissions("com.google.android.c2dm.permission.SEND");
		return AppDriver.startSignedIn(Launcher.LOGIN, Launcher.PASSWORD);
	}

	/** Runs the app until the condition holds (bounded). */
	static void waitFor(String what, BooleanSupplier condition) {
		for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
			AppDriver.idle();
			SystemClock.sleep(20);
		}
		assertTrue(what, condition.getAsBoolean());
	}

	static String token() {
		waitFor("token posted", () -> AppDriver.server().pushToken(Launcher.LOGIN) != null);
		return AppDriver.server().pushToken(Launcher.LOGIN);
	}

	static Notification notification() {
		return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
	}

	/** Texts of the visible views with this id, wherever they are on the screen. */
	static List<String> textsOf(View v, int id, List<String> out) {
		if (v.getId() == id && v instanceof TextView && v.getVisibility() == View.VISIBLE) out.add(String.valueOf(((TextView) v).getText()));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) textsOf(((ViewGroup) v).getChildAt(i), id, out);
		return out;
	}

	@Before
	public void setUp() {
		PushSender.reset();
	}

	@Test
	public void signInRegistersAndPostsTheToken() {
		signIn();
		assertEquals(PushSender.registrationOf(app()), token());
	}

	@Test
	public void registrationErrorShowsItsMessage() {
		PushSender.failNextRegistration("AUTHENTICATION_FAILED");
		signIn();
		waitFor("error dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& "Google Cloud Messages:\nAuthentication failed".equals(String.valueOf(
						((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText())));
	}

	@Test
	public void pushShowsNotificationAndRefreshesCounts() {
		signIn();
		// the header shows the unread count from the sign-in on
		String atSignIn = String.valueOf(AppDriver.server().unread(Launcher.LOGIN));
		View main = AppDriver.current().getWindow().getDecorView();
		waitFor("header badge at sign-in", () -> textsOf(main, ViewIds.title_notif, new ArrayList<String>()).contains(atSignIn));
		String token = token();
		int fetches = AppDriver.server().hits("MobilityProvider.asp");
		assertTrue(PushSender.send(app(), token, "Winter tyres are due"));
		waitFor("notification", () -> notification() != null);
		Notification n = notification();
		assertEquals(app().getApplicationInfo().loadLabel(app().getPackageManager()).toString(), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Winter tyres are due", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("Winter tyres are due", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
		assertTrue(shadowOf(n.contentIntent).getSavedIntent().getBooleanExtra("Push", false));

		// the push fetches the count again: the header and the menu show it
		waitFor("count fetched again", () -> AppDriver.server().hits("MobilityProvider.asp") > fetches);
		String unread = String.valueOf(AppDriver.server().unread(Launcher.LOGIN));
		waitFor("header badge", () -> textsOf(main, ViewIds.title_notif, new ArrayList<String>()).contains(unread));
		AppDriver.clickId(ViewIds.title_menu);
		assertTrue(AppDriver.texts().toString(), AppDriver.texts().contains(
				AppDriver.server().label("EN", "L_NotificationsTitle_Text") + " (" + unread + ")"));
	}

	@Test
	public void hiddenNotificationsShowNothing() {
		AppDriver.start(); // the server's data is fresh at a test's first start; the next start keeps this
		AppDriver.server().setConfig("NotificationHidden", "1");
		signIn();
		PushSender.send(app(), token(), "Not for you");
		// As long as the shown case waits for its notification.
		for (int i = 0; i < 50 && notification() == null; i++) {
			AppDriver.idle();
			SystemClock.sleep(20);
		}
		assertNull(notification());
	}
}
