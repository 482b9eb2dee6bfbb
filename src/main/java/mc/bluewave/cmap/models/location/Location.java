/*
 * Describes one place on the map: an id and a LatLng position fixed at construction, plus name,
 * address, contact numbers, email, website, zip code, city, country, description and a marker id.
 * The setters for name, address and description pass the value through AppUtils.cleanText; every
 * other field is stored as given.
 */
package mc.bluewave.cmap.models.location;

import com.google.android.gms.maps.model.LatLng;

import mc.bluewave.cmap.models.Email;

import unnamed.AppUtils;

public class Location {

	/**
	 * Position and id have no setters, so they keep the values given to the constructor.
	 */
	private LatLng mPosition;
	private String mId;

	private String mName;
	private String mAdress;
	private String mMobilePhone;
	private String mPhone;
	private String mFax;
	private Email mEmail;
	private String mURL_Site;
	private String mZipCode;
	private String mCity;
	private String mCountry;
	private String mDescription;
	private String mMarker_Id;

	/**
	 * Every field other than id and position stays null until its setter runs.
	 */
	public Location (String id, LatLng position){
		mId=id;
		mPosition=position;
	}

	/**
	 * Stores name and address as passed, without AppUtils.cleanText; call setmName or setmAdress
	 * afterwards if the cleaned form is needed.
	 */
	public Location (String id, LatLng position, String name, String adress){
		mId = id;
		mPosition = position;
		mName = name;
		mAdress = adress;
	}

	public String getmAdress() {
		return mAdress;
	}

	public String getmCity() {
		return mCity;
	}

	public String getmCountry() {
		return mCountry;
	}

	public String getmDescription() {
		return mDescription;
	}

	public Email getmEmail() {
		return mEmail;
	}

	public String getmFax() {
		return mFax;
	}

	public String getmId() {
		return mId;
	}

	public String getmMarker_Id() {
		return mMarker_Id;
	}

	public String getmMobilePhone() {
		return mMobilePhone;
	}

	public String getmName() {
		return mName;
	}

	public String getmPhone() {
		return mPhone;
	}

	public LatLng getmPosition() {
		return mPosition;
	}

	public String getmURL_Site() {
		return mURL_Site;
	}

	public String getmZipCode() {
		return mZipCode;
	}

	public void setmAdress(String mAdress) {
		this.mAdress = AppUtils.cleanText(mAdress);
	}

	public void setmCity(String mCity) {
		this.mCity = mCity;
	}

	public void setmCountry(String mCountry) {
		this.mCountry = mCountry;
	}

	public void setmDescription(String mDescription) {
		this.mDescription = AppUtils.cleanText(mDescription);
	}

	public void setmEmail(Email mEmail) {
		this.mEmail = mEmail;
	}

	public void setmFax(String mFax) {
		this.mFax = mFax;
	}

	public void setmMarker_Id(String mMarker_Id) {
		this.mMarker_Id = mMarker_Id;
	}

	public void setmMobilePhone(String mMobilePhone) {
		this.mMobilePhone = mMobilePhone;
	}

	public void setmName(String mName) {
		this.mName = AppUtils.cleanText(mName);
	}

	public void setmPhone(String mPhone) {
		this.mPhone = mPhone;
	}

	public void setmURL_Site(String mURL_Site) {
		this.mURL_Site = mURL_Site;
	}

	public void setmZipCode(String mZipCode) {
		this.mZipCode = mZipCode;
	}
}
