package mc.bluewave.cmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.jalneno.gr.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.CmapApplication;

/**
 * The map entry page and the category pickers: the entry page checks the network, permission and GPS,
 * fetches the stand-in's categories and goes on to the tabs, a list or the map.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapPickerTest {

	private static ListView list() {
		for (ListView l : AppDriver.views(ListView.class)) if (l.getId() == android.R.id.list) return l;
		throw new AssertionError("no picker list: " + AppDriver.texts());
	}

	private static int checkedCount(ListView list) {
		int n = 0;
		for (int i = 0; i < list.getCount(); i++) if (list.isItemChecked(i)) n++;
		return n;
	}

	@Test
	public void mapItemFetchesCategoriesThenShowsTheTabs() {
		MapTest.allowLocation(true);
		WebPageTest.openItem("Stations map");
		AppDriver.screenshot("map-entry-tabs");
		assertEquals(1, MapTest.hits("geolocationprovider.asp"));
		List<String> texts = AppDriver.texts();
		// the tabs of an entry without parameters: root categories (no brand among them)
		assertTrue(texts.toString(), texts.contains("Energy"));
		assertTrue(texts.toString(), texts.contains("Sites"));
		assertFalse(texts.toString(), texts.contains("Fuel stations"));
	}

	@Test
	public void mapItemWithGpsOffAsksForTheLocationSettings() {
		MapTest.allowLocation(false);
		WebPageTest.openItem("Stations map");
		assertNotNull("no GPS dialog: " + AppDriver.texts(), AppDriver.dialog());
		assertTrue(AppDriver.texts().toString(), AppDriver.texts().contains("Settings"));
		assertEquals(0, MapTest.hits("geolocationprovider.asp"));
	}

	@Test
	public void categoryListLeadsToSubcategoriesThenTheMap() {
		MapTest.allowLocation(true);
		MapTest.openPage();
		MapTest.link("cmd:geolocation{\"destination\":\"categories\",\"multiple\":\"true\",\"distance\":\"10\"}");
		AppDriver.screenshot("map-categories");
		ListView categories = list();
		assertEquals(2, categories.getCount());
		AppDriver.click("All");
		assertEquals(2, checkedCount(categories));
		AppDriver.click("None");
		assertEquals(0, checkedCount(categories));

		AppDriver.click("Energy");
		AppDriver.click(MapTest.view(R.id.Next));
		ListView subcategories = list();
		List<String> texts = AppDriver.texts();
		assertTrue(texts.toString(), texts.contains("Fuel stations") && texts.contains("Charging points"));
		assertFalse(texts.toString(), texts.contains("Depots"));

		AppDriver.click("Fuel stations");
		AppDriver.click(MapTest.view(R.id.Next));
		assertEquals(1, checkedCount(subcategories));
		MapTest.mapScreen();
		assertEquals("[2]", CmapApplication.geoCommand.getSelectedIDs().toString());
	}

	@Test
	public void tabsKeepTheDistanceWithinTheConfiguredRange() {
		MapTest.allowLocation(true);
		MapTest.openPage();
		MapTest.link("cmd:geolocation{\"destination\":\"tabs\",\"multiple\":\"true\",\"distance\":\"80\"}");
		AppDriver.screenshot("map-tabs");
		SeekBar slider = (SeekBar) MapTest.view(R.id.slider);
		assertNotNull("no distance bar: " + AppDriver.texts(), slider);
		// the configuration's range is 1..50 km: 80 is brought down to 50
		assertEquals(49, slider.getMax());
		assertEquals(49, slider.getProgress());
		assertTrue(AppDriver.texts().toString(), AppDriver.texts().contains("50 Km"));
		assertEquals(View.VISIBLE, slider.getVisibility());
	}
}
