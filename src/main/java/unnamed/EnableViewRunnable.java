/*
 * Re-enables a view when run; onItemClicked posts it 250 ms after disabling a tapped view, so the
 * view accepts taps again.
 */
package unnamed;

import android.view.View;

class EnableViewRunnable implements Runnable {
    final ItemActionHandler owner;
    final View view;

    EnableViewRunnable(ItemActionHandler owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        view.setEnabled(true);
    }
}
