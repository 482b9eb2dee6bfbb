/*
 * Builds and runs an in-app settings screen on top of PreferenceActivity, keeping the preference
 * widgets, the default SharedPreferences and the static state in CmapApplication in step. onCreate
 * checks the session, sets the layout and loads the shared preferences. onStart registers the
 * change listener, creates the editor and schedules deferred setup through SettingInitRunnable,
 * while the static run* and setScreen methods let outside code call the private builders and then
 * addPreferences. Storage and push changes are applied on the device; every other accepted change
 * goes to the server through onPendingSettings, trySettings and sendSetting. Replies come back
 * through the handler to onMessage, which routes them by _phase.
 */
package mc.bluewave.cmap.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Hashtable;

import mc.bluewave.cmap.models.LN_Key;
import mc.bluewave.cmap.models.Language;
import mc.bluewave.cmap.models.NameValuePair;

import unnamed.AppUtils;
import unnamed.AnalyticsTracker;
import unnamed.ItemCache;
import unnamed.HandlerFactory;
import unnamed.MessageListener;
import unnamed.NetworkUtils;
import unnamed.PushHelper;
import unnamed.PushStatus;
import unnamed.SettingInitRunnable;
import com.google.gson.Gson;
import com.jalneno.gr.R;
import unnamed.AppPreferences;
import unnamed.BackgroundWorker;
import unnamed.CmapApplication;
import unnamed.LoadingDialog;
import unnamed.ViewIds;
import unnamed.ViewStyler;

public class Setting extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceChangeListener, MessageListener{   
	
	private AppPreferences _session;
	/**
	 * Request phase read by onMessage: 0 means a settings post is in flight and 1 means a
	 * language-list request. It is static, so every instance of this activity shares it.
	 */
	private static int _phase;
	private Handler _handler;
	private BackgroundWorker _worker;
	private NetworkUtils _requester;
	/**
	 * Set by trySettings and cleared only on an XML_OK reply; a SESSION_NEXT reply resends the
	 * settings only while this is true.
	 */
	private boolean _waitingSettingResponse = false;
	private PreferenceCategory _accountCategorie, _preferencesCategorie, _pushCategorie, _storageCategorie;
	private ListPreference _languagePreference, _currencyPreference, _dateFormatPreference, _volumeUnitPreference, _distanceUnitPreference, _baseUrlPreference, _saveLocationPreference;
	private EditTextPreference _dataSeparatorPreference, _decimalSeparatorPreference, _groupingSeparatorPreference, _loginPreference, _passwordPreference;
	private CheckBoxPreference _registerAccountsPreference, _registerPushPreference;
	private PreferenceCategory _CountriesCategorie;
	private SharedPreferences _sharedPreferences;
	private SharedPreferences.Editor _editor;
	/**
	 * Holds the one change waiting for server approval, keyed by its preference. It stays null
	 * until the first change that goes to the server.
	 */
	private Hashtable<Preference, String> _pendingSettings;
	private LoadingDialog _progressDialog;
	/**
	 * Filled by addPreferences; the fallback branch of onSharedPreferenceChanged matches incoming
	 * keys against these entries.
	 */
	private ArrayList<ListPreference> _listPreferences = new ArrayList<ListPreference>();
	/**
	 * Set only through setScreen; every add* builder attaches its category to this screen, so it
	 * must be set before any of them runs.
	 */
	private PreferenceScreen _preferenceScreen;

	/**
	 * Stores the screen on the given activity and returns that same screen so the caller can keep
	 * using it.
	 */
	public static PreferenceScreen setScreen(Setting setting, PreferenceScreen screen) {
		setting._preferenceScreen = screen;
		return screen;
	}

	/**
	 * Returns the stored value followed by a storage label, and as a side effect points
	 * CmapApplication.storagePath at the chosen directory. For example, "External" with a
	 * resolvable card path gives "External" plus the external label. With no card path it recurses
	 * with "Internal" and returns "Internal" plus the internal label. Any other value, including
	 * an empty one, takes the internal branch.
	 */
	private String getDirVal(String val) {
		String sVal = "" + val;
		if (val.equalsIgnoreCase("External")) {
			String sdCardPath = AppUtils.resolveStoragePath(this, AppUtils.getExternalStorageRoot(this), true);
			if (!AppUtils.isEmptyString(sdCardPath)) {
				CmapApplication.storagePath = sdCardPath;
				sVal += AppUtils.getExternalStorageLabel(this);
			}else {
				// The recursive call ends after one level because "Internal" always reaches the
				// else branch.
				val = "Internal";
				sVal = getDirVal(val);
			}
		} else {
			CmapApplication.storagePath = getFilesDir().getPath();
			sVal += AppUtils.getInternalStorageLabel(this);
		}

		return sVal;
	}

	/**
	 * The labels also serve as the values. The preference is disabled when settingList is missing;
	 * setListEntries also disables it when the labels are empty.
	 */
	private void populateListPreference(ListPreference listPreference, ArrayList<String> labels) {
		if (CmapApplication.settingList != null)
			this.setListEntries(labels, null, listPreference);
		else
			this.disablePreference(listPreference);
	}

