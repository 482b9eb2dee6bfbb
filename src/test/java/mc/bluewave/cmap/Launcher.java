package mc.bluewave.cmap;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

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
		signIn(LOGIN, PASSWORD);
		String signInButton = AppDriver.server().label("EN", "L_ConnectB_Text");
		Activity dashboard = show(AppDriver.click(signInButton));
		assertNotNull("the app closed", dashboard);
	}

	/** Types the login and password into the sign-in dialog's fields. */
	private void signIn(String login, String password) {
		List<EditText> fields = new ArrayList<EditText>();
		View root = AppDriver.dialog() != null ? AppDriver.dialog().getWindow().getDecorView()
				: AppDriver.current().getWindow().getDecorView();
		collect(root, fields);
		for (EditText field : fields) {
			int variation = field.getInputType() & InputType.TYPE_MASK_VARIATION;
			boolean secret = variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
					|| variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
			field.setText(secret ? password : login);
		}
	}

	private static void collect(View v, List<EditText> out) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof EditText) out.add((EditText) v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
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
