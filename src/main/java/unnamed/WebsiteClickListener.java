/*
 * Click handler for the website button of LocationDetailsFragment: opens the location's site URL,
 * passing true and the location name, and records a 'Website' analytics action.
 */
package unnamed;

import android.view.View;

class WebsiteClickListener implements View.OnClickListener {
	final LocationDetailsFragment fragment;

	WebsiteClickListener(LocationDetailsFragment geoLocationFragment) {
		this.fragment = geoLocationFragment;
	}

	@Override
	public void onClick(View v) {
		AppUtils.openExternal(fragment.getActivity(), fragment.location.getmURL_Site(), true, fragment.location.getmName());
		AnalyticsTracker.trackAction(fragment.getActivity(), fragment.session, fragment.location.getmName(), "Website");
	}
}