	/**
	 * Copies the approved value into the matching field of currentUser. For language it reads
	 * CmapApplication.lnKey, which onUpdateSettings has already decoded before it calls this
	 * method. Keys not listed here, such as login, leave the user unchanged.
	 */
	private void updateSettings(Preference preference) {
		if (preference.equals(_languagePreference))
			CmapApplication.currentUser.setLanguage(CmapApplication.lnKey);
		else if (preference.equals(_currencyPreference))
			CmapApplication.currentUser.setCurrency(_pendingSettings.get(preference));
		else if (preference.equals(_dateFormatPreference))
			CmapApplication.currentUser.setDateFormat(_pendingSettings.get(preference));
		else if (preference.equals(_volumeUnitPreference))
			CmapApplication.currentUser.setVolumeUnit(_pendingSettings.get(preference));
		else if (preference.equals(_distanceUnitPreference))
			CmapApplication.currentUser.setDistanceUnit(_pendingSettings.get(preference));
		else if (preference.equals(_dataSeparatorPreference))
			CmapApplication.currentUser.setDataSeparator(_pendingSettings.get(preference));
		else if (preference.equals(_decimalSeparatorPreference))
			CmapApplication.currentUser.setDecimalSeparator(_pendingSettings.get(preference));
		else if (preference.equals(_groupingSeparatorPreference))
			CmapApplication.currentUser.setGroupingSeparator(_pendingSettings.get(preference));
	}

	private void onPendingSettings(Preference preference, Object newValue) {
		// Stops the preference from writing the value itself; onUpdateSettings writes it to
		// SharedPreferences only after the server answers XML_OK.
		preference.setPersistent(false);
		if (NetworkUtils.isNetworkAvailable(this)) {
			showProgress();
			// A fresh table per change means only the latest change is sent.
			_pendingSettings = new Hashtable<Preference, String>();
			_pendingSettings.put(preference, newValue.toString());
			this.trySettings();
		} else {
			// When offline, the change is not sent and only a connection error is shown.
			AppUtils.stopWorker(_worker);
			AppUtils.showConnectionError(this, this._session);
		}
	}

	/**
	 * Creates the shared "preferences" category on the first call, found by its key on the screen,
	 * and reuses it afterwards. The categorie argument becomes the preference key, for example
	 * "Currency", which is the same key saveUpdatedSettings writes and onSharedPreferenceChanged
	 * reads.
	 */
	private void add(Preference preference, String categorie) {
		if (_preferenceScreen.findPreference("preferences") == null) {
			this._preferencesCategorie = new PreferenceCategory(this);
			this._preferencesCategorie.setKey("preferences");
			_preferenceScreen.addPreference(this._preferencesCategorie);
		}

		preference.setKey(categorie);
		_preferencesCategorie.addPreference(preference);
	}

	/**
	 * Null or empty values fall back to the labels, so entries and entry values keep the same
	 * length. A null preference or empty labels lead to disablePreference, which tolerates null.
	 */
	private void setListEntries(ArrayList<String> sEntries, ArrayList<String> sEntryValues, ListPreference lPreference) {
		if (lPreference != null && !AppUtils.isEmptyList(sEntries)) {
			if (AppUtils.isEmptyList(sEntryValues))
				sEntryValues = sEntries;

			lPreference.setEntries(sEntries.toArray(new String[sEntries.size()]));
			lPreference.setEntryValues(sEntryValues.toArray(new String[sEntryValues.size()]));
		} else {
			this.disablePreference(lPreference);
		}
	}

	/**
	 * Gives code outside this class a way to run the private account builder; the other static
	 * run* methods do the same for their builders.
	 */
	public static void runBuildAccountPreferences(Setting activity) {
		activity.addAccountPrefrences();
	}

	/**
	 * The login field is always added. The password field and the stay-connected box exist only
	 * under classic auth with a non-empty stored password, and the box also needs the
	 * save-password option. onDestroy relies on both being non-null before it clears the stored
	 * password.
	 */
	private void addAccountPrefrences() {
		_accountCategorie = new PreferenceCategory(this);
		_accountCategorie.setKey("account");
		_preferenceScreen.addPreference(_accountCategorie);

		_loginPreference = new EditTextPreference(this);
		_loginPreference.setKey("loggin");
		_loginPreference.setOnPreferenceChangeListener(this);
		_accountCategorie.addPreference(this._loginPreference);

		if (CmapApplication.classicAuth && !AppUtils.isEmptyString(CmapApplication.storedPassword)) {
			_passwordPreference = new EditTextPreference(this);
			_passwordPreference.setKey("password");
			_passwordPreference.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
			_passwordPreference.setOnPreferenceChangeListener(this);
			_accountCategorie.addPreference(this._passwordPreference);

			if (CmapApplication.applicationConfig.isActivateSavePassword()) {
				_registerAccountsPreference = new CheckBoxPreference(this);
				_registerAccountsPreference.setKey("stay_connected");
				_registerAccountsPreference.setDefaultValue(_session.getStayConnected(true));
				_accountCategorie.addPreference(_registerAccountsPreference);
			}
		}
	}

