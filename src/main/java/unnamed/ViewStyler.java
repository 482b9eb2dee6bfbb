package unnamed;

import android.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import java.io.File;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import mc.bluewave.cmap.models.ApplicationConfig;
import mc.bluewave.cmap.models.LN_Key;
import mc.bluewave.cmap.ui.actionscontentview.ActionsContentView;
import mc.bluewave.cmap.ui.pulltorefreshview.PullToRefreshScrollView;
import mc.bluewave.cmap.ui.viewpagerindicator.LinePageIndicator;
import mc.bluewave.cmap.ui.viewpagerindicator.TitlePageIndicator;

/**
 * Styles views and dialogs from the downloaded application configuration: colours, fonts,
 * backgrounds, headers and the side menu.
 */
public final class ViewStyler {

    private ViewStyler() {
    }

    // ---- Colours, fonts and backgrounds ----

    /**
     * The colour of a "#RRGGBB"/"#AARRGGBB" (or colour name) text; 1, the config's "not set"
     * mark that makes the getters fall back to their default, when the text is no colour.
     */
    public static int parseColorOrDefault(String value) {
        if (value == null || value.trim().length() == 0) {
            return 1;
        }
        String v = value.trim();
        try {
            return Color.parseColor(v);
        } catch (IllegalArgumentException e) {
            try {
                return Color.parseColor("#" + v);
            } catch (IllegalArgumentException e2) {
                return 1;
            }
        }
    }

    /** Typeface style flags of "Normal", "Bold", "Italic", "BoldItalic"; -1 ("not set") otherwise. */
    public static int getTextStyleFlags(String value) {
        if (value == null || value.trim().length() == 0) {
            return -1;
        }
        String v = value.trim().toLowerCase(Locale.ROOT);
        int flags = 0;
        if (v.contains("bold")) {
            flags |= Typeface.BOLD;
        }
        if (v.contains("italic")) {
            flags |= Typeface.ITALIC;
        }
        if (flags == 0 && !v.contains("normal") && !v.contains("regular")) {
            return -1;
        }
        return flags;
    }

    /** The system font family of that name (the default family when unknown). */
    public static Typeface getTypeface(String name) {
        return Typeface.create(name, Typeface.NORMAL);
    }

    /** Text colours: the first normally, the second while pressed or selected. */
    public static ColorStateList createTextColorList(int normal, int selected) {
        return new ColorStateList(new int[][] {{R.attr.state_pressed}, {R.attr.state_selected}, {}},
                new int[] {selected, selected, normal});
    }

    /** A font size in sp, half as large again on a large screen. */
    public static float scaleFontSize(float size, Context context) {
        int layout = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return layout >= Configuration.SCREENLAYOUT_SIZE_LARGE ? size * 1.5F : size;
    }

    /** The notification badge: a rounded patch in the configured notification background colour. */
    public static GradientDrawable createNotificationBackground(Context context) {
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(CmapApplication.applicationConfig.getNotificationFontBackgroundColor());
        badge.setCornerRadius(10 * context.getResources().getDisplayMetrics().density);
        return badge;
    }

    /** The view's background in the configured background colour. */
    public static void setBackgroundColorFromConfig(AppPreferences settings, View view) {
        if (view != null) view.setBackgroundColor(settings.getApplicationConfig().getBackgroundColor());
    }

    /** Text, colour, font, style and size (sp) of a text view. */
    public static void setTextStyle(Context context, TextView view, String text, int color, Typeface typeface, int style, int size) {
        view.setText(text);
        view.setTextColor(color);
        view.setTypeface(typeface, style);
        if (size > 0) view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public static void setTextStyle(Context context, TextView view, String text, ColorStateList colors, Typeface typeface, int style, int size) {
        view.setText(text);
        view.setTextColor(colors);
        view.setTypeface(typeface, style);
        if (size > 0) view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /** A top-to-bottom gradient between the two colours. */
    public static GradientDrawable createGradient(int top, int bottom) {
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{top, bottom});
    }

    public static GradientDrawable applyCornerRadii(GradientDrawable drawable, float[] radii) {
        drawable.setCornerRadii(radii);
        return drawable;
    }

    /** "#RRGGBB" of a colour. */
    public static String getFontColorHex(int color) {
        return String.format("#%06X", 0xFFFFFF & color);
    }

    /** The view's height set to a dimension resource. */
    public static void setHeaderHeight(Context context, View view, int dimenId) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int height = context.getResources().getDimensionPixelSize(dimenId);
        if (params == null) params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.height = height;
        view.setLayoutParams(params);
    }

