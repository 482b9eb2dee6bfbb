package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import mc.bluewave.cmap.models.CatalogItem;
import mc.bluewave.cmap.models.Item;
import mc.bluewave.cmap.models.Tag;
import com.google.gson.Gson;

/**
 * Lazily loads catalogs from SharedPreferences into the static CmapApplication fields and keeps
 * them there. A field that is not null is treated as loaded and is never read from storage again
 * until it is cleared.
 */
public class ItemCache {

    private Context context;
    private SharedPreferences prefs;

    public ItemCache(Context ctx) {
        this.context = ctx;
        prefs = CmapApplication.sharedPreferences(this.context);
    }

    // region  Getters
    /**
     * Searches the mobility catalog and returns the item with matching url suffix.
     *
     * @param URLSuffix Unique string id of the item.
     * @return Item if found, an empty one if not, or null on error.
     */
    public Item getItemByUrlSuffix(String URLSuffix) {
        // The default is a new empty Item, so a miss returns an empty item, and null is returned
        // only if the catalog is missing or an error occurs.
        Item result = null;
        try {
            result = findItemBySuffix(new Item(), URLSuffix, getMobilityCatalog().getItems());
        } catch (Exception ex) {
        }
        return result;
    }

    /**
     * A parent worth listing: found in the catalogue and holding sub items.
     */
    public boolean isValidParent(Item parent) {
        return !AppUtils.isMissing(parent) && !AppUtils.isEmpty(parent.getSubItems());
    }

    public Item getParentItem(Item item) {
        return getItemByUrlSuffix(item.getParentURLSuffix());
    }

    /**
     * Searches the items and their sub items and returns the one with matching url suffix.
     * If not found returns the given default item.
     *
     * @param result     Default item, returned when nothing matches.
     * @param urlSuffix  Unique string id of the item.
     * @param itemsToSearch Branch of items to search.
     * @return Matching item if found, or the default one.
     */
    private Item findItemBySuffix(Item result, String urlSuffix, ArrayList<Item> itemsToSearch) {
        // The whole tree is always walked and later matches overwrite earlier ones, so the last
        // match in depth-first order is returned. A non-match recurses into sub items and may
        // return the default unchanged.
        for (Item item : itemsToSearch) {
            if (item.getURLSuffix().equalsIgnoreCase(urlSuffix)) {
                result = item;
            } else {
                // recurse criteria
                result = findItemBySuffix(result, urlSuffix, item.getSubItems());
            }
        }

        return result;
    }
    // endregion getters

    // region Misc Stuff
    // Copies type, offline flags and version from the item with the same
    // url suffix in the given list, searching sub items too.
    private void copyItemState(Item item, ArrayList<Item> cachedItems) {
        if (item != null) {
            for (Item cachedItem : cachedItems) {
                // The match is case sensitive here, unlike findItemBySuffix. Items with an empty
                // suffix never match.
                if (!AppUtils.isEmpty(item.getURLSuffix()) && (item.getURLSuffix().equals(cachedItem.getURLSuffix()))) {
                    item.setItemType(cachedItem.getItemType());

                    item.setOffLine(cachedItem.isOffLine());
                    item.setOffLineDeferred(cachedItem.isOffLineDeferred());
                    item.setOffLineLastCached(cachedItem.isOffLineLastCached());
                    item.setOffLineResourceOnly(cachedItem.isOffLineResourceOnly());
                    item.setItemVersion(cachedItem.getItemVersion());
                } else {
                    if (cachedItem.getSubItems().size() > 0) {
                        copyItemState(item, cachedItem.getSubItems());
                    }
                }
            }
        }
    }
    // endregion Misc stuff

