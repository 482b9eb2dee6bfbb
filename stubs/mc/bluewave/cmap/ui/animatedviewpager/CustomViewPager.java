// Stand-in for the vendored animated view pager library: a support ViewPager that keeps the object
// its adapter made for each position (addPage) so it can find that page's view again (getPageView),
// and that turns the pages with the TransitionEffect it is given while they scroll.
package mc.bluewave.cmap.ui.animatedviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import unnamed.TransitionEffect;

public class CustomViewPager extends ViewPager {

	private static final float TABLET_ANGLE = 30f;
	private static final float ROTATE_ANGLE = 15f;

	private final SparseArray<Object> pages = new SparseArray<Object>();
	private TransitionEffect effect = TransitionEffect.Standard;

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		this.effect = effect;
		setPageTransformer(true, new EffectTransformer());
	}

	public TransitionEffect getTransitionEffect() {
		return effect;
	}

	/** Remembers the page object the adapter made for this position. */
	public void addPage(Object page, int position) {
		pages.put(position, page);
	}

	/** The child view showing the page kept for this position, or null when it is not attached. */
	public View getPageView(int position) {
		Object page = pages.get(position);
		PagerAdapter adapter = getAdapter();
		if (page == null || adapter == null)
			return null;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (adapter.isViewFromObject(child, page))
				return child;
		}
		return null;
	}

	/** Position runs from -1 (page fully to the left) through 0 (centred) to 1 (fully to the right). */
	private class EffectTransformer implements PageTransformer {
		@Override
		public void transformPage(View page, float position) {
			float p = Math.max(-1f, Math.min(1f, position));
			switch (effect) {
			case Tablet:
				page.setPivotX(page.getWidth() / 2f);
				page.setPivotY(page.getHeight() / 2f);
				page.setRotation(0f);
				page.setRotationY(-TABLET_ANGLE * p);
				break;
			case RotateUp:
				page.setPivotX(page.getWidth() / 2f);
				page.setPivotY(0f);
				page.setRotationY(0f);
				page.setRotation(-ROTATE_ANGLE * p);
				break;
			default:
				page.setRotation(0f);
				page.setRotationY(0f);
			}
		}
	}
}
