/*
 * Declares public string constants whose values are text keys, nearly all shaped as L_<Name>_Text,
 * so a message can be named by a constant rather than by a literal. The class holds nothing but
 * these fields: no methods and no other state. Every field is a compile-time constant, so Java
 * copies its value into each class that reads it at compile time. After changing a value,
 * recompile those classes or they keep the old key. The constant name and its key often differ, so
 * match resource entries by the quoted value, not by the field name.
 */
package mc.bluewave.cmap.models;

public class MessageIDs {

	/**
	 * This key lacks the L_..._Text shape and does not echo the field name, so search for it by
	 * its exact text.
	 */
	public static final String ValidatePhoneDialogMsg = "L_cmdCallMeAlertTitle";
	public static final String PhoneNmbrHint = "L_PhoneNmbrHint_Text";

	public static final String Fastbar = "L_Fastbar_Text";
	public static final String LogOutTitle = "L_LogOutTitle_Text";
	public static final String LogOutDesc = "L_LogOutDesc_Text";
	public static final String No_Notifications = "L_No_Notifications_Text";
	/**
	 * The key ends in ExitMsgDg, not ExitMsgD; ExitTitleD further down takes the same Dg form.
	 */
	public static final String ExitMsgD = "L_ExitMsgDg_Text";
	
	public static final String All = "L_All_Text";
	/**
	 * The field and key differ from here on: WebSite reads L_Site_Text, and Number and Text take
	 * the Number_Hint and Text_Hint keys.
	 */
	public static final String WebSite = "L_Site_Text";
	/**
	 * Inside this class the field Number obscures java.lang.Number wherever a name could mean
	 * either a variable or a type, so write the full type name here if the type is needed.
	 */
	public static final String Number = "L_Number_Hint_Text";
	public static final String Text = "L_Text_Hint_Text";
	public static final String Loading = "L_Loading_Text";
	
	public static final String PostDataErrorMsg = "L_PostDataErrorMsg_Text";
	/**
	 * The success key drops the Msg part that the field name carries, unlike PostDataErrorMsg just
	 * above.
	 */
	public static final String PostDataSuccessMsg = "L_PostDataSuccess_Text";
	
	//Intializing
	public static final String Initializing = "L_Initializing_Text";
	public static final String CreatingDashboard = "L_CreatingDashboard_Text";
	public static final String CreatingCache = "L_CreatingCache_Text";
	
	
	//Photo
	public static final String Photo = "L_Photo_Text";
	public static final String Video = "L_Video_Text";

	//SelectCat
	public static final String MediaSelectionTitle = "L_MediaSelectionTitle_Text";
	public static final String MediaCancel = "L_MediaCancel_Text";
	public static final String SelectFileSizeMode = "L_SelectFileSizeMode_Text";
	public static final String SelectFileQ = "L_SelectFileQ_Text";
	public static final String OriginalFile = "L_OriginalFile_Text";
	public static final String LargeFile = "L_LargeFile_Text";
	public static final String MediumFile = "L_MediumFile_Text";
	public static final String SmallFile = "L_SmallFile_Text";

	//Localization
	public static final String Localization = "L_Localization_Text";
	/**
	 * Several names here match User fields, such as DateFormat and DecimalSeparator, but these
	 * constants hold only label keys, not the values a user picks.
	 */
	public static final String DateFormat = "L_DateFormat_Text";
	public static final String DecimalSeparator = "L_DecimalSeparator_Text";
	public static final String GroupingSeparator = "L_GroupingSeparator_Text";
	public static final String DataSeparator = "L_DataSeparator_Text";
	
	//Units
	public static final String VolumeUnit = "L_VolumeUnit_Text";
	public static final String DistanceUnit = "L_DistanceUnit_Text";
	
	//Currency
	public static final String Currency = "L_Currency_Text";
	
	//Address
	public static final String City = "L_City_Text";
	public static final String Country = "L_Country_Text";
	public static final String ZipCode = "L_ZipCode_Text";
	
	/**
	 * The password-change keys mix prefixes: MustChangePassMsg, ChangePassTitle and ChangePassDesc
	 * all point at L_MustChangePass_ keys, while ChangePassMsg points at L_ChangePass_Msg_Text.
	 */
	public static final String MustChangePassMsg = "L_MustChangePass_Msg_Text";
	public static final String ChangePassMsg = "L_ChangePass_Msg_Text";
	public static final String Step = "L_Step_Text";
	public static final String ChangePassTitle = "L_MustChangePass_Title_Text";
	public static final String ChangePassDesc = "L_MustChangePass_Desc_Text";

	//Datatypes messageCodes
	public static final String Tag = "L_Tag_Text";