    // region Business
    /**
     * @param items Items to browse through for OffLine items.
     * @return List of all offline enabled items.
     */
    public synchronized ArrayList<Item> getOfflineItems(ArrayList<Item> items) {
        ArrayList<Item> result = new ArrayList<>();
        // A null list means the stored mobility catalog, loaded if needed.
        if (items == null) {
            getMobilityCatalog();
            if (CmapApplication.mobilityCatalog != null) {
                items = CmapApplication.mobilityCatalog.getItems();
            }
        }
        if (items != null) {
            for (Item item : items) {
                // Deferred offline items are excluded.
                if (item.isOffLine() && !item.isOffLineDeferred()) {
                    result.add(item);
                }
                // Sub items are searched at every level below.
                result.addAll(getOfflineItems(item.getSubItems()));
            }
        }
        AppUtils.log("[OffLineItems]", "loaded");
        return result;
    }

    public ArrayList<Item> searchItems(ArrayList<Item> items, String terms) {
        ArrayList<Item> result = new ArrayList<>();
        // Matching ignores case; sub items are searched at every level below.
        for (Item item : items) {
            if (AppUtils.containsText(item.getItemCaption(), terms, true)) {
                if (isVisible(item)) {
                    result.add(item);
                }
            }
            result.addAll(searchItems(item.getSubItems(), terms));
        }
        return result;
    }
    // endregion business

    // region Delete data

    public void removeKey(SharedPreferences.Editor editor, String key) {
        // Remove key if exists
        if (prefs.contains(key)) {
            editor.remove(key);
        }
    }

