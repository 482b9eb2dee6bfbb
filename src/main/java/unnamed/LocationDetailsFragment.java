/*
 * Shows one location's marker image, name, description, address, country, city and zip code, plus
 * buttons for phone, mobile, email, website and map. The location is handled like the itinerary in
 * DirectionFragment: newInstance sets a field, the field is saved as JSON and it is restored in
 * onCreate. onCreateView only finds the views. onActivityCreated fills them when the session is
 * valid and the location is non-null, hiding each row or button whose data is empty. The click
 * listeners hold this fragment and read its package-private session and location. The buttons row
 * gets side padding in landscape, applied at start and on each configuration change.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import mc.bluewave.cmap.models.location.Location;
import mc.bluewave.cmap.ui.StyledButton;
import com.jalneno.gr.R;

public class LocationDetailsFragment extends Fragment {
	private ImageView locationImage;
	private TextView locationName;
	private TextView locationDesc;
	private TextView countryTitle;
	private TextView country;
	private TextView cityTitle;
	private TextView city;
	private TextView zipcodeTitle;
	private TextView zipcode;
	private TextView address;
	private StyledButton phoneButton;
	private StyledButton mobilePhoneButton;
	private StyledButton faxButton;
	private StyledButton emailButton;
	private StyledButton siteButton;
	private StyledButton mapButton;
	private LinearLayout buttonsLayout;
	/**
	 * Package-private because EmailClickListener, FieldClickListener and WebsiteClickListener read
	 * session and location directly from this fragment.
	 */
	AppPreferences session;
	Location location;
	
	/**
	 * The location is kept in a field, not in arguments; the saved state keeps it for a fragment
	 * that the system recreates.
	 */
	public static Fragment newInstance(Location location){
		LocationDetailsFragment fragment = new LocationDetailsFragment();
		fragment.location = location;
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.location_details_fragment, container, false);
		// This relies on onCreate, declared below, having set session; the lifecycle calls
		// onCreate before onCreateView.
		ViewStyler.setBackgroundColorFromConfig(session, rootView);
		
		locationImage = (ImageView)rootView.findViewById(ViewIds.location_image);
		locationName = (TextView)rootView.findViewById(ViewIds.location_name);
		locationDesc = (TextView)rootView.findViewById(ViewIds.location_desc);
		
		countryTitle = (TextView)rootView.findViewById(ViewIds.location_country_title);
		country = (TextView)rootView.findViewById(ViewIds.location_country);
		cityTitle = (TextView)rootView.findViewById(ViewIds.location_city_title);
		city = (TextView)rootView.findViewById(ViewIds.location_city);
		zipcodeTitle = (TextView)rootView.findViewById(ViewIds.location_zipcode_title);
		zipcode = (TextView)rootView.findViewById(ViewIds.location_zipcode);
		address = (TextView)rootView.findViewById(ViewIds.location_address);
		
		buttonsLayout = (LinearLayout)rootView.findViewById(ViewIds.buttons);
		phoneButton = (StyledButton)rootView.findViewById(ViewIds.location_phone);
		mobilePhoneButton = (StyledButton)rootView.findViewById(ViewIds.location_mphone);
		faxButton = (StyledButton)rootView.findViewById(ViewIds.location_fax);
		emailButton = (StyledButton)rootView.findViewById(ViewIds.location_email);
		siteButton = (StyledButton)rootView.findViewById(ViewIds.location_site);
		mapButton = (StyledButton)rootView.findViewById(ViewIds.map);
		return rootView;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = AppPreferences.getInstance(getActivity());
        // A fragment recreated by the system gets its location back from the saved state.
        if (savedInstanceState != null) {
            location = new Gson().fromJson(savedInstanceState.getString("location"), Location.class);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null location is written as JSON null and restored as null, which leaves the views
        // unfilled.
        outState.putString("location", new Gson().toJson(location));
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(AppUtils.isSessionValid(session)){
			if(location != null){
				// The image is shown only when a marker id is present and loadBitmap returns a
				// bitmap; otherwise locationImage keeps its layout visibility.
				if(!AppUtils.isEmpty(location.getmMarker_Id())){
					Bitmap bitmap = AppUtils.loadBitmap(getActivity(), location.getmMarker_Id());
					if(bitmap!=null){
						locationImage.setImageBitmap(bitmap);
						locationImage.setVisibility(View.VISIBLE);
					}
				}
				
				if(!AppUtils.isEmpty(location.getmName())){
					ViewStyler.setTitleText(getActivity(), session, locationName, location.getmName());
				}
				
				if(AppUtils.isEmpty(location.getmDescription())){
					locationDesc.setVisibility(View.GONE);
				}else{
					ViewStyler.setDescriptionText(getActivity(), session, locationDesc, location.getmDescription());
					locationDesc.setVisibility(View.VISIBLE);
				}
				
				if(AppUtils.isEmpty(location.getmAdress())){
					address.setVisibility(View.GONE);
				}else{
					ViewStyler.setAddressText(getActivity(), session, address, location.getmAdress());
					address.setVisibility(View.VISIBLE);
				}
				
				// Empty data hides only the value view of each row; the title view keeps its
				// layout state.
				setupField(countryTitle, country, "L_Country_Text", location.getmCountry());
				setupField(cityTitle, city, "L_City_Text", location.getmCity());
				setupField(zipcodeTitle, zipcode, "L_ZipCode_Text", location.getmZipCode());
				
				// The third argument becomes the analytics action name in FieldClickListener.
				setupLink(phoneButton, location.getmPhone(), "PhoneNumber");
				setupLink(mobilePhoneButton, location.getmMobilePhone(), "MobileNumber");
				
				// The fax button is always hidden, and no fax data is read.
				faxButton.setVisibility(View.GONE);
				setupEmail();
				setupSite();
				setupMap();
				
				// Padding is set once here for the current orientation, and again in
				// onConfigurationChanged.
				applyOrientationPadding(getResources().getConfiguration().orientation);
			}
		}else{
			AppUtils.handleInvalidSession(getActivity());
		}
	}
	
	private void setupEmail(){
		// Needs a non-null email object with at least one recipient. The button shows only the
		// first recipient; for recipients [a, b] it shows a.
		if(location.getmEmail() != null && location.getmEmail().getmTo() != null && location.getmEmail().getmTo().length > 0){
			emailButton.setText(location.getmEmail().getmTo()[0]);
			emailButton.setOnClickListener(new EmailClickListener(this));
			emailButton.setVisibility(View.VISIBLE);
		}else{
			emailButton.setVisibility(View.GONE);
		}
	}

	private void setupSite(){
		if(AppUtils.isEmpty(location.getmURL_Site())){
			siteButton.setVisibility(View.GONE);
		}else{
			String siteText = AppUtils.localize(getActivity(), session, "L_Site_Text");
			// Falls back to the literal 'Web Site' when the localized text is empty.
			if(AppUtils.isEmpty(siteText)){
				siteText = "Web Site";
			}
			siteButton.setText(siteText);
			// A base size of 18 is scaled for the device by ViewStyler.
			siteButton.setTextSize(ViewStyler.scaleFontSize(18, getActivity()));
			siteButton.setOnClickListener(new WebsiteClickListener(this));
			siteButton.setVisibility(View.VISIBLE);
		}
	}
	
	private void setupMap(){
		// Unlike the site button, the map text has no fallback, and the button is shown whatever
		// the location holds.
		mapButton.setText(AppUtils.localize(getActivity(), session, "L_Map_Text"));
		mapButton.setTextSize(ViewStyler.scaleFontSize(18, getActivity()));
		mapButton.setOnClickListener(new MapClickListener(this));
		mapButton.setVisibility(View.VISIBLE);
	}
	
	/**
	 * The title gets the localized key plus ' : '; a key that resolves to 'City' gives 'City : '.
	 */
	private void setupField(TextView label, TextView field, String key, String data){
		if(AppUtils.isEmpty(data)){
			field.setVisibility(View.GONE);
		}else{
			ViewStyler.setHeaderTitleText(getActivity(), session, label, AppUtils.localize(getActivity(), session, key) + " : ");
			ViewStyler.setFontText(getActivity(), session, field, data);
			field.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The number is both the button text and the value FieldClickListener dials; an empty number
	 * hides the button.
	 */
	private void setupLink(TextView label, String number, String key){
		if(AppUtils.isEmpty(number)){
			label.setVisibility(View.GONE);
		}else{
			label.setText(number);
			label.setOnClickListener(new FieldClickListener(this, number, key));
			label.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		applyOrientationPadding(newConfig.orientation);
	}
	
	private void applyOrientationPadding(int orientation){
		int padding = 0;
		if(orientation == Configuration.ORIENTATION_LANDSCAPE){
			// Landscape pads both sides by a quarter of the screen width, leaving the middle half
			// for the buttons: a width of 1920 px gives 480 px per side. Other orientations reset
			// the padding to 0.
			padding = AppUtils.getScreenWidth(getActivity()) / 4;
		}
		buttonsLayout.setPadding(padding, 0, padding, 0);
	}

	@Override
	public void onResume() {
		super.onResume();
		if(AppUtils.isSessionValid(session)){
			if(location != null){
				// The item view is tracked on every resume, not once per creation.
				AnalyticsTracker.trackGeolocationItem(getActivity(), session, location.getmName());
			}
		}else{
			AppUtils.handleInvalidSession(getActivity());
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only session is cleared here; location is kept.
		session = null;
		AppUtils.logDebug("[Location Desc Page]","Destroyed", Log.DEBUG);
	}
}
