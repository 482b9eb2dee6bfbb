/*
 * Shows the pictures of one album item, or the item's own single picture, as swipeable pages with
 * a title indicator. The lifecycle order matters: onCreate sets the preferences and cache, then
 * onCreateView finds the pager and indicator, then onActivityCreated reads the arguments, looks up
 * the item and calls loadImages, which needs all of them. Page selection reports a page view built
 * from the tag and the selected caption, and onResume reports the plain tag unless the arguments
 * turn tracking off.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import mc.bluewave.cmap.models.Item;
import mc.bluewave.cmap.ui.viewpagerindicator.TitlePageIndicator;
import com.jalneno.gr.R;

public class AlbumViewerFragment extends Fragment implements ActivityCallbacks, ViewPager.OnPageChangeListener {

    private ViewPager pager;
    private PhotoPagerAdapter pagerAdapter;
    private TitlePageIndicator pageIndicator;
    private ArrayList<Bitmap> bitmaps;
    private AppPreferences settings;
    private Item item;
    private ItemCache itemStore;
    private String urlSuffix;
    private String analyticTag, parentUrlSuffix;
    /**
     * Zero-based page to open. It is set from the arguments before loadImages and updated on each
     * page selection.
     */
    private int currentIndex = 0;
    private boolean userTruckDisabled = false;

    /**
     * Reuses and clears the bitmap list, then builds a new adapter over it, so each call replaces
     * the pager's content.
     */
    private void loadImages() {
        if (bitmaps == null)
            bitmaps = new ArrayList<>();
        else
            bitmaps.clear();

        // The type match ignores case. An "ImagesView" item yields a page for each visible
        // sub-item, and any other type yields one page for the item itself. Because addBitmap
        // skips blank paths, there can be fewer pages than sub-items.
        if (item.getItemType().equalsIgnoreCase("ImagesView")) {
            for (Item photo : item.getSubItems()) {
                if (itemStore.isVisible(photo))
                    addBitmap(photo);
            }
        } else
            addBitmap(item);

        pagerAdapter = new PhotoPagerAdapter(getActivity(), item, bitmaps);

        pager.setAdapter(pagerAdapter);
        pageIndicator.setViewPager(pager);
        pager.setCurrentItem(currentIndex, true);

        // The indicator and page listener are used only when the item has sub-items. A
        // single-picture item hides the indicator and gets no page-selection tracking.
        if (!AppUtils.isEmpty(item.getSubItems())) {
            pageIndicator.setOnPageChangeListener(this);
            pageIndicator.setVisibility(View.VISIBLE);
        } else
            pageIndicator.setVisibility(View.GONE);
    }

    private void addBitmap(Item pic) {
        // The file name is built from the item with the "cn" argument and then resolved to a path.
        // A blank path leaves the picture out.
        String loc = AppUtils.resolveFilePath(getActivity(), AppUtils.getItemFileName(pic, "cn"));

        // decodeFile returns null when the file cannot be decoded, so a null entry can still be
        // added.
        if (!AppUtils.isBlank(loc))
            bitmaps.add(BitmapFactory.decodeFile(loc));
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
        View rootView = inflater.inflate(R.layout.album_viewer, container, false);

        pager = (ViewPager) rootView.findViewById(ViewIds.pager);
        pageIndicator = (TitlePageIndicator) rootView.findViewById(ViewIds.indicator);

        // settings is already set, because onCreate runs before onCreateView.
        ViewStyler.setBackgroundColorFromConfig(settings, rootView);
        return rootView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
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
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Drops the last "::" segment of the tag and joins the rest with the caption of the sub-item
     * at the selected index. For example, "a::b::c" with caption "Beach" is tracked as the join of
     * "a::b" and "Beach". Any exception from the lookup or the tracking is swallowed, so a bad
     * index only skips the report.
     */
    @Override
    public void onPageSelected(int position) {
        currentIndex = position;

        try {
            String gallery = item.getSubItem(currentIndex).getItemCaption();
            if(!AppUtils.isBlank(analyticTag) && analyticTag.contains("::")) {
                analyticTag = analyticTag.substring(0, analyticTag.lastIndexOf("::"));
            }
            AnalyticsTracker.trackPage(getActivity(),
                    settings, AnalyticsTracker.joinPath(analyticTag, gallery));

        } catch (Exception e) {
            // do nothing
        }
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        int index = 0;
        super.onActivityCreated(savedInstanceState);
        if (AppUtils.isSessionValid(settings)) {

            Bundle b = getArguments();
            if (b != null) {
                urlSuffix = b.getString("URL_Suffix");
                parentUrlSuffix = b.getString("Parent_URL_Suffix");
                // A non-blank Parent_URL_Suffix takes precedence, so the album is looked up by the
                // parent's suffix.
                if (!AppUtils.isBlank(parentUrlSuffix))
                    urlSuffix = parentUrlSuffix;

                analyticTag = b.getString("analytic_tag");
                userTruckDisabled = b.getBoolean("noUserTruck", false);

                // The argument is read as one-based. For example, 3 opens page 2, while 1, 0, a
                // negative value or a missing key (read as 0) all open page 0.
                index = b.getInt("currentIndex");
                if (index != 0 && (index - 1) >= 0)
                    index = index - 1;
                else
                    index = 0;
                currentIndex = index;

                item = itemStore.getItemByUrlSuffix(urlSuffix);
                // If the item is missing or has a blank suffix, a localized error alert is shown
                // and the pager gets no adapter.
                if (item == null || AppUtils.isBlank(item.getURLSuffix())) {
                    AppUtils.showAlert(getActivity(), AppUtils.getLocalizedString(getActivity(), settings, "L_Error_Text"));
                } else {
                    loadImages();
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
            AnalyticsTracker.trackPage(getActivity(),settings, analyticTag);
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
        } else {
            AppUtils.redirectToLogin(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        settings = null;
        itemStore = null;

        // The list is cleared before it is dropped. This also empties it for anything else that
        // holds the same list object.
        if (bitmaps != null) {
            bitmaps.clear();
            bitmaps = null;
        }

        pagerAdapter = null;
        AppUtils.log("[Photo Album Viewer]", "Destroyed", 3);
    }
}