	public static void runBuildLocalePreferences(Setting activity) {
		activity.addLocalePrefrences();
	}

	/**
	 * Each widget is created only when its hidden flag is off. applyTitles and addPreferences
	 * check the same flags before they touch these fields, so the flags must not change between
	 * the two steps.
	 */
	private void addLocalePrefrences() {
		if (!CmapApplication.applicationConfig.isHiddenLanguageSetting()) {
			_languagePreference = new ListPreference(this);
			this.add(_languagePreference, "Language");
		}

		if (!CmapApplication.applicationConfig.isHiddenCurrencySetting()) {
			_currencyPreference = new ListPreference(this);
			this.add(_currencyPreference, "Currency");
		}

		if (!CmapApplication.applicationConfig.isHiddenDateFormatSetting()) {
			_dateFormatPreference = new ListPreference(this);
			this.add(_dateFormatPreference, "DateFormat");
		}

		if (!CmapApplication.applicationConfig.isHiddenUnitSetting()) {
			_volumeUnitPreference = new ListPreference(this);
			this.add(_volumeUnitPreference, "VolumeUnit");

			_distanceUnitPreference = new ListPreference(this);
			this.add(_distanceUnitPreference, "DistanceUnit");
		}

		if (!CmapApplication.applicationConfig.isHiddenSeparatorSetting()) {
			// Separator fields get their change listener here, while the list preferences get
			// theirs at the end of addPreferences, after their entries and values are loaded.
			_dataSeparatorPreference = new EditTextPreference(this);
			_dataSeparatorPreference.setOnPreferenceChangeListener(this);
			this.add(_dataSeparatorPreference, "DataSeparator");

			_decimalSeparatorPreference = new EditTextPreference(this);
			_decimalSeparatorPreference.setOnPreferenceChangeListener(this);
			this.add(_decimalSeparatorPreference, "DecimalSeparator");

			_groupingSeparatorPreference = new EditTextPreference(this);
			_groupingSeparatorPreference.setOnPreferenceChangeListener(this);
			this.add(_groupingSeparatorPreference, "GroupingSeparator");
		}

	}

	public static void runBuildCountryPreferences(Setting activity) {
		activity.addUrlPrefrences();
	}

	/**
	 * The base-URL list is created disabled, so it only displays CmapApplication.baseUrl as its
	 * summary.
	 */
	private void addUrlPrefrences() {
		_CountriesCategorie = new PreferenceCategory(this);
		_CountriesCategorie.setKey("Countries");
		_preferenceScreen.addPreference(_CountriesCategorie);

		_baseUrlPreference = new ListPreference(this);
		this._baseUrlPreference.setKey("base_url");
		this.disablePreference(_baseUrlPreference);
		_CountriesCategorie.addPreference(this._baseUrlPreference);
	}

	/**
	 * With value true it returns the fixed values "Internal" and "External"; with false it returns
	 * the localized labels in the same order, so entry i matches entry value i. "External" is
	 * offered only when getSdCardPath returns a non-null path.
	 */
	private String[] buildStorageDirOptions(boolean value) {
		String sPath;
		String[] options;

		String sInt = AppUtils.localize(this, this._session, "L_StorageInternal_Text");
		String sExt = AppUtils.localize(this, this._session, "L_StorageExternal_Text");

		sPath = AppUtils.getSdCardPath(this, false);

		if (sPath != null) {
			AppUtils.logDebug("[SD CART]", "Exist !");

			options = value ? new String[] { "Internal", "External" }
					: new String[] { sInt, sExt };
		} else {
			options = value ? new String[] { "Internal" } : new String[] { sInt };
		}

		return options;
	}

	public static void runBuildStoragePreferences(Setting activity) {
		activity.addStoragePrefrences();
	}

	/**
	 * Requires _sharedPreferences from prepareSettings, because the direct
	 * onSharedPreferenceChanged call reads "saveProperty" to fill the summary and set storagePath
	 * before the preference is shown. An unset value reads as empty and resolves to internal
	 * storage.
	 */
	private void addStoragePrefrences() {
		_storageCategorie = new PreferenceCategory(this);
		_storageCategorie.setKey("storage");
		_preferenceScreen.addPreference(_storageCategorie);

		this._saveLocationPreference = new ListPreference(this);
		this._saveLocationPreference.setKey("saveProperty");
		this._saveLocationPreference.setDefaultValue("Internal");
		this._saveLocationPreference.setEntries(buildStorageDirOptions(false));
		this._saveLocationPreference.setEntryValues(buildStorageDirOptions(true));
		this._saveLocationPreference.setOnPreferenceChangeListener(this);
		this.onSharedPreferenceChanged(_sharedPreferences, _saveLocationPreference.getKey());
		this._storageCategorie.addPreference(this._saveLocationPreference);
	}

	public static void runBuildPushPreferences(Setting activity) {
		activity.addPushPrefrences();
	}

