package mc.bluewave.cmap;

import android.app.Activity;
import mc.bluewave.cmap.activities.Main_Entry;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import unnamed.ViewIds;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class R2DebugTest {
	@Test
	public void run() {
		Main_Entry main = MainScreenTest.signIn();
		System.out.println("R2 unread " + AppDriver.server().unread("demo") + " dc=" + AppDriver.server().hits("dcview.asp"));
		AppDriver.clickId(ViewIds.title_side_menu);
		Activity a = MainScreenTest.tap("Winter checklist");
		System.out.println("R2 after tap " + a + " " + MainScreenTest.content(a) + " unread " + AppDriver.server().unread("demo") + " dc=" + AppDriver.server().hits("dcview.asp") + " " + AppDriver.texts());
		AppDriver.screenshot("r2-winter");
	}
}
