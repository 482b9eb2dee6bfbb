/*
 * Click handler for the phone buttons of LocationDetailsFragment: dials the stored number and
 * records an analytics action named by type, under the location's name.
 */
package unnamed;

import android.view.View;

class FieldClickListener implements View.OnClickListener {
	final LocationDetailsFragment fragment;
	final String type;
	final String label;

	/**
	 * The argument order differs from the field order: label carries the number to dial, and type
	 * is the analytics action name.
	 */
	FieldClickListener(LocationDetailsFragment geoLocationFragment, String label, String type) {
		this.fragment = geoLocationFragment;
		this.label = label;
		this.type = type;
	}

	@Override
	public void onClick(View v) {
		AppUtils.dialPhone(fragment.getActivity(), fragment.session, label);
		AnalyticsTracker.trackAction(fragment.getActivity(), fragment.session, fragment.location.getmName(), type);
	}
}