	/**
	 * The push category exists only when notifications are not hidden; applyTitles checks the same
	 * flag before touching these fields.
	 */
	private void addPushPrefrences() {
		if (!CmapApplication.applicationConfig.isNotificationHidden()) {
			this._pushCategorie = new PreferenceCategory(this);
			this._pushCategorie.setKey("push");
			_preferenceScreen.addPreference(_pushCategorie);

			this._registerPushPreference = new CheckBoxPreference(this);
			this._registerPushPreference.setKey("registerpush");
			this._registerPushPreference.setOnPreferenceChangeListener(this);
			this._pushCategorie.addPreference(this._registerPushPreference);
		}
	}

	public static void runAddPreferences(Setting activity) {
		activity.addPreferences();
	}

	/**
	 * Must run after all the builders, because applyTitles dereferences the account, countries and
	 * storage fields without null checks. The order is: titles, then copying the user into
	 * SharedPreferences, then list entries, then pulling the stored values into summaries, and
	 * finally attaching listeners to the list preferences.
	 */
	private void addPreferences() {
		// Title
		applyTitles();

		// Urls
		_listPreferences.add(this._baseUrlPreference);

		// Both session calls come before saveUpdatedSettings reads CmapApplication.currentUser;
		// their return values are not used.
		_session.getUser();
		_session.getSettings();
		this.saveUpdatedSettings();

		// Values
		if (!CmapApplication.applicationConfig.isHiddenLanguageSetting()) {
			_listPreferences.add(this._languagePreference);
			this.populateLanguageEntries();
		}

		if (!CmapApplication.applicationConfig.isHiddenCurrencySetting()) {
			_listPreferences.add(this._currencyPreference);
			this.populateListPreference(this._currencyPreference, CmapApplication.settingList != null ? CmapApplication.settingList.getCurrencyList() : null);
		}

		if (!CmapApplication.applicationConfig.isHiddenDateFormatSetting()) {
			_listPreferences.add(this._dateFormatPreference);
			this.populateListPreference(this._dateFormatPreference, CmapApplication.settingList != null ? CmapApplication.settingList.getDateFormatList() : null);
		}

		if (!CmapApplication.applicationConfig.isHiddenUnitSetting()) {
			_listPreferences.add(this._volumeUnitPreference);
			this.populateListPreference(this._volumeUnitPreference, CmapApplication.settingList != null ? CmapApplication.settingList.getVolumeUnitList() : null);

			_listPreferences.add(this._distanceUnitPreference);
			this.populateListPreference(this._distanceUnitPreference, CmapApplication.settingList != null ? CmapApplication.settingList.getDistanceUnitList() : null);
		}

		// These direct calls reuse the change callback to show the stored login, password and
		// separator values without any user edit.
		onSharedPreferenceChanged(this._sharedPreferences, "loggin");
		if (CmapApplication.classicAuth)
			onSharedPreferenceChanged(this._sharedPreferences, "password");

		if (!CmapApplication.applicationConfig.isHiddenSeparatorSetting()) {
			onSharedPreferenceChanged(this._sharedPreferences, "DataSeparator");
			onSharedPreferenceChanged(this._sharedPreferences, "DecimalSeparator");
			onSharedPreferenceChanged(this._sharedPreferences, "GroupingSeparator");
		}

		if (_listPreferences != null && _listPreferences.size() > 0) {
			// For each list preference, the key lookup sets its value and summary; base URL and
			// language take their summaries from CmapApplication rather than from the stored
			// string.
			for (ListPreference listPreference : _listPreferences) {
				onSharedPreferenceChanged(this._sharedPreferences, listPreference.getKey());
				listPreference.setOnPreferenceChangeListener(this);
			}
		}
	}

	/**
	 * Labels come from LN_Label, and each value is the Gson JSON of the whole LN_Key, so both of
	 * its IDs travel in one string. sendSetting and onUpdateSettings decode it back with Gson.
	 */
	private void populateLanguageEntries() {
		_session.getLanguages();
		if (AppUtils.isEmptyList(CmapApplication.languages)) {
			this.disablePreference(this._languagePreference);
		} else {
			ArrayList<String> labelsL = new ArrayList<String>();
			ArrayList<String> valuesL = new ArrayList<String>();
			Gson converter = new Gson();
			for (Language language : CmapApplication.languages) {
				labelsL.add(language.getLN_Label());
				valuesL.add(converter.toJson(language.getLN_Key()));
			}
			this.setListEntries(labelsL, valuesL, this._languagePreference);
		}
	}

