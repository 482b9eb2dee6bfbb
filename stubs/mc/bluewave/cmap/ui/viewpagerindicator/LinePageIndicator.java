// Stand-in for the vendored view pager indicator library's line indicator: one short line per page,
// centred, the current page's line in the selected colour; follows the pager as it scrolls, and a
// tap on a line turns to that page.
package mc.bluewave.cmap.ui.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.LinePageIndicatorStateCreator;

public class LinePageIndicator extends PagerIndicatorBase {

	private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float lineWidth;
	private final float gapWidth;

	public LinePageIndicator(Context context) {
		this(context, null);
	}

	public LinePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		lineWidth = 12 * density;
		gapWidth = 4 * density;
		selectedPaint.setStrokeWidth(3 * density);
		unselectedPaint.setStrokeWidth(3 * density);
		selectedPaint.setColor(Color.WHITE);
		unselectedPaint.setColor(Color.GRAY);
	}

	public void setSelectedColor(int color) {
		selectedPaint.setColor(color);
		invalidate();
	}

	public void setUnselectedColor(int color) {
		unselectedPaint.setColor(color);
		invalidate();
	}

	private float linesStart(int count) {
		float total = count * lineWidth + Math.max(0, count - 1) * gapWidth;
		return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2f;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
			int count = getPageCount();
			int wanted = (int) Math.ceil(count * lineWidth + Math.max(0, count - 1) * gapWidth) + getPaddingLeft() + getPaddingRight();
			width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(wanted, width) : wanted;
		}
		int height = MeasureSpec.getSize(heightMeasureSpec);
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			int wanted = (int) Math.ceil(selectedPaint.getStrokeWidth()) + getPaddingTop() + getPaddingBottom();
			height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getPageCount();
		if (count == 0)
			return;
		float start = linesStart(count);
		float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		int shown = getShownPage();
		for (int i = 0; i < count; i++) {
			float x = start + i * (lineWidth + gapWidth);
			canvas.drawLine(x, y, x + lineWidth, y, i == shown ? selectedPaint : unselectedPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int count = getPageCount();
		if (pager == null || count == 0)
			return false;
		if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			int page = (int) Math.floor((ev.getX() - linesStart(count) + gapWidth / 2) / (lineWidth + gapWidth));
			if (page >= 0 && page < count)
				setCurrentItem(page);
		}
		return true;
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.currentPage = currentPage;
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		currentPage = saved.currentPage;
		invalidate();
	}

	public static class SavedState extends View.BaseSavedState {

		public static final Parcelable.Creator<SavedState> CREATOR = new LinePageIndicatorStateCreator();

		int currentPage;

		public SavedState(Parcelable superState) {
			super(superState);
		}

		public SavedState(Parcel in, ClassLoader loader) {
			super(in);
			currentPage = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(currentPage);
		}
	}
}
