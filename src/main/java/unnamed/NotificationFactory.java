/*
 * Produces a Notification by returning whatever the accessor's build() call creates.
 */
package unnamed;

import android.app.Notification;

public class NotificationFactory
{
    protected NotificationFactory() {
        super();
    }
    
    public Notification build(final NotificationBuilder notificationBuilder, final NotificationBuilderAccessor accessor) {
        return accessor.build();
    }
}
