package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mc.bluewave.cmap.models.DocumentNotification;

/**
 * Runnable that refreshes the notification badge for each document entry found in the actions
 * container; it is built to be posted, so the constructor does no view work.
 */
final class DocumentNotifCountUpdater implements Runnable {
    final ArrayList notifications;
    final Context context;

    DocumentNotifCountUpdater(ArrayList arrayList, Context context) {
        this.notifications = arrayList;
        this.context = context;
    }

    @Override
    public void run() {
        if (!AppUtils.isEmpty((List) notifications)) {
            ArrayList<DocumentNotification> notifications = this.notifications;
            for (DocumentNotification documentNotification : notifications) {
                try {
                    for (View view : AppUtils.findViews(CmapApplication.actionsContentView.getActionsContainer(),
                            AppUtils.buildTag(documentNotification.documentId))) {
                        if (view != null) {
                            TextView textView = (TextView) view.findViewById(ViewIds.notif);
                            if (textView != null) {
                                // A positive count restyles the badge; zero or a negative count
                                // hides it. A failure on one document is logged and the loop moves
                                // on to the next.
                                if (documentNotification.count > 0) {
                                    LayoutStyler.showNotificationBadge(this.context, textView, documentNotification.count);
                                    continue;
                                } else {
                                    textView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("[Document Notif Count]", "Error", e);
                }
            }
        }
        // This runs even when the list is null or empty, so the log line does not mean any badge
        // changed.
        AppUtils.log("[Side Menu Document Notif Count]", "Updated");
    }
}