    // ---- Dialogs and headers ----

    /** A header in the config's header colours (a gradient when the second colour is set). */
    public static void setHeaderBackground(AppPreferences settings, View header) {
        if (header == null) {
            return;
        }
        ApplicationConfig config = settings.getApplicationConfig();
        int top = config.getHeaderBackgroundColor();
        int bottom = config.getHeaderBackgroundColor2();
        if (bottom > 0) {
            header.setBackgroundColor(top);
        } else {
            header.setBackground(createGradient(top, bottom));
        }
    }

    /** A header title in the config's header font, style, colour and size. */
    public static void setHeaderText(Activity activity, AppPreferences settings, TextView titleView, String text) {
        if (titleView == null) {
            return;
        }
        ApplicationConfig config = settings.getApplicationConfig();
        setTextStyle(activity, titleView, AppUtils.nullToEmpty(text), config.getHeaderColor(), config.getHeaderFontName(),
                Math.max(config.getHeaderFontStyle(), 0), config.getHeaderFontSize());
    }

    /** The header's back button: shown or not, with the home icon when asked; it closes the screen. */
    public static void styleBackButton(final Activity activity, AppPreferences settings, ImageButton button,
            boolean visible, boolean homeIcon) {
        if (button == null) {
            return;
        }
        button.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (homeIcon) {
            button.setImageResource(com.jalneno.gr.R.drawable.home);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /** The sign-in screen's header: config colours, the app's name as title, no back button. */
    public static void setupHeaderLayout(Activity activity, AppPreferences settings) {
        setHeaderBackground(settings, activity.findViewById(ViewIds.header));
        setHeaderText(activity, settings, (TextView) activity.findViewById(ViewIds.title_text),
                activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString());
        styleBackButton(activity, settings, (ImageButton) activity.findViewById(ViewIds.title_back), false, false);
    }

    /** Text, colour and size in pixels; the view shows it. */
    public static void setTextWithSize(TextView view, String text, int color, int sizePx) {
        view.setVisibility(View.VISIBLE);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
    }

    /** The first drawable while enabled, the second while disabled. */
    public static Drawable createEnabledDrawable(Drawable enabled, Drawable disabled) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{R.attr.state_enabled}, enabled);
        states.addState(new int[]{}, disabled);
        return states;
    }

    // ---- Main screen, side menu, lists and rows ----