	//HomePage
	public static final String HomeTitle = "L_HomeTitle_Text";
	public static final String HomeDesc = "L_HomeDesc_Text";
	
	//SettingsPage
	public static final String SettingsTitle = "L_SettingsTitle_Text";
	public static final String SettingsDesc = "L_SettingsDesc_Text";
	public static final String AccountsTitle = "L_AccountsTitle_Text";
	public static final String RegisterAccountsTitle = "L_RegisterAccountsTitle_Text";
	public static final String RegisterAccounts = "L_RegisterAccounts_Text";
	public static final String UnregisterAccounts = "L_UnregisterAccounts_Text";
	public static final String NotificationsTitle = "L_NotificationsTitle_Text";
	public static final String NotificationsDesc = "L_NotificationsDesc_Text";
	public static final String PushTitle = "L_PushTitle_Text";
	public static final String PushDisable = "L_PushDisable_Text";
	public static final String PushEnable = "L_PushEnable_Text";
	public static final String ItemLabelTitle = "L_ItemLabelTitle_Text";
	public static final String PushCategorieTitle = "L_PushCategorieTitle_Text";
	public static final String ResetDialogTitle = "L_ResetDialogTitle_Text";
	public static final String ResetDialogPublicMsg = "L_ResetDialogPublic_Msg_Text";
	public static final String ResetDialogPrivateMsg = "L_ResetDialogPrivate_Msg_Text";
	/**
	 * Three distinct keys cover versions: CMAP_VersionTitle, CurrentVersionTitle and VersionTitle
	 * map to L_CMAP_Version_Text, L_CurrentVersion_Text and L_Version_Text.
	 */
	public static final String CMAP_VersionTitle = "L_CMAP_Version_Text";
	public static final String AuthTitle = "L_AuthTitle_Text";
	public static final String AuthDesc = "L_AuthDesc_Text";
	public static final String LikeStart = "L_LikeStart_Text";
	public static final String LikeEnd = "L_LikeEnd_Text";
	public static final String LikeContains = "L_LikeContains_Text";
	/**
	 * The field name has a lower-case t, and its key is just L_About_Text.
	 */
	public static final String Abouttitle = "L_About_Text";
	public static final String CurrentVersionTitle = "L_CurrentVersion_Text";
	public static final String VersionTitle = "L_Version_Text";
	public static final String VersionUpdateTitle = "L_VersionUpdateTitle_Text";
	/**
	 * The message and button keys shorten to Msg and Bt, the same pattern DetailsErrorButton and
	 * GpsButton use.
	 */
	public static final String VersionUpdateMessage = "L_VersionUpdateMsg_Text";
	public static final String VersionUpdateButton = "L_VersionUpdateBt_Text";
	public static final String SettingsUpdateKO = "L_SettingsUpdateKO_Text";
	
	
	//FindPage
	public static final String SearchReasults = "L_SearchReasults_Text";	
	public static final String SearchDesc = "L_SearchDesc_Text";
	public static final String SearchTitle = "L_SearchTitle_Text";
	public static final String SearchHint = "L_SearchHint_Text";
	public static final String Distance = "L_Distance_Text";
	/**
	 * The key says NoRoad although the field says NoItinerary.
	 */
	public static final String NoItinerary = "L_NoRoad_Text";
	public static final String NoPlaces = "L_NoPlaces_Text";
	public static final String MapHybridView = "L_MapHybridView_Text";
	public static final String MapNormalView = "L_MapNormalView_Text";
	/**
	 * The Satellite, Street and Trafic keys drop the Map prefix their field names carry, while
	 * MapBuildings keeps it.
	 */
	public static final String MapSatelliteView= "L_Satellite_Text";
	public static final String MapStreetView= "L_Street_Text";
	public static final String MapTraficView= "L_Trafic_Text";
	public static final String MapBuildings= "L_MapBuildings_Text";
	public static final String Loggin= "L_Loggin_Text";
	public static final String LogginFail= "L_LogginFail_Text";
	public static final String Error= "L_Error_Text";
	public static final String DetailsErrorButton = "L_DetailsErrorBt_Text";
	
