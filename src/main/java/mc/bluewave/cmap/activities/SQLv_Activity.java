/*
 * Runs a report as a server-driven wizard, one criterion per step. startReport posts a command and
 * the current criterion XML to the report endpoint through a BackgroundWorker, and onMessage
 * routes the reply. On a FORM reply, handleCriterion reads the criterion from the static
 * CmapApplication.applicationForm and clears it, then showCriterion shows one input for it: text,
 * date, like options, or a single- or multi-choice list. The Next, Back, Refresh and Reset
 * handlers set command and xmlProps, then call startReport again. On END_REPORT, or when a cached
 * entry can be shown without a network, showResultFragment opens an HtmlViewWrapper with the
 * report parameters.
 */
package mc.bluewave.cmap.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import mc.bluewave.cmap.models.Criterion;
import mc.bluewave.cmap.models.NameValuePair;
import mc.bluewave.cmap.ui.StyledButton;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import unnamed.ActivityCallbacks;
import unnamed.ActivityWrapper;
import unnamed.AnalyticsTracker;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.BackgroundWorker;
import unnamed.CmapApplication;
import unnamed.FragmentNavigator;
import unnamed.HandlerFactory;
import unnamed.HtmlViewWrapper;
import unnamed.ItemListAdapter;
import unnamed.LoadingDialog;
import unnamed.MessageListener;
import unnamed.SqlvDateChangedListener;
import unnamed.ViewIds;
import unnamed.ViewStyler;
import com.jalneno.gr.R;
import unnamed.NetworkUtils;

public class SQLv_Activity extends Activity implements ActivityCallbacks, MessageListener {
    private Handler workerHandler;
    private BackgroundWorker reportWorker;
    private Criterion criterion;
    private LoadingDialog progressDialog;

    private String itemUrl;
    private String urlSuffix;
    /**
     * Cmd sent to the server: 0 for Next (with criterion XML), 1 for Back and 2 for Refresh (both
     * with IdCriteria), 3 for Reset; 3 is also the default when the intent has no Cmd.
     */
    private int command;
    /**
     * Sent as IdCriteria only for commands 1 and 2; back and refresh set it from the current
     * criterion.
     */
    private int criterionId;
    /**
     * Criterion XML from buildCriterionXml for Next, emptied for every other command, and sent
     * only when not blank.
     */
    private String xmlProps;
    /**
     * Values written into the criterion XML; each collect replaces the list, and for a date
     * criterion the date listener keeps it current rather than Next reading the picker.
     */
    private ArrayList<String> values;
    private String analyticTag;

    private EditText textBox;
    private DatePicker datePicker;
    private ListView listView;
    private ProgressBar progressBar;
    private TextView progressText;
    private TextView choiceText;
    private ScrollView likeScroll;
    private RadioGroup likeGroup;
    private RadioButton likeStartButton;
    private RadioButton likeContainsButton;
    private RadioButton likeEndButton;
    private CheckBox ignoreCheckBox;
    private StyledButton nextButton;
    private StyledButton backButton;
    private StyledButton refreshButton;
    private StyledButton reloadButton;

    private RelativeLayout contentLayout;
    private ActivityWrapper cacheEntry;
    private AppPreferences session;
    private NetworkUtils serverClient;
    private ArrayList<NameValuePair> requestParams;

    /**
     * Order of the first criterion shown, fixed once through firstStep; Back is hidden on that
     * step, and pressing it there only calls reloadCriterion(false).
     */
    private int previousOrder = -1;
    private boolean firstStep = true;
    /**
     * Taken from the intent; lets tryOffline show the cached result when there is no network, and
     * is cleared once a criterion step is shown.
     */
    private boolean offline = false;
    private boolean resourceOnly = false;
    private boolean lastCached = false;
    private boolean fromFlipView = false;
    /**
     * Total step count as text, taken from the form and shown in the step label.
     */
    private String stepsCount = "";
    /**
     * True until the first criterion step is shown; while true, showProgress uses the inline bar
     * instead of a dialog, showResultFragment clears the cache entry, and the result fragment may
     * keep the side menu.
     */
    private boolean sideMenuVisible = true;
    private boolean noUserTruck = false;
    /**
     * Set when the result fragment is opened; onPause then hides any progress still shown.
     */
    private boolean resultShown = false;

