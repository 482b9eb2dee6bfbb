package unnamed;

import android.support.v4.app.ListFragment;

/**
 * Base of the list screens (catalogue list, directions): a support ListFragment that can tell the
 * tag it is shown under.
 */
public class BaseFragment extends ListFragment {

    /**
     * The tag the fragment was added under (Main_Entry adds each screen under its class name), or
     * the class name when it has not been added yet.
     */
    public String getFragmentTag() {
        return getTag() != null ? getTag() : getClass().getSimpleName();
    }
}