	public static final String ShowMap= "L_Map_Text";
	public static final String EnableGpsMessage = "L_EnableGpsMsg_Text";
	public static final String RefreshB = "L_RefreshB_Text";
	public static final String None = "L_None_Text";
	/**
	 * The error keys share no single pattern: Error_NoContent maps to L_NoContentAvailable_Text,
	 * while Error_Title and Error_Search keep their field names.
	 */
	public static final String Error_NoContent = "L_NoContentAvailable_Text";
	public static final String Error_Title = "L_Error_Title_Text";
	public static final String Error_Search = "L_Error_Search_Text";
	public static final String No_Conn= "L_No_Conn_Text";
	/**
	 * No_Conn keeps its underscore in the key, but No_Conn_Title becomes L_NoConnTitle_Text.
	 */
	public static final String No_Conn_Title= "L_NoConnTitle_Text";
	public static final String ConnectionFail= "L_ConnectionFail_Text";
	public static final String EmptyFields= "L_EmptyFields_Text";
	public static final String ConnectB= "L_ConnectB_Text";
	/**
	 * The key reorders the field name as UserResetAppNoRight.
	 */
	public static final String NoResetAppRight= "L_UserResetAppNoRight_Text";
	
	
	public static final String Required= "L_Required_Text";
	public static final String Validate = "L_Validate_Text";
	
	public static final String NextB= "L_NextB_Text";
	public static final String BackB = "L_BackB_Text";
	public static final String ReloadB= "L_ReloadB_Text";
	public static final String OldPass= "L_OldPass_Text";
	public static final String NewPass= "L_NewPass_Text";
	public static final String OldPwdError= "L_OldPwdError_Text";
	public static final String Confirm_NewPass= "L_Confirm_NewPass_Text";
	public static final String PwdConfirmError= "L_PwdConfirmError_Text";
	public static final String ChangePass_KO= "L_ChangePass_KO_Text";
	/**
	 * Both keys add WebTitle, which the field names UpdateProfile and ForgotPwd leave out.
	 */
	public static final String UpdateProfile= "L_UpdateProfileWebTitle_Text";
	public static final String ForgotPwd= "L_ForgotPwdWebTitle_Text";
	public static final String Password= "L_Password_Text";
	
	
	public static final String No_File= "L_No_File_Text";
	public static final String No_Space = "L_No_Space_Text";
	public static final String SelectType= "L_SelectType_Text";
	public static final String Refrerences= "L_Refrerences_Text";
	public static final String Save= "L_Save_Text";
	public static final String Cat = "L_Cat_Text";
	public static final String SubCat = "L_SubCat_Text";
	/**
	 * The key drops the field's _Msg suffix.
	 */
	public static final String CategoryMustSelect_Msg= "L_CategoryMustSelect_Text";
	public static final String LostPassword_BT= "L_LostPassword_BT_Text";
	public static final String OrderTitle = "L_OrderTitle_Text";
	
	public static final String GpsTitle= "L_GpsTitle_Text";
	public static final String GpsButton= "L_GpsBt_Text";
	public static final String WithoutGps= "L_WithoutGps_Text";
	
	public static final String ShortCuts= "L_ShortCuts_Text";
	
	public static final String LastKnownLocation= "L_LastKnownLocation_Text";
	public static final String Ignorer= "L_Ignorer_Text";
	public static final String LauncherDesc = "L_LauncherDesc_Text";
	
	public static final String No_PDFViewer= "L_No_PDFViewer_Text";
	
	public static final String Yes = "L_Yes_Text";
	public static final String No = "L_No_Text";
	public static final String Cancel= "L_Cancel_Text";
	
	public static final String ExitTitleD = "L_ExitTitleDg_Text";
	public static final String SideMenuPullToRefresh = "L_SideMenuPullToRefresh_Text";
	public static final String SideMenuReleaseToRefresh = "L_SideMenuReleaseToRefresh_Text";
	public static final String SideMenuLoginTitle = "L_SideMenuLoginTitle_Text";
	public static final String IndexDesc = "L_IndexDesc_Text";
	public static final String Index = "L_Index_Text";
	
	public static final String Launcher = "L_Launcher_Text";

	public static final String SSLErrorTitle = "L_SSLErrorTitle_Text";
	public static final String SSLErrorMessage ="L_SSLErrorMessage_Text";
	
	public static final String ProductLanguage ="L_ProductLanguage_Text";
	//Storage
	public static final String StorageTitle = "L_StorageTitle_Text";
	public static final String StorageDesc =  "L_StorageDesc_Text";
	public static final String StorageExternal = "L_StorageExternal_Text";
	public static final String StorageInternal = "L_StorageInternal_Text";
	
	public static final String DomainChoose = "L_DomainChoose_Text";
	/**
	 * The field App_Domain maps to L_Domain_Text, without the App part.
	 */
	public static final String App_Domain = "L_Domain_Text";
	
	//Duration
	public static final String Duration = "L_Duration_Text";
	
	/**
	 * The key is spelled NoLocPrvider, so a resource entry must use exactly that spelling to
	 * match.
	 */
	public static final String NoLocProvider = "L_NoLocPrvider_Text";
}
