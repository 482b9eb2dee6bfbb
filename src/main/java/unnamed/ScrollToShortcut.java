/*
 * Posted by FastBarBuilder.scheduleScroll; when it runs it scrolls to the owner's selected
 * shortcut, or fully right when there is none, ignoring any exception.
 */
package unnamed;

import android.widget.HorizontalScrollView;

/** @category Fastbar Builder */

class ScrollToShortcut implements Runnable {

	final FastBarBuilder owner;

	ScrollToShortcut(FastBarBuilder owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		try {
			if (owner.selectedView != null)
				owner.scrollView.smoothScrollTo(owner.selectedView.getLeft(), owner.selectedView.getTop());
			else
				owner.scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
		} catch (Exception e) {
		}
	}
};
