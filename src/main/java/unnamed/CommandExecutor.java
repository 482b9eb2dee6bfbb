package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import java.util.Locale;

import mc.bluewave.cmap.activities.HTML_Activity;
import mc.bluewave.cmap.models.Command;

/**
 * Fills the $MOBILE_* placeholders in a command's query string and then hands the command to the
 * callback. The location and phone steps can finish in either order, and each one clears its
 * has*Parameter flag before calling continueIfReady.
 */
public class CommandExecutor {

    PromptDialog dialog;
    private String deviceId = "NULL";
    private String language = "NULL";
    private String phoneNumber = "NULL";

    Context context;
    Command command;
    Fragment fragment;
    CommandCallback listener;
    LocationTimeoutListener locationListener;
    AppPreferences strings;

    LocationManager locationManager;
    private TelephonyManager telephonyManager;


    /**
     * Set while the command waits for a location through the GPS dialog.
     */
    private boolean locationRequested = false;

    // region Ctor
    /**
     * Creates an instance of CommandExecutor, runs the command immediately
     * by calling "execute()" or tries to execute "initLocation()" first if
     * the command has location parameters.
     *
     * @param ctx      View context.
     * @param view     Sending fragment.
     * @param appPr  _Strings info.
     * @param cmd      Command to execute.
     * @param callback Callback to send back if successful.
     */
    public CommandExecutor(Context ctx, Fragment view, AppPreferences appPr, Command cmd, CommandCallback callback) {
        this.context = ctx;
        strings = appPr;
        fragment = view;
        command = cmd;
        listener = callback;

        // With location parameters, execute() is started from initLocation() instead, which lets
        // the phone placeholders be filled while a fix is awaited.
        if (command.hasLocationParameter) {
            initLocation();
        } else {
            execute();
        }
    }
    // endregion Ctor

    //region Location Processing
    void handleLocation(Location location) {
        replaceLocationParams(location);
        continueIfReady();
    }
    //endregion location processing

    //region Phone Processing
    void onPhoneNumberReady(String number){
        phoneNumber = number;
        proceedAfterPhone();
    }
    //endregion phone processing

    //region Location Handling
    private void replaceLocationParams(Location location) {
        // With a null location every coordinate becomes "0", and a failed replace is ignored.
        // Either way the flag is cleared and location updates stop.
        try {
            if ((command != null) && (!AppUtils.isEmpty(command.getQueryString()))) {
                command.setQueryString(command.getQueryString()
                        .replace("$MOBILE_LATITUDE", (location == null) ? "0" : "" + location.getLatitude()));
                command.setQueryString(command.getQueryString()
                        .replace("$MOBILE_LONGITUDE", (location == null) ? "0" : "" + location.getLongitude()));
                command.setQueryString(command.getQueryString()
                        .replace("$MOBILE_ACCURACY", (location == null) ? "0" : "" + location.getAccuracy()));
                command.setQueryString(command.getQueryString()
                        .replace("$MOBILE_ALTITUDE", (location == null) ? "0" : "" + location.getAltitude()));
            }
        } catch (Exception e) {

        }
        command.hasLocationParameter = false;
        stopLocationUpdates();
    }
    //endregion

    //region Phone Number Process
    private void readDeviceInfo() {
        deviceId = telephonyManager.getDeviceId();
        Locale defLocale = Locale.getDefault();
        language = defLocale.getLanguage().toUpperCase();
    }

    private void showPhoneConfirmDialog() {
        PromptDialog dialog = new PhoneConfirmDialog(this, context, strings,
                "", AppUtils.localize(context, strings, "L_cmdCallMeAlertTitle"),
                AppUtils.localize(context, strings, "L_Cancel_Text"), "",
                AppUtils.localize(context, strings, "L_Validate_Text"));
        dialog.showInput(command.mPhoneNumber, InputType.TYPE_CLASS_PHONE, dialog.positiveButton);
        dialog.show();
    }

    private void proceedAfterPhone() {
        replaceQueryPlaceholders();
        command.hasPhoneNumberParameter = false;
        continueIfReady();
    }

    /**
     * When the device id is empty, this asks for the phone permission, but the replacement below
     * still uses "NULL" in this pass.
     */
    private void replaceQueryPlaceholders() {
        if (AppUtils.isEmpty(deviceId)) {
            AppUtils.hasPhonePermission((Activity) context, true);
        }
        command.setQueryString(command.getQueryString().replace("$MOBILE_ID", AppUtils.isEmpty(deviceId) ? "NULL" : deviceId));
        command.setQueryString(command.getQueryString().replace("$MOBILE_NUMBER", AppUtils.isEmpty(phoneNumber) ? "NULL" : phoneNumber));
        command.setQueryString(command.getQueryString().replace("$MOBILE_LANGUAGE", AppUtils.isEmpty(language) ? "NULL" : language));
        // While waiting on the GPS dialog, the location placeholders are replaced with zeros right
        // away, so the command never blocks on a fix.
        if (locationRequested) {
            replaceLocationParams(null);
        }
    }
    //endregion phone Number Process

    //region Command State Handling
    private void startLocationWait() {
        finish();
        // Location not yet available, we show the GPS dialog
        dialog = LocationUtils.createGpsDialog(context, strings, false);
        dialog.show();

        if (!(listener instanceof GeolocationCommand)) {
            locationRequested = true;

            // Once current action is done, we execute the command.
            new Handler().postDelayed(new ListenerStartTask(this), 10);
        }
    }

    private void startLocationUpdates() {
        // Registering for location updates
        ((Activity) context).runOnUiThread (new LocationPermissionTask(this));
    }

