/*
 * Click handler for the default positive button; it forwards to PromptDialog.confirm, which
 * dismisses the prompt.
 */
package unnamed;

import android.view.View;

class PromptPositiveListener implements View.OnClickListener {
    final PromptDialog owner;

    PromptPositiveListener(PromptDialog this$0) {
        owner = this$0;
    }

    @Override
    public void onClick(View v) {
        owner.confirm();
    }
}