	/**
	 * Must run after the builders. When notifications are hidden it forces pushEnabled off instead
	 * of titling the push widgets, which do not exist in that case.
	 */
	@SuppressWarnings("deprecation")
	private void applyTitles() {
		this.applyAccountTitles();

		String domain = AppUtils.localize(this, this._session, "L_Domain_Text");
		this._CountriesCategorie.setTitle(domain);
		this._baseUrlPreference.setTitle(domain);

		if (CmapApplication.applicationConfig.isNotificationHidden())
			CmapApplication.pushEnabled = false;
		else
			applyPushTitles();

		if (this._preferencesCategorie != null)
			this._preferencesCategorie.setTitle(AppUtils.localize(this, this._session, "L_Refrerences_Text"));

		// Language
		if (!CmapApplication.applicationConfig.isHiddenLanguageSetting()) {
			this._languagePreference.setDialogTitle(AppUtils.localize(this, this._session, "L_ProductLanguage_Text"));
			this._languagePreference.setTitle(AppUtils.localize(this, this._session, "L_ProductLanguage_Text"));
		}

		// Currency
		if (!CmapApplication.applicationConfig.isHiddenCurrencySetting()) {
			this._currencyPreference.setTitle(AppUtils.localize(this, this._session, "L_Currency_Text"));
			this._currencyPreference.setDialogTitle(AppUtils.localize(this, this._session, "L_Currency_Text"));
		}

		// DateFormat
		if (!CmapApplication.applicationConfig.isHiddenDateFormatSetting()) {
			this._dateFormatPreference.setTitle(AppUtils.localize(this, this._session, "L_DateFormat_Text"));
			this._dateFormatPreference.setDialogTitle(AppUtils.localize(this, this._session, "L_DateFormat_Text"));
		}

		// Units
		if (!CmapApplication.applicationConfig.isHiddenUnitSetting()) {
			this._volumeUnitPreference.setTitle(AppUtils.localize(this, this._session, "L_VolumeUnit_Text"));
			this._volumeUnitPreference.setDialogTitle(AppUtils.localize(this, this._session, "L_VolumeUnit_Text"));
			this._distanceUnitPreference.setTitle(AppUtils.localize(this, this._session, "L_DistanceUnit_Text"));
			this._distanceUnitPreference.setDialogTitle(AppUtils.localize(this, this._session, "L_DistanceUnit_Text"));
		}

		if (!CmapApplication.applicationConfig.isHiddenSeparatorSetting()) {
			this._dataSeparatorPreference.setTitle(AppUtils.localize(this, this._session, "L_DataSeparator_Text"));
			this._dataSeparatorPreference.setDialogTitle(AppUtils.localize(this, this._session, "L_DataSeparator_Text"));
			this._decimalSeparatorPreference.setTitle(AppUtils.localize(this, this._session, "L_DecimalSeparator_Text"));
			this._decimalSeparatorPreference.setDialogTitle(AppUtils.localize(this, this._session, "L_DecimalSeparator_Text"));
			this._groupingSeparatorPreference.setTitle(AppUtils.localize(this, this._session, "L_GroupingSeparator_Text"));
			this._groupingSeparatorPreference.setDialogTitle(AppUtils.localize(this, this._session, "L_GroupingSeparator_Text"));
		}

		this._storageCategorie.setTitle(AppUtils.localize(this, this._session, "L_StorageTitle_Text"));
		this._saveLocationPreference.setTitle(AppUtils.localize(this, this._session, "L_StorageDesc_Text"));
	}

	/**
	 * The login and password fields are always disabled, so they only show values. The
	 * stay-connected titles are applied only when the password field exists and the save-password
	 * option is on, the same condition under which the box was built.
	 */
	private void applyAccountTitles() {
		this._accountCategorie.setTitle(AppUtils.localize(this, this._session, "L_AccountsTitle_Text"));
		this._loginPreference.setTitle(AppUtils.localize(this, this._session, "L_Loggin_Text"));
		this.disablePreference(_loginPreference);

		if (_passwordPreference != null) {
			this._passwordPreference.setTitle(AppUtils.localize(this, this._session, "L_Password_Text"));
			this.disablePreference(_passwordPreference);

			if (CmapApplication.applicationConfig.isActivateSavePassword())
				applyStayConnectedTitles();
		}
	}

	@SuppressWarnings("deprecation")
	private void applyStayConnectedTitles() {
		this._registerAccountsPreference.setTitle(AppUtils.localize(this, this._session, "L_RegisterAccountsTitle_Text"));
		this._registerAccountsPreference.setSummaryOn(AppUtils.localize(this, this._session, "L_UnregisterAccounts_Text"));
		this._registerAccountsPreference.setSummaryOff(AppUtils.localize(this, this._session, "L_RegisterAccounts_Text"));
	}

	@SuppressWarnings("deprecation")
	private void applyPushTitles() {
		this._pushCategorie.setTitle(AppUtils.localize(this, this._session, "L_PushCategorieTitle_Text"));
		this._registerPushPreference.setTitle(AppUtils.localize(this, this._session, "L_PushTitle_Text"));
		this._registerPushPreference.setSummaryOn(AppUtils.localize(this, this._session, "L_PushDisable_Text"));
		this._registerPushPreference.setSummaryOff(AppUtils.localize(this, this._session, "L_PushEnable_Text"));
		// The checkbox mirrors the current registration state rather than any stored preference
		// value.
		if (PushStatus.isRegistered(Setting.this))
			_registerPushPreference.setChecked(true);
		else
			_registerPushPreference.setChecked(false);
	}

