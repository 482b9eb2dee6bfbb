/*
 * Holds a notification action's icon, title, intent, extras and remote inputs, and returns them
 * through the NotificationActionBase getters.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

public class NotificationAction extends NotificationActionBase
{
    public PendingIntent actionIntent;
    public int icon;
    public CharSequence title;

    /**
     * Private and only read in this class, so both start as null.
     */
    private Bundle extras;
    private RemoteInputItem[] remoteInputs;

    /**
     * One shared EmptyCallback instance for the whole class.
     */
    public static final Callback CREATOR = new EmptyCallback();

    @Override
    public int getIcon() {
        return icon;
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public PendingIntent getActionIntent() {
        return actionIntent;
    }

    @Override
    public Bundle getExtras() {
        return extras;
    }

    public RemoteInputItem[] getRemoteInputs()
    {
        return remoteInputs;
    }

    /**
     * Returns the same array typed as its base, which works because Java arrays are covariant.
     * Storing a non-RemoteInputItem in it throws ArrayStoreException.
     */
    @Override
    public RemoteInputBase[] getBaseRemoteInputs() {
        return getRemoteInputs();
    }
}
