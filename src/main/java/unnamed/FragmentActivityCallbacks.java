package unnamed;

import android.support.v4.app.Fragment;

/**
 * Activity callbacks that are also told about fragment changes.
 */
public interface FragmentActivityCallbacks extends ActivityCallbacks {
    void onFragmentChanged(Fragment oldFragment, Fragment newFragment);
}
