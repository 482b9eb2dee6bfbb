/*
 * Delivers messages on the given Looper to a MessageListener held only weakly, so the handler
 * doesn't keep it alive; once the listener is collected, messages are dropped silently.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Executes handler callback if reference exists.
 *
 */
final class WeakHandler extends Handler {
	private final WeakReference<MessageListener> targetRef;

	WeakHandler(Looper looper, WeakReference<MessageListener> targetRef) {
		super(looper);
		this.targetRef = targetRef;
	}

	@Override
	public void handleMessage(Message msg) {
		MessageListener target = targetRef.get();
		if(target != null){
			target.onMessage(msg);
		}
	}
}
