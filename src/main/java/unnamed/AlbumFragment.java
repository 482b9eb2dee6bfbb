package unnamed;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.ArrayList;

import mc.bluewave.cmap.models.Item;
import com.jalneno.gr.R;

/**
 * Shows the visible sub-items of a catalog album as a grid, with three columns in landscape and
 * two in portrait.
 */
public class AlbumFragment extends Fragment implements ActivityCallbacks {

    private GridView gridView;
    private ArrayList<Item> items;
    AppPreferences settings;
    ItemCache itemStore;
    ItemActionHandler clickHandler;
    private String urlSuffix;
    String analyticTag;
    private GridItemLoader albumLoader;
    private boolean userTruckDisabled = false;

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
        gridView = (GridView) inflater.inflate(R.layout.album_fragment, container, false);
        // The background can only be applied from the config when onCreate has set settings first.
        ViewStyler.setBackgroundColorFromConfig(settings, gridView);
        return gridView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = AppPreferences.getInstance(getActivity());
        itemStore = new ItemCache(getActivity());
        clickHandler = new ItemActionHandler(getActivity(), settings, itemStore);
    }

    @Override
    public void onTouch(MotionEvent event) {
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Swiping is disabled in the grid, and back presses are not consumed.
     */
    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (AppUtils.isSessionValid(settings)) {

            Bundle b = getArguments();
            if (b != null) {
                urlSuffix = b.getString("URL_Suffix");
                analyticTag = b.getString("analytic_tag");
                userTruckDisabled = b.getBoolean("noUserTruck", false);

                // The album is looked up by URL suffix. If it is missing, has no suffix of its
                // own, or has no visible children, the grid stays unpopulated.
                Item v = itemStore.getItemByUrlSuffix(urlSuffix);
                if (v != null && v.getURLSuffix() != null) {
                    items = itemStore.filterVisible(v.getSubItems());

                    if (items.size() > 0) {

                        // three columns in landscape, two in portrait
                        gridView.setNumColumns ((getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? 3 : 2);
                        albumLoader = new GridItemLoader(getActivity(), settings, gridView, items, false);
                        // The listeners are attached after the loader runs, and they apply to the
                        // filtered list that the loader also received.
                        albumLoader.run();

                        for (Item item : this.items) {
                            item.setOnClickListener(new AlbumItemClickListener(this, item));

                            // Long-press editing exists only while customization is enabled.
                            // Otherwise any earlier long-click listener is cleared.
                            if (settings.getApplicationConfig().isCustomizationActivated())
                                item.setOnLongClickListener(new AlbumItemLongClickListener(this, item));
                            else item.setOnLongClickListener(null);
                        }
                    }
                }
            }

        } else
            AppUtils.redirectToLogin(getActivity());
    }

    @Override
    public boolean isBackHandled() {
        return false;
    }

    /**
     * Reports a page view for the album tag. It does nothing when the tag is blank.
     */
    @Override
    public void trackPageView() {
        if (!AppUtils.isBlank(analyticTag))
            AnalyticsTracker.trackPage(getActivity(), settings, analyticTag);
    }

    @Override
    public void reloadContent() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keep this column rule in sync with the one in onActivityCreated.
        gridView.setNumColumns(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? 3 : 2);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppUtils.isSessionValid(settings)) {
            // A page view is logged on every resume unless the arguments set noUserTruck.
            if (!userTruckDisabled)
                trackPageView();
        } else
            AppUtils.redirectToLogin(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        settings = null;
        itemStore = null;
        clickHandler = null;
        // The loader is called once more at destroy, when it was created.
        if (albumLoader != null)
            albumLoader.refresh();

        AppUtils.log("[Photo Album]", "Destroyed!");
    }
}
