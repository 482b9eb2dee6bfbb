package unnamed;

import android.content.Context;

/**
 * Phone number prompt whose confirm resumes the owner's phone step and whose cancel ends the
 * command without dispatching it.
 */
class PhoneConfirmDialog extends PromptDialog {
    final CommandExecutor owner;

    PhoneConfirmDialog(CommandExecutor owner, Context context, AppPreferences strings, String message, String title, String leftStr, String middleStr, String rightStr) {
        super(context, strings, message, title, leftStr, middleStr, rightStr);
        this.owner = owner;
    }

    @Override
    public void confirm() {
        // The owner is resumed before the base confirm runs, while the input is still readable.
        owner.onPhoneNumberReady(getInput());
        super.confirm();
    }

    @Override
    public void cancelPrompt() {
        super.cancelPrompt();
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }
        owner.finish();
    }
}
