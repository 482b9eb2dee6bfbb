/*
 * Lets the user pick a license environment and returns its label and URL to the calling activity.
 * onCreate chooses a spinner or list picker from a static setting. It then either restores a state
 * in which a reply already arrived, or starts the Countries request through a BackgroundWorker
 * while detecting the country from location or device settings. On the reply, onMessage checks
 * CmapApplication.licenses, and showEnvironments either selects a lone environment directly or
 * shows the picker. onFinished sets the result and closes the activity.
 */
package mc.bluewave.cmap.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import java.util.List;

import mc.bluewave.cmap.tools.location.LocationManager;

import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.BackgroundWorker;
import unnamed.CmapApplication;
import unnamed.CountryListPicker;
import unnamed.CountryLocationManager;
import unnamed.EnvironmentPicker;
import unnamed.HandlerFactory;
import unnamed.MessageListener;
import unnamed.SetupCallback;
import unnamed.SetupStep;
import com.jalneno.gr.R;
import unnamed.NetworkUtils;

public class SelectCountry_Activity extends Activity implements MessageListener, SetupCallback {
    private Handler workerHandler;
    private BackgroundWorker countryWorker;
    private LocationManager locationFinder;
    private AppPreferences session;
    private SetupStep countryPicker;
    private String selectedUrl;
    private String selectedLabel;
    /**
     * Set when any reply arrives and saved across recreation, so a recreated activity shows the
     * environments without a new request.
     */
    boolean workerReturned = false;

    /**
     * Location is used only when a geocoder exists and, from Android M on, fine location is
     * granted; otherwise the device country is used.
     */
    private void detectLocation() {
        if (Geocoder.isPresent()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                setLocatedCountry(AppUtils.getDeviceCountry(this));
            } else {
                locationFinder = new CountryLocationManager(this, this).build();
            }
        } else {
            setLocatedCountry(AppUtils.getDeviceCountry(this));
        }
    }

    private Handler getWorkerHandler() {
        if (workerHandler == null) {
            workerHandler = HandlerFactory.createHandler(this);
        }
        return workerHandler;
    }

    @Override
    public void onMessage(Message msg) {
        workerReturned = true;
        if (countryWorker != null && !countryWorker.isInterrupted()) {
            String resp = msg.getData().getString("RESPONSE");
            AppUtils.logInfo("[Licenses Response]", resp + "");
            if (AppUtils.isEmptyList((List<?>) CmapApplication.licenses)) {
                onFinished(true);
            } else {
                showEnvironments();
            }
        }
    }

    private void showEnvironments() {
        // check if only one license and one env
        boolean showMainActivity = false, single = false;
        // A single license with exactly one environment is selected without showing the picker,
        // and a single license with no environments cancels the screen. With several licenses, or
        // one license with several environments, the picker is shown and told whether only one
        // license exists.
        if (CmapApplication.licenses.size() == 1) {
            single = true;
            if (AppUtils.isEmptyList((List<?>) CmapApplication.licenses.get(0).getEnvironments())) { // no environment defined for only one license
                onFinished(true);
            } else if (CmapApplication.licenses.get(0).getEnvironments().size() == 1) {
                showMainActivity = true;
            }
        }
        if (showMainActivity) {
            selectedLabel = CmapApplication.licenses.get(0).getEnvironments().get(0).mLabel;
            selectedUrl = CmapApplication.licenses.get(0).getEnvironments().get(0).mUrl;
            onFinished(false);
        } else {
            // Enables saving the picker indices in onSaveInstanceState.
            countryPicker.restoreEnabled = true;
            countryPicker.onShow(single);
        }
        AppUtils.stopWorker(countryWorker);
    }

    public void setLocatedCountry(String domain) {
        // A blank domain, or no picker yet, leaves the picker unchanged.
        if (countryPicker != null && !AppUtils.isBlank(domain)) {
            countryPicker.domain = domain;
            countryPicker.onReady();
        }
    }

    @Override
    public void onEnvironmentSelected(String label, String url) {
        selectedLabel = label;
        selectedUrl = url;
    }

    @Override
    public void onFinished(boolean isCancel) {
        Intent intent = getIntent();
        if (intent != null) {
            // A cancel or an empty URL returns result code 2 with no extras added; otherwise the
            // label and url extras go back with RESULT_OK.
            if (isCancel || AppUtils.isBlank(selectedUrl)) {
                setResult(2, intent);
            } else {
                intent.putExtra("label", selectedLabel);
                intent.putExtra("url", selectedUrl);
                setResult(RESULT_OK, intent);
            }
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back only resets the picker and does not close the activity.
        if (countryPicker != null) countryPicker.reset();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            session = AppPreferences.getInstance(this);
            setContentView(R.layout.select_country);
            switch (CmapApplication.selectCountryScreenType) {
                case SPINNER:
                    countryPicker = new EnvironmentPicker(this, session);
                    break;
                default:
                    countryPicker = new CountryListPicker(this, session);
                    break;
            }
            countryPicker.bindViews();
            if (savedInstanceState != null) {
                countryPicker.licenseIndex = savedInstanceState.getInt("lnc-index", -1);
                countryPicker.environmentIndex = savedInstanceState.getInt("env-index", -1);
                workerReturned = savedInstanceState.getBoolean("worker-return", false);
            }
            if (workerReturned) {
                showEnvironments();
            } else {
                countryPicker.showLoading();
                countryWorker = new NetworkUtils(this).executeRequest(getWorkerHandler(), "Countries", CmapApplication.cacheKey, null, null, null);
                // Location lookup runs in parallel with the countries request.
                detectLocation();
            }
        } catch (Exception ex) {
            onFinished(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.stopWorker(countryWorker);
        AppUtils.logInfo("[Country Selection]", "finished!");
    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Indices are stored only after showEnvironments has enabled restore.
        if (countryPicker != null && countryPicker.restoreEnabled) {
            outState.putInt("lnc-index", countryPicker.licenseIndex);
            outState.putInt("env-index", countryPicker.environmentIndex);
        }
        outState.putBoolean("worker-return", workerReturned);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Location lookup runs only while the activity is started; onStop pauses it.
        if (locationFinder != null) locationFinder.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (locationFinder != null) locationFinder.stop();
    }
}
