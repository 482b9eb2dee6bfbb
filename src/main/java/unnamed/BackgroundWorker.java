package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Generic worker for use in background tasks.
 */
public class BackgroundWorker extends HandlerThread {

	private Handler handler;
	private final Runnable task;

	public BackgroundWorker(Runnable task) {
		super("BackgroundThread", android.os.Process.THREAD_PRIORITY_BACKGROUND);
		// The thread must start before getLooper, which otherwise returns null.
		start();
		this.task = task;
		this.handler = new Handler(getLooper());
	}

	/**
	 * Posts the task to the background thread.
	 */
	public void postTask(){
		handler.post(task);
	}

	@Override
	public boolean quitSafely() {
		boolean result;
		try {
			// Falls back to quit if quitSafely throws.
			result = super.quitSafely();
		} catch (Throwable e) {
			result = super.quit();
		}
		return result;
	}
}
