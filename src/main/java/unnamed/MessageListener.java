package unnamed;

import android.os.Message;

/**
 * Receives handler messages.
 */
public interface MessageListener {

	/**
	 * Called on the looper thread of the handler that received the message.
	 */
	void onMessage(Message message);
}
