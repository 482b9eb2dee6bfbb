/*
 * Lets the user pick a language from a popup and saves the choice to the server. showPicker fills
 * the popup from CmapApplication.languages with the current key preselected. A click stores the
 * position and calls saveLanguage, which posts the Language and DataLanguage values.
 * LanguageHandler routes each reply by the static mode: a save reply goes to
 * handleSettingsResponse, which on "XML_OK" requests the language list, and that reply reaches
 * handleAuthResponse.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import mc.bluewave.cmap.models.LN_Key;
import mc.bluewave.cmap.models.Language;
import mc.bluewave.cmap.models.NameValuePair;

public class LanguageSettingsPicker implements AdapterView.OnItemClickListener {

    public static ListPopup<Language> languagePicker;
    /**
     * 0 while a settings save is pending and 1 while the language list is; it is set just before
     * each request.
     */
    static int mode;
    private Context context;
    private AppPreferences appState;
    private NetworkUtils network;
    private BackgroundWorker task;
    /**
     * Bound to the constructing thread's looper, so the picker must be created on a thread that
     * has one.
     */
    private final Handler handler = new LanguageHandler(this, Looper.myLooper());
    private LoadingDialog progressDialog;
    private LN_Key selectedKey;
    private int selectedPosition = 0;

    /**
     * Create an instance of LanguageSettingsPicker
     */
    public LanguageSettingsPicker(Context context, AppPreferences appState, View anchor)
    {
        this.context = context;
        this.appState = appState;

        // Initialize modal
        if (this.context != null)
        {
            // The static popup is replaced by each new picker and is only built when a context is
            // given.
            languagePicker = new ListPopup<Language>(this.context, this.appState, anchor, 0);
            appState.getLanguageKey();
        }
    }

    /**
     * Load the list of available languages
     */
    private void loadLanguages()
    {
        if (NetworkUtils.isNetworkAvailable(context))
        {
            showProgress();
            mode = 1;
            task = getNetwork().executeRequest(handler, "Languages", CmapApplication.domainUrl + "MobilitySetting.asp?cmd=languagelist", null, null, null);
        }
        else
        {
            hideProgress();
            AppUtils.showToast(context, AppUtils.getLocalizedString(context, appState, "L_No_Conn_Text"));
        }
    }

    private NetworkUtils getNetwork()
    {
        if (network == null)
        {
            network = new NetworkUtils(context);
        }
        return network;
    }

    /**
     * A linear scan compares each LN_Key with CmapApplication.lnKey; with no match the result is
     * -1, which showPicker passes to both the adapter and the popup.
     */
    private int findCurrentLanguageIndex()
    {
        appState.getLanguages();
        int idx, len = CmapApplication.languages.size();
        for (idx = 0; idx < len; idx++)
        {
            if (CmapApplication.languages.get(idx).getLN_Key().equals(CmapApplication.lnKey))
            {
                return idx;
            }
        }
        return -1;
    }

    /**
     * This method will save the currntly selected language to the server
     */
    private void saveLanguage()
    {
        // The key is read before the network check, so it changes even when offline and nothing is
        // sent; the position must be a valid index into languages.
        selectedKey = CmapApplication.languages.get(selectedPosition).getLN_Key();
        if (NetworkUtils.isNetworkAvailable(context))
        {
            showProgress();
            AppUtils.logInfo("[Update Data LN]", "" + selectedKey.getCCO_ID());
            ArrayList<NameValuePair> values = new ArrayList<NameValuePair>();
            values.add(new NameValuePair("Language", selectedKey.getID()));
            values.add(new NameValuePair("DataLanguage", selectedKey.getCCO_ID()));
            mode = 0;
            // DataLanguage and its CCO_ID are passed again as the request's last two arguments.
            task = getNetwork().executeRequest(handler, "Settings", CmapApplication.domainUrl + "MobilitySetting.asp", getNetwork().buildFormBody("Settings", values), "DataLanguage", "" + selectedKey.getCCO_ID());
        }
        else
        {
            AppUtils.showToast(context, AppUtils.getLocalizedString(context, appState, "L_No_Conn_Text"));
        }
    }

    public void showPicker()
    {
        languagePicker.setItemClickListener(this);
        int idx = findCurrentLanguageIndex();
        languagePicker.setAdapter(new ItemListAdapter<Language>(context, appState, CmapApplication.languages, "list-language", false, idx, true), idx);
        languagePicker.show();
    }

    protected void showProgress()
    {
        if (progressDialog == null)
        {
            progressDialog = new LoadingDialog(context, appState);
        }
        // The dialog is built once and shown only if it is not already showing, so repeated
        // requests don't stack dialogs.
        if (!progressDialog.isShowing())
        {
            progressDialog.show();
        }
    }

    protected void hideProgress()
    {
        if (progressDialog != null)
        {
            progressDialog.dismiss();
        }
        AppUtils.stopTask(task);
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id)
    {
        try
        {
            // The position is stored before saveLanguage reads it; an exception from saving is
            // swallowed before dismiss runs, leaving the popup open.
            selectedPosition = position;
            saveLanguage();
            languagePicker.dismiss();
        }
        catch (Exception ignored)
        {
        }
    }

    /**
     * This method is called to handle an Authentication response
     */
    final void handleAuthResponse(String response)
    {
        // Matching is case-insensitive; "SESSION_NEXT" retries the list request, and an unknown
        // reply is shown to the user as it is.
        if (response.equalsIgnoreCase("AUTH_OK"))
        {
            AppUtils.restartSession(context);
        }
        else if (response.equalsIgnoreCase("SESSION_NEXT"))
        {
            loadLanguages();
        }
        else if (response.equalsIgnoreCase("CONN_KO"))
        {
            AppUtils.showToast(context, AppUtils.getLocalizedString(context, appState, "L_ConnectionFail_Text"));
        }
        else
        {
            AppUtils.showToast(context, response);
        }
    }

    /**
     * This method is called to handle a Settings response
     */
    final void handleSettingsResponse(String response)
    {
        // After "XML_OK" the language list is requested again, while "SESSION_NEXT" resends the
        // save with the same selectedPosition.
        if (response.equalsIgnoreCase("XML_OK"))
        {
            loadLanguages();
        }
        else if (response.equalsIgnoreCase("SESSION"))
        {
            AppUtils.showToast(context, "Session Expired !");
        }
        else if (response.equalsIgnoreCase("SESSION_NEXT"))
        {
            saveLanguage();
        }
        else
        {
            AppUtils.showToast(context, AppUtils.getLocalizedString(context, appState, "L_SettingsUpdateKO_Text"));
        }
    }

}
