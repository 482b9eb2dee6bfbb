/*
 * Receives the result code of a single-item download on the main looper and dismisses the loading
 * dialog. It then opens the item on 1, restarts the same download on 0, and shows an error on any
 * other code.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import mc.bluewave.cmap.models.Item;

class ItemDownloadHandler extends Handler {
    final ItemActionHandler owner;
    final Item item;
    final String tag;

    ItemDownloadHandler(ItemActionHandler owner, Looper looper, Item item, String tag) {
        super(looper);
        this.owner = owner;
        this.item = item;
        this.tag = tag;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.dismissLoadingDialog();
        switch (msg.what) {
            case 1:
                owner.openItem(item, tag);

                break;
            case 0:
                owner.downloadAndOpen(item, tag);
                break;
            default:
                AppUtils.showError(owner.context, owner.settings);
                break;
        }
    }
}
