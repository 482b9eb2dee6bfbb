/*
 * Click handler for the neutral button; it forwards to PromptDialog.onNeutralClick, which
 * dismisses the prompt.
 */
package unnamed;

import android.view.View;

class PromptNeutralListener implements View.OnClickListener {
    final PromptDialog owner;

    PromptNeutralListener(PromptDialog this$0) {
        owner = this$0;
    }

    @Override
    public void onClick(View v) {
        owner.onNeutralClick();
    }
}
