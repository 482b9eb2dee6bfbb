/*
 * Applies the side menu's colours, fonts, heights and gradients to views, reading every value from
 * the static CmapApplication.applicationConfig and handing text and drawable work to ViewStyler
 * and ViewUtils. Each public method is static, stands alone and wraps its steps in one try block.
 * All but showNotificationBadge swallow any exception, so a failure midway keeps the steps already
 * run and skips the rest. The row stylers end by calling styleBorders to colour the row's top and
 * bottom border views.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import mc.bluewave.cmap.ui.pulltorefreshview.PullToRefreshScrollView;
import com.jalneno.gr.R;

public class LayoutStyler 
{
	/**
	 * Wraps the text in a font tag carrying the given colour, plus italic and bold tags, before
	 * Html.fromHtml parses it. For example, text "Loading" with colour c becomes <font
	 * color="c"><i><b>Loading</b></i></font>.
	 */
	private static Spanned buildColoredHtml(String text, String color)
	{
		return Html.fromHtml("<font color=\"" + color + "\"><i><b>" + text + "</b></i></font>");
	}
	
	public static void styleBackground(Context context, View mainView)
	{			
		// A failure while reading the config, or a null view, is swallowed and leaves the view's
		// background unchanged.
		try
		{
			mainView.setBackgroundColor(CmapApplication.applicationConfig.getSideMenuBackgroundColor());
		}				
		catch (Exception ignored)
		{
		} 
	}
	
	public static void styleBorders(View topBorderView, View bottomBorderView)
	{
		try
		{
			// Both borders share one try block, so if colouring the top border fails, the bottom
			// border is not coloured either.
			topBorderView.setBackgroundColor(CmapApplication.applicationConfig.getSideMenuTopBorderColor());
			bottomBorderView.setBackgroundColor(CmapApplication.applicationConfig.getSideMenuBottomBorderColor());
		} 
		catch (Exception ignored)
		{}
	}
		    	
	public static void styleItemBackground(Context context, View bg)
	{			
		try
		{			
			GradientDrawable bgDraw = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { CmapApplication.applicationConfig.getSideMenuItemTopBackgroundColor(), CmapApplication.applicationConfig.getSideMenuItemBottomBackgroundColor() });					
						
			ViewUtils.setBackgroundDrawable(bg, bgDraw);
		}				
		catch (Exception ignored)
		{} 		
	}
	    
    public static void styleUserRow(Context context, View userContainer, View topUserBorderView, View bottomUserBorderView, TextView userRowTextView, String username)
	{
    	try
		{
			userContainer.setBackgroundColor(CmapApplication.applicationConfig.getSideMenuUserBackgroundColor());

			// toUpperCase runs before setTextStyle. A null username throws here, so the container
			// keeps its new background but the text and borders stay unstyled.
			ViewStyler.setTextStyle(context, userRowTextView, username.toUpperCase(), CmapApplication.applicationConfig.getSideMenuUserFontColor(), CmapApplication.applicationConfig.getSideMenuUserFontName(), CmapApplication.applicationConfig.getSideMenuUserFontStyle(), CmapApplication.applicationConfig.getSideMenuUserFontSize());
			styleBorders(topUserBorderView, bottomUserBorderView);
		} 
		catch (Exception ignored)
		{}
	}
	
	public static void styleCategoryRow(Context context, View categoryBackground, View topBorderView, View bottomBorderView, TextView categoryRowTextView, String category, boolean hasParentCategory)
	{
    	try
		{
			categoryBackground.setBackgroundColor(CmapApplication.applicationConfig.getSideMenuCategoryBackgroundColor());
			
			// Only rows under a parent category get the folder height; other category rows keep
			// their current height.
			if (hasParentCategory)//set folder layout height
			{
				ViewStyler.setHeaderHeight(context, categoryBackground, DimenIds.sm_folder_height);
			}
			
			ViewStyler.setTextStyle(context, categoryRowTextView, category.toUpperCase(), CmapApplication.applicationConfig.getSideMenuCategoryFontColor(), CmapApplication.applicationConfig.getSideMenuCategoryFontName(), CmapApplication.applicationConfig.getSideMenuCategoryFontStyle(), CmapApplication.applicationConfig.getSideMenuCategoryFontSize());
			styleBorders(topBorderView, bottomBorderView);
		} 
		catch (Exception ignored)
		{}
	}
	
	public static void styleRefreshLabels(Context context, AppPreferences entry, PullToRefreshScrollView mPullRefreshScrollView)
	{
		try
		{			
			mPullRefreshScrollView.setBackgroundColor(CmapApplication.applicationConfig.getSideMenuBackgroundColor());
			
			// The configured colour goes through ViewStyler twice, to an int and back to a string,
			// and that one string colours all three pull-to-refresh labels.
			int refreshColor = ViewStyler.parseColorOrDefault(CmapApplication.applicationConfig.getSideMenuNotifRefreshFontColor());
			
			String refreshColorStr = ViewStyler.getFontColorHex(refreshColor);
			// Each label's text is looked up by key through AppUtils.getLocalizedText for the
			// given entry and then wrapped by buildColoredHtml.
			mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel(buildColoredHtml(AppUtils.getLocalizedText(context, entry, "L_SideMenuPullToRefresh_Text"), refreshColorStr));
			mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel(buildColoredHtml(AppUtils.getLocalizedText(context, entry, "L_SideMenuReleaseToRefresh_Text"), refreshColorStr));
			mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel(buildColoredHtml(AppUtils.getLocalizedText(context, entry, "L_Loading_Text"), refreshColorStr));
		}
		catch(Exception ignored)
		{}
    }
	
	public static void styleHomeRow(Context context, View homeBackground, View topHomeBorderView, View bottomItemBorderView, TextView homeTextView, String homeText)
	{
		try
    	{    		
    		// The home row takes its own top and bottom colours, unlike the flat backgrounds of
    		// the user and category rows.
    		GradientDrawable differientGradient = ViewStyler.createGradient(CmapApplication.applicationConfig.getSideMenuHomeTopBackgroundColor(), CmapApplication.applicationConfig.getSideMenuHomeBottomBackgroundColor());
			
			ViewUtils.setBackgroundDrawable(homeBackground, differientGradient);
    		
    		// The list pairs the home font colour with the shared selected colour, which item rows
    		// also use.
    		ColorStateList differientColorList = ViewStyler.createTextColorList(CmapApplication.applicationConfig.getSideMenuHomeFontColor(), CmapApplication.applicationConfig.getSideMenuFontColorSelected());
    		    		
    		ViewStyler.setTextStyle(context, homeTextView, homeText, differientColorList, CmapApplication.applicationConfig.getSideMenuHomeFontName(), CmapApplication.applicationConfig.getSideMenuHomeFontStyle(), CmapApplication.applicationConfig.getSideMenuHomeFontSize());	    		
    		
    		styleBorders(topHomeBorderView, bottomItemBorderView);
    	}
    	catch (Exception ignored)  	
    	{}
	}
	
	public static void styleItemRow(Context context, View itemContainer, View topBorderView, View bottomBorderView, TextView itemRowTextView, String title, boolean fixHeight)
	{
		try
    	{
    		itemContainer.setBackgroundColor(Color.TRANSPARENT);
    		
    		//if we are at item level fix the height
    		if(fixHeight)
    		{
				// This applies only when fixHeight is true; otherwise the container's height is
				// left as it is.
				ViewStyler.setHeaderHeight(context, itemContainer, DimenIds.sm_item_height);	    		    			
    		}
    		
    		ColorStateList differientColorList = ViewStyler.createTextColorList(CmapApplication.applicationConfig.getSideMenuItemFontColor(), CmapApplication.applicationConfig.getSideMenuFontColorSelected());
    					
    		ViewStyler.setTextStyle(context, itemRowTextView, title, differientColorList, CmapApplication.applicationConfig.getSideMenuItemFontName(), CmapApplication.applicationConfig.getSideMenuItemFontStyle(), CmapApplication.applicationConfig.getSideMenuItemFontSize());
    		    		
    		styleBorders(topBorderView, bottomBorderView);    		    	    		
    	}
    	catch (Exception ignored)
    	{}
	}
	
	public static void showNotificationBadge(Context context, TextView notificationLabel, int value)
	{
		try
		{
			Animation badgeAnimation;
			GradientDrawable notificationBackground;
			
			// Three density-independent pixels are converted to pixels by AppUtils.dpToPixels and
			// used for every corner.
			int BADGE_RADIUS = AppUtils.dpToPixels(context, 3);
			// Eight equal entries follow the layout of GradientDrawable corner-radius arrays,
			// which hold x and y radius pairs for four corners.
			float[] BADGE_RADII = new float[]{ BADGE_RADIUS, BADGE_RADIUS, BADGE_RADIUS, BADGE_RADIUS, BADGE_RADIUS, BADGE_RADIUS, BADGE_RADIUS, BADGE_RADIUS };
	
			notificationBackground = ViewStyler.createGradient(CmapApplication.applicationConfig.getSideMenuNotifBackgroundColor(), CmapApplication.applicationConfig.getSideMenuNotifBackgroundColor());
			notificationBackground = ViewStyler.applyCornerRadii(notificationBackground, BADGE_RADII);
			
			ViewUtils.setBackgroundDrawable(notificationLabel, notificationBackground);
			
			// String concatenation turns the count into decimal text, so 7 shows as "7".
			ViewStyler.setTextStyle(context, notificationLabel, value+"", CmapApplication.applicationConfig.getSideMenuNotifFontColor(), CmapApplication.applicationConfig.getSideMenuNotifFontName(), CmapApplication.applicationConfig.getSideMenuNotifFontStyle(), CmapApplication.applicationConfig.getSideMenuNotifFontSize());
			
			// The label is made visible before the bounce animation loads, so a failure while
			// loading still reaches the catch below.
			notificationLabel.setVisibility(View.VISIBLE);
					
			badgeAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce);
			notificationLabel.startAnimation(badgeAnimation);
		}
		catch(Exception e)
		{			
			// Unlike the other methods, a failure here hides the badge with GONE, even if it was
			// made visible above.
			notificationLabel.setVisibility(View.GONE);
		}		
      }
}
