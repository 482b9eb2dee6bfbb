/*
 * Plays one video item, either streamed from a URL given in the arguments or from a local file
 * resolved for a cached item. onCreate gets the preferences and cache, onCreateView builds the
 * VideoView, controller and a non-cancelable buffering dialog, and onActivityCreated picks or
 * builds the Item. onStart runs after all of these: it sets the source and registers
 * VideoPreparedListener, which starts playback and closes the dialog. Pause and resume follow the
 * fragment lifecycle.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import mc.bluewave.cmap.models.Item;
import com.jalneno.gr.R;

public class VideoFragment extends Fragment implements ActivityCallbacks {

    private Item item;
    VideoView videoView;
    private AppPreferences settings;
    private ItemCache itemStore;
    /**
     * Package-visible, like videoView, because VideoPreparedListener reaches both through its
     * owner reference.
     */
    ProgressDialog progressDialog;
    private MediaController mediaController;
    private String title = "";
    private String urlSuffix;
    private String analyticTag;
    private boolean userTruckDisabled = false;
    /**
     * The empty default means a local file is played. A non-blank value from the arguments means
     * the video is streamed.
     */
    private String itemUrl = "";

    /**
     * Stops playback and drops the view and controller. After the first call videoView is null, so
     * later calls and the null checks elsewhere skip all video work.
     */
    private void releaseVideo() {
        if (videoView != null) {
            videoView.stopPlayback();
            mediaController.destroyDrawingCache();
            videoView.destroyDrawingCache();

            videoView = null;
            mediaController = null;

        }
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     *
     * @param inflater The LayoutInflater object that can be used to inflate
     * any views in the fragment,
     * @param container If non-null, this is the parent view that the fragment's
     * UI should be attached to.  The fragment should not add the view itself,
     * but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     *
     * @return Return the View for the fragment's UI, or null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        videoView = (VideoView) inflater.inflate(R.layout.video_fragment, container, false);
        mediaController = new MediaController(getActivity());
        mediaController.setAnchorView(videoView);

        videoView.setMediaController(mediaController);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(getString(LocalizedStringIds.__streamVidTitle));
        progressDialog.setMessage(getString(LocalizedStringIds.__buffering));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        // An error hides the buffering dialog. Returning false lets VideoView's default error
        // handling run as well.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (progressDialog != null)
                    progressDialog.hide();
                return false;
            }
        });
        return videoView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = AppPreferences.getInstance(getActivity());
        itemStore = new ItemCache(getActivity());
    }

    @Override
    public void onTouch(MotionEvent event) {
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog stays up until the prepared listener dismisses it, or until an error or a
        // missing file hides it.
        progressDialog.show();

        // A stream URL takes precedence over the cached item's local file.
        if (!AppUtils.isBlank(itemUrl)) {
            videoView.setVideoURI(Uri.parse(itemUrl));

        } else {
            String loc = AppUtils.resolveFilePath(getActivity(), AppUtils.getItemFileName(item));

            if (!AppUtils.isBlank(loc)) {
                videoView.setVideoPath(loc);
            } else {
                // With no local file, releasing the video nulls videoView, so the focus and
                // listener step below is skipped.
                progressDialog.hide();
                releaseVideo();

                AppUtils.showAlert(getActivity(),
                        AppUtils.getLocalizedString(getActivity(), settings, "L_No_File_Text"));
            }
        }

        if (videoView != null) {
            videoView.requestFocus();
            videoView.setOnPreparedListener(new VideoPreparedListener(this));
        }
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (AppUtils.isSessionValid(settings)) {

            Bundle b = getArguments();
            // Without arguments, item stays null and itemUrl stays empty.
            if (b != null) {
                title = b.getString("title");
                urlSuffix = b.getString("URL_Suffix");
                itemUrl = b.getString("Item_URL");
                analyticTag = b.getString("analytic_tag");
                userTruckDisabled = b.getBoolean("noUserTruck", false);

                // For a stream, a transient Item is built from the title and suffix with type
                // "video" instead of being looked up.
                if(!AppUtils.isBlank(itemUrl)) {
                    item = new Item(title);
                    item.setURLSuffix(urlSuffix);
                    item.setItemType("video");
                } else {
                    // For a local file the item comes from the cache, and it is null when no item
                    // matches the suffix.
                    item = itemStore.getItemByUrlSuffix(urlSuffix);
                }
            }
        } else
            AppUtils.redirectToLogin(getActivity());
    }

    @Override
    public boolean isBackHandled() {
        return false;
    }

    @Override
    public void trackPageView() {
        // Only null is checked, so an empty tag is still reported.
        if (analyticTag != null)
            AnalyticsTracker.trackPage(getActivity(), settings, analyticTag);
    }

    @Override
    public void reloadContent() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppUtils.isSessionValid(settings)) {
            if (!userTruckDisabled)
                trackPageView();
            // Resumes a view that is not playing, such as one paused in onPause.
            if (videoView != null && !videoView.isPlaying())
                videoView.resume();
        } else
            AppUtils.redirectToLogin(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();

        if (videoView != null && videoView.isPlaying())
            videoView.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        settings = null;
        itemStore = null;
        progressDialog = null;
        releaseVideo();   // release resources

        AppUtils.log("[Video]", "Destroyed", 3);
    }
}