    /**
     * Stores the entry and tries to show it at once; nothing is shown unless tryOffline's
     * conditions hold.
     */
    public void setCacheEntry(ActivityWrapper activityWrapper) {
        this.cacheEntry = activityWrapper;
        tryOffline();
    }

    /**
     * Without extras every field keeps its default; otherwise a missing Cmd falls back to 3 and a
     * missing xmlProps to an empty string.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            urlSuffix = bundle.getString("URL_Suffix");
            itemUrl = bundle.getString("Item_URL");
            command = bundle.getInt("Cmd", 3);
            xmlProps = bundle.getString("xmlProps", "");
            analyticTag = bundle.getString("analytic_tag");
            fromFlipView = bundle.getBoolean("fromFlipView", false);
            noUserTruck = bundle.getBoolean("noUserTruck", false);
            offline = bundle.getBoolean("offline", false);
            resourceOnly = bundle.getBoolean("resource_only", false);
            lastCached = bundle.getBoolean("last_cached", false);
        }
    }

    /**
     * Looks up every wizard widget inside contentLayout and sets its localized label, so
     * buildLayout must run first; every step method relies on these fields being filled.
     */
    private void bindViews() {
        choiceText = (TextView) contentLayout.findViewById(ViewIds.choice_text);
        ViewStyler.styleTitleText(this, session, choiceText);
        listView = (ListView) contentLayout.findViewById(ViewIds.list);
        textBox = (EditText) contentLayout.findViewById(ViewIds.textBox);
        datePicker = (DatePicker) contentLayout.findViewById(ViewIds.datePicker);
        likeScroll = (ScrollView) contentLayout.findViewById(ViewIds.likescroll);
        likeGroup = (RadioGroup) contentLayout.findViewById(ViewIds.like);
        likeStartButton = (RadioButton) contentLayout.findViewById(ViewIds.likestart);
        likeStartButton.setText(AppUtils.getLabel(this, session, "L_LikeStart_Text"));
        likeContainsButton = (RadioButton) contentLayout.findViewById(ViewIds.likecontains);
        likeContainsButton.setText(AppUtils.getLabel(this, session, "L_LikeContains_Text"));
        likeEndButton = (RadioButton) contentLayout.findViewById(ViewIds.likeend);
        likeEndButton.setText(AppUtils.getLabel(this, session, "L_LikeEnd_Text"));
        ignoreCheckBox = (CheckBox) contentLayout.findViewById(ViewIds.ignorer);
        ignoreCheckBox.setText(AppUtils.getLabel(this, session, "L_Ignorer_Text"));
        ignoreCheckBox.setTextColor(CmapApplication.applicationConfig.getFontColor());
        backButton = (StyledButton) contentLayout.findViewById(ViewIds.Back);
        backButton.setText(AppUtils.getLabel(this, session, "L_BackB_Text"));
        nextButton = (StyledButton) contentLayout.findViewById(ViewIds.Next);
        nextButton.setText(AppUtils.getLabel(this, session, "L_NextB_Text"));
        refreshButton = (StyledButton) contentLayout.findViewById(ViewIds.refresh);
        refreshButton.setText(AppUtils.getLabel(this, session, "L_RefreshB_Text"));
        reloadButton = (StyledButton) contentLayout.findViewById(ViewIds.reset);
        reloadButton.setText(AppUtils.getLabel(this, session, "L_ReloadB_Text"));

        progressBar = (ProgressBar) contentLayout.findViewById(ViewIds.progress);
        progressText = (TextView) contentLayout.findViewById(ViewIds.progress_text);
        progressText.setText(AppUtils.getLabel(this, session, "L_Loading_Text"));
        progressText.setTextColor(CmapApplication.hintColor);

        ViewStyler.fitTextToWidth(progressText);
    }

    private void buildLayout() {
        setContentView(R.layout.sqlv_fragment);
        contentLayout = (RelativeLayout) findViewById(ViewIds.top);
        ViewStyler.setBackgroundColorFromConfig(session, contentLayout);
        session.refresh();
    }

