/*
 * Holds one app-wide set of look-and-feel and behaviour settings: colors, font sizes, styles and
 * typefaces, image and list URLs, start and login options, menu visibility flags, analytics
 * strings and a default geolocation. The constructor fills defaults and the setters store raw
 * values. Most int getters resolve lazily: on read, a color field that is positive, or a size or
 * style field that is negative, is overwritten by a fallback from another getter or a constant,
 * and the result stays in the field. So set every value before the first read of any getter that
 * depends on it, because a later setter on a base field no longer reaches a derived field that was
 * already resolved.
 */
package mc.bluewave.cmap.models;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;

import unnamed.AppUtils;
import unnamed.ViewStyler;

/**
 * Colors are Android ARGB ints. An opaque color has alpha 0xFF in its top byte, so its int is
 * negative, and Color.TRANSPARENT is 0. The "> 0" tests in the color getters therefore let opaque
 * and fully transparent colors through and replace only positive ints, such as the constructor's
 * 1. Typeface getters keep nothing: they resolve through ViewStyler on every call.
 */
public class ApplicationConfig {

	// Colors
	private int BackgroundColor;
	/**
	 * Base text color. Most font-color getters fall back to getFontColor, which replaces a
	 * positive value here with the color parsed from "#FFFFFF".
	 */
	private int FontColor;
	/**
	 * Both header background fields fall back to getBackgroundColor. getHeaderColor also compares
	 * HeaderBackgroundColor directly, reading the field rather than the getter.
	 */
	private int HeaderBackgroundColor;
	private int HeaderBackgroundColor2;
	/**
	 * Header text color. It is resolved by getHeaderColor, which also replaces it when it equals
	 * the stored header background.
	 */
	private int HeaderColor;
	private int NavigationColor;
	private int NavigationFontColor;

	/**
	 * Unlike most colors here, the constructor parses these two from hex instead of setting 1.
	 * Their getters keep the parsed value unless it turns out positive.
	 */
	private int SelectedPagerLineColor;
	private int UnSelectedPagerLineColor;

	private int TitleFontColor;
	private int ItemSelectedBackgroundColor;
	private int ItemSelectedFontColor;
	/**
	 * A margin rather than a color. It has no fallback, and its getter returns whatever was
	 * stored, negatives included.
	 */
	private int ItemListMargin;
	private int ItemListBackgroundColor;
	private int ItemListBorderColor;
	private int ItemListTitleFontColor;
	private int ItemListDescriptionFontColor;
	private int ItemListDescriptionFontColorSelected;

	/**
	 * The "2" and "Clicked" variants resolve separately. Plain button colors fall back to the
	 * background and font chains, and the clicked backgrounds fall back to Color.TRANSPARENT.
	 */
	private int ButtonBackgroundColor;
	private int ButtonBackgroundColor2;
	private int ButtonBackgroundColorClicked;
	private int ButtonBackgroundColor2Clicked;
	private int ButtonFontColor;
	private int ButtonFontColorClicked;

	/**
	 * Notification colors fall back to getBackgroundColor and getFontColor respectively.
	 */
	private int NotificationFontBackgroundColor;
	private int NotificationFontColor;

	/**
	 * The tab-unselected colors reach a base value through the button getters: the backgrounds go
	 * through the clicked backgrounds, and the font goes through getButtonFontColor.
	 */
	private int ButtonBackgroundColorTabUnselected;
	private int ButtonBackgroundColor2TabUnselected;
	private int ButtonFontColorTabUnselected;

	private int MenuBackgroundColor;
	private int MenuBackgroundColorSelected;
	private int MenuBorderColor;
	private int MenuFontColor;
	private int MenuFontColorSelected;
	private int MenuMargin;

	/**
	 * All four slider colors fall back to getBackgroundColor whenever they are positive.
	 */
	private int SliderBackgroundColor;
	private int SliderBackgroundColor2;
	private int SliderBackgroundColorActive;
	private int SliderBackgroundColorActive2;

	/**
	 * MapPathColor falls back to Color.BLACK. MapPathWidth is a width, so its getter tests for a
	 * negative value instead.
	 */
	private int MapPathColor;
	private int MapPathWidth;

	private int AddressFontColor;
	private int DescriptionFontColor;

	/**
	 * The constructor parses the side-menu colors from hex. Each getter still replaces a positive
	 * value with a background, font, button or transparent fallback.
	 */
	private int SideMenuBackgroundColor;

	private int SideMenuUserBackgroundColor;
	private int SideMenuUserFontColor;

	private int SideMenuHomeTopBackgroundColor;
	private int SideMenuHomeBottomBackgroundColor;
	private int SideMenuHomeFontColor;

	private int SideMenuCategoryBackgroundColor;
	private int SideMenuCategoryFontColor;

	private int SideMenuItemTopBackgroundColor;
	private int SideMenuItemBottomBackgroundColor;
	private int SideMenuItemFontColor;

	private int SideMenuNotifBackgroundColor;
	private int SideMenuNotifFontColor;

	private int SideMenuTopBorderColor;
	private int SideMenuBottomBorderColor;
	private int SideMenuFontColorSelected;

	/**
	 * Sizes use the opposite test from colors: only a negative value is replaced. A size of 0
	 * therefore counts as set and is returned unchanged.
	 */
	private int FontSize;

	/**
	 * HeaderFontSize gets 22 in the constructor but TitleFontSize is not assigned. TitleFontSize
	 * keeps the Java default of 0, which getTitleFontSize returns as-is.
	 */
	private int HeaderFontSize;
	private int TitleFontSize;

	// Navigation
	private int NavigationFontSize;

	// ItemList
	private int ItemListTitleFontSize;
	/**
	 * The item-list sizes are the only sizes whose getters also replace 0, using the fixed values
	 * 20 and 14 rather than getFontSize.
	 */
	private int ItemListDescriptionFontSize;

	// Button
	private int ButtonFontSize;
	/**
	 * Neither button size is assigned in the constructor, so both read as 0 until set.
	 */
	private int ButtonFontSizeClicked;

	// MenuTab Button
	private int ButtonFontSizeTabUnselected;

	/**
	 * The selected menu size falls back to getMenuFontSize, not to the base size directly.
	 */
	private int MenuFontSize;
	private int MenuFontSizeSelected;

	private int AddressFontSize;
	private int DescriptionFontSize;

	/**
	 * Side-menu sizes are assigned 15, or 14 for notifications, so their negative-only fallback to
	 * getFontSize applies only after a negative value is set.
	 */
	private int SideMenuUserFontSize;
	private int SideMenuHomeFontSize;
	private int SideMenuCategoryFontSize;
	private int SideMenuItemFontSize;
	private int SideMenuNotifFontSize;

	// Fonts
	private int FontStyle;
	/**
	 * Style fields hold text style flag ints. Any not assigned in the constructor start at 0,
	 * which their getters return because only negatives resolve through getFontStyle.
	 */
	private int HeaderFontStyle;
	private int NavigationFontStyle;
	private int TitleFontStyle;
	private int ItemListTitleFontStyle;
	private int ItemListDescriptionFontStyle;
	private int ButtonFontStyle;
	private int ButtonFontStyleClicked;
	private int ButtonFontStyleTabUnselected;
	private int MenuFontStyle;
	private int MenuFontStyleSelected;
	private int AddressFontStyle;
	private int DescriptionFontStyle;

	/**
	 * The constructor gives all five side-menu styles the value 1, so these getters return 1 until
	 * a negative value is set.
	 */
	private int SideMenuUserFontStyle;
	private int SideMenuHomeFontStyle;
	private int SideMenuCategoryFontStyle;
	private int SideMenuItemFontStyle;
	private int SideMenuNotifFontStyle;

	/**
	 * Font names stay null until set. The matching Typeface getters fall back to a parent typeface
	 * when AppUtils.isEmpty reports the name empty.
	 */
	private String FontName;
	private String HeaderFontName;
	private String NavigationFontName;
	private String TitleFontName;
	private String ItemListTitleFontName;
	private String ItemListDescriptionFontName;
	private String ButtonFontName;
	private String ButtonFontNameClicked;
	private String ButtonFontNameTabUnselected;
	private String MenuFontName;
	private String MenuFontNameSelected;
	private String AddressFontName;
	private String DescriptionFontName;

	/**
	 * These start as "SansSerif". Their getters pass the stored name straight to
	 * ViewStyler.getTypeface, with no fallback to FontName.
	 */
	private String SideMenuUserFontName = "SansSerif";
	private String SideMenuHomeFontName = "SansSerif";
	private String SideMenuCategoryFontName = "SansSerif";
	private String SideMenuItemFontName = "SansSerif";
	private String SideMenuNotifFontName = "SansSerif";

	// Images
	private String ImageFolderUrl;
	/**
	 * The image URLs are plain strings that default to "" and are returned exactly as stored.
	 */
	private String SplashUrl;
	private String DefaultIconUrl;
	private String LogoUrl;

	/**
	 * Each list kind has a plain URL and an "Activ" URL. All six default to "" and their setters
	 * sit at the end of the class.
	 */
	private String listUrl;
	private String listActivUrl;

	private String singleListUrl;
	private String singleListActivUrl;

	private String multipleListUrl;
	private String multipleListActivUrl;

	/**
	 * These are free-form strings with no validation. The constructor sets StartMode "launcher",
	 * AuthenticationMode "public", AuthenticationType "classic" and DefaultLanguage "EN".
	 */
	private String StartMode;
	private String AuthenticationMode;
	private String AuthenticationType;
	private String PublishKey;
	private String ResetKey;
	private String FormTokenName;
	private String FormTokenValue;
	private String DefaultLanguage;
	/**
	 * Kept as the string "0" rather than a boolean, and returned as stored.
	 */
	private String HiddenPopoverLanguage;

	/**
	 * Visibility and feature switches. Each is a plain boolean with a direct getter and setter and
	 * no side effects.
	 */
	private boolean CustomizationActivated;
	private boolean FastBarActivated;
	private boolean TitleActivated;
	private boolean ItemListIcon;
	private boolean ItemListDescription;
	private boolean ActivateSavePassword;
	private boolean ActivateChangeSetting;
	private boolean NotificationHidden;

	private boolean HiddenUnitSetting;
	private boolean HiddenCurrencySetting;
	private boolean HiddenDateFormatSetting;
	private boolean HiddenLanguageSetting;
	private boolean HiddenSeparatorSetting; 
	private boolean HiddenLostPasswordButton;
	private boolean HiddenLoginButtonHeader;
	/**
	 * LauncherActivated starts true. IndexActivated is not assigned in the constructor, so it
	 * starts false.
	 */
	private boolean LauncherActivated;
	private boolean IndexActivated;
	private boolean HiddenChangePassword;
	private boolean HiddenGoToHomeMenu;
	private boolean HiddenGoToLauncherMenu;
	private boolean HiddenGoToIndexMenu;
	private boolean HiddenLogginOutMenu;

	/**
	 * MinVersion is held as the text "1.0" and UrlDownload as a host string. Neither is parsed or
	 * checked here.
	 */
	private String MinVersion;
	private String UrlDownload;

	/**
	 * Not assigned in the constructor, so getPRS_URL returns null until setPRS_URL is called.
	 */
	private String PRS_URL;

