/*
 * Toggles full-screen mode on the main screen by hiding the list panel if it is shown and showing
 * it otherwise. Both branches fade the content frame in and set the button icon to match the new
 * panel state: a hidden list gets return_from_full_screen and a shown list gets full_screen.
 */
package unnamed;

import android.view.View;
import android.view.animation.AnimationUtils;

import mc.bluewave.cmap.activities.Main_Entry;
import com.jalneno.gr.R;

public class FullScreenToggleListener implements View.OnClickListener {
    final Main_Entry entry;

    public FullScreenToggleListener(final Main_Entry entry) {
        this.entry = entry;
    }

    /**
     * Loads the fade-in animation only on the first click and keeps it on the entry, so later
     * clicks reuse the same instance.
     */
    private void animateContent(final View v) {
        if (Main_Entry.getAnimation(entry) == null)
            Main_Entry.setAnimation(entry, AnimationUtils.loadAnimation(entry, android.R.anim.fade_in));
        Main_Entry.getContentFrame(entry).startAnimation(Main_Entry.getAnimation(entry));
    }

    @Override
    public void onClick(final View v) {
        if (Main_Entry.getListFrame(entry).isShown()) {
            Main_Entry.hideListPanelFor(entry);
            animateContent(v);
            Main_Entry.getFullScreenButton(entry).setImageResource(R.drawable.return_from_full_screen);
        } else {
            Main_Entry.showListPanelFor(entry);
            animateContent(v);
            Main_Entry.getFullScreenButton(entry).setImageResource(R.drawable.full_screen);
        }
    }
}
