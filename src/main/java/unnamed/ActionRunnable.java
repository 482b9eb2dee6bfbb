/*
 * Adapts a ReadyCallback to a Runnable; run just calls onReady.
 */
package unnamed;

final class ActionRunnable implements Runnable {
    final ReadyCallback callback;

    ActionRunnable(ReadyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onReady();
    }
}
