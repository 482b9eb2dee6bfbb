// Stand-in for the vendored view pager indicator library: the saved state of a TitlePageIndicator
// (the page it showed), rebuilt from a parcel by the app's TitlePageIndicatorStateCreator.
package mc.bluewave.cmap.ui.viewpagerindicator;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import unnamed.TitlePageIndicatorStateCreator;

public class TitlePageIndicator$SavedState extends View.BaseSavedState {

	public static final Parcelable.Creator<TitlePageIndicator$SavedState> CREATOR = new TitlePageIndicatorStateCreator();

	int currentPage;

	public TitlePageIndicator$SavedState(Parcelable superState) {
		super(superState);
	}

	public TitlePageIndicator$SavedState(Parcel in, ClassLoader loader) {
		super(in);
		currentPage = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(currentPage);
	}
}
