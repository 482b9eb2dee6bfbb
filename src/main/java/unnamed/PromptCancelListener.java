/*
 * Sends a cancel of the prompt's inner dialog, such as a back press, to PromptDialog.cancelPrompt,
 * which dismisses it.
 */
package unnamed;

import android.content.DialogInterface;

class PromptCancelListener implements DialogInterface.OnCancelListener {
    final PromptDialog owner;

    PromptCancelListener(PromptDialog this$0) {
        owner = this$0;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.cancelPrompt();
    }
}