    /**
     * Does nothing without a parent activity. With showBack it shows the error view; otherwise it
     * marks a FragmentNavigator parent busy, or hides the Back button for any other parent.
     */
    private void showNavigation(boolean showBack) {
        if (getParent() != null) {
            if (showBack) {
                AppUtils.showErrorView(this, session, contentLayout, AppUtils.getErrorMessage(this, session));
            } else if (getParent() instanceof FragmentNavigator) {
                ((FragmentNavigator) getParent()).setBusy(true);
            } else if (backButton != null) {
                backButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lazily creates the one handler passed to every worker request; onDestroy clears its queue
     * and drops it.
     */
    private Handler getWorkerHandler() {
        if (workerHandler == null) {
            workerHandler = HandlerFactory.createHandler(this);
        }
        return workerHandler;
    }

    private void collectDateValue(DatePicker dp) {
        values = new ArrayList<String>();
        // getMonth is zero-based, hence the +1; month and day are not zero-padded, so single-digit
        // parts are written with one digit, followed by a fixed midnight time.
        values.add(dp.getYear() + "-" + (dp.getMonth() + 1) + "-" + dp.getDayOfMonth() + "T00:00:00");
    }

    // Called by the date listener when the picked date changes.
    public static void updateDateValue(SQLv_Activity activity, DatePicker picker) {
        activity.collectDateValue(picker);
    }

    private void addValue(String val) {
        if (val != null) {
            // Only DATE criteria shown as a single-choice list (types 2 and 4) get the midnight
            // suffix; other values are added as they are, and null values are skipped.
            if (criterion.getObjectType().equalsIgnoreCase("DATE") && (criterion.getPresentationType() == 2
                    || criterion.getPresentationType() == 4)) val = val + "T00:00:00";
            values.add(val);
        }
    }

    /**
     * Clears any stale form first, so handleCriterion only sees a form set after this request. An
     * item URL containing Criteria skips the server and shows the result directly. Without a
     * network the running worker is stopped and retryLoad reports the error.
     */
    private void startReport() {
        CmapApplication.applicationForm = null;
        AppUtils.releaseMemory(this);
        if (NetworkUtils.isNetworkAvailable(this)) {
            showProgress();
            if (AppUtils.containsText(itemUrl, "Criteria")) {
                sideMenuVisible = true;
                showResultFragment();
            } else {
                buildRequestParams();
                // The client is created on the first request and reused for later steps.
                if (serverClient == null) serverClient = new NetworkUtils(this);
                reportWorker = serverClient.executeRequest(getWorkerHandler(), "Report", CmapApplication.domainUrl + "ExecuteMobilityReport.asp", serverClient.buildFormBody("Report", requestParams), null, null);
            }
        } else {
            AppUtils.stopWorker(reportWorker);
            retryLoad();
        }
    }

    private boolean tryOffline() {
        boolean ok = false;
        // Offline display needs a valid cache entry, the offline flag and no network; any other
        // case leaves ok false.
        if (AppUtils.isInvalid(cacheEntry) || !offline || NetworkUtils.isNetworkAvailable(this)) {
        } else {
            sideMenuVisible = true;
            showResultFragment();
            ok = true;
        }
        return ok;
    }

    private void showResultFragment() {
        // The cache entry is cleared only while no criterion step has been shown yet.
        if (sideMenuVisible) AppUtils.clearCacheEntry(cacheEntry);
        Fragment fragment = new HtmlViewWrapper();
        Bundle bundle = new Bundle();
        bundle.putString("Item_URL", itemUrl);
        bundle.putString("URL_Suffix", urlSuffix);
        bundle.putBoolean("offline", offline);
        bundle.putBoolean("last_cached", lastCached);
        bundle.putBoolean("resource_only", resourceOnly);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            bundle.putString("title", extras.getString("title"));
            bundle.putBoolean("HeaderVisible", extras.getBoolean("HeaderVisible", false));
            // The side menu is requested only if the intent asks for it and no criterion step has
            // been shown.
            bundle.putBoolean("SideMenuVisible", sideMenuVisible && extras.getBoolean("SideMenuVisible", false));
            bundle.putString("version", extras.getString("version"));
        }
        fragment.setArguments(bundle);
        resultShown = true;
        // The last argument is false once a criterion step has been shown, whatever fromFlipView
        // holds.
        AppUtils.showFragment(this, cacheEntry, fragment, sideMenuVisible && fromFlipView);
    }

    /**
     * Consumes the form from the static field and clears it, so it is read only once. A criterion
     * with free input (type 1) or with list data is shown, while one with no data goes straight to
     * the result. A missing form or criterion shows the error view.
     */
    private void handleCriterion() {
        if (CmapApplication.applicationForm != null && CmapApplication.applicationForm.getCRITERION() != null) {
            // Concatenating with an empty string turns the count into the text showLabel prints.
            stepsCount = "" + CmapApplication.applicationForm.getSTEPS_COUNT();
            criterion = CmapApplication.applicationForm.getCRITERION();
            CmapApplication.applicationForm = null;
            if (criterion.getPresentationType() == 1 || !criterion.getData().isEmpty()) {
                showCriterion();
            } else {
                showResultFragment();
            }
        } else {
            AppUtils.showErrorView(this, session, contentLayout, AppUtils.getErrorMessage(this, session));
        }
    }

    private void showCriterion() {
        showLabel();
        // The previous step's input is hidden first: buildCriterionXml reads whichever input is shown.
        textBox.setVisibility(View.GONE);
        likeScroll.setVisibility(View.GONE);
        datePicker.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        // Any other presentation type leaves every input hidden, so buildCriterionXml sends an
        // empty value list.
        switch (criterion.getPresentationType()) {
            case 1:
                setupSingleInput();
                break;
            case 2:
                populateList(false);
                break;
            case 3:
                populateList(true);
                break;
            case 4:
                populateList(false);
                break;
        }
        // Only the first criterion shown sets previousOrder; later steps compare their order
        // against it.
        if (firstStep) {
            previousOrder = criterion.getOrder();
            firstStep = false;
        }
        updateButtons();
    }

    /**
     * The like options appear only for CHAR criteria whose operator is LIKE or NOT LIKE.
     */
    private void setupLikeOptions() {
        if (criterion.getObjectType().equalsIgnoreCase("CHAR") && (criterion.getOperator().equalsIgnoreCase("LIKE") || criterion.getOperator().equalsIgnoreCase("NOT LIKE"))) {
            likeScroll.setVisibility(View.VISIBLE);
            updateLikeOrientation();
        }
    }

    /**
     * Landscape lays the options out in a row and any other orientation in a column;
     * onConfigurationChanged calls this again on rotation.
     */
    private void updateLikeOrientation() {
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                likeGroup.setOrientation(LinearLayout.HORIZONTAL);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
            default:
                likeGroup.setOrientation(LinearLayout.VERTICAL);
        }
    }

    private void showLabel() {
        // Order is zero-based, so order 2 with a count of 5 reads as 3/5 after the step label.
        String stepText = AppUtils.getLabel(this, session, "L_Step_Text") + " : " + (criterion.getOrder() + 1) + "/" + stepsCount + " ";
        String label = criterion.getLabel() + " ";
        if (!AppUtils.isBlank(label)) {
            label += "  [" + stepText + "]";
        } else {
            label = stepText;
        }
        choiceText.setText(label);
        choiceText.setVisibility(View.VISIBLE);
    }

    /**
     * Back is hidden on the first criterion step. Clearing sideMenuVisible and offline here makes
     * later progress use the dialog and keeps tryOffline from showing the cached result.
     */
    private void updateButtons() {
        nextButton.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.VISIBLE);
        reloadButton.setVisibility(View.VISIBLE);
        backButton.setVisibility((previousOrder == criterion.getOrder()) ? View.GONE : View.VISIBLE);
        ignoreCheckBox.setVisibility(View.VISIBLE);
        uncheckIgnore();
        sideMenuVisible = false;
        offline = false;
        hideProgress();
    }

