/*
 * Pops one pending hit under the stack's lock, then processes it outside the lock.
 */
package unnamed;

class HitQueueRunner implements Runnable {
	final Tracker tracker;

	HitQueueRunner(Tracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public void run() {
		Hit hit = null;
		synchronized (tracker.pendingHits) {
			if (!tracker.pendingHits.empty()) {
				// enqueueHit inserts at index 0 and pop takes the top, so the oldest hit goes
				// first.
				hit = tracker.pendingHits.pop();
			}
		}
		if (hit != null) {
			tracker.processQueuedHit(hit);
		}
	}
}
