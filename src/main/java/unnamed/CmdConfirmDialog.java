/*
 * Prompt whose confirmation reloads the app when the network is up and otherwise shows a
 * connection error. Its cancellation finishes the command through its MethodsWrapper.
 */
package unnamed;

import android.content.Context;

import mc.bluewave.cmap.models.CmdTransferObject;

final class CmdConfirmDialog extends PromptDialog {

    final CmdTransferObject.MethodsWrapper wrapper;
    final Context context3;
    final AppPreferences settings;

    /**
     * context3 and settings2 drive the confirm and cancel actions; the first context and settings
     * only go to PromptDialog.
     */
    CmdConfirmDialog(Context context, AppPreferences settings, String title, String ok, String cancel, String message, String copy, CmdTransferObject.MethodsWrapper wrapper, Context context3, AppPreferences settings2) {
        super(context, settings, title, ok, cancel, message, copy);
        this.wrapper = wrapper;
        this.context3 = context3;
        this.settings = settings2;
    }

    @Override
    public void confirm() {
        super.confirm();
        if (NetworkUtils.isNetworkAvailable(context3)) {
            AppUtils.reloadApp(context3, true);
        } else {
            AppUtils.showConnectionError(context3, settings);
        }
    }

    @Override
    public void cancelPrompt() {
        super.cancelPrompt();
        // A null wrapper is allowed, and then cancel does nothing beyond the base behaviour.
        if (null != wrapper){
            wrapper.onFinish();
        }
    }

}
