/*
 * Refreshes the side menu's User row on the UI thread. Anonymous users see a localized login title
 * and no picture. Other users see their full name and, when the configuration allows pictures, the
 * stored user picture. The row is hidden when the configuration hides the user entry, and nothing
 * happens if no view is tagged User.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class UserMenuUpdater implements Runnable
{
	final Context context;
	final AppPreferences settings;
	final boolean updateTitle;
	final boolean showPicture;
	UserMenuUpdater(Context ctx, AppPreferences options, boolean userAction, boolean profileStateChanged) {
		this.context = ctx;
		this.settings = options;
		// showPicture comes from userAction and updateTitle from profileStateChanged.
		this.showPicture = userAction;
		this.updateTitle = profileStateChanged;
	}


	@Override
	public void run()
	{

		View v = CmapApplication.actionsContentView.getActionsContainer().findViewWithTag(
				"User");
		if (v != null) {
			if (CmapApplication.applicationConfig.isSideMenuDisplayUser()) {
				TextView userTitle = (TextView) v.findViewById(ViewIds.label);
				ImageView userImg = (ImageView) v.findViewById(ViewIds.rightImage);
				String username = "";
				if (PushRegistrar
						.isAnonymousUser()) {
					username = AppUtils
							.localized(context, settings, "L_SideMenuLoginTitle_Text");
					userImg.setVisibility(View.GONE);
				} else {
					username = CmapApplication.currentUser.getUserFullName();

					if (CmapApplication.applicationConfig
							.isSideMenuDisplayUserPicture()
							) {
						// When showPicture is false, the image is left as it was, neither loaded
						// nor hidden.
						if (showPicture) {
							Bitmap bitmap = AppUtils
									.loadUserPicture(context);
							if (bitmap != null)
								userImg.setImageBitmap(bitmap
								);
							else
								userImg.setVisibility(View.GONE);
						}
					} else {
						userImg.setVisibility(View.GONE);
					}

				}
				// With updateTitle, the row is restyled with the name as is. Otherwise the name is
				// set in upper case, and only when showPicture is true; with both flags false, the
				// title is left unchanged.
				if (updateTitle) {
					View topBorder = v.findViewById(ViewIds.topBorder);
					View bottomBorder = v.findViewById(ViewIds.bottomBorder);

					LayoutStyler.styleUserRow(context, v, topBorder, bottomBorder,
							userTitle, username);

				} else {
					if (showPicture) {
						userTitle.setText(username.toUpperCase());

					}
				}

			} else {
				v.setVisibility(View.GONE);
			}
		}
		AppUtils.logEvent("[Side Menu User]", "Updated");
	}
}
