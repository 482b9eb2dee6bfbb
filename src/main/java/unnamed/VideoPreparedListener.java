/*
 * Once the media is prepared, starts playback on the owner's video view and dismisses its
 * buffering dialog.
 */
package unnamed;

import android.media.MediaPlayer;

class VideoPreparedListener
        implements MediaPlayer.OnPreparedListener {

    final VideoFragment owner;

    VideoPreparedListener(final VideoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        owner.videoView.start();
        owner.progressDialog.dismiss();
    }
}
