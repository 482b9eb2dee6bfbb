/*
 * Ready callback that replaces a container's contents with a single TextView rendering the given
 * HTML text, in the font colour from the application config.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class HtmlMessageUpdater implements ReadyCallback
{
	final ViewGroup container;
	final Context context;
	final AppPreferences session;
	final String text;

	HtmlMessageUpdater(ViewGroup container, Context context, AppPreferences session, String text)
	{
		this.container = container;
		this.context = context;
		this.session = session;
		this.text = text;
	}

	@Override
	public void onReady()
	{
		// Removing all views first means each onReady call leaves exactly one message view rather
		// than stacking new ones.
		container.removeAllViews();

		TextView textView = new TextView(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
																		 RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(10, 20, 10, 20);
		// The value -1 is RelativeLayout.TRUE, so this rule pins the text to the top of the
		// parent.
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);

		container.addView(textView, lp);

		textView.setTextSize(18);
		textView.setTextColor(session.getApplicationConfig().getFontColor());
		textView.setText(Html.fromHtml(text));

		textView.setVisibility(View.VISIBLE);
	}
}
