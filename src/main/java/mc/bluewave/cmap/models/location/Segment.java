package mc.bluewave.cmap.models.location;

import android.text.Html;

/**
 * One step of an itinerary: its instruction (HTML from the route service), distance and duration.
 */
public class Segment {
	private String mInstruction = "";
	private String mDistance = "";
	private String mDuration = "";

	public String getDistance() {
		return mDistance;
	}

	public String getDuration() {
		return mDuration;
	}

	public String getInstruction() {
		return mInstruction;
	}

	public void setDistance(String distance) {
		mDistance = distance;
	}

	public void setDuration(String duration) {
		mDuration = duration;
	}

	public void setInstruction(String instruction) {
		mInstruction = instruction;
	}

	/**
	 * Duration and distance of the step, as the list row's second line.
	 */
	public String getDescription() {
		return mDuration + " - " + mDistance;
	}

	/**
	 * The instruction as plain text.
	 */
	@Override
	public String toString() {
		return mInstruction == null ? null : Html.fromHtml(mInstruction).toString().trim();
	}
}