	/**
	 * Does nothing when there is no current user. Each value is written under the same key its
	 * preference uses, so later onSharedPreferenceChanged calls show the user's values. Note that
	 * base_url stores domainUrl, while the summary shows baseUrl.
	 */
	private void saveUpdatedSettings() {
		if (CmapApplication.currentUser != null) {

			// User
			_editor.putString("loggin", CmapApplication.currentUser.getUserName());
			_editor.putString("Currency", CmapApplication.currentUser.getCurrency());
			_editor.putString("DateFormat", CmapApplication.currentUser.getDateFormat());
			_editor.putString("VolumeUnit", CmapApplication.currentUser.getVolumeUnit());
			_editor.putString("DistanceUnit", CmapApplication.currentUser.getDistanceUnit());
			_editor.putString("DataSeparator", CmapApplication.currentUser.getDataSeparator());
			_editor.putString("DecimalSeparator", CmapApplication.currentUser.getDecimalSeparator());
			_editor.putString("GroupingSeparator", CmapApplication.currentUser.getGroupingSeparator());

			// App
			_editor.putString("base_url", CmapApplication.domainUrl);

			_editor.commit();
		}

	}

	/**
	 * Turns the pending table into form fields. A plain change such as Currency "EUR" gives one
	 * pair ("Currency", "EUR"). A language change gives two pairs: "Language" with the key's ID,
	 * and "DataLanguage" with its CCO_ID. The key and value of the last entry handled are also
	 * passed to executeRequest.
	 */
	private void sendSetting() {
		String sKey = "";
		String sValue = "";
		ArrayList<NameValuePair> values = new ArrayList<NameValuePair>();

		for (Preference preference : this._pendingSettings.keySet()) {
			sKey = preference.getKey();
			sValue = this._pendingSettings.get(preference);

			if (preference.equals(_languagePreference)) {
				Gson converter = new Gson();
				LN_Key ln_Key = converter.fromJson(sValue, LN_Key.class);
				values.add(new NameValuePair("Language", ln_Key.getID()));
				sValue = ln_Key.getCCO_ID();
				sKey = "DataLanguage";
			}

			values.add(new NameValuePair(sKey, sValue));
		}
		// Set before the request starts so that the reply is routed to handleSettingResponse.
		_phase = 0;
		if (_requester == null)
			_requester = new NetworkUtils(this);
		_worker = _requester.executeRequest(this.getRequestHandler(), "Settings", CmapApplication.domainUrl + "MobilitySetting.asp", _requester.buildFormBody("Settings", values), sKey, sValue);
	}

	/**
	 * Raises the waiting flag before sending. An exception thrown while sending is caught here
	 * without any report, and the flag stays true.
	 */
	private void trySettings() {
		try {
			this._waitingSettingResponse = true;
			this.sendSetting();
		} catch (Exception e) {
		}
	}

	/**
	 * Runs only after an XML_OK reply. Each change gets its summary, is written under its key and
	 * is copied into currentUser, followed by one commit and saveUser. A language change stores
	 * its raw JSON string, shows the key's ID as its summary, and then reloads the language list
	 * through loadCatalog.
	 */
	private void onUpdateSettings() {
		boolean needListUpdate = false;

		for (Preference preference : this._pendingSettings.keySet()) {

			if (preference.equals(_languagePreference)) {
				String sValue = _pendingSettings.get(preference);
				Gson converter = new Gson();
				// lnKey must be replaced before updateSettings runs, because that method copies
				// lnKey into the user.
				CmapApplication.lnKey = converter.fromJson(sValue, LN_Key.class);
				_session.saveLanguageKey();

				preference.setSummary(CmapApplication.lnKey.getID());

				needListUpdate = true;

			} else {
				preference.setSummary(this._pendingSettings.get(preference));
			}

			_editor.putString(preference.getKey(), this._pendingSettings.get(preference));
			this.updateSettings(preference);
		}

		_editor.commit();

		_session.saveUser();

		if (needListUpdate)
			this.loadCatalog();
	}

