package mc.bluewave.cmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowProcess;

import mc.bluewave.cmap.activities.StartManager;

/** Job 6: an uncaught exception goes through the app's crash handler, which restarts the app at its start screen. */
@RunWith(RobolectricTestRunner.class)
public class CrashTest {

	@Test
	public void uncaughtExceptionRestartsAtStartScreen() throws InterruptedException {
		AppDriver.start();
		Thread worker = new Thread(() -> {
			throw new IllegalStateException("worker failed");
		});
		worker.start();
		worker.join();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		AlarmManager alarms = (AlarmManager) PushTest.app().getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm restart = shadowOf(alarms).getNextScheduledAlarm();
		assertEquals(StartManager.class.getName(), shadowOf(restart.operation).getSavedIntent().getComponent().getClassName());
	}
}
