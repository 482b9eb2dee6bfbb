/*
 * Runnable that ErrorDialog.scheduleForcePasswordChange posts to open the password change screen
 * after its delay.
 */
package unnamed;

class PasswordChangeTask implements Runnable {
    final ErrorDialog owner;

    PasswordChangeTask(ErrorDialog this$0) {
        owner = this$0;
    }

    @Override
    public void run() {
        AppUtils.openPasswordChange(owner.context, false, true);
    }
}
