/*
 * Shows one itinerary's name, total duration, total distance and segment list, styled from the app
 * configuration. newInstance puts the itinerary in a field. onSaveInstanceState writes it as JSON
 * and onCreate reads it back, so a recreated fragment has it again. onCreateView finds the views
 * and sets the localized duration and distance labels. onActivityCreated then fills them, but only
 * when the session is valid and the itinerary is non-null; an invalid session is handed to
 * AppUtils instead. onDestroy drops both the itinerary and session references.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import mc.bluewave.cmap.models.location.Itinerary;
import com.jalneno.gr.R;

public class DirectionFragment extends BaseFragment {
	private Itinerary itinerary;
	private AppPreferences session;
	private TextView roadTitle;
	private TextView roadDurationTitle;
	private TextView roadDuration;
	private TextView roadDistanceTitle;
	private TextView roadDistance;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = AppPreferences.getInstance(getActivity());
		// The returned configuration is not kept here.
		session.getApplicationConfig();
		// A fragment recreated by the system gets its itinerary back from the saved state.
		if (savedInstanceState != null) {
			itinerary = new Gson().fromJson(savedInstanceState.getString("itinerary"), Itinerary.class);
		}
    }

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// A null itinerary is written as the JSON literal null, which Gson reads back in onCreate
		// as null, so onActivityCreated then fills nothing.
		outState.putString("itinerary", new Gson().toJson(itinerary));
	}
	
	/**
	 * The itinerary lives in a field, not in arguments; the saved state keeps it for a fragment
	 * that the system recreates.
	 */
	public static BaseFragment newInstance(Itinerary itineraries){
		DirectionFragment fragment = new DirectionFragment();
		fragment.itinerary = itineraries;
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.directionlist_fragment, container, false);
		// session is already set because the lifecycle runs onCreate before onCreateView.
		ViewStyler.setBackgroundColorFromConfig(session, rootView);
		
		roadTitle = (TextView)rootView.findViewById(ViewIds.roadTitle);
		
		roadDurationTitle = (TextView)rootView.findViewById(ViewIds.roadDuration_title);
		// The titles take their colour from the static application config, while the value views
		// are styled later, in onActivityCreated.
		roadDurationTitle.setTextColor(CmapApplication.applicationConfig.getTitleFontColor());
		// The localized text gets ': ' appended, so a key that resolves to 'Duration' shows as
		// 'Duration: '.
		roadDurationTitle.setText(AppUtils.localize(getActivity(), session, "L_Duration_Text") + ": ");
		roadDurationTitle.setVisibility(View.VISIBLE);
		
		roadDuration = (TextView)rootView.findViewById(ViewIds.roadDuration);
		
		roadDistanceTitle = (TextView)rootView.findViewById(ViewIds.roadDistance_title);
		roadDistanceTitle.setTextColor(CmapApplication.applicationConfig.getTitleFontColor());
		roadDistanceTitle.setText(AppUtils.localize(getActivity(), session, "L_Distance_Text") + ": ");
		roadDistanceTitle.setVisibility(View.VISIBLE);
		
		roadDistance = (TextView)rootView.findViewById(ViewIds.roadDistance);
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// All views found in onCreateView are in place here, since onActivityCreated follows it.
		if(AppUtils.isSessionValid(session)){
			if(itinerary != null){
				if(!AppUtils.isEmpty(itinerary.getmName())){
					ViewStyler.setTitleText(getActivity(), session, roadTitle, itinerary.getmName());
				}else{
					// With no name, the title and both label views are hidden, but the duration
					// and distance values below are still filled.
					roadTitle.setVisibility(View.GONE);
					roadDurationTitle.setVisibility(View.GONE);
					roadDistanceTitle.setVisibility(View.GONE);
				}
				
				ViewStyler.setFontText(getActivity(), session, roadDuration, itinerary.getmTotalDuration());
				ViewStyler.setFontText(getActivity(), session, roadDistance, itinerary.getmTotalDistance());
				ViewStyler.createParentItemButton(getActivity(), session, getFragmentTag());
				// The segments are shown through BaseFragment's list adapter, tagged with the
				// string 'list-direction'.
				setListAdapter(new ItemListAdapter(getActivity(), session, itinerary.getSegmentList(), "list-direction"));
			}
		}else{
			AppUtils.handleInvalidSession(getActivity());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both references are cleared after super, so later reads of these fields in this instance
		// see null.
		itinerary = null;
		session = null;
		AppUtils.logDebug("[Direction Page]","Destroyed", Log.DEBUG);
	}
}
