package unnamed;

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
            return android.graphics.Color.parseColor(v);
        } catch (IllegalArgumentException e) {
            try {
                return android.graphics.Color.parseColor("#" + v);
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
        String v = value.trim().toLowerCase(java.util.Locale.ROOT);
        int flags = 0;
        if (v.contains("bold")) {
            flags |= android.graphics.Typeface.BOLD;
        }
        if (v.contains("italic")) {
            flags |= android.graphics.Typeface.ITALIC;
        }
        if (flags == 0 && !v.contains("normal") && !v.contains("regular")) {
            return -1;
        }
        return flags;
    }

    /** The system font family of that name (the default family when unknown). */
    public static android.graphics.Typeface getTypeface(String name) {
        return android.graphics.Typeface.create(name, android.graphics.Typeface.NORMAL);
    }

    /** Text colours: the first normally, the second while pressed or selected. */
    public static android.content.res.ColorStateList createTextColorList(int normal, int selected) {
        return new android.content.res.ColorStateList(new int[][] {{android.R.attr.state_pressed}, {android.R.attr.state_selected}, {}},
                new int[] {selected, selected, normal});
    }

    /** A font size in sp, half as large again on a large screen. */
    public static float scaleFontSize(float size, android.content.Context context) {
        int layout = context.getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK;
        return layout >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE ? size * 1.5F : size;
    }

    /** The notification badge: a rounded patch in the configured notification background colour. */
    public static android.graphics.drawable.GradientDrawable createNotificationBackground(android.content.Context context) {
        android.graphics.drawable.GradientDrawable badge = new android.graphics.drawable.GradientDrawable();
        badge.setColor(CmapApplication.applicationConfig.getNotificationFontBackgroundColor());
        badge.setCornerRadius(10 * context.getResources().getDisplayMetrics().density);
        return badge;
    }

    /** The view's background in the configured background colour. */
    public static void setBackgroundColorFromConfig(AppPreferences settings, android.view.View view) {
        if (view != null) view.setBackgroundColor(settings.getApplicationConfig().getBackgroundColor());
    }

    /** Text, colour, font, style and size (sp) of a text view. */
    public static void setTextStyle(android.content.Context context, android.widget.TextView view, String text, int color, android.graphics.Typeface typeface, int style, int size) {
        view.setText(text);
        view.setTextColor(color);
        view.setTypeface(typeface, style);
        if (size > 0) view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, size);
    }

    public static void setTextStyle(android.content.Context context, android.widget.TextView view, String text, android.content.res.ColorStateList colors, android.graphics.Typeface typeface, int style, int size) {
        view.setText(text);
        view.setTextColor(colors);
        view.setTypeface(typeface, style);
        if (size > 0) view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, size);
    }

    /** A top-to-bottom gradient between the two colours. */
    public static android.graphics.drawable.GradientDrawable createGradient(int top, int bottom) {
        return new android.graphics.drawable.GradientDrawable(android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM, new int[]{top, bottom});
    }

    public static android.graphics.drawable.GradientDrawable applyCornerRadii(android.graphics.drawable.GradientDrawable drawable, float[] radii) {
        drawable.setCornerRadii(radii);
        return drawable;
    }

    /** "#RRGGBB" of a colour. */
    public static String getFontColorHex(int color) {
        return String.format("#%06X", 0xFFFFFF & color);
    }

    /** The view's height set to a dimension resource. */
    public static void setHeaderHeight(android.content.Context context, android.view.View view, int dimenId) {
        android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
        int height = context.getResources().getDimensionPixelSize(dimenId);
        if (params == null) params = new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.height = height;
        view.setLayoutParams(params);
    }

    // ---- Dialogs and headers ----

    /** A header in the config's header colours (a gradient when the second colour is set). */
    public static void setHeaderBackground(AppPreferences settings, android.view.View header) {
        if (header == null) {
            return;
        }
        mc.bluewave.cmap.models.ApplicationConfig config = settings.getApplicationConfig();
        int top = config.getHeaderBackgroundColor();
        int bottom = config.getHeaderBackgroundColor2();
        if (bottom > 0) {
            header.setBackgroundColor(top);
        } else {
            header.setBackground(createGradient(top, bottom));
        }
    }

    /** A header title in the config's header font, style, colour and size. */
    public static void setHeaderText(android.app.Activity activity, AppPreferences settings, android.widget.TextView titleView, String text) {
        if (titleView == null) {
            return;
        }
        mc.bluewave.cmap.models.ApplicationConfig config = settings.getApplicationConfig();
        setTextStyle(activity, titleView, AppUtils.nullToEmpty(text), config.getHeaderColor(), config.getHeaderFontName(),
                Math.max(config.getHeaderFontStyle(), 0), config.getHeaderFontSize());
    }

    /** The header's back button: shown or not, with the home icon when asked; it closes the screen. */
    public static void styleBackButton(final android.app.Activity activity, AppPreferences settings, android.widget.ImageButton button,
            boolean visible, boolean homeIcon) {
        if (button == null) {
            return;
        }
        button.setVisibility(visible ? android.view.View.VISIBLE : android.view.View.GONE);
        if (homeIcon) {
            button.setImageResource(com.jalneno.gr.R.drawable.home);
        }
        button.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                activity.finish();
            }
        });
    }

    /** The sign-in screen's header: config colours, the app's name as title, no back button. */
    public static void setupHeaderLayout(android.app.Activity activity, AppPreferences settings) {
        setHeaderBackground(settings, activity.findViewById(ViewIds.header));
        setHeaderText(activity, settings, (android.widget.TextView) activity.findViewById(ViewIds.title_text),
                activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString());
        styleBackButton(activity, settings, (android.widget.ImageButton) activity.findViewById(ViewIds.title_back), false, false);
    }

    /** Text, colour and size in pixels; the view shows it. */
    public static void setTextWithSize(android.widget.TextView view, String text, int color, int sizePx) {
        view.setVisibility(android.view.View.VISIBLE);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, sizePx);
    }

    /** The first drawable while enabled, the second while disabled. */
    public static android.graphics.drawable.Drawable createEnabledDrawable(android.graphics.drawable.Drawable enabled, android.graphics.drawable.Drawable disabled) {
        android.graphics.drawable.StateListDrawable states = new android.graphics.drawable.StateListDrawable();
        states.addState(new int[]{android.R.attr.state_enabled}, enabled);
        states.addState(new int[]{}, disabled);
        return states;
    }

    // ---- Main screen, side menu, lists and rows ----

    /** The main screen's header: title, back, side-menu, home, sign-in, language, connection and menu buttons; builds the side menu and the fast bar the first time. */
    public static void setupHeader(final android.app.Activity activity, AppPreferences settings, ItemCache cache, ItemActionHandler opener, String title, boolean isHomeScreen,
            boolean headerVisible, boolean titleOnly, boolean sideMenuVisible, android.widget.RelativeLayout overlay, boolean loginPage) {
        mc.bluewave.cmap.models.ApplicationConfig config = settings.getApplicationConfig();
        android.view.View header = activity.findViewById(ViewIds.header);
        if (header != null) {
            header.setVisibility(headerVisible ? android.view.View.VISIBLE : android.view.View.GONE);
            header.setBackgroundColor(config.getHeaderBackgroundColor());
            android.widget.TextView titleView = (android.widget.TextView) activity.findViewById(ViewIds.title_text);
            setTextStyle(activity, titleView, AppUtils.nullToEmpty(title), config.getHeaderColor(), config.getHeaderFontName(), config.getHeaderFontStyle(), config.getHeaderFontSize());
            boolean buttons = !titleOnly && !loginPage;
            android.view.View back = activity.findViewById(ViewIds.title_back);
            back.setVisibility(!isHomeScreen && !titleOnly ? android.view.View.VISIBLE : android.view.View.GONE);
            back.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    closeActionsMenu();
                    AppUtils.goBack(activity, AppPreferences.getInstance(activity));
                }
            });
            android.view.View side = activity.findViewById(ViewIds.title_side_menu);
            side.setVisibility(buttons && config.isActivateSideMenu() ? android.view.View.VISIBLE : android.view.View.GONE);
            side.setOnClickListener(new SideMenuClickListener(activity));
            CmapApplication.headerButton = (android.widget.ImageButton) activity.findViewById(ViewIds.title_icon);
            CmapApplication.headerButton.setVisibility(buttons && !isHomeScreen && AppUtils.isHomeAvailable(settings, cache, false) ? android.view.View.VISIBLE : android.view.View.GONE);
            CmapApplication.headerButton.setOnClickListener(new HomeClickListener(activity));
            android.widget.Button login = (android.widget.Button) activity.findViewById(ViewIds.title_login);
            login.setText(AppUtils.localize(activity, settings, "L_AuthTitle_Text"));
            login.setVisibility(buttons && PushRegistrar.isAnonymousUser() && !config.isHiddenLoginButtonHeader() ? android.view.View.VISIBLE : android.view.View.GONE);
            login.setOnClickListener(new EntryClickListener(activity, settings));
            android.view.View language = activity.findViewById(ViewIds.title_language);
            language.setVisibility(buttons && !AppUtils.parseBoolean(config.getHiddenPopoverLanguage(), false) ? android.view.View.VISIBLE : android.view.View.GONE);
            language.setOnClickListener(new RequestClickListener(activity, settings));
            android.view.View connection = activity.findViewById(com.jalneno.gr.R.id.title_connection);
            connection.setVisibility(buttons && !NetworkUtils.isNetworkAvailable(activity) ? android.view.View.VISIBLE : android.view.View.GONE);
            connection.setOnClickListener(new MenuToggleListener(activity, settings));
            android.view.View menu = activity.findViewById(ViewIds.title_menu);
            menu.setVisibility(buttons ? android.view.View.VISIBLE : android.view.View.GONE);
            menu.setOnClickListener(new DialogClickListener(activity, settings, cache));
        }
        if (!CmapApplication.sideMenuLoaded) setupSideMenu(activity, settings, cache, opener, false);
        android.view.ViewGroup bar = (android.view.ViewGroup) activity.findViewById(ViewIds.sculiste);
        if (bar != null && bar.getChildCount() == 0) AppUtils.buildMainLayout(activity, null, settings, cache, opener);
    }

    /** Builds the side menu (user, home, categories) in the actions panel when the configuration has one; open shows it at once. */
    public static void setupSideMenu(android.app.Activity activity, AppPreferences settings, ItemCache cache, ItemActionHandler opener, boolean open) {
        mc.bluewave.cmap.ui.actionscontentview.ActionsContentView actions = (mc.bluewave.cmap.ui.actionscontentview.ActionsContentView) activity.findViewById(ViewIds.actionsContentView);
        if (actions == null || !settings.getApplicationConfig().isActivateSideMenu()) return;
        CmapApplication.actionsContentView = actions;
        new SideMenuLoader(activity, settings, cache, opener, (mc.bluewave.cmap.ui.pulltorefreshview.PullToRefreshScrollView) activity.findViewById(ViewIds.side_wrap),
                (android.widget.LinearLayout) activity.findViewById(ViewIds.actions)).run();
        CmapApplication.sideMenuLoaded = true;
        CmapApplication.flagThree = true;
        if (open) actions.showActions();
    }

    /** Slides the side menu out, or back when it is shown or close is set. */
    public static void toggleActions(android.content.Context context, boolean close) {
        if (CmapApplication.actionsContentView == null) return;
        if (close || CmapApplication.actionsContentView.isActionsShown()) CmapApplication.actionsContentView.showContent();
        else CmapApplication.actionsContentView.showActions();
    }

    public static void closeActionsMenu() {
        if (CmapApplication.actionsContentView != null && CmapApplication.actionsContentView.isActionsShown()) CmapApplication.actionsContentView.showContent();
    }

    /** Moves the header title aside by a button's width once the header is laid out (back again with reverse). */
    public static void postSideMenuUpdate(android.app.Activity activity, int dimenId, boolean reverse) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new TitleMarginRunnable(activity, dimenId, reverse));
    }

    /** The header's list/full-screen button. */
    public static android.widget.ImageButton createZoomButton(android.app.Activity activity, AppPreferences settings) {
        return (android.widget.ImageButton) activity.findViewById(ViewIds.title_zoom_list);
    }

    /** The header's button naming the parent list. */
    public static android.widget.Button createParentItemButton(android.content.Context context, AppPreferences settings, String title) {
        android.widget.Button button = (android.widget.Button) ((android.app.Activity) context).findViewById(ViewIds.title_parent_item);
        mc.bluewave.cmap.models.ApplicationConfig config = settings.getApplicationConfig();
        setTextStyle(context, button, " " + AppUtils.nullToEmpty(title) + " ", config.getNavigationFontColor(), config.getNavigationFontName(), config.getNavigationFontStyle(), config.getNavigationFontSize());
        button.setBackgroundColor(config.getNavigationColor());
        return button;
    }

    /** Dialog window in the configured colours; title coloured as the header when set. */
    public static void styleDialog(android.content.Context context, android.app.AlertDialog dialog, boolean background, boolean title) {
        mc.bluewave.cmap.models.ApplicationConfig config = CmapApplication.applicationConfig;
        if (config == null || dialog.getWindow() == null) return;
        if (background) dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(config.getBackgroundColor()));
        if (title) {
            // an AlertDialog's title is the platform's alertTitle view
            android.widget.TextView titleView = (android.widget.TextView) dialog.findViewById(dialog.getContext().getResources().getIdentifier("alertTitle", "id", "android"));
            if (titleView != null) titleView.setTextColor(config.getTitleFontColor());
        }
    }

    /** Dashboard or fast-bar caption in the configured font. */
    public static void styleTabText(android.content.Context context, AppPreferences settings, android.widget.LinearLayout container, android.widget.TextView text, int size, boolean dashboard) {
        mc.bluewave.cmap.models.ApplicationConfig config = settings.getApplicationConfig();
        setTextStyle(context, text, String.valueOf(text.getText()), dashboard ? config.getFontColor() : config.getButtonFontColor(), config.getFontName(), config.getFontStyle(), size);
    }

    public static void styleGridView(android.content.Context context, AppPreferences settings, android.widget.GridView grid) {
        grid.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        grid.setSelector(new android.graphics.drawable.ColorDrawable(settings.getApplicationConfig().getItemSelectedBackgroundColor()));
    }

    public static void styleLinePageIndicator(AppPreferences settings, mc.bluewave.cmap.ui.viewpagerindicator.LinePageIndicator indicator) {
        indicator.setSelectedColor(settings.getApplicationConfig().getSelectedPagerLineColor());
        indicator.setUnselectedColor(settings.getApplicationConfig().getUnSelectedPagerLineColor());
    }

    /** Catalogue list background and divider. */
    public static void styleItemList(android.content.Context context, AppPreferences settings, android.widget.ListView list) {
        list.setBackgroundColor(settings.getApplicationConfig().getItemListBackgroundColor());
        styleItemListDivider(context, settings, list);
    }

    public static void styleItemListDivider(android.content.Context context, AppPreferences settings, android.widget.ListView list) {
        list.setDivider(new android.graphics.drawable.ColorDrawable(settings.getApplicationConfig().getItemListBorderColor()));
        list.setDividerHeight(1);
    }

    /** Row position in its list: "single", "top", "middle" or "bottom". */
    public static String getBorderPosition(int position, int last) {
        if (last == 0) return "single";
        if (position == 0) return "top";
        return position == last ? "bottom" : "middle";
    }

    /** Pressed colour when the row can be selected, the list colour otherwise. */
    private static android.graphics.drawable.StateListDrawable rowBackground(int normal, int pressed, boolean selectable) {
        android.graphics.drawable.StateListDrawable states = new android.graphics.drawable.StateListDrawable();
        if (selectable) states.addState(new int[]{android.R.attr.state_pressed}, new android.graphics.drawable.ColorDrawable(pressed));
        states.addState(new int[]{}, new android.graphics.drawable.ColorDrawable(normal));
        return states;
    }

    /** Catalogue row: list colours, title and description fonts. */
    public static void styleItemRow(android.content.Context context, AppPreferences settings, android.widget.RelativeLayout row, String position, android.widget.TextView title,
            android.widget.TextView description, boolean selectable) {
        mc.bluewave.cmap.models.ApplicationConfig config = settings.getApplicationConfig();
        ViewUtils.setBackgroundDrawable(row, rowBackground(config.getItemListBackgroundColor(), config.getItemSelectedBackgroundColor(), selectable));
        int margin = config.getItemListMargin();
        row.setPadding(margin, row.getPaddingTop(), margin, row.getPaddingBottom());
        styleTitleTexts(context, title, description);
    }

    /** Menu row: menu colours and font. */
    public static void styleMenuItem(android.content.Context context, AppPreferences settings, android.widget.RelativeLayout row, String position, android.widget.TextView title, boolean selectable) {
        mc.bluewave.cmap.models.ApplicationConfig config = settings.getApplicationConfig();
        // The server choice lists licences before any configuration is downloaded: default styles.
        if (config == null) config = new mc.bluewave.cmap.models.ApplicationConfig();
        ViewUtils.setBackgroundDrawable(row, rowBackground(config.getMenuBackgroundColor(), config.getMenuBackgroundColorSelected(), selectable));
        title.setTextColor(createTextColorList(config.getMenuFontColor(), config.getMenuFontColorSelected()));
        title.setTypeface(config.getMenuFontName(), config.getMenuFontStyle());
        title.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, config.getMenuFontSize());
    }

    /** Title and description of a row in the list fonts. */
    public static void styleTitleTexts(android.content.Context context, android.widget.TextView title, android.widget.TextView description) {
        mc.bluewave.cmap.models.ApplicationConfig config = CmapApplication.applicationConfig;
        if (title != null) {
            title.setTextColor(config.getItemListTitleFontColor());
            title.setTypeface(config.getItemListTitleFontName(), config.getItemListTitleFontStyle());
            title.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, config.getItemListTitleFontSize());
        }
        if (description != null) {
            description.setTextColor(createTextColorList(config.getItemListDescriptionFontColor(), config.getItemListDescriptionFontColorSelected()));
            description.setTypeface(config.getItemListDescriptionFontName(), config.getItemListDescriptionFontStyle());
            description.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, config.getItemListDescriptionFontSize());
        }
    }

    /** The check box is shown only in lists that can be checked. */
    public static void styleCheckBox(android.content.Context context, android.widget.CheckBox box, boolean checkable) {
        box.setVisibility(checkable ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    /** The next arrow, shown and tinted as the row titles. */
    public static void styleImageBackground(android.content.Context context, android.widget.ImageView image) {
        image.setVisibility(android.view.View.VISIBLE);
        image.setColorFilter(CmapApplication.applicationConfig.getItemListTitleFontColor());
    }

    /** A language's flag: its downloaded icon, or nothing. */
    public static void setFlagImage(android.content.Context context, mc.bluewave.cmap.models.LN_Key key, android.widget.ImageView image) {
        java.io.File file = new java.io.File(context.getFilesDir(), AppUtils.fileNameFromUrl(key == null ? null : key.getCCO_FlagIcon()));
        if (key != null && !AppUtils.isEmpty(key.getCCO_FlagIcon()) && file.isFile()) image.setImageBitmap(android.graphics.BitmapFactory.decodeFile(file.getPath()));
        else image.setVisibility(android.view.View.GONE);
    }

    /** The text as HTML with each occurrence of the query in bold and the selected colour. */
    public static String highlightMatch(String text, String query, boolean ignoreCase) {
        String safe = android.text.TextUtils.htmlEncode(AppUtils.nullToEmpty(text));
        if (AppUtils.isBlank(query)) return safe;
        String q = android.text.TextUtils.htmlEncode(query.trim());
        String color = getFontColorHex(CmapApplication.applicationConfig.getItemSelectedFontColor());
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(java.util.regex.Pattern.quote(q), ignoreCase ? java.util.regex.Pattern.CASE_INSENSITIVE : 0).matcher(safe);
        StringBuffer out = new StringBuffer();
        while (m.find()) m.appendReplacement(out, java.util.regex.Matcher.quoteReplacement("<b><font color=\"" + color + "\">" + m.group() + "</font></b>"));
        m.appendTail(out);
        return out.toString();
    }


    // ---- Content screens ----

    /** The flip view's title strip: captions in the font colours, the line in the pager colour. */
    public static void styleTitlePageIndicator(AppPreferences settings, mc.bluewave.cmap.ui.viewpagerindicator.TitlePageIndicator indicator) {
        mc.bluewave.cmap.models.ApplicationConfig config = settings.getApplicationConfig();
        indicator.setTextColor(config.getFontColor());
        indicator.setSelectedColor(config.getTitleFontColor());
        indicator.setFooterColor(config.getSelectedPagerLineColor());
        indicator.setTypeface(config.getTitleFontName());
        if (config.getTitleFontSize() > 0) {
            indicator.setTextSize(config.getTitleFontSize() * indicator.getResources().getDisplayMetrics().scaledDensity);
        }
    }

    /** A page's title label (the report wizard's step) in the configured title font. */
    public static void styleTitleText(android.content.Context context, AppPreferences settings, android.widget.TextView text) {
        mc.bluewave.cmap.models.ApplicationConfig config = settings.getApplicationConfig();
        text.setTextColor(config.getTitleFontColor());
        text.setTypeface(config.getTitleFontName(), config.getTitleFontStyle() < 0 ? android.graphics.Typeface.NORMAL : config.getTitleFontStyle());
        if (config.getTitleFontSize() > 0) {
            text.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, config.getTitleFontSize());
        }
    }

    // ---- Maps ----

    /** The configuration, loaded through the session when not loaded yet. */
    private static mc.bluewave.cmap.models.ApplicationConfig mapConfig(AppPreferences session) {
        if (CmapApplication.applicationConfig == null && session != null) {
            session.getApplicationConfig();
        }
        return CmapApplication.applicationConfig;
    }

    /** Sets the text in the given colour, font, style and size (sp; 0 or less keeps the view's). */
    private static void styleMapText(android.widget.TextView view, String text, int color,
            android.graphics.Typeface typeface, int style, int size) {
        view.setText(text);
        view.setTextColor(color);
        view.setTypeface(typeface, style < 0 ? android.graphics.Typeface.NORMAL : style);
        if (size > 0) {
            view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    /** The map screen's background colour. */
    public static void applyStyle(AppPreferences session, android.view.View layout) {
        mc.bluewave.cmap.models.ApplicationConfig config = mapConfig(session);
        if (config != null && layout != null) {
            layout.setBackgroundColor(config.getBackgroundColor());
        }
    }

    /** Body text (a value, a distance) in the configured font. */
    public static void setFontText(android.content.Context context, AppPreferences session,
            android.widget.TextView view, String text) {
        mc.bluewave.cmap.models.ApplicationConfig c = mapConfig(session);
        styleMapText(view, text, c.getFontColor(), c.getFontName(), c.getFontStyle(), c.getFontSize());
    }

    /** A page title (route, place name) in the configured title font. */
    public static void setTitleText(android.content.Context context, AppPreferences session,
            android.widget.TextView view, String text) {
        mc.bluewave.cmap.models.ApplicationConfig c = mapConfig(session);
        styleMapText(view, text, c.getTitleFontColor(), c.getTitleFontName(), c.getTitleFontStyle(),
                c.getTitleFontSize());
        view.setVisibility(android.view.View.VISIBLE);
    }

    /** A field label ("Country : ") in the title colour and the body size. */
    public static void setHeaderTitleText(android.content.Context context, AppPreferences session,
            android.widget.TextView view, String text) {
        mc.bluewave.cmap.models.ApplicationConfig c = mapConfig(session);
        styleMapText(view, text, c.getTitleFontColor(), c.getTitleFontName(), c.getTitleFontStyle(), c.getFontSize());
        view.setVisibility(android.view.View.VISIBLE);
    }

    public static void setAddressText(android.content.Context context, AppPreferences session,
            android.widget.TextView view, String text) {
        mc.bluewave.cmap.models.ApplicationConfig c = mapConfig(session);
        styleMapText(view, text, c.getAddressFontColor(), c.getAddressFontName(), c.getAddressFontStyle(),
                c.getAddressFontSize());
    }

    public static void setDescriptionText(android.content.Context context, AppPreferences session,
            android.widget.TextView view, String text) {
        mc.bluewave.cmap.models.ApplicationConfig c = mapConfig(session);
        styleMapText(view, text, c.getDescriptionFontColor(), c.getDescriptionFontName(),
                c.getDescriptionFontStyle(), c.getDescriptionFontSize());
    }

    /** In landscape the picker is narrowed by an eighth of the screen width on each side. */
    public static void setViewPadding(android.app.Activity activity, int orientation, android.view.View view) {
        if (view == null) {
            return;
        }
        int side = orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE
                ? activity.getResources().getDisplayMetrics().widthPixels / 8 : 0;
        view.setPadding(side, view.getPaddingTop(), side, view.getPaddingBottom());
    }

    /**
     * A picker tab's header: the tab name in the button font. With both categories and brands
     * the tabs are buttons (the brands one set off by a left margin); with one list it is a title.
     */
    public static void styleSectionHeader(android.content.Context context, AppPreferences session,
            android.widget.LinearLayout tabLayout, boolean brands, android.widget.TextView tabView, String tag,
            boolean bothLists) {
        mc.bluewave.cmap.models.ApplicationConfig c = mapConfig(session);
        styleMapText(tabView, tag, c.getButtonFontColor(), c.getButtonFontName(), c.getButtonFontStyle(),
                c.getButtonFontSize());
        tabLayout.setBackgroundColor(bothLists ? c.getButtonBackgroundColor() : android.graphics.Color.TRANSPARENT);
        int gap = brands && bothLists ? (int) context.getResources().getDisplayMetrics().density : 0;
        tabLayout.setPadding(gap, tabLayout.getPaddingTop(), tabLayout.getPaddingRight(), tabLayout.getPaddingBottom());
    }

    /** The distance bar in the button colour. */
    public static void styleSeekBar(android.app.Activity activity, AppPreferences session, android.widget.SeekBar bar) {
        int color = mapConfig(session).getButtonBackgroundColor();
        if (bar.getProgressDrawable() != null) {
            bar.getProgressDrawable().setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);
        }
        if (bar.getThumb() != null) {
            bar.getThumb().setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);
        }
    }

    /** A picker list: the menu colours, a thin divider, checkable rows. */
    public static void styleMenuList(android.content.Context context, AppPreferences session, android.widget.ListView list) {
        mc.bluewave.cmap.models.ApplicationConfig c = mapConfig(session);
        list.setBackgroundColor(c.getMenuBackgroundColor());
        list.setCacheColorHint(android.graphics.Color.TRANSPARENT);
        list.setDivider(new android.graphics.drawable.ColorDrawable(c.getMenuBorderColor()));
        list.setDividerHeight(Math.max(1, (int) context.getResources().getDisplayMetrics().density));
    }

    /** Keeps a label on one line, shrinking its text (down to 8sp) until it fits the view's width. */
    public static void fitTextToWidth(final android.widget.TextView view) {
        view.setSingleLine(true);
        view.post(new Runnable() {
            @Override
            public void run() {
                int available = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
                if (available <= 0) {
                    return;
                }
                float min = 8 * view.getResources().getDisplayMetrics().scaledDensity;
                android.text.TextPaint paint = new android.text.TextPaint(view.getPaint());
                String text = view.getText().toString();
                float size = view.getTextSize();
                while (size > min && paint.measureText(text) > available) {
                    size -= 1;
                    paint.setTextSize(size);
                }
                view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, size);
            }
        });
    }
}