	// Analytics
	private boolean AnalyticsEnabled;
	/**
	 * The provider, key, subdomain and site id all start as "". AnalyticsEnabled starts true
	 * regardless of them.
	 */
	private String AnalyticsProvider;
	private String AnalyticsClientKey;
	private String AnalyticsSubDomain;
	private String AnalyticsSubSiteId;

	// Location
	private int GeolocationDistanceMinimumValue;
	/**
	 * The two distances are stored independently, with defaults 0 and 100. The setters accept any
	 * pair, including a minimum above the maximum.
	 */
	private int GeolocationDistanceMaximumValue;
	/**
	 * Coordinates are kept as text and parsed into doubles only inside getDefaultLocation.
	 */
	private String GeolocationCurrentLocationDefaultLatitude;
	private String GeolocationCurrentLocationDefaultLongitude;

	/**
	 * ActivateSideMenu starts false, while the three display flags start true. Each is returned as
	 * stored.
	 */
	private boolean ActivateSideMenu;
	private boolean SideMenuDisplayUser;
	private boolean SideMenuDisplayUserPicture;
	private boolean SideMenuDisplayHomePage;

	/**
	 * Kept as a hex string rather than a parsed int. Its setter ignores empty input.
	 */
	private String SideMenuNotifRefreshFontColor;
	/**
	 * Both suffixes default to "" and are returned unchanged.
	 */
	private String HeaderAboutURLSuffix;
	private String GetStartedURLSuffix;

	/**
	 * Sets 1 on most color fields so their getters resolve them on first read. It parses fixed hex
	 * strings through ViewStyler for the pager and side-menu colors, and leaves every unassigned
	 * int at 0 and every unassigned string at null.
	 */
	public ApplicationConfig() {

		// Colors
		this.BackgroundColor = 1;
		this.FontColor = 1;
		this.HeaderBackgroundColor = 1;
		this.HeaderBackgroundColor2 = 1;
		this.HeaderColor = 1;
		this.NavigationColor = 1;
		this.NavigationFontColor = 1;

		// The pager line colors are parsed now, so they are not routed to getBackgroundColor
		// unless the parsed int is positive.
		this.SelectedPagerLineColor = ViewStyler.parseColorOrDefault("#e64607");
		this.UnSelectedPagerLineColor = ViewStyler.parseColorOrDefault("#000000");

		this.TitleFontColor = 1;
		this.ItemSelectedBackgroundColor = 1;
		this.ItemSelectedFontColor = 1;
		// Margins start at 0, and their getters never replace them.
		this.ItemListMargin = 0;
		this.ItemListBackgroundColor = 1;
		this.ItemListBorderColor = 1;
		this.ItemListTitleFontColor = 1;
		this.ItemListDescriptionFontColor = 1;
		this.ItemListDescriptionFontColorSelected = 1;

		this.ButtonBackgroundColor = 1;
		this.ButtonBackgroundColor2 = 1;
		this.ButtonBackgroundColorClicked = 1;
		this.ButtonBackgroundColor2Clicked = 1;
		this.ButtonFontColor = 1;
		this.ButtonFontColorClicked = 1;

		this.NotificationFontBackgroundColor = 1;
		this.NotificationFontColor = 1;

		this.ButtonBackgroundColorTabUnselected = 1;
		this.ButtonBackgroundColor2TabUnselected = 1;
		this.ButtonFontColorTabUnselected = 1;

		this.MenuBackgroundColor = 1;
		this.MenuBackgroundColorSelected = 1;
		this.MenuBorderColor = 1;
		this.MenuFontColor = 1;
		this.MenuFontColorSelected = 1;
		this.MenuMargin = 0;

		this.SliderBackgroundColor = 1;
		this.SliderBackgroundColor2 = 1;
		this.SliderBackgroundColorActive = 1;
		this.SliderBackgroundColorActive2 = 1;

		this.MapPathColor = 1;
		// The default width is 3. getMapPathWidth substitutes 4 only for negatives, so a fresh
		// config reads 3.
		this.MapPathWidth = 3;

		this.AddressFontColor = 1;
		this.DescriptionFontColor = 1;

		// Side-menu defaults are concrete parsed colors. Any that resolve to a positive int would
		// still be replaced on read.
		this.SideMenuBackgroundColor = ViewStyler.parseColorOrDefault("#333333");

		this.SideMenuUserBackgroundColor =  ViewStyler.parseColorOrDefault("#333333");
		this.SideMenuUserFontColor =  ViewStyler.parseColorOrDefault("#f5821e");

		this.SideMenuHomeTopBackgroundColor =  ViewStyler.parseColorOrDefault("#292929");
		this.SideMenuHomeBottomBackgroundColor =  ViewStyler.parseColorOrDefault("#000000");
		this.SideMenuHomeFontColor =  ViewStyler.parseColorOrDefault("#dddddd");

		this.SideMenuCategoryBackgroundColor =  ViewStyler.parseColorOrDefault("#333333");
		this.SideMenuCategoryFontColor =  ViewStyler.parseColorOrDefault("#777777");

		this.SideMenuItemTopBackgroundColor =  ViewStyler.parseColorOrDefault("#292929");
		this.SideMenuItemBottomBackgroundColor =  ViewStyler.parseColorOrDefault("#000000");
		this.SideMenuItemFontColor =  ViewStyler.parseColorOrDefault("#dddddd");

		this.SideMenuNotifBackgroundColor =  ViewStyler.parseColorOrDefault("#f5821e");
		this.SideMenuNotifFontColor =  ViewStyler.parseColorOrDefault("#ffffff");

		this.SideMenuTopBorderColor =  ViewStyler.parseColorOrDefault("#333333");
		this.SideMenuBottomBorderColor =  ViewStyler.parseColorOrDefault("#000000");

		this.SideMenuFontColorSelected =  ViewStyler.parseColorOrDefault("#ffffff");



		// Matches the value getFontSize substitutes for a negative size, so a fresh config reads
		// 14 either way.
		this.FontSize = 14;

		// An explicit 22, so getHeaderFontSize returns it without consulting getFontSize.
		this.HeaderFontSize = 22;

		// Navigation
		this.NavigationFontSize = 12;

		// ItemList
		this.ItemListTitleFontSize = 20;
		this.ItemListDescriptionFontSize = 14;

		// MenuTab Button
		this.ButtonFontSizeTabUnselected = 14;

		// Both menu sizes start at 14, so getMenuFontSizeSelected does not fall back to
		// getMenuFontSize by default.
		this.MenuFontSize = 14;
		this.MenuFontSizeSelected = 14;

		this.AddressFontSize = 14;
		this.DescriptionFontSize = 14;


		// Side-menu sizes start at 15, a little above the base FontSize of 14.
		this.SideMenuUserFontSize = 15;
		this.SideMenuHomeFontSize = 15;
		this.SideMenuCategoryFontSize = 15;
		this.SideMenuItemFontSize = 15;
		this.SideMenuNotifFontSize = 14;

		// Side-menu styles start at 1. This is not negative, so getFontStyle is not consulted.
		this.SideMenuUserFontStyle = 1;
		this.SideMenuHomeFontStyle = 1;
		this.SideMenuCategoryFontStyle = 1;
		this.SideMenuItemFontStyle = 1;
		this.SideMenuNotifFontStyle = 1;

		// Fonts
		this.ButtonFontStyleTabUnselected = 14;

		// A hex string, so it is stored as text rather than passed through ViewStyler here.
		this.SideMenuNotifRefreshFontColor = "#ffffff";

		// Images
		this.ImageFolderUrl = "";
		// Every image and list URL starts as "", which callers receive unchanged.
		this.SplashUrl = "";
		this.DefaultIconUrl = "";
		this.LogoUrl = "";

		this.listUrl = "";
		this.listActivUrl = "";

		this.singleListUrl = "";
		this.singleListActivUrl = "";

		this.multipleListUrl = "";
		this.multipleListActivUrl = "";

		// Default start mode and login settings. The setters accept any value, including null.
		this.StartMode = "launcher";
		this.AuthenticationMode = "public";
		this.AuthenticationType = "classic";
		this.PublishKey = "";
		this.ResetKey = "";
		this.FormTokenName = "";
		this.FormTokenValue = "";
		// Default language. setDefaultLanguage refuses to overwrite it with "".
		this.DefaultLanguage = "EN";
		this.HiddenPopoverLanguage = "0";

		// Customization and the fast bar start off, while the title, icon, description,
		// save-password and change-setting options start on.
		this.CustomizationActivated = false;
		this.FastBarActivated = false;
		this.TitleActivated = true;
		this.ItemListIcon = true;
		this.ItemListDescription = true;
		this.ActivateSavePassword = true;
		this.ActivateChangeSetting = true;
		this.NotificationHidden = false;

		// All settings-screen hide flags start false.
		this.HiddenUnitSetting = false;
		this.HiddenCurrencySetting = false;
		this.HiddenDateFormatSetting = false;
		this.HiddenLanguageSetting = false;
		this.HiddenSeparatorSetting = false;

		// Login-related hide flags start false.
		this.HiddenLostPasswordButton = false;
		this.HiddenLoginButtonHeader = false;

		// The menu hide flags start false.
		this.HiddenChangePassword = false;
		this.HiddenGoToHomeMenu = false;
		this.HiddenGoToLauncherMenu = false;
		this.HiddenGoToIndexMenu = false;
		this.HiddenLogginOutMenu = false;

		// LauncherActivated is set true here. IndexActivated is never assigned, so it stays false.
		this.LauncherActivated = true;
		this.MinVersion = "1.0";
		this.UrlDownload = "play.google.com";

		// Analytics starts enabled even though its provider and keys are empty strings.
		this.AnalyticsEnabled = true;
		this.AnalyticsProvider = "";
		this.AnalyticsClientKey = "";
		this.AnalyticsSubDomain = "";
		this.AnalyticsSubSiteId = "";

		// Distance range defaults to 0 through 100.
		this.GeolocationDistanceMinimumValue = 0;
		this.GeolocationDistanceMaximumValue = 100;
		// With these "" defaults, the parsing in getDefaultLocation fails and is caught, so a
		// fresh config yields a Location whose coordinates were never set.
		this.GeolocationCurrentLocationDefaultLatitude = "";
		this.GeolocationCurrentLocationDefaultLongitude = "";

		// The side menu itself starts off. Its user, picture and home-page display flags start on
		// and take effect only where the menu is shown.
		this.ActivateSideMenu = false;
		this.SideMenuDisplayUser = true;
		this.SideMenuDisplayUserPicture = true;
		this.SideMenuDisplayHomePage = true;

		// Both URL suffixes start empty.
		this.HeaderAboutURLSuffix = "";
		this.GetStartedURLSuffix = "";
	}

	/**
	 * Any positive value, including the constructor's 1, is replaced by getFontColor and stored.
	 * After the first read the field holds the resolved color, and later setFontColor calls do not
	 * reach it.
	 */
	public int getAddressFontColor() {
		if (AddressFontColor > 0){
			AddressFontColor = getFontColor();
		}
		return AddressFontColor;
	}

	public void setAddressFontColor(int addressFontColor) {
		AddressFontColor = addressFontColor;
	}

