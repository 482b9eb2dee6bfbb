package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import mc.bluewave.cmap.ui.viewpagerindicator.LinePageIndicator;

/**
 * The framework calls createFromParcel and newArray, which delegate to the two public helpers
 * below.
 */
public final class LinePageIndicatorStateCreator implements Parcelable.Creator<LinePageIndicator.SavedState> {

    public LinePageIndicator.SavedState readState(Parcel in) {
        // The second constructor argument is always null here.
        return new LinePageIndicator.SavedState(in, null);
    }

    public LinePageIndicator.SavedState[] newStateArray(int size) {
        // Every entry starts as null; a negative size throws NegativeArraySizeException.
        return new LinePageIndicator.SavedState[size];
    }

    /**
     * Create a new instance of the Parcelable class, instantiating it
     * from the given Parcel whose data had previously been written by
     * {@link Parcelable#writeToParcel Parcelable.writeToParcel()}.
     *
     * @param source The Parcel to read the object's data from.
     * @return Returns a new instance of the Parcelable class.
     */
    @Override
    public LinePageIndicator.SavedState createFromParcel(Parcel source) {
        return readState(source);
    }

    /**
     * Create a new array of the Parcelable class.
     *
     * @param size Size of the array.
     * @return Returns an array of the Parcelable class, with every entry
     * initialized to null.
     */
    @Override
    public LinePageIndicator.SavedState[] newArray(int size) {
        return newStateArray(size);
    }
}