    /** The main screen's header: title, back, side-menu, home, sign-in, language, connection and menu buttons; builds the side menu and the fast bar the first time. */
    public static void setupHeader(final Activity activity, AppPreferences settings, ItemCache cache, ItemActionHandler opener, String title, boolean isHomeScreen,
            boolean headerVisible, boolean titleOnly, boolean sideMenuVisible, RelativeLayout overlay, boolean loginPage) {
        ApplicationConfig config = settings.getApplicationConfig();
        View header = activity.findViewById(ViewIds.header);
        if (header != null) {
            header.setVisibility(headerVisible ? View.VISIBLE : View.GONE);
            header.setBackgroundColor(config.getHeaderBackgroundColor());
            TextView titleView = (TextView) activity.findViewById(ViewIds.title_text);
            setTextStyle(activity, titleView, AppUtils.nullToEmpty(title), config.getHeaderColor(), config.getHeaderFontName(), config.getHeaderFontStyle(), config.getHeaderFontSize());
            boolean buttons = !titleOnly && !loginPage;
            View back = activity.findViewById(ViewIds.title_back);
            back.setVisibility(!isHomeScreen && !titleOnly ? View.VISIBLE : View.GONE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeActionsMenu();
                    AppUtils.goBack(activity, AppPreferences.getInstance(activity));
                }
            });
            View side = activity.findViewById(ViewIds.title_side_menu);
            side.setVisibility(buttons && config.isActivateSideMenu() ? View.VISIBLE : View.GONE);
            side.setOnClickListener(new SideMenuClickListener(activity));
            CmapApplication.headerButton = (ImageButton) activity.findViewById(ViewIds.title_icon);
            CmapApplication.headerButton.setVisibility(buttons && !isHomeScreen && AppUtils.isHomeAvailable(settings, cache, false) ? View.VISIBLE : View.GONE);
            CmapApplication.headerButton.setOnClickListener(new HomeClickListener(activity));
            Button login = (Button) activity.findViewById(ViewIds.title_login);
            login.setText(AppUtils.localize(activity, settings, "L_AuthTitle_Text"));
            login.setVisibility(buttons && PushRegistrar.isAnonymousUser() && !config.isHiddenLoginButtonHeader() ? View.VISIBLE : View.GONE);
            login.setOnClickListener(new EntryClickListener(activity, settings));
            View language = activity.findViewById(ViewIds.title_language);
            language.setVisibility(buttons && !AppUtils.parseBoolean(config.getHiddenPopoverLanguage(), false) ? View.VISIBLE : View.GONE);
            language.setOnClickListener(new RequestClickListener(activity, settings));
            View connection = activity.findViewById(com.jalneno.gr.R.id.title_connection);
            connection.setVisibility(buttons && !NetworkUtils.isNetworkAvailable(activity) ? View.VISIBLE : View.GONE);
            connection.setOnClickListener(new MenuToggleListener(activity, settings));
            View menu = activity.findViewById(ViewIds.title_menu);
            menu.setVisibility(buttons ? View.VISIBLE : View.GONE);
            menu.setOnClickListener(new DialogClickListener(activity, settings, cache));
        }
        if (!CmapApplication.sideMenuLoaded) setupSideMenu(activity, settings, cache, opener, false);
        ViewGroup bar = (ViewGroup) activity.findViewById(ViewIds.sculiste);
        if (bar != null && bar.getChildCount() == 0) AppUtils.buildMainLayout(activity, null, settings, cache, opener);
    }

    /** Builds the side menu (user, home, categories) in the actions panel when the configuration has one; open shows it at once. */
    public static void setupSideMenu(Activity activity, AppPreferences settings, ItemCache cache, ItemActionHandler opener, boolean open) {
        ActionsContentView actions = (ActionsContentView) activity.findViewById(ViewIds.actionsContentView);
        if (actions == null || !settings.getApplicationConfig().isActivateSideMenu()) return;
        CmapApplication.actionsContentView = actions;
        new SideMenuLoader(activity, settings, cache, opener, (PullToRefreshScrollView) activity.findViewById(ViewIds.side_wrap),
                (LinearLayout) activity.findViewById(ViewIds.actions)).run();
        CmapApplication.sideMenuLoaded = true;
        CmapApplication.sideMenuActive = true;
        if (open) actions.showActions();
    }

    /** Slides the side menu out, or back when it is shown or close is set. */
    public static void toggleActions(Context context, boolean close) {
        if (CmapApplication.actionsContentView == null) return;
        if (close || CmapApplication.actionsContentView.isActionsShown()) CmapApplication.actionsContentView.showContent();
        else CmapApplication.actionsContentView.showActions();
    }

    public static void closeActionsMenu() {
        if (CmapApplication.actionsContentView != null && CmapApplication.actionsContentView.isActionsShown()) CmapApplication.actionsContentView.showContent();
    }

    /** Moves the header title aside by a button's width once the header is laid out (back again with reverse). */
    public static void postSideMenuUpdate(Activity activity, int dimenId, boolean reverse) {
        new Handler(Looper.getMainLooper()).post(new TitleMarginRunnable(activity, dimenId, reverse));
    }

    /** The header's list/full-screen button. */
    public static ImageButton createZoomButton(Activity activity, AppPreferences settings) {
        return (ImageButton) activity.findViewById(ViewIds.title_zoom_list);
    }

    /** The header's button naming the parent list. */
    public static Button createParentItemButton(Context context, AppPreferences settings, String title) {
        Button button = (Button) ((Activity) context).findViewById(ViewIds.title_parent_item);
        ApplicationConfig config = settings.getApplicationConfig();
        setTextStyle(context, button, " " + AppUtils.nullToEmpty(title) + " ", config.getNavigationFontColor(), config.getNavigationFontName(), config.getNavigationFontStyle(), config.getNavigationFontSize());
        button.setBackgroundColor(config.getNavigationColor());
        return button;
    }

    /** Dialog window in the configured colours; title coloured as the header when set. */
    public static void styleDialog(Context context, AlertDialog dialog, boolean background, boolean title) {
        ApplicationConfig config = CmapApplication.applicationConfig;
        if (config == null || dialog.getWindow() == null) return;
        if (background) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(config.getBackgroundColor()));
        if (title) {
            // an AlertDialog's title is the platform's alertTitle view
            TextView titleView = (TextView) dialog.findViewById(dialog.getContext().getResources().getIdentifier("alertTitle", "id", "android"));
            if (titleView != null) titleView.setTextColor(config.getTitleFontColor());
        }
    }

    /** Dashboard or fast-bar caption in the configured font. */
    public static void styleTabText(Context context, AppPreferences settings, LinearLayout container, TextView text, int size, boolean dashboard) {
        ApplicationConfig config = settings.getApplicationConfig();
        setTextStyle(context, text, String.valueOf(text.getText()), dashboard ? config.getFontColor() : config.getButtonFontColor(), config.getFontName(), config.getFontStyle(), size);
    }

    public static void styleGridView(Context context, AppPreferences settings, GridView grid) {
        grid.setBackgroundColor(Color.TRANSPARENT);
        grid.setSelector(new ColorDrawable(settings.getApplicationConfig().getItemSelectedBackgroundColor()));
    }

    public static void styleLinePageIndicator(AppPreferences settings, LinePageIndicator indicator) {
        indicator.setSelectedColor(settings.getApplicationConfig().getSelectedPagerLineColor());
        indicator.setUnselectedColor(settings.getApplicationConfig().getUnSelectedPagerLineColor());
    }

    /** Catalogue list background and divider. */
    public static void styleItemList(Context context, AppPreferences settings, ListView list) {
        list.setBackgroundColor(settings.getApplicationConfig().getItemListBackgroundColor());
        styleItemListDivider(context, settings, list);
    }

    public static void styleItemListDivider(Context context, AppPreferences settings, ListView list) {
        list.setDivider(new ColorDrawable(settings.getApplicationConfig().getItemListBorderColor()));
        list.setDividerHeight(1);
    }

    /** Row position in its list: "single", "top", "middle" or "bottom". */
    public static String getBorderPosition(int position, int last) {
        if (last == 0) return "single";
        if (position == 0) return "top";
        return position == last ? "bottom" : "middle";
    }

    /** Pressed colour when the row can be selected, the list colour otherwise. */
    private static StateListDrawable rowBackground(int normal, int pressed, boolean selectable) {
        StateListDrawable states = new StateListDrawable();
        if (selectable) states.addState(new int[]{R.attr.state_pressed}, new ColorDrawable(pressed));
        states.addState(new int[]{}, new ColorDrawable(normal));
        return states;
    }

    /** Catalogue row: list colours, title and description fonts. */
    public static void styleItemRow(Context context, AppPreferences settings, RelativeLayout row, String position, TextView title,
            TextView description, boolean selectable) {
        ApplicationConfig config = settings.getApplicationConfig();
        ViewUtils.setBackgroundDrawable(row, rowBackground(config.getItemListBackgroundColor(), config.getItemSelectedBackgroundColor(), selectable));
        int margin = config.getItemListMargin();
        row.setPadding(margin, row.getPaddingTop(), margin, row.getPaddingBottom());
        styleTitleTexts(context, title, description);
    }

    /** Menu row: menu colours and font. */
    public static void styleMenuItem(Context context, AppPreferences settings, RelativeLayout row, String position, TextView title, boolean selectable) {
        ApplicationConfig config = settings.getApplicationConfig();
        // The server choice lists licences before any configuration is downloaded: default styles.
        if (config == null) config = new ApplicationConfig();
        ViewUtils.setBackgroundDrawable(row, rowBackground(config.getMenuBackgroundColor(), config.getMenuBackgroundColorSelected(), selectable));
        title.setTextColor(createTextColorList(config.getMenuFontColor(), config.getMenuFontColorSelected()));
        title.setTypeface(config.getMenuFontName(), config.getMenuFontStyle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getMenuFontSize());
    }

    /** Title and description of a row in the list fonts. */
    public static void styleTitleTexts(Context context, TextView title, TextView description) {
        ApplicationConfig config = CmapApplication.applicationConfig;
        if (title != null) {
            title.setTextColor(config.getItemListTitleFontColor());
            title.setTypeface(config.getItemListTitleFontName(), config.getItemListTitleFontStyle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getItemListTitleFontSize());
        }
        if (description != null) {
            description.setTextColor(createTextColorList(config.getItemListDescriptionFontColor(), config.getItemListDescriptionFontColorSelected()));
            description.setTypeface(config.getItemListDescriptionFontName(), config.getItemListDescriptionFontStyle());
            description.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getItemListDescriptionFontSize());
        }
    }

    /** The check box is shown only in lists that can be checked. */
    public static void styleCheckBox(Context context, CheckBox box, boolean checkable) {
        box.setVisibility(checkable ? View.VISIBLE : View.GONE);
    }

    /** The next arrow, shown and tinted as the row titles. */
    public static void styleImageBackground(Context context, ImageView image) {
        image.setVisibility(View.VISIBLE);
        image.setColorFilter(CmapApplication.applicationConfig.getItemListTitleFontColor());
    }

    /** A language's flag: its downloaded icon, or nothing. */
    public static void setFlagImage(Context context, LN_Key key, ImageView image) {
        File file = new File(context.getFilesDir(), AppUtils.fileNameFromUrl(key == null ? null : key.getCCO_FlagIcon()));
        if (key != null && !AppUtils.isEmpty(key.getCCO_FlagIcon()) && file.isFile()) image.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        else image.setVisibility(View.GONE);
    }

    /** The text as HTML with each occurrence of the query in bold and the selected colour. */
    public static String highlightMatch(String text, String query, boolean ignoreCase) {
        String safe = TextUtils.htmlEncode(AppUtils.nullToEmpty(text));
        if (AppUtils.isBlank(query)) return safe;
        String q = TextUtils.htmlEncode(query.trim());
        String color = getFontColorHex(CmapApplication.applicationConfig.getItemSelectedFontColor());
        Matcher m = Pattern.compile(Pattern.quote(q), ignoreCase ? Pattern.CASE_INSENSITIVE : 0).matcher(safe);
        StringBuffer out = new StringBuffer();
        while (m.find()) m.appendReplacement(out, Matcher.quoteReplacement("<b><font color=\"" + color + "\">" + m.group() + "</font></b>"));
        m.appendTail(out);
        return out.toString();
    }


    // ---- Content screens ----

    /** The flip view's title strip: captions in the font colours, the line in the pager colour. */
    public static void styleTitlePageIndicator(AppPreferences settings, TitlePageIndicator indicator) {
        ApplicationConfig config = settings.getApplicationConfig();
        indicator.setTextColor(config.getFontColor());
        indicator.setSelectedColor(config.getTitleFontColor());
        indicator.setFooterColor(config.getSelectedPagerLineColor());
        indicator.setTypeface(config.getTitleFontName());
        if (config.getTitleFontSize() > 0) {
            indicator.setTextSize(config.getTitleFontSize() * indicator.getResources().getDisplayMetrics().scaledDensity);
        }
    }

    /** A page's title label (the report wizard's step) in the configured title font. */
    public static void styleTitleText(Context context, AppPreferences settings, TextView text) {
        ApplicationConfig config = settings.getApplicationConfig();
        text.setTextColor(config.getTitleFontColor());
        text.setTypeface(config.getTitleFontName(), config.getTitleFontStyle() < 0 ? Typeface.NORMAL : config.getTitleFontStyle());
        if (config.getTitleFontSize() > 0) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getTitleFontSize());
        }
    }

    // ---- Maps ----

    /** The configuration, loaded through the session when not loaded yet. */
    private static ApplicationConfig mapConfig(AppPreferences session) {
        if (CmapApplication.applicationConfig == null && session != null) {
            session.getApplicationConfig();
        }
        return CmapApplication.applicationConfig;
    }

    /** Sets the text in the given colour, font, style and size (sp; 0 or less keeps the view's). */
    private static void styleMapText(TextView view, String text, int color,
            Typeface typeface, int style, int size) {
        view.setText(text);
        view.setTextColor(color);
        view.setTypeface(typeface, style < 0 ? Typeface.NORMAL : style);
        if (size > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    /** The map screen's background colour. */
    public static void applyStyle(AppPreferences session, View layout) {
        ApplicationConfig config = mapConfig(session);
        if (config != null && layout != null) {
            layout.setBackgroundColor(config.getBackgroundColor());
        }
    }

    /** Body text (a value, a distance) in the configured font. */
    public static void setFontText(Context context, AppPreferences session,
            TextView view, String text) {
        ApplicationConfig c = mapConfig(session);
        styleMapText(view, text, c.getFontColor(), c.getFontName(), c.getFontStyle(), c.getFontSize());
    }

    /** A page title (route, place name) in the configured title font. */
    public static void setTitleText(Context context, AppPreferences session,
            TextView view, String text) {
        ApplicationConfig c = mapConfig(session);
        styleMapText(view, text, c.getTitleFontColor(), c.getTitleFontName(), c.getTitleFontStyle(),
                c.getTitleFontSize());
        view.setVisibility(View.VISIBLE);
    }

    /** A field label ("Country : ") in the title colour and the body size. */
    public static void setHeaderTitleText(Context context, AppPreferences session,
            TextView view, String text) {
        ApplicationConfig c = mapConfig(session);
        styleMapText(view, text, c.getTitleFontColor(), c.getTitleFontName(), c.getTitleFontStyle(), c.getFontSize());
        view.setVisibility(View.VISIBLE);
    }

    public static void setAddressText(Context context, AppPreferences session,
            TextView view, String text) {
        ApplicationConfig c = mapConfig(session);
        styleMapText(view, text, c.getAddressFontColor(), c.getAddressFontName(), c.getAddressFontStyle(),
                c.getAddressFontSize());
    }

    public static void setDescriptionText(Context context, AppPreferences session,
            TextView view, String text) {
        ApplicationConfig c = mapConfig(session);
        styleMapText(view, text, c.getDescriptionFontColor(), c.getDescriptionFontName(),
                c.getDescriptionFontStyle(), c.getDescriptionFontSize());
    }

    /** In landscape the picker is narrowed by an eighth of the screen width on each side. */
    public static void setViewPadding(Activity activity, int orientation, View view) {
        if (view == null) {
            return;
        }
        int side = orientation == Configuration.ORIENTATION_LANDSCAPE
                ? activity.getResources().getDisplayMetrics().widthPixels / 8 : 0;
        view.setPadding(side, view.getPaddingTop(), side, view.getPaddingBottom());
    }

    /**
     * A picker tab's header: the tab name in the button font. With both categories and brands
     * the tabs are buttons (the brands one set off by a left margin); with one list it is a title.
     */
    public static void styleSectionHeader(Context context, AppPreferences session,
            LinearLayout tabLayout, boolean brands, TextView tabView, String tag,
            boolean bothLists) {
        ApplicationConfig c = mapConfig(session);
        styleMapText(tabView, tag, c.getButtonFontColor(), c.getButtonFontName(), c.getButtonFontStyle(),
                c.getButtonFontSize());
        tabLayout.setBackgroundColor(bothLists ? c.getButtonBackgroundColor() : Color.TRANSPARENT);
        int gap = brands && bothLists ? (int) context.getResources().getDisplayMetrics().density : 0;
        tabLayout.setPadding(gap, tabLayout.getPaddingTop(), tabLayout.getPaddingRight(), tabLayout.getPaddingBottom());
    }

    /** The distance bar in the button colour. */
    public static void styleSeekBar(Activity activity, AppPreferences session, SeekBar bar) {
        int color = mapConfig(session).getButtonBackgroundColor();
        if (bar.getProgressDrawable() != null) {
            bar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        if (bar.getThumb() != null) {
            bar.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    /** A picker list: the menu colours, a thin divider, checkable rows. */
    public static void styleMenuList(Context context, AppPreferences session, ListView list) {
        ApplicationConfig c = mapConfig(session);
        list.setBackgroundColor(c.getMenuBackgroundColor());
        list.setCacheColorHint(Color.TRANSPARENT);
        list.setDivider(new ColorDrawable(c.getMenuBorderColor()));
        list.setDividerHeight(Math.max(1, (int) context.getResources().getDisplayMetrics().density));
    }

    /** Keeps a label on one line, shrinking its text (down to 8sp) until it fits the view's width. */
    public static void fitTextToWidth(final TextView view) {
        view.setSingleLine(true);
        view.post(new Runnable() {
            @Override
            public void run() {
                int available = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
                if (available <= 0) {
                    return;
                }
                float min = 8 * view.getResources().getDisplayMetrics().scaledDensity;
                TextPaint paint = new TextPaint(view.getPaint());
                String text = view.getText().toString();
                float size = view.getTextSize();
                while (size > min && paint.measureText(text) > available) {
                    size -= 1;
                    paint.setTextSize(size);
                }
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        });
    }
}