	/**
	 * Uses the base typeface from getFontName when AddressFontName is empty, and otherwise asks
	 * ViewStyler for the named face. The result is computed on every call.
	 */
	public Typeface getAddressFontName() {
		return AppUtils.isEmpty(AddressFontName) ? getFontName() : ViewStyler.getTypeface(AddressFontName);
	}

	public void setAddressFontName(String addressFontName) {
		AddressFontName = addressFontName;
	}

	/**
	 * Falls back to getFontSize only for negatives. The constructor's 14 comes back unchanged, and
	 * so would 0.
	 */
	public int getAddressFontSize() {
		if (AddressFontSize < 0) {
			AddressFontSize = getFontSize();
		}
		return AddressFontSize;
	}

	public void setAddressFontSize(int addressFontSize) {
		this.AddressFontSize = addressFontSize;
	}

	/**
	 * AddressFontStyle is not assigned in the constructor, so this returns 0 unless a negative
	 * value was set.
	 */
	public int getAddressFontStyle() {
		if (AddressFontStyle < 0) {
			AddressFontStyle = getFontStyle();
		}
		return AddressFontStyle;
	}

	public void setAddressFontStyle(int addressFontStyle) {
		this.AddressFontStyle = addressFontStyle;
	}

	/**
	 * The analytics getters return their strings exactly as stored, with no fallback or trimming.
	 */
	public String getAnalyticsClientKey() {
		return AnalyticsClientKey;
	}

	public void setAnalyticsClientKey(String analyticsClientKey) {
		AnalyticsClientKey = analyticsClientKey;
	}

	public String getAnalyticsProvider() {
		return AnalyticsProvider;
	}

	public void setAnalyticsProvider(String analyticsProvider) {
		AnalyticsProvider = analyticsProvider;
	}

	public String getAnalyticsSubDomain() {
		return AnalyticsSubDomain;
	}

	public void setAnalyticsSubDomain(String analyticsSubDomain) {
		AnalyticsSubDomain = analyticsSubDomain;
	}

	public String getAnalyticsSubSiteId() {
		return AnalyticsSubSiteId;
	}

	public void setAnalyticsSubSiteId(String analyticsSubSiteId) {
		AnalyticsSubSiteId = analyticsSubSiteId;
	}

	/**
	 * Authentication settings are returned as stored, starting as "public" and "classic".
	 */
	public String getAuthenticationMode() {
		return AuthenticationMode;
	}

	public void setAuthenticationMode(String authenticationMode) {
		AuthenticationMode = authenticationMode;
	}

	public String getAuthenticationType() {
		return AuthenticationType;
	}

	public void setAuthenticationType(String authenticationType) {
		AuthenticationType = authenticationType;
	}

	/**
	 * Root of the background chain: a positive value is replaced by the color parsed from
	 * "#404041" and stored. A fresh config holds 1, so the first call parses. If that yields an
	 * opaque (negative) int, later calls return it directly. The return runs whether or not the
	 * replacement ran.
	 */
	public int getBackgroundColor() {
		if (BackgroundColor > 0)
			BackgroundColor = ViewStyler.parseColorOrDefault("#404041");;
			return BackgroundColor;
	}

	public void setBackgroundColor(int backgroundColor) {
		BackgroundColor = backgroundColor;
	}

	/**
	 * Resolves through getBackgroundColor. On a fresh config both fields start at 1, so one read
	 * resolves both and stores the same color in each.
	 */
	public int getButtonBackgroundColor() {
		if (ButtonBackgroundColor > 0){
			ButtonBackgroundColor = getBackgroundColor();
		}
		return ButtonBackgroundColor;
	}

	public void setButtonBackgroundColor(int buttonBackgroundColor) {
		ButtonBackgroundColor = buttonBackgroundColor;
	}

	/**
	 * Same chain as the first button background: a positive value is replaced by
	 * getBackgroundColor.
	 */
	public int getButtonBackgroundColor2() {
		if (ButtonBackgroundColor2 > 0){
			ButtonBackgroundColor2 = getBackgroundColor();
		}
		return ButtonBackgroundColor2;
	}

	public void setButtonBackgroundColor2(int buttonBackgroundColor2) {
		ButtonBackgroundColor2 = buttonBackgroundColor2;
	}

	/**
	 * Falls back to Color.TRANSPARENT, which is 0. Since 0 is not positive, the stored value stays
	 * put on later reads.
	 */
	public int getButtonBackgroundColor2Clicked() {
		if (ButtonBackgroundColor2Clicked > 0){
			ButtonBackgroundColor2Clicked = Color.TRANSPARENT;
		}
		return ButtonBackgroundColor2Clicked;
	}

	public void setButtonBackgroundColor2Clicked(int buttonBackgroundColor2Clicked) {
		ButtonBackgroundColor2Clicked = buttonBackgroundColor2Clicked;
	}

	/**
	 * Two-step chain: a positive value here goes to getButtonBackgroundColor2Clicked, which goes
	 * to Color.TRANSPARENT. A fresh config holds 1 in both, so this returns 0 and stores 0 in both
	 * fields.
	 */
	public int getButtonBackgroundColor2TabUnselected() {
		if (ButtonBackgroundColor2TabUnselected > 0){
			ButtonBackgroundColor2TabUnselected = getButtonBackgroundColor2Clicked();
		}
		return ButtonBackgroundColor2TabUnselected;
	}

	public void setButtonBackgroundColor2TabUnselected(int buttonBackgroundColor2TabUnselected) {
		ButtonBackgroundColor2TabUnselected = buttonBackgroundColor2TabUnselected;
	}

	/**
	 * A positive value becomes Color.TRANSPARENT (0). A caller-set opaque color is negative and is
	 * kept.
	 */
	public int getButtonBackgroundColorClicked() {
		if (ButtonBackgroundColorClicked > 0){
			ButtonBackgroundColorClicked = Color.TRANSPARENT;
		}
		return ButtonBackgroundColorClicked;
	}

	public void setButtonBackgroundColorClicked(int buttonBackgroundColorClicked) {
		ButtonBackgroundColorClicked = buttonBackgroundColorClicked;
	}

	/**
	 * Resolves through getButtonBackgroundColorClicked, so on a fresh config this also ends at 0.
	 * The clicked field is resolved first as a side effect.
	 */
	public int getButtonBackgroundColorTabUnselected() {
		if (ButtonBackgroundColorTabUnselected > 0){
			ButtonBackgroundColorTabUnselected = getButtonBackgroundColorClicked();
		}
		return ButtonBackgroundColorTabUnselected;
	}

	public void setButtonBackgroundColorTabUnselected(
			int buttonBackgroundColorTabUnselected) {
		ButtonBackgroundColorTabUnselected = buttonBackgroundColorTabUnselected;
	}

	/**
	 * Falls back to getFontColor. getButtonFontColorTabUnselected and getSideMenuNotifFontColor
	 * both route through this getter.
	 */
	public int getButtonFontColor() {
		if (ButtonFontColor > 0){
			ButtonFontColor = getFontColor();
		}
		return ButtonFontColor;
	}

	public void setButtonFontColor(int buttonFontColor) {
		ButtonFontColor = buttonFontColor;
	}

	/**
	 * Falls back to getFontColor. getSideMenuFontColorSelected reaches the base color through this
	 * getter.
	 */
	public int getButtonFontColorClicked() {
		if (ButtonFontColorClicked > 0){
			ButtonFontColorClicked = getFontColor();
		}
		return ButtonFontColorClicked;
	}

	public void setButtonFontColorClicked(int buttonFontColorClicked) {
		ButtonFontColorClicked = buttonFontColorClicked;
	}

	/**
	 * Chain of three: a positive value goes to getButtonFontColor, which goes to getFontColor.
	 * Reading this resolves and stores all three fields if they still hold 1.
	 */
	public int getButtonFontColorTabUnselected() {
		if (ButtonFontColorTabUnselected > 0){
			ButtonFontColorTabUnselected = getButtonFontColor();
		}
		return ButtonFontColorTabUnselected;
	}

	public void setButtonFontColorTabUnselected(int buttonFontColorTabUnselected) {
		ButtonFontColorTabUnselected = buttonFontColorTabUnselected;
	}

	/**
	 * Empty name means the base typeface from getFontName. Otherwise ViewStyler resolves the
	 * stored name.
	 */
	public Typeface getButtonFontName() {
		return AppUtils.isEmpty(ButtonFontName) ? getFontName() : ViewStyler.getTypeface(ButtonFontName);
	}

	public void setButtonFontName(String buttonFontName) {
		ButtonFontName = buttonFontName;
	}

	/**
	 * The clicked typeface falls back to getFontName directly, not to getButtonFontName.
	 */
	public Typeface getButtonFontNameClicked() {
		return AppUtils.isEmpty(ButtonFontNameClicked) ? getFontName() : ViewStyler.getTypeface(ButtonFontNameClicked);
	}

	public void setButtonFontNameClicked(String buttonFontNameClicked) {
		ButtonFontNameClicked = buttonFontNameClicked;
	}

	/**
	 * Falls back to getButtonFontName, which may fall back again to getFontName and then
	 * Typeface.DEFAULT. An empty value at all three levels yields Typeface.DEFAULT.
	 */
	public Typeface getButtonFontNameTabUnselected() {
		return AppUtils.isEmpty(ButtonFontNameTabUnselected)? getButtonFontName() : ViewStyler.getTypeface(ButtonFontNameTabUnselected);
	}

	public void setButtonFontNameTabUnselected(String buttonFontNameTabUnselected) {
		ButtonFontNameTabUnselected = buttonFontNameTabUnselected;
	}

	/**
	 * ButtonFontSize is not assigned in the constructor. It reads as 0, because only negative
	 * values take getFontSize.
	 */
	public int getButtonFontSize() {
		if (ButtonFontSize < 0){
			ButtonFontSize = getFontSize();
		}
		return ButtonFontSize;
	}

	public void setButtonFontSize(int buttonFontSize) {
		ButtonFontSize = buttonFontSize;
	}

	/**
	 * Also starts at 0 and follows the same negative-only fallback to getFontSize.
	 */
	public int getButtonFontSizeClicked() {
		if (ButtonFontSizeClicked < 0){
			ButtonFontSizeClicked = getFontSize();
		}
		return ButtonFontSizeClicked;
	}

	public void setButtonFontSizeClicked(int buttonFontSizeClicked) {
		ButtonFontSizeClicked = buttonFontSizeClicked;
	}

	/**
	 * The constructor sets 14 here, so this returns 14 even while getButtonFontSize returns 0. The
	 * fallback to getButtonFontSize applies only after a negative value is set.
	 */
	public int getButtonFontSizeTabUnselected() {
		if (ButtonFontSizeTabUnselected < 0){
			ButtonFontSizeTabUnselected = getButtonFontSize();
		}
		return ButtonFontSizeTabUnselected;
	}

	public void setButtonFontSizeTabUnselected(int buttonFontSizeTabUnselected) {
		ButtonFontSizeTabUnselected = buttonFontSizeTabUnselected;
	}

	/**
	 * Negative values resolve through getFontStyle. The unassigned default of 0 is returned as-is.
	 */
	public int getButtonFontStyle() {
		if (ButtonFontStyle < 0){
			ButtonFontStyle = getFontStyle();
		}
		return ButtonFontStyle;
	}

