/*
 * Forwards each GCM broadcast to the intent service named by getServiceName, using
 * GCMBaseIntentService.runIntentInService, then marks the broadcast RESULT_OK. On its first
 * receive in the process it records the concrete receiver class with GcmReceiverRegistry, guarded
 * by a static flag.
 */
package mc.bluewave.cmap.tools.gcm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mc.bluewave.cmap.receivers.GCMIntentService;

import unnamed.AppUtils;
import unnamed.GcmReceiverRegistry;

public class GCMBroadcastReceiver extends BroadcastReceiver {

    /** Whether the receiver class name has already been registered. */
    private static boolean classLogged = false;


    /**
     * Ignores the context and always returns the GCMIntentService class name.
     */
    static final String getDefaultServiceName(Context context) {
        return GCMIntentService.class.getName();
    }

    /**
     * Gets the class name of the intent service that will handle GCM messages.
     */
    protected String getServiceName(Context context) {
        // Subclasses can override this to route messages to another service.
        return getDefaultServiceName(context);
    }


    @Override
    public final void onReceive(Context context, Intent intent) {

        // Log
        AppUtils.log("GCMBroadcastReceiver", "onReceive: " + intent.getAction());
        // The flag is static, so it is shared by every instance and registration happens once per
        // process.
        if (!classLogged) {
            classLogged = true;
            GcmReceiverRegistry.setReceiverClassName(getClass().getName());
        }

        String className = getServiceName(context);
        AppUtils.log("GCMBroadcastReceiver", "GCM IntentService class: " + className);
        GCMBaseIntentService.runIntentInService(context, intent, className);
        // The result code matters only to an ordered broadcast.
        setResult(Activity.RESULT_OK, null /* data */, null /* extras */);
    }
}
