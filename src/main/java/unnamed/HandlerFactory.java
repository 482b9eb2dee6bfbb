package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Generates and acquires a reference to a callback handler.
 *
 */
public class HandlerFactory {

	/**
	 * Static and shared, so each createHandler call redirects every earlier handler to the newest
	 * target.
	 */
	static WeakReference<MessageListener> handlerTarget;
	
	public static Handler createHandler(MessageListener target){
		handlerTarget = new WeakReference<>(target);
		// Bound to the calling thread's looper, so the caller must have one.
		return new WeakHandler(Looper.myLooper());
	}
}
