/*
 * Holds one itinerary: an id, a name, total duration and distance as strings, its list of segments
 * and the polyline of points along it. The constructor fixes the id and sets both totals to empty
 * strings. Name, segments and polyline stay null until their setters run, and the getters return
 * the stored lists themselves.
 */
package mc.bluewave.cmap.models.location;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class Itinerary {
	private String mId;
	private String mName;
	private String mTotalDuration;
	private String mTotalDistance;

	private ArrayList<Segment> mSegmentList;

	private ArrayList<LatLng> mPolyline;
	
	public Itinerary (String id){
		mTotalDistance= "";
		mTotalDuration="";
		mId=id;
	}

	public ArrayList<Segment> getSegmentList() {
		return mSegmentList;
	}

	public String getmId() {
		return mId;
	}

	public String getmName() {
		return mName;
	}

	public ArrayList<LatLng> getmPolyline() {
		return mPolyline;
	}

	public String getmTotalDistance() {
		return mTotalDistance;
	}

	public String getmTotalDuration() {
		return mTotalDuration;
	}



	public void setSegmentList(ArrayList<Segment> value) {
		mSegmentList = value;
	}


	public void setmName(String mName) {
		this.mName = mName;
	}

	public void setmPolyline(ArrayList<LatLng> mPolyline) {
		this.mPolyline = mPolyline;
	}

	public void setmTotalDistance(String mTotalDistance) {
		this.mTotalDistance = mTotalDistance;
	}

	public void setmTotalDuration(String mTotalDuration) {
		this.mTotalDuration = mTotalDuration;
	}

}
