/*
 * Click handler for the map button: marks the host busy when it is a FragmentNavigator, and has no
 * other effect.
 */
package unnamed;

import android.view.View;

class MapClickListener implements View.OnClickListener {
	final LocationDetailsFragment fragment;

	MapClickListener(LocationDetailsFragment geoLocationFragment) {
		this.fragment = geoLocationFragment;
	}

	@Override
	public void onClick(View v) {
		if(fragment.getActivity() instanceof FragmentNavigator) ((FragmentNavigator)fragment.getActivity()).setBusy(true);
	}
}
