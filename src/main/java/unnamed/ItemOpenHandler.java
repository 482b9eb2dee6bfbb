/*
 * Receives the result code after an item's media fetch and dismisses the loading dialog. It then
 * opens the item on 1, fetches the missing media again on 0 with itself as handler, and shows an
 * error otherwise. It uses the looper of the creating thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import mc.bluewave.cmap.models.Item;

class ItemOpenHandler extends Handler {
    final ItemActionHandler owner;
    final Item item;
    final String tag;

    ItemOpenHandler(ItemActionHandler owner, Item item, String tag) {
        super();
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
                owner.downloadMedia(item, this);
                break;
            default:
                AppUtils.showError(owner.context, owner.settings);
                break;
        }
    }
}