    /**
     * Serialization or commit failures are ignored.
     */
    public void saveCatalog(String key, CatalogItem catalog) {
        try {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, new Gson().toJson(catalog));
            AppUtils.commitEdits(editor);
        } catch (Exception ex) {
        }
    }

    /**
     * Only the top level and one level below are sorted, and the result is held in memory only;
     * saveAll persists it.
     */
    public void setMobilityCatalog(CatalogItem catalog) {
        sortItems(catalog.getItems());
        CmapApplication.mobilityCatalog = catalog;
    }

    /**
     * Clears all the data for the application.
     *
     * @param deleteAllFiles Whether we delete the files on disk.
     */
    public void clearCache(boolean deleteAllFiles) {
        // Each in-memory catalog is nulled together with its stored key, so the next getter cannot
        // reload stale JSON.
        SharedPreferences.Editor editor = prefs.edit();
        CmapApplication.mobilityCatalog = null;
        removeKey(editor, "_mobility");
        CmapApplication.launcherCatalog = null;
        removeKey(editor, "_launcher");
        CmapApplication.launcherScuCatalog = null;
        removeKey(editor, "_launcher_scu");
        CmapApplication.fastBarCatalog = null;
        removeKey(editor, "_fastBar");
        CmapApplication.fastBarScuCatalog = null;
        removeKey(editor, "_fastBar_scu");
        CmapApplication.categoriesCatalog = null;
        removeKey(editor, "_categories");
        CmapApplication.selectedItem = null;
        removeKey(editor, "_home");
        removeKey(editor, "document_notifs");
        AppUtils.commitEdits(editor);
        AppUtils.log("[Truncate]", "CatalogItems");

        if (deleteAllFiles) {
            AppUtils.deleteRecursively(new File(context.getFilesDir().getPath()));
            AppUtils.log("[Truncate]", "All Local Files");
            // The context must be an Activity for this cast.
            AppUtils.deleteRecursively(AppUtils.getExternalFilesDir((Activity) context, true));
            AppUtils.log("[Truncate]", "All External Files");
            AppUtils.clearWebCache(context);
            AppUtils.log("[Truncate]", "All Web Cache Files");
            AppUtils.clearBitmaps();
            CmapApplication.defaultDrawable = null;
            AppUtils.log("[Truncate]", "All Bitmaps");
        } else {
            // Without deleteAllFiles, only the files listed under "cache_files_to_delete" are
            // removed, and the list is dropped from memory.
            loadFilesToDelete();
            AppUtils.deleteFiles(CmapApplication.searchHistory);
            CmapApplication.searchHistory = null; 
            AppUtils.logCount("[Delete]", "Files", 3);
        }
    }

    // endregion

    // region Data Logic

    /**
     * @return Whether a mobility catalog or a home item with sub items is stored.
     */
    public synchronized boolean hasData() {
        boolean result;
        // Calling this loads the mobility catalog if needed. The home item is the fallback check.
        result = !AppUtils.isEmpty(getMobilityCatalog());
        if (!result) {
            result = (getHomeItem() != null && !AppUtils.isEmpty(getHomeItem().getSubItems()));
        }
        AppUtils.log("[Data]", "Exist -- " + result);
        return result;
    }

    /**
     * Applies settings of matching mobility catalog items to the given items.
     */
    public ArrayList<Item> applyStateFromMobility(ArrayList<Item> cache) {
        try {
            // If there is no mobility catalog, the NullPointerException is swallowed and the items
            // are returned unchanged.
            ArrayList<Item> serverItems = CmapApplication.mobilityCatalog.getItems();
            for (Item item : cache) {
                copyItemState(item, serverItems);
            }
        } catch (Exception ex) {
        }
        return cache;
    }

    // region Individual Models
    // region Mobility
    public synchronized CatalogItem getMobilityCatalog() {
        try {
            if (CmapApplication.mobilityCatalog == null) {
                final String storageKey = "_mobility";
                String json = prefs.getString(storageKey, "");
                // An absent or empty key leaves the field null, so the next call tries the read
                // again.
                if (!json.equals("")) {
                    CmapApplication.mobilityCatalog = new Gson().fromJson(json, CatalogItem.class);
                    AppUtils.log("[" + storageKey + "]", "loaded");
                }
            }
        } catch (Exception ex) {
        }
        return CmapApplication.mobilityCatalog;
    }

    // endregion

    // region Launcher
    public void setLauncherCatalog(CatalogItem catalog) {
        applyStateFromMobility(catalog.getItems());
        sortItems(catalog.getItems());
        CmapApplication.launcherCatalog = catalog;
    }

    public boolean isVisible(Item item) {
        boolean visible = true;
        // An item is visible only when the current user has every tag in its list; an empty or
        // null list means visible.
        ArrayList<Tag> codeList = item.getVisibilityTagList();
        if (!AppUtils.isEmpty(codeList)) {
            for (Tag tag : codeList) {
                visible = CmapApplication.currentUser._HasTag(tag.code);
                if (!visible) {
                    break;
                }
            }
        }
        return visible;
    }

    public synchronized CatalogItem getLauncherCatalog() {
        String key = "_launcher";
        try {
            if (CmapApplication.launcherCatalog == null) {
                String json = prefs.getString(key, "");
                if (!json.equals("")) {
                    CmapApplication.launcherCatalog = new Gson().fromJson(json, CatalogItem.class);
                    if (CmapApplication.launcherCatalog != null) {
                        removeInvisible(CmapApplication.launcherCatalog.getItems());
                    }
                    AppUtils.log("[" + key + "]", "loaded");
                }
                // SCU items are merged in whenever the launcher field was null, even when there
                // was no stored launcher JSON.
                CatalogItem scuItems = getLauncherScuCatalog();
                if (scuItems != null) {
                    if (CmapApplication.launcherCatalog == null) CmapApplication.launcherCatalog = new CatalogItem();
                    CmapApplication.launcherCatalog.addAll(scuItems);
                }
            }
        } catch (Exception ex) {
        }
        return CmapApplication.launcherCatalog;
    }
    // endregion

    // region Fast Bar
    public void sortItems(ArrayList<Item> items) {
        // Sorts in place: the top level plus one level of sub items.
        Collections.sort(items, new ItemOrderComparator(this));
        for (Item item : items) {
            if (item.getSubItems().size() > 0) {
                Collections.sort(item.getSubItems(),
                        new ItemOrderComparator(this));
            }
        }
    }

    public void setFastBarCatalog(CatalogItem catalog) {
        applyStateFromMobility(catalog.getItems());
        sortItems(catalog.getItems());
        CmapApplication.fastBarCatalog = catalog;
    }

    public synchronized CatalogItem getLauncherScuCatalog() {
        String key = "_launcher_scu";
        try {
            if (CmapApplication.launcherScuCatalog == null) {
                String json = prefs.getString(key, "");
                if (!json.equals("")) {
                    CmapApplication.launcherScuCatalog = new Gson().fromJson(json, CatalogItem.class);
                    if (CmapApplication.launcherScuCatalog != null) {
                        removeInvisible(CmapApplication.launcherScuCatalog.getItems());
                    }
                    AppUtils.log("[" + key + "]", "loaded");
                }
            }
        } catch (Exception ex) {
        }
        return CmapApplication.launcherScuCatalog;
    }
    // endregion

    // region Super Combo
    public void removeInvisible(ArrayList<Item> branch) {
        // The iterator is used so items can be removed in place while walking the list.
        if (!AppUtils.isEmpty(branch)) {
            Iterator<Item> iterBranch = branch.iterator();
            while (iterBranch.hasNext()) {
                if (!isVisible(iterBranch.next())) {
                    iterBranch.remove();
                }
            }
        }
    }

    public void setCategories(CatalogItem catalog) {
        if (catalog != null && catalog.size() > 0) {
            for (Item category : catalog.getItems()) {
                applyStateFromMobility(category.getSubItems());
                sortItems(category.getSubItems());
            }
        }
        CmapApplication.categoriesCatalog = catalog;
    }

    /**
     * A new list is returned, but a null or empty input is returned as is.
     */
    public ArrayList<Item> filterVisible(ArrayList<Item> cat) {
        if (!AppUtils.isEmpty(cat)) {
            ArrayList<Item> visible = new ArrayList<>();
            for (Item item : cat) {
                if (isVisible(item)) {
                    visible.add(item);
                }
            }
            cat = visible;
        }
        return cat;
    }

    /**
     * @return Fastbar local data catalog.
     */
    public synchronized CatalogItem getFastBarCatalog() {
        String key = "_fastBar";
        try {
            if (CmapApplication.fastBarCatalog == null) {
                String json = prefs.getString(key, "");
                if (!json.equals("")) {
                    CmapApplication.fastBarCatalog = new Gson().fromJson(json, CatalogItem.class);
                    if (CmapApplication.fastBarCatalog != null) {
                        removeInvisible(CmapApplication.fastBarCatalog.getItems());
                    }
                    AppUtils.log("[" + key + "]", "loaded");
                }
                // Same merge as the launcher.
                CatalogItem scuItems = getFastBarScuCatalog();
                if (scuItems != null) {
                    if (CmapApplication.fastBarCatalog == null) CmapApplication.fastBarCatalog = new CatalogItem();
                    CmapApplication.fastBarCatalog.addAll(scuItems);
                }
            }
        } catch (Exception ex) {
        }
        return CmapApplication.fastBarCatalog;
    }
    // endregion

    // region Combo
    /**
     * @return Home folder item local data.
     */
    public synchronized Item getHomeItem() {
        String key = "_home";
        try {
            if (CmapApplication.selectedItem == null) {
                String json = prefs.getString(key, "");
                if (!AppUtils.isEmpty(json)) {
                    CmapApplication.selectedItem = new Gson().fromJson(json, Item.class);
                    AppUtils.log("[" + key + "]", "loaded");
                }
            }
        } catch (Exception e) {
        }
        return CmapApplication.selectedItem;
    }
    // endregion

    // region Settings
    public void setHome(CatalogItem cat) {
        // The first item becomes the home item, in memory only; an empty catalog is ignored.
        if (cat != null && cat.getItems().size() > 0) {
            cat.getItem(0).setHomeItem(true);
            CmapApplication.selectedItem = cat.getItem(0);
        }
    }

    public synchronized CatalogItem getFastBarScuCatalog() {
        String key = "_fastBar_scu";
        try {
            if (CmapApplication.fastBarScuCatalog == null) {
                String json = prefs.getString(key, "");
                if (!json.equals("")) {
                    CmapApplication.fastBarScuCatalog = new Gson().fromJson(json, CatalogItem.class);
                    if (CmapApplication.fastBarScuCatalog != null) {
                        removeInvisible(CmapApplication.fastBarScuCatalog.getItems());
                    }
                    AppUtils.log("[" + key + "]", "loaded");
                }
            }
        } catch (Exception ex) {
        }
        return CmapApplication.fastBarScuCatalog;
    }

    public synchronized CatalogItem getCategoriesCatalog() {
        String key = "_categories";
        try {
            if (CmapApplication.categoriesCatalog == null) {
                String json = prefs.getString(key, "");
                if (!json.equals("")) {
                    CmapApplication.categoriesCatalog = new Gson().fromJson(json, CatalogItem.class);
                    if (CmapApplication.categoriesCatalog != null) {
                        removeInvisible(CmapApplication.categoriesCatalog.getItems());
                    }
                    AppUtils.log("[" + key + "]", "loaded");
                }
            }
        } catch (Exception ex) {
        }
        return CmapApplication.categoriesCatalog;
    }
    // endregion settings
    // endregion

    public void saveAll() {
        // SCU catalogs and the files list are not written here; null catalogs keep their
        // previously stored JSON.
        try {
            SharedPreferences.Editor editor = prefs.edit();
            if (CmapApplication.launcherCatalog != null) {
                editor.putString("_launcher", new Gson().toJson(CmapApplication.launcherCatalog));
            }
            if (CmapApplication.fastBarCatalog != null) {
                editor.putString("_fastBar", new Gson().toJson(CmapApplication.fastBarCatalog));
            }
            if (CmapApplication.categoriesCatalog != null) {
                editor.putString("_categories", new Gson().toJson(CmapApplication.categoriesCatalog));
            }

            if (CmapApplication.selectedItem != null) {
                editor.putString("_home", new Gson().toJson(CmapApplication.selectedItem));
            }
            if (CmapApplication.mobilityCatalog != null) {
                editor.putString("_mobility", new Gson().toJson(CmapApplication.mobilityCatalog));
            }
            AppUtils.commitEdits(editor);
            AppUtils.log("[DB]", "Filled !");
        } catch (Exception ex) {
            Log.e("[DB]", "Error!", ex);
        }
    }

    public void pruneInvisible() {
        try {
            // Each getter loads the catalog first, so pruning runs on the loaded data.
            if (getLauncherCatalog() != null) {
                removeInvisible(CmapApplication.launcherCatalog.getItems());
            }
            if (getFastBarCatalog() != null) {
                removeInvisible(CmapApplication.fastBarCatalog.getItems());
            }
            if (getCategoriesCatalog() != null) {
                removeInvisible(CmapApplication.categoriesCatalog.getItems());
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Loads the stored list of cache files to delete, if not loaded yet.
     */
    public synchronized void loadFilesToDelete() {
        String key = "cache_files_to_delete";

        try {
            if (CmapApplication.searchHistory == null) {
                String json = prefs.getString(key, "");
                if (!AppUtils.isEmpty(json)) {
                    CmapApplication.searchHistory = new Gson().fromJson(json, new StringListToken(this).getType());
                    AppUtils.log("[CacheFilesToDelete]", "loaded");
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Saves current filenames in storage.
     */
    public synchronized void saveFilesToDelete() {
        String key = "cache_files_to_delete";
        try {
            // An empty list is not saved, so a previously stored list stays in place.
            if (!AppUtils.isEmpty(CmapApplication.searchHistory)) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(key, new Gson().toJson(CmapApplication.searchHistory, new StringListTokenB(this).getType()));
                AppUtils.commitEdits(editor);
                AppUtils.log("[CacheFiles:ToDelete]", "Saved");
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Drops the loaded catalogs, reloads the mobility catalog and removes invisible items.
     */
    public void reloadCatalogs() {
        // Everything is dropped so the next read comes from storage. Only the mobility catalog is
        // loaded eagerly; pruneInvisible then loads the others.
        CmapApplication.mobilityCatalog = null;
        CmapApplication.launcherCatalog = null;
        CmapApplication.launcherScuCatalog = null;
        CmapApplication.fastBarCatalog = null;
        CmapApplication.fastBarScuCatalog = null;
        CmapApplication.categoriesCatalog = null;
        getMobilityCatalog();
        pruneInvisible();
    }
}
