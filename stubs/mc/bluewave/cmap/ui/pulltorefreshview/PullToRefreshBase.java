// Stand-in for the vendored pull-to-refresh library: a vertical layout with a loading header above a
// refreshable view. Pulling down while the view is at its top opens the header; letting go past the
// threshold shows the refreshing label and calls the listener until onRefreshComplete.
package mc.bluewave.cmap.ui.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.PullMode;
import unnamed.PullRefreshListener;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	private static final int THRESHOLD_DP = 64;
	private static final float FRICTION = 2f;

	private final LoadingLayout header;
	private final T refreshableView;
	private final int threshold;
	private final int touchSlop;
	private PullMode mode = PullMode.PULL_FROM_START;
	private PullRefreshListener<T> listener;
	private boolean refreshing;
	private boolean dragging;
	private float initialY;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		threshold = (int) (THRESHOLD_DP * context.getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new LoadingLayout(context);
		super.addView(header, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		refreshableView = createRefreshableView(context, attrs);
		super.addView(refreshableView, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the refreshable view shows its top, so a downward pull opens the header. */
	protected abstract boolean isReadyForPull();

	public final T getRefreshableView() {
		return refreshableView;
	}

	/** Children declared in XML go inside the refreshable view. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (refreshableView instanceof ViewGroup)
			((ViewGroup) refreshableView).addView(child, index, params);
		else
			super.addView(child, index, params);
	}

	public void setMode(PullMode mode) {
		this.mode = mode;
		if (mode == PullMode.DISABLED && !refreshing)
			setHeaderHeight(0);
	}

	public PullMode getMode() {
		return mode;
	}

	public void setOnRefreshListener(PullRefreshListener<T> listener) {
		this.listener = listener;
	}

	public LoadingLayout getLoadingLayoutProxy() {
		return header;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public void onRefreshComplete() {
		refreshing = false;
		header.showPull();
		setHeaderHeight(0);
	}

	private void setHeaderHeight(int height) {
		header.getLayoutParams().height = height;
		header.requestLayout();
	}

	private boolean canPull() {
		return mode != PullMode.DISABLED && !refreshing && isReadyForPull();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			initialY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && canPull() && ev.getY() - initialY > touchSlop)
				dragging = true;
			break;
		default:
			dragging = false;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			initialY = ev.getY();
			return canPull();
		case MotionEvent.ACTION_MOVE:
			if (!dragging && canPull())
				dragging = true;
			if (dragging) {
				int height = (int) Math.max(0, (ev.getY() - initialY) / FRICTION);
				setHeaderHeight(height);
				if (height >= threshold)
					header.showRelease();
				else
					header.showPull();
			}
			return dragging;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!dragging)
				return false;
			dragging = false;
			if (header.getLayoutParams().height >= threshold) {
				refreshing = true;
				setHeaderHeight(threshold);
				header.showRefreshing();
				if (listener != null)
					listener.onRefresh(this);
			} else {
				onRefreshComplete();
			}
			return true;
		default:
			return false;
		}
	}

	/** The header shown while pulling: a spinner while refreshing and the label of the current step. */
	public static class LoadingLayout extends LinearLayout {
		private final TextView label;
		private final ProgressBar progress;
		private final CharSequence[] labels = { "Pull to refresh", "Release to refresh", "Loading..." };
		private int step;

		LoadingLayout(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
			addView(progress);
			label = new TextView(context);
			label.setPadding(16, 0, 16, 0);
			addView(label);
			show(0);
		}

		public void setPullLabel(CharSequence text) {
			labels[0] = text;
			show(step);
		}

		public void setReleaseLabel(CharSequence text) {
			labels[1] = text;
			show(step);
		}

		public void setRefreshingLabel(CharSequence text) {
			labels[2] = text;
			show(step);
		}

		void showPull() {
			show(0);
		}

		void showRelease() {
			show(1);
		}

		void showRefreshing() {
			show(2);
		}

		/** Step 0 pull, 1 release, 2 refreshing (with the spinner). */
		private void show(int step) {
			this.step = step;
			progress.setVisibility(step == 2 ? View.VISIBLE : View.GONE);
			label.setText(labels[step]);
		}
	}
}