    private void setupSingleInput() {
        if (criterion.getObjectType().equalsIgnoreCase("DATE")) {
            setupDatePicker();
        } else {
            setupTextInput();
            setupLikeOptions();
        }
    }

    /**
     * Starts from today and records that date at once, so Next sends today if the user changes
     * nothing; the listener keeps values current afterwards.
     */
    private void setupDatePicker() {
        if (datePicker != null) {
            resetDatePicker();
            collectDateValue(datePicker);
            datePicker.init(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), new SqlvDateChangedListener(this));
            datePicker.setVisibility(View.VISIBLE);
            datePicker.bringToFront();
        }
    }

    private void resetDatePicker() {
        Calendar calendar = Calendar.getInstance();
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    private void setupTextInput() {
        try {
            if (criterion.getObjectType().equalsIgnoreCase("CHAR")) {
                textBox.setHint(AppUtils.getLabel(this, session, "L_Text_Hint_Text"));
                // CHAR criteria get free text and NUM criteria get a number keypad.
                textBox.setRawInputType(InputType.TYPE_CLASS_TEXT);
            } else if (criterion.getObjectType().equalsIgnoreCase("NUM")) {
                textBox.setHint(AppUtils.getLabel(this, session, "L_Number_Hint_Text"));
                textBox.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            }
            textBox.setVisibility(View.VISIBLE);
            textBox.requestFocus();
        } catch (Exception ex) {
            Log.e("[Criterion Text]", "Error", ex);
        }
    }

    private void populateList(boolean isMulti) {
        listView.setItemsCanFocus(true);
        // Type 3 allows several checked rows; types 2 and 4 allow one.
        listView.setChoiceMode((isMulti) ? android.widget.ListView.CHOICE_MODE_MULTIPLE : android.widget.ListView.CHOICE_MODE_SINGLE);
        ItemListAdapter adapter = new ItemListAdapter(this, session, criterion.getData(), "list-sqlv", isMulti);
        listView.setAdapter(adapter);
        ViewStyler.styleMenuList(this, session, listView);
        listView.setVisibility(View.VISIBLE);
    }

    private void collectCheckedValues() {
        values = new ArrayList<String>();
        // The checked-position array can also hold rows with a false value, so only true entries
        // are used; keyAt gives the row position that indexes the criterion data.
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        int size = checked.size();
        for (int i = 0; i < size; i++) {
            if (checked.valueAt(i)) {
                try {
                    addValue(criterion.getData().get(checked.keyAt(i)));
                } catch (Exception ex) {
                    // discard item
                }
            }
        }
    }

    /**
     * One list is reused and cleared on each call, so only the current command's parameters are
     * sent.
     */
    private void buildRequestParams() {
        if (requestParams == null) {
            requestParams = new ArrayList<NameValuePair>();
        } else {
            requestParams.clear();
        }
        requestParams.add(new NameValuePair("Cmd", command + ""));
        // Only Back (1) and Refresh (2) send the criterion id; Next and Reset do not.
        if (command != 0 && command != 3) {
            requestParams.add(new NameValuePair("IdCriteria", criterionId + ""));
        }
        requestParams.add(new NameValuePair("URLSuffix", urlSuffix));
        requestParams.add(new NameValuePair("DocumentQualifier", "DOCQ1_MOBILITY"));
        // A blank XML is left out; that covers every command except Next, and a Next whose XML
        // build failed.
        if (!AppUtils.isBlank(xmlProps)) {
            requestParams.add(new NameValuePair("xmlProps", xmlProps));
        }
    }

    /**
     * Builds CriterionList > Criterion with the IDCriterion, Save (fixed to 0), Ignore (1 or 0)
     * and Operator attributes, plus one Value element per collected value, and returns it as text.
     * A parser or transformer error returns an empty string, which buildRequestParams then leaves
     * out.
     */
    private String buildCriterionXml() {
        try {
            DocumentBuilder docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document doc = docBuilder.newDocument();
            Element criterionList = doc.createElement("CriterionList");
            doc.appendChild(criterionList);
            // CM Attributes
            Element criterionElement = doc.createElement("Criterion");
            criterionList.appendChild(criterionElement);
            Attr idAttr = doc.createAttribute("IDCriterion");
            idAttr.setValue(criterion.getIDCriterion() + "");
            criterionElement.setAttributeNode(idAttr);
            Attr sAttr = doc.createAttribute("Save");
            sAttr.setValue("0");
            criterionElement.setAttributeNode(sAttr);
            Attr iAttr = doc.createAttribute("Ignore");
            iAttr.setValue(isIgnoreChecked() + "");
            criterionElement.setAttributeNode(iAttr);
            Attr opAttr = doc.createAttribute("Operator");
            String operator = criterion.getOperator();
            // When the like options are shown and one is checked, the Operator sent is that radio
            // button's displayed label text, not the criterion's own operator.
            if (likeGroup.isShown()) {
                int id = likeGroup.getCheckedRadioButtonId();
                if (id != View.NO_ID) {
                	 CharSequence text = ((RadioButton) likeGroup.findViewById(id)).getText();
                	 operator = text+"";
                }
            }
            opAttr.setValue(operator + "");
            criterionElement.setAttributeNode(opAttr);
            // Values
            if (textBox.isShown()) {
                values = new ArrayList<String>();
                values.add(textBox.getText().toString());
            } else if (listView.isShown()) {
                collectCheckedValues();
            } else if (!datePicker.isShown()) {
                values = new ArrayList<String>();
            }
            Element valuesElement = doc.createElement("Values");
            for (String s : values) {
                Element valueElement = doc.createElement("Value");
                // A null value becomes an empty Value element; text goes into CDATA, so characters
                // such as < are written without escaping.
                if (s != null) valueElement.appendChild(doc.createCDATASection(s));
                valuesElement.appendChild(valueElement);
            }
            criterionElement.appendChild(valuesElement);
            // convert to string
            TransformerFactory transfactory = TransformerFactory.newInstance();
            Transformer transformer = transfactory.newTransformer();
            StringWriter sw = new StringWriter();
            StreamResult result = new StreamResult(sw);
            DOMSource source = new DOMSource(doc);
            transformer.transform(source, result);
            return sw.toString();
        } catch (ParserConfigurationException ex) {
        } catch (TransformerException ex) {
        }
        return "";
    }

    private int isIgnoreChecked() {
        return ignoreCheckBox.isChecked() ? 1 : 0;
    }

    private void uncheckIgnore() {
        // isShown also requires every ancestor to be visible; otherwise the box keeps its state.
        if (ignoreCheckBox != null && ignoreCheckBox.isShown()) {
            ignoreCheckBox.setChecked(false);
        }
    }

    /**
     * Before the first criterion step the inline bar and text are shown; afterwards a
     * LoadingDialog on the parent is used, and nothing appears without a parent. Errors are
     * swallowed.
     */
    protected void showProgress() {
        try {
            if (!sideMenuVisible) {
                if (getParent() != null) {
                    progressDialog = new LoadingDialog(getParent(), session);
                    progressDialog.show();
                }
            } else {
                progressText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
        }
    }

    protected void hideProgress() {
        try {
            // A showing dialog is dismissed; only when none is showing are the inline bar and text
            // hidden.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            } else {
                progressText.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Shows the network error, then tries the cached result or the error view through
     * reloadCriterion(true).
     */
    private void retryLoad() {
        showConnectionError();
        reloadCriterion(true);
    }

    private void showConnectionError() {
        AppUtils.showNetworkError(this, session);
    }

    /**
     * With connOK the cached result is tried first, and the error view is shown only if that
     * fails; without it, showNavigation(false) marks the parent busy or hides Back.
     */
    public void reloadCriterion(boolean connOK) {
        hideProgress();
        if (connOK) {
            if (!tryOffline()) showNavigation(connOK);
        } else {
            showNavigation(connOK);
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onTouch(MotionEvent event) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = AppPreferences.getInstance(this);
        // An invalid session restarts the app instead of building the page.
        if (AppUtils.isSessionValid(session)) {
            readIntentExtras();
            buildLayout();
            // Without a network the views are not bound and no request starts; only the error view
            // is shown.
            if (NetworkUtils.isNetworkAvailable(this)) {
                bindViews();
                startReport();
            } else {
                AppUtils.showErrorView(this, session, this.contentLayout, AppUtils.getErrorMessage(this, session));
            }
        } else {
            AppUtils.restartApp(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideProgress();
        if (workerHandler != null) {
            // Queued messages are removed, so a reply already posted is not delivered to onMessage
            // after destruction.
            workerHandler.removeCallbacksAndMessages(null);
            workerHandler = null;
        }
        AppUtils.stopWorker(reportWorker);
        cacheEntry = null;
        // Clears the static form so a later screen does not pick up this wizard's criterion.
        CmapApplication.applicationForm = null;
        AppUtils.logDebug("[Sqlv Page]", "Destroyed");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is neither consumed nor passed on; other keys go to the parent activity
        // when there is one, else to the default handling.
        return (keyCode == KeyEvent.KEYCODE_BACK) ? false : (getParent() != null) ? getParent().onKeyDown(keyCode, event) : super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (resultShown) hideProgress();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppUtils.isSessionValid(session)) {
            // A pending session resume reruns the report only when a rerun is pending and the
            // session did not expire during restart; otherwise it calls reloadCriterion(true). The
            // rerun flag is cleared only on the rerun path, the resume flag on both.
            if (CmapApplication.sessionResumePending) {
                if (!CmapApplication.reportRerunPending || CmapApplication.sessionExpiredDuringRestart) reloadCriterion(true);
                else {
                    startReport();
                    CmapApplication.reportRerunPending = false;
                }
                CmapApplication.sessionResumePending = false;
            }
            if (!noUserTruck) trackPageView();
        } else {
            AppUtils.restartApp(this);
        }
    }

    @Override
    public void trackPageView() {
        if (analyticTag != null) {
            AnalyticsTracker.trackPage(this, session, analyticTag);
        }
    }

    @Override
    public void reloadContent() {
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isBackHandled() {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the like options' layout matching the new orientation.
        updateLikeOrientation();
    }

    // BUTTON Handlers
    public void back(View v) {
        // On the first criterion step Back calls reloadCriterion(false) instead of sending command
        // 1.
        if (criterion != null && previousOrder == criterion.getOrder()) {
            reloadCriterion(false);
        } else {
            if (NetworkUtils.isNetworkAvailable(this)) {
                command = 1;
                criterionId = criterion.getIDCriterion();
                xmlProps = "";
                startReport();
            } else {
                retryLoad();
            }
        }
    }

    public void next(View v) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            command = 0;
            // The XML is built before the request, so the current step's input is what gets sent.
            xmlProps = buildCriterionXml();
            startReport();
        } else {
            retryLoad();
        }
    }

    public void reset(View v) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            command = 3;
            xmlProps = "";
            startReport();
        } else {
            retryLoad();
        }
    }

    public void refresh(View v) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            command = 2;
            criterionId = criterion.getIDCriterion();
            xmlProps = "";
            startReport();
        } else {
            retryLoad();
        }
    }

    @Override
    public void onMessage(Message msg) {
        // Replies are ignored when no worker exists or it was interrupted. A blank reply or
        // CONN_KO goes to reloadCriterion(true). END_REPORT shows the result, FORM shows the next
        // criterion, and SESSION only hides progress and updates the network context. Any other
        // text is ignored.
        if (reportWorker != null && !reportWorker.isInterrupted()) {
            String result = msg.getData().getString("RESPONSE");
            AppUtils.logDebug("SQLv Criterion Response->", " " + result);
            if (!AppUtils.isBlank(result) && !result.equalsIgnoreCase("CONN_KO")) {
                if (result.equalsIgnoreCase("END_REPORT")) {
                    showResultFragment();
                } else if (result.equalsIgnoreCase("FORM")) {
                    handleCriterion();
                } else if (result.equalsIgnoreCase("SESSION")) {
                    hideProgress();
                    NetworkUtils.setAppContext(this);
                }
            } else {
                reloadCriterion(true);
            }
        } else {
            AppUtils.logDebug("[SQLv Criterion Response]", "Worker Interrupted !!");
        }
    }
}
