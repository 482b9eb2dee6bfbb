package mc.bluewave.cmap.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

import mc.bluewave.cmap.models.ApplicationConfig;
import unnamed.CmapApplication;

/**
 * The app's button: takes its background gradient, text colours, font, style and size from the
 * downloaded application configuration (the Button* entries), with the "Clicked" set while pressed.
 */
public class StyledButton extends Button {

	private static final int[] PRESSED = { android.R.attr.state_pressed };

	public StyledButton(Context context) {
		super(context);
		applyConfig();
	}

	public StyledButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyConfig();
	}

	public StyledButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyConfig();
	}

	private void applyConfig() {
		ApplicationConfig config = CmapApplication.applicationConfig;
		if (config == null) {
			return;
		}
		StateListDrawable background = new StateListDrawable();
		background.addState(PRESSED, new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { config.getButtonBackgroundColorClicked(), config.getButtonBackgroundColor2Clicked() }));
		background.addState(new int[0], new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { config.getButtonBackgroundColor(), config.getButtonBackgroundColor2() }));
		setBackground(background);
		setTextColor(new ColorStateList(new int[][] { PRESSED, new int[0] },
				new int[] { config.getButtonFontColorClicked(), config.getButtonFontColor() }));
		applyFont(false);
	}

	/** Font name, style and size: the pressed set while the button is held down, the normal one otherwise. */
	private void applyFont(boolean pressed) {
		ApplicationConfig config = CmapApplication.applicationConfig;
		Typeface typeface = pressed ? config.getButtonFontNameClicked() : config.getButtonFontName();
		int style = pressed ? config.getButtonFontStyleClicked() : config.getButtonFontStyle();
		int size = pressed ? config.getButtonFontSizeClicked() : config.getButtonFontSize();
		if (typeface != null || (style >= Typeface.NORMAL && style <= Typeface.BOLD_ITALIC)) {
			setTypeface(typeface, style >= Typeface.NORMAL && style <= Typeface.BOLD_ITALIC ? style : Typeface.NORMAL);
		}
		if (size > 0) {
			setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		}
	}

	@Override
	public void setPressed(boolean pressed) {
		boolean changed = pressed != isPressed();
		super.setPressed(pressed);
		if (changed && CmapApplication.applicationConfig != null) {
			applyFont(pressed);
		}
	}
}