	public void setButtonFontStyle(int buttonFontStyle) {
		ButtonFontStyle = buttonFontStyle;
	}

	/**
	 * Same negative-only rule as the plain button style, falling back to getFontStyle.
	 */
	public int getButtonFontStyleClicked() {
		if (ButtonFontStyleClicked < 0){
			ButtonFontStyleClicked = getFontStyle();
		}
		return ButtonFontStyleClicked;
	}

	public void setButtonFontStyleClicked(int buttonFontStyleClicked) {
		ButtonFontStyleClicked = buttonFontStyleClicked;
	}

	/**
	 * The constructor stores 14 here. Because only negatives fall back to getButtonFontStyle, 14
	 * is returned unchanged.
	 */
	public int getButtonFontStyleTabUnselected() {
		if (ButtonFontStyleTabUnselected < 0){
			ButtonFontStyleTabUnselected = getButtonFontStyle();
		}
		return ButtonFontStyleTabUnselected;
	}

	public void setButtonFontStyleTabUnselected(int buttonFontStyleTabUnselected) {
		ButtonFontStyleTabUnselected = buttonFontStyleTabUnselected;
	}

	/**
	 * Plain flag, false by default.
	 */
	public boolean isCustomizationActivated() {
		return CustomizationActivated;
	}

	public void setCustomizationActivated(boolean customizationActivated) {
		CustomizationActivated = customizationActivated;
	}

	public String getDefaultIconUrl() {
		return DefaultIconUrl;
	}

	public void setDefaultIconUrl(String defaultIconUrl) {
		DefaultIconUrl = defaultIconUrl;
	}

	/**
	 * Returns "EN" unless a non-empty language was set.
	 */
	public String getDefaultLanguage() {
		return DefaultLanguage;
	}

	/**
	 * Ignores "" so the previous language stays. A null argument throws NullPointerException,
	 * because equals is called on it.
	 */
	public void setDefaultLanguage(String defaultLanguage) {
		if(!defaultLanguage.equals("")){
			DefaultLanguage = defaultLanguage;
		}

	}

	/**
	 * Lint's UseValueOf warning is suppressed for the two new Double calls below. The method
	 * builds a fresh Location on each call from the two stored coordinate strings.
	 */
	@SuppressLint("UseValueOf")
    public Location getDefaultLocation() {
		// Stays null only if constructing the Location itself throws.
		Location defaultLocation = null;
		try {

			// The Location is assigned before any parsing. A parse failure below therefore still
			// returns this object rather than null.
			defaultLocation = new Location(LocationManager.NETWORK_PROVIDER);
			// new Double(String) throws NumberFormatException for "", the constructor default, and
			// NullPointerException for null. The catch below swallows both.
			defaultLocation.setLatitude(new Double(GeolocationCurrentLocationDefaultLatitude));
			// Runs only if the latitude parsed. Example: latitude "48.85" with longitude ""
			// returns a Location with its latitude set and its longitude never assigned.
			defaultLocation.setLongitude(new Double(GeolocationCurrentLocationDefaultLongitude));
		}
		catch (Exception e) {
		}
		// The result is never null unless the Location constructor failed, so callers cannot use
		// null to detect missing coordinates.
		return defaultLocation;
	}

	/**
	 * A positive value falls back to getFontColor and is stored.
	 */
	public int getDescriptionFontColor() {
		if (DescriptionFontColor > 0){
			DescriptionFontColor = getFontColor();
		}
		return DescriptionFontColor;
	}

	public void setDescriptionFontColor(int descriptionFontColor) {
		DescriptionFontColor = descriptionFontColor;
	}

	/**
	 * Empty name gives the base typeface from getFontName.
	 */
	public Typeface getDescriptionFontName() {
		return AppUtils.isEmpty(DescriptionFontName) ? getFontName() : ViewStyler.getTypeface(DescriptionFontName);
	}

	public void setDescriptionFontName(String descriptionFontName) {
		DescriptionFontName = descriptionFontName;
	}

	/**
	 * Falls back to getFontSize only when negative. The constructor's 14 is returned directly.
	 */
	public int getDescriptionFontSize() {
		if (DescriptionFontSize < 0){
			DescriptionFontSize = getFontSize();
		}
		return DescriptionFontSize;
	}

	public void setDescriptionFontSize(int descriptionFontSize) {
		DescriptionFontSize = descriptionFontSize;
	}

	/**
	 * Not assigned in the constructor, so this reads 0 unless set negative.
	 */
	public int getDescriptionFontStyle() {
		if (DescriptionFontStyle < 0){
			DescriptionFontStyle = getFontStyle();
		}
		return DescriptionFontStyle;
	}

	public void setDescriptionFontStyle(int descriptionFontStyle) {
		DescriptionFontStyle = descriptionFontStyle;
	}

	/**
	 * Root of the font-color chain: a positive value is replaced by the color parsed from
	 * "#FFFFFF". Every getter that falls back to the font color reads it through here.
	 */
	public int getFontColor() {
		if (FontColor > 0)
			FontColor = ViewStyler.parseColorOrDefault("#FFFFFF");

		return FontColor;
	}

	public void setFontColor(int fontColor) {
		FontColor = fontColor;
	}

	/**
	 * Root of the typeface chain: an empty FontName gives Typeface.DEFAULT, and otherwise
	 * ViewStyler resolves the name. Nothing is cached.
	 */
	public Typeface getFontName() {
		return AppUtils.isEmpty(FontName) ? Typeface.DEFAULT : ViewStyler.getTypeface(FontName);
	}

	public void setFontName(String fontName) {
		FontName = fontName;
	}

	/**
	 * Root of the size chain: only a negative FontSize is replaced, by 14. A value of 0 is
	 * returned as 0.
	 */
	public int getFontSize() {
		if (FontSize < 0) {
			FontSize = 14;
		}
		return FontSize;
	}

	public void setFontSize(int fontSize) {
		FontSize = fontSize;
	}

	/**
	 * Root of the style chain. FontStyle is not assigned in the constructor, so it reads 0, and
	 * the "Normal" lookup runs only after a negative value is set.
	 */
	public int getFontStyle() {
		if (FontStyle < 0){
			FontStyle = ViewStyler.getTextStyleFlags("Normal");
		}
		return FontStyle;
	}

	public void setFontStyle(int fontStyle) {
		FontStyle = fontStyle;
	}

	/**
	 * The form token pair is returned as stored, starting as "".
	 */
	public String getFormTokenName() {
		return FormTokenName;
	}

	public void setFormTokenName(String formTokenName) {
		FormTokenName = formTokenName;
	}

	public String getFormTokenValue() {
		return FormTokenValue;
	}

	public void setFormTokenValue(String formTokenValue) {
		FormTokenValue = formTokenValue;
	}

	/**
	 * Returned as stored. The setter accepts negatives and values below the minimum.
	 */
	public int getGeolocationDistanceMaximumValue() {
		return GeolocationDistanceMaximumValue;
	}

	public void setGeolocationDistanceMaximumValue(
			int geolocationDistanceMaximumValue) {
		GeolocationDistanceMaximumValue = geolocationDistanceMaximumValue;
	}

	/**
	 * Returned as stored, defaulting to 0.
	 */
	public int getGeolocationDistanceMinimumValue() {
		return GeolocationDistanceMinimumValue;
	}

	public void setGeolocationDistanceMinimumValue(
			int geolocationDistanceMinimumValue) {
		GeolocationDistanceMinimumValue = geolocationDistanceMinimumValue;
	}

	/**
	 * These strings are private and are read within this class only by getDefaultLocation, which
	 * parses them. Invalid text is accepted here and surfaces only there.
	 */
	public void setGeolocationCurrentLocationDefaultLatitude(
			String geolocationCurrentLocationDefaultLatitude) {
		GeolocationCurrentLocationDefaultLatitude = geolocationCurrentLocationDefaultLatitude;
	}

	public void setGeolocationCurrentLocationDefaultLongitude(
			String geolocationCurrentLocationDefaultLongitude) {
		GeolocationCurrentLocationDefaultLongitude = geolocationCurrentLocationDefaultLongitude;
	}

	/**
	 * Both suffix getters return the stored string unchanged.
	 */
	public String getGetStartedURLSuffix() {
		return GetStartedURLSuffix;
	}

	public void setGetStartedURLSuffix(String getStartedURLSuffix) {
		GetStartedURLSuffix = getStartedURLSuffix;
	}

	public String getHeaderAboutURLSuffix() {
		return HeaderAboutURLSuffix;
	}

	public void setHeaderAboutURLSuffix(String headerAboutURLSuffix) {
		HeaderAboutURLSuffix = headerAboutURLSuffix;
	}

	/**
	 * Falls back to getBackgroundColor. The resolved value stays in the field that getHeaderColor
	 * compares against.
	 */
	public int getHeaderBackgroundColor() {
		if (HeaderBackgroundColor > 0){
			HeaderBackgroundColor = getBackgroundColor();
		}
		return HeaderBackgroundColor;
	}

	public void setHeaderBackgroundColor(int headerBackgroundColor) {
		HeaderBackgroundColor = headerBackgroundColor;
	}

	/**
	 * The second header background uses the same fallback to getBackgroundColor.
	 */
	public int getHeaderBackgroundColor2() {
		if (HeaderBackgroundColor2 > 0){
			HeaderBackgroundColor2 = getBackgroundColor();
		}
		return HeaderBackgroundColor2;
	}

	public void setHeaderBackgroundColor2(int headerBackgroundColor2) {
		HeaderBackgroundColor2 = headerBackgroundColor2;
	}

	/**
	 * Replaced by getFontColor when positive, or when it equals the HeaderBackgroundColor field as
	 * stored at that moment. Example: setting both to one opaque color makes this return the font
	 * color instead.
	 */
	public int getHeaderColor() {
		if (HeaderColor > 0 || HeaderColor == HeaderBackgroundColor){
			HeaderColor = getFontColor();
		}
		return HeaderColor;
	}

	public void setHeaderColor(int headerColor) {
		HeaderColor = headerColor;
	}

	/**
	 * Empty name gives getFontName's typeface.
	 */
	public Typeface getHeaderFontName() {
		return AppUtils.isEmpty(HeaderFontName) ? getFontName() : ViewStyler.getTypeface(HeaderFontName);
		}

	public void setHeaderFontName(String headerFontName) {
		HeaderFontName = headerFontName;
	}

	/**
	 * The constructor sets 22, so getFontSize is used only after a negative value is set.
	 */
	public int getHeaderFontSize() {
		if (HeaderFontSize < 0){
			HeaderFontSize = getFontSize();
		}
		return HeaderFontSize;
	}

	public void setHeaderFontSize(int headerFontSize) {
		HeaderFontSize = headerFontSize;
	}

	/**
	 * Unassigned, so it reads 0 unless set negative.
	 */
	public int getHeaderFontStyle() {
		if (HeaderFontStyle < 0){
			HeaderFontStyle = getFontStyle();
		}
		return HeaderFontStyle;
	}

	public void setHeaderFontStyle(int headerFontStyle) {
		HeaderFontStyle = headerFontStyle;
	}

