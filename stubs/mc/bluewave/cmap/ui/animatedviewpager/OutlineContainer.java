// Stand-in for the vendored animated view pager library's page wrapper: a FrameLayout holding one
// page as its first child and drawing a thin outline around it.
package mc.bluewave.cmap.ui.animatedviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class OutlineContainer extends FrameLayout {

	private final Paint outline = new Paint();

	public OutlineContainer(Context context) {
		this(context, null);
	}

	public OutlineContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		outline.setStyle(Paint.Style.STROKE);
		outline.setColor(Color.GRAY);
		outline.setStrokeWidth(context.getResources().getDisplayMetrics().density);
		setWillNotDraw(false);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		float half = outline.getStrokeWidth() / 2f;
		canvas.drawRect(half, half, getWidth() - half, getHeight() - half, outline);
	}
}
