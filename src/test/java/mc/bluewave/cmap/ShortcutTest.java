package mc.bluewave.cmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;
import mc.bluewave.cmap.activities.Main_Entry;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import unnamed.CmapApplication;
import unnamed.ViewIds;

/** The shortcut editor, the fast bar it feeds, the side menu and its pull to refresh. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShortcutTest {

	private static String saved(Main_Entry main, String key, String expected, boolean present) {
		String value = "";
		for (int i = 0; i < 100; i++) {
			value = CmapApplication.sharedPreferences(main).getString(key, "");
			if (value.contains(expected) == present) break;
			SystemClock.sleep(20);
		}
		return value;
	}

	private static void longPress(String caption) {
		View v = AppDriver.find(caption);
		while (!v.isLongClickable()) v = (View) v.getParent();
		v.performLongClick();
		AppDriver.idle();
	}

	@Test
	public void shortcutIsCreatedInTheFastBarKeptAndDeleted() {
		Main_Entry main = MainScreenTest.signIn();
		longPress("Drivers");
		((RadioButton) AppDriver.dialog().findViewById(ViewIds.infastBar)).setChecked(true);
		AppDriver.screenshot("shortcut-editor");
		AppDriver.clickId(ViewIds.save);
		ViewGroup bar = (ViewGroup) main.findViewById(ViewIds.sculiste);
		assertNotNull("fast bar shows it", inBar(bar, "Drivers"));
		String kept = saved(main, "_fastBar_scu", "drivers_mobility", true);
		assertTrue(kept, kept.contains("drivers_mobility"));
		AppDriver.screenshot("fastbar-with-shortcut");

		View inBar = inBar(bar, "Drivers");
		while (!inBar.isLongClickable()) inBar = (View) inBar.getParent();
		inBar.performLongClick();
		AppDriver.idle();
		((RadioButton) AppDriver.dialog().findViewById(ViewIds.infastBar)).setChecked(true);
		assertEquals(View.VISIBLE, AppDriver.dialog().findViewById(ViewIds.delete).getVisibility());
		AppDriver.clickId(ViewIds.delete);
		kept = saved(main, "_fastBar_scu", "drivers_mobility", false);
		assertTrue(kept, !kept.contains("drivers_mobility"));
	}

	/** The visible text view showing the caption inside the fast bar, or null. */
	private static View inBar(View bar, String caption) {
		for (TextView t : AppDriver.views(TextView.class))
			for (View p = t; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null)
				if (p == bar && caption.equals(t.getText().toString())) return t;
		return null;
	}

	@Test
	public void fastBarHasTheDefaultShortcutsAndTheFastBarItems() {
		Main_Entry main = MainScreenTest.signIn();
		View bar = main.findViewById(ViewIds.sculiste);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertNotNull(AppDriver.find("News"));
		assertNotNull(AppDriver.find("Map"));
		AppDriver.click("News");
		assertEquals("unnamed.CatalogListFragment", MainScreenTest.content(main).getClass().getName());
	}

	private static TextView badge(String urlSuffix) {
		return (TextView) CmapApplication.actionsContentView.getActionsContainer().findViewWithTag(urlSuffix).findViewById(ViewIds.notif);
	}

	@Test
	public void sideMenuShowsRowsAndPullToRefreshShowsTheBadges() {
		Main_Entry main = MainScreenTest.signIn();
		ViewGroup actions = CmapApplication.actionsContentView.getActionsContainer();
		assertNotNull(actions.findViewWithTag("User"));
		assertNotNull(actions.findViewWithTag("Home"));
		assertNotNull(actions.findViewWithTag("Operations"));
		assertNotNull("category item row", actions.findViewWithTag("news_mobility"));
		AppDriver.clickId(ViewIds.title_side_menu);
		assertEquals("2", badge("incident_form").getText().toString());
		assertEquals(View.VISIBLE, badge("news_mobility_winter").getVisibility());
		AppDriver.screenshot("side-menu-badges");

		badge("incident_form").setVisibility(View.GONE);
		int before = AppDriver.server().hits("MobilityCatalogNotif.asp");
		View pull = main.findViewById(ViewIds.side_wrap);
		AppDriver.pullDown(pull);
		assertEquals(before + 1, AppDriver.server().hits("MobilityCatalogNotif.asp"));
		assertEquals("shown again from the fetched counts", View.VISIBLE, badge("incident_form").getVisibility());
	}
}
