package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.IOException;
import java.util.ArrayList;

import mc.bluewave.cmap.models.CatalogItem;
import mc.bluewave.cmap.models.CrashReport;
import mc.bluewave.cmap.models.Item;
import com.jalneno.gr.R;

/**
 * Shows a list of catalog items, either injected through newInstance or looked up by URL suffix,
 * along with an empty view when there is nothing to show.
 */
public class CatalogListFragment extends BaseFragment {

    AppPreferences settings;
    ItemCache itemStore;
    ItemActionHandler clickHandler;
    private String title;
    private String urlSuffix;
    String analyticTag;
    private ListView listView;
    private View emptyView;
    private ArrayList<Item> items;
    private ItemListAdapter<Item> adapter;
    private boolean isHomeScreen = false;
    private boolean simpleList = false;
    private String label = "";

    /**
     * Throws when the list is empty, after switching to the empty view, so that the caller can
     * report the failure.
     */
    private void populateList() throws IOException {
        if (AppUtils.isEmpty(items)) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            throw new IOException("catalogitem.xml has errors or is an empty string");
        } else {
            ViewStyler.styleItemList(getActivity(), settings, listView);
            for (Item item : items) {
                item.setOnClickListener(new ListItemClickListener(this, item));

                // Long-press editing is attached only while customization is enabled. Existing
                // long-click listeners are never cleared here.
                if (settings.getApplicationConfig().isCustomizationActivated())
                    item.setOnLongClickListener(new ListItemLongClickListener(this, item));
            }
            adapter = AppUtils.createItemListAdapter(getActivity(), settings, items, listView, simpleList, label);
        }
    }

    /**
     * The items are kept only in a field, not in the arguments, so a fragment rebuilt by the
     * system falls back to the URL suffix lookup.
     */
    public static BaseFragment newInstance(ArrayList<Item> items ) {
        CatalogListFragment list = new CatalogListFragment();
        list.items = items;
        return list;
    }

    public static BaseFragment newInstance(ArrayList<Item> items, String label) {
        CatalogListFragment list = new CatalogListFragment();
        list.items = items;
        list.label = label;
        return list;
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
        View rootView = inflater.inflate(R.layout.liste_fragment, container, false);
        ViewStyler.setBackgroundColorFromConfig(settings, rootView);

        listView = (ListView) rootView.findViewById(android.R.id.list);
        emptyView = rootView.findViewById(ViewIds.empty);   // only visible when there are no items
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = AppPreferences.getInstance(getActivity());
        itemStore = new ItemCache(getActivity());
        clickHandler = new ItemActionHandler(getActivity(), settings, itemStore);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            if (AppUtils.isSessionValid(settings)) { // header parameter - title, URLSuffix

                Bundle b = getArguments();
                if (b != null) {
                    title = b.getString("title");
                    urlSuffix = b.getString("URL_Suffix");
                    simpleList = b.getBoolean("simple_list");
                    analyticTag = b.getString("analytic_tag");
                    isHomeScreen = b.getBoolean("isHomeScreen", false);
                }

                // A lookup happens only when no items were injected and a suffix was given.
                if (AppUtils.isEmpty(items) && !AppUtils.isBlank(urlSuffix)) {
                    // "index" maps to the sub-items of the first entry of the mobility catalog, or
                    // to an empty list when there is none.
                    if (urlSuffix.equals("index")) {
                        CatalogItem slot = itemStore.getMobilityCatalog();
                        if (slot == null || slot.getItems().size() <= 0)
                            items = new ArrayList<>();
                        else
                            items = slot.getItem(0).getSubItems();
                    } else {
                        // A suffix that matches no item gives an empty list.
                        Item parent = itemStore.getItemByUrlSuffix(urlSuffix);
                        if (parent == null)
                            items = new ArrayList<>();
                        else
                            items = parent.getSubItems();
                    }

                    items = itemStore.filterVisible(items);// keep only visible items
                }

                populateList();

            } else {
                AppUtils.redirectToLogin(getActivity());
            }
        } catch (IOException ex) {
            // log the error and report the crash
            CmapApplication.reportCrash(ex, CrashReport.Priority.NORMAL);
            AppUtils.log("[HTTP-POST]", "Error -->" + ex.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppUtils.isSessionValid(settings)) {
            // A home screen reports a home page view. Any other screen reports its tag, when one
            // is set.
            if (isHomeScreen)
                AnalyticsTracker.trackHome(getActivity(), settings);
            else if (analyticTag != null)
                AnalyticsTracker.trackPage(getActivity(), settings, analyticTag);
        } else
            AppUtils.redirectToLogin(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        settings = null;
        itemStore = null;
        items = null;
        clickHandler = null;

        // The adapter is released first, then the field is set to null.
        if (adapter != null) {
            adapter.clear();
            adapter = null;
        }

        AppUtils.log("[Ritch list]", "Destroy", 3);
    }
}
