package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Generates and acquires a reference to a callback handler.
 *
 */
public class HandlerFactory {

	/** The newest handler's target; each handler keeps its own. */
	static WeakReference<MessageListener> handlerTarget;
	
	public static Handler createHandler(MessageListener target){
		handlerTarget = new WeakReference<>(target);
		// Bound to the calling thread's looper, so the caller must have one.
		return new WeakHandler(Looper.myLooper(), handlerTarget);
	}
}
