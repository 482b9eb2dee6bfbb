package mc.bluewave.cmap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import java.nio.file.Files;
import java.nio.file.Paths;
import mc.bluewave.cmap.activities.Main_Entry;
import mc.bluewave.cmap.activities.UserAccount_Activity;
import mc.bluewave.cmap.models.Item;
import mc.bluewave.cmap.ui.animatedviewpager.CustomViewPager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.CatalogListFragment;
import unnamed.HtmlViewWrapper;
import unnamed.CmapApplication;
import unnamed.ItemActionHandler;
import unnamed.ItemCache;
import unnamed.ViewIds;

/** The dashboard, catalogue list, opening items, the downloaded and cached catalogue. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CatalogListTest {

	@Test
	public void dashboardPagesTheLauncherAndATapOpensTheItem() {
		Main_Entry main = MainScreenTest.signIn();
		AppDriver.screenshot("dashboard");
		CustomViewPager pager = (CustomViewPager) main.findViewById(ViewIds.pager);
		assertTrue("pages", pager.getAdapter().getCount() >= 1);
		assertEquals(View.VISIBLE, main.findViewById(ViewIds.indicator).getVisibility());
		AppDriver.click("Fleet news");
		assertTrue(MainScreenTest.content(main) instanceof CatalogListFragment);
	}

	@Test
	public void listShowsTheSubItemsWithDescriptionOrItsEmptyView() {
		Main_Entry main = MainScreenTest.signIn();
		AppDriver.click("Drivers");
		Fragment list = MainScreenTest.content(main);
		assertEquals(3, ((ListView) list.getView().findViewById(android.R.id.list)).getAdapter().getCount());
		assertNotNull(AppDriver.find("Alex Novak"));
		assertNotNull(AppDriver.find("Truck AB-123"));
		assertNotNull("a row without description", AppDriver.find("Jo Martin"));
		AppDriver.screenshot("list-drivers");

		Item empty = new Item();
		empty.setURLSuffix("drivers_mobility/alex");
		empty.setItemType("list");
		empty.setItemCaption("Alex Novak");
		new ItemActionHandler(main, AppPreferences.getInstance(main), new ItemCache(main)).onItemClicked(null, empty, "");
		AppDriver.idle();
		assertEquals(View.VISIBLE, MainScreenTest.content(main).getView().findViewById(ViewIds.empty).getVisibility());
	}

	@Test
	public void eachTypeReachesItsScreen() throws Exception {
		String[][] cases = {{"fuel_report", "SqlViewWrapper"}, {"flip_mobility", "FlipViewWrapper"},
				{"news_mobility/winter", "HtmlViewWrapper"}, {"places_mobility/map", "MapDataTabFragment"},
				{"places_mobility/list", "MapDataListFragment"}, {"places_mobility/tab", "MapDataTabFragment"},
				{"places_mobility/controller", "GoogleMapFragment"}, {"safety_mobility", "VideoFragment"}};
		// each first in a fresh run (signed in by the first); the map entry's new empty command goes on to the data tabs
		MapTest.allowLocation(true);
		for (String[] c : cases) {
			Main_Entry main = c == cases[0] ? MainScreenTest.signIn() : (Main_Entry) AppDriver.start();
			ItemCache cache = new ItemCache(main);
			Item item = cache.getItemByUrlSuffix(c[0]);
			for (Item tile : cache.getLauncherCatalog().getItems()) if (tile.getURLSuffix().equals(c[0])) item = tile;
			assertNotNull("in the catalogue: " + c[0], item.getItemType());
			new ItemActionHandler(main, AppPreferences.getInstance(main), cache).onItemClicked(null, item, "");
			Activity a = AppDriver.idle();
			String shown = MainScreenTest.content(a).getClass().getSimpleName();
			assertEquals(c[0], c[1], shown);
			if (c[0].equals("places_mobility/list")) assertNotNull("the categories the map kept", AppDriver.find("Energy"));
			if (c[0].equals("safety_mobility")) assertTrue("video downloaded first", !AppUtils.isEmpty(AppUtils.resolveLocalPath(main, AppUtils.itemPath(item))));
		}

		// a PDF is downloaded, then handed to a viewer app
		Main_Entry main = (Main_Entry) AppDriver.start();
		ItemCache cache = new ItemCache(main);
		WebPageTest.installPdfViewer();
		new ItemActionHandler(main, AppPreferences.getInstance(main), cache).onItemClicked(null, cache.getItemByUrlSuffix("news_mobility/tyre_guide"), "");
		AppDriver.idle();
		Intent view = CommandsTest.lastExternal();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/standin/server/data/files/news_mobility/tyre_guide.pdf")),
				Files.readAllBytes(WebPageTest.fileOf(view.getData()).toPath()));
	}

	@Test
	public void itemWithAnAuthenticateRuleAsksForSignInFirst() {
		MainScreenTest.signIn();
		Activity a = AppDriver.click("Payroll");
		assertTrue("sign-in asked: " + a, a instanceof UserAccount_Activity);
		assertEquals("payroll_page", CmapApplication.currentItem.getURLSuffix());
		// the right password opens the item
		a = AppDriver.signIn(Launcher.LOGIN, Launcher.PASSWORD);
		assertTrue("item shown: " + a, a instanceof Main_Entry && MainScreenTest.content(a) instanceof HtmlViewWrapper);
		assertTrue(org.robolectric.Shadows.shadowOf(CommandsTest.page()).getLastLoadedUrl().contains("payroll_page"));
	}

	@Test
	public void catalogueIsCachedWithVisibilityAndOrder() {
		Main_Entry main = MainScreenTest.signIn("marie", "Marie2024"); // no MANAGER tag
		CmapApplication.mobilityCatalog = null;
		CmapApplication.launcherCatalog = null;
		ItemCache cache = new ItemCache(main);
		assertNotNull("stored", cache.getMobilityCatalog());
		assertEquals("Winter checklist", cache.getItemByUrlSuffix("news_mobility/winter").getItemCaption());
		for (Item it : cache.getLauncherCatalog().getItems()) assertTrue("hidden by tag", !"managers_page".equals(it.getURLSuffix()));
		assertEquals("news_mobility", cache.getLauncherCatalog().getItem(0).getURLSuffix());
		assertEquals("incident_form", cache.getLauncherCatalog().getItem(cache.getLauncherCatalog().size() - 1).getURLSuffix());
	}
}
