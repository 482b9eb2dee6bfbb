package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Executes handler callback if reference exists.
 *
 */
final class WeakHandler extends Handler {
	WeakHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages are dropped once the target has been garbage collected.
		MessageListener target = HandlerFactory.handlerTarget.get();
		if(target != null){
			target.onMessage(msg);
		}
	}
}
