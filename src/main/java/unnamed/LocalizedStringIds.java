/*
 * Named int constants, one for each text key, gathered into a final class so callers can use a key
 * by its name instead of its number. Names are listed in character order: the L_ keys first, then
 * keys that start with underscores, then lower-case groups such as abc_, auth_, common_,
 * crash_dialog_, fm__ and sf__. Values do not follow that order. Several L_ keys hold lower
 * numbers than their neighbours, so no code should step through the values or assume that adjacent
 * names have adjacent numbers. Each field is static final and set to a constant, so the Java
 * compiler copies its number into every class that reads it. After a number changes, each of those
 * classes must be recompiled to see the new value.
 */
package unnamed;

/**
 * Plain ints rather than an enum, so the compiler accepts any int where one of these keys is
 * expected and will not catch a wrong or mistyped value.
 */
public final class LocalizedStringIds
{
    /**
     * In name order, most L_ values climb by one from here to L_cmdCallMeAlertTitle. The
     * exceptions are a few keys whose values are set well below their neighbours.
     */
    public final static int L_About_Text = 2131230779;
    public final static int L_AccountsTitle_Text = 2131230780;
    public final static int L_All_Text = 2131230781;
    public final static int L_AuthDesc_Text = 2131230782;
    public final static int L_AuthTitle_Text = 2131230783;
    public final static int L_BackB_Text = 2131230784;
    public final static int L_CMAP_Version_Text = 2131230785;
    public final static int L_Cancel_Text = 2131230786;
    public final static int L_Cat_Text = 2131230787;
    public final static int L_CategoryMustSelect_Text = 2131230788;
    public final static int L_ChangePass_KO_Text = 2131230789;
    public final static int L_ChangePass_Msg_Text = 2131230790;
    public final static int L_CharOnly_Text = 2131230791;
    public final static int L_City_Text = 2131230792;
    public final static int L_Confirm_NewPass_Text = 2131230793;
    public final static int L_ConnectB_Text = 2131230794;
    /**
     * Lower than L_About_Text's value even though the name sorts later; it is one of the
     * out-of-order L_ values.
     */
    public final static int L_ConnectionFail_Text = 2131230772;
    public final static int L_Country_Text = 2131230795;
    public final static int L_CreatingCache_Text = 2131230796;
    public final static int L_CreatingDashboard_Text = 2131230797;
    public final static int L_Currency_Text = 2131230798;
    public final static int L_CurrentVersion_Text = 2131230799;
    public final static int L_DataSeparator_Text = 2131230800;
    public final static int L_DateFormat_Text = 2131230801;
    public final static int L_DecimalSeparator_Text = 2131230802;
    public final static int L_DetailsErrorBt_Text = 2131230803;
    public final static int L_DistanceUnit_Text = 2131230804;
    public final static int L_Distance_Text = 2131230805;
    /**
     * Out of name order as well: its value sits just above L_ConnectionFail_Text's, not between
     * L_Distance_Text and L_Domain_Text.
     */
    public final static int L_DomainChoose_Text = 2131230773;
    public final static int L_Domain_Text = 2131230806;
    public final static int L_Duration_Text = 2131230807;
    public final static int L_EmptyFields_Text = 2131230808;
    public final static int L_EnableGpsMsg_Text = 2131230809;
    public final static int L_Error_Search_Text = 2131230810;
    public final static int L_Error_Text = 2131230811;
    public final static int L_Error_Title_Text = 2131230812;
    public final static int L_ExitMsgDg_Text = 2131230813;
    public final static int L_ExitTitleDg_Text = 2131230814;
    public final static int L_Fastbar_Text = 2131230815;
    public final static int L_ForgotPwdWebTitle_Text = 2131230816;
    public final static int L_GpsBt_Text = 2131230817;
    public final static int L_GpsTitle_Text = 2131230818;
    public final static int L_GroupingSeparator_Text = 2131230819;
    public final static int L_HomeDesc_Text = 2131230820;
    public final static int L_HomeTitle_Text = 2131230821;
    public final static int L_Ignorer_Text = 2131230822;
    public final static int L_IndexDesc_Text = 2131230823;
    public final static int L_Index_Text = 2131230824;
    /**
     * Another low value; L_ItemLabelTitle_Text follows L_Index_Text's number directly, skipping
     * this one.
     */
    public final static int L_Initializing_Text = 2131230774;
    public final static int L_ItemLabelTitle_Text = 2131230825;
    public final static int L_LargeFile_Text = 2131230826;
    public final static int L_LastKnownLocation_Text = 2131230827;
    public final static int L_LauncherDesc_Text = 2131230828;
    public final static int L_Launcher_Text = 2131230829;
    public final static int L_LikeContains_Text = 2131230830;
    public final static int L_LikeEnd_Text = 2131230831;
    public final static int L_LikeStart_Text = 2131230832;
    public final static int L_Loading_Text = 2131230833;
    public final static int L_Localization_Text = 2131230834;
    public final static int L_LogOutDesc_Text = 2131230835;
    public final static int L_LogOutTitle_Text = 2131230836;
    public final static int L_LogginFail_Text = 2131230837;
    public final static int L_Loggin_Text = 2131230838;
    public final static int L_LostPassword_BT_Text = 2131230839;
    public final static int L_MapBuildings_Text = 2131230840;
    public final static int L_MapHybridView_Text = 2131230841;
    public final static int L_MapNormalView_Text = 2131230842;
    public final static int L_Map_Text = 2131230843;
    public final static int L_MediaCancel_Text = 2131230844;
    public final static int L_MediaSelectionTitle_Text = 2131230845;
    public final static int L_MediumFile_Text = 2131230846;
    public final static int L_MustChangePass_Desc_Text = 2131230847;
    public final static int L_MustChangePass_Msg_Text = 2131230848;
    public final static int L_MustChangePass_Title_Text = 2131230849;
    public final static int L_NewPass_Text = 2131230850;
    public final static int L_NextB_Text = 2131230851;
    public final static int L_NoConnTitle_Text = 2131230852;
    public final static int L_NoContentAvailable_Text = 2131230853;
    public final static int L_NoLocPrvider_Text = 2131230854;
    public final static int L_NoPlaces_Text = 2131230855;
    public final static int L_NoRoad_Text = 2131230856;
    /**
     * Low value like the ones above; the run continues from L_NoRoad_Text to L_No_File_Text.
     */
    public final static int L_No_Conn_Text = 2131230775;
    public final static int L_No_File_Text = 2131230857;
    public final static int L_No_Notifications_Text = 2131230858;
    public final static int L_No_PDFViewer_Text = 2131230859;
    public final static int L_No_Space_Text = 2131230860;
    public final static int L_No_Text = 2131230861;
    public final static int L_None_Text = 2131230862;
    public final static int L_NotificationsDesc_Text = 2131230863;
    public final static int L_NotificationsTitle_Text = 2131230864;
    public final static int L_NumberOnly_Text = 2131230865;
    public final static int L_OldPass_Text = 2131230866;
    public final static int L_OldPwdError_Text = 2131230867;
    public final static int L_OrderTitle_Text = 2131230868;
    public final static int L_OriginalFile_Text = 2131230869;
    public final static int L_Password_Text = 2131230870;
    public final static int L_PhoneNmbrHint_Text = 2131230871;
    public final static int L_Photo_Text = 2131230872;
    public final static int L_PostDataErrorMsg_Text = 2131230873;
    public final static int L_PostDataSuccess_Text = 2131230874;
    public final static int L_ProductLanguage_Text = 2131230875;
    public final static int L_PushCategorieTitle_Text = 2131230876;
    public final static int L_PushDisable_Text = 2131230877;
    public final static int L_PushEnable_Text = 2131230878;
    public final static int L_PushTitle_Text = 2131230879;
    public final static int L_PwdConfirmError_Text = 2131230880;
    public final static int L_Refrerences_Text = 2131230881;
    public final static int L_RefreshB_Text = 2131230882;
    public final static int L_RegisterAccountsTitle_Text = 2131230883;
    public final static int L_RegisterAccounts_Text = 2131230884;
    public final static int L_ReloadB_Text = 2131230885;
    public final static int L_Required_Text = 2131230886;
    public final static int L_ResetDialogPrivate_Msg_Text = 2131230887;
    public final static int L_ResetDialogPublic_Msg_Text = 2131230888;
    public final static int L_ResetDialogTitle_Text = 2131230889;
    public final static int L_SSLErrorMessage_Text = 2131230890;
    public final static int L_SSLErrorTitle_Text = 2131230891;
    public final static int L_Satellite_Text = 2131230892;
    public final static int L_Save_Text = 2131230893;
    public final static int L_SearchDesc_Text = 2131230894;
    public final static int L_SearchHint_Text = 2131230895;
    public final static int L_SearchReasults_Text = 2131230896;
    public final static int L_SearchTitle_Text = 2131230897;
    /**
     * This value and the next continue the low values that started at L_ConnectionFail_Text, while
     * the names around them use the high range.
     */
    public final static int L_SelectCountryDone_Text = 2131230776;
    public final static int L_SelectEnvironment_Text = 2131230777;
    public final static int L_SelectFileQ_Text = 2131230898;
    public final static int L_SelectFileSizeMode_Text = 2131230899;
    /**
     * Last of the low L_ values; L_SelectType_Text picks up the run straight after
     * L_SelectFileSizeMode_Text.
     */
    public final static int L_SelectLicense_Text = 2131230778;
    public final static int L_SelectType_Text = 2131230900;
    public final static int L_SettingsDesc_Text = 2131230901;
    public final static int L_SettingsTitle_Text = 2131230902;
    public final static int L_SettingsUpdateKO_Text = 2131230903;
    public final static int L_ShortCuts_Text = 2131230904;
    public final static int L_SideMenuLoginTitle_Text = 2131230905;
    public final static int L_SideMenuPullToRefresh_Text = 2131230906;
    public final static int L_SideMenuReleaseToRefresh_Text = 2131230907;
    public final static int L_Site_Text = 2131230908;
    public final static int L_SmallFile_Text = 2131230909;
    public final static int L_Step_Text = 2131230910;
    public final static int L_StorageDesc_Text = 2131230911;
    public final static int L_StorageExternal_Text = 2131230912;
    public final static int L_StorageInternal_Text = 2131230913;
    public final static int L_StorageTitle_Text = 2131230914;
    public final static int L_Street_Text = 2131230915;
    public final static int L_SubCat_Text = 2131230916;
    public final static int L_Tag_Text = 2131230917;
    public final static int L_Trafic_Text = 2131230918;
    public final static int L_UnregisterAccounts_Text = 2131230919;
    public final static int L_UpdateProfileWebTitle_Text = 2131230920;
    public final static int L_Upload_OK_Texts = 2131230921;
    public final static int L_UserResetAppNoRight_Text = 2131230922;
    public final static int L_Validate_Text = 2131230923;
    public final static int L_VersionUpdateBt_Text = 2131230924;
    public final static int L_VersionUpdateMsg_Text = 2131230925;
    public final static int L_VersionUpdateTitle_Text = 2131230926;
    public final static int L_Version_Text = 2131230927;
    public final static int L_Video_Text = 2131230928;
    public final static int L_VolumeUnit_Text = 2131230929;
    public final static int L_WithoutGps_Text = 2131230930;
    public final static int L_Yes_Text = 2131230931;
    public final static int L_ZipCode_Text = 2131230932;
    /**
     * Highest of the L_ values, one above L_ZipCode_Text.
     */
    public final static int L_cmdCallMeAlertTitle = 2131230933;
    /**
     * _404 sorts ahead of the double-underscore keys because the character '4' comes before '_'.
     */
    public final static int _404 = 2131230935;
    public final static int __ExtStorage_permission_denied_msg = 2131230936;
    public final static int __InternetReadState_permission_denied_msg = 2131230937;
    public final static int __TelephoneReadState_permission_denied_msg = 2131230938;
    public final static int __buffering = 2131230939;
    public final static int __cmd_url_error = 2131230940;
    public final static int __errOpenDocument = 2131230941;
    public final static int __errOpenDocumentForDifferentAccount = 2131230942;
    public final static int __fileUpload_disabled = 2131230943;
    public final static int __gps_disabled_try_again = 2131230944;
    public final static int __gps_enabled_try_again = 2131230945;
    public final static int __gps_permission_denied_msg = 2131230946;
    public final static int __gps_permission_granted_msg = 2131230947;
    public final static int __search_hint = 2131230948;
    public final static int __streamVidTitle = 2131230949;
    /**
     * Placed after the __ keys because 'd' sorts after '_'.
     */
    public final static int _device_not_supported = 2131230950;
    public final static int _gps_install_error = 2131230951;
    public final static int _invisibledoc = 2131230952;
    /**
     * The abc_ values are the lowest in the class, starting below every L_ value.
     */
    public final static int abc_action_bar_home_description = 2131230720;
    public final static int abc_action_bar_home_description_format = 2131230721;
    public final static int abc_action_bar_home_subtitle_description_format = 2131230722;
    public final static int abc_action_bar_up_description = 2131230723;
    public final static int abc_action_menu_overflow_description = 2131230724;
    public final static int abc_action_mode_done = 2131230725;
    public final static int abc_activity_chooser_view_see_all = 2131230726;
    public final static int abc_activitychooserview_choose_application = 2131230727;
    public final static int abc_capital_off = 2131230728;
    public final static int abc_capital_on = 2131230729;
    public final static int abc_search_hint = 2131230730;
    public final static int abc_searchview_description_clear = 2131230731;
    public final static int abc_searchview_description_query = 2131230732;
    public final static int abc_searchview_description_search = 2131230733;
    public final static int abc_searchview_description_submit = 2131230734;
    public final static int abc_searchview_description_voice = 2131230735;
    public final static int abc_shareactionprovider_share_with = 2131230736;
    public final static int abc_shareactionprovider_share_with_application = 2131230737;
    public final static int abc_toolbar_collapse_description = 2131230738;
    /**
     * The auth_ values continue above _invisibledoc's value, which is higher than any L_ key's.
     */
    public final static int auth_google_play_services_client_facebook_display_name = 2131230954;
    public final static int auth_google_play_services_client_google_display_name = 2131230955;
    /**
     * The common_ values carry on directly after the last abc_ value, one higher each step in name
     * order.
     */
    public final static int common_android_wear_notification_needs_update_text = 2131230739;
    public final static int common_android_wear_update_text = 2131230740;
    public final static int common_android_wear_update_title = 2131230741;
    public final static int common_google_play_services_api_unavailable_text = 2131230742;
    public final static int common_google_play_services_enable_button = 2131230743;
    public final static int common_google_play_services_enable_text = 2131230744;
    public final static int common_google_play_services_enable_title = 2131230745;
    public final static int common_google_play_services_error_notification_requested_by_msg = 2131230746;
    public final static int common_google_play_services_install_button = 2131230747;
    public final static int common_google_play_services_install_text_phone = 2131230748;
    public final static int common_google_play_services_install_text_tablet = 2131230749;
    public final static int common_google_play_services_install_title = 2131230750;
    public final static int common_google_play_services_invalid_account_text = 2131230751;
    public final static int common_google_play_services_invalid_account_title = 2131230752;
    public final static int common_google_play_services_needs_enabling_title = 2131230753;
    public final static int common_google_play_services_network_error_text = 2131230754;
    public final static int common_google_play_services_network_error_title = 2131230755;
    public final static int common_google_play_services_notification_needs_update_title = 2131230756;
    public final static int common_google_play_services_notification_ticker = 2131230757;
    public final static int common_google_play_services_sign_in_failed_text = 2131230758;
    public final static int common_google_play_services_sign_in_failed_title = 2131230759;
    public final static int common_google_play_services_unknown_issue = 2131230760;
    public final static int common_google_play_services_unsupported_text = 2131230761;
    public final static int common_google_play_services_unsupported_title = 2131230762;
    public final static int common_google_play_services_update_button = 2131230763;
    public final static int common_google_play_services_update_text = 2131230764;
    public final static int common_google_play_services_update_title = 2131230765;
    public final static int common_google_play_services_updating_text = 2131230766;
    public final static int common_google_play_services_updating_title = 2131230767;
    public final static int common_open_on_phone = 2131230768;
    public final static int common_signin_button_text = 2131230769;
    public final static int common_signin_button_text_long = 2131230770;
    /**
     * The crash_dialog_ values climb by one in name order, followed by email_title_dialog and the
     * fm__ keys.
     */
    public final static int crash_dialog_comment_prompt = 2131230956;
    public final static int crash_dialog_ok_toast = 2131230957;
    public final static int crash_dialog_report = 2131230958;
    public final static int crash_dialog_text = 2131230959;
    public final static int crash_dialog_title = 2131230960;
    public final static int email_title_dialog = 2131230961;
    public final static int fm__noapp_dialog_message = 2131230962;
    public final static int fm__noapp_dialog_title = 2131230963;
    public final static int sf__manage_space_confirmation = 2131230966;
    public final static int sf__manage_space_title = 2131230967;
    /**
     * Sits between the last common_ value and L_ConnectionFail_Text's, which places this late name
     * among the lowest numbers.
     */
    public final static int status_bar_notification_info_overflow = 2131230771;
}
