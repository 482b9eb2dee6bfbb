package mc.bluewave.cmap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** Temporary (helper R1): the Launcher with the log on stdout. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class R1Debug {
	@Before
	public void log() {
		ShadowLog.stream = System.out;
	}

	@Test
	public void dbg() {
		AppDriver.start();
		AppDriver.click(Launcher.LICENCE);
		AppDriver.click(Launcher.ENVIRONMENT);
		android.view.View d = AppDriver.dialog().getWindow().getDecorView();
		System.out.println("R1DBG bg=" + d.getBackground() + " w=" + d.getWidth() + " h=" + d.getHeight() + " floating=" + AppDriver.dialog().getWindow().isFloating());
		android.util.TypedValue tv = new android.util.TypedValue();
		AppDriver.dialog().getContext().getTheme().resolveAttribute(android.R.attr.windowBackground, tv, true);
		System.out.println("R1DBG windowBackground=" + tv + " " + Integer.toHexString(tv.data));
		AppDriver.screenshot("dbg");
	}
}
