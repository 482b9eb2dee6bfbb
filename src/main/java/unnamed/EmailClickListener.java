/*
 * Click handler for the email button of LocationDetailsFragment: opens an email to the location's
 * email data and records an 'Email' analytics action.
 */
package unnamed;

import android.view.View;

class EmailClickListener implements View.OnClickListener {
	final LocationDetailsFragment fragment;

	EmailClickListener(LocationDetailsFragment geoLocationFragment) {
		this.fragment = geoLocationFragment;
	}

	@Override
	public void onClick(View v) {
		AppUtils.sendEmail(fragment.getActivity(), null, fragment.location.getmEmail());
		AnalyticsTracker.trackAction(fragment.getActivity(), fragment.session, fragment.location.getmName(), "Email");
	}
}
