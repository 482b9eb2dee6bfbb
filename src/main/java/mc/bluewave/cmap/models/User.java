/*
 * Holds a user's names, display preferences, a language key, side-menu icon text and two string
 * lists: rights and item tags. The lists start null. The add and remove helpers create them on
 * demand and skip items that AppUtils.isEmpty rejects. The _Has queries report false whenever that
 * check calls the list empty. clone() is shallow, so a copy shares both lists and list changes
 * through either object show in the other.
 */
package mc.bluewave.cmap.models;

import java.util.ArrayList;

import unnamed.AppUtils;

public class User implements Cloneable {
	private String UserName;
	private String UserFullName;
	private ArrayList<String> UserRights;
	private ArrayList<String> UserItemTags;
	
	String DateFormat;
	String DecimalSeparator;
	String GroupingSeparator;
	String DataSeparator;
	String VolumeUnit;
	String DistanceUnit;
	String Currency;
	
	String MobilityStartMode;

	private String Base64_UserSideMenuIcon="";
	
	public final static String DisplaySofwareVersion="CMAP_DisplaySofwareVersion_Access";
	public final static String ResetEnvironment="CMAP_ResetEnvironment_Access";
		    
	private LN_Key Language;

	public String getMobilityStartMode() {
		return MobilityStartMode;
	}
	
	public String getCurrency() {
		return Currency;
	}

	public String getDateFormat() {
		return DateFormat;
	}

	public String getDecimalSeparator() {
		return DecimalSeparator;
	}

	public String getDistanceUnit() {
		return DistanceUnit;
	}

	public LN_Key getLanguage() {
		return Language;
	}

	public String getVolumeUnit() {
		return VolumeUnit;
	}
	public String getBase64_UserSideMenuIcon() {
		return Base64_UserSideMenuIcon;
	}
	public String getDataSeparator() {
		return DataSeparator;
	}
	public String getGroupingSeparator() {
		return GroupingSeparator;
	}
	
	public void setMobilityStartMode(String StartModeId) {
		MobilityStartMode=StartModeId;
	}

	public void setCurrency(String currencyId) {
		Currency=currencyId;
	}

	public void setDateFormat(String dateFormatId) {
		DateFormat=dateFormatId;
	}

	public void setDecimalSeparator(String decimalSeparatorId) {
		DecimalSeparator=decimalSeparatorId;
	}
	
	public void setDistanceUnit(String DistanceUnitId) {
		DistanceUnit=DistanceUnitId;
	}
	
	public void setLanguage(LN_Key language) {
		Language=language;
	}
	
	public void setVolumeUnit(String VolumeUnitId) {
		VolumeUnit=VolumeUnitId;
	}
	
	public void setBase64_UserSideMenuIcon(String Base64_UserSideMenuIcon) {
		this.Base64_UserSideMenuIcon=Base64_UserSideMenuIcon;
	}
	
	public void setDataSeparator(String dataSeparatorId) {
		DataSeparator=dataSeparatorId;
	}
	public void setGroupingSeparator(String groupingSeparatorId) {
		GroupingSeparator=groupingSeparatorId;
	}

	
	/**
	 * Adds the item, creating the list when it is null. For an item that AppUtils.isEmpty rejects,
	 * it returns the list untouched, which may still be null. Duplicates are kept, so calling
	 * addRight("x") twice stores "x" twice.
	 */
	private ArrayList<String> _AddToList(ArrayList<String> list,String item){
		if(!AppUtils.isEmpty(item) && list!=null){
			list.add(item);
		}else if(!AppUtils.isEmpty(item) ){
			list=new ArrayList<String>();
			list.add(item);
		}
		return list;
	}
	
	public void removeItemTag(String TagId) {
		UserItemTags=_RemoveFromList(UserItemTags,TagId);
	}
	public void removeRight(String right) {
		UserRights=_RemoveFromList(UserRights,right);
	}
	/**
	 * For a non-empty item, a null list is first replaced by an empty one. So removeItemTag("x")
	 * on a user with no tags leaves an empty list, and _HasTags then turns true.
	 * ArrayList.remove(Object) drops only the first match, so one duplicate survives each call.
	 */
	private ArrayList<String> _RemoveFromList(ArrayList<String> list,String item){
		if(!AppUtils.isEmpty(item)){
			if(list==null) list=new ArrayList<String>();
			list.remove(item);
		}
		return list;
	}
	/**
	 * Skips contains whenever AppUtils.isEmpty calls the list empty, and returns false in that
	 * case.
	 */
	private boolean _HasItemList(ArrayList<String> list,String item){
		return !AppUtils.isEmpty(list)?list.contains(item):false;
	}
	
	/**
	 * Empties the list in place but keeps it non-null, so _HasTags stays true afterward, and a
	 * clone that shares the list is cleared too.
	 */
	public void _ClearTagRules(){
		if(this.UserItemTags!=null)
		this.UserItemTags.clear();
	}	
	public ArrayList<String> Tags(){
		return UserItemTags;
	}
	public boolean _HasTag(String Tag){
		return this._HasItemList(UserItemTags, Tag);
	}
	/**
	 * Tests only for null, so an empty list still counts as having tags.
	 */
	public boolean _HasTags(){
		return this.UserItemTags!=null;
	}
	
	/**
	 * When both lists pass the emptiness check, List.equals compares them in order, so [a,b]
	 * against [b,a] counts as changed. Otherwise the XOR reports a change only when exactly one
	 * side is empty, so two empty sides count as unchanged.
	 */
	public boolean _UserTagRuleChanged(ArrayList<String> listTags){
		
		if(!AppUtils.isEmpty(this.UserItemTags) && !AppUtils.isEmpty(listTags) )
			return !listTags.equals(this.UserItemTags);
		else
			return AppUtils.isEmpty(this.UserItemTags) ^ AppUtils.isEmpty(listTags);
	}
	
	public boolean _HasRight(String right){
		return this._HasItemList(UserRights, right);
	}	
	
	public void addRight(String right) {
		UserRights=_AddToList(UserRights,right);
	}
	
	public void addItemTag(String TagId) {
		UserItemTags=_AddToList(UserItemTags,TagId);
	}
	
	public String getUserFullName() {
		return UserFullName;
	}
	public String getUserName() {
		return UserName;
	}
	
	public void setUserFullName(String fullName) {
		this.UserFullName=fullName;
	}
	public void setUserName(String userName) {
		this.UserName=userName;
	}
		
    /**
     * Narrows the return type to User and still declares the checked exception, so callers must
     * handle it even though User implements Cloneable.
     */
    @Override
	public User clone() throws CloneNotSupportedException {
	  return (User)super.clone();
	}
}