	/**
	 * Phase 1 makes onMessage route the reply to handleLoadCatalogResponse. The request sends no
	 * form body, unlike the settings post.
	 */
	private void loadCatalog() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			showProgress();
			_phase = 1;
			if (_requester == null)
				_requester = new NetworkUtils(this);
			_worker = _requester.executeRequest(this.getRequestHandler(), "Languages", CmapApplication.domainUrl + "MobilitySetting.asp?cmd=languagelist", null, null, null);
		} else {
			AppUtils.stopWorker(_worker);
			AppUtils.showConnectionError(this, this._session);
		}
	}

	/**
	 * Creates the handler once and reuses it for every request; onDestroy clears its queue and
	 * drops it.
	 */
	private Handler getRequestHandler() {
		if (_handler == null)
			_handler = HandlerFactory.createHandler(this);
		return _handler;
	}

	public static PreferenceScreen getScreen(Setting setting) {
		return setting._preferenceScreen;
	}

	/**
	 * Posts SettingInitRunnable on the main looper after 100 ms. Every onStart that passes its
	 * checks schedules another post.
	 */
	private void scheduleDeferredSetup() {
		Handler uiHandler = new Handler(Looper.getMainLooper());
		uiHandler.postDelayed(new SettingInitRunnable(this), 100);
	}

	/**
	 * Accepts null and acts only on enabled preferences; any exception thrown while disabling is
	 * caught and ignored.
	 */
	private void disablePreference(Preference preference) {
		try {
			if (preference != null && preference.isEnabled()) {
				preference.setEnabled(false);
				preference.setSelectable(false);
			}
		} catch (Exception e) {
		}
	}

	private void initView() {
		setContentView(R.layout.setting);

		TextView titleText = (TextView) findViewById(ViewIds.title_text);

		// Despite the variable's name, this is the localized title of the settings page.
		String domain = AppUtils.localize(this, this._session, "L_SettingsTitle_Text");

		ViewStyler.setHeaderText(this, this._session, titleText, domain);
		ViewStyler.setHeaderBackground(this._session, findViewById(ViewIds.header));

		ImageButton backButton = ((ImageButton) findViewById(ViewIds.title_back));
		ViewStyler.styleBackButton(this, this._session, backButton, true, false);
	}

	/**
	 * Must run before onStart, which uses _sharedPreferences to register the listener and create
	 * the editor.
	 */
	private void prepareSettings() {
		_session.getApplicationConfig();

		_sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature and theme are set before super.onCreate and setContentView, which is
		// the order Android expects for both.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			setTheme(android.R.style.Theme_DeviceDefault_Light);
		} else {
			setTheme(android.R.style.Theme_Light);
		}

		super.onCreate(savedInstanceState);

		this._session = AppPreferences.getInstance(this);

		// When the session check fails, the layout and shared preferences are not set up; onStart
		// repeats the check.
		if (AppUtils.checkSession(this._session)) {
			initView();
			prepareSettings();
		} else {
			AppUtils.showInitError(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (this._handler != null) {
			_handler.removeCallbacksAndMessages(null);
			_handler = null;
		}

		// Stops any request still running so that its reply does not reach a destroyed activity.
		AppUtils.stopWorker(_worker);

		// When the user left stay-connected unchecked, the stored password is blanked in memory
		// and in SharedPreferences. This uses the editor created in onStart.
		if (_passwordPreference != null && _registerAccountsPreference != null && !_registerAccountsPreference.isChecked()) {
			CmapApplication.storedPassword = "";
			_editor.putString("password", CmapApplication.storedPassword);
			AppUtils.commitEditor(_editor);
		}

		AppUtils.logDebug("[Settings]", "Destroyed");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and still falls through to the superclass. Menu returns false
		// without calling the superclass, so the default menu handling does not run here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();

		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		// Listening stops while the activity is paused; onStart registers the listener again.
		_sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
	}

	/**
	 * String values are rejected when empty or equal to the stored value. For example, a stored
	 * ";" and a new ";" give false, and nothing happens. Boolean values skip this check. Storage
	 * and push are handled on the device; everything else starts a server round trip. Every
	 * accepted value returns true.
	 */
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		boolean result = false;
		boolean isValid = true;

		if (preference != null && newValue != null) {

			if (newValue instanceof String)
				isValid = !AppUtils.isEmptyString((String) newValue) && !_sharedPreferences.getString(preference.getKey(), "").equals(newValue);

			if (isValid) {
				if (preference.equals(this._saveLocationPreference)) {
					preference.setSummary(getDirVal(newValue.toString()));
					result = true;
				} else if (preference.equals(_registerPushPreference)) {
					if (CmapApplication.applicationConfig.isNotificationHidden()){
						CmapApplication.pushEnabled = false;
						PushHelper.cancelNotification(this);
					}
					else{
						// Turning push on runs the registration setup. Turning it off only clears
						// pushEnabled.
						if(((Boolean)newValue).booleanValue()){
							PushHelper.setupPush(this, _session);
						}
						else{
							CmapApplication.pushEnabled = ((Boolean)newValue).booleanValue();
						}
					}
					result = true;
				} else {
					this.onPendingSettings(preference, newValue);
					result = true;
				}

			}
		}
		return result;
	}

	/**
	 * Called by the framework on real changes and directly during setup. The named keys are
	 * compared ignoring case, while the fallback loop over list preferences needs an exact key
	 * match.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		if (key.equalsIgnoreCase("saveProperty")) {
			this._saveLocationPreference.setSummary(getDirVal(sharedPreferences.getString(key, "")));
		} else if (key.equalsIgnoreCase("loggin")) {
			_loginPreference.setText(sharedPreferences.getString(key, ""));
			_loginPreference.setSummary(sharedPreferences.getString(key, ""));
		} else if (key.equalsIgnoreCase("password") && _passwordPreference != null) {
			// The password summary is always a fixed mask, never the stored value.
			_passwordPreference.setSummary("########");
		} else if (key.equalsIgnoreCase("DataSeparator")) {
			if(_dataSeparatorPreference != null){
				_dataSeparatorPreference.setText(sharedPreferences.getString(key, ""));
				_dataSeparatorPreference.setSummary(sharedPreferences.getString(key, ""));
			}
		} else if (key.equalsIgnoreCase("DecimalSeparator")) {
			if(_decimalSeparatorPreference != null){
				_decimalSeparatorPreference.setText(sharedPreferences.getString(key, ""));
				_decimalSeparatorPreference.setSummary(sharedPreferences.getString(key, ""));
			}
		} else if (key.equalsIgnoreCase("GroupingSeparator")) {
			if(_groupingSeparatorPreference != null){
				_groupingSeparatorPreference.setText(sharedPreferences.getString(key, ""));
				_groupingSeparatorPreference.setSummary(sharedPreferences.getString(key, ""));
			}
		} else {
			for (ListPreference listPreference : _listPreferences) {
				if (listPreference.getKey().equals(key)) {
					listPreference.setValue(sharedPreferences.getString(key, ""));
					if (listPreference.equals(_baseUrlPreference))
						listPreference.setSummary(CmapApplication.baseUrl);
					else if (listPreference.equals(_languagePreference))
						listPreference.setSummary(CmapApplication.lnKey.getID());
					else
						listPreference.setSummary(sharedPreferences.getString(key, ""));
				}
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		if (AppUtils.checkSession(this._session)) {

			// Listener registration, editor creation and deferred setup happen only when
			// hasActiveRequest reports no request in progress.
			if (!AppUtils.hasActiveRequest(this, this._session)) {

				AnalyticsTracker.trackPage(this, this._session, "Settings");

				this._sharedPreferences.registerOnSharedPreferenceChangeListener(this);
				this._editor = _sharedPreferences.edit();

				scheduleDeferredSetup();
			}
		} else {
			AppUtils.showInitError(this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		AppUtils.stopLoader(this, this._session, new ItemCache(this));
	}

	/**
	 * Replies are ignored when there is no worker or it was interrupted. Otherwise the "RESPONSE"
	 * string is read, the progress dialog is hidden, and _phase picks the handler.
	 */
	@Override
	public void onMessage(Message msg) {
		String response;

		if (this._worker != null && !this._worker.isInterrupted()) {
			response = msg.getData().getString("RESPONSE");
			AppUtils.logDebug("Settings Response->", " "+response);

			hideProgress();

			switch (_phase) {
				case 0:// Send Settings
					this.handleSettingResponse(response);
					break;
				case 1: // Get Languages
					this.handleLoadCatalogResponse(response);
					break;
				default:
					break;
			}
		} else {
			AppUtils.logDebug("[Settings Response]", "Worker Interrupted !!");
		}
	}

	/**
	 * XML_OK applies the pending change and clears the waiting flag. SESSION_NEXT resends the same
	 * pending table if the reply is still awaited, or shows a connection error when offline.
	 * CONN_KO and any other reply show a connection error and keep the change pending.
	 */
	private void handleSettingResponse(String response) {
		if (response.equalsIgnoreCase("XML_OK")) {
			this.onUpdateSettings();
			_waitingSettingResponse = false;
		} else {
			if (response.equalsIgnoreCase("CONN_KO")){
				AppUtils.showConnectionError(this, this._session);
			} else if (response.equalsIgnoreCase("SESSION_NEXT")) {
				if (_waitingSettingResponse) {
					if (NetworkUtils.isNetworkAvailable(Setting.this)) {
						showProgress();
						trySettings();
					} else {
						AppUtils.stopWorker(_worker);
						AppUtils.showConnectionError(Setting.this, _session);
					}
				}
			} else {
				AppUtils.showConnectionError(this, this._session);
			}
		}

	}

	/**
	 * AUTH_OK leads to the account screen, SESSION_NEXT repeats the language-list request, and any
	 * other reply shows a connection error.
	 */
	private void handleLoadCatalogResponse(String response) {
		if (response.equalsIgnoreCase("AUTH_OK")) {
			this.openUserAccount();
		} else {
			if (response.equalsIgnoreCase("CONN_KO"))
				AppUtils.showConnectionError(this, this._session);
			else if (response.equalsIgnoreCase("SESSION_NEXT")){
				this.loadCatalog();
			}
			else {
				AppUtils.showConnectionError(this, this._session);
			}
		}
	}

	/**
	 * Finishes this screen before starting the account activity. It uses CLEAR_TOP and no
	 * animation, and passes a "Settings" extra set to true.
	 */
	public void openUserAccount() {
		Intent activity = new Intent(this, UserAccount_Activity.class);
		activity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		activity.putExtra("Settings", true);
		this.finish();
		startActivity(activity);
	}

	/**
	 * Creates the dialog once and reuses it on later calls.
	 */
	protected void showProgress() {
		if (_progressDialog == null)
			_progressDialog = new LoadingDialog(this, this._session);

		_progressDialog.show();
	}

	/**
	 * Dismisses the dialog created by showProgress; onMessage calls this before routing each
	 * reply.
	 */
	protected void hideProgress() {
		_progressDialog.dismiss();
	}
}
