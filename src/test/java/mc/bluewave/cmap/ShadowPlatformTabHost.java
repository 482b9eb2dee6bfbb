package mc.bluewave.cmap;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Puts the platform's own TabHost (and TabSpec) back in place of Robolectric's legacy shadows,
 * which keep their own tab list and indicator and tell the tab listener of a change (with a null
 * tag) even when there is no tab, where the platform does nothing. No method is shadowed: the real
 * TabHost code runs.
 */
@Implements(TabHost.class)
public class ShadowPlatformTabHost extends ShadowViewGroup {

	/** The platform's TabSpec, so the indicator and content it is given reach the real TabHost. */
	@Implements(TabHost.TabSpec.class)
	public static class PlatformTabSpec {
	}
}
