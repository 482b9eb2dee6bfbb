// Stand-in for the vendored view pager indicator library's title strip: draws the pager's page titles
// (the current one centred in the selected colour, its neighbours at the edges) over a footer line
// with an underline below the current title; follows the pager as it scrolls, and a tap on the left
// or right third turns to the previous or next page.
package mc.bluewave.cmap.ui.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.TitlePageIndicatorStateCreator;

public class TitlePageIndicator extends PagerIndicatorBase {

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint footerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private int textColor = Color.GRAY;
	private int selectedColor = Color.WHITE;

	public TitlePageIndicator(Context context) {
		this(context, null);
	}

	public TitlePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		textPaint.setTextSize(15 * context.getResources().getDisplayMetrics().scaledDensity);
		footerPaint.setColor(Color.WHITE);
		footerPaint.setStyle(Paint.Style.FILL);
	}

	public void setTextColor(int color) {
		textColor = color;
		invalidate();
	}

	public void setSelectedColor(int color) {
		selectedColor = color;
		invalidate();
	}

	public void setFooterColor(int color) {
		footerPaint.setColor(color);
		invalidate();
	}

	/** Text size in pixels. */
	public void setTextSize(float size) {
		textPaint.setTextSize(size);
		requestLayout();
	}

	public void setTypeface(Typeface typeface) {
		textPaint.setTypeface(typeface);
		requestLayout();
	}

	private float footerLineHeight() {
		return 2 * density;
	}

	private float footerIndicatorHeight() {
		return 4 * density;
	}

	private float titlePadding() {
		return 8 * density;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = MeasureSpec.getSize(heightMeasureSpec);
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			Paint.FontMetrics fm = textPaint.getFontMetrics();
			height = (int) Math.ceil(fm.descent - fm.ascent + 2 * titlePadding() + footerLineHeight() + footerIndicatorHeight())
					+ getPaddingTop() + getPaddingBottom();
		}
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
	}

	private String titleOf(int page) {
		CharSequence title = pager.getAdapter().getPageTitle(page);
		return title == null ? "" : title.toString();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getPageCount();
		if (count == 0)
			return;
		int width = getWidth();
		float half = width / 2f;
		float minLeft = getPaddingLeft();
		float maxRight = width - getPaddingRight();
		float position = currentPage + pageOffset;
		int shown = getShownPage();
		float baseline = getPaddingTop() + titlePadding() - textPaint.ascent();

		// The shown title sits where the scroll puts it; each neighbour is held inside the view but
		// pushed clear of the shown one.
		String shownTitle = titleOf(shown);
		float shownWidth = textPaint.measureText(shownTitle);
		float shownLeft = half + (shown - position) * half - shownWidth / 2;
		for (int i = Math.max(0, shown - 1); i <= Math.min(count - 1, shown + 1); i++) {
			String title = i == shown ? shownTitle : titleOf(i);
			float titleWidth = textPaint.measureText(title);
			float left = half + (i - position) * half - titleWidth / 2;
			if (i < shown)
				left = Math.min(Math.max(left, minLeft), shownLeft - titlePadding() - titleWidth);
			else if (i > shown)
				left = Math.max(Math.min(left, maxRight - titleWidth), shownLeft + shownWidth + titlePadding());
			textPaint.setColor(i == shown ? selectedColor : textColor);
			canvas.drawText(title, left, baseline, textPaint);
		}

		float bottom = getHeight() - getPaddingBottom();
		canvas.drawRect(0, bottom - footerLineHeight(), width, bottom, footerPaint);
		float top = bottom - footerLineHeight() - footerIndicatorHeight();
		canvas.drawRect(shownLeft - titlePadding(), top, shownLeft + shownWidth + titlePadding(), bottom - footerLineHeight(), footerPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (pager == null || getPageCount() == 0)
			return false;
		if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			int shown = getShownPage();
			if (ev.getX() < getWidth() / 3f && shown > 0)
				setCurrentItem(shown - 1);
			else if (ev.getX() > getWidth() * 2f / 3f && shown < getPageCount() - 1)
				setCurrentItem(shown + 1);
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

		public static final Parcelable.Creator<SavedState> CREATOR = new TitlePageIndicatorStateCreator();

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