	/**
	 * Returned as the stored string, "0" by default.
	 */
	public String getHiddenPopoverLanguage() {
		return HiddenPopoverLanguage;
	}

	public void setHiddenPopoverLanguage(String hiddenPopoverLanguage) {
		HiddenPopoverLanguage = hiddenPopoverLanguage;
	}

	/**
	 * The image folder string is returned unchanged, "" by default.
	 */
	public String getImageFolderUrl() {
		return ImageFolderUrl;
	}

	 public void setImageFolderUrl(String imageFolderUrl) {
		 ImageFolderUrl = imageFolderUrl;
		 }

	 /**
	  * Falls back to getBackgroundColor when positive.
	  */
	 public int getItemListBackgroundColor() {
		 if (ItemListBackgroundColor > 0){
			 ItemListBackgroundColor = getBackgroundColor();
		 }
		 return ItemListBackgroundColor;
	 }

	 public void setItemListBackgroundColor(int itemListBackgroundColor) {
		 ItemListBackgroundColor = itemListBackgroundColor;
	 }

	 /**
	  * The border also falls back to getBackgroundColor, so on a fresh config the border and the
	  * background resolve to the same color.
	  */
	 public int getItemListBorderColor() {
		 if (ItemListBorderColor > 0){
			 ItemListBorderColor = getBackgroundColor();
		 }
		 return ItemListBorderColor;
	 }

	 public void setItemListBorderColor(int itemListBorderColor) {
		 ItemListBorderColor = itemListBorderColor;
	 }

	 /**
	  * Two-step chain: a positive value goes to getItemListTitleFontColor, then to getFontColor.
	  * Both fields are stored along the way.
	  */
	 public int getItemListDescriptionFontColor() {
		 if (ItemListDescriptionFontColor > 0){
			 ItemListDescriptionFontColor = getItemListTitleFontColor();
		 }
		 return ItemListDescriptionFontColor;
	 }

	 public void setItemListDescriptionFontColor(int itemListDescriptionFontColor) {
		 ItemListDescriptionFontColor = itemListDescriptionFontColor;
	 }

	 /**
	  * Falls back through getItemSelectedFontColor, then getFontColor.
	  */
	 public int getItemListDescriptionFontColorSelected() {
		 if (ItemListDescriptionFontColorSelected > 0){
			 ItemListDescriptionFontColorSelected = getItemSelectedFontColor();
		 }
		 return ItemListDescriptionFontColorSelected;
	 }

	 public void setItemListDescriptionFontColorSelected(
			 int itemListDescriptionFontColorSelected) {
		 ItemListDescriptionFontColorSelected = itemListDescriptionFontColorSelected;
	 }

	 /**
	  * Falls back to the item-list title typeface, which may fall back again to getFontName.
	  */
	 public Typeface getItemListDescriptionFontName() {
		 return AppUtils.isEmpty(ItemListDescriptionFontName) ?  getItemListTitleFontName() : ViewStyler.getTypeface(ItemListDescriptionFontName);
	 }

	 public void setItemListDescriptionFontName(String itemListDescriptionFontName) {
		 ItemListDescriptionFontName = itemListDescriptionFontName;
	 }

	 /**
	  * Uses "<= 0", so 0 is replaced too, with a fixed 14 rather than getFontSize. Example: after
	  * setItemListDescriptionFontSize(0), this returns 14 and stores it.
	  */
	 public int getItemListDescriptionFontSize() {
		 if (ItemListDescriptionFontSize <= 0){
			 ItemListDescriptionFontSize = 14;
		 }
		 return ItemListDescriptionFontSize;
	 }

	 public void setItemListDescriptionFontSize(int itemListDescriptionFontSize) {
		 ItemListDescriptionFontSize = itemListDescriptionFontSize;
	 }

	 /**
	  * Falls back through getItemListTitleFontStyle, then getFontStyle.
	  */
	 public int getItemListDescriptionFontStyle() {
		 if (ItemListDescriptionFontStyle < 0){
			 ItemListDescriptionFontStyle = getItemListTitleFontStyle();
		 }
		 return ItemListDescriptionFontStyle;
	 }

	 public void setItemListDescriptionFontStyle(int itemListDescriptionFontStyle) {
		 ItemListDescriptionFontStyle = itemListDescriptionFontStyle;
	 }

	 /**
	  * Returned as stored, with no fallback.
	  */
	 public int getItemListMargin() {
		 return ItemListMargin;
	 }

	 public void setItemListMargin(int itemListMargin) {
		 ItemListMargin = itemListMargin;
	 }

	 /**
	  * Falls back to getFontColor when positive.
	  */
	 public int getItemListTitleFontColor() {
		 if (ItemListTitleFontColor > 0){
			 ItemListTitleFontColor = getFontColor();
		 }
		 return ItemListTitleFontColor;
	 }

	 public void setItemListTitleFontColor(int itemListTitleFontColor) {
		 ItemListTitleFontColor = itemListTitleFontColor;
	 }

	 /**
	  * Empty name gives getFontName's typeface.
	  */
	 public Typeface getItemListTitleFontName() {
		 return AppUtils.isEmpty(ItemListTitleFontName) ? getFontName() : ViewStyler.getTypeface(ItemListTitleFontName);
	 }

	 public void setItemListTitleFontName(String itemListTitleFontName) {
		 ItemListTitleFontName = itemListTitleFontName;
	 }

	 /**
	  * Also replaces 0 and negatives, with a fixed 20. Example: setting -5 reads back as 20.
	  */
	 public int getItemListTitleFontSize() {
		 if (ItemListTitleFontSize <= 0){
			 ItemListTitleFontSize = 20;
		 }
		 return ItemListTitleFontSize;
	 }

	 public void setItemListTitleFontSize(int itemListTitleFontSize) {
		 ItemListTitleFontSize = itemListTitleFontSize;
	 }

	 /**
	  * Falls back to getFontStyle when negative. getItemListDescriptionFontStyle depends on this.
	  */
	 public int getItemListTitleFontStyle() {
		 if (ItemListTitleFontStyle < 0){
			 ItemListTitleFontStyle = getFontStyle();
		 }
		 return ItemListTitleFontStyle;
	 }

	 public void setItemListTitleFontStyle(int itemListTitleFontStyle) {
		 ItemListTitleFontStyle = itemListTitleFontStyle;
	 }

	 /**
	  * Falls back to getBackgroundColor, so by default a selected item's background matches the
	  * normal background.
	  */
	 public int getItemSelectedBackgroundColor() {
		 if (ItemSelectedBackgroundColor > 0){
			 ItemSelectedBackgroundColor = getBackgroundColor();
		 }
		 return ItemSelectedBackgroundColor;
	 }

	 public void setItemSelectedBackgroundColor(int itemSelectedBackgroundColor) {
		 ItemSelectedBackgroundColor = itemSelectedBackgroundColor;
	 }

	 /**
	  * Falls back to getFontColor. getItemListDescriptionFontColorSelected routes through this.
	  */
	 public int getItemSelectedFontColor() {
		 if (ItemSelectedFontColor > 0){
			 ItemSelectedFontColor = getFontColor();
		 }
		 return ItemSelectedFontColor;
	 }

	 public void setItemSelectedFontColor(int itemSelectedFontColor) {
		 ItemSelectedFontColor = itemSelectedFontColor;
	 }

	 /**
	  * The list URL getters return the stored strings, "" by default.
	  */
	 public String getListActivUrl() {
		 return listActivUrl;
		 }

	 public String getListUrl() {
		 return listUrl;
		 }

	 /**
	  * Returned as stored.
	  */
	 public String getLogoUrl() {
		 return LogoUrl;
		 }

	 public void setLogoUrl(String logoUrl) {
		 LogoUrl = logoUrl;
		}

	 /**
	  * A positive value becomes Color.BLACK. That is an opaque, negative int, so it is kept on
	  * later reads.
	  */
	 public int getMapPathColor() {
		 if (MapPathColor > 0){
			 MapPathColor = Color.BLACK;
		 }
		 return MapPathColor;
	 }

	 public void setMapPathColor(int mapPathColor) {
		 MapPathColor = mapPathColor;
	 }

	 /**
	  * Only negatives become 4. The constructor's 3 and a set 0 are both returned unchanged.
	  */
	 public int getMapPathWidth() {
		 if (MapPathWidth < 0){
			 MapPathWidth = 4;
		 }
		 return MapPathWidth;
	 }

	 public void setMapPathWidth(int mapPathWidth) {
		 MapPathWidth = mapPathWidth;
	 }

	 /**
	  * Falls back to getBackgroundColor.
	  */
	 public int getMenuBackgroundColor() {
		 if (MenuBackgroundColor > 0){
			 MenuBackgroundColor = getBackgroundColor();
		 }
		 return MenuBackgroundColor;
	 }

	 public void setMenuBackgroundColor(int menuBackgroundColor) {
		 MenuBackgroundColor = menuBackgroundColor;
	 }

	 /**
	  * The selected menu background falls back to the plain background color, not to
	  * getMenuBackgroundColor.
	  */
	 public int getMenuBackgroundColorSelected() {
		 if (MenuBackgroundColorSelected > 0){
			 MenuBackgroundColorSelected = getBackgroundColor();
		 }
		 return MenuBackgroundColorSelected;
	 }

	 public void setMenuBackgroundColorSelected(int menuBackgroundColorSelected) {
		 MenuBackgroundColorSelected = menuBackgroundColorSelected;
	 }

	 /**
	  * Falls back to getBackgroundColor.
	  */
	 public int getMenuBorderColor() {
		 if (MenuBorderColor > 0){
			 MenuBorderColor = getBackgroundColor();
		 }
		 return MenuBorderColor;
	 }

	 public void setMenuBorderColor(int menuBorderColor) {
		 MenuBorderColor = menuBorderColor;
	 }

	 /**
	  * Falls back to getFontColor.
	  */
	 public int getMenuFontColor() {
		 if (MenuFontColor > 0){
			 MenuFontColor = getFontColor();
		 }
		 return MenuFontColor;
	 }

	 public void setMenuFontColor(int menuFontColor) {
		 MenuFontColor = menuFontColor;
	 }

	 /**
	  * Falls back to getFontColor directly, not to getMenuFontColor.
	  */
	 public int getMenuFontColorSelected() {
		 if (MenuFontColorSelected > 0){
			 MenuFontColorSelected = getFontColor();
		 }
		 return MenuFontColorSelected;
	 }

	 public void setMenuFontColorSelected(int menuFontColorSelected) {
		 MenuFontColorSelected = menuFontColorSelected;
	 }

	 /**
	  * Empty name gives getFontName's typeface.
	  */
	 public Typeface getMenuFontName() {
		 return AppUtils.isEmpty(MenuFontName) ? getFontName() : ViewStyler.getTypeface(MenuFontName);
	 }

	 public void setMenuFontName(String menuFontName) {
		 MenuFontName = menuFontName;
	 }

	 /**
	  * Falls back to getMenuFontName, then to getFontName, then to Typeface.DEFAULT.
	  */
	 public Typeface getMenuFontNameSelected() {
		 return AppUtils.isEmpty(MenuFontNameSelected) ? getMenuFontName() : ViewStyler.getTypeface(MenuFontNameSelected);
	 }

