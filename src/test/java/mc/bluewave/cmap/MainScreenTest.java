package mc.bluewave.cmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import java.time.Duration;
import android.widget.ListView;
import java.util.ArrayList;
import java.util.List;
import mc.bluewave.cmap.models.Item;
import mc.bluewave.cmap.activities.Main_Entry;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.CatalogListFragment;
import unnamed.CmapApplication;
import unnamed.DashboardFragment;
import unnamed.ViewIds;

/** The main screen on its type with header and side menu, Back, inactivity, menu key, search. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

	/** Starts the app, signs the demo user in and returns the main screen it opens on. */
	static Main_Entry signIn() {
		return signIn(Launcher.LOGIN, Launcher.PASSWORD);
	}

	static Main_Entry signIn(String login, String password) {
		Activity main = AppDriver.startSignedIn(login, password);
		assertTrue("signed in on " + main, main instanceof Main_Entry);
		return (Main_Entry) main;
	}

	static String label(Activity a, String key) {
		return AppUtils.localize(a, AppPreferences.getInstance(a), key);
	}

	static Fragment content(Activity a) {
		return ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(ViewIds.content_frame);
	}

	static Activity key(int code) {
		AppDriver.current().onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
		return AppDriver.idle();
	}

	@Test
	public void opensOnItsTypeWithHeaderAndSideMenuAndBackAsksBeforeLeaving() {
		Main_Entry main = signIn();
		assertTrue(content(main) instanceof DashboardFragment);
		assertEquals(View.VISIBLE, main.findViewById(ViewIds.header).getVisibility());
		assertEquals(label(main, "L_Launcher_Text"), ((android.widget.TextView) main.findViewById(ViewIds.title_text)).getText().toString());
		assertNotNull("side menu rows", CmapApplication.actionsContentView.getActionsContainer().findViewWithTag("Operations"));
		AppDriver.clickId(ViewIds.title_side_menu);
		assertTrue("side menu open", CmapApplication.actionsContentView.isActionsShown());
		AppDriver.screenshot("main-side-menu");
		AppDriver.clickId(ViewIds.title_side_menu);

		AppDriver.click("Fleet news");
		assertTrue(content(main) instanceof CatalogListFragment);
		key(KeyEvent.KEYCODE_BACK);
		assertTrue("back pops to the dashboard", content(main) instanceof DashboardFragment);
		key(KeyEvent.KEYCODE_BACK);
		assertNotNull("exit asked", AppDriver.find(label(main, "L_ExitMsgDg_Text")));
		AppDriver.click(label(main, "L_Yes_Text"));
		assertTrue(main.isFinishing() || main.isDestroyed());
	}

	@Test
	public void inactivityEndsTheScreenAfterThirtyMinutes() {
		Main_Entry main = signIn();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(29));
		assertTrue(!main.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		assertTrue(main.isFinishing() || main.isDestroyed());
		assertTrue(CmapApplication.sessionTimedOut);
	}

	@Test
	public void menuKeyShowsTheEntriesAndIndexOpensTheIndexList() {
		Main_Entry main = signIn();
		key(KeyEvent.KEYCODE_MENU);
		AppDriver.screenshot("main-menu");
		List<String> texts = new ArrayList<String>();
		List<ListView> lists = AppDriver.views(ListView.class);
		ListView menu = lists.get(lists.size() - 1);
		for (int i = 0; i < menu.getAdapter().getCount(); i++) texts.add(((Item) menu.getAdapter().getItem(i)).getItemCaption());
		for (String k : new String[] {"L_About_Text", "L_Localization_Text", "L_SettingsTitle_Text", "L_Password_Text", "L_HomeTitle_Text",
				"L_Launcher_Text", "L_Index_Text", "L_LogOutTitle_Text"})
			assertTrue(k + " in " + texts, texts.contains(label(main, k)));
		AppDriver.click(label(main, "L_Index_Text"));
		assertTrue(content(AppDriver.current()) instanceof CatalogListFragment);
		assertNotNull("first mobility item's sub-items", AppDriver.find("New tyre policy"));

		key(KeyEvent.KEYCODE_MENU);
		lists = AppDriver.views(ListView.class);
		menu = lists.get(lists.size() - 1);
		menu.performItemClick(null, texts.indexOf(label(main, "L_LogOutTitle_Text")), 0);
		AppDriver.idle();
		assertNotNull("logout asks first", AppDriver.find(label(main, "L_LogOutDesc_Text")));
	}

	@Test
	public void searchListsTheMatchesOrTellsThereAreNone() {
		Main_Entry main = signIn();
		main.startActivity(new Intent(main, Main_Entry.class).setAction(Intent.ACTION_SEARCH).putExtra("query", "checklist"));
		Activity results = AppDriver.idle();
		assertTrue(results != main && content(results) instanceof CatalogListFragment);
		CharSequence caption = ((android.widget.TextView) AppDriver.find("Winter checklist")).getText();
		assertEquals("query highlighted", 1, ((android.text.Spanned) caption).getSpans(0, caption.length(), android.text.style.StyleSpan.class).length);
		android.database.Cursor recent = main.getContentResolver().query(android.net.Uri.parse("content://com.jalneno.gr.SearchProvider/suggestions"), null, null, null, null);
		assertTrue("recorded for suggestions", recent != null && recent.getCount() == 1);
		AppDriver.screenshot("main-search");

		// an item without description is found too
		results.startActivity(new Intent(results, Main_Entry.class).setAction(Intent.ACTION_SEARCH).putExtra("query", "martin"));
		assertTrue(content(AppDriver.idle()) instanceof CatalogListFragment);
		assertNotNull(AppDriver.find("Jo Martin"));

		results.startActivity(new Intent(results, Main_Entry.class).setAction(Intent.ACTION_SEARCH).putExtra("query", "zzz"));
		AppDriver.idle();
		assertEquals(label(main, "L_Error_Search_Text"), ShadowToast.getTextOfLatestToast());
	}
}
