/*
 * PromptDialog for a page's JavaScript alert that answers the pending JsResult: confirm on OK,
 * cancel on dismissal.
 */
package unnamed;

import android.content.Context;
import android.webkit.JsResult;

@SuppressWarnings("all")
class JsAlertDialog extends PromptDialog {

    final JsResult result;
    final HtmlChromeClient parent;

    JsAlertDialog(HtmlChromeClient parent, Context context, AppPreferences session, final String title, final String okButton, final String cancelButton, final String skipButton, final String message, final JsResult result) {
        super(context, session, title, okButton, cancelButton, skipButton, message);
        this.parent = parent;
        this.result = result;
    }

    /**
     * Answers result after the base dialog handles the confirm; with a null result only the base
     * behaviour runs.
     */
    @Override
    public void confirm() {
        super.confirm();
        if(null != this.result) {
            this.result.confirm();
        }
    }

    /** Back or a tap outside also answers the page, which otherwise waits on the alert. */
    @Override
    public void cancelPrompt() {
        super.cancelPrompt();
        if(null != this.result) {
            this.result.cancel();
        }
    }
}
