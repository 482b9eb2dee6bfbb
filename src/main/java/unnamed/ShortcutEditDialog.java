/*
 * Edits where a shortcut item sits in the launcher or fast-bar catalogs, which are kept in static
 * CmapApplication fields. The constructor loads both catalogs and decides, for each, whether the
 * item is an existing user entry (edit) or new (create). It then builds the order labels and shows
 * an AlertDialog that holds the layout. A radio change rebinds the one order spinner and the save
 * and delete buttons to one catalog. Save or delete changes that catalog, renumbers it and calls
 * finish. finish closes the alert and then, going by the checked radio, refreshes views and queues
 * the catalog save. The outer Dialog itself is never shown.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import mc.bluewave.cmap.models.CatalogItem;
import mc.bluewave.cmap.models.Item;
import mc.bluewave.cmap.ui.StyledButton;
import com.jalneno.gr.R;

public class ShortcutEditDialog extends Dialog {
    private View dialogView;
    private TextView titleLabel;
    private EditText captionField;
    private RadioButton launcherRadio;
    private RadioButton fastBarRadio;
    private RadioGroup groupRadio;
    private TextView orderLabel;
    private Spinner orderSpinner;
    private StyledButton saveButton;
    private StyledButton deleteButton;
    private AlertDialog alertDialog;
    private Item item;
    private Context context;
    private AppPreferences settings;
    private ItemActionHandler callback;
    /**
     * Zero-based insert position in the launcher catalog; LauncherSpinnerListener writes it and
     * addToLauncher reads it.
     */
    int launcherOrder = 0;
    private String[] launcherOrders;
    private ArrayAdapter launcherAdapter;
    /**
     * Zero-based insert position in the fast-bar catalog; FastBarSpinnerListener writes it and
     * addToFastBar reads it.
     */
    int fastBarOrder = 0;
    private String[] fastBarOrders;
    private ArrayAdapter fastBarAdapter;
    /**
     * True only when the item is user-made and already listed in the launcher catalog. It switches
     * the buttons to edit and delete, and the spinner then gets no extra slot.
     */
    private boolean editingLauncherItem = false;
    private boolean editingFastBarItem = false;
    private Fragment fragment;
    /**
     * Package-visible so that SaveCatalogTask can save through it.
     */
    ItemCache shortcutHelper;

    public ShortcutEditDialog(Context context, Fragment fragment, AppPreferences settings, ItemCache shortcutHelper, ItemActionHandler callback, Item item) {
        super(context);
        this.context = context;
        this.fragment = fragment;
        this.item = item;
        this.settings = settings;
        this.shortcutHelper = shortcutHelper;
        this.callback = callback;
        settings.getApplicationConfig();
        // The dialog appears as soon as the object is constructed; callers don't call show
        // themselves.
        buildDialog();
        show();
    }

    private void saveCatalog(int sculisteID) {
        // sculisteID 0 saves the launcher catalog and 1 the fast-bar catalog, queued through
        // BackgroundWorker.postTask.
        new BackgroundWorker(new SaveCatalogTask(this, sculisteID)).postTask();
    }

 
    private void addToLauncher(Item field, boolean newLauncherItem) {
        // Takes the caption from the text field, marks the item as user-made and inserts it at
        // launcherOrder. It then renumbers every entry and runs finish.
        field.setItemCaption("" + this.captionField.getText());
        field.setItemOrder(this.launcherOrder);
        field.setFromUser(true);
        CmapApplication.launcherScuCatalog.add(field, this.launcherOrder);
        renumberLauncherItems();
        finish();
    }

    
    private void buildDialog() {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        this.dialogView = inflater.inflate(R.layout.scu_edit, null);
        bindLauncherViews();
        this.titleLabel = (TextView) this.dialogView.findViewById(ViewIds.name_title);
        this.titleLabel.setText(AppUtils.localize(this.context, this.settings, "L_ItemLabelTitle_Text"));
        this.captionField = (EditText) this.dialogView.findViewById(ViewIds.name);
        this.captionField.setText(this.item.getItemCaption());
        this.orderLabel = (TextView) this.dialogView.findViewById(ViewIds.order_title);
        this.orderLabel.setText(AppUtils.localize(this.context, this.settings, "L_OrderTitle_Text"));
        this.orderSpinner = (Spinner) this.dialogView.findViewById(ViewIds.order);
        this.saveButton = (StyledButton) this.dialogView.findViewById(ViewIds.save);
        this.deleteButton = (StyledButton) this.dialogView.findViewById(ViewIds.delete);
        // Both order adapters are built before the radio is checked, because checking it binds one
        // of them to the spinner.
        setupLauncherSpinner();
        setupFastBarSpinner();
        // When this changes the check state it fires RadioCheckedListener, which bindLauncherViews
        // already attached, so the dialog opens in launcher mode.
        this.launcherRadio.setChecked(true);
        // Cancelling the alert also dismisses this outer Dialog through DialogCancelListener.
        this.alertDialog = new AlertDialog.Builder(this.context).setTitle(AppUtils.localize(this.context, this.settings, "L_ShortCuts_Text") + " : " + this.item.getItemCaption()).setView(this.dialogView).setIcon(R.drawable.scu).setCancelable(true).setOnCancelListener(new DialogCancelListener(this)).create();
    }

  
    private void addToFastBar(Item field, boolean newFastBarItem) {
        // Same steps as addToLauncher, against the fast-bar catalog and fastBarOrder.
        field.setItemCaption("" + this.captionField.getText());
        field.setItemOrder(this.fastBarOrder);
        field.setFromUser(true);
        CmapApplication.fastBarScuCatalog.add(field, this.fastBarOrder);
        renumberFastBarItems();
        finish();
    }

    // Spinner labels: "first", then 2, 3, ..., then "last"
    private String[] buildOrderOptions(int count) {
        // For example, count 4 gives [first, 2, 3, last] and count 1 gives [first]. count must be
        // at least 1, or options[0] is out of range.
        String[] options = new String[count];
        options[0] = "first";
        if (count > 1) {
            options[count - 1] = "last";
        }
        if (count > 2) {
            int j = 2;
            for (int i = 1; i < count - 1; i++) {
                options[i] = "" + j;
                j++;
            }
        }
        return options;
    }

    
    private void bindLauncherViews() {
        this.groupRadio = (RadioGroup) this.dialogView.findViewById(ViewIds.choice);
        this.launcherRadio = (RadioButton) this.dialogView.findViewById(ViewIds.inLuancher);
        this.launcherRadio.setText(AppUtils.localize(this.context, this.settings, "L_Launcher_Text"));
        this.fastBarRadio = (RadioButton) this.dialogView.findViewById(ViewIds.infastBar);
        this.groupRadio.setOnCheckedChangeListener(new RadioCheckedListener(this));
    }

    private void setupFastBarSpinner() {
        // When the fast bar is off, its radio is hidden and fastBarAdapter stays null.
        if (CmapApplication.applicationConfig.isFastBarActivated()) {
            this.fastBarRadio.setText(AppUtils.localize(this.context, this.settings, "L_Fastbar_Text"));
            this.shortcutHelper.getFastBarCatalog();
            // A missing catalog is replaced by an empty one, so the item can only be new there. An
            // item counts as edited only if it is user-made and already listed.
            if (CmapApplication.fastBarScuCatalog == null) {
                CmapApplication.fastBarScuCatalog = new CatalogItem();
            } else if (this.item.isFromUser() && CmapApplication.fastBarScuCatalog.getItems().contains(this.item)) {
                this.editingFastBarItem = true;
            }
            int fastBarTotal = CmapApplication.fastBarScuCatalog.size();
            // A new item needs one extra slot so it can also go after the current last entry. For
            // example, 3 existing items give 4 labels, first to last.
            if (!this.editingFastBarItem) {
                fastBarTotal++;
            }
            this.fastBarOrders = buildOrderOptions(fastBarTotal);
            this.fastBarAdapter = new ArrayAdapter(this.context, 17367048, this.fastBarOrders);
        } else {
            this.fastBarRadio.setVisibility(View.GONE);
        }
    }



    private void setupLauncherSpinner() {
        this.shortcutHelper.getLauncherCatalog();
        // A missing launcher catalog becomes an empty one, so the item then counts as new; only a
        // user-made item already listed counts as edited.
        if (CmapApplication.launcherScuCatalog == null) {
            CmapApplication.launcherScuCatalog = new CatalogItem();
        } else if (this.item.isFromUser() && CmapApplication.launcherScuCatalog.getItems().contains(this.item)) {
            this.editingLauncherItem = true;
        }
        int launcherTotal = CmapApplication.launcherScuCatalog.size();
        if (!this.editingLauncherItem) {
            launcherTotal++;
        }
        this.launcherOrders = buildOrderOptions(launcherTotal);
        this.launcherAdapter = new ArrayAdapter(this.context, 17367048, this.launcherOrders);
    }

 
    final void showLauncherOrder() {
        // The shared spinner and buttons take this catalog's adapter and listeners, replacing
        // those of the other mode.
        bindLauncherSpinner();
        bindLauncherButtons();
    }

   
    private void bindLauncherSpinner() {
        this.orderSpinner.setAdapter(this.launcherAdapter);
        this.orderSpinner.setOnItemSelectedListener(new LauncherSpinnerListener(this));
        if (this.editingLauncherItem) {
            // An edit presets the order and the spinner to the item's current index. Label i
            // stands for index i, so the two agree.
            this.launcherOrder = CmapApplication.launcherScuCatalog.indexof(this.item);
            this.orderSpinner.setSelection(this.launcherOrder);
        }
    }



    private void bindLauncherButtons() {
        // Only an existing entry gets a delete button; the save listener is replaced each time the
        // mode switches.
        if (this.editingLauncherItem) {
            this.saveButton.setText("edit");
            this.deleteButton.setText("delete");
            this.deleteButton.setOnClickListener(new LauncherDeleteClickListener(this));
            this.deleteButton.setVisibility(View.VISIBLE);
        } else {
            this.saveButton.setText("create");
            this.deleteButton.setVisibility(View.GONE);
        }
        this.saveButton.setOnClickListener(new LauncherSaveClickListener(this));
    }

   
    final void saveLauncherItem() {
        // An edit removes the item and reinserts the same object at the chosen order. A create
        // inserts a clone, so the catalog holds an object separate from this.item.
        if (this.editingLauncherItem) {
            CmapApplication.launcherScuCatalog.removeItem(this.item);
            addToLauncher(this.item, false);
            return;
        }
        copyLauncherItem();
    }

    private void copyLauncherItem() {
        try {
            // A null clone or an exception skips the insert and finish, so the dialog stays open.
            Item clone = this.item.clone();
            if (clone != null) {
                addToLauncher(clone, true);
            }
        } catch (Exception ex) {
            Log.e("SCU", "Copy Field", ex);
        }
    }


    private void renumberLauncherItems() {
        // Rewrites each entry's order to its current index, so orders stay 0..size-1 after any
        // insert or removal.
        for (int i = 0; i < CmapApplication.launcherScuCatalog.size(); i++) {
            Item field = CmapApplication.launcherScuCatalog.getItem(i);
            field.setItemOrder(i);
        }
    }

    final void deleteLauncherItem() {
        // After the removal and renumbering, finish saves the launcher catalog only if the
        // launcher radio is still checked.
        CmapApplication.launcherScuCatalog.removeItem(this.item);
        renumberLauncherItems();
        finish();
    }

    
    final void showFastBarOrder() {
        // The fast-bar mode counterpart of showLauncherOrder, binding fastBarAdapter and the
        // fast-bar listeners.
        bindFastBarSpinner();
        bindFastBarButtons();
    }

    private void bindFastBarSpinner() {
        this.orderSpinner.setAdapter(this.fastBarAdapter);
        this.orderSpinner.setOnItemSelectedListener(new FastBarSpinnerListener(this));
        if (this.editingFastBarItem) {
            // An edit starts the spinner on the item's current fast-bar index.
            this.fastBarOrder = CmapApplication.fastBarScuCatalog.indexof(this.item);
            this.orderSpinner.setSelection(this.fastBarOrder);
        }
    }


    private void bindFastBarButtons() {
        if (this.editingFastBarItem) {
            this.saveButton.setText("edit");
            this.deleteButton.setText("delete");
            this.deleteButton.setOnClickListener(new FastBarDeleteClickListener(this));
            this.deleteButton.setVisibility(View.VISIBLE);
        } else {
            this.saveButton.setText("create");
            this.deleteButton.setVisibility(View.GONE);
        }
        this.saveButton.setOnClickListener(new FastBarSaveClickListener(this));
    }

   
    private void renumberFastBarItems() {
        for (int i = 0; i < CmapApplication.fastBarScuCatalog.size(); i++) {
            Item field = CmapApplication.fastBarScuCatalog.getItem(i);
            field.setItemOrder(i);
        }
    }

    final void saveFastBarItem() {
        if (this.editingFastBarItem) {
            // An edit removes the item and reinserts the same object at fastBarOrder; a create
            // goes through a clone instead.
            CmapApplication.fastBarScuCatalog.removeItem(this.item);
            addToFastBar(this.item, false);
            return;
        }
        copyFastBarItem();
    }

    
    private void copyFastBarItem() {
        try {
            // A null clone or an exception skips the insert and finish, so the dialog stays open.
            Item clone = this.item.clone();
            if (clone != null) {
                addToFastBar(clone, true);
            }
        } catch (Exception ex) {
            Log.e("SCU", "Copy Field", ex);
        }
    }

    final void deleteFastBarItem() {
        // Removes the item, closes the gap in the numbering and finishes; the fast-bar save runs
        // only if the fast-bar radio is checked.
        CmapApplication.fastBarScuCatalog.removeItem(this.item);
        renumberFastBarItems();
        finish();
    }

    private void commitSelection() {
        // The checked radio, not the action taken, picks which catalog is refreshed and saved.
        if (this.launcherRadio.isChecked()) {
            saveToLauncher();
        } else if (this.fastBarRadio.isChecked()) {
            saveToFastBar();
        }
    }

    private void saveToLauncher() {
        // Clears the cached launcher catalog and flags a dashboard rebuild. A DashboardFragment
        // host refreshes at once, before the launcher catalog save is queued.
        CmapApplication.launcherCatalog = null;
        CmapApplication.dashboardRebuildPending = true;
        if (this.fragment instanceof DashboardFragment) {
            ((DashboardFragment) this.fragment).refresh();
        }
        saveCatalog(0);
    }

    private void saveToFastBar() {
        // Drops the cached fast-bar catalog, reloads it through ItemCache and then rebuilds the
        // footer bar.
        CmapApplication.fastBarCatalog = null;
        this.shortcutHelper.getFastBarCatalog();
        openFastBarSculiste();
    }

    private void openFastBarSculiste() {
        // Requires the context to be an Activity whose layout holds the sculiste container. The
        // container is emptied and refilled synchronously by FooterLoader.run. A scroll flag and
        // the item's URL suffix are left in CmapApplication static fields, and then the fast-bar
        // catalog save is queued.
        RelativeLayout root = (RelativeLayout) ((Activity) this.context).findViewById(ViewIds.sculiste);
        root.removeAllViews();
        CmapApplication.fastBarScrollPending = true;
        CmapApplication.pendingUrlSuffix = this.item.getURLSuffix();
        new FooterLoader(this.context, this.fragment, this.settings, this.shortcutHelper, this.callback, root).run();
        saveCatalog(1);
    }




    public void finish() {
        try {
            // The alert is closed before the commit. Any exception from either step is swallowed
            // and stops the steps that follow it.
            this.alertDialog.dismiss();
            commitSelection();
        } catch (Exception e) {
        }
    }

    @Override
    public void show() {
        try {
            // Nothing is shown when the context is null or its Activity is finishing. A
            // non-Activity context fails the cast, and the exception is swallowed.
            if (this.context != null && !((Activity) this.context).isFinishing()) {
                this.alertDialog.show();
                // Styling runs after show because the AlertDialog builds its views only when
                // shown.
                ViewStyler.styleDialog(this.context, this.alertDialog, true, true);
            }
        } catch (Exception e) {
        }
    }
}