	 public void setMenuFontNameSelected(String menuFontNameSelected) {
		 MenuFontNameSelected = menuFontNameSelected;
	 }

	 /**
	  * The constructor sets 14, so this returns 14 without consulting getFontSize.
	  */
	 public int getMenuFontSize() {
		 if (MenuFontSize < 0){
			 MenuFontSize = getFontSize();
		 }
		 return MenuFontSize;
	 }

	 public void setMenuFontSize(int menuFontSize) {
		 MenuFontSize = menuFontSize;
	 }

	 /**
	  * A negative value follows getMenuFontSize, which may in turn follow getFontSize.
	  */
	 public int getMenuFontSizeSelected() {
		 if (MenuFontSizeSelected < 0){
			 MenuFontSizeSelected = getMenuFontSize();
		 }
		 return MenuFontSizeSelected;
	 }

	 public void setMenuFontSizeSelected(int menuFontSizeSelected) {
		 MenuFontSizeSelected = menuFontSizeSelected;
	 }

	 /**
	  * Unassigned, so it reads 0 unless set negative.
	  */
	 public int getMenuFontStyle() {
		 if (MenuFontStyle < 0){
			 MenuFontStyle = getFontStyle();
		 }
		 return MenuFontStyle;
	 }

	 public void setMenuFontStyle(int menuFontStyle) {
		 MenuFontStyle = menuFontStyle;
	 }

	 /**
	  * Falls back to getMenuFontStyle when negative.
	  */
	 public int getMenuFontStyleSelected() {
		 if (MenuFontStyleSelected < 0){
			 MenuFontStyleSelected = getMenuFontStyle();
		 }
		 return MenuFontStyleSelected;
	 }

	 public void setMenuFontStyleSelected(int menuFontStyleSelected) {
		 MenuFontStyleSelected = menuFontStyleSelected;
	 }

	 /**
	  * Returned as stored, 0 by default.
	  */
	 public int getMenuMargin() {
		 return MenuMargin;
	 }

	 public void setMenuMargin(int menuMargin) {
		 MenuMargin = menuMargin;
	 }

	 /**
	  * The version text is returned without parsing.
	  */
	 public String getMinVersion() {
		 return MinVersion;
	 }

	 public void setMinVersion(String minVersion) {
		 MinVersion = minVersion;
	}

	 /**
	  * The multiple-list URL getters return the stored strings.
	  */
	 public String getMultipleListActivUrl() {
		return multipleListActivUrl;
	 }

	 public String getMultipleListUrl() {
		return multipleListUrl;
	 }

	 /**
	  * Falls back to getBackgroundColor.
	  */
	 public int getNavigationColor() {
		 if (NavigationColor > 0){
			 NavigationColor = getBackgroundColor();
		 }
		 return NavigationColor;
	 }

	 public void setNavigationColor(int navigationColor) {
		 NavigationColor = navigationColor;
	 }

	 /**
	  * Like getHeaderColor, it also swaps to getFontColor when equal to the NavigationColor field
	  * as currently stored. That field holds 1 until getNavigationColor or the setter changes it.
	  */
	 public int getNavigationFontColor() {
		 if (NavigationFontColor > 0 || NavigationFontColor == NavigationColor){
			 NavigationFontColor = getFontColor();
		 }
		 return NavigationFontColor;
	 }

	 public void setNavigationFontColor(int navigationFontColor) {
		 NavigationFontColor = navigationFontColor;
	 }

	 /**
	  * Empty name gives getFontName's typeface.
	  */
	 public Typeface getNavigationFontName() {
		 return AppUtils.isEmpty(NavigationFontName) ? getFontName() : ViewStyler.getTypeface(NavigationFontName);
	 }

	 public void setNavigationFontName(String navigationFontName) {
		 NavigationFontName = navigationFontName;
	 }

	 /**
	  * The constructor sets 12, so this returns 12 until a negative value is set.
	  */
	 public int getNavigationFontSize() {
		 if (NavigationFontSize < 0){
			 NavigationFontSize = getFontSize();
		 }
		 return NavigationFontSize;
	 }

	 public void setNavigationFontSize(int navigationFontSize) {
		 NavigationFontSize = navigationFontSize;
	 }

	 /**
	  * Unassigned, so it reads 0 unless set negative.
	  */
	 public int getNavigationFontStyle() {
		 if (NavigationFontStyle < 0){
			 NavigationFontStyle = getFontStyle();
		 }
		 return NavigationFontStyle;
	 }

	 public void setNavigationFontStyle(int navigationFontStyle) {
		 NavigationFontStyle = navigationFontStyle;
	 }

	 /**
	  * Falls back to getBackgroundColor.
	  */
	 public int getNotificationFontBackgroundColor() {
		 if (NotificationFontBackgroundColor > 0){
			 NotificationFontBackgroundColor = getBackgroundColor();
		 }
		 return NotificationFontBackgroundColor;
	 }

	 public void setNotificationFontBackgroundColor(
			 int notificationFontBackgroundColor) {
		 NotificationFontBackgroundColor = notificationFontBackgroundColor;
	 }

	 /**
	  * Falls back to getFontColor.
	  */
	 public int getNotificationFontColor() {
		 if (NotificationFontColor > 0){
			 NotificationFontColor = getFontColor();
		 }
		 return NotificationFontColor;
	 }

	 public void setNotificationFontColor(int notificationFontColor) {
		 NotificationFontColor = notificationFontColor;
	 }

	 /**
	  * Returns null until set.
	  */
	 public String getPRS_URL() {
		 return PRS_URL;
	 }

	 public void setPRS_URL(String pRS_URL) {
		 PRS_URL = pRS_URL;
	 }

	 /**
	  * The key strings are returned as stored, "" by default.
	  */
	 public String getPublishKey() {
		 return PublishKey;
		}

	 public void setPublishKey(String publishKey) {
		 PublishKey = publishKey;
		 }

	 public String getResetKey() {
		 return ResetKey;
		}

	 public void setResetKey(String resetKey) {
		 ResetKey = resetKey;
		}

	 /**
	  * The constructor parsed "#e64607" into this field. It is replaced by getBackgroundColor only
	  * if that parse left a positive int.
	  */
	 public int getSelectedPagerLineColor() {
		 if (SelectedPagerLineColor > 0){
			 SelectedPagerLineColor = getBackgroundColor();
		 }
		 return SelectedPagerLineColor;
	 }

	 public void setSelectedPagerLineColor(int selectedPagerLineColor) {
		 SelectedPagerLineColor = selectedPagerLineColor;
	 }


	 /**
	  * The parsed "#333333" default is kept unless positive, in which case getBackgroundColor is
	  * used.
	  */
	 public int getSideMenuBackgroundColor() {
		 if(SideMenuBackgroundColor>0){
			 SideMenuBackgroundColor = getBackgroundColor();
		 }
		 return SideMenuBackgroundColor;
	 }


	 public void setSideMenuBackgroundColor(int sideMenuBackgroundColor) {
		 SideMenuBackgroundColor = sideMenuBackgroundColor;
	 }


	 /**
	  * Falls back to Color.TRANSPARENT when positive.
	  */
	 public int getSideMenuBottomBorderColor() {
		 if(SideMenuBottomBorderColor>0){
			 SideMenuBottomBorderColor = Color.TRANSPARENT;
		 }
		 return SideMenuBottomBorderColor;
	 }


	 public void setSideMenuBottomBorderColor(int sideMenuBottomBorderColor) {
		 SideMenuBottomBorderColor = sideMenuBottomBorderColor;
	 }


	 /**
	  * Falls back to getBackgroundColor.
	  */
	 public int getSideMenuCategoryBackgroundColor() {
		 if(SideMenuCategoryBackgroundColor>0){
			 SideMenuCategoryBackgroundColor = getBackgroundColor();
		 }
		 return SideMenuCategoryBackgroundColor;
	 }


	 public void setSideMenuCategoryBackgroundColor(
			 int sideMenuCategoryBackgroundColor) {
		 SideMenuCategoryBackgroundColor = sideMenuCategoryBackgroundColor;
	 }


	 /**
	  * Falls back to getFontColor.
	  */
	 public int getSideMenuCategoryFontColor() {
		 if(SideMenuCategoryFontColor>0){
			 SideMenuCategoryFontColor = getFontColor();
		 }
		 return SideMenuCategoryFontColor;
	 }


	 public void setSideMenuCategoryFontColor(int sideMenuCategoryFontColor) {
		 SideMenuCategoryFontColor = sideMenuCategoryFontColor;
	 }

	 /**
	  * There is no empty-name fallback here. Setting "" passes "" straight to
	  * ViewStyler.getTypeface.
	  */
	 public Typeface getSideMenuCategoryFontName() {
		 return ViewStyler.getTypeface(SideMenuCategoryFontName);
	 }


	 public void setSideMenuCategoryFontName(String sideMenuCategoryFontName) {
		 SideMenuCategoryFontName = sideMenuCategoryFontName;
	 }


	 /**
	  * The constructor sets 15. getFontSize is used only after a negative value is set.
	  */
	 public int getSideMenuCategoryFontSize() {
		 if(SideMenuCategoryFontSize<0){
			 SideMenuCategoryFontSize = getFontSize();
		 }
		 return SideMenuCategoryFontSize;
	 }


	 public void setSideMenuCategoryFontSize(int sideMenuCategoryFontSize) {
		 SideMenuCategoryFontSize = sideMenuCategoryFontSize;
	 }


	 /**
	  * The constructor sets 1. A negative value falls back to getFontStyle.
	  */
	 public int getSideMenuCategoryFontStyle() {
		 if(SideMenuCategoryFontStyle<0){
			 SideMenuCategoryFontStyle = getFontStyle();
		 }
		 return SideMenuCategoryFontStyle;
	 }


	 public void setSideMenuCategoryFontStyle(int sideMenuCategoryFontStyle) {
		 SideMenuCategoryFontStyle = sideMenuCategoryFontStyle;
	 }


	 /**
	  * Two-step chain: a positive value goes to getButtonFontColorClicked, then to getFontColor.
	  */
	 public int getSideMenuFontColorSelected() {
		 if(SideMenuFontColorSelected>0){
			 SideMenuFontColorSelected = getButtonFontColorClicked();
		 }
		 return SideMenuFontColorSelected;
	 }


	 public void setSideMenuFontColorSelected(int sideMenuFontColorSelected) {
		 SideMenuFontColorSelected = sideMenuFontColorSelected;
	 }


	 /**
	  * Falls back to getBackgroundColor.
	  */
	 public int getSideMenuHomeBottomBackgroundColor() {
		 if(SideMenuHomeBottomBackgroundColor>0){
			 SideMenuHomeBottomBackgroundColor = getBackgroundColor();
		 }
		 return SideMenuHomeBottomBackgroundColor;
	 }


	 public void setSideMenuHomeBottomBackgroundColor(
			 int sideMenuHomeBottomBackgroundColor) {
		 SideMenuHomeBottomBackgroundColor = sideMenuHomeBottomBackgroundColor;
	 }


	 /**
	  * Falls back to getFontColor.
	  */
	 public int getSideMenuHomeFontColor() {
		 if(SideMenuHomeFontColor>0){
			 SideMenuHomeFontColor = getFontColor();
		 }
		 return SideMenuHomeFontColor;
	 }


