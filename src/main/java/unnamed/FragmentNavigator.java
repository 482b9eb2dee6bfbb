package unnamed;

import android.support.v4.app.Fragment;

/**
 * Notified when the busy state or the shown fragment changes.
 */
public interface FragmentNavigator {
    void setBusy(boolean busy);
    void onFragmentSwitched(Fragment oldFragment, Fragment newFragment);
    void onFragmentShown(Fragment newFragment);
}
