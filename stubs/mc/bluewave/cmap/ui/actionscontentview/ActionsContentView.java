// Stand-in for the vendored ActionsContentView library (a side menu that slides out from under the
// content). Written from the app's calls: the first child given in XML is the actions (menu) panel,
// the next ones form the content; showActions/showContent/toggleActions slide the content aside and back.
package mc.bluewave.cmap.ui.actionscontentview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ActionsContentView extends ViewGroup {

	private static final int SLIDE_DURATION_MS = 250;
	private static final int CONTENT_SPACING_DP = 56;

	private final FrameLayout actionsContainer;
	private final FrameLayout contentContainer;
	private final int contentSpacing;
	private boolean containersAdded;
	private boolean actionsShown;
	private int contentOffset;
	private ValueAnimator slide;

	public ActionsContentView(Context context) {
		this(context, null);
	}

	public ActionsContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		contentSpacing = (int) (CONTENT_SPACING_DP * context.getResources().getDisplayMetrics().density);
		actionsContainer = new FrameLayout(context);
		contentContainer = new FrameLayout(context);
		actionsContainer.setVisibility(View.INVISIBLE);
		super.addView(actionsContainer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		super.addView(contentContainer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		containersAdded = true;
	}

	/** The panel holding the side menu. */
	public ViewGroup getActionsContainer() {
		return actionsContainer;
	}

	public boolean isActionsShown() {
		return actionsShown;
	}

	public void showActions() {
		actionsShown = true;
		slideTo(actionsWidth());
	}

	public void showContent() {
		actionsShown = false;
		slideTo(0);
	}

	public void toggleActions() {
		if (actionsShown)
			showContent();
		else
			showActions();
	}

	private int actionsWidth() {
		return Math.max(0, getWidth() - contentSpacing);
	}

	private void slideTo(final int target) {
		if (slide != null)
			slide.cancel();
		actionsContainer.setVisibility(View.VISIBLE);
		slide = ValueAnimator.ofInt(contentOffset, target);
		slide.setDuration(SLIDE_DURATION_MS);
		slide.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				moveContent((Integer) animation.getAnimatedValue());
			}
		});
		slide.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				moveContent(target);
				if (target == 0)
					actionsContainer.setVisibility(View.INVISIBLE);
			}
		});
		slide.start();
	}

	private void moveContent(int offset) {
		contentOffset = offset;
		contentContainer.offsetLeftAndRight(offset - contentContainer.getLeft());
		invalidate();
	}

	/** The first child declared in XML goes to the actions panel, the others to the content. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (!containersAdded) {
			super.addView(child, index, params);
			return;
		}
		FrameLayout target = actionsContainer.getChildCount() == 0 && contentContainer.getChildCount() == 0
				? actionsContainer : contentContainer;
		target.addView(child, new FrameLayout.LayoutParams(params.width, params.height));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		actionsContainer.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - contentSpacing), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		contentContainer.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		if (slide == null || !slide.isRunning())
			contentOffset = actionsShown ? actionsWidth() : 0;
		actionsContainer.layout(0, 0, Math.max(0, width - contentSpacing), b - t);
		contentContainer.layout(contentOffset, 0, contentOffset + width, b - t);
	}

	/** While the menu is open, a touch on the visible strip of content closes it. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return actionsShown && ev.getX() >= contentOffset;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!actionsShown || ev.getX() < contentOffset)
			return false;
		if (ev.getActionMasked() == MotionEvent.ACTION_UP)
			showContent();
		return true;
	}
}
