package mc.bluewave.cmap;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command ({@code mvn -q test -Dtest=Launcher}): runs the app from StartManager
 * through the server choice and the sign-in of a user the stand-in server holds, to the dashboard,
 * printing each screen's visible texts and writing its picture under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	/** A licence, environment and user of the stand-in server's data (stubs/standin/server/data). */
	static final String LICENCE = "Fleet Demo", ENVIRONMENT = "Production", LOGIN = "demo", PASSWORD = "Demo2024";

	private int step;

	@Test
	public void run() {
		show(AppDriver.start());
		show(AppDriver.click(LICENCE));
		if (AppDriver.find(ENVIRONMENT) != null) show(AppDriver.click(ENVIRONMENT));
		Activity dashboard = show(AppDriver.signIn(LOGIN, PASSWORD));
		assertNotNull("the app closed", dashboard);
	}

	private Activity show(Activity activity) {
		String name = activity == null ? "closed" : activity.getClass().getSimpleName();
		String file = String.format("%02d-%s", ++step, name);
		System.out.println("== " + file + (AppDriver.dialog() != null ? " (dialog)" : ""));
		for (String text : AppDriver.texts()) System.out.println("   " + text);
		if (ShadowToast.getTextOfLatestToast() != null) System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
		if (activity != null) System.out.println("   -> " + AppDriver.screenshot(file));
		return activity;
	}
}