	 public void setSideMenuHomeFontColor(int sideMenuHomeFontColor) {
		 SideMenuHomeFontColor = sideMenuHomeFontColor;
	 }

	 /**
	  * Resolves the stored name, "SansSerif" by default, with no fallback.
	  */
	 public Typeface getSideMenuHomeFontName() {
		 return ViewStyler.getTypeface(SideMenuHomeFontName);
	 }


	 public void setSideMenuHomeFontName(String sideMenuHomeFontName) {
		 SideMenuHomeFontName = sideMenuHomeFontName;
	 }


	 /**
	  * The default is 15, so it is returned directly.
	  */
	 public int getSideMenuHomeFontSize() {
		 if(SideMenuHomeFontSize<0){
			 SideMenuHomeFontSize = getFontSize();
		 }
		 return SideMenuHomeFontSize;
	 }


	 public void setSideMenuHomeFontSize(int sideMenuHomeFontSize) {
		 SideMenuHomeFontSize = sideMenuHomeFontSize;
	 }


	 /**
	  * The default of 1 is returned unless the field is set negative.
	  */
	 public int getSideMenuHomeFontStyle() {
		 if(SideMenuHomeFontStyle<0){
			 SideMenuHomeFontStyle = getFontStyle();
		 }
		 return SideMenuHomeFontStyle;
	 }


	 public void setSideMenuHomeFontStyle(int sideMenuHomeFontStyle) {
		 SideMenuHomeFontStyle = sideMenuHomeFontStyle;
	 }


	 /**
	  * Falls back to getBackgroundColor.
	  */
	 public int getSideMenuHomeTopBackgroundColor() {
		 if(SideMenuHomeTopBackgroundColor>0){
			 SideMenuHomeTopBackgroundColor = getBackgroundColor();
		 }
		 return SideMenuHomeTopBackgroundColor;
	 }


	 public void setSideMenuHomeTopBackgroundColor(int sideMenuHomeTopBackgroundColor) {
		 SideMenuHomeTopBackgroundColor = sideMenuHomeTopBackgroundColor;
	 }


	 /**
	  * Falls back to getBackgroundColor.
	  */
	 public int getSideMenuItemBottomBackgroundColor() {
		 if(SideMenuItemBottomBackgroundColor>0){
			 SideMenuItemBottomBackgroundColor = getBackgroundColor();
		 }
		 return SideMenuItemBottomBackgroundColor;
	 }


	 public void setSideMenuItemBottomBackgroundColor(
			 int sideMenuItemBottomBackgroundColor) {
		 SideMenuItemBottomBackgroundColor = sideMenuItemBottomBackgroundColor;
	 }


	 /**
	  * Falls back to getFontColor.
	  */
	 public int getSideMenuItemFontColor() {
		 if(SideMenuItemFontColor>0){
			 SideMenuItemFontColor = getFontColor();
		 }
		 return SideMenuItemFontColor;
	 }


	 public void setSideMenuItemFontColor(int sideMenuItemFontColor) {
		 SideMenuItemFontColor = sideMenuItemFontColor;
	 }


	 /**
	  * Resolves the stored name directly through ViewStyler.
	  */
	 public Typeface getSideMenuItemFontName() {
		 return ViewStyler.getTypeface(SideMenuItemFontName);
	 }


	 public void setSideMenuItemFontName(String sideMenuItemFontName) {
		 SideMenuItemFontName = sideMenuItemFontName;
	 }


	 /**
	  * Returns 15 by default, and falls back to getFontSize only when negative.
	  */
	 public int getSideMenuItemFontSize() {
		 if(SideMenuItemFontSize<0){
			 SideMenuItemFontSize = getFontSize();
		 }
		 return SideMenuItemFontSize;
	 }


	 public void setSideMenuItemFontSize(int sideMenuItemFontSize) {
		 SideMenuItemFontSize = sideMenuItemFontSize;
	 }


	 /**
	  * The default is 1; a negative value falls back to getFontStyle.
	  */
	 public int getSideMenuItemFontStyle() {
		 if(SideMenuItemFontStyle<0){
			 SideMenuItemFontStyle = getFontStyle();
		 }
		 return SideMenuItemFontStyle;
	 }


	 public void setSideMenuItemFontStyle(int sideMenuItemFontStyle) {
		 SideMenuItemFontStyle = sideMenuItemFontStyle;
	 }


	 /**
	  * Falls back to getBackgroundColor.
	  */
	 public int getSideMenuItemTopBackgroundColor() {
		 if(SideMenuItemTopBackgroundColor>0){
			 SideMenuItemTopBackgroundColor = getBackgroundColor();
		 }
		 return SideMenuItemTopBackgroundColor;
	 }


	 public void setSideMenuItemTopBackgroundColor(int sideMenuItemTopBackgroundColor) {
		 SideMenuItemTopBackgroundColor = sideMenuItemTopBackgroundColor;
	 }


	 /**
	  * Two-step chain: a positive value goes to getButtonBackgroundColor, then to
	  * getBackgroundColor.
	  */
	 public int getSideMenuNotifBackgroundColor() {
		 if(SideMenuNotifBackgroundColor>0){
			 SideMenuNotifBackgroundColor = getButtonBackgroundColor();
		 }
		 return SideMenuNotifBackgroundColor;
	 }


	 public void setSideMenuNotifBackgroundColor(int sideMenuNotifBackgroundColor) {
		 SideMenuNotifBackgroundColor = sideMenuNotifBackgroundColor;
	 }


	 /**
	  * Two-step chain: a positive value goes to getButtonFontColor, then to getFontColor.
	  */
	 public int getSideMenuNotifFontColor() {
		 if(SideMenuNotifFontColor>0){
			 SideMenuNotifFontColor = getButtonFontColor();
		 }
		 return SideMenuNotifFontColor;
	 }


	 public void setSideMenuNotifFontColor(int sideMenuNotifFontColor) {
		 SideMenuNotifFontColor = sideMenuNotifFontColor;
	 }

	 /**
	  * Resolves the stored name directly through ViewStyler.
	  */
	 public Typeface getSideMenuNotifFontName() {
		 return ViewStyler.getTypeface(SideMenuNotifFontName);
	 }


	 public void setSideMenuNotifFontName(String sideMenuNotifFontName) {
		 SideMenuNotifFontName = sideMenuNotifFontName;
	 }


	 /**
	  * The default is 14, equal to the base size's fallback.
	  */
	 public int getSideMenuNotifFontSize() {
		 if(SideMenuNotifFontSize<0){
			 SideMenuNotifFontSize = getFontSize();
		 }
		 return SideMenuNotifFontSize;
	 }


	 public void setSideMenuNotifFontSize(int sideMenuNotifFontSize) {
		 SideMenuNotifFontSize = sideMenuNotifFontSize;
	 }


	 /**
	  * Falls back to getButtonFontStyle rather than getFontStyle. The constructor's 1 is returned
	  * until a negative value is set.
	  */
	 public int getSideMenuNotifFontStyle() {
		 if(SideMenuNotifFontStyle<0){
			 SideMenuNotifFontStyle = getButtonFontStyle();
		 }
		 return SideMenuNotifFontStyle;
	 }


	 public void setSideMenuNotifFontStyle(int sideMenuNotifFontStyle) {
		 SideMenuNotifFontStyle = sideMenuNotifFontStyle;
	 }


	 /**
	  * Returned as text, "#ffffff" unless a non-empty value was set.
	  */
	 public String getSideMenuNotifRefreshFontColor() {
		 return SideMenuNotifRefreshFontColor;
	 }


	 /**
	  * Keeps the current value when AppUtils.isEmpty reports the argument empty, so a blank
	  * setting cannot clear it.
	  */
	 public void setSideMenuNotifRefreshFontColor(String sideMenuNotifRefreshFontColor) {
		 SideMenuNotifRefreshFontColor = (!AppUtils.isEmpty(sideMenuNotifRefreshFontColor) ? sideMenuNotifRefreshFontColor : SideMenuNotifRefreshFontColor);
	 }


	 /**
	  * Falls back to Color.TRANSPARENT when positive.
	  */
	 public int getSideMenuTopBorderColor() {
		 if(SideMenuTopBorderColor>0){
			 SideMenuTopBorderColor = Color.TRANSPARENT;
		 }
		 return SideMenuTopBorderColor;
	 }


	 public void setSideMenuTopBorderColor(int sideMenuTopBorderColor) {
		 SideMenuTopBorderColor = sideMenuTopBorderColor;
	 }


	 /**
	  * Falls back to getBackgroundColor.
	  */
	 public int getSideMenuUserBackgroundColor() {
		 if(SideMenuUserBackgroundColor>0){
			 SideMenuUserBackgroundColor = getBackgroundColor();
		 }
		 return SideMenuUserBackgroundColor;
	 }


	 public void setSideMenuUserBackgroundColor(int sideMenuUserBackgroundColor) {
		 SideMenuUserBackgroundColor = sideMenuUserBackgroundColor;
	 }


	 /**
	  * Falls back to getFontColor.
	  */
	 public int getSideMenuUserFontColor() {
		 if(SideMenuUserFontColor>0){
			 SideMenuUserFontColor = getFontColor();
		 }
		 return SideMenuUserFontColor;
	 }


	 public void setSideMenuUserFontColor(int sideMenuUserFontColor) {
		 SideMenuUserFontColor = sideMenuUserFontColor;
	 }

	 /**
	  * Resolves the stored name directly through ViewStyler.
	  */
	 public Typeface getSideMenuUserFontName() {
		 return ViewStyler.getTypeface(SideMenuUserFontName);
	 }


	 public void setSideMenuUserFontName(String sideMenuUserFontName) {
		 SideMenuUserFontName = sideMenuUserFontName;
	 }


	 /**
	  * Returns 15 by default.
	  */
	 public int getSideMenuUserFontSize() {
		 if(SideMenuUserFontSize<0){
			 SideMenuUserFontSize = getFontSize();
		 }
		 return SideMenuUserFontSize;
	 }


	 public void setSideMenuUserFontSize(int sideMenuUserFontSize) {
		 SideMenuUserFontSize = sideMenuUserFontSize;
	 }


	 /**
	  * Returns 1 by default.
	  */
	 public int getSideMenuUserFontStyle() {
		 if(SideMenuUserFontStyle<0){
			 SideMenuUserFontStyle = getFontStyle();
		 }
		 return SideMenuUserFontStyle;
	 }


	 public void setSideMenuUserFontStyle(int sideMenuUserFontStyle) {
		 SideMenuUserFontStyle = sideMenuUserFontStyle;
	 }


	 /**
	  * The single-list URL getters return the stored strings.
	  */
	 public String getSingleListActivUrl() {
		 return singleListActivUrl;
		}

	 public String getSingleListUrl() {
		return singleListUrl;
		}

	 /**
	  * Falls back to getBackgroundColor, like the other three slider getters.
	  */
	 public int getSliderBackgroundColor() {
		 if(SliderBackgroundColor>0){
			 SliderBackgroundColor = getBackgroundColor();
		 }
		 return SliderBackgroundColor;
	 }


