// Stand-in for the vendored view pager indicator library: the saved state of a LinePageIndicator
// (the page it showed), rebuilt from a parcel by the app's LinePageIndicatorStateCreator.
package mc.bluewave.cmap.ui.viewpagerindicator;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import unnamed.LinePageIndicatorStateCreator;

public class LinePageIndicator$SavedState extends View.BaseSavedState {

	public static final Parcelable.Creator<LinePageIndicator$SavedState> CREATOR = new LinePageIndicatorStateCreator();

	int currentPage;

	public LinePageIndicator$SavedState(Parcelable superState) {
		super(superState);
	}

	public LinePageIndicator$SavedState(Parcel in, ClassLoader loader) {
		super(in);
		currentPage = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(currentPage);
	}
}
