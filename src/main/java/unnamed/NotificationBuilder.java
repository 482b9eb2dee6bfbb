package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RemoteViews;

import java.util.ArrayList;

/**
 * Helper class to build notifications.
 */
public class NotificationBuilder {
    /**
     * Collects notification fields and hands them to NotificationCompat.IMPL when build is called.
     */
    public Context context;

    public Notification notification;
    int visibility = 0;

    int priority;

    public ArrayList<NotificationAction> actions = new ArrayList<>();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public CharSequence ticker;
    public ArrayList<String> people;
    public boolean localOnly;
    boolean groupSummary;
    String sortKey;
    public Bitmap largeIcon;
    Notification builtNotification;
    String category;
    String groupKey;
    int color = Notification.COLOR_DEFAULT;
    public int number;
    RemoteViews contentView;
    PendingIntent contentIntent;
    PendingIntent fullScreenIntent;
    public CharSequence subText;
    Bundle extras;
    boolean showWhen = true;
    public BaseModel style;
    boolean colorized = false;
    boolean ongoing;
    int progressMax;
    int progress;

    /**
     * @param context A {@link Context} that will be used to construct the
     *                RemoteViews.
     */
    public NotificationBuilder(Context context) {
        this.context = context;
        // The time defaults to the moment of construction, and the stream to the default one.
        notification = new Notification();
        notification.when = System.currentTimeMillis();
        notification.audioStreamType = Notification.STREAM_DEFAULT;
        priority = 0;

        people = new ArrayList<String>();

    }

    /**
     * Sets or clears only the mask bits and leaves the other flags unchanged.
     */
    private void setFlag(int mask, boolean value) {
        if (value) {
            notification.flags |= mask;
        } else {
            notification.flags &= ~mask;
        }
    }

    /**
     * Limit the number of characters allowed in any given string.
     */
    protected static CharSequence limitText(CharSequence charSequence) {
        // Null and short text are returned as they are; longer text is cut to 5120 characters (5 ×
        // 1024).
        if (charSequence == null || charSequence.length() <= MAXIMUM_TEXT_SIZE) {
            return charSequence;
        }
        return charSequence.subSequence(0, MAXIMUM_TEXT_SIZE);
    }

    /**
     * Constructs the Notification object.
     *
     * @return A {@link Notification} object.
     */
    public Notification build() {
        return NotificationCompat.IMPL.build(this, createExtender());
    }

    public NotificationBuilder setIcon(int icon) {
        notification.icon = icon;
        return this;
    }

    public NotificationBuilder setWhen(long when) {
        notification.when = when;
        return this;
    }

    public NotificationBuilder setContentIntent(PendingIntent intent) {
        contentIntent = intent;
        return this;
    }

    public NotificationBuilder setSound(Uri sound) {
        this.notification.sound = sound;
        this.notification.audioStreamType = Notification.STREAM_DEFAULT;
        return this;
    }

    /**
     * Add a rich notification style to be applied at build time.
     *
     * @param style Object responsible for modifying the notification style.
     */
    public NotificationBuilder setStyle(BaseModel style) {
        // The new style is attached only when it changes, so passing the same style twice does not
        // attach it again.
        if (this.style != style) {
            this.style = style;
            if (this.style != null) {
                this.style.attach(this);
            }
        }
        return this;
    }

    /**
     * Set the first line of text in the platform notification template.
     */
    public NotificationBuilder setContentTitle(CharSequence title) {
        contentTitle = limitText(title);
        return this;
    }

    /**
     * Setting this flag will make it so the notification is automatically
     * canceled when the user clicks it in the panel.
     *
     * @param autoCancel A boolean.
     * @return The same builder you called {@code setAutoCancel(boolean)} on.
     */

    public NotificationBuilder  setAutoCancel(boolean autoCancel) {
        setFlag(Notification.FLAG_AUTO_CANCEL, autoCancel);
        return this;
    }


    /**
     * Set the second line of text in the platform notification template.
     */
    public NotificationBuilder setContentText(CharSequence text) {
        contentText = limitText(text);
        return this;
    }
    /**
     * Hook so that subclasses can supply their own extender.
     */
    protected NotificationFactory createExtender() {
        return new NotificationFactory();
    }

    /**
     * Maximum length of CharSequence that we will keep around before cropping.
     */
    private static final int MAXIMUM_TEXT_SIZE = 5 * 1024;


}
