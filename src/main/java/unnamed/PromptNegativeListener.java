/*
 * Click handler for the negative button; it forwards to PromptDialog.cancelPrompt, which dismisses
 * the prompt.
 */
package unnamed;

import android.view.View;

class PromptNegativeListener implements View.OnClickListener {
    final PromptDialog owner;

    PromptNegativeListener(PromptDialog this$0) {
        owner = this$0;
    }

    @Override
    public void onClick(View v) {
        owner.cancelPrompt();
    }
}