    /**
     * Uses last known location, if available. If not, shows a message.
     */
    void useLastKnownLocation() {
        // Runs on the Timer thread after the location timeout. With a network and a known last
        // location, that location is used; otherwise finish() runs, the command is not dispatched,
        // and a toast explains why.
        final Location lastKnown;
        String msg = AppUtils.localize(context, strings, "L_NoLocPrvider_Text");

        if (NetworkUtils.isNetworkAvailable(context)) {
            lastKnown = LocationUtils.getLastKnownLocation(context, locationManager);
            if (lastKnown != null) {
                // lastKnown is never null in this branch, so the suffix is always appended.
                msg = msg + ((lastKnown == null) ? "" : "\n" + AppUtils.localize(context, strings,
                        "L_LastKnownLocation_Text"));
                handleLocation(lastKnown);
            } else {
                finish();
            }
        } else {
            msg = AppUtils.localize(context, strings, "L_No_Conn_Text");
            finish();
        }
        if (!AppUtils.isEmpty(msg)) {
            AppUtils.showToast(context, msg, Toast.LENGTH_LONG, Gravity.TOP);
        }
    }

    private void stopLocationUpdates() {
        if (locationManager != null) {
            if (locationListener != null) {
                boolean hasPermission = true;
                // Before API 23 the permission is granted at install time; from API 23 on,
                // removeUpdates is skipped when permission is missing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        hasPermission = false;
                    }
                }
                if (hasPermission) {
                    locationManager.removeUpdates(locationListener);
                }
            }
        }
    }

    /**
     * Each completion path calls this, and some call it more than once; it hides the progress
     * view, stops updates and may dial the fallback number.
     */
    final void finish() {
        if (fragment instanceof HtmlViewWrapper) {
            HTML_Activity activity = (HTML_Activity)((HtmlViewWrapper) fragment).getWrappedActivity();
            activity.hideProgress();
        }

        // Stop any running location updates.
        stopLocationUpdates();
        dialFallbackNumber();
    }

    /**
     * The command's phone number is dialled only when there is no network.
     */
    private void dialFallbackNumber() {
        if (command != null) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                if (!AppUtils.isEmpty(command.mPhoneToCall)) {
                    AppUtils.dialPhone(context, strings, command.mPhoneToCall);
                }
            }
        }
    }

    /**
     * The command is dispatched only when both the location and phone steps are done. In
     * GPS-dialog mode the user has to press the dialog's "without GPS" button first.
     */
    private void continueIfReady() {
        if ((listener != null) &&
                (command != null) &&
                (!command.hasLocationParameter) &&
                (!command.hasPhoneNumberParameter)) {
            if (locationRequested) {
                askWithoutGps();
            } else {
                cancelLocation();
            }
        }
    }

    private void askWithoutGps() {
        // Lets the user continue without a gps fix.
        dialog.setPositiveAction(AppUtils.localize(context, strings,
                "L_WithoutGps_Text"), new CancelClickListener(this));
    }

    /**
     * Clearing locationRequested makes a later continueIfReady dispatch directly instead of going
     * back to the dialog.
     */
    final void cancelLocation() {
        finish();
        dialog = null;
        locationRequested = false;
        ((Activity) context).runOnUiThread(new CommandDeliveryTask(this));
    }
    // endregion Command State Handling

    //region command execution
    public void initLocation() {
        locationManager = (LocationManager) (context.getSystemService(Context.LOCATION_SERVICE));
        // GPS is on, so the phone placeholders are filled now and location updates start; dispatch
        // waits for a fix or for the timeout.
        if (locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            execute();
            startLocationUpdates();
        } else if (!NetworkUtils.isNetworkAvailable(context)){
            finish();
            AppUtils.showMessage(context, AppUtils.localize(context, strings, "L_No_Conn_Text"));
        } else {
            startLocationWait();
        }
    }

    /**
     * Will replace $MOBILE_ID, $MOBILE_NUMBER and $MOBILE_LANGUAGE values
     * in command's QueryString, asking for the phone number first if needed.
     */
    @SuppressLint("DefaultLocale")
    public void execute() {
        // When the query string is empty, nothing further happens and the callback is never
        // invoked.
        if ((command != null) && (!AppUtils.isEmpty(command.getQueryString()))) {
            // These parameters keep their default values if phone state is not permitted.
            try {
                // Every branch ends in proceedAfterPhone or the confirm dialog, so the phone step
                // always completes and denied permissions leave "NULL" values.
                if (AppUtils.hasPhonePermission((Activity) context, true)) {

                    telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonyManager != null) {
                        if (command.hasDeviceSettingsParameter) {
                            readDeviceInfo();
                        }
                        if (command.hasPhoneNumberParameter) {
                            if (AppUtils.isEmpty(command.mPhoneNumber)) {
                                String number = telephonyManager.getLine1Number();
                                if (!AppUtils.isEmpty(number)) {
                                    command.mPhoneNumber = number;
                                }
                            }
                            // The confirm dialog resumes through onPhoneNumberReady with the
                            // edited number, or ends the command on cancel.
                            if (command.confirmPhoneNumber) {
                                showPhoneConfirmDialog();
                            } else {
                                onPhoneNumberReady(command.mPhoneNumber);
                            }
                        } else {
                            proceedAfterPhone();
                        }
                    }else{
                        proceedAfterPhone();
                    }
                } else {
                    proceedAfterPhone();
                }
            } catch (Exception ex) {
                Log.e("[Telephone Settings]", " ", ex);
                proceedAfterPhone();
            }
        }
    }

    //endregion command execution
}
