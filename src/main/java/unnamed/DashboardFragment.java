package unnamed;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import mc.bluewave.cmap.ui.animatedviewpager.CustomViewPager;
import mc.bluewave.cmap.ui.viewpagerindicator.LinePageIndicator;
import android.support.v4.view.ViewPager;
import com.jalneno.gr.R;

/**
 * Dashboard screen that lays catalog items out as a paged grid sized to the screen, rebuilt on
 * refresh and on configuration change.
 */
public class DashboardFragment extends Fragment implements ViewPager.OnPageChangeListener {

    private CustomViewPager pager;
    private GridPagerAdapter pagerAdapter;
    private LinePageIndicator pageIndicator;
    private AppPreferences settings;
    private int pageTotal;
    private ItemCache itemStore;
    private ItemActionHandler clickHandler;
    private boolean isHomeScreen = false;

    /**
     * Derives the grid size from the screen and the tile dimension, then rebuilds the adapter and
     * indicator. For example, a 1080 x 1920 portrait screen with 270 px tiles gives 1920 / 270 = 7
     * and 1080 / 270 = 4; minus one each leaves 6 and 3, so 18 items fit on a page.
     */
    private void setupPager() {
        int vRows, hColumns;
        int screenSize  = getResources().getConfiguration().orientation;
        boolean isTablet = getResources().getBoolean(R.bool.screen_large);
        boolean bottomBar = settings.getApplicationConfig().isFastBarActivated();
        float dashbordsize = getResources().getDimensionPixelSize(DimenIds.dashbord_size);

        // identify screen orientation
        switch (screenSize) {
            case Configuration.ORIENTATION_LANDSCAPE:
                hColumns = AppUtils.getScreenWidth(getActivity());
                vRows = AppUtils.getScreenHeight(getActivity());
                break;

            // Portrait and undefined orientations also take the column count from the width and
            // the row count from the height.
            default:
                hColumns = AppUtils.getScreenWidth(getActivity());
                vRows = AppUtils.getScreenHeight(getActivity());
        }

        // calculate the number of rows and columns that fit inside screen frame
        vRows = (int) (vRows / dashbordsize);
        // The casts truncate, so a partial tile never counts toward the fit.
        hColumns = (int) (hColumns / dashbordsize);

        // exclude one row and one column
        hColumns = hColumns - 1;
        // On a screen less than two tiles wide this reaches zero, and the page size below becomes
        // zero.
        vRows = vRows - 1;

        // if fastbar is enabled, exclude an additional row
        if (vRows > 1 && bottomBar)
            if (screenSize == Configuration.ORIENTATION_PORTRAIT || !isTablet)
                vRows--;

        // add a row when too few rows fit
        if (vRows <= (!isTablet ? 0 : 1)) vRows++;

        // get the number of pages
        pageTotal = pageCount(hColumns * vRows);

        // attach the click handler to this fragment
        clickHandler.attachClickListeners(this);
        // The adapter gets the column count and the page capacity, not the row count.
        pagerAdapter = new GridPagerAdapter(getActivity(), settings, pager, pageTotal, hColumns, hColumns * vRows);

        // set a transition effect, and tie all pieces together
        pager.setTransitionEffect(TransitionEffect.RotateUp);
        pager.setAdapter(pagerAdapter);

        // style the page indicator
        ViewStyler.styleLinePageIndicator(settings, pageIndicator);
        // While the flag is set the indicator is told to start at pageTotal rather than at page
        // zero.
        pageIndicator.setViewPager(pager, (CmapApplication.dashboardRebuildPending ? pageTotal : 0));
    }

    /**
     * Returns the number of pages needed for the catalog at spread items per page, rounding up.
     * For example, 20 items at 18 per page gives 1.11, so 2 pages; 36 items gives exactly 2.0, so
     * 2 pages.
     */
    private int pageCount(int spread) {
        int count;
        Float f;

        f = CmapApplication.launcherCatalog.size() / Float.parseFloat(Integer.toString(spread));
        count = f.intValue();

        // Rounds up whenever the float quotient has a fractional part. A spread of zero gives
        // Infinity, and Infinity.intValue() + 1 overflows to Integer.MIN_VALUE.
        if(!f.toString().endsWith(".0")) count++;
        return count;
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
        // The background can only be applied from the config when onCreate has set settings first.
        LinearLayout p = (LinearLayout) inflater.inflate(R.layout.launcher_fragment, container, false);
        ViewStyler.setBackgroundColorFromConfig(settings, p);

        pager = (CustomViewPager) p.findViewById(ViewIds.pager);
        pageIndicator = (LinePageIndicator) p.findViewById(ViewIds.indicator);
        return p;
    }

    /**
     * Rebuilds the grid only when the launcher catalog has entries, and always clears the flag so
     * that onResume does not rebuild again.
     */
    public void refresh() {
        if (!AppUtils.isEmpty(itemStore.getLauncherCatalog())) {
            setupPager();
        }
        CmapApplication.dashboardRebuildPending = false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The session, loader and handler are created here because onCreateView and
        // onActivityCreated both rely on them.
        super.onCreate(savedInstanceState);
        settings = AppPreferences.getInstance(getActivity());
        itemStore = new ItemCache(getActivity());
        clickHandler = new ItemActionHandler(getActivity(), settings, itemStore);
    }

    /**
     * Called when the fragment's activity has been created and this
     * fragment's view hierarchy instantiated.  It can be used to do final
     * initialization once these pieces are in place, such as retrieving
     * views or restoring state.  It is also useful for fragments that use
     * {@link #setRetainInstance(boolean)} to retain their instance,
     * as this callback tells the fragment when it is fully associated with
     * the new activity instance.  This is called after {@link #onCreateView}
     * and before {@link #onViewStateRestored(android.os.Bundle)}.
     *
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (AppUtils.isSessionValid(settings)) {

            Bundle b = getArguments();
            // Without arguments the screen is never treated as home, so onResume never sends the
            // home page view.
            if (b != null) isHomeScreen = b.getBoolean("isHomeScreen", false);
            refresh();

        } else
            AppUtils.redirectToLogin(getActivity());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The pager is faded in and then rebuilt with the new orientation's rows and columns.
        pager.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
        setupPager();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (AppUtils.isSessionValid(settings)) {

            // A pending flag forces a rebuild; otherwise, a home screen reports a home page view
            // instead.
            if (CmapApplication.dashboardRebuildPending)
                refresh();
            else if (isHomeScreen)
                AnalyticsTracker.trackHome(getActivity(), settings);

        } else
            AppUtils.redirectToLogin(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These references are released so that none of the views or helpers outlive the fragment.
        pagerAdapter = null;
        pager = null;
        settings = null;
        itemStore = null;
        clickHandler = null;

        AppUtils.log("[Dashboard]", "Destroyed!");
    }
}
