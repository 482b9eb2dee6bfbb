/*
 * Wraps a ReadyCallback as a Runnable whose run simply invokes onReady.
 */
package unnamed;

final class CallbackRunnable implements Runnable {
    final ReadyCallback callback;

    CallbackRunnable(ReadyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onReady();
    }
}