	 public void setSliderBackgroundColor(int sliderBackgroundColor) {
		 SliderBackgroundColor = sliderBackgroundColor;
	 }


	 public int getSliderBackgroundColor2() {
		 if(SliderBackgroundColor2>0){
			 SliderBackgroundColor2 = getBackgroundColor();
		 }
		 return SliderBackgroundColor2;
	 }


	 public void setSliderBackgroundColor2(int sliderBackgroundColor2) {
		 SliderBackgroundColor2 = sliderBackgroundColor2;
	 }


	 public int getSliderBackgroundColorActive() {
		 if(SliderBackgroundColorActive>0){
			 SliderBackgroundColorActive = getBackgroundColor();
		 }
		 return SliderBackgroundColorActive;
	 }


	 public void setSliderBackgroundColorActive(int sliderBackgroundColorActive) {
		 SliderBackgroundColorActive = sliderBackgroundColorActive;
	 }


	 public int getSliderBackgroundColorActive2() {
		 if(SliderBackgroundColorActive2>0){
			 SliderBackgroundColorActive2 = getBackgroundColor();
		 }
		 return SliderBackgroundColorActive2;
	 }


	 public void setSliderBackgroundColorActive2(int sliderBackgroundColorActive2) {
		 SliderBackgroundColorActive2 = sliderBackgroundColorActive2;
	 }


	 /**
	  * The splash URL is returned as stored.
	  */
	 public String getSplashUrl() {
		return SplashUrl;
		}

	 /**
	  * Returns "launcher" unless changed through setStartMode.
	  */
	 public String getStartMode() {
		return StartMode;
		}

	 /**
	  * Falls back to getFontColor.
	  */
	 public int getTitleFontColor() {
		 if(TitleFontColor>0){
			 TitleFontColor = getFontColor();
		 }
		 return TitleFontColor;
	 }


	 public void setTitleFontColor(int titleFontColor) {
		 TitleFontColor = titleFontColor;
	 }

	 /**
	  * Empty name gives getFontName's typeface.
	  */
	 public Typeface getTitleFontName() {
		 return AppUtils.isEmpty(TitleFontName) ? getFontName() : ViewStyler.getTypeface(TitleFontName);
	 }


	 public void setTitleFontName(String titleFontName) {
		 TitleFontName = titleFontName;
		}

	 /**
	  * TitleFontSize starts at 0 and is returned as 0. Only a negative value takes getFontSize.
	  */
	 public int getTitleFontSize() {
		 if(TitleFontSize<0){
			 TitleFontSize = getFontSize();
		 }
		 return TitleFontSize;
	 }


	 public void setTitleFontSize(int titleFontSize) {
		 TitleFontSize = titleFontSize;
	 }


	 /**
	  * Unassigned, so it reads 0 unless set negative.
	  */
	 public int getTitleFontStyle() {
		 if(TitleFontStyle<0){
			 TitleFontStyle = getFontStyle();
		 }
		 return TitleFontStyle;
	 }


	 public void setTitleFontStyle(int titleFontStyle) {
		 TitleFontStyle = titleFontStyle;
	 }


	 /**
	  * The constructor parsed "#000000" into this field. It is replaced by getBackgroundColor only
	  * if that parse left a positive int.
	  */
	 public int getUnSelectedPagerLineColor() {
		 if(UnSelectedPagerLineColor>0){
			 UnSelectedPagerLineColor = getBackgroundColor();
		 }
		 return UnSelectedPagerLineColor;
	 }


	 public void setUnSelectedPagerLineColor(int unSelectedPagerLineColor) {
		 UnSelectedPagerLineColor = unSelectedPagerLineColor;
	 }

	/**
	 * The download host string is returned without change.
	 */
	public String getUrlDownload() {
		return UrlDownload;
		}

	 /**
	  * The boolean getters and setters from here on store and return their flags directly, with no
	  * fallback or side effect.
	  */
	 public boolean isActivateChangeSetting() {
		return ActivateChangeSetting;
		}

	 public void setActivateChangeSetting(boolean activateChangeSetting) {
		ActivateChangeSetting = activateChangeSetting;
		}

	 public boolean isActivateSavePassword() {
		return ActivateSavePassword;
		}

	 public void setActivateSavePassword(boolean activateSavePassword) {
		ActivateSavePassword = activateSavePassword;
		}

	 public boolean isActivateSideMenu() {
		return ActivateSideMenu;
		}

	 public void setActivateSideMenu(boolean activateSideMenu) {
		ActivateSideMenu = activateSideMenu;
		}

	 public boolean isAnalyticsEnabled() {
		return AnalyticsEnabled;
		}

	 public void setAnalyticsEnabled(boolean analyticsEnabled) {
		AnalyticsEnabled = analyticsEnabled;
		}

	 public boolean isFastBarActivated() {
		return FastBarActivated;
		}

	 public void setFastBarActivated(boolean fastBarActivated) {
		FastBarActivated = fastBarActivated;
		}

	 public boolean isHiddenChangePassword() {
		return HiddenChangePassword;
		}

	 public void setHiddenChangePassword(boolean hiddenChangePassword) {
		HiddenChangePassword = hiddenChangePassword;
		}

	 public boolean isHiddenCurrencySetting() {
		return HiddenCurrencySetting;
		}

	 public void setHiddenCurrencySetting(boolean hiddenCurrencySetting) {
		HiddenCurrencySetting = hiddenCurrencySetting;
		}

	 public boolean isHiddenDateFormatSetting() {
		return HiddenDateFormatSetting;
		}

	 public void setHiddenDateFormatSetting(boolean hiddenDateFormatSetting) {
		HiddenDateFormatSetting = hiddenDateFormatSetting;
		}

	 public boolean isHiddenGoToHomeMenu() {
		return HiddenGoToHomeMenu;
		}

	 public void setHiddenGoToHomeMenu(boolean hiddenGoToHomeMenu) {
		HiddenGoToHomeMenu = hiddenGoToHomeMenu;
		}

	 public boolean isHiddenGoToIndexMenu() {
		return HiddenGoToIndexMenu;
		}

	 public void setHiddenGoToIndexMenu(boolean hiddenGoToIndexMenu) {
		HiddenGoToIndexMenu = hiddenGoToIndexMenu;
		}

	 public boolean isHiddenGoToLauncherMenu() {
		return HiddenGoToLauncherMenu;
		}

	 public void setHiddenGoToLauncherMenu(boolean hiddenGoToLauncherMenu) {
		HiddenGoToLauncherMenu = hiddenGoToLauncherMenu;
		}

	 public boolean isHiddenLanguageSetting() {
		return HiddenLanguageSetting;
		}

	 public void setHiddenLanguageSetting(boolean hiddenLanguageSetting) {
		HiddenLanguageSetting = hiddenLanguageSetting;
		}

	 public boolean isHiddenLogginOutMenu() {
		return HiddenLogginOutMenu;
		}

	 public void setHiddenLogginOutMenu(boolean hiddenLogginOutMenu) {
		HiddenLogginOutMenu = hiddenLogginOutMenu;
		}

	 public boolean isHiddenLoginButtonHeader() {
		return HiddenLoginButtonHeader;
		}

	 public void setHiddenLoginButtonHeader(boolean hiddenLoginButtonHeader) {
		HiddenLoginButtonHeader = hiddenLoginButtonHeader;
		}

	 public boolean isHiddenLostPasswordButton() {
		return HiddenLostPasswordButton;
		}

	 public void setHiddenLostPasswordButton(boolean hiddenLostPasswordButton) {
		HiddenLostPasswordButton = hiddenLostPasswordButton;
		}

	 public boolean isHiddenSeparatorSetting() {
		return HiddenSeparatorSetting;
		}

	 public void setHiddenSeparatorSetting(boolean hiddenSeparatorSetting) {
		HiddenSeparatorSetting = hiddenSeparatorSetting;
		}

	 public boolean isHiddenUnitSetting() {
		return HiddenUnitSetting;
		}

	 public void setHiddenUnitSetting(boolean hiddenUnitSetting) {
		HiddenUnitSetting = hiddenUnitSetting;
		}

	 /**
	  * Reads false unless setIndexActivated(true) is called, because the constructor never assigns
	  * it.
	  */
	 public boolean isIndexActivated() {
		return IndexActivated;
		}

	 public void setIndexActivated(boolean indexActivated) {
		IndexActivated = indexActivated;
		}

	 public boolean isItemListDescription() {
		return ItemListDescription;
		}

	 public void setItemListDescription(boolean itemListDescription) {
		ItemListDescription = itemListDescription;
		}

	 public boolean isItemListIcon() {
		return ItemListIcon;
		}

	 public void setItemListIcon(boolean itemListIcon) {
		ItemListIcon = itemListIcon;
		 }

	 public boolean isLauncherActivated() {
		return LauncherActivated;
		}

	 public void setLauncherActivated(boolean launcherActivated) {
		LauncherActivated = launcherActivated;
		}

	 public boolean isNotificationHidden() {
		return NotificationHidden;
		}

	 public void setNotificationHidden(boolean notificationHidden) {
		NotificationHidden = notificationHidden;
		}

	 public boolean isSideMenuDisplayHomePage() {
		return SideMenuDisplayHomePage;
		}

	 public void setSideMenuDisplayHomePage(boolean sideMenuDisplayHomePage) {
		SideMenuDisplayHomePage = sideMenuDisplayHomePage;
		}

	 public boolean isSideMenuDisplayUser() {
		return SideMenuDisplayUser;
		}

	 public void setSideMenuDisplayUser(boolean sideMenuDisplayUser) {
		SideMenuDisplayUser = sideMenuDisplayUser;
		}

	 public boolean isSideMenuDisplayUserPicture() {
		return SideMenuDisplayUserPicture;
		}

	 public void setSideMenuDisplayUserPicture(boolean sideMenuDisplayUserPicture) {
		SideMenuDisplayUserPicture = sideMenuDisplayUserPicture;
		}

	 public boolean isTitleActivated() {
		return TitleActivated;
		}

	 public void setTitleActivated(boolean titleActivated) {
		TitleActivated = titleActivated;
		}

	 /**
	  * The list URL setters store the argument as given, null included.
	  */
	 public void setListActivUrl(String listActivUrl) {
		this.listActivUrl = listActivUrl;
		}

	 public void setListUrl(String listUrl) {
		this.listUrl = listUrl;
		}

	 public void setMultipleListActivUrl(String multipleListActivUrl) {
		this.multipleListActivUrl = multipleListActivUrl;
		}

	 public void setMultipleListUrl(String multipleListUrl) {
		this.multipleListUrl = multipleListUrl;
		}

	 public void setSingleListActivUrl(String singleListActivUrl) {
		this.singleListActivUrl = singleListActivUrl;
		}

	 public void setSingleListUrl(String singleListUrl) {
		this.singleListUrl = singleListUrl;
		}

	 public void setSplashUrl(String splashUrl) {
		SplashUrl = splashUrl;
		}

	 /**
	  * Accepts any string. The constructor's "launcher" is the only default.
	  */
	 public void setStartMode(String startMode) {
		StartMode = startMode;
		}

	 /**
	  * Stores the given string, replacing the default host.
	  */
	 public void setUrlDownload(String urlDownload) {
		UrlDownload = urlDownload;
		 }
}
