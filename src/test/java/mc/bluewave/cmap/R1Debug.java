package mc.bluewave.cmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Temporary (helper R1): the Launcher with the log on stdout. */
@RunWith(RobolectricTestRunner.class)
public class R1Debug {
	@Test
	public void a() {
		System.out.println("R1DBG a before: domainUrl=[" + unnamed.CmapApplication.domainUrl + "]");
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		System.out.println("R1DBG a after idle: domainUrl=[" + unnamed.CmapApplication.domainUrl + "]");
		AppDriver.start();
		AppDriver.click("Trial");
		System.out.println("R1DBG a: " + AppDriver.current());
	}

	@Test
	public void b() {
		System.out.println("R1DBG ---- b");
		AppDriver.start();
		AppDriver.click("Trial");
		System.out.println("R1DBG b: " + AppDriver.current() + " " + AppDriver.texts());
		System.out.println("R1DBG prefs: static=" + unnamed.CmapApplication.sharedPreferences(null) + " " + unnamed.CmapApplication.sharedPreferences(null).getString("base_url", "?")
			+ " app=" + android.preference.PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()) + " " + android.preference.PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).getString("base_url", "?")
			+ " instance=" + unnamed.CmapApplication.instance + " app=" + org.robolectric.RuntimeEnvironment.getApplication());
		System.out.println("R1DBG ---- b2");
		ShadowLog.stream = System.out;
		AppDriver.start();
		System.out.println("R1DBG after b2 prefs: static=" + unnamed.CmapApplication.sharedPreferences(null) + " " + unnamed.CmapApplication.sharedPreferences(null).getString("base_url", "?") + " domainUrl=" + unnamed.CmapApplication.domainUrl);
		System.out.println("R1DBG b2: " + AppDriver.current() + " " + AppDriver.texts());
		for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet())
			if (e.getKey().getName().startsWith("Background")) {
				System.out.println("R1DBG thread " + e.getKey() + " " + e.getKey().getState());
				for (StackTraceElement s : e.getValue()) System.out.println("     " + s);
			}
	}
}
