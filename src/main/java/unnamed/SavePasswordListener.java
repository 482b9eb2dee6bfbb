/*
 * Writes every change of the save-password checkbox to the login dialog's session through
 * setStayConnected, so the session holds the latest choice.
 */
package unnamed;

import android.widget.CompoundButton;

class SavePasswordListener implements CompoundButton.OnCheckedChangeListener {
    final LoginDialog owner;

    SavePasswordListener(LoginDialog this$0) {
        owner = this$0;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.session.setStayConnected(isChecked);
    }
}
